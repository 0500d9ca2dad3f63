/*
 * Holds one VIP renewal goods entry: its id, the days it grants, its name, a sort number and an
 * item type. It has only getters and setters, and values are stored as given.
 */
package cn.com.jalnenex;

public class VIPGoodsInfo
{
	private short vIP_ID; // VIP续期商品ID
	/**
	 * Stored as a short, so at most 32767 days; zero or negative values are kept unchanged.
	 */
	private short vIP_DayCount; // 购买VIP时长（天）
	private String vIP_Name; // VIP商品名称
	private short itemSort; // 道具排序序号
	private short itemType; // 道具类型

	public short getItemSort()
	{
		return itemSort;
	}
	public short getItemType()
	{
		return itemType;
	}
	public short getVIP_DayCount()
	{
		return vIP_DayCount;
	}
	public short getVIP_ID()
	{
		return vIP_ID;
	}
	public String getVIP_Name()
	{
		return vIP_Name;
	}
	public void setItemSort(short itemSort)
	{
		this.itemSort = itemSort;
	}
	public void setItemType(short itemType)
	{
		this.itemType = itemType;
	}
	public void setVIP_DayCount(short vIP_DayCount)
	{
		this.vIP_DayCount = vIP_DayCount;
	}
	public void setVIP_ID(short vIP_ID)
	{
		this.vIP_ID = vIP_ID;
	}
	public void setVIP_Name(String vIP_Name)
	{
		this.vIP_Name = vIP_Name;
	}
}
