package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Optional text renderer with a font of its own, shared by the screens that draw text. Off by
 * default; setting enabled turns it on.
 */
public final class TextRenderer {

    private static TextRenderer instance;

    public boolean enabled = false;
    private final Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public int lineHeight = font.getHeight();
    /** ARGB fill behind each string; an alpha of 0 draws none. */
    private int background;

    public static TextRenderer getInstance() {
        if (instance == null) {
            instance = new TextRenderer();
        }
        return instance;
    }

    private TextRenderer() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int measureWidth(String text) {
        return font.stringWidth(text);
    }

    /** colour is 0xRRGGBB; alpha runs from 0 (no fill) to 255 (opaque). */
    public void setBackground(int colour, int alpha) {
        background = (alpha << 24) | (colour & 0xFFFFFF);
    }

    /** Draws text in the graphics' current colour with its top left corner at x, y. */
    public void drawString(Graphics g, String text, int x, int y) {
        if ((background >>> 24) != 0) {
            int width = measureWidth(text);
            int[] fill = new int[width * lineHeight];
            for (int i = 0; i < fill.length; i++) {
                fill[i] = background;
            }
            g.drawRGB(fill, 0, width, x, y, width, lineHeight, true);
        }
        g.setFont(font);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
