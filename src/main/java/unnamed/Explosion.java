package unnamed;

public class Explosion {
	// Set by bonus kind 14.
	public static int delay;
}
