/** Fixed-point arithmetic, 1.0 = 16384; angles are fixed radians (6433 = pi / 8). */
public class FixedMath
{
    static final int ONE = 16384;

    /**
     * Multiplies in long so the product cannot overflow before the shift. For example, 2.0 * 3.0 =
     * 32768 * 49152 >> 14 = 98304, which is 6.0.
     */
    static int mul(int a, int b) { return (int) ((long) a * b >> 14); }
    /**
     * Widening before the shift keeps the high bits. b of 0 throws ArithmeticException.
     */
    static int div(int a, int b) { return (int) (((long) a << 14) / b); }
    /**
     * Scaling by ONE before the root keeps the result fixed point. 4.0 = 65536 gives 32768 = 2.0.
     */
    static int sqrt(int a) { return (int) Math.sqrt((double) a * ONE); }
    /**
     * Adding 0.5 before floor rounds to nearest.
     */
    static int sine(int angle) { return (int) Math.floor(Math.sin(angle / (double) ONE) * ONE + 0.5); }
    static int cosine(int angle) { return (int) Math.floor(Math.cos(angle / (double) ONE) * ONE + 0.5); }
    /**
     * The arithmetic shift rounds toward negative infinity, so -1 gives -1.
     */
    static int scale(int a) { return a >> 14; }
    static int toInt(int a) { return a >> 14; }
    static int fixedToPixel(int a) { return a >> 14; }
    static int toFixed(int a) { return a << 14; }
    /**
     * Same as mul.
     */
    static int toFixed(int a, int b) { return mul(a, b); }
}
