/*
 * Holds the game's data tables as arrays of record objects in one singleton reached through
 * getInstance. Each table is filled through its setter and read back either whole or through
 * search methods that scan the array in order and return the first match, or null, 0 or -1 when
 * nothing matches. A table must be set before its scanning searches run, because they read its
 * length directly and a null array throws NullPointerException. Generic key-value access goes
 * through getObject, putObject and clean, which forward to the inherited get, put and clear.
 */
package cn.com.telrovik;

import base.Hashtables;

import cn.com.jalnenex.AnimalBaseInfo;
import cn.com.jalnenex.AnimalRank;
import cn.com.jalnenex.AnimalSaysInfo;
import cn.com.jalnenex.AnimalStatusInfo;
import cn.com.jalnenex.ChatInfo;
import cn.com.jalnenex.DeFendHouse;
import cn.com.jalnenex.Defend;
import cn.com.jalnenex.DesInfo;
import cn.com.jalnenex.FactoryInfo;
import cn.com.jalnenex.FillInfo;
import cn.com.jalnenex.FormulaInfo;
import cn.com.jalnenex.HeadInfo;
import cn.com.jalnenex.HelpInfo;
import cn.com.jalnenex.HouseInfo;
import cn.com.jalnenex.LevelExpInfo;
import cn.com.jalnenex.MenuInfo;
import cn.com.jalnenex.ModelInfo;
import cn.com.jalnenex.MosInfo;
import cn.com.jalnenex.NormalFoodInfo;
import cn.com.jalnenex.OutPutInfo;
import cn.com.jalnenex.PayInfo;
import cn.com.jalnenex.PriceInfo;
import cn.com.jalnenex.Recommend;
import cn.com.jalnenex.RubbishInfo;
import cn.com.jalnenex.SMSInfo;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.SpecFoodInfo;
import cn.com.jalnenex.VIPGoodsInfo;
import cn.com.dramevia.component.AnimalLevelInfo;
import cn.com.dramevia.component.AnimalStatInfo;

import java.util.Vector;

public class HandleRmsData extends Hashtables {
	/**
	 * Created when the class loads, so every getInstance call returns this same object and the
	 * tables set on it are shared by all callers.
	 */
	private static HandleRmsData gm = new HandleRmsData();

	// 菜单信息
	private MenuInfo[] menuinfo;
	// 宠物基本数据
	private AnimalBaseInfo[] animalBaseInfo;
	// 重生或战败提示..
	private HelpInfo[] helpHint;
	// 区域说明
	private DesInfo[] desInfo;

	/** 道具信息 */
	private ShopInfo[] shopInfo;

	// 战斗模板
	private ModelInfo[] modelInfo;

	// 战斗广播
	private MosInfo[] mosInfo;

	// 宠物健康度
	private AnimalStatusInfo[] animalStatusInfo;

	// 宠物各阶段信息
	private AnimalSaysInfo[] animalSaysInfo;
	// 商品掉落配方
	private FormulaInfo[] formulaInfo;
	// 宠物进阶
	private AnimalRank[] animalRank;

	private NormalFoodInfo[] normalFoodInfo;
	private SpecFoodInfo[] specFoodInfo;
	private HeadInfo[] headInfo;
	private OutPutInfo[] outPutInfo;

	private PriceInfo[] priceInfo;

	private String fillMessage;
	private PayInfo[] payInfo;
	private String payUrlDesc;
	/** 房屋升级 **/
	private HouseInfo[] houseInfo;
	// 房屋护卫有关集合
	private DeFendHouse[] defendHouse;
	/** 守卫 */
	private Defend[] Defend;

	// vip商品
	private VIPGoodsInfo[] vipGoodsInfo;
	// 充值金额
	private FillInfo[] fillInfo;

	// 升级最大经验， 数组不够用一般情况的..
	private LevelExpInfo[] levelExpInfo;
	// 出售给仓鼠的垃圾
	private RubbishInfo[] rubbishInfo;
	// 短信提示
	private SMSInfo[][] smsInfo;

	// 推荐
	private Recommend[] recommend;
	// 聊天频道
	private ChatInfo[] chatInfo;

	// 宠物升级经验
	private AnimalLevelInfo[] animalLevelInfo;

