/** The sprite store under another name. */
final class ImageUtil extends Sprites {}
