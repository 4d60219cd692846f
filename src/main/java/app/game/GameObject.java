package app.game;

/**
 * An object of a level: the player, a shot, a gun, an enemy or an item, or the level's camera.
 */
public class GameObject {

    public byte type; 												/* sprite type, index of Level.spriteTypes */
    public byte variant; 											/* variant of the type */
    public int health; 												/* health; the object is destroyed at 0 */
    /**
     * Position in 1/16 pixels, relative to the view centre; for the camera, the view's top-left
     * in the map.
     */
    public int[] pos = new int[2];
    public int speed; 												/* speed in 1/16 pixels per update */
    public int direction; 											/* direction 0..255: 0 is right, 64 up */
    public int timer; 												/* timer, cleared by GameMidlet's timer calls */
    public int spriteIndex; 										/* animation, index of SpriteManager.boxes */
    public Renderer motion = new Renderer(); 						/* step made each update */
    byte action; 													/* the frame it is drawn in */
    boolean active = false; 										/* in play; a free slot when false */
    GameObject parent; 												/* the object it was added by */
    int[] offset = new int[2]; 										/* place beside the parent, in 1/16 pixels */

    /**
     * Sets the pose the object is drawn in.
     * @param action - frame of its animation
     */
    public void setAction(byte action) {
        this.action = action;
    }
}
