/*
 * Keeps up to 16 effects, each a position and a layer. Draw paints only the effects of the
 * requested layer as animated strips, and the over-units layer also draws the particles after
 * them.
 */
import javax.microedition.lcdui.Graphics;

/** The level's effects, in layer 0 (under the units) or 1 (over them, with the particles). */
public final class EffectLayer
{
    static final int SPRITE = 107;
    private static int[] ex = new int[16];
    private static int[] ey = new int[16];
    private static int[] layers = new int[16];
    private static int count;

    static void reset()
    {
        count = 0;
    }

    static void add(int x, int y, int layer)
    {
        // Effects beyond the 16th are ignored rather than overwriting earlier ones.
        if (count < ex.length)
        {
            ex[count] = x;
            ey[count] = y;
            layers[count++] = layer;
        }
    }

    static void draw(Graphics g, int layer, int screenX, int screenY)
    {
        g.setClip(0, 0, Sprites.viewWidth, Sprites.viewHeight);
        for (int i = 0; i < count; i++)
        {
            if (layers[i] == layer)
            {
                int size = Sprites.height(SPRITE);
                // The sprite is a horizontal strip of square frames, as many as width divided by
                // height, changing every 4 ticks. Width 64 and height 16 give 4 frames, and at
                // tick 20 this is 20/4 % 4 = 1, so offset 16.
                Sprites.drawFrame(g, SPRITE, ex[i] + screenX, ey[i] + screenY, size, size, Game.ticks / 4 % (Sprites.width(SPRITE) / size) * size);
            }
        }
        if (layer == 1)
        {
            // Particles come after the layer-1 effects so they paint over them.
            Particles.draw(g, screenX, screenY);
        }
    }
}