	// 宠物升星
	private AnimalStatInfo[] animalSratInfo;

	// 工厂信息
	private FactoryInfo[] factoryInfo;

	/**
	 * 说明...
	 */
	private HelpInfo[] helpInfo;

	public static HandleRmsData getInstance() {
		return gm;
	}

	public MenuInfo[] getMenuInfo() {
		return menuinfo;
	}

	/**
	 * Private so that gm stays the only instance.
	 */
	private HandleRmsData() {

	}

	/***************************************************************************
	 * SMSInfo
	 */
	public void setSMSInfo(SMSInfo[][] smsInfo) {
		this.smsInfo = smsInfo;
	}

	public SMSInfo[][] getSMSInfo() {
		return this.smsInfo;
	}

	/***************************************************************************
	 * DeFendHouse
	 */
	public void setDefendHouse(DeFendHouse[] o) {
		this.defendHouse = o;
	}

	public DeFendHouse[] getDefendHouse() {
		return defendHouse;
	}

	public DeFendHouse[] serchDeFendHouse() {
		return defendHouse;
	}

	/**
	 * Matches the argument against each entry's house level rather than a separate id field, and
	 * returns the first hit or null.
	 */
	public DeFendHouse searchDefendHouseById(short houseId) {
		for (int i = 0; i < defendHouse.length; i++)
			if (defendHouse[i].getHouseLv() == houseId)
				return defendHouse[i];

		return null;
	}

	/***************************************************************************
	 * Defend
	 */
	public void setDefend(Defend[] o) {
		this.Defend = o;
	}

	public Defend[] getDefend() {
		return Defend;
	}

	public Defend[] serchDefend() {
		return Defend;
	}

	/**
	 * Returns the head id of the first defender whose defender id matches, and 0 when none
	 * matches.
	 */
	public int searchDefendHeadId(short defenderID) {
		for (int i = 0; i < Defend.length; i++)
			if (Defend[i].getDefenderID() == defenderID)
				return Defend[i].getHeadId();

		return 0;
	}

	/***************************************************************************
	 * ShopInfo
	 */

	public void setShopInfo(ShopInfo[] shopinfo) {
		this.shopInfo = shopinfo;
	}

	public ShopInfo[] searchAllShopInfos() {
		return shopInfo;
	}

	/**
	 * All three keys must match: type against item sort, item against item type and index against
	 * item id. For example (2, 5, 7) returns the shop id of the first entry with sort 2, type 5
	 * and id 7; -1 means no entry matched.
	 */
	public short searchShopToShopId(short type, short item, short index) {
		for (int i = 0; i < shopInfo.length; i++)
			if (shopInfo[i].getItemSort() == type
					&& shopInfo[i].getItemType() == item
					&& shopInfo[i].getItemId() == index)
				return shopInfo[i].getShopId();

		return -1;
	}

	/**
	 * Same scan as searchShopInfoshopId: the first entry whose shop id equals id, or null.
	 */
	public ShopInfo sreachShopInfoToShopId(short id) {
		for (int i = 0; i < shopInfo.length; i++)
			if (shopInfo[i].getShopId() == id)
				return shopInfo[i];

		return null;
	}

	/**
	 * Matches on item id, not shop id, so it can return a different entry than the shop-id lookups
	 * when the two numbers differ between entries.
	 */
	public ShopInfo searchShopInfoById(short id) {
		for (int i = 0; i < shopInfo.length; i++)
			if (shopInfo[i].getItemId() == id)
				return shopInfo[i];

		return null;
	}

	public ShopInfo searchShopInfoshopId(short id) {
		for (int i = 0; i < shopInfo.length; i++)
			if (shopInfo[i].getShopId() == id)
				return shopInfo[i];

		return null;
	}

	/**
	 * Calls equals on each stored name, so every entry reached before a match needs a non-null
	 * item name.
	 */
	public ShopInfo searchShopInfoByName(String name) {
		for (int i = 0; i < shopInfo.length; i++)
			if (shopInfo[i].getItemName().equals(name))
				return shopInfo[i];

		return null;
	}
	
	

	/***************************************************************************
	 * AnimalStatusInfo:宠物健康度信息..
	 */

