/** Rules of the entity types. Type 0 is empty; type 1 is an actor, on side 1 (the enemy's). */
public final class World
{
    static final int sideCount = 2;
    /** Per type: 1 visible, 2 detached from the ground, 4 without markers. */
    private static final int[] TYPE_FLAGS = {0, 1};
    private static final int[] TYPE_LAYERS = {0, 0};

    /** The type of an entity if it stands on the side, else 0 (empty). */
    static int typeOf(int side, int entity)
    {
        boolean onSide = Entities.hasFlag(entity, 512) == (side == 0);
        return Entities.active[entity] && onSide ? Entities.type[entity] : 0;
    }

    static boolean isInvisible(int type) { return TYPE_FLAGS[type] == 0; }
    static boolean isDetached(int type) { return (TYPE_FLAGS[type] & 2) != 0; }
    static boolean isMarkerless(int type) { return (TYPE_FLAGS[type] & 4) != 0; }
    static int layerOf(int type) { return TYPE_LAYERS[type]; }

    static int maxLife(int side)
    {
        return ActorOps.START_LIFE + (4 << 14);
    }

    /** Heading 0 to 255 (0 up, 64 right, 128 down) as one of 16 directions. */
    static int directionIndex(int heading)
    {
        return (heading + 8 >> 4) & 15;
    }

    /** A fixed-point point in pixels. */
    static void toScreen(int x, int y, int[] out)
    {
        out[0] = FixedMath.toInt(x);
        out[1] = FixedMath.toInt(y);
    }
}
