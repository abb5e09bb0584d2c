package unnamed;

/**
 * The colour scheme, as 0xRRGGBB values by index.
 */
public final class Colors {

    private Colors() {
    }

    public static int getColor(int index) {
        switch (index) {
            case 34: // highlighted menu row
                return 0x8AB4E8;
            case 50: // menu background
                return 0xF0F0F0;
            default: // 51, menu text
                return 0x000000;
        }
    }

    /**
     * The menu background as ARGB: translucent over the screen when asked for, else -1 for an
     * opaque fill with getColor(50).
     */
    public static int getBackground(boolean translucent) {
        return translucent ? 0xD0000000 | getColor(50) : -1;
    }
}
