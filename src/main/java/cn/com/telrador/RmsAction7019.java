/*
 * Requests action 7019 and decodes two lists back to back: star-level definitions, then entries
 * linking an animal-star ID, a star level and an animal. The level list is stored before the
 * second list is parsed, so a failure in the second leaves new levels stored beside the earlier
 * animal entries.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.dramevia.component.AnimalLevelInfo;
import cn.com.dramevia.component.AnimalStatInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

/**
 * 获得牧场的动物信息
 */

public class RmsAction7019 extends RMSInfoAction{

	@Override
	public String buildUrl() {
		path = "sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=7019" + 
				"&ClientAppVersion="+ (int) GameActivity.Version;
		path += getSign();
		return path;
	}

	@Override
	protected void internParseResult(byte[] body) {
		AnimalLevelInfo[] animalllevelinfo = new AnimalLevelInfo[toShort()];
		for(int i = 0 ; i < animalllevelinfo.length ; i++) {
			animalllevelinfo[i] = new AnimalLevelInfo();
			animalllevelinfo[i].setStarLvId(toShort());
			animalllevelinfo[i].setStarLvName(toString());
			animalllevelinfo[i].setRaiseSellPrice(toShort());
			// Collect flag is a single getByte read between the toShort price and the tail length.
			animalllevelinfo[i].setIsCanCollect(getByte());
			int oderlen = toShort();
			if(oderlen > 0) {
				skipBytes(oderlen);
			}
		}
		
		HandleRmsData.getInstance().setAnimalLevelInfo(animalllevelinfo);
		
		// This count follows the first list's last tail block directly.
		AnimalStatInfo[] animaltarinfo = new AnimalStatInfo[toShort()];
		for(int i = 0 ; i < animaltarinfo.length ; i++) {
			animaltarinfo[i] = new AnimalStatInfo();
			animaltarinfo[i].setAnimalStarId(toShort());
			animaltarinfo[i].setStarLvId(toShort());
			animaltarinfo[i].setAnimalId(toShort());
			animaltarinfo[i].setItemType(toShort());
			animaltarinfo[i].setItemSort(toShort());
			int oderlen = toShort();
			if(oderlen > 0) {
				skipBytes(oderlen);
			}
		}
		HandleRmsData.getInstance().setAnimalSratInfo(animaltarinfo);
	}

}
