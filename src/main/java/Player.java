/**
 * The player: moved by the held keys within the play area, shoots to the right. A shot that meets
 * an actor takes life from it, one that meets the boss hits it, one that ends its range explodes.
 */
public final class Player
{
    /**
     * Pixels moved a tick per held direction key; holding two keys moves both axes.
     */
    static final int SPEED = 2;
    static final int SHOT_SPEED = 6;
    /**
     * Ticks a shot lives; at 6 pixels a tick it covers up to 180 pixels before it explodes.
     */
    static final int SHOT_RANGE = 30;
    /**
     * Subtracted from an actor's life on each hit.
     */
    static final int SHOT_DAMAGE = 1 << 14;

    static boolean active;
    static int x;
    static int y;
    static int health;
    /**
     * Up to eight shots, kept in pixels, unlike the fixed-point player position.
     */
    static boolean[] shotActive = new boolean[8];
    static int[] shotX = new int[8];
    static int[] shotY = new int[8];
    static int[] shotAge = new int[8];
    /** 4 hit effects x 6 ints: active, x, y (fixed), frame, -, -. */
    static int[] hitEffects = new int[24];
    static int hitEffectType;
    static int hitEffectSprite = 121;

    static void reset()
    {
        active = false;
        health = 100;
        Util.clear(shotActive);
        Util.fill(hitEffects, 0);
    }

    static void place(int px, int py)
    {
        // Also moves the camera to the start point, which is where meets() centres the player's
        // box.
        x = FixedMath.toFixed(px);
        y = FixedMath.toFixed(py);
        active = true;
        Camera.camX = px;
        Camera.camY = py;
    }

    static int spriteId()
    {
        return 499;
    }

    static int weaponType()
    {
        return 0;
    }

    /** Moves by the held keys, clamped to the play area below the status bar. */
    static void control(int keys)
    {
        // With sprite 499 at 24 x 24, half is 12. So x stays within 12..playW - 12, and y stays
        // between 12 below the status bar and playH - 12.
        int half = Sprites.height(spriteId()) / 2;
        int px = FixedMath.toInt(x);
        int py = FixedMath.toInt(y);
        if ((keys & Game.KEY_LEFT) != 0) px -= SPEED;
        if ((keys & Game.KEY_RIGHT) != 0) px += SPEED;
        if ((keys & Game.KEY_UP) != 0) py -= SPEED;
        if ((keys & Game.KEY_DOWN) != 0) py += SPEED;
        px = Math.max(half, Math.min(Sprites.playW - half, px));
        py = Math.max(StatusBar.height() + half, Math.min(Sprites.playH - half, py));
        x = FixedMath.toFixed(px);
        y = FixedMath.toFixed(py);
    }

    /** Whether a square of the given size centred on (px, py) meets the player's box, two thirds of its sprite around its position. */
    static boolean meets(int px, int py, int size)
    {
        // The box's half-width is a third of the sprite height: 8 for the 24-pixel sprite, giving
        // a 16-pixel square centred on (Camera.camX, Camera.camY).
        int half = Sprites.height(spriteId()) / 3;
        return Collision.overlaps(px - size / 2, py - size / 2, size, size, Camera.camX - half, Camera.camY - half, half * 2, half * 2);
    }

    static void fire()
    {
        // Uses the first free shot; with all eight in flight, firing does nothing. A new shot
        // starts at the sprite's right edge, 12 pixels right of centre for sprite 499.
        for (int i = 0; i < shotActive.length; i++)
        {
            if (!shotActive[i])
            {
                shotActive[i] = true;
                shotX[i] = FixedMath.toInt(x) + Sprites.width(spriteId()) / 2;
                shotY[i] = FixedMath.toInt(y);
                shotAge[i] = 0;
                return;
            }
        }
    }

    static void damage(int amount)
    {
        // Health stops at 0, and each hit also starts a hit effect at the player's fixed-point
        // position.
        health = Math.max(0, health - amount);
        addHitEffect(x, y);
    }

    static void update()
    {
        for (int i = 0; i < shotActive.length; i++)
        {
            if (!shotActive[i])
            {
                continue;
            }
            shotX[i] += SHOT_SPEED;
            shotAge[i]++;
            // Checks run in order: an actor, then the boss, then end of range or past the right
            // edge. A shot ends at the first check that applies.
            int actor = Entities.at(shotX[i], shotY[i]);
            if (actor >= 0)
            {
                shotActive[i] = false;
                addHitEffect(FixedMath.toFixed(shotX[i]), FixedMath.toFixed(shotY[i]));
                Entities.life[actor] -= SHOT_DAMAGE;
                // An actor whose life reaches 0 or less is removed, explodes with its own kind and
                // adds 100 points.
                if (Entities.life[actor] <= 0)
                {
                    Entities.active[actor] = false;
                    Explosions.spawn(Entities.x[actor], Entities.y[actor], Entities.kind[actor]);
                    Score.points += 100;
                }
            } else if (!LevelController.isDead() && LevelController.checkHit(FixedMath.toFixed(shotX[i]), FixedMath.toFixed(shotY[i]), 0))
            {
                // A shot that the boss reports as hit ends with a hit effect and no explosion.
                shotActive[i] = false;
                addHitEffect(FixedMath.toFixed(shotX[i]), FixedMath.toFixed(shotY[i]));
            } else if (shotAge[i] >= SHOT_RANGE || shotX[i] > Sprites.playW)
            {
                shotActive[i] = false;
                // An expired shot explodes, and its pixel position is checked against the boss's
                // projectiles.
                Explosions.spawn(shotX[i], shotY[i], 0);
                LevelController.checkProjectileHit(shotX[i], shotY[i]);
            }
        }
        for (int i = 0; i < hitEffects.length; i += 6)
        {
            // Each live effect counts frames 0 to 7 and frees its slot when the count reaches 8,
            // eight updates after it started.
            if (hitEffects[i] != 0 && ++hitEffects[i + 3] >= 8)
            {
                hitEffects[i] = 0;
            }
        }
    }

    private static void addHitEffect(int fx, int fy)
    {
        // Takes the first free of the four effect slots; when all are busy, the effect is dropped.
        for (int i = 0; i < hitEffects.length; i += 6)
        {
            if (hitEffects[i] == 0)
            {
                hitEffects[i] = 1;
                hitEffects[i + 1] = fx;
                hitEffects[i + 2] = fy;
                hitEffects[i + 3] = 0;
                return;
            }
        }
    }
}
