package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Stand-in for the MIDP Font over an android Paint. The size given to getFont is a text size in
 * pixels.
 */
public class Font {

	public static final int FACE_SYSTEM = 0;

	// Read by Graphics.setFont; never changed after construction.
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int size) {
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(size);
	}

	/** The face and style are ignored: the code asks only for the system face, plain. */
	public static Font getFont(int face, int style, int size) {
		return new Font(size);
	}

	/** Line height, matching Graphics.drawString's TOP and BOTTOM placement. */
	public int getHeight() {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	public int stringWidth(String s) {
		return (int) Math.ceil(paint.measureText(s));
	}

	public int charWidth(char c) {
		return stringWidth(String.valueOf(c));
	}
}
