package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import midlet.BombusMod;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The menu jobs, driven through the running MIDlet's main screen. */
public class ListMenuTest {

    private static final String[] LABELS = {"Status >", "Bookmarks +", "Options #", "About"};
    private static MainScreen screen;
    private static int up, down, fire;
    private final MenuState state = MenuState.getInstance();

    @BeforeClass
    public static void startMidlet() throws Exception {
        screen = Emulator.start();
        up = screen.getKeyCode(Canvas.UP);
        down = screen.getKeyCode(Canvas.DOWN);
        fire = screen.getKeyCode(Canvas.FIRE);
    }

    @Before
    public void closeMenu() throws InterruptedException {
        Emulator.serially(new Runnable() {
            public void run() {
                screen.menu = null;
                screen.chosen = "";
                state.selectedIndex = 0;
                Settings.getInstance().useIndexes = false;
                TextRenderer.getInstance().enabled = false;
            }
        });
    }

    /**
     * Presses each key and paints the screen after it, as the emulator does; returns the last
     * picture once the emulator has painted too.
     */
    private static Image press(final int... keys) throws InterruptedException {
        final Image image = Image.createImage(screen.getWidth(), screen.getHeight());
        for (int i = 0; i < keys.length; i++) {
            final int key = keys[i];
            Emulator.serially(new Runnable() {
                public void run() {
                    screen.keyPressed(key);
                    screen.paint(image.getGraphics());
                }
            });
        }
        // the emulator's own repaint after the last key sets MenuState's offsets as it draws; let
        // it finish before the test reads them
        Emulator.serially(new Runnable() {
            public void run() {
            }
        });
        return image;
    }

    private static int rowHeight(int textHeight) {
        return Math.max(textHeight, BombusMod.getInstance().himg_menu);
    }

    private static void assertHighlighted(Image image, int boxX, int boxY, int row, int rowHeight) {
        assertEquals(Colors.getColor(34), Emulator.pixel(image, boxX + 2, boxY + 1 + row * rowHeight + rowHeight / 2));
    }

    /** The text of an unselected row of the box at x, y matches reference, drawn on the box's background. */
    private static void assertDrawn(Image image, int x, int y, Image reference) {
        int w = reference.getWidth(), h = reference.getHeight();
        int[] expected = new int[w * h], actual = new int[w * h];
        reference.getRGB(expected, 0, w, 0, 0, w, h);
        image.getRGB(actual, 0, w, x, y, w, h);
        assertArrayEquals(expected, actual);
    }

    /** A blank image for reference text, which a new Graphics draws in black like the menu's. */
    private static Image textImage(int width, int height, int background) {
        Image reference = Image.createImage(width, height);
        Graphics g = reference.getGraphics();
        g.setColor(background);
        g.fillRect(0, 0, width, height);
        return reference;
    }

    @Test
    public void leftSoftKeyOpensAndDrawsMenu() throws InterruptedException {
        Image image = press(Settings.leftKey);
        assertNotNull(screen.menu);
        int h = rowHeight(screen.menu.font.getHeight());
        assertEquals((screen.getHeight() - LABELS.length * h) / 2, state.offsetY);
        assertEquals(0, Emulator.pixel(image, state.offsetX, state.offsetY + h));
        assertHighlighted(image, state.offsetX, state.offsetY, 0, h);
        // icon 0 of the test sheet is (40, 200, 128), drawn at x 3 of the box
        assertEquals(0x28C880, Emulator.pixel(image, state.offsetX + 4, state.offsetY + 2));
    }

    @Test
    public void movesWithWrapAround() throws InterruptedException {
        press(Settings.leftKey);
        Image image = press(up);
        assertEquals(3, state.selectedIndex);
        assertHighlighted(image, state.offsetX, state.offsetY, 3, rowHeight(screen.menu.font.getHeight()));
        press(down);
        assertEquals(0, state.selectedIndex);
        press(Canvas.KEY_NUM2);
        assertEquals(3, state.selectedIndex);
        press(Canvas.KEY_NUM8);
        assertEquals(0, state.selectedIndex);
    }

