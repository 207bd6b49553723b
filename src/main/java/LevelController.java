/*
 Controller for the level's boss enemy.
 */

public final class LevelController implements Loadable, Drawable, Renderable {
    // ---- fields ----
    static int posX;
    /**
     * Stored as 14-bit fixed point (pixel << 14), like posX; setPosition, advance and waypoint
     * picks write it, and each non-phase-2 update adds moveDelta to it.
     */
    static int posY;
    /**
     * Set to 100 by loadLevel and lowered by applyDamage; isDead treats any value at or below 0 as
     * dead while the boss is active.
     */
    static int health;

    /** Whether there's an active boss in the level. */
    public static boolean active;

    /**
     * The current boss kind, or -1 when the level has none.
     */
    public static int kind;

    /**
     * Sprite whose metrics size the projectiles and their hit boxes in update.
     */
    public static int spriteId;
    /**
     * Glyph drawn at marker B; a negative id turns off marker B hit tests and its animation step.
     */
    public static int sideSpriteId;
    /**
     * Glyph drawn at marker A; a negative id turns off marker A hit tests and its animation step.
     */
    public static int mainSpriteId;
    /**
     * Animation frame for the side glyph; stepped by laneSelect 2 attacks or a periodic tick.
     */
    public static int altFrame;

    /**
     * Animation frame for the main glyph; kind 0 drives it from phaseTimer while attacking, and
     * kinds 4 and 6 step it every 8 ticks.
     */
    public static int frame;

    /**
     * Set once health falls to the HEAVY_DAMAGE threshold; it changes the steering speed and is
     * cleared whenever criticalDamage is set, so at most one of the two holds.
     */
    private static boolean heavyDamage;
    private static boolean criticalDamage;

    /**
     * While set, spawnProjectile does nothing and isSpecialReady can freeze movement; the next
     * applyDamage queues an event for kinds 0 and 1 and clears it.
     */
    public static boolean specialArmed;

    /**
     * Shot handle per lane, or -1 when the lane has none; the first lane tick spawns one.
     */
    public static int[]  slotHandles  = new int[4];
    /**
     * Per-lane countdown from 192; it only runs while the lane's shot is not in use, and a
     * negative value triggers spawn or release.
     */
    private static int[]  slotTimers  = new int[4];

    /**
     * Damage count-down for kinds whose BOSS_HIT_REPLY entry is 0: reaching 0 launches two
     * missiles, then it restarts at 3.
     */
    private static int spawnCooldown;
    /**
     * Updates left before pendingEvent fires; -1 means none are left.
     */
    private static int eventDelay;
    /**
     * Event passed to CursorState.select when eventDelay runs out; a negative value means nothing
     * is queued.
     */
    private static int pendingEvent;
    /**
     * Lets the first box-mode hit on kind 1 queue event 136 exactly once.
     */
    private static boolean firstEncounter;
    /**
     * Counts hits accepted by checkHit's overlap path; values 1 to 3 pick scripted events.
     */
    private static int hitCount;

    /**
     * Only read in applyDamage, where stage 2 adds event 137 to the missile burst.
     */
    public static int stage;

    /** Projectile pool: 4 slots × 6 ints {@code [active, posX, posY, timer, velX, velY]}. */
    public static final int[]  projectiles  = new int[24];
    /**
     * Effect pool of six parallel slots (active flag, pixel x and y, countdown), filled by
     * addEffect and aged by update.
     */
    public static boolean[]  effectActive = new boolean[6];
    public static int[]  effectX      = new int[6];
    public static int[]  effectY      = new int[6];
    public static int[]  effectTimer  = new int[6];

    /**
     * Up to three fixed-point phase-2 teleport points; Integer.MIN_VALUE marks an unused entry
     * after reset.
     */
    private static int[]  waypointX    = new int[3];
    private static int[]  waypointY    = new int[3];
    private static int    waypointCount;
    private static int    waypointIndex;

    /**
     * Vertical step in fixed point chosen by steer and added to posY once per update; zeroed on
     * arrival or while the special is ready.
     */
    private static int    moveDelta;

    /**
     * Valid range 0 to 10 as enforced by setMode; 2 is the hit reaction, 4 the attack window, and
     * 7 and 8 clear the aim target.
     */
    public static int    mode;
    /**
     * General count-down whose role depends on phase and mode: the wait between moves or attacks,
     * or the length of the attack window.
     */
    public static int    phaseTimer;
    /**
     * Chooses the spawn origin in spawnProjectile: 1 uses marker A, 2 marker B, and anything else
     * the boss position.
     */
    private static int    laneSelect;

    /** Marker positions in pixels; -1 when unset. */
    public static int    markerAx = -1;
    public static int    markerAy = -1;
    public static int    markerBx = -1;
    public static int    markerBy = -1;

    /** Behaviour phase of the boss. */
    public static int    phase;
    /**
     * Raised in phase 2 for kind 3 below 61 health during the last 24 ticks before the next
     * teleport, and cleared on death.
     */
    public static boolean urgent;

