/** The selection on the playfield: the selected entity (-1 for none), its timers, a point and a mode. */
public final class Cursor
{
    static int selected = -1;
    static int attackTimer;
    static int groupTimer;
    static int markTimer;
    static int x;
    static int y;
    static int mode;

    static boolean isMode(int m)
    {
        return mode == m;
    }

    static void reset()
    {
        selected = -1;
        attackTimer = groupTimer = markTimer = 0;
        mode = 0;
    }
}
