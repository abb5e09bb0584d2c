package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuIconsTest {

    @Test
    public void drawsOneIconCell() throws Exception {
        Emulator.start();
        Image image = Image.createImage(40, 30);
        Graphics g = image.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 40, 30);
        // the test sheet fills cell i with (6i+40, 200-4i, 128); 17 is row 1, column 1
        MenuIcons.getInstance().drawIcon(g, 17, 5, 5);
        int icon17 = (142 << 16) | (132 << 8) | 128;
        assertEquals(icon17, Emulator.pixel(image, 5, 5));
        assertEquals(icon17, Emulator.pixel(image, 14, 12));
        assertEquals(0xFFFFFF, Emulator.pixel(image, 4, 5));
        assertEquals(0xFFFFFF, Emulator.pixel(image, 15, 5));
        assertEquals(0xFFFFFF, Emulator.pixel(image, 5, 13));
        // the clip is restored after the icon
        assertEquals(40, g.getClipWidth());
    }
}
