/** Rectangle overlaps, and where a segment enters or leaves a rectangle. */
public final class Collision
{
    static int[] hitPoint = new int[2];

    static boolean overlaps(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh)
    {
        return ax < bx + bw && bx < ax + aw && ay < by + bh && by < ay + ah;
    }

    private static boolean inside(int x, int y, int rx, int ry, int rw, int rh)
    {
        return x >= rx && x < rx + rw && y >= ry && y < ry + rh;
    }

    /**
     * Walks the segment from (x1, y1) to (x2, y2) pixel by pixel. With entering, hitPoint is the
     * first point inside the rectangle; with leaving, the last one. False when no point is inside.
     */
    static boolean sweepOverlaps(int rx, int ry, int rw, int rh, int x1, int y1, int x2, int y2, boolean entering, boolean leaving)
    {
        int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
        boolean found = false;
        for (int i = 0; i <= steps; i++)
        {
            int x = steps == 0 ? x1 : x1 + (x2 - x1) * i / steps;
            int y = steps == 0 ? y1 : y1 + (y2 - y1) * i / steps;
            if (inside(x, y, rx, ry, rw, rh))
            {
                if (!found || leaving)
                {
                    hitPoint[0] = x;
                    hitPoint[1] = y;
                }
                found = true;
                if (entering && !leaving)
                {
                    return true;
                }
            }
        }
        return found;
    }
}
