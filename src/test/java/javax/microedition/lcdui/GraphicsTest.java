package javax.microedition.lcdui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import cn.com.calnovan.CreateImage;
import cn.com.jalnenex.ConfigurationInfo;
import game.GameCanvas;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import stub.GameRunner;
import tools.Tools;

/** The drawing rules the screens rest on, read back from pixels. */
@RunWith(GameRunner.class)
public class GraphicsTest {
	private static final int A = 0xFFFF0000, B = 0xFF00FF00, C = 0xFF0000FF, D = 0xFFFFFF00,
			E = 0xFF00FFFF, F = 0xFFFF00FF;

	@Test
	public void anchorsPlaceImagesAndTextAsMidpDoes() {
		Image block = Image.createRGBImage(new int[] {A, A, A, A, A, A, A, A}, 4, 2, true);
		assertArrayEquals(new int[] {20, 20, 23, 21}, drawn(block, 0));
		assertArrayEquals(new int[] {20, 20, 23, 21}, drawn(block, Graphics.TOP | Graphics.LEFT));
		assertArrayEquals(new int[] {20, 18, 23, 19}, drawn(block, 36));
		assertArrayEquals(new int[] {18, 19, 21, 20}, drawn(block, Graphics.HCENTER | Graphics.VCENTER));
		assertArrayEquals(new int[] {16, 18, 19, 19}, drawn(block, Graphics.RIGHT | Graphics.BOTTOM));

		// Callers centre a line in a box with y + (boxH - getHeight()) / 2 and TOP, or put it on
		// a box's bottom edge with BOTTOM: both rest on getHeight matching the text's placement.
		Font font = Font.getFont(Font.FACE_SYSTEM, 0, 24);
		int[] top = text(font, "HH", 50, 10, Graphics.TOP | Graphics.LEFT);
		assertTrue(top[1] >= 10 && top[3] < 10 + font.getHeight());
		assertArrayEquals(top, text(font, "HH", 50, 10 + font.getHeight(), Graphics.BOTTOM | Graphics.LEFT));
		int[] centred = text(font, "HH", 50, 10, Graphics.TOP | Graphics.HCENTER);
		assertEquals(50, (centred[0] + centred[2] + 1) / 2.0, 2);
		int[] right = text(font, "HH", 50, 10, Graphics.TOP | Graphics.RIGHT);
		assertTrue(right[2] < 50 && right[0] >= 50 - font.stringWidth("HH"));
	}

	@Test
	public void setClipReplacesTheClip() {
		Image img = Image.createImage(40, 40);
		Graphics g = img.getGraphics();
		g.setClip(0, 0, 10, 10);
		g.setClip(20, 20, 10, 10);
		g.setColor(0xff0000);
		g.fillRect(0, 0, 40, 40);
		assertArrayEquals(new int[] {20, 20, 29, 29}, ink(img));
		// Widening after narrowing, as the one-pixel strip scalers and drawClip do.
		g.setClip(0, 0, 40, 40);
		assertEquals(40, g.getClipWidth());
		g.fillRect(0, 0, 40, 40);
		assertArrayEquals(new int[] {0, 0, 39, 39}, ink(img));
	}

	/** As GameCanvas.doDraw: one Graphics for every frame, and c.restore() after each. */
	@Test
	public void aGraphicsReusedAcrossFramesLeavesTheSaveEachFrameRestores() {
		Bitmap screen = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(screen);
		Graphics g = new Graphics(c);
		for (int frame = 0; frame < 4; frame++) {
			if (frame == 2) {
				c.restoreToCount(1); // a surface that resets its canvas when locked
			}
			g.setColor(frame);
			g.fillRect(0, 0, 40, 40);
			assertEquals("frame " + frame + " starts unclipped", 0xFF000000 | frame, screen.getPixel(35, 35));
			if (frame % 2 == 0) {
				g.setClip(0, 0, 5, 5);
				g.setClip(0, 0, 10, 10);
			}
			c.restore();
		}
	}

