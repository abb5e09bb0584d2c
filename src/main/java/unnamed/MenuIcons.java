/*
 * Lazily creates one MenuIcons, loaded from /images/menu.png with 10 and 8 passed to
 * ImageMenuBase, on the first getInstance call, and draws through the base class drawIcon.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuIcons extends ImageMenuBase {

    private static MenuIcons instance;

    public static MenuIcons getInstance() {
        if (instance == null) {
            instance = new MenuIcons();
        }
        return instance;
    }

    private MenuIcons() {
        super("/images/menu.png", 10, 8);
    }

    public void drawIcon(Graphics g, int i, int toX, int toY) {
        super.drawIcon(g, i, toX, toY);
    }

}
