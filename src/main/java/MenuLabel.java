/** Texts under another name. */
final class MenuLabel extends Texts {}
