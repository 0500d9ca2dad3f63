/*
 * Shows the player's profile in two tabs picked through a LogLayer: personal data with the head
 * image, and field data. loadRes queues an Action1021 request on the HTTP thread and refresh polls
 * it. When the request finishes without error, its answers fill askMes and the personal tab is
 * built; only then can tabs be switched. loadInfo wraps the tab's lines to the text width into
 * strVec and adds a DragLayer when they overflow the visible height. Keys, pointer events and the
 * drag bar all move the shared scroll offset changH through checkDragY.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;

import cn.com.telrador.Action1021;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.DragLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 个人信息界面
 */
public class PersonInfoScreen extends BaseScreen {

	/**
	 * Tab indices as returned by logLayer.refresh; type starts at PERSONINFO.
	 */
	private static final byte FIELDINFO = 1;
	private static final byte PERSONINFO = 0;
	private Action1021 action1021;
	private BottomBar bottombar;
	private DragLayer drag;
	private HandleRmsData hr;
	private Image imgHead;
	private Image imgVip;
	private LogLayer logLayer;
	private MyString mStr = MyString.getInstance();
	private PromptLayer prompt;

	private String[] titleStr = new String[] { mStr.name_Txt291,
			mStr.name_Txt292 };

	/**
	 * Pixels by which the text exceeds the visible area; scrolling is limited to it.
	 */
	private int ch;
	/**
	 * Scroll offset in pixels, kept between -ch and 0 and added to every text row's y.
	 */
	private int changH;
	private int upIndex;

	/**
	 * Answers from Action1021 in slots 0 to 6 as filled in refresh; the message builders read
	 * them, so they must exist before loadInfo.
	 */
	private String[] askMes;

	private User user;
	/**
	 * Width of the left column holding the head image, set in loadRes.
	 */
	private int leftW;
	private int magin = 5;// 边距
	private Vector strVec; // 根据宽度将字符串拆分成加入容器

	private int showW;// 显示文字的宽度

	/**
	 * Visible text height, recomputed from the bottom bar each frame; loadInfo copies it into
	 * upShowLen.
	 */
	private int showH = 0;

	private byte type;

	private int upShowLen;

	/**
	 * A positive drag moves the text up: e.g. with ch 42 and changH 0, drayY 16 gives -16, while
	 * drayY -16 gives 16, clamped back to 0.
	 */
	private void checkDragY(int drayY) {
		changH -= drayY;
		changH = changH < -ch ? -ch : changH;
		changH = changH > 0 ? 0 : changH;
	}

	/*
	 * 根据要将的字符串打成多行
	 */
	private void countAllRow(String[] info, int w) {
		// Each string is wrapped separately so every entry begins on a new row; the result
		// replaces strVec.
		int len = info.length;
		Vector[] temp = new Vector[len];
		strVec = new Vector();
		for (int i = 0; i < len; i++) {
			temp[i] = Tools.paiHang(info[i], w, gm.getGameFont());
			for (int j = 0; j < temp[i].size(); j++) {
				strVec.addElement(temp[i].elementAt(j).toString());
			}
		}
	}

	/*
	 * 队伍信息的 创建字符串
	 */
	private String[] createFieldMes() {
		Vector str = new Vector();
		str.addElement(mStr.name_Txt305 + user.getAchivementValue());

		// The display designation row is left out when it is empty.
		if (!user.getDisplayDesID().equals("")) {
			str.addElement(mStr.name_Txt306 + user.getDisplayDesID());
		}

		str.addElement(mStr.name_Txt307 + user.getNestLevel());
		str.addElement(mStr.name_Txt308 + (int) user.getDefendHouseLv());
		str.addElement(mStr.name_Txt309 + askMes[2]);
		str.addElement(mStr.name_Txt310 + user.getLoveValue());
		str.addElement(mStr.name_Txt311 + (int) MyFieldInfo.getInstance().getAnimalCount());
		str.addElement(mStr.name_Txt312 + (int) MyFieldInfo.getInstance().getDefendNum());

		// The Vector is copied into an array so countAllRow can wrap each entry.
		String[] steel = new String[str.size()];
		for (int i = 0; i < steel.length; i++) {
			steel[i] = str.elementAt(i).toString();
		}
		return steel;
	}

