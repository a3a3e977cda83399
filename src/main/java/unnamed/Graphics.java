package unnamed;

/**
 * Region slots and the drawing target. A slot is left, top, right and height; a sprite drawn with
 * a slot is clipped to it.
 */
public class Graphics {
	private static int[][] regions;
	public javax.microedition.lcdui.Graphics target;

	public static void allocateRegions(int count) {
		regions = new int[count][4];
	}

	public static void setRegion(int slot, int left, int top, int right, int height) {
		regions[slot][0] = left;
		regions[slot][1] = top;
		regions[slot][2] = right;
		regions[slot][3] = height;
	}

	public void setGraphics(javax.microedition.lcdui.Graphics g) {
		target = g;
	}

	public void clip(int slot) {
		int[] region = regions[slot];
		target.setClip(region[0], region[1], region[2] - region[0], region[3]);
	}
}
