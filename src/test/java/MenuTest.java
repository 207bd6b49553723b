/*
 * Walks the menus reached from the main menu (menu 3): starting a game, help, pause and resume,
 * and scrolling through help. Before each test, the emulator starts, the canvas is shown, the
 * pause flags are cleared and menu 3 is staged; a test may call toMainMenu() again to start over
 * partway through. choose() moves the selection down until selectedItem[3] reaches the wanted
 * item, then fires.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.junit.Test;

public class MenuTest
{
    @Before
    public void toMainMenu() throws Exception
    {
        Emulator.start();
        Display.getDisplay(app.instance).setCurrent(ui.instance);
        // pauseInPlay() leaves both of these flags set, so clearing them here makes each test
        // begin from the unpaused main menu.
        Game.extendedMenu = false;
        Pause.isPaused = false;
        Emulator.stage(3);
    }

    /** Moves the selection down to item i of the menu and chooses it with fire. */
    private static void choose(int i)
    {
        while (Game.selectedItem[3] != i)
        {
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.FIRE);
    }

    @Test
    public void startAndHelpOfTheMainMenuLandOnTheirScreens() throws Exception
    {
        choose(0);
        // Item 0 leads to menu 2; after returning to the main menu, item 1 leads to menu 1.
        assertEquals(2, Game.menuIndex);
        toMainMenu();
        choose(1);
        assertEquals(1, Game.menuIndex);
    }

    /** Plays level 0 a little, then pauses with the right soft key. */
    private static void pauseInPlay()
    {
        Emulator.play(0);
        Emulator.tick(5);
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals(3, Game.menuIndex);
        assertTrue(Game.extendedMenu);
        assertTrue(Pause.isPaused);
    }

    @Test
    public void resumeKeepsThePausedMomentAndLevelsOpensTheBoard() throws Exception
    {
        pauseInPlay();
        // These values are taken while paused. The ten ticks that follow must not change them, and
        // resuming adds exactly one play tick, so play picks up at the paused moment.
        int x = Player.x, ticks = Game.playTicks;
        Emulator.tick(10);
        choose(0);
        assertEquals(6, Game.menuIndex);
        assertEquals(0, Game.state);
        assertEquals(x, Player.x);
        assertEquals(ticks + 1, Game.playTicks);
        pauseInPlay();
        // In the paused menu, item 1 opens the board, which is menu 2.
        choose(1);
        assertEquals(2, Game.menuIndex);
    }

    @Test
    public void helpScrollsToItsLastLineAndNoFurtherThenBack() throws Exception
    {
        choose(1);
        assertEquals(0, Texts.firstLine);
        // Pressing three more times than there are lines shows the selection stopping at
        // HELP_LINES - 1. The top line stops at HELP_LINES - shownLines, so the last window of
        // lines stays full.
        for (int i = 0; i < MenuScreen.HELP_LINES + 3; i++)
        {
            Emulator.press(Emulator.DOWN);
        }
        assertEquals(MenuScreen.HELP_LINES - 1, Game.selectedItem[1]);
        assertEquals(MenuScreen.HELP_LINES - Texts.shownLines, Texts.firstLine);
        // The scroll thumb sits away from the top once the last line is shown; after scrolling
        // back up its offset returns to 0.
        assertTrue(Texts.thumbOffset(100) > 0);
        for (int i = 0; i < MenuScreen.HELP_LINES + 3; i++)
        {
            Emulator.press(Emulator.UP);
        }
        assertEquals(0, Game.selectedItem[1]);
        assertEquals(0, Texts.firstLine);
        assertEquals(0, Texts.thumbOffset(100));
        // The right soft key leaves help for the main menu.
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals(3, Game.menuIndex);
    }
}
