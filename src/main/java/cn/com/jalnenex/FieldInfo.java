/*
 * Holds one farm's state as the client sees it: counts of animals, mosquitoes, droppings and guard
 * nets, arrays of animals, guard nets, warehouse products and produced outputs, the message data
 * and the owning user. Each setter stores the given reference as it is, and each getter returns
 * that same array, so callers share it. The one lookup walks the warehouse products and reads each
 * one's entry from the shop catalogue held by HandleRmsData.
 */
package cn.com.jalnenex;

import cn.com.telrovik.HandleRmsData;

//玩家信息
public class FieldInfo {
	private short animalCount;//动物数量
	private short mosquitoNum;//蚊子数量
	private short shitNum;//粪便数量
	private short defendNum;//防盗网数量
	private AnimalInfo[] pbInfos;//动物
	private Defend[] Defend;//防盗网
	private Product[] MyProduct;//仓库列表
	private OutPut[] outputs;//已产出列表
	private short cribFoodNum;//食槽食物数量
	private byte[] message;//留言信息
	private int unReadMessage;//离留言数量
	private short RelativeType;//大小留言类型
	/**
	 * Starts as a new User, so getUser() does not return null before setUser is called;
	 * MyFieldInfo.run reads the user id from here.
	 */
	private User user = new User();//用户类实体

	/**
	 * 查找仓库中类别为11的道具的位置,参数未被使用
	 * 
	 * @param itemId
	 * @return 找不到时返回-1
	 */
	public int sreachProductToItemSort(short itemId) {
		// Walks the warehouse in order and looks up each product's shop entry by its product id;
		// the first entry whose item sort equals 11 wins, so with sorts 3, 11, 11 the result is 1.
		// Products with no catalogue entry are skipped.
		if (MyProduct != null) {
			for (int i = 0; i < MyProduct.length; i++) {
				ShopInfo shopInfo = HandleRmsData.getInstance()
						.sreachShopInfoToShopId(MyProduct[i].getpId());
				if (shopInfo != null) {
					if (shopInfo.getItemSort() == 11) {
						return i;
					}
				}
			}
		}
		// Reached when the warehouse array is null or empty, or when no product has item sort 11.
		return -1;
	}

	public short getAnimalCount() {
		return animalCount;
	}

	public short getCribFoodNum() {
		return cribFoodNum;
	}

	public cn.com.jalnenex.Defend[] getDefend() {
		return Defend;
	}

	public short getDefendNum() {
		return defendNum;
	}

	public byte[] getMessage() {
		return message;
	}

	public short getMosquitoNum() {
		return mosquitoNum;
	}

	public Product[] getMyProduct() {
		return MyProduct;
	}

	public OutPut[] getOutputs() {
		return outputs;
	}

	public AnimalInfo[] getPbInfos() {
		return pbInfos;
	}

	public short getRelativeType() {
		return RelativeType;
	}

	public short getShitNum() {
		return shitNum;
	}

	public int getUnReadMessage() {
		return unReadMessage;
	}

	public User getUser() {
		return user;
	}

	public void setAnimalCount(short animalCount) {
		this.animalCount = animalCount;
	}

	public void setCribFoodNum(short cribFoodNum) {
		this.cribFoodNum = cribFoodNum;
	}

	public void setDefend(cn.com.jalnenex.Defend[] defend) {
		Defend = defend;
	}

	public void setDefendNum(short defendNum) {
		this.defendNum = defendNum;
	}

	public void setMessage(byte[] message) {
		this.message = message;
	}

	public void setMosquitoNum(short mosquitoNum) {
		this.mosquitoNum = mosquitoNum;
	}

	public void setMyProduct(Product[] myProduct) {
		MyProduct = myProduct;
	}

	public void setOutputs(OutPut[] outputs) {
		this.outputs = outputs;
	}

	public void setPbInfos(AnimalInfo[] pbInfos) {
		this.pbInfos = pbInfos;
	}

	public void setRelativeType(short relativeType) {
		RelativeType = relativeType;
	}

	public void setShitNum(short shitNum) {
		this.shitNum = shitNum;
	}

	public void setUnReadMessage(int unReadMessage) {
		this.unReadMessage = unReadMessage;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