    /**
     * Restores every piece of boss state to its idle values; the fields assigned after
     * loadLevel(0) replace what that call set, such as health, phaseTimer, mode, spawnCooldown and
     * firstEncounter.
     */
    static void reset() {
        Missiles.reset();
        Shots.reset();
        loadLevel(0);
        laneSelect  = 0;
        frame       = 0;
        altFrame    = 0;
        spawnCooldown = 0;
        health      = 0;
        moveDelta   = 0;
        Aim.targetY       = 0;
        Aim.targetX = 0;
        phaseTimer  = 0;
        mode        = 0;
        Util.fill(projectiles, 0);
        Util.fill(waypointX, Integer.MIN_VALUE);
        Util.fill(waypointY, Integer.MIN_VALUE);
        waypointCount = 0;
        Util.fill(slotHandles, -1);
        Util.fill(slotTimers, -1);
        markerAx = -1;
        markerAy = -1;
        markerBx = -1;
        markerBy = -1;
        sideSpriteId    = -1;
        mainSpriteId    = -1;
        spriteId    = -1;
        firstEncounter = false;
        criticalDamage = false;
        heavyDamage    = false;
        specialArmed   = false;
        stage          = 0;
        hitCount       = 0;
        pendingEvent   = -1;
        eventDelay     = -1;
        Util.fill(effectActive);
        Util.fill(effectTimer, Integer.MIN_VALUE);
        Util.fill(effectX, Integer.MIN_VALUE);
        Util.fill(effectY, Integer.MIN_VALUE);
        phase          = 0;
        urgent         = false;
    }

    /**
     * Reads the boss kind for the level from LEVEL_BOSSES and seeds health 100 and a 48-tick
     * timer; per-kind tables then set the phase and the armed flag.
     */
    static void loadLevel(int level) {
        kind     = (short) LEVEL_BOSSES.charAt(level);
        posX = 0;
        posY = 0;
        health      = 100;
        phaseTimer  = 48;
        // A table entry that casts to -1 means no boss, so the level is left inactive in mode 0.
        if (kind != -1) {
            short flag    = (short) BOSS_ARMED.charAt(kind);
            phase = (short) BOSS_PHASES.charAt(kind);
            specialArmed = flag == 1;
            active = true;
            // Kinds with a 0 reply entry arm the missile count-down at 1, so their first damage
            // launches missiles at once.
            if (BOSS_HIT_REPLY.charAt(kind) == 0) {
                firstEncounter = true;
                spawnCooldown = 1;
            }
        } else {
            mode        = 0;
            active = false;
        }
    }

    /** Sets the boss position from pixel coordinates, stored as 14-bit fixed point. */
    public static void setPosition(int x, int y) {
        // The aim target is set to the same point, so update sees the boss as already in range and
        // it does not drift.
        Aim.targetX = posX = x << 14;
        Aim.targetY = posY = y << 14;
    }

    // ---- waypoints ----

    public static void addWaypoint(int x, int y) {
        // Waypoints past the third are ignored; the coordinates are converted to the same fixed
        // point as posX.
        if (waypointCount < 3) {
            waypointX[waypointCount] = x << 14;
            waypointY[waypointCount++] = y << 14;
        }
    }

    public static void setSpriteId(int id) {
        spriteId = id;
    }

    public static void setShapeIds(int side, int main) {
        sideSpriteId = side;
        mainSpriteId = main;
    }

    // ---- boss modes ----

    public static void setMode(int newMode) {
        // Values outside 0 to 10 are ignored and leave the current mode and aim untouched.
        if (newMode >= 0 && newMode < 11) {
            mode = newMode;
            // Entering the hit reaction outside phase 2 sends the boss to the opposite side of the
            // centre, 40% of the play span away from the camera; for example, a span of 300 gives
            // a lead of 120 pixels.
            if (newMode == 2 && phase != 2) {
                int span   = FontMetrics.playH;
                int center = FontMetrics.centerY;
                // In landscape the vertical axis maps to the play width and the x centre, a swap
                // this class repeats wherever it measures the span.
                if (FontMetrics.width > FontMetrics.height) {
                    span   = FontMetrics.playW;
                    center = FontMetrics.centerX;
                }
                int lead  = span * 400 / 1000;
                int camYFixed = Camera.camY << 14;
                Aim.targetX = posX;
                // A boss below the centre aims above the camera, and one above it aims below;
                // clampPosition then keeps the target inside the margins.
                if (posY > center << 14) {
                    Aim.targetY = camYFixed - (lead << 14);
                } else {
                    Aim.targetY = camYFixed + (lead << 14);
                }
                clampPosition();
            }
            if (mode == 8) {
                Aim.targetIndex = -1;
            } else if (mode == 7) {
                Aim.locked = false;
                Aim.targetIndex = -1;
            }
        }
    }

    // ---- lifecycle ----

