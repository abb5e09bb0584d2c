package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads the program's resources from its jar, one shared instance.
 */
public final class ResourceLoader {

    private static ResourceLoader instance;

    public static ResourceLoader getInstance() {
        if (instance == null) {
            instance = new ResourceLoader();
        }
        return instance;
    }

    private ResourceLoader() {
    }

    /** The image at path, or null where there is no such resource. */
    public Image getImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            return null;
        }
    }
}
