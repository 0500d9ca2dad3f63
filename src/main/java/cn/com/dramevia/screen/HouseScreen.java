/*
 * Shows two tabs, the owner's house (titleIndex 0, HouseInfo records of type 1 and the user's nest
 * level) and the guard house (titleIndex 1, DeFendHouse records and the user's defend house
 * level), each with its current and next level, the upgrade cost and the required experience
 * level. loadRes loads the images, builds the tab and bottom bars and calls updateImage, which
 * recomputes level, MaxLevel, money, UserLevel, the wrapped text and any red reason text. refresh
 * is a priority chain that handles one state per frame: a pending Action8004, a pending
 * Action1013, a prompt, the confirm dialog, then normal tab and key handling. A successful reply
 * updates the user's level and gold coins locally and reruns updateImage.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;

import cn.com.telrador.Action1013;
import cn.com.telrador.Action8004;
import cn.com.jalnenex.DeFendHouse;
import cn.com.jalnenex.HouseInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.screen.base.FieldBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class HouseScreen extends BaseScreen {
	private BottomBar bottnmbar;
	private HintLayer hl;
	private PromptLayer prompt;
	private Image imageG;
	private Image imageGLv;
	private Image imageH;
	private Image imageHLv;
	private Image upImage;
	private MyString mStr = MyString.getInstance();
	private String[] titleName = { mStr.name_Txt028, mStr.menu_cabin };
	private LogLayer logLayer;
	private int x;
	private int y;
	private int height;
	private short level;// 屋舍等级
	private int UserLevel;// 用户等级限制
	private StringBuffer winStr;
	private int money;
	/**
	 * Highest level found in the record table for the current tab, rebuilt by updateImage.
	 */
	private short MaxLevel;
	/**
	 * Set when level has reached MaxLevel; drawImage then skips the next-level graphic and the
	 * arrow.
	 */
	private boolean isMaxLevel;
	/**
	 * Selected tab, changed through logLayer.refresh: 0 is the owner house and 1 the guard house.
	 */
	private int titleIndex;
	private User user;
	/**
	 * Lines of winStr wrapped to the screen width, drawn under the images.
	 */
	private Vector v;
	private Action1013 action1013;
	private short type;
	/**
	 * Red wrapped reason why an upgrade is refused; null when there is none.
	 */
	private Vector promptInfo;
	private Image numImg;
	/**
	 * Width of one digit cell in numImg, set in loadRes as one eleventh of the strip width.
	 */
	private int numW;
	private int numH;
	/**
	 * Pending guard house upgrade request; while it is non-null, refresh only waits for it.
	 */
	private Action8004 action8004;

	public HouseScreen(User user) {
		this.user = user;
	}

	/**
	 * Draws the current-level image at the left with its level badge and digits on top; below the
	 * maximum level it mirrors this at the right for level + 1 with an up arrow between, then
	 * lists the text lines underneath.
	 */
	private void drawImage(Graphics g, Image img, Image imgLv) {
		g.drawImage(img, x, y + height, Graphics.BOTTOM | Graphics.LEFT);
		g.drawImage(imgLv, x, (y + height - img.getHeight()),
				Graphics.TOP | Graphics.LEFT);
		// Digit count used to center the number in the badge, e.g. level 42 gives 2, and with numW
		// 10 and a 40 px badge the offset is (40 - 20) >> 1 = 10.
		int index = level > 99 ? 3 : level > 9 ? 2 : 1;
		Tools.getWenZi(g, numImg, level, x
				+ ((imgLv.getWidth() - index * numW) >> 1), y
				+ ((imgLv.getHeight() - numH) >> 1) + height - img.getHeight(),
				numW, numH, getScreenWidth(), getScreenHeight(), true);
		if (!isMaxLevel) {
			g.drawImage(img, gm.getScreenWidth() - x, y + height,
					Graphics.BOTTOM | Graphics.RIGHT);
			g.drawImage(imgLv, gm.getScreenWidth() - x - img.getWidth(), y
					+ height - img.getHeight(), Graphics.TOP | Graphics.LEFT);

			// Arrow centered horizontally, 8 px below the shared bottom line of the images.
			g.drawImage(upImage, gm.getScreenWidth() >> 1, y + 8 + height - 0,
					Graphics.TOP | Graphics.HCENTER);
			index = (level + 1) > 99 ? 3 : (level + 1) > 9 ? 2 : 1;
			Tools.getWenZi(g, numImg, level + 1, gm.getScreenWidth() - x
					- img.getWidth() + ((imgLv.getWidth() - index * numW) >> 1),
					y + ((imgLv.getHeight() - numH) >> 1) + height
							- img.getHeight(), numW, numH, getScreenWidth(),
					getScreenHeight(), true);
		}
		if (v != null) {
			for (int i = 0; i < v.size(); i++) {
				// Each text line is one font height lower, starting below the arrow image.
				g.drawString(v.elementAt(i).toString(), x, y + height - 0
						+ upImage.getHeight() + (i + 1) * gm.getFontHeight(),
						0);
			}
		}
	}

	/**
	 * All three must hold: a higher level exists, the user's experience level reaches the required
	 * one, and gold covers the price, both of which updateImage reads from the next-level record.
	 */
	private boolean isUp() {
		if (level < MaxLevel && UserLevel <= user.getExp().getExpLevel()
				&& money <= user.getGoldCoin())
			return true;
		return false;
	}

	private void updateImage() {
		winStr = new StringBuffer();
		// Resets the per-tab state so that values from the other tab do not carry over.
		MaxLevel = 0;
		isMaxLevel = false;
		promptInfo = null;
		if (titleIndex == 0) {// 主人屋舍
			level = (short) user.getNestLevel();
			type = 1;
			HouseInfo[] houseInfo = HandleRmsData.getInstance()
					.serchHouseInfo();
			// MaxLevel becomes the highest level among the records of type 1 only.
			for (int i = 0; i < houseInfo.length; i++) {
				if (houseInfo[i].getHouseType() == this.type) {
					if (houseInfo[i].getHouseLevel() > MaxLevel) {
						MaxLevel = houseInfo[i].getHouseLevel();
					}
				}
			}
			// Below the maximum, the current record supplies the lives figure, and the record for
			// level + 1 supplies the price, required experience level and name that isUp and the
			// text use.
			if (level < MaxLevel) {
				short maxLives = 0;
				HouseInfo hi = HandleRmsData.getInstance()
						.searchHouseInfoById(type, level);// 现在的等级
				maxLives = hi.getMaxLives();

				winStr.append(mStr.name_Txt218 + maxLives
						+ mStr.name_Txt219);
				hi = HandleRmsData.getInstance().searchHouseInfoById(type,
						(short) (level + 1));// 下一个等级
				money = hi.getUperPay();
				UserLevel = hi.getExpLevel();
				String goodsName = hi.getHouseName();

				winStr.append(mStr.name_Txt220 + goodsName
						+ mStr.name_Txt099 + UserLevel
						+ mStr.nsme_Txt087 + money);
			}else {
				isMaxLevel = true;
				HouseInfo hi = HandleRmsData.getInstance()
						.searchHouseInfoById(type, level);// 现在的等级
				short maxLives = (hi!=null) ? hi.getMaxLives() : 0;
				winStr.append(mStr.name_Txt221
						+ mStr.name_Txt222 + maxLives +
						mStr.name_Txt039);
			}
		}else if(titleIndex==1) {//卫兵屋
			level = this.user.getDefendHouseLv();
			DeFendHouse[] houseInfo = HandleRmsData.getInstance().serchDeFendHouse();
			// Unlike the owner branch, every DeFendHouse record counts toward MaxLevel, with no
			// type filter.
			for(int i = 0; i <houseInfo.length;i++)
			{
				if(houseInfo[i].getHouseLv() > MaxLevel)
				{
					MaxLevel = houseInfo[i].getHouseLv(); 
				}
			}
			if (level < MaxLevel) {
				short maxLives = 0;
				DeFendHouse hi = HandleRmsData.getInstance().searchDefendHouseById(level);//当前等级

				maxLives = (null != hi)?hi.getMaxLives():0;
				winStr.append(mStr.name_Txt223+ maxLives +mStr.name_Txt224);
				hi = HandleRmsData.getInstance().searchDefendHouseById((short)(level + 1));//下一个等级
				money = hi.getUpgradePrice();
				UserLevel = hi.getExpLevel();
				String goodsName = hi.getHouseName();

				winStr.append(mStr.name_Txt225 + goodsName
						+ mStr.name_Txt099 + UserLevel
						+ mStr.nsme_Txt087 + money);
			}else{
				isMaxLevel = true;
				// At the maximum, the record is looked up by MaxLevel rather than by the user's
				// level.
				DeFendHouse hi = HandleRmsData.getInstance().searchDefendHouseById(MaxLevel);
				short maxLives = (short) hi.getMaxLives();
				winStr.append(mStr.name_Txt226
						+ mStr.name_Txt227 + maxLives +
						mStr.name_Txt228);
			}
			
		}
		v = Tools.paiHang(winStr.toString(), gm.getScreenWidth() - LogLayer.leftW * 2, gm.getGameFont());
		// Only the owner of the field being viewed gets the bottom bar state and a reason text.
		if (MyFieldInfo.getInstance().getUser().getUserId() == FieldBase.userId) {
			if (isUp()) {
				// reveresRGB gets false when the upgrade is allowed and true otherwise.
				bottnmbar.reveresRGB(false);
			} else {
				// Here isUp failed while a higher level exists, so either the experience check or
				// the gold check failed and the chained choice never yields null; when both fail,
				// the experience text wins.
				if (level < MaxLevel)
					promptInfo = Tools.paiHang(UserLevel > user.getExp()
							.getExpLevel() ? mStr.name_Txt229
							: money > user.getGoldCoin() ? mStr.name_Txt230
									: null, getScreenWidth() - LogLayer.leftW
							* 2, gm.getGameFont());
				bottnmbar.reveresRGB(true);
			}
		}
	}

	public void drawScreen(Graphics g) {
		// logLayer is null until loadRes has run, so nothing is drawn before that.
		if (logLayer == null)
			return;
		g.setColor(0xfcf5c1);
		g.fillRect(0, LogLayer.topH, getScreenWidth(), getScreenHeight()
				- LogLayer.topH);
		logLayer.drawScreen(g);
		if (titleIndex == 0) {
			if (imageH != null && imageHLv != null)
				drawImage(g, imageH, imageHLv);
		} else if (titleIndex == 1) {
			if (imageG != null && imageGLv != null)
				drawImage(g, imageG, imageGLv);
		}

		if (bottnmbar != null) {
			// Lines are bottom-aligned so that the last one sits on the bottom bar's top edge;
			// with two lines, i = 0 is one font height above it.
			if (promptInfo != null) {
				g.setColor(0xff0000);
				for (int i = 0; i < promptInfo.size(); i++) {
					g.drawString(promptInfo.elementAt(i).toString(),
							gm.getScreenWidth() >> 1, gm.getScreenHeight()
									- LogLayer.bottomH - gm.getFontHeight()
									* (promptInfo.size() - 1 - i),
							Graphics.HCENTER | Graphics.BOTTOM);
				}
			}
			bottnmbar.drawScreen(g);
		}
		// The dialog and the prompt are drawn last so that they cover the rest of the screen.
		if (hl != null) {
			hl.drawScreen(g);
		}

		if (prompt != null) {
			prompt.drawScreen(g);
		}
	}

	public void loadRes() {
		if (upImage == null)
			upImage = CreateImage.newImage("/main/up.png");
		if (numImg == null) {
			numImg = CreateImage.newImage("/main/num.png");
			numW = numImg.getWidth() / 11;
			numH = numImg.getHeight();
		}
		if (imageG == null)
			imageG = CreateImage.newImage("/main/guardian.png");
		if (imageGLv == null)
			imageGLv = CreateImage.newImage("/main/guardianlv.png");
		if (imageH == null)
			imageH = CreateImage.newImage("/main/house.png");
		if (imageHLv == null)
			imageHLv = CreateImage.newImage("/main/houselv.png");
		// Both tabs share the taller image height as their baseline, so switching tabs keeps the
		// layout.
		height = imageG.getHeight() >= imageH.getHeight() ? imageG.getHeight()
				: imageH.getHeight();
		logLayer = new LogLayer(titleName, (byte) 2);
		// The owner gets an upgrade button and a back button; visitors get back only.
		if (MyFieldInfo.getInstance().getUser().getUserId() == FieldBase.userId)
			bottnmbar = new BottomBar(mStr.bottom_upgrade,  mStr.bottom_back);
		else
			bottnmbar = new BottomBar(null, mStr.bottom_back);
		addComponent(logLayer);
		addComponent(bottnmbar);
		this.x = LogLayer.leftW;
		this.y = LogLayer.topH + 10;
		// Runs after bottnmbar exists, because updateImage calls reveresRGB on it.
		updateImage();
		System.gc();
	}

	public void pointerDragged(int x, int y) {
		// While the confirm dialog is open, it takes all pointer input.
		if (hl != null) {
			hl.pointerDragged(x, y);
		} else {
			super.pointerDragged(x, y);
		}
	}

	public void pointerPressed(int x, int y) {
		if (hl != null) {
			hl.pointerPressed(x, y);
		} else {
			if (bottnmbar != null) {
				bottnmbar.pointerPressed(x, y);
			}
			super.pointerPressed(x, y);
		}
	}

	public void pointerReleased(int x, int y) {

		if (hl != null) {
			hl.pointerReleased(x, y);
		} else {
			if (bottnmbar != null) {
				bottnmbar.pointerReleased(x, y);
			}
			super.pointerReleased(x, y);
		}
	}

	public void refresh() {
		// The guard house reply is applied only when the request finished without error and the
		// stat is 0; in every finished case the action is cleared so that refresh moves on.
		if (action8004 != null) {
			if (action8004.getFinished()) {
				if (action8004.NoError()) {
					if (action8004.getStat() == 0) {
						user.setDefendHouseLv(action8004.getCurLevel());
						// Gold coins are reduced locally by the amount the reply reports as
						// consumed.
						user.setGoldCoin(user.getGoldCoin()-action8004.getConsumeGold());
						prompt = new PromptLayer(mStr.name_Txt231);
						updateImage();
					}
				} else {
					prompt = new PromptLayer(action8004.getErrorMessage());
				}
				action8004 = null;
			}
		} else if (action1013 != null) {
			if (action1013.getFinished()) {
				if (action1013.NoError()) {
					// Only a type 1 reply changes the nest level and shows the name of the new
					// level, but every successful reply reruns updateImage.
					short type = action1013.getHourseType();
					if (type == 1) {
						HouseInfo hoursesentity = HandleRmsData.getInstance()
								.searchHouseInfoById(type,
										action1013.getHourseLevel());
						String goodsName = hoursesentity.getHouseName();
						user.setNestLevel(action1013.getHourseLevel());
						user.setGoldCoin(user.getGoldCoin()-action1013.getConsumeGold());
						prompt = new PromptLayer(mStr.name_Txt232 + goodsName);
					}
					updateImage();
				} else {
					prompt = new PromptLayer(action1013.getErrorMessage());
				}
				action1013 = null;
			}
		} else if (prompt != null) {
			// The prompt is kept until its refresh(20) returns true.
			if (prompt.refresh(20))
				prompt = null;
		} else if (hl != null) {
			int index = hl.refresh();
			// Confirm closes the dialog and queues the request that matches the open tab on the
			// HTTP thread.
			if (key.keyConfirmShort == 1) {
				if (titleIndex == 0) {
					hl = null;
					action1013 = new Action1013(type);
					gm.getHttpThread().pushIntoStack(action1013);
				} else if (titleIndex == 1) {
					hl = null;
					action8004 = new Action8004();
					gm.getHttpThread().pushIntoStack(action8004);
				}
			} else if (key.keyCancelShort == 1) {
				hl.setRese(true);
			}
			// The dialog returns -2 when it has finished closing.
			if (index == -2) {
				hl = null;
			}
		} else {
			if (logLayer != null) {
				int index = logLayer.refresh();
				// A changed tab recomputes all the figures before the key handling below uses
				// isUp.
				if (index != -1) {
					titleIndex = index;
					updateImage();
				}
			}
			if (key.keyConfirmShort == 1) {
				if (titleIndex == 0) {
					// The confirm dialog opens only when isUp passes, so a refused upgrade sends
					// nothing.
					if (isUp()) {
						hl = new HintLayer(mStr.name_Txt233,
								mStr.bottom_ok);
						hl.loadRes();
						hl.setType((byte) 5);
					}
				} else if (titleIndex == 1) {
					if (isUp()) {
						hl = new HintLayer(mStr.name_Txt234,
								mStr.bottom_ok);
						hl.loadRes();
						hl.setType((byte) 5);
					}

				}
			} else if (key.keyCancelShort == 1) {
				// Back leads to the main screen for the owner and to the friend's field otherwise.
				if (MyFieldInfo.getInstance().getUser().getUserId() == FieldBase.userId)
					setIntentScreen(new MainScreen());
				else
					setIntentScreen(new FriendFieldScreen(FieldBase.userId));
			}
		}
	}

	public void releaseRes() {
		this.upImage = null;
		this.imageGLv = null;
		this.imageHLv = null;
		this.imageG = null;
		this.imageH = null;
		numImg = null;
		titleName = null;
		logLayer = null;
		user = null;
		winStr = null;
		v = null;
		bottnmbar = null;
		prompt = null;
		action1013 = null;
		promptInfo = null;
		hl = null;
	}

}