    static void update() {
        // An inactive level does nothing; a dead boss also releases the aim and clears urgent
        // before returning, since isDead has already emptied the projectile pool.
        if (!active) {
            return;
        }
        if (isDead()) {
            urgent = false;
            Aim.release();
            return;
        }
        // Phase 2 does not steer: it waits phaseTimer ticks, then either fires in place (kind 3
        // above 60 health) or jumps straight to a waypoint and fires.
        if (phase == 2) {
            if (mode == 0) {
                if (phaseTimer < 0) {
                    if (kind == 3 && health > 60) {
                        phaseTimer = 96 + Util.random(72);
                        spawnProjectile();
                    } else {
                        int pick;
                        // The loop starts with pick equal to the current index, so it keeps
                        // drawing random waypoints until it finds a different one, and the boss
                        // never lands twice in a row on the same point.
                        for (pick = waypointIndex; waypointIndex == pick;
                             pick = Util.random(waypointCount)) {
                        }
                        posX = Aim.targetX = waypointX[pick];
                        posY = Aim.targetY = waypointY[pick];
                        waypointIndex = pick;
                        phaseTimer = 96 + Util.random(72);
                        spawnProjectile();
                    }
                } else if (kind == 3 && health <= 60) {
                    if (phaseTimer <= 24) {
                        urgent = true;
                    } else {
                        urgent = false;
                    }
                }
            } else if (mode == 2) {
                // In phase 2 the hit reaction lasts a single update, since no travel is needed.
                setMode(0);
            } else if (mode == 4 && phaseTimer < 0) {
                // Ending an attack in phase 2 waits a random 48 to 167 ticks before the next move,
                // assuming Util.random(n) yields 0 to n-1.
                phaseTimer = 48 + Util.random(120);
                setMode(0);
            }
            phaseTimer--;
        } else {
            if (phase == 3) {
                Aim.targetX = posX;
                // Because + binds tighter than <<, the whole sum is shifted, so the target is the
                // point mirrored from the camera through the centre.
                Aim.targetY = FontMetrics.centerY + (FontMetrics.centerY - Camera.camY) << 14;
            }
            // Within one fixed-point unit on both axes, the boss counts as arrived; otherwise
            // steer picks a new vertical step.
            boolean inRange = Math.abs(posX - Aim.targetX) < FixedMath.ONE
                    && Math.abs(posY - Aim.targetY) < FixedMath.ONE;
            if (!inRange) {
                steer();
            }
            if (phase == 1) {
                // Phase 1 rolls against 48 and phase 3 against 12 each update, so phase 3 fires
                // far more often; maybeSpawn lowers the odds further for every projectile already
                // in flight.
                maybeSpawn(48);
            } else if (phase == 3) {
                maybeSpawn(12);
            }

            // Launch x for arm missiles, swapped to centerY in landscape in the same way as the
            // span.
            int cx = FontMetrics.centerX;
            if (FontMetrics.width > FontMetrics.height) {
                cx = FontMetrics.centerY;
            }
            if (BOSS_ARMS.charAt(kind) == 1) {
                int size = FontMetrics.lengthOf(292);
                // Another missile launches only once the previous one has travelled more than
                // three sprite lengths; size * 3 is computed before the shift.
                if (!Missiles.isFiring() || Missiles.firingRange() > size * 3 << 14) {
                    // With pending camera items, or on a 50% roll, the launch passes -1 in place
                    // of 344.
                    if (Camera.pendingCount > 0 || Util.random(100) < 50) {
                        Missiles.launch(cx, -size, 292, -1, 2);
                    } else {
                        Missiles.launch(cx, -size, 292, 344, 2);
                    }
                }
            } else if (BOSS_ARMS.charAt(kind) == 3) {
                if (!Missiles.isFiring()) {
                    Missiles.launch(cx, -FontMetrics.lengthOf(108), 108, 76, 2);
                }
            } else if (BOSS_ARMS.charAt(kind) == 2) {
                // Each of the four lanes keeps its own shot: it spawns one when the lane is empty,
                // releases it when the timer expires (unless paused), and then restarts the
                // 192-tick timer.
                for (int lane = 0; lane < 4; lane++) {
                    if (slotTimers[lane] < 0) {
                        if (slotHandles[lane] < 0) {
                            slotHandles[lane] = Shots.spawnShot(lane * 60);
                        } else if (!Pause.isPaused) {
                            Shots.releaseShot(slotHandles[lane]);
                        }
                        slotTimers[lane] = 192;
                    } else if (!Shots.inUse[slotHandles[lane]]) {
                        slotTimers[lane]--;
                    }
                }
            }

            if (inRange) {
                moveDelta = 0;
                // Only an arrived boss counts its timer down here; when it expires, phase 0
                // returns toward the centre and fires unless event 0 or the hit reaction delays it
                // by 48 ticks.
                if (--phaseTimer <= 0) {
                    if (phase == 0) {
                        returnToCenter();
                        if (Camera.hasEvent(0) || mode == 2) {
                            phaseTimer = 48;
                        } else {
                            spawnProjectile();
                        }
                    } else if (phase == 1) {
                        int span = FontMetrics.playH;
                        int center = FontMetrics.centerY;
                        if (FontMetrics.width > FontMetrics.height) {
                            span = FontMetrics.playW;
                            center = FontMetrics.centerX;
                        }
                        // The target is 5% or 95% of the span in fixed point, so the boss crosses
                        // to the far edge; for example, a span of 200 gives lo = 10 and hi = 190
                        // pixels, before clamping.
                        int full = span << 14;
                        int lo = full / 20;
                        int hi = full - lo;
                        if (posY <= center << 14) {
                            Aim.targetX = posX;
                            Aim.targetY = hi;
                            steer();
                        } else if (posY > center << 14) {
                            Aim.targetX = posX;
                            Aim.targetY = lo;
                            steer();
                        }
                        clampPosition();
                    }
                }
            }

            // After a hit, the reaction ends on arrival; in attack mode 4 the timer runs a second
            // decrement, so the window closes twice as fast as the arrival count-down.
            if (mode != 0) {
                if (mode == 2) {
                    if (inRange) {
                        moveDelta = 0;
                        setMode(0);
                    }
                } else if (mode == 4) {
                    phaseTimer--;
                    // A heavily damaged boss fires a second shot late in its attack window and
                    // skips straight back to mode 0.
                    if (heavyDamage && phaseTimer < 12) {
                        spawnProjectile();
                        returnToCenter();
                        phaseTimer = 48;
                        setMode(0);
                    } else if (phaseTimer <= 0) {
                        returnToCenter();
                        phaseTimer = 48;
                        setMode(0);
                    }
                }
            }

            if (isSpecialReady()) {
                moveDelta = 0;
            }

            // Only the vertical axis moves here, and markers A and B shift by the same amount in
            // pixels so the side glyphs stay attached.
            posY += moveDelta;

            Shots.fire(posX - 10, posY);
            markerAy += FixedMath.toInt(moveDelta);
            markerBy += FixedMath.toInt(moveDelta);
        }

        // Kind 0 picks an attack frame from the falling timer; with frames = 4 the step is 24 / 8
        // = 3, so phaseTimer 21 shows frame 21 / 3 % 4 = 3, and frame 0 is held for the last 12
        // ticks.
        if (kind == 0) {
            if (mode == 4) {
                int frames = GlyphText.glyphFrames(30);
                int step   = 24 / (frames << 1);
                if (laneSelect == 1) {
                    if (phaseTimer > 12) {
                        frame = phaseTimer / step % frames;
                    } else {
                        frame = 0;
                    }
                } else if (laneSelect == 2) {
                    if (phaseTimer > 12) {
                        altFrame = phaseTimer / step % frames;
                    } else {
                        altFrame = 0;
                    }
                }
            }
        } else if (kind == 1) {
            if (mode == 4) {
                if (phaseTimer > 12) {
                    // Kind 1 pulls marker A in toward the boss's x by a quarter of the remaining
                    // timer, so it reaches the boss at 12 ticks.
                    markerAx = FixedMath.toInt(posX) + phaseTimer / 4;
                } else {
                    markerAx = FixedMath.toInt(posX);
                }
            }
        } else if (kind == 4 || kind == 6) {
            // Kinds 4 and 6 step both glyph animations every 8 ticks, wrapping at each glyph's
            // frame count.
            if (GameState.tick % 8 == 0) {
                altFrame   = (altFrame + 1) % GlyphText.glyphFrames(sideSpriteId);
                frame = (frame + 1) % GlyphText.glyphFrames(mainSpriteId);
            }
        }

        if (!isDead()) {
            // The player hit box is two thirds of the first HUD glyph image, centred on the
            // camera; for example, a 48×48 image gives a 32×32 box offset by 16.
            int frameW = HudPainter.glyphImagesA[0].getWidth();
            int frameH = HudPainter.glyphImagesA[0].getHeight();
            int boxW = (frameW << 1) / 3;
            int boxH = (frameH << 1) / 3;
            int boxX = Camera.camX - boxW / 2;
            int boxY = Camera.camY - boxH / 2;

            // Slots are six ints apart, so the loop visits the four pool entries at offsets 0, 6,
            // 12 and 18.
            for (int slot = 0; slot < projectiles.length; slot += 6) {
                if (projectiles[slot] == 0) {
                    continue;
                }
                int range = FontMetrics.lengthOf(spriteId);
                int sx    = FixedMath.fixedToPixel(projectiles[slot + 1]);
                int sy    = FixedMath.fixedToPixel(projectiles[slot + 2]);
                int radius = range / 4;

                // Each kind draws its projectile with its own sprite ids; kinds 6 and 7 layer
                // three draws.
                if (kind == 0) {
                    SpriteDraw.draw(7, sx, sy, radius, 2);
                } else if (kind == 1) {
                    SpriteDraw.draw(10, sx, sy, radius, 2);
                } else if (kind == 5) {
                    SpriteDraw.draw(11, sx, sy, radius, 2);
                } else if (kind == 6) {
                    SpriteDraw.draw(5, sx, sy, radius, 1);
                    SpriteDraw.draw(8, sx, sy, radius, 1);
                    SpriteDraw.draw(11, sx, sy, radius, 1);
                } else if (kind == 2) {
                    SpriteDraw.draw(7, sx, sy, radius, 2);
                } else if (kind == 7) {
                    SpriteDraw.draw(6, sx, sy, radius, 1);
                    SpriteDraw.draw(12, sx, sy, radius, 1);
                    SpriteDraw.draw(10, sx, sy, radius, 1);
                } else if (kind == 3) {
                    SpriteDraw.draw(2, sx, sy, radius, 2);
                }

                // Ages the projectile and moves it by its fixed-point velocity before testing for
                // a hit, so a collision uses the new position.
                projectiles[slot + 3]++;
                projectiles[slot + 1] += projectiles[slot + 4];
                projectiles[slot + 2] += projectiles[slot + 5];

                int ty = projectiles[slot + 2];
                int tx = projectiles[slot + 1];
                // The projectile box height is the sprite size divided by the kind's scale entry;
                // width and height then scale by per-kind percentages.
                short scale = (short) PROJECTILE_SCALE.charAt(kind);
                int bh = FontMetrics.sizeOf(spriteId) / scale;
                int bw = bh * (short) PROJECTILE_WIDTH.charAt(kind) / 100;
                int by = range * (short) PROJECTILE_HEIGHT.charAt(kind) / 100;
                if (Collision.overlaps(
                        FixedMath.toInt(tx) - bw / 2,
                        FixedMath.toInt(ty) - by / 2,
                        bw, by,
                        boxX, boxY, boxW, boxH)) {
                    // A hit picks its effect from PROJECTILE_EFFECT: values 0 to 3 trigger the
                    // matching camera event, and 4 scatters six effects at random points in the
                    // play area.
                    if (PROJECTILE_EFFECT.charAt(kind) == 0) {
                        Camera.triggerEvent(0);
                    } else if (PROJECTILE_EFFECT.charAt(kind) == 1) {
                        Camera.triggerEvent(1);
                    } else if (PROJECTILE_EFFECT.charAt(kind) == 2) {
                        Camera.triggerEvent(2);
                    } else if (PROJECTILE_EFFECT.charAt(kind) == 3) {
                        Camera.triggerEvent(3);
                    } else if (PROJECTILE_EFFECT.charAt(kind) == 4) {
                        int ew = FontMetrics.playW;
                        int eh = FontMetrics.playH;
                        if (FontMetrics.width > FontMetrics.height) {
                            ew = FontMetrics.playH;
                            eh = FontMetrics.playW;
                        }
                        addEffect(Util.random(ew), Util.random(eh));
                        addEffect(Util.random(ew), Util.random(eh));
                        addEffect(Util.random(ew), Util.random(eh));
                        addEffect(Util.random(ew), Util.random(eh));
                        addEffect(Util.random(ew), Util.random(eh));
                        addEffect(Util.random(ew), Util.random(eh));
                    }
                    Sfx.play(26);
                    // Freeing the slot lets spawnProjectile reuse it; the bounds test below can
                    // still clear it again.
                    projectiles[slot] = 0;
                }
                // Projectiles leaving the play rectangle in fixed point are freed, and their timer
                // is set to Integer.MIN_VALUE.
                if (tx < 0 || ty < 0
                        || tx > FixedMath.ONE * FontMetrics.playW
                        || ty > FixedMath.ONE * FontMetrics.playH) {
                    projectiles[slot] = 0;
                    projectiles[slot + 3] = Integer.MIN_VALUE;
                }
            }
        }

        // Effects only age for kinds that create them; a new effect starts at 72 and switches off
        // on the 73rd update.
        if (PROJECTILE_EFFECT.charAt(kind) == 4) {
            for (int i = 0; i < effectActive.length; i++) {
                if (effectActive[i]) {
                    effectTimer[i]--;
                    if (effectTimer[i] < 0) {
                        effectActive[i] = false;
                    }
                }
            }
        }

        // A queued event fires on the update where the delay drops below 0; with delay 0 that is
        // the next update, and with 1440 it is the 1441st.
        if (eventDelay >= 0) {
            eventDelay--;
        }
        // Returning here leaves an expired, empty queue at -1/-1, so nothing fires again until
        // queueEvent is called.
        if (eventDelay >= 0 || pendingEvent < 0) {
            return;
        }
        CursorState.select(pendingEvent);
        // After the select, kind 0 chains 128, then 130, then 131, each 1440 updates apart; kinds
        // 1 to 4 clear the queue instead, apart from kind 2 events other than 141 and 142, which
        // stay queued.
        if (kind == 0) {
            if (pendingEvent == 128) {
                queueEvent(130, 1440);
            } else if (pendingEvent == 130) {
                queueEvent(131, 1440);
            } else if (pendingEvent == 131) {
                queueEvent(-1, -1);
            }
        } else if (kind == 1) {
            queueEvent(-1, -1);
        } else if (kind == 2) {
            if (pendingEvent == 141) {
                queueEvent(-1, -1);
            } else if (pendingEvent == 142) {
                queueEvent(-1, -1);
            }
        } else if (kind == 3) {
            queueEvent(-1, -1);
        } else if (kind == 4) {
            queueEvent(-1, -1);
        }
    }

