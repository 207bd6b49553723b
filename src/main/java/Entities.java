/** The actors of the level: 150 slots. Positions are pixels, life is fixed point. */
public final class Entities
{
    static final int COUNT = 150;

    static boolean[] active = new boolean[COUNT];
    static int[] x = new int[COUNT];
    static int[] y = new int[COUNT];
    static int[] type = new int[COUNT];
    static int[] kind = new int[COUNT];
    static int[] life = new int[COUNT];
    static int[] heading = new int[COUNT];
    static int[] frame = new int[COUNT];
    static int[] pickup = new int[COUNT];
    static int[] disguise = new int[COUNT];
    static int[] dirX = new int[COUNT];
    static int[] dirY = new int[COUNT];
    static int[] speed = new int[COUNT];
    private static int[] flags = new int[COUNT];
    private static int[] groups = new int[COUNT];

    static void reset()
    {
        Util.clear(active);
        Util.fill(flags, 0);
        Util.fill(life, 0);
    }

    static void setFlag(int i, int flag) { flags[i] |= flag; }
    static void clearFlag(int i, int flag) { flags[i] &= ~flag; }
    static boolean hasFlag(int i, int flag) { return (flags[i] & flag) != 0; }
    static int group(int i) { return groups[i]; }

    /** The entity flagged 4096 with the least y not below y, or -1. */
    static int nextInDrawOrder(int fromY)
    {
        int best = -1;
        for (int i = 0; i < COUNT; i++)
        {
            if (active[i] && hasFlag(i, 4096) && y[i] >= fromY && (best < 0 || y[i] < y[best]))
            {
                best = i;
            }
        }
        return best;
    }

    static boolean anyAlive()
    {
        for (int i = 0; i < COUNT; i++)
        {
            if (active[i] && life[i] > 0)
            {
                return true;
            }
        }
        return false;
    }

    /** The actors march up and down between the status bar and the bottom, turning at the ends. */
    static void update()
    {
        for (int i = 0; i < COUNT; i++)
        {
            if (active[i])
            {
                frame[i] = Game.ticks / 3 % 8;
                if (Game.ticks % 2 == 0)
                {
                    y[i] += dirY[i] > 0 ? 1 : -1;
                    if (y[i] < 30 || y[i] > Sprites.playH - 16)
                    {
                        dirY[i] = -dirY[i];
                        heading[i] = dirY[i] > 0 ? 128 : 0;
                    }
                }
            }
        }
    }

    /** The slot of the actor that a point in pixels meets, or -1. */
    static int at(int px, int py)
    {
        for (int i = 0; i < COUNT; i++)
        {
            if (active[i] && life[i] > 0 && Math.abs(px - x[i]) <= 9 && Math.abs(py - y[i]) <= 9)
            {
                return i;
            }
        }
        return -1;
    }
}