	// 个人信息的 创建字符串
	private String[] createPersonMes() {

		Vector str = new Vector();
		// The passport id comes from MyFieldInfo rather than askMes; the VIP remaining-time row is
		// added only for VIP levels above zero.
		str.addElement(mStr.name_Txt293
				+ MyFieldInfo.getInstance().getUser().getPassportID());
		str.addElement(mStr.name_Txt294 + user.getNickName());
		String sex = (user.getSex() == 0) ? mStr.titles_men
				: mStr.titles_women;
		str.addElement(mStr.name_Txt295 + sex);
		str.addElement(mStr.name_Txt296 + (int) user.getExp().getExpLevel());
		// Experience is shown as current over the amount for the current level, looked up in the
		// stored level table.
		int expNum = hr.searchLevelExpInfoByLevel(user.getExp().getExpLevel())
				.getLevelUpExp();
		int exp = user.getExp().getExp();
		str.addElement(mStr.name_Txt297 + exp + "/" + expNum);
		str.addElement(mStr.name_Txt298 + user.getGoldCoin());
		str.addElement(mStr.name_Txt299 + user.getRmbValue());
		str.addElement(mStr.name_Txt300 + askMes[5]);
		str.addElement(mStr.name_Txt301 + askMes[6]);
		str.addElement(mStr.name_Txt302 + askMes[0]);
		str.addElement(mStr.name_Txt303 + askMes[1]);
		if (user.getVIPLevel() > 0)
			str.addElement(mStr.name_Txt304 + askMes[3]);

		String[] steel = new String[str.size()];
		for (int i = 0; i < steel.length; i++) {
			steel[i] = str.elementAt(i).toString();
		}
		return steel;
	}

	// 画文字
	private void drawText(Graphics g, Vector str, int drawH, int startW,
			int upIndex) {
		// Text starts 5 px below the tab bar, clipped to the text column plus one character width
		// and drawH high; rows shift by changH for scrolling.
		int starth = LogLayer.topH + 5;

		g.setColor(0x000);

		if (str != null) {
			g.setClip(startW, starth, showW + gm.getCharWidth(), drawH);
			for (int i = upIndex; i < str.size() && i < upIndex + drawH; i++) {
				g.drawString(str.elementAt(i).toString(), startW, changH
						+ starth + gm.getFontHeight() * (i - upIndex),
						Graphics.TOP | Graphics.LEFT);
			}
			// The clip is reset to the whole screen so later layers draw unclipped.
			g.setClip(0, 0, getScreenWidth(), getScreenHeight());
		}
	}

	/**
	 * Fills a column from x = len down from the tab bar to the screen bottom.
	 */
	private void fillRect(Graphics g, int color, int len, int w) {
		g.setColor(color);
		g.fillRect(len, LogLayer.topH, w, getScreenHeight() - LogLayer.topH);
	}

	private void loadInfo(byte type) {
		// Every tab load starts scrolled to the top.
		changH = 0;

		if (drag != null) {
			drag = null;
			removeComponent(drag);
		}
		// The personal tab gets edit and back buttons and a narrower width that leaves room for
		// the head column; the field tab gets only back and uses the width between both side
		// margins.
		switch (type) {

		case PersonInfoScreen.PERSONINFO:// 个人信息
			bottombar = new BottomBar(mStr.bottom_compile, mStr.bottom_back);
			showW = getScreenWidth() - leftW - LogLayer.leftW - magin * 2
					- Constant.itemW;
			countAllRow(createPersonMes(), showW);
			break;

		case PersonInfoScreen.FIELDINFO: // 队伍信息
			bottombar = new BottomBar(null, mStr.bottom_back);
			showW = getScreenWidth() - (LogLayer.leftW + magin) * 2
					- Constant.itemW;
			countAllRow(createFieldMes(), showW);
			break;
		}

		this.addComponent(bottombar);

		// upShowLen keeps this load's visible height; drawScreen passes it to drawText.
		upShowLen = showH;

		if (strVec != null) {
			// When the text overflows, the drag bar gets the overflow and a row count rounded up,
			// e.g. 12 rows at 16 px against 150 px give ch 42 and 3 rows.
			ch = (strVec.size() * gm.getFontHeight()) - upShowLen;
			if (ch > 0) {
				int line = ch / gm.getFontHeight();
				if (ch % gm.getFontHeight() != 0) {
					line += 1;
				}
				drag = new DragLayer(ch, line, getScreenHeight() >> 1);
			}
		}

	}

