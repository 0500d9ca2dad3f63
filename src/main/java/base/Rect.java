package base;

/**
 * A touch rectangle with the index it reports when hit.
 */
public class Rect {
	public int X, Y, Width, Height;

	private int componentIndex;

	public Rect(int x, int y, int w, int h) {
		X = x;
		Y = y;
		Width = w;
		Height = h;
	}

	/** Edges count as inside. */
	public boolean checkPoint(int x, int y) {
		return x >= X && x <= X + Width && y >= Y && y <= Y + Height;
	}

	public void setcomponentIndex(int componentIndex) {
		this.componentIndex = componentIndex;
	}

	public int getcomponentIndex() {
		return componentIndex;
	}
}
