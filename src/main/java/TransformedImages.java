/*
 * Builds rotated copies of glyph images composited onto a shared base glyph, and provides a
 * transformer that crops, scales or rotates packed ARGB int arrays. buildImages walks five frame
 * strings through nine rotation steps each. For every frame it reads the glyph's pixels, rotates
 * them with transformImage, blends them with blendRegion over the base image shifted down four
 * rows, and stores the result in the static images array. transformImage reads its mode and
 * arguments from the shared transformParams array and reports its output size through outWidth and
 * outHeight. Callers therefore fill the parameters first and read the size right after the call.
 * createTransformedImage wraps the rotation mode for outside callers.
 */
import javax.microedition.lcdui.Image;

public final class TransformedImages implements Drawable {
    /**
     * Each char of each string is used as an index into FontMetrics.glyphs, one frame per char.
     */
    private static String[] unitFrames;
    public static final int unitCount;
    /**
     * buildImages fills the slots in order of unit, then step, then char. It also advances past
     * the slots of steps whose flag is not set, so a frame's slot does not depend on which flags
     * were set.
     */
    public static Image[] images;
    /**
     * stepCount and cycleCount hold the same value; buildImages multiplies them and adds one to
     * size its three pixel buffers.
     */
    private static int stepCount;
    private static int cycleCount;
    /**
     * Becomes true only after a run in which the last unit's last step was built; until then every
     * call rebuilds all flagged steps.
     */
    private static boolean initialized;
    /**
     * Shared arguments for transformImage: slot 0 selects the mode (0 crop, 1 rotate, 2 scale),
     * and the later slots hold that mode's values.
     */
    private static int[] transformParams;
    /**
     * Size of the last transformImage output; pixels in the output array are packed with outWidth
     * as the row stride.
     */
    private static int outWidth;
    private static int outHeight;

    static {
        TransformedImages.unitFrames = new String[] { UNIT_FRAMES_0, UNIT_FRAMES_1, UNIT_FRAMES_2, UNIT_FRAMES_3, UNIT_FRAMES_4 };
        unitCount = TransformedImages.unitFrames.length;
        TransformedImages.images = new Image[72 * TransformedImages.unitCount];

        TransformedImages.cycleCount = (TransformedImages.stepCount = FixedMath.scale(417060) + 1);
        TransformedImages.initialized = false;
        TransformedImages.transformParams = new int[8];
    }
    
