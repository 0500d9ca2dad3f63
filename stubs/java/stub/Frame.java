package stub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * Stand-in game server: writes a reply frame as data.BaseParse reads it. All numbers are
 * little-endian; a string is its UTF-16LE byte length (short) and the bytes; a date is five
 * shorts (year, month, day, hour, minute).
 */
final class Frame {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	Frame b(int v) {
		out.write(v);
		return this;
	}

	Frame s(int v) {
		out.write(v);
		out.write(v >> 8);
		return this;
	}

	Frame i(int v) {
		return s(v).s(v >> 16);
	}

	Frame str(String v) {
		byte[] text = v.getBytes(StandardCharsets.UTF_16LE);
		s(text.length);
		out.writeBytes(text);
		return this;
	}

	Frame date(long millis) {
		LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
		return s(t.getYear()).s(t.getMonthValue()).s(t.getDayOfMonth()).s(t.getHour()).s(t.getMinute());
	}

	/** An empty extension block (its length, 0). */
	Frame ext() {
		return s(0);
	}

	/** Header (action id, payload length) and payload. */
	byte[] toBytes(int actionId) {
		byte[] payload = out.toByteArray();
		if (payload.length > Short.MAX_VALUE) {
			throw new IllegalStateException("payload too long: " + payload.length);
		}
		Frame frame = new Frame().s(actionId).s(payload.length);
		frame.out.writeBytes(payload);
		return frame.out.toByteArray();
	}

	/** A failed request: action id -1, then the message as getErrorMessage() reads it. */
	static byte[] error(String message) {
		return new Frame().s(-1).str(message).out.toByteArray();
	}
}
