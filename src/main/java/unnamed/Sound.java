/*
 * A lazily created singleton with no other state.
 */
package unnamed;

public class Sound {
	private static Sound instance = null;

	public static Sound getInstance() {
		if (instance == null) {
			instance = new Sound();
		}
		return instance;
	}
}
