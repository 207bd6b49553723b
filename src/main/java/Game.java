/*
 * Runs the game as screens indexed by menuIndex, each given a kind by MENU_KINDS that decides
 * input and painting. setStage hands Loader the old and new index. While Loader.loading is set,
 * update only runs the loader and paint only draws progress, and leaveStep, enterStep and entered
 * carry the switch out. On the playing screen, updatePlay advances a small state machine held in
 * state, with tick counting ticks since the last setState. Key presses set bits in keys and are
 * dispatched by the current screen's kind.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The state machine: which screen shows (menuIndex), the loader that switches screens, the key
 * input and the tick of play.
 */
public class Game
{
    /** Kind of each screen: 0 title, 1 help, 2 level board, 3 main menu, 4 level info, 5 result, 6 playing. */
    private static final int[] MENU_KINDS = {0, 4, 8, 7, 9, 10, 1};
    /** Per list: text id and action of each item. List 3 is the main menu, list 5 the pause menu. */
    private static final int[][] ITEMS = {null, null, null, {1, 0, 2, 1, 3, 2, 4, 3}, null, {5, 4, 6, 5, 2, 1, 3, 2, 4, 3}};
    /**
     * These are the second numbers of ITEMS' pairs. The main menu gives START, HELP, MORE_GAMES
     * and EXIT, and the pause list puts RESUME and LEVELS first.
     */
    static final int START = 0, HELP = 1, MORE_GAMES = 2, EXIT = 3, RESUME = 4, LEVELS = 5;
    /**
     * Distinct bits let several held keys combine in keys.
     */
    static final int KEY_UP = 1, KEY_DOWN = 2, KEY_LEFT = 4, KEY_RIGHT = 8, KEY_FIRE = 16;
    /**
     * Compared against raw key codes, not game actions.
     */
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;

    /** Ticks since the play state last changed, ticks since the start, and the glyph animation time. */
    static int tick;
    /**
     * Only incremented here, including while loading.
     */
    static int ticks;
    static int animTime;
    /**
     * 7 is the intro, 0 play, 8 won and 9 lost, as handled by updatePlay.
     */
    static int state;
    static int repaintMode = -1;
    static int menuIndex = -1;
    /**
     * Indexed by screen: [3] is the menu cursor and [1] the help scroll line.
     */
    static int[] selectedItem = new int[7];
    /**
     * Set when pausing from play, so the menu shows list 5 instead of 3.
     */
    static boolean extendedMenu;
    static int layoutIndex;
    static int gameMode = -1;
    /**
     * A multiple of 10, one board row per ten levels, raised by won to at most 20.
     */
    static int unlockedLevels = 10;
    /** Held keys, KEY_ bits. */
    static int keys;
    /** Ticks played in the current level. */
    static int playTicks;

    static int getMenuKind(int index)
    {
        // A negative index, such as menuIndex before the first screen, gives kind -1.
        return index < 0 ? -1 : MENU_KINDS[index];
    }

    /**
     * Items are flat pairs, so list 3 has 4 items and list 5 has 5. Null lists throw.
     */
    static int getItemCount(int list) { return ITEMS[list].length / 2; }
    static int getItemTextId(int list, int i) { return ITEMS[list][i * 2]; }
    static int getItemValue(int list, int i) { return ITEMS[list][i * 2 + 1]; }

    /** t mod n. */
    static int cycle(int n, int t)
    {
        return Util.cycle(n, t);
    }

    /** Counts 0 up to n - 1 and back down as t grows. */
    static int oscillate(int n, int t)
    {
        // Also avoids the modulo by zero that n = 1 would cause.
        if (n < 2)
        {
            return 0;
        }
        // With n = 4 the period is 6, and t = 0 to 5 gives 0, 1, 2, 3, 2, 1.
        int p = t % (2 * n - 2);
        return p < n ? p : 2 * n - 2 - p;
    }

    /** Switches to screen n through the loader. */
    static void setStage(int n)
    {
        // Passes the current screen as from, so the leave and enter steps see both ends. entered
        // makes the scene visible again.
        Loader.begin(menuIndex, n);
        Scene.visible = false;
    }

