/** The sprite store under another name. */
final class Icons extends Sprites {}
