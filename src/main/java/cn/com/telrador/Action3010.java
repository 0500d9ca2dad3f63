/*
 * Builds the item-use request for one raised animal and decodes the reply. The reply is a status
 * byte, a message, then one animal record read field by field into animalInfo. buildUrl needs a
 * user with a session in MyFieldInfo. internParseResult reads from the inherited cursor, so its
 * reads must keep the exact order and widths of the reply.
 */
package cn.com.telrador;

import cn.com.jalnenex.AnimalInfo;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action3010 extends BaseAction {
	private int RaiseId;
	private byte UseStat;
	private short ItemID;				//使用物品ID
	private int Num;					//使用物品数量
	private int ToUserId;				//目标用户ID
	private String Message;
	/**
	 * Created once and refilled by each parse, so callers that keep a reference see the newest
	 * values.
	 */
	private AnimalInfo animalInfo=new AnimalInfo();

	public Action3010(short ItemID,int Num,int RaiseId,int ToUserId){
		this.ItemID=ItemID;
		this.Num=Num;
		this.RaiseId=RaiseId;
		this.ToUserId=ToUserId;
	}
	@Override
	public String buildUrl() {
		path = "Sid="+MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=3010&ItemID="+ItemID+"&Num="+Num+"&RaiseID="+RaiseId+"&ToUserId="+ToUserId;
		return path + getSign();
	}
	
	public AnimalInfo getAnimalInfo() {
		return animalInfo;
	}

	public String getMessage() {
		return Message;
	}

	public byte getUseStat() {
		return UseStat;
	}
	
	@Override
	public void internParseResult(byte[] b) {
		UseStat = getByte();	// 1  返回使用物品的情况0 成功，1 不可使用，2 不属于自己，因此不可使用
	    Message = this.toString();	// 变长   返回信息
		// Read and dropped; this keeps the cursor aligned with the animal fields that follow.
		toShort();					// 2    外部扩展字节流长度
		animalInfo.setRaiseId(this.toInt());	// 4  成长之中的宠物主键ID
		animalInfo.setAnimalId(this.toShort());	// 2  场景动物ID
		animalInfo.setRaiseTime(this.toDateTime());	// 7  时间
		animalInfo.setCurStatus(this.toShort());	// 2   当前状态
		animalInfo.setCurGen(this.toShort());	// 2		代
		animalInfo.setCurStatusRemainTime(this.toShort());
		animalInfo.setIsSick(this.getByte());	// 1   是否生病，1为生病，0没有生病
		animalInfo.setIsHungry(this.getByte());	// 1	是否饥饿，1为饥饿，0为不饥饿
		animalInfo.setLastFeed(this.toShort());
		this.toShort();						// 2		正在孵化的后代次数

		animalInfo.setFeeling(this.getByte());	// 1 与场景动物所有者对此动物的感情
		this.toShort();				// 2   预留字段
		animalInfo.setCanUseSpeedItem(this.getByte());	// 1   是否可以使用加速道具，1--可以 0--不可以
		animalInfo.setAnimalDesc(toString());		// 变长 场景动物名称
		// Trailing extension block; a length of zero or less skips nothing.
		int length=toShort();
		if(length>0){
			this.skipBytes(length);
		}
	}

}
