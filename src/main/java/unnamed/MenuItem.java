package unnamed;

/**
 * One row of a ListMenu: the label drawn and the index of its icon in the menu icon sheet.
 */
public class MenuItem {

    public String label;
    public int iconIndex;

    public MenuItem(String label, int iconIndex) {
        this.label = label;
        this.iconIndex = iconIndex;
    }
}
