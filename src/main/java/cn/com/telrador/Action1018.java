/*
 * Decodes the same ComposeInfo list as action 1017, but the request sends only the session and
 * action ID. The response has no status or message ahead of the list. The user-list count is read
 * after the last record, so it comes out right only if each record's trailer is skipped.
 */
package cn.com.telrador;

import cn.com.jalnenex.ComposeInfo;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action1018 extends BaseAction {
	private ComposeInfo composeInfo[];
	private short userListCount;

	public Action1018() {
		
	}

	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1018";
	 
		return path + getSign();
	}

	public ComposeInfo[] getComposeInfo() {
		return composeInfo;
	}
 
	public short getUserListCount() {
		return userListCount;
	}

	public void internParseResult(byte[] arg0) {

		int length = toShort();
		composeInfo = new ComposeInfo[length];
		for (int i = 0; i < composeInfo.length; i++) {
			composeInfo[i] = new ComposeInfo();

			composeInfo[i].setProcessID(toInt());
			composeInfo[i].setFormulaID(toShort());
			composeInfo[i].setProcBeginTime(toDateTime());
			composeInfo[i].setRemainTime(toInt());
			// This is the trailing extra-byte count for each record. Skipping it keeps the next
			// record, and the final count, aligned.
			short x = toShort();
			if (x > 0) {
				skipBytes(x);
			}

		}
		this.userListCount = toShort();

	}
}
