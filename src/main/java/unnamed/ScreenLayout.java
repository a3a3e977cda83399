/*
 * Sets up the game's screen layout and start-up state. layoutForScreen picks HUD heights, row
 * spacing and gap and speed values for a tier chosen by screen width (and height at 640 and 320).
 * It copies derived sizes into the layout array and sets graphics regions 0 to 2 to the screen
 * bounds. initGame sets the singletons, object capacities, wave tables, entity arrays and the
 * resource file table.
 */
package unnamed;

abstract class ScreenLayout extends GameBase {

	public void layoutForScreen() {
		// Tiers are checked widest first, so order matters. For example, a 640x600 screen fails
		// the 640 test and uses the 480 tier. Widths below 128 match no tier and keep earlier
		// field values.
		if (width >= 720) {
			hudLeft = 0;
			hudHeight = 40;
			offsetA = 0;
			offsetB = 0;
			offsetC = 0;
			gapA = 4;
			gapB = 4;
			speedA = 6;
			speedB = 6;
			playHeight = height - hudLeft - hudHeight;
			rowSpacing = 50;
			// Later assignments in a tier override the earlier ones, so here gapA ends at 20 and
			// speedB at 0.
			gapA = 20;
			gapB = 0;
			speedA = 6;
			speedB = 0;
		} else if (width >= 640 && height <= 480) {
			hudLeft = 0;
			hudHeight = 40;
			offsetA = 0;
			offsetB = 0;
			offsetC = 0;
			gapA = 4;
			gapB = 4;
			speedA = 6;
			speedB = 0;
			playHeight = height - hudLeft - hudHeight;
			rowSpacing = 30;
			gapA = 20;
			gapB = 0;
			speedA = 6;
			speedB = 0;
		} else if (width >= 480) {
			hudLeft = 0;
			hudHeight = 40;
			offsetA = 0;
			offsetB = 0;
			offsetC = 0;
			gapA = 4;
			gapB = 4;
			speedA = 6;
			speedB = 6;
			playHeight = height - hudLeft - hudHeight;
			rowSpacing = 50;
			gapA = 20;
			gapB = 0;
			speedA = 6;
			speedB = 0;
		} else if (width >= 360) {
			hudLeft = 0;
			hudHeight = 40;
			offsetA = 0;
			offsetB = 0;
			offsetC = 0;
			playHeight = height - hudLeft - hudHeight;
			rowSpacing = 30;
			gapA = 20;
			gapB = 0;
			speedA = 4;
			speedB = 0;
		} else if (width >= 320) {
			if (width == 320 && height == 240) {
				hudLeft = 0;
				hudHeight = 20;
				offsetA = 0;
				offsetB = 0;
				offsetC = 0;
				gapA = 4;
				gapB = 4;
				speedA = 6;
				speedB = 6;
				playHeight = height - hudLeft - hudHeight;
				rowSpacing = 25;
				gapA = 20;
				gapB = 0;
				speedA = 6;
				speedB = 0;
			} else {
				hudLeft = 0;
				hudHeight = 40;
				offsetA = 0;
				offsetB = 0;
				offsetC = 0;
				gapA = 4;
				gapB = 4;
				speedA = 6;
				speedB = 6;
				playHeight = height - hudLeft - hudHeight;
				rowSpacing = 28;
				gapA = 5;
				gapB = 0;
				speedA = 2;
				speedB = 6;
			}
		} else if (width >= 240) {
			hudLeft = 0;
			hudHeight = 20;
			offsetA = 0;
			offsetB = 0;
			offsetC = 0;
			gapA = 4;
			gapB = 4;
			speedA = 6;
			speedB = 6;
			playHeight = height - hudLeft - hudHeight;
			rowSpacing = 27;
		} else if (width >= 176) {
			hudLeft = 0;
			hudHeight = 12;
			// The two narrowest tiers reserve 15 extra pixels below the play area.
			playHeight = height - 15 - hudHeight;
			offsetA = 0;
			offsetB = 0;
			offsetC = 0;
			gapA = 1;
			gapB = 1;
			speedA = 7;
			speedB = 15;
			rowSpacing = 2;
		} else if (width >= 128) {
			hudLeft = 0;
			hudHeight = 10;
			playHeight = height - 15 - hudHeight;
			offsetA = 0;
			offsetB = 0;
			offsetC = 0;
			gapA = 1;
			gapB = 1;
			speedA = 7;
			speedB = 10;
			rowSpacing = 0;
		}

		hudTop = hudHeight;

		// Store the computed layout values
		layout[0] = playHeight;
		layout[1] = hudLeft;
		// Example: for height 240, entries 2, 3 and 4 become 60, 16 and 160.
		layout[2] = height / 4;
		layout[3] = height / 15;
		layout[4] = height / 3 * 2;
		// Since hudTop equals hudHeight, this gives height - hudLeft on most tiers, but height -
		// 15 on the two narrowest.
		layout[5] = playHeight + hudTop;
		layout[10] = width;
		layout[11] = height;

		Graphics.setRegion(0, 0, 0, width, height);
		Graphics.setRegion(2, 0, -height, width, height + height);
		Graphics.setRegion(1, 0, 0, width, height);
	}

