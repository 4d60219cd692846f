package app.game;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * MIDlet class, main engine connection.
 */

public abstract class GameMidlet extends MIDlet {

    String[] credits = { /* credits, informational */
            "--------------------\n",
            "CREDITS:\n",
            "(C)2005 Zentrix Media Group\n",
            "Game Powered By the [Zentrix II Engine]\n",
            "- Engine Design:               John Doe\n",
            "- Engine Programming:          John Doe\n",
            "- Engine Presentation Design:  Richard Roe\n",
            "--------------------\n"};

    Display display; 												/* display */
    GameCanvas gameCanvas; 											/* canvas/rendering thread */
    boolean paused = false; 											/* paused flag */
    /**
     * One loop field is shared by all methods here, so these loops must not nest.
     */
    int index; 														/* loop variable */
    Thread gameThread; 												/* main thread */

    /** Constructor for the midlet. */
    public GameMidlet() {
    }

    /** Starts the engine and transmits the properties. */
    public void startApp() {
        Globals.midlet = this;
        // startApp runs again after pauseApp, and the paused flag turns that call into a resume.
        if (!paused) {
            Globals.engine = new Engine();

            // initGame runs before game.a2s is read, so overrides still see the default settings.
            initGame();

            try {
                // Fixed byte order. If reading fails, the remaining fields keep their defaults.
                ResourceReader resourceReader = new ResourceReader("/data/game.a2s");
                Globals.gameType = (byte) resourceReader.read();
                Globals.primaryCount = (byte) resourceReader.read();
                Globals.secondaryCount = (byte) resourceReader.read();
                Globals.layerCount = (byte) resourceReader.read();
                Globals.tileSetCount = (byte) resourceReader.read();
                Globals.spriteTypeCount = (byte) resourceReader.read();
                Globals.options[0] = (byte) resourceReader.read();
                Globals.options[1] = (byte) resourceReader.read();
                Globals.options[2] = (byte) resourceReader.read();
                Globals.options[3] = (byte) resourceReader.read();

                short screenWidth1 = (byte) resourceReader.read();
                short screenWidth2 = (byte) resourceReader.read();
                // The byte cast makes 128..255 negative; adding 256 restores it, so 200 becomes
                // -56 and then 200 again.
                if (screenWidth1 < 0) {
                    screenWidth1 = (short) (256 + screenWidth1);
                }
                if (screenWidth2 < 0) {
                    screenWidth2 = (short) (256 + screenWidth2);
                }
                // High byte first: bytes 1 and 64 give 256+64 = 320.
                Globals.screenWidth = (short) ((screenWidth1 << 8) + screenWidth2);

                short screenHeight1 = (byte) resourceReader.read();
                short screenHeight2 = (byte) resourceReader.read();
                if (screenHeight1 < 0) {
                    screenHeight1 = (short) (256 + screenHeight1);
                }
                if (screenHeight2 < 0) {
                    screenHeight2 = (short) (256 + screenHeight2);
                }
                Globals.screenHeight = (short) ((screenHeight1 << 8) + screenHeight2);
                Globals.halfWidth = (short) (Globals.screenWidth >> 1);
                Globals.halfHeight = (short) (Globals.screenHeight >> 1);

                // The cast keeps the sign, so a stored 255 becomes -1.
                Globals.startLevel = (short) (byte) resourceReader.read();
                Globals.lives = (byte) resourceReader.read();
                Globals.playerSpeed = (byte) resourceReader.read();
                Globals.jumpPower = (byte) resourceReader.read();
                Globals.gravity = (byte) resourceReader.read();
                Globals.frameDelay = (byte) resourceReader.read();
                Globals.scrollMode = (byte) resourceReader.read();
                Globals.soundMode = (byte) resourceReader.read();
                Globals.vibraMode = (byte) resourceReader.read();
                Globals.difficulty = (byte) resourceReader.read();

                resourceReader.close();
            } catch (Exception e) {
            }

            // Only ever set true here; it is never cleared.
            if (Globals.options[0] != 0) {
                Globals.optionsEnabled = true;
            }

            display = Display.getDisplay(this);
            gameCanvas = new GameCanvas(display);
            display.setCurrent(gameCanvas);
            // The canvas gets its midlet and thread before the thread starts, so run sees both.
            gameCanvas.setMidlet(this);
            gameThread = new Thread(gameCanvas);
            gameCanvas.setThread(gameThread);
            gameThread.setPriority(Thread.MAX_PRIORITY);
            gameThread.start();
        } else {
            // A resume reuses the existing canvas and thread without reading settings again.
            gameCanvas.resume();
            paused = false;
        }
    }

