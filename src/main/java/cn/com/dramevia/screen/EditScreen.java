/*
 * Implements the profile-editing screen where the player changes nickname, sex and head picture
 * and sends the change to the server. Two tabs share the screen: editIndex 0 shows the current
 * nickname and sex with an edit button that opens a text dialog, and editIndex 1 browses 20 head
 * images with left and right arrows. Touch presses are hit-tested against rectangles that
 * addcontrol rebuilds for the active tab, and each hit becomes a pending isAction code. refresh
 * consumes that code on the next frame together with the key states. Confirming queues an
 * Action1014 on the HTTP thread; refresh polls it and, on success, copies the values into the
 * local User and returns to PersonInfoScreen.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;

import cn.com.telrador.Action1014;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.dramevia.ranch.R;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Rect;

import game.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class EditScreen extends BaseScreen {

	private MyString mStr = MyString.getInstance();
	private int headY;

	/**
	 * Pending action set by a touch in pointerPressed and cleared by refresh once handled; -1
	 * means none.
	 */
	private byte isAction = -1;// 当前键
	private static final byte Edit_KEY = 4;
	public static final byte LEFT_KEY = 5;
	public static final byte RIGHT_KEY = 6;

	private static final byte Up_KEY = 10;
	private static final byte Down_KEY = 11;

	Rect Editrect;
	Rect Leftrect;
	Rect Rightrect;
	protected int x;
	protected int y;
	protected int componentIndex;
	protected Vector ScreenObj = new Vector();
	protected int width;
	protected int height;
	private boolean checkcomponentEligible = false;
	private boolean iscomponent = true;
	private Image[] manImage;
	/**
	 * Horizontal offset of each arrow centre from the screen middle, read from resources; earLX
	 * and earRX are used both for drawing and for the arrow touch rectangles.
	 */
	int dis = GameCanvas.context.getResources().getInteger(R.integer.dis);
	int earLX = (gm.getScreenWidth() >> 1) - dis;
	int earRX = (gm.getScreenWidth() >> 1) + dis;
	private Image earLImage;
	private Image earRImage;
	private LogLayer logLayer;
	private short startY;
	private BottomBar bottombar;
	private Action1014 action1014;
	private String nickName;
	private byte sex;
	private PromptLayer prompt;
	private short headId;
	/**
	 * Active tab: 0 is the nickname and sex view, 1 the head chooser; the up and down actions only
	 * toggle between these two values.
	 */
	private int editIndex;
	/**
	 * chooseIndex is the head being browsed in tab 1, and delIndex is the index of the head the
	 * user already has. Every tab change copies delIndex into chooseIndex, discarding an
	 * unconfirmed pick.
	 */
	private int chooseIndex;
	private String[] strs = new String[] { mStr.name_Txt187,
			mStr.name_Txt188 };
	String changeStr = mStr.name_Txt189;
	int strX = gm.getScreenWidth() >> 1;
	private short delIndex;
	/**
	 * Vertical gap between the two tab title rows; drawing and the title hit rectangles both use
	 * startY + disatance * i.
	 */
	int disatance = 140;

	@Override
	public void loadRes() {
		headY = GameCanvas.context.getResources().getInteger(R.integer.headY);
		// The loop bounds of length - 10 fill indices 0-9 with heads 6001-6010 and indices 10-19
		// with heads 6501-6510, the mapping refresh reverses on confirm.
		manImage = new Image[20];
		for (int i = 0; i < manImage.length - 10; i++) {
			manImage[i] = CreateImage.newHeadImage(6001 + i);
		}
		for (int j = 0; j < manImage.length - 10; j++) {
			manImage[j + 10] = CreateImage.newHeadImage(6501 + j);
		}
		earLImage = CreateImage.newCommandImage("/main/sbutton.png");
		// The right arrow is a transformed copy of the whole left arrow image, so both arrows come
		// from one resource.
		earRImage = Image.createImage(earLImage, 0, 0, earLImage.getWidth(),
				earLImage.getHeight(), 1);
		// startY is only set together with the first LogLayer, so every layout offset below is
		// measured from the layer's top height.
		if (logLayer == null) {
			logLayer = new LogLayer(null);
			startY = (short) LogLayer.topH;
		}
		bottombar = new BottomBar(mStr.bottom_ok, mStr.bottom_back);
		this.addComponent(bottombar);
		short headId = MyFieldInfo.getInstance().getUser().getHeadId();
		// Maps the saved head id back to an array index, e.g. 6503 gives 6503 - 6501 + 10 = 12,
		// and 6004 gives 3.
		if (headId > 6400) {
			delIndex = (short) (headId - 6501 + 10);
		} else {
			delIndex = (short) (headId - 6001);
		}
		chooseIndex = delIndex;
		// Hit rectangles must exist before the first press; editIndex may already have been set
		// through setEditIndex.
		addcontrol(editIndex);
		System.gc();
	}

	/**
	 * Rebuilds every hit rectangle for the given tab and resets the content area that
	 * checkComponentFocus tests; the area height only changes when the bottom bar exists. Tab 0
	 * adds the edit button, tab 1 adds the two arrows, and both tabs get the two title rectangles.
	 */
	public void addcontrol(int type) {
		this.removeAllRect();
		x = 0;
		y = LogLayer.topH;
		width = getScreenWidth();
		if (bottombar != null)
			height = getScreenHeight() - LogLayer.topH
					- bottombar.getBottomH();
		switch (type) {
		case 0:
			// Covers the edit label drawn centred at startY + 95, with 5 pixels of padding on
			// every side.
			Editrect = new Rect(strX
					- (gm.getGameFont().stringWidth(changeStr) >> 1) - 5,
					startY + 95 - 5, gm.getGameFont().stringWidth(changeStr)
							+ (5 * 2), gm.getFontHeight() + (5 * 2));
			addRect(Editrect);
			Editrect.setcomponentIndex(0);
			break;
		case 1:
			if (manImage != null && earLImage != null && earRImage != null) {
				// Top edge of an arrow vertically centred on the browsed head, matching the
				// VCENTER anchor used when drawing.
				int earY = headY + (manImage[chooseIndex].getHeight() >> 1)
						- (earLImage.getHeight() >> 1);
				Leftrect = new Rect(earLX - (earLImage.getWidth() >> 1) - 5, earY - 5,
						earLImage.getWidth() + (5 * 2), earLImage.getHeight()
								+ (5 * 2));
				addRect(Leftrect);
				Leftrect.setcomponentIndex(1);
				Rightrect = new Rect(earRX - (earRImage.getWidth() >> 1) - 5, earY - 5,
						earRImage.getWidth() + (5 * 2), earRImage.getHeight()
								+ (5 * 2));
				addRect(Rightrect);
				Rightrect.setcomponentIndex(2);
			}
			break;

		default:
			break;
		}
		// Title rectangles are added last, so the reverse scan in checkTouchScreenIndex finds them
		// first where they overlap. Index 10 is the lower title and 11 the upper one.
		Rect gr = new Rect(LogLayer.leftW, startY + disatance, gm
				.getGameFont().stringWidth(strs[1]) + 10, gm.getFontHeight());
		addRect(gr);
		gr.setcomponentIndex(10);
		Rect gr2 = new Rect(LogLayer.leftW, startY, gm.getGameFont()
				.stringWidth(strs[0]) + 10, gm.getFontHeight());
		addRect(gr2);
		gr2.setcomponentIndex(11);
	}

	public void addRect(Rect rect) {
		ScreenObj.addElement(rect);
	}

	/**
	 * Scans from the newest rectangle back to the oldest and keeps the first match. With no match
	 * the flag stays false and componentIndex keeps its old value.
	 */
	public void checkTouchScreenIndex(int x, int y) {
		checkcomponentEligible = false;
		for (int i = ScreenObj.size() - 1; i >= 0; i--) {
			Rect rect = (Rect) ScreenObj.elementAt(i);
			if (rect.checkPoint(x, y)) {
				componentIndex = rect.getcomponentIndex();
				checkcomponentEligible = true;
				break;
			}
		}
	}

	public void setcomponentIndex(int componentIndex) {
		this.componentIndex = componentIndex;
	}

	public int getComponentIndex() {
		return componentIndex;
	}

	/**
	 * Reads and clears the flag, so one hit is reported only once.
	 */
	public boolean checkcomponentEligible() {
		boolean check = false;
		if (checkcomponentEligible) {
			check = true;
			checkcomponentEligible = false;
		}
		return check;
	}

	public boolean getcheckcomponentEligible() {
		return checkcomponentEligible;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	@Override
	public void pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
	}

	@Override
	public void pointerPressed(int x, int y) {
		// Any component held from an earlier press receives a release and is dropped before the
		// new hit test.
		super.pointerPressed(x, y);
		if (basecomponent != null) {
			basecomponent.pointerReleased(x, y);
			basecomponent = null;
		}
		checkComponentFocus(x, y);
		// Hit index 0 means edit, 1 and 2 are the arrows, and 10 and 11 become down and up, which
		// both toggle the tab in refresh.
		if (checkcomponentEligible()) {
			if (getComponentIndex() == 0) {
				isAction = Edit_KEY;
			} else if (getComponentIndex() == 1) {
				isAction = LEFT_KEY;
			} else if (getComponentIndex() == 2) {
				isAction = RIGHT_KEY;
			} else if (getComponentIndex() == 10) {
				isAction = Down_KEY;
			} else if (getComponentIndex() == 11) {
				isAction = Up_KEY;
			}
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
	}

	/**
	 * Only points between the log layer and the bottom bar are hit-tested; the result is true for
	 * any point in that area, even when no rectangle matched.
	 */
	public boolean checkComponentFocus(int x, int y) {
		boolean hasFocus = false;
		int nWidth = getWidth();
		int nHeight = getHeight();
		int nX = getX();
		int nY = getY();
		if (nX <= x && nX + nWidth >= x && nY <= y && nY + nHeight >= y) {
			if (iscomponent) {
				checkTouchScreenIndex(x, y);
			}
			hasFocus = true;
		}
		return hasFocus;
	}

	@Override
	public void refresh() {
		// Re-read every frame, so text returned by the edit dialog appears as soon as the input
		// holds it; any sex string other than the male title becomes 1.
		nickName = changeMessage()[0];
		sex = changeMessage()[1].equals(mStr.titles_men) ? (byte) 0 : 1;
		if (key.keyUpShort == 1 || isAction == Up_KEY) {
			// The postfix decrement tests the old value. From 0 the test passes and 1 is stored;
			// from 1 it fails and the already decremented 0 is kept. The down branch mirrors this,
			// so both directions just toggle.
			this.editIndex = this.editIndex-- <= 0 ? 1 : editIndex;
			addcontrol(editIndex);
			chooseIndex = delIndex;
			isAction = -1;
		} else if (key.keyDownShort == 1 || isAction == Down_KEY) {
			this.editIndex = this.editIndex++ >= 1 ? 0 : editIndex;
			addcontrol(editIndex);
			chooseIndex = delIndex;
			isAction = -1;
		} else if (key.keyLeftShort == 1 || isAction == LEFT_KEY) {
			if (editIndex == 1) {
				// Wraps around: from 0 the test passes and 19 is stored, otherwise the decremented
				// value stays. Right wraps 19 to 0 the same way, and arrows only act in the head
				// tab.
				chooseIndex = chooseIndex-- <= 0 ? manImage.length - 1
						: chooseIndex;
			}
			isAction = -1;
		} else if (key.keyRightShort == 1 || isAction == RIGHT_KEY) {
			if (editIndex == 1) {
				chooseIndex = chooseIndex++ >= manImage.length - 1 ? 0
						: chooseIndex;
			}
			isAction = -1;
		} else if (key.keyCancelShort == 1) {
			this.setIntentScreen(new PersonInfoScreen());
		} else if (key.keyConfirmShort == 1) {
			action1014 = new Action1014();
			action1014.setNickName(nickName);
			action1014.setSex(sex);
			// Converts the index back to a head id, e.g. 12 becomes 12 + 6501 - 10 = 6503, and 3
			// becomes 6004.
			if (chooseIndex > 9) {
				headId = (short) (chooseIndex + 6501 - 10);
			} else {
				headId = (short) (chooseIndex + 6001);
			}
			action1014.setHeadID(headId);
			gm.getHttpThread().pushIntoStack(action1014);
		} else if (key.keyFireShort == 1 || isAction == Edit_KEY) {
			// Opens the dialog preloaded with the current values; its results come back through
			// GameActivity.context.input, which changeMessage reads.
			GameActivity.context.setText(nickName, checkSex(sex));
			GameActivity.context.createDialog((byte) 4);
			isAction = -1;
		}

		// Polled each frame until finished. The local User changes only after the server reports
		// success, an error shows a prompt, and every finished request is dropped.
		if (action1014 != null) {
			if (action1014.getFinished()) {
				if (action1014.NoError()) {
					if (action1014.isSucess()) {
						User user = MyFieldInfo.getInstance().getUser();
						user.setNickName(nickName);
						user.setSex(sex);
						user.setHeadId(headId);
						this.setIntentScreen(new PersonInfoScreen());
					}
				} else {
					prompt = new PromptLayer(action1014.getErrorMessage());
				}
				action1014 = null;
			}
		} else if (prompt != null) {
			if (prompt.refresh(30)) {
				prompt = null;
			}
		}
	}

	@Override
	public void drawScreen(Graphics g) {
		g.setColor(0xfcf5c1);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());

		/* 画框背景 */
		g.setColor(0xc9a666);
		for (int i = 0; i < strs.length; i++) {
			g.fillRect(LogLayer.leftW, startY + disatance * i, gm
					.getGameFont().stringWidth(strs[i])
					+ (5 * 2), gm.getFontHeight());
		}
		g.setColor(0xa38348);
		for (int i = 0; i < strs.length; i++) {
			g.drawRect(LogLayer.leftW, startY + disatance * i, gm
					.getGameFont().stringWidth(strs[i])
					+ (5 * 2), gm.getFontHeight());
		}

		/* 画底线 */
		g.setColor(0xc8a666);
		for (int i = 0; i < strs.length; i++) {
			g.fillRect(Constant.LeftX, startY + gm.getFontHeight() + disatance
					* i, Constant.Width, 3);
		}

		/* 画选择框背景 */
		g.setColor(0xffffff);
		// Highlights the active tab's title box; editIndex must be 0 or 1 to index strs.
		g.fillRect(LogLayer.leftW, startY + editIndex * disatance, gm
				.getGameFont().stringWidth(strs[editIndex])
				+ (5 * 2), gm.getFontHeight());

		/* 画标题文字 */
		g.setColor(0x000000);
		for (int i = 0; i < strs.length; i++) {
			g.drawString(strs[i], LogLayer.leftW + 5, startY + disatance * i,
					Graphics.TOP | Graphics.LEFT);
		}

		String nickname = mStr.name_Txt076 + changeMessage()[0];
		String sex = mStr.name_Txt295 + changeMessage()[1];
		/* 画内容文字 */
		int strX = gm.getScreenWidth() >> 1;
		int strY = startY + 35;
		g.drawString(nickname, strX, strY, Graphics.TOP
				| Graphics.HCENTER);
		int str2Y = startY + 65;
		g.drawString(sex, strX, str2Y, Graphics.TOP | Graphics.HCENTER);
		String changeStr = mStr.name_Txt189;
		/* 画修改按钮文字 */
		int strY2 = startY + 95;
		// The edit button is highlighted only in tab 0, the only tab where its touch rectangle
		// exists.
		if (editIndex == 0) {
			g.setColor(0xe9a171);
			g.fillRect(strX - (gm.getGameFont().stringWidth(changeStr) >> 1),
					strY2, gm.getGameFont().stringWidth(changeStr), gm
							.getFontHeight());
		}

		g.setColor(0x000000);
		g.drawString(changeStr, strX, strY2, Graphics.TOP
				| Graphics.HCENTER);

		/* 画头像 */
		if (manImage != null) {
			int headX = (gm.getScreenWidth() - manImage[0].getWidth() >> 1);
			int headY = this.headY;
			// The head tab shows the browsed head with its arrows; the other tab shows the saved
			// head, so an unconfirmed pick is not displayed there.
			if (editIndex == 1) {
				g.drawImage(manImage[chooseIndex], headX, headY, Graphics.TOP
						| Graphics.LEFT);
				int earY = headY
						+ (manImage[chooseIndex].getHeight() >> 1);
				g.drawImage(earLImage, earLX, earY, Graphics.VCENTER
						| Graphics.HCENTER);
				g.drawImage(earRImage, earRX, earY, Graphics.VCENTER
						| Graphics.HCENTER);
			} else {
				g.drawImage(manImage[delIndex], headX, headY, Graphics.TOP
						| Graphics.LEFT);
			}
		}

		// Drawn last so the log layer, bottom bar and any prompt cover the content.
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (bottombar != null) {
			bottombar.drawScreen(g);
		}
		if (prompt != null) {
			prompt.drawScreen(g);
		}
	}

	/**
	 * For each field, uses the dialog input value and falls back to the stored User when that
	 * value is null. Both fields fall back when no input exists. Element 0 is the nickname,
	 * element 1 the sex title.
	 */
	private String[] changeMessage() {
		String[] changeStr = new String[2];
		User user = MyFieldInfo.getInstance().getUser();
		if (GameActivity.context.input != null) {
			if (null == GameActivity.context.input.getText()) {
				changeStr[0] = user.getNickName();
			} else {
				changeStr[0] = GameActivity.context.input.getText();
			}
			if (null == GameActivity.context.input.getSex()) {
				changeStr[1] = checkSex(user.getSex());
			} else {
				changeStr[1] = GameActivity.context.input.getSex();
			}
		} else {
			changeStr[0] = user.getNickName();
			changeStr[1] = checkSex(user.getSex());
		}
		return changeStr;
	}

	/**
	 * Only 0 maps to the male title; any other byte maps to the female one.
	 */
	private String checkSex(byte boy) {
		return boy == 0 ? mStr.titles_men : mStr.titles_women;
	}

	public void removeAllRect() {
		ScreenObj.removeAllElements();
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Outlines each hit rectangle and the content area in red to show the touch layout.
	 */
	public void drawTest(Graphics g) {
		g.setColor(0xff0000);
		for (int i = ScreenObj.size() - 1; i >= 0; i--) {
			Rect r = (Rect) ScreenObj.elementAt(i);
			g.drawRect(r.X, r.Y, r.Width, r.Height);
		}
		g.drawRect(x, y, width, height);
	}

	@Override
	public void releaseRes() {
		manImage = null;
		earLImage = null;
		earRImage = null;
		logLayer = null;
		bottombar = null;
		action1014 = null;
		nickName = null;
		prompt = null;
		strs = null;
		// Clearing the dialog input makes the next opening of this screen start from the stored
		// User values.
		if (GameActivity.context.input != null) {
			GameActivity.context.input.setText(null);
			GameActivity.context.input.setSex(null);
		}
		System.gc();
	}

	public void setEditIndex(int editIndex) {
		this.editIndex = editIndex;
	}

	public int getEditIndex() {
		return editIndex;
	}

}
