package app.game;

/**
 * A step that repeats each update, in 1/16 pixels: an object's motion, or the tile map's
 * animation.
 */
public class Renderer {

    int stepX; 														/* step along x */
    int stepY; 														/* step along y */

    /** Stops the step. */
    public void reset() {
        stepX = 0;
        stepY = 0;
    }
}
