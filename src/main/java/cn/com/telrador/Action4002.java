/*
 * Uses an item by id and count, then decodes a status, a message, an upgrade flag, an extension
 * block and the current level. When the upgrade flag is 1, it writes the flag and the new level
 * into the shared user in MyFieldInfo.
 */
package cn.com.telrador;

import cn.com.jalnenex.Exp;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action4002 extends BaseAction {
	private short itemId;
	private int num;

	private short useStat;
	private String messageInfo; // 使用成功或者失败的消息
	private Exp exp = new Exp();
	private byte isUpgrade; // 是否升级

	public Action4002(short itemId, int num) {
		this.itemId = itemId;
		this.num = num;
	}

	@Override
	public String buildUrl() {
		path = "Sid="
				+ MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=4002&ItemID=" + itemId + "&Num=" + num;
		return path + getSign();
	}

	public String getMessageInfo() {
		return messageInfo;
	}

	public short getUseStat() {
		return useStat;
	}

	@Override
	public void internParseResult(byte[] b) {
		useStat = this.toShort(); // 返回使用物品的情况0 成功，1 不可使用，2 不属于自己，因此不可使用
		messageInfo = this.toString();
		isUpgrade = getByte(); // 是否升级 1 升级，0 不升级
		if (isUpgrade == 1) {
			MyFieldInfo.getInstance().getUser().setIsUpgrade(isUpgrade);
		}

		// The extension block sits between the upgrade flag and the level, so it must be skipped
		// before the level can be read.
		int length = toShort(); // 扩展字节长度
		if (length > 0) {
			skipBytes(length);
		}
		exp.setExpLevel(this.toShort());// 当前的等级

		// The level is only known after the skip, which is why the user's level is updated here.
		if (isUpgrade == 1) {
			MyFieldInfo.getInstance().getUser().setIsUpgrade(isUpgrade);
			MyFieldInfo.getInstance().getUser().getExp()
					.setExpLevel(exp.getExpLevel());
		}

	}

}
