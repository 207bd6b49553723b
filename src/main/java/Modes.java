/** Input modes that run each tick while entered; mode 16 polls the held keys to move the player. */
public final class Modes
{
    static long active;

    static void enter(long mask) { active |= mask; }
    static void leave(long mask) { active &= ~mask; }

    static void refresh(long mask)
    {
        if ((active & mask & 16L) != 0)
        {
            Player.control(Game.keys);
        }
    }
}
