package unnamed;

/**
 * Key state. The bits are 1 left, 2 right and 4 pause; the touch buttons carry the same bits.
 */
public class Input {
	public int keyState;
	public int pressedKeys;
	public int releasedKeys;
	public int releasedMask;
	public int holdTimer;
	public int pointerHold;
	public int lastKey;
	public int touchKey;
	public int touchFlags;
	public boolean touchEnabled;

	public int getKeyMask(int keyCode) {
		if (keyCode == -3 || keyCode == '4') {
			return 1;
		} else if (keyCode == -4 || keyCode == '6') {
			return 2;
		} else if (keyCode == -6 || keyCode == -7) {
			// the soft keys
			return 4;
		}
		return 0;
	}
}
