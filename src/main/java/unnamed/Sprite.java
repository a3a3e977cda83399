package unnamed;

/**
 * One sprite of res0.dat. The art is missing, so a sprite draws a flat block of its size.
 */
public class Sprite {
	public int width;
	public int height;
	private int frames;
	private int color;

	/**
	 * Each line of res0.dat is: index width height frames color (hex).
	 */
	public static void load(byte[] data, Sprite[] sprites) {
		int[] values = new int[5];
		int count = 0;
		int start = -1;
		for (int i = 0; i <= data.length; i++) {
			boolean space = i == data.length || data[i] <= ' ';
			if (!space && start < 0) {
				start = i;
			} else if (space && start >= 0) {
				values[count] = Integer.parseInt(new String(data, start, i - start), count == 4 ? 16 : 10);
				start = -1;
				if (++count == 5) {
					Sprite sprite = new Sprite();
					sprite.width = values[1];
					sprite.height = values[2];
					sprite.frames = values[3];
					sprite.color = values[4];
					sprites[values[0]] = sprite;
					count = 0;
				}
			}
		}
	}

	public int frameCount() {
		return frames;
	}

	public int nextFrame(int frame, int step) {
		return (frame + step) % frames;
	}

	public void draw(Graphics g, int x, int y, int frame, int slot) {
		g.clip(slot);
		g.target.setColor(color);
		g.target.fillRect(x, y, width, height);
	}
}
