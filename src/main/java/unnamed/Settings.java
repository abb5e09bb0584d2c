package unnamed;

/**
 * The program's settings, one shared instance.
 */
public final class Settings {

    private static Settings instance;

    /** The soft keys of the emulator's default device. */
    public static int leftKey = -6;
    public static int rightKey = -7;

    /** Draws " [N] " before each menu label, and digit N picks row N. */
    public boolean useIndexes = false;

    public static Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    private Settings() {
    }
}
