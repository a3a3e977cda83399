package unnamed;

public class UiState {
	// While set, the touch buttons are not hit tested.
	public boolean locked;
}
