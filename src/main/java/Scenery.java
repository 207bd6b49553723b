import javax.microedition.lcdui.Image;

/** The level buffer that play paints first, hidden while no level is loaded. */
public final class Scenery
{
    static Image backdrop;
    static boolean hidden = true;
}
