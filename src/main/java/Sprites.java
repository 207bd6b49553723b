/*
 * Holds the 652-slot sprite store and every screen metric, together with the drawing calls the
 * rest of the game goes through. The metrics stay 0 until setScreen() runs. loadSprites() fills a
 * range of slots with solid images, sized from a table of exceptions to the 16 x 16 default.
 * Lookups by id tolerate empty slots: sizes read 0, and draws by id do nothing. Helpers that
 * narrow the clip save the caller's clip and restore it afterwards, and framed drawing picks one
 * square frame out of a horizontal strip.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The sprite store, the screen metrics and the drawing helpers. The art is blank: every sprite is
 * a solid-colour image made in code, sized so that its strips hold the frames its callers index.
 */
public class Sprites
{
    static final int SPRITE_COUNT = 652;

    static int width;
    static int height;
    static int screenWidth;
    static int screenHeight;
    static int canvasWidth;
    static int canvasHeight;
    static int viewWidth;
    static int viewHeight;
    static int playW;
    static int playH;
    static int centerX;
    static int centerY;
    static int orientation = 1;
    static int loadingBarY;

    /** One array under two names: the glyphs are the sprites. */
    static SpriteEntry[] sprites = new SpriteEntry[SPRITE_COUNT];
    /**
     * glyphs and sprites are one array, so loading either name fills both.
     */
    static SpriteEntry[] glyphs = sprites;

    /** id, width, height of the sprites that are not 16 x 16. */
    private static final int[] SIZES = {
        305, 18, 18, 356, 64, 16, 72, 112, 16, 47, 80, 16, 28, 30, 6, 34, 24, 8,
        501, 40, 4, 502, 40, 4, 495, 11, 160, 235, 96, 16, 152, 96, 16, 121, 64, 16,
        499, 24, 24, 230, 16, 20, 87, 24, 12, 88, 24, 12, 89, 24, 12, 90, 24, 12, 115, 6, 6,
        61, 64, 16, 62, 64, 16, 63, 64, 16, 65, 64, 16, 66, 64, 16, 67, 32, 16, 68, 32, 16, 69, 32, 16, 70, 32, 16, 73, 32, 16,
        82, 64, 16, 83, 64, 16, 84, 64, 16, 85, 64, 16, 86, 64, 16, 91, 64, 16, 92, 64, 16, 94, 64, 16, 95, 64, 16,
        509, 10, 20, 508, 10, 20, 507, 10, 20, 506, 10, 20, 55, 10, 20, 2, 10, 20, 651, 10, 20, 649, 10, 20, 647, 10, 20,
        511, 10, 20, 58, 16, 20, 57, 16, 20, 56, 16, 20, 54, 16, 20, 6, 16, 20,
        97, 64, 16, 98, 64, 16, 99, 64, 16, 101, 64, 16, 102, 64, 16, 103, 64, 16, 105, 64, 16, 107, 64, 16
    };

    static void setScreen(int w, int h)
    {
        // Every width metric (screen, canvas, view and play area) gets the full screen width, and
        // every height metric the full height.
        width = screenWidth = canvasWidth = viewWidth = playW = w;
        height = screenHeight = canvasHeight = viewHeight = playH = h;
        centerX = w / 2;
        centerY = h / 2;
        // The loading bar sits three quarters of the way down, for example at 240 on a 320-high
        // screen.
        loadingBarY = h * 3 / 4;
    }

    /** Fills the store from sprite first to sprite last - 1. */
    static void loadSprites(int first, int last)
    {
        // Stops at SPRITE_COUNT, so a last beyond 652 loads nothing more.
        for (int id = first; id < last && id < SPRITE_COUNT; id++)
        {
            int w = 16;
            int h = 16;
            // Scans the whole table without stopping, so a later entry for the same id would win.
            // For example, id 499 gets 24 x 24, while an unlisted id keeps 16 x 16.
            for (int i = 0; i < SIZES.length; i += 3)
            {
                if (SIZES[i] == id)
                {
                    w = SIZES[i + 1];
                    h = SIZES[i + 2];
                }
            }
            // These ranges override the table: ids 314 to 354 are 18 x 18, and ids 177 to 200 are
            // 32 x 32.
            if (id >= 314 && id <= 354)
            {
                w = 18;
                h = 18;
            } else if (id >= 177 && id <= 200)
            {
                w = 32;
                h = 32;
            }
            // The colour comes from the id, masked to 24 bits, with full alpha so that the image
            // is opaque.
            sprites[id] = new SpriteEntry(blankImage(w, h, 0xff000000 | (id * 0x9e3779) & 0xffffff), 0);
        }
    }

