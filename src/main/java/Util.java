import java.util.Random;

/** Array filling, random numbers and the frame cycle. */
public class Util
{
    private static final Random random = new Random();

    static void fill(int[] array, int value)
    {
        for (int i = 0; i < array.length; i++)
        {
            array[i] = value;
        }
    }

    static void fill(boolean[] array)
    {
        for (int i = 0; i < array.length; i++)
        {
            array[i] = false;
        }
    }

    static void clear(boolean[] array) { fill(array); }
    static void clear(int[] array, int value) { fill(array, value); }

    /** A number from 0 to n - 1, or 0 when n is not positive. */
    static int random(int n)
    {
        return n <= 0 ? 0 : (random.nextInt() >>> 1) % n;
    }

    static int pickRandom(int[] values)
    {
        return values[random(values.length)];
    }

    /** t mod n. */
    static int cycle(int n, int t)
    {
        return t % n;
    }
}
