/*
 * Holds one star level's data: its id, its name, the sell price of the raised item and a collect
 * flag. It has only getters and setters and makes no checks, so every value is stored and returned
 * as given.
 */
package cn.com.dramevia.component;

public class AnimalLevelInfo
{
	private short StarLvId;			// 星级
	private String StarLvName;		// 星级名称
	private short RaiseSellPrice;	// 饲养物出售价格
	private byte IsCanCollect;		// 是否可收藏饲养物
	
	public byte getIsCanCollect()
	{
		return IsCanCollect;
	}
	public short getRaiseSellPrice()
	{
		return RaiseSellPrice;
	}
	public short getStarLvId()
	{
		return StarLvId;
	}
	public String getStarLvName()
	{
		return StarLvName;
	}
	public void setIsCanCollect(byte isCanCollect)
	{
		IsCanCollect = isCanCollect;
	}
	public void setRaiseSellPrice(short raiseSellPrice)
	{
		RaiseSellPrice = raiseSellPrice;
	}
	public void setStarLvId(short starLvId)
	{
		StarLvId = starLvId;
	}
	public void setStarLvName(String starLvName)
	{
		StarLvName = starLvName;
	}
}
