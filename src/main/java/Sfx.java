/** Sounds under another name. */
final class Sfx extends Sounds {}
