/*
 * Shows the stored animals as a paged icon grid and, once rank data is supplied, a player's own
 * entry above a scrollable rank list. setAnimalRank hands over the data, loadRes reads and filters
 * the animals and fills the current page's icons, and refresh(boolean) is polled to handle keys
 * and return a result code. While animalRankList exists it takes the keys and pointer events;
 * otherwise the grid does. Page change, confirm and cancel null both lists so the next refresh
 * rebuilds them.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.AnimalBaseInfo;
import cn.com.jalnenex.RankInfo;
import cn.com.dramevia.screen.base.FieldBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class AnimalRankLayer extends ShowBase {

	/**
	 * Entries for the player's own row, handed to OwnList.
	 */
	private Vector selfVec;
	/**
	 * Rank entries; the chosen element is read as a RankInfo. Null means no lists are built.
	 */
	private Vector vectors;
	private OwnList ownList;
	private AnimalRankList animalRankList;
	private Page page;

	private AnimalBaseInfo[] animals;
	public final static byte KEY_CANCLE = -2;
	public final static byte CHANGE_PAGE = -4;
	/**
	 * Set when setAnimalRank gets null rank data; in grid mode cancel then returns KEY_CANCLE
	 * instead of fire returning an animal id.
	 */
	private boolean noList;
	public final static byte KEY_FIRE = -5;

	public AnimalRankLayer(BottomBar b, int x, int y, int w, int h, int iconW,
			int iconH, int xSpace, int ySpace) {
		super(x, y, w, h, iconW, iconH, xSpace, ySpace);
		this.bottomBar = b;
	}

	public void setAnimalRank(Page p, Vector selfVec, Vector vecs) {
		this.page = p;
		this.selfVec = selfVec;
		this.vectors = vecs;
		if (this.vectors == null) {
			noList = true;
		} else {
			noList = false;
		}
	}

	/**
	 * Rebuilds the icon and name arrays for the page holding componentIndex; e.g. pageSize 6 and
	 * componentIndex 8 give page 1, so animals 6 to 11 fill slots 0 to 5, and slots past the last
	 * animal stay null.
	 */
	private void checkImage() {
		if (animals != null) {
			int size = animals.length;
			if (size > 0) {
				images = new Image[pageSize];
				names = new String[pageSize];
				int page = this.componentIndex / pageSize;
				int startIndex = page * pageSize;

				for (int i = startIndex; i < size && i < (page + 1) * pageSize; i++) {
					images[i % pageSize] = CreateImage
							.newShopImage(animals[i].getHeadId());
					names[i % pageSize] = animals[i].getName();
					// Names are cut to fit the icon width in the game font.
					names[i % pageSize] = Tools.checkShowString(
							names[i % pageSize], imgW, gm.getGameFont());
				}
			}
		}
	}

	/**
	 * Keeps only animals whose hidden flag is 0, in stored order: one pass counts them and a
	 * second copies them, so flags 0,1,0 give a two-element array.
	 */
	private void checkIsHidden() {
		int size = 0;
		for (int i = 0; i < animals.length; i++) {
			if (animals[i].getIsHidden() == 0) {
				size++;
			}
		}

		AnimalBaseInfo[] animals1 = animals;
		animals = new AnimalBaseInfo[size];
		int ii = 0;
		for (int i = 0; i < animals1.length; i++) {
			if (animals1[i].getIsHidden() == 0) {
				animals[ii] = animals1[i];
				ii++;
			}
		}
	}

	public void loadRes() {
		super.loadRes();
		animals = HandleRmsData.getInstance().searchAllAnimalBaseInfo();
		// 利用IsHidden过滤（0：显示;1:隐藏）
		checkIsHidden();
		checkImage();
		// One touch rect per page slot.
		addItmeRect(images.length);
		bbl = new BottomBarLayer(8, bottomBar.getStartY(),
				getScreenWidth(), bottomBar.getBottomImgH(), new Page());
	}

	public void drawBottomBar(Graphics g, boolean c) {
		if (!c) {
			if (animals != null && animals.length > 0) {
				if (images != null) {
					drawBottomBarLayer(g);
				}
			}
		} else {
			if (animalRankList != null) {
				animalRankList.drawPageBottm(g);
			}
		}
	}

	/**
	 * The grid is drawn only when c is false; the lists are drawn whenever they exist.
	 */
	public void drawScreen(Graphics g, boolean c) {
		if (!c) {
			int page = this.componentIndex / pageSize;
			int startIndex = page * pageSize;
			if (animals != null && animals.length > 0) {
				if (images != null) {
					for (int i = startIndex; i < animals.length
							&& i < (page + 1) * pageSize; i++) {
						drawCommon(g, 0, i, page, true);
					}
				}
			}
		}
		if (animalRankList != null) {
			animalRankList.drawScreen(g);
		}
		if (ownList != null) {
			ownList.drawScreen(g);
		}
	}

	/**
	 * Returns -1 for nothing, KEY_CANCLE, CHANGE_PAGE, KEY_FIRE, -6 after a player is chosen, or
	 * in grid mode an animal id on fire.
	 */
	public int refresh(boolean focusBottom) {
		if (vectors != null) {
			// The lists are built lazily, only while focus is off the bottom bar; the own list
			// comes first because the rank list is placed below its height.
			if (!focusBottom) {
				if (ownList == null) {
					ownList = new OwnList(0, y, getScreenWidth(), height
							- LogLayer.topH, selfVec.size(), selfVec, page);
					// 设置查看某一玩家排行榜标志为2
					ownList.setSwitchRank((byte) 2);
					ownList.loadRes();
				}
				if (animalRankList == null) {
					animalRankList = new AnimalRankList(0, y
							+ ownList.getHeight(), getScreenWidth(), height
							- ownList.getHeight() - bottomBar.getBottomH(),
							vectors.size(), vectors, page);
					// 设置查看某一玩家排行榜标志为2
					animalRankList.setSwitchRank((byte) 2);
					animalRankList.loadRinkRes(false);
					animalRankList.loadRes();
				}
			}
		}
		if (animalRankList != null) {
			this.animalRankList.refresh();
			// A page change is reported only when a previous or next page exists; the lists are
			// dropped so they are rebuilt for the new page.
			if (key.keyStarShort == 1 || key.keyLeftShort == 1) {
				if (page != null) {
					if (page.getPageIndex() > 0) {
						this.ownList = null;
						this.animalRankList = null;
						return CHANGE_PAGE;
					}
				}
			} else if (key.keyPoundShort == 1 || key.keyRightShort == 1) {
				if (page != null) {
					if (page.getPageIndex() < page.getPageNum() - 1) {
						this.ownList = null;
						this.animalRankList = null;
						return CHANGE_PAGE;
					}
				}
			} else if (key.keyFireShort == 1) {
				// List中有数据
				int listIndex = this.animalRankList.getCurrentSelectIndex();
				// 记住选中的位置，以便再次进入列表时恢复
				RankList.setCurrentIndex(listIndex, this.animalRankList
						.getFirstVisibleIndex(), this.animalRankList
						.getListStartY(), this.animalRankList.getDragRectY());
				// Publishes the selected entry's user id through the static FieldBase.userId
				// before returning -6; the list's selected index is used directly as the index
				// into vectors.
				FieldBase.userId = ((RankInfo) vectors.elementAt(listIndex))
						.getUserId();
				return -6;
			} else if (key.keyConfirmShort == 1) {
				this.ownList = null;
				this.animalRankList = null;
				return KEY_FIRE;
			} else if (key.keyCancelShort == 1) {
				if (animalRankList != null) {
					this.ownList = null;
					this.animalRankList = null;
					return KEY_CANCLE;
				}
			}
			return -1;
		} else {
			if (animals != null) {
				keyRefresh(animals);
				// Icons are reloaded only after the page moved, then the flag is cleared.
				if (pIsChange) {
					checkImage();
					pIsChange = false;
				}
			}
			if (!noList) {
				if (key.keyFireShort == 1) {
					// componentIndex indexes the filtered array, so the id is that of a shown
					// animal.
					return this.animals[componentIndex].getAnimalId();
				}
			} else {
				// Confirm does nothing in this case.
				if (key.keyConfirmShort == 1) {

				} else if (key.keyCancelShort == 1) {
					noList = false;
					return KEY_CANCLE;
				}
			}
		}
		return -1;
	}

	/**
	 * While the rank list exists it gets every press; otherwise the bottom bar sees it, and the
	 * grid only when the press is outside the bottom bar.
	 */
	public void pointerPressed(int x, int y, boolean ptrInBottomBar) {
		if (animalRankList != null) {
			this.animalRankList.checkComponentFocus(x, y);
			this.animalRankList.pointerPressed(x, y);
		} else {
			if (bottomBar != null)
				bottomBar.pointerPressed(x, y);
			if (!ptrInBottomBar) {
				super.pointerPressed(x, y);
			}
		}
	}

	public int pointerDragged(int x, int y) {
		if (animalRankList != null) {
			// Drags and releases reach the list only when it reports a component eligible.
			if (this.animalRankList.getcheckcomponentEligible()) {
				this.animalRankList.pointerDragged(x, y);
			}
		} else {
			super.pointerDragged(x, y);
		}
		return -1;
	}

	public int pointerReleased(int x, int y) {
		if (bottomBar != null) {
			bottomBar.pointerReleased(x, y);
		}
		if (animalRankList != null) {
			if (this.animalRankList.getcheckcomponentEligible()) {
				this.animalRankList.pointerReleased(x, y);
			}
		} else {
			super.pointerReleased(x, y);
		}
		return -1;
	}

	/**
	 * Always returns -1; key handling lives in refresh(boolean).
	 */
	public int refresh() {
		int index = -1;
		return index;
	}

}
