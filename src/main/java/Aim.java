/** Where the boss heads (fixed point), the player it aims at, and whether the aim is held. */
public final class Aim
{
    static int targetX;
    static int targetY;
    static int targetIndex = -1;
    static boolean locked;

    static void release()
    {
        locked = false;
        targetIndex = -1;
    }
}
