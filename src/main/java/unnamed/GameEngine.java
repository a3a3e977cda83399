package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The engine: one instance, set up by initGame(). update() does one frame of the run (screen 4):
 * the bands climb past the player, who steers into the bonuses.
 */
public class GameEngine extends ScreenLayout {
	private static GameEngine instance = null;

	public Graphics renderer = new Graphics();
	public Sprite[] sprites = new Sprite[73];
	public Input input = new Input();
	public UiState uiState = new UiState();
	public MidiManager midiManager;
	public String resourcePath;
	// 629 entries of 100 * sin(i / 100)
	public int[][] waveTable = new int[1][629];

	public int screen = 4;
	public boolean initialized, focused, paused, repaintNeeded;
	public boolean needsRelayout = true;
	public int lastWidth, lastHeight;

	public int pointerX = -999999, pointerY = -999999, pressX = -999999, pressY = -999999;
	public int dragX = -999999, dragY = -999999, deltaX, deltaY;
	public long pointerTime = -999999L;
	public boolean pointerActive;
	public int gestureAction, gestureX, gestureY;
	public int tapAction = 0, longTapAction = 13, holdAction = 13;
	public long tapMinTime = 800, tapMaxTime = 1500, holdMinTime = 1500, holdMaxTime = 3000;

	// Screen 4 has one group: left and right circles and the pause toggle.
	public int[][] buttons = new int[3][12];
	public int[][] groupButtons = { { 0, 1, 2 } };
	public int activeGroup = 0;

	public int stage, level, lives, scrollY, bonusTimer;
	public int playerX, playerWidth, horizonY, horizonSpan;

	private GameEngine() {
		// set first: MidiManager reaches the engine through getInstance() when a load fails
		instance = this;
		initGame();
		resourcePath = assetsFolder;
		storageManager = StorageManager.getInstance();
		Sprite.load(loadResource(0), sprites);
		playerWidth = sprites[0].width;
		horizonSpan = sprites[0].height;
		midiManager = new MidiManager(1);
		midiManager.loadPlayer(0, loadResource(1));
		for (int i = 0; i < 629; i++) {
			waveTable[0][i] = (int) (100 * Math.sin(i / 100.0));
		}
		for (int i = 0; i < maxEnemies; i++) {
			enemies[i] = new Enemy(this);
		}
		for (int i = 0; i < maxBonuses; i++) {
			bonuses[i] = new Bonus(this);
		}
	}

	public static GameEngine getInstance() {
		if (instance == null) {
			new GameEngine();
		}
		return instance;
	}

