package unnamed;

public class Bonus {

	public int left;			// ожидаемые габариты для коллизии.
	public int top;
	public int bottom;
	public int right;
	public int kind;			// Тип бонуса
	public boolean active;		// Активен, пора рисовать.
	public int frame;			// Текущий кадр
	private int waveIndex;
	private static int[] waveOffsets = { 0, -2, -4, -5, -4, -2 };
	private static GameEngine game;

	
	// конструктор
	public Bonus(GameEngine g) {
		
		// Подходящий волновой массив (ширина экрана задана константой 320)
		if (game == null) {
			if (320 < 240)
				waveOffsets = new int[] {0, -2, -4, -5, -4, -2};
			else if (320 < 360)
				waveOffsets = new int[] {0, -4, -7, -9, -10, -9, -7, -4};
			else if (320 <= 800)
				waveOffsets = new int[] {0, -8, -14, -18, -20, -18, -14, -8};
			else
				waveOffsets = new int[] {0, -4, -7, -9, -10, -9, -7, -4};
		}
		
		// game is static, so every bonus uses the engine passed to the most recent constructor.
		game = g;
	}

	// Задать как активный
	public void spawn(int t) {
		kind = t;
		active = true;

		// тип 16 начинает со случайной фазы волны и случайного кадра
		if (kind == 16) {
			// Random wave phase and frame keep several kind-16 bonuses from bobbing in step.
			waveIndex = Rng.getInstance().nextInt(waveOffsets.length);
			frame = Rng.getInstance().nextInt(game.sprites[kind].frameCount());
		}

		// Случайная позиция по X и случайный ряд по Y.
		if (kind != 18) {
			// Kind 18 skips this block and keeps its previous left and top. Only the bounds below
			// are rebuilt from its sprite.
			if (kind != 16)
				frame = 0;

			// left falls in 0..width-spriteWidth-1, so the sprite fits on screen. The sprite must
			// be narrower than the screen, or nextInt gets a non-positive bound.
			this.left = Rng.getInstance().nextInt(game.width - game.sprites[kind].width);

			// With maxEnemies 20, nextInt(18000)/1000 gives 0..17, so row is 2..19.
			int row = Rng.getInstance().nextInt((game.maxEnemies - 2) * 1000) / 1000 + 2;
			// Measured up from the screen bottom. Row 2 lifts the sprite 3 rows (108) plus
			// bottomMargin 4 above its own height.
			this.top = game.height - game.rowHeight - game.sprites[kind].height - (row * game.rowHeight) - game.bottomMargin;
		}

		// Границы по размеру спрайта
		bottom = top + game.sprites[kind].height;
		right = left + game.sprites[kind].width;
	}

	// Проверить коллизии на контакт с игроком.
	public void collide() {

		// не активны - ничего не делаем
		if (!active) {
			return;
		}

		// Проверить пересечение бонуса с игроком; при касании собрать бонус.
		if (((top - game.scrollY) < (game.horizonY + game.horizonSpan))
				&& ((bottom - game.scrollY) > (game.horizonY + (game.horizonSpan >> 2)))
				&& (left < (game.playerX + game.playerWidth))
				&& (right > game.playerX)) {

			// bonus is not longer active.
			active = false;

			// identifying the exact points that make up the center of the sprite of the bonus on screen.
			int cx = left + (right - left) / 2;
			// cy is in screen space, like the vertical test above, which subtracts scrollY. cx
			// needs no shift.
			int cy = top + (bottom - top) / 2 - game.scrollY;

			// personalised actions for bonuses, if applicable.
			int points = 0;

			// Kinds 14 and 15 only set timers and give no points. Kind 18 gives 10 points but
			// costs a life. Other kinds just disappear.
			switch (kind) {
			case 14:
				Explosion.delay = 250;
				break;

			case 15:
				game.bonusTimer = 80;
				break;

			case 16:
				points = 100;
				break;

			case 17:
				points = 250;
				break;

			case 18:
				points = 10;
				game.lives--;
				break;
			}

			// Если бонус дает очки, начислить их и показать текст.
			if (points != 0) {
				game.score.add(points);
				int index = game.score.createText(new StringBuffer(String.valueOf(points)));
				// Kind 18 text gets a smaller rise (sprite height / 4 instead of / 3) and 7
				// instead of 10.
				game.score.showText(
						1,
						1 | 2 | 0x20,
						cx, cy,
						0, -(game.sprites[72].height / ((kind == 18) ? 4 : 3)),
						0, index | 0x480000,
						(kind == 18) ? 7 : 10,
						0);
			}
		}
	}

	// Обновить картинку бонуса
	public void draw() {

		// Ничего не делать если бонус не активен
		if (!active) {
			return;
		}

		// Анимировать кадр; тип 16 вместо этого качается по волне.
		if (kind != 16) {

			frame = game.sprites[kind].nextFrame(frame, 1);

		} else {

			// Wraps at the table length so waveIndex stays a valid index into waveOffsets.
			if (++waveIndex == waveOffsets.length) {
				waveIndex = 0;
			}

		}

		// Рисовать
		game.sprites[kind].draw(game.renderer, left, top - game.scrollY + ((kind == 16) ? waveOffsets[waveIndex] : 0),
				frame, 1);
	}

	// Сохранить состояние
	public int save(byte[] data, int index) {
		// load reads these eight fields, 4 bytes each, in this order. Change both together.
		index = game.rng.writeValue(data, index, active ? 1 : 0, 4);
		index = game.rng.writeValue(data, index, left, 4);
		index = game.rng.writeValue(data, index, top, 4);
		index = game.rng.writeValue(data, index, bottom, 4);
		index = game.rng.writeValue(data, index, right, 4);
		index = game.rng.writeValue(data, index, kind, 4);
		index = game.rng.writeValue(data, index, frame, 4);
		index = game.rng.writeValue(data, index, waveIndex, 4);
		return index;
	}

	// Загрузить состояние
	public int load(byte[] data, int index) {
		active = (game.rng.readValue(data, index, 4) == 1);
		index += 4;
		left = game.rng.readValue(data, index, 4);
		index += 4;
		top = game.rng.readValue(data, index, 4);
		index += 4;
		bottom = game.rng.readValue(data, index, 4);
		index += 4;
		right = game.rng.readValue(data, index, 4);
		index += 4;
		kind = game.rng.readValue(data, index, 4);
		index += 4;
		frame = game.rng.readValue(data, index, 4);
		index += 4;
		waveIndex = game.rng.readValue(data, index, 4);
		return index + 4;
	}
}
