/*
 * A horizontal band across one row of the play area, with an opening (the gap) that the mode
 * chosen in setMode shapes and moves. The engine is kept in the static game field, and bandFrame
 * and wobbleMax are static too, so all instances share them. The constructor sets game, so it must
 * run before any other method. setMode sets the gap's starting width, position and tick. Each call
 * to update moves or resizes the gap, and draw paints the band with sprite 2 around it. save and
 * load move fifteen 4-byte values each way, in the same order.
 */
package unnamed;

/**
 * state 1 is a gap sliding across the row, state 2 a gap swinging on the wave table, state 3 a gap
 * pulsing in width around centerX, and any other state a fixed gap.
 */
public class Enemy {
	public int state;
	public int x;
	public int direction;
	public int step;
	/**
	 * Phase counter into game.waveTable for states 2 and 3; it counts up while direction is 1 and
	 * down while it is -1.
	 */
	public int tick;
	/**
	 * Last signed wave value (offset in state 2, signed width in state 3), used to spot when the
	 * wave's magnitude starts shrinking.
	 */
	public int lastDelta;
	public int target;
	public int centerX;
	public int phase;
	/**
	 * Once set, setMode and update return at once, freezing the gap.
	 */
	public boolean dead;
	/**
	 * When true, draw also paints across the gap; cleared on respawn and when cooldown counts down
	 * to 0.
	 */
	public boolean doubled;
	public int cooldown;
	public int width;
	public int flip;
	public int wobble;
	/**
	 * Frame of sprite 2 shared by every band, taken from game.level in setMode and respawn.
	 */
	public static int bandFrame;
	private static int wobbleMax;
	public static GameEngine game;

	/**
	 * Only the first instance created draws a random flip; later ones keep 0 until update re-rolls
	 * it. With width fixed at 320, only the second branch runs, giving wobbleMax 36.
	 */
	public Enemy(GameEngine engine) {
		if (game == null) {
			this.flip = Rng.getInstance().nextInt(10000) > 5000 ? 1 : 0;
		}

		game = engine;

		// wobble range by screen width (fixed at 320)
		if (320 <= 176) {
			wobbleMax = 12;
		} else if (320 <= 320) {
			wobbleMax = 36;
		} else if (320 <= 360) {
			wobbleMax = 72;
		} else if (320 <= 480) {
			wobbleMax = 72;
		} else if (320 > 480) {
			wobbleMax = 72;
		}
	}

	public void setMode(int mode) {
		// A dead enemy keeps its mode and geometry.
		if (this.dead) {
			return;
		}
		this.state = mode;
		if (this.state == 1) {
			this.direction = 0;
			this.respawn();
		} else if (this.state == 2) {
			if (320 <= 176) {
				this.width = 30 + Rng.getInstance().nextInt(30);
			} else if (320 <= 320) {
				this.width = 60 + Rng.getInstance().nextInt(60);
			} else if (320 <= 360) {
				this.width = 120 + Rng.getInstance().nextInt(120);
			} else if (320 <= 480) {
				this.width = 120 + Rng.getInstance().nextInt(120);
			} else if (320 <= 640) {
				this.width = 120 + Rng.getInstance().nextInt(120);
			}
			// The bound is half the span left beside the gap, at least 1: nextInt throws on 0, which
			// a 128-wide screen gives for gaps of 109 to 111.
			this.tick = Rng.getInstance().nextInt(Math.max(1, Math.abs((game.width - this.width - this.width / 6) / 2)));
			this.direction = 1;
			this.update();
		} else {
			bandFrame = game.level;
			this.wobble = Rng.getInstance().nextInt(wobbleMax);
			this.doubled = false;
			this.direction = 2;
			int minWidth = 36;
			if (320 <= 176) {
				minWidth = 36;
			} else if (320 <= 320) {
				minWidth = 60;
			} else if (320 <= 360) {
				minWidth = 120;
			} else if (320 <= 480) {
				minWidth = 120;
			} else if (320 <= 640) {
				minWidth = 120;
			}
			// Example: width 320, minWidth 60, level 1 gives 320-60-160 = 100. At level 3 it gives
			// 180, so gaps widen with level. level must not be -1. The cap keeps the gap and its
			// margins (width / 5) inside the screen, so the bound for x stays positive.
			int range = game.width - minWidth - game.width / (game.level + 1);
			if (range > game.width * 5 / 6 - minWidth) {
				range = game.width * 5 / 6 - minWidth;
			}
			// The gap width falls in [minWidth, minWidth + range).
			this.width = minWidth + Rng.getInstance().nextInt(range);
			// Example: game width 320, gap 100 gives nextInt(200), so x is 10 to 209 and the right
			// edge is at most 309.
			this.x = this.width / 10 + Rng.getInstance().nextInt(game.width - this.width - this.width / 5);
			if (this.state == 3) {
				// pulsing gap: width follows the wave table around a fixed center
				this.width /= 2;
				// State 3 halves the width and uses it as the tick limit (target). The centre is
				// frozen in centerX.
				this.tick = Rng.getInstance().nextInt(Math.abs(this.width));
				this.direction = 1;
				this.target = this.width;
				// x here is the centre: update later sets x to centerX - width / 2 each frame.
				this.x = this.width / 2 + Rng.getInstance().nextInt(game.width - this.width * 2 - this.width / 5);
				this.centerX = this.x;
				this.update();
			}
		}
	}

