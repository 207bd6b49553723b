/** The level names: text ids 50 up. */
public final class Levels
{
    static int nameTextId(int level)
    {
        return 50 + level;
    }
}
