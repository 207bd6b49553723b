import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The levels of /lv: the player starts at (4, 80), the anchor stands at (60, 0), 3 + level % 4
 * actors from (36, 20) on, the boss object at (120, 90); layer 1 is a ground row at y 196 and
 * layers 2 to 8 hold three tiles each; the group entry holds one stroke of four points from
 * (10, 200) and one batch of five points around (88, 110).
 */
public class LevelLoadTest
{
    private static int layerCount() throws Exception
    {
        java.lang.reflect.Field field = LevelLoader.class.getDeclaredField("layerCount");
        field.setAccessible(true);
        return field.getInt(null);
    }

    @Test
    public void eachLevelLoadsThroughTheLoaderWithWhatItsFilePlaces() throws Exception
    {
        Emulator.start();
        for (int level = 0; level < 20; level++)
        {
            Progress.level = level;
            Emulator.stage(4);
            assertEquals(4, Game.menuIndex);
            assertEquals(9, Game.gameMode);
            assertEquals(32, Camera.focusX);
            assertEquals(108, Camera.focusY);
            assertTrue(Camera.anchorSet);
            int actors = 0;
            for (int i = 0; i < Entities.COUNT; i++)
            {
                actors += Entities.active[i] ? 1 : 0;
            }
            assertEquals(3 + level % 4, actors);
            assertEquals(58, Entities.x[0]);
            int boss = (short) Drawable.LEVEL_BOSSES.charAt(level);
            assertEquals(boss, LevelController.kind);
            assertEquals(boss >= 0, LevelController.active);
            if (boss >= 0)
            {
                assertEquals(120 + Sprites.width(Drawable.BOSS_BODY.charAt(boss)) / 2, FixedMath.toInt(LevelController.posX));
                assertEquals(Sprites.playH / 2, FixedMath.toInt(LevelController.posY));
                assertTrue(LevelController.spriteId > 0);
            }
            assertEquals(4, PaintHelper.count);
            assertEquals(5, Debris.count);
            assertEquals(10, layerCount());
            assertFalse(Scenery.hidden);
        }
    }

    @Test
    public void tileRecordsObjectsAndBothKindsOfGroupLandWhereTheyBelong() throws Exception
    {
        Emulator.start();
        Progress.level = 0;
        Emulator.stage(4);
        // tile records: layers 1 to 4 are painted into the buffer and their images dropped,
        // layers 6 (tile set 1, kinds 10, 11, 4) and 8 (tile set 3, kinds 4, 5, 6) keep theirs
        int[] kept = {TileSet.tileIndex(1, 10), TileSet.tileIndex(1, 4), TileSet.tileIndex(3, 4), TileSet.tileIndex(3, 6)};
        int[] dropped = {TileSet.tileIndex(0, 0), TileSet.tileIndex(1, 6), TileSet.tileIndex(2, 8), TileSet.tileIndex(3, 9)};
        for (int i = 0; i < kept.length; i++)
        {
            assertNotNull(ui.imageCache[kept[i]]);
            assertNull(ui.imageCache[dropped[i]]);
        }
        assertEquals(0xff305830, Emulator.pixel(LevelLoader.bufferImage, 1, 200));
        // tile set 4 objects: the player start and the actors, shifted as LevelLoader shifts them
        assertEquals(88, Camera.anchorX);
        assertEquals(42, Entities.y[0]);
        // a stroke group: its points are offsets from its origin, the first one starts the line
        assertEquals(10, PaintHelper.points[0]);
        assertEquals(200, PaintHelper.points[1]);
        assertEquals(1, PaintHelper.points[3]);
        assertEquals(50, PaintHelper.points[4]);
        assertEquals(0, PaintHelper.points[7]);
        // a batch group: its points are the origin plus each offset
        assertEquals(58, Debris.points[0]);
        assertEquals(90, Debris.points[1]);
    }

    /** The group entry, last of each level, holds no tiles: painting it, all layers, or reloading its images ends. */
    @Test(timeout = 20000)
    public void paintingAndReloadingPassOverTheGroupEntry() throws Exception
    {
        Emulator.start();
        Progress.level = 0;
        Emulator.stage(4);
        LevelLoader.paintLayer(Emulator.screen.getGraphics(), -1, 0, 0);
        LevelLoader.paintLayer(Emulator.screen.getGraphics(), 9, 0, 0);
        LevelLoader.reloadLayerImages(9);
    }
}
