/*
 * Requests action 7027 and decodes recommended game entries, each four strings plus a skippable
 * tail, into Recommend records kept on the instance and in HandleRmsData.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.Recommend;
import cn.com.telrovik.HandleRmsData;

/**
 * 获得游戏推荐信息
 */

public class RmsAction7027 extends RMSInfoAction{

	/**
	 * Replaced on each parse with the latest decoded list.
	 */
	Recommend[] recommend;
	@Override
	public String buildUrl() {
		path = "sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=7027";
		path += getSign();
		return path;
	}

	@Override
	protected void internParseResult(byte[] body) {
		// 游戏个数
		int inforecord = toInt();
		
		// The game count comes from toInt, unlike the toShort counts elsewhere; a negative count
		// throws NegativeArraySizeException.
		recommend = new Recommend[inforecord];
		for(int i = 0; i < inforecord; i++) {
			recommend[i] = new Recommend();
			recommend[i].setGameHead(toString());
			recommend[i].setGameName(toString());
			recommend[i].setGameIntroduce(toString());
			recommend[i].setGameLink(toString());
			
			int oderlen = toShort();
			if(oderlen > 0) {
				skipBytes(oderlen);
			}
		}
		HandleRmsData.getInstance().setRecommend(recommend);
	}

}
