/*
 * Eagerly created singleton holding a GameManager; getGm returns null until setGm runs.
 */
package cn.com.dramevia.ranch;

import game.GameManager;

public class DialogManager {
	private static DialogManager instance = new DialogManager();
	private GameManager gm;

	public static DialogManager getInstance() {
		return instance;
	}

	public GameManager getGm() {
		return gm;
	}

	public void setGm(GameManager gm) {
		this.gm = gm;
	}

}
