/** The level being played, or last played. */
public final class Progress
{
    static int level;
}
