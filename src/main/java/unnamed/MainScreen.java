/*
 * Paints the label of the last chosen menu item and opens a ListMenu over itself on the left soft
 * key. While the menu is open, each key goes to it first. The shared MenuState then decides
 * whether the menu stays open, is dropped, or runs its selection. As the menu's model, the screen
 * gets the chosen item back through select.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * The main screen. The left soft key opens the menu over it, and it is the model that the menu
 * hands the chosen item to.
 */
public final class MainScreen extends Canvas implements MenuModel {

    private final Display display;
    private final Vector items = new Vector();
    private final Vector statusItems = new Vector();
    private final Vector bookmarkItems = new Vector();
    private final Vector optionItems = new Vector();
    /** Open while not null. */
    ListMenu menu;
    /** The label of the item last chosen. */
    String chosen = "";

    public MainScreen(Display display) {
        this.display = display;
        // the soft keys reach keyPressed only in full screen mode
        setFullScreenMode(true);
        // The marker at the end of a main label picks the submenu that opens from it; for example,
        // '+' on Bookmarks opens bookmarkItems, the second list passed to ListMenu.
        items.addElement(new MenuItem("Status " + KeyCodes.SUB_KEY_1, 0));
        items.addElement(new MenuItem("Bookmarks " + KeyCodes.SUB_KEY_2, 1));
        items.addElement(new MenuItem("Options " + KeyCodes.SUB_KEY_5, 2));
        items.addElement(new MenuItem("About", 3));
        statusItems.addElement(new MenuItem("Online", 16));
        statusItems.addElement(new MenuItem("Away", 17));
        statusItems.addElement(new MenuItem("Offline", 18));
        bookmarkItems.addElement(new MenuItem("Join", 19));
        bookmarkItems.addElement(new MenuItem("Add", 20));
        optionItems.addElement(new MenuItem("Font", 21));
        optionItems.addElement(new MenuItem("Colours", 22));
    }

    protected void keyPressed(int key) {
        MenuState state = MenuState.getInstance();
        if (menu == null) {
            if (key == Settings.leftKey) {
                // Clears pendingAction first, so that the -1 check below fires only after the menu
                // has set it again.
                state.pendingAction = 0;
                menu = new ListMenu(display, this, this, items, statusItems, bookmarkItems, optionItems);
                menu.setBufferSize(getWidth(), getHeight());
            }
        } else {
            menu.keyPressed(key);
            // A null model drops the menu without running any selection.
            if (state.model == null) {
                menu = null;
            } else if (state.pendingAction == -1) {
                // Runs the selection with the close flag the menu left in the shared state, then
                // drops the menu.
                menu.executeSelection(state.closeRequested);
                menu = null;
            }
        }
        repaint();
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0);
        g.drawString(chosen, 2, 2, Graphics.TOP | Graphics.LEFT);
        // The open menu is drawn last, so it sits over the white background and the label.
        if (menu != null) {
            menu.paint(g);
        }
    }

    public void select(MenuItem item, Displayable parent) {
        chosen = item.label;
    }
}
