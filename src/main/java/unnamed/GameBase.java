/*
 * Sets up the game's screen layout and its starting state, on top of the fields inherited from
 * GameData. layoutScreen picks margins, paddings, footer height and menu spacing from the screen
 * size, then writes the derived heights into layoutMetrics and sets drawing regions 0 to 2 to
 * match. init gets the shared random, sound and storage instances, sizes the object pools, loads
 * the jump curve, and maps ten resource slots to files under assetsFolder. It also marks every
 * slot as not loaded and flags the first five for preloading.
 */
package unnamed;

abstract class GameBase extends GameData {

    /**
     * Branches are tried from the widest width down, and only the first match applies. A width
     * below 128 matches none of them, so the layout fields keep whatever values they had before.
     * Within a branch the second group of padding assignments overrides the first, so for example
     * paddingLeft ends at 20 and paddingBottom at 0 in the 720 branch.
     */
    public void layoutScreen() {
        if (screenWidth >= 720) {
            topMargin = 0;
            footerHeight = 40;
            insetLeft = 0;
            insetTop = 0;
            insetRight = 0;
            paddingLeft = 4;
            paddingTop = 4;
            paddingRight = 6;
            paddingBottom = 6;
            playHeight = screenHeight - topMargin - footerHeight;
            menuSpacing = 50;
            paddingLeft = 20;
            paddingTop = 0;
            paddingRight = 6;
            paddingBottom = 0;
        } else if (screenWidth >= 640 && screenHeight <= 480) {
            topMargin = 0;
            footerHeight = 40;
            insetLeft = 0;
            insetTop = 0;
            insetRight = 0;
            paddingLeft = 4;
            paddingTop = 4;
            paddingRight = 6;
            paddingBottom = 0;
            playHeight = screenHeight - topMargin - footerHeight;
            menuSpacing = 30;
            paddingLeft = 20;
            paddingTop = 0;
            paddingRight = 6;
            paddingBottom = 0;
        } else if (screenWidth >= 480) {
            topMargin = 0;
            footerHeight = 40;
            insetLeft = 0;
            insetTop = 0;
            insetRight = 0;
            paddingLeft = 4;
            paddingTop = 4;
            paddingRight = 6;
            paddingBottom = 6;
            playHeight = screenHeight - topMargin - footerHeight;
            menuSpacing = 50;
            paddingLeft = 20;
            paddingTop = 0;
            paddingRight = 6;
            paddingBottom = 0;
        } else if (screenWidth >= 360) {
            topMargin = 0;
            footerHeight = 40;
            insetLeft = 0;
            insetTop = 0;
            insetRight = 0;
            playHeight = screenHeight - topMargin - footerHeight;
            menuSpacing = 30;
            paddingLeft = 20;
            paddingTop = 0;
            paddingRight = 4;
            paddingBottom = 0;
        } else if (screenWidth >= 320) {
            // An exact 320x240 screen gets a 20-pixel footer, so playHeight is 220. Any other
            // 320-wide screen keeps the 40-pixel footer.
            if (screenWidth == 320 && screenHeight == 240) {
                topMargin = 0;
                footerHeight = 20;
                insetLeft = 0;
                insetTop = 0;
                insetRight = 0;
                paddingLeft = 4;
                paddingTop = 4;
                paddingRight = 6;
                paddingBottom = 6;
                playHeight = screenHeight - topMargin - footerHeight;
                menuSpacing = 25;
                paddingLeft = 20;
                paddingTop = 0;
                paddingRight = 6;
                paddingBottom = 0;
            } else {
                topMargin = 0;
                footerHeight = 40;
                insetLeft = 0;
                insetTop = 0;
                insetRight = 0;
                paddingLeft = 4;
                paddingTop = 4;
                paddingRight = 6;
                paddingBottom = 6;
                playHeight = screenHeight - topMargin - footerHeight;
                menuSpacing = 28;
                paddingLeft = 5;
                paddingTop = 0;
                paddingRight = 2;
                paddingBottom = 6;
            }
        } else if (screenWidth >= 240) {
            topMargin = 0;
            footerHeight = 20;
            insetLeft = 0;
            insetTop = 0;
            insetRight = 0;
            paddingLeft = 4;
            paddingTop = 4;
            paddingRight = 6;
            paddingBottom = 6;
            playHeight = screenHeight - topMargin - footerHeight;
            menuSpacing = 27;
        } else if (screenWidth >= 176) {
            topMargin = 0;
            footerHeight = 12;
            // The two smallest layouts also take 15 rows off the play area. For example, a height
            // of 220 gives 220 - 15 - 12 = 193.
            playHeight = screenHeight - 15 - footerHeight;
            insetLeft = 0;
            insetTop = 0;
            insetRight = 0;
            paddingLeft = 1;
            paddingTop = 1;
            paddingRight = 7;
            paddingBottom = 15;
            menuSpacing = 2;
        } else if (screenWidth >= 128) {
            topMargin = 0;
            footerHeight = 10;
            playHeight = screenHeight - 15 - footerHeight;
            insetLeft = 0;
            insetTop = 0;
            insetRight = 0;
            paddingLeft = 1;
            paddingTop = 1;
            paddingRight = 7;
            paddingBottom = 10;
            menuSpacing = 0;
        }
        // The metrics below follow from the chosen layout. For a screen 480 by 800 with playHeight
        // 760, entries 2, 3 and 4 are 200, 53 and 800 / 3 * 2 = 532. Because the division happens
        // first, this is 532 and not 533. Entry 5 is 760 + 40 = 800.
        footerSpan = footerHeight;
        layoutMetrics[0] = playHeight;
        layoutMetrics[1] = topMargin;
        layoutMetrics[2] = screenHeight / 4;
        layoutMetrics[3] = screenHeight / 15;
        layoutMetrics[4] = screenHeight / 3 * 2;
        layoutMetrics[5] = playHeight + footerSpan;
        layoutMetrics[10] = screenWidth;
        layoutMetrics[11] = screenHeight;
        Graphics.setRegion(0, 0, 0, screenWidth, screenHeight);
        // Region 2 starts one full screen height above the top and is twice as tall, so it covers
        // the screen and the same span above it.
        Graphics.setRegion(2, 0, -screenHeight, screenWidth, screenHeight + screenHeight);
        Graphics.setRegion(1, 0, 0, screenWidth, screenHeight);
    }

