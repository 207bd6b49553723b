/*
 * Runs a fixed pool of 16 explosions. Spawn fills the first free slot, update ages each live one
 * and frees it once its kind's frame count times 3 ticks have passed, and draw shows an image
 * chosen by age. Images come from HudPainter.glyphImagesB, so nothing is drawn while that array is
 * null.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Explosions, drawn with image set 1; frames[kind] is the frame count of each kind, and the frame of its ring in the 6-frame strips 152 and 235. */
public final class Explosions
{
    static final int[] frames = {4, 4, 5, 5, 5};
    private static final int TICKS_PER_FRAME = 3;
    static int[] ex = new int[16];
    static int[] ey = new int[16];
    private static int[] age = new int[16];
    private static int[] kinds = new int[16];
    static boolean[] live = new boolean[16];

    static void reset()
    {
        Util.clear(live);
    }

    static void spawn(int x, int y, int kind)
    {
        // When all 16 slots are live, the new explosion is dropped.
        for (int i = 0; i < live.length; i++)
        {
            if (!live[i])
            {
                live[i] = true;
                ex[i] = x;
                ey[i] = y;
                age[i] = 0;
                kinds[i] = kind;
                return;
            }
        }
    }

    static void update()
    {
        for (int i = 0; i < live.length; i++)
        {
            // Kind 2 has 5 frames and lives 15 ticks. Age 0 is drawn first, and the update that
            // brings it to 15 frees the slot, so ages 0 to 14 are shown.
            if (live[i] && ++age[i] >= frames[kinds[i]] * TICKS_PER_FRAME)
            {
                live[i] = false;
            }
        }
    }

    static void draw(Graphics g, int screenX, int screenY)
    {
        Image[] images = HudPainter.glyphImagesB;
        if (images == null)
        {
            return;
        }
        g.setClip(0, 0, Sprites.viewWidth, Sprites.viewHeight);
        for (int i = 0; i < live.length; i++)
        {
            if (live[i])
            {
                // The frame is age/3 wrapped by the number of images, so a kind with more frames
                // than images loops. Anchor 3 is HCENTER | VCENTER.
                g.drawImage(images[age[i] / TICKS_PER_FRAME % images.length], ex[i] + screenX, ey[i] + screenY, 3);
            }
        }
    }
}
