/*
 * Shows one shop tab as a paged grid of goods and runs the buy flow for the selected item. loadRes
 * reads every shop record from HandleRmsData and narrows the array in place by hidden flag, VIP
 * flag and tab id. It then builds images, names and level numbers for the page that holds
 * componentIndex. Each refresh does one of three things: polls a pending Action3001 or Action5001,
 * ticks a prompt or hint, or handles keys. The first confirm opens a BuyOrSaleLayer, and the
 * second checks level, housing space and balance before queuing a request on the HTTP thread.
 * Results change the user's gold or RMB through NumRoll counters and update the animal counts in
 * the shared info array.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action3001;
import cn.com.telrador.Action5001;
import cn.com.jalnenex.AnimalBaseInfo;
import cn.com.jalnenex.HouseInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.NormalFoodInfo;
import cn.com.jalnenex.OutPutInfo;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.SpecFoodInfo;
import cn.com.jalnenex.User;
import cn.com.jalnenex.VIPGoodsInfo;
import cn.com.dramevia.screen.HelpScreen;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class VIPList extends ShowBase {
	/**
	 * The type picks the tab filter in loadRes and the purchase path in refresh. TYPE_VIP keeps
	 * only items that need VIP and applies no tab filter.
	 */
	public static final byte TYPE_ANIMAL = 1;
	private static final byte TYPE_FOOD = 2;
	private static final byte TYPE_PROP = 4;
	private static final byte TYPE_VIP = 5;
	private static final byte TYPE_DEFEND = 6;
	private MyString mStr = MyString.getInstance();
	private HandleRmsData hr = HandleRmsData.getInstance();
	/** 临时记录组件的下标 **/
	private static int index;
	/**
	 * Level-up hint. While it is non-null, refresh sends keys to it and skips the list and buy
	 * handling.
	 */
	private HintLayer hint;
	public byte type;
	/**
	 * Slot 0 animates the gold balance and slot 1 the RMB balance. The constructor creates both
	 * with a change of zero, so they are drawn from the start.
	 */
	private NumRoll[] numRoll;
	/** 商品信息 **/
	private ShopInfo[] shopInfo;
	/** 动物信息 **/
	private AnimalBaseInfo[] animals;
	private NormalFoodInfo[] normalFood;
	private SpecFoodInfo[] specFood;
	private VIPGoodsInfo[] vipGoods;
	/** 购买防御所需的人物等级 **/
	private int[] numLv;
	private User user;
	/** 剩余空间 **/
	private int[] emptyNum;
	/** 记录人物数值 **/
	private int[] info;
	private Action3001 action3001;
	private Action5001 action5001;
	/**
	 * Position, in the animal detail strings, of the line after the unit price; it is handed to
	 * the sale layer through setChange.
	 */
	private int changeIndex;

	/**
	 * componentIndex is copied from the static index before loadRes, so checkImage builds the page
	 * that holds the remembered item. When HelpScreen.isBack is set, that item's detail layer
	 * reopens at once.
	 */
	public VIPList(int px, int py, int pw, int ph, int maxItems, int spam, int ibw, int ibh, byte type, int[] info) {
		super(px, py, pw, ph, maxItems, spam, ibw, ibh);
		this.type = type;
		this.info = info;
		user = MyFieldInfo.getInstance().getUser();
		numRoll = new NumRoll[2];
		createNumRoll(true, 0, false, false, true);
		createNumRoll(false, 0, false, false, true);
		componentIndex = index;
		loadRes();
		if (HelpScreen.isBack)
			createSaleLayer();
	}

	/**
	 * Buying zero or more than the balance of the price type shows a prompt instead of sending a
	 * request.
	 */
	private void checkCoin(int price) {
		// Any price type other than 2, including the 0 that getPriceType returns for unknown
		// types, is checked against gold. Example: gold 120 and a total of 150 give the gold
		// prompt and send no request.
		if ((getPriceType() == 2 ? user.getRmbValue() : user.getGoldCoin()) < price || buyNum == 0)
			prompt = new PromptLayer(getPriceType() == 2 ? mStr.name_Txt146 : mStr.name_Txt133);
		else
			try {
				// The request is kept in action3001 so that refresh polls it through deal3001
				// until it finishes.
				action3001 = new Action3001(shopInfo[componentIndex].getShopId(), (short) buyNum);
				prompt = new PromptLayer(mStr.name_Txt134);
				gm.getHttpThread().pushIntoStack(action3001);
			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	/** 找到购买动物的图片,并且显示其名字。主要用于动物,道具的显示,以及图片和名字不相对应的情况 **/
	private void checkImage() {

		// Only the current page is built. With pageSize 6 and componentIndex 8, page is 1 and j
		// runs from 6 to 11, stopping at the list length, which fills slots j % 6 = 0 to 5.
		if (shopInfo != null) {
			int tempNum = shopInfo.length;
			if (tempNum > 0) {
				images = new Image[pageSize];
				names = new String[pageSize];
				numLv = new int[pageSize];
				int page = componentIndex / pageSize;
				for (int j = page * pageSize; j < tempNum && j < (page + 1) * pageSize; j++) {
					// The image and name come from the record looked up again by shop id, not from
					// the filtered entry itself.
					ShopInfo info2 = hr.sreachShopInfoToShopId(shopInfo[j].getShopId());
					images[j % pageSize] = info2.createImage();
					// Defence items show the required user level. Other tabs show the animal's
					// level only when the tab holds animals; otherwise the slot stays 0.
					if (type == TYPE_DEFEND) {
						numLv[j % pageSize] = shopInfo[j].getMustUserExpLv();
					} else if (animals != null && animals.length > 0) {
						AnimalBaseInfo abi = hr.searchAnimalBaseInfoById(shopInfo[j].getItemId());
						if (abi != null)
							numLv[j % pageSize] = abi.getLevel();
					}
					names[j % pageSize] = info2.getItemName();
					// The name is cut by Tools.checkShowString to the image width and the game
					// font.
					names[j % pageSize] = Tools.checkShowString(names[j % pageSize], imgW, gm.getGameFont());
				}
				hr.clean();
			}
		}
	}

	/** 除去不能显示的商品 **/
	private void checkIsHidden() {
		// Two passes: first count the entries whose hidden flag is 0, then copy them in order into
		// an array of exactly that size. Empty input gives an empty array.
		int i = 0;
		for (int j = 0; j < shopInfo.length; j++)
			if (shopInfo[j].getIsHidden() == 0)
				i++;
		ShopInfo[] temp = shopInfo;
		shopInfo = new ShopInfo[i];
		i = 0;
		for (int j = 0; j < temp.length; j++) {
			if (temp[j].getIsHidden() == 0) {
				shopInfo[i] = temp[j];
				i++;
			}
		}
	}

	/** 找寻vip用户购买的道具 **/
	private void checkIsVIP(byte isVip) {
		// Touch rects are cleared because the list length changes; loadRes adds them back for the
		// final length through addItmeRect.
		removeAllRect();
		int n = 0;
		// Same count-then-copy filter as checkIsHidden, keeping entries whose must-VIP flag equals
		// isVip.
		for (int i = 0; i < shopInfo.length; i++) {
			if (shopInfo[i].getIsBuyMustVip() == isVip)
				n++;
		}
		ShopInfo[] temp = shopInfo;
		shopInfo = new ShopInfo[n];
		n = 0;
		for (int i = 0; i < temp.length; i++) {
			if (temp[i].getIsBuyMustVip() == isVip) {
				shopInfo[n] = temp[i];
				n++;
			}
		}
	}

	/** 把所有商品分成不同的类型 **/
	private void checkItemSort() {
		// Sort 5 goes to normalFood, 4 to specFood, 3 to vipGoods and 8 to animals. Array sizes
		// come from the shop records' sorts. Each item is then looked up in all four RMS tables
		// and placed by the sort of the record found.
		int num1 = 0;
		int num2 = 0;
		int num3 = 0;
		int num4 = 0;
		for (int i = 0; i < shopInfo.length; i++) {
			if (shopInfo[i].getItemSort() == 5)
				num3++;
			if (shopInfo[i].getItemSort() == 4)
				num2++;
			if (shopInfo[i].getItemSort() == 3)
				num1++;
			if (shopInfo[i].getItemSort() == 8)
				num4++;
		}
		normalFood = new NormalFoodInfo[num3];
		specFood = new SpecFoodInfo[num2];
		vipGoods = new VIPGoodsInfo[num1];
		animals = new AnimalBaseInfo[num4];
		num1 = 0;
		num2 = 0;
		num3 = 0;
		num4 = 0;
		for (int i = 0; i < shopInfo.length; i++) {
			NormalFoodInfo nfi = hr.searchNormalFoodInfoByItemId(shopInfo[i].getItemId());
			if (nfi != null)
				if (nfi.getItemSort() == 5) {
					normalFood[num3] = nfi;
					num3++;
				}
			SpecFoodInfo sfi = hr.searchSpecFoodInfoByItemId(shopInfo[i].getItemId());
			if (sfi != null)
				if (sfi.getItemSort() == 4) {
					specFood[num2] = sfi;
					num2++;
				}
			VIPGoodsInfo vgi = hr.searchVIPGoodsInfoByItemId(shopInfo[i].getItemId());
			if (vgi != null)
				if (vgi.getItemSort() == 3) {
					vipGoods[num1] = vgi;
					num1++;
				}
			AnimalBaseInfo abi = hr.searchAnimalBaseInfoById(shopInfo[i].getItemId());
			if (abi != null)
				if (abi.getItemSort() == 8) {
					animals[num4] = abi;
					num4++;
				}
		}
	}

	/**
	 * Keeps only entries whose tab id equals id, using the same two-pass copy. It runs after the
	 * VIP filter, so both conditions apply.
	 */
	private void checkTabId(byte id) {
		removeAllRect();
		int n = 0;
		for (int i = 0; i < shopInfo.length; i++) {
			if (shopInfo[i].getTabId() == id)
				n++;
		}
		ShopInfo[] temp = shopInfo;
		shopInfo = new ShopInfo[n];
		n = 0;
		for (int i = 0; i < temp.length; i++) {
			if (temp[i].getTabId() == id) {
				shopInfo[n] = temp[i];
				n++;
			}
		}
	}

	/**
	 * Clearing the static index and HelpScreen.isBack makes the next VIPList start at item 0
	 * without reopening the layer.
	 */
	private void closeSaleLayer() {
		saleLayer = null;
		HelpScreen.isBack = false;
		index = 0;
	}

	/**
	 * Builds the detail strings for the selected animal. The body lines come first, and the last
	 * five entries are always, in order: RMB balance, gold balance, price label, buy limit, and
	 * name with level.
	 */
	private String[] createAnimalMessage() {
		/** 所购买的动物 **/
		AnimalBaseInfo animalBaseInfo = hr.searchAnimalBaseInfoById(shopInfo[componentIndex].getItemId());
		/** 所对应的商品 **/
		ShopInfo shopinfo = shopInfo[componentIndex];
		// The animal's output records are copied into an array so their unit names can be searched
		// by output type.
		Vector tempV = hr.serchOutPutInfoByAnimalId(animalBaseInfo.getAnimalId());

		OutPutInfo[] outPutInfo = new OutPutInfo[tempV.size()];
		for (int i = 0; i < outPutInfo.length; i++) {
			outPutInfo[i] = (OutPutInfo) tempV.elementAt(i);
		}

		/** 容纳类型 **/
		String house = null;
		/** 动物的容纳类型 **/
		short houseType = animalBaseInfo.getHouseType();
		// Only house type 1 gets a label. Any other type leaves house null, which houseHint treats
		// as type 2.
		if (houseType == 1)
			house = mStr.name_Txt028;
		/** 购买类型 **/
		String buyType = null;
		if (getPriceType() == 1)
			buyType = mStr.name_Txt033;
		else if (getPriceType() == 2)
			buyType = mStr.name_Txt034;
		// The first line totals the growth minutes as baby + growing + (preYield + yield) ×
		// (yieldCount − 1). For 10, 20, 5, 15 and 3 yields that is 10 + 20 + 20 × 2 = 70.
		Vector strV = new Vector();
		/** 成长时间 **/
		strV.addElement(mStr.name_Txt135
				+ DealTime.DealGrowTime(animalBaseInfo.getBabyMinu() + animalBaseInfo.getGrowingMinu()
						+ (animalBaseInfo.getPreYieldMinu() + animalBaseInfo.getYieldMinu())
						* (animalBaseInfo.getYieldCount() - 1)));

		/** 产物单位 **/
		String outPutUnit = null;
		// The baby line uses the unit of the last output with type 1, and the product line the
		// unit of the last with type 2. If none matches, outPutUnit keeps its earlier value.
		if (animalBaseInfo.getYieldBabyCount() > 0) {
			for (int i = 0; i < outPutInfo.length; i++) {
				if (outPutInfo[i].getOutPutType() == 1)
					outPutUnit = outPutInfo[i].getUnitName();
			}
			strV.addElement(mStr.name_Txt136 + (int)animalBaseInfo.getOutPut() + outPutUnit + mStr.name_Txt137 + (int)animalBaseInfo.getYieldBabyCount()
					+ mStr.name_Txt138);
		}
		if (animalBaseInfo.getYieldOuputCount() > 0) {
			for (int i = 0; i < outPutInfo.length; i++) {
				if (outPutInfo[i].getOutPutType() == 2)
					outPutUnit = outPutInfo[i].getUnitName();
			}
			strV.addElement(mStr.name_Txt139 + (int)animalBaseInfo.getYieldOutputNum() + outPutUnit + mStr.name_Txt140+ (int)animalBaseInfo.getYieldOuputCount()
					+ mStr.name_Txt138);
		}

		strV.addElement(mStr.name_Txt141 + buyType + shopinfo.getOriginalPrice());
		// changeIndex is read before the add, so it points at the line that follows the unit
		// price.
		changeIndex = strV.size();
		strV.addElement(mStr.name_Txt142 + buyType);
		strV.addElement(mStr.name_Txt143 + animalBaseInfo.getSellPrice());
		// houseHint must run here, before emptyNum is read below, because it rebuilds emptyNum for
		// this animal's house type.
		strV.addElement(mStr.name_Txt144 + houseHint(house));
		if (!animalBaseInfo.getTips().equals("")) {
			strV.addElement(animalBaseInfo.getTips());
		}
		// House type 1 shows at least 1 even when full; type 2 shows its free count as is, which
		// can be 0.
		int showNum = emptyNum[houseType == 1 ? 0 : 1];
		if (houseType == 1) {
			if (showNum == 0)
				showNum = 1;
		}
		strV.addElement(user.getRmbValue() + "");
		strV.addElement(user.getGoldCoin() + "");
		strV.addElement(buyType);
		strV.addElement(showNum + "");
		strV.addElement(animalBaseInfo.getName()+"（Lv"+(int)animalBaseInfo.getLevel()+"）");
		String[] info = new String[strV.size()];
		for (int i = 0; i < info.length; i++)
			info[i] = strV.elementAt(i).toString();
		return info;
	}

	/**
	 * Each roll starts from the balance before the change, and the user's balance is updated at
	 * once by num. Gold rises when add is true and falls otherwise; RMB always falls. Gold sits at
	 * the right edge, RMB at the left.
	 */
	private void createNumRoll(boolean isIcon, int num, boolean kai, boolean add, boolean isAdd) {
		int x;
		int y;
		int size;
		int point;
		if (isIcon) {
			numRoll[0] = new NumRoll(user.getGoldCoin(), num, kai, add, isAdd, (byte) 0);
			if (add)
				user.setGoldCoin(user.getGoldCoin() + num);
			else
				user.setGoldCoin(user.getGoldCoin() - num);
			x = getScreenWidth() - LogLayer.leftW;
			y = LogLayer.topH + 0;
			size = 40;
			point = 0;
		} else {
			numRoll[1] = new NumRoll(user.getRmbValue(), num, kai, add, isAdd, (byte) 1);
			user.setRmbValue(user.getRmbValue() - num);
			x = LogLayer.leftW;
			y = LogLayer.topH + 0;
			size = 36;
			point = 1;
		}
		numRoll[point].loadRes();
		numRoll[point].setXY(x, y, size);
	}

	/**
	 * Called only from the constructor when returning with HelpScreen.isBack. Only TYPE_ANIMAL
	 * gets animal details; every other type, VIP included, uses createShowMessage with the
	 * changing line at index 1.
	 */
	private void createSaleLayer() {
		if (shopInfo.length > 0) {
			removeAllRect();
			/** 所对应的商品 **/
			ShopInfo shopinfo = shopInfo[componentIndex];
			if (type == TYPE_ANIMAL) {
				saleLayer = new BuyOrSaleLayer(createAnimalMessage(), (byte) 3,
						 images[componentIndex % pageSize]);
				saleLayer.setChange(new int[] { shopinfo.getOriginalPrice() }, new int[] { changeIndex });
			} else {
				saleLayer = new BuyOrSaleLayer(createShowMessage(), (byte) 3,
						images[componentIndex % pageSize]);
				saleLayer.setChange(new int[] { shopinfo.getOriginalPrice() }, new int[] { 1 });
			}

			saleLayer.loadRes(mStr.bottom_buy, mStr.bottom_back);
		}
	}

	/**
	 * The buy limit is the balance divided by the unit price, clamped to 1 through 500. Gold 1000
	 * at price 30 gives 33, gold 20 gives 1, and gold 50000 at price 10 gives 500.
	 */
	private String[] createShowMessage() {
		/** 所对应的商品 **/
		ShopInfo shopinfo = shopInfo[componentIndex];
		String buy = null;
		int max = 0;
		if (getPriceType() == 1) {
			buy = mStr.name_Txt033;
			max = user.getGoldCoin() / shopinfo.getOriginalPrice();
		} else if (getPriceType() == 2) {
			buy = mStr.name_Txt034;
			max = user.getRmbValue() / shopinfo.getOriginalPrice();
		}
		Vector strV = new Vector();
		strV.addElement(mStr.name_Txt147 + buy + shopinfo.getOriginalPrice());
		strV.addElement(mStr.name_Txt148 + buy);
		// The description line is optional, so the fixed tail entries follow either two or three
		// body lines.
		if (shopinfo.getItemDesc() != null)
			strV.addElement(shopinfo.getItemDesc());
		strV.addElement(user.getRmbValue() + "");
		strV.addElement(user.getGoldCoin() + "");
		strV.addElement(buy);
		strV.addElement(max <= 0 ? 1 + "" : max >= 500 ? 500 + "" : max + "");
		strV.addElement(shopinfo.getItemName());
		String[] info = new String[strV.size()];
		for (int i = 0; i < info.length; i++)
			info[i] = strV.elementAt(i).toString();
		return info;
	}

	/**
	 * Polled every frame while action3001 is set; nothing changes until the request finishes.
	 */
	private void deal3001() {
		if (action3001 != null)
			if (action3001.getFinished()) {
				if (action3001.NoError()) {
					prompt = new PromptLayer(mStr.name_Txt132);
					int consunmeGold = action3001.getConsumeGold();
					if (getPriceType() == 1) {
						// For a gold price the gold change is consumed minus earned: consuming 100
						// and earning 20 lowers gold by 80. For an RMB price, gold rises by the
						// earned amount and RMB falls by the consumed amount.
						createNumRoll(true, consunmeGold - action3001.getExp().getEarnGold(), true, false, true);
					} else if (getPriceType() == 2) {
						createNumRoll(true, action3001.getExp().getEarnGold(), true, true, true);
						createNumRoll(false, consunmeGold, true, false, true);
					}
					AnimalBaseInfo abi = new AnimalBaseInfo();
					// The bought animal's house type decides whether info[5] or info[6] grows by
					// buyNum, which keeps the counts used by houseHint current without a reload.
					abi = HandleRmsData.getInstance().searchAnimalBaseInfoById(action3001.getAnimalInfo().getAnimalId());
					if (abi.getHouseType() == 1)
						info[5] += buyNum;
					else if (abi.getHouseType() == 2)
						info[6] += buyNum;
				} else {
					prompt = new PromptLayer(action3001.getErrorMessage());
				}
				// Clearing the request lets refresh return to prompt and key handling on the next
				// frame.
				action3001 = null;
			}
	}

	/**
	 * On success, shows the server's extra text when it is not empty, then lowers gold or RMB by
	 * the consumed amount, chosen by price type.
	 */
	private void deal5001() {
		if (action5001 != null) {
			if (action5001.getFinished()) {
				if (action5001.NoError()) {
					int temp = -1;
					if (action5001.getFinished()) {
						temp = action5001.getConsunmeGold();
					}
					String s = action5001.getExtraInfo();
					if (!s.equals("") && !s.equals(null))
						prompt = new PromptLayer(s);
					if (getPriceType() == 1)
						createNumRoll(true, temp, true, false, true);
					else if (getPriceType() == 2)
						createNumRoll(false, temp, true, false, true);
				} else {
					prompt = new PromptLayer(action5001.getErrorMessage());
				}
				action5001 = null;
			}
		}
	}

	/**
	 * The first confirm opens the layer; the second validates in order. It checks the animal level
	 * against info[2], then free space for its house type, then calls checkCoin with price × count
	 * (50 × 3 = 150). A house type other than 1 or 2 gets neither prompt nor request. Every
	 * second-press path closes the layer.
	 */
	private void dealAnimal() {
		if (saleLayer == null) {
			/** 所对应的商品 **/
			ShopInfo shopinfo = shopInfo[componentIndex];
			saleLayer = new BuyOrSaleLayer(createAnimalMessage(), (byte) 3,
					 images[componentIndex % pageSize]);
			saleLayer.setChange(new int[] { shopinfo.getOriginalPrice() }, new int[] { changeIndex });

			saleLayer.loadRes(mStr.bottom_buy, mStr.bottom_back);
		} else {
			buyNum = saleLayer.getBuyNum();
			/** 所购买的动物 **/
			AnimalBaseInfo animalBaseInfo = hr.searchAnimalBaseInfoById(shopInfo[componentIndex].getItemId());
			/** 所对应的商品 **/
			ShopInfo shopinfo2 = shopInfo[componentIndex];
			int buyNum2 = buyNum;
			int alpriNum = 0;
			if (animalBaseInfo.getLevel() > info[2])
				prompt = new PromptLayer(mStr.name_Txt129);
			else {
				short houseType = animalBaseInfo.getHouseType();
				if (houseType == 1) {
					if (emptyNum[0] == 0)
						prompt = new PromptLayer(mStr.name_Txt130);
					else {
						alpriNum = shopinfo2.getOriginalPrice() * buyNum2;
						checkCoin(alpriNum);
					}
				} else if (houseType == 2) {
					if (emptyNum[1] == 0)
						prompt = new PromptLayer(mStr.name_Txt131);
					else {
						alpriNum = shopinfo2.getOriginalPrice() * buyNum2;
						checkCoin(alpriNum);
					}
				}

			}
			closeSaleLayer();
		}
	}

	/**
	 * Same two-step flow. The level check compares the user's exp level with the item's required
	 * level. A buyNum of zero, or a total above the balance, shows a prompt; otherwise Action5001
	 * is sent.
	 */
	private void dealFood() {
		/** 所对应的商品 **/
		ShopInfo shopinfo = shopInfo[componentIndex];
		if (saleLayer == null) {
			saleLayer = new BuyOrSaleLayer(createShowMessage(), (byte) 3,
					 images[componentIndex % pageSize]);
			saleLayer.setChange(new int[] { shopinfo.getOriginalPrice() }, new int[] { 1 });
			saleLayer.loadRes(mStr.bottom_buy, mStr.bottom_back);
		} else {
			if (user.getExp().getExpLevel() < shopinfo.getMustUserExpLv())
				prompt = new PromptLayer(mStr.name_Txt129);
			else {
				buyNum = saleLayer.getBuyNum();
				int needNum = buyNum * shopInfo[componentIndex].getOriginalPrice();
				if (getPriceType() == 1) {
					if (user.getGoldCoin() < needNum || buyNum == 0)
						prompt = new PromptLayer(mStr.name_Txt133);
					else
						newAction5001();
				} else if (getPriceType() == 2) {
					if (user.getRmbValue() < needNum || buyNum == 0)
						prompt = new PromptLayer(mStr.name_Txt146);
					else
						newAction5001();
				}
			}
			closeSaleLayer();
		}
	}

	/**
	 * Maps the selected item's price type to 1 for gold or 2 for RMB, and any other value to 0.
	 */
	private byte getPriceType() {
		byte type = 0;
		ShopInfo shopinfo = shopInfo[componentIndex];
		if (shopinfo.getPriceType() == 1)
			type = 1;
		else if (shopinfo.getPriceType() == 2)
			type = 2;
		return type;
	}

	private String houseHint(String house) {

		// The label is compared with name_Txt028, the string createAnimalMessage sets for house
		// type 1, so schoolType is 1 for that type and 2 for the rest.
		byte schoolType = 0;
		String hint = null;
		if (mStr.name_Txt028.equals(house))
			schoolType = 1;
		else
			schoolType = 2;
		// emptyNum is recreated on every call. The housing type's entry gets its free count: the
		// capacity at its level (info[3] or info[4]) minus its count (info[5] or info[6]).
		emptyNum = new int[2];
		HouseInfo houseInfo = (HouseInfo) HandleRmsData.getInstance().searchHouseInfoById(schoolType,
				(short) info[2 + schoolType]);
		// Capacity 10 with 7 animals leaves emptyNum[0] = 3. With 10 animals the entry stays 0 and
		// the full message is used.
		if (info[4 + schoolType] >= houseInfo.getMaxLives())
			hint = mStr.name_Txt037;
		else {
			emptyNum[schoolType - 1] = houseInfo.getMaxLives() - info[4 + schoolType];
			hint = mStr.name_Txt038 + emptyNum[schoolType - 1] + mStr.name_Txt145;
		}
		return hint;
	}

	/**
	 * Sort 8 counts as an animal; TYPE_VIP uses this to choose dealAnimal or dealFood.
	 */
	private boolean isAnimal() {
		boolean isAnimal = false;
		ShopInfo shopinfo = shopInfo[componentIndex];
		if (shopinfo.getItemSort() == 8)
			isAnimal = true;
		return isAnimal;
	}

	private void newAction5001() {
		// The request is kept in action5001 so refresh polls it through deal5001.
		action5001 = new Action5001(shopInfo[componentIndex].getShopId(), (short) buyNum);
		prompt = new PromptLayer(mStr.name_Txt134);
		gm.getHttpThread().pushIntoStack(action5001);
	}

	/**
	 * Draw order puts the sale layer above the list and counters, and the prompt above the sale
	 * layer. Rows show a level number for TYPE_ANIMAL, and for sort 14 or 8 in other tabs.
	 */
	public void drawScreen(Graphics g) {
		if (shopInfo != null && shopInfo.length > 0 && images != null) {
			int page = componentIndex / pageSize;
			for (int j = page * pageSize; j < shopInfo.length && j < (page + 1) * pageSize; j++) {
				if (type == TYPE_ANIMAL)
					drawCommon(g, numLv[j % pageSize], j, page, false);
				else if (shopInfo[j].getItemSort() == 14 || shopInfo[j].getItemSort() == 8)
					drawCommon(g, numLv[j % pageSize], j, page, false);
				else
					drawCommon(g, 0, j, page, true);
			}

		}
		for (int i = 0; i < numRoll.length; i++) {
			if (numRoll[i] != null)
				numRoll[i].drawScreen(g);
		}
		drawBottomBarLayer(g);
		if (saleLayer != null)
			saleLayer.drawScreen(g);
		drawBottomBar(g);
		if (prompt != null)
			prompt.drawScreen(g);
		super.drawScreen(g);
	}

	public void loadRes() {
		super.loadRes();
		shopInfo = hr.searchAllShopInfos();
		// Filters run in a fixed order on the same array, and addItmeRect runs last, so touch
		// rects match the final length.
		checkIsHidden();
		// The VIP tab keeps must-VIP items; every other tab keeps the rest.
		if (type == TYPE_VIP)
			checkIsVIP((byte) 1);
		else
			checkIsVIP((byte) 0);
		bottomBar = new BottomBar(mStr.bottom_buy, mStr.bottom_back);
		if (type == TYPE_ANIMAL)
			checkTabId((byte) 1);
		else if (type == TYPE_FOOD)
			checkTabId((byte) 2);
		else if (type == TYPE_PROP)
			checkTabId((byte) 4);
		else if (type == TYPE_DEFEND)
			checkTabId((byte) 6);
		checkItemSort();
		checkImage();
		addItmeRect(shopInfo.length);
		bbl = new BottomBarLayer(8, bottomBar.getStartY(), getScreenWidth(), bottomBar.getBottomImgH(), new Page());
	}

	/**
	 * Touches go to the bottom bar first, then to the base class; the result is always -1.
	 */
	public int pointerPressed(int x, int y) {
		if (bottomBar != null)
			bottomBar.pointerPressed(x, y);
		super.pointerPressed(x, y);
		return -1;
	}

	public int pointerReleased(int x, int y) {
		if (bottomBar != null) {
			bottomBar.pointerReleased(x, y);
		}
		super.pointerReleased(x, y);
		return -1;
	}

	/**
	 * Returns 100 when the sale layer returns 100, after saving componentIndex in the static
	 * index. It returns -2 when the layer returns -2, 0 when cancel closes the layer, and -1
	 * otherwise. Priority runs: pending request, prompt, hint, level-up check, then sale layer or
	 * list.
	 */
	public int refresh() {
		int id = -1;
		if (action3001 != null) {
			deal3001();
		} else if (action5001 != null) {
			deal5001();
		} else {
			if (prompt != null) {
				// The prompt counts down with a step of 20 and is dropped once refresh reports it
				// done.
				if (prompt.refresh(20))
					prompt = null;
			} else {
				if (hint != null) {
					int temp = hint.refresh();
					// The level-up hint (type 6) closes only on fire; other hints also close on
					// confirm or cancel. The hint is dropped once its refresh returns -2.
					if (hint.getType() == 6) {
						if (key.keyFireShort == 1)
							hint.setRese(true);
					} else if (key.keyConfirmShort == 1 || key.keyFireShort == 1)
						hint.setRese(true);
					else if (key.keyCancelShort == 1)
						hint.setRese(true);
					if (temp == -2)
						hint = null;
				} else {
					// The upgrade flag is reset right away, so the hint appears once per level-up,
					// with %% replaced by the new level.
					if (MyFieldInfo.getInstance().getUser().getIsUpgrade() == 1) {
						String word = MyString.getInstance().form_inputguardianname;
						String level = "" + (int) MyFieldInfo.getInstance().getUser().getExp().getExpLevel();
						word = Constant.replace(word, "%%", level);
						hint = new HintLayer("/main/hintlevel.png", word, null);
						hint.loadRes();
						hint.setType((byte) 6);
						MyFieldInfo.getInstance().getUser().setIsUpgrade((byte) 0);
					} else if (saleLayer != null) {
						// Touch rects are removed on every frame the layer is open and restored in
						// the list branch, so list items do not react beneath the layer.
						removeAllRect();
						int temp = saleLayer.refresh();
						if (temp == 100) {
							// The static index keeps the item so that a new VIPList can reopen its
							// layer when HelpScreen.isBack is set.
							index = componentIndex;
							return 100;
						}
						if (temp == -2) {
							return -2;
						}
					} else {
						if (shopInfo != null) {
							addItmeRect(shopInfo.length);
							keyRefresh(shopInfo);
							if (pIsChange) {
								checkImage();
								pIsChange = false;
							}
						}
					}
					// The first press opens the layer and the next press buys. Empty lists are
					// skipped. Food, prop and defence all use dealFood.
					if (key.keyFireShort == 1 || key.keyConfirmShort == 1) {
						if (type == TYPE_ANIMAL) {
							if (shopInfo.length > 0)
								dealAnimal();
						} else if (type == TYPE_FOOD) {
							if (shopInfo.length > 0)
								dealFood();
						} else if (type == TYPE_PROP) {
							if (shopInfo.length > 0)
								dealFood();
						} else if (type == TYPE_DEFEND) {
							if (shopInfo.length > 0)
								dealFood();
						} else if (type == TYPE_VIP) {
							if (shopInfo.length > 0) {
								if (isAnimal())
									dealAnimal();
								else
									dealFood();
							}
						}

					} else if (key.keyCancelShort == 1 && saleLayer != null) {
						closeSaleLayer();
						return 0;
					}
				}
			}
		}
		// Counters advance every frame except when refresh returns early.
		for (int i = 0; i < numRoll.length; i++) {
			if (numRoll[i] != null) {
				numRoll[i].refresh();
			}
		}
		return id;
	}

	/**
	 * Drops the loaded arrays and any pending request, so an unfinished request is no longer
	 * polled.
	 */
	public void releaseRes() {
		super.releaseRes();
		shopInfo = null;
		animals = null;
		normalFood = null;
		specFood = null;
		vipGoods = null;
		numRoll = null;
		emptyNum = null;
		numLv = null;
		info = null;
		action3001 = null;
		action5001 = null;
	}

}
