/*
 * Checks play on level 0 through the emulator: held arrows moving the player, a fired shot
 * travelling and hitting actor 0, explosions, points, how an actor is painted, the rolling score
 * digits, and clamping of the player to the play area. Most tests start the emulator and call
 * play(0) first; the score-digit test only starts the emulator. explodesAt() scans the explosion
 * slots for a live one at exactly the given point.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PlayTest
{
    @Test
    public void anArrowHeldMovesThePlayerAndFireSendsAShotThatTakesLifeFromAnActor() throws Exception
    {
        Emulator.start();
        Emulator.play(0);
        assertEquals(1, Game.gameMode);
        assertEquals(0, Game.state);
        int y = FixedMath.toInt(Player.y);
        Emulator.hold(Emulator.DOWN, true);
        Emulator.tick(10);
        Emulator.hold(Emulator.DOWN, false);
        // While DOWN is held the player moves SPEED pixels per tick, so after 10 ticks y has grown
        // by 10 * SPEED. The five ticks after release leave it unchanged.
        assertEquals(y + 10 * Player.SPEED, FixedMath.toInt(Player.y));
        Emulator.tick(5);
        assertEquals(y + 10 * Player.SPEED, FixedMath.toInt(Player.y));

        // Putting the player level with actor 0 and stopping the actor's vertical movement lines
        // the shot up to hit it.
        Player.place(20, Entities.y[0]);
        Entities.dirY[0] = 0;
        Emulator.press(Emulator.FIRE);
        assertTrue(Player.shotActive[0]);
        int shotX = Player.shotX[0];
        Emulator.tick(1);
        // A shot advances SHOT_SPEED pixels per tick.
        assertEquals(shotX + Player.SHOT_SPEED, Player.shotX[0]);
        Emulator.tick(10);
        // One hit takes SHOT_DAMAGE from the actor's starting life and removes the shot.
        assertEquals(ActorOps.START_LIFE - Player.SHOT_DAMAGE, Entities.life[0]);
        assertTrue(!Player.shotActive[0]);
    }

    private static boolean explodesAt(int x, int y)
    {
        for (int i = 0; i < Explosions.live.length; i++)
        {
            if (Explosions.live[i] && Explosions.ex[i] == x && Explosions.ey[i] == y)
            {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anActorShotDownLeavesWithAnExplosionAndPoints() throws Exception
    {
        Emulator.start();
        Emulator.play(0);
        // Setting the actor's life equal to one shot's damage makes a single hit destroy it, which
        // scores 100 points.
        Entities.life[0] = Player.SHOT_DAMAGE;
        Entities.dirY[0] = 0;
        Player.place(20, Entities.y[0]);
        Emulator.press(Emulator.FIRE);
        Emulator.tick(10);
        assertTrue(!Entities.active[0]);
        // The actor's x and y still hold its last position after it is deactivated, and the
        // explosion is placed there.
        assertTrue(explodesAt(Entities.x[0], Entities.y[0]));
        assertEquals(100, Score.points);
    }

    @Test
    public void aShotThatEndsItsRangeExplodesThere() throws Exception
    {
        Emulator.start();
        Emulator.play(0);
        Player.place(20, 30);
        // Only actor 0 stays active, and it is moved to y 200, away from the shot's row at 30. The
        // shot therefore flies its whole range of SHOT_RANGE ticks without a hit and scores
        // nothing.
        for (int i = 0; i < Entities.COUNT; i++)
        {
            Entities.active[i] = i == 0;
        }
        Entities.y[0] = 200;
        Emulator.press(Emulator.FIRE);
        Emulator.tick(Player.SHOT_RANGE);
        assertTrue(!Player.shotActive[0]);
        assertTrue(explodesAt(Player.shotX[0], Player.shotY[0]));
        assertEquals(0, Score.points);
    }

    @Test
    public void anActorAtFullLifeIsPaintedWithItsTurnedUnitImage() throws Exception
    {
        Emulator.start();
        Emulator.play(0);
        Player.place(20, 30);
        Entities.dirY[0] = 0;
        Emulator.tick(1);
        // The images are laid out as 72 per kind, 8 per direction and then one per frame; for
        // example, kind 1, direction 2, frame 3 gives 72 + 16 + 3 = 91.
        Image unit = TransformedImages.images[72 * Entities.kind[0] + (World.directionIndex(Entities.heading[0]) << 3) + Entities.frame[0]];
        // The centre pixel (9, 9) of the unit image must match the screen pixel at the actor's
        // position plus the HUD shifts, with 2 added to y.
        assertEquals(Emulator.pixel(unit, 9, 9), Emulator.pixel(Emulator.screen, HudPainter.getShiftX() + Entities.x[0], HudPainter.getShiftY() + Entities.y[0] + 2));
    }

    @Test
    public void theScoreDigitsRollToEachDigitOfTheScore() throws Exception
    {
        Emulator.start();
        // Each of the seven offsets is 2 - 16 * digit. 9040712 has the digits 9, 0, 4, 0, 7, 1, 2,
        // and 42 is padded with leading zeros, which give 2.
        Score.points = 9040712;
        StatusBar.update();
        assertArrayEquals(new int[] {2 - 9 * 16, 2, 2 - 4 * 16, 2, 2 - 7 * 16, 2 - 16, 2 - 2 * 16}, StatusBar.digitOffsets);
        Score.points = 42;
        StatusBar.update();
        assertArrayEquals(new int[] {2, 2, 2, 2, 2, 2 - 4 * 16, 2 - 2 * 16}, StatusBar.digitOffsets);
    }

    @Test
    public void thePlayerStaysInsideThePlayArea() throws Exception
    {
        Emulator.start();
        Emulator.play(0);
        Emulator.hold(Emulator.LEFT, true);
        Emulator.hold(Emulator.UP, true);
        // 200 ticks of holding up and left push the player into the corner, where x stops at half
        // the sprite's height and y stops that far below the status bar.
        Emulator.tick(200);
        Emulator.hold(Emulator.LEFT, false);
        Emulator.hold(Emulator.UP, false);
        int half = Sprites.height(Player.spriteId()) / 2;
        assertEquals(half, FixedMath.toInt(Player.x));
        assertEquals(StatusBar.height() + half, FixedMath.toInt(Player.y));
    }
}
