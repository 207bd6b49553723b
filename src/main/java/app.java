/*
 * Starts the game as a MIDlet: the constructor records the instance, startApp makes the canvas
 * only on its first call and shows it, and destroyApp stops the canvas's loop before ending.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The MIDlet: makes the canvas once and shows it. */
public final class app extends MIDlet
{
    static app instance;
    private ui canvas;

    public app()
    {
        instance = this;
    }

    protected void startApp()
    {
        if (canvas == null)
        {
            canvas = new ui();
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
        ui.running = false;
        notifyDestroyed();
    }
}
