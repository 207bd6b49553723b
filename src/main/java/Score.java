/** The points of the level being played. */
public final class Score
{
    static int points;
}
