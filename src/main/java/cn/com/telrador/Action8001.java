package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

/**
 * 开始/收取/清除打卡
 */
public class Action8001 extends BaseAction {
	/**
	 * 操作编号(0 开始打卡 1 收取打卡状态 2 取消打卡状态)
	 * <p>
	 * <b>Short 2 Required</b>
	 * </p>
	 */
	private short opType;
	/**
	 * 商品ID(打卡时使用)
	 * <p>
	 * <b>Short 2 Required</b>
	 * </p>
	 */
	private short shopid;
	/**
	 * 数量(打卡时使用)
	 * <p>
	 * <b>Short 2 Required</b>
	 * </p>
	 */
	private short Num;
	/**
	 * 打卡列表ID(收取/清除打卡时使用)
	 * <p>
	 * <b>Int 4 Required</b>
	 * </p>
	 */
	private int DefenderListID;
	/**
	 * 操作者的ID(和用户ID相同就是攻击,不同就是防御)
	 * <p>
	 * <b>Int 4 Required</b>
	 * </p>
	 */
	private int userid;
	/**
	 * <b>Short 2 Required</b>
	 * </p>
	 */
	private short UseStat;
	/**
	 * <b>String -1 Optional</b>
	 * </p>
	 */
	private String Message;

	private short realUseNum;

	/**
	 * Every argument is sent in each request, whatever the operation, so unused ones still appear
	 * in the URL.
	 */
	public Action8001(short opType, short shopid, short num,
			int defenderListID, int userid) {

		this.opType = opType;
		this.shopid = shopid;
		Num = num;
		DefenderListID = defenderListID;
		this.userid = userid;
	}

	/**
	 * Sid={sid}&ActionID=8001&OpType=Short&ShopID=Short&Num=Short
	 * &DefenderListID=Int&OpUserID=Int
	 */
	public String buildUrl() {
		// Parameters follow the order in the comment above. The signature is computed over the
		// finished path.
		path = "Sid="
				+ MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=8001"
				+ "&OpType=" + opType 
				+ "&ShopID=" + shopid 
				+ "&Num=" + Num 
				+ "&DefenderListID=" + DefenderListID
				+ "&OpUserID=" + userid;
		return path + getSign();
	}

	public String getMessage() {
		return Message;
	}

	public short getRealUseNum() {
		return realUseNum;
	}

	public short getUseStat() {
		return UseStat;
	}

	/**
	 * 封装返回的值
	 */
	public void internParseResult(byte[] src) {
		// The reply is UseStat, Message, then the real used count. These reads must stay in this
		// order because each one advances the shared cursor.
		UseStat = toShort();
		Message = toString();
		realUseNum = toShort();

	}

}
