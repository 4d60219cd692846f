/*
 * Drives the MIDlet through the phone's pause, start and destroy calls while a game runs on its
 * own loop. It checks that the camera stops scrolling during a pause, that starting again opens
 * pause box 4 without moving the view, and that destroying ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

import app.game.GameMidlet;
import app.game.Phone;

/** The phone pauses, resumes and destroys the MIDlet during play. */
public class LifecycleTest {

    @Test
    public void pauseHoldsThePlayResumeShowsThePauseBoxDestroyEndsTheLoop() throws Exception {
        GameMidlet midlet = Phone.start();
        Phone.newGame();
        int start = Phone.camera().pos[1];
        Phone.canvas().resume();
        // Phone.newGame leaves the loop held, so this wait confirms that the loop is moving the
        // camera on its own again.
        Phone.waitFor("the play to scroll", () -> Phone.camera().pos[1] < start);

        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        // An update under way when the pause came may still finish.
        Thread.sleep(100);
        int camera = Phone.camera().pos[1];
        Thread.sleep(300);
        assertEquals(camera, Phone.camera().pos[1]);

        MIDletBridge.getMIDletAccess(midlet).startApp();
        Phone.waitFor("the pause box", () -> Phone.pendingBox() == 4);
        assertEquals(camera, Phone.camera().pos[1]);

        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
