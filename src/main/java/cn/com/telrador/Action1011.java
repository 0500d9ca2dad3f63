/*
 * Cleans rubbish on a user's farm. Setters supply the target user, rubbish id and count for the
 * query. The reply gives a state byte, the count actually cleaned, experience data and an upgrade
 * flag.
 */
package cn.com.telrador;

import cn.com.jalnenex.Exp;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

/**
 * 
 * @describe 清理垃圾
 */
public class Action1011 extends BaseAction {
	private int toUserId;
	private short rubbishId;
	private short cleanNum;

	/**
	 * Separate from cleanNum: this holds the count from the reply, while cleanNum holds the
	 * requested count.
	 */
	private short CleanNum;
	private byte state;
	private Exp exp = new Exp();
	
	private byte isUpgrade;
	
	public short getCleanNum(){
		return CleanNum;
	}
	
	public void setToUserId(int toUserId){
		this.toUserId = toUserId;
	}
	public void setRubbishId(short rubbishId){
		this.rubbishId = rubbishId;
	}
	public void setCleanNum(short cleanNum){
		this.cleanNum = cleanNum;
	}
	
	public byte getState(){
		return state;
	}
	
	public Exp getExp(){
		return exp;
	}
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1011&ToUserID="+toUserId+"&RubbishID="+rubbishId+"&CleanNum="+cleanNum;
		return path + getSign();
	}

	@Override
	public void internParseResult(byte[] data) {
		state = getByte();
		CleanNum = toShort();
		exp.setExp(toInt());
		exp.setExpLevel(toShort());
		exp.setEarnExp(toShort());
		exp.setEarnGold(toShort());
		isUpgrade = getByte();
		// Only 1 is forwarded, so a 0 never clears a flag already set on the shared user.
		if(isUpgrade == 1){
			MyFieldInfo.getInstance().getUser().setIsUpgrade(isUpgrade);
		}
	}
}
