package cn.com.dramevia.ranch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.dramevia.screen.LoginScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import stub.GameRunner;
import stub.Host;

/** The program's start against the stand-in server: a new account reaches its ranch. */
@RunWith(GameRunner.class)
public class StartTest {
	@Test
	public void registersLogsInAndShowsTheRanch() throws Exception {
		try (Host host = Players.onRanch()) {
			assertTrue(host.shows("500"));
		}
	}

	@Test
	public void wrongPasswordShowsTheServersError() throws Exception {
		try (Host host = Host.start()) {
			String id = Players.register(host);
			Players.login(host, id, "wrong");
			assertTrue(host.waitFor(() -> host.shows("密码错误"), 10000));
			assertTrue(host.screen() instanceof LoginScreen);
		}
	}
}
