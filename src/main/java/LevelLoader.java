/*
 * Reads one level from the "/lv" resource and flattens its tile layers into the int array
 * tileData, with layerOffsets marking where each layer starts. Entries with tile set 4 are not
 * stored; they set camera points, place actors, configure LevelController or spawn effects. Group
 * entries go to PaintHelper or SceneOps. The painting and image routines later walk the stored
 * records layer by layer, drawing tiles into an offscreen buffer or freeing and reloading their
 * cached images. All state is static and shared, so loadLevel must run before any layer is
 * painted, and createBuffer must run before paintAllLayers or loadBackground use bufferGraphics.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelLoader implements Loadable, Drawable, Renderable {
    /**
     * Holds three record shapes: a tile layer header (2, x, y, count, tileSet) of five ints, a
     * tile record (5, x, y, kind) of four ints, and a group layer header (3, x, y, count) of four
     * ints.
     */
    private static int[] tileData = new int[8192];
    /**
     * layerOffsets[i] is the tileData index of layer i's header; entries at or past layerCount
     * hold dataLength, so those layers are empty.
     */
    private static int[] layerOffsets = new int[16];
    /**
     * Count of ints used in tileData, which is also the end index of the last layer.
     */
    private static int dataLength = 0;
    private static int layerCount = 0;
    /**
     * True only while loadLevel runs.
     */
    public static boolean loading = false;
    public static Image bufferImage;
    private static Graphics bufferGraphics;

    /**
     * The buffer matches the screen size, so it must be recreated if the screen dimensions change.
     */
    public static final void createBuffer() {
        bufferImage = Image.createImage(ui.screenWidth, ui.screenHeight);
        bufferGraphics = bufferImage.getGraphics();
    }

    public static final void loadLevel(int level) {
        int index;
        // Dropping every cached image before System.gc lets the previous level's tiles be
        // reclaimed before the new level loads its own.
        if (ui.imageCache != null) {
            for (index = 0; index < ui.imageCache.length; index++) {
                ui.imageCache[index] = null;
            }
        }

        System.gc();
        loading = true;
        layerCount = 0;
        PaintHelper.reset();
        dataLength = 0;

        // Zeroing tileData means no records from a previous level remain past the new dataLength.
        for (index = 0; index < tileData.length; index++) {
            tileData[index] = 0;
        }

        try {
            DataInputStream stream;
            (stream = new DataInputStream(app.instance.getClass().getResourceAsStream("/lv"))).skipBytes(Drawable.levelOffsets[level]);
            // Entries are read only when the leading byte is 0. Otherwise nothing is parsed, but
            // endBatch and close below still run.
            if (stream.read() == 0) {
                int entryCount = stream.readInt();

                for (int entry = 0; entry < entryCount; entry++) {
                    int type;
                    if ((type = stream.read()) == 2) {
                        int layerX = stream.readInt();
                        int layerY = stream.readInt();
                        int objectCount = stream.readInt();
                        int tileSet = stream.readInt();
                        // The offset is recorded before the header is written, so it points at the
                        // marker 2. For example, the first layer starts at 0, its header fills
                        // indices 0 to 4, and its first tile record fills 5 to 8.
                        layerOffsets[layerCount++] = dataLength;
                        tileData[dataLength] = 2;
                        tileData[dataLength + 1] = layerX;
                        tileData[dataLength + 2] = layerY;
                        tileData[dataLength + 3] = objectCount;
                        tileData[dataLength + 4] = tileSet;
                        dataLength += 5;

                        for (int obj = 0; obj < objectCount; obj++) {
                            // Only objects marked 5 have their fields read; any other marker byte
                            // is consumed with nothing else read.
                            if (stream.read() == 5) {
                                int x = stream.readInt();
                                int y = stream.readInt();
                                int kind = stream.readInt();
                                short param = stream.readShort();
                                // entries of tile set 4 place game objects instead of storing tiles
                                if (tileSet == 4) {
                                    if (kind == 1) {
                                        // Kinds 0 and 1 store camera coordinates shifted by 28 on
                                        // both axes. Only kind 0 sets anchorSet.
                                        Camera.focusX = x + 28;
                                        Camera.focusY = y + 28;
                                    } else if (kind == 0) {
                                        Camera.anchorX = x + 28;
                                        Camera.anchorY = y + 28;
                                        Camera.anchorSet = true;
                                    } else if (kind == 5) {
                                        // Kinds 2 to 13 configure LevelController with a sprite
                                        // id, shape ids and position, or add a waypoint, depending
                                        // on the kind. Kind 11 spawns an effect that uses the
                                        // extra short param.
                                        ActorOps.placeActor(x + 22, y + 22);
                                    } else if (kind == 2) {
                                        LevelController.setSpriteId(453);
                                        LevelController.setShapeIds(29, 30);
                                        LevelController.setPosition(x, y);
                                    } else if (kind == 9) {
                                        LevelController.setSpriteId(149);
                                        LevelController.setShapeIds(31, 32);
                                        LevelController.setPosition(x, y);
                                    } else if (kind == 13) {
                                        LevelController.setSpriteId(493);
                                        LevelController.setPosition(x, y);
                                    } else if (kind == 8) {
                                        LevelController.setSpriteId(276);
                                        LevelController.setPosition(x, y);
                                        LevelController.addWaypoint(x, y);
                                    } else if (kind == 10) {
                                        LevelController.setSpriteId(366);
                                        LevelController.setShapeIds(35, 36);
                                        LevelController.setPosition(x, y);
                                    } else if (kind == 6) {
                                        LevelController.setSpriteId(134);
                                        LevelController.setPosition(x, y);
                                    } else if (kind == 12) {
                                        LevelController.setShapeIds(37, 38);
                                        LevelController.setSpriteId(46);
                                        LevelController.setPosition(x, y);
                                    } else if (kind == 7) {
                                        LevelController.setSpriteId(427);
                                        LevelController.setPosition(x, y);
                                    } else if (kind == 4) {
                                        LevelController.addWaypoint(x, y);
                                    } else if (kind == 3) {
                                        LevelController.addWaypoint(x, y);
                                    } else if (kind == 11) {
                                        EffectOps.spawnEffect(x, y, param);
                                    }
                                } else {
                                    // Tiles of other sets are stored as a four-int record, and the
                                    // layer header's count tells the walkers how many records
                                    // follow.
                                    tileData[dataLength] = 5;
                                    tileData[dataLength + 1] = x;
                                    tileData[dataLength + 2] = y;
                                    tileData[dataLength + 3] = kind;
                                    dataLength += 4;
                                    // Every stored tile gets a loadTile call for its tileSet and
                                    // kind; reloadLayerImages makes the same call per record.
                                    TileSet.loadTile(tileSet, kind);
                                }
                            }
                        }
                    } else if (type == 3) {
                        // A group layer stores only its four-int header; its groups go to
                        // PaintHelper or SceneOps and never reach tileData, so the walkers step
                        // over it by 4.
                        int groupX = stream.readInt();
                        int groupY = stream.readInt();
                        int groupCount = stream.readInt();
                        layerOffsets[layerCount++] = dataLength;
                        tileData[dataLength] = 3;
                        tileData[dataLength + 1] = groupX;
                        tileData[dataLength + 2] = groupY;
                        tileData[dataLength + 3] = groupCount;
                        dataLength += 4;

                        for (int group = 0; group < groupCount; group++) {
                            if (stream.read() == 9) {
                                int originX = stream.readInt();
                                int originY = stream.readInt();
                                int pointCount = stream.readInt();
                                // If the flag is false, each point's three ints go to addPaint
                                // unchanged between beginPaint and endPaint. If it is true, each
                                // point becomes a batch entry offset from the group origin, and
                                // its third int is discarded.
                                if (!stream.readBoolean()) {
                                    PaintHelper.beginPaint(originX, originY);

                                    for (int point = 0; point < pointCount; point++) {
                                        PaintHelper.addPaint(stream.readInt(), stream.readInt(), stream.readInt(), false);
                                    }

                                    PaintHelper.endPaint();
                                } else {
                                    SceneOps.beginBatch();

                                    for (int point = 0; point < pointCount; point++) {
                                        int dx = stream.readInt();
                                        int dy = stream.readInt();
                                        stream.readInt();
                                        SceneOps.addBatchEntry(originX + dx, originY + dy);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The batch is ended once, after every entry in the level, even when beginBatch was
            // called for several groups.
            SceneOps.endBatch();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // This runs even after an IOException, so the layers read before the failure stay usable
        // and loading is cleared.
        for (index = layerCount; index < layerOffsets.length; index++) {
            layerOffsets[index] = dataLength;
        }
        loading = false;
    }

    /**
     * A negative layer walks every record. Otherwise the range runs from the layer's offset to the
     * next layer's offset. For example, with layerCount 3, offsets {0, 9, 20} and dataLength 30,
     * layer 1 covers 9 to 20, layer 2 covers 20 to 30, and layer 5 covers 30 to 30, which is
     * empty.
     */
    public static final void paintLayer(Graphics g, int layer, int offsetX, int offsetY) {
        int pos;
        int end;
        if (layer < 0) {
            pos = 0;
            end = dataLength;
        } else {
            pos = layerOffsets[layer];
            if (layer + 1 == layerCount) {
                end = dataLength;
            } else {
                end = layerOffsets[layer + 1];
            }
        }

        while (pos < end) {
            if (tileData[pos] == 2) {
                int count = tileData[pos + 3];
                int tileSet = tileData[pos + 4];
                pos += 5;

                for (int n = 0; n < count; n++) {
                    if (tileData[pos] == 5) {
                        // Each tile is drawn by its set and kind at its stored position, shifted
                        // by the given offsets.
                        TileSet.draw(g, tileSet, tileData[pos + 3], tileData[pos + 1] + offsetX, tileData[pos + 2] + offsetY);
                        pos += 4;
                    }
                }
            } else {
                // Records not marked 2 are group headers, four ints long.
                pos += 4;
            }
        }
    }

    /**
     * Layers 1 to 3 are baked into the buffer at their stored positions. Then the cached images
     * for layers 1 to 4 are released, which keeps memory down once the buffer holds the result.
     */
    public static final void paintAllLayers() {
        Graphics g = bufferGraphics;
        paintLayer(g, 1, 0, 0);
        paintLayer(g, 2, 0, 0);
        paintLayer(g, 3, 0, 0);
        clearLayerImages(1);
        clearLayerImages(2);
        clearLayerImages(3);
        clearLayerImages(4);
        System.gc();
    }

    /**
     * Draws the numbered background into the buffer. If that image cannot be created, it falls
     * back to the image numbered one lower.
     */
    public static void loadBackground(int number) {
        Graphics g = bufferGraphics;

        try {
            // For example, number 3 tries "/b3.jpg" first and then "/b2.jpg".
            String path = "/b" + Integer.toString(number) + ".jpg";
            Image image;
            try {
                image = Image.createImage(path);
            } catch (Exception e) {
                // fall back to the previous background
                path = "/b" + Integer.toString(number - 1) + ".jpg";
                image = Image.createImage(path);
            }

            // Anchor 20 is Graphics.TOP | Graphics.LEFT, which puts the image's top-left corner at
            // the buffer origin.
            GlyphDraw.drawImage(g, image, 0, 0, 20);
            System.gc();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the same layer range as paintLayer and nulls the image cache slot that
     * TileSet.tileIndex maps each tile to. Unlike paintLayer, a negative layer does nothing here.
     */
    private static void clearLayerImages(int layer) {
        if (layer < 0) {
            return;
        }
        int pos = layerOffsets[layer];
        int end;
        if (layer + 1 == layerCount) {
            end = dataLength;
        } else {
            end = layerOffsets[layer + 1];
        }

        while (pos < end) {
            if (tileData[pos] == 2) {
                int count = tileData[pos + 3];
                int tileSet = tileData[pos + 4];
                pos += 5;

                for (int n = 0; n < count; n++) {
                    if (tileData[pos] == 5) {
                        int cacheIndex = TileSet.tileIndex(tileSet, tileData[pos + 3]);
                        ui.imageCache[cacheIndex] = null;
                        pos += 4;
                    }
                }
            } else {
                pos += 4;
            }
        }
    }

    /**
     * Mirrors clearLayerImages: it makes the same per-record loadTile call that loadLevel made, so
     * images released for a layer can be restored before it is drawn again.
     */
    public static final void reloadLayerImages(int layer) {
        if (layer < 0) {
            return;
        }
        int pos = layerOffsets[layer];
        int end;
        if (layer + 1 == layerCount) {
            end = dataLength;
        } else {
            end = layerOffsets[layer + 1];
        }

        while (pos < end) {
            if (tileData[pos] == 2) {
                int count = tileData[pos + 3];
                int tileSet = tileData[pos + 4];
                pos += 5;

                for (int n = 0; n < count; n++) {
                    if (tileData[pos] == 5) {
                        TileSet.loadTile(tileSet, tileData[pos + 3]);
                        pos += 4;
                    }
                }
            } else {
                pos += 4;
            }
        }
    }
}
