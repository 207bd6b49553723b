import javax.microedition.lcdui.Graphics;

public final class ScreenRenderer implements Loadable, Drawable, Renderable
{

    static void paintByState(Graphics g)
    {
        if (Game.repaintMode == 1)
        {
            Painter.setClip(g, 0, 0, Painter.width, Painter.height);
            g.setColor(0);
            Painter.fillRect(g, 0, 0, Painter.width, Painter.height);
            Game.repaintMode = -1;
        } else
        if (Game.repaintMode == 7)
        {
            Painter.setClip(g, 0, 0, Painter.width, Painter.height);
            g.setColor(0);
            Painter.fillRect(g, 0, 0, Painter.width, Painter.height);
        } else
        if (Game.repaintMode == 3)
        {
            HudPainter.paintHud(g);
            Painter.setClip(g, 0, 0, Painter.width, Painter.height);
            Painter.drawScreen(g, Backdrops.images[1], Painter.width, Painter.height);
            Game.repaintMode = -1;
        } else
        if (Game.repaintMode == 6)
        {
            // nothing is redrawn in this mode
        } else
        if (Game.repaintMode == 0)
        {
            Painter.setClip(g, 0, 0, Painter.width, Painter.height);
            paintFrame(g);
            Painter.drawScreen(g, Backdrops.images[1], Painter.width, Painter.height);
            Game.repaintMode = -1;
        } else
        if (Game.repaintMode == 5)
        {
            Painter.setClip(g, 0, 0, Painter.width, Painter.height);
            paintBackdrop(g);
            Painter.drawScreen(g, Backdrops.images[1], Painter.width, Painter.height);
            Game.repaintMode = -1;
        } else
        if (Game.repaintMode == 2)
        {
            Painter.setClip(g, 0, 0, Painter.width, Painter.height);
            g.setColor(0);
            Painter.fillRect(g, 0, 0, Painter.width, Painter.height);
            paintFrame(g);
            Game.repaintMode = -1;
        } else
        if (Game.repaintMode == 4)
        {
            Painter.setClip(g, 0, 0, Painter.width, Painter.height);
            paintBackdrop(g);
            Game.repaintMode = -1;
        } else
        if (Game.repaintMode == 8)
        {
            HudPainter.paintHud(g);
            Painter.setClip(g, 0, 0, Painter.width, Painter.height);
            Game.repaintMode = -1;
        }
    }

