/*
 * Checks a default start on 176x220: the singleton, loaded resources, pool sizes, layout, the
 * first stage, and that frames scroll and draw bands. Then it checks relayout after a size change
 * and the stage change past the top band.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
	static GameScreen screen;
	static GameEngine game;

	@BeforeClass
	public static void start() throws Exception {
		screen = Emulator.start();
		game = screen.game;
	}

	@Test
	public void startSetsUpAndDrawsFrames() throws Exception {
		assertSame(GameEngine.getInstance(), game);
		assertEquals("/res/res1.dat", game.resourceFiles[1]);
		assertEquals(1, game.resourceLoaded[0]);
		assertEquals(1, game.resourceLoaded[1]);
		assertEquals(20, game.enemies.length);
		assertEquals(200, game.bonuses.length);
		assertEquals(176, game.width);
		assertEquals(220, game.height);
		assertEquals(12, game.hudHeight);
		assertEquals(220 - 15 - 12, game.playHeight);
		// With no saved run startRun sets stage 4 and nextStage makes it 5, so level is 5 / 5 = 1.
		assertEquals(5, game.stage);
		assertEquals(1, game.level);
		int scroll = game.scrollY;
		Emulator.frames(10);
		assertTrue("the view climbs", game.scrollY < scroll);

		int bands = 0;
		int[] pixels = Emulator.display();
		for (int i = 0; i < pixels.length; i++) {
			// Over 100 pixels of 0x3060c0, the colour expected for the bands, must reach the
			// display.
			if ((pixels[i] & 0xffffff) == 0x3060c0) {
				bands++;
			}
		}
		assertTrue("bands on the display", bands > 100);
	}

	@Test
	public void sizeChangeLaysTheScreenOutAgain() {
		screen.sizeChanged(240, 320);
		assertEquals(240, game.width);
		assertEquals(320, game.height);
		assertEquals(20, game.hudHeight);
		assertEquals(300, game.playHeight);
		// horizonY comes from layout[4], two thirds of the height here; the right button sits at
		// width minus radius 18 minus 2.
		assertEquals(320 / 3 * 2, game.horizonY);
		assertEquals(240 - 18 - 2, game.buttons[1][1]);
		// -1, -1 brings back the device's own 176x220.
		screen.sizeChanged(-1, -1);
		assertEquals(176, game.width);
		assertEquals(193, game.playHeight);
	}

	@Test
	public void pastTheTopBandTheNextStageStarts() throws Exception {
		// At scrollY -2000 the next update passes the top-band test, so nextStage gives stage 10,
		// level 10 / 5 = 2 and scrollY 0, and a few frames of -2 leave it above -20.
		game.stage = 9;
		game.scrollY = -2000;
		Emulator.frames(5);
		assertEquals(10, game.stage);
		assertEquals(2, game.level);
		assertTrue(game.scrollY > -20);
	}
}
