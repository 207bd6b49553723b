/*
 * Keeps a pool of 64 sparks in fixed point. spawn gives free slots a position scattered around a
 * centre and a velocity along the same random angle. update moves each live spark by its velocity
 * once a tick and counts its life down. draw paints the live sparks as 2 x 2 squares, and reset
 * frees the whole pool.
 */
import javax.microedition.lcdui.Graphics;

/** Sparks: each flies out from where it was spawned and fades when its life runs out. */
public final class Particles
{
    private static final int COUNT = 64;
    private static final int[] COLOURS = {0xffffff, 0xffff00, 0xff8000, 0xff0000, 0x00ff00, 0x00ffff, 0x0000ff, 0xff00ff, 0xc0c0c0, 0x808000, 0x008080, 0x800080, 0xffc0c0};
    private static int[] px = new int[COUNT];
    private static int[] py = new int[COUNT];
    private static int[] vx = new int[COUNT];
    private static int[] vy = new int[COUNT];
    private static int[] life = new int[COUNT];
    private static int[] kind = new int[COUNT];

    static void reset()
    {
        Util.fill(life, 0);
    }

    /** count sparks of colour kind around (x, y) in pixels, within radius, at up to speed pixels a tick, living life ticks. */
    static void spawn(int k, int x, int y, int radius, int count, int speed, int ticks)
    {
        // A slot is free when its life is 0 or less. When fewer free slots than count remain, the
        // rest are not spawned.
        for (int i = 0; i < COUNT && count > 0; i++)
        {
            if (life[i] <= 0)
            {
                int angle = Util.random(6 * FixedMath.ONE + 4621);
                // The distance from the centre runs from 0 to radius inclusive, along the same
                // angle as the velocity, so sparks move outward from where they start.
                int r = Util.random(radius + 1);
                px[i] = FixedMath.toFixed(x) + r * FixedMath.cosine(angle);
                py[i] = FixedMath.toFixed(y) + r * FixedMath.sine(angle);
                vx[i] = speed * FixedMath.cosine(angle);
                vy[i] = speed * FixedMath.sine(angle);
                life[i] = ticks;
                // The kind wraps over the 13 colours; for example, kind 15 gives colour 2.
                kind[i] = k % COLOURS.length;
                count--;
            }
        }
    }

    static void update()
    {
        for (int i = 0; i < COUNT; i++)
        {
            if (life[i] > 0)
            {
                life[i]--;
                px[i] += vx[i];
                py[i] += vy[i];
            }
        }
    }

    static void draw(Graphics g, int screenX, int screenY)
    {
        g.setClip(0, 0, Sprites.viewWidth, Sprites.viewHeight);
        for (int i = 0; i < COUNT; i++)
        {
            if (life[i] > 0)
            {
                g.setColor(COLOURS[kind[i]]);
                // The square's top left is one pixel up and left of the spark, so the square
                // covers the spark's pixel.
                g.fillRect(FixedMath.toInt(px[i]) + screenX - 1, FixedMath.toInt(py[i]) + screenY - 1, 2, 2);
            }
        }
    }
}
