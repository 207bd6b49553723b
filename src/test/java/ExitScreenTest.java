/*
 * Drives the exit screen, which the main menu opens, through the emulator and checks where each
 * key or touch on it leads. A static listener records the text of every message shown. ends()
 * reads that record to tell whether exactly one message containing "spchannel.do" appeared, and
 * combines it with whether the MIDlet stopped. open() starts the emulator, shows the game canvas,
 * stages menu 3, steps down to the wanted item and fires. The tests rely on name order: the first
 * expects preferences not yet set, and c and d restart the emulator because the earlier tests end
 * the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Display;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** The MIDlet ends in the later tests, so they run in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExitScreenTest
{
    /**
     * Filled from the message listener and cleared at the start of ends(), so it only holds
     * messages caused by the input under test.
     */
    private static final Vector messages = new Vector();

    static
    {
        // Registered once, when the class loads, so every test shares this one listener and the
        // one record.
        Message.addListener(new MessageListener()
        {
            public void showMessage(int level, String title, String text, Throwable e)
            {
                messages.addElement(text);
            }
        });
    }

    /** Opens the exit screen from the main menu's item: 2 More games, 3 Exit. */
    private static ExitScreen open(int item) throws Exception
    {
        Emulator.start();
        Display.getDisplay(app.instance).setCurrent(ui.instance);
        Emulator.stage(3);
        // The loop ends only once selectedItem[3] equals the wanted item, so it depends on DOWN
        // reaching that item.
        while (Game.selectedItem[3] != item)
        {
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.FIRE);
        // Gives the screen switch time to take effect before getCurrent() is read and cast to
        // ExitScreen.
        Thread.sleep(300);
        return (ExitScreen) Display.getDisplay(app.instance).getCurrent();
    }

    /** Presses a key, or touches a point when y is not negative, and tells whether the MIDlet ended, after handing over the channel URL when url. */
    private static boolean ends(ExitScreen screen, int keyOrX, int y, boolean url) throws Exception
    {
        messages.removeAllElements();
        // Set first so that a false value afterwards can only come from the key or touch below.
        ui.running = true;
        if (y < 0)
        {
            screen.keyPressed(keyOrX);
        } else
        {
            screen.pointerPressed(keyOrX, y);
        }
        Thread.sleep(300);
        // A run that shows two messages counts as not handed over, even if one of them holds the
        // text.
        boolean handed = messages.size() == 1 && ((String) messages.elementAt(0)).indexOf("spchannel.do") >= 0;
        // All three conditions must hold, so a test passing false for url also fails if a channel
        // message does appear.
        return !ui.running && MIDletBridge.getCurrentMIDlet() != app.instance && handed == url;
    }

    @Test
    public void a_moreGamesRightKeyGoesBackToTheMainMenuWithSettingsStored() throws Exception
    {
        assertFalse(Preferences.isSet());
        ExitScreen screen = open(2);
        screen.keyPressed(Emulator.SOFT_RIGHT);
        Emulator.settle();
        Thread.sleep(200);
        assertSame(ui.instance, Display.getDisplay(app.instance).getCurrent());
        assertEquals(3, Game.menuIndex);
        assertTrue(Preferences.isSet());
        // the screen's repaint thread has ended
        assertFalse(Arrays.deepToString(Thread.getAllStackTraces().values().toArray()).contains("ExitScreen.run"));
    }

    @Test
    public void b_moreGamesBottomLeftTouchHandsOverTheChannelAndEndsTheGame() throws Exception
    {
        ExitScreen screen = open(2);
        // The touch lands 5 pixels in from the left edge and 5 pixels up from the bottom edge.
        assertTrue(ends(screen, 5, screen.getHeight() - 5, true));
    }

    @Test
    public void c_exitLeftKeyHandsOverTheChannelAndEndsTheGame() throws Exception
    {
        Emulator.restart();
        assertTrue(ends(open(3), Emulator.SOFT_LEFT, -1, true));
    }

    @Test
    public void d_exitRightKeyEndsTheGame() throws Exception
    {
        Emulator.restart();
        assertTrue(ends(open(3), Emulator.SOFT_RIGHT, -1, false));
    }
}
