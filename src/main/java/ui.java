/*
 * Runs the game on a full-screen canvas: the constructor sizes the screen, loads the start-up
 * images and starts a thread that updates Game, repaints and sleeps out the rest of each frame.
 * Updates, painting and key handling all lock the canvas, so Game's state never changes mid-paint.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The full-screen canvas: ticks the game 24 times a second and paints it through one off-screen image. */
public final class ui extends Canvas implements Runnable
{
    static ui instance;
    static int screenWidth;
    static int screenHeight;
    /** The tile images of the loaded level, by TileSet.tileIndex. */
    static Image[] imageCache = new Image[TileSet.CACHE_SIZE];
    /**
     * Volatile because the loop thread reads it while destroyApp writes it from another thread.
     */
    static volatile boolean running;
    private Image buffer;

    ui()
    {
        instance = this;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        Sprites.setScreen(screenWidth, screenHeight);
        Layout.setScreen(screenWidth, screenHeight);
        buffer = Image.createImage(screenWidth, screenHeight);
        SplashScreen.loadSprites();
        Transition.load();
        Backdrops.load();
        SceneOps.showSplash = true;
        Game.setStage(0);
        // Set before the thread starts, or its loop would end at once.
        running = true;
        new Thread(this).start();
    }

    public void run()
    {
        while (running)
        {
            long start = System.currentTimeMillis();
            synchronized (this)
            {
                Game.update();
            }
            repaint();
            // Waits until paint is done, so the frame's time includes drawing.
            serviceRepaints();
            // 1000 / 24 is 41 ms; a 50 ms frame gives -9, and sleep still takes at least 1 ms.
            long wait = 1000 / 24 - (System.currentTimeMillis() - start);
            try
            {
                Thread.sleep(Math.max(1, wait));
            } catch (InterruptedException e)
            {
                return;
            }
        }
    }

    protected void paint(Graphics g)
    {
        synchronized (this)
        {
            Game.paint(buffer.getGraphics());
        }
        g.drawImage(buffer, 0, 0, 20);
    }

    protected void keyPressed(int keyCode)
    {
        synchronized (this)
        {
            Game.keyPressed(keyCode, action(keyCode));
        }
    }

    protected void keyReleased(int keyCode)
    {
        synchronized (this)
        {
            Game.keyReleased(action(keyCode));
        }
    }

    private int action(int keyCode)
    {
        try
        {
            // Soft keys give no action, key 5 acts as FIRE, and a code with no game action throws
            // and counts as 0.
            return keyCode == Game.SOFT_LEFT || keyCode == Game.SOFT_RIGHT ? 0 : keyCode == KEY_NUM5 ? FIRE : getGameAction(keyCode);
        } catch (IllegalArgumentException e)
        {
            return 0;
        }
    }
}
