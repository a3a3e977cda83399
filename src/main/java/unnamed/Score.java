package unnamed;

/**
 * The total, the stored texts and the texts on screen, each moving by (dx, dy) a frame for its
 * frames.
 */
public class Score {
	private static Score instance = null;
	public int total;
	private String[] texts = new String[16];
	private int nextText;
	// x, y, dx, dy, frames left, text index
	private int[][] shown = new int[16][6];

	public static Score getInstance() {
		if (instance == null) {
			instance = new Score();
		}
		return instance;
	}

	public void add(int points) {
		total += points;
	}

	public int createText(StringBuffer text) {
		int index = nextText;
		texts[index] = text.toString();
		nextText = (nextText + 1) % texts.length;
		return index;
	}

	public void showText(int layer, int flags, int x, int y, int dx, int dy, int delay, int text, int frames,
			int extra) {
		int slot = 0;
		// a free slot, else the one closest to its end
		for (int i = 1; i < shown.length; i++) {
			if (shown[i][4] < shown[slot][4]) {
				slot = i;
			}
		}
		shown[slot][0] = x;
		shown[slot][1] = y;
		shown[slot][2] = dx;
		shown[slot][3] = dy;
		shown[slot][4] = frames;
		shown[slot][5] = text & 0xffff;
	}

	public void draw(javax.microedition.lcdui.Graphics g) {
		g.setColor(0xffffff);
		for (int i = 0; i < shown.length; i++) {
			int[] text = shown[i];
			if (text[4] > 0) {
				g.drawString(texts[text[5]], text[0], text[1], javax.microedition.lcdui.Graphics.HCENTER
						| javax.microedition.lcdui.Graphics.BASELINE);
				text[0] += text[2];
				text[1] += text[3];
				text[4]--;
			}
		}
	}
}
