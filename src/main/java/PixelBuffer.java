/** Util under another name. */
final class PixelBuffer extends Util {}
