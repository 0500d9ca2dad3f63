/*
 * Shows, in a fixed area, a ticker of system action notes and player messages, fed by a bitmask of
 * pending message kinds. setMessage splits the mask into six flags. Each refresh takes at most one
 * step: reading a finished notice, operation-message or friend-message request; expiring the
 * current text; starting the next queued message with its animation and type; or sending the
 * request for the first set flag. Action notes from addHandling take display priority and last two
 * seconds, while queued messages last ten. The shown message's type and a click flag let the owner
 * react to taps on it.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.telrador.Action2006;
import cn.com.telrador.Action2007;
import cn.com.telrador.Action7002;
import cn.com.jalnenex.FriendLeave;
import cn.com.jalnenex.Notice;
import cn.com.jalnenex.OptionMessage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tools.Tools;

public class ChatInfoLayer extends BaseComponent {

	/**
	 * Wrapped lines of the current action note, or null when no note is shown.
	 */
	private Vector handlingStr;
	private Vector messageStr;
	private long time;
	private final int HANDTIME = 2 * 1000;
	private final int INFOTIME = 10 * 1000;
	private PlayAnimationLayer play;
	private Action7002 action7002;
	private Action2006 action2006;
	private Action2007 action2007;
	private byte[] messages;
	private Rect rect;
	private boolean click;

	/**
	 * Queue of texts waiting to be shown; TypeV holds type codes as strings, and its head is
	 * popped alongside whenever it is non-empty.
	 */
	private Vector playerInfo = new Vector();
	private Vector TypeV = new Vector();
	/**
	 * -1 means no typed message is active.
	 */
	private byte type = -1;
	private MyString mStr = MyString.getInstance();

	public ChatInfoLayer(int px, int py, int width, int height) {
		super(px, py, width, height);
		loadRes();
	}

	/**
	 * 添加系统动作提示
	 * */
	public void addHandling(String actionHandling) {
		// Replacing the note restarts its two-second timer.
		handlingStr = Tools.paiHang(actionHandling, width, gm.getGameFont());
		time = System.currentTimeMillis();
	}

	/**
	 * 添加消息提示
	 * */
	public void addMessage(String message) {
		playerInfo.addElement(message);
	}

	@Override
	public void drawScreen(Graphics g) {
		if (handlingStr != null) {
			g.setColor(0);
			for (int i = 0; i < handlingStr.size(); i++) {
				g.drawString(handlingStr.elementAt(i).toString(), x, y + 5
						+ gm.getFontHeight() * i, 0);
			}
		} else if (messageStr != null && play != null) {
			// The animation is drawn a quarter of its width in from x, and the text starts half
			// its width in.
			play.drawScreen(g, x + (play.getImageWidht() >> 2), y
					+ (play.getImageHight() >> 1));
			g.setColor(0);
			for (int i = 0; i < messageStr.size(); i++) {
				g.drawString(messageStr.elementAt(i).toString(), x
						+ (play.getImageWidht() >> 1), y + 5 + gm.getFontHeight()
						* i, 0);
			}
		}
	}

	public boolean getClick() {
		return click;
	}

	public byte getType() {
		return type;
	}

	@Override
	public void loadRes() {
	}

	@Override
	public int pointerDragged(int pointerX, int pointerY) {
		return -1;
	}

	@Override
	public int pointerPressed(int pointerX, int pointerY) {

		return -1;
	}

	@Override
	public int pointerReleased(int pointerX, int pointerY) {
		if (rect != null) {
			// A tap inside the shown message only sets click; the owner reads and resets it
			// through getClick and setClick.
			if (rect.checkPoint(pointerX, pointerY)) {
				click = true;
			}
		}
		return -1;
	}

	@Override
	public int refresh() {
		// Each finished reply turns its entries into queued texts with type codes: 0 for notices,
		// 1 for operation messages, and 4 or 5 for friend messages on channel 1 or 2.
		if (action7002 != null) {
			if (action7002.getFinished()) {
				if (action7002.NoError()) {
					Vector v = action7002.getNotices();
					if (v != null && v.size() > 0) {
						for (int i = 0; i < v.size(); i++) {
							Notice n = (Notice) v.elementAt(i);
							addMessage(n.getTitle() + "："
									+ n.getMsgContent());
							TypeV.addElement(String
									.valueOf(0));
						}
					}
				} else {
					// Error texts are queued without adding a type code.
					addMessage(action7002.getErrorMessage());
				}
				action7002 = null;
			}
		} else if (action2006 != null) {
			if (action2006.getFinished()) {
				if (action2006.NoError()) {
					Vector v = action2006.getOms();
					if (v != null && v.size() > 0) {
						for (int i = 0; i < v.size(); i++) {
							OptionMessage o = (OptionMessage) v.elementAt(i);
							addMessage(o.getOpNickName() + o.getOpMessage());
							TypeV.addElement(String
									.valueOf(1));
						}
					}
				} else {
					addMessage(action2006.getErrorMessage());
				}
				action2006 = null;
			}
		} else if (action2007 != null) {
			if (action2007.getFinished()) {
				if (action2007.NoError()) {
					Vector v = action2007.getfLeaves();
					if (v != null) {
						for (int i = 0; i < v.size(); i++) {
							FriendLeave fr = (FriendLeave) v.elementAt(i);
							addMessage(fr.getLeaveNickname() + "："
									+ fr.getLeaveMessage());
							if (action2007.getChannelID() == 1) {
								TypeV.addElement(String
										.valueOf(4));
							} else if (action2007.getChannelID() == 2) {
								TypeV.addElement(String
										.valueOf(5));
							}
						}
					}
				} else {
					addMessage(action2007.getErrorMessage());
				}
				action2007 = null;
			}
		} else if (handlingStr != null) {
			if (System.currentTimeMillis() - time > HANDTIME) {
				handlingStr = null;
				time = System.currentTimeMillis();
			}
		} else if (messageStr != null) {
			if(play != null)
				play.refresh();
			if (System.currentTimeMillis() - time > INFOTIME) {
				// Expiry clears the text, hit area and type, and releases the animation, so the
				// next queued message can start.
				messageStr = null;
				rect = null;
				type = -1;
				if (play != null) {
					play.releaseRes();
					play = null;
				}
			}
		} else if (playerInfo.size() > 0) {
			play = new PlayAnimationLayer((byte) 4, -1, 4,
					(short) 2, "/main/message.png");
			play.loadRes();
			// The head of the queue is wrapped to the layer width; its hit area is line count
			// times font height, so 3 lines of 16 px give 48.
			messageStr = Tools.paiHang(playerInfo.elementAt(0).toString(), width,
					gm.getGameFont());
			playerInfo.removeElementAt(0);
			time = System.currentTimeMillis();
			rect = new Rect(x, y, width, messageStr.size() * gm.getFontHeight());
			if (TypeV.size() > 0) {
				type = Byte.parseByte((String) TypeV.elementAt(0));
				TypeV.removeElementAt(0);
			}
		} else if (messages != null) {
			// Flags are served in index order, one per refresh, and each is cleared as it is
			// taken. Flag 2 is only cleared, and flag 3 queues a local text with type 3.
			if (messages[0] == 1) {
				type = 0;
				messages[0] = 0;
				action7002 = new Action7002();
				action7002.setMainScreen((byte) 1);
				gm.getHttpThread().pushIntoStack(action7002);
			} else if (messages[1] == 1) {
				type = 1;
				messages[1] = 0;
				action2006 = new Action2006();
				action2006.setMainScreen((byte) 1);
				gm.getHttpThread().pushIntoStack(action2006);
			} else if (messages[2] == 1) {
				messages[2] = 0;
			} else if (messages[3] == 1) {
				type = 3;
				messages[3] = 0;
				addMessage(mStr.name_Txt058);
				TypeV.addElement(String.valueOf(3));
			} else if (messages[4] == 1) {
				type = 4;
				messages[4] = 0;
				action2007 = new Action2007((short) 1);
				action2007.setMainScreen((byte) 1);
				gm.getHttpThread().pushIntoStack(action2007);
			} else if (messages[5] == 1) {
				type = 5;
				messages[5] = 0;
				action2007 = new Action2007((short) 2);
				action2007.setMainScreen((byte) 1);
				gm.getHttpThread().pushIntoStack(action2007);
			}
		}
		return 0;
	}

	@Override
	public void releaseRes() {
	}

	public void setClick(boolean click) {
		this.click = click;
	}

	/**
	 * 按位拆分各类消息标记
	 * */
	public void setMessage(int bitMask) {
		// Each call replaces any pending flags, and bit n sets messages[n]; a mask of 17 sets
		// flags 0 and 4.
		messages = new byte[6];
		messages[0] = (byte) (bitMask & 1);
		messages[1] = (byte) ((bitMask >> 1) & 1);
		messages[2] = (byte) ((bitMask >> 2) & 1);
		messages[3] = (byte) ((bitMask >> 3) & 1);
		messages[4] = (byte) ((bitMask >> 4) & 1);
		messages[5] = (byte) ((bitMask >> 5) & 1);
	}

	@Override
	public void setX(int x) {
		this.x = x;
	}

	@Override
	public void setY(int y) {
		this.y = y;
	}
}
