/*
 * Tests the level board: with ten levels unlocked, the setup stages screen 3 and presses fire,
 * expecting menu index 2 in game mode 8. One test walks the cursor right, down, up and left,
 * checking the selected cell, the first column shown and the four scroll flags; the other checks
 * that fire on a locked cell keeps the board, that fire on an unlocked one loads it, and that
 * soft-right goes back.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class BoardTest
{
    @Before
    public void toBoardFromTheMainMenu() throws Exception
    {
        Emulator.start();
        Game.unlockedLevels = 10;
        Progress.level = 0;
        Emulator.stage(3);
        Emulator.press(Emulator.FIRE);
        assertEquals(2, Game.menuIndex);
        assertEquals(8, Game.gameMode);
    }

    private static void flags(boolean up, boolean down, boolean left, boolean right)
    {
        assertEquals(up, BoardLayout.canScrollUp);
        assertEquals(down, BoardLayout.canScrollDown);
        assertEquals(left, BoardLayout.canScrollLeft);
        assertEquals(right, BoardLayout.canScrollRight);
    }

    @Test
    public void theCursorWalksFromCellOneToCellTwentyAndBack()
    {
        assertEquals(0, BoardLayout.selectedIndex);
        flags(false, true, false, true);
        for (int i = 1; i <= 9; i++)
        {
            Emulator.press(Emulator.RIGHT);
            assertEquals(i, BoardLayout.selectedIndex);
            // The view follows only after the fourth step: at i = 7 the first column is 3.
            assertEquals(Math.max(0, i - 4), BoardLayout.firstCol);
        }
        // At cell 9 a further right press stays put.
        Emulator.press(Emulator.RIGHT);
        assertEquals(9, BoardLayout.selectedIndex);
        flags(false, true, true, false);
        Emulator.press(Emulator.DOWN);
        // Down from 9 gives 19, so a row holds ten cells.
        assertEquals(19, BoardLayout.selectedIndex);
        flags(true, false, true, false);
        Emulator.press(Emulator.UP);
        assertEquals(9, BoardLayout.selectedIndex);
        for (int i = 8; i >= 0; i--)
        {
            Emulator.press(Emulator.LEFT);
            assertEquals(i, BoardLayout.selectedIndex);
        }
        flags(false, true, false, true);
    }

    @Test
    public void fireOnALockedCellIsRefusedAndOnAnUnlockedOneLoadsIt()
    {
        // Down then right reaches cell 11, past the ten unlocked levels, so fire keeps menu index
        // 2.
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.FIRE);
        assertEquals(2, Game.menuIndex);
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.FIRE);
        assertEquals(1, Progress.level);
        assertEquals(4, Game.menuIndex);
        // Soft-right returns to the board with the cell kept, and a second press leaves it for
        // menu 3.
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals(2, Game.menuIndex);
        assertEquals(1, BoardLayout.selectedIndex);
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals(3, Game.menuIndex);
    }
}
