package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import midlet.BombusMod;
import org.microemu.app.Headless;

/** Starts the real MIDlet in MicroEmulator without a screen, once for all tests. */
final class Emulator {

    private static MainScreen screen;

    static synchronized MainScreen start() throws InterruptedException {
        if (screen == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "midlet.BombusMod"});
            for (int i = 0; i < 100 && screen == null; i++) {
                Thread.sleep(50);
                BombusMod midlet = BombusMod.getInstance();
                if (midlet != null && Display.getDisplay(midlet).getCurrent() instanceof MainScreen) {
                    screen = (MainScreen) Display.getDisplay(midlet).getCurrent();
                }
            }
        }
        return screen;
    }

    /** The colour of one pixel, 0xRRGGBB. */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