    public void init() {
        util = Rng.getInstance();
        soundManager = Sound.getInstance();
        storageManager = StorageManager.getInstance();
        shieldY = 0;
        // Six regions are requested. layoutScreen configures indices 0 to 2, and Obstacle.paint
        // uses index 4.
        Graphics.allocateRegions(6);
        fillColor = 8;
        bottom = 72;
        tileCount = 20;
        activeCount = 18;
        itemCount = 30;
        particleCount = 200;
        jumpFrames = 7;

        // The paired entries rise to a peak at index 5, which is (90, 22), then fall back. Both
        // arrays hold eight points, with indices 0 to 7.
        int[] curveX = {0, 30, 54, 72, 84, 90, 84, 72};
        int[] curveY = {0, 8, 14, 18, 20, 22, 20, 18};

        jumpCurveX = curveX;
        jumpCurveY = curveY;
        // Pool sizes come from the counts set just above, so the counts must be assigned before
        // the arrays are created.
        obstacles = new Enemy[tileCount];
        items = new Explosion[itemCount];
        particles = new Bonus[particleCount];
        options[10] = 1;
        for (int index = 0; index < counters.length; index++) {
            counters[index] = 0;
        }
        System.out.println("assetsSizeFolder:" + assetsFolder);

        // Slot numbers do not follow the file numbers. Slots 2 to 4 load res8 to res10, and slots
        // 5 to 9 load res2 to res6. Any code that indexes resourcePaths depends on this mapping.
        resourcePaths[0] = assetsFolder + "/res0.dat";
        resourcePaths[1] = assetsFolder + "/res1.dat";
        resourcePaths[2] = assetsFolder + "/res8.dat";
        resourcePaths[3] = assetsFolder + "/res9.dat";
        resourcePaths[4] = assetsFolder + "/res10.dat";
        resourcePaths[5] = assetsFolder + "/res2.dat";
        resourcePaths[6] = assetsFolder + "/res3.dat";
        resourcePaths[7] = assetsFolder + "/res4.dat";
        resourcePaths[8] = assetsFolder + "/res5.dat";
        resourcePaths[9] = assetsFolder + "/res6.dat";
        resourceLoaded[0] = 0;
        resourceLoaded[1] = 0;
        resourceLoaded[2] = 0;
        resourceLoaded[3] = 0;
        resourceLoaded[4] = 0;
        resourceLoaded[5] = 0;
        resourceLoaded[6] = 0;
        resourceLoaded[7] = 0;
        resourceLoaded[8] = 0;
        resourceLoaded[9] = 0;

        // Only slots 0 to 4 are flagged for preload, and slots 5 to 9 are left at 0.
        resourcePreload[0] = 1;
        resourcePreload[1] = 1;
        resourcePreload[2] = 1;
        resourcePreload[3] = 1;
        resourcePreload[4] = 1;

        resourcePreload[5] = 0;
        resourcePreload[6] = 0;
        resourcePreload[7] = 0;
        resourcePreload[8] = 0;
        resourcePreload[9] = 0;
    }
}
