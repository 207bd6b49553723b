/** Texts under another name. */
final class ImageTable extends Texts {}
