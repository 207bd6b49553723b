/** Tables of the level data, the boss and the unit images. Numbers, held as strings of chars. */
public interface Drawable
{
    /** Byte offset of each level in /lv. */
    int[] levelOffsets = {0, 847, 1724, 2601, 3508, 4355, 5232, 6109, 7046, 7893, 8770, 9647, 10554, 11401, 12278, 13155, 14062, 14909, 15786, 16708};

    /** Sprite ids of the eight frames of each unit kind, turned by TransformedImages. */
    String UNIT_FRAMES_0 = "\u013a\u013b\u013c\u013d\u013e\u013f\u0140\u0141";
    String UNIT_FRAMES_1 = "\u0142\u0143\u0144\u0145\u0146\u0147\u0148\u0149";
    String UNIT_FRAMES_2 = "\u014a\u014b\u014c\u014d\u014e\u014f\u0150\u0151";
    String UNIT_FRAMES_3 = "\u0152\u0153\u0154\u0155\u0156\u0157\u0158\u0159";
    String UNIT_FRAMES_4 = "\u015a\u015b\u015c\u015d\u015e\u015f\u0160\u0161";

    /** Boss kind of each level, -1 for none. */
    String LEVEL_BOSSES = "\uffff\u0000\uffff\u0001\uffff\u0002\uffff\u0003\uffff\u0004\uffff\u0005\uffff\u0006\uffff\u0007\uffff\u0000\u0003\u0004";
    /** Per boss kind: 1 when it holds still until first hit. */
    String BOSS_ARMED = "\u0001\u0001\u0000\u0000\u0000\u0000\u0000\u0000";
    /** Per boss kind: its behaviour phase (0 back to the centre, 1 up and down, 2 between waypoints, 3 mirroring the player). */
    String BOSS_PHASES = "\u0000\u0001\u0000\u0002\u0001\u0003\u0000\u0003";
    /** Per boss kind: 0 when it answers hits with missiles and its first-encounter message. */
    String BOSS_HIT_REPLY = "\u0000\u0000\u0001\u0001\u0001\u0001\u0001\u0001";
    /** Per boss kind: its arms, 1 falling missiles with trails, 2 shot lanes, 3 heavy falling missiles, 0 none. */
    String BOSS_ARMS = "\u0000\u0001\u0000\u0003\u0002\u0001\u0002\u0003";
    /** Per boss kind: its hit box, 1 a box while missiles fly, 2 a sweep, 3 a bar hurt only by blasts, 0 plain. */
    String BOSS_HITBOX = "\u0000\u0001\u0002\u0003\u0000\u0000\u0000\u0000";
    /** Per boss kind: the hit box in percent of its body. */
    String HITBOX_PCT = "\u0050\u0050\u0050\u0050\u0050\u0050\u0050\u0050";
    /** Per boss kind: health lost to a shot, and to a blast. */
    String HIT_DAMAGE = "\u0005\u0005\u0005\u0005\u0004\u0004\u0004\u0004";
    String BLAST_DAMAGE = "\u0003\u0003\u0003\u0003\u0003\u0003\u0003\u0003";
    /** Per boss kind: the health at or below which it turns to heavy damage. */
    String HEAVY_DAMAGE = "\u0000\u0028\u0028\u003c\u0028\u0032\u0028\u0028";
    /** Per boss kind: its speed, in hundredths of 4 pixels a tick. */
    String BOSS_SPEED = "\u0032\u0032\u0032\u0032\u0032\u004b\u0032\u004b";
    /** Per boss kind: its body sprite, when hit (mode 2), and when attacking (mode 4). */
    String BOSS_BODY = "\u00b1\u00b2\u00b3\u00b4\u00b5\u00b6\u00b7\u00b8";
    String BOSS_BODY_HIT = "\u00b9\u00ba\u00bb\u00bc\u00bd\u00be\u00bf\u00c0";
    String BOSS_BODY_ATTACK = "\u00c1\u00c2\u00c3\u00c4\u00c5\u00c6\u00c7\u00c8";
    /** Per boss kind, its projectiles: the sprite width divisor, width and height in percent, aim (0 at the player, 1 straight left), speed in pixels a tick, and what a hit on the player does (0 to 3 a Camera event, 4 effects). */
    String PROJECTILE_SCALE = "\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001";
    String PROJECTILE_WIDTH = "\u0064\u0064\u0064\u0064\u0064\u0064\u0064\u0064";
    String PROJECTILE_HEIGHT = "\u00c8\u00c8\u00c8\u00c8\u00c8\u00c8\u00c8\u00c8";
    String PROJECTILE_AIM = "\u0000\u0001\u0000\u0000\u0001\u0000\u0001\u0000";
    String PROJECTILE_SPEED = "\u0003\u0003\u0003\u0002\u0003\u0003\u0004\u0003";
    String PROJECTILE_EFFECT = "\u0000\u0001\u0002\u0003\u0000\u0004\u0001\u0002";
}
