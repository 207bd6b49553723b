/** Places the level file's effect objects: the parameter's low bit is the layer. */
public final class EffectOps
{
    static void spawnEffect(int x, int y, int param)
    {
        EffectLayer.add(x, y, param & 1);
    }
}