    static Image blankImage(int w, int h, int argb)
    {
        int[] rgb = new int[w * h];
        Util.fill(rgb, argb);
        // processAlpha true keeps each pixel's alpha byte.
        return Image.createRGBImage(rgb, w, h, true);
    }

    static Image imageOf(int id)
    {
        // Ids out of range and ids not yet loaded both give null.
        SpriteEntry entry = id >= 0 && id < SPRITE_COUNT ? sprites[id] : null;
        return entry == null ? null : entry.image;
    }

    static int width(int id)
    {
        Image image = imageOf(id);
        // Answers 0 for a missing sprite, so callers sizing boxes get zero rather than an
        // exception.
        return image == null ? 0 : image.getWidth();
    }

    static int height(int id)
    {
        Image image = imageOf(id);
        return image == null ? 0 : image.getHeight();
    }

    static int spriteWidth(int id) { return width(id); }
    static int spriteHeight(int id) { return height(id); }
    static int imageWidth(int id) { return width(id); }
    static int imageHeight(int id) { return height(id); }
    static int sizeOf(int id) { return width(id); }
    /**
     * Half the sprite's height.
     */
    static int lengthOf(int id) { return height(id) / 2; }

    static boolean isLandscape() { return width > height; }
    /**
     * Size classes go by the shorter side: under 176 is small, 176 to 239 is medium, and 240 or
     * more is large. For example, 240 x 320 is large.
     */
    static boolean isSmall() { return Math.min(width, height) < 176; }
    static boolean isMedium() { return !isSmall() && Math.min(width, height) < 240; }
    static boolean isLarge() { return Math.min(width, height) >= 240; }
    static boolean isSmallScreen() { return isSmall(); }
    static boolean isMediumScreen() { return isMedium(); }
    /**
     * Portrait uses the primary layout and landscape the alternate one; a square screen counts as
     * portrait.
     */
    static boolean isPrimaryLayout() { return !isLandscape(); }
    static boolean isAlternateLayout() { return isLandscape(); }

    static void drawSprite(Graphics g, int id, int x, int y, int anchor)
    {
        drawSprite(g, imageOf(id), x, y, anchor);
    }

    static void drawSprite(Graphics g, Image image, int x, int y, int anchor)
    {
        // A missing image is skipped, so an unloaded sprite draws nothing.
        if (image != null)
        {
            g.drawImage(image, x, y, anchor);
        }
    }

    static void drawImage(Graphics g, int id, int x, int y, int anchor) { drawSprite(g, id, x, y, anchor); }
    static void drawImage(Graphics g, Image image, int x, int y, int anchor) { drawSprite(g, image, x, y, anchor); }
    /**
     * Anchor 3 is HCENTER | VCENTER.
     */
    static void drawCentered(Graphics g, int id, int x, int y) { drawSprite(g, id, x, y, 3); }
    static void drawAnchored(Graphics g, int id, int x, int y, int anchor) { drawSprite(g, id, x, y, anchor); }

    /** Draws the frame of a strip that starts offset pixels in, centred on (x, y). */
    static void drawFrame(Graphics g, int id, int x, int y, int frameWidth, int frameHeight, int offset)
    {
        // Saves the clip so it can be restored after narrowing it to one frame.
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        int left = x - frameWidth / 2;
        int top = y - frameHeight / 2;
        g.clipRect(left, top, frameWidth, frameHeight);
        // Anchor 20 is TOP | LEFT. Shifting the strip left by offset lines the wanted frame up
        // with the clip.
        drawSprite(g, id, left - offset, top, 20);
        g.setClip(cx, cy, cw, ch);
    }

    /** Draws frame number frame of a strip of square frames, centred on (x, y). */
    static void drawFrame(Graphics g, int id, int x, int y, int frame)
    {
        // Frames are as wide as the strip is high, so frame 2 of a 16-high strip starts 32 pixels
        // in.
        int size = height(id);
        drawFrame(g, id, x, y, size, size, frame * size);
    }

