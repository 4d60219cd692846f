package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the layers of a level.
 */
abstract class AbstractGameRenderer {

    /**
     * Draws the tile map at the camera.
     * @param g - graphics surface
     */
    public static void drawBackground(Graphics g) {
        Globals.tileMap.draw(g);
    }
}
