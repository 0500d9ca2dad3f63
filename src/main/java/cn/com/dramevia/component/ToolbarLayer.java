/*
 * Slides a grid of tool icons up from the bottom of the screen, lets the player move a highlight
 * with keys or taps, and reports the chosen slot. loadRes must run first: it reads the margins,
 * loads the strip and icon images, sizes the grid through count, and parks y at the screen height.
 * refresh then raises y in steps of 60, registers one touch rect per icon once the bar has
 * settled, and handles key navigation. drawScreen and addTouscscreen place the icons with the same
 * column and row formula. When open is set, refresh slides the bar back down and returns -5.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.dramevia.ranch.R;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;

import game.GameCanvas;
import game.Key;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ToolbarLayer extends BaseComponent {
	/**
	 * Values for markType: loadRes shows toolbar image 2 in the harvest/hurry slot for MAYHARVEST
	 * and image 3 for any other value.
	 */
	public final static byte MAYHARVEST = 1; // 收获
	public final static byte MAYHURRY = 2; // 催熟

	private byte markType;
	private final boolean isMy;
	/**
	 * Number of slots; it bounds key wrapping and the draw loop. It must be at least 8 on the
	 * own-field bar, because loadRes fills indices 0 to 7.
	 */
	private final int size;
	private Image toolbarImg; // 工具栏图片
	private Image toolbarBackImg;// 工具栏背景半透明图片
	private Image[] image; // 工具栏子项数组
	// 左右距离
	private int lRDis;
	// 上距离
	private int upDis;
	// 下距离
	private int downDis;
	// 横向图片之间的距离。
	private int disW;
	// 纵向图片之间的距离。
	private int disH;
	// 内横向数量
	private int col;
	// 内纵向数量
	private int row;
	// 开始绘制X坐标
	private int startX;
	// 开始绘制Y坐标
	private int startY;
	/**
	 * Size of the highlight and touch rectangles, copied from the first icon's width and height.
	 */
	private int fillRectX;
	private int fillRectY;
	/**
	 * Horizontal shift added to every icon, highlight and touch rect; it starts at 0.
	 */
	private int offx;

	public ToolbarLayer(byte type, boolean b, int size) {
		markType = type;
		isMy = b;
		this.size = size;
		// Restores the shared saveindex as the starting selection. An index beyond the last slot
		// is reset to 0 instead, e.g. saveindex 5 with size 3.
		if (saveindex != 0) {
			if (saveindex > size - 1) {
				saveindex = 0;
			} else {
				componentIndex = saveindex;
			}
		}
	}

	/**
	 * 根据最大显示宽，和高来决定显示出的数目(有多少列，和多少行)
	 * 
	 * @param width
	 *            最大宽
	 * @param height
	 *            最大高
	 * @param disW
	 *            之间X距离
	 * @param disH
	 *            之间Y距离
	 * @param image
	 *            子项图片
	 * @param maxX
	 *            如果超过最大的X个
	 * @param maxY
	 *            如果超过最大的Y个
	 * @return 列数和行数
	 */
	private int[] count(int width, int height, int disW, int disH, Image image,
			int maxX, int maxY) {

		int[] count = { 1, 1 };

		// ////////////求列值
		for (int i = 0; i < maxX; i++) {
			// Width of count[0] icons plus the gaps between them. With icons 40 wide, gaps of 10
			// and a limit of 200: 40, 90, 140 and 190 fit, 240 does not, so the result is 4.
			int x = count[0] * image.getWidth() + (count[0] - 1) * disW;
			if (x > width) {
				// Steps back to the last count that fit. If even one icon is too wide the result
				// is 0, which drawScreen guards with col != 0.
				count[0]--;
				break;
			} else {
				count[0]++;
			}
		}

		// ////////////求行值
		for (int i = 0; i < maxY; i++) {
			int y = count[1] * image.getHeight() + (count[1] - 1) * disH;
			if (y > height) {
				count[1]--;
				break;
			} else {
				count[1]++;
			}
		}
		return count;

	}

	/**
	 * 添加触屏
	 */
	public void addTouscscreen() {
		// Uses the same position formula as drawScreen, so each tap area lies over its icon; each
		// rect is tagged with its slot index.
		for (int i = 0; i < image.length; i++) {
			int x = this.x + offx + startX
					+ (image[0].getWidth() + disW) * (i % col);
			int y = this.y + startY
					+ (image[0].getHeight() + disH) * (i / col);
			Rect r = new Rect(x, y, fillRectX, fillRectY);
			addRect(r);
			r.setcomponentIndex(i);
		}
	}

	/**
	 * When isHarvest is true, slot 3 (used by the own bar) gets image 3, the icon loadRes shows
	 * when markType is not MAYHARVEST; otherwise slot 2 (used by the friend bar) gets it.
	 */
	public void changeImgae(boolean isHarvest, byte type) {
		markType = type;
		if (isHarvest)
			image[3] = CreateImage.newToolbarImage(3);
		else
			image[2] = CreateImage.newToolbarImage(3);
	}

	@Override
	public void drawScreen(Graphics g) {
		// Anchor 20 is TOP|LEFT in MIDP Graphics. The translucent panel is inset by half the side
		// margin.
		if (toolbarBackImg != null)
			g.drawImage(toolbarBackImg, lRDis >> 1, y + upDis, 20);
		if (toolbarImg != null) {
			ImageUtil.ScaleWidth(g, toolbarImg, 0, y,
					toolbarImg.getWidth() >> 1, 3, scaleW);
		}

		if (image != null && col != 0) {
			// The first pass paints the highlight behind the selected icon and then the icon. The
			// outline is drawn in a second pass so that later icons cannot paint over it.
			for (int j = 0; j < size; j++) {
				int x = this.x + startX
						+ (image[0].getWidth() + disW) * (j % col);
				int y = this.y + startY
						+ (image[0].getHeight() + disH) * (j / col);
				if (componentIndex == j) {
					g.setColor(0xe3e4bc);
					g.fillRoundRect(x + offx, y, fillRectX, fillRectY, 10, 10);
				}
				g.drawImage(image[j], x + offx, y, 20);
			}
			for (int j = 0; j < size; j++) {
				int x = this.x + startX
						+ (image[0].getWidth() + disW) * (j % col);
				int y = this.y + startY
						+ (image[0].getHeight() + disH) * (j / col);
				if (componentIndex == j) {
					g.setColor(0x838263);
					g.drawRoundRect(x + offx - 1, y - 1, fillRectX + 2,
							fillRectY + 2, 10, 10);
				}
			}
		}
		drawTest(g);
	}

	@Override
	/**
	 * 载入各必要的图片资源。
	 */
	public void loadRes() {
		// 左右距离
		this.lRDis = GameCanvas.context.getResources().getInteger(
				R.integer.tLRDis);
		// 上部距离
		this.upDis = GameCanvas.context.getResources().getInteger(
				R.integer.tUpDis);
		// 下部距离
		this.downDis = GameCanvas.context.getResources().getInteger(
				R.integer.tDownDis);
		this.disW = GameCanvas.context.getResources().getInteger(
				R.integer.tHDisW);
		this.disH = GameCanvas.context.getResources().getInteger(
				R.integer.tHDisH);
		// scaleW is the width that drawScreen stretches the strip image to.
		scaleW = getScreenWidth();
		if (toolbarImg == null) {
			try {
				if (isMy)
					toolbarImg = CreateImage
							.newCommandImage("/toolbar/toolbar.png");
				else
					toolbarImg = CreateImage
							.newCommandImage("/toolbar/friendtool.png");
			} catch (Exception e) {
			}
		}

		// The panel covers the strip minus the side margins and the top and bottom margins, the
		// same area that count later fills with icons.
		toolbarBackImg = ImageUtil.createAlphaImage(0xfdf9dc,
				 scaleW - lRDis, toolbarImg.getHeight()
						- upDis - downDis, 180);
		// The own bar fills slots 0–7 and a friend's bar fills 0–2. Slot 3 (own) or slot 2
		// (friend) shows harvest or hurry depending on markType.
		image = new Image[size];
		if (isMy) {
			image[0] = CreateImage.newToolbarImage(0);
			image[1] = CreateImage.newToolbarImage(1);
			image[2] = CreateImage.newToolbarImage(4);
			if (markType == ToolbarLayer.MAYHARVEST) {// 可收获
				image[3] = CreateImage.newToolbarImage(2);
			} else {// 可催熟
				image[3] = CreateImage.newToolbarImage(3);
			}
			image[4] = CreateImage.newToolbarImage(8);
			image[5] = CreateImage.newToolbarImage(5);
			image[6] = CreateImage.newToolbarImage(6);
			image[7] = CreateImage.newToolbarImage(7);
		} else {// 别人的工具栏
			image[0] = CreateImage.newToolbarImage(8);
			image[1] = CreateImage.newToolbarImage(10);// 加好友的图片
			if (markType == ToolbarLayer.MAYHARVEST) {// 可收获
				image[2] = CreateImage.newToolbarImage(2);
			} else {// 可催熟
				image[2] = CreateImage.newToolbarImage(3);
			}
		}
		this.width = gm.getScreenWidth();

		this.height = toolbarImg.getHeight();

		if (toolbarImg != null && image[0] != null) {
			// 列填充区域
			fillRectX = image[0].getWidth();
			// 行填充区域
			fillRectY = image[0].getHeight();

			// 计算最大显示工具
			int toolBarWidth = getScreenWidth() - lRDis;

			int toolbarHeight = toolbarImg.getHeight() - upDis - downDis;
			int maxX = 6;
			int maxY = 6;
			int[] count = count(toolBarWidth, toolbarHeight, disW, disH,
					image[0], maxX, maxY);
			col = count[0];
			row = count[1];

			// Starts just below the screen, so that refresh slides the bar up from here.
			this.y = getScreenHeight();

			// Centres the grid in the usable width, then shifts it right by half the side margin.
			// E.g. width 200 and four 40-pixel icons with gaps of 10 take 190, so startX = 5 +
			// lRDis/2.
			startX = (toolBarWidth - (this.col * image[0].getWidth() + (this.col - 1)
					* disW))
					/ 2 + (lRDis >> 1);

			// Same centring vertically, placed below the top margin.
			startY = (toolbarHeight - (this.row * image[0].getHeight() + (this.row - 1)
					* disH))
					/ 2 + upDis;
		}

	}

	@Override
	public int pointerDragged(int px, int py) {
		return -1;
	}

	@Override
	public int pointerPressed(int px, int py) {
		checkTouchScreenIndex(px, py);

		return -1;
	}

	@Override
	public int pointerReleased(int px, int py) {
		if (checkTouchReleased(px, py)) {
			// A tap released on an icon posts action 8 with key code 0 through the Key singleton
			// and flags it for handling. The tap therefore goes through the key path; this method
			// always returns -1.
			Key.getInstance().setAction(8);
			Key.getInstance().setKeyCode(0);
			Key.getInstance().setShouldHandleKey(true);
		}
		return -1;
	}

	/**
	 * Static, so it is shared by all instances and read by the constructor to restore a selection.
	 */
	public static int saveindex;
	int scaleW;

	@Override
	public int refresh() {
		// While closed, y drops by 60 per call and is clamped so the bar rests exactly at its full
		// height above the bottom edge.
		if (!open) {
			if (y >= getScreenHeight() - this.height) {
				y -= 60;
				if (y < (getScreenHeight() - this.height)) {
					y = getScreenHeight() - this.height;
					// Touch rects are added only when the bar reaches its resting place and none
					// exist yet.
					if (touchScreenObj.size() == 0) {
						addTouscscreen();
					}
				}
			}
		} else {
			// When closing, -5 tells the caller that the bar has left the screen.
			if (y >= getScreenHeight())
				return -5;
			y += 60;
			if (y >= getScreenHeight())
				return -5;
		}
		if (key.keyRightShort == 1) {
			componentIndex += 1;
			componentIndex %= size;
		} else if (key.keyLeftShort == 1) {
			componentIndex -= 1;
			if (componentIndex < 0) {
				componentIndex += size;
			}
		} else if (key.keyUpShort == 1) {
			// Up moves back one row; from the top row it jumps to the last slot. E.g. size 8, col
			// 4, index 1 gives -3, which becomes 7. Down past the end jumps to 0.
			componentIndex -= col;
			if (componentIndex < 0) {
				componentIndex = size - 1;
			}
		} else if (key.keyDownShort == 1) {
			componentIndex += col;
			if (componentIndex > size - 1) {
				componentIndex = 0;
			}
		} else if (key.keyFireShort == 1) {
			// Fire returns the selected slot index; every other path returns -1.
			return componentIndex;
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		toolbarBackImg = null;
		toolbarImg = null;
		if (image != null) {
			for (int i = 0; i < image.length; i++)
				image[i] = null;
		}
		// Besides dropping the image references, clears the shared HandleRmsData cache.
		HandleRmsData.getInstance().clean();
	}
}
