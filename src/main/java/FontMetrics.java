/** The sprite store under another name. */
final class FontMetrics extends Sprites {}
