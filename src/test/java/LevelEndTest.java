/*
 * Checks how a level ends: the state a won level (8) or a lost one (9) reaches, where loading
 * lands next, and how Results and Preferences keep the best runs. tickUntilLoaded() ticks until
 * Loader.loading is set, for at most 300 ticks, then lets the emulator settle.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelEndTest
{
    private static void tickUntilLoaded()
    {
        // The 300-tick bound keeps the loop finite if the loading flag never rises; settle() then
        // completes whatever is pending.
        for (int i = 0; i < 300 && !Loader.loading; i++)
        {
            Emulator.tick(1);
        }
        Emulator.settle();
    }

    @Test
    public void aWonLevelStoresTheRunUnlocksTheNextRowAndSavesThem() throws Exception
    {
        Emulator.start();
        // Starting from 10 lets the check below show a win raising the count by one row of ten, to
        // 20.
        Game.unlockedLevels = 10;
        Emulator.play(3);
        Score.points = 700;
        Emulator.tick(48);
        // With the actors cleared and the boss health at 0, a single tick ends the level as won.
        Util.clear(Entities.active);
        LevelController.health = 0;
        Emulator.tick(1);
        assertEquals(8, Game.state);
        tickUntilLoaded();
        assertEquals(5, Game.menuIndex);
        assertEquals(10, Game.gameMode);
        // Entry 0 of level 3's table holds the 700 points set above, followed by 2.
        assertArrayEquals(new int[] {700, 2}, Results.table[3][0]);
        assertEquals(20, Game.unlockedLevels);
        Emulator.press(Emulator.FIRE);
        assertEquals(2, Game.menuIndex);

        // The in-memory values are reset first, so the checks after read() can only pass if the
        // win was saved.
        Game.unlockedLevels = 10;
        Results.clear();
        Preferences.read();
        assertEquals(20, Game.unlockedLevels);
        assertArrayEquals(new int[] {700, 2}, Results.table[3][0]);
    }

    @Test
    public void aLevelWithABossIsWonOnlyOnceTheBossIsDead() throws Exception
    {
        Emulator.start();
        Emulator.play(1);
        Util.clear(Entities.active);
        Emulator.tick(5);
        // With the actors cleared but the boss still alive, five ticks leave the game in state 0.
        assertEquals(0, Game.state);
        LevelController.health = 0;
        Emulator.tick(1);
        assertEquals(8, Game.state);
    }

    @Test
    public void aLostLevelGoesToTheBoardOnTheLevelPlayed() throws Exception
    {
        Emulator.start();
        Emulator.play(2);
        Player.health = 0;
        Emulator.tick(1);
        assertEquals(9, Game.state);
        tickUntilLoaded();
        assertEquals(2, Game.menuIndex);
        assertEquals(2, BoardLayout.selectedIndex);
    }

    @Test
    public void aRunTakesItsPlaceAmongTheBestThree()
    {
        Results.clear();
        // Adds four runs out of order; the table keeps the best three in descending order, so the
        // 100-point run is the one left out.
        Results.add(4, 300, 30);
        Results.add(4, 500, 50);
        Results.add(4, 400, 40);
        Results.add(4, 100, 10);
        assertArrayEquals(new int[][] {{500, 50}, {400, 40}, {300, 30}}, Results.table[4]);
    }
}
