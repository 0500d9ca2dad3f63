/*
 * Requests action 1017 for a formula ID and process number. It then decodes a status, a message, a
 * list of ComposeInfo records and a trailing user-list count. buildUrl joins the session ID from
 * the shared MyFieldInfo user with the base-class signature. internParseResult reads through the
 * response with the inherited readers, so its reads must stay in the server's field order.
 */
package cn.com.telrador;

import cn.com.jalnenex.ComposeInfo;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action1017 extends BaseAction {
	private ComposeInfo composeInfo[];
	private short stat;
	private String Message;
	private short userListCount;
	private short FormulaID;
	private int ProcessNum;
	 public Action1017(short formulaid,int processnum) {
		super();
		this.FormulaID=formulaid;
		this.ProcessNum=processnum;
	}
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1017&FormulaID="+FormulaID+"&ProcessNum="+ProcessNum;
		 
		return path + getSign();
	}

	public ComposeInfo[] getComposeInfo() {
		return composeInfo;
	}

	public String getMessage() {
		return Message;
	}

	public short getStat() {
		return stat;
	}

	public short getUserListCount() {
		return userListCount;
	}

	public void internParseResult(byte[] arg0) {

		setStat(toShort());
		setMessage(toString());
		int length = toShort();
		// The array length is the short count just read; a count of 0 gives an empty array and no
		// loop passes.
		composeInfo = new ComposeInfo[length];
		for (int i = 0; i < composeInfo.length; i++) {
			composeInfo[i] = new ComposeInfo();

			composeInfo[i].setProcessID(toInt());
			composeInfo[i].setFormulaID(toShort());
			composeInfo[i].setProcBeginTime(toDateTime());
			composeInfo[i].setRemainTime(toInt());
			// Each record ends with a count of extra bytes. Skipping them keeps the next record
			// aligned. A count of 0 or below skips nothing.
			short x = toShort();
			if (x > 0) {
				skipBytes(x);
			}

		}
		this.userListCount = toShort();

	}

	public void setMessage(String message) {
		Message = message;
	}

	public void setStat(short stat) {
		this.stat = stat;
	}

}
