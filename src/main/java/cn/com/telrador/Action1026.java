/*
 * Submits action 1026 with an operation type and task ID. It reads an outcome byte, a message,
 * four experience values and an upgrade flag. When the flag is 1, the shared user in MyFieldInfo
 * gets the flag and the new level, so other code sees the change without holding this action.
 */
package cn.com.telrador;

import cn.com.jalnenex.Exp;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action1026 extends BaseAction {
	
	private byte OpStat;
	private String OpMessage;
	private Exp exp=new Exp();
	private String OpType;
	private String TaskID;
	private byte isUpgrade;//是否升级 1=升级
	
	public Action1026(String optype,String taskID){
		this.OpType=optype;
		this.TaskID=taskID;
	}
	
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1026&OpType="+OpType+"&TaskID="+TaskID;
		return path + getSign();
	}

	public void internParseResult(byte[] arg) {
		OpStat=getByte();
		OpMessage=toString();
		exp.setExp(toInt());
		exp.setExpLevel(toShort());
		exp.setEarnExp(toShort());
		exp.setEarnGold(toShort());
		isUpgrade=getByte();
		// Only the value 1 updates the shared user; any other flag leaves it unchanged.
		if(isUpgrade==1){
			MyFieldInfo.getInstance().getUser().setIsUpgrade(isUpgrade);
			MyFieldInfo.getInstance().getUser().getExp().setExpLevel(exp.getExpLevel());
		}
		
	} 
	
	
	/**
	 * The stored byte is widened to short on return.
	 */
	public short getOpStat() {
		return OpStat;
	}

	public String getOpMessage() {
		return OpMessage;
	}
}
