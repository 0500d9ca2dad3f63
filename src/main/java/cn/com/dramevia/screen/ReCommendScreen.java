/*
 * Shows the stored recommendations as a one-entry list under a title bar, with a back button that
 * leads to MainScreen. loadRes creates only the two bars; the first refresh finds the inherited
 * basecomponent unset and builds the list there.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;
import base.Page;

import cn.com.jalnenex.Recommend;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.ReCommendList;
import cn.com.telrovik.HandleRmsData;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ReCommendScreen extends BaseScreen {
	private LogLayer logLayer;
	private BottomBar bottomBar;

	public ReCommendScreen() {
	}

	private void loadBaseComponet() {
		Recommend[] recommend = HandleRmsData.getInstance().getRecommend();
		Vector vector = new Vector();
		// The whole Recommend array is added as a single element, which matches the item count of
		// 1 passed to ReCommendList.
		vector.addElement(recommend);
		int startX = LogLayer.leftW;
		int startY = LogLayer.topH;
		int w = getScreenWidth();
		// The list fills the space between the title bar and the bottom bar and starts at the
		// leftW offset, but uses the full screen width.
		int h = getScreenHeight() - bottomBar.getBottomH() - LogLayer.topH;
		basecomponent = new ReCommendList(startX, startY, w, h, 1, vector,
				new Page());
		if (basecomponent != null) {
			basecomponent.loadRes();
		}
	}

	@Override
	public void drawScreen(Graphics g) {
		g.setColor(0xFCF5C1);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		if (basecomponent != null) {
			basecomponent.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		bottomBar = new BottomBar(null, "返回");
		logLayer = new LogLayer("示例工作室");
	}

	@Override
	public void pointerDragged(int x, int y) {
		if (basecomponent != null) {
			basecomponent.pointerDragged(x, y);
		}
	}

	@Override
	public void pointerPressed(int x, int y) {
		if (basecomponent != null) {
			basecomponent.pointerPressed(x, y);
		}
		if (bottomBar != null) {
			bottomBar.pointerPressed(x, y);
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		if (basecomponent != null) {
			basecomponent.pointerReleased(x, y);
		}
		if (bottomBar != null) {
			bottomBar.pointerReleased(x, y);
		}
	}

	@Override
	public void refresh() {
		if (basecomponent != null) {
			basecomponent.refresh();
		} else if (logLayer != null) {
			logLayer.refresh();
			loadBaseComponet();
		}
		// The right-key flag is reset before leaving so the same press is not handled again.
		if (bottomBar!=null&&bottomBar.isKeyRight()) {
			bottomBar.setKeyRight(false);
			setIntentScreen(new MainScreen());
		}
	}

	@Override
	public void releaseRes() {
		if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
		}
		if (basecomponent != null) {
			basecomponent.releaseRes();
			basecomponent = null;
		}
	}
}
