/*
 * Tests boss fights: fight loads, through Emulator, the first level whose boss is of a kind and
 * expects full health, and shoot checks a hit at a pixel offset from the boss's fixed-point
 * position. The tests cover shooting a boss down until the level is won, kind 1's shield, kind 2's
 * hit box, kind 3 stopping shots and taking only near blasts, the turn to heavy damage, death at
 * zero health, projectiles reaching the player, delayed messages and a looping glyph.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class BossTest
{
    /**
     * Positions have 14 fraction bits, so one pixel is 16384.
     */
    private static final int PIXEL = 1 << 14;

    /** Loads the first level whose boss is of the kind, and plays past its intro. */
    private static void fight(int kind) throws Exception
    {
        Emulator.start();
        Emulator.play(Drawable.LEVEL_BOSSES.indexOf((char) kind));
        assertEquals(kind, LevelController.kind);
        assertEquals(100, LevelController.health);
    }

    private static boolean shoot(int dx, int dy)
    {
        return LevelController.checkHit(LevelController.posX + dx * PIXEL, LevelController.posY + dy * PIXEL, 0);
    }

    @Test
    public void thePlayersShotsBringTheBossDownAndTheLevelIsWon() throws Exception
    {
        fight(0);
        // Clears every entity so none but the boss can take the shots.
        Util.clear(Entities.active);
        // At most 300 shots, stopping once Game.state leaves 0.
        for (int i = 0; i < 300 && Game.state == 0; i++)
        {
            // Puts the player at x 20 on the boss's row, so shots fly level.
            Player.place(20, FixedMath.toInt(LevelController.posY));
            Emulator.press(Emulator.FIRE);
            // Ticks until the shot ends, for at most 40 ticks.
            for (int t = 0; t < 40 && Player.shotActive[0]; t++)
            {
                Emulator.tick(1);
            }
            if (i == 0)
            {
                assertEquals(100 - Drawable.HIT_DAMAGE.charAt(0), LevelController.health);
            }
        }
        assertTrue(LevelController.isDead());
        assertEquals(8, Game.state);
    }

    @Test
    public void aBoxBossShieldsItselfWhileItsMissilesFlyAndIsHurtOtherwise() throws Exception
    {
        fight(1);
        Missiles.launch(10, 10, 292, -1, 2);
        // The shield's offset from the centre: a body sprite of size 40 gives 40 * 80 / 100 = 32,
        // then 32 * 3 / 4 = 24 pixels.
        int shield = Sprites.sizeOf(LevelController.getBodySprite()) * 80 / 100 * 3 / 4;
        // While a missile flies, a shot at the shield is stopped but the centre is not hit, and
        // health stays 100.
        assertTrue(shoot(-shield, 0));
        assertFalse(shoot(0, 0));
        assertEquals(100, LevelController.health);
        // With the missiles gone, a centre shot hurts the boss and sets mode 2.
        Missiles.reset();
        assertTrue(shoot(0, 0));
        assertEquals(100 - Drawable.HIT_DAMAGE.charAt(1), LevelController.health);
        assertEquals(2, LevelController.mode);
        assertFalse(shoot(0, 60));
    }

    @Test
    public void aSweepBossLosesFiveToEachHitInsideItsBoxAndNothingOutside() throws Exception
    {
        fight(2);
        // Inside the box each hit costs 5: 100 becomes 95.
        assertTrue(shoot(10, 5));
        assertEquals(95, LevelController.health);
        assertFalse(shoot(0, -40));
        assertFalse(shoot(-40, 0));
        assertEquals(95, LevelController.health);
    }

    @Test
    public void aBarBossStopsShotsUnhurtAndIsHurtOnlyByBlastsNearItsEdge() throws Exception
    {
        fight(3);
        assertTrue(shoot(0, 0));
        assertEquals(100, LevelController.health);
        int x = FixedMath.toInt(LevelController.posX);
        int y = FixedMath.toInt(LevelController.posY);
        // A blast 100 pixels left does nothing; one 40 pixels left costs the kind's blast damage.
        LevelController.checkProjectileHit(x - 100, y);
        assertEquals(100, LevelController.health);
        LevelController.checkProjectileHit(x - 40, y);
        assertEquals(100 - Drawable.BLAST_DAMAGE.charAt(3), LevelController.health);
    }

    @Test
    public void pastItsThresholdABossTurnsToHeavyDamage() throws Exception
    {
        fight(5);
        assertEquals(3, LevelController.phase);
        // Health starts two above the threshold: the first point leaves phase 3, the second
        // reaches the threshold and phase 0.
        LevelController.health = Drawable.HEAVY_DAMAGE.charAt(5) + 2;
        LevelController.applyDamage(1);
        assertEquals(3, LevelController.phase);
        LevelController.applyDamage(1);
        assertEquals(0, LevelController.phase);
    }

    @Test
    public void atZeroHealthTheBossIsDeadItsShotsGoneAndItsAimReleased() throws Exception
    {
        fight(0);
        Aim.locked = true;
        LevelController.projectiles[0] = 1;
        // 99 damage leaves 1 health; the last point kills the boss, frees the aim and clears its
        // projectiles.
        LevelController.applyDamage(99);
        LevelController.update();
        assertFalse(LevelController.isDead());
        LevelController.applyDamage(1);
        LevelController.update();
        assertTrue(LevelController.isDead());
        assertFalse(Aim.locked);
        assertEquals(-1, Aim.targetIndex);
        assertFalse(LevelController.hasProjectiles());
    }

    @Test
    public void aProjectileThatReachesThePlayerTriggersItsEvent() throws Exception
    {
        fight(1);
        Player.place(40, 100);
        // Slot 0 of the projectile table marks it live, slots 1 and 2 hold its fixed-point x and
        // y, here the player's spot.
        LevelController.projectiles[0] = 1;
        LevelController.projectiles[1] = 40 * PIXEL;
        LevelController.projectiles[2] = 100 * PIXEL;
        LevelController.update();
        assertEquals(0, LevelController.projectiles[0]);
        assertTrue(Camera.hasEvent(Drawable.PROJECTILE_EFFECT.charAt(1)));
        assertEquals(85, Player.health);
    }

    @Test
    public void aQueuedMessageShowsWhenItsDelayHasRunOut() throws Exception
    {
        fight(0);
        Popups.reset();
        // With a delay of 5, five updates keep the popup hidden and the sixth shows it.
        LevelController.queueEvent(130, 5);
        for (int i = 0; i < 5; i++)
        {
            LevelController.update();
            assertFalse(Popup.showing);
        }
        LevelController.update();
        assertTrue(Popup.showing);
    }

    private static int glyphPixel(int index, int time)
    {
        // Draws the glyph at the centre of a 40 by 40 image and reads that one pixel.
        Image image = Image.createImage(40, 40);
        GlyphText.drawGlyphScaled(image.getGraphics(), index, 20, 20, time);
        return Emulator.pixel(image, 20, 20);
    }

    @Test
    public void aLoopingGlyphPastOneCycleOfItsFramesStartsTheCycleAgain() throws Exception
    {
        Emulator.start();
        int first = glyphPixel(0, 0);
        // A fresh mutable image is white, so a non-white centre shows the glyph drew.
        assertTrue(first != 0xffffffff);
        // Time of speed times frame count is one full cycle, so the pixel matches time 0.
        assertEquals(first, glyphPixel(0, Loadable.GLYPH_SPEEDS.charAt(0) * GlyphText.glyphFrames(0)));
    }
}
