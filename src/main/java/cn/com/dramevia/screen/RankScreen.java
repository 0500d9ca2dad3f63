/*
 * Shows ranking lists under five title tabs, with a bottom bar that switches between two rank
 * kinds. Each list load sends an Action6001 request whose type string comes from friendType or
 * allType, and a PromptLayer shows until refresh sees it finish. On success an OwnList with the
 * player's own rows is placed above a RankList of other players; for title 2 the data goes into an
 * AnimalRankLayer, where an animal is picked first. rankType, indexTitle, page, vectors, selfVec
 * and animalId are static, so they carry into the next RankScreen until closePages clears the page
 * data.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;
import base.Page;

import cn.com.telrador.Action6001;
import cn.com.jalnenex.RankInfo;
import cn.com.dramevia.component.AnimalRankLayer;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.OwnList;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.RankList;
import cn.com.dramevia.ranch.R;
import cn.com.dramevia.screen.base.FieldBase;
import cn.com.calnovan.MyString;

import game.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 排行榜界面
 */
public class RankScreen extends BaseScreen {
	/**
	 * rankType 0 (ALL_RANK) selects the Friend* strings in newAction6001 and 1 selects the
	 * AllUser* strings, as the comment on rankType describes.
	 */
	private final static byte ALL_RANK = 0;
	private final static byte FRIEND_RANK = 1;
	/**
	 * 排行类型，0：好友，1：全服
	 */
	private static byte rankType;
	/**
	 * 被选中的排行标题
	 */
	private static byte indexTitle;
	private MyString mStr = MyString.getInstance();
	private String[] titleName = { mStr.name_Txt313, mStr.name_Txt314,
			mStr.name_Txt315, mStr.name_Txt316, mStr.name_Txt317 };
	/**
	 * 日志显示背景
	 */
	private LogLayer loglayer;
	/**
	 * 底部页码
	 */
	private BottomBarLayer bottom;
	/**
	 * 提示内容
	 */
	private PromptLayer promptLayer;
	/**
	 * 分页对象
	 */
	private static Page page;
	private BottomBar bottombar;

	private Action6001 action6001;
	private boolean secScreen;

	private static Vector selfVec;
	private OwnList ownList;
	/**
	 * Row 0 holds the request type names and row 1 holds their indexes as text; newAction6001
	 * parses row 1 at the title index and uses the result to pick from row 0.
	 */
	private String[][] friendType = {
			{ "FriendAchieve", "FriendLove", "FriendAnimal", "FriendExp",
					"FriendGold" }, { "0", "1", "2", "3", "4" } };
	private String[][] allType = {
			{ "AllUserAchieve", "AllUserLove", "AllUserAnimal", "AllUserExp",
					"AllUserGold" }, { "0", "1", "2", "3", "4" } };
	private static short animalId;
	private AnimalRankLayer animalRankLayer;
	/**
	 * 排行榜数组
	 */
	private static Vector vectors;
	/**
	 * 排行榜
	 */
	private RankList rankList;
	private boolean isHide;

	public RankScreen() {

	}

	/**
	 * 切换排行类型
	 */
	private void changeTab() {
		// Cycles the kind: 0 becomes 1, and 1 becomes 2, which is above FRIEND_RANK and wraps to
		// 0.
		rankType = (++rankType) > FRIEND_RANK ? ALL_RANK : rankType;
		loadBottomBar(rankType);
		// Clearing page makes the next request go without one, so the new kind starts from the
		// page the response gives.
		page = null;
		loadRankList(indexTitle);
	}

	/**
	 * 关闭分页
	 */
	public static void closePages() {
		vectors = null;
		selfVec = null;
		page = null;
	}

