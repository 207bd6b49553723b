/**
 * The boss's shots: fire(x, y) moves the muzzle (fixed point), spawnShot(offset) launches a shot
 * from it offset pixels down a lane fan and answers its handle, releaseShot launches that shot
 * again. Shots fly left; one that reaches the player costs health.
 */
public final class Shots
{
    static final int COUNT = 8;
    static final int DAMAGE = 5;
    static boolean[] inUse = new boolean[COUNT];
    private static boolean[] taken = new boolean[COUNT];
    static int[] x = new int[COUNT];
    static int[] y = new int[COUNT];
    private static int[] offsets = new int[COUNT];
    private static int speed = 3 << 14;
    private static int muzzleX;
    private static int muzzleY;

    static void reset()
    {
        clearShots();
        speed = 3 << 14;
    }

    static void clearShots()
    {
        Util.clear(inUse);
        Util.clear(taken);
    }

    static void setSpeed(int fixedSpeed)
    {
        speed = fixedSpeed;
    }

    static void fire(int fx, int fy)
    {
        muzzleX = fx;
        muzzleY = fy;
    }

    static int spawnShot(int offset)
    {
        for (int i = 0; i < COUNT; i++)
        {
            if (!taken[i])
            {
                taken[i] = true;
                offsets[i] = offset;
                releaseShot(i);
                return i;
            }
        }
        return -1;
    }

    static void releaseShot(int handle)
    {
        if (handle >= 0)
        {
            inUse[handle] = true;
            x[handle] = muzzleX;
            y[handle] = muzzleY + FixedMath.toFixed(offsets[handle] - 90);
        }
    }

    static void update()
    {
        for (int i = 0; i < COUNT; i++)
        {
            if (!inUse[i])
            {
                continue;
            }
            x[i] -= speed;
            int px = FixedMath.toInt(x[i]);
            int py = FixedMath.toInt(y[i]);
            if (Player.meets(px, py, 8))
            {
                inUse[i] = false;
                Player.damage(DAMAGE);
            } else if (px < -8)
            {
                inUse[i] = false;
            }
        }
    }
}
