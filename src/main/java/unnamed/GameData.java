/*
 * Holds the state that the engine's layout and run code share as plain public fields in two
 * groups, inherited by GameEngine through ScreenLayout. Array sizes for the option, counter and
 * resource tables are fixed here, while the GameEngine constructor fills each slot of enemies and
 * bonuses up to maxEnemies and maxBonuses.
 */
package unnamed;

/**
 * The fields that GameBase and ScreenLayout set. GameBase's names are the other version's; the
 * program reads the ScreenLayout ones.
 */
abstract class GameData {
	// GameBase
	public int screenWidth, screenHeight, topMargin, footerHeight, footerSpan, menuSpacing;
	public int insetLeft, insetTop, insetRight;
	public int paddingLeft, paddingTop, paddingRight, paddingBottom;
	public int[] layoutMetrics = new int[12];
	public Rng util;
	public Sound soundManager;
	/**
	 * GameEngine's constructor stores the StorageManager singleton here, and startRun and saveRun
	 * read and write the saved run through it.
	 */
	public StorageManager storageManager;
	public int shieldY, fillColor, bottom, tileCount, activeCount, itemCount, particleCount, jumpFrames;
	public int[] jumpCurveX, jumpCurveY;
	public Enemy[] obstacles;
	public Explosion[] items;
	public Bonus[] particles;
	public int[] options = new int[11];
	public int[] counters = new int[10];
	public String[] resourcePaths = new String[10];
	public int[] resourcePreload = new int[10];

	// ScreenLayout
	public int width, height, playHeight, hudLeft, hudHeight, hudTop, rowSpacing;
	public int offsetA, offsetB, offsetC, gapA, gapB, speedA, speedB;
	/**
	 * relayout reads slot 4 as the player's y, horizonY.
	 */
	public int[] layout = new int[12];
	public Rng rng;
	public Score score;
	public Sound sound;
	public int elapsed;
	/**
	 * maxEnemies and maxBonuses bound every loop over enemies and bonuses, and the tests expect 20
	 * and 200; half of rowHeight is the touch circles' radius.
	 */
	public int bottomMargin, rowHeight, maxEnemies, maxShots, maxExplosions, maxBonuses, frameDelay;
	public int[] sineTable, spreadTable;
	public Enemy[] enemies;
	public Explosion[] explosions;
	public Bonus[] bonuses;
	public int[] soundFlags = new int[11];
	/**
	 * resourcePath copies this folder, and StartTest expects resourceFiles[1] to be /res/res1.dat.
	 */
	public String assetsFolder = "/res";
	public String[] resourceFiles = new String[10];
	public int[] resourceOffsets = new int[10];
	public int[] resourceRequired = new int[10];
	/**
	 * loadResource sets a slot to 1 only after the whole stream was read.
	 */
	public int[] resourceLoaded = new int[10];
}
