import javax.microedition.lcdui.Graphics;

public final class GlyphText implements Loadable, Drawable, Renderable {
	static void drawGlyph(Graphics g, int index, int x, int y) {
		drawGlyphScaled(g, index, x, y, GameState.animTime);
	}

	static void drawGlyphScaled(Graphics g, int index, int x, int y, int animSpeed) {
		short str_index = (short) GLYPH_SPRITES.charAt(index);
		int glyph_height = glyphSize(index);
		GlyphDraw.drawFrame(g, str_index, x, y, glyph_height, glyphSpacing(index), 
				glyphGetForMask(index, animSpeed) * glyph_height );
	}

	static void drawGlyphVertical(Graphics g, int index, int x, int y, int animSpeed) {
		short str_index = (short) GLYPH_SPRITES.charAt(index);
		int glyph_height = glyphSize(index);
		int glyph_width = glyphSpacing(index);
		int off = glyphGetForMask(index, animSpeed);
		if ((FontMetrics.sprites[str_index].flags & 1) != 0)
			off = scaledOffset(index, off);
		off = off*glyph_height;
		int posx = x-glyph_height/2;
		int posy = y-glyph_width/2;
		if (ImageUtil.orientation == 1) {
			g.setClip( posx, posy, glyph_height, glyph_width );
			FontMetrics.drawSprite( g, str_index, posx-off, posy, 20 );
			return;
		}
		if (ImageUtil.orientation == 2) {
			g.setClip( x-glyph_width/2, y-glyph_height/2, glyph_width, glyph_height );
			ImageUtil.drawSpriteRotated( g, str_index, x-glyph_width/2, y+glyph_height/2+off);
			return;
		}
		if (ImageUtil.orientation == 4) {
			g.setClip( x-glyph_width/2, y-glyph_height/2, glyph_width, glyph_height );
			ImageUtil.drawSpriteRotated( g, str_index, x+glyph_width/2, y-glyph_height/2-off);
		}
	}

	static void drawGlyphFramed(Graphics g, int index, int x, int y, int animSpeed) {
		short str_index = (short) GLYPH_SPRITES.charAt(index);
		int glyph_height = glyphSize(index);
		int glyph_width = glyphSpacing(index);
		if ((FontMetrics.sprites[str_index].flags & 1) != 0)
			animSpeed = scaledOffset(index, animSpeed);
		int off = animSpeed*glyph_height;
		int posx = x-glyph_height/2;
		int posy = y-glyph_width/2;
		GlyphDraw.setClip(g, posx, posy, glyph_height, glyph_width);
		GlyphDraw.drawSprite(g, str_index, posx-off, posy, 20 );
		ImageUtil.setClip( g, 0, 0, ImageUtil.screenWidth, ImageUtil.screenHeight );
	}

	private static int scaledOffset(int index, int off) {
		int chars = glyphFrames(index);
		return (chars-1)-off;
	}

	private static int glyphGetForMask(int index, int animSpeed) {
		int off = animSpeed/GLYPH_SPEEDS.charAt(index);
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
		short str_index = (short) GLYPH_SPRITES.charAt(index);
		int glyph_height = glyphSize(index);
		return FontMetrics.spriteWidth(str_index) / glyph_height;
	}

	/**
	 * Size of one frame of the glyph's sprite strip.
	 */
	static int glyphSize(int index) {
		int glyph_height = (short) GLYPH_SIZES.charAt(index);
		if ( (short) GLYPH_FRAMES.charAt(index) != -1) {
			glyph_height = FontMetrics.spriteWidth((short) GLYPH_SPRITES.charAt(index))/ (short) GLYPH_FRAMES.charAt(index);
		}
		else if (glyph_height == -1) {
			glyph_height = FontMetrics.spriteHeight((short) GLYPH_SPRITES.charAt(index));
		}
		return glyph_height;
	}

	static int glyphSpacing(int index) {
		int glyph_width = FontMetrics.spriteHeight((short) GLYPH_SPRITES.charAt(index));
		return glyph_width;
	}
}