	/**
	 * Pixels left over when a font-height step is divided by the drag bar's getBS, carried into
	 * the next key scroll.
	 */
	private int saveh;

	public void drawScreen(Graphics g) {
		// showH follows the bottom bar's current height every frame.
		if (bottombar != null) {
			showH = getScreenHeight() - LogLayer.topH
					- bottombar.getBottomH();
		}

		switch (type) {
		case PersonInfoScreen.PERSONINFO:// 个人信息
			fillRect(g, 0xffffff, 0, leftW);
			fillRect(g, 0xf0e7d6, leftW, getScreenWidth() - leftW);
			if (imgHead != null) {
				// The head is centred in the left column between the tab layer's left edge and
				// leftW; the VIP badge sits 2 px above and left of its corner.
				int starti = LogLayer.leftW + ((leftW - LogLayer.leftW) >> 1);
				int starth = LogLayer.topH + 5;
				g.drawImage(imgHead, starti, starth, Graphics.TOP
						| Graphics.HCENTER);

				if (user.getVIPLevel() > 0) {
					g.drawImage(imgVip, starti - (imgHead.getWidth() >> 1) - 2,
							starth - 2, Graphics.TOP | Graphics.LEFT);
				}
			}
			drawText(g, strVec, upShowLen, leftW + magin, upIndex);
			break;

		case PersonInfoScreen.FIELDINFO:// 队伍信息
			fillRect(g, 0xf0e7d6, 0, getScreenWidth());
			drawText(g, strVec, upShowLen, LogLayer.leftW + magin, upIndex);
			break;
		}

		// Overlays are drawn after the text, with the bottom bar last and on top.
		if (prompt != null)
			prompt.drawScreen(g);

		if (drag != null)
			drag.drawScreen(g);

		if (logLayer != null)
			logLayer.drawScreen(g);

		if (bottombar != null)
			bottombar.drawScreen(g);
	}

	public void loadRes() {
		prompt = new PromptLayer();
		// The profile request is queued first so refresh can poll it; the prompt layer shows until
		// it finishes.
		action1021 = new Action1021();
		gm.getHttpThread().pushIntoStack(action1021);

		logLayer = new LogLayer(titleStr, (byte) 2);
		addComponent(logLayer);

		user = MyFieldInfo.getInstance().getUser();

		imgHead = CreateImage.newHeadImage(user.getHeadId(), false);
		imgVip = CreateImage.newCommandImage("/main/vip.png");

		// leftW is the head width plus a margin on each side plus the tab layer's left edge.
		leftW = imgHead.getWidth() + (magin * 2) + LogLayer.leftW;

		hr = HandleRmsData.getInstance();

		// A back-only bar is shown while waiting; refresh replaces it when data arrives.
		bottombar = new BottomBar(null, mStr.bottom_back);
		this.addComponent(bottombar);

		if (bottombar != null) {
			showH = getScreenHeight() - LogLayer.topH
					- bottombar.getBottomH() - 10;
		}

		// 垃圾回收
		System.gc();
	}

