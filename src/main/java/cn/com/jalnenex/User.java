/*
 * Mutable holder for one player's account and game state, filled through setters and read through
 * getters with no checks. Every setter replaces its value outright; e.g. setGoldCoin sets the
 * total rather than adding to it. Besides the plain fields, it keeps a first-in first-out queue of
 * message strings. addMessageBox appends non-empty messages, and getMessageBox takes out the
 * oldest, returning null when none are left.
 */
package cn.com.jalnenex;

import java.util.Vector;

public class User
{
	/**
	 * Until set, numeric fields read 0 and String fields read null, as Java defaults them, and the
	 * getters return those defaults.
	 */
	private int userId;
	private int sessionId;
	private byte sex;
	private byte mobileType;		//手机类型
	private short VIPLevel;			//会员级别
	private String nickName;		//昵称
	private String smsPort;			//话费商品 收费端口
	private String mobilePhone;		//手机号码
	/**
	 * Password fields are kept as given; nothing here compares Pwd with cfmPwd.
	 */
	private String Pwd;				//密码
	private String cfmPwd;			//确认密码
	private String payurl;			//话费需要支付
	private String rndValue;		//随机值
	private String imei;			//手机唯一标识
	private String regTime;			//注册日期
	private String PassportID; 		//通行证ID
	private byte IsHaveNewTask;		//成就里有可领取的成就
	/**
	 * Set on its own; adding to or taking from MessageBox does not change it.
	 */
	private short UnReadMessage;	//未读站内信
	/**
	 * Created with the object and never reassigned, so it is never null; messages are appended at
	 * the end and taken from the front.
	 */
	private Vector MessageBox = new Vector();
	/**
	 * Short fields hold -32768 to 32767; their setters take short, so callers narrow wider values
	 * themselves.
	 */
	private short DefendHouseLv;	//保卫小屋等级
	private short defenderNum;		//保卫者个数
	private short CribHeadID;		//保卫者上阵头像ID
	/**
	 * Int counters are stored as passed, with no bounds; a negative value is kept as is.
	 */
	private int rmbValue;			//充值总数
	private int goldCoin;			//金币数
	private int loveValue;			//爱心值
	private int shedLevel;			//畜棚等级
	private int nestLevel;			//鱼窝等级
	private int AchivementValue;	//成就点
	/**
	 * Held by reference: getExp returns the same object passed to setExp, so changes made through
	 * it are seen by every holder.
	 */
	private Exp exp;
	private short processLavel;		//加工等级
	/**
	 * Nothing here keeps useProcessNum within maxProcessNum; the two are set separately.
	 */
	private short maxProcessNum;	//最大加工工位数
	private String ContTips; 		//连续登陆提示
	private short headId; 			// 头像id
	private short formulaItemShopId;//配方商品id
	private short useProcessNum;	//正在使用的加工工位
	private byte isUpgrade;			//是否有功能升级
	/**
	 * Kept as a string and returned unchanged; no parsing is done here.
	 */
	private String DisplayDesID; 	// 关联界面查看标识

