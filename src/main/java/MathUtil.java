/** Util under another name. */
final class MathUtil extends Util {}
