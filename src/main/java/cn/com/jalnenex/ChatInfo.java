/*
 * Describes one chat entry with a channel, a name, an id, and item sort and type codes. It has
 * getters and setters only, and nothing ties the sort and type codes to a non-zero id.
 */
package cn.com.jalnenex;

public class ChatInfo {
	private short ChatItemChannel;//频道
	private String ChatItemName;
	private short ChatItemID;     //itemid = 0 时为普通聊天;itemid != 0 时为道具
	private short ItemSort;
	private short ItemType;


	public short getChatItemChannel() {
		return ChatItemChannel;
	}
	public short getChatItemID() {
		return ChatItemID;
	}
	public String getChatItemName() {
		return ChatItemName;
	}
	public short getItemSort() {
		return ItemSort;
	}
	public short getItemType() {
		return ItemType;
	}
	public void setChatItemChannel(short chatItemChannel) {
		ChatItemChannel = chatItemChannel;
	}
	public void setChatItemID(short chatItemID) {
		ChatItemID = chatItemID;
	}
	public void setChatItemName(String chatItemName) {
		ChatItemName = chatItemName;
	}
	public void setItemSort(short itemSort) {
		ItemSort = itemSort;
	}
	public void setItemType(short itemType) {
		ItemType = itemType;
	}

}