	private byte[] loadResource(int slot) {
		try {
			InputStream in = getClass().getResourceAsStream(resourceFiles[slot]);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			in.close();
			resourceLoaded[slot] = 1;
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	public void relayout() {
		width = lastWidth;
		height = lastHeight;
		layoutForScreen();

		// Buttons: 1 x, 2 y, 3 key flag, 4 squared radius, 5 top, 6 bottom, 7 left, 8 right,
		// 9 type, 10 shape, 11 toggle state.
		int radius = rowHeight / 2;
		int[] left = buttons[0], right = buttons[1], pause = buttons[2];
		left[1] = radius + 2;
		left[2] = playHeight - radius;
		left[3] = 1;
		left[4] = radius * radius;
		right[1] = width - radius - 2;
		right[2] = left[2];
		right[3] = 2;
		right[4] = left[4];
		pause[3] = 4;
		pause[5] = 0;
		pause[6] = radius;
		pause[7] = width - radius * 2;
		pause[8] = width - 1;
		pause[9] = 2;
		pause[10] = 1;

		horizonY = layout[4];
		playerX = Math.min(playerX, width - playerWidth);
		if (stage == 0) {
			startRun();
		}
		repaintNeeded = true;
	}

	// A saved run goes on; else the first stage starts.
	private void startRun() {
		byte[] data = storageManager.load();
		if (data != null) {
			loadRun(data);
		} else {
			stage = 4;
			lives = 3;
			playerX = (width - playerWidth) / 2;
			nextStage();
		}
		midiManager.play(0, -1);
	}

	private void nextStage() {
		stage++;
		// Enemy.setMode needs a level of 1 or more.
		level = stage / 5;
		scrollY = 0;
		for (int i = 0; i < maxEnemies; i++) {
			enemies[i].setMode(rng.nextInt(4));
		}
		for (int i = 0; i < maxEnemies; i++) {
			bonuses[i].spawn(14 + rng.nextInt(5));
		}
	}

	/**
	 * Action 13 toggles the pause; the music stops and resumes with it, and a paused run is saved.
	 */
	public void triggerAction(int action, int x, int y, boolean touch) {
		if (action == 13) {
			paused = !paused;
			if (paused) {
				midiManager.stop();
				saveRun();
			} else {
				midiManager.resume();
			}
			repaintNeeded = true;
		}
	}

	public void update() {
		if (!initialized) {
			return;
		}
		// Input is read while paused, so that the pause key, button or long press resumes.
		int pressed = input.pressedKeys;
		input.pressedKeys = 0;
		input.releasedKeys = 0;
		if ((pressed & 4) != 0) {
			triggerAction(13, 0, 0, false);
		}
		if (gestureAction != 0) {
			triggerAction(gestureAction, gestureX, gestureY, true);
			gestureAction = 0;
		}
		if (!focused) {
			return;
		}
		if (paused) {
			if (repaintNeeded) {
				repaintNeeded = false;
				draw();
			}
			return;
		}

		if ((input.keyState & 1) != 0) {
			playerX = Math.max(0, playerX - 3);
		}
		if ((input.keyState & 2) != 0) {
			playerX = Math.min(width - playerWidth, playerX + 3);
		}
		// The view climbs; once the player is past the top band the next stage starts.
		scrollY -= 2;
		if (horizonY + scrollY < height - (maxEnemies + 1) * rowHeight - bottomMargin) {
			nextStage();
		}
		for (int i = 0; i < maxEnemies; i++) {
			if (bandOnScreen(i)) {
				enemies[i].update();
			}
		}
		for (int i = 0; i < maxBonuses; i++) {
			bonuses[i].collide();
		}
		draw();
	}

	private int bandY(int i) {
		return height - (i + 1) * rowHeight - bottomMargin - scrollY;
	}

	private boolean bandOnScreen(int i) {
		return bandY(i) > -bottomMargin && bandY(i) < height;
	}

	private void draw() {
		javax.microedition.lcdui.Graphics g = renderer.target;
		renderer.clip(0);
		g.setColor(0);
		g.fillRect(0, 0, width, height);
		GameScreen canvas = GameScreen.getInstance();
		ImageLoader image = canvas.orientation == 1 ? canvas.imageWr : canvas.orientation == 2 ? canvas.imageWo : null;
		if (image != null) {
			g.drawImage(image.image, width / 2, height / 2, javax.microedition.lcdui.Graphics.HCENTER
					| javax.microedition.lcdui.Graphics.VCENTER);
		}
		for (int i = 0; i < maxEnemies; i++) {
			if (bandOnScreen(i)) {
				enemies[i].draw(bandY(i));
			}
		}
		for (int i = 0; i < maxBonuses; i++) {
			bonuses[i].draw();
		}
		sprites[0].draw(renderer, playerX, horizonY, 0, 1);

		renderer.clip(0);
		score.draw(g);
		g.setColor(0xffffff);
		g.drawString(score.total + "  lives " + lives, 2, height, javax.microedition.lcdui.Graphics.LEFT
				| javax.microedition.lcdui.Graphics.BOTTOM);
		for (int j = 0; j < groupButtons[activeGroup].length; j++) {
			int[] button = buttons[groupButtons[activeGroup][j]];
			if (button[10] == 0) {
				int radius = rowHeight / 2;
				g.drawArc(button[1] - radius, button[2] - radius, radius * 2, radius * 2, 0, 360);
			} else if (button[11] == 1) {
				g.fillRect(button[7], button[5], button[8] - button[7], button[6] - button[5]);
			} else {
				g.drawRect(button[7], button[5], button[8] - button[7], button[6] - button[5]);
			}
		}
	}

	// stage, level, score, lives, scroll and player, then every band and bonus
	public void saveRun() {
		if (stage == 0) {
			return;
		}
		byte[] data = new byte[24 + maxEnemies * 60 + maxBonuses * 32];
		int index = rng.writeValue(data, 0, stage, 4);
		index = rng.writeValue(data, index, level, 4);
		index = rng.writeValue(data, index, score.total, 4);
		index = rng.writeValue(data, index, lives, 4);
		index = rng.writeValue(data, index, scrollY, 4);
		index = rng.writeValue(data, index, playerX, 4);
		for (int i = 0; i < maxEnemies; i++) {
			index = enemies[i].save(data, index);
		}
		for (int i = 0; i < maxBonuses; i++) {
			index = bonuses[i].save(data, index);
		}
		storageManager.save(data);
	}

	private void loadRun(byte[] data) {
		// stage first: Enemy.load rebuilds the band frame from it
		stage = rng.readValue(data, 0, 4);
		level = rng.readValue(data, 4, 4);
		score.total = rng.readValue(data, 8, 4);
		lives = rng.readValue(data, 12, 4);
		scrollY = rng.readValue(data, 16, 4);
		playerX = rng.readValue(data, 20, 4);
		int index = 24;
		for (int i = 0; i < maxEnemies; i++) {
			index = enemies[i].load(data, index);
		}
		for (int i = 0; i < maxBonuses; i++) {
			index = bonuses[i].load(data, index);
		}
	}
}
