import javax.microedition.lcdui.Image;

/** The menu overlays: 0 clear, 1 a dark veil. */
public final class Backdrops
{
    static Image[] images = new Image[2];

    static void load()
    {
        images[0] = Sprites.blankImage(16, 16, 0);
        images[1] = Sprites.blankImage(16, 16, 0x60000000);
    }
}
