package cn.com.dramevia.screen;

import static cn.com.dramevia.screen.ShopJobsTest.BOX_X;
import static cn.com.dramevia.screen.ShopJobsTest.BOX_Y;
import static cn.com.dramevia.screen.ShopJobsTest.NEXT_TAB_X;
import static cn.com.dramevia.screen.ShopJobsTest.RIGHT_X;
import static cn.com.dramevia.screen.ShopJobsTest.TAB_Y;
import static cn.com.dramevia.screen.ShopJobsTest.item;
import static cn.com.dramevia.screen.ShopJobsTest.press;
import static cn.com.dramevia.screen.ShopJobsTest.shows;
import static cn.com.dramevia.screen.ShopJobsTest.toolbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.dramevia.ranch.Players;
import cn.com.jalnenex.MyFieldInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import stub.GameRunner;
import stub.Host;

/**
 * The market and processing jobs, from the ranch of a new player against the stand-in server, whose
 * market has another player's goods on sale (rabbit wool at 40 gold, among others).
 */
@RunWith(GameRunner.class)
public class MarketJobsTest {
	/**
	 * The toolbar's processing and market icons; the market's consignment tab; the boxes of a sale
	 * dialog (quantity, then price).
	 */
	static final int PROCESSING = 5, MARKET = 6, CONSIGN_TAB_X = 303, SALE_BOX_X = 294, QUANTITY_Y = 96, PRICE_Y = 166;

	@Test
	public void buysFromAnotherPlayer() throws Exception {
		try (Host host = Players.onRanch()) {
			host.server.befriend(Players.passport(), "小美");
			host.server.send("小美", "ActionID=5004&ShopID=2101&SellNum=1&SellPrice=50");
			toolbar(host, MARKET, MarketScreen.class);
			item(host, "兔毛");
			// the sellers: row 1, 6 on sale at 40
			assertTrue(host.waitFor(() -> shows(host, "6") && shows(host, "40"), 10000));
			buyWool(host, 2);
			assertTrue(host.waitFor(() -> shows(host, "买到2份兔毛，花费80金币"), 10000));
			assertEquals(420, MyFieldInfo.getInstance().getUser().getGoldCoin());
			// asked again, the market has 4 left
			host.pump(3000);
			press(host, "返回");
			item(host, "兔毛");
			assertTrue(host.waitFor(() -> shows(host, "4") && shows(host, "40"), 10000));
			// the last 4 at 40 empty that row; 小美's one at 50 is left, and the gold pays for 4
			buyWool(host, 4);
			assertTrue(host.waitFor(() -> MyFieldInfo.getInstance().getUser().getGoldCoin() == 260
					&& shows(host, "50") && !shows(host, "40"), 10000));
			host.pump(1000);
			assertEquals(260, MyFieldInfo.getInstance().getUser().getGoldCoin());
			assertEquals(2, host.server.count(5007));
		}
	}

	@Test
	public void putsAnItemOnSaleAndTakesItBack() throws Exception {
		try (Host host = Players.onRanch()) {
			toolbar(host, MARKET, MarketScreen.class);
			host.tap(CONSIGN_TAB_X, TAB_Y);
			item(host, "兔毛");
			// all 6 at first: sell 2, at a price above the bound, which is kept to it (60)
			assertTrue(host.waitFor(() -> shows(host, "6"), 5000));
			number(host, QUANTITY_Y, "2");
			number(host, PRICE_Y, "500");
			assertTrue(host.waitFor(() -> shows(host, "寄售总价：120"), 5000));
			press(host, "寄售");
			assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
			host.ok();
			assertTrue(host.waitFor(() -> shows(host, "2份兔毛开始寄售，单价60金币"), 10000));
			host.pump(3000);
			host.tap(NEXT_TAB_X, TAB_Y);
			assertTrue(host.waitFor(() -> shows(host, "兔毛") && shows(host, "60") && shows(host, "2"), 10000));
			press(host, "撤销");
			assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
			host.ok();
			assertTrue(host.waitFor(() -> shows(host, "已撤销寄售，2份兔毛回到仓库"), 10000));
			assertTrue(host.waitFor(() -> host.shows("没有寄售中的物品"), 10000));
			// all 6 are back in the warehouse
			press(host, "寄售");
			item(host, "兔毛");
			assertTrue(host.waitFor(() -> shows(host, "6"), 5000));
			// loaded again, the empty page says so too, and 撤销 asks nothing
			press(host, "返回");
			host.pump(1000);
			host.tap(NEXT_TAB_X, TAB_Y);
			assertTrue(host.waitFor(() -> host.shows("没有寄售中的物品"), 10000));
			press(host, "撤销");
			host.pump(1000);
			assertNull(host.dialog());
			press(host, "寄售");
			assertTrue(host.waitFor(() -> shows(host, "兔毛"), 10000));
		}
	}

	@Test
	public void makesYarnThenLacksWoolAndLooksForItOnTheMarket() throws Exception {
		try (Host host = Players.onRanch()) {
			toolbar(host, PROCESSING, ProcessScreen.class);
			item(host, "毛线");
			assertTrue(host.waitFor(() -> shows(host, "需要兔毛：6/3"), 5000));
			host.tap(RIGHT_X, BOX_Y);
			press(host, "加工");
			assertTrue(host.waitFor(() -> shows(host, "加工成功，得到2团毛线"), 15000));
			assertTrue(host.shows("2/2"));
			host.pump(3000);
			item(host, "毛线");
			assertTrue(host.waitFor(() -> shows(host, "需要兔毛：0/3"), 5000));
			press(host, "加工");
			assertTrue(host.waitFor(() -> shows(host, "材料不足：兔毛，无法加工"), 5000));
			press(host, "确定");
			// the market, on the formula's material
			assertTrue(host.waitFor(() -> host.screen() instanceof MarketScreen && shows(host, "兔毛"), 10000));
			assertFalse(shows(host, "牛奶"));
			// the warehouse: yarn, and no wool
			host.tap(CONSIGN_TAB_X, TAB_Y);
			assertTrue(host.waitFor(() -> shows(host, "毛线"), 10000));
			assertFalse(shows(host, "兔毛"));
		}
	}

	/** Buys this many rabbit wool from the first row of the sellers: the buy dialog starts at 1. */
	private static void buyWool(Host host, int count) {
		press(host, "购买");
		assertTrue(host.waitFor(() -> shows(host, "兔子产的毛"), 5000));
		for (int i = 1; i < count; i++) {
			host.tap(RIGHT_X, BOX_Y);
		}
		press(host, "购买");
		assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
		host.ok();
	}

	/** Opens the number dialog of a sale dialog's box (a first tap picks the box) and types the number. */
	static void number(Host host, int boxY, String n) {
		host.tap(SALE_BOX_X, boxY);
		host.pump(300);
		host.tap(SALE_BOX_X, boxY);
		assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
		host.type(n);
		host.ok();
	}
}
