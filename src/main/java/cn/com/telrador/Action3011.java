/*
 * Requests the animal list for a shop, either all animals or only those the user is raising. It
 * decodes an experience header followed by a counted list of animal records. Each record is read
 * in a fixed field order and ends with a variable extension block that is skipped. The array is
 * rebuilt on every parse, and animalInfo is left pointing at the last record read.
 */
package cn.com.telrador;

import cn.com.jalnenex.AnimalInfo;
import cn.com.jalnenex.Exp;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action3011 extends BaseAction {
	private int shopId=1;  //默认商店
	private int raiseNum=0;		//0 返回全部  1返回当前自己目前喂养中的。
	private Exp exp= new Exp();
	private AnimalInfo animalInfo;
	private AnimalInfo[] animalInfos;
	
	public Action3011(int shopId,int raiseNum){
		this.shopId=shopId;
		this.raiseNum=raiseNum;
	}
	@Override
	public String buildUrl() {  		 	
		path = "Sid="+MyFieldInfo.getInstance().getUser().getSessionId() +"&ActionID=3011&ShopID="+shopId+"&RaiseNum="+raiseNum;
		return path + getSign();
	}
	
	public AnimalInfo getAnimalInfo() {
		return animalInfo;
	}

	public AnimalInfo[] getAnimalInfos() {
		return animalInfos;
	}

	public Exp getExp() {
		return exp;
	}
	
	@Override
	public void internParseResult(byte[] b) {
		exp.setExp(this.toInt());
		exp.setExpLevel(this.toShort());
		exp.setEarnExp(this.toShort());
		exp.setEarnGold(this.toShort()); 
		// A negative count becomes zero, so a reply whose count is -1 yields an empty array
		// instead of a NegativeArraySizeException.
		short rows=this.toShort();
		if(rows<0){
			rows=0;
		}
		animalInfos = new AnimalInfo[rows];
		for(short i=0;i<rows;i++){
			animalInfo= new AnimalInfo();
			animalInfo.setRaiseId(this.toInt());
			animalInfo.setAnimalId(this.toShort());
			animalInfo.setRaiseTime(this.toDateTime());
			
			/**
			 * 状态描述
				#define STATUS_SLEEP 0x0001				// 休眠中
				#define STATUS_GETTING_LONGER 0x0002	// 成长中
				#define STATUS_BREEDING 0x0003			// 孵出后代中
				#define STATUS_SITE 0x0004				// 坐地中
				#define STATUS_DEAD 0x0005				// 死亡
			 */
			
			animalInfo.setCurStatus(this.toShort());	//2   当前状态
			animalInfo.setCurGen(this.toShort());		//2		代
			animalInfo.setCurStatusRemainTime(this.toShort()); //2    剩余时间
			animalInfo.setIsSick(this.getByte());	//1   是否生病，1为生病，0没有生病
			animalInfo.setIsHungry(this.getByte());	//1	是否饥饿，1为饥饿，0为不饥饿
			animalInfo.setLastFeed(this.toShort());//2   
			// Two-byte field read only to advance past it.
			this.toShort();				//2	预留字段
			animalInfo.setFeeling(this.getByte());	//1   与场景动物所有者对此动物的感情
			this.toShort();				//2   预留字段
			animalInfo.setCanUseSpeedItem(this.getByte());//1    是否可以使用加速道具，1--可以 0--不可以
			animalInfo.setAnimalDesc(this.toString());	 //变长   场景动物名称
			// Only positive lengths are skipped; zero or negative means no extension data follows
			// this record.
			short length=this.toShort();//2   外部扩展字节流长度
			if(length>0){
				this.skipBytes(length);
			}
			animalInfos[i]=animalInfo;
		}
	}
	
}
