/*
 * Shows one text in a bordered panel just above the bottom edge. show() sets the text and a
 * 72-tick timer, update() counts the timer down once per call and hides the box at zero, and
 * draw() paints the box only while it is showing.
 */
import javax.microedition.lcdui.Graphics;

/** A message box that shows a text for a while. */
public class Popups
{
    static boolean showing;
    private static int textId;
    private static int timer;

    static void show(int id)
    {
        // A new show replaces the text and restarts the timer, even while a box is up.
        textId = id;
        timer = 72;
        showing = true;
    }

    static void update()
    {
        if (showing && --timer <= 0)
        {
            showing = false;
        }
    }

    static void reset()
    {
        showing = false;
        timer = 0;
    }

    static void draw(Graphics g)
    {
        if (!showing)
        {
            return;
        }
        int h = Texts.height(0) + 8;
        int y = Sprites.height - h - 28;
        g.setClip(0, 0, Sprites.width, Sprites.height);
        Sprites.fillPanel(g, 4, y, Sprites.width - 8, h);
        Sprites.drawPanelBorder(g, 4, y, Sprites.width - 8, h);
        Texts.drawString(g, textId, Sprites.centerX, y + 4, 0, 2);
    }
}
