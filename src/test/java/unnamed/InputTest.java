/*
 * Drives the emulator through key, pointer and visibility events and checks how the engine steers,
 * pauses and resumes. The tests share one engine started once per class, so running() unpauses it
 * and puts the player at x 80 before each. The frame loop keeps going, so checks wait with
 * Emulator.frames.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class InputTest {
	static GameScreen screen;
	static GameEngine game;

	@BeforeClass
	public static void start() throws Exception {
		screen = Emulator.start();
		game = screen.game;
	}

	@Before
	public void running() {
		if (game.paused) {
			game.triggerAction(13, 0, 0, false);
		}
		game.playerX = 80;
	}

	/**
	 * Reads MidiManager's private static currentPlayer by reflection; music counts as playing only
	 * when that player exists and is STARTED.
	 */
	static boolean musicPlaying() throws Exception {
		Field current = MidiManager.class.getDeclaredField("currentPlayer");
		current.setAccessible(true);
		Player player = (Player) current.get(null);
		return player != null && player.getState() == Player.STARTED;
	}

	@Test
	public void keysSteerThePlayer() throws Exception {
		// -4 sets the right bit, which moves the player 3 pixels a frame, so five frames leave it
		// right of 80.
		screen.keyPressed(-4);
		Emulator.frames(5);
		screen.keyReleased(-4);
		int x = game.playerX;
		assertTrue(x > 80);
		// With no bit held, further frames must not move the player.
		Emulator.frames(3);
		assertEquals("released", x, game.playerX);

		screen.keyPressed('4');
		Emulator.frames(5);
		screen.keyReleased('4');
		assertTrue(game.playerX < x);

		x = game.playerX;
		// getKeyMask maps '5' to 0, so no move bit is set.
		screen.keyPressed('5');
		Emulator.frames(3);
		screen.keyReleased('5');
		assertEquals("no bit for other keys", x, game.playerX);

		// held at the edge, the player stays on the screen
		screen.keyPressed(-4);
		// 40 frames at 3 pixels each reach the right edge, where update clamps playerX at width
		// minus playerWidth.
		Emulator.frames(40);
		screen.keyReleased(-4);
		assertEquals(game.width - game.playerWidth, game.playerX);
	}

	@Test
	public void touchButtonsSteerAndToggleThePause() throws Exception {
		int[] right = game.buttons[1];
		// The circle is hit against its squared radius; 5 pixels off the centre on each axis lies
		// inside it.
		screen.pointerPressed(right[1] + 5, right[2] + 5);
		Emulator.frames(5);
		screen.pointerReleased(right[1] + 5, right[2] + 5);
		assertTrue(game.playerX > 80);
		assertFalse(game.paused);

		int[] pause = game.buttons[2];
		// The pause toggle is the rectangle from pause[7] to pause[8] across and pause[5] to
		// pause[6] down.
		screen.pointerPressed(pause[7] + 2, pause[5] + 2);
		Emulator.frames(3);
		// a drag inside the toggle leaves it as the press set it
		screen.pointerDragged(pause[7] + 3, pause[5] + 3);
		screen.pointerReleased(pause[7] + 3, pause[5] + 3);
		assertTrue(game.paused);
		// Slot 11 holds the toggle state; draw fills the rectangle when it is 1.
		assertEquals(1, pause[11]);
		screen.pointerPressed(pause[7] + 2, pause[5] + 2);
		Emulator.frames(3);
		screen.pointerReleased(pause[7] + 2, pause[5] + 2);
		assertFalse(game.paused);

		// the top edge of a rectangle is outside it
		screen.pointerPressed(pause[7] + 2, pause[5]);
		Emulator.frames(3);
		screen.pointerReleased(pause[7] + 2, pause[5]);
		assertFalse(game.paused);
	}

	@Test
	public void longPressPauses() throws Exception {
		// A press held 1000 ms, between tapMinTime and tapMaxTime, is expected to fire
		// longTapAction, which is 13, the pause.
		screen.pointerPressed(88, 60);
		Thread.sleep(1000);
		screen.pointerReleased(88, 60);
		Emulator.frames(3);
		assertTrue(game.paused);

		// a plain tap does nothing
		game.triggerAction(13, 0, 0, false);
		screen.pointerPressed(88, 60);
		screen.pointerReleased(88, 60);
		Emulator.frames(3);
		assertFalse(game.paused);
	}

	@Test
	public void hidingPausesAndStopsTheMusicUntilThePauseKey() throws Exception {
		assertTrue(musicPlaying());
		// Hiding must pause at once; triggerAction then stops the music and saves the run.
		screen.hideNotify();
		assertTrue(game.paused);
		assertFalse(musicPlaying());

		screen.showNotify();
		// showNotify must not resume: a paused update only redraws, neither scrolling nor moving
		// the player.
		int scroll = game.scrollY;
		Emulator.frames(5);
		assertTrue(game.paused);
		assertFalse(musicPlaying());
		assertEquals("nothing moves", scroll, game.scrollY);

		// -6 is a soft key with mask 4, which update turns into action 13, resuming music and
		// scrolling.
		screen.keyPressed(-6);
		Emulator.frames(3);
		screen.keyReleased(-6);
		assertFalse(game.paused);
		assertTrue(musicPlaying());
		assertTrue(game.scrollY < scroll);
	}
}
