package unnamed;

import java.util.Random;

/**
 * The shared random source, and the packing of saved runs: each value takes count bytes, high
 * byte first.
 */
public class Rng {
	private static Rng instance = null;
	private Random random = new Random();

	public static Rng getInstance() {
		if (instance == null) {
			instance = new Rng();
		}
		return instance;
	}

	// Throws IllegalArgumentException for a bound <= 0.
	public int nextInt(int bound) {
		return random.nextInt(bound);
	}

	public int writeValue(byte[] data, int index, int value, int count) {
		for (int i = count - 1; i >= 0; i--) {
			data[index + i] = (byte) value;
			value >>= 8;
		}
		return index + count;
	}

	public int readValue(byte[] data, int index, int count) {
		int value = 0;
		for (int i = 0; i < count; i++) {
			value = (value << 8) | (data[index + i] & 0xff);
		}
		return value;
	}
}
