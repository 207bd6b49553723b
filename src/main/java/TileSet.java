/*
 * Makes and draws the level's tile images: loadTile builds a plain square of TILE_SIZE pixels per
 * tile set and kind and stores it in ui.imageCache at the slot from tileIndex, and draw later
 * paints that slot. Tiles must be loaded before they are drawn.
 */
import javax.microedition.lcdui.Graphics;

/** The level's tile images, blank squares made in code and kept in ui.imageCache by tileIndex. */
public final class TileSet
{
    static final int CACHE_SIZE = 64;
    static final int TILE_SIZE = 24;
    private static final int[] SET_COLOURS = {0xff305830, 0xff584830, 0xff303058, 0xff505050};

    static int tileIndex(int tileSet, int kind)
    {
        // Slot example: tile set 3, kind 5 gives 53; tile set 4, kind 0 gives 64 % 64 = 0, the
        // slot of set 0, kind 0.
        return (tileSet * 16 + kind) % CACHE_SIZE;
    }

    static void loadTile(int tileSet, int kind)
    {
        int index = tileIndex(tileSet, kind);
        // A filled slot is kept as it is.
        if (ui.imageCache[index] == null)
        {
            // Each kind adds 0x080808 to the set's colour, so set 0, kind 2 gives 0xff406840.
            ui.imageCache[index] = Sprites.blankImage(TILE_SIZE, TILE_SIZE, SET_COLOURS[tileSet % 4] + kind * 0x080808);
        }
    }

    static void draw(Graphics g, int tileSet, int kind, int x, int y)
    {
        // Anchor 20 is TOP | LEFT.
        Sprites.drawSprite(g, ui.imageCache[tileIndex(tileSet, kind)], x, y, 20);
    }
}
