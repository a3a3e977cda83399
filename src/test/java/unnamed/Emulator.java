package unnamed;

import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

/**
 * Starts the MIDlet in MicroEmulator's headless device; each test class runs in a JVM of its own.
 */
class Emulator {
	// Returns once the screen is shown and laid out.
	static GameScreen start(String... device) throws InterruptedException {
		String[] args = new String[device.length + 5];
		System.arraycopy(device, 0, args, 0, device.length);
		System.arraycopy(new String[] { "--rms", "memory", "--appclassloader", "system", "unnamed.GameMidlet" }, 0,
				args, device.length, 5);
		Headless.main(args);
		while (!GameScreen.getInstance().game.initialized) {
			Thread.sleep(10);
		}
		return GameScreen.getInstance();
	}

	// the pixels last flushed to the device's display
	static int[] display() {
		return ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage().getData();
	}

	// Waits while the frame loop draws about count frames.
	static void frames(int count) throws InterruptedException {
		Thread.sleep(count * 60L);
	}
}
