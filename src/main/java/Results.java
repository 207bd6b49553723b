/** The best three runs of each level: score and seconds, best score first. */
public final class Results
{
    static int[][][] table = new int[20][3][2];

    /**
     * Inserts the score at the first row it beats, shifting the lower rows down and dropping the
     * third. A score that ties or beats none is not kept. For example, 500, 300, 100 plus 400
     * gives 500, 400, 300.
     */
    static void add(int level, int score, int seconds)
    {
        int[][] best = table[level];
        for (int i = 0; i < 3; i++)
        {
            if (score > best[i][0])
            {
                for (int j = 2; j > i; j--)
                {
                    best[j][0] = best[j - 1][0];
                    best[j][1] = best[j - 1][1];
                }
                best[i][0] = score;
                best[i][1] = seconds;
                return;
            }
        }
    }

    static void clear()
    {
        // Zeroes every row of every level, leaving all of them empty.
        for (int level = 0; level < table.length; level++)
        {
            for (int i = 0; i < 3; i++)
            {
                table[level][i][0] = 0;
                table[level][i][1] = 0;
            }
        }
    }
}
