package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Receives the item chosen in a ListMenu, with the screen the menu was opened over.
 */
public interface MenuModel {

    void select(MenuItem item, Displayable parent);
}
