package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.IOException;

import cn.com.dramevia.ranch.R;
import game.GameCanvas;

/**
 * Stand-in for the MIDP Image over an android Bitmap. Loaded bitmaps are shared through caches, so
 * only images made by createImage(w, h) are drawn on.
 */
public class Image {

	private final Bitmap bitmap;

	Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * "/dir/name.png" (or .jpg, .9.png) loads R.drawable.name at its file size; a name that
	 * R.drawable lacks throws.
	 */
	public static Image createImage(String path) throws IOException {
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (name.indexOf('.') >= 0) {
			name = name.substring(0, name.indexOf('.'));
		}
		int id;
		try {
			id = R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			throw new IOException("no drawable for " + path);
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = false;
		Bitmap b = BitmapFactory.decodeResource(GameCanvas.context.getResources(), id, opts);
		if (b == null) {
			throw new IOException("cannot decode " + path);
		}
		return new Image(b);
	}

	/** A mutable, transparent image to draw on. */
	public static Image createImage(int w, int h) {
		return new Image(Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888));
	}

	/**
	 * The region, clamped to the source, with a transform: 1 mirrors left-right, 3 turns 180
	 * degrees, 4 turns 90 degrees anticlockwise (width and height swap); others copy as is.
	 */
	public static Image createImage(Image src, int x, int y, int w, int h, int transform) {
		Bitmap s = src.bitmap;
		x = Math.max(0, Math.min(x, s.getWidth() - 1));
		y = Math.max(0, Math.min(y, s.getHeight() - 1));
		w = Math.max(1, Math.min(w, s.getWidth() - x));
		h = Math.max(1, Math.min(h, s.getHeight() - y));
		Matrix m = new Matrix();
		switch (transform) {
		case 1:
			m.setScale(-1, 1);
			break;
		case 3:
			m.setRotate(180);
			break;
		case 4:
			m.setRotate(-90);
			break;
		default:
			break;
		}
		return new Image(Bitmap.createBitmap(s, x, y, w, h, m, false));
	}

	/** The same as createImage(src, x, y, w, h, transform): nothing here scales. */
	public static Image createNoZoomImage(Image src, int x, int y, int w, int h, int transform) {
		return createImage(src, x, y, w, h, transform);
	}

	/** The whole image with a transform of createImage(Image, ...). */
	public static Image getimg(Image src, int transform) {
		return createImage(src, 0, 0, src.getWidth(), src.getHeight(), transform);
	}

	/** A copy scaled to exactly w x h. */
	public static Image createZoomImage(Image src, int w, int h) {
		return new Image(Bitmap.createScaledBitmap(src.bitmap, Math.max(w, 1), Math.max(h, 1), true));
	}

	/** From packed ARGB rows of width w; every caller passes processAlpha true, so alpha is kept. */
	public static Image createRGBImage(int[] argb, int w, int h, boolean processAlpha) {
		return new Image(Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888));
	}

	public Graphics getGraphics() {
		return new Graphics(new Canvas(bitmap));
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public void getRGB(int[] argb, int offset, int scanlength, int x, int y, int w, int h) {
		bitmap.getPixels(argb, offset, scanlength, x, y, w, h);
	}
}
