/*
 * Drives a horizontal obstacle row that is redrawn each frame, in one of several motion modes
 * chosen by setState. In mode 1 a block occasionally slides across the screen. In mode 2 a block
 * swings side to side about the centre, and in mode 3 it pulses in width about a fixed point. Any
 * other mode leaves a static gap of random width. update advances the chosen mode, and paint draws
 * the row around the block. saveState and loadState write and read fifteen 4-byte fields in the
 * same order, while the static span and host fields are shared by every instance.
 */
package unnamed;

public class Obstacle { 
    public static int span;
    public int state, position, direction, step, phase, lastOffset, limit, savedPosition, extra;
    public boolean paused, doubled;
    public int cooldown, size, side, frame;
    private static int frameRange;
    public static Game host;

    public Obstacle(Game game) {
        // The check runs before host is set, so only the first Obstacle ever built gets a random
        // side. Later instances keep the default side of 0.
        if (host == null)
            side = Util.getInstance().nextInt(10000) > 5000 ? 1 : 0;
        host = game;
        // 480 is the screen size compiled into this build
        frameRange = 480 <= 176 ? 12
            : 480 <= 320 ? 36
            : 480 <= 360 ? 72
            : 480 <= 480 ? 72 : 72;
    }

    /**
     * A paused obstacle ignores state changes entirely, so the previous motion stays in place.
     */
    public void setState(int newState) {
        if (paused)
            return;
        state = newState;
        if (state == 1) {
            direction = 0;
            spawn();
        } else if (state == 2) {
            // Sinusoidal pendulum (horizontal swing)
            size = 480 <= 176 ? 30 + Util.getInstance().nextInt(30)
                : 480 <= 320 ? 60 + Util.getInstance().nextInt(60)
                : 480 <= 360 ? 120 + Util.getInstance().nextInt(120)
                : 480 <= 480 ? 120 + Util.getInstance().nextInt(120)
                : 480 <= 640 ? 120 + Util.getInstance().nextInt(120) : size;
            // The phase starts somewhere in the first half of the free width. For width 480 and
            // size 180, the bound is (480 - 180 - 30) / 2 = 135.
            phase = Util.getInstance().nextInt(Math.abs((host.screenWidth - size - size / 6) / 2));
            direction = 1;
            update();
        } else {
            span = host.level;
            frame = Util.getInstance().nextInt(frameRange);
            doubled = false;
            direction = 2;
            int minSize = 480 <= 176 ? 36
                : 480 <= 320 ? 60
                : 480 <= 360 ? 120
                : 480 <= 480 ? 120
                : 480 <= 640 ? 120 : 36;
            // Example: width 480 at level 3 gives 480 - 120 - 120 = 240, so size is 120 plus
            // nextInt(240). The cap keeps the gap and its margins (size / 5) inside the screen.
            int range = host.screenWidth - minSize - host.screenWidth / (host.level + 1);
            if (range > host.screenWidth * 5 / 6 - minSize)
                range = host.screenWidth * 5 / 6 - minSize;
            size = minSize + Util.getInstance().nextInt(range);
            // The start of the gap leaves a margin of size / 10 on the left, and the random part
            // keeps its right edge on screen.
            position = size / 10 + Util.getInstance().nextInt(host.screenWidth - size - size / 5);
            if (state == 3) {
                // Width pulses around a fixed centre
                size /= 2;
                phase = Util.getInstance().nextInt(Math.abs(size));
                direction = 1;
                limit = size;
                position = size / 2 + Util.getInstance().nextInt(host.screenWidth - size * 2 - size / 5);
                savedPosition = position;
                update();
            }
        }
    }

