/*
 * A full-screen canvas that passes the platform's key, pointer, visibility and resize callbacks
 * into the shared GameEngine and its input object, and shows a frame after each engine update. Key
 * and pointer handlers write bit masks (keyState, pressedKeys, releasedKeys) for the engine to
 * read. Presses over on-screen buttons of the active group are turned into those same key masks.
 * showNotify and hideNotify stop and restart music and request a pause. sizeChanged records the
 * size, asks for relayout and picks an orientation with its overlay image.
 */
package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas {
	public GameEngine game;
	public int canvasWidth = 176;
	public int canvasHeight = 220;
	public int orientation = -1;

	public ImageLoader imageWr;
	public ImageLoader imageWo;

	/**
	 * Created lazily by getInstance; the constructor does not set it, so a GameScreen built with
	 * new is not the one getInstance returns.
	 */
	private static GameScreen instance = null;

	/**
	 * Holds what stop() reported when the screen was hidden, so showNotify resumes music only if a
	 * song was actually running.
	 */
	private boolean musicWasPlaying = false;

	public GameScreen() {
		super(false);
		game = GameEngine.getInstance();
		setFullScreenMode(true);
		// The renderer draws into this canvas's off-screen buffer, which flushGraphics in
		// renderFrame copies to the display.
		game.renderer.setGraphics(getGraphics());
	}

	public static GameScreen getInstance() {
		if (instance == null) {
			instance = new GameScreen();
		}
		return instance;
	}

	/**
	 * Orientation is 1 when the width is under 176 and the canvas is taller than wide, and 2 when
	 * the width is not 176 and it is wider than tall; for example 128x160 gives 1, 320x240 gives
	 * 2, and 240x320 stays 0.
	 */
	public void checkSizeAndOrientation() {

		canvasWidth = getWidth();
		canvasHeight = getHeight();

		System.out.println("checkSizeAndOrintation canvasActualWidth:"
				+ canvasWidth + " canvasActualHeight:" + canvasHeight);

		// Mobile 0
		// Wr 1
		// Wo 2
		orientation = 0;

		// Wr
		if (canvasWidth < 176
				&& canvasWidth < canvasHeight) {
			orientation = 1;

			if (imageWr == null) {
				try {
					// Each image is loaded once and kept; a failed load leaves it null, so the
					// next call tries again.
					imageWr = ImageLoader.load(game.resourcePath + "/wr.png");
				} catch (final Exception e) {
					imageWr = null;
				}
			}
		}

		// Wo
		if (canvasWidth != 176
				&& canvasWidth > canvasHeight) {
			orientation = 2;

			if (imageWo == null) {
				try {
					imageWo = ImageLoader.load(game.resourcePath + "/wo.png");
				} catch (final Exception e) {
					imageWo = null;

				}
			}
		}
	}

	public void renderFrame() {

		// One engine step, then flushGraphics shows what was drawn; yield gives other threads a
		// turn between frames.
		game.update();

		flushGraphics();
		Thread.yield();

	}

	public void showNotify() {

		// Music restarts only if the game is not paused and a song was playing when the screen was
		// hidden.
		if (game.midiManager != null && !game.paused && musicWasPlaying)
			game.midiManager.resume();

		if (game.input != null) {
			// Clears held-pointer and last-key state so input held across the hide does not stay
			// active.
			game.input.pointerHold = 0;
			game.input.lastKey = 0;

		}

		game.focused = true;
		game.repaintNeeded = true;

		// Passing -1 makes sizeChanged read the current canvas size, so a resize while hidden is
		// picked up.
		sizeChanged(-1, -1);

	}

	public void hideNotify() {
		game.focused = false;
		if (game.midiManager != null) {
			musicWasPlaying = game.midiManager.stop();
		} else
			musicWasPlaying = false;
		
		// screen 4 is the running session; action 13 requests a pause
		if (game.screen == 4
				&& !game.paused) {
			game.triggerAction(13, 0, 0, false);
			// With touchEnabled false, pointerPressed no longer skips a press whose keys equal
			// touchKey.
			game.input.touchEnabled = false;
		}

	}

	public void keyPressed(int key) {

		// keyState holds only the latest key's mask, while pressedKeys gathers every key pressed
		// until it is cleared.
		game.input.keyState = game.input.getKeyMask(key);
		game.input.pressedKeys |= game.input.keyState;
		game.input.lastKey = key;
	}

	public void keyReleased(int key) {

		game.input.releasedMask = game.input.getKeyMask(key);
		game.input.releasedKeys |= game.input.releasedMask;

		// Only releasing the key whose mask is current clears keyState; releasing an earlier key
		// leaves the newer one active.
		if (game.input.releasedMask == game.input.keyState) {
			game.input.keyState = 0;
			game.input.holdTimer = 0;
		}

		game.input.lastKey = 0;
	}

	public void pointerPressed(int x, int y) {

		game.pointerX = x;
		game.pointerY = y;

		game.pressX = x;
		game.pressY = y;

		game.deltaX = 0;
		game.deltaY = 0;

		game.pointerTime = System.currentTimeMillis();

		// press is true here, so toggle buttons flip even when the masks below are not added.
		game.input.keyState = getTouchKeys(x, y, true);

		// Masks are added only when no keys are pending and not when touch is enabled with the
		// touched keys equal to touchKey.
		if (game.input.pressedKeys != 0
				|| (game.input.touchEnabled && game.input.touchKey == game.input.keyState))
			return;

		game.input.pressedKeys |= game.input.keyState;

	}

	public void pointerReleased(int x, int y) {

		// Without motion events the release point goes through pointerDragged, so the deltas
		// reflect the final position.
		if (!hasPointerMotionEvents()) {
			pointerDragged(x, y);
		} else {

			game.deltaX = 0;
			game.deltaY = 0;

		}

		long tapTime = System.currentTimeMillis() - game.pointerTime;

		// Press length picks the action: tapAction by default, longTapAction inside the tap
		// window, then holdAction inside the hold window, which wins if both match; gesture
		// coordinates are the press point.
		game.gestureAction = game.tapAction;

		if (tapTime > game.tapMinTime && tapTime < game.tapMaxTime) {
			game.gestureX = game.pointerX;
			game.gestureY = game.pointerY;
			game.gestureAction = game.longTapAction;

		}

		if (tapTime > game.holdMinTime && tapTime < game.holdMaxTime) {
			game.gestureX = game.pointerX;
			game.gestureY = game.pointerY;
			game.gestureAction = game.holdAction;

		}

		// -999999 marks "no pointer"
		game.pointerX = -999999;
		game.pointerY = -999999;
		game.dragX = -999999;
		game.dragY = -999999;
		game.pressX = -999999;
		game.pressY = -999999;

		game.pointerActive = false;

		game.pointerTime = -999999L;

		// Every mask is cleared on release, so nothing from one touch carries into the next.
		game.input.releasedMask = 0;
		game.input.releasedKeys = 0;
		game.input.keyState = 0;
		game.input.holdTimer = 0;
		game.input.pointerHold = 0;
		game.input.pressedKeys = 0;

		game.input.lastKey = 0;

	}

	public void pointerDragged(int x, int y) {
		// Deltas are measured from the press point and skipped while there is no press.
		if (game.pressX != -999999) {
			game.deltaX = x - game.pressX;
			game.dragX = x;
		}
		if (game.pressY != -999999) {
			game.deltaY = y - game.pressY;
			game.dragY = y;
		}

		int currentTouchKeys = getTouchKeys(x, y, false);
		// With no button under the pointer and no touch flags, key state is dropped and holdTimer
		// set to 10.
		if (game.input.touchFlags == 0 && currentTouchKeys == 0) {

			game.input.touchFlags = 0;
			game.input.pointerHold = 0;
			game.input.touchKey = 0;
			game.input.keyState = 0;
			game.input.holdTimer = 10;
			game.input.releasedMask = 0;
			game.input.lastKey = 0;

		} else if ((game.input.touchFlags & currentTouchKeys) == currentTouchKeys
				|| currentTouchKeys != 0) {
		}
	}

	/*
	 * Button fields: 1 x, 2 y, 3 key flag, 4 squared radius, 5 top, 6 bottom,
	 * 7 left, 8 right, 9 type (2 = toggle), 10 shape (0 = circle, 1 = rect),
	 * 11 toggle state.
	 */
	private int getTouchKeys(int x, int y, boolean press) {
		// Returns 0 unless screen 4 is shown with an active group and an unlocked UI; each button
		// hit ORs in its key flag, so overlapping buttons give a combined mask.
		int touchFlags = 0;

		if (game.screen == 4
				&& game.activeGroup != -1 && !game.uiState.locked) {

			for (int j = 0; j < game.groupButtons[game.activeGroup].length; j++) {
				int buttonIndex = game.groupButtons[game.activeGroup][j];

				if (game.buttons[buttonIndex][10] == 0) {
					int dx = x - game.buttons[buttonIndex][1];
					int dy = y - game.buttons[buttonIndex][2];
					// Comparing squared values avoids a square root; centre (50,50), squared
					// radius 400 and touch (62,66) give 144+256=400, a hit.
					int distanceSq = dx * dx + dy * dy;

					if (distanceSq <= game.buttons[buttonIndex][4]) {
						touchFlags |= game.buttons[buttonIndex][3];

						if (press && game.buttons[buttonIndex][9] == 2) {
							// Toggles flip on the press only, not on drags or a release fed
							// through pointerDragged.
							game.buttons[buttonIndex][11] = (game.buttons[buttonIndex][11] == 1) ? 0
									: 1;
						}

					}
				} else if (game.buttons[buttonIndex][10] == 1) {
					int left = game.buttons[buttonIndex][7];
					int top = game.buttons[buttonIndex][5];
					int right = game.buttons[buttonIndex][8];
					int bottom = game.buttons[buttonIndex][6];

					// x includes both edges but y excludes the top edge, so a touch at y equal to
					// top misses.
					if (x >= left && x <= right && y > top && y <= bottom) {
						touchFlags |= game.buttons[buttonIndex][3];

						if (press && game.buttons[buttonIndex][9] == 2) {
							game.buttons[buttonIndex][11] = (game.buttons[buttonIndex][11] == 1) ? 0
									: 1;
						}
					}
				}
			}
		}
		return touchFlags;
	}

	public void sizeChanged(int w, int h) {

		canvasWidth = (w != -1) ? w : getWidth();

		canvasHeight = (h != -1) ? h : getHeight();

		if (game.lastWidth != canvasWidth || game.lastHeight != canvasHeight) {
			game.lastWidth = canvasWidth;
			game.lastHeight = canvasHeight;
			// lastWidth and lastHeight update on any change, but relayout runs only when
			// needsRelayout is set.
			if (game.needsRelayout) {
				game.relayout();
			}
		}

		// Orientation is rechecked on every call, even when the size is unchanged.
		checkSizeAndOrientation();

		if (!game.initialized) {
			game.initialized = true;
		}

	}

}
