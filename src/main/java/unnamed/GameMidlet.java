/*
 * Shows the GameScreen singleton and runs a thread that renders a frame about every 50 ms while
 * running is set. Pausing or destroying clears the flag and saves the run through the engine.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: shows the game screen and draws frames until paused or destroyed.
 */
public class GameMidlet extends MIDlet implements Runnable {
	/**
	 * volatile so that the loop thread sees the clear made by pauseApp or destroyApp.
	 */
	private volatile boolean running;
	private Thread loop;

	protected void startApp() {
		Display.getDisplay(this).setCurrent(GameScreen.getInstance());
		running = true;
		// A thread is created only when none is alive, so startApp never leaves two loops running.
		if (loop == null || !loop.isAlive()) {
			loop = new Thread(this);
			loop.start();
		}
	}

	protected void pauseApp() {
		running = false;
		GameEngine.getInstance().saveRun();
	}

	protected void destroyApp(boolean unconditional) {
		running = false;
		GameEngine.getInstance().saveRun();
	}

	public void run() {
		while (running) {
			GameScreen.getInstance().renderFrame();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}
}
