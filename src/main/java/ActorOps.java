/** Places the level's actors in free Entities slots. */
public final class ActorOps
{
    static final int START_LIFE = 6 << 14;

    static void placeActor(int x, int y)
    {
        // Takes the first free slot. When all 150 are active, the actor is silently dropped.
        for (int i = 0; i < Entities.COUNT; i++)
        {
            if (!Entities.active[i])
            {
                Entities.active[i] = true;
                Entities.x[i] = x;
                Entities.y[i] = y;
                Entities.type[i] = 1;
                // Spreads unit kinds over slots. With 5 kinds, slot 7 gets kind 2.
                Entities.kind[i] = i % TransformedImages.unitCount;
                Entities.life[i] = START_LIFE;
                // Even slots start moving down and odd slots up. The heading matches what
                // Entities.update sets on each turn.
                Entities.dirY[i] = i % 2 == 0 ? 1 : -1;
                Entities.heading[i] = Entities.dirY[i] > 0 ? 128 : 0;
                Entities.dirX[i] = 0;
                Entities.speed[i] = 0;
                Entities.pickup[i] = 0;
                // With -1, ~flag is 0, so this clears every flag bit.
                Entities.clearFlag(i, -1);
                return;
            }
        }
    }
}
