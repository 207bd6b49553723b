/** Small lookups: an entity's pickup slot, elapsed ticks, bits. */
public final class Lookup
{
    /**
     * Answers the first slot whose owner is the entity, or 0 when no slot is.
     */
    static int slotOf(int entity)
    {
        for (int i = 0; i < Pickups.owners.length; i++)
        {
            if (Pickups.owners[i] == entity)
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * For example, with since 100 and ticks 20 this is true from Game.ticks 120 on.
     */
    static boolean hasElapsed(int since, int ticks)
    {
        return Game.ticks - since >= ticks;
    }

    static boolean isBitSet(int mask, int bit)
    {
        return (mask >> bit & 1) != 0;
    }
}