	public void pointerDragged(int x, int y) {
		// Drag events go to the bar only when it is drawn; its movement, scaled by getBS, is
		// applied to the text offset.
		if (drag != null && drag.getNeedDraw()) {
			drag.pointerDragged(x, y);
			if (drag.getIsPoint()) {
				checkDragY(drag.moveRect(drag.getL()) * drag.getBS());
			}
		}
		super.pointerDragged(x, y);
	}

	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		if (drag != null && drag.getNeedDraw()) {
			drag.pointerPressed(x, y);
			// Tapping the bar's up or down arrow scrolls by one font height.
			if (drag.getIsPoint()) {
				if (drag.getUP())
					checkDragY(-gm.getFontHeight());
				else if (drag.getDown())
					checkDragY(gm.getFontHeight());
			}
		}

		if (bottombar != null) {
			this.bottombar.checkComponentFocus(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		if (drag != null)
			drag.pointerReleased(x, y);

		// The bottom bar handles the release only when it reports itself eligible after the press
		// check.
		if (this.bottombar != null
				&& this.bottombar.getcheckcomponentEligible()) {
			this.bottombar.pointerReleased(x, y);
		}
	}

	public void refresh() {
		if (action1021 != null) {
			// Request and prompt are dropped once finished, even on error; askMes then stays null,
			// so tab switching is skipped but back still works.
			if (action1021.getFinished()) {
				if (action1021.NoError()) {
					// Slot order the builders expect: rank experience, rank gold, animal count,
					// VIP remaining time, passport id, achievement rank, love rank.
					askMes = new String[7];
					askMes[0] = action1021.getRankExp();
					askMes[1] = action1021.getRankGold();
					askMes[2] = action1021.getGotAnimalNum() + "";
					askMes[3] = action1021.getVipRemainDate();
					askMes[4] = action1021.getPassportID();
					askMes[5] = action1021.getRankAchieve(); // 成就值的排行
					askMes[6] = action1021.getRankLove(); // 爱心值的排行
					removeComponent(bottombar);
					loadInfo(PERSONINFO);
				}

				action1021 = null;
				prompt = null;
			}

			if (key.keyCancelShort == 1) {
				setIntentScreen(new MainScreen());
			}

		} else {
			if (logLayer != null && askMes != null) {
				// logLayer.refresh returns the picked tab or -1; on a pick the old bar is replaced
				// through loadInfo and the frame ends without handling keys.
				byte tyep = (byte) logLayer.refresh();
				if (tyep != -1) {
					upIndex = 0;
					this.type = tyep;
					removeComponent(bottombar);
					bottombar = null;
					loadInfo(this.type);
					return;
				}
			}

			if (key.keyConfirmShort == 1) {
				// Only the personal tab opens the edit screen.
				if (type == PERSONINFO) {// 转场到 修改个人信息页面
					setIntentScreen(new EditScreen());
				}
			} else if (key.keyCancelShort == 1) {
				setIntentScreen(new MainScreen());
			} else if (key.keyUpShort == 1) {
				if (drag != null) {
					// 滚滚动条
					checkDragY(-gm.getFontHeight());
					// Key scrolling turns one font height into drag-bar steps and keeps the
					// remainder in saveh; e.g. font 16, getBS 5: up gives 3 steps and saveh 1,
					// down from saveh 0 gives -3 steps and saveh -1, as Java division truncates
					// toward zero.
					drag.setRollH(((gm.getFontHeight() + saveh) / drag.getBS()));
					saveh = (gm.getFontHeight() + saveh) % drag.getBS();
				}

			} else if (key.keyDownShort == 1) {
				if (drag != null) {// 滚滚动条
					checkDragY(gm.getFontHeight());
					drag.setRollH((saveh - gm.getFontHeight()) / drag.getBS());
					saveh = (saveh - gm.getFontHeight()) % drag.getBS();

				}
			}
		}
	}

	public void releaseRes() {
		// All references are dropped, including askMes and any pending request.
		logLayer = null;
		bottombar = null;
		user = null;
		drag = null;
		imgHead = null;
		imgVip = null;
		titleStr = null;
		strVec = null;
		action1021 = null;
		askMes = null;
		prompt = null;
		hr = null;

		System.gc();
	}

}
