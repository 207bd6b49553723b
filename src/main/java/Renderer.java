/** The sprite store under another name. */
final class Renderer extends Sprites {}