    static void update()
    {
        ticks++;
        animTime++;
        // tick does not advance during loading, so play-state timers pause.
        if (Loader.loading)
        {
            Loader.run();
            return;
        }
        tick++;
        if (menuIndex == 6)
        {
            updatePlay();
        }
    }

    /** The steps of leaving screen from, run at the loader's current step. */
    static void leaveStep(int from)
    {
        // Leaving the title frees the splash sprites only at step 1. Leaving play calls onHide at
        // whatever step this runs.
        if (from == 0 && Loader.isStep(1))
        {
            SplashScreen.releaseSprites();
        } else if (from == 6)
        {
            HudPainter.onHide();
        }
    }

    static int leaveSteps(int from)
    {
        // Must match leaveStep: one step for screens 0 and 6, none otherwise.
        return from == 0 || from == 6 ? 1 : 0;
    }

    /** The steps of entering screen to, run at the loader's current step. */
    static void enterStep(int from, int to)
    {
        int step = Loader.step;
        if (to == 0 && from < 0)
        {
            // Steps 1 to 4 load 163 sprites each: step 1 loads 0 to 163 and step 4 loads 489 to
            // 652.
            if (step >= 1 && step <= 4)
            {
                Sprites.loadSprites((step - 1) * 163, step * 163);
            } else if (step == 5)
            {
                Texts.load();
            } else if (step >= 6 && step <= 10)
            {
                FlagState.reset();
                // Each step sets nine flags after a reset, so each buildImages sees one batch.
                // Step 6 sets 61 to 69 and step 10 sets 97 to 105.
                for (int flag = 61 + (step - 6) * 9; flag < 70 + (step - 6) * 9; flag++)
                {
                    FlagState.set(flag);
                }
                TransformedImages.buildImages();
            } else if (step == 11)
            {
                Preferences.read();
            }
        } else if (to == 2 && step == 1)
        {
            BoardLayout.setRowCount(2);
            BoardLayout.initArrowSprites();
            // A fifth of the width left after 120 pixels, at least 8; a width of 240 gives 24.
            BoardLayout.cellWidth = Math.max(8, (Sprites.width - 120) / 5);
            BoardLayout.cellHeight = Sprites.height(55);
            BoardLayout.layoutBoard(Sprites.centerX, Sprites.centerY);
            // Turns the level number into row and column, so the cursor starts on the current
            // level.
            BoardLayout.selectCell(Progress.level / BoardLayout.colCount, Progress.level % BoardLayout.colCount);
        } else if (to == 4)
        {
            loadLevelStep(step, Progress.level);
        } else if (to == 6)
        {
            HudPainter.loadImages();
            HudPainter.onShow();
        }
    }

    static int enterSteps(int from, int to)
    {
        // Each count must match the branches of enterStep. The play branch runs on every step it
        // is given.
        if (to == 0 && from < 0) return 11;
        if (to == 2) return 1;
        if (to == 4) return 6;
        if (to == 6) return 5;
        return 0;
    }

    /** Loads a level over six steps: classes reset, file read, background, layers, boss and player placed. */
    static void loadLevelStep(int step, int level)
    {
        if (step == 1)
        {
            // Created once and reused for later levels.
            if (LevelLoader.bufferImage == null)
            {
                LevelLoader.createBuffer();
            }
            Scenery.hidden = true;
            LevelController.reset();
            LevelController.loadLevel(level);
            Player.reset();
            Camera.reset();
            Entities.reset();
            EffectLayer.reset();
            Explosions.reset();
            Particles.reset();
            Popups.reset();
            Cursor.reset();
            HudPainter.resetState();
            Score.points = 0;
            playTicks = 0;
        } else if (step == 2)
        {
            LevelLoader.loadLevel(level);
        } else if (step == 3)
        {
            // Levels 0 to 9 use background 1, and 10 to 19 use background 2.
            LevelLoader.loadBackground(level / 10 + 1);
        } else if (step == 4)
        {
            LevelLoader.paintAllLayers();
        } else if (step == 5)
        {
            LevelLoader.reloadLayerImages(6);
            LevelLoader.reloadLayerImages(8);
        } else if (step == 6)
        {
            if (LevelController.active)
            {
                LevelController.advance();
            }
            // Placed only after the level data steps, at Camera's focus.
            Player.place(Camera.focusX, Camera.focusY);
            Scenery.hidden = false;
            // Shows the scenery again, hidden since step 1, over the freshly painted buffer.
            Scenery.backdrop = LevelLoader.bufferImage;
        }
    }

