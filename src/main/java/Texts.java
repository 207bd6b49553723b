import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** The game's strings (line n of /text is text id n), its fonts and text drawing. */
public class Texts
{
    static String[] strings = new String[0];

    /** The help text's scroll state, for the scroll bar: lines in all, lines shown, first line shown. */
    static int lineCount;
    static int shownLines;
    static int firstLine;

    static void load()
    {
        Vector lines = new Vector();
        try
        {
            InputStreamReader in = new InputStreamReader(Texts.class.getResourceAsStream("/text"), "UTF-8");
            StringBuffer line = new StringBuffer();
            for (int c = in.read(); c != -1; c = in.read())
            {
                if (c == '\n')
                {
                    lines.addElement(line.toString());
                    line.setLength(0);
                } else if (c != '\r')
                {
                    line.append((char) c);
                }
            }
            lines.addElement(line.toString());
            in.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        strings = new String[lines.size()];
        lines.copyInto(strings);
    }

    /** Font ids 0, 18 and 24 are MIDP's small, medium and large fonts. */
    static Font font(int id)
    {
        return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, id == 24 ? Font.SIZE_LARGE : id == 18 ? Font.SIZE_MEDIUM : Font.SIZE_SMALL);
    }

    static int stringWidth(String s, int font) { return font(font).stringWidth(s); }
    static int height(int font) { return font(font).getHeight(); }
    static int fontHeight(int font) { return height(font); }

    /** Draws text id at (x, y); align 0 is left, 1 right and 2 centred. */
    static void drawString(Graphics g, int id, int x, int y, int font, int align)
    {
        drawLine(g, strings[id], x, y, font, align, false);
    }

    /** Draws a number centred on x, with a dark shadow when asked. */
    static void drawText(Graphics g, int number, int x, int y, int font, boolean shadow)
    {
        drawLine(g, String.valueOf(number), x, y, font, 2, shadow);
    }

    static void drawNumber(Graphics g, int number, int x, int y, int font, boolean shadow)
    {
        drawText(g, number, x, y, font, shadow);
    }

    static void draw(Graphics g, int id, int x, int y, int font)
    {
        drawString(g, id, x, y, font, 2);
    }

    private static void drawLine(Graphics g, String s, int x, int y, int font, int align, boolean shadow)
    {
        int anchor = 16 | (align == 2 ? 1 : align == 1 ? 8 : 4);
        g.setFont(font(font));
        if (shadow)
        {
            g.setColor(0);
            g.drawString(s, x + 1, y + 1, anchor);
        }
        g.setColor(0xffffff);
        g.drawString(s, x, y, anchor);
    }

    /** Length of the scroll bar's thumb on a track of the given length. */
    static int thumbLength(int track)
    {
        return lineCount <= shownLines ? track : track * shownLines / lineCount;
    }

    /** Offset of the thumb from the track's top. */
    static int thumbOffset(int track)
    {
        return lineCount <= shownLines ? 0 : track * firstLine / lineCount;
    }
}
