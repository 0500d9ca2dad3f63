package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import game.GameManager;

/**
 * Stand-in for the MIDP Graphics, drawing on an android.graphics.Canvas. Anchors follow MIDP, and
 * 0 means TOP|LEFT. GameCanvas reuses one Graphics for every frame and calls restore() on the
 * canvas after each one, so the first call of a frame leaves one save() on the canvas.
 */
public class Graphics {

	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32,
			BASELINE = 64;

	private final Canvas canvas;

	private final Paint paint = new Paint();

	private final RectF rect = new RectF();

	// Save count after this object's last save, or -1 before the first call.
	private int expected = -1;

	private boolean clipSaved;

	private int clipW, clipH;

	public Graphics(Canvas c) {
		canvas = c;
		paint.setColor(0xFF000000);
		setFont(GameManager.getInstance().getGameFont());
	}

	// A new frame (or an outside restore()) is seen as a changed save count.
	private void ensureState() {
		if (canvas.getSaveCount() != expected) {
			canvas.restoreToCount(1);
			canvas.save();
			clipSaved = false;
			clipW = canvas.getWidth();
			clipH = canvas.getHeight();
			expected = canvas.getSaveCount();
		}
	}

	public void setColor(int rgb) {
		ensureState();
		paint.setColor(0xFF000000 | (rgb & 0xFFFFFF));
	}

	public void setColor(int r, int g, int b) {
		setColor((r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF));
	}

	public void setFont(Font f) {
		if (f != null) {
			paint.setTypeface(f.paint.getTypeface());
			paint.setTextSize(f.paint.getTextSize());
		}
	}

	public void setAntiAlias(boolean aa) {
		paint.setAntiAlias(aa);
	}

	/** Replaces the clip, as in MIDP. */
	public void setClip(int x, int y, int w, int h) {
		ensureState();
		if (clipSaved) {
			canvas.restore();
		}
		canvas.save();
		canvas.clipRect(x, y, x + Math.max(w, 0), y + Math.max(h, 0));
		clipSaved = true;
		clipW = w;
		clipH = h;
		expected = canvas.getSaveCount();
	}

	public int getClipWidth() {
		ensureState();
		return clipW;
	}

	public int getClipHeight() {
		ensureState();
		return clipH;
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		if (img == null) {
			return;
		}
		ensureState();
		int w = img.getWidth(), h = img.getHeight();
		if ((anchor & HCENTER) != 0) {
			x -= w / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= w;
		}
		if ((anchor & VCENTER) != 0) {
			y -= h / 2;
		} else if ((anchor & BOTTOM) != 0) {
			y -= h;
		}
		canvas.drawBitmap(img.getBitmap(), x, y, null);
	}

	public void drawString(String s, int x, int y, int anchor) {
		if (s == null) {
			return;
		}
		ensureState();
		// The same measure as Font.stringWidth.
		int w = (int) Math.ceil(paint.measureText(s));
		if ((anchor & HCENTER) != 0) {
			x -= w / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= w;
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		float base;
		if ((anchor & BASELINE) != 0) {
			base = y;
		} else if ((anchor & BOTTOM) != 0) {
			// The box is Font.getHeight() tall, so BOTTOM at y + getHeight() matches TOP at y.
			base = y - (float) Math.ceil(fm.descent - fm.ascent) - fm.ascent;
		} else if ((anchor & VCENTER) != 0) {
			base = y - (fm.ascent + fm.descent) / 2;
		} else {
			base = y - fm.ascent;
		}
		paint.setStyle(Paint.Style.FILL);
		canvas.drawText(s, x, base, paint);
	}

	// Outlines sit on pixel centres, so drawRect covers (w+1) x (h+1) pixels as in MIDP.
	public void drawLine(int x1, int y1, int x2, int y2) {
		ensureState();
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, paint);
	}

	public void drawRect(int x, int y, int w, int h) {
		ensureState();
		paint.setStyle(Paint.Style.STROKE);
		rect.set(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f);
		canvas.drawRect(rect, paint);
	}

	public void fillRect(int x, int y, int w, int h) {
		ensureState();
		if (w <= 0 || h <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		ensureState();
		paint.setStyle(Paint.Style.STROKE);
		rect.set(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f);
		canvas.drawRoundRect(rect, arcW / 2f, arcH / 2f, paint);
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		ensureState();
		if (w <= 0 || h <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		rect.set(x, y, x + w, y + h);
		canvas.drawRoundRect(rect, arcW / 2f, arcH / 2f, paint);
	}
}
