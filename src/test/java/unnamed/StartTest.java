package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
	static GameScreen screen;
	static GameEngine game;

	@BeforeClass
	public static void start() {
		screen = Emulator.start();
		game = screen.game;
	}

	@Test
	public void startShowsTheRunAndDrawsFrames() throws Exception {
		assertSame(GameEngine.getInstance(), game);
		assertEquals(176, game.width);
		assertEquals(220, game.height);
		assertEquals(5, game.stage);
		assertEquals(1, game.level);
		int scroll = game.scrollY;
		Emulator.frames(10);
		assertTrue("the view climbs", game.scrollY < scroll);

		int bands = 0;
		int[] pixels = Emulator.display();
		for (int i = 0; i < pixels.length; i++) {
			if ((pixels[i] & 0xffffff) == 0x3060c0) {
				bands++;
			}
		}
		assertTrue("bands on the display", bands > 100);
	}
}
