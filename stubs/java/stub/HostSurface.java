package stub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Part of the stand-in host: the SurfaceView's surface, which Robolectric does not hand out. Like a
 * device, it gives the same canvas each frame, here on a bitmap of the screen's size.
 */
@Implements(SurfaceView.class)
public class HostSurface extends ShadowSurfaceView {
	private final Holder holder = new Holder();

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	/** A text drawn on the screen: its left end on the baseline, and its width. */
	public static final class Text {
		public final String text;
		public final int x, y, width;

		Text(String text, float x, float y, float width) {
			this.text = text;
			this.x = (int) x;
			this.y = (int) y;
			this.width = (int) width;
		}
	}

	/** The screen's canvas; it notes the texts drawn, as a person reads them off the screen. */
	static final class FrameCanvas extends Canvas {
		List<Text> drawing = new ArrayList<>();
		volatile List<Text> shown = new ArrayList<>();

		FrameCanvas(Bitmap bitmap) {
			super(bitmap);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			super.drawText(text, x, y, paint);
			float width = paint.measureText(text);
			float left = paint.getTextAlign() == Paint.Align.CENTER ? x - width / 2
					: paint.getTextAlign() == Paint.Align.RIGHT ? x - width : x;
			drawing.add(new Text(text, left, y, width));
		}
	}

	public static class Holder implements SurfaceHolder {
		final List<Callback> callbacks = new ArrayList<>();
		Bitmap bitmap;
		FrameCanvas canvas;
		volatile int frames;

		void create(int width, int height) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			canvas = new FrameCanvas(bitmap);
			for (Callback c : new ArrayList<>(callbacks)) {
				c.surfaceCreated(this);
				c.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
			}
		}

		void destroy() {
			for (Callback c : new ArrayList<>(callbacks)) {
				c.surfaceDestroyed(this);
			}
		}

		/** A copy of the last frame posted. */
		synchronized Bitmap frame() {
			return bitmap.copy(Bitmap.Config.ARGB_8888, false);
		}

		/** The texts the last posted frame showed, where it drew them. */
		List<Text> texts() {
			return canvas.shown;
		}

		@Override
		public Canvas lockCanvas() {
			canvas.restoreToCount(1);
			canvas.drawing = new ArrayList<>();
			return canvas;
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas c) {
			canvas.shown = canvas.drawing;
			frames++;
		}

		@Override
		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		@Override
		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}

		@Override
		public Surface getSurface() {
			return null;
		}
	}
}
