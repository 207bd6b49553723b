/** The sprite store under another name. */
final class Screen extends Sprites {}
