package app.game;

/**
 * Per-tile attributes, read from /tiles/attr.a2s: one collision type byte per tile id.
 */
class TileAttributes {

    byte[] collisionTypes = new byte[128]; 							/* collision type of each tile id */

    /** Reads the attributes; tiles the file leaves out are empty (0). */
    public TileAttributes() {
        try {
            ResourceReader reader = new ResourceReader("/tiles/attr.a2s");
            reader.read(collisionTypes, 0, 128);
            reader.close();
        } catch (Exception e) {
        }
    }
}
