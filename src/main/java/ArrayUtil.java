/** Util under another name. */
final class ArrayUtil extends Util {}
