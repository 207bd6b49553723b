/** Sizes of the menu screens, set from the screen size. */
public final class Layout
{
    static int arrowFrame;
    static int menuHeight;
    static int itemGap = 6;
    static int infoHeight;
    static int panelWidth;
    static int panelHeight;
    static int softKeyClipX;
    static int softKeyClipY;
    static int softKeyClipWidth;
    static int softKeyClipHeight;

    static void setScreen(int w, int h)
    {
        infoHeight = h * 2 / 3;
        panelWidth = w - 20;
        panelHeight = h - 60;
        softKeyClipX = 0;
        softKeyClipY = h - 24;
        softKeyClipWidth = w;
        softKeyClipHeight = 24;
    }

    /** The results index of a level: each level keeps its own. */
    static int levelIndex(int level)
    {
        return level;
    }
}