    static int getViewX() {
        return Camera.camX;
    }

    static int getViewY() {
        return Camera.camY;
    }

    // ---- projectile spawning ----

    private static void spawnProjectile() {
        // The armed special blocks firing; in that case the lane alternation below is skipped too.
        if (specialArmed) {
            return;
        }
        if (kind == 0) {
            // Kind 0 alternates the spawn origin between markers A and B on each attempt, even
            // when the spawn is later blocked.
            laneSelect = laneSelect == 1 ? 2 : 1;
        } else if (kind == 1) {
            laneSelect = 1;
        }
        // No spawn while the boss is dead or while any of camera events 0 to 3 is reported.
        boolean blocked =
                isDead()
                || Camera.hasEvent(1)
                || Camera.hasEvent(3)
                || Camera.hasEvent(0)
                || Camera.hasEvent(2);
        if (blocked) {
            return;
        }

        // Takes the first free slot; when all four are busy, nothing is fired and the timer and
        // mode stay as they were.
        for (int i = 0; i < projectiles.length; i += 6) {
            if (projectiles[i] == 0) {
                projectiles[i]     = 1;
                projectiles[i + 3] = 0;

                if (laneSelect == 1) {
                    projectiles[i + 1] = FixedMath.toFixed(markerAx);
                    projectiles[i + 2] = FixedMath.toFixed(markerAy);
                } else if (laneSelect == 2) {
                    projectiles[i + 1] = FixedMath.toFixed(markerBx);
                    projectiles[i + 2] = FixedMath.toFixed(markerBy);
                } else {
                    projectiles[i + 1] = posX;
                    projectiles[i + 2] = posY;
                }

                // Aim type 0 heads toward the camera position at the kind's speed via
                // Direction.normalize, and type 1 moves along negative x only.
                if (PROJECTILE_AIM.charAt(kind) == 0) {
                    Direction.normalize((Camera.camX << 14) - posX,
                                         (Camera.camY << 14) - posY);
                    int speed = (short) PROJECTILE_SPEED.charAt(kind) << 14;
                    projectiles[i + 4] = FixedMath.toFixed(Direction.x, speed);
                    projectiles[i + 5] = FixedMath.toFixed(Direction.y, speed);
                } else if (PROJECTILE_AIM.charAt(kind) == 1) {
                    int speed = (short) PROJECTILE_SPEED.charAt(kind) << 14;
                    projectiles[i + 4] = -speed;
                    projectiles[i + 5] = 0;
                }

                // Phase 1 keeps mode 0 after firing; other phases enter the 24-tick attack mode 4,
                // which drives the attack frames and marker motion.
                if (phase == 1) {
                    phaseTimer = 24;
                    setMode(0);
                } else {
                    phaseTimer = 24;
                    setMode(4);
                }
                Sfx.play(40);
                return;
            }
        }
    }

