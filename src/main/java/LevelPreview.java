import javax.microedition.lcdui.Graphics;

/**
 * Shows the loaded level's buffer in a framed panel of the info block, below the level's results
 * table where it has one (the table starts at y 50, 5 on a landscape screen, one large line a row).
 */
public final class LevelPreview
{
    static void paint(Graphics g)
    {
        int[][] best = Results.table[Layout.levelIndex(Progress.level)];
        int y = (Sprites.height - Layout.infoHeight) / 2;
        int bottom = y + Layout.infoHeight;
        if (best[0][0] > 0)
        {
            int rows = 1;
            for (int i = 0; i < best.length; i++)
            {
                rows += best[i][0] > 0 ? 1 : 0;
            }
            y = Math.max(y, (Sprites.isLandscape() ? 5 : 50) + rows * Texts.height(24) + 4);
        }
        int w = Sprites.width - 40;
        int h = bottom - y;
        if (h < 8 || LevelLoader.bufferImage == null)
        {
            return;
        }
        g.setClip(20, y, w, h);
        g.drawImage(LevelLoader.bufferImage, Sprites.centerX, y + h / 2, 3);
        g.setClip(0, 0, Sprites.width, Sprites.height);
        Sprites.drawPanelBorder(g, 19, y - 1, w + 2, h + 2);
    }
}