    static boolean paintDialog(Graphics g)
    {
        int l;
        if ((l = Game.getMenuKind(Game.menuIndex)) == 0)
        {
            SplashScreen.drawMenuBanner(g, 100, true, -1);
        } else
        if (l == 7)
        {
            paintFrame(g);
            Painter.setClip(g, 0, 0, Painter.width, Painter.height);
            Painter.setClip(g, 0, 0, Painter.width, Painter.height);
            int i1 = (Painter.height - Layout.menuHeight) / 2 + Painter.imageHeight(230) / 2;
            int j1;
            if (Game.extendedMenu)
            {
                j1 = 5;
            } else
            {
                j1 = 3;
            }
            int k1 = Game.getItemCount(j1);
            for (int i2 = 0; i2 < k1; i2++)
            {
                int i3 = Fonts.stringWidth(Texts.strings[Game.getItemTextId(j1, i2)], 18);
                int l2;
                if ((l2 = Fonts.stringWidth(Texts.strings[Game.getItemTextId(j1, i2)], 18) - 5) % 2 != 0)
                {
                    l2++;
                }
                if (i3 % 2 != 0)
                {
                    i3++;
                }
                Painter.drawTiled(g, 230, Painter.centerX, i1, i3, 3, true);
                Painter.drawImage(g, 361, Painter.centerX - i3 / 2, i1, 10);
                Painter.drawImage(g, 104, Painter.centerX + i3 / 2, i1, 6);
                if (Painter.isSmallScreen())
                {
                    if (Game.selectedItem[Game.menuIndex] == i2)
                    {
                        if (Layout.arrowFrame == 0)
                        {
                            Painter.drawTiled(g, 242, Painter.centerX, i1 + 2, l2, 3, true);
                            Painter.drawImage(g, 118, Painter.centerX - l2 / 2, i1 + 2, 10);
                            Painter.drawImage(g, 119, Painter.centerX + l2 / 2, i1 + 2, 6);
                        } else
                        if (Layout.arrowFrame == 1)
                        {
                            Painter.drawTiled(g, 241, Painter.centerX, i1 + 2, l2, 3, true);
                            Painter.drawImage(g, 116, Painter.centerX - l2 / 2, i1 + 2, 10);
                            Painter.drawImage(g, 117, Painter.centerX + l2 / 2, i1 + 2, 6);
                        } else
                        if (Layout.arrowFrame == 2)
                        {
                            Painter.drawTiled(g, 240, Painter.centerX, i1 + 2, l2, 3, true);
                            Painter.drawImage(g, 113, Painter.centerX - l2 / 2, i1 + 2, 10);
                            Painter.drawImage(g, 114, Painter.centerX + l2 / 2, i1 + 2, 6);
                        } else
                        if (Layout.arrowFrame == 3)
                        {
                            Painter.drawTiled(g, 239, Painter.centerX, i1 + 2, l2, 3, true);
                            Painter.drawImage(g, 110, Painter.centerX - l2 / 2, i1 + 2, 10);
                            Painter.drawImage(g, 111, Painter.centerX + l2 / 2, i1 + 2, 6);
                        }
                        Layout.arrowFrame = Game.cycle(4, Game.ticks / 3);
                    }
                } else
                if (Painter.isMediumScreen())
                {
                    if (Game.selectedItem[Game.menuIndex] == i2)
                    {
                        if (Layout.arrowFrame == 0)
                        {
                            Painter.drawTiled(g, 242, Painter.centerX, i1 + 2, l2, 3, true);
                            Painter.drawImage(g, 118, Painter.centerX - l2 / 2, i1 + 2, 10);
                            Painter.drawImage(g, 119, Painter.centerX + l2 / 2, i1 + 2, 6);
                        } else
                        if (Layout.arrowFrame == 1)
                        {
                            Painter.drawTiled(g, 241, Painter.centerX, i1 + 2, l2, 3, true);
                            Painter.drawImage(g, 116, Painter.centerX - l2 / 2, i1 + 2, 10);
                            Painter.drawImage(g, 117, Painter.centerX + l2 / 2, i1 + 2, 6);
                        } else
                        if (Layout.arrowFrame == 2)
                        {
                            Painter.drawTiled(g, 240, Painter.centerX, i1 + 2, l2, 3, true);
                            Painter.drawImage(g, 113, Painter.centerX - l2 / 2, i1 + 2, 10);
                            Painter.drawImage(g, 114, Painter.centerX + l2 / 2, i1 + 2, 6);
                        } else
                        if (Layout.arrowFrame == 3)
                        {
                            Painter.drawTiled(g, 239, Painter.centerX, i1 + 2, l2, 3, true);
                            Painter.drawImage(g, 110, Painter.centerX - l2 / 2, i1 + 2, 10);
                            Painter.drawImage(g, 111, Painter.centerX + l2 / 2, i1 + 2, 6);
                        }
                        Layout.arrowFrame = Game.cycle(4, Game.ticks / 3);
                    }
                } else
                if (Game.selectedItem[Game.menuIndex] == i2)
                {
                    if (Layout.arrowFrame == 0)
                    {
                        Painter.drawTiled(g, 242, Painter.centerX, i1 + 2, l2, 3, true);
                        Painter.drawImage(g, 118, Painter.centerX - l2 / 2, i1 + 2, 10);
                        Painter.drawImage(g, 119, Painter.centerX + l2 / 2, i1 + 2, 6);
                    } else
                    if (Layout.arrowFrame == 1)
                    {
                        Painter.drawTiled(g, 241, Painter.centerX, i1 + 2, l2, 3, true);
                        Painter.drawImage(g, 116, Painter.centerX - l2 / 2, i1 + 2, 10);
                        Painter.drawImage(g, 117, Painter.centerX + l2 / 2, i1 + 2, 6);
                    } else
                    if (Layout.arrowFrame == 2)
                    {
                        Painter.drawTiled(g, 240, Painter.centerX, i1 + 2, l2, 3, true);
                        Painter.drawImage(g, 113, Painter.centerX - l2 / 2, i1 + 2, 10);
                        Painter.drawImage(g, 114, Painter.centerX + l2 / 2, i1 + 2, 6);
                    } else
                    if (Layout.arrowFrame == 3)
                    {
                        Painter.drawTiled(g, 239, Painter.centerX, i1 + 2, l2, 3, true);
                        Painter.drawImage(g, 110, Painter.centerX - l2 / 2, i1 + 2, 10);
                        Painter.drawImage(g, 111, Painter.centerX + l2 / 2, i1 + 2, 6);
                    }
                    Layout.arrowFrame = Game.cycle(4, Game.ticks / 3);
                }
                int textId = Game.getItemTextId(j1, i2);
                int k2 = Painter.width / 2;
                int textY = i1 - Fonts.height(18) / 2 + 3;
                Game.getItemValue(j1, i2);
                MenuLabel.draw(g, textId, k2, textY, 18);
                i1 += Painter.imageHeight(230) + Layout.itemGap;
            }
            Painter.setClip(g, 0, 0, Painter.width, Painter.height);
            paintFooter(g);
            return true;
        } else
        if (l == 9)
        {
            paintBackdrop(g);
            Painter.setClip(g, 0, 0, Painter.width, Painter.height);
            LevelPreview.paint(g);
            int i2 = Layout.levelIndex(Progress.level);
            Painter.imageHeight(214);
            Texts.drawString(g, Levels.nameTextId(i2), Painter.centerX, Painter.height - (Painter.height - Layout.infoHeight) / 2 + Painter.imageHeight(214) / 2, 0, 2);
            return true;
        } else
        if (l == 10)
        {
            paintBackdrop(g);
            Painter.setClip(g, 0, 0, Painter.width, Painter.height);
            LevelPreview.paint(g);
            Texts.drawString(g, Levels.nameTextId(Layout.levelIndex(Progress.level)), Painter.centerX, Painter.height - (Painter.height - Layout.infoHeight) / 2 + Painter.imageHeight(214) / 2, 0, 2);
            return true;
        } else
        if (l == 4)
        {
            g.setClip(0, 0, Sprites.canvasWidth, Sprites.canvasHeight);
            MenuScreen.paint(g, Game.menuIndex);
            return true;
        }
        return false;
    }

