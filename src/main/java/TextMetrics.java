/** Texts under another name. */
final class TextMetrics extends Texts {}
