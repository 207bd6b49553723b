import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the game once in MicroEmulator, headless, inside the test JVM (one JVM a test class), and
 * waits for the start-up load. Then the canvas's own thread is stopped so that each test drives
 * the ticks itself, painting each one as the canvas does.
 */
final class Emulator
{
    static final int FIRE = Canvas.FIRE, UP = Canvas.UP, DOWN = Canvas.DOWN, LEFT = Canvas.LEFT, RIGHT = Canvas.RIGHT;
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static Image screen;

    static synchronized void start() throws InterruptedException
    {
        if (app.instance == null)
        {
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

    /** Starts the game anew in a new emulator, after the MIDlet has ended. */
    static void restart() throws InterruptedException
    {
        app.instance = null;
        Game.menuIndex = -1;
        start();
    }

    static void tick(int n)
    {
        for (int i = 0; i < n; i++)
        {
            synchronized (ui.instance)
            {
                Game.update();
                Game.paint(screen.getGraphics());
            }
        }
    }

    static int pixel(Image image, int x, int y)
    {
        int[] argb = new int[1];
        image.getRGB(argb, 0, 1, x, y, 1, 1);
        return argb[0];
    }

    /** Ticks until the loader has ended. */
    static void settle()
    {
        for (int i = 0; i < 100 && Loader.loading; i++)
        {
            tick(1);
        }
        tick(1);
    }

    /** Presses and releases the key of a game action, or a raw key code when negative. */
    static void press(int key)
    {
        int code = key < 0 ? key : ui.instance.getKeyCode(key);
        ui.instance.keyPressed(code);
        ui.instance.keyReleased(code);
        settle();
    }

    static void hold(int action, boolean down)
    {
        int code = ui.instance.getKeyCode(action);
        if (down)
        {
            ui.instance.keyPressed(code);
        } else
        {
            ui.instance.keyReleased(code);
        }
    }

    static void stage(int screen)
    {
        Stage.setStage(screen);
        settle();
    }

    /** Opens the level's row, takes the board to its cell, fire there and on the level info, and plays past the intro. */
    static void play(int level)
    {
        Game.unlockedLevels = Math.max(Game.unlockedLevels, level / 10 * 10 + 10);
        Progress.level = level;
        stage(2);
        press(FIRE);
        press(FIRE);
        for (int i = 0; i < 200 && Game.state != 0; i++)
        {
            tick(1);
        }
    }
}
