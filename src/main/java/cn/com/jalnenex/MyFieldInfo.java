/*
 * Keeps one shared FieldInfo and one shared MyFieldInfo, each made on first request, and runs a
 * loop that keeps the player's data current. While the game runs, each pass builds a request from
 * the current user's id, pushes it onto the HTTP thread's stack, then waits a fixed time. The
 * screen, resource and pointer methods inherited from BaseComponent do nothing here.
 */
package cn.com.jalnenex;

import base.BaseComponent;

import cn.com.telrador.Action1005;

import javax.microedition.lcdui.Graphics;

/**
 * 玩家信息
 * 
 */
public class MyFieldInfo extends BaseComponent implements Runnable {
	/**
	 * Made on the first getInstance call and shared from then on, so every caller reads and writes
	 * the same FieldInfo.
	 */
	private static FieldInfo fieldInfo;
	private static MyFieldInfo myFieldInfo;

	/**
	 * 获取fieldInfo实体
	 * 
	 * @return
	 */
	public static FieldInfo getInstance() {
		if (fieldInfo == null) {
			fieldInfo = new FieldInfo();
		}
		return fieldInfo;
	}

	/**
	 * 获取MyFieldInfo
	 * 
	 * @return
	 */
	public static MyFieldInfo getMyFieldInfo() {
		if (myFieldInfo == null) {
			myFieldInfo = new MyFieldInfo();
		}
		return myFieldInfo;
	}

	public void drawScreen(Graphics g) {

	}

	public void loadRes() {

	}

	public int pointerDragged(int x, int y) {
		return -1;
	}

	public int pointerPressed(int x, int y) {
		return -1;
	}

	public int pointerReleased(int x, int y) {
		return -1;
	}

	public int refresh() {
		return 0;
	}

	public void releaseRes() {

	}

	/**
	 * The wait between requests in milliseconds: 30000 gives one request about every 30 seconds.
	 */
	private final int RUNTIME = 30000;

	// 游戏运行期间定时请求玩家信息
	public void run() {
		while (gm.isGameRunning()) {
			// A new request is built on every pass, so it carries the user id as it stands at that
			// moment, including any change made through setUser.
			Action1005 action1005 = new Action1005(MyFieldInfo.getInstance()
					.getUser().getUserId());
			gm.getHttpThread().pushIntoStack(action1005);
			// An interrupted sleep only prints its trace and the loop goes on, so the loop ends
			// only when gm.isGameRunning() returns false.
			try {
				Thread.sleep(RUNTIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
