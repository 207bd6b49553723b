import javax.microedition.lcdui.Image;

/** One record of the sprite store: the sprite's image and its flags (flag 1 reverses a strip). */
public final class SpriteEntry
{
    Image image;
    int flags;

    SpriteEntry(Image image, int flags)
    {
        this.image = image;
        this.flags = flags;
    }
}
