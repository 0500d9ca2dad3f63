/*
 * Loads the farm of the user id given to the constructor or setUserId and parses the long reply
 * strictly in field order: animals, outputs, user and house stats, a second per-animal block,
 * defenders, processing counts, an upgrade flag, a message and a love value. The reads run in
 * sequence, so one skipped or reordered read shifts every later field. If the id is the logged-in
 * user's, the results are copied into the MyFieldInfo singleton. Otherwise they go into a new
 * FieldInfo returned by getFieldInfo.
 */
package cn.com.telrador;

import cn.com.jalnenex.AnimalInfo;
import cn.com.jalnenex.Defend;
import cn.com.jalnenex.Exp;
import cn.com.jalnenex.FieldInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.OutPut;
import cn.com.jalnenex.User;

import http.BaseAction;

/**
 * 
 * @describe 加载家园
 */
public class Action1005 extends BaseAction {
	
	/**
	 * Chooses which farm is requested and, after parsing, whether the shared singleton or a new
	 * FieldInfo receives the data.
	 */
	private int userId;
	
	private FieldInfo fieldInfo;
	/**
	 * Holds the user fields read from the reply; only in the other-user branch is it attached to
	 * the result as its user.
	 */
	private User user = new User();
	
	public FieldInfo getFieldInfo(){
		return fieldInfo;
	}
	
	private byte isUpgrade;
	
	public Action1005(int userId){
		this.userId = userId;
	}
	
