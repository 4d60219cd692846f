package app.game;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads images from the MIDlet suite's JAR.
 */
public class ResourceLoader {

    /**
     * Loads an image.
     * @param path - the image's path in the JAR, such as /pres/title.png
     * @return the image
     * @throws IOException when the image is absent or cannot be decoded
     */
    public static Image loadImage(String path) throws IOException {
        return Image.createImage(path);
    }
}
