/*
 * Loads a fixed list of PNG resources into images and paints the startup splash, a loading bar and
 * a menu banner from them, sharing bar_width, lineY, animTick and wobbleTick between calls.
 * loadSprites must run before any draw method, since they index images directly; releaseSprites
 * afterwards keeps only images 2 to 5, the ones drawProgressBar uses when not wobbling. drawSplash
 * shows a logo backdrop with the bar. Once progress passes 50 it plays BannerArt frames backwards
 * over the backdrop, then switches to the menu banner while playing them forwards.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen implements Loadable, Drawable, Renderable {
	private static String[] imagePaths = {"/l.png", "/l1.png", "/l2.png", "/l3.png", "/l4.png", "/l5.png", "/l6.png", "/l7.png", "/l8.png", "/l9.png", "/l10.png", "/l11.png", "/l12.png"};
	/**
	 * This array runs parallel to imagePaths; true entries survive releaseSprites.
	 */
	private static boolean[] keepLoaded = {false, false, true, true, true, true, false, false, false, false, false, false, false};
	private static Image[] images = new Image[imagePaths.length];
	private static int bar_width;
	private static int animTick = 0;
	private static int lineY = 0;
	private static int wobbleTick = 0;

	static void loadSprites() {
		try {
			Object o = new Object();
			byte[] tmp = new byte[ 20000 ];
			int read;
			DataInputStream in;
			for ( int i = 0; i < imagePaths.length; i++ ) {
				in = new DataInputStream( o.getClass().getResourceAsStream( imagePaths[i] ) );
				// Each resource gets one read into the reused 20000-byte buffer, and its return
				// value bounds how many bytes are decoded.
				read = in.read( tmp );
				in.close();
				try {
					int[] dim = new int[ 2 ];
					int[] rgb;
					// ImageDecoder is tried first and fills dim with width and height; a null
					// result falls back to the platform decoder, and an exception falls back to
					// loading by path.
					if ( ( rgb = ImageDecoder.decode( tmp, 0, read, dim ) ) != null )
						images[i] = Image.createRGBImage( rgb, dim[ 0 ], dim[ 1 ], true );
					else
						images[i] = Image.createImage( tmp, 0, read );
				} catch ( Exception e ) {
					e.printStackTrace();
					images[i] = Image.createImage( imagePaths[i] );
				}
			}
			// The bar is five eighths of the width, dividing first: 250 gives 31*5 = 155.
			bar_width = FontMetrics.canvasWidth / 8 * 5;
		} catch ( Exception e ) {}
	}

	static void releaseSprites() {
		for ( int i = 0; i < images.length; i++ )
			if ( !keepLoaded[i] )
				images[i] = null;
	}

	static void drawSplash(Graphics g, int progress) {
		g.setClip( 0, 0, FontMetrics.screenWidth, FontMetrics.screenHeight );
		g.setColor( 0 );
		g.fillRect( 0, 0, FontMetrics.screenWidth, FontMetrics.screenHeight );
		bar_width = FontMetrics.screenWidth / 8 * 5;
		// With showSplash false the screen is only cleared.
		if ( SceneOps.showSplash ) {
			if ( progress > 50 ) {
				// Each BannerArt frame lasts two calls. With 8 frames, ticks 0-15 draw the
				// backdrop with frames 7 down to 0, ticks 16-31 draw the menu banner with frames 0
				// to 7, and later ticks draw the banner alone.
				int frame = animTick / 2;
				int length = BannerArt.frames.length;
				if ( frame < length )
					drawBackdrop(g, progress, length - 1 - frame);
				else {
					int frame2 = -1;
					if ( frame < length << 1 )
						frame2 = frame - length;
					drawMenuBanner(g, progress, false, frame2);
				}
				animTick++;
			} else {
				drawBackdrop(g, progress, -1);
			}
		}
	}

	static void drawLoading(Graphics g, int progress) {
		g.setClip( 0, 0, FontMetrics.canvasWidth, FontMetrics.canvasHeight );
		g.setColor( 0 );
		g.fillRect( 0, 0, FontMetrics.canvasWidth, FontMetrics.canvasHeight );
		lineY = ImageUtil.loadingBarY;
		drawProgressBar(g, progress, false);
	}
	
	private static void drawBackdrop(Graphics g, int progress, int frame) {
			// Free height is split into fifths: two above the logo, one between logo and title,
			// two below, and lineY lands there. Screen 320, logo 60, bar 10 and title 40 give tmp
			// 34 and lineY 270.
			int logoHeight = images[ 0 ].getHeight();
			int titleHeight = images[ 1 ].getHeight();
			int BY = logoHeight + images[ 4 ].getHeight() + 2 * titleHeight;
			int tmp = FontMetrics.screenHeight - BY;
			tmp /= 5;
			int off = tmp << 1;
			FontMetrics.drawImage( g, images[ 0 ], FontMetrics.centerX, off, 17 );
			off += tmp + logoHeight;
			FontMetrics.drawImage( g, images[ 1 ], FontMetrics.centerX, off, 17 );
			off += tmp << 1;
			off += titleHeight;
			lineY = off;
			if ( frame != -1 )
				BannerArt.draw( g, BannerArt.frames[ frame ], FontMetrics.screenWidth, FontMetrics.screenHeight );
			drawProgressBar(g, progress, false);
		}

	private static void drawProgressBar(Graphics g, int progress, boolean sinus) {
		int off = FontMetrics.centerX - bar_width / 2;
		for ( int x = 0; x < bar_width; x += images[ 4 ].getWidth() )
			FontMetrics.drawImage( g, images[ 4 ], off + x, lineY, 6 );
		// Fill width scales with progress, so a 150px bar at 40 gives 60, and the clip cuts the
		// last fill tile at that width.
		int width = bar_width * progress / 100;
		int barIndex = 5;
		int[] barVariations = { 9, 10, 11, 12 };
		// The wobbling variant cycles images 9 to 12, one step per three wobbleTick counts.
		if ( sinus )
			barIndex = barVariations[ ( wobbleTick / 3 ) % barVariations.length ];
		g.setClip( off, 0, width, FontMetrics.screenHeight );
		for ( int x = 0; x < width; x += images[ barIndex ].getWidth() )
			FontMetrics.drawImage( g, images[ barIndex ], off + x, lineY - 2, 6 );
		g.setClip( 0, 0, FontMetrics.screenWidth, FontMetrics.screenHeight );
		FontMetrics.drawImage( g, images[ 2 ], off + 15, lineY, 10 );
		FontMetrics.drawImage( g, images[ 3 ], off + bar_width - 15, lineY, 6 );
		}

	static void drawMenuBanner(Graphics g, int progress, boolean sinus, int frame) {
		try {
			bar_width = FontMetrics.screenWidth / 8 * 5;
		
			// Image 8 slides right one pixel every three calls, starting from its own width and
			// capped so it stays on screen.
			int off = Math.min( images[8].getWidth() + wobbleTick/3, FontMetrics.screenWidth - images[8].getWidth() );
			wobbleTick++;
			int posYupper = 47;
			
			int tmp = GameState.oscillate( 6, wobbleTick/6 );
			
			g.setColor(0x723CDA);
			g.fillRect( 0, 0, FontMetrics.screenWidth, posYupper );
			FontMetrics.drawImage( g, images[ 6 ], FontMetrics.centerX, posYupper, 17 );
			
			int cloudY = posYupper + images[ 6 ].getHeight();
			int cloud_wd = images[7].getWidth();
			int posX[] = {};
			g.setColor( 0x075170 );
			g.fillRect( 0, cloudY, FontMetrics.screenWidth, FontMetrics.screenHeight );
			cloudY -= 10;
			for(int i = 0; i < posX.length; i++) {
				try { 
					int bar=GameState.oscillate( 3, Math.abs(wobbleTick+posX[i]) / 18);
					FontMetrics.drawImage( g, images[7], posX[i]+bar, cloudY+bar, 20 );
					FontMetrics.drawImage( g, images[7], posX[i]+bar+cloud_wd, cloudY+bar, 20 );
					FontMetrics.drawImage( g, images[7], posX[i]+bar+( 2 * cloud_wd ), cloudY+bar, 20 );
					 if(i == 0)
						FontMetrics.drawImage( g, images[ 8 ], off, cloudY+tmp-8, 3 );
					
					
					cloudY+=images[7].getHeight() / 4 * 3;
					// stop once the clouds leave the screen
					if(cloudY > FontMetrics.canvasHeight) break;
				}catch(Exception e){
				}
			}
			
			if ( frame != -1 )
				BannerArt.draw( g, BannerArt.frames[ frame ], FontMetrics.screenWidth, FontMetrics.screenHeight );
			drawProgressBar(g, progress, sinus);
		} catch(Exception e){
		}
		}
	}
