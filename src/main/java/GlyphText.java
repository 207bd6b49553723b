/*
 * Draws animated glyphs cut from horizontal sprite strips; GLYPH_SPRITES, GLYPH_SIZES,
 * GLYPH_FRAMES, GLYPH_SPEEDS and GLYPH_MODES each hold one char per glyph index. glyphSize and
 * glyphFrames derive a frame's width and the frame count, and frameAt picks a frame from a time
 * value. The draw methods clip to one frame-sized box and shift the strip left by frame times
 * width so only that frame shows.
 */
import javax.microedition.lcdui.Graphics;

public final class GlyphText implements Loadable, Drawable, Renderable {
	static void drawGlyph(Graphics g, int index, int x, int y) {
		drawGlyphScaled(g, index, x, y, GameState.animTime);
	}

	static void drawGlyphScaled(Graphics g, int index, int x, int y, int time) {
		short sprite = (short) GLYPH_SPRITES.charAt(index);
		int frame_width = glyphSize(index);
		GlyphDraw.drawFrame(g, sprite, x, y, frame_width, glyphHeight(index), 
				frameAt(index, time) * frame_width );
	}

	static void drawGlyphVertical(Graphics g, int index, int x, int y, int time) {
		short sprite = (short) GLYPH_SPRITES.charAt(index);
		int frame_width = glyphSize(index);
		int frame_height = glyphHeight(index);
		int off = frameAt(index, time);
		// Sprites with flag bit 1 store their frames in reverse, so the index is mirrored; frame 2
		// of 6 becomes 3.
		if ((FontMetrics.sprites[sprite].flags & 1) != 0)
			off = reversedFrame(index, off);
		off = off*frame_width;
		int posx = x-frame_width/2;
		int posy = y-frame_height/2;
		// Orientations 2 and 4 draw the strip rotated, so the clip swaps width and height and the
		// offset moves along y in opposite directions; other orientation values draw nothing.
		if (ImageUtil.orientation == 1) {
			g.setClip( posx, posy, frame_width, frame_height );
			FontMetrics.drawSprite( g, sprite, posx-off, posy, 20 );
			return;
		}
		if (ImageUtil.orientation == 2) {
			g.setClip( x-frame_height/2, y-frame_width/2, frame_height, frame_width );
			ImageUtil.drawSpriteRotated( g, sprite, x-frame_height/2, y+frame_width/2+off);
			return;
		}
		if (ImageUtil.orientation == 4) {
			g.setClip( x-frame_height/2, y-frame_width/2, frame_height, frame_width );
			ImageUtil.drawSpriteRotated( g, sprite, x+frame_height/2, y-frame_width/2-off);
		}
	}

	static void drawGlyphFramed(Graphics g, int index, int x, int y, int frame) {
		short sprite = (short) GLYPH_SPRITES.charAt(index);
		int frame_width = glyphSize(index);
		int frame_height = glyphHeight(index);
		if ((FontMetrics.sprites[sprite].flags & 1) != 0)
			frame = reversedFrame(index, frame);
		int off = frame*frame_width;
		int posx = x-frame_width/2;
		int posy = y-frame_height/2;
		GlyphDraw.setClip(g, posx, posy, frame_width, frame_height);
		GlyphDraw.drawSprite(g, sprite, posx-off, posy, 20 );
		// The clip is left at the full screen, not at the caller's earlier clip.
		ImageUtil.setClip( g, 0, 0, ImageUtil.screenWidth, ImageUtil.screenHeight );
	}

	private static int reversedFrame(int index, int off) {
		int chars = glyphFrames(index);
		return (chars-1)-off;
	}

	private static int frameAt(int index, int time) {
		// Time 37 at speed 5 gives counter 7; with 4 frames the default mode shows 7%4 = 3, and
		// mode 1 shows 3-3 = 0.
		int off = time/GLYPH_SPEEDS.charAt(index);
		int chars = glyphFrames(index);
		// mode 1 loops the frames backwards, mode 2 oscillates them
		if (GLYPH_MODES.charAt(index) == 1){
			off  = (chars-1)-(off%chars);
			return off;
		}
		if (GLYPH_MODES.charAt(index) == 2) {
			off = GameState.oscillate(chars, off);
			off = (chars-1)-off;
		}
		return off % chars;
	}

	static int glyphFrames(int index) {
		short sprite = (short) GLYPH_SPRITES.charAt(index);
		int frame_width = glyphSize(index);
		return FontMetrics.spriteWidth(sprite) / frame_width;
	}

	/**
	 * Size of one frame of the glyph's sprite strip.
	 */
	static int glyphSize(int index) {
		// An explicit frame count wins, so a strip 96 wide over 4 frames gives 24; otherwise the
		// stored size is used, and -1 there means square frames as tall as the strip.
		int frame_width = (short) GLYPH_SIZES.charAt(index);
		if ( (short) GLYPH_FRAMES.charAt(index) != -1) {
			frame_width = FontMetrics.spriteWidth((short) GLYPH_SPRITES.charAt(index))/ (short) GLYPH_FRAMES.charAt(index);
		}
		else if (frame_width == -1) {
			frame_width = FontMetrics.spriteHeight((short) GLYPH_SPRITES.charAt(index));
		}
		return frame_width;
	}

	static int glyphHeight(int index) {
		return FontMetrics.spriteHeight((short) GLYPH_SPRITES.charAt(index));
	}
}
