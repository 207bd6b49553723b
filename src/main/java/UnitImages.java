/** The unit kinds that a disguised unit may show. */
public final class UnitImages
{
    static final int[] disguiseKinds = {0, 1, 2, 3, 4};
}
