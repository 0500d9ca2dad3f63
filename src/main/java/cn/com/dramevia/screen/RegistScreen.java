/*
 * Registration screen with three rows: an ID row filled from Action1024, then password and
 * confirm-password rows whose text comes from GameActivity.context.input. loadRes loads and scales
 * the row images, sets the row spacing, creates the bottom bar and queues an Action1024 on the
 * HTTP thread. refresh then polls that action, and once it yields a PassportID the two touchable
 * password rects are built. Each refresh handles at most one of these: a pending Action1024, a
 * pending Action1003, an expiring prompt, or key input. Confirming runs checkPwd, which queues an
 * Action1003; on success the ID is saved under "PassportID" and the screen switches to
 * LoginScreen.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;
import base.Rect;

import cn.com.telrador.Action1003;
import cn.com.telrador.Action1024;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealRms;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;

public class RegistScreen extends BaseScreen {
	/**
	 * Frame counter for the prompt timeout in refresh; it is reset to 0 each time a prompt
	 * expires.
	 */
	private short time;
	private Image image;
	// 上下文的ID和密码
	public static final byte FIRE_KEY = 5;
	private String PassportID;
	private String Pwd;
	private String cfmPwd;
	private Image leftImg, rightImg;
	// 每行的纵向间距
	int		disatance;
	protected byte isAction;
	protected int componentIndex;
	protected int x, y, width, height;
	protected final String IDName = "PassportID";
	private BottomBar bottombar;
	private Action1024 action1024;
	private Action1003 action1003;
	private final DealRms rms = DealRms.getInstance();
	private MyString mStr = MyString.getInstance();
	private PromptLayer prompt;
	/**
	 * Row labels in draw order: 0 for the ID row, 1 for password, 2 for confirm. The width of
	 * strs[2] also sets the label column width.
	 */
	private final String[] strs = { mStr.name_Txt239, mStr.name_Txt240,
			mStr.name_Txt319 };
	/**
	 * Top of the first row, 30 px above the screen's vertical middle; it is evaluated once, when
	 * the instance is built.
	 */
	private final int startY = (getScreenHeight() >> 1) - 30;
	// 编辑 上or 下
	private int editIndex = 1;

	int stringWidth;
	int rectHeight;
	int rectW;
	int Rightwidth;
	int magin;
	protected Vector ScreenObj;

	public RegistScreen() {
		action1024 = null;
		prompt = null;
		// 左侧文字、间隔和右侧输入框整体水平居中
		stringWidth = gm.getGameFont().stringWidth(strs[2])
				+ gm.getCharWidth();
		rectHeight = gm.getFontHeight() + gm.getFontHeight() / 2;
		rectW = 10;
		Rightwidth = getScreenWidth() >> 1;
		// Example: screen width 480, strs[2] plus one char 96 wide, Rightwidth 240 and rectW 10
		// give magin (480 - 96 - 240 - 10) >> 1 = 67.
		magin = (getScreenWidth() - stringWidth - Rightwidth - rectW) >> 1;
		isAction = -1;
		ScreenObj = new Vector();
	}

	private void checkAction1003() {
		// Does nothing until the request finishes, then nulls the field so refresh moves on to the
		// prompt branch.
		if (action1003.getFinished()) {
			if (action1003.NoError()) {
				rms.OpenRecord(IDName);
				rms.SaveRecord(PassportID);
				prompt = new PromptLayer(mStr.name_Txt325);
				// 手机注册-->登陆界面
				setIntentScreen(new LoginScreen());
			} else {
				prompt = new PromptLayer(action1003.getErrorMessage());
			}
			action1003 = null;
		}
	}
	
	// 上下文注册: 获取用户ID
	private void checkaction1024() {
		// While action1024 is non-null, refresh skips every other branch, including key input.
		if (action1024.getFinished()) {
			if (action1024.NoError()) {
				PassportID = action1024.getPassportID();
				// The password rects and the bottom bar are added only when an ID came back; with
				// a null ID no row can be touched.
				if (PassportID != null) {
					addcontrol();
					addComponent(bottombar);
				}
				prompt = null;
			}else{
				prompt = new PromptLayer(mStr.name_Txt326);
			}
			action1024 = null;
		}
	}

	private void getText() {
		// Acts only when both texts are non-null. It then prompts, validates, and nulls the input
		// so the next refresh does not submit the same pair again; the confirm password is read
		// through getSex.
		if (GameActivity.context.input != null) {
			Pwd = GameActivity.context.input
					.getText();
			cfmPwd = GameActivity.context.input
					.getSex();
			if (Pwd != null && cfmPwd != null) {
				prompt = new PromptLayer(
						mStr.name_Txt327);
				checkPwd(Pwd, cfmPwd);
				GameActivity.context.input = null;
			}
		}
	}
	
	public void addRect(Rect mRect) {
		ScreenObj.addElement(mRect);
	}
	
	public void addcontrol() {
		removeAllRect();
		x = 0;
		y = startY;
		width = getScreenWidth();
		// The region runs from startY across the full width, down to half the screen height less
		// the bottom bar, so bottombar must be non-null here.
		height = (getScreenHeight() >> 1) - bottombar.getBottomH();
		int j;
		// Only rows 1 and 2 get rects. Row i sits disatance * i below startY, starts after the
		// margin and label column, and carries index i.
		for (int i = 1; i < 3; i++) {
			j = magin + rectW+ stringWidth;
			Rect mRect = new Rect(j, startY + disatance * i,
					Rightwidth, rectHeight);
			addRect(mRect);
			mRect.setcomponentIndex(i);
		}
	}
	
	public boolean checkComponentFocus(int x, int y) {
		boolean isFocuse = false;
		int w = getWidth();
		int h = getHeight();
		int menuX = getX();
		int menuY = getY();
		// Edges count as inside. On a hit, checkTouchScreenIndex decides which rect, if any, holds
		// the point.
		if ((menuX <= x && menuX + w >= x) && (menuY <= y && menuY + h >= y)) {
			checkTouchScreenIndex(x, y);
			isFocuse = true;
		}
		return isFocuse;
	}
	
	/**
	 * 判断选择的栏目项 然后执行对应的操作
	 * 
	 * @param state
	 */
	public void checkLogin(int state) {
		// Both password rows open dialog 3; any other state does nothing.
		switch (state) {
		case 1:
			GameActivity.context.createDialog((byte) 3);
			break;
		case 2:
			GameActivity.context.createDialog((byte) 3);
			break;
		}
	}
	
	public void checkPwd(String Pwd, String Cpwd) {
		// Checks run in this order, so only the first failure's message shows: missing password,
		// missing confirm, mismatch, then missing ID.
		if (Pwd == null) {
			prompt = new PromptLayer(mStr.name_Txt322);
		} else if (Cpwd == null) {
			prompt = new PromptLayer(mStr.name_Txt323);
		} else if (!Pwd.equals(Cpwd)) {
			// 密码与确认密码不符,请重新输入！
			prompt = new PromptLayer(mStr.name_Txt324);
		} else if (PassportID == null) {
			prompt = new PromptLayer(mStr.name_Txt326);
		} else if (Pwd.equals(Cpwd)) {
			// Reached only with a matching pair and a known ID. The request is queued rather than
			// sent here, and checkAction1003 reads its outcome.
			action1003 = new Action1003(PassportID, Pwd);
			gm.getHttpThread().pushIntoStack(action1003);
			bottombar = null;
		}
	}

	public void checkTouchScreenIndex(int x, int y) {
		// The flag is cleared first, so a point outside every rect leaves it false. Rects are
		// scanned from last to first and the first hit wins.
		checkcomponentEligible = false;
		for (int i = ScreenObj.size() - 1; i >= 0; i--) {
			Rect mRect = (Rect) ScreenObj.elementAt(i);
			if (mRect.checkPoint(x, y)) {
				this.componentIndex = mRect.getcomponentIndex();
				this.checkcomponentEligible = true;
				break;
			}
		}
	}
	
	private boolean checkcomponentEligible;

	/**
	 * One-shot read: it returns true once per hit and clears the flag, so a second call without a
	 * new touch returns false.
	 */
	public boolean checkcomponentEligible() {
		boolean bRet = false;
		if (this.checkcomponentEligible) {
			bRet = true;
			this.checkcomponentEligible = false;
		}
		return bRet;
	}

	private final boolean iscomponent = true;

	public void drawScreen(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (image != null) {
			// The logo top margin is 5 px on a 240 px high screen and 30 px otherwise. Anchor 17
			// is HCENTER | TOP; 20 below is TOP | LEFT.
			int h = getScreenHeight() == 240 ? 5 : 30;
			g.drawImage(image, getScreenWidth() >> 1, h, 17);
		}
		if (leftImg != null && rightImg != null) {
			for (int i = 0; i < 3; i++) {
				// 新-->左
				g.drawImage(leftImg, magin, startY + disatance * i,
						20);
			}
			// 新-->右
			int rightW = magin + leftImg.getWidth() + rectW;
			// 名称和用户ID
			for (int i = 0; i < 3; i++) {
				g.drawImage(rightImg, rightW, startY + disatance * i,
						20);
				// Rows other than editIndex get a 0xffc82c box inset 1 px inside the frame; the
				// edited row keeps the plain image.
				if (editIndex != i) {
					g.setColor(0xffc82c);
					g.fillRect(rightW + 1, startY + disatance * i + 1,
							Rightwidth - 2, rightImg.getHeight() - 2);
				}
			}
			g.setColor(0);
			for (int i = 0; i < 3; i++) {
				g.drawString(strs[i], magin
						+ (leftImg.getWidth() >> 1), startY
						+ ((leftImg.getHeight() - gm.getFontHeight()) >> 1)
						+ disatance * i + 0, 17);
			}
			// ID
			
			if (PassportID != null) {
				// Only the drawn text is shortened; the field keeps the full ID for the
				// Action1003 request and the saved record.
				String shownID = PassportID;
				if (shownID.length() > 12) {
					shownID = shownID.substring(0,12);
				}
				g.drawString(shownID,  
						(Rightwidth >> 1) + rightW,
						startY + ((leftImg.getHeight() - gm.getFontHeight()) >> 1)+0,
						17);
			}

			// 密码
			if (Pwd != null) {
				// A fixed six asterisks is drawn whatever the password length.
				g
						.drawString(
								"******",
								(Rightwidth >> 1) + rightW,
								startY + ((leftImg.getHeight() - gm.getFontHeight()) >> 1) + disatance + 0,
								17);
			}
			// 确认密码
			if (cfmPwd != null) {
				g
						.drawString(
								"******",
								(rightW
										+ (Rightwidth >> 1)),
								startY + disatance * 2 + ((leftImg.getHeight() - gm.getFontHeight()) >> 1) + 0,
								17);
			}
		}
		// 下
		if (bottombar != null) {
			bottombar.drawScreen(g);
		}
		if (prompt != null) {
			prompt.drawScreen(g);
		}
	}
	
	public void drawTest(Graphics g){
		g.setColor(0xff0000);
		for (int i = ScreenObj.size() - 1; i >= 0; i--) {
			Rect mRect = (Rect) ScreenObj.elementAt(i);
			g.drawRect(mRect.X, mRect.Y, mRect.Width, mRect.Height);
		}
		g.drawRect(x, y, width, height);
	}
	
	public int getComponentIndex() {
		return componentIndex;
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
	
	public boolean getcheckcomponentEligible() {
		return checkcomponentEligible;
	}

	public void loadRes() {
		if (image == null) {
			image = CreateImage.newCommandImage("/main/loginlogo.png");
		}
		if (leftImg == null) {
			leftImg = CreateImage.newImage("/main/leftimg.png");
			try {
				// The left image is widened only when it is narrower than five characters. If
				// scaling throws, the unscaled image is kept.
				if (leftImg.getWidth() < (gm.getCharWidth() * 5)) {
					leftImg = ScaleImage.ScaleWidth(leftImg, leftImg.getWidth() >> 1, 10, gm.getCharWidth() * 5);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Example: a 40 px left image gives a 60 px step, so rows start at startY, startY + 60
			// and startY + 120.
			disatance = leftImg.getHeight() + rectW * 2;
		}
		if (rightImg == null) {
			rightImg = CreateImage.newImage("/main/rightimg.png");
			try {
				rightImg = ScaleImage.ScaleWidth(rightImg, rightImg.getWidth() >> 1, 2,Rightwidth);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 注册退出
		bottombar = new BottomBar(mStr.bottom_register,
				mStr.bottom_back);
		addComponent(bottombar);
		if (PassportID == null) {
			prompt = new PromptLayer(mStr.name_Txt320);
		}
		action1024 = new Action1024();
		gm.getHttpThread().pushIntoStack(action1024);
	}

	public void pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
	}

	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		// 清理底部component
		if (basecomponent != null) {
			basecomponent.pointerReleased(x, y);
			basecomponent = null;
		}
		this.checkComponentFocus(x, y);
		if (this.checkcomponentEligible()) {
			isAction = FIRE_KEY;
			editIndex = this.getComponentIndex();
			if (this.getComponentIndex() == 1) {
				this.checkLogin(this.getComponentIndex());
			}
			if (this.getComponentIndex() == 2) {
				this.checkLogin(this.getComponentIndex());
			}
		}
	}

	public void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
	}

	public void refresh() {
		getText();
		if (action1024 != null) {
			// 获取用户ID
			checkaction1024();
		} else if (action1003 != null) {
			checkAction1003();
		} else if (prompt != null) {
			// time is compared before it is increased, so starting from 0 the prompt clears on the
			// 32nd refresh. Keys are ignored while it shows.
			if (time++ > 30) {
				time = 0;
				prompt = null;
			}
		} else {
			if (key.keyUpShort == 1) {
				// Post-decrement wraps the value: 1 compares true and becomes 2, and 2 compares
				// false and becomes 1. The down branch mirrors this, so editIndex only cycles
				// between 1 and 2.
				editIndex = editIndex-- <= 1 ? 2 : editIndex;
			} else if (key.keyDownShort == 1) {
				editIndex = editIndex++ >= 2 ? 1 : editIndex;
			} else if (key.keyFireShort == 1) {
				this.checkLogin(editIndex);
			} else if (key.keyConfirmShort == 1) {
				// 确定: 注册
				prompt = new PromptLayer(mStr.name_Txt327);
				// The prompt set just above stays only if validation passes; otherwise checkPwd
				// replaces it with the error message.
				checkPwd(Pwd, cfmPwd);
			} else if (key.keyCancelShort == 1) {
				// 返回上一层
				setIntentScreen(new LoginScreen());
			}
		}
	}

	public void releaseRes() {
		action1003 = null;
		action1024 = null;
		bottombar = null;
		prompt = null;
		image = null;
		leftImg = null;
		rightImg = null;
		// Closes the record store used for the ID, and blanks the shared input's text and sex so a
		// later screen does not see these passwords.
		rms.closeRs();
		if (GameActivity.context.input != null) {
			GameActivity.context.input
					.setText(null);
			GameActivity.context.input
					.setSex(null);
		}
		System.gc();
	}

	public void removeAllRect() {
		ScreenObj.removeAllElements();
	}
	
	public void setHeight(int height) {
		this.height = height;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setcomponentIndex(int componentIndex) {
		this.componentIndex = componentIndex;
	}
}
