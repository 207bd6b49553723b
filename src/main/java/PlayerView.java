/*
 * Draws the player centred at its position plus the screen offset, stepping through image set A
 * one frame every four ticks. Nothing is drawn while those images are not loaded.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Draws the player with its frames (image set 0). */
public final class PlayerView
{
    static void draw(Graphics g, int x, int y, int screenX, int screenY)
    {
        Image[] frames = HudPainter.glyphImagesA;
        if (frames == null)
        {
            return;
        }
        g.setClip(0, 0, Sprites.viewWidth, Sprites.viewHeight);
        g.drawImage(frames[Game.tick / 4 % frames.length], x + screenX, y + screenY, 3);
    }
}
