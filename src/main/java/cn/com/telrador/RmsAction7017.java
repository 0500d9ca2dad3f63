/*
 * Requests action 7017 and decodes four consecutive lists from one reply: normal goods, special
 * goods, VIP goods and quick-chat entries. Each list starts with its own count and is read fully
 * before the next begins, so the loop order must match the reply. All four arrays reach
 * HandleRmsData only after the whole reply is read, so an exception partway stores none of them.
 */
package cn.com.telrador;

import cn.com.jalnenex.ChatInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.NormalFoodInfo;
import cn.com.jalnenex.SpecFoodInfo;
import cn.com.jalnenex.VIPGoodsInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

/**
 * 获得货物充值和其它信息
 */

public class RmsAction7017 extends RMSInfoAction{

	@Override
	public String buildUrl() {
		path = "sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=7017" + 
				"&ClientAppVersion="+ (int) GameActivity.Version;
		path += getSign();
		return path;
	}

	@Override
	protected void internParseResult(byte[] body) {
		//普通商品
		int normalLen = toShort();
		NormalFoodInfo[] normalfood= new NormalFoodInfo[normalLen];
		for(int i = 0 ; i < normalfood.length ; i++) {
			normalfood[i] = new NormalFoodInfo();
			normalfood[i].setNormalFoodID(toShort());
			normalfood[i].setNormalFoodName(toString());
			normalfood[i].setItemType(toShort());
			normalfood[i].setItemSort(toShort());
			// A goods record ends in a short that is read and discarded; no bytes are skipped
			// after it.
			toShort();
		}
		//特殊商品
		int specLen = toShort();
		SpecFoodInfo[] specfood = new SpecFoodInfo[specLen];
		for(int i = 0 ; i < specfood.length ; i++) {
			specfood[i] = new SpecFoodInfo();
			specfood[i].setSpecFoodID(toShort());
			specfood[i].setSpecFoodName(toString());
			specfood[i].setItemType(toShort());
			specfood[i].setItemSort(toShort());
			toShort();
		}
		//VIP商品 
		int vipLen = toShort();
		VIPGoodsInfo[] vipgoods = new VIPGoodsInfo[vipLen];
		for(int i = 0 ; i < vipgoods.length ; i++) {
			vipgoods[i] = new VIPGoodsInfo();
			vipgoods[i].setVIP_ID(toShort());
			vipgoods[i].setVIP_Name(toString());
			// VIP records carry a day-count short between name and item type, one field more than
			// the other goods lists.
			vipgoods[i].setVIP_DayCount(toShort());
			vipgoods[i].setItemType(toShort());
			vipgoods[i].setItemSort(toShort());
			toShort();
		}
		//快捷聊天
		int vipChatLen = toShort();
		ChatInfo[] chatinfo = new ChatInfo[vipChatLen];
		for(int i = 0 ; i < chatinfo.length ; i++) {
			chatinfo[i] = new ChatInfo();
			chatinfo[i].setChatItemID(toShort());
			chatinfo[i].setChatItemName(toString());
			chatinfo[i].setChatItemChannel(toShort());
			chatinfo[i].setItemType(toShort());
			chatinfo[i].setItemSort(toShort());
			// Chat records, unlike the three goods lists, end with a length-prefixed tail that is
			// skipped when positive.
			int oderlen = toShort();
			if(oderlen > 0) {
				skipBytes(oderlen);
			}
		}
		HandleRmsData.getInstance().setNormalFoodInfo(normalfood);
		HandleRmsData.getInstance().setSpecFoodInfo(specfood);
		HandleRmsData.getInstance().setVIPGoodsInfo(vipgoods);
		HandleRmsData.getInstance().setChatInfo(chatinfo);
	}

}
