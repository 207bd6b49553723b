/** Popups under another name. */
final class Popup extends Popups {}
