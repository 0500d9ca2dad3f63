/*
 * Requests one page of a ranking list and decodes it into RankInfo entries plus a final record for
 * the current user. GetType selects the ranking and, during parsing, which fields follow each
 * entry's common header. So setGetType must be called before buildUrl and internParseResult. page
 * supplies the requested index and size and is then overwritten by the reply's header. otherVec
 * and selfVec are rebuilt on every parse.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.RankInfo;

import http.BaseAction;

import java.util.Vector;

public class Action6001 extends BaseAction {
	private RankInfo otherRank;
	private RankInfo selfRank;
	private Page page = new Page();
	/**
	 * Sent as AnimalID in every request; 0 unless setAnimalId was called.
	 */
	private short animalId; // 宠物id
	/**
	 * Must be set before parsing, since internParseResult calls equals on it and a null value
	 * would throw.
	 */
	private String GetType; // 请求类型

	@Override
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=6002" + "&GetType=" + GetType + "&PageIndex="
				+ page.getPageIndex() + "&PageSize=" + page.getPageSize()
				+ "&AnimalID=" + animalId;
		return path + getSign();
	}

	public String getGetType() {
		return GetType;
	}

	public Vector getOtherVec() {
		return otherVec;
	}

	private Vector otherVec;
	private Vector selfVec;

	public Page getPage() {
		return page;
	}

	public Vector getSelfVec() {
		return selfVec;
	}

	@Override
	public void internParseResult(byte[] b) {
		// Fresh vectors on each parse, so results from an earlier call are not mixed in.
		otherVec = new Vector();
		selfVec = new Vector();
		page.setRecNum(this.toShort()); // 总记录数
		page.setPageNum(this.toShort()); // 分页总数
		page.setPageSize(this.toShort()); // 分页大小
		page.setPageIndex(this.toShort()); // 当前页码
		page.setCurRecNum(this.toShort()); // 当前页码记录数

		// Loops once per record reported in the header. With a count of zero or less, no entries
		// are read and parsing moves straight to the self record.
		for (short i = 0; i < page.getCurRecNum(); i++) {
			otherRank = new RankInfo();
			otherRank.setRank(this.toInt()); // 排名
			otherRank.setUserId(this.toInt());// 是自己则为0
			otherRank.setHeadId(this.toShort()); // 头像id
			otherRank.setNickName(this.toString());// 昵称
			// The Exp branch reads level before experience. The Gold, Achieve and Love branches
			// read their value first and level last. Each order must match the reply byte for
			// byte.
			if (GetType.equals("AllUserExp") || GetType.equals("FriendExp")) {
				otherRank.setExpLevel(this.toShort()); // 等级
				otherRank.setExp(this.toInt()); // 经验
				otherRank.setVipLv(this.toShort()); // vip等级
				otherRank.setSortChange(this.toInt()); // 本周排名变化
			} else if (GetType.equals("AllUserGold")
					|| GetType.equals("FriendGold")) {
				otherRank.setGoldCoin(this.toInt()); // 金币
				otherRank.setVipLv(this.toShort()); // vip等级
				otherRank.setSortChange(this.toInt()); // 本周排名变化
				otherRank.setExpLevel(this.toShort()); // 等级
			} else if (GetType.equals("AllUserAchieve")
					|| GetType.equals("FriendAchieve")) {
				otherRank.setAchieve(this.toInt()); // 成就值
				otherRank.setVipLv(this.toShort()); // vip等级
				otherRank.setSortChange(this.toInt()); // 本周排名变化
				otherRank.setExpLevel(this.toShort()); // 等级
			} else if (GetType.equals("AllUserLove")
					|| GetType.equals("FriendLove")) {
				otherRank.setLoveValue(this.toInt()); // 爱心值
				otherRank.setVipLv(this.toShort()); // vip等级
				otherRank.setSortChange(this.toInt()); // 本周排名本周排名变化
				otherRank.setExpLevel(this.toShort()); // 等级
			} else if (GetType.equals("AllUserAnimal")
					|| GetType.equals("FriendAnimal")) {
				otherRank.setAnimalId(this.toShort()); // 动物id
				otherRank.setSpecPropValue(this.toString()); // 动物特殊值
				otherRank.setVipLv(this.toShort()); // vip等级
				otherRank.setSortChange(this.toInt()); // 本周排名变化
				otherRank.setExpLevel(this.toShort()); // 等级
			}
			// A GetType that matches no branch reads no type-specific fields and continues here
			// with the display id.
			otherRank.setDisplayDesID(this.toString()); // 显示内容id
			otherRank.setBackColor(this.toInt()); // 背景色
			int extendLen = this.toShort(); // 扩展字节流
			if (extendLen > 0) {
				skipBytes(extendLen);
			}
			otherVec.addElement(otherRank);
		}

		// The self record differs from list entries: it begins with a sort-id string rather than
		// an int rank. It also adds update-time and description strings after the type-specific
		// fields.
		selfRank = new RankInfo();
		selfRank.setSelfSortID(this.toString()); // 自己当前排序id
		selfRank.setUserId(this.toInt());// 当前用户id
		selfRank.setHeadId(this.toShort()); // 头像id
		selfRank.setNickName(this.toString());// 昵称
		if (GetType.equals("AllUserExp") || GetType.equals("FriendExp")) {
			selfRank.setExpLevel(this.toShort()); // 等级
			selfRank.setExp(this.toInt()); // 经验
			selfRank.setVipLv(this.toShort()); // vip等级
			selfRank.setSortChange(this.toInt()); // 本周排名本周排名变化
			selfRank.setLastUpdateTime(this.toString()); // 上次更新时间
			selfRank.setSortDesc(this.toString()); // 排名描述
		} else if (GetType.equals("AllUserGold")
				|| GetType.equals("FriendGold")) {
			selfRank.setGoldCoin(this.toInt()); // 金币
			selfRank.setVipLv(this.toShort()); // vip等级
			selfRank.setSortChange(this.toInt()); // 本周排名本周排名变化
			selfRank.setExpLevel(this.toShort()); // 等级
			selfRank.setLastUpdateTime(this.toString()); // 上次更新时间
			selfRank.setSortDesc(this.toString()); // 排名描述
		} else if (GetType.equals("AllUserAchieve")
				|| GetType.equals("FriendAchieve")) {
			selfRank.setAchieve(this.toInt()); // 成就
			selfRank.setVipLv(this.toShort()); // vip等级
			selfRank.setSortChange(this.toInt()); // 本周排名本周排名变化
			selfRank.setExpLevel(this.toShort()); // 等级
			selfRank.setLastUpdateTime(this.toString()); // 上次更新时间
			selfRank.setSortDesc(this.toString()); // 排名描述
		} else if (GetType.equals("AllUserLove")
				|| GetType.equals("FriendLove")) {
			selfRank.setLoveValue(this.toInt()); // 爱心值
			selfRank.setVipLv(this.toShort()); // vip等级
			selfRank.setSortChange(this.toInt()); // 本周排名本周排名变化
			selfRank.setExpLevel(this.toShort()); // 等级
			selfRank.setLastUpdateTime(this.toString()); // 上次更新时间
			selfRank.setSortDesc(this.toString()); // 排名描述
		} else if (GetType.equals("AllUserAnimal")
				|| GetType.equals("FriendAnimal")) {
			// For animal rankings the self record reads an update time but no sort description,
			// unlike the other branches.
			selfRank.setAnimalId(this.toShort()); // 动物id
			selfRank.setSpecPropValue(this.toString()); // 动物特殊值
			selfRank.setVipLv(this.toShort()); // vip等级
			selfRank.setSortChange(this.toInt()); // 本周排名本周排名变化
			selfRank.setExpLevel(this.toShort()); // 等级
			selfRank.setLastUpdateTime(this.toString()); // 上次更新时间
		}
		selfRank.setDisplayDesID(this.toString()); // 显示内容id
		selfRank.setBackColor(this.toInt()); // 背景色
		int extendLen = this.toShort(); // 扩展字节流
		if(extendLen>0){
			this.skipBytes(extendLen);
		}
		// selfVec ends up holding exactly this one record.
		selfVec.addElement(selfRank);

	}

	public void setAnimalId(short animalId) {
		this.animalId = animalId;
	}

	public void setGetType(String getType) {
		GetType = getType;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
