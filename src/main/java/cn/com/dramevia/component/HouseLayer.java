/*
 * Shows the upgrade status of one building kind in a HintLayer and records the player's choice:
 * kinds 1 and 2 come from house records, kind 3 from factory records. loadRes finds the highest
 * level defined for that kind, then builds text with the current level and, if an upgrade remains,
 * the next level's requirements. refresh reads the confirm and cancel keys, sets the static left
 * flag when confirm is pressed on an upgradable building, and tells the hint to close. Once the
 * hint reports -2 it is dropped and -2 is returned. Pointer events pass straight through to the
 * hint.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.FactoryInfo;
import cn.com.jalnenex.HouseInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.User;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

public class HouseLayer extends BaseComponent {
	private HintLayer hintLayer;
	private byte type;
	/**
	 * Static, so one value is shared by all instances; callers read it through isLeft, and
	 * releaseRes resets it.
	 */
	private static boolean left;
	private static boolean close;
	private User user;
	/**
	 * Highest level defined for this building kind; it starts at 0 and only grows inside loadRes.
	 */
	private short MaxLevel;
	private MyString mStr = MyString.getInstance();
	
	public HouseLayer(byte type) {
		this.type = type;
	}

	
	public static boolean isClose() {
		return close;
	}

	
	public static boolean isLeft() {
		return left;
	}

	
	private void setReseTrue() {
		if (hintLayer != null) {
			hintLayer.setRese(true);
			
		}
	}
	public void drawScreen(Graphics g) {
		
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
	}

	public void loadRes() {
		// refresh needs user later, so loadRes must run before refresh.
		user = MyFieldInfo.getInstance().getUser();
		StringBuffer sb = new StringBuffer();
		if (type == 1) {
			HouseInfo[] houseInfo = HandleRmsData.getInstance()
					.serchHouseInfo();
			// Scans every house record of this kind: records at levels 1, 2 and 3 give a MaxLevel
			// of 3.
			for (int i = 0; i < houseInfo.length; i++) {
				if (houseInfo[i].getHouseType() == type) {
					if (houseInfo[i].getHouseLevel() > MaxLevel) {
						MaxLevel = houseInfo[i].getHouseLevel();
					}
				}
			}
			sb.append(mStr.name_Txt082);
			// With nest level 2 below a max of 3, the text shows the lives at level 2 plus the
			// experience and price for level 3.
			if (user.getNestLevel() < MaxLevel) {
				short maxLive_up = HandleRmsData.getInstance()
				.searchHouseInfoById(
						(short) type, (short) (user.getNestLevel()))
				.getMaxLives();
				sb.append(mStr.name_Txt083 + user.getNestLevel() + mStr.name_Txt084 + maxLive_up + mStr.name_Txt085);
				HouseInfo h = HandleRmsData.getInstance()
						.searchHouseInfoById((short) type,
								(short) (user.getNestLevel() + 1));
				sb.append(mStr.name_Txt086 + h.getExpLevel()+ mStr.nsme_Txt087 + h.getUperPay());
			} else {
				sb.append(mStr.name_Txt088);
			}
		} else if (type == 2) {
			HouseInfo[] houseInfo = HandleRmsData.getInstance()
					.serchHouseInfo();
			for (int i = 0; i < houseInfo.length; i++) {
				if (houseInfo[i].getHouseType() == type) {
					if (houseInfo[i].getHouseLevel() > MaxLevel) {
						MaxLevel = houseInfo[i].getHouseLevel();
					}
				}
			}
			
			sb.append(mStr.name_Txt089);
			if (user.getShedLevel() < MaxLevel) {
				HouseInfo h = HandleRmsData.getInstance()
						.searchHouseInfoById((short) type,
								(short) (user.getShedLevel() + 1));
				short maxLive_up = HandleRmsData.getInstance()
						.searchHouseInfoById(
								(short) type, (short) (user.getShedLevel()))
						.getMaxLives();
				sb.append(mStr.name_Txt090 + user.getShedLevel() + mStr.name_Txt091+ maxLive_up + mStr.name_Txt092);
				sb.append(
						mStr.name_Txt093+mStr.name_Txt094 + h.getExpLevel()+ mStr.nsme_Txt087 + h.getUperPay());

			} else {
				sb.append(mStr.name_Txt095);
			}
		} else if (type == 3) {
			// Factory records are not filtered by kind; every record counts toward the maximum.
			FactoryInfo [] f = HandleRmsData.getInstance().getFactoryInfo();
			for(int i=0;i<f.length;i++){
				if(f[i].getFactoryLevel()>MaxLevel){
					MaxLevel=f[i].getFactoryLevel();
				}
			}
			sb.append(mStr.name_Txt096);
			if(user.getProcessLavel()<MaxLevel){
				// The record for the next factory level supplies the level and price shown.
				FactoryInfo nowFactoryInfo = HandleRmsData.getInstance().searchFactoryInfo((short) (user.getProcessLavel()+1));
				sb.append(mStr.name_Txt097
						+ user.getProcessLavel() + "\n");
				sb.append(
						mStr.name_Txt098+mStr.name_Txt099 + (nowFactoryInfo.getFactoryLevel())+ mStr.nsme_Txt087 + nowFactoryInfo.getNeedPriceValue());
				
			}else{
				sb.append(mStr.name_Txt100);
			}
		}
		// A non-null command gives the hint two buttons.
		hintLayer = new HintLayer(sb.toString(),
				mStr.bottom_ok);
		hintLayer.loadRes();
	}

	
	public int pointerDragged(int x, int y) {
	
		 if(hintLayer!=null){
			 hintLayer.pointerDragged(x, y);
		 }
		
		return -1;
	}

	public int pointerPressed(int x, int y) {
		if (hintLayer != null) {
			
			hintLayer.pointerPressed(x, y);
		}
		return -1;
	}

	
	public int pointerReleased(int x, int y) {
		if(hintLayer!=null){
			hintLayer.pointerReleased(x, y);
		}
		return -1;
	}

	
	public int refresh() {
		// Confirm sets left only when an upgrade remains; at max level it just closes the hint,
		// the same as cancel.
		if (key.keyConfirmShort == 1) {
			
			if (type == 1) {
				if(user.getNestLevel()<MaxLevel){
					left=true;
				}
				setReseTrue();
			} else if (type == 2) {
				
				if(user.getShedLevel()<MaxLevel){
					left=true;
				}
				setReseTrue();
			} else if (type == 3) {
				if(user.getProcessLavel()<MaxLevel){
					left=true;
				}
				setReseTrue();
			}
			
		} else if (key.keyCancelShort == 1) {
			setReseTrue();
		}
		if (hintLayer != null) {
			// The hint returns -2 once its rese flag is set, so a confirm or cancel closes it
			// within this same call.
			if (hintLayer.refresh() == -2) {
				hintLayer = null;
				return -2;
			}
		}
		return -1;
	}

	
	public void releaseRes() {
		// Also resets both static flags to false for the next layer.
		hintLayer = null;
		user = null;
		close = false;
		left = false;
	}

}
