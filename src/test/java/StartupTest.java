/*
 * Checks the start-up load and the turned unit images. Loading ends on the title (menu 0) with the
 * texts read, and FIRE then opens the main menu (menu 3, game mode 7). TransformedImages holds 72
 * images for each of 5 kinds: 9 turns of 8 frames each. A direct right-angle turn of a small pixel
 * array must put a marked pixel where the turn moves it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartupTest
{
    @Test
    public void startUpLoadEndsOnTheTitleAndAKeyOpensTheMainMenu() throws Exception
    {
        Emulator.start();
        assertEquals(0, Game.menuIndex);
        assertEquals("Start", Texts.strings[1]);
        Emulator.press(Emulator.FIRE);
        assertEquals(3, Game.menuIndex);
        assertEquals(7, Game.gameMode);
    }

    @Test
    public void unitImagesHoldEveryFrameOfEveryKindTurnedBySixteenths() throws Exception
    {
        Emulator.start();
        // 5 kinds of 72 images each gives 360 images.
        assertEquals(5 * 72, TransformedImages.images.length);
        for (int k = 0; k < 5; k++)
        {
            for (int f = 0; f < 8; f++)
            {
                Image upright = TransformedImages.images[72 * k + f];
                int colour = Emulator.pixel(upright, 9, 9);
                // The 9 turns are indexed 72 * k + 8 * d + f. Turns 0, 4 and 8 are right angles,
                // so each step of d is a sixteenth of a full turn.
                for (int d = 0; d < 9; d++)
                {
                    Image turned = TransformedImages.images[72 * k + 8 * d + f];
                    // Every turn is 18 pixels wide, and its centre (9, 9) keeps the colour of the
                    // upright frame.
                    assertEquals(18, turned.getWidth());
                    assertEquals(colour, Emulator.pixel(turned, 9, 9));
                    // a square turned by a right angle fills its corner; turned by 45 degrees it leaves it empty
                    int alpha = Emulator.pixel(turned, 0, 0) >>> 24;
                    if (d % 4 == 0)
                    {
                        assertEquals(255, alpha);
                    } else if (d % 4 == 2)
                    {
                        assertTrue(alpha < 32);
                    }
                }
            }
        }
    }

    @Test
    public void aRightAngleTurnMovesAMarkedPixelWhereTheTurnPutsIt() throws Exception
    {
        Emulator.start();
        int w = 4, h = 3;
        int[] pixels = new int[w * h];
        // Row 0, column 3 is the top right corner of the 4 x 3 source.
        pixels[0 * w + 3] = 0xffff0000;
        Image turned = TransformedImages.createTransformedImage(pixels, new int[w * h], w, h, 4 * 6433);
        assertEquals(h, turned.getWidth());
        // The width and height come out swapped, so the given angle produces a right-angle turn.
        assertEquals(w, turned.getHeight());
        int[] out = new int[w * h];
        // A scan length of h reads the 3 x 4 result row by row into out.
        turned.getRGB(out, 0, h, 0, 0, h, w);
        // the top right corner of the 4 x 3 image turns to the bottom right of the 3 x 4 one
        for (int i = 0; i < out.length; i++)
        {
            // Only index 3 * 3 + 2 = 11, which is row 3, column 2, holds the red pixel; every
            // other pixel is 0.
            assertEquals(i == 3 * h + 2 ? 0xffff0000 : 0, out[i]);
        }
    }
}
