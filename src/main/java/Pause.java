/** Whether the game is paused. */
public final class Pause
{
    static boolean isPaused;
}
