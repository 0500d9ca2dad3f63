/*
 * Describes one processing formula: its id, name and type, the level and price needed to learn it,
 * its description and hidden flag, its quality level, processing time and success value, and two
 * product lists, the ingredients used and the products made. Plain accessors read and replace each
 * field. The copy method builds a separate instance with new product arrays, so one formula's
 * lists can be changed without touching another's.
 */
package cn.com.jalnenex;

public class FormulaInfo {
	private short FormulaID;// 工艺Id
	private String FormulaName;// 工艺名称
	private short FormulaType;// 工艺类型
	private short HeadID;// 头像Id
	private short StudyUserLevel;// 学习时玩家等级
	private byte PriceType;// 学习价格类型
	private int StudyPriceValue;// 学习价格,不一定是金币
	private String FormulaDesc;// 食谱描述
	private byte IsHidden;// 是否隐藏
	private short ProcessLevel;// 提高品质的等级值
	private int ProcessTime;// 加工所需时间
	private Product[] stuff;// 原料列表
	private Product[] Product;// 产出列表
	private short successValue;// 加工成功的比例值

	/**
	 * 复制工艺信息
	 * 
	 * @return
	 */
	public FormulaInfo copyFlrmulaInfo() {
		// Scalar and String fields are copied by assignment; Strings are immutable in Java, so
		// sharing them is enough.
		FormulaInfo formulaInfo = new FormulaInfo();
		formulaInfo.FormulaID = this.FormulaID;
		formulaInfo.FormulaName = this.FormulaName;
		formulaInfo.FormulaType = this.FormulaType;
		formulaInfo.HeadID = this.HeadID;
		formulaInfo.StudyUserLevel = this.StudyUserLevel;
		formulaInfo.PriceType = this.PriceType;
		formulaInfo.StudyPriceValue = this.StudyPriceValue;
		formulaInfo.FormulaDesc = this.FormulaDesc;
		formulaInfo.IsHidden = this.IsHidden;
		formulaInfo.ProcessLevel = this.ProcessLevel;
		formulaInfo.ProcessTime = this.ProcessTime;
		// Each product array gets a new array of the same length, filled with copyProduct on every
		// element; two ingredients give a new array of length 2 holding two copies. A null list
		// stays null in the copy and does not become an empty array.
		if (this.stuff != null) {
			formulaInfo.stuff = new Product[this.stuff.length];
			for (int i = 0; i < this.stuff.length; i++) {
				formulaInfo.stuff[i] = this.stuff[i].copyProduct();
			}
		}
		if (this.Product != null) {
			formulaInfo.Product = new Product[this.Product.length];
			for (int i = 0; i < this.Product.length; i++) {
				formulaInfo.Product[i] = this.Product[i].copyProduct();
			}
		}
		formulaInfo.successValue = successValue;
		// The returned copy holds its own arrays, so replacing an element in one formula's list
		// leaves the other's list unchanged.
		return formulaInfo;
	}

	public String getFormulaDesc() {
		return FormulaDesc;
	}

	public short getFormulaID() {
		return FormulaID;
	}

	public String getFormulaName() {
		return FormulaName;
	}

	public short getFormulaType() {
		return FormulaType;
	}

	public short getHeadID() {
		return HeadID;
	}

	public byte getIsHidden() {
		return IsHidden;
	}

	public byte getPriceType() {
		return PriceType;
	}

	public short getProcessLevel() {
		return ProcessLevel;
	}

	public int getProcessTime() {
		return ProcessTime;
	}

	public Product[] getProduct() {
		return Product;
	}

	public int getStudyPriceValue() {
		return StudyPriceValue;
	}

	public short getStudyUserLevel() {
		return StudyUserLevel;
	}

	public Product[] getStuff() {
		return stuff;
	}

	public short getSuccessValue() {
		return successValue;
	}

	public void setFormulaDesc(String formulaDesc) {
		FormulaDesc = formulaDesc;
	}

	public void setFormulaID(short formulaID) {
		FormulaID = formulaID;
	}

	public void setFormulaName(String formulaName) {
		FormulaName = formulaName;
	}

	public void setFormulaType(short formulaType) {
		FormulaType = formulaType;
	}

	public void setHeadID(short headID) {
		HeadID = headID;
	}

	public void setIsHidden(byte isHidden) {
		IsHidden = isHidden;
	}

	public void setPriceType(byte priceType) {
		PriceType = priceType;
	}

	public void setProcessLevel(short processLevel) {
		ProcessLevel = processLevel;
	}

	public void setProcessTime(int processTime) {
		ProcessTime = processTime;
	}

	/**
	 * Stores the caller's array itself, so later changes to that array show in this formula;
	 * copyFlrmulaInfo is the way to get separate lists.
	 */
	public void setProduct(Product[] product) {
		Product = product;
	}

	public void setStudyPriceValue(int studyPriceValue) {
		StudyPriceValue = studyPriceValue;
	}

	public void setStudyUserLevel(short studyUserLevel) {
		StudyUserLevel = studyUserLevel;
	}

	public void setStuff(Product[] stuff) {
		this.stuff = stuff;
	}

	public void setSuccessValue(short successValue) {
		this.successValue = successValue;
	}
}
