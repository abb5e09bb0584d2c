package unnamed;

/**
 * Markers that a menu label carries when its item opens a submenu: 1 and 3 open the first list,
 * 2 and 4 the second, 5 the third.
 */
public final class KeyCodes {

    public static final char SUB_KEY_1 = '>';
    public static final char SUB_KEY_2 = '+';
    public static final char SUB_KEY_3 = '*';
    public static final char SUB_KEY_4 = '~';
    public static final char SUB_KEY_5 = '#';

    private KeyCodes() {
    }
}
