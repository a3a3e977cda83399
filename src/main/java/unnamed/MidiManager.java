/*
 * Keeps MIDI players built from byte arrays and plays them through one shared currentPlayer. All
 * state is static, so every instance shares the table, current player and loop count, and building
 * one replaces the table. play stops a running song before starting another, stop reports whether
 * something was running, and resume restarts the current player.
 */
package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class MidiManager {
	private static Player currentPlayer;
	private static Player[] players;
	private static int currentIndex, loopCount;
	public static boolean enabled;

	private MidiManager() {
	}

	public MidiManager(int musicCount) {
		try {
			players = new Player[musicCount];
			currentIndex = -1;
			loopCount = -1;
			enabled = true;
		} catch (Exception e) {
			GameEngine.getInstance();
		}
	}

	/**
	 * Players are realized on load; a failed load leaves the slot null, which play then skips.
	 */
	public void loadPlayer(int index, byte[] data) {
		try {
			Player player = Manager.createPlayer(new ByteArrayInputStream(data),
					"audio/midi");
			player.realize();
			players[index] = player;
		} catch (Exception e) {
			GameEngine.getInstance();
		}
	}

	private boolean startPlayer(Player player) {
		if (player != null) {
			if (currentPlayer != null
					&& currentPlayer.getState() == Player.STARTED) {
				// If the current player is already running, nothing new starts and true is
				// returned.
				return true;
			} else {
				try {
					player.prefetch();
				} catch (Exception exception) {
					// On prefetch failure the old player is stopped, then the failing one is made
					// current and stopped too.
					stop();
					currentPlayer = player;
					stop();
					return false;
				}
				try {
					if (player.getState() != Player.STARTED
							&& player.getState() != Player.CLOSED) {
						// A loop count of -1 makes the player loop without end.
						player.setLoopCount(loopCount);
					}
					player.start();
					currentPlayer = player;
				} catch (Exception e) {
					currentPlayer = player;
					stop();
					return false;
				}
			}
		}
		return true;
	}

	public void play(int index, int loop) {
		try {
			if (enabled && index < players.length
					&& players[index] != null) {
				// Calling play for the song already running does nothing, keeping its position and
				// loop count.
				if (currentPlayer != players[index]
						|| currentPlayer.getState() != Player.STARTED) {
					if (currentPlayer != null
							&& currentPlayer.getState() == Player.STARTED) {
						stop();
					}
					loopCount = loop;
					currentPlayer = players[index];
					startPlayer(currentPlayer);
				}
			}
		} catch (Exception e) {
			currentPlayer = null;
		}
	}

	public void resume() {
		if (enabled) {
			if (currentPlayer != null) {
				startPlayer(currentPlayer);
			}
		}
	}

	public boolean stop() {
		if (currentPlayer == null) {
			return false;
		} else {
			boolean result = true;
			if (currentPlayer.getState() == Player.STARTED) {
				try {
					currentPlayer.stop();
				} catch (Exception e) {
				}
			} else {
				result = false;
			}
			// After any stop the loop count is 1, so resume plays the song once unless play sets a
			// new count.
			loopCount = 1;
			return result;
		}
	}
}