    static void paintLabels(Graphics g)
    {
        if (!Scene.visible || Popup.showing)
        {
            return;
        }
        g.setClip(Layout.softKeyClipX, Layout.softKeyClipY, Layout.softKeyClipWidth, Layout.softKeyClipHeight);
        for (int i1 = 0; i1 < 2; i1++)
        {
            int l1;
            if ((l1 = SoftKeys.slots[i1]) == -1)
            {
                continue;
            }
            char label = SOFT_KEY_SPRITES.charAt(l1);
            int k2 = Painter.height - Sprites.height(label) / 2;
            int j2 = 0;
            if ((Painter.orientation & 1) != 0 && "\u0001\u0001\u0001\u0001".charAt(l1) == '\0' || (Painter.orientation & 2) != 0 && "\u0001\u0001\u0001\u0001".charAt(l1) == '\0' || (Painter.orientation & 4) != 0 && "\0\0\0\0".charAt(l1) == '\0')
            {
                if ((Painter.orientation & 1) != 0)
                {
                    j2 = Sprites.width(label) / 2;
                } else
                if ((Painter.orientation & 2) != 0)
                {
                    j2 = Sprites.width(label) / 2;
                    k2 = Sprites.height(label) / 2;
                } else
                if ((Painter.orientation & 4) != 0)
                {
                    j2 = Painter.width - Sprites.width(label) / 2;
                }
            } else
            if ((Painter.orientation & 1) != 0 && "\u0001\u0001\u0001\u0001".charAt(l1) == '\u0001' || (Painter.orientation & 2) != 0 && "\u0001\u0001\u0001\u0001".charAt(l1) == '\u0001' || (Painter.orientation & 4) != 0 && "\0\0\0\0".charAt(l1) == '\u0001')
            {
                if ((Painter.orientation & 1) != 0)
                {
                    j2 = Painter.width - Sprites.width(label) / 2;
                } else
                if ((Painter.orientation & 2) != 0)
                {
                    j2 = Sprites.width(label) / 2;
                } else
                if ((Painter.orientation & 4) != 0)
                {
                    j2 = Painter.width - Sprites.width(label) / 2;
                    Sprites.height(label);
                    k2 = Painter.height - Sprites.width(label) / 2;
                }
            }
            if (SoftKeys.visible)
            {
                Painter.drawImage(g, SOFT_KEY_SPRITES.charAt(l1), j2, k2, 3);
            }
        }

    }

