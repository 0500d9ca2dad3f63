/*
 * Draws a scrollable panel of recommended games, each one an icon next to its introduction and
 * link text, wrapped into the space right of the icon. The constructor takes the Recommend array
 * from the first element of the given vector and prepares an image and wrapped lines for each
 * entry. drawItem paints every entry in one call, colours and underlines the part of the last
 * lines that starts with "http", and records where the link begins in pox and poy. Those positions
 * become tap rectangles that pointerReleased checks before opening the link through GameActivity.
 */
package cn.com.dramevia.component;

import base.Page;
import base.Rect;

import cn.com.jalnenex.Recommend;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.calnovan.CreateImage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 推荐游戏
 */
public class ReCommendList extends CommonList {
	Recommend[] recommend;
	private int Left_X;
	/**
	 * Start of each entry's link on screen, written in drawItem; while either value is 0, no tap
	 * rectangle is built for that entry.
	 */
	private int[] pox;
	private int[] poy;
	/**
	 * Index of each entry's last wrapped line, used for the second tap rectangle.
	 */
	private int[] last;
	private Image[] image;
	private Rect[] rect;
	/**
	 * Tap area on the following line when a link wraps.
	 */
	private Rect[] again_rect;
	private Vector[] vec;
	/**
	 * 1 when the link starts on the second-to-last line and so runs on into the last one.
	 */
	private byte[] isDrawRect;
	/**
	 * Set by pointerDragged and never cleared in this class; once it is true, every draw rebuilds
	 * the tap rectangles at their scrolled positions.
	 */
	protected boolean iddragged = false;

	public ReCommendList(int x, int y, int w, int h, int pageLength, Vector vs,
			Page b) {
		super(x, y, w, h, pageLength, vs, b);
		this.recommend = (Recommend[]) vs.elementAt(0);
		this.Left_X = x;
		if(recommend != null && recommend.length > 0) {
		pox = new int [recommend.length];
		poy = new int [recommend.length];
		last = new int [recommend.length];
		image = new Image[recommend.length];
		rect = new Rect[recommend.length];
		again_rect = new Rect[recommend.length];
		vec = new Vector[recommend.length];
		isDrawRect = new byte[recommend.length];
			for (int i = 0; i < recommend.length; i++) {
				try {
					image[i] = CreateImage.newImage("/main/"
							+ recommend[i].getGameHead());
				} catch (Exception e) {
					e.printStackTrace();
				}
				vec[i] = new Vector();
				// The text is wrapped to the screen width minus Left_X on both sides and minus the
				// icon width.
				vec[i] = Tools.paiHang(recommend[i].getGameIntroduce()
						+ recommend[i].getGameLink(), getScreenWidth() - Left_X
						* 2 - image[i].getWidth(), gm.getGameFont());
			}
		}
	}

