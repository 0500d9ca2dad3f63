/*
 * Shows a friend's profile: the head image, then seven label/value rows beneath it, and a bottom
 * bar whose first button depends on whether the person is already a friend. loadRes, run from the
 * constructor, reads every value from the Friend into strInfo as text, and drawScreen only reads
 * what loadRes prepared.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.Friend;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class friendInfo extends BaseComponent {
	private int ImageH;
	private Image image;
	Friend friend;
	private BottomBar bottom;
	private String strInfo[];
	private MyString mStr = MyString.getInstance();

	/**
	 * The label order must match the strInfo indices filled in loadRes, since row i pairs
	 * strName[i] with strInfo[i].
	 */
	private String[] strName = { mStr.name_Txt076, mStr.name_Txt077,
			mStr.name_Txt078, mStr.name_Txt079, mStr.name_Txt005,
			mStr.name_Txt080, mStr.name_Txt081 };

	public friendInfo(Friend friend, int x, int y, int width, int height) {
		super(x, y, width, height);
		this.friend = friend;
		loadRes();
	}

	@Override
	public void drawScreen(Graphics g) {
		if (strInfo != null) {
			g.setColor(0);
			if (image != null) {
				g.drawImage(image, x, y, 0);
			}
			if (bottom != null) {
				bottom.drawScreen(g);
			}
			for (int i = 0; i < strName.length; i++) {
				// Rows start just below the head image, one font height apart plus 2; each value
				// is drawn right after its label's pixel width.
				g.drawString(strName[i], x, y + ImageH + (gm.getFontHeight()
						* i + 2), 0);
				g.drawString(strInfo[i], x + gm.getGameFont().stringWidth(strName[i]), y + ImageH + (gm.getFontHeight()
						* i + 2), 0);
			}
		}
	}

	@Override
	public void loadRes() {
		// loadRes needs a non-null friend and a head image, since the image's height is read
		// without a null check.
		image = CreateImage.newHeadImage(friend.getHeadId(), false);
		ImageH = image.getHeight();
		strInfo = new String[strName.length];
		strInfo[0] = friend.getNickName();
		strInfo[1] = String.valueOf(friend.getExpLevel());
		strInfo[2] = String.valueOf(friend.getCurExpValue());
		strInfo[3] = String.valueOf(friend.getCity());
		strInfo[4] = String.valueOf(friend.getGoldCoin());
		strInfo[5] = String.valueOf(friend.getRmbValue());
		strInfo[6] = String.valueOf(friend.getIsVip());
		// An isFriend of 0 selects the entrance button label; any other value selects the add
		// button label.
		if (friend.getIsFriend() == 0) {
			bottom = new BottomBar(mStr.bottom_entrance, mStr.bottom_back);
		} else {
			bottom = new BottomBar(mStr.bottom_add, mStr.bottom_back);
		}

	}

	@Override
	public void releaseRes() {

	}

	@Override
	public int pointerDragged(int px, int py) {
		return -1;
	}

	@Override
	public int pointerPressed(int px, int py) {
		return -1;
	}

	@Override
	public int pointerReleased(int px, int py) {
		return -1;
	}

	@Override
	public int refresh() {
		return 0;
	}

}
