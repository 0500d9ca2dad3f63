package cn.com.dramevia.ranch;

import static org.junit.Assert.assertTrue;

import cn.com.dramevia.screen.LoginScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import stub.GameRunner;
import stub.Host;

@RunWith(GameRunner.class)
public class StartTest {
	@Test
	public void startsOnLoginScreen() throws Exception {
		try (Host host = Host.start()) {
			assertTrue(host.waitFor(() -> host.screen() instanceof LoginScreen, 5000));
			host.pump(1000);
			host.shot(new java.io.File("/tmp/start.png"));
		}
	}
}