	protected void drawItem(Graphics g, int index, boolean isFocus, int x,
			int y, int h, int w) {
		if(recommend != null && recommend.length > 0) {
		// ty and count carry the running line total across entries, so each entry starts below the
		// previous entry's lines; the index argument plays no part.
		int ty = 0;
		int count = 0;
			for (int i = 0; i < recommend.length; i++) {
				if (image[i] != null) {
					g.drawImage(image[i], this.Left_X, ty + y + 5, g.TOP
							| g.LEFT);
					if (vec != null) {
						g.setColor(0, 0, 0);
						for (int j = 0; j < vec[i].size(); j++) {
							g.drawString(vec[i].elementAt(j).toString(),
									this.Left_X + image[i].getWidth(), count
											* gm.getFontHeight() + y,
									g.TOP | g.LEFT);
							// Only the last two wrapped lines are searched, since the link was
							// appended after the introduction.
							if (j >= vec[i].size() - 2) {
								String temp = vec[i].elementAt(j).toString();
								// Finds the first "http"; from there to the end of the line, the
								// text is redrawn in blue over the black text and underlined one
								// font height below the line's top.
								for (int z2 = 0; z2 < temp.length() - 4; z2++) {
									if (temp.substring(z2, z2 + 4).equals(
											"http")) {
										g.setColor(0, 0, 255);
										g
												.drawString(
														temp
																.substring(
																		z2,
																		temp
																				.length()),
														this.Left_X
																+ image[i]
																		.getWidth()
																+ gm
																		.getGameFont()
																		.stringWidth(
																				temp
																						.substring(
																								0,
																								z2)),
														count
																* gm
																		.getFontHeight()
																+ y,
														g.TOP | g.LEFT);
										pox[i]= this.Left_X
										+ image[i].getWidth()
										+ gm.getGameFont().stringWidth(
												temp.substring(0, z2));
										poy[i]= count
										* gm.getFontHeight() + y;
										g
												.drawLine(
														pox[i],
														poy[i] + gm.getFontHeight(),
														this.Left_X
																+ image[i]
																		.getWidth()
																+ gm
																		.getGameFont()
																		.stringWidth(
																				vec[i]
																						.elementAt(
																								j)
																						.toString()),
														poy[i] + gm.getFontHeight());
										// A link that starts on the second-to-last line wraps, so
										// the whole last line is underlined too, two font heights
										// below this line's top.
										if (j == vec[i].size() - 2) {
											isDrawRect[i] = 1;
											g
													.drawLine(
															this.Left_X
																	+ image[i]
																			.getWidth(),
															count
																	* gm
																			.getFontHeight()
																	+ y
																	+ gm
																			.getFontHeight()
																	+ gm
																			.getFontHeight(),
															this.Left_X
																	+ image[i]
																			.getWidth()
																	+ gm
																			.getGameFont()
																			.stringWidth(
																					vec[i]
																							.elementAt(
																									j + 1)
																							.toString()),
															count
																	* gm
																			.getFontHeight()
																	+ y
																	+ gm
																			.getFontHeight()
																	+ gm
																			.getFontHeight());
										}
										// Stops at the first match.
										break;
									}
								}
								last[i] = vec[i].size() - 1;
							}
							count++;
						}
						ty = gm.getFontHeight() * count;
					}
					// Rectangles are built on the first draw after the link has a position, and on
					// every draw after a drag so they follow scrolling. The main rectangle starts
					// at the link and is as wide as the whole link string.
					if (iddragged || rect[i] == null) {
						if (pox[i] != 0&&poy[i] != 0) {
							rect[i] = new Rect(pox[i], poy[i], gm
									.getGameFont().stringWidth(
											recommend[i].getGameLink()), gm
									.getFontHeight());
							if (isDrawRect[i] == 1) {
								again_rect[i] = new Rect(this.Left_X
										+ image[i].getWidth(),
										poy[i] + gm.getFontHeight(), gm
												.getGameFont().stringWidth(
														vec[i].elementAt(
																last[i])
																.toString()),
										gm.getFontHeight());
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Height of the whole panel: every wrapped line of every entry times the font height, plus the
	 * inherited y; the argument i plays no part.
	 */
	protected short measureItem(int i) {
		int count = 0;
		for (int j = 0; j < recommend.length; j++) {
			if (vec != null) {
				for (int k = 0; k < vec[j].size(); k++) {
					count++;
				}
			}
		}
		return (short) (gm.getFontHeight() * count + y);
	}

	/**
	 * A release inside either rectangle of an entry opens that entry's link, and the event is then
	 * passed on to the parent list.
	 */
	public int pointerReleased(int x, int y) {
		if(recommend != null && recommend.length>0) {
			for (int i = 0; i < recommend.length; i++) {
				if (rect[i] != null && rect[i].checkPoint(x, y)) {
					GameActivity.context.linkWeb(recommend[i].getGameLink());
				}
				if (again_rect[i] != null && again_rect[i].checkPoint(x, y)) {
					GameActivity.context.linkWeb(recommend[i].getGameLink());
				}
			}
		}
		return super.pointerReleased(x, y);
	}
	
	public int pointerDragged(int x, int y) {
		iddragged = true;
		return super.pointerDragged(x, y);
	}
	
	public void releaseRes() {
		super.releaseRes();
		recommend = null;
	}
}
