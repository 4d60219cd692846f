package app.game;

import javax.microedition.lcdui.Image;

/**
 * Holds the sprite animations.
 */
public class SpriteManager {

    /**
     * Sized from spriteTypeCount when constructed, so it must be created after game.a2s has been
     * read.
     */
    Animation[] boxes = new Animation[Globals.spriteTypeCount]; 							/* sprite animations */

    int index; 														/* loop variable */

    /** Constructor for the sprites. */
    public SpriteManager() {
        Globals.spriteManager = this;

        for (index = 0; index < Globals.spriteTypeCount; index++) {
            boxes[index] = new Animation();
        }
    }

    /**
     * Get image.
     * @param type - animation index
     * @param frame - frame index
     * @return the frame image
     */
    public Image getImage(int type, int frame) {
        return boxes[type].frames[frame];
    }

    /** Unloads all loaded sprite animations. */
    public void unloadBoxes() {
        // Unloads everything; refreshBoxes loads again as needed.
        for (index = 0; index < Globals.spriteTypeCount; index++) {
            if (boxes[index].loaded) {
                boxes[index].unload();
            }
        }
    }

    /** Unloads the animations not used by the current level and loads the ones it uses. */
    public void refreshBoxes() {
        // Unneeded animations are unloaded before the needed ones load, so both sets are not held
        // at once.
        for (index = 0; index < Globals.spriteTypeCount; index++) {
            if (Globals.scene.spriteTypes[index] != null) {
                // A type is used only if its levelMask contains every bit of levelBit.
                if ((Globals.scene.spriteTypes[index].levelMask & Globals.levelBit) != Globals.levelBit) {
                    if (boxes[index].loaded) {
                        boxes[index].unload();
                    }
                }
            }
        }

        for (index = 0; index < Globals.spriteTypeCount; index++) {
            if (Globals.scene.spriteTypes[index] != null) {
                if ((Globals.scene.spriteTypes[index].levelMask & Globals.levelBit) == Globals.levelBit) {
                    if (!boxes[index].loaded) {
                        boxes[index].load(index);
                    }
                }
            }
        }
    }
}