    /** Runs when the loader has entered screen to, coming from screen from. */
    static void entered(int from, int to)
    {
        // menuIndex changes only here, so input and painting keep the old screen until loading
        // ends.
        menuIndex = to;
        gameMode = getMenuKind(to);
        SceneOps.showSplash = false;
        Scene.visible = true;
        SoftKeys.slots[0] = -1;
        // Slot 0 is cleared. Slot 1 gets label 0 on help, board and level info, 1 in play, 2 on
        // the result screen, and none elsewhere.
        SoftKeys.slots[1] = to == 1 || to == 2 || to == 4 ? 0 : to == 6 ? 1 : to == 5 ? 2 : -1;
        repaintMode = to == 1 || to == 2 ? 7 : -1;
        if (to == 3)
        {
            selectedItem[3] = 0;
            // Four or five items, each as tall as sprite 230 plus the gap.
            Layout.menuHeight = getItemCount(extendedMenu ? 5 : 3) * (Sprites.height(230) + Layout.itemGap);
            if (extendedMenu)
            {
                repaintMode = 3;
            }
        } else if (to == 1)
        {
            selectedItem[1] = 0;
        } else if (to == 6 && from == 4)
        {
            state = 7;
            tick = 0;
        }
    }

    static void setState(int newState)
    {
        state = newState;
        tick = 0;
    }

    /** One tick of play: the intro, play itself, then the won or lost screens. */
    static void updatePlay()
    {
        if (state == 7)
        {
            // The intro shows each Transition frame for 5 ticks, then play starts.
            if (tick / 5 >= Transition.frames.length)
            {
                setState(0);
            }
        } else if (state == 0)
        {
            playTicks++;
            HudPainter.onUpdate();
            Player.update();
            LevelController.update();
            Missiles.update();
            Shots.update();
            Explosions.update();
            Particles.update();
            Entities.update();
            Camera.update();
            Popups.update();
            StatusBar.update();
            // Health is checked before the win, so dying on the tick the last actor falls counts
            // as a loss.
            if (Player.health <= 0)
            {
                setState(9);
            } else if (!Entities.anyAlive() && (!LevelController.active || LevelController.isDead()))
            {
                won();
            }
        } else if (state == 8)
        {
            Explosions.update();
            // Waits 20 ticks longer than the intro before the result screen.
            if (tick / 5 >= Transition.frames.length + 4)
            {
                setStage(5);
            }
        } else if (state == 9)
        {
            Particles.update();
            Explosions.update();
            Popups.update();
            // The lost state lasts 72 ticks, then returns to the board.
            if (tick >= 72)
            {
                setStage(2);
            }
        }
    }

    /** Stores the run, unlocks the next row when this was the last unlocked one, and saves. */
    static void won()
    {
        int level = Progress.level;
        Results.add(Layout.levelIndex(level), Score.points, playTicks / 24);
        // With unlockedLevels at 10, winning any of levels 0 to 9 raises it to 20. At 20 nothing
        // more unlocks.
        if (level / 10 == unlockedLevels / 10 - 1 && unlockedLevels < 20)
        {
            unlockedLevels += 10;
        }
        Preferences.write();
        setState(8);
    }

