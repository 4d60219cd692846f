/*
 * Drives the game through Phone one update at a time, checking that a shown text box freezes
 * scrolling and player movement until it closes, and that a pause request opens box 4, which fire
 * closes. After each box closes, mode stays at level 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import app.game.Phone;

/** Text boxes in play and the pause box, a step at a time. */
public class GameTest {

    static mittSpel game;

    @BeforeClass
    public static void start() {
        game = (mittSpel) Phone.start();
    }

    @Test
    public void aTextBoxHoldsThePlayUntilFireOrItsCounterClosesIt() {
        Phone.newGame();
        int camera = Phone.camera().pos[1];
        Phone.step(1);
        // Checks that the camera scrolls, since the frozen-camera check below would prove nothing
        // on a still view.
        assertNotEquals(camera, Phone.camera().pos[1]);

        // Box 9, as on entering a later level: its counter closes it.
        game.selectBox(9);
        camera = Phone.camera().pos[1];
        int y = Phone.player().pos[1];
        // Held UP moves the player on each update that reaches Engine.movePlayer, so an unchanged
        // y shows that the box stopped those updates.
        Phone.key(Canvas.UP, true);
        Phone.step(60);
        assertEquals(9, Phone.pendingBox());
        assertEquals(camera, Phone.camera().pos[1]);
        assertEquals(y, Phone.player().pos[1]);
        Phone.step(1);
        assertEquals(-1, Phone.pendingBox());
        Phone.key(Canvas.UP, false);

        game.selectBox(9);
        Phone.step(5);
        Phone.tap(0);
        Phone.step(1);
        assertEquals(-1, Phone.pendingBox());
        assertEquals(1, Phone.mode());
    }

    @Test
    public void requestPauseOpensThePauseBoxAndContinueGoesOn() {
        Phone.newGame();
        game.requestPause();
        Phone.step(1);
        assertEquals(4, Phone.pendingBox());
        Phone.tap(Canvas.FIRE);
        Phone.step(1);
        assertEquals(-1, Phone.pendingBox());
        assertEquals(1, Phone.mode());
    }
}