	public void setAnimalStatusInfo(AnimalStatusInfo[] animalStatusInfo) {
		this.animalStatusInfo = animalStatusInfo;
	}

	public AnimalStatusInfo[] getAnimalStatusInfo() {
		return animalStatusInfo;
	}

	/**
	 * Keyed on the animal id field; the first entry with that id wins if ids repeat.
	 */
	public AnimalStatusInfo searchAnimalStatusInfoById(short id) {
		for (int i = 0; i < animalStatusInfo.length; i++)
			if (animalStatusInfo[i].getAnimalId() == id)
				return animalStatusInfo[i];

		return null;
	}

	/***************************************************************************
	 * ModelInfo：宠物模型信息
	 */
	public void setModelInfo(ModelInfo[] modelinfo) {
		this.modelInfo = modelinfo;
	}

	public ModelInfo[] getModelInfo() {
		return modelInfo;
	}

	public ModelInfo searchModelInfoById(short id) {
		for (int i = 0; i < modelInfo.length; i++)
			if (modelInfo[i].getModelId() == id)
				return modelInfo[i];

		return null;
	}

	/**
	 * Calls equals on each stored model name, so each entry scanned needs a non-null name.
	 */
	public ModelInfo searchModelInfoByName(String name) {
		for (int i = 0; i < modelInfo.length; i++)
			if (modelInfo[i].getModelName().equals(name))
				return modelInfo[i];

		return null;
	}

	/***************************************************************************
	 * MosInfo:模型攻击信息
	 */
	public void setMosInfo(MosInfo[] mosinfo) {
		this.mosInfo = mosinfo;
	}

	public MosInfo[] getMosInfo() {
		return mosInfo;
	}

	/**
	 * Scans by each entry's mos id, unlike searchMosInfo, which treats its argument as an array
	 * position.
	 */
	public MosInfo searchMosInfoById(short id) {
		for (int i = 0; i < mosInfo.length; i++)
			if (mosInfo[i].getMosId() == id)
				return mosInfo[i];

		return null;
	}

	/**
	 * Position lookup with no scan: with 4 entries, id 3 returns the last entry and id 4 returns
	 * null, as does an unset table.
	 */
	public MosInfo searchMosInfo(int id) {
		if (mosInfo == null || mosInfo.length <= id)
			return null;

		return mosInfo[id];
	}

	public MosInfo searchMosInfoByName(String name) {
		for (int i = 0; i < mosInfo.length; i++)
			if (mosInfo[i].getMosName().equals(name))
				return mosInfo[i];

		return null;
	}

	/***************************************************************************
	 * ChatInfo
	 */
	public void setChatInfo(ChatInfo[] s) {
		this.chatInfo = s;
	}

	public ChatInfo[] getChatInfo() {
		return chatInfo;
	}

	/**
	 * Returns the first entry on the given channel, or null if no entry uses it.
	 */
	public ChatInfo searchChatInfobyChannel(short channel) {
		for (int i = 0; i < chatInfo.length; i++)
			if (chatInfo[i].getChatItemChannel() == channel)
				return chatInfo[i];

		return null;
	}

	/***************************************************************************
	 * HelpInfo
	 */

	public void setHelpHint(HelpInfo[] helpHint) {
		this.helpHint = helpHint;
	}

	public HelpInfo[] getHelpHint() {
		return helpHint;
	}

	public HelpInfo[] getHelpInfo() {
		return helpInfo;
	}

	/**
	 * Fills helpInfo, which is a table separate from helpHint despite the parameter name.
	 */
	public void setHelpInfo(HelpInfo[] helpHint) {
		this.helpInfo = helpHint;
	}

	public DesInfo[] getDesInfo() {
		return desInfo;
	}

	public void setDesInfo(DesInfo[] desInfo) {
		this.desInfo = desInfo;
	}

	/***************************************************************************
	 * AnimalRank
	 */
	public void setAnimalRank(AnimalRank[] r) {
		this.animalRank = r;
	}

	public AnimalRank[] getAnimalRank() {
		return animalRank;
	}

	/**
	 * Compares against each entry's rank id and returns the first match or null.
	 */
	public AnimalRank searchAnimalRank(short id) {
		for (int i = 0; i < animalRank.length; i++)
			if (id == animalRank[i].getRankid())
				return animalRank[i];
		return null;
	}

