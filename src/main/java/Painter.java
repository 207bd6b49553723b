/** The sprite store under another name. */
final class Painter extends Sprites {}
