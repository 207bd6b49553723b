/*
 * Shows a full-screen prompt: a background image, a message wrapped and centred on the screen, and
 * two labels in the bottom corners. The constructor lays out the text, starts a thread that
 * repaints every 50 ms until the background field is cleared, and then makes the screen current.
 * Key presses and taps on 50-pixel squares in the bottom corners share one handler. The left key
 * launches a URL and destroys the application. The right key destroys the application in trial
 * mode, and otherwise returns the display to the canvas shown before.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ExitScreen extends Canvas implements Runnable {
    private Image background;
    
    private String message;
    private String leftLabel;
    private String rightLabel;
    
    private boolean trialMode;
    private Display display;
    private Canvas previousCanvas;
    private Font font;
    
    private Vector lines;
    private int textY;
    
    public static boolean active;
    
    private static int leftKeyCode;
    private static int rightKeyCode;
    private static int pointerX;
    private static int pointerY;
    
    static {
        ExitScreen.active = false;
        // Both codes come from the first two chars of one literal, cast through short before
        // widening to int.
        ExitScreen.leftKeyCode = (short)"\ufffa\ufff9123456789".charAt(0);
        ExitScreen.rightKeyCode = (short)"\ufffa\ufff9123456789".charAt(1);
    }
    
    public ExitScreen(final Display display, final Canvas previousCanvas, final boolean trialMode) {
        super();
        ExitScreen.active = true;
        this.setFullScreenMode(true);
        this.display = display;
        this.previousCanvas = previousCanvas;
        // MIDP constants: proportional face, plain style, small size.
        this.font = Font.getFont(64, 0, 8);
        try {
            // If loading fails, background stays null, so the repaint thread exits at once and
            // paint fills the screen with black.
            this.background = Image.createImage("/last.png");
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        this.trialMode = trialMode;
        if (this.trialMode) {
            this.message = "";
        }
        else {
            this.message = " 你确定要访问游戏频\n道，并退出游戏吗？ ";
        }
        this.lines = this.wrapText(this.message, this.getWidth() - 10);
        // Subtraction binds before the shift, so this halves the spare height. For example, height
        // 320, font height 20 and 2 lines give (320 - 60) >> 1 = 130.
        this.textY = this.getHeight() - (this.font.getHeight() + 10) * this.lines.size() >> 1;
        this.leftLabel = "";
        if (this.trialMode) {
            this.rightLabel = "";
        }
        else {
            this.rightLabel = "";
        }
        new Thread(this).start();
        display.setCurrent(this);
    }
    
    @Override
    public final void run() {
        while (this.background != null) {
            this.repaint();
            try {
                Thread.sleep(50L);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    @Override
    protected final void keyPressed(final int keyCode) {
        if (keyCode == ExitScreen.leftKeyCode) {
            if (this.trialMode) {
                this.openUrlAndExit("http://go.i139.cn/gcomm1/portal/spchannel.do?url=http://gamepie.i139.cn/wap/s.do?j=3channel");
            }
            else {
                this.openUrlAndExit("http://go.i139.cn/gcomm1/portal/spchannel.do?url=http://gamepie.i139.cn/wap/s.do?j=3channel");
            }
        }
        else if (keyCode == ExitScreen.rightKeyCode) {
            if (this.trialMode) {
                // Trial mode ends the application, waits briefly, then clears background so the
                // repaint thread stops.
                app.instance.destroyApp(true);
                try {
                    Thread.sleep(100L);
                }
                catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                this.background = null;
                System.gc();
            }
            else {
                // Non-trial mode sets stage 3 and resets preferences only when none are set. It
                // then gives the display back to the saved canvas.
                Stage.setStage(3);
                if (!Preferences.isSet()) {
                    Preferences.reset();
                }
                this.display.setCurrent(this.previousCanvas);
                try {
                    Thread.sleep(100L);
                }
                catch (InterruptedException ex2) {
                    ex2.printStackTrace();
                }
                this.background = null;
                System.gc();
            }
        }
    }
    
    private static boolean hitsButton(final int x, final int y) {
        // The right edge is inclusive and the bottom edge exclusive: with x = 0, a tap at column
        // 50 hits, but a tap at row y + 50 does not.
        return ExitScreen.pointerX >= x && ExitScreen.pointerY >= y && ExitScreen.pointerX <= x + 50 && ExitScreen.pointerY < y + 50;
    }
    
    @Override
    protected final void pointerPressed(final int x, final int y) {
        ExitScreen.pointerX = x;
        ExitScreen.pointerY = y;
        // The left square is tested first, so on screens 100 pixels wide or narrower, where the
        // squares overlap, the left action wins.
        if (hitsButton(0, this.getHeight() - 50)) {
            this.keyPressed(ExitScreen.leftKeyCode);
        }
        else if (hitsButton(this.getWidth() - 50, this.getHeight() - 50)) {
            this.keyPressed(ExitScreen.rightKeyCode);
        }
    }
    
    private void openUrlAndExit(final String url) {
        try {
            // The launch gets one second on its own thread; any exception is ignored and
            // destroyApp still runs.
            new Thread(new UrlLauncher(url)).start();
            Thread.sleep(1000L);
        }
        catch (Exception ex) {}
        app.instance.destroyApp(true);
    }
    
    @Override
    protected final void paint(final Graphics graphics) {
        if (this.background != null) {
            graphics.drawImage(this.background, 0, 0, 20);
        }
        else {
            graphics.setColor(0);
            graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        }
        graphics.setFont(this.font);
        // setColor keeps only the low 24 bits, so the text is drawn in white.
        graphics.setColor(268435455);
        for (int i = 0; i < this.lines.size(); ++i) {
            // Anchor 17 is TOP|HCENTER, and lines are spaced font height plus 5 apart.
            graphics.drawString((String)this.lines.elementAt(i), this.getWidth() >> 1, this.textY + i * (this.font.getHeight() + 5), 17);
        }
        // Anchors 36 and 40 are BOTTOM|LEFT and BOTTOM|RIGHT, placing the labels 2 pixels inside
        // the corners.
        graphics.drawString(this.leftLabel, 2, this.getHeight() - 2, 36);
        graphics.drawString(this.rightLabel, this.getWidth() - 2, this.getHeight() - 2, 40);
    }
    
    private Vector wrapText(final String text, final int maxWidth) {
        if (text == null) {
            return null;
        }
        final Vector vector = new Vector();
        final char[] charArray = text.toCharArray();
        int lineWidth = 0;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < charArray.length; ++i) {
            // Width is added before the test, so the char that overflows starts the next line. For
            // example, with maxWidth 20 and 8-pixel chars, abc gives ab then c. Newlines are never
            // appended.
            if ((lineWidth += this.font.charWidth(charArray[i])) <= maxWidth && charArray[i] != '\n') {
                sb.append(charArray[i]);
            }
            else {
                vector.addElement(sb.toString());
                sb = new StringBuffer();
                lineWidth = this.font.charWidth(charArray[i]);
                if (charArray[i] != '\n') {
                    sb.append(charArray[i]);
                }
            }
        }
        // Only a non-empty tail is added, though a leading or doubled newline still yields an
        // empty line earlier.
        if (sb.length() > 0) {
            vector.addElement(sb.toString());
        }
        return vector;
    }
}
