/*
 * Builds the signed query for action 7014 and decodes the reply into animal speech records, which
 * replace those held by HandleRmsData. The parser reads fields strictly in reply order, so each
 * read must stay in its place.
 */
package cn.com.telrador;

import cn.com.jalnenex.AnimalSaysInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

/**
 * 获得动物说话的信息
 */

public class RmsAction7014 extends RMSInfoAction{

	@Override
	public String buildUrl() {
		// If GameActivity.Version has a fractional part, the int cast drops it, so 2.5 is sent as
		// 2.
		path = "sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=7014" + 
				"&ClientAppVersion="+ (int) GameActivity.Version;
		path += getSign();
		return path;
	}

	@Override
	protected void internParseResult(byte[] body) {
		AnimalSaysInfo[] animalSays = new AnimalSaysInfo[toShort()];
		for(int i = 0 ; i < animalSays.length ; i++) {
			animalSays[i] = new AnimalSaysInfo();
			animalSays[i].setAnimalId(toShort());
			animalSays[i].setSaysCont(toString());
			
			// Each record ends with a length-prefixed block that is skipped when positive; zero or
			// negative skips nothing.
			int oderlen = toShort();
			if(oderlen > 0) {
				skipBytes(oderlen);
			}
		}
		HandleRmsData.getInstance().setAnimalSaysInfo(animalSays);
	}

}
