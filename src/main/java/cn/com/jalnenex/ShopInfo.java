/*
 * Defines one shop item together with the catalogue codes used for it: yes/no values, item
 * category codes, currency codes and tab ids. Instances carry item data through plain accessors.
 * createImage loads the item picture by passing headId to CreateImage.newShopImage, and
 * cteateImagePath builds a resource path string from the same headId. headId is therefore the
 * single key tying the item to its picture.
 */
package cn.com.jalnenex;

import cn.com.calnovan.CreateImage;

import javax.microedition.lcdui.Image;

public class ShopInfo {
	
	/**ismust**/
	public static final byte YES                 	 = 1;//是
	public static final byte NO                 	 = 0;//否
	/**物品状态**/
	public static final byte TALK_PROP				=1;//谈吐
	public static final byte CARD_PROP              =2; //贺卡
	public static final byte VIP_BAG                =3;//vip礼包
	public static final byte PROP_ANIMAL            =1;
	public static final byte PROP_FOOD              =2;//进食道具
	public static final byte PROP_PROP              =4;
	public static final byte PROP_STUFF              =3;
	public static final byte GROWN_ANIMAL           =9;//成长动物
	public static final byte OUT_ANIMAL =7;//外观动物
	public static final byte ACCE_PROP =11;//服装饰品
	
	/**
	 * This second set of category codes also overlaps the one above. SPEC_FOOD and PROP_PROP are
	 * both 4, and the values 7, 9 and 11 are taken by OUT_ANIMAL, GROWN_ANIMAL and ACCE_PROP.
	 */
	public static final byte SHOP_ANIMAL = 8;//动物外形
	public static final byte NORMAL_FOOD =5;//普通道具
	public static final byte BASE_GOODS = 6;//基础物品
	public static final byte SPEC_FOOD = 4;//特殊道具
	public static final byte SORT_GIFT_BAG = 10;//特殊包裹
	public static final byte MACES_PROP = 13;//打击道具
	public static final byte SORT_DEFEND = 14;//动物守护
	public static final byte UPDATENAME_PROP = 15;//昵称道具
	public static final byte LOLLIPOPS_PROP = 16;//加速道具
	
	/**
	 * 购买货币类型
	 */
	public static final byte GOLD = 1;
	/**
	 * GOLD is 1 and RMB is 2, codes sized for the byte priceType field. setPriceType accepts any
	 * byte, so other values pass through unchecked.
	 */
	public static final byte RMB =2;
	
	/*---TAB分页信息-----*/
	public static final byte TAB_ANIMAL = 1;//动物以及饰品
	public static final byte TAB_FOOD = 2;//食品间
	public static final byte TAB_PROP = 4;//道具
	public static final byte TAB_DEFEND = 6;//守护
	
	private short headId;
	private short indexId;
	/**
	 * Each is* flag is a raw byte; nothing here limits it to YES or NO.
	 */
	private byte isBind;//是否绑定货币
	private byte isBuyMustVip;
	private byte isCanSellToShop;//可否卖给商店
	private byte isCommand;//是否推荐
	private byte isHidden;//是否隐藏
	private byte isHot;//是否热卖
	private byte isNew;//是否新品
	private String itemDesc;//物品描述
	private short itemId;//物品ID
	private String itemName;//物品名称
	private int itemNum;//物品数量
	private short itemSort;//物品分页
	private short itemType;//物品类型
	private short MustUserExpLv;//物品购买需要等级
	/**
	 * originalPrice and sellToShopPrice are separate ints, and neither is derived from the other.
	 */
	private int originalPrice;	//原价格
	private byte priceType;		//货币类型 
	private int sellToShopPrice;//物品售价
	private short shopId; 		//物品商品id  用于购买
	private short tabId;		//btn id
	private String unitName;	//物品单位
	
	/**
	 * Each call asks CreateImage.newShopImage for a new image keyed by headId, with nothing cached
	 * here. Each call also prints headId to standard output.
	 */
	public Image createImage(){
		
		Image i = CreateImage.newShopImage(headId);
		System.out.println(headId);
		return i;
	}
	/**
	 * Concatenates headId into a path, for example headId 12 gives "/shop/12_shop.png" and headId
	 * -5 gives "/shop/-5_shop.png". It does not check that the resource exists.
	 */
	public String cteateImagePath(){
		String s = "/shop/"+headId+"_shop.png";

		return s;
	}
	public short getHeadId() {
		return headId;
	}
	public short getIndexId() {
		return indexId;
	}
	public byte getIsBind() {
		return isBind;
	}
	public byte getIsBuyMustVip() {
		return isBuyMustVip;
	}
	public byte getIsCanSellToShop() {
		return isCanSellToShop;
	}
	public byte getIsCommand() {
		return isCommand;
	}
	public byte getIsHidden() {
		return isHidden;
	}
	public byte getIsHot() {
		return isHot;
	}
	public byte getIsNew() {
		return isNew;
	}
	public String getItemDesc() {
		return itemDesc;
	}
	public short getItemId() {
		return itemId;
	}
	public String getItemName() {
		return itemName;
	}
	public int getItemNum() {
		return itemNum;
	}
	public short getItemSort() {
		return itemSort;
	}
	public short getItemType() {
		return itemType;
	}
	public short getMustUserExpLv() {
		return MustUserExpLv;
	}
	public int getOriginalPrice() {
		return originalPrice;
	}
	public byte getPriceType() {
		return priceType;
	}
	public int getSellToShopPrice() {
		return sellToShopPrice;
	}
	public short getShopId() {
		return shopId;
	}
	public short getTabId() {
		return tabId;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setHeadId(short headId) {
		this.headId = headId;
	}
	public void setIndexId(short indexId) {
		this.indexId = indexId;
	}
	public void setIsBind(byte isBind) {
		this.isBind = isBind;
	}
	public void setIsBuyMustVip(byte isBuyMustVip) {
		this.isBuyMustVip = isBuyMustVip;
	}
	public void setIsCanSellToShop(byte isCanSellToShop) {
		this.isCanSellToShop = isCanSellToShop;
	}
	public void setIsCommand(byte isCommand) {
		this.isCommand = isCommand;
	}
	public void setIsHidden(byte isHidden) {
		this.isHidden = isHidden;
	}
	public void setIsHot(byte isHot) {
		this.isHot = isHot;
	}
	public void setIsNew(byte isNew) {
		this.isNew = isNew;
	}
	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}
	public void setItemId(short itemId) {
		this.itemId = itemId;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public void setItemNum(int itemNum) {
		this.itemNum = itemNum;
	}
	public void setItemSort(short itemSort) {
		this.itemSort = itemSort;
	}
	public void setItemType(short itemType) {
		this.itemType = itemType;
	}
	public void setMustUserExpLv(short mustUserExpLv) {
		MustUserExpLv = mustUserExpLv;
	}
	public void setOriginalPrice(int originalPrice) {
		this.originalPrice = originalPrice;
	}
	public void setPriceType(byte priceType) {
		this.priceType = priceType;
	}
	public void setSellToShopPrice(int sellToShopPrice) {
		this.sellToShopPrice = sellToShopPrice;
	}
	public void setShopId(short shopId) {
		this.shopId = shopId;
	}
	public void setTabId(short tabId) {
		this.tabId = tabId;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
}
