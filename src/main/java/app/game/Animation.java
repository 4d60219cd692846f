package app.game;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The frames of one sprite type, cut from /sprites/spr{type}.png: a strip of square frames.
 */
class Animation {

    Image[] frames; 												/* the frames, left to right */
    int width; 														/* frame width */
    int height; 													/* frame height */
    boolean loaded = false; 										/* frames held */

    /**
     * Loads the frames; a missing image leaves the animation unloaded.
     * @param index - sprite type
     */
    public void load(int index) {
        try {
            Image strip = ResourceLoader.loadImage("/sprites/spr" + index + ".png");
            height = strip.getHeight();
            width = height;
            frames = new Image[strip.getWidth() / width];
            for (int frame = 0; frame < frames.length; frame++) {
                frames[frame] = Image.createImage(strip, frame * width, 0, width, height, Sprite.TRANS_NONE);
            }
            loaded = true;
        } catch (Exception e) {
        }
    }

    /** Releases the frames. */
    public void unload() {
        frames = null;
        loaded = false;
    }
}
