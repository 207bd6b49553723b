/*
 * Draws the in-game screen: backdrop, terrain, slot sprites, entities in a back and a front pass,
 * selection and pickup markers, flashes, the player's health icons and hit effects, the status bar
 * with score digits, and the full-screen frames for game states 7 to 9. paintHud is the entry
 * point. It takes a layout shift from getShiftX and getShiftY and adds it to every world
 * coordinate it passes to the helpers, so all layers move together. The helpers read static arrays
 * filled outside this class (spriteData, entityPositions, Entities, Player) and the score and
 * flash fields set through setFlash. resetState zeroes that state, and the onShow, onHide and
 * loadImages hooks act only when the Loader is at the step each one checks.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All fields and methods are static, so one shared copy of this state serves every caller.
 */
public final class HudPainter implements Loadable, Drawable, Renderable
{
    /**
     * Pixel offsets written by computeOffset; each is 0 unless the entity it is given has a
     * positive speed.
     */
    static int offsetX;
    static int offsetY;
    /**
     * Set to true by requestRedraw and to false by the static initializer.
     */
    static boolean redrawPending;
    static StringBuffer textBuffer = new StringBuffer(32);
    /**
     * Two-element output buffer for World.toScreen, with x at index 0 and y at index 1; the score
     * and flash code both reuse it so no array is allocated per frame.
     */
    public static final int[] screenPos = new int[2];

    static Image[] glyphImagesA;
    static Image[] glyphImagesB;
    static Image[] glyphImagesC;
    static Image[] glyphImagesD;

    /**
     * Holds 56 fixed-point (x, y) pairs, one per side-row entry: x at index (i << 1), y at (i <<
     * 1) + 1. 56 is 2 sides times 28 rows, matching the state-0 loop in paintHud.
     */
    static int[] entityPositions = new int[112];
    static int[] sideCounters = new int[2];
    /**
     * One type code per side-row entry; -1 marks an empty entry, which paintHud skips.
     */
    static int[] entityFlags = new int[56];
    /**
     * Per side, the first row that paintHud draws; rows below this index are skipped.
     */
    static int[] entityRows = new int[2];
    /**
     * Per side-row entry, the frame drawn from the seven-frame strip of sprite 72.
     */
    static int[] entityCounts = new int[56];
    static int[] entityStates = new int[2];
    static boolean[] entityActive = new boolean[2];

    // 2 sides x 16 slots x 6 values: x, y, -, frame, type, life
    static int[] spriteData = new int[192];
    private static boolean[] spriteActive = new boolean[2];
    /**
     * 32 entries, which is 2 sides times 16 slots, the same shape as spriteData.
     */
    static int[] slotStates = new int[32];
    static int[] slotValues = new int[32];
    private static boolean[] slotActive = new boolean[32];

    /**
     * While this is positive, paintHud moves the floating score each frame and draws it; once it
     * drops to zero or below, the score stops drawing.
     */
    static int scoreDisplay;
    static int scoreValue;
    /**
     * Fixed-point vertical speed of the floating score. paintHud lowers it by FixedMath.ONE per
     * frame and floors it at -25 * ONE.
     */
    static int scoreVelocity;
    /**
     * Counts down to 0 and is used as the frame index of the score flash.
     */
    static int scoreTimer;
    private static int flashX;
    private static int flashY;
    private static int flashTimer;
    private static int flashType;
    /**
     * Per-frame index into the marker strip; its length sets how long a flash lasts, because
     * setFlash starts the timer at length - 1.
     */
    static int[] flashFrames;
    /**
     * Per-frame frame number in the burst strip, used as an absolute value; the value -9 draws a
     * pickup icon instead.
     */
    private static int[] flashRotations;
    /**
     * Indexed by Lookup.slotOf(entity); paintPickup treats an entry of 0 or more as allowing the
     * pickup icon for entities with flag 8192.
     */
    private static int[] FLASH_PHASE_ANGLES;

    static void requestRedraw()
    {
        redrawPending = true;
    }