	/***************************************************************************
	 * 游戏菜单信息
	 */

	public void SetMenuInfo(MenuInfo[] ps) {
		this.menuinfo = ps;
	}

	// 只返回未隐藏的菜单项
	public MenuInfo searchMenuInfoById(String id) {
		// An entry is returned only when its menu id equals the string and its hidden flag is 0.
		// If a hidden and a visible entry share an id, the visible one is returned whatever their
		// order.
		for (int i = 0; i < menuinfo.length; i++)
			if (menuinfo[i].getMenuID().equals(id)
					&& menuinfo[i].getIsHidden() == 0)
				return menuinfo[i];

		return null;
	}

	/***************************************************************************
	 * 宠物基本信息
	 */

	public void setAnimalBaseInfo(AnimalBaseInfo[] ps) {
		this.animalBaseInfo = ps;
	}

	public AnimalBaseInfo[] getAnimalBaseInfo() {
		return animalBaseInfo;
	}
	
	

	public AnimalBaseInfo[] searchAllAnimalBaseInfo() {
		return this.animalBaseInfo;
	}

	/**
	 * Same scan as searchAnimalById; both return the first entry with the animal id.
	 */
	public AnimalBaseInfo searchAnimalBaseInfoById(short id) {
		for (int i = 0; i < animalBaseInfo.length; i++)
			if (animalBaseInfo[i].getAnimalId() == id)
				return animalBaseInfo[i];

		return null;
	}

	public AnimalBaseInfo searchAnimalById(short id) {
		for (int i = 0; i < animalBaseInfo.length; i++)
			if (animalBaseInfo[i].getAnimalId() == id)
				return animalBaseInfo[i];

		return null;
	}

	/**
	 * Calls equals on each stored name, so scanned entries need non-null names.
	 */
	public AnimalBaseInfo searchAnimalBaseInfoByName(String name) {
		for (int i = 0; i < animalBaseInfo.length; i++)
			if (animalBaseInfo[i].getName().equals(name))
				return animalBaseInfo[i];

		return null;
	}

	/**
	 * Returns the matched animal's head id, and 0 when no animal has that id.
	 */
	public int searchAnimalbaseInfoHeadId(short id) {
		for (int i = 0; i < animalBaseInfo.length; i++)
			if (animalBaseInfo[i].getAnimalId() == id)
				return animalBaseInfo[i].getHeadId();

		return 0;
	}

	/**
	 * Reads animalSaysInfo, so setAnimalSaysInfo must have been called first.
	 */
	public AnimalSaysInfo searchAnimalSaysInfoById(short id) {
		for (int i = 0; i < animalSaysInfo.length; i++)
			if (animalSaysInfo[i].getAnimalId() == id)
				return animalSaysInfo[i];

		return null;
	}

	/*************************************************************************
	 * AnimalSaysInfo: 宠物各阶段语言介绍
	 */
	public void setAnimalSaysInfo(AnimalSaysInfo[] s) {
		this.animalSaysInfo = s;
	}

	public AnimalSaysInfo[] getAnimalSaysInfo() {
		return animalSaysInfo;
	}

	/**
	 * Matches the star id field and reads animalSratInfo, which only setAnimalSratInfo fills.
	 */
	public AnimalStatInfo serchAnimalStatInfoByItemId(short itemId) {
		for (int i = 0; i < this.animalSratInfo.length; i++)
			if (animalSratInfo[i].getAnimalStarId() == itemId)
				return animalSratInfo[i];
		return null;
	}
	public void setAnimalSratInfo(AnimalStatInfo[] animalSratInfo) {
		this.animalSratInfo = animalSratInfo;
	}
	public AnimalStatInfo[] getAnimalSratInfo(){
		return this.animalSratInfo;
	}

	/***************** 商品掉落配方 **************************************************/

	public void setFormulaInfo(FormulaInfo[] s) {
		this.formulaInfo = s;
	}

	public FormulaInfo[] getFormulaInfo() {
		return formulaInfo;
	}

	/************************************************************************\
	 * 普通食物信息
	 */