    public static void buildImages() {
        boolean finished = false;
        if (!TransformedImages.initialized) {
            // One size serves the base, overlay and output arrays, which are reused for every
            // frame. Each array is later wrapped as a width by (height + 4) image or receives a
            // rotated glyph.
            final int bufferSize = TransformedImages.cycleCount * TransformedImages.stepCount + 1;
            // Glyph 305 is the base picture that every frame is drawn over.
            final Image image = FontMetrics.glyphs[305].image;
            final int width = image.getWidth();
            final int height = image.getHeight();
            final int[] cachedBaseData = new int[bufferSize];
            final int[] cachedOverlayData = new int[bufferSize];
            final int[] transformedBuffer = new int[bufferSize];
            int imageIndex = 0;
            // Ids advance once per (unit, step) pair in loop order, so five units of nine steps
            // use ids 61 to 105.
            int flagId = 60;
            for (int i = 0; i < TransformedImages.unitFrames.length; ++i) {
                final String frames = TransformedImages.unitFrames[i];
                int step = 0;
                int angle = 0;
                while (step < 9) {
                    ++flagId;
                    // A missing flag skips this step's slots, keeping later images at their fixed
                    // indices.
                    if (!FlagState.isSet(flagId)) {
                        imageIndex += frames.length();
                    }
                    else {
                        // The build counts as complete only when the final unit's final step is
                        // present.
                        if (i == TransformedImages.unitFrames.length - 1 && step == 8) {
                            finished = true;
                        }
                        for (int j = 0; j < frames.length(); ++j) {
                            final char glyph = frames.charAt(j);
                            PixelBuffer.clear(cachedBaseData, 0);
                            // The base glyph is read with its own width as the row stride, packed
                            // from index 0.
                            image.getRGB(cachedBaseData, 0, width, 0, 0, width, height);
                            PixelBuffer.clear(transformedBuffer, 0);
                            PixelBuffer.clear(cachedOverlayData, 0);
                            final Image image2 = FontMetrics.glyphs[glyph].image;
                            // The glyph is packed with its own width as the row stride, which
                            // blendRegion relies on below.
                            image2.getRGB(cachedOverlayData, 0, image2.getWidth(), 0, 0, image2.getWidth(), image2.getHeight());
                            // Step 0 has angle 0 and takes the unrotated path; each later step
                            // adds 6433 to the angle passed to FixedMath.
                            if (angle != 0) {
                                TransformedImages.transformParams[0] = 1;
                                // Shifting left by 2 scales the FixedMath values to the 16.16
                                // range that rotate mode compares against.
                                TransformedImages.transformParams[1] = FixedMath.sine(angle) << 2;
                                TransformedImages.transformParams[2] = FixedMath.cosine(angle) << 2;
                                // Fills transformedBuffer and sets outWidth and outHeight to the
                                // rotated size.
                                transformImage(cachedOverlayData, image2.getWidth(), image2.getHeight(), transformedBuffer);
                                // The overlay array is no longer needed as input, so it is cleared
                                // and reused as the composite canvas.
                                PixelBuffer.clear(cachedOverlayData, 0);
                                // Copies the whole base glyph into the canvas starting at row 4;
                                // the image created below has height + 4 rows so the shifted base
                                // fits.
                                blendRegion(4, cachedBaseData, width, 0, 0, width, height, cachedOverlayData, width);
                                // Unless either output side is 18, the rotated glyph is cut down
                                // to the box of pixels with alpha of at least 32 and placed at the
                                // canvas's top-left corner.
                                if (TransformedImages.outWidth != 18 && TransformedImages.outHeight != 18) {
                                    // bounding box of the visible pixels of the rotated glyph
                                    int minX = Integer.MAX_VALUE;
                                    int maxX = Integer.MIN_VALUE;
                                    int minY = Integer.MAX_VALUE;
                                    int maxY = Integer.MIN_VALUE;
                                    for (int y = 0; y < TransformedImages.outHeight; ++y) {
                                        for (int x = 0; x < TransformedImages.outWidth; ++x) {
                                            if ((transformedBuffer[y * TransformedImages.outWidth + x] >>> 24) >= 32) {
                                                minX = Math.min(minX, x);
                                                maxX = Math.max(maxX, x);
                                                minY = Math.min(minY, y);
                                                maxY = Math.max(maxY, y);
                                            }
                                        }
                                    }
                                    // maxX stays below minX only when no pixel reached the
                                    // threshold; then nothing is drawn over the base.
                                    if (maxX >= minX) {
                                        // The box goes to row 0, column 0 of the canvas, over the
                                        // base that starts at row 4.
                                        blendRegion(0, transformedBuffer, TransformedImages.outWidth, minX, minY, maxX - minX + 1, maxY - minY + 1, cachedOverlayData, width);
                                    }
                                }
                                else {
                                    // With an 18-pixel side, an 18 by 18 window centred in the
                                    // output is used. For example, a 20 by 18 output gives a
                                    // window starting at column 1, row 0.
                                    blendRegion(0, transformedBuffer, TransformedImages.outWidth, TransformedImages.outWidth / 2 - 9, TransformedImages.outHeight / 2 - 9, 18, 18, cachedOverlayData, width);
                                }
                                // Width and height + 4 match the canvas layout, and the alpha
                                // channel is kept.
                                TransformedImages.images[imageIndex] = Image.createRGBImage(cachedOverlayData, width, height + 4, true);
                                ++imageIndex;
                            }
                            else {
                                // Unrotated frames composite into transformedBuffer instead: the
                                // base at row 4, then the glyph read as an 18-wide, 18-row block
                                // at the top-left.
                                blendRegion(4, cachedBaseData, width, 0, 0, width, height, transformedBuffer, width);
                                blendRegion(0, cachedOverlayData, 18, 0, 0, 18, 18, transformedBuffer, width);
                                TransformedImages.images[imageIndex] = Image.createRGBImage(transformedBuffer, width, height + 4, true);
                                ++imageIndex;
                            }
                        }
                    }
                    ++step;
                    angle += 6433;
                }
            }
            System.gc();
            // Glyph entries and flags are released only after a complete build. A partial build
            // leaves initialized false, and the next call reads those glyphs again.
            if (finished) {
                FlagState.reset();
                TransformedImages.initialized = true;
                for (int unitIndex = 0; unitIndex < TransformedImages.unitFrames.length; ++unitIndex) {
                    final String frames = TransformedImages.unitFrames[unitIndex];
                    for (int charIndex = 0; charIndex < frames.length(); ++charIndex) {
                        FontMetrics.glyphs[frames.charAt(charIndex)] = null;
                    }
                    System.gc();
                }
            }
        }
    }
    
