/** Numbered flags; the loader sets 61 to 105 to have the unit images built. */
public final class FlagState
{
    private static boolean[] flags = new boolean[128];

    static void set(int id) { flags[id] = true; }
    static boolean isSet(int id) { return flags[id]; }
    static void reset() { Util.clear(flags); }
}
