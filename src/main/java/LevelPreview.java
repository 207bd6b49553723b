import javax.microedition.lcdui.Graphics;

/** Shows the loaded level's buffer in a framed panel of the info screen. */
public final class LevelPreview
{
    static void paint(Graphics g)
    {
        int w = Sprites.width - 40;
        int h = Layout.infoHeight;
        int x = 20;
        int y = (Sprites.height - h) / 2;
        g.setClip(x, y, w, h);
        if (LevelLoader.bufferImage != null)
        {
            g.drawImage(LevelLoader.bufferImage, x + w / 2, y + h / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        g.setClip(0, 0, Sprites.width, Sprites.height);
        Sprites.drawPanelBorder(g, x - 1, y - 1, w + 2, h + 2);
    }
}
