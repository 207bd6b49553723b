/**
 * The player's start (focus), the level's anchor, the player's position in pixels (camX, camY)
 * and the boss's hits on the player: an event costs health and lasts a while.
 */
public final class Camera
{
    static final int EVENT_TICKS = 48;
    private static final int[] EVENT_COSTS = {10, 15, 10, 20};

    static int focusX;
    static int focusY;
    static int anchorX;
    static int anchorY;
    static boolean anchorSet;
    static int camX;
    static int camY;
    static int pendingCount;
    private static int[] events = new int[4];

    static void reset()
    {
        focusX = focusY = anchorX = anchorY = 0;
        anchorSet = false;
        pendingCount = 0;
        Util.fill(events, 0);
    }

    static void triggerEvent(int event)
    {
        if (events[event] <= 0)
        {
            pendingCount++;
        }
        events[event] = EVENT_TICKS;
        Player.damage(EVENT_COSTS[event]);
    }

    static boolean hasEvent(int event)
    {
        return events[event] > 0;
    }

    static void update()
    {
        camX = FixedMath.toInt(Player.x);
        camY = FixedMath.toInt(Player.y);
        pendingCount = 0;
        for (int i = 0; i < events.length; i++)
        {
            if (events[i] > 0 && --events[i] > 0)
            {
                pendingCount++;
            }
        }
    }
}