	/**
	 * 页码切换
	 */
	private void dealKey() {
		if (key.keyStarShort == 1 || key.keyLeftShort == 1) {// 上一页
			// Paging only moves within 0 to getPageNum() - 1; e.g. with 3 pages, index 2 ignores
			// next and index 0 ignores previous. Each move sends a new request for the same title.
			if (page != null && page.getPageIndex() > 0) {
				page.setPageIndex((short) (page.getPageIndex() - 1));
				loadRankList(indexTitle);
			}
		} else if (key.keyPoundShort == 1 || key.keyRightShort == 1) {// 下一页
			if (page != null && page.getPageIndex() < (page.getPageNum() - 1)) {
				page.setPageIndex((short) (page.getPageIndex() + 1));
				loadRankList(indexTitle);
			}
		} else if (key.keyFireShort == 1) {
			// Saves the selection, first visible row, list start and drag offset through the
			// static RankList.setCurrentIndex before leaving, then opens the player's own field or
			// the chosen player's field.
			int currentSelectIndex = rankList.getCurrentSelectIndex();
			RankList.setCurrentIndex(currentSelectIndex,
					rankList.getFirstVisibleIndex(), rankList.getListStartY(),
					rankList.getDragRectY());
			RankInfo info = (RankInfo) vectors.elementAt(currentSelectIndex);
			if (info.getUserId() == FieldBase.myUserId) {
				setIntentScreen(new MainScreen());
			} else {
				setIntentScreen(new FriendFieldScreen(info.getUserId()));
			}
		}
	}

	/**
	 * 动物排行
	 */
	private void loadAnimalRank() {
		int imgDW = GameCanvas.context.getResources()
				.getInteger(R.integer.imgDW);
		int imgDH = GameCanvas.context.getResources()
				.getInteger(R.integer.imgDH);
		int imgW = GameCanvas.context.getResources().getInteger(R.integer.imgW);
		int imgH = GameCanvas.context.getResources().getInteger(R.integer.imgH);
		// 排行榜的起点坐标
		int startX = LogLayer.leftW;
		int startY = LogLayer.topH + 100;// 100排行榜右上角标题高度
		int contentW = getScreenWidth() - startX * 2;
		int contentH = getScreenHeight() - startY;
		// The layer gets the bottom bar and the same area as the lists: 100 pixels below the title
		// bar, with leftW margins on both sides.
		animalRankLayer = new AnimalRankLayer(bottombar, contentW, contentH,
				imgDW, imgDH, imgW, imgH, 6, 6);
		animalRankLayer.loadRes();
		addComponent(animalRankLayer);
	}

	/**
	 * 底部页码加载
	 */
	private void loadBottom() {
		// The page bar spans the full width at the bottom bar's position and shows the current
		// page object; refresh rebuilds it only after a successful response.
		bottom = new BottomBarLayer(0, bottombar.getStartY(), getScreenWidth(),
				bottombar.getBottomImgH(), page);
		bottom.loadRes();
	}

	/**
	 * 底部tab加载
	 */
	private void loadBottomBar(byte i) {
		switch (i) {
		case ALL_RANK:
			bottombar = new BottomBar(mStr.name_Txt318, mStr.bottom_back);
			break;
		case FRIEND_RANK:
			bottombar = new BottomBar(mStr.menu_friend, mStr.bottom_back);
			break;

		}
		// Each call adds a new bar and also stores i as rankType.
		addComponent(bottombar);
		rankType = i;
	}

	/**
	 * 排行榜列表加载
	 */
	private void loadRankList(int i) {
		// The animal layer is kept only when title 2 loads again; both list views are removed
		// first in every case.
		if (i != 2
				&& (animalRankLayer != null)) {
			removeComponent(animalRankLayer);
			animalRankLayer = null;
		}
		if (ownList != null) {
			removeComponent(ownList);
			ownList = null;
		}
		if (rankList != null) {
			removeComponent(rankList);
			rankList = null;
			System.gc();
		}
		if (i == 2) {// 动物排行
			// secScreen means an animal was already chosen, so its rankings are requested;
			// otherwise only the animal picker is shown and no request is sent.
			if (secScreen) {
				newAction6001(i, animalId);
			} else {
				promptLayer = null;
				if (animalRankLayer == null) {
					loadAnimalRank();
				}
			}
		} else {
			newAction6001(i, (short) 0);
		}
	}

