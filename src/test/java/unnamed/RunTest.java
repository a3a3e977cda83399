/*
 * Checks the band modes, the bonus kinds and saving and loading a run on a paused engine, so the
 * frame loop leaves the state alone and each test calls update, collide or saveRun itself. The
 * tests share one engine, and some leave bands and bonuses changed.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class RunTest {
	static GameScreen screen;
	static GameEngine game;

	// The run is paused, so the tests step the bands and bonuses themselves.
	@BeforeClass
	public static void start() throws Exception {
		screen = Emulator.start();
		game = screen.game;
		game.triggerAction(13, 0, 0, false);
	}

	@Test
	public void bandsSlideSwingPulseOrStay() {
		Enemy band = game.enemies[0];
		// Mode 0 is fixed: a hundred updates change neither x nor width.
		band.setMode(0);
		int x = band.x, width = band.width;
		for (int i = 0; i < 100; i++) {
			band.update();
		}
		assertEquals("fixed", x, band.x);
		assertEquals(width, band.width);

		// slides across: parked off the screen until it starts, gone past the far edge
		band.setMode(1);
		boolean crossed = false;
		// Mode 1 may park the band off the screen first, so up to 2000 updates wait for a frame
		// where it starts inside the screen and has a width.
		for (int i = 0; i < 2000 && !crossed; i++) {
			band.update();
			crossed = band.x > 0 && band.x < game.width && band.width > 0;
		}
		assertTrue(crossed);

		band.setMode(2);
		boolean back = false;
		int last = band.x;
		for (int i = 0; i < 200; i++) {
			band.update();
			back |= band.direction == -1;
			// Mode 2 swings: no step may pass 10 pixels, and within 200 updates direction must
			// turn to -1.
			assertTrue(Math.abs(band.x - last) <= 10);
			last = band.x;
		}
		assertTrue("swings back", back);

		band.setMode(3);
		int low = game.width, high = 0;
		for (int i = 0; i < 200; i++) {
			band.update();
			// Mode 3 pulses: width changes while centerX stays at x plus half the width.
			assertEquals("around the same centre", band.centerX, band.x + band.width / 2);
			low = Math.min(low, band.width);
			high = Math.max(high, band.width);
		}
		assertTrue("pulses", high > low);
	}

	@Test
	public void bandsFitNarrowScreensAndHighLevels() {
		int width = game.width, height = game.height, level = game.level;
		// On a 128x160 screen at level 20, setMode must pick each mode without throwing; finally
		// restores level and size for the other tests.
		screen.sizeChanged(128, 160);
		game.level = 20;
		Enemy band = game.enemies[0];
		try {
			for (int i = 0; i < 300; i++) {
				band.setMode(i % 4);
			}
		} finally {
			game.level = level;
			screen.sizeChanged(width, height);
		}
	}

	/**
	 * Spawns a bonus of a kind and puts a 12x12 box at the player's x and on-screen y, horizonY
	 * plus scrollY, so collide meets the player.
	 */
	static void atThePlayer(Bonus bonus, int kind) {
		bonus.spawn(kind);
		bonus.left = game.playerX;
		bonus.right = bonus.left + 12;
		bonus.top = game.horizonY + game.scrollY;
		bonus.bottom = bonus.top + 12;
	}

	@Test
	public void bonusesGivePointsLivesAndTimers() {
		Bonus bonus = game.bonuses[0];
		int total = game.score.total;
		int lives = game.lives;
		atThePlayer(bonus, 16);
		// Moved right by playerWidth, the box starts at the player's right edge, which collide
		// must not count as a hit.
		bonus.left += game.playerWidth;
		bonus.right += game.playerWidth;
		bonus.collide();
		assertTrue("beside the player", bonus.active);
		assertEquals(total, game.score.total);

		atThePlayer(bonus, 16);
		bonus.collide();
		assertFalse(bonus.active);
		assertEquals(total + 100, game.score.total);
		// As asserted: 16 gives 100 points and 17 gives 250; 18 gives 10 and takes a life; 14 sets
		// Explosion.delay to 250; 15 sets bonusTimer to 80 with no points.
		atThePlayer(bonus, 17);
		bonus.collide();
		assertEquals(total + 350, game.score.total);
		atThePlayer(bonus, 18);
		bonus.collide();
		assertEquals(total + 360, game.score.total);
		assertEquals(lives - 1, game.lives);
		atThePlayer(bonus, 14);
		bonus.collide();
		assertEquals(250, Explosion.delay);
		atThePlayer(bonus, 15);
		bonus.collide();
		assertEquals(80, game.bonusTimer);
		assertEquals(total + 360, game.score.total);

		// the points text rises
		int top = textTop();
		// Each Score.draw moves a text by its dy, so a second draw finds the top row higher.
		assertTrue(top >= 0);
		assertTrue(textTop() < top);
	}

	// the top row of the texts drawn on black
	static int textTop() {
		// Draws the shown texts on a black image and returns the first row with a non-black pixel,
		// or -1 when there is none.
		Image image = Image.createImage(game.width, game.height);
		javax.microedition.lcdui.Graphics g = image.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, game.width, game.height);
		game.score.draw(g);
		int[] pixels = new int[game.width * game.height];
		image.getRGB(pixels, 0, game.width, 0, 0, game.width, game.height);
		for (int i = 0; i < pixels.length; i++) {
			if ((pixels[i] & 0xffffff) != 0) {
				return i / game.width;
			}
		}
		return -1;
	}

	@Test
	public void aSavedRunComesBackAtTheNextStart() {
		// Negative values such as x -37, lives -2 and top -500 check that the four-byte,
		// high-byte-first packing keeps the sign.
		game.enemies[3].setMode(2);
		game.enemies[3].x = -37;
		game.bonuses[5].spawn(17);
		game.bonuses[5].top = -500;
		game.lives = -2;
		game.score.total = 1234;
		int stage = game.stage;
		int tick = game.enemies[3].tick;
		game.saveRun();

		// Each saved value is then changed, so only the load can bring it back.
		game.enemies[3].x = 0;
		game.enemies[3].setMode(0);
		game.bonuses[5].active = false;
		game.bonuses[5].top = 0;
		game.lives = 3;
		game.score.total = 0;
		// a new start: the engine has no run until it is laid out
		game.stage = 0;
		// A new height makes the screen lay out again; with stage 0 relayout calls startRun, which
		// finds the record from saveRun and loads it.
		screen.sizeChanged(game.width, game.height + 1);

		assertEquals(stage, game.stage);
		assertEquals(-2, game.lives);
		assertEquals(1234, game.score.total);
		assertEquals(2, game.enemies[3].state);
		assertEquals(-37, game.enemies[3].x);
		assertEquals(tick, game.enemies[3].tick);
		assertTrue(game.bonuses[5].active);
		assertEquals(17, game.bonuses[5].kind);
		assertEquals(-500, game.bonuses[5].top);
	}
}
