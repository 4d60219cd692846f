/*
 * Checks level 1's rules by stepping the held game loop one update at a time through Phone, so
 * each assertion follows an exact number of updates. The MIDlet starts once for the class, and
 * before each test newGame starts a fresh game with box 10 closed. Tests press keys, add objects
 * at a position, step, and then read positions, counts of objects in play, digit arrays and screen
 * colours. Positions are in sixteenths of a pixel and centred on the view.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import app.game.GameObject;
import app.game.Phone;

/** The rules of a level, a step at a time, with level 1's own data. */
public class PlayTest {

    /**
     * Shared by every test, since start runs only once for the class.
     */
    static mittSpel game;

    @BeforeClass
    public static void start() {
        game = (mittSpel) Phone.start();
    }

    @Before
    public void newGame() {
        Phone.newGame();
    }

    /** Steps until the blinking of a new game is over, as 60 drawings of the player take. */
    static void endInvincibility() {
        // Each step paints once, so 61 steps go one drawing past the 60.
        Phone.step(61);
    }

    @Test
    public void theViewScrollsUpAndTakesUnanchoredObjectsWithIt() {
        int camera = Phone.camera().pos[1];
        Phone.add(2, 0, -40, 0, 0);
        GameObject enemy = Phone.first(2);
        Phone.step(10);
        // The camera rises half a pixel a step, so ten steps take it 80 sixteenths (5 pixels) up,
        // and the enemy's y grows by the same 80 from -640.
        assertEquals(camera - 80, Phone.camera().pos[1]);
        assertEquals((-40 << 4) + 80, enemy.pos[1]);
        // The player stays at half the screen height, (height / 2) << 4.
        assertEquals(game.getHeight() << 3, Phone.player().pos[1]);
    }

    @Test
    public void levelObjectsEnterAsTheViewReachesThemAndLeaveOutOfBounds() {
        // The first wave lies 78 to 90 pixels above the view's top, which rises half a pixel a step.
        Phone.step(120);
        // After 120 steps the view has risen 60 pixels, short of the wave's nearest 78 pixels, so
        // no enemy is in play yet.
        assertEquals(0, Phone.inPlay(2));
        Phone.step(40);
        // By 160 steps the view has risen 80 pixels and four enemies have entered.
        assertEquals(4, Phone.inPlay(2));
        Phone.add(2, 60, 80, 192, 127);
        assertEquals(5, Phone.inPlay(2));
        Phone.step(10);
        // The added enemy is out of play within ten steps, which leaves the wave's four.
        assertEquals(4, Phone.inPlay(2));
    }

    @Test
    public void thePlayerMovesTurnsAndStopsAtTheViewAndAtRock() {
        GameObject player = Phone.player();
        Phone.key(Canvas.UP, true);
        Phone.step(10);
        Phone.key(Canvas.UP, false);
        // Ten steps of Up move the player 20 pixels, from half the height to half the height minus
        // 20, which is two pixels a step.
        assertEquals((game.getHeight() / 2 - 20) << 4, player.pos[1]);
        Phone.key(Canvas.RIGHT, true);
        Phone.step(1);
        // One step right moves 32 sixteenths, two pixels, from x 0.
        assertEquals(32, player.pos[0]);
        assertEquals(0x00c8ff, Phone.colourAt(player));
        Phone.step(100);
        Phone.key(Canvas.RIGHT, false);
        // The player stops at half the width, which is the view's right edge in centred
        // coordinates.
        assertEquals(game.getWidth() / 2, player.pos[0] >> 4);

        // Rock fills the map's first column at rows 50 and 51.
        player.pos[0] = -60 << 4;
        // Converts a world y of 816 pixels into the player's view-centred y by removing the
        // camera's pixels and half the height.
        player.pos[1] = (816 - (Phone.camera().pos[1] >> 4) - game.getHeight() / 2) << 4;
        Phone.key(Canvas.LEFT, true);
        Phone.step(20);
        Phone.key(Canvas.LEFT, false);
        // Twenty steps left from -60 would reach -100, but the rock stops the player at -72.
        assertEquals(-72, player.pos[0] >> 4);
    }

    @Test
    public void fireShootsAVolleyEveryFourthUpdateThatFliesOutOfPlay() {
        Phone.key(Canvas.FIRE, true);
        Phone.step(3);
        assertEquals(0, Phone.inPlay(1));
        Phone.step(1);
        // No shot appears in the first three updates, and the first volley comes on the fourth.
        assertEquals(1, Phone.inPlay(1));
        GameObject shot = Phone.first(1);
        int y = shot.pos[1];
        Phone.step(1);
        assertTrue(shot.pos[1] < y);

        // One power-up: two shots a volley.
        Phone.add(5, 0, game.getHeight() / 2, 0, 0);
        Phone.step(3);
        assertEquals(1, game.powerLevel);
        // The power-up reaches the player within three steps, and the volley at update 8 adds two
        // shots to the one still flying.
        assertEquals(3, Phone.inPlay(1));
        Phone.key(Canvas.FIRE, false);
        // Forty steps without fire let every shot fly out of play.
        Phone.step(40);
        assertEquals(0, Phone.inPlay(1));
    }

