package tools;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static helpers for drawing and text layout.
 */
public class Tools {

	private static final Random random = new Random();

	/** Uniform in [0, n); 0 when n <= 0. */
	public static int getRandom(int n) {
		return n <= 0 ? 0 : random.nextInt(n);
	}

	/**
	 * Wraps s into lines no wider than maxWidth, breaking between any two characters and at each
	 * '\n'. There is always at least one line.
	 */
	public static Vector paiHang(String s, int maxWidth, Font f) {
		Vector v = new Vector();
		StringBuffer line = new StringBuffer();
		int w = 0;
		for (int i = 0; s != null && i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\n') {
				v.addElement(line.toString());
				line.setLength(0);
				w = 0;
				continue;
			}
			int cw = f.charWidth(c);
			if (w + cw > maxWidth && line.length() > 0) {
				v.addElement(line.toString());
				line.setLength(0);
				w = 0;
			}
			line.append(c);
			w += cw;
		}
		if (line.length() > 0 || v.isEmpty()) {
			v.addElement(line.toString());
		}
		return v;
	}

	/** s, cut at the end until it fits maxWidth. */
	public static String checkShowString(String s, int maxWidth, Font f) {
		if (s == null) {
			return s;
		}
		int end = s.length();
		while (end > 0 && f.stringWidth(s.substring(0, end)) > maxWidth) {
			end--;
		}
		return s.substring(0, end);
	}

	/** Number of decimal digits of n; 0 has one. */
	public static int getzi_x(int n) {
		return String.valueOf(Math.abs((long) n)).length();
	}

	/**
	 * Draws num with digit cells of w x h from img (cell d is digit d). With leftToRight the first
	 * digit is at x, going right; otherwise the last digit is at x, going left. The clip is then set
	 * to the whole scW x scH screen.
	 */
	public static void getWenZi(Graphics g, Image img, int num, int x, int y, int w, int h, int scW,
			int scH, boolean leftToRight) {
		String s = String.valueOf(Math.abs((long) num));
		int dx = leftToRight ? x : x - (s.length() - 1) * w;
		for (int i = 0; i < s.length(); i++, dx += w) {
			g.setClip(dx, y, w, h);
			g.drawImage(img, dx - (s.charAt(i) - '0') * w, y, Graphics.TOP | Graphics.LEFT);
		}
		g.setClip(0, 0, scW, scH);
	}

	/** Draws the w x h part of img at (srcX, srcY) at (x, y); the clip is then the whole scW x scH. */
	public static void drawRegion(Image img, Graphics g, int x, int y, int w, int h, int srcX, int srcY,
			int scW, int scH) {
		g.setClip(x, y, w, h);
		g.drawImage(img, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 0, scW, scH);
	}

	/** Draws frame number frame, frameW wide, of the horizontal strip img at (x, y). */
	public static void clipImageWidth(Graphics g, Image img, int x, int y, int frameW, int scW, int scH,
			int frame) {
		drawRegion(img, g, x, y, frameW, img.getHeight(), frame * frameW, 0, scW, scH);
	}
}
