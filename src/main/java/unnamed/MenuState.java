package unnamed;

import java.util.Vector;

/**
 * The one shared state of the popup menu: its lists, labels, selection and pending outcome.
 */
public final class MenuState {

    private static MenuState instance;

    public MenuModel model;
    public Vector items, firstSubItems, secondSubItems, thirdSubItems, subItems;
    public String[] itemLabels, subLabels;
    public int selectedIndex, subIndex;
    /** -1: nothing pending. */
    public int pendingAction = -1;
    public boolean closeRequested;
    public int offsetX, offsetY;

    public static MenuState getInstance() {
        if (instance == null) {
            instance = new MenuState();
        }
        return instance;
    }

    private MenuState() {
    }
}
