package stub;

/** Stand-in game server: a request it refuses; the message goes back in an error frame. */
final class Refusal extends RuntimeException {
	Refusal(String message) {
		super(message);
	}
}
