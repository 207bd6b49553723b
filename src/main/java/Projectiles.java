/*
 * Paints the boss's projectiles shifted by the screen offset. Each active missile is drawn as its
 * own sprite at its fixed-point position. Each shot in use is drawn as a frame of image set C,
 * advanced every two ticks. Shots are skipped while that set is not loaded.
 */
import javax.microedition.lcdui.Graphics;

/** Draws the boss's missiles (their sprites) and shots (image set 2). */
public final class Projectiles
{
    static void draw(Graphics g, int screenX, int screenY)
    {
        g.setClip(0, 0, Sprites.viewWidth, Sprites.viewHeight);
        for (int i = 0; i < Missiles.COUNT; i++)
        {
            if (Missiles.active[i])
            {
                Sprites.drawCentered(g, Missiles.sprite[i], FixedMath.toInt(Missiles.x[i]) + screenX, FixedMath.toInt(Missiles.y[i]) + screenY);
            }
        }
        for (int i = 0; i < Shots.COUNT; i++)
        {
            if (Shots.inUse[i] && HudPainter.glyphImagesC != null)
            {
                g.drawImage(HudPainter.glyphImagesC[Game.tick / 2 % HudPainter.glyphImagesC.length], FixedMath.toInt(Shots.x[i]) + screenX, FixedMath.toInt(Shots.y[i]) + screenY, 3);
            }
        }
    }
}