    /**
     * Zeroes the per-level arrays, clears the activity flags, and resets the score float and flash
     * timer. flashFrames, flashRotations and the loaded images are left unchanged.
     */
    static void resetState()
    {
        ArrayUtil.fill(entityPositions, 0);
        ArrayUtil.fill(sideCounters, 0);
        ArrayUtil.fill(entityFlags, 0);
        ArrayUtil.fill(entityRows, 0);
        ArrayUtil.fill(entityCounts, 0);
        ArrayUtil.fill(entityStates, 0);
        ArrayUtil.clear(entityActive);
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 16; j++) {
                ArrayUtil.fill(spriteData, 0);
            }
        }
        ArrayUtil.clear(spriteActive);
        ArrayUtil.fill(slotStates, 0);
        ArrayUtil.fill(slotValues, 0);
        ArrayUtil.clear(slotActive);
        scoreDisplay = 0;
        scoreValue = 0;
        scoreVelocity = 0;
        scoreTimer = 0;
        flashX = 0;
        flashY = 0;
        flashTimer = 0;
        flashType = 0;
    }

    /**
     * Finds the key char for the current layout in LAYOUT_KEYS, then returns a horizontal shift
     * only for medium or large screens in the alternate layout. In that case it searches
     * LAYOUT_SHIFT_KEYS for the key and returns the LAYOUT_SHIFTS char at the same index. Every
     * other screen and layout combination, and any key that is not found, yields 0.
     */
    static int getShiftX()
    {
        // The cast to short lets a char table hold negative values; for example, char 0xFFF6
        // becomes -10.
        short layoutKey = (short)LAYOUT_KEYS.charAt(Game.layoutIndex);
        // Small screens in either layout, and medium screens in the primary layout, get no
        // horizontal shift.
        if (Screen.isSmall() && Screen.isPrimaryLayout() || Screen.isSmall() && Screen.isAlternateLayout() || Screen.isMedium() && Screen.isPrimaryLayout())
        {
            return 0;
        }
        if (Screen.isMedium() && Screen.isAlternateLayout())
        {
            for (int i = 0; i < LAYOUT_SHIFT_KEYS.length(); i++)
            {
                if (LAYOUT_SHIFT_KEYS.charAt(i) == layoutKey)
                {
                    return (short)LAYOUT_SHIFTS.charAt(i);
                }
            }
        }
        else if (Screen.isLarge() && Screen.isPrimaryLayout())
        {
            return 0;
        }
        else if (Screen.isLarge() && Screen.isAlternateLayout())
        {
            for (int i = 0; i < LAYOUT_SHIFT_KEYS.length(); i++)
            {
                if (LAYOUT_SHIFT_KEYS.charAt(i) == layoutKey)
                {
                    return (short)LAYOUT_SHIFTS.charAt(i);
                }
            }
        }
        return 0;
    }

    /**
     * Mirrors getShiftX for the vertical axis. Only small and large screens in the primary layout
     * look up a shift in LAYOUT_SHIFTS; all other cases return 0.
     */
    static int getShiftY()
    {
        short layoutKey = (short)LAYOUT_KEYS.charAt(Game.layoutIndex);
        if (Screen.isSmall() && Screen.isPrimaryLayout())
        {
            for (int i = 0; i < LAYOUT_SHIFT_KEYS.length(); i++)
            {
                if (LAYOUT_SHIFT_KEYS.charAt(i) == layoutKey)
                {
                    return (short)LAYOUT_SHIFTS.charAt(i);
                }
            }
        }
        else if (Screen.isSmall() && Screen.isAlternateLayout())
        {
            return 0;
        }
        else if (Screen.isMedium() && Screen.isPrimaryLayout())
        {
            return 0;
        }
        else if (Screen.isMedium() && Screen.isAlternateLayout())
        {
            return 0;
        }
        else if (Screen.isLarge() && Screen.isPrimaryLayout())
        {
            for (int i = 0; i < LAYOUT_SHIFT_KEYS.length(); i++)
            {
                if (LAYOUT_SHIFT_KEYS.charAt(i) == layoutKey)
                {
                    return (short)LAYOUT_SHIFTS.charAt(i);
                }
            }
        }
        return 0;
    }

    // Draws the playfield and status bar; states 7 to 9 draw the transition screens.
    static void paintHud(Graphics g)
    {
        // Every world coordinate below is offset by this pair, so changing the layout shift moves
        // the whole playfield.
        int screenX = getShiftX();
        int screenY = getShiftY();
        // Scenery.hidden and states 8 and 9 skip the playfield and status bar. State 7 still draws
        // them before the transition frame is painted over them at the end.
        if ((!Scenery.hidden) && (Game.state != 8) && (Game.state != 9))
        {
            // In a landscape view the backdrop's shift components are swapped; in the last case
            // the y argument is negated while the player is active. Anchor 20 equals Graphics.TOP
            // | Graphics.LEFT.
            if (Renderer.viewWidth > Renderer.viewHeight)
            {
                if (Screen.isLarge() && Screen.isPrimaryLayout())
                {
                    Renderer.drawSprite(g, Scenery.backdrop, -screenY, screenX, 20);
                }
                else if (Screen.isMedium() && Screen.isPrimaryLayout())
                {
                    Renderer.drawSprite(g, Scenery.backdrop, -screenY, screenX, 20);
                }
                else
                {
                    Renderer.drawSprite(g, Scenery.backdrop, screenY, Player.active ? -screenX : screenX, 20);
                }
            }
            else
            {
                Renderer.drawSprite(g, Scenery.backdrop, screenX, screenY, 20);
            }
            Terrain.draw(g, screenX, screenY);
            EffectLayer.draw(g, 0, screenX, screenY);
            Graphics g2 = g;
            // Active entities with a coordinate equal to Integer.MIN_VALUE lose flag 4096 before
            // any pass draws them.
            for (int j = 0; j < Entities.COUNT; j++)
            {
                if ((Entities.active[j]) && ((Entities.x[j] == Integer.MIN_VALUE) || (Entities.y[j] == Integer.MIN_VALUE)))
                {
                    Entities.clearFlag(j, 4096);
                }
            }
            // Draw order: back-layer slots, back-layer entities, level layers 6 and 8, then
            // front-layer slots. Markers and front-layer entities follow, so each later step
            // paints over the earlier ones.
            paintSlots(g2, screenX, screenY, false);
            paintEntityLayer(g2, screenX, screenY, false);
            LevelLoader.paintLayer(g2, 6, screenX, screenY);
            LevelLoader.paintLayer(g2, 8, screenX, screenY);
            paintSlots(g2, screenX, screenY, true);
            Graphics g3 = g2;
            // Marker pass over living entities that are not markerless, detached or invisible.
            // Each entity gets at most one of: the attack animation, nothing (group highlight),
            // the mark, or a pickup marker.
            for (int j = 0; j < Entities.COUNT; j++) {
                if (Entities.active[j])
                {
                    int type = Entities.type[j];
                    if ((Entities.life[j] > 0) && (!World.isMarkerless(type)) && (!World.isDetached(type)) && (!World.isInvisible(type)))
                    {
                        int entityWorldX = screenX + Entities.x[j];
                        int entityWorldY = screenY + Entities.y[j];
                        int entityIndex = j;
                        int drawY = entityWorldY;
                        int drawX = entityWorldX;
                        // The clip is reset for each entity because Painter.clip narrows it to the
                        // previous sprite.
                        g3.setClip(0, 0, Renderer.screenWidth, Renderer.screenHeight);
                        if ((Cursor.selected == entityIndex) && (Cursor.attackTimer > 0))
                        {
                            // The entity-minus-cursor vector is shifted left 14 bits before
                            // Direction.normalize. The push is Direction scaled by 6 and converted
                            // to int, and it is subtracted, which moves the sprite toward the
                            // cursor.
                            int dx = drawX - (Cursor.x + screenX);
                            int dy = drawY - (Cursor.y + screenY);
                            Direction.normalize(dx << 14, dy << 14);
                            int pushX = Fixed.toInt(Direction.x * 6);
                            int pushY = Fixed.toInt(Direction.y * 6);
                            int frameHeight = Renderer.spriteHeight(356);
                            // Sprite 356 is a strip of four frames. The sprite is drawn
                            // frameOffset pixels to the left inside a one-frame clip, so only that
                            // frame shows; for example, a 20-pixel frame at cycle 2 is drawn 40
                            // pixels left.
                            int frameWidth = Renderer.spriteWidth(356) / 4;
                            int left = drawX - (frameWidth >> 1) - pushX;
                            int top = drawY - (frameHeight >> 1) - pushY;
                            int frameOffset = MathUtil.cycle(4, Game.tick) * frameWidth;
                            Painter.clip(g3, left, top, frameWidth, frameHeight);
                            Painter.drawSprite(g3, 356, left - frameOffset, top, 20);
                        }
                        else if ((Cursor.attackTimer == 0) && (Cursor.selected >= 0) && (Cursor.groupTimer > 0) && (Entities.kind[entityIndex] == Entities.kind[Cursor.selected]) && (Entities.group(entityIndex) == Entities.group(Cursor.selected)))
                        {
                            // members of the selected group are highlighted by paintEntityLayer
                        }
                        else if ((Cursor.selected == entityIndex) && (Cursor.markTimer > 0))
                        {
                            paintMarker(g3, drawX, drawY, entityIndex);
                        }
                        else if (Pickups.iconOf(Entities.pickup[entityIndex]) != -1)
                        {
                            if (!Entities.hasFlag(entityIndex, 8192))
                            {
                                paintMarker(g3, drawX, drawY, entityIndex);
                            }
                        }
                    }
                }
            }
            paintEntityLayer(g3, screenX, screenY, true);
            // In state 0 the side-row entries are drawn from sprite 72, and the caller's clip is
            // saved first and restored afterwards.
            if (Game.state == 0)
            {
                int i17 = g.getClipX();
                int i18 = g.getClipY();
                int i19 = g.getClipWidth();
                int i20 = g.getClipHeight();
                for (int j = 0; j < World.sideCount; j++) {
                    for (int i21 = entityRows[j]; i21 < 28; i21++)
                    {
                        // Flat index is side * 28 + row; for example, side 1 row 3 gives 31, with
                        // its position at entityPositions[62] and [63].
                        int i17b = j * 28 + i21;
                        g.setClip(0, 0, Renderer.viewWidth, Renderer.viewHeight);
                        if ((entityFlags[i17b] == -1) ||
                                (World.isInvisible(World.typeOf(0, entityFlags[i17b])))) {
                            continue;
                        }
                        // Stored positions are fixed-point, so they are converted to pixels before
                        // the shift is added.
                        int i23 = Fixed.toInt(entityPositions[(i17b << 1)]) + screenX;
                        int i24 = Fixed.toInt(entityPositions[((i17b << 1) + 1)]) + screenY;
                        int i25 = entityCounts[i17b];
                        int i27 = Renderer.spriteWidth(72);
                        int i28 = Renderer.spriteHeight(72);
                        // Sprite 72 holds seven equal frames. Drawing it count * frameWidth to the
                        // left inside a one-frame clip centred on the entry shows frame
                        // entityCounts[i].
                        int i29 = i27 / 7;
                        int i30 = i29;
                        Painter.clipWithin(g, i23 - (i30 >> 1), i24 - (i28 >> 1), i30, i28);
                        Painter.drawSprite(g, 72, i23 - (i30 >> 1) - (i25) * i30, i24 - (i28 >> 1), 20);
                    }
                }
                g.setClip(i17, i18, i19, i20);
            }
            Graphics g6 = g;
            // Flash pass: entities with flag 8192 get paintFlash, with their Lookup.slotOf result
            // as the frame index and their pickup icon as the burst type.
            for (int j = 0; j < Entities.COUNT; j++)
            {
                int i32;
                if ((Entities.active[j]) && (!World.isDetached(i32 = Entities.type[j])) && (!World.isInvisible(i32)))
                {
                    int entityWorldX = screenX + Entities.x[j];
                    int entityWorldY = screenY + Entities.y[j];
                    int entityIndex = j;
                    int drawY = entityWorldY;
                    int drawX = entityWorldX;
                    g6.setClip(0, 0, Renderer.screenWidth, Renderer.screenHeight);
                    if (Entities.hasFlag(entityIndex, 8192))
                    {
                        int index = Lookup.slotOf(entityIndex);
                        paintFlash(g6, drawX, drawY, Pickups.iconOf(Entities.pickup[entityIndex]), Entities.kind[entityIndex], index);
                    }
                }
            }
            g6.setClip(0, 0, Renderer.viewWidth, Renderer.viewHeight);
            Explosions.draw(g, screenX, screenY);
            Projectiles.draw(g, screenX, screenY);
            Debris.draw(g, screenX, screenY);
            // Player overlay: the body via PlayerView, five health icons above the head, hit
            // effects, and shot icons for one weapon kind.
            if (Player.active)
            {
                int i34 = Fixed.toInt(Player.x);
                int i35 = Fixed.toInt(Player.y);
                PlayerView.draw(g, i34, i35, screenX, screenY);
                Graphics g7 = g;
                int iconWidth = Icons.width(28);
                int iconHeight = Icons.height(28);
                // The five icons are centred on the player's x: the row starts 2.5 icon widths to
                // the left, and i41 starts at the rightmost icon and steps left.
                int startX = i34 - iconWidth * 5 / 2;
                int bodyHeight = Renderer.spriteHeight(Player.spriteId());
                int topY = i35 - bodyHeight - iconHeight;
                int i41 = startX + (iconWidth * (5 - 1) + iconWidth / 2);
                // Health / 5 gives the number of steps; each icon holds four, and the frame number
                // is the count of missing steps. Example: health 37 gives 7, so the rightmost icon
                // is frame 0 (3 left), the next is frame 1 (0 left), and the other three are frame
                // 4.
                int i42 = Player.health / 5;
                int i43 = 0;
                // health icons are filled from the right, 4 steps each
                for (; i43 < 5; i43++)
                {
                    if (i42 >= 4)
                    {
                        Icons.drawFrame(g7, 28, i41 + screenX, topY + screenY, 0);
                        i42 -= 4;
                    }
                    else if (i42 > 0)
                    {
                        Icons.drawFrame(g7, 28, i41 + screenX, topY + screenY, 4 - i42);
                        i42 -= i42;
                    }
                    else
                    {
                        Icons.drawFrame(g7, 28, i41 + screenX, topY + screenY, 4);
                    }
                    i41 -= iconWidth;
                }
                g7.setClip(0, 0, Renderer.viewWidth, Renderer.viewHeight);
                Graphics g8 = g;
                // HIT_EFFECT_FRAMES gives the strip's frame count for the current hit type. Each
                // six-int record in Player.hitEffects is active when [0] is nonzero, holds
                // fixed-point x and y at [1] and [2], and keeps a counter at [3] that is reduced
                // modulo the frame count.
                short hitFlashFrames = (short)HIT_EFFECT_FRAMES.charAt(Player.hitEffectType);
                int hitFrameWidth = Renderer.spriteWidth(Player.hitEffectSprite) / hitFlashFrames;
                int hitFrameHeight = Renderer.spriteHeight(Player.hitEffectSprite);
                int halfWidth = hitFrameWidth / 2;
                int halfHeight = hitFrameHeight / 2;
                for (i43 = 0; i43 < Player.hitEffects.length; i43 += 6) {
                    if (Player.hitEffects[i43] != 0)
                    {
                        int frameIndex = Player.hitEffects[(i43 + 3)] % hitFlashFrames;
                        int centerX = Fixed.toInt(Player.hitEffects[(i43 + 1)]);
                        int centerY = Fixed.toInt(Player.hitEffects[(i43 + 2)]);
                        int left = centerX + screenX - halfWidth;
                        int top = centerY + screenY - halfHeight;
                        Painter.clip(g8, left, top, hitFrameWidth, hitFrameHeight);
                        Painter.drawSprite(g8, Player.hitEffectSprite, left - frameIndex * hitFrameWidth, top, 20);
                    }
                }
                // Shots are drawn only when the weapon's WEAPON_KINDS entry is 4. Icon 34 uses
                // frame 2 up to age 12, frame 1 up to age 24, and frame 0 after that.
                if (WEAPON_KINDS.charAt(Player.weaponType()) == 4)
                {
                    for (int shot = 0; shot < Player.shotActive.length; shot++) {
                        if (Player.shotActive[shot])
                        {
                            int shotX = screenX + Player.shotX[shot];
                            int shotY = screenY + Player.shotY[shot];
                            if (Player.shotAge[shot] <= 12) {
                                Icons.drawFrame(g, 34, shotX, shotY, 2);
                            } else if (Player.shotAge[shot] <= 24) {
                                Icons.drawFrame(g, 34, shotX, shotY, 1);
                            } else {
                                Icons.drawFrame(g, 34, shotX, shotY, 0);
                            }
                        }
                    }
                }
            }
            EffectLayer.draw(g, 1, screenX, screenY);
            Overlay.draw(g, screenX, screenY);
            Graphics g10 = g;
            if (scoreDisplay > 0)
            {
                // The velocity falls by ONE each frame down to -25 * ONE and is added to
                // scoreDisplay. Example: starting at 3 * ONE with velocity 0, the values run 2 *
                // ONE, 0, so the score shows for one frame.
                scoreVelocity = Math.max(-25 * FixedMath.ONE, scoreVelocity - FixedMath.ONE);
                scoreDisplay += scoreVelocity;
                World.toScreen(scoreValue, scoreDisplay, screenPos);
                scoreTimer = Math.max(scoreTimer - 1, 0);
                paintFlash(g10, screenPos[0] + screenX, screenPos[1] + screenY, 4, -1, scoreTimer);
            }
            // The flash plays its frames backwards from flashFrames.length - 1 down to 1. The
            // timer reaches 0 after frame 1 is drawn, so frame 0 is never shown.
            if (flashTimer > 0)
            {
                World.toScreen(flashY, flashX, screenPos);
                paintFlash(g10, screenPos[0] + screenX, screenPos[1] + screenY, flashType, -1, flashTimer);
                flashTimer -= 1;
            }
            Popups.draw(g);
            Graphics g11 = g;
            // Saves the caller's clip so it can be restored once the status bar is drawn.
            int i59 = g11.getClipX();
            int i60 = g11.getClipY();
            int i61 = g11.getClipWidth();
            int i62 = g11.getClipHeight();
            Screen.setClip(g11, 0, 0, Renderer.viewWidth, Renderer.viewHeight);
            Graphics g12 = g11;
            int i63 = g11.getClipX();
            int i64 = g11.getClipY();
            int i65 = g11.getClipWidth();
            int i66 = g11.getClipHeight();
            // The bar background is tiled sprite 417. The clip then narrows to StatusBar.fill
            // pixels after sprite 32, so sprite 212 shows only the filled part. Anchor 17 equals
            // Graphics.TOP | Graphics.HCENTER.
            Screen.setClip(g12, StatusBar.x, 0, StatusBar.width(), StatusBar.height());
            int i67 = StatusBar.right() - StatusBar.left();
            Screen.drawTiled(g12, 417, StatusBar.left(), 0, i67, 20, true);
            Screen.drawSprite(g12, 21, StatusBar.x + StatusBar.width() / 2, 4, 17);
            Screen.setClip(g12, StatusBar.x + Screen.spriteWidth(32), 4, StatusBar.fill, StatusBar.height());
            Screen.drawSprite(g12, 212, StatusBar.x + StatusBar.width() / 2, 4, 17);
            // Charging stripes: sprite 501 is split into 10 cells. Each cell alternates between
            // sprites 501 and 502 and scrolls by one cell width per tick, repeating every 10
            // ticks.
            if (StatusBar.charging)
            {
                Graphics g13 = g12;
                int i69 = Game.tick % 10;
                int i70 = Screen.spriteWidth(501);
                int i71 = i70 / 10;
                int i72 = Screen.spriteHeight(501);
                int i73 = i69 * i71;
                int i74 = StatusBar.width();
                int i76 = Screen.spriteWidth(32);
                int i77 = Screen.spriteWidth(472);
                // The number of cells covers the bar between the end caps, plus one. Example: bar
                // width 120, caps 20 and 20, cell 8 gives 80 / 8 + 1 = 11 cells.
                int i78 = (i74 - i76 - i77) / i71 + 1;
                int j = StatusBar.x + Screen.spriteWidth(32);
                for (int i79 = 0; i79 < i78; 
                     i79++)
                {
                    Screen.setClip(g13, j + i79 * i71, 4, i71, i72);
                    int i80 = i79 % 2 == 0 ? 501 : 502;
                    Screen.drawSprite(g13, i80, j - i73 + i79 * i71, 4, 20);
                }
            }
            // With the full bar clip restored, the icon, end cap, fill marker and frame pieces are
            // drawn over the fill. Anchor 24 equals Graphics.TOP | Graphics.RIGHT, which aligns
            // them to StatusBar.endX.
            Screen.setClip(g12, StatusBar.x, 0, StatusBar.width(), StatusBar.height());
            Screen.drawSprite(g12, 404, StatusBar.x + Screen.spriteWidth(32) + StatusBar.iconOffset, 3, 20);
            Screen.drawSprite(g12, 497, StatusBar.endX - Screen.spriteWidth(472) + StatusBar.endOffset, 0, 24);
            if (StatusBar.fill > 0) {
                Screen.drawSprite(g12, 59, StatusBar.markerX, 4, 17);
            }
            Screen.drawSprite(g12, 71, StatusBar.x + Screen.spriteWidth(32) - 11, 0, 20);
            Screen.drawSprite(g12, 32, StatusBar.x, 0, 20);
            Screen.drawSprite(g12, 155, StatusBar.endX - Screen.spriteWidth(472) + 8, 0, 24);
            Screen.drawSprite(g12, 472, StatusBar.endX, 0, 24);
            Screen.setClip(g12, i63, i64, i65, i66);
            Graphics g14 = g11;
            int i81 = g11.getClipX();
            int i82 = g11.getClipY();
            int i83 = g11.getClipWidth();
            int i84 = g11.getClipHeight();
            // Left panel, clipped to the area left of the bar: sprite 500, five copies of sprite
            // 537 placed side by side, then sprite 37 at the end.
            Screen.setClip(g14, 0, 0, StatusBar.left(), StatusBar.height());
            Screen.drawSprite(g14, 500, 0, 0, 20);
            int i85 = 0 + Screen.spriteWidth(500);
            for (int i86 = 0; i86 < 5; i86++) {
                Screen.drawSprite(g14, 537, i85, 0, 20);
                i85 += Screen.spriteWidth(537);
            }
            Screen.drawSprite(g14, 37, i85, 0, 20);
            Screen.setClip(g14, i81, i82, i83, i84);
            int score = Score.points;
            Graphics g15 = g11;
            // Scores above 9,999,999 draw no digits.
            if (score <= 9999999)
            {
                Screen.setClip(g15, 0, 0, Renderer.viewWidth, Renderer.viewHeight);
                StatusBar.text.setLength(0);
                StatusBar.text.append(String.valueOf(score));
                int i45 = StatusBar.text.length() - 1;
                // Digits are matched from the right: slot 6 takes the last character. The loop
                // stops when either the seven slots or the digits run out, so score 345 fills
                // slots 6, 5 and 4 only.
                for (int digit = 6; (digit >= 0) && (i45 >= 0); digit--, i45--)
                {
                    // SCORE_DIGIT_X keeps each slot's x at an even index.
                    char c = SCORE_DIGIT_X.charAt(digit << 1);
                    StatusBar.text.charAt(i45);
                    // An 11×16 clip at y 2 shows one glyph window of sprite 495. The sprite is
                    // drawn twice, stacked by its height, at the slot's offset from
                    // StatusBar.digitOffsets.
                    Screen.setClip(g15, c, 2, 11, 16);
                    Screen.drawSprite(g15, 495, c, StatusBar.digitOffsets[digit], 20);
                    Screen.drawSprite(g15, 495, c, StatusBar.digitOffsets[digit] + Renderer.spriteHeight(495), 20);
                }
            }
            Screen.setClip(g11, i59, i60, i61, i62);
        }
        Graphics g16 = g;
        if (Game.state == 7)
        {
            // State 7 steps backwards through the transition frames, one every 5 ticks, and stops
            // at frame 0. Example: with 6 frames at tick 12, it shows frame 5 - 2 = 3.
            int index = Math.max(0, Transition.frames.length - 1 - Game.tick / 5);
            Screen.setClip(g16, 0, 0, Screen.width, Screen.height);
            Screen.drawFullScreen(g16, Transition.frames[index], Screen.width, Screen.height);
            return;
        }
        // State 8 recentres the cursor each frame and steps forwards through the frames, holding
        // on the last one.
        if (Game.state == 8)
        {
            Cursor.reset();
            Cursor.x = Renderer.centerX;
            Cursor.y = Renderer.centerY;
            Explosions.draw(g16, 0, 0);

            int i39 = Math.min(Game.tick / 5, Transition.frames.length - 1);
            Screen.drawFullScreen(g16, Transition.frames[i39], Screen.width, Screen.height);
            return;
        }
        // State 9 clears the screen to black, recentres the cursor, and spawns particles at the
        // centre on every fifth tick.
        if (Game.state == 9)
        {
            Graphics g17 = g;
            g17.setColor(0);
            g17.fillRect(0, 0, Renderer.screenWidth, Renderer.screenHeight);
            Cursor.reset();
            Cursor.x = Renderer.centerX;
            Cursor.y = Renderer.centerY;
            if (Game.tick % 5 == 0) {
                Particles.spawn(3, Renderer.centerX, Renderer.centerY, 28, 4, 2, 8);
            }
            EffectLayer.draw(g17, 1, 0, 0);
            Popups.draw(g17);
            Explosions.draw(g17, 0, 0);
        }
    }


    /**
     * Stores a one-shot flash; paintHud passes the fields to World.toScreen as (flashY, flashX).
     * If flashFrames is empty, the timer is set to -1 and the flash never draws.
     */
    static void setFlash(int i, int j, int type)
    {
        flashX = i;
        flashY = j;
        flashTimer = flashFrames.length - 1;
        flashType = type;
    }

    /**
     * Computes direction times speed in fixed point, divides it by the constant 294912, and
     * converts the result to int. Both offsets stay 0 when the entity's speed is zero or negative.
     */
    static void computeOffset(int layerIndex)
    {
        offsetX = 0;
        offsetY = 0;
        if (Entities.speed[layerIndex] > 0)
        {
            int angle = Fixed.div(Fixed.mul(Entities.dirX[layerIndex], Entities.speed[layerIndex]), 294912);
            offsetX = angle;
            angle = Fixed.div(Fixed.mul(Entities.dirY[layerIndex], Entities.speed[layerIndex]), 294912);
            offsetY = angle;

            offsetX = Fixed.toInt(offsetX);
            offsetY = Fixed.toInt(offsetY);
        }
    }

    /**
     * First sets flag 4096 on living entities whose type falls in the requested layer and clears
     * it on the rest. It then visits entities in the order Entities.nextInDrawOrder returns,
     * starting from 0 and passing each visited entity's y, and clears the flag after each one is
     * drawn.
     */
    private static void paintEntityLayer(Graphics g, int screenX, int screenY, boolean flag)
    {
        for (int i = 0; i < Entities.COUNT; i++) {
            if (Entities.active[i])
            {
                boolean flag1 = isInLayer(flag, World.layerOf(Entities.type[i]));
                if ((Entities.life[i] > 0) && (flag1))
                {
                    Entities.setFlag(i, 4096);
                }
                else
                {
                    Entities.clearFlag(i, 4096);
                }
            }
        }
        int i1 = Entities.nextInDrawOrder(0);
        for (; i1 != -1; i1 = Entities.nextInDrawOrder(Entities.y[i1]))
        {
            int i2 = Pickups.iconOf(Entities.pickup[i1]);
            int i3 = screenX + Entities.x[i1];
            int i4 = screenY + Entities.y[i1];
            // Selects which World.maxLife value applies: 0 when the entity has flag 512, otherwise
            // 1.
            int i5 = Entities.hasFlag(i1, 512) ? 0 : 1;
            // Life within 32768 of zero or of the maximum gives ring 235, and within 65536 gives
            // ring 152. Example: with a maximum of 655360, life 40000 fails the first test and
            // passes the second, so ring 152 is drawn.
            boolean flag2 = (Entities.life[i1] < 32768) || (Entities.life[i1] > World.maxLife(i5) - 32768);
            boolean flag3 = (Entities.life[i1] < 65536) || (Entities.life[i1] > World.maxLife(i5) - 65536);
            if (flag2)
            {
                paintRing(g, i3, i4, 235, Entities.kind[i1]);
            }
            else if (flag3)
            {
                paintRing(g, i3, i4, 152, Entities.kind[i1]);
            }
            else if ((Cursor.attackTimer == 0) && (Cursor.selected >= 0) && (Cursor.groupTimer > 0) && (Entities.kind[i1] == Entities.kind[Cursor.selected]) && (Entities.group(i1) == Entities.group(Cursor.selected)))
            {
                // The selection strip uses square frames: the frame count is width / height, and
                // the frame advances every 3 ticks.
                int i7 = Entities.kind[i1];
                int i9 = Renderer.spriteHeight(Loadable.selectSprites[i7]);
                int i10 = Renderer.spriteWidth(Loadable.selectSprites[i7]);
                int i11a = i10 / i9;
                int i11 = i9 * MathUtil.cycle(i11a, Game.tick / 3);
                int i12 = i3 - (i9 >> 1);
                int i13 = i4 - (i9 >> 1);
                Painter.clip(g, i12, i13, i9, i9);
                Painter.drawSprite(g, Loadable.selectSprites[i7], i12 - i11, i13, 20);
                if (i2 != -1)
                {
                    paintPickup(g, i3, i4, i1, i2);
                }
            }
            else
            {
                // In cursor mode 2, each entity picks a random disguise kind on every fourth tick
                // and is drawn as that kind instead of its own.
                if (Cursor.isMode(2))
                {
                    if (Game.tick % 4 == 0) {
                        Entities.disguise[i1] = ArrayUtil.pickRandom(UnitImages.disguiseKinds);
                    }
                    paintSprite(g, i3, i4, Entities.disguise[i1], Entities.heading[i1], Entities.frame[i1]);
                }
                else
                {
                    paintSprite(g, i3, i4, Entities.kind[i1], Entities.heading[i1], Entities.frame[i1]);
                }
                if (i2 != -1)
                {
                    paintPickup(g, i3, i4, i1, i2);
                }
            }
            Entities.clearFlag(i1, 4096);
        }
    }

    // Layer 0 is drawn in front, layers 1 to 4 behind.
    private static boolean isInLayer(boolean front, int layer)
    {
        // Layers below 0 or above 4 pass neither test, so paintEntityLayer and paintSlots skip
        // those types in both passes.
        if (front && layer == 0 || !front && layer > 0 && layer < 5)
        {
            return true;
        }
        return false;
    }

    /**
     * Draws the pickup icon only for entities with flag 16384, or with flag 8192 and a
     * FLASH_PHASE_ANGLES entry of 0 or more. The icon is hidden once Lookup.hasElapsed reports 250
     * since the owner's Pickups.times entry; an entity with no entry in Pickups.owners keeps its
     * icon.
     */
    private static void paintPickup(Graphics g, int entityWorldScreenX, int entityWorldScreenY, int entityIndex, int iconIndex)
    {
        boolean firedAlready = Entities.hasFlag(entityIndex, 8192) && (FLASH_PHASE_ANGLES[Lookup.slotOf(entityIndex)] >= 0);
        boolean dead = false;
        if ((Entities.hasFlag(entityIndex, 16384)) || (firedAlready))
        {
            for (int i = 0; i < Pickups.owners.length; i++)
            {
                if (Pickups.owners[i] == entityIndex)
                {
                    dead = Lookup.hasElapsed(Pickups.times[i], 250);
                    break;
                }
            }
            if (!dead)
            {
                Icons.drawCentered(g, Loadable.pickupIcons[iconIndex], entityWorldScreenX, entityWorldScreenY);
            }
            return;
        }
    }

    /**
     * TransformedImages holds 72 images per type: 9 directions times 8 frames. Directions 9 to 15
     * reuse 16 - d drawn mirrored. Example: type 2, direction 12, frame 3 gives mirrored direction
     * 4 and image 144 + 32 + 3 = 179.
     */
    private static void paintSprite(Graphics g, int entityWorldScreenX, int entityWorldScreenY, int type, int value, int animationFrame)
    {
        boolean mirror = false;
        int spriteDirection = World.directionIndex(value);
        if (spriteDirection > 8)
        {
            mirror = true;
            spriteDirection = 16 - spriteDirection;
        }
        Image image = TransformedImages.images[(72 * type + ((spriteDirection << 3) + animationFrame))];
        int iconWidth = image.getWidth();
        int iconHeight = image.getHeight();
        int halfW = iconWidth >> 1;
        int halfH = iconHeight >> 1;
        int topLeftX = entityWorldScreenX - halfW;
        // The top edge is set 2 pixels lower than true centring.
        int topLeftY = entityWorldScreenY - (halfH - 2);
        if (mirror) {
            Painter.clip(g, topLeftX, topLeftY, iconWidth, iconHeight);
            Painter.drawMirrored(g, image, topLeftX, topLeftY);
        } else {
            Painter.clip(g, topLeftX, topLeftY, iconWidth, iconHeight);
            Painter.drawImage(g, image, topLeftX, topLeftY, 20);
        }
    }

    /**
     * Marker frames are squares the height of sprite 271. Drawing the kind's marker one frame to
     * the left inside the clip shows its second frame.
     */
    private static void paintMarker(Graphics g, int entityWorldScreenX, int entityWorldScreenY, int entityIndex)
    {
        int size = Renderer.spriteHeight(271);
        int topY = entityWorldScreenY - (size >> 1);
        int topX = entityWorldScreenX - (size >> 1);
        int length = size;
        Painter.clip(g, topX, topY, size, size);
        Painter.drawSprite(g, Loadable.markerSprites[Entities.kind[entityIndex]], topX - length, topY, 20);
    }

    /**
     * Frames at or past flashFrames.length draw nothing. Passing -1 as markerKind skips the
     * marker, leaving only the burst, which draws while the frame is within flashRotations.
     */
    private static void paintFlash(Graphics g, int sx, int sy, int type, int markerKind, int frame)
    {
        if (frame < flashFrames.length)
        {
            int iconSize = Renderer.spriteHeight(271);
            int frameOffset = flashFrames[frame] * iconSize;
            if (markerKind != -1) {
                Painter.drawFrame(g, Loadable.markerSprites[markerKind], sx, sy, iconSize, iconSize, frameOffset);
            }
            if (frame < flashRotations.length)
            {
                int bulletSize = Renderer.spriteHeight(Loadable.burstSprites[type]);
                int bulletY = sy - (bulletSize >> 1);
                int bulletX = sx - (bulletSize >> 1);
                // The absolute value of the rotation entry gives the burst frame, so -5 shows
                // frame 5.
                int h1 = Math.abs(flashRotations[frame] * bulletSize);
                g.setClip(bulletX, bulletY, bulletSize, bulletSize);
                if (flashRotations[frame] == -5) {
                    Painter.drawFrame(g, Loadable.burstSprites[type], sx, sy, bulletSize, bulletSize, h1);
                } else if (flashRotations[frame] == -9) {
                    Icons.drawAnchored(g, Loadable.pickupIcons[type], sx, sy, 0);
                } else {
                    Painter.drawFrame(g, Loadable.burstSprites[type], sx, sy, bulletSize, bulletSize, h1);
                }
            }
        }
    }

    /**
     * Acts only at loader step 1: it plays sound 305, enters mode 16 and advances the loader, so a
     * repeat call at a later step does nothing.
     */
    public static void onShow()
    {
        if (Loader.isStep(1))
        {
            Sounds.play(305);
            Modes.enter(16L);
            Loader.next();
        }
    }

    /**
     * Refreshes mode 16 on every call, with no step check.
     */
    public static void onUpdate()
    {
        Modes.refresh(16L);
    }

    /**
     * At loader step 1, leaves mode 16 and advances the loader.
     */
    public static void onHide()
    {
        if (Loader.isStep(1))
        {
            Modes.leave(16L);
            Loader.next();
        }
    }

    /**
     * Loads the four glyph image sets at loader steps 2 to 5, one per step. Only the step-5 branch
     * advances the Loader itself.
     */
    static void loadImages()
    {
        if (Loader.isStep(2))
        {
            ImageLoader.reset();
            Renderer.spriteWidth(499);
            glyphImagesA = ImageLoader.load(0, false);
        }
        if (Loader.isStep(3))
        {
            glyphImagesB = ImageLoader.load(1, true);
        }
        if (Loader.isStep(4))
        {
            glyphImagesC = ImageLoader.load(2, true);
        }
        if (Loader.isStep(5))
        {
            glyphImagesD = ImageLoader.load(3, true);
            Loader.next();
        }
    }

    /**
     * Slot record k sits at spriteData[k * 6]: x at +0, y at +1, frame at +3, type at +4, life at
     * +5. Example: side 1 slot 4 gives k = 20, with its record starting at 120. A slot is skipped
     * if it is outside the layer, has life 0 or less, or has bit k of Lookup 64 set.
     */
    private static void paintSlots(Graphics g, int screenX, int screenY, boolean flag)
    {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        if (Terrain.hasSlots()) {
            for (int i = 0; i < World.sideCount; i++) {
                for (int j = 0; j < 16; j++)
                {
                    int k = (i << 4) + j;
                    int value = spriteData[(k * 6 + 4)];
                    if (isInLayer(flag, World.layerOf(value)))
                    {
                        if (spriteData[(k * 6 + 5)] > 0)
                        {
                            if (!Lookup.isBitSet(64, k))
                            {
                                int x = spriteData[(k * 6)] + screenX;
                                int y = spriteData[(k * 6 + 1)] + screenY;
                                Screen.setClip(g, 0, 0, Screen.width, Screen.height);
                                if (!World.isInvisible(value)) {
                                    // When only side 0 is visible, only slots 0 to 15 draw. When
                                    // only side 1 is visible, only slots 16 to 31 draw. In every
                                    // other case all slots draw.
                                    if (Terrain.sideVisible[0] && !Terrain.sideVisible[1])
                                    {
                                        if (k < 16)
                                        {
                                            // Sprite 47 is a strip of square frames; the frame
                                            // shown is 4 minus the stored frame value.
                                            int del = 4 - spriteData[(k * 6 + 3)];
                                            int h1 = Renderer.spriteHeight(47);
                                            Painter.clipWithin(g, x - (h1 >> 1), y - (h1 >> 1), h1, h1);
                                            Painter.drawSprite(g, 47, x - (h1 >> 1) - del * h1, y - (h1 >> 1), 20);
                                        }
                                    }
                                    else if (Terrain.sideVisible[0] || !Terrain.sideVisible[1] || (k > 15))
                                    {
                                        int del = 4 - spriteData[(k * 6 + 3)];
                                        int h1 = Renderer.spriteHeight(47);
                                        g.clipRect(x - (h1 >> 1), y - (h1 >> 1), h1, h1);
                                        Renderer.drawSprite(g, 47, x - (h1 >> 1) - del * h1, y - (h1 >> 1), 20);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Restores the caller's clip saved on entry.
        Screen.setClip(g, clipX, clipY, clipW, clipH);
    }

    /**
     * Draws frame Explosions.frames[kind] of a square-framed ring strip, centred on the given
     * point.
     */
    static void paintRing(Graphics g, int centerX, int centerY, int spriteId, int kind)
    {
        int size = Renderer.spriteHeight(spriteId);
        int ringWidth = Explosions.frames[kind] * size;
        int topX = centerX - (size >> 1);
        int topY = centerY - (size >> 1);
        Painter.clip(g, topX, topY, size, size);
        Painter.drawSprite(g, spriteId, topX - ringWidth, topY, 20);
    }

    static
    {
        redrawPending = false;

        // The two tables start empty, and paintFlash draws nothing while they are empty.
        flashFrames = new int[0];
        flashRotations = new int[0];
        FLASH_PHASE_ANGLES = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, 0};
    }
}