    private static void paintFrame(Graphics g)
    {
        Painter.setClip(g, 0, 0, Painter.width, Painter.height);
        g.setColor(0);
        Painter.fillRect(g, 0, 0, Painter.width, Painter.height);
        int i1 = Painter.height;
        if (!Painter.isLandscape())
        {
            i1 += 25;
        }
        Painter.drawTiled(g, 148, 0, i1, Painter.width, 36, true);
        if (Painter.isLandscape())
        {
            Painter.drawTiled(g, 412, 0, 0, Painter.width, 20, true);
        } else
        {
            Painter.drawTiled(g, 412, 0, -55, Painter.width, 20, true);
        }
        if (Painter.isLandscape())
        {
            Painter.drawImage(g, 397, -13, i1 - Painter.imageHeight(148), 36);
            Painter.drawImage(g, 51, Painter.width + 34, i1 - Painter.imageHeight(148), 40);
        } else
        {
            Painter.drawImage(g, 397, 0, i1 - Painter.imageHeight(148), 36);
            Painter.drawImage(g, 51, Painter.width, i1 - Painter.imageHeight(148), 40);
        }
        if (Painter.isLandscape())
        {
            Painter.drawImage(g, 299, FRAME_ORNAMENTS.charAt(0), FRAME_ORNAMENTS.charAt(1), 20);
            Painter.drawImage(g, 300, FRAME_ORNAMENTS.charAt(2), FRAME_ORNAMENTS.charAt(3), 20);
        } else
        {
            Painter.drawImage(g, 299, FRAME_ORNAMENTS.charAt(0), FRAME_ORNAMENTS.charAt(1), 20);
            Painter.drawImage(g, 300, FRAME_ORNAMENTS.charAt(2), FRAME_ORNAMENTS.charAt(3), 20);
        }
        int l = (Painter.width - Layout.panelWidth) / 2;
        int i2 = (Painter.height - Layout.panelHeight) / 2;
        Painter.fillPanel(g, l + 15, (i2 + 10) - 1, Layout.panelWidth - 25, (Layout.panelHeight - 25) + 2);
        Painter.drawPanelBorder(g, l, i2, Layout.panelWidth, Layout.panelHeight);
        Painter.drawTiled(g, 75, l, i2, Layout.panelHeight, 20, false);
        Painter.setClip(g, 0, 0, Painter.width, Painter.height);
        Painter.drawImage(g, 374, l, i2, 20);
        int i3 = l + Painter.imageWidth(374);
        Painter.setClip(g, i3, i2, Layout.panelWidth - Painter.imageWidth(374) - Painter.imageWidth(375) + 1, Painter.imageHeight(213));
        Painter.drawTiled(g, 213, i3, i2, Layout.panelWidth - Painter.imageWidth(374) - Painter.imageWidth(375) + 1, 20, true);
        Painter.setClip(g, 0, 0, Painter.width, Painter.height);
        Painter.drawImage(g, 375, i3 + (Layout.panelWidth - Painter.imageWidth(374) - Painter.imageWidth(375)), i2, 20);
        int j2 = (Painter.width - Layout.panelWidth) / 2;
        int j3 = i2 + Painter.imageHeight(374);
        Painter.drawTiled(g, 33, j2, j3, (Layout.panelHeight - Painter.imageHeight(374)) - Painter.imageHeight(376), 20, false);
        Painter.drawTiled(g, 34, Painter.width - j2, j3, (Layout.panelHeight - Painter.imageHeight(374)) - Painter.imageHeight(376), 24, false);
        int k3 = j3 + ((Layout.panelHeight - Painter.imageHeight(374)) - Painter.imageHeight(376));
        Painter.drawImage(g, 376, j2, k3, 20);
        int k2 = j2 + Painter.imageWidth(376);
        Painter.setClip(g, k2, k3, Layout.panelWidth - Painter.imageWidth(374) - Painter.imageWidth(375), Painter.imageHeight(213));
        Painter.drawTiled(g, 214, k2, k3, Layout.panelWidth - Painter.imageWidth(376) - Painter.imageWidth(377), 20, true);
        Painter.setClip(g, 0, 0, Painter.width, Painter.height);
        Painter.drawImage(g, 377, k2 + (Layout.panelWidth - Painter.imageWidth(376) - Painter.imageWidth(377)), k3, 20);
        paintFooter(g);
        Painter.drawImage(g, 597, Painter.width, Painter.height, 40);
    }