    @Test
    public void itemsCountAndPowerUpsAddTheSideGunsThenTheTopGun() {
        // Half the height is the player's y in pixels, so objects added there touch the player at
        // once.
        int bottom = game.getHeight() / 2;
        Phone.add(4, 0, bottom, 0, 0);
        Phone.step(1);
        assertEquals(1, game.itemCount);
        assertEquals(0, Phone.inPlay(4));
        assertEquals(1, game.itemDigits[2]);

        for (int i = 0; i < 4; i++) {
            Phone.add(5, 0, bottom, 0, 0);
        }
        Phone.step(1);
        // Four power-ups give the two side guns of type 7.
        assertEquals(2, Phone.inPlay(7));
        Phone.key(Canvas.LEFT, true);
        Phone.step(5);
        Phone.key(Canvas.LEFT, false);
        GameObject gun = Phone.first(7);
        // While the player moves left, the gun keeps 24 pixels across and 12 below it, counted in
        // sixteenths.
        assertEquals(24 << 4, Math.abs(gun.pos[0] - Phone.player().pos[0]));
        assertEquals(12 << 4, gun.pos[1] - Phone.player().pos[1]);

        Phone.add(5, 0, bottom, 0, 0);
        Phone.step(1);
        assertEquals(3, Phone.inPlay(7));

        // Quit from the pause box; in the next game the top gun comes again at 5.
        game.requestPause();
        // Each step after a tap lets the held loop take the key, and the two steps after Fire
        // carry Quit through to mode 0.
        Phone.step(1);
        Phone.tap(Canvas.DOWN);
        Phone.step(1);
        Phone.tap(Canvas.FIRE);
        Phone.step(2);
        assertEquals(0, Phone.mode());
        Phone.newGame();
        for (int i = 0; i < 5; i++) {
            Phone.add(5, 0, bottom, 0, 0);
        }
        Phone.step(1);
        // Five power-ups in the new game bring all three guns again.
        assertEquals(3, Phone.inPlay(7));
    }

    @Test
    public void shotsDestroyAnEnemyAndTheScoreRises() {
        endInvincibility();
        Phone.add(2, 0, 30, 0, 0);
        Phone.key(Canvas.FIRE, true);
        Phone.step(12);
        Phone.key(Canvas.FIRE, false);
        assertEquals(0, Phone.inPlay(2));
        assertEquals(1, game.getState());
        assertEquals(1, game.scoreDigits[3]);
        assertEquals(5, game.scoreDigits[4]);
    }

    @Test
    public void anEnemyCostsALifeAndThePlayerRespawnsBlinking() {
        endInvincibility();
        GameObject player = Phone.player();
        // A power-up, which a lost life drops again.
        Phone.add(5, 0, player.pos[1] >> 4, 0, 0);
        Phone.step(1);
        player.pos[1] = 0;
        int powerUps = Phone.inPlay(5);
        Phone.add(2, 0, 0, 0, 0);
        Phone.step(1);
        assertEquals(2, game.lives);
        assertEquals(game.getHeight() << 3, player.pos[1]);
        assertEquals(powerUps + 1, Phone.inPlay(5));
        // Blinking: drawn every other frame.
        Phone.key(Canvas.UP, true);
        Phone.step(5);
        Phone.key(Canvas.UP, false);
        // Each colourAt paints once more, and blinking alternates between paints, so only one of
        // the two reads shows the player's colour.
        assertNotEquals(Phone.colourAt(player) == 0x00c8ff, Phone.colourAt(player) == 0x00c8ff);
    }

    @Test
    public void theLastLifeEndsTheGameAtTheMenu() {
        GameObject player = Phone.player();
        // Each pass waits out the blinking and then puts an enemy on the player, which costs one
        // of the three lives.
        for (int life = 3; life > 0; life--) {
            endInvincibility();
            Phone.add(2, 0, player.pos[1] >> 4, 0, 0);
            Phone.step(1);
        }
        assertEquals(0, game.lives);
        assertEquals(50, Phone.level());
        Phone.step(1);
        // Leaving level 1 raised mittSpel.onLeave, which sends the game to level 25.
        assertEquals(25, Phone.level());
        assertEquals(0, Phone.mode());
        // Mode 0 with title state 4 is the title running again.
        assertEquals(4, Phone.titleState());
    }
}
