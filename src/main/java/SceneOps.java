/** Whether the start-up splash shows, and the level file's batch points, handed to Debris when the file ends. */
public final class SceneOps
{
    static boolean showSplash;
    private static int[] pending = new int[2 * 128];
    private static int pendingCount;
    private static boolean open;

    /** Opens a batch: points are taken only while one is open. */
    static void beginBatch()
    {
        open = true;
    }

    static void addBatchEntry(int x, int y)
    {
        if (open && pendingCount * 2 < pending.length)
        {
            pending[pendingCount * 2] = x;
            pending[pendingCount * 2 + 1] = y;
            pendingCount++;
        }
    }

    static void endBatch()
    {
        System.arraycopy(pending, 0, Debris.points, 0, pendingCount * 2);
        Debris.count = pendingCount;
        pendingCount = 0;
        open = false;
    }
}