    private static void paintFooter(Graphics g)
    {
        if (Painter.isLandscape())
        {
            Painter.drawImage(g, 60, -30, Painter.height, 36);
        } else
        {
            Painter.drawImage(g, 60, 0, Painter.height + 10, 36);
        }
    }

    private static void paintBackdrop(Graphics g)
    {
        Painter.setClip(g, 0, 0, Painter.width, Painter.height);
        Painter.fillGradient(g, 0, 0, Painter.width, Painter.height / 4, 137, 28, 176, 217, 80, 109, true);
        Painter.fillGradient(g, 0, Painter.height / 4, Painter.width, (Painter.height / 4) * 3, 217, 80, 109, 252, 135, 60, true);
        int j1 = (Painter.height - Layout.infoHeight) / 4 - Painter.imageHeight(213) / 4;
        int k1 = Fonts.height(24);
        int l1 = Layout.levelIndex(Progress.level);
        if (Results.table[l1][0][0] > 0)
        {
            if (Painter.isLandscape())
            {
                j1 = 5;
            } else
            {
                j1 = 50;
            }
            Texts.drawString(g, 41, Painter.width / 4, j1, 24, 2);
            Texts.drawString(g, 42, (Painter.width / 4) * 3, j1, 24, 2);
        }
        for (int i2 = 0; i2 < 3; i2++)
        {
            if (Results.table[l1][i2][0] > 0)
            {
                j1 += k1;
                Texts.drawText(g, Results.table[l1][i2][0], Painter.width / 4, j1, 0, true);
                Texts.drawText(g, Results.table[l1][i2][1], (Painter.width / 4) * 3, j1, 0, true);
            }
        }

    }

    static void paintButtonPair(Graphics g, int x, int y, int width, int leftSprite, int middleSprite, int rightSprite)
    {
        Painter.drawTiled(g, middleSprite, x, y, width, 3, true);
        Painter.drawImage(g, leftSprite, x - width / 2, y, 10);
        Painter.drawImage(g, rightSprite, x + width / 2, y, 6);
    }

