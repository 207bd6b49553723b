/**
 * The boss's missiles, in fixed point: type 0 flies up and left, 1 down and left, 2 falls. One
 * that reaches the player costs health; a trail sprite other than -1 leaves sparks behind.
 */
public final class Missiles
{
    static final int COUNT = 4;
    static final int DAMAGE = 10;
    /**
     * Pixels a tick, indexed by missile type.
     */
    private static final int[] STEP_X = {-3, -3, 0};
    private static final int[] STEP_Y = {-2, 2, 3};
    static boolean[] active = new boolean[COUNT];
    static int[] x = new int[COUNT];
    static int[] y = new int[COUNT];
    static int[] sprite = new int[COUNT];
    private static int[] trail = new int[COUNT];
    private static int[] type = new int[COUNT];
    private static int[] travelled = new int[COUNT];
    /**
     * Slot of the most recent launch, or -1 before any launch and after reset.
     */
    private static int latest = -1;

    static void reset()
    {
        Util.clear(active);
        latest = -1;
    }

    static boolean isFiring()
    {
        for (int i = 0; i < COUNT; i++)
        {
            if (active[i])
            {
                return true;
            }
        }
        return false;
    }

    /** How far the latest missile has flown, fixed point. */
    static int firingRange()
    {
        // 0 until a missile has been launched.
        return latest < 0 ? 0 : travelled[latest];
    }

    /**
     * Takes the first inactive slot. When all four are flying, the launch is dropped and latest
     * keeps its old slot.
     */
    static void launch(int px, int py, int spriteId, int trailSprite, int missileType)
    {
        for (int i = 0; i < COUNT; i++)
        {
            if (!active[i])
            {
                active[i] = true;
                x[i] = FixedMath.toFixed(px);
                y[i] = FixedMath.toFixed(py);
                sprite[i] = spriteId;
                trail[i] = trailSprite;
                type[i] = missileType;
                travelled[i] = 0;
                latest = i;
                return;
            }
        }
    }

    static void update()
    {
        for (int i = 0; i < COUNT; i++)
        {
            if (!active[i])
            {
                continue;
            }
            x[i] += FixedMath.toFixed(STEP_X[type[i]]);
            y[i] += FixedMath.toFixed(STEP_Y[type[i]]);
            // Distance grows by |dx| + |dy| a tick, so a type 1 missile adds 5 pixels (in fixed
            // point) per tick.
            travelled[i] += FixedMath.toFixed(Math.abs(STEP_X[type[i]]) + Math.abs(STEP_Y[type[i]]));
            int px = FixedMath.toInt(x[i]);
            int py = FixedMath.toInt(y[i]);
            // Sparks of colour kind 9 are spawned every third tick at the missile's pixel
            // position.
            if (trail[i] != -1 && Game.tick % 3 == 0)
            {
                SpriteDraw.draw(9, px, py, 2, 1);
            }
            int size = Sprites.height(sprite[i]) / 2;
            // The hit test uses a square as wide as the sprite's height.
            if (Player.meets(px, py, size * 2))
            {
                active[i] = false;
                Player.damage(DAMAGE);
                Explosions.spawn(px, py, 1);
            } else if (px < -size || py < -size * 4 || px > Sprites.playW + size || py > Sprites.playH + size)
            {
                // A missile leaves once off screen. The top edge allows four half-sizes of room
                // above the view; the other edges allow one.
                active[i] = false;
            }
        }
    }
}