    /**
     * Alpha-blends a regionWidth by regionHeight block taken at (sourceX, sourceY) of source onto
     * dest, starting at row destRowOffset and column 0. Columns at or beyond destWidth are
     * skipped, and both arrays use their given widths as row strides.
     */
    private static void blendRegion(final int destRowOffset, final int[] source, final int sourceWidth, final int sourceX, final int sourceY, final int regionWidth, final int regionHeight, final int[] dest, final int destWidth) {
        final int[] row = new int[regionWidth];
        for (int i = 0; i < regionHeight; ++i) {
            final int sourceRow = i + sourceY;
            final int destRow = i + destRowOffset;
            // Each source row is copied into a temporary row and then blended pixel by pixel.
            System.arraycopy(source, sourceX + sourceRow * sourceWidth, row, 0, row.length);
            for (int j = 0; j < regionWidth; ++j) {
                if (j < destWidth) {
                    final int destIndex = j + destRow * destWidth;
                    final int sourcePixel = row[j];
                    final int sourceAlpha = sourcePixel >>> 24;
                    final int sourceRed = sourcePixel >>> 16 & 0xFF;
                    final int sourceGreen = sourcePixel >>> 8 & 0xFF;
                    final int sourceBlue = sourcePixel & 0xFF;
                    final int destPixel = dest[destIndex];
                    final int destAlpha = destPixel >>> 24;
                    final int destRed = destPixel >>> 16 & 0xFF;
                    final int destGreen = destPixel >>> 8 & 0xFF;
                    final int destBlue = destPixel & 0xFF;
                    int result = sourcePixel;
                    // Opaque source pixels replace the destination; others mix by source alpha and
                    // keep the larger alpha. For example, red 255 at alpha 128 over opaque red 0
                    // gives 255*128/255 + 127*0/255 = 128 with alpha 255. Alpha 0 leaves the
                    // destination colour and alpha unchanged.
                    if (sourceAlpha != 255) {
                        final int red = sourceRed * sourceAlpha / 255 + (255 - sourceAlpha) * destRed / 255;
                        final int green = sourceGreen * sourceAlpha / 255 + (255 - sourceAlpha) * destGreen / 255;
                        final int blue = sourceBlue * sourceAlpha / 255 + (255 - sourceAlpha) * destBlue / 255;
                        result = (Math.max(sourceAlpha, destAlpha) << 24 | red << 16 | green << 8 | blue);
                    }
                    dest[destIndex] = result;
                }
            }
        }
    }
    