    static void keyPressed(int keyCode, int action)
    {
        // The bit is recorded even while loading, so keyReleased can clear it.
        int bit = keyBit(action);
        keys |= bit;
        if (Loader.loading || menuIndex < 0)
        {
            return;
        }
        int kind = getMenuKind(menuIndex);
        if (kind == 0 || kind == 10)
        {
            // On the title or result screen any key advances: the title goes to the main menu, the
            // result to the board.
            setStage(kind == 0 ? 3 : 2);
        } else if (kind == 7)
        {
            int list = extendedMenu ? 5 : 3;
            int count = getItemCount(list);
            if (bit == KEY_UP || bit == KEY_DOWN)
            {
                // Up adds count - 1, which is -1 mod count: with 4 items, up from 0 gives 3.
                selectedItem[3] = (selectedItem[3] + (bit == KEY_UP ? count - 1 : 1)) % count;
            } else if (bit == KEY_FIRE || keyCode == SOFT_LEFT)
            {
                choose(getItemValue(list, selectedItem[3]));
            }
        } else if (kind == 4)
        {
            if (bit == KEY_UP || bit == KEY_DOWN)
            {
                // Clamped rather than wrapped.
                selectedItem[1] = Math.max(0, Math.min(MenuScreen.HELP_LINES - 1, selectedItem[1] + (bit == KEY_UP ? -1 : 1)));
            } else if (keyCode == SOFT_RIGHT)
            {
                setStage(3);
            }
        } else if (kind == 8)
        {
            if (bit != 0 && bit != KEY_FIRE)
            {
                // Directions map to 0 up, 1 down, 2 left and 3 right.
                CursorController.moveCursor(bit == KEY_UP ? 0 : bit == KEY_DOWN ? 1 : bit == KEY_LEFT ? 2 : 3);
            } else if (bit == KEY_FIRE && BoardLayout.selectedRow < unlockedLevels / 10)
            {
                Progress.level = BoardLayout.selectedIndex;
                setStage(4);
            } else if (keyCode == SOFT_RIGHT)
            {
                setStage(3);
            }
        } else if (kind == 9)
        {
            if (bit == KEY_FIRE)
            {
                setStage(6);
            } else if (keyCode == SOFT_RIGHT)
            {
                setStage(2);
            }
        } else if (kind == 1)
        {
            // Pausing and firing work only while play is in state 0.
            if (keyCode == SOFT_RIGHT && state == 0)
            {
                extendedMenu = true;
                Pause.isPaused = true;
                setStage(3);
            } else if (bit == KEY_FIRE && state == 0)
            {
                Player.fire();
            }
        }
    }

    static void keyReleased(int action)
    {
        // Keys outside the game actions map to 0 and leave keys unchanged.
        keys &= ~keyBit(action);
    }

    static int keyBit(int action)
    {
        switch (action)
        {
            case Canvas.UP: return KEY_UP;
            case Canvas.DOWN: return KEY_DOWN;
            case Canvas.LEFT: return KEY_LEFT;
            case Canvas.RIGHT: return KEY_RIGHT;
            case Canvas.FIRE: return KEY_FIRE;
            default: return 0;
        }
    }

    /** Carries out the action of a menu item. */
    static void choose(int action)
    {
        if (action == START || action == RESUME || action == LEVELS)
        {
            extendedMenu = false;
            Pause.isPaused = false;
            // START and LEVELS both go to the board, and RESUME returns to play. All three clear
            // the pause.
            setStage(action == RESUME ? 6 : 2);
        } else if (action == HELP)
        {
            setStage(1);
        } else
        {
            // The remaining actions, MORE_GAMES and EXIT, open ExitScreen, with true only for
            // EXIT.
            new ExitScreen(Display.getDisplay(app.instance), ui.instance, action == EXIT);
        }
    }

    /** Paints the loader while it runs, else the current screen by its kind, then the soft-key labels. */
    static void paint(Graphics g)
    {
        if (Loader.loading)
        {
            if (SceneOps.showSplash)
            {
                SplashScreen.drawSplash(g, Loader.progress());
            } else
            {
                SplashScreen.drawLoading(g, Loader.progress());
            }
            return;
        }
        if (menuIndex < 0)
        {
            return;
        }
        int kind = getMenuKind(menuIndex);
        if (kind == 1)
        {
            // The play screen paints only the HUD, while other screens paint state, dialog and, on
            // the board, the board.
            HudPainter.paintHud(g);
        } else
        {
            ScreenRenderer.paintByState(g);
            ScreenRenderer.paintDialog(g);
            if (kind == 8)
            {
                BoardRenderer.render(g);
            }
        }
        // Labels go last, over everything else.
        ScreenRenderer.paintLabels(g);
    }
}
