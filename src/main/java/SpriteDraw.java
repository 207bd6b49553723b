/** The trails of the boss's projectiles: sparks of a colour kind. */
public final class SpriteDraw
{
    static void draw(int kind, int x, int y, int radius, int count)
    {
        Particles.spawn(kind, x, y, radius, count, 1, 12);
    }
}
