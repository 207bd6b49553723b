import javax.microedition.lcdui.Image;

/**
 * The image sets of play, blank placeholders made in code: 0 the player's frames, 1 the explosion
 * frames, 2 the boss's missiles and shots, 3 the particles. processAlpha is MIDP's flag for images
 * with transparent pixels.
 */
public final class ImageLoader
{
    private static final int[] FRAME_COUNTS = {4, 6, 2, 3};
    private static final int[] FRAME_SIZES = {24, 16, 12, 4};
    private static final int[] COLOURS = {0xff40c040, 0xffff8000, 0xffc00000, 0xc0ffff80};
    private static Image[][] sets = new Image[4][];

    static void reset()
    {
        sets = new Image[4][];
    }

    static Image[] load(int set, boolean processAlpha)
    {
        if (sets[set] == null)
        {
            int size = FRAME_SIZES[set];
            int[] rgb = new int[size * size];
            sets[set] = new Image[FRAME_COUNTS[set]];
            for (int i = 0; i < sets[set].length; i++)
            {
                Util.fill(rgb, COLOURS[set] - i * 0x100800);
                sets[set][i] = Image.createRGBImage(rgb, size, size, processAlpha);
            }
        }
        return sets[set];
    }
}
