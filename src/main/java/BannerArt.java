/** Transition under another name. */
final class BannerArt extends Transition {}
