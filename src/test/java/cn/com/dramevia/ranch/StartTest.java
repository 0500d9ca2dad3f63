package cn.com.dramevia.ranch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.calnovan.DealRms;
import cn.com.dramevia.screen.LoginScreen;
import java.util.List;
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
			// the login is remembered for the next start, and each table was downloaded once
			DealRms rms = DealRms.getInstance();
			rms.OpenRecord("Pwd");
			assertEquals(Players.PASSWORD, rms.getRecord());
			List<Integer> tables = host.server.requests.stream().filter(id -> id > 7003 && id < 7100).toList();
			assertEquals(22, tables.stream().distinct().count());
			assertEquals(22, tables.size());
		}
	}

	@Test
	public void wrongPasswordShowsTheServersError() throws Exception {
		try (Host host = Host.start()) {
			String id = Players.register(host);
			Players.login(host, id, "wrong");
			assertTrue(host.waitFor(() -> host.shows("密码错误"), 10000));
			assertTrue(host.screen() instanceof LoginScreen);
			assertFalse(host.shows("******"));
		}
	}
}
