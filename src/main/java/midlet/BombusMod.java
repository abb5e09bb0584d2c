package midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.MainScreen;
import unnamed.MenuIcons;

/**
 * The program's MIDlet: it holds the menu icon sheet and shows the main screen.
 */
public class BombusMod extends MIDlet {

    private static BombusMod instance;

    /** [0] is the menu icon sheet, null where it is absent. */
    public Image[] imageArr;
    /** The size of one icon cell of the sheet. */
    public int wimg_menu, himg_menu;
    private final MainScreen mainScreen;

    public static BombusMod getInstance() {
        return instance;
    }

    public BombusMod() {
        instance = this;
        MenuIcons icons = MenuIcons.getInstance();
        imageArr = new Image[] {icons.image};
        wimg_menu = icons.width;
        himg_menu = icons.height;
        mainScreen = new MainScreen(Display.getDisplay(this));
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(mainScreen);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