    public static boolean hasProjectiles() {
        for (int i = 0; i < projectiles.length; i += 6) {
            if (projectiles[i] != 0) {
                return true;
            }
        }
        return false;
    }

    // ---- special / damage ----

    public static boolean isSpecialReady() {
        if (kind == 0 && specialArmed) {
            return true;
        }
        return false;
    }

    /**
     * Each projectile in flight doubles the range rolled against; for example, chance 48 with two
     * active becomes 192, so hitting exactly 1 is four times rarer.
     */
    private static void maybeSpawn(int chance) {
        if (isDead()) {
            return;
        }
        for (int i = 0; i < projectiles.length; i += 6) {
            if (projectiles[i] > 0) {
                chance <<= 1;
            }
        }
        if (Util.random(chance) == 1) {
            spawnProjectile();
        }
    }

    /**
     * Steps only vertically toward Aim.targetY, capped at a per-kind speed that grows with damage;
     * for example, pct 50 gives 2, 3 or 4 units for normal, heavy and critical.
     */
    public static void steer() {
        if (isDead()) {
            return;
        }

        int delta = Aim.targetY - posY;
        short pct = (short) BOSS_SPEED.charAt(kind);
        int limit;
        if (heavyDamage) {
            // The percentage is divided before multiplying by ONE, so the cap is a whole number of
            // units and a small pct rounds down to a zero cap.
            limit = FixedMath.ONE * (pct * 6 / 100);
        } else if (criticalDamage) {
            limit = FixedMath.ONE * ((pct << 3) / 100);
        } else {
            limit = FixedMath.ONE * ((pct << 2) / 100);
        }

        if (Math.abs(delta) < limit) {
            moveDelta = delta;
        } else if (Aim.targetY < posY) {
            moveDelta = -limit;
        } else if (Aim.targetY > posY) {
            moveDelta = limit;
        }

        // A paused kind 4 at full health stays still.
        if (kind == 4 && Pause.isPaused && health >= 100) {
            moveDelta = 0;
        }
    }

