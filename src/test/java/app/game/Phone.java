package app.game;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: runs the MIDlet in MicroEmulator's headless device, presses its keys through the
 * display, and reads what the engine holds.
 */
public class Phone {

    /** Something to wait for. */
    public interface Condition {
        boolean holds();
    }

    /**
     * Starts the MIDlet as the phone does and waits until its loop runs the title.
     * @return the MIDlet
     */
    public static GameMidlet start() {
        Headless.main(new String[] { "--appclassloader", "system", "mittSpel" });
        waitFor("the loop to start", () -> Globals.midlet != null && canvas() != null && canvas().splash != null);
        return Globals.midlet;
    }

    public static GameCanvas canvas() {
        return Globals.midlet.gameCanvas;
    }

    public static void waitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Presses or releases the key of a game action (0: a soft key, which has none) and waits
     * until the canvas has had the event and, while the loop runs, an update has taken it.
     */
    public static void key(int gameAction, boolean down) {
        int code = gameAction == 0 ? -6 : canvas().getKeyCode(gameAction);
        if (down) {
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
        } else {
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
        }
        final boolean[] done = { false };
        Display.getDisplay(Globals.midlet).callSerially(() -> done[0] = true);
        waitFor("the key event", () -> done[0]);
        if (!canvas().held) {
            waitFor("an update to take the key", () -> canvas().pressed == 0);
        }
    }

    public static void tap(int gameAction) {
        key(gameAction, true);
        key(gameAction, false);
    }

    /** Holds the loop, so that only step() moves the game on. */
    public static void hold() {
        canvas().held = true;
        try {
            Thread.sleep(3 * Globals.frameDelay);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Plays updates as the loop does: the keys, the update, the drawing. */
    public static void step(int updates) {
        for (int i = 0; i < updates; i++) {
            canvas().takeKeys();
            if (Globals.mode == 0) {
                canvas().splash.update();
            } else if (!Globals.engine.update()) {
                canvas().splash.reset();
            }
            screen();
        }
    }

    /** Starts a new game from the held loop, as the menu's Start does, and closes box 10. */
    public static void newGame() {
        hold();
        Globals.mode = -1;
        Globals.level = Globals.startLevel;
        step(1);
        tap(javax.microedition.lcdui.Canvas.FIRE);
        step(1);
    }

    /** @return what the canvas shows now, one RGB value a pixel, row by row */
    public static int[] screen() {
        Image image = Image.createImage(Globals.screenWidth, Globals.screenHeight);
        canvas().paint(image.getGraphics());
        int[] pixels = new int[Globals.screenWidth * Globals.screenHeight];
        image.getRGB(pixels, 0, Globals.screenWidth, 0, 0, Globals.screenWidth, Globals.screenHeight);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] &= 0xffffff;
        }
        return pixels;
    }

    /** @return the colour shown at an object's centre */
    public static int colourAt(GameObject obj) {
        return screen()[((obj.pos[1] >> 4) + Globals.halfHeight) * Globals.screenWidth + (obj.pos[0] >> 4) + Globals.halfWidth];
    }

    public static int mode() {
        return Globals.mode;
    }

    public static int level() {
        return Globals.level;
    }

    public static int pendingBox() {
        return MessageBox.pendingIndex;
    }

    public static int titleState() {
        return canvas().splash.state;
    }

    public static GameObject player() {
        return Globals.scene.primaryObjects[0];
    }

    public static GameObject camera() {
        return Globals.scene.camera;
    }

    /** Puts an object of the level in play, as the level's object list does. */
    public static void add(int type, int x, int y, int direction, int speed) {
        Globals.scene.addObject((byte) type, (byte) 0, (short) x, (short) y, (byte) direction, (byte) speed, null);
    }

    /** @return the objects of a type in play */
    public static int inPlay(int type) {
        int count = 0;
        for (int i = 0; i < Globals.primaryCount + Globals.secondaryCount; i++) {
            GameObject obj = Globals.engine.objectAt(i);
            if (obj.active && obj.type == type) {
                count++;
            }
        }
        return count;
    }

    /** @return the first object of a type in play */
    public static GameObject first(int type) {
        for (int i = 0; i < Globals.primaryCount + Globals.secondaryCount; i++) {
            GameObject obj = Globals.engine.objectAt(i);
            if (obj.active && obj.type == type) {
                return obj;
            }
        }
        return null;
    }
}
