package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

    /**
     * Runs job on the emulator's event thread, as it runs keys and paints, so that its own
     * repaints do not paint the screen at the same time; rethrows what job throws.
     */
    static void serially(final Runnable job) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final Throwable[] thrown = new Throwable[1];
        Display.getDisplay(BombusMod.getInstance()).callSerially(new Runnable() {
            public void run() {
                try {
                    job.run();
                } catch (Throwable t) {
                    thrown[0] = t;
                }
                done.countDown();
            }
        });
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("the event thread did not run the job");
        }
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
    }

    /** The colour of one pixel, 0xRRGGBB. */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
