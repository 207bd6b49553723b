/** Pickups that entities carry: pickup p (1 up) shows icon p - 1; 0 is none. owners and times record who took one, and when. */
public final class Pickups
{
    static int[] owners = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    static int[] times = new int[10];

    static int iconOf(int pickup)
    {
        return pickup > 0 && pickup <= Loadable.pickupIcons.length ? pickup - 1 : -1;
    }
}
