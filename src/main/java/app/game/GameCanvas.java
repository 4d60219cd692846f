package app.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The screen and the game loop: the title until a game starts, then the engine.
 */
public class GameCanvas extends Canvas implements Runnable {

    Display display; 												/* display */
    GameMidlet midlet; 												/* the MIDlet */
    Thread thread; 													/* the loop's thread */
    MessageBox messageBox; 											/* text boxes */
    SplashScreen splash; 											/* title sequence */
    boolean held = false; 											/* loop held while the MIDlet is paused */
    /**
     * Keys pressed since the last update, one bit a flag: up, down, fire, select, any.
     */
    int pressed = 0;

    /**
     * Constructor for the canvas.
     * @param display - the MIDlet's display
     */
    public GameCanvas(Display display) {
        this.display = display;
    }

    /**
     * Sets the MIDlet.
     * @param midlet - the MIDlet
     */
    public void setMidlet(GameMidlet midlet) {
        this.midlet = midlet;
    }

    /**
     * Sets the loop's thread.
     * @param thread - the thread that runs this canvas
     */
    public void setThread(Thread thread) {
        this.thread = thread;
    }

    /** Holds the loop and asks for the pause box. */
    public void onLeave() {
        held = true;
        if (Globals.mode > 0) {
            midlet.requestPause();
        }
    }

    /** Lets the loop go on. */
    public void resume() {
        held = false;
    }

    /** Creates the parts sized by the settings, then updates and draws every frameDelay ms. */
    public void run() {
        messageBox = new MessageBox();
        new SpriteManager();
        new TileMap();
        Globals.scene = new Level();
        splash = new SplashScreen();

        while (!Globals.quitRequested) {
            long start = System.currentTimeMillis();
            if (!held) {
                takeKeys();
                if (Globals.mode == 0) {
                    if (splash.update()) {
                        Globals.mode = -1;
                        Globals.level = Globals.startLevel;
                    }
                } else if (!Globals.engine.update()) {
                    splash.reset();
                }
                repaint();
                serviceRepaints();
            }
            long rest = Globals.frameDelay - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(rest > 0 ? rest : 1);
            } catch (InterruptedException e) {
            }
        }
        midlet.notifyDestroyed();
    }

    /** Sets the *Pressed flags for this update from the keys pressed since the last one. */
    synchronized void takeKeys() {
        Globals.upPressed = (pressed & 1) != 0;
        Globals.downPressed = (pressed & 2) != 0;
        Globals.firePressed = (pressed & 4) != 0;
        Globals.selectPressed = (pressed & 8) != 0;
        Globals.canContinue = (pressed & 16) != 0;
        pressed = 0;
    }

    /**
     * Draws the title, or the level with its pending text box.
     * @param g - graphics surface
     */
    protected void paint(Graphics g) {
        if (Globals.mode > 0) {
            Globals.engine.draw(g);
            MessageBox.drawPendingBox(g, -1);
        } else if (splash != null) {
            splash.paint(g);
        }
    }

    /**
     * Sets the flags of a pressed key.
     * @param keyCode - the key
     */
    protected void keyPressed(int keyCode) {
        setKey(keyCode, true);
    }

    /**
     * Clears the held flag of a released key.
     * @param keyCode - the key
     */
    protected void keyReleased(int keyCode) {
        setKey(keyCode, false);
    }

    /**
     * Sets or clears the flags of a key by its game action; a key with none is select.
     * @param keyCode - the key
     * @param down - true when pressed
     */
    synchronized void setKey(int keyCode, boolean down) {
        int action = getGameAction(keyCode);
        int bit = 0;
        if (action == UP) {
            Globals.upHeld = down;
            bit = 1;
        } else if (action == DOWN) {
            Globals.downHeld = down;
            bit = 2;
        } else if (action == LEFT) {
            Globals.leftHeld = down;
        } else if (action == RIGHT) {
            Globals.rightHeld = down;
        } else if (action == FIRE) {
            Globals.fireHeld = down;
            bit = 4;
        } else if (action == 0) {
            bit = 8;
        }
        if (down) {
            pressed |= bit | 16;
        }
    }
}
