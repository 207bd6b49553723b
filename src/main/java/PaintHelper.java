/**
 * The level's paint strokes: each begins at an origin and runs through points given as offsets
 * from it, each with its colour; a point marked moveOnly starts a new line instead of drawing to it.
 */
public final class PaintHelper
{
    /** Per point: x, y, colour, 1 when no line leads to it. */
    static int[] points = new int[4 * 256];
    static int count;
    private static int originX;
    private static int originY;
    private static boolean starting;

    static void reset()
    {
        count = 0;
    }

    static void beginPaint(int x, int y)
    {
        originX = x;
        originY = y;
        starting = true;
    }

    static void addPaint(int dx, int dy, int colour, boolean moveOnly)
    {
        if (count * 4 < points.length)
        {
            points[count * 4] = originX + dx;
            points[count * 4 + 1] = originY + dy;
            points[count * 4 + 2] = colour;
            points[count * 4 + 3] = starting || moveOnly ? 1 : 0;
            count++;
            starting = false;
        }
    }

    static void endPaint()
    {
        starting = true;
    }
}