    @Test
    public void opensEachSubmenuByItsMarker() throws InterruptedException {
        press(Settings.leftKey, down);
        int mainX = state.offsetX, mainY = state.offsetY;
        Image image = press(Settings.leftKey);
        assertTrue(screen.menu.subMenuOpen);
        assertArrayEquals(new String[] {"Join", "Add"}, state.subLabels);
        // the submenu is centred over the main box, its origin kept relative to the main box
        assertHighlighted(image, mainX + state.offsetX, mainY + state.offsetY, 0, rowHeight(screen.menu.font.getHeight()));

        // a key with no meaning in the submenu closes it and leaves the main menu open
        press(Canvas.KEY_STAR, down, Canvas.KEY_NUM5);
        assertNotNull(screen.menu);
        assertArrayEquals(new String[] {"Font", "Colours"}, state.subLabels);
        assertTrue(screen.menu.subMenuOpen);
    }

    @Test
    public void choosesMainItem() throws InterruptedException {
        press(Settings.leftKey);
        int boxX = state.offsetX, boxY = state.offsetY;
        Image image = press(up, fire);
        assertNull(screen.menu);
        assertEquals("About", screen.chosen);
        assertEquals(0xFFFFFF, Emulator.pixel(image, boxX, boxY + 4));
    }

    @Test
    public void choosesSubmenuItem() throws InterruptedException {
        press(Settings.leftKey, fire, down, down, fire);
        assertNull(screen.menu);
        assertEquals("Offline", screen.chosen);
        assertEquals(false, state.closeRequested);

        // the next submenu starts on its first row, not on row 3 of the last one
        press(Settings.leftKey, down, fire);
        assertEquals(0, state.subIndex);
        press(fire);
        assertEquals("Join", screen.chosen);
    }

    @Test
    public void rightSoftKeyCancels() throws InterruptedException {
        press(Settings.leftKey, down, Settings.rightKey);
        assertNull(screen.menu);
        assertNull(state.model);
        press(Settings.leftKey, fire, down, Settings.rightKey);
        assertNull(screen.menu);
        assertEquals("", screen.chosen);
    }

    @Test
    public void indexModePicksRowByDigit() throws InterruptedException {
        Settings.getInstance().useIndexes = true;
        Image image = press(Settings.leftKey);
        int h = rowHeight(screen.menu.font.getHeight());
        String label = " [1] " + LABELS[1];
        Image reference = textImage(screen.menu.font.stringWidth(label), screen.menu.font.getHeight(),
                Emulator.pixel(image, state.offsetX + 1, state.offsetY + h + 1));
        Graphics g = reference.getGraphics();
        g.setFont(screen.menu.font);
        g.drawString(label, 0, 0, Graphics.TOP | Graphics.LEFT);
        assertDrawn(image, state.offsetX + 3 + BombusMod.getInstance().wimg_menu, state.offsetY + 1 + h, reference);

        press(Canvas.KEY_NUM3);
        assertEquals("About", screen.chosen);
        press(Settings.leftKey, Canvas.KEY_NUM1);
        assertTrue(screen.menu.subMenuOpen);
        press(Canvas.KEY_NUM1);
        assertEquals("Add", screen.chosen);

        // a digit past the last row: the main list ignores it, a submenu closes as for a key
        // with no meaning
        press(Settings.leftKey, Canvas.KEY_NUM5);
        assertEquals(1, state.selectedIndex);
        press(Canvas.KEY_NUM1, Canvas.KEY_NUM4);
        assertNotNull(screen.menu);
        assertFalse(screen.menu.subMenuOpen);
        assertEquals("Add", screen.chosen);
    }

    @Test
    public void textRendererDrawsLabels() throws InterruptedException {
        TextRenderer renderer = TextRenderer.getInstance();
        renderer.enabled = true;
        Image image = press(Settings.leftKey);
        int h = rowHeight(renderer.lineHeight);
        int widest = 0;
        for (int i = 0; i < LABELS.length; i++) {
            widest = Math.max(widest, renderer.measureWidth(LABELS[i]));
        }
        int boxWidth = widest + BombusMod.getInstance().wimg_menu + 10;
        assertEquals((screen.getWidth() - boxWidth) / 2, state.offsetX);
        assertEquals((screen.getHeight() - LABELS.length * h) / 2, state.offsetY);
        Image reference = textImage(renderer.measureWidth(LABELS[1]), renderer.lineHeight,
                Emulator.pixel(image, state.offsetX + 1, state.offsetY + h + 1));
        renderer.drawString(reference.getGraphics(), LABELS[1], 0, 0);
        assertDrawn(image, state.offsetX + 3 + BombusMod.getInstance().wimg_menu, state.offsetY + 1 + h, reference);
    }
}
