import javax.microedition.lcdui.Graphics;

/** Draws the level's paint strokes; sideVisible tells which sides' slots show. */
public final class Terrain
{
    static boolean[] sideVisible = {true, true};

    static void draw(Graphics g, int screenX, int screenY)
    {
        g.setClip(0, 0, Sprites.viewWidth, Sprites.viewHeight);
        int[] p = PaintHelper.points;
        for (int i = 1; i < PaintHelper.count; i++)
        {
            if (p[i * 4 + 3] == 0)
            {
                g.setColor(p[i * 4 + 2]);
                g.drawLine(p[i * 4 - 4] + screenX, p[i * 4 - 3] + screenY, p[i * 4] + screenX, p[i * 4 + 1] + screenY);
            }
        }
    }

    /** Whether any slot of HudPainter's slot table holds life. */
    static boolean hasSlots()
    {
        for (int k = 0; k < 32; k++)
        {
            if (HudPainter.spriteData[k * 6 + 5] > 0)
            {
                return true;
            }
        }
        return false;
    }
}
