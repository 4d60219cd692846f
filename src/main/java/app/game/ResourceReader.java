package app.game;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one resource of the MIDlet suite's JAR.
 */
public class ResourceReader extends InputStream {

    InputStream input; 												/* the resource's stream */

    /**
     * Opens a resource.
     * @param path - the resource's path in the JAR, such as /data/game.a2s
     * @throws IOException when the resource is absent
     */
    public ResourceReader(String path) throws IOException {
        input = getClass().getResourceAsStream(path);
        if (input == null) {
            throw new IOException("no resource " + path);
        }
    }

    /**
     * Reads one byte.
     * @return the byte, 0 to 255, or -1 at the end
     */
    public int read() throws IOException {
        return input.read();
    }

    /**
     * Reads up to len bytes, stopping early only at the end of the resource.
     * @param b - where the bytes go
     * @param off - first index in b
     * @param len - how many bytes
     * @return the bytes read, or -1 at the end
     */
    public int read(byte[] b, int off, int len) throws IOException {
        int total = 0;
        while (total < len) {
            int count = input.read(b, off + total, len - total);
            if (count < 0) {
                return total == 0 ? -1 : total;
            }
            total += count;
        }
        return total;
    }

    /** Closes the resource. */
    public void close() throws IOException {
        input.close();
    }
}
