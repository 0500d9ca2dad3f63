/*
 * Kills mosquitoes on a farm. Setters supply the target user, mosquito id and kill count. The
 * reply fills the Exp object with total experience, level, earned experience and earned gold, then
 * gives an upgrade flag.
 */
package cn.com.telrador;

import cn.com.jalnenex.Exp;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

/**
 * 
 * @describe 灭蚊
 */
public class Action1012 extends BaseAction {
	private short mosId;
	private int toUserId;
	private short killNum; 

	private byte isUpgrade;
	
	public void setMosId(short mosId){
		this.mosId = mosId;
	}
	
	public void setToUserId(int toUserId){
		this.toUserId = toUserId;
	}
	public void setKillNum(short killNum){
		this.killNum = killNum;
	}
	
	private Exp exp = new Exp();
	
	public Exp getExp(){
		return exp;
	}
	
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1012&ToUserID="+toUserId+"&MosID="+mosId+"&KillNum="+killNum;
		return path + getSign();
	}

	@Override
	public void internParseResult(byte[] data) {
		exp.setExp(toInt());
		exp.setExpLevel(toShort());
		exp.setEarnExp(toShort());
		exp.setEarnGold(toShort());
		isUpgrade = getByte();
		// A 0 is ignored, which leaves any earlier upgrade flag on the shared user in place.
		if(isUpgrade == 1){
			MyFieldInfo.getInstance().getUser().setIsUpgrade(isUpgrade);
		}
	}
}