	@Test
	public void transformsMirrorTurnAndRotateAQuarter() {
		Image src = Image.createRGBImage(new int[] {A, B, C, D, E, F}, 3, 2, true);
		assertArrayEquals(new int[] {C, B, A, F, E, D}, pixels(Image.createImage(src, 0, 0, 3, 2, 1)));
		assertArrayEquals(new int[] {F, E, D, C, B, A}, pixels(Image.getimg(src, 3)));
		// A quarter turn anticlockwise: MainBottom draws the strip's left half, turned, as the
		// bottom half of a picture whose width is the strip's height.
		Image turned = Image.getimg(src, 4);
		assertEquals(2, turned.getWidth());
		assertEquals(3, turned.getHeight());
		assertArrayEquals(new int[] {C, F, B, E, A, D}, pixels(turned));
		// A region with a mirror (ChangePage's right arrow), and drawRegion's blit of a part.
		assertArrayEquals(new int[] {C, B, F, E}, pixels(Image.createImage(src, 1, 0, 2, 2, 1)));
		Image screen = Image.createImage(20, 20);
		Graphics g = screen.getGraphics();
		Tools.drawRegion(src, g, 5, 5, 2, 2, 1, 0, 20, 20);
		assertArrayEquals(new int[] {5, 5, 6, 6}, ink(screen));
		assertEquals(B, screen.getBitmap().getPixel(5, 5));
		assertEquals(F, screen.getBitmap().getPixel(6, 6));
		g.fillRect(15, 15, 2, 2); // the clip is the whole screen again
		assertArrayEquals(new int[] {5, 5, 16, 16}, ink(screen));
	}

	@Test
	public void aPathFindsItsDrawableUnscaledAndAMissingOneGivesTheRedPlaceholder() throws Exception {
		GameCanvas.context = RuntimeEnvironment.getApplication(); // as GameCanvas's constructor sets it
		Image frame = Image.createImage("/main/bgframe.9.png");
		int[] size = pngSize("src/main/res/drawable-nodpi/bgframe.png");
		assertEquals(size[0], frame.getWidth());
		assertEquals(size[1], frame.getHeight());
		try {
			Image.createImage("/main/nosuchpicture.png");
			fail("a missing drawable must throw");
		} catch (IOException expected) {
		}
		ConfigurationInfo.getInstance(); // the texts, as the game loads them at its start
		Image placeholder = CreateImage.newImage("/main/nosuchpicture.png");
		assertEquals(60, placeholder.getWidth());
		int red = 0, other = 0;
		for (int p : pixels(placeholder)) {
			if (p >>> 24 > 0x80) {
				if ((p & 0xFFFFFF) == 0xFF0000) {
					red++;
				} else {
					other++;
				}
			}
		}
		assertTrue(red > 20 && other < red);
	}

	private static int[] drawn(Image img, int anchor) {
		Image screen = Image.createImage(40, 40);
		screen.getGraphics().drawImage(img, 20, 20, anchor);
		return ink(screen);
	}

	private static int[] text(Font font, String s, int x, int y, int anchor) {
		Image screen = Image.createImage(100, 60);
		Graphics g = screen.getGraphics();
		g.setFont(font);
		g.drawString(s, x, y, anchor);
		return ink(screen);
	}

	private static int[] pixels(Image img) {
		int[] p = new int[img.getWidth() * img.getHeight()];
		img.getRGB(p, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		return p;
	}

	/** Bounds of the drawn (non-transparent) pixels: left, top, right, bottom. */
	private static int[] ink(Image img) {
		int w = img.getWidth();
		int[] p = pixels(img);
		int[] box = {Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1};
		for (int i = 0; i < p.length; i++) {
			if (p[i] >>> 24 != 0) {
				box[0] = Math.min(box[0], i % w);
				box[1] = Math.min(box[1], i / w);
				box[2] = Math.max(box[2], i % w);
				box[3] = Math.max(box[3], i / w);
			}
		}
		return box;
	}

	private static int[] pngSize(String file) throws IOException {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			in.skipBytes(16);
			return new int[] {in.readInt(), in.readInt()};
		}
	}
}