    static void drawMirrored(Graphics g, Image image, int x, int y)
    {
        // Draws the image mirrored left to right, with its top left at (x, y).
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_MIRROR, x, y, 20);
    }

    static void drawSpriteRotated(Graphics g, int id, int x, int y)
    {
        Image image = imageOf(id);
        if (image != null)
        {
            // Draws the image rotated by 270 degrees, with its top left at (x, y).
            g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_ROT270, x, y, 20);
        }
    }

    /** Repeats a sprite along length pixels, across when horizontal, else down; the anchor places the whole run. */
    static void drawTiled(Graphics g, int id, int x, int y, int length, int anchor, boolean horizontal)
    {
        int w = width(id);
        int h = height(id);
        // There is nothing to tile for a missing sprite or a length of 0 or less.
        if (w <= 0 || h <= 0 || length <= 0)
        {
            return;
        }
        int runW = horizontal ? length : w;
        int runH = horizontal ? h : length;
        int left = x;
        int top = y;
        // Anchor bits move the run's top left; for example, HCENTER with length 40 moves it left
        // by 20.
        if ((anchor & Graphics.HCENTER) != 0) left -= runW / 2;
        else if ((anchor & Graphics.RIGHT) != 0) left -= runW;
        if ((anchor & Graphics.VCENTER) != 0) top -= runH / 2;
        else if ((anchor & Graphics.BOTTOM) != 0) top -= runH;
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(left, top, runW, runH);
        // The last copy is cut by the clip. For example, length 40 with a 16-wide sprite draws at
        // 0, 16 and 32, and the last copy shows only 8 pixels.
        for (int pos = 0; pos < length; pos += horizontal ? w : h)
        {
            drawSprite(g, id, horizontal ? left + pos : left, horizontal ? top : top + pos, 20);
        }
        g.setClip(cx, cy, cw, ch);
    }

    /** Covers w x h from the top left corner with the image, repeated where it is smaller. */
    static void drawScreen(Graphics g, Image image, int w, int h)
    {
        if (image == null)
        {
            return;
        }
        // A copy is drawn while its top left is inside w x h, so the last row and column may spill
        // past the area.
        for (int y = 0; y < h; y += image.getHeight())
        {
            for (int x = 0; x < w; x += image.getWidth())
            {
                g.drawImage(image, x, y, 20);
            }
        }
    }

    static void drawFullScreen(Graphics g, Image image, int w, int h) { drawScreen(g, image, w, h); }
    static void setClip(Graphics g, int x, int y, int w, int h) { g.setClip(x, y, w, h); }
    static void clip(Graphics g, int x, int y, int w, int h) { g.setClip(x, y, w, h); }
    static void clipWithin(Graphics g, int x, int y, int w, int h) { g.clipRect(x, y, w, h); }
    static void fillRect(Graphics g, int x, int y, int w, int h) { g.fillRect(x, y, w, h); }

    /** Fills the rectangle with a gradient from the first colour to the second, top to bottom when vertical. */
    static void fillGradient(Graphics g, int x, int y, int w, int h, int r1, int g1, int b1, int r2, int g2, int b2, boolean vertical)
    {
        // Interpolates in integers over steps lines, so the last line is one step short of the
        // second colour. For example, red from 0 to 255 over 4 lines gives 0, 63, 127, 191. A size
        // of 0 draws nothing.
        int steps = vertical ? h : w;
        for (int i = 0; i < steps; i++)
        {
            g.setColor(r1 + (r2 - r1) * i / steps, g1 + (g2 - g1) * i / steps, b1 + (b2 - b1) * i / steps);
            if (vertical)
            {
                g.fillRect(x, y + i, w, 1);
            } else
            {
                g.fillRect(x + i, y, 1, h);
            }
        }
    }

    static void fillPanel(Graphics g, int x, int y, int w, int h)
    {
        g.setColor(0x203060);
        g.fillRect(x, y, w, h);
    }

    static void drawPanelBorder(Graphics g, int x, int y, int w, int h)
    {
        g.setColor(0xc0c0ff);
        // drawRect covers w + 1 by h + 1 pixels, so w - 1 and h - 1 keep the outline inside w x h.
        g.drawRect(x, y, w - 1, h - 1);
    }
}
