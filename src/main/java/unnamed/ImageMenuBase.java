package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sheet of equal icon cells, read row by row: icon i is cell i of the sheet.
 */
public abstract class ImageMenuBase {

    public final Image image;
    public final int width, height;

    /** image is null where the resource is absent. */
    protected ImageMenuBase(String path, int width, int height) {
        image = ResourceLoader.getInstance().getImage(path);
        this.width = width;
        this.height = height;
    }

    /** Draws icon i with its top left corner at toX, toY, clipped to its cell. */
    protected void drawIcon(Graphics g, int i, int toX, int toY) {
        int columns = image.getWidth() / width;
        int clipX = g.getClipX(), clipY = g.getClipY();
        int clipW = g.getClipWidth(), clipH = g.getClipHeight();
        g.clipRect(toX, toY, width, height);
        g.drawImage(image, toX - (i % columns) * width, toY - (i / columns) * height, Graphics.TOP | Graphics.LEFT);
        g.setClip(clipX, clipY, clipW, clipH);
    }
}
