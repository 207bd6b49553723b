/**
 * The game's own image encoding. No decoder of it is written: the image files here are plain PNG,
 * which Image.createImage reads, so decode answers null and the caller falls back to that.
 */
public final class ImageDecoder
{
    static int[] decode(byte[] data, int offset, int length, int[] size)
    {
        return null;
    }
}
