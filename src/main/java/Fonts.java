/** Texts under another name. */
final class Fonts extends Texts {}
