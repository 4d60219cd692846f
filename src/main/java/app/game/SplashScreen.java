/*
 * Runs the startup sequence as an integer state machine: a splash shown for a fixed number of
 * updates, then the title screen, then menu boxes driven by MessageBox results. paint draws the
 * background for the current state and then the box for that state. update acts on box results and
 * returns true once the first option of box 0 is chosen, after dropping both images. If the splash
 * image fails to load, state 1 asks the music question over fallback text instead of running the
 * timed splash.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen
{
	Image titleImage;
	Image splashImage;
	/**
	 * Screen phase: 6 is the timed splash, 1 is the splash with box 5 shown, 4 is the title
	 * waiting for canContinue, 0 is the main menu box, and 2, 3 and 5 are further boxes drawn over
	 * the title.
	 */
	int state = 0;
	/**
	 * Counts updates during the splash, where it is compared with frameDelay * 3. On the title it
	 * cycles from 0 to 49.
	 */
	int timer = 0;
	int keyResult;

	public SplashScreen()
	{
		state = 6;
		timer = 0;
		try {
			titleImage = ResourceLoader.loadImage("/pres/title.png");
		} catch (Exception e) {
			titleImage = null;
		}
		try
		{
			splashImage = ResourceLoader.loadImage("/pres/splash.png");
		} catch (Exception e) {
			splashImage = null;
			// With no splash image the timed splash is skipped. State 1 shows box 5 over the
			// fallback text instead.
			state = 1;
		}

	}
	public void reset()
	{
		MessageBox.resetScroll();

		// The timer is not cleared here, so the title prompt's on/off cycle resumes from wherever
		// the timer stands.
		state = 4;
		try
		{
			titleImage = ResourceLoader.loadImage("/pres/title.png");
		}
		catch (Exception e) {
			titleImage = null;
		}
	}
	public void paint(Graphics graphics)
	{
		if (state == 6 || state == 1)
		{
			graphics.setColor(Globals.textColor);
			graphics.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
			if (splashImage != null)
				graphics.drawImage(splashImage, Globals.screenWidth >> 1, Globals.screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
			else
			{
				graphics.setColor(Globals.colorBlack);
				graphics.drawString("Kestrel Games", Globals.screenWidth >> 1, 2, Graphics.TOP | Graphics.HCENTER);
			}

		} else {
			graphics.setColor(Globals.colorBlack);
			graphics.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
			if (titleImage != null)
			{
				graphics.drawImage(titleImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			} else
			{
				graphics.setColor(Globals.textColor);
				graphics.drawString("Cross Black EX", Globals.screenWidth >> 1, 2, Graphics.TOP | Graphics.HCENTER);
			}

		}
		if (state == 0)
		{
			MessageBox.drawPendingBox(graphics, 0);
		} else if (state == 2) {
			MessageBox.drawPendingBox(graphics, 2);
		} else if (state == 5) {
			MessageBox.drawPendingBox(graphics, 5);
		} else if (state == 3)
			MessageBox.drawPendingBox(graphics, 3);
		else if (state == 5 || state == 1)
		{
			MessageBox.drawPendingBox(graphics, 5);
		} else if (state == 4 && timer > 25) {
			MessageBox.drawPendingBox(graphics, 1);
		}

	}

	// returns true once the game should start
	public boolean update()
	{
		if (state == 0)
		{
			if ((keyResult = MessageBox.updatePendingBox(0)) != -1)
			{
				if (keyResult == 0)
				{
					// Both images are released and a collection is requested before true is
					// returned. The 800 ms sleep delays the start.
					titleImage = null;
					splashImage = null;
					System.gc();
					try
					{
						Thread.sleep(800l);
					} catch (Exception e) {}
					return true;
				}
				if (keyResult == 1) state = 3;
				if (keyResult == 2) Globals.quitRequested = true;
			}
		}
		else if (state == 2) {
			if ((keyResult = MessageBox.updatePendingBox(2)) != -1)
			{
				if (keyResult == 0) state = 5;
				if (keyResult == 1) state = 0;
			}
		}
		else if (state == 5) {
			if ((keyResult = MessageBox.updatePendingBox(5)) != -1)
			{
				if (keyResult == 0)
				{
					Globals.musicSetting = 0;
				}
				if (keyResult == 1)
				{
					Globals.musicSetting = 1;
				}

				// Result 2 leaves musicSetting unchanged and skips reloading the texts. Results 0
				// and 1 set the setting and then reload.
				if (keyResult != 2) Globals.messageBox.loadTexts();
				state = 0;
			}
		} else if (state == 3) {
			if ((keyResult = MessageBox.updatePendingBox(3)) != -1)
			{
				state = 0;
			}
		}
		else if (state == 6)
			{
			timer++;
			// With the default frameDelay of 25, the splash switches to the title at exactly 75
			// updates.
			if (timer == Globals.frameDelay * 3L)
			{
				state = 4;
			}
		}

		else if (state == 1)
		{
			if ((keyResult = MessageBox.updatePendingBox(5)) != -1)
			{
				if (keyResult == 0)
				{
					Globals.musicSetting = 0;
				}
				if (keyResult == 1)
				{
					Globals.musicSetting = 1;
				}
				if (keyResult != 2) Globals.messageBox.loadTexts();
				// Unlike state 5, this path leads on to the title (state 4) rather than to the
				// menu.
				splashImage = null;
				state = 4;
			}
		}
		else if (state == 4)
		{

			if (Globals.canContinue)
				{
					state = 0;
			}
			timer++;
			// Wraps the timer, for example 49 to 50 becomes 0, which gives paint its blink period.
			if (timer >= 50)
			{
				timer = 0;
			}
		}
		return false;
	}
}