    /**
     * Keeps the aim target at least the body length plus 10% of the span from each edge; for
     * example, span 200 and length 30 give limits of 50 and 150 pixels, in fixed point.
     */
    private static void clampPosition() {
        int span = FontMetrics.playH;
        if (FontMetrics.width > FontMetrics.height) {
            span = FontMetrics.playW;
        }
        int margin = span / 10;
        // The addition happens before the shift, so the margin is also converted to fixed point.
        int minY = FontMetrics.lengthOf(getBodySprite()) + margin << 14;
        int maxY = (span << 14) - minY;
        if (Aim.targetY < minY) {
            Aim.targetY = minY;
        } else if (Aim.targetY > maxY) {
            Aim.targetY = maxY;
        }
    }

    /**
     * Picks a random target in the half of the span opposite the boss, then clamps it; targetY is
     * only used to skip the move when the boss already sits at the camera's y.
     */
    private static void returnToCenter() {
        int targetY = Camera.camY << 14;
        int span   = FontMetrics.playH;
        int center = FontMetrics.centerY;
        if (FontMetrics.width > FontMetrics.height) {
            span   = FontMetrics.playW;
            center = FontMetrics.centerX;
        }
        if (posY != targetY) {
            Aim.targetX = posX;
            int cyFixed = center << 14;
            if (posY < cyFixed) {
                // The whole sum is shifted, so the target lies between the centre and the centre
                // plus half the span.
                Aim.targetY = center + Util.random(span / 2) << 14;
            } else if (posY >= cyFixed) {
                Aim.targetY = Util.random(span / 2) << 14;
            }
        }
        clampPosition();
    }