    /** Pauses the game. */
    public void pauseApp() {
        gameCanvas.onLeave();
        paused = true;
    }

    /**
     * Destroys the game.
     * @param unconditional - unconditional
     * @throws MIDletStateChangeException
     */
    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        // Only raises the quit flag; nothing is released here and no exception is thrown.
        Globals.quitRequested = true;
    }

    /** The following methods are usable by the midlet extensions. */

    /** Clear flags. */
    public void clearFlags() {
        // Clears only flags 0..15.
        for (index = 0; index < 16; index++) {
            Globals.flags[index] = false;
        }
    }

    /**
     * Set flag.
     * @param index - which flag to set
     */
    public void setFlag(int index) {
        Globals.flags[index] = true;
    }

    /**
     * Clear flag.
     * @param index - which flag to clear
     */
    public void clearFlag(int index) {
        Globals.flags[index] = false;
    }

    /**
     * Returns flag.
     * @param index - which flag to return
     * @return the flag
     */
    public boolean getFlag(int index) {
        return Globals.flags[index];
    }

    /**
     * Returns the SpriteManager.
     * @return the SpriteManager
     */
    public SpriteManager getSprites() {
        return Globals.spriteManager;
    }

    /**
     * Add a sprite.
     * @param type - sprite type
     * @param variant - variant of the type
     * @param x - x in pixels from the view centre
     * @param y - y in pixels from the view centre
     * @param direction - direction: 0 is right, 64 up
     * @param speed - speed in 1/16 pixels per update
     */
    public void addSprite(int type, int variant, int x, int y, int direction, int speed) {
        // type, variant, direction and speed are narrowed to bytes and x and y to shorts, so a
        // type of 200 arrives as -56. The first primary object is passed as the last argument.
        Globals.scene.addObject((byte) type,(byte) variant,(short) x,(short) y,(byte) direction,(byte) speed,Globals.scene.primaryObjects[0]);
    }

    /**
     * Clear timers
     * @param type - which type to clear
     */
    public void clearSpriteTimers(int type) {
        // Bounded by the object counts read from game.a2s.
        for (index = 0; index < Globals.primaryCount; index++) {
            if (Globals.scene.primaryObjects[index].type == type) {
                Globals.scene.primaryObjects[index].timer = 0;
            }
        }
        for (index = 0; index < Globals.secondaryCount; index++) {
            if (Globals.scene.secondaryObjects[index].type == type) {
                Globals.scene.secondaryObjects[index].timer = 0;
            }
        }
    }

    /** Resets all timers. */
    public void resetAllTimers() {
        for (index = 0; index < Globals.primaryCount; index++) {
            Globals.scene.primaryObjects[index].timer = 0;
        }
        for (index = 0; index < Globals.secondaryCount; index++) {
            Globals.scene.secondaryObjects[index].timer = 0;
        }
    }

    /** Resets the second timers. */
    public void resetSecondaryTimers() {
        // Primary object timers are left as they are.
        for (index = 0; index < Globals.secondaryCount; index++) {
            Globals.scene.secondaryObjects[index].timer = 0;
        }
    }

    /**
     * Select a box
     * @param pos - which box to select
     */
    public void selectBox(int pos) {
        // Also resets the box's scroll position and display counter.
        gameCanvas.messageBox.selectPending(pos);
    }

    /**
     * Get current mode.
     * @return the mode
     */
    public int getMode() {
        return Globals.mode;
    }

    /**
     * Set current level.
     * @param level - level to set
     */
    public void setLevel(int level) {
        Globals.level = level;
    }

    /**
     * Returns the current state.
     * @return the current state
     */
    public int getState() {
        return Globals.state;
    }

    /**
     * Sets the current state.
     * @param state - state to set
     */
    public void setState(int state) {
        Globals.state = state;
    }

    /** Pauses the game. */
    public void requestPause() {
        Globals.pauseRequested = true;
    }

    /**
     * Returns screen height.
     * @return the screen height
     */
    public int getHeight() {
        return Globals.screenHeight;
    }

    /**
     * Returns screen width.
     * @return the screen width
     */
    public int getWidth() {
        return Globals.screenWidth;
    }

    /**
     * This event runs when a level has been loaded, before onEnter.
     * @return -1 by default
     */
    public int onLevelLoad() {
        return -1;
    }

    /** This event runs when the game enters a level. */
    public void onEnter() {
    }

    /** This event runs when the game leaves a level. */
    public void onLeave() {
    }

    /**
     * This event runs when the player's health runs out.
     * @param s - the player
     */
    public void onPlayerDeath(GameObject s) {
    }

    /**
     * This event runs each update while fire is held.
     * @param s - the player
     */
    public void onFire(GameObject s) {
    }

    /**
     * This event runs when two sprites collide.
     * @param source - source sprite
     * @param collider - sprite collided with
     */
    public void onCollide(GameObject source, GameObject collider) {
    }

    /**
     * This event runs when the player interacts with a sprite.
     * @param source - source sprite
     * @param collider - sprite interacted with
     */
    public void onInteract(GameObject source, GameObject collider) {
    }

    /**
     * This event runs when a sprite is destroyed.
     * @param s - sprite
     */
    public void onDestroy(GameObject s) {
    }

    /**
     * This events test if
     * the player is allowed to do something.
     * @param type - action type
     * @return true by default
     */
    public boolean isAllowed(int type) {
        // By default every action is allowed.
        return true;
    }

    /**
     * This event runs when the game draws the background layer.
     * @param g - graphics surface
     */
    public void drawScene(Graphics g) {
        // By default only the background layer is drawn.
        AbstractGameRenderer.drawBackground(g);
    }

    /**
     * This event runs when a sprite is being drawn.
     * @param s - sprite
     * @param g - graphics surface
     * @return -1 by default
     */
    public int drawItem(GameObject s, Graphics g) {
        return -1;
    }

    /**
     * This event runs after the level's sprites are drawn, to draw the HUD over them.
     * @param g - graphics surface
     * @param s - the player
     */
    public void drawHud(Graphics g, GameObject s) {
    }

    /**
     * This event runs when a text box is closed.
     * @param box - which text box
     * @param line - selected line
     */
    public void onBoxClosed(int box, int line) {
    }

    /**
     * This event runs when a sprite is selected.
     * @param s - sprite
     */
    public void onSelect(GameObject s) {
    }

    /**
     * This event runs when a sprite is deselected.
     * @param s - sprite
     */
    public void onDeselect(GameObject s) {
    }

    /**
     * Give effect.
     * @param s - sprite
     * @param field - affected value
     * @param positive - positive flag
     * @return 0 by default
     */
    public int applyEffect(GameObject s, int field, boolean positive) {
        return 0;
    }

    /**
     * This event runs when a sprite is hit.
     * @param s - sprite
     */
    public void onHit(GameObject s) {
    }

    /**
     * Sets a sprite active or inactive.
     * @param s - selected item
     * @param newState - new state
     */
    public void setActive(GameObject s, boolean newState) {
    }

    /** Initialize game. */
    public void initGame() {
    }
}