	/**
	 * Lets the same action be pointed at another farm; it must be called before buildUrl, which
	 * reads userId.
	 */
	public void setUserId(int userId){
		this.userId = userId;
	}
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=1005&UserID="+userId;
		return path + getSign();
	}

	@Override
	public void internParseResult(byte[] data) {
		// 动物信息
		short animalCount = toShort();
		// The array is sized by the count just read; zero gives an empty array, and a negative
		// count would throw NegativeArraySizeException.
		AnimalInfo[] pbInfos = new AnimalInfo[animalCount];
		for (short i = 0; i < animalCount; i++) {
			pbInfos[i] = new AnimalInfo();
			pbInfos[i].setRaiseId(toInt());
			pbInfos[i].setAnimalId(toShort());
			pbInfos[i].setRaiseTime(toDateTime());
			pbInfos[i].setCurStatus(toShort());
			pbInfos[i].setCurGen(toShort());
			pbInfos[i].setCurStatusRemainTime(toShort());
			pbInfos[i].setIsSick(getByte());
			pbInfos[i].setIsHungry(getByte());
			pbInfos[i].setLastFeed(toShort());
			// Each animal record ends with a length-prefixed block that is skipped unread; a
			// length of zero or below skips nothing.
			short len = toShort();
			if (len > 0) {
				skipBytes(len);
			}
		}

		// 产物信息
		short outPutCount = toShort();
		OutPut[] outPuts = new OutPut[outPutCount];
		for (short i = 0; i < outPutCount; i++) {
			outPuts[i] = new OutPut();
			outPuts[i].setOutPutId(toShort());
			outPuts[i].setOutPutNum(toInt());
			outPuts[i].setOutPutRemainNum(toInt());
			outPuts[i].setIsTeal(getByte());

			// Read and discarded only to keep the position in step with the record layout.
			toShort();
			outPuts[i].setSafeTimeSeconds(toInt());

			
			short len = toShort();
			if (len > 0) {
				skipBytes(len);
			}
		}

		// UserInfo
		short cribFoodNum = toShort();
		
		short nestLevel = toShort();
		short shedLevel =  toShort();
		user.setNestLevel(nestLevel);
		user.setShedLevel(shedLevel);
		short mosquitoNum = toShort();
		short shitNum = toShort();
		String nickName = toString();
		short headId = toShort();
		byte sex = getByte();
		user.setNickName(nickName);
		user.setHeadId(headId);
		user.setSex(sex);

        Exp exp = new Exp();
        exp.setExpLevel(toShort());
        exp.setExp(toInt());
        int goldCoin = toInt();
        int rMBValue = toInt();
        user.setExp(exp);
        user.setGoldCoin(goldCoin);
        user.setRmbValue(rMBValue);
        
        // 跳过三个未使用的字段
        toShort();
        toShort();
        toShort();
        short unReadMessage = toShort(); // 未读信件个数
		user.setUnReadMessage(unReadMessage);
		// Relation type is kept aside and later stored on the field object, not on the user.
		short relationType = toShort();
		short vipLevel =  toShort(); //VIP等级
		short processLevel =  toShort(); //加工等级
		short cribHeadId =  toShort(); //兔窝头像ID
		
		user.setVIPLevel(vipLevel);
		user.setProcessLavel(processLevel);
		user.setCribHeadID(cribHeadId);
        
		toShort(); //已放置的展示信物数量
		int achivementVal = toInt(); //成就值
		String  displayDesID = toString();  //展示信物的描述
		user.setAchivementValue(achivementVal);
		user.setDisplayDesID(displayDesID);
        
		toShort();
        
        // Second pass over the same animals, reusing animalCount and the objects built above, so
        // this block must list the animals in the same order as the first.
        for(short i = 0; i < animalCount; i++) {
        	pbInfos[i].setFeeling(getByte());
        	toShort();
            pbInfos[i].setCanUseSpeedItem(getByte());
            pbInfos[i].setAnimalDesc(toString());
            short animalExtLen = toShort();
            if (animalExtLen > 0) {
                skipBytes(animalExtLen);
            }

        }
        
        short defendHouseLv = toShort();  //卫兵小屋等级
        short defenderNum = toShort();
        user.setDefendHouseLv(defendHouseLv);
        user.setDefenderNum(defenderNum);
        // The defender count both sizes this array and is stored on the user; a count of zero
        // gives an empty array and reads no records.
        Defend[] defends = new Defend[defenderNum];
        for(short i = 0; i < defenderNum; i++){
            defends[i] = new Defend();
      	    defends[i].setDefenderID(toInt());
            defends[i].setDefenderName(toString()); //名字
            defends[i].setLoyalty(toShort());   //忠诚度
            defends[i].setEatTime(toDateTime());
            defends[i].setNeedEatTime(toDateTime());
            defends[i].setCurStatusTime(toDateTime());
            defends[i].setStatus(toShort());
            defends[i].setCurSubStatusTime(toDateTime());
            defends[i].setSubStatus(toShort());
            defends[i].setHeadId(toShort());
            defends[i].setIsDaze(getByte());
            short defenderExtLen = toShort(); 
            if (defenderExtLen > 0) {
                skipBytes(defenderExtLen);
            }
        }
        user.setUseProcessNum(toShort());
        user.setMaxProcessNum(toShort());
        user.setFormulaItemShopId(toShort());
        
        isUpgrade = getByte();
        String message = toString();
        user.setLoveValue(toInt());
		// The farm is the logged-in user's when the requested id equals the shared user's id; in
		// that case its stats update the singleton field by field instead of replacing the user
		// object.
		if (userId == MyFieldInfo.getInstance().getUser().getUserId()) {
			fieldInfo = MyFieldInfo.getInstance();
			MyFieldInfo.getInstance().getUser().setNestLevel(user.getNestLevel());
			MyFieldInfo.getInstance().getUser().setShedLevel(user.getShedLevel());
			MyFieldInfo.getInstance().getUser().setNickName(user.getNickName());
			MyFieldInfo.getInstance().getUser().setHeadId(user.getHeadId());
			MyFieldInfo.getInstance().getUser().setSex(user.getSex());
			MyFieldInfo.getInstance().getUser().setExp(user.getExp());
			MyFieldInfo.getInstance().getUser().setGoldCoin(user.getGoldCoin());
			MyFieldInfo.getInstance().getUser().setRmbValue(user.getRmbValue());
			MyFieldInfo.getInstance().getUser().setVIPLevel(user.getVIPLevel());
			MyFieldInfo.getInstance().getUser().setProcessLavel(user.getProcessLavel());
			MyFieldInfo.getInstance().getUser().setCribHeadID(user.getCribHeadID());
			MyFieldInfo.getInstance().setAnimalCount(animalCount);
			MyFieldInfo.getInstance().setPbInfos(pbInfos);
			MyFieldInfo.getInstance().setOutputs(outPuts);
			MyFieldInfo.getInstance().setMosquitoNum(mosquitoNum);
			MyFieldInfo.getInstance().setShitNum(shitNum);
			MyFieldInfo.getInstance().setCribFoodNum(cribFoodNum);
			MyFieldInfo.getInstance().getUser().setUnReadMessage(user.getUnReadMessage());
			MyFieldInfo.getInstance().setRelativeType(relationType);
			MyFieldInfo.getInstance().getUser().setDefendHouseLv(user.getDefendHouseLv());
			MyFieldInfo.getInstance().getUser().setAchivementValue(user.getAchivementValue());
			MyFieldInfo.getInstance().getUser().setDisplayDesID(user.getDisplayDesID());
			MyFieldInfo.getInstance().setDefendNum(user.getDefenderNum());
			MyFieldInfo.getInstance().setDefend(defends);
			MyFieldInfo.getInstance().getUser().setUseProcessNum(user.getUseProcessNum());
			MyFieldInfo.getInstance().getUser().setMaxProcessNum(user.getMaxProcessNum());
			MyFieldInfo.getInstance().getUser().setFormulaItemShopId(user.getFormulaItemShopId());
			// Only a 1 is written, so an upgrade flag already set on the shared user is never
			// cleared by a 0 here.
			if(isUpgrade == 1){
				MyFieldInfo.getInstance().getUser().setIsUpgrade(isUpgrade);
			}
			// The message is handed to addMessageBox on every own-farm load, whatever its content.
			MyFieldInfo.getInstance().getUser().addMessageBox(message);
			MyFieldInfo.getInstance().getUser().setLoveValue(user.getLoveValue());
		}else{
			// For another user, the parsed user object is attached whole to a new FieldInfo; the
			// upgrade flag and the message are not kept in this branch.
			fieldInfo = new FieldInfo();
			fieldInfo.setAnimalCount(animalCount);
			fieldInfo.setPbInfos(pbInfos);
			fieldInfo.setOutputs(outPuts);
			fieldInfo.setUser(user);
			fieldInfo.setMosquitoNum(mosquitoNum);
			fieldInfo.setShitNum(shitNum);
			fieldInfo.setCribFoodNum(cribFoodNum);
			fieldInfo.setUnReadMessage(user.getUnReadMessage());
			fieldInfo.setRelativeType(relationType);
			fieldInfo.setDefendNum(defenderNum);
			fieldInfo.setDefend(defends);
		}
	}
}
