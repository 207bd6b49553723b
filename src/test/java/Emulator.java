import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the game once in MicroEmulator, headless, inside the test JVM, and waits for the start-up
 * load. Then the canvas's own thread is stopped so that each test drives the ticks itself.
 */
final class Emulator
{
    private static Image screen;

    static synchronized void start() throws InterruptedException
    {
        if (app.instance == null)
        {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "app"});
            for (int i = 0; i < 600 && (ui.instance == null || Loader.loading); i++)
            {
                Thread.sleep(50);
            }
            ui.running = false;
            Thread.sleep(200);
            screen = Image.createImage(ui.screenWidth, ui.screenHeight);
        }
    }

    /** Runs n ticks, painting each one as the canvas does. */
    static void tick(int n)
    {
        for (int i = 0; i < n; i++)
        {
            Game.update();
            Game.paint(screen.getGraphics());
        }
    }

    /** Presses and releases a key, then ticks until any load it started has ended. */
    static void press(int keyCode)
    {
        ui.instance.keyPressed(keyCode);
        ui.instance.keyReleased(keyCode);
        settle();
    }

    static void settle()
    {
        for (int i = 0; i < 100 && Loader.loading; i++)
        {
            tick(1);
        }
        tick(1);
    }

    static int key(int action)
    {
        return ui.instance.getKeyCode(action);
    }

    static final int FIRE = Canvas.FIRE;
    static final int UP = Canvas.UP;
    static final int DOWN = Canvas.DOWN;
    static final int LEFT = Canvas.LEFT;
    static final int RIGHT = Canvas.RIGHT;

    static Graphics graphics()
    {
        return screen.getGraphics();
    }
}
