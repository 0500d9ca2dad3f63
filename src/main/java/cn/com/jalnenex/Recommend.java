package cn.com.jalnenex;

/**
 * Fields are package-private and readable directly within cn.com.jalnenex. All four are null until
 * set.
 */
public class Recommend {
	String GameHead;
	String GameIntroduce;
	String GameLink;
	String GameName;
	public String getGameHead() {
		return GameHead;
	}
	public String getGameIntroduce() {
		return GameIntroduce;
	}
	public String getGameLink() {
		return GameLink;
	}
	public String getGameName() {
		return GameName;
	}
	public void setGameHead(String gameHead) {
		GameHead = gameHead;
	}
	public void setGameIntroduce(String gameIntroduce) {
		GameIntroduce = gameIntroduce;
	}
	public void setGameLink(String gameLink) {
		GameLink = gameLink;
	}
	public void setGameName(String gameName) {
		GameName = gameName;
	}
}
