/*
 * Shows a centred popup menu on a Canvas, with an optional submenu drawn over it, and keeps its
 * lists and selection in the object from MenuState.getInstance(). The constructors copy the item
 * labels into that state. paint calls drawMenu, which draws the main list and, while a submenu is
 * open and the selected label carries a submenu marker, the submenu through the same Graphics.
 * keyPressed moves selectedIndex, opens one of three submenu lists through openSubMenu, or cancels
 * by clearing the model. While the submenu is open, keys go to handleSubMenuKey, whose result
 * decides whether it stays open, and executeSelection hands the chosen MenuItem to the model.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import midlet.BombusMod;

public final class ListMenu extends Canvas {

    /**
     * Off-screen image, used only when the canvas is not double-buffered; it stays null otherwise
     * and drawing then goes straight to the screen Graphics.
     */
    private Image buffer = null;
    public Displayable parentDisplayable;
    /**
     * All selection indexes, item lists and labels live here rather than in this canvas, so the
     * constructors overwrite whatever menu data it held before.
     */
    public MenuState menuState = MenuState.getInstance();
    public BombusMod app = BombusMod.getInstance();
    public TextRenderer textRenderer = TextRenderer.getInstance();
    /**
     * drawList sizes its background pixel array from these, so setBufferSize has to run before the
     * first paint that uses a background colour.
     */
    private int bufferWidth, bufferHeight;
    public Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Row height for both lists; drawList raises it to the menu icon height when icons are taller,
     * and it never shrinks back afterwards.
     */
    private int itemHeight = textRenderer.isEnabled() ? textRenderer.lineHeight : font.getHeight();
    /**
     * Last row index of whichever list drawList drew most recently. The key handlers wrap
     * selection with it, so it matches the list on screen only after a paint.
     */
    private int maxIndex;
    /**
     * While set, keyPressed sends every key to handleSubMenuKey instead of moving the main
     * selection.
     */
    public boolean subMenuOpen = false;

    public ListMenu() {
    }

    /**
     * Records the target size and creates the off-screen image only when the platform does not
     * already double-buffer the canvas.
     */
    public void setBufferSize(int width, int height) {
        bufferHeight = height;
        bufferWidth = width;
        if (!this.isDoubleBuffered()) {
            buffer = Image.createImage(width, height);
        }
    }

    public void paint(Graphics g) {

        drawMenu(g);

    }

    /**
     * Each item's label is copied to the same index in itemLabels, keeping labels and items
     * index-aligned for the key handlers and drawList.
     */
    public ListMenu(Display parentDisplay, Displayable parentDisplayable, MenuModel menuModel, Vector menuItems) {
        menuState.model = menuModel;
        this.parentDisplayable = parentDisplayable;
        int size = menuItems.size();
        menuState.itemLabels = new String[size];
        for (int i = 0; i < size; i++) {
            MenuItem item = (MenuItem) menuItems.elementAt(i);
            menuState.itemLabels[i] = item.label;
            menuState.items = menuItems;
        }
    }

    /**
     * Same as the main-list constructor, plus the three submenu lists that openSubMenu chooses
     * between by the markers in the selected label.
     */
    public ListMenu(Display parentDisplay, Displayable parentDisplayable, MenuModel menuModel,
            Vector menuItems, Vector subMenuItems, Vector subMenuItems2, Vector subMenuItems3) {
        menuState.model = menuModel;
        this.parentDisplayable = parentDisplayable;
        int size = menuItems.size();
        menuState.itemLabels = new String[size];
        for (int i = 0; i < size; i++) {
            MenuItem item = (MenuItem) menuItems.elementAt(i);
            menuState.itemLabels[i] = item.label;
            menuState.items = menuItems;
        }
        menuState.firstSubItems = subMenuItems;
        menuState.secondSubItems = subMenuItems2;
        menuState.thirdSubItems = subMenuItems3;
    }

    /**
     * Makes the given list the current submenu, with subLabels index-aligned to subItems, and
     * highlights its first row. It always returns true.
     */
    private boolean loadSubMenu(Vector subItemsFull) {
        // Loading any submenu starts its highlight on row 0, whatever row was chosen the last time
        // it was open.
        menuState.subIndex = 0;

        int size = subItemsFull.size();
        menuState.subLabels = new String[size];
        for (int i = 0; i < size; i++) {
            MenuItem subitem = (MenuItem) subItemsFull.elementAt(i);
            menuState.subLabels[i] = subitem.label;
        }
        menuState.subItems = subItemsFull;
        return true;
    }

    /**
     * Takes the row at subIndex from subItems, or the row at selectedIndex from items, and passes
     * it to the model's select. The model is nulled afterwards, so a new model must be set before
     * the next selection.
     */
    public void executeSelection(boolean isSubMenu) {
        // hand the chosen main or sub item to the model
        menuState.pendingAction = -1;
        if (isSubMenu) {
            MenuItem subItem = (MenuItem) menuState.subItems.elementAt(menuState.subIndex);
            menuState.model.select(subItem, parentDisplayable);
            // Clears the flag that closeSubMenu raised when the submenu row was picked.
            menuState.closeRequested = false;
        } else {
            MenuItem item = (MenuItem) menuState.items.elementAt(menuState.selectedIndex);
            menuState.model.select(item, parentDisplayable);
        }
        menuState.model = null;
    }

    private void drawIcon(Graphics g, int iconIndex, int x, int y) {
        // The current clip is saved so it can be restored after the one-cell clip below. Without
        // the restore, later text would be cut to the icon cell.
        int tmpH = g.getClipHeight();
        int tmpW = g.getClipWidth();
        int tmpX = g.getClipX();
        int tmpY = g.getClipY();

        // icons are laid out 16 per row in the menu image
        int sheetY = y - (iconIndex >> 4) * app.himg_menu;
        int sheetX = x - (iconIndex & 15) * app.wimg_menu;

        // Example: iconIndex = 35 is row 2, column 3. The sheet is drawn 3 icon widths left and 2
        // icon heights up, and clipRect narrows the current clip to that one cell.
        g.clipRect(x, y, app.wimg_menu, app.himg_menu);
        g.drawImage(app.imageArr[0], sheetX, sheetY, Graphics.TOP | Graphics.LEFT);
        g.setClip(tmpX, tmpY, tmpW, tmpH);
    }

    public void drawMenu(Graphics g) {

        // Both lists are drawn into the off-screen buffer when one exists, and straight to the
        // screen otherwise.
        Graphics buffg = buffer == null ? g : buffer.getGraphics();
        drawList(buffg, menuState.items, menuState.itemLabels, menuState.selectedIndex);

        if (subMenuOpen) {
            // The submenu is drawn only when the selected main label still holds one of the five
            // markers. openSubMenu uses the same markers to pick which list is loaded.
            if (menuState.itemLabels[menuState.selectedIndex].indexOf(KeyCodes.SUB_KEY_1) > -1
                    || menuState.itemLabels[menuState.selectedIndex].indexOf(KeyCodes.SUB_KEY_2) > -1
                    || menuState.itemLabels[menuState.selectedIndex].indexOf(KeyCodes.SUB_KEY_3) > -1
                    || menuState.itemLabels[menuState.selectedIndex].indexOf(KeyCodes.SUB_KEY_4) > -1
                    || menuState.itemLabels[menuState.selectedIndex].indexOf(KeyCodes.SUB_KEY_5) > -1) {
                drawList(buffg, menuState.subItems, menuState.subLabels, menuState.subIndex);
            }
        }
        // buffg differs from g only when a buffer exists, and the finished frame is then copied to
        // the screen in one draw.
        if (buffg != g) {
            g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    private void openSubMenu() {
        // The checks run in order: markers 1 or 3 open the first list, 2 or 4 the second, and 5
        // the third. A label holding both markers 1 and 2 therefore opens the first list.
        if (menuState.itemLabels[menuState.selectedIndex].indexOf(KeyCodes.SUB_KEY_1) > -1
                || menuState.itemLabels[menuState.selectedIndex].indexOf(KeyCodes.SUB_KEY_3) > -1) {
            // load first submenu
            loadSubMenu(menuState.firstSubItems);
            subMenuOpen = true;
        } else if (menuState.itemLabels[menuState.selectedIndex].indexOf(KeyCodes.SUB_KEY_2) > -1
                || menuState.itemLabels[menuState.selectedIndex].indexOf(KeyCodes.SUB_KEY_4) > -1) {
            // load second submenu
            loadSubMenu(menuState.secondSubItems);
            subMenuOpen = true;
        } else if (menuState.itemLabels[menuState.selectedIndex].indexOf(KeyCodes.SUB_KEY_5) > -1) {
            // load third submenu
            loadSubMenu(menuState.thirdSubItems);
            subMenuOpen = true;
        } else {
            // this is not a submenu activation 
            menuState.pendingAction = -1;
        }
    }

    /**
     * Sizes a box from the widest label plus the icon width, centres it in the current clip, and
     * draws the border, the row highlight, the icons and the labels. translate adds to any earlier
     * translation and setClip replaces the clip, so the submenu drawn second on the same Graphics
     * is centred inside the main box rather than on the screen.
     */
    private void drawList(Graphics g, Vector mItems, String[] sLabels, int selectedItemIndex) {
        int textWidth, listHeight;
        itemHeight = (app.himg_menu > itemHeight) ? app.himg_menu : itemHeight;
        maxIndex = sLabels.length - 1;
        listHeight = (maxIndex + 1) * itemHeight;
        textWidth = 0;

        for (int i = maxIndex; i >= 0; i--) {
            int stringWidth;
            if (Settings.getInstance().useIndexes) {

                // With indexes on, the " [i] " prefix is measured too, so the box fits the text
                // exactly as it is drawn.
                stringWidth = textRenderer.isEnabled() ? textRenderer.measureWidth(" [" + i + "] " + sLabels[i])
                        : font.stringWidth(" [" + i + "] " + sLabels[i]);

            } else {

                stringWidth = textRenderer.isEnabled() ? textRenderer.measureWidth(sLabels[i])
                        : font.stringWidth(sLabels[i]);

            }
            if (stringWidth > textWidth) {
                textWidth = stringWidth;
            }
        }

        // mRX, MRY window start coordinates, mRW, mRH, dimensions 
        int mRW = textWidth + app.wimg_menu + 10;
        int mRH = listHeight;
        int mRX = (g.getClipWidth() - mRW) / 2;
        int mRY = (g.getClipHeight() - mRH) / 2;

        // Stored relative to the translation in force, so for a submenu these are offsets from the
        // main box origin.
        menuState.offsetX = mRX;
        menuState.offsetY = mRY;

        g.translate(mRX, mRY);
        // Two extra pixels let the border drawn at mRW and mRH fall inside the clip.
        g.setClip(0, 0, mRW + 2, mRH + 2);
        // A value of -1 is treated as no background colour and falls back to a solid fill with
        // colour 50.
        int backColor = Colors.getBackground(true);
        if (backColor != -1) {
            // drawRGB with processAlpha true applies backColor's top byte as alpha. The array uses
            // bufferWidth as its scan length, so the box must fit within bufferWidth by
            // bufferHeight.
            int[] rgb_buffer = new int[bufferWidth * bufferHeight];
            for (int i = 0; i < rgb_buffer.length; i++) {
                rgb_buffer[i] = backColor;
            }
            g.drawRGB(rgb_buffer, 0, bufferWidth, 0, 0, mRW, mRH, true);
            g.drawRect(-1, -1, bufferWidth + 1, bufferHeight + 1);
        } else {
            g.setColor(Colors.getColor(50));
            g.fillRect(1, 1, mRW - 1, mRH - 1);
        }
        g.setColor(0);
        g.drawRect(0, 0, mRW, mRH);
        g.setColor(Colors.getColor(34));
        // The rounded highlight covers the selected row, one pixel inside the border on the left
        // and top.
        g.fillRoundRect(1, 1 + selectedItemIndex * itemHeight, mRW - 1, itemHeight - 1, 10, 10);

        if (!textRenderer.isEnabled()) {
            g.setFont(font);
        }
        if (textRenderer.isEnabled()) {
            textRenderer.setBackground(255, 0);
        } else {
            g.setColor(0);
        }
        g.setColor(Colors.getColor(51));
        // Text sits one pixel below each row top, inside the border.
        int tY = 1;
        int offset = 3 + app.wimg_menu;
        for (int i = 0; i <= maxIndex; ++i) {
            // Icons are skipped while pendingAction is 26, and also when the menu image is not
            // loaded.
            if (menuState.pendingAction != 26) {
                MenuItem item = (MenuItem) mItems.elementAt(i);
                if (app.imageArr[0] != null) {
                    // Icons sit 3 pixels from the left edge, and the text starts at offset, just
                    // past the icon column.
                    drawIcon(g, item.iconIndex, 3, itemHeight * i);
                }
            }
            if (textRenderer.isEnabled()) {
                if (Settings.getInstance().useIndexes) {
                    textRenderer.drawString(g, " [" + Integer.toString(i) + "] " + sLabels[i], offset, tY + itemHeight * i);
                } else {
                    textRenderer.drawString(g, sLabels[i], offset, tY + itemHeight * i);
                }
            } else {
                if (Settings.getInstance().useIndexes) {
                    g.drawString(" [" + Integer.toString(i) + "] " + sLabels[i], offset, tY + itemHeight * i, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawString(sLabels[i], offset, tY + itemHeight * i, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }

    /**
     * Left or 40 opens the submenu for the selected row. Right, 41, -11 and -8 cancel by clearing
     * pendingAction and the model; every other key navigates.
     */
    public void keyPressed(int key) {
        if (subMenuOpen) {
            // The submenu handler returns whether the submenu stays open, so one key can both act
            // and close it.
            subMenuOpen = handleSubMenuKey(key);
            return;
        }

        if (key != Settings.leftKey && key != 40) {
            if (key != Settings.rightKey && key != 41 && key != -11 && key != -8) {

                if (Settings.getInstance().useIndexes) {
                    // a digit past the last row is ignored
                    if (key <= Canvas.KEY_NUM9 && key - Canvas.KEY_NUM0 >= menuState.itemLabels.length) {
                        return;
                    }
                    // With indexes on, a digit selects that row and immediately tries to open its
                    // submenu.
                    switch (key) {
                        case Canvas.KEY_NUM0:
                            menuState.selectedIndex = 0;
                            openSubMenu();
                            break;
                        case Canvas.KEY_NUM1:
                            menuState.selectedIndex = 1;
                            openSubMenu();
                            break;
                        case Canvas.KEY_NUM2:
                            menuState.selectedIndex = 2;
                            openSubMenu();
                            break;
                        case Canvas.KEY_NUM3:
                            menuState.selectedIndex = 3;
                            openSubMenu();
                            break;
                        case Canvas.KEY_NUM4:
                            menuState.selectedIndex = 4;
                            openSubMenu();
                            break;
                        case Canvas.KEY_NUM5:
                            menuState.selectedIndex = 5;
                            openSubMenu();
                            break;
                        case Canvas.KEY_NUM6:
                            menuState.selectedIndex = 6;
                            openSubMenu();
                            break;
                        case Canvas.KEY_NUM7:
                            menuState.selectedIndex = 7;
                            openSubMenu();
                            break;
                        case Canvas.KEY_NUM8:
                            menuState.selectedIndex = 8;
                            openSubMenu();
                            break;
                        case Canvas.KEY_NUM9:
                            menuState.selectedIndex = 9;
                            openSubMenu();
                            break;
                        default:
                            // getGameAction throws IllegalArgumentException for codes the device
                            // does not recognise, and the empty catch ignores such keys.
                            try {
                                int gameAction = getGameAction(key);
                                switch (gameAction) {
                                    case Canvas.UP:
                                        menuState.selectedIndex--;
                                        if (menuState.selectedIndex < 0) {
                                            menuState.selectedIndex = maxIndex;
                                        }
                                        break;
                                    case Canvas.DOWN:
                                        menuState.selectedIndex++;
                                        if (menuState.selectedIndex > maxIndex) {
                                            menuState.selectedIndex = 0;
                                        }
                                        break;
                                    case Canvas.FIRE:
                                        openSubMenu();
                                        break;
                                }
                            } catch (Exception e) {
                            }
                    }
                } else {
                    // Without indexes, the keypad works like a joystick: 1 jumps to the top, 2
                    // moves up, 5 opens, 7 jumps to the bottom and 8 moves down, with wrap-around
                    // at both ends.
                    switch (key) {
                        case Canvas.KEY_NUM1:
                            menuState.selectedIndex = 0;
                            break;
                        case Canvas.KEY_NUM2:
                            menuState.selectedIndex--;
                            if (menuState.selectedIndex < 0) {
                                menuState.selectedIndex = maxIndex;
                            }
                            break;
                        case Canvas.KEY_NUM5:
                            menuState.subIndex = 0;
                            openSubMenu();
                            break;
                        case Canvas.KEY_NUM7:
                            menuState.selectedIndex = maxIndex;
                            break;
                        case Canvas.KEY_NUM8:
                            menuState.selectedIndex++;
                            if (menuState.selectedIndex > maxIndex) {
                                menuState.selectedIndex = 0;
                            }
                            break;
                        default:
                            try {
                                int gameAction = getGameAction(key);
                                switch (gameAction) {
                                    case Canvas.UP:
                                        menuState.selectedIndex--;
                                        if (menuState.selectedIndex < 0) {
                                            menuState.selectedIndex = maxIndex;
                                        }
                                        break;
                                    case Canvas.DOWN:
                                        menuState.selectedIndex++;
                                        if (menuState.selectedIndex > maxIndex) {
                                            menuState.selectedIndex = 0;
                                        }
                                        break;
                                    case Canvas.FIRE:
                                        openSubMenu();
                                        break;
                                }
                            } catch (Exception e) {
                            }
                    }
                }
            } else {
                menuState.pendingAction = -1;
                menuState.model = null;
            }
        } else {
            openSubMenu();
        }

    }

    /**
     * Marks the submenu choice as made; executeSelection clears closeRequested again after handing
     * over a submenu item.
     */
    private void closeSubMenu() {
        menuState.closeRequested = true;
        menuState.pendingAction = -1;
    }

    /**
     * Returns true to keep the submenu open and false to close it. Closing keys differ in whether
     * they raise closeRequested or cancel by nulling the model.
     */
    private boolean handleSubMenuKey(int key) {

        if (key != Settings.leftKey && key != 40) {
            if (key != Settings.rightKey && key != 41 && key != -8 && key != -11) {
                if (Settings.getInstance().useIndexes) {
                    // Digit N selects submenu row N and closes in one step. A digit past the last
                    // row closes the submenu like a key with no game action.
                    if (key <= Canvas.KEY_NUM9 && key - Canvas.KEY_NUM0 >= menuState.subLabels.length) {
                        return false;
                    }
                    // Unlike the main list, a digit here selects the row and closes the submenu in
                    // one step.
                    switch (key) {
                        case Canvas.KEY_NUM0:
                            menuState.subIndex = 0;
                            closeSubMenu();
                            return false;
                        case Canvas.KEY_NUM1:
                            menuState.subIndex = 1;
                            closeSubMenu();
                            return false;
                        case Canvas.KEY_NUM2:
                            menuState.subIndex = 2;
                            closeSubMenu();
                            return false;
                        case Canvas.KEY_NUM3:
                            menuState.subIndex = 3;
                            closeSubMenu();
                            return false;
                        case Canvas.KEY_NUM4:
                            menuState.subIndex = 4;
                            closeSubMenu();
                            return false;
                        case Canvas.KEY_NUM5:
                            menuState.subIndex = 5;
                            closeSubMenu();
                            return false;
                        case Canvas.KEY_NUM6:
                            menuState.subIndex = 6;
                            closeSubMenu();
                            return false;
                        case Canvas.KEY_NUM7:
                            menuState.subIndex = 7;
                            closeSubMenu();
                            return false;
                        case Canvas.KEY_NUM8:
                            menuState.subIndex = 8;
                            closeSubMenu();
                            return false;
                        case Canvas.KEY_NUM9:
                            menuState.subIndex = 9;
                            closeSubMenu();
                            return false;
                        default:
                            try {
                                int gameAction = getGameAction(key);
                                switch (gameAction) {
                                    case Canvas.UP:
                                        menuState.subIndex--;
                                        if (menuState.subIndex < 0) {
                                            // Wrapping uses maxIndex, which holds the submenu's
                                            // last row because drawMenu draws the submenu after
                                            // the main list.
                                            menuState.subIndex = maxIndex;
                                        }
                                        return true;
                                    case Canvas.DOWN:
                                        menuState.subIndex++;
                                        if (menuState.subIndex > maxIndex) {
                                            menuState.subIndex = 0;
                                        }
                                        return true;
                                    case Canvas.FIRE:
                                        closeSubMenu();
                                        return false;
                                }
                            } catch (Exception e) {
                            }
                            // A key with no matching game action, or one that getGameAction
                            // rejects, closes the submenu without raising closeRequested.
                            return false;
                    }
                } else {
                    // Without indexes, 1, 2, 7 and 8 move within the submenu and keep it open, and
                    // only 5 or FIRE mark a choice.
                    switch (key) {
                        case Canvas.KEY_NUM1:
                            menuState.subIndex = 0;
                            return true;
                        case Canvas.KEY_NUM2:
                            menuState.subIndex--;
                            if (menuState.subIndex < 0) {
                                menuState.subIndex = maxIndex;
                            }
                            return true;
                        case Canvas.KEY_NUM5:
                            closeSubMenu();
                            return false;
                        case Canvas.KEY_NUM7:
                            menuState.subIndex = maxIndex;
                            return true;
                        case Canvas.KEY_NUM8:
                            menuState.subIndex++;
                            if (menuState.subIndex > maxIndex) {
                                menuState.subIndex = 0;
                            }
                            return true;
                        default:
                            try {
                                int gameAction = getGameAction(key);
                                switch (gameAction) {
                                    case Canvas.UP:
                                        menuState.subIndex--;
                                        if (menuState.subIndex < 0) {
                                            menuState.subIndex = maxIndex;
                                        }
                                        return true;
                                    case Canvas.DOWN:
                                        menuState.subIndex++;
                                        if (menuState.subIndex > maxIndex) {
                                            menuState.subIndex = 0;
                                        }
                                        return true;
                                    case Canvas.FIRE:
                                        // Does the same as closeSubMenu, written inline.
                                        menuState.closeRequested = true;
                                        menuState.pendingAction = -1;
                                        return false;
                                }
                            } catch (Exception e) {
                            }
                    }
                }
            } else {
                menuState.pendingAction = -1;
                menuState.model = null;
                return false;
            }
        } else {
            closeSubMenu();
            return false;
        }

        // Unhandled keys in the non-index mode reach here and close the submenu without marking a
        // choice.
        return false;
    }
}
