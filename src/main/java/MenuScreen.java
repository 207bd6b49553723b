/*
 * Paints the help screen. It works out how many help lines fit between a 10-pixel top margin and a
 * 30-pixel bottom band, then picks the first line so the selection sits mid-window. It records
 * that window in Texts for the scroll bar, and draws each visible line, with a selector behind the
 * selected one.
 */
import javax.microedition.lcdui.Graphics;

/** The help screen: the help lines, scrolled to keep the selected one in view, with a scroll bar. */
public final class MenuScreen
{
    static final int HELP_FIRST = 10;
    static final int HELP_LINES = 12;

    static void paint(Graphics g, int menu)
    {
        int lineHeight = Texts.height(0) + 4;
        int top = 10;
        int shown = Math.max(1, (Sprites.height - top - 30) / lineHeight);
        int selected = Game.selectedItem[menu];
        Texts.lineCount = HELP_LINES;
        Texts.shownLines = shown;
        Texts.firstLine = Math.max(0, Math.min(selected - shown / 2, HELP_LINES - shown));
        ScreenRenderer.paintHeaderPanel(g, Sprites.width - 14, top, shown * lineHeight);
        for (int i = 0; i < shown && Texts.firstLine + i < HELP_LINES; i++)
        {
            int line = Texts.firstLine + i;
            int y = top + i * lineHeight;
            if (line == selected)
            {
                ScreenRenderer.paintSelector(g, Sprites.centerX - 7, y + lineHeight / 2, HELP_FIRST + line, 0);
            }
            g.setClip(0, 0, Sprites.width - 16, Sprites.height);
            Texts.drawString(g, HELP_FIRST + line, Sprites.centerX - 7, y + 2, 0, 2);
        }
    }
}
