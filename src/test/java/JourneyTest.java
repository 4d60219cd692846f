import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;

import app.game.Phone;

/** A player's way through the running MIDlet: splash, title, menu, help, a game, pause, Exit. */
public class JourneyTest {

    @Test
    public void splashTitleMenuHelpGamePauseQuitAndExit() {
        mittSpel game = (mittSpel) Phone.start();
        // Start: the settings of game.a2s size the screen to the canvas, and the canvas is shown.
        assertSame(Phone.canvas(), Display.getDisplay(game).getCurrent());
        assertEquals(Phone.canvas().getWidth(), game.getWidth());
        assertEquals(Phone.canvas().getHeight(), game.getHeight());
        assertEquals(6, Phone.titleState());

        Phone.waitFor("the title", () -> Phone.titleState() == 4);
        // Any key, even one the menu does not use, leaves the title for the menu.
        Phone.tap(Canvas.LEFT);
        Phone.waitFor("the menu", () -> Phone.titleState() == 0);
        // Down moves one line a press: Help, and fire back.
        Phone.tap(Canvas.DOWN);
        Phone.tap(Canvas.FIRE);
        Phone.waitFor("help", () -> Phone.titleState() == 3);
        Phone.tap(Canvas.FIRE);
        Phone.waitFor("the menu again", () -> Phone.titleState() == 0);

        Phone.tap(Canvas.UP);
        Phone.tap(Canvas.FIRE);
        Phone.waitFor("level 1", () -> Phone.mode() == 1);
        assertEquals(10, Phone.pendingBox());
        assertEquals(0, Phone.player().pos[0]);
        assertEquals(game.getHeight() << 3, Phone.player().pos[1]);
        // The HUD draws an icon for each life beyond the current one.
        int[] screen = Phone.screen();
        int width = game.getWidth();
        assertEquals(0x00c8ff, screen[12 * width + 3]);
        assertEquals(0x00c8ff, screen[12 * width + 11]);
        assertNotEquals(0x00c8ff, screen[12 * width + 19]);

        // A soft key (no game action) is select: it closes box 10, then opens the pause box.
        Phone.tap(0);
        Phone.waitFor("box 10 to close", () -> Phone.pendingBox() == -1);
        Phone.tap(0);
        Phone.waitFor("the pause box", () -> Phone.pendingBox() == 4);
        Phone.tap(Canvas.DOWN);
        Phone.tap(Canvas.FIRE);
        Phone.waitFor("the title after Quit", () -> Phone.mode() == 0 && Phone.titleState() == 4);

        Phone.tap(Canvas.FIRE);
        Phone.waitFor("the menu", () -> Phone.titleState() == 0);
        Phone.tap(Canvas.DOWN);
        Phone.tap(Canvas.DOWN);
        Phone.tap(Canvas.FIRE);
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != game);
    }
}