	public void initGame() {
		rng = Rng.getInstance();
		score = Score.getInstance();
		sound = Sound.getInstance();
		elapsed = 0;
		Graphics.allocateRegions(6);

		bottomMargin = 4;
		rowHeight = 36;
		maxEnemies = 20;
		maxShots = 10;
		maxExplosions = 30;
		maxBonuses = 200;
		frameDelay = 7;

		int[] sinTable = { 0, 15, 27, 36, 42, 45, 42, 36 };
		int[] spreadTable = { 0, 4, 7, 9, 10, 11, 10, 9 };
		this.sineTable = sinTable;
		this.spreadTable = spreadTable;

		// The arrays are created with null slots; entries must be built before use.
		enemies = new Enemy[maxEnemies];
		explosions = new Explosion[maxExplosions];
		bonuses = new Bonus[maxBonuses];

		soundFlags[10] = 1;
		
		// Clear all the resource loaded flags
		for (int i = 0; i < resourceLoaded.length; i++)
			resourceLoaded[i] = 0;

		System.out.println("assetsSizeFolder:" + assetsFolder);
		
		// List all the resource file paths
		resourceFiles[0] = assetsFolder + "/res0.dat";
		resourceFiles[1] = assetsFolder + "/res1.dat";
		resourceFiles[2] = assetsFolder + "/res8.dat";
		resourceFiles[3] = assetsFolder + "/res9.dat";
		resourceFiles[4] = assetsFolder + "/res10.dat";
		resourceFiles[5] = assetsFolder + "/res2.dat";
		resourceFiles[6] = assetsFolder + "/res3.dat";
		resourceFiles[7] = assetsFolder + "/res4.dat";
		resourceFiles[8] = assetsFolder + "/res5.dat";
		resourceFiles[9] = assetsFolder + "/res6.dat";

		// Clear the resource offsets
		resourceOffsets[0] = 0;
		resourceOffsets[1] = 0;
		resourceOffsets[2] = 0;
		resourceOffsets[3] = 0;
		resourceOffsets[4] = 0;
		resourceOffsets[5] = 0;
		resourceOffsets[6] = 0;
		resourceOffsets[7] = 0;
		resourceOffsets[8] = 0;
		resourceOffsets[9] = 0;

		// Mark which resources are required
		resourceRequired[0] = 1;
		resourceRequired[1] = 1;
		resourceRequired[2] = 1;
		resourceRequired[3] = 1;
		resourceRequired[4] = 1;
		resourceRequired[5] = 0;
		resourceRequired[6] = 0;
		resourceRequired[7] = 0;
		resourceRequired[8] = 0;
		resourceRequired[9] = 0;
	}
}
