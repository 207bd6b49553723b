/** The board cursor's animation frame, and the boss's messages. */
public final class CursorState
{
    static int frame;

    /** Shows the boss message textId. */
    static void select(int textId)
    {
        Popups.show(textId);
    }
}