    /**
     * Writes the result into out, packed with outWidth as the stride, and sets outWidth and
     * outHeight; pixels is read with width as the stride. A mode other than 0, 1 or 2 leaves out
     * and the sizes untouched.
     */
    private static void transformImage(final int[] pixels, final int width, final int height, final int[] out) {
        final int mode = TransformedImages.transformParams[0];
        if (mode == 0) {
            // crop
            final int left = TransformedImages.transformParams[1];
            final int top = TransformedImages.transformParams[2];
            final int cropWidth = TransformedImages.transformParams[3];
            final int cropHeight = TransformedImages.transformParams[4];
            // Each copied row starts width pixels further on in the source and cropWidth further
            // on in out.
            final int offset = top * width + left;
            for (int i = 0; i < cropHeight; ++i) {
                System.arraycopy(pixels, offset + i * width, out, i * cropWidth, cropWidth);
            }
            TransformedImages.outWidth = cropWidth;
            TransformedImages.outHeight = cropHeight;
            return;
        }
        if (mode == 2) {
            // scale by percent with bilinear filtering
            final int scaleX = TransformedImages.transformParams[1];
            final int scaleY = TransformedImages.transformParams[2];
            // Source step per output pixel, in hundredths of a pixel. For example, a 200 percent
            // scale gives 50, so output column 3 samples at 150, halfway between source columns 1
            // and 2.
            final int stepX = 10000 / scaleX;
            final int stepY = 10000 / scaleY;
            // Output sizes truncate; for example, width 18 at 150 percent gives 27.
            TransformedImages.outWidth = width * scaleX / 100;
            TransformedImages.outHeight = height * scaleY / 100;
            int background;
            // Fill value for samples outside the source; negative values are replaced by 0.
            if ((background = TransformedImages.transformParams[3]) < 0) {
                background = 0;
            }
            for (int y = 0; y < TransformedImages.outHeight; ++y) {
                for (int x = 0; x < TransformedImages.outWidth; ++x) {
                    final int srcX = x * stepX;
                    final int srcY = y * stepY;
                    final int x0 = srcX / 100;
                    final int y0 = srcY / 100;
                    int x1;
                    // The neighbour index is clamped so the last column and last row blend with
                    // themselves.
                    if (x0 >= width - 1) {
                        x1 = x0;
                    }
                    else {
                        x1 = x0 + 1;
                    }
                    int y1;
                    if (y0 >= height - 1) {
                        y1 = y0;
                    }
                    else {
                        y1 = y0 + 1;
                    }
                    // Sample points outside the source get the fill value.
                    if (x1 >= 0 && x0 < width && y1 >= 0 && y0 < height) {
                        final int fracX = srcX - x0 * 100;
                        final int fracY = srcY - y0 * 100;
                        final int invFracX = 100 - fracX;
                        final int invFracY = 100 - fracY;
                        final int p00 = pixels[y0 * width + x0];
                        final int p10 = pixels[y0 * width + x1];
                        final int p01 = pixels[y1 * width + x0];
                        final int p11 = pixels[y1 * width + x1];
                        final long blue00 = p00 & 0xFF;
                        final long green00 = p00 >> 8 & 0xFF;
                        final long red00 = p00 >> 16 & 0xFF;
                        final long blue10 = p10 & 0xFF;
                        final long green10 = p10 >> 8 & 0xFF;
                        final long red10 = p10 >> 16 & 0xFF;
                        final long blue01 = p01 & 0xFF;
                        final long green01 = p01 >> 8 & 0xFF;
                        final long red01 = p01 >> 16 & 0xFF;
                        final long blue11 = p11 & 0xFF;
                        final long green11 = p11 >> 8 & 0xFF;
                        final long red11 = p11 >> 16 & 0xFF;
                        final long alpha00 = p00 >>> 24;
                        final long alpha01 = p01 >>> 24;
                        final long alpha10 = p10 >>> 24;
                        final long alpha11 = p11 >>> 24;
                        // Colours are weighted by the bilinear weights and by each neighbour's
                        // alpha. The weights sum to 10000 and alpha is at most 255, hence the
                        // divisor 2550000, which leaves each colour multiplied by the resulting
                        // alpha over 255.
                        final byte blue = (byte) (int) ((invFracY * (invFracX * blue00 * alpha00 + fracX * blue10 * alpha10)
                                + fracY * (invFracX * blue01 * alpha01 + fracX * blue11 * alpha11)) / 2550000L);
                        final byte red = (byte) (int) ((invFracY * (invFracX * red00 * alpha00 + fracX * red10 * alpha10)
                                + fracY * (invFracX * red01 * alpha01 + fracX * red11 * alpha11)) / 2550000L);
                        final byte green = (byte) (int) ((invFracY * (invFracX * green00 * alpha00 + fracX * green10 * alpha10)
                                + fracY * (invFracX * green01 * alpha01 + fracX * green11 * alpha11)) / 2550000L);
                        // Alpha uses the bilinear weights alone.
                        final byte alpha = (byte) (int) ((invFracY * (invFracX * alpha00 + fracX * alpha10)
                                + fracY * (invFracX * alpha01 + fracX * alpha11)) / 10000L);
                        out[y * TransformedImages.outWidth + x] = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
                    }
                    else {
                        out[y * TransformedImages.outWidth + x] = background;
                    }
                }
            }
            return;
        }
        if (mode == 1) {
            // rotate, sine and cosine in 16.16 fixed point
            final int sine = TransformedImages.transformParams[1];
            final int cosine = TransformedImages.transformParams[2];
            // A sine or cosine within 262 of plus or minus 65536 counts as a multiple of 90
            // degrees.
            if (cosine > 65274 && cosine < 65798 || cosine > -65798 && cosine < -65274 || sine > 65274 && sine < 65798
                    || sine > -65798 && sine < -65274) {
                // right angles are copied without filtering
                final boolean quarterNegative = sine < -32768;
                final boolean quarterPositive = sine > 32768;
                if (!quarterNegative && !quarterPositive) {
                    if (cosine >= -32768) {
                        TransformedImages.outWidth = width;
                        TransformedImages.outHeight = height;
                        System.arraycopy(pixels, 0, out, 0, width * height);
                        return;
                    }
                    TransformedImages.outWidth = width;
                    TransformedImages.outHeight = height;
                }
                else {
                    // Quarter turns swap the output sides.
                    TransformedImages.outWidth = height;
                    TransformedImages.outHeight = width;
                }
                for (int y = 0; y < TransformedImages.outHeight; ++y) {
                    for (int x = 0; x < TransformedImages.outWidth; ++x) {
                        int srcX;
                        int srcY;
                        // For example, a 4 by 2 source turned with positive sine gives an output 2
                        // wide and 4 tall, whose pixel (0, 0) comes from source pixel (0, 1).
                        if (quarterPositive) {
                            srcX = y;
                            srcY = height - x - 1;
                        }
                        else if (quarterNegative) {
                            srcX = width - y - 1;
                            srcY = x;
                        }
                        else {
                            // For a half turn, both axes are mirrored.
                            srcX = width - x - 1;
                            srcY = height - y - 1;
                        }
                        out[y * TransformedImages.outWidth + x] = pixels[srcY * width + srcX];
                    }
                }
                return;
            }
            int background;
            if ((background = TransformedImages.transformParams[3]) < 0) {
                background = 0;
            }
            // Products of 16.16 values with pixel sizes are held in long.
            final long cosWidth = (long) cosine * width;
            final long cosHeight = (long) cosine * height;
            final long sinWidth = (long) sine * width;
            final long sinHeight = (long) sine * height;
            // Width of the rotated bounding box: the largest horizontal extent over the four sign
            // combinations, still in 16.16.
            final long spanX = Math.max(Math.max(Math.max(Math.abs(cosWidth + sinHeight), Math.abs(cosWidth - sinHeight)), Math.abs(-cosWidth + sinHeight)),
                    Math.abs(-cosWidth - sinHeight));
            final long spanY = Math.max(Math.max(Math.max(Math.abs(sinWidth + cosHeight), Math.abs(sinWidth - cosHeight)), Math.abs(-sinWidth + cosHeight)),
                    Math.abs(-sinWidth - cosHeight));
            // Sizes round up. For example, at 45 degrees with sine and cosine 46341 and an 18 by
            // 18 source, spanX is 2 * 46341 * 18 = 1668276. That is 25 whole pixels plus a
            // remainder, so outWidth is 26.
            TransformedImages.outWidth = (int) (spanX >> 16);
            TransformedImages.outHeight = (int) (spanY >> 16);
            if ((spanX & 0xFFFFL) != 0L) {
                ++TransformedImages.outWidth;
            }
            if ((spanY & 0xFFFFL) != 0L) {
                ++TransformedImages.outHeight;
            }
            // These offsets, together with centerX and centerY, centre the rotation so that each
            // output pixel maps back to a 16.16 source position.
            final int halfOutWidthCos = TransformedImages.outWidth * cosine / 2 - 65536;
            final int halfOutWidthSin = TransformedImages.outWidth * sine / 2 - 65536;
            final int halfOutHeightCos = TransformedImages.outHeight * cosine / 2 - 65536;
            final int halfOutHeightSin = TransformedImages.outHeight * sine / 2 - 65536;
            final int centerX = (width << 16) / 2 - 65536 - 65536;
            final int centerY = (height << 16) / 2 - 65536;
            for (int y = 0; y < TransformedImages.outHeight; ++y) {
                for (int x = 0; x < TransformedImages.outWidth; ++x) {
                    // Inverse rotation: srcX and srcY are the 16.16 source coordinates where this
                    // output pixel samples.
                    final int srcX = x * cosine - halfOutWidthCos + y * sine - halfOutHeightSin + centerX;
                    final int srcY = -x * sine + halfOutWidthSin + y * cosine - halfOutHeightCos + centerY;
                    // The arithmetic shift floors, so a point just left of column 0 gives x0 = -1
                    // and x1 = 0. That still passes the bounds test below, so edge pixels get
                    // blended.
                    int x0 = srcX >> 16;
                    int y0 = srcY >> 16;
                    int x1;
                    if (x0 >= width - 1) {
                        x1 = x0;
                    }
                    else {
                        x1 = x0 + 1;
                    }
                    int y1;
                    if (y0 >= height - 1) {
                        y1 = y0;
                    }
                    else {
                        y1 = y0 + 1;
                    }
                    if (x1 >= 0 && x0 < width && y1 >= 0 && y0 < height) {
                        final int fracX = srcX - (x0 << 16);
                        final int fracY = srcY - (y0 << 16);
                        final int invFracX = 65536 - fracX;
                        final int invFracY = 65536 - fracY;
                        // Negative corner indexes are replaced by their neighbour before reading,
                        // keeping the reads below at index 0 or above.
                        if (y0 < 0) {
                            y0 = y1;
                        }
                        if (x0 < 0) {
                            x0 = x1;
                        }
                        final int p00 = pixels[y0 * width + x0];
                        final int p10 = pixels[y0 * width + x1];
                        final int p01 = pixels[y1 * width + x0];
                        final int p11 = pixels[y1 * width + x1];
                        final long blue00 = p00 & 0xFF;
                        final long green00 = p00 >> 8 & 0xFF;
                        final long red00 = p00 >> 16 & 0xFF;
                        final long blue10 = p10 & 0xFF;
                        final long green10 = p10 >> 8 & 0xFF;
                        final long red10 = p10 >> 16 & 0xFF;
                        final long blue01 = p01 & 0xFF;
                        final long green01 = p01 >> 8 & 0xFF;
                        final long red01 = p01 >> 16 & 0xFF;
                        final long blue11 = p11 & 0xFF;
                        final long green11 = p11 >> 8 & 0xFF;
                        final long red11 = p11 >> 16 & 0xFF;
                        // samples clamped at the source edges are treated as transparent
                        long alpha00;
                        // For example, x0 = -1 replaced by x1 = 0 makes x0 == x1 == 0, so both
                        // left samples get alpha 0 and the pixel's alpha scales with fracX at the
                        // left edge.
                        if (x0 == 0 && x1 == x0 || y0 == 0 && y0 == y1) {
                            alpha00 = 0L;
                        }
                        else {
                            alpha00 = p00 >>> 24;
                        }
                        long alpha01;
                        if (x0 == 0 && x1 == x0 || y0 == height - 1 && y0 == y1) {
                            alpha01 = 0L;
                        }
                        else {
                            alpha01 = p01 >>> 24;
                        }
                        long alpha10;
                        if (x0 == width - 1 && x1 == x0 || y0 == 0 && y0 == y1) {
                            alpha10 = 0L;
                        }
                        else {
                            alpha10 = p10 >>> 24;
                        }
                        long alpha11;
                        if (x0 == width - 1 && x1 == x0 || y0 == height - 1 && y0 == y1) {
                            alpha11 = 0L;
                        }
                        else {
                            alpha11 = p11 >>> 24;
                        }
                        // Each product of two 16.16 weights carries 32 fractional bits. Dividing
                        // by 255 and shifting right by 32 leaves the colour multiplied by alpha
                        // over 255, as in scale mode.
                        final byte blue = (byte) (int) ((invFracY * (invFracX * blue00 * alpha00 + fracX * blue10 * alpha10)
                                + fracY * (invFracX * blue01 * alpha01 + fracX * blue11 * alpha11)) / 255L >>> 32);
                        final byte green = (byte) (int) ((invFracY * (invFracX * green00 * alpha00 + fracX * green10 * alpha10)
                                + fracY * (invFracX * green01 * alpha01 + fracX * green11 * alpha11)) / 255L >>> 32);
                        final byte red = (byte) (int) ((invFracY * (invFracX * red00 * alpha00 + fracX * red10 * alpha10)
                                + fracY * (invFracX * red01 * alpha01 + fracX * red11 * alpha11)) / 255L >>> 32);
                        // Alpha is the weighted sum shifted right by 32, with no 255 divisor.
                        out[y * TransformedImages.outWidth + x] = ((byte) (int) (invFracY * (invFracX * alpha00 + fracX * alpha10)
                                + fracY * (invFracX * alpha01 + fracX * alpha11) >>> 32) & 0xFF) << 24 | (red & 0xFF) << 16
                                | (green & 0xFF) << 8 | blue & 0xFF;
                    }
                    else {
                        // Sample points outside the source take the fill value from slot 3.
                        out[y * TransformedImages.outWidth + x] = background;
                    }
                }
            }
        }
    }
    
    /**
     * Rotates a width by height ARGB array by angle into array and wraps the result as an image
     * with alpha. array must hold outWidth * outHeight pixels, which can exceed width * height.
     * Slot 3 is set to 0, so corners not covered by the source stay fully transparent.
     */
    public static Image createTransformedImage(final int[] pixels, final int[] array, final int width, final int height, final int angle) {
        TransformedImages.transformParams[0] = 1;
        TransformedImages.transformParams[1] = FixedMath.sine(angle) << 2;
        TransformedImages.transformParams[2] = FixedMath.cosine(angle) << 2;
        TransformedImages.transformParams[3] = 0;
        transformImage(pixels, width, height, array);
        return Image.createRGBImage(array, TransformedImages.outWidth, TransformedImages.outHeight, true);
    }
}
