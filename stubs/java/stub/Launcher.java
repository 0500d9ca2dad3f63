package stub;

import android.view.KeyEvent;
import game.GameManager;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The program's start on this machine, where Robolectric hosts GameActivity: starts the stand-in
 * game server and the game, then plays the script a person wrote (see README):
 * mvn -B test -Dtest=Launcher -Dscript=play.txt
 */
@RunWith(GameRunner.class)
public class Launcher {
	@Test
	public void play() throws Exception {
		File script = new File(System.getProperty("script", "play.txt"));
		try (Host host = Host.start()) {
			host.pump(1000);
			for (String line : Files.readAllLines(script.toPath())) {
				String[] w = line.trim().split("\\s+", 2);
				String rest = w.length > 1 ? w[1] : "";
				int[] n = numbers(rest);
				switch (w[0]) {
				case "tap":
					host.tap(n[0], n[1]);
					break;
				case "drag":
					host.drag(n[0], n[1], n[2], n[3]);
					break;
				case "key":
					host.key(rest.matches("\\d+") ? n[0] : KeyEvent.keyCodeFromString("KEYCODE_" + rest));
					break;
				case "type":
					host.type(rest.split("\\|"));
					break;
				case "click":
					host.click(rest);
					break;
				case "ok":
					host.ok();
					break;
				case "cancel":
					host.cancel();
					break;
				case "wait":
					host.pump(n[0]);
					break;
				case "shot":
					host.shot(new File(rest));
					break;
				default:
					continue;
				}
				System.out.println("> " + line + "    [" + GameManager.getInstance().getCurrentScreen().getClass().getSimpleName() + "]");
				if (host.quit()) {
					System.out.println("the game has quit");
					return;
				}
			}
		}
	}

	private static int[] numbers(String s) {
		if (!s.matches("[-\\d\\s]+")) {
			return new int[] {0};
		}
		String[] parts = s.trim().split("\\s+");
		int[] n = new int[parts.length];
		for (int i = 0; i < n.length; i++) {
			n[i] = Integer.parseInt(parts[i]);
		}
		return n;
	}
}