    static void paintSelector(Graphics g, int i1, int j1, int k1, int l1)
    {
        Painter.setClip(g, 0, 0, Painter.width, Painter.height);
        int i2;
        if ((i2 = Fonts.stringWidth(Texts.strings[k1], l1) - 5) % 2 != 0)
        {
            i2++;
        }
        int j2 = i2 / 2;
        if (Painter.isSmallScreen())
        {
            if (Layout.arrowFrame == 0)
            {
                Painter.drawTiled(g, 634, i1, j1 + 1, i2, 3, true);
                Painter.drawImage(g, 385, i1 - j2, j1 + 1, 10);
                Painter.drawImage(g, 386, i1 + j2, j1 + 1, 6);
            } else
            if (Layout.arrowFrame == 1)
            {
                Painter.drawTiled(g, 630, i1, j1 + 1, i2, 3, true);
                Painter.drawImage(g, 383, i1 - j2, j1 + 1, 10);
                Painter.drawImage(g, 384, i1 + j2, j1 + 1, 6);
            } else
            if (Layout.arrowFrame == 2)
            {
                Painter.drawTiled(g, 627, i1, j1 + 1, i2, 3, true);
                Painter.drawImage(g, 381, i1 - j2, j1 + 1, 10);
                Painter.drawImage(g, 382, i1 + j2, j1 + 1, 6);
            } else
            if (Layout.arrowFrame == 3)
            {
                Painter.drawTiled(g, 626, i1, j1 + 1, i2, 3, true);
                Painter.drawImage(g, 378, i1 - j2, j1 + 1, 10);
                Painter.drawImage(g, 379, i1 + j2, j1 + 1, 6);
            }
        } else
        if (Painter.isMediumScreen())
        {
            if (Layout.arrowFrame == 0)
            {
                Painter.drawTiled(g, 634, i1, j1 + 1, i2, 3, true);
                Painter.drawImage(g, 385, i1 - j2, j1 + 1, 10);
                Painter.drawImage(g, 386, i1 + j2, j1 + 1, 6);
            } else
            if (Layout.arrowFrame == 1)
            {
                Painter.drawTiled(g, 630, i1, j1 + 1, i2, 3, true);
                Painter.drawImage(g, 383, i1 - j2, j1 + 1, 10);
                Painter.drawImage(g, 384, i1 + j2, j1 + 1, 6);
            } else
            if (Layout.arrowFrame == 2)
            {
                Painter.drawTiled(g, 627, i1, j1 + 1, i2, 3, true);
                Painter.drawImage(g, 381, i1 - j2, j1 + 1, 10);
                Painter.drawImage(g, 382, i1 + j2, j1 + 1, 6);
            } else
            if (Layout.arrowFrame == 3)
            {
                Painter.drawTiled(g, 626, i1, j1 + 1, i2, 3, true);
                Painter.drawImage(g, 378, i1 - j2, j1 + 1, 10);
                Painter.drawImage(g, 379, i1 + j2, j1 + 1, 6);
            }
        } else
        if (Layout.arrowFrame == 0)
        {
            Painter.drawTiled(g, 634, i1, j1 + 1, i2, 3, true);
            Painter.drawImage(g, 385, i1 - j2, j1 + 1, 10);
            Painter.drawImage(g, 386, i1 + j2, j1 + 1, 6);
        } else
        if (Layout.arrowFrame == 1)
        {
            Painter.drawTiled(g, 630, i1, j1 + 1, i2, 3, true);
            Painter.drawImage(g, 383, i1 - j2, j1 + 1, 10);
            Painter.drawImage(g, 384, i1 + j2, j1 + 1, 6);
        } else
        if (Layout.arrowFrame == 2)
        {
            Painter.drawTiled(g, 627, i1, j1 + 1, i2, 3, true);
            Painter.drawImage(g, 381, i1 - j2, j1 + 1, 10);
            Painter.drawImage(g, 382, i1 + j2, j1 + 1, 6);
        } else
        if (Layout.arrowFrame == 3)
        {
            Painter.drawTiled(g, 626, i1, j1 + 1, i2, 3, true);
            Painter.drawImage(g, 378, i1 - j2, j1 + 1, 10);
            Painter.drawImage(g, 379, i1 + j2, j1 + 1, 6);
        }
        Layout.arrowFrame = Game.cycle(4, Game.ticks / 5);
    }

    static boolean paintHeaderPanel(Graphics g, int i1, int j1, int k1)
    {
        Painter.setClip(g, 0, 0, Painter.width, Painter.height);
        int l1 = Sprites.height(312);
        int i2 = Sprites.height(421);
        int j2 = k1 - (l1 << 1);
        int k2 = Texts.thumbLength(j2);
        int l2 = i1 + Sprites.width(371) / 2;
        Painter.drawImage(g, 312, l2, j1, 17);
        Painter.drawTiled(g, 371, l2, j1 + l1, j2, 17, false);
        Painter.drawImage(g, 313, l2, (j1 + k1) - l1, 17);
        int i3 = l1 + (j1 + Texts.thumbOffset(j2));
        Painter.drawImage(g, 421, l2, i3 - 1, 17);
        Painter.drawTiled(g, 168, l2, (i3 + i2) - 1, k2 - (i2 << 1) + 2, 17, false);
        Painter.drawImage(g, 93, l2, (i3 + i2) + (k2 - (i2 << 1)) + 1, 17);
        return true;
    }
}