	/**
	 * Only about 3 calls in 100 open a gap (nextInt values 9701 to 9999). Otherwise the gap gets
	 * width 0 and is moved far off-screen. direction stays 0, so update calls this again on the
	 * next frame.
	 */
	private void respawn() {
		bandFrame = game.level;
		this.wobble = Rng.getInstance().nextInt(wobbleMax);
		this.doubled = false;
		if (Rng.getInstance().nextInt(10000) > 9700) {
			if (320 <= 176) {
				this.width = 30 + Rng.getInstance().nextInt(30);
				this.step = 2 + Rng.getInstance().nextInt(1 + game.level);
			} else if (320 <= 320) {
				// At width 320 the gap is 60 to 109 wide and moves 3 to 5 + level pixels per
				// frame.
				this.width = 60 + Rng.getInstance().nextInt(50);
				this.step = 3 + Rng.getInstance().nextInt(3 + game.level);
			} else if (320 <= 360) {
				this.width = 120 + Rng.getInstance().nextInt(120);
				this.step = 5 + Rng.getInstance().nextInt(4 + game.level);
			} else if (320 <= 480) {
				this.width = 120 + Rng.getInstance().nextInt(120);
				this.step = 5 + Rng.getInstance().nextInt(6 + game.level);
			} else if (320 <= 640) {
				this.width = 120 + Rng.getInstance().nextInt(120);
				this.step = 5 + Rng.getInstance().nextInt(6 + game.level);
			}
			this.direction = Rng.getInstance().nextInt(1000) < 500 ? -1 : 1;
			// start just outside the screen on the side it moves from
			this.x = this.direction == -1 ? game.width + 5 : -(this.width + 5);
			this.cooldown = 0;
			return;
		}
		this.width = 0;
		this.step = 0;
		this.x = -1000;
	}

	public void update() {
		if (this.dead) {
			return;
		}
		// A state-1 band waits here, one respawn try per frame, until a gap appears.
		if (this.state == 1 && this.direction == 0) {
			this.respawn();
		} else {
			if (this.cooldown > 0) {
				this.cooldown--;
				if (this.cooldown == 0) {
					this.doubled = false;
				}
			}
			if (this.state == 1) {
				this.x = this.direction == 1 ? this.x + this.step : this.x - this.step;
				// Once the gap has fully left the far side, it is parked at x = 1000 with
				// direction 0, so draw paints a full band and the next update retries respawn.
				if (this.direction == 1 && this.x >= game.width || this.direction == -1 && this.x < -this.width) {
					this.x = 1000;
					this.direction = 0;
				}
			} else if (this.state == 2) {
				// The product of tick and the table value lets the swing's reach grow as tick
				// rises.
				int offset = this.tick * 10 * game.waveTable[0][this.tick * 10 % 629] / 1000;
				if (this.direction == 1) {
					this.tick++;
					// The swing turns back only past half the free span, and only while the wave
					// is negative and shrinking. Stepping tick back by 2 and recomputing keeps x
					// from jumping at the turn.
					if (this.tick > (game.width - this.width - this.width / 6) / 2 && offset < 0 && this.lastDelta < 0
							&& Math.abs(offset) < Math.abs(this.lastDelta)) {
						this.direction = -1;
						this.tick -= 2;
						offset = this.tick * 10 * game.waveTable[0][this.tick * 10 % 629] / 1000;
					}
				} else {
					this.tick--;
					if (this.tick == 0) {
						this.direction = 1;
					}
				}
				this.x = (game.width - this.width) / 2 + offset;
				this.lastDelta = offset;
			} else if (this.state == 3) {
				// Width is signed here so the turn test below can read the sign; the absolute
				// value is taken only after lastDelta stores it.
				this.width = this.tick * 10 * game.waveTable[0][this.tick * 10 % 629] / 1000;
				if (this.direction == 1) {
					this.tick++;
					if (this.tick >= this.target && this.width < 0 && this.lastDelta < 0
							&& Math.abs(this.width) <= Math.abs(this.lastDelta)) {
						this.direction = -1;
						this.tick -= 2;
						this.width = this.tick * 10 * game.waveTable[0][this.tick * 10 % 629] / 1000;
					}
				} else {
					this.tick--;
					if (this.tick == 0) {
						this.direction = 1;
					}
				}
				this.lastDelta = this.width;
				this.width = Math.abs(this.width);
				this.x = this.centerX - this.width / 2;
			}
		}
		// occasionally reverse the wobble direction
		if (Rng.getInstance().nextInt(10000) > 9000) {
			this.flip = Rng.getInstance().nextInt(10000) > 5000 ? 1 : 0;
		}
	}

