/**
 * Switches screens over several ticks. Each tick runs, at the current step, the steps of the screen
 * being left and of the screen being entered; a step that does not call next() itself is advanced
 * here. The loading bar shows the progress.
 */
public final class Loader
{
    static int step;
    static boolean loading;
    private static int from;
    private static int to;
    private static int last;

    static synchronized void begin(int fromScreen, int toScreen)
    {
        from = fromScreen;
        to = toScreen;
        step = 0;
        last = Math.max(Game.leaveSteps(from), Game.enterSteps(from, to));
        loading = true;
    }

    static boolean isStep(int n)
    {
        return step == n;
    }

    static void next()
    {
        step++;
    }

    /** Runs one tick of the load. */
    static synchronized void run()
    {
        int before = step;
        Game.leaveStep(from);
        int left = step;
        step = before;
        Game.enterStep(from, to);
        step = Math.max(step, left);
        if (step == before)
        {
            next();
        }
        if (step > last)
        {
            loading = false;
            Game.entered(from, to);
        }
    }

    static int progress()
    {
        return Math.min(100, step * 100 / (last + 1));
    }
}