    /**
     * Each call is one attempt to start a slide, and only random values above 9700 start one. On a
     * miss, size and step are zeroed, position is parked off screen at -1000, and direction stays
     * 0. This makes update call spawn again on the next tick.
     */
    private void spawn() {
        span = host.level;
        frame = Util.getInstance().nextInt(frameRange);
        doubled = false;
        if (Util.getInstance().nextInt(10000) > 9700) {
            if (480 <= 176) {
                size = 30 + Util.getInstance().nextInt(30);
                step = 2 + Util.getInstance().nextInt(1 + host.level);
            } else if (480 <= 320) {
                size = 60 + Util.getInstance().nextInt(50);
                step = 3 + Util.getInstance().nextInt(3 + host.level);
            } else if (480 <= 360) {
                size = 120 + Util.getInstance().nextInt(120);
                step = 5 + Util.getInstance().nextInt(4 + host.level);
            } else if (480 <= 480) {
                size = 120 + Util.getInstance().nextInt(120);
                step = 5 + Util.getInstance().nextInt(6 + host.level);
            } else if (480 <= 640) {
                size = 120 + Util.getInstance().nextInt(120);
                step = 5 + Util.getInstance().nextInt(6 + host.level);
            }
            direction = Util.getInstance().nextInt(1000) < 500 ? -1 : 1;
            // The block enters fully off screen on the side it moves away from. It starts at width
            // + 5 when moving left, or at -(size + 5) when moving right.
            position = direction == -1 ? host.screenWidth + 5 : -(size + 5);
            cooldown = 0;
            return;
        }
        size = 0;
        step = 0;
        position = -1000;
    }

    public void update() {
        if (paused)
            return;
        if (state == 1 && direction == 0) {
            spawn();
        } else {
            // When cooldown reaches zero, doubled is cleared, which stops paint drawing the inner
            // segment.
            if (cooldown > 0) {
                cooldown--;
                if (cooldown == 0)
                    doubled = false;
            }
            if (state == 1) {
                position = direction == 1 ? position + step : position - step;
                // Once the block has fully left the screen, direction is reset to 0, so the next
                // update calls spawn.
                if ((direction == 1 && position >= host.screenWidth)
                    || (direction == -1 && position < -size)) {
                    position = 1000;
                    direction = 0;
                }
            } else if (state == 2) {
                // The offset is phase times a sine table entry, so the swing grows wider as phase
                // rises. The table index wraps at 629.
                int offset = phase * 10 * host.sineTable[0][phase * 10 % 629] / 1000;
                if (direction == 1) {
                    phase++;
                    // The swing reverses only after phase passes half the free width, while the
                    // offset is negative and shrinking. Stepping phase back by 2 and recomputing
                    // prevents a jump at the turn. Moving back, phase counts down to 0 and then
                    // swings forward again.
                    if ((phase > (host.screenWidth - size - size / 6) / 2) && offset < 0
                        && lastOffset < 0 && (Math.abs(offset) < Math.abs(lastOffset))) {
                        direction = -1;
                        phase -= 2;
                        offset = phase * 10 * host.sineTable[0][phase * 10 % 629] / 1000;
                    }
                } else {
                    phase--;
                    if (phase == 0)
                        direction = 1;
                }
                position = (host.screenWidth - size) / 2 + offset;
                lastOffset = offset;
            } else if (state == 3) {
                size = phase * 10 * host.sineTable[0][phase * 10 % 629] / 1000;
                if (direction == 1) {
                    phase++;
                    if (phase >= limit && size < 0 && lastOffset < 0
                        && (Math.abs(size) <= Math.abs(lastOffset))) {
                        direction = -1;
                        phase -= 2;
                        size = phase * 10 * host.sineTable[0][phase * 10 % 629] / 1000;
                    }
                } else {
                    phase--;
                    if (phase == 0)
                        direction = 1;
                }
                // The signed value is kept in lastOffset for the reversal test before size is made
                // positive. position is then set so the block stays centred on savedPosition.
                lastOffset = size;
                size = Math.abs(size);
                position = savedPosition - size / 2;
            }
        }
        if (Util.getInstance().nextInt(10000) > 9000)
            side = Util.getInstance().nextInt(10000) > 5000 ? 1 : 0;
    }