	public void draw(int y) {
		// wobble walks up while flip is 0 and down while flip is 1, wrapping between 0 and
		// wobbleMax. Drawing the sprite at -wobble shifts the band left by that amount.
		this.wobble = this.flip == 0 ? (this.wobble >= wobbleMax ? 0 : this.wobble + 1)
				: (this.wobble <= 0 ? wobbleMax : this.wobble - 1);
		// Region 4 clips each draw: first left of the gap, then (if doubled) across it, then right
		// of it. Negative edges are clamped to 0.
		if (this.direction != 0) {
			Graphics.setRegion(4, 0, y, this.x < 0 ? 0 : this.x, game.bottomMargin);
			game.sprites[2].draw(game.renderer, -this.wobble, y, bandFrame, 4);
			if (this.doubled) {
				Graphics.setRegion(4, this.x < 0 ? 0 : this.x, y, this.x + this.width < 0 ? 0 : this.x + this.width, 1);
				game.sprites[2].draw(game.renderer, -this.wobble, y, bandFrame, 4);
			}
			Graphics.setRegion(4, this.x + this.width < 0 ? 0 : this.x + this.width, y, game.width, game.bottomMargin);
			game.sprites[2].draw(game.renderer, -this.wobble, y, bandFrame, 4);
		} else {
			// With direction 0 there is no gap, so the whole row is painted.
			Graphics.setRegion(4, 0, y, game.width, game.bottomMargin);
			game.sprites[2].draw(game.renderer, -this.wobble, y, bandFrame, 4);
		}
	}

	/**
	 * Writes 60 bytes in total; load must read the same order. bandFrame and the static fields are
	 * not included.
	 */
	public int save(byte[] data, int index) {
		index = game.rng.writeValue(data, index, this.dead ? 1 : 0, 4);
		index = game.rng.writeValue(data, index, this.state, 4);
		index = game.rng.writeValue(data, index, this.x, 4);
		index = game.rng.writeValue(data, index, this.direction, 4);
		index = game.rng.writeValue(data, index, this.step, 4);
		index = game.rng.writeValue(data, index, this.phase, 4);
		index = game.rng.writeValue(data, index, this.doubled ? 1 : 0, 4);
		index = game.rng.writeValue(data, index, this.cooldown, 4);
		index = game.rng.writeValue(data, index, this.width, 4);
		index = game.rng.writeValue(data, index, this.flip, 4);
		index = game.rng.writeValue(data, index, this.wobble, 4);
		index = game.rng.writeValue(data, index, this.tick, 4);
		index = game.rng.writeValue(data, index, this.lastDelta, 4);
		index = game.rng.writeValue(data, index, this.target, 4);
		index = game.rng.writeValue(data, index, this.centerX, 4);
		return index;
	}

	public int load(byte[] data, int index) {
		this.dead = game.rng.readValue(data, index, 4) == 1;
		index += 4;
		this.state = game.rng.readValue(data, index, 4);
		index += 4;
		this.x = game.rng.readValue(data, index, 4);
		index += 4;
		this.direction = game.rng.readValue(data, index, 4);
		index += 4;
		this.step = game.rng.readValue(data, index, 4);
		index += 4;
		this.phase = game.rng.readValue(data, index, 4);
		index += 4;
		this.doubled = game.rng.readValue(data, index, 4) == 1;
		index += 4;
		this.cooldown = game.rng.readValue(data, index, 4);
		index += 4;
		this.width = game.rng.readValue(data, index, 4);
		index += 4;
		this.flip = game.rng.readValue(data, index, 4);
		index += 4;
		this.wobble = game.rng.readValue(data, index, 4);
		index += 4;
		this.tick = game.rng.readValue(data, index, 4);
		index += 4;
		this.lastDelta = game.rng.readValue(data, index, 4);
		index += 4;
		this.target = game.rng.readValue(data, index, 4);
		index += 4;
		this.centerX = game.rng.readValue(data, index, 4);
		// bandFrame is static and not stored, so it is rebuilt from game.stage.
		bandFrame = game.stage / 5;
		// The final read did not advance index, so the last 4 bytes are added here.
		return index + 4;
	}
}