	public void setNormalFoodInfo(NormalFoodInfo[] normalFoodInfo) {
		this.normalFoodInfo = normalFoodInfo;
	}

	public NormalFoodInfo[] getNormalFoodInfo() {
		return normalFoodInfo;
	}

	public NormalFoodInfo[] searchAllNormalFoodInfo() {
		return this.normalFoodInfo;
	}

	/**
	 * Matches each entry's normal food id against itemId; null when none matches.
	 */
	public NormalFoodInfo searchNormalFoodInfoByItemId(short itemId) {
		for (int i = 0; i < this.normalFoodInfo.length; i++)
			if (this.normalFoodInfo[i].getNormalFoodID() == itemId)
				return normalFoodInfo[i];
		return null;
	}

	/************************************************************************\
	 * 特殊食物信息
	 */

	public void setSpecFoodInfo(SpecFoodInfo[] specFoodInfo) {
		this.specFoodInfo = specFoodInfo;
	}

	public SpecFoodInfo[] getSpecFoodInfo() {
		return specFoodInfo;
	}

	/************************************************************************\
	 * 钻石商品信息
	 */

	public VIPGoodsInfo[] getVipGoodsInfo() {
		return vipGoodsInfo;
	}

	public VIPGoodsInfo[] searchAllVIPGoodsInfo() {
		return this.vipGoodsInfo;
	}

	/**
	 * Returns null; no field backs it.
	 */
	public String getInfo() {
		return null;
	}

	/**
	 * Matches each entry's VIP id; either VIP setter fills the array it scans.
	 */
	public VIPGoodsInfo searchVIPGoodsInfoByItemId(short itemId) {

		for (int i = 0; i < this.vipGoodsInfo.length; i++)
			if (this.vipGoodsInfo[i].getVIP_ID() == itemId)
				return vipGoodsInfo[i];
		return null;
	}

	public SpecFoodInfo[] searchAllSpecFoodInfo() {
		return this.specFoodInfo;
	}

	/**
	 * Matches each entry's special food id; null when none matches.
	 */
	public SpecFoodInfo searchSpecFoodInfoByItemId(short itemId) {
		for (int i = 0; i < this.specFoodInfo.length; i++)
			if (this.specFoodInfo[i].getSpecFoodID() == itemId)
				return specFoodInfo[i];
		return null;
	}

	// 所有钻石商品数据
	public void setVIPGoodsInfo(VIPGoodsInfo[] vipGoodsInfo) {
		this.vipGoodsInfo = vipGoodsInfo;
	}

	/**
	 * Assigns the same field as setVIPGoodsInfo, so whichever setter runs last decides the table.
	 */
	public void setVipGoodsInfo(VIPGoodsInfo[] vipGoodsInfo) {
		this.vipGoodsInfo = vipGoodsInfo;
	}

	public void setPriceInfo(PriceInfo[] priceInfo) {
		this.priceInfo = priceInfo;
	}

	public void setOutPutInfo(OutPutInfo[] outPutInfo) {
		this.outPutInfo = outPutInfo;
	}

	public OutPutInfo[] getOutPutInfo() {
		return this.outPutInfo;
	}

	public OutPutInfo[] serchOutPutInfos() {
		return this.outPutInfo;
	}

	public PriceInfo[] getPriceInfo() {
		return this.priceInfo;
	}

	public ShopInfo[] getShopInfo() {
		return shopInfo;
	}

	/**
	 * Returns the first price entry for the shop id, or null.
	 */
	public PriceInfo searchPriceInfo(short shopId) {
		for (int i = 0; i < this.priceInfo.length; i++)
			if (this.priceInfo[i].getShopId() == shopId)
				return priceInfo[i];
		return null;
	}

	/**
	 * Collects, in array order, every entry whose animal id equals animalId, plus every other
	 * entry whose rank animal id, written as decimal text, contains animalId's decimal text. For
	 * example, with animalId 3, an entry with rank animal id 1302 is added because "1302" contains
	 * "3", and so is one with 13. Returns an empty Vector when nothing matches.
	 */
	public Vector serchOutPutInfoByAnimalId(short animalId) {
		Vector vector = new Vector();
		for (int i = 0; i < outPutInfo.length; i++) {
			if (outPutInfo[i].getAnimalId() == animalId) {
				// The else branch keeps an entry that already matched on animal id from being
				// added twice.
				vector.addElement(outPutInfo[i]);
			} else if (("" + outPutInfo[i].getRankAnimalId()).indexOf(animalId
					+ "") != -1) {
				vector.addElement(outPutInfo[i]);
			}
		}
		return vector;
	}