    public void paint(int y) {
        // side 0 counts frame up from 0 to frameRange and then wraps to 0. Any other side counts
        // down from frameRange to 0 and wraps back, which scrolls the tile row the opposite way.
        frame = side == 0
            ? (frame >= frameRange ? 0 : frame + 1)
            : (frame <= 0 ? frameRange : frame - 1);
        if (direction != 0) {
            // The row is drawn in segments through region 4, clamped at 0. The left segment ends
            // at position and the right segment starts at position + size. The middle segment is
            // drawn only while doubled is set.
            Screen.setRegion(4, 0, y, position < 0 ? 0 : position, host.fillColor);
            host.tileSets[2].drawRow(host.graphics, -frame, y, span, 4);
            if (doubled) {
                Screen.setRegion(4, position < 0 ? 0 : position, y,
                    position + size < 0 ? 0 : position + size, 1);
                host.tileSets[2].drawRow(host.graphics, -frame, y, span, 4);
            }
            Screen.setRegion(4, position + size < 0 ? 0 : position + size, y, host.screenWidth, host.fillColor);
            host.tileSets[2].drawRow(host.graphics, -frame, y, span, 4);
        } else {
            Screen.setRegion(4, 0, y, host.screenWidth, host.fillColor);
            host.tileSets[2].drawRow(host.graphics, -frame, y, span, 4);
        }
    }

    /**
     * Fifteen 4-byte values are written, with booleans stored as 1 or 0, so the result is offset +
     * 60. span and frameRange are not stored.
     */
    public int saveState(byte[] buffer, int offset) {
        offset = host.util.writeValue(buffer, offset, paused ? 1L : 0L, 4);
        offset = host.util.writeValue(buffer, offset, (long) state, 4);
        offset = host.util.writeValue(buffer, offset, (long) position, 4);
        offset = host.util.writeValue(buffer, offset, (long) direction, 4);
        offset = host.util.writeValue(buffer, offset, (long) step, 4);
        offset = host.util.writeValue(buffer, offset, (long) extra, 4);
        offset = host.util.writeValue(buffer, offset, doubled ? 1L : 0L, 4);
        offset = host.util.writeValue(buffer, offset, (long) cooldown, 4);
        offset = host.util.writeValue(buffer, offset, (long) size, 4);
        offset = host.util.writeValue(buffer, offset, (long) side, 4);
        offset = host.util.writeValue(buffer, offset, (long) frame, 4);
        offset = host.util.writeValue(buffer, offset, (long) phase, 4);
        offset = host.util.writeValue(buffer, offset, (long) lastOffset, 4);
        offset = host.util.writeValue(buffer, offset, (long) limit, 4);
        return host.util.writeValue(buffer, offset, (long) savedPosition, 4);
    }

    public int loadState(byte[] buffer, int offset) {
        // Fields must be read in the same order saveState writes them. Only an exact 1 counts as
        // true for paused and doubled.
        paused = host.util.readValue(buffer, offset, 4) == 1;
        offset += 4;
        state = host.util.readValue(buffer, offset, 4);
        offset += 4;
        position = host.util.readValue(buffer, offset, 4);
        offset += 4;
        direction = host.util.readValue(buffer, offset, 4);
        offset += 4;
        step = host.util.readValue(buffer, offset, 4);
        offset += 4;
        extra = host.util.readValue(buffer, offset, 4);
        offset += 4;
        doubled = host.util.readValue(buffer, offset, 4) == 1;
        offset += 4;
        cooldown = host.util.readValue(buffer, offset, 4);
        offset += 4;
        size = host.util.readValue(buffer, offset, 4);
        offset += 4;
        side = host.util.readValue(buffer, offset, 4);
        offset += 4;
        frame = host.util.readValue(buffer, offset, 4);
        offset += 4;
        phase = host.util.readValue(buffer, offset, 4);
        offset += 4;
        lastOffset = host.util.readValue(buffer, offset, 4);
        offset += 4;
        limit = host.util.readValue(buffer, offset, 4);
        offset += 4;
        savedPosition = host.util.readValue(buffer, offset, 4);
        // span is not in the buffer, so it is rebuilt from host.progress / 5. Because span is
        // static, this changes it for every instance.
        span = host.progress / 5;
        offset += 4;
        return offset;
    }
}
