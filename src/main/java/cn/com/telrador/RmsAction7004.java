/*
 * Fetches the animal base table for the client's version and rebuilds it into AnimalBaseInfo
 * objects handed to the HandleRmsData singleton. Through RMSInfoAction, the same parse runs on a
 * fresh reply or on bytes cached earlier, so this field order must fit both.
 */
package cn.com.telrador;

import cn.com.jalnenex.AnimalBaseInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7004 extends RMSInfoAction {

	public RmsAction7004() {
		super();
	};

	// sid=String&ActionID=7004&ClientAppVersion=Short
	/**
	 * 构建请求路径
	 */
	public String buildUrl() {
		path = 
		    "sid="
				+ MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=7004"
				+ "&ClientAppVersion=" + GameActivity.Version;
		return path+getSign();
	}

	/**
	 * 封装返回的值
	 */
	protected void internParseResult(byte[] src) {

		// A leading short gives the record count. Each record is then read field by field in a
		// fixed order, so adding or moving one read shifts every later field.
		short length = toShort();
		AnimalBaseInfo[] aInfos = new AnimalBaseInfo[length];
		for (int i = 0; i < aInfos.length; i++) {
			aInfos[i] = new AnimalBaseInfo();
			aInfos[i].setAnimalId(toShort());
			aInfos[i].setName(toString());
			aInfos[i].setLevel(toShort());
			aInfos[i].setMustUserLevel(toShort());
			aInfos[i].setPriceType(getByte());
			aInfos[i].setBuyPrice(toInt());
			aInfos[i].setBabyMinu(toShort());
			aInfos[i].setGrowingMinu(toShort());
			aInfos[i].setPreYieldMinu(toShort());
			aInfos[i].setYieldMinu(toShort());
			aInfos[i].setYieldCount(toShort());
			aInfos[i].setOutPut(toShort());
			aInfos[i].setHouseType(toShort());
			aInfos[i].setTips(toString());
			aInfos[i].setEat(toShort());
			aInfos[i].setEatCircle(toShort());
			aInfos[i].setRaiseExp(toShort());
			aInfos[i].setFriendYieldExp(toShort());
			aInfos[i].setGoYieldExp(toShort());
			aInfos[i].setGetExp(toShort());
			aInfos[i].setSellPrice(toInt());
			aInfos[i].setIsHidden(getByte());
			aInfos[i].setHeadId(toShort());
			aInfos[i].setModelId(toInt());
			// Read and discarded to keep the cursor aligned; the discarded short before RankId
			// serves the same purpose.
			toShort(); // 名字颜色
			aInfos[i].setItemType(toShort());
			aInfos[i].setItemSort(toShort());
			aInfos[i].setNoVipUserSafeTime(toShort());
			aInfos[i].setIsVipUserSafeTime(toShort());
			toShort(); // Vip开启倍数
			aInfos[i].setRankId(toShort());
			aInfos[i].setYieldBabyCount(toShort());
			aInfos[i].setYieldOuputCount(toShort());
			aInfos[i].setYieldOuputMinute(toShort());
			aInfos[i].setYieldOutputNum(toShort());
			
			// Each record ends with a length and that many extra bytes. They are skipped so the
			// cursor lands on the next record, and a length of zero or less skips nothing.
			short extra = toShort();
				
			if(extra>0 ){
				skipBytes(extra);
			}
		}

		HandleRmsData.getInstance().setAnimalBaseInfo(aInfos);
	}
}
