/** FixedMath under another name. */
final class Fixed extends FixedMath {}
