package game;

import base.BaseComponent;

import javax.microedition.lcdui.Graphics;

/**
 * The loading layer. BaseScreen shows it as GameManager's system component while a screen loads;
 * refresh() answers 1 once loading has finished, and GameManager then releases and drops it.
 */
public abstract class Loding extends BaseComponent {
	private boolean finished;

	public abstract void drawImage(Graphics g);

	public abstract void init();

	public abstract void update();

	public void drawScreen(Graphics g) {
		drawImage(g);
	}

	public void loadRes() {
		init();
	}

	public int refresh() {
		update();
		return finished ? 1 : 0;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}
}