	/**
	 * Returns the first output entry tied to the shop id, or null.
	 */
	public OutPutInfo searchOutPutInfoByShopId(short shopId) {
		for (int i = 0; i < this.outPutInfo.length; i++)
			if (this.outPutInfo[i].getShopId() == shopId)
				return outPutInfo[i];
		return null;
	}

	/**
	 * Calls equals on each stored output name, so scanned entries need non-null names.
	 */
	public OutPutInfo serchOutPutInfoByName(String name) {
		for (int i = 0; i < this.outPutInfo.length; i++)
			if (this.outPutInfo[i].getOutPutName().equals(name))
				return outPutInfo[i];
		return null;
	}

	/**
	 * Matches the output id field, distinct from both the shop id and the animal id used by the
	 * other lookups.
	 */
	public OutPutInfo serchOutPutInfoByOutId(short outPutId) {
		for (int i = 0; i < this.outPutInfo.length; i++)
			if (this.outPutInfo[i].getOutPutId() == outPutId)
				return outPutInfo[i];
		return null;
	}

	public HeadInfo[] getHeadInfo() {
		return headInfo;
	}

	public void setHeadInfo(HeadInfo[] headInfo) {
		this.headInfo = headInfo;
	}

	/**
	 * Returns the first head entry with that head id, or null.
	 */
	public HeadInfo searchHeadInfoById(short headId) {
		for (int i = 0; i < this.headInfo.length; i++)
			if (this.headInfo[i].getHeadId() == headId)
				return this.headInfo[i];
		return null;
	}

	/**
	 * Calls equals on each stored head name, so scanned entries need non-null names.
	 */
	public HeadInfo searchHeadInfoByName(String name) {
		for (int i = 0; i < this.headInfo.length; i++)
			if (this.headInfo[i].getHeadName().equals(name))
				return this.headInfo[i];
		return null;
	}

	/**
	 * @return the houseInfo
	 */
	public HouseInfo[] getHouseInfo() {
		return houseInfo;
	}

	/**
	 * @param houseInfo
	 *            the houseInfo to set
	 */
	public void setHouseInfo(HouseInfo[] houseInfo) {
		this.houseInfo = houseInfo;
	}

	/**
	 * @return the houseInfo
	 */
	public HouseInfo[] serchHouseInfo() {
		return houseInfo;
	}

	/**
	 * @return the house with the given type and level, or null
	 */
	public HouseInfo searchHouseInfoById(short houseId, short level) {
		// Type and level must both match; for example type 1 level 3 skips a type 1 level 2 entry
		// and returns null if no level 3 entry of type 1 exists.
		for (int i = 0; i < this.houseInfo.length; i++)
			if (this.houseInfo[i].getHouseType() == houseId
					&& this.houseInfo[i].getHouseLevel() == level)
				return this.houseInfo[i];
		return null;
	}

	/**
	 * Matches on the stored house name, whatever the parameter is called.
	 */
	public HouseInfo searchHouseInfoByName(String changeSystemName) {
		for (int i = 0; i < this.houseInfo.length; i++)
			if (this.houseInfo[i].getHouseName().equals(changeSystemName))
				return this.houseInfo[i];
		return null;
	}

	/**
	 * @return the fillMessage
	 */
	public String getFillMessage() {
		return fillMessage;
	}

	/**
	 * @param fillMessage
	 *            the fillMessage to set
	 */
	public void setFillMessage(String fillMessage) {
		this.fillMessage = fillMessage;
	}

	public PayInfo[] getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(PayInfo[] payInfo) {
		this.payInfo = payInfo;
	}

	public String getPayUrlDesc() {
		return payUrlDesc;
	}

	public void setPayUrlDesc(String payUrlDesc) {
		this.payUrlDesc = payUrlDesc;
	}

	public FillInfo[] getFillInfo() {
		return fillInfo;
	}