	public void addMessageBox(String message)
	{
		// Null and empty strings are dropped, so a null from getMessageBox only means the queue is
		// empty.
		if (message != null && message.length() > 0)
		{
			MessageBox.addElement(message);
		}
	}
	public int getAchivementValue()
	{
		return AchivementValue;
	}
	public String getCfmPwd()
	{
		return cfmPwd;
	}
	public String getContTips()
	{
		return ContTips;
	}
	public short getCribHeadID()
	{
		return CribHeadID;
	}
	public short getDefendHouseLv()
	{
		return DefendHouseLv;
	}
	public short getDefenderNum()
	{
		return defenderNum;
	}
	public String getDisplayDesID()
	{
		return DisplayDesID;
	}
	public Exp getExp()
	{
		return exp;
	}
	public short getFormulaItemShopId()
	{
		return formulaItemShopId;
	}
	public int getGoldCoin()
	{
		return goldCoin;
	}
	public short getHeadId()
	{
		return headId;
	}
	public String getImei()
	{
		return imei;
	}
	public byte getIsHaveNewTask()
	{
		return IsHaveNewTask;
	}
	public byte getIsUpgrade()
	{
		return isUpgrade;
	}
	public int getLoveValue()
	{
		return loveValue;
	}
	public short getMaxProcessNum()
	{
		return maxProcessNum;
	}
	// 取出并移除最早的一条消息，没有时返回null
	public String getMessageBox()
	{
		String message;
		if (MessageBox != null && MessageBox.size() > 0)
		{
			message = (String) MessageBox.elementAt(0);
			// Removing index 0 shifts the rest down; e.g. after adding A then B, calls return A,
			// then B, then null.
			MessageBox.removeElementAt(0);
		} else
		{
			message = null;
		}
		return message;
	}
	public String getMobilePhone()
	{
		return mobilePhone;
	}
	public byte getMobileType()
	{
		return mobileType;
	}
	public int getNestLevel()
	{
		return nestLevel;
	}
	public String getNickName()
	{
		return nickName;
	}
	public String getPassportID()
	{
		return PassportID;
	}
	public String getPayurl()
	{
		return payurl;
	}
	public short getProcessLavel()
	{
		return processLavel;
	}
	public String getPwd()
	{
		return Pwd;
	}
	public String getRegTime()
	{
		return regTime;
	}
	public int getRmbValue()
	{
		return rmbValue;
	}
	public String getRndValue()
	{
		return rndValue;
	}
	public int getSessionId()
	{
		return sessionId;
	}
	public byte getSex()
	{
		return sex;
	}
	public int getShedLevel()
	{
		return shedLevel;
	}
	public String getSmsPort()
	{
		return smsPort;
	}
	public short getUnReadMessage()
	{
		return UnReadMessage;
	}
	public short getUseProcessNum()
	{
		return useProcessNum;
	}
	public int getUserId()
	{
		return userId;
	}
	public short getVIPLevel()
	{
		return VIPLevel;
	}
	public void setAchivementValue(int achivementValue)
	{
		AchivementValue = achivementValue;
	}
	public void setCfmPwd(String cfmPwd)
	{
		this.cfmPwd = cfmPwd;
	}
	public void setContTips(String contTips)
	{
		ContTips = contTips;
	}
	public void setCribHeadID(short cribHeadID)
	{
		CribHeadID = cribHeadID;
	}
	public void setDefendHouseLv(short defendHouseLv)
	{
		DefendHouseLv = defendHouseLv;
	}
	public void setDefenderNum(short defenderNum)
	{
		this.defenderNum = defenderNum;
	}
	public void setDisplayDesID(String displayDesID)
	{
		DisplayDesID = displayDesID;
	}
	public void setExp(Exp exp)
	{
		this.exp = exp;
	}
	public void setFormulaItemShopId(short formulaItemShopId)
	{
		this.formulaItemShopId = formulaItemShopId;
	}
	public void setGoldCoin(int goldCoin)
	{
		this.goldCoin = goldCoin;
	}
	public void setHeadId(short headId)
	{
		this.headId = headId;
	}
	public void setImei(String imei)
	{
		this.imei = imei;
	}
	public void setIsHaveNewTask(byte isHaveNewTask)
	{
		IsHaveNewTask = isHaveNewTask;
	}
	public void setIsUpgrade(byte isUpgrade)
	{
		this.isUpgrade = isUpgrade;
	}
	public void setLoveValue(int loveValue)
	{
		this.loveValue = loveValue;
	}
	public void setMaxProcessNum(short maxProcessNum)
	{
		this.maxProcessNum = maxProcessNum;
	}
	public void setMobilePhone(String mobilePhone)
	{
		this.mobilePhone = mobilePhone;
	}
	public void setMobileType(byte mobileType)
	{
		this.mobileType = mobileType;
	}
	public void setNestLevel(int nestLevel)
	{
		this.nestLevel = nestLevel;
	}
	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}
	public void setPassportID(String passportID)
	{
		PassportID = passportID;
	}
	public void setPayurl(String payurl)
	{
		this.payurl = payurl;
	}
	public void setProcessLavel(short processLavel)
	{
		this.processLavel = processLavel;
	}
	public void setPwd(String pwd)
	{
		Pwd = pwd;
	}
	public void setRegTime(String regTime)
	{
		this.regTime = regTime;
	}
	public void setRmbValue(int rmbValue)
	{
		this.rmbValue = rmbValue;
	}
	public void setRndValue(String rndValue)
	{
		this.rndValue = rndValue;
	}
	public void setSessionId(int sessionId)
	{
		this.sessionId = sessionId;
	}
	public void setSex(byte sex)
	{
		this.sex = sex;
	}
	public void setShedLevel(int shedLevel)
	{
		this.shedLevel = shedLevel;
	}
	public void setSmsPort(String smsPort)
	{
		this.smsPort = smsPort;
	}
	public void setUnReadMessage(short unReadMessage)
	{
		UnReadMessage = unReadMessage;
	}
	public void setUseProcessNum(short useProcessNum)
	{
		this.useProcessNum = useProcessNum;
	}
	public void setUserId(int userId)
	{
		this.userId = userId;
	}
	public void setVIPLevel(short vipLevel)
	{
		VIPLevel = vipLevel;
	}
}
