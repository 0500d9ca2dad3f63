/*
 * Requests action 7025 and decodes PK ranking tiers, each an ID, level and name plus a skippable
 * tail, into AnimalRank records stored in HandleRmsData.
 */
package cn.com.telrador;

import cn.com.jalnenex.AnimalRank;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.telrovik.HandleRmsData;

/**
 * 获得pk挑战排序名信息
 */

public class RmsAction7025 extends RMSInfoAction{

	@Override
	public String buildUrl() {
		path = "sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=7025";
		path += getSign();
		return path;
	}

	@Override
	protected void internParseResult(byte[] body) {
		AnimalRank[] animalrank = new AnimalRank[toShort()];
		for(int i = 0 ; i < animalrank.length ; i++) {
			animalrank[i] = new AnimalRank();
			// ID and level are both read before the name; this order must match the reply.
			animalrank[i].setRankid(toShort());
			animalrank[i].setRanklv(toShort());
			animalrank[i].setRankName(toString());
			int oderlen = toShort();
			if(oderlen > 0) {
				skipBytes(oderlen);
			}
		}
		HandleRmsData.getInstance().setAnimalRank(animalrank);
	}

}
