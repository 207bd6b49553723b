/** Tables of the screens and the HUD. */
public interface Renderable
{
    /** Sprite of each soft-key label: back, pause, next, select. */
    String SOFT_KEY_SPRITES = "\u0057\u0058\u0059\u005a";
    /** Top-left corners of the menu frame's two ornaments, sprites 299 and 300. */
    String FRAME_ORNAMENTS = "\u0002\u0002\u0082\u0002";
    /** Per layout index the layout key, the keys that shift the playfield, and their shifts. */
    String LAYOUT_KEYS = "\u0000";
    String LAYOUT_SHIFT_KEYS = "\u0000";
    String LAYOUT_SHIFTS = "\u0000";
    /** Frames of the player's hit effect, by effect type; kind of each weapon (4 shows its shots). */
    String HIT_EFFECT_FRAMES = "\u0004";
    String WEAPON_KINDS = "\u0004";
    /** x of each of the seven score digits, at even indexes. */
    String SCORE_DIGIT_X = "\u0004\u0002\u000f\u0002\u001a\u0002\u0025\u0002\u0030\u0002\u003b\u0002\u0046";
}
