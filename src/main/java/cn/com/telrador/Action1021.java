/*
 * Requests action 1021 with only the session and reads seven fixed values back: six strings and
 * one int. The rank values are kept as strings, not numbers.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action1021 extends BaseAction {
	 
	private int gotAnimalNum;
	private String PassportID;
	private String rankAchieve;
	private String rankExp;
	private String rankGold;
	private String rankLove;
	private String vipRemainDate;

	public Action1021() {
	}

	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1021";
		return path + getSign();
	}

	public int getGotAnimalNum() {
		return gotAnimalNum;
	}

	public String getPassportID() {
		return PassportID;
	}

	public String getRankAchieve() {
		return rankAchieve;
	}

	public String getRankExp() {
		return rankExp;
	}

	public String getRankGold() {
		return rankGold;
	}

	public String getRankLove() {
		return rankLove;
	}

	public String getVipRemainDate() {
		return vipRemainDate;
	}

	public void internParseResult(byte[] arg) {
		 
		// The int for the animal count sits third, between string fields. Moving any read here
		// would shift every value after it.
		rankExp=toString();
		rankGold=toString();
		gotAnimalNum=toInt();
		vipRemainDate=toString();
		PassportID=toString();
		rankAchieve=toString();
		rankLove=toString();
		
	}
}