    /**
     * Tests a player hit at fixed-point (hx, hy) against the boss and reports whether it
     * connected; the mode comes from BOSS_HITBOX, and hit type 1 cancels the sweep mode.
     */
    static boolean checkHit(int hx, int hy, int hitType) {
        if (!active) {
            return false;
        }
        boolean isBox =
                BOSS_HITBOX.charAt(kind) == 1
                        && Missiles.isFiring();
        boolean isBar =
                BOSS_HITBOX.charAt(kind) == 3;
        boolean isSweep =
                BOSS_HITBOX.charAt(kind) == 2
                        && hitType != 1;

        // Box mode only counts a hit within half the box height vertically and within 9 pixels
        // horizontally of posX - 3bw/4, since dxPix squared ≤ 81 means |dx| ≤ 9.
        if (isBox) {
            int len = FontMetrics.sizeOf(getBodySprite());
            int h2  = FontMetrics.lengthOf(getBodySprite()) << 1;
            short pct = (short) HITBOX_PCT.charAt(kind);
            int bw  = len * pct / 100 << 14;
            int bh  = h2 * pct / 100 << 14;
            int bx  = posX - bw / 2;
            int by  = bh / 2;
            if (hy >= posY - by && hy <= posY + by) {
                int dxPix = FixedMath.fixedToPixel(hx - (bx - bw / 4));
                if (dxPix * dxPix <= 81) {
                    if (kind == 1 && firstEncounter) {
                        firstEncounter = false;
                        queueEvent(136, 0);
                    }
                    return true;
                }
            }
        }

        // In box mode a miss ends the test, so the glyph and body overlap below never runs.
        if (isBox) {
            return false;
        }
        int len = FontMetrics.sizeOf(getBodySprite());
        int h2  = FontMetrics.lengthOf(getBodySprite()) << 1;
        short pct = (short) HITBOX_PCT.charAt(kind);
        int bw  = len * pct / 100 << 14;
        int bh  = h2 * pct / 100 << 14;
        int bx  = posX - bw / 2;
        int by  = posY - bh / 2;
        // 147456 is half of 294912, so the probe box of that width and height is centred on (hx,
        // hy).
        int lx  = hx - 147456;
        int ly  = hy - 147456;
        boolean hit = false;

        // Markers A and B each carry a glyph-sized box that counts as part of the boss when its
        // sprite id is set.
        if (mainSpriteId >= 0) {
            int gw = FixedMath.toFixed(GlyphText.glyphSize(mainSpriteId));
            int gh = FixedMath.toFixed(GlyphText.glyphHeight(mainSpriteId));
            hit = Collision.overlaps(lx, ly, 294912, 294912,
                    FixedMath.toFixed(markerAx) - gw / 2,
                    FixedMath.toFixed(markerAy) - gh / 2,
                    gw, gh);
        }
        if (sideSpriteId >= 0) {
            int gw = FixedMath.toFixed(GlyphText.glyphSize(sideSpriteId));
            int gh = FixedMath.toFixed(GlyphText.glyphHeight(sideSpriteId));
            int ox = FixedMath.toFixed(markerBx) - gw / 2;
            int oy = FixedMath.toFixed(markerBy) - gh / 2;
            hit = hit || Collision.overlaps(lx, ly, 294912, 294912, ox, oy, gw, gh);
        }

        if (hit || Collision.overlaps(lx, ly, 294912, 294912, bx, by, bw, bh)) {
            // Hitting a paused kind 4 ends the pause and releases all four lane shots.
            if (kind == 4 && Pause.isPaused) {
                Pause.isPaused = false;
                for (int slot = 0; slot < 4; slot++) {
                    Shots.releaseShot(slotHandles[slot]);
                }
            }
            hitCount++;
            // Bar mode and sweep mode skip the table damage; sweep mode on kind 2 deals a flat 5
            // instead.
            if (!isBar && !isSweep) {
                applyDamage((short) HIT_DAMAGE.charAt(kind));
            }
            if (isSweep && kind == 2) {
                applyDamage(5);
            }
            // The first three hits queue scripted events at once for kinds 2 and 3; kind 2 clears
            // the queue when the first hit was of type 1.
            if (hitCount == 1) {
                if (kind == 2) {
                    if (hitType != 1) {
                        queueEvent(141, 0);
                    } else {
                        queueEvent(-1, -1);
                    }
                } else if (kind == 3) {
                    queueEvent(146, 0);
                }
            } else if (hitCount == 2) {
                if (kind == 3) {
                    queueEvent(147, 0);
                }
            } else if (hitCount == 3) {
                if (kind == 3) {
                    queueEvent(148, 0);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Subtracts health, resolves the armed special, runs the missile count-down and damage
     * thresholds, then plays a sound and enters the hit reaction through setMode(2).
     */
    public static void applyDamage(int amount) {
        health -= amount;

        if (specialArmed) {
            if (kind == 0) {
                queueEvent(128, 0);
            } else if (kind == 1) {
                queueEvent(135, 0);
            }
            specialArmed = false;
        }

        if (BOSS_HIT_REPLY.charAt(kind) == 0) {
            // The count-down starts at 1 from loadLevel, so missiles launch on the first damage
            // and then on every third: hits 1, 4, 7 and so on.
            if (--spawnCooldown == 0) {
                if (stage == 2) {
                    queueEvent(137, 0);
                }
                int cx = FontMetrics.centerX;
                int cy = FontMetrics.centerY;
                if (FontMetrics.width > FontMetrics.height) {
                    cx = FontMetrics.centerY;
                    cy = FontMetrics.centerX;
                }
                Missiles.launch(cx, cy, 607, -1, 0);
                Missiles.launch(cx, cy, 606, -1, 1);
                spawnCooldown = 3;
            }
        }

        // Kind 0 never switches speed tiers; for other kinds, reaching the HEAVY_DAMAGE entry sets
        // the heavy flag and moves kind 5 to phase 0, and the second check can replace it with the
        // critical flag.
        if (kind != 0) {
            if (health <= (short) HEAVY_DAMAGE.charAt(kind)) {
                heavyDamage = true;
                criticalDamage = false;
                if (kind == 5) {
                    phase = 0;
                }
            }
            if (health <= (short) "\uffff\uffff\uffff\uffff\uffff\uffff\uffff\uffff".charAt(kind)) {
                criticalDamage = true;
                heavyDamage = false;
            }
        }

        Sfx.play(39);
        setMode(2);
    }

    /**
     * Replaces any event already waiting; see the timing in update, where -1/-1 empties the queue.
     */
    static void queueEvent(int event, int delay) {
        pendingEvent = event;
        eventDelay   = delay;
    }

    /**
     * Applies blast damage from (px, py) when Collision.sweepOverlaps reports a point on the body
     * box within 60 pixels, since 3600 = 60 squared; kind 4 is immune.
     */
    static void checkProjectileHit(int px, int py) {
        if (!active) {
            return;
        }
        if (kind == 4) {
            return;
        }
        int ix  = FixedMath.toInt(posX);
        int iy  = FixedMath.toInt(posY);
        int len = FontMetrics.sizeOf(getBodySprite());
        int h2  = FontMetrics.lengthOf(getBodySprite()) << 1;
        short pct = (short) HITBOX_PCT.charAt(kind);
        int bw  = len * pct / 100;
        int bh  = h2 * pct / 100;
        if (Collision.sweepOverlaps(ix - bw / 2, iy - bh / 2, bw, bh,
                    ix, iy, px, py, false, true)) {
            int dx = Collision.hitPoint[0] - px;
            int dy = Collision.hitPoint[1] - py;
            if (dx * dx + dy * dy <= 3600) {
                applyDamage((short) BLAST_DAMAGE.charAt(kind));
            }
        }
    }

    /**
     * Also empties the projectile pool on every call while dead, so callers that check death stop
     * all boss fire.
     */
    static boolean isDead() {
        if (active && health <= 0) {
            Util.fill(projectiles, 0);
            return true;
        }
        return false;
    }

    /**
     * Shifts the boss right by half its body width (width << 13 is width / 2 in fixed point),
     * centres it vertically, and puts the markers above and below the body.
     */
    public static void advance() {
        int width = FontMetrics.sizeOf((short) BOSS_BODY.charAt(kind));
        int half = FontMetrics.lengthOf((short) BOSS_BODY.charAt(kind));
        int span = FontMetrics.playH;
        if (FontMetrics.width > FontMetrics.height) {
            span = FontMetrics.playW;
        }
        posX += width << 13;
        posY = span / 2 << 14;
        Aim.targetX = posX;

        if (sideSpriteId >= 0 && mainSpriteId >= 0) {
            markerAx = FixedMath.toInt(posX);
            markerBx = markerAx;
            if (kind == 1) {
                markerBy = FixedMath.toInt(posY) - half + 5;
                markerAy = FixedMath.toInt(posY) + half - 5;
            } else if (kind == 4) {
                markerBy = FixedMath.toInt(posY) - half - 6;
                // Subtracting -6 adds 6, so for kind 4 both markers sit 6 pixels beyond the body
                // edges.
                markerAy = FixedMath.toInt(posY) + half - -6;
            } else if (kind == 6) {
                markerBy = FixedMath.toInt(posY) - half + 6;
                markerAy = FixedMath.toInt(posY) + half - 6;
            } else {
                markerBy = FixedMath.toInt(posY) - half
                        - GlyphText.glyphHeight(sideSpriteId) / 2;
                markerAy = FixedMath.toInt(posY) + half
                        + GlyphText.glyphHeight(mainSpriteId) / 2;
            }
        }

        // Kind 3 saves this spot as waypoint 0, but addWaypoint still counts from waypointCount,
        // so it can overwrite the entry.
        if (kind == 3) {
            waypointX[0] = posX;
            waypointY[0] = posY;
        }

        if (kind == 4) {
            Shots.clearShots();
            // Sets the shot speed to about 1.83 body widths, computed in pixels before the shift;
            // the sum is then halved by << 13 in fixed point.
            Shots.setSpeed(width + width / 2 + width / 3 << 13);
            Shots.fire(posX, posY);
            return;
        }
        if (kind == 2) {
            queueEvent(142, 1440);
        }
    }

    public static int getKind() {
        return kind;
    }

    /**
     * Only kinds 3 and 4 of an active level count.
     */
    static boolean isFlying() {
        return active
                && (kind == 3 || kind == 4);
    }

    /**
     * Takes the first free slot for 72 ticks; when all six are busy, the effect is dropped.
     */
    private static void addEffect(int x, int y) {
        for (int slot = 0; slot < effectActive.length; slot++) {
            if (!effectActive[slot]) {
                effectActive[slot] = true;
                effectX[slot]      = x;
                effectY[slot]      = y;
                effectTimer[slot]  = 72;
                return;
            }
        }
    }

    /**
     * The body sprite comes from the BOSS_BODY table, swapped for the hit or attack table in modes
     * 2 and 4; it sizes the hit boxes and clamp margins.
     */
    public static int getBodySprite() {
        short sprite = (short) BOSS_BODY.charAt(kind);
        if (mode == 2) {
            sprite = (short) BOSS_BODY_HIT.charAt(kind);
        } else if (mode == 4) {
            sprite = (short) BOSS_BODY_ATTACK.charAt(kind);
        }
        return sprite;
    }

    /**
     * Returns the same mode-dependent table value as getBodySprite.
     */
    public static int getReach() {
        short pct = (short) BOSS_BODY.charAt(kind);
        if (mode == 2) {
            pct = (short) BOSS_BODY_HIT.charAt(kind);
        } else if (mode == 4) {
            pct = (short) BOSS_BODY_ATTACK.charAt(kind);
        }
        return pct;
    }

}
