/*
 * Starts the emulator on a 320x240 device and checks that landscape gives orientation 2, loads
 * only the wo image, uses its own layout and draws that image centred behind the run.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class LandscapeTest {

	@Test
	public void landscapeLoadsAndDrawsTheWoImage() throws Exception {
		GameScreen screen = Emulator.start("--resizableDevice", "320", "240");
		GameEngine game = screen.game;
		assertEquals(2, screen.orientation);
		assertNotNull(screen.imageWo);
		assertNull(screen.imageWr);
		// 320x240 has its own layout
		assertEquals(20, game.hudHeight);
		assertEquals(25, game.rowSpacing);
		assertEquals(220, game.layout[0]);

		Emulator.frames(5);
		int[] pixels = Emulator.display();
		int image = 0;
		// A 64x64 square around the display centre (160, 120); more than 2000 of its 4096 pixels
		// must be 0x202020, the colour the image is expected to show.
		for (int y = 88; y < 152; y++) {
			for (int x = 128; x < 192; x++) {
				if ((pixels[y * 320 + x] & 0xffffff) == 0x202020) {
					image++;
				}
			}
		}
		assertTrue("the image centred behind the run", image > 2000);
	}
}
