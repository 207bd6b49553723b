/** The soft-key labels: for the left and the right key, the label index, or -1 for none. */
public final class SoftKeys
{
    static int[] slots = {-1, -1};
    static boolean visible = true;
}