	private void logLayerLogic() {
		int refresh = loglayer.refresh();
		// A new title resets the page, returns title 2 to its picker and drops the page bar after
		// reloading.
		if (refresh != -1 && indexTitle != refresh) {
			indexTitle = (byte) refresh;
			page = null;
			secScreen = false;
			loadRankList(refresh);
			bottom = null;
		}
	}

	/**
	 * 申请排行榜列表信息
	 */
	private void newAction6001(int type, short entLevel) {
		promptLayer = new PromptLayer();// 提示
		action6001 = new Action6001();// 排行榜列表信息
		int otherType;
		// Row 1 lists 0 to 4, so otherType equals type; e.g. type 3 with rankType 0 gives
		// FriendExp.
		switch (rankType) {
		case ALL_RANK:
			otherType = Integer.parseInt(friendType[1][type]);
			action6001.setGetType(friendType[0][otherType]);
			break;
		case FRIEND_RANK:
			otherType = Integer.parseInt(allType[1][type]);
			action6001.setGetType(allType[0][otherType]);
			break;
		}
		// entLevel is sent as the animal id; loadRankList passes 0 for every title except 2.
		action6001.setAnimalId(entLevel);
		// With page null the request goes out without a page, which happens after any reset of
		// page.
		if (page != null) {
			action6001.setPage(page);
		}
		gm.getHttpThread().pushIntoStack(action6001);
	}

