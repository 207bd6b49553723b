/** The top bar: the score panel on its left, then the boss's health as the bar's fill. */
public final class StatusBar
{
    static int x = 82;
    static int endX;
    static int fill;
    static int markerX;
    static boolean charging;
    static int iconOffset;
    static int endOffset;
    /** y of the digit column (sprite 495, digits 16 pixels apart) for each of the seven digits, units last. */
    static int[] digitOffsets = new int[7];
    static StringBuffer text = new StringBuffer(8);

    static int width() { return endX - x; }
    static int height() { return Sprites.height(417); }
    static int left() { return x; }
    static int right() { return endX; }

    static void update()
    {
        endX = Sprites.width;
        int inner = width() - Sprites.width(32) - Sprites.width(472);
        fill = LevelController.active ? Math.max(0, LevelController.health) * inner / 100 : 0;
        markerX = x + Sprites.width(32) + fill;
        charging = LevelController.active && LevelController.mode == 4;
        iconOffset = charging ? Game.oscillate(3, Game.tick / 4) : 0;
        int points = Score.points;
        for (int digit = 6; digit >= 0; digit--)
        {
            digitOffsets[digit] = 2 - points % 10 * 16;
            points /= 10;
        }
    }
}