	public void setFillInfo(FillInfo[] fillInfo) {
		this.fillInfo = fillInfo;
	}

	public LevelExpInfo[] getLevelExpInfo() {

		return levelExpInfo;
	}

	public void setLevelExpInfo(LevelExpInfo[] levelExpInfo) {
		this.levelExpInfo = levelExpInfo;
	}

	/**
	 * Never returns null: when the table is unset or no entry has the level, a new entry built
	 * from the constants 100 and 10000 is returned, and it is not stored in the table.
	 */
	public LevelExpInfo searchLevelExpInfoByLevel(short level) {
		if (levelExpInfo != null) {
			for (int i = 0; i < levelExpInfo.length; i++) {
				if (levelExpInfo[i].getLevelNum() == level) {
					return levelExpInfo[i];
				}
			}
		}
		return new LevelExpInfo((short) 100, 10000);
	}

	// 设置垃圾信息
	public void setRubbishInfo(RubbishInfo[] s) {
		rubbishInfo = s;
	}

	public RubbishInfo[] getRubbishInfo() {
		return rubbishInfo;
	}

	/**
	 * Position lookup: null for an unset table or an index at or past the length.
	 */
	public RubbishInfo searchRubbishInfo(int index) {
		return rubbishInfo != null && rubbishInfo.length > index ? rubbishInfo[index]
				: null;
	}

	/**
	 * Matches the rubbish id field; first hit or null.
	 */
	public RubbishInfo searchRubbishInfoById(short rubbishId) {
		for (int i = 0; i < this.rubbishInfo.length; i++)
			if (rubbishInfo[i].getRubbishId() == rubbishId)
				return rubbishInfo[i];

		return null;
	}

	/**
	 * Despite its name, returns the rubbish entry whose head id matches, or null.
	 */
	public RubbishInfo searchHeadIdInfoById(short headId) {
		for (int i = 0; i < this.rubbishInfo.length; i++)
			if (rubbishInfo[i].getHeadId() == headId)
				return rubbishInfo[i];

		return null;
	}

	/**
	 * Calls equals on each stored rubbish name, so scanned entries need non-null names.
	 */
	public RubbishInfo searchRubbishInfoByName(String rubbishName) {
		for (int i = 0; i < this.rubbishInfo.length; i++)
			if (rubbishInfo[i].getRubbishName().equals(rubbishName))
				return rubbishInfo[i];

		return null;
	}

	// --------------------------------------------------------------------------------

	@Override
	public void clean() {
		// Forwards to the inherited clear; the typed tables are private fields of this class, so
		// they stay set.
		clear();
	}

	public Recommend[] getRecommend() {
		return recommend;
	}

	public void setRecommend(Recommend[] recommend) {
		this.recommend = recommend;
	}

	public AnimalLevelInfo[] getAnimalLevelInfo() {
		return animalLevelInfo;
	}

	public void setAnimalLevelInfo(AnimalLevelInfo[] animalLevelInfo) {
		this.animalLevelInfo = animalLevelInfo;
	}

	/**
	 * Matches each entry's star level id; null when none matches.
	 */
	public AnimalLevelInfo serchAnimalLevelInfoBylvId(short starLvId) {
		for (int i = 0; i < this.animalLevelInfo.length; i++)
			if (animalLevelInfo[i].getStarLvId() == starLvId)
				return animalLevelInfo[i];

		return null;
	}

	public FactoryInfo[] getFactoryInfo() {
		return factoryInfo;
	}

	public void setFactoryInfo(FactoryInfo[] factoryInfo) {
		this.factoryInfo = factoryInfo;
	}

	/**
	 * Matches the argument against each entry's factory level, not an id field.
	 */
	public FactoryInfo searchFactoryInfo(short factoryId) {
		for (int i = 0; i < this.factoryInfo.length; i++)
			if (factoryInfo[i].getFactoryLevel() == factoryId)
				return factoryInfo[i];

		return null;
	}

	@Override
	public Object getObject(Object key) {
		// Forwards the lookup to the inherited get.
		return get(key);
	}

	@Override
	public void putObject(Object key, Object value) {
		// Stores through the inherited put.
		put(key, value);

	}
}
