import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The transition frames of the splash and of the level's start and end: blank and transparent. */
public class Transition
{
    static Image[] frames = new Image[0];

    static void load()
    {
        Image blank = Sprites.blankImage(16, 16, 0);
        frames = new Image[8];
        for (int i = 0; i < frames.length; i++)
        {
            frames[i] = blank;
        }
    }

    static void draw(Graphics g, Image frame, int w, int h)
    {
        Sprites.drawScreen(g, frame, w, h);
    }
}
