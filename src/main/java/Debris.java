/*
 * Draws the first count points as sprite SPRITE, centred on each. The points are stored in pairs,
 * x at even and y at odd index, and shifted by the screen offset.
 */
import javax.microedition.lcdui.Graphics;

/** The level's batch points, drawn as debris. */
public final class Debris
{
    static final int SPRITE = 115;
    static int[] points = new int[2 * 128];
    static int count;

    static void draw(Graphics g, int screenX, int screenY)
    {
        g.setClip(0, 0, Sprites.viewWidth, Sprites.viewHeight);
        for (int i = 0; i < count; i++)
        {
            // Point i is at points[2i], points[2i+1]. With count 3 this reads indices 0 to 5.
            Sprites.drawCentered(g, SPRITE, points[i * 2] + screenX, points[i * 2 + 1] + screenY);
        }
    }
}