	@Override
	public void drawScreen(Graphics g) {
		// The draw order puts the title bar over the lists and the prompt, then draws the animal
		// bar, page footer, page bar and bottom bar on top.
		g.setColor(0xFCF5C1);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (rankList != null) {
			rankList.drawScreen(g);
		}
		if (ownList != null) {
			ownList.drawScreen(g);
		}
		if (animalRankLayer != null) {
			animalRankLayer.drawScreen(g, secScreen);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		if (loglayer != null) {
			loglayer.drawScreen(g);
		}
		if (animalRankLayer != null) {
			animalRankLayer.drawBottomBar(g, secScreen);
		}
		if (rankList != null) {
			rankList.drawPageBottm(g);
		}
		if (bottom != null) {
			bottom.drawScreen(g);
		}

		if (bottombar != null) {
			bottombar.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		loglayer = new LogLayer(titleName, (byte) 2);
		addComponent(loglayer);
		loglayer.setTitleIndex(indexTitle);// 选中当前按钮
		loadBottomBar(rankType);
		// Title 2 opened while the current screen is a FriendFieldScreen goes straight to the
		// rankings of the stored animalId.
		if (indexTitle == 2
				&& gm.getCurScreen() instanceof FriendFieldScreen) {// 动物排行
			loadAnimalRank();
			secScreen = true;
		}
		loadRankList(indexTitle);
		System.gc();
	}

	@Override
	public void pointerPressed(int x, int y) {
		if (rankList != null) {
			rankList.pointerPressed(x, y);
		}
		if (animalRankLayer != null) {
			animalRankLayer.pointerPressed(x, y, secScreen);
		}
		super.pointerPressed(x, y);
	}

	@Override
	public void pointerReleased(int x, int y) {
		if (rankList != null) {
			rankList.pointerReleased(x, y);
		}
		if (animalRankLayer != null) {
			animalRankLayer.pointerReleased(x, y);
		}
		super.pointerReleased(x, y);
	}

	@Override
	public void refresh() {
		if (action6001 != null) {
			if (action6001.getFinished()) {
				if (action6001.NoError()) {
					// The response's page replaces the local one, so later paging uses its index
					// and page count.
					page = action6001.getPage();
					vectors = action6001.getOtherVec();
					selfVec = action6001.getSelfVec();
					if (indexTitle != 2) {
						// OwnList is given all the space between the title bar and the bottom bar,
						// and RankList starts right below the height OwnList reports and takes the
						// rest; e.g. a screen 800 high with topH 80 and a bottom height of 60
						// passes 660 to OwnList.
						ownList = new OwnList(0, LogLayer.topH,
								getScreenWidth(), getScreenHeight()
										- LogLayer.topH - bottombar.getBottomH(),
								selfVec.size(), selfVec, page);
						ownList.setSwitchRank(indexTitle);
						ownList.loadRes();
						rankList = new RankList(0, LogLayer.topH
								+ ownList.getHeight(), getScreenWidth(),
								getScreenHeight() - LogLayer.topH - bottombar.getBottomH()
										- ownList.getHeight(), vectors.size(),
								vectors, page);
						rankList.loadRes();
						rankList.setSwitchRank(indexTitle);
						rankList.loadRinkRes(false);
						addComponent(rankList);
					} else {
						rankList = null;
						ownList = null;
						removeComponent(rankList);
						removeComponent(ownList);
						// For title 2 the data only reaches the animal layer once an animal has
						// been chosen.
						if (!(secScreen)) {
						} else {
							animalRankLayer.setAnimalRank(page, selfVec,
									vectors);
						}
					}
					promptLayer = null;
					loadBottom();
				} else {
					// On error the page bar is removed, the animal layer's data is cleared and the
					// error text replaces the loading prompt.
					bottom = null;
					if (animalRankLayer != null) {
						animalRankLayer.setAnimalRank(null, null, null);
					}
					promptLayer = new PromptLayer(action6001.getErrorMessage());
				}
				// Cleared in both cases, so the next frame goes to the idle branch.
				action6001 = null;
			}
		} else {
			if (rankList != null) {
				rankList.refresh();
				dealKey();
			}
			if (animalRankLayer != null) {
				// A code of 0 or more is the chosen animal id and triggers its request; -4 routes
				// key paging, -6 leaves for the field of FieldBase.userId, -5 switches the rank
				// kind and -2 returns to the picker and clears the page state.
				int refresh = animalRankLayer.refresh(isHide);
				if (refresh >= 0) {
					animalId = (short) refresh;
					isHide = false;
					secScreen = true;
					loadRankList(indexTitle);
				} else if (refresh == -4) {
					isHide = false;
					secScreen = true;
					dealKey();
				} else if (refresh == -6) {
					if (FieldBase.userId == FieldBase.myUserId) {
						setIntentScreen(new MainScreen());
					} else {
						setIntentScreen(new FriendFieldScreen(
								FieldBase.userId));
					}
				} else if (refresh == -5) {
					// 更换
					changeTab();
				} else if (refresh == -2) {
					animalId = 0;
					secScreen = false;
					isHide = true;
					promptLayer = null;
					bottom = null;
					page = null;

				}
				// Any code except -1 ends the frame here and skips the confirm and cancel keys and
				// the title check.
				if (refresh != -1) {
					return;
				}
			}
			if (key.keyConfirmShort == 1) {
				changeTab();
			} else if (key.keyCancelShort == 1) {
				setIntentScreen(new MainScreen());
			}
		}
		// Title changes are checked even while a request is pending.
		if (loglayer != null) {
			logLayerLogic();
		}
	}

	@Override
	public void releaseRes() {
		// Only rankList is asked to release its resources; the other parts are just dropped, and
		// the static page data stays for the next screen.
		loglayer = null;
		bottom = null;
		promptLayer = null;
		bottombar = null;

		action6001 = null;
		ownList = null;
		if (rankList != null) {
			rankList.releaseRes();
			rankList = null;
		}

		titleName = null;
		friendType = null;
		allType = null;
		animalRankLayer = null;

		System.gc();
	}
}
