/** The sprite store under another name. */
final class GlyphDraw extends Sprites {}
