/*
 * Draws the boss layer shifted by (screenX, screenY), and draws nothing while the controller is
 * inactive or its health is 0 or less. Otherwise it draws the body sprite at its fixed-point
 * position, then up to two glyph parts at pixel markers, each with its own frame. After that come
 * every live projectile and every live effect.
 */
import javax.microedition.lcdui.Graphics;

/** Draws the boss: its body by mode, its two glyph parts, its projectiles and its effects. */
public final class Overlay
{
    static final int EFFECT_GLYPH = 28;

    static void draw(Graphics g, int screenX, int screenY)
    {
        if (!LevelController.active || LevelController.health <= 0)
        {
            return;
        }
        g.setClip(0, 0, Sprites.viewWidth, Sprites.viewHeight);
        Sprites.drawCentered(g, LevelController.getBodySprite(), FixedMath.toInt(LevelController.posX) + screenX, FixedMath.toInt(LevelController.posY) + screenY);
        if (LevelController.mainSpriteId >= 0)
        {
            GlyphText.drawGlyphFramed(g, LevelController.mainSpriteId, LevelController.markerAx + screenX, LevelController.markerAy + screenY, LevelController.frame);
        }
        if (LevelController.sideSpriteId >= 0)
        {
            GlyphText.drawGlyphFramed(g, LevelController.sideSpriteId, LevelController.markerBx + screenX, LevelController.markerBy + screenY, LevelController.altFrame);
        }
        // Resets the clip to the view, so whatever clip the glyph calls leave does not cut the
        // shots and effects.
        g.setClip(0, 0, Sprites.viewWidth, Sprites.viewHeight);
        int[] shots = LevelController.projectiles;
        // Projectiles are packed six ints a slot: a nonzero first int means live, then fixed x and
        // fixed y. All of them use the one sprite LevelController.spriteId.
        for (int slot = 0; slot < shots.length; slot += 6)
        {
            if (shots[slot] != 0)
            {
                Sprites.drawCentered(g, LevelController.spriteId, FixedMath.toInt(shots[slot + 1]) + screenX, FixedMath.toInt(shots[slot + 2]) + screenY);
            }
        }
        for (int i = 0; i < LevelController.effectActive.length; i++)
        {
            if (LevelController.effectActive[i])
            {
                // Effect positions are in pixels and are added to the offsets without conversion.
                GlyphText.drawGlyph(g, EFFECT_GLYPH, LevelController.effectX[i] + screenX, LevelController.effectY[i] + screenY);
            }
        }
        g.setClip(0, 0, Sprites.viewWidth, Sprites.viewHeight);
    }
}
