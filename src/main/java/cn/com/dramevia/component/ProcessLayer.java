/*
 * Shows a paged grid of craftable products for one user's field and drives crafting of the
 * selected one. loadRes selects the item whose product id matches shopId, loads the current page's
 * icons and queues an Action1018 request. refresh then polls that request for the in-progress task
 * list and slot total, and otherwise handles keys. On the owner's own field, confirming an item
 * opens a quantity dialog built from the formula and the bag contents. Confirming the dialog sends
 * an Action1017 with the formula id and count while an animation plays, and a successful reply
 * updates the local bag copy, the craftable markers and the per-slot wait animations.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action1017;
import cn.com.telrador.Action1018;
import cn.com.jalnenex.ComposeInfo;
import cn.com.jalnenex.FormulaInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.Product;
import cn.com.jalnenex.ShopInfo;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class ProcessLayer extends ShowBase {
	// 通信
	private int userId;// 打开组件店铺id

	/**
	 * Product id, not an index, of the item preselected in loadRes; it is compared with each
	 * product's getpId.
	 */
	private int shopId;// 进入附属 界面时，需要显示第一个itme的id

	/**
	 * List shown in the grid; each entry's formula id links it to a FormulaInfo and to the
	 * server's running tasks.
	 */
	private Product[] products;// 好友字段数据

	/**
	 * Bag contents used to test materials; replaced by a longer array when a crafted item is not
	 * yet in the bag.
	 */
	private Product[] bagProducts;// 自身字段数据，存在时，可以操作

	/**
	 * Picks the bottom bar and dialog title, and when 1 the dialog lists each output item instead
	 * of the formula name.
	 */
	private int titleIndex;// 0灵露 1灵丹

	// 背景图
	private Image compose;// 炼制中图

	private Image mayCompose;

	// 工具类
	private HandleRmsData hr = HandleRmsData.getInstance();

	/**
	 * Crafting animation started after Action1017 is sent; while it is set, refresh reads no
	 * server reply.
	 */
	private PlayAnimationLayer playIng;

	private MyString mStr = MyString.getInstance();

	// 炼制主属性
	private Action1017 action1017;

	private Action1018 action1018;

	/**
	 * Non-null when createProcess found a missing material; confirming the dialog then shows a
	 * hint instead of sending the request.
	 */
	private String promptInfo;

	private HintLayer hl;

	/**
	 * Copy of the selected formula taken when the dialog opens; both the request and the later bag
	 * update read it.
	 */
	private FormulaInfo fi;

	private int processNum;// 炼制次数

	private String formulaStr;// 炼制阶段炼制公式

	private String[] nameStr;// 炼制阶段需要的其他名字

	/**
	 * Index in the dialog message of the first material line, set by createformulaMessage and read
	 * by createNum.
	 */
	private int changeIndex;

	/**
	 * Ends up between 1 and 30 once createformulaMessage has clamped it.
	 */
	private int cMaxNum;// 炼制阶段可炼制量

	/**
	 * Static, so this slot total and the running count below are shared by every instance.
	 */
	private static short userListCount;// 好友，现表示剩余炼制数量

	private ComposeInfo[] composeInfo;// 正在炼制中的component

	private static int compIngNum;// 正在炼制的component数量

	/**
	 * Indexed like products; it stays all false on another user's field, so no marker is drawn
	 * there.
	 */
	private boolean[] canCompose;// 标记是否可以炼制

	/**
	 * Indexed by slot on the current page (product index mod pageSize) and rebuilt by creatMark.
	 */
	private PlayAnimationLayer[] playWait;

	/**
	 * Layout arguments go to ShowBase; nothing is loaded until loadRes, which must run before
	 * drawScreen because it allocates canCompose.
	 */
	public ProcessLayer(int u, int s, Product[] bag, int titleIndex,
			Product[] p, int x, int y, int w, int h, int row, int column,
			int midSpacing, int nextSpacing) {
		super(x, y, w, h, row, column, midSpacing, nextSpacing);
		this.userId = u;
		this.shopId = s;
		this.products = p;
		this.bagProducts = bag;
		this.titleIndex = titleIndex;
	}

	/**
	 * Fills icon and name slots for the page holding componentIndex: with pageSize 6 and
	 * componentIndex 8 the page is 1, products 6 to 11 go to slots 0 to 5, and slots past the list
	 * end stay null. Names are shortened to fit the icon width.
	 */
	private void checkImage(Product[] products) {
		if (products != null) {
			int length = products.length;
			if (length > 0) {
				images = new Image[pageSize];
				names = new String[pageSize];
				int currpage = componentIndex / pageSize;
				for (int i = currpage * pageSize; i < length
						&& i < pageSize * (currpage + 1); i++) {

					ShopInfo shopInfo = HandleRmsData.getInstance()
							.sreachShopInfoToShopId(products[i].getpId());

					images[i % pageSize] = shopInfo.createImage();
					names[i % pageSize] = shopInfo.getItemName();
					names[i % pageSize] = Tools.checkShowString(
							names[i % pageSize], imgW, gm.getGameFont());

				}
				hr.clean();
			}
		}
	}

	// 自身列表，向bag是否足够
	private void checkMayCompose() {
		// Runs on the owner's field only. A product stays marked unless some configured material
		// of its formula has no single bag entry holding at least the required count; products
		// with no matching formula stay marked.
		if (userId == MyFieldInfo.getInstance().getUser().getUserId()) {
			canCompose = new boolean[products.length];
			for (int i = 0; i < products.length; i++) {
				canCompose[i] = true;
				FormulaInfo[] formulaInfos = hr.getFormulaInfo();
				for (int j = 0; j < formulaInfos.length; j++) {
					if (products[i].getFormulaId() == formulaInfos[j]
							.getFormulaID()) {
						// 公式炼制表内有消耗
						Product[] stuffs = formulaInfos[j].getStuff();
						if (stuffs != null) {
							for (int k = 0; k < stuffs.length; k++) {
								if (stuffs[k] != null) {
									// 道具是 有配置
									ShopInfo si = hr
											.searchShopInfoshopId(stuffs[k]
													.getpId());
									if (si != null) {
										boolean b = false;
										// 判断背包中是否有足够的材料
										if (bagProducts != null) {
											for (int m = 0; m < bagProducts.length; m++) {
												if (bagProducts[m] != null) {
													if (bagProducts[m]
															.getpId() == stuffs[k]
															.getpId()) {
														if (bagProducts[m]
																.getNum() >= stuffs[k]
																.getNum()) {
															b = true;
														}
													}
												}
											}
										}

										if (!b) {
											canCompose[i] = b;
										}
									}
								}
							}
						}

						// The first formula with a matching id decides; later ones are not
						// checked.
						break;
					}
				}
			}
		}
	}

	// 炼制列表
	private void creatMark() {
		// Rebuilds the wait animations for the current page from the server task list and starts
		// each task's timer. Tasks that share a formula on this page share one slot.
		if (userId == MyFieldInfo.getInstance().getUser().getUserId()
				&& composeInfo != null) {
			playWait = new PlayAnimationLayer[pageSize];
			for (int i = 0; i < composeInfo.length; i++) {
				if (composeInfo[i] != null) {
					// 开始计时
					composeInfo[i].start();
					int currpage = componentIndex / pageSize;
					for (int j = currpage * pageSize; j < products.length
							&& j < pageSize * (currpage + 1); j++) {
						// 判断正在炼制的这个公式id是否和自身列表数据中的去处相同
						if (products[j].getFormulaId() == composeInfo[i]
								.getFormulaID()) {
							// 相同
							if (playWait[j % pageSize] == null) {
								playWait[j % pageSize] = new PlayAnimationLayer(
										(byte) 8, composeInfo[i]
												.getRemainTime(), 7,
										(short) 3, "/main/composewait.png");
								playWait[j % pageSize].loadRes();
							} else {
								// When a second task maps to the same slot, the longer time wins:
								// with a playtime of 60 saved 20 s ago, pt is 40, so a task with
								// 50 remaining resets the playtime to 50.
								long t = (System.currentTimeMillis() - playWait[j
										% pageSize].getSavetime()) / 1000;
								long pt = playWait[j % pageSize].getPlaytime()
										- t;
								if (composeInfo[i].getRemainTime() > pt) {
									// 重新复制时间
									playWait[j % pageSize]
											.setPlaytime(composeInfo[i]
													.getRemainTime());
								}
							}
						}
					}
				}
			}
		}
	}

	// 公式表
	private FormulaInfo createFormulaInfo() {
		// Returns the first formula whose id equals the selected product's formula id, or null
		// when none does.
		FormulaInfo result = null;
		Product aproduct = products[componentIndex];
		FormulaInfo[] formulaInfos = hr.getFormulaInfo();
		for (int i = 0; i < formulaInfos.length; i++) {
			if (aproduct.getFormulaId() == formulaInfos[i].getFormulaID()) {
				// 找到适合的公式
				result = formulaInfos[i];
				break;
			}
		}
		return result;
	}

	// 需要创建消耗信息，用于填充saleLayer
	private int[][] createNum() {
		// Builds the pair passed to saleLayer.setChange: row 0 holds counts and row 1 the message
		// line each count belongs to. Output entries use lines from 1, right after the
		// description, and material entries start at changeIndex. For example, one output and two
		// materials with changeIndex 5 give row 1 = {1, 5, 6}. Returns null while nameStr is
		// unset.
		Product aproduct = products[componentIndex];
		Product[] consume = createFormulaInfo().copyFlrmulaInfo().getStuff();
		int[][] result = null;
		if (nameStr != null) {
			result = new int[2][nameStr.length + consume.length];
			for (int i = 0; i < nameStr.length; i++) {
				result[0][i] = aproduct.getNum();
				result[1][i] = i + 1;
			}
			for (int i = 0; i < consume.length; i++) {
				result[0][nameStr.length + i] = consume[i].getNum();
				result[1][nameStr.length + i] = changeIndex + i;
			}
		}

		return result;
	}

	// 需要创建提示信息，用于选择或历史炼制提示，字符串
	private String createProcess() {
		// Cleared first so a previous selection's missing-material hint does not carry over.
		promptInfo = null;
		Product aproduct = products[componentIndex];
		FormulaInfo[] formulaInfos = hr.getFormulaInfo();
		FormulaInfo[] fis = new FormulaInfo[formulaInfos.length];
		for (int i = 0; i < fis.length; i++) {
			// 使用深拷贝
			fis[i] = formulaInfos[i].copyFlrmulaInfo();
		}
		StringBuffer sb = new StringBuffer();

		StringBuffer sb2 = new StringBuffer();

		if (fis != null) {
			// Upper bound for one batch, lowered below according to the bag contents.
			cMaxNum = 30;

			for (int i = 0; i < fis.length; i++) {
				if (aproduct.getFormulaId() == fis[i].getFormulaID()) {
					// 找到适合的公式
					// 消耗
					Product[] stuffs = fis[i].getStuff();
					if (stuffs != null) {
						int temp = 0;
						for (int j = 0; j < stuffs.length; j++) {
							if (stuffs[j] != null) {
								// 道具是有配置的
								ShopInfo si = hr.searchShopInfoshopId(stuffs[j]
										.getpId());
								if (si != null) {
									// 算式
									sb.append(si.getItemName() + "x"
											+ stuffs[j].getNum());

									// Materials are joined with '+', and '=' follows the last one;
									// the outputs are appended after the materials.
									if (j < stuffs.length - 1) {
										sb.append("+");
									} else {
										sb.append("=");
									}
									// 假如背包中道具可以使用
									boolean b = false;
									// 判断背包中是否有足够的材料
									if (bagProducts != null) {
										for (int k = 0; k < bagProducts.length; k++) {
											if (bagProducts[k] != null) {
												if (bagProducts[k].getpId() == stuffs[j]
														.getpId()) {
													// 背包有该消耗
													temp++;
													// Number of batches this entry allows, by integer
													// division: 7 held with 2 needed gives 3, and the
													// smallest value across all materials wins.
													int num = bagProducts[k]
															.getNum()
															/ stuffs[j]
																	.getNum();
													if (cMaxNum > num) {
														cMaxNum = num;
													}
													if (num > 0) {
														b = true;
													}
												}
											}
										}
									}

									// A material that is absent from the bag, or held in less than
									// one batch's worth, is added to the hint names and caps the
									// count at 1.
									if (!b) {
										// 炼制最大数量
										cMaxNum = 1;
										if (sb2.length() == 0) {
											sb2.append(si.getItemName());
										} else {
											sb2.append("、"
													+ si.getItemName());
										}
									}
								}
							}
						}

						// 有一个消耗在背包中不存在，则表示这次只能炼制一个
						if (temp < stuffs.length) {
							// temp counts matching bag entries, so any material missing from the
							// bag also forces a count of 1 here.
							cMaxNum = 1;
						}
					}

					Product[] products = fis[i].getProduct();
					if (products != null) {
						// Holds 'name' + 'x' prefixes for the dialog; entries for outputs without
						// shop info stay null.
						nameStr = new String[products.length];
						for (int k = 0; k < products.length; k++) {
							if (products[k] != null) {
								// 道具是有配置的
								ShopInfo si = hr.searchShopInfoshopId(products[k]
										.getpId());
								if (si != null) {
									// 选择面板前缀名字
									nameStr[k] = si.getItemName() + "x";
									// 炼制算式
									sb.append(si.getItemName() + "x"
											+ products[k].getNum());
									if (k < products.length - 1) {
										sb.append("+");
									}
								}
							}
						}
					}
					break;
				}
			}
			// The collected missing names become the hint that is shown when the dialog is
			// confirmed.
			if (sb2.length() > 0) {
				promptInfo = mStr.name_Txt108 + sb2.toString()
						+ mStr.name_Txt109;
			}
			return sb.toString();
		}
		return null;
	}

	/**
	 * Builds the dialog lines in a fixed order: description, output line or lines, success rate,
	 * processing time, an optional remaining-time line, one 'have/' line per material, then the
	 * formula text, slot total, running count, batch cap and product name.
	 */
	private String[] createformulaMessage(String s) {
		Product aproduct = products[componentIndex];
		// 同一公式中剩余时间最短的炼制任务
		int maxTask = 0;
		if (composeInfo != null) {
			for (int k = 0; k < composeInfo.length; k++) {
				if (composeInfo[k] != null) {
					if (composeInfo[k].getFormulaID() == aproduct
							.getFormulaId()) {
						if (composeInfo[k].getTimeTask() != null
								&& composeInfo[k].getTimeTask().getTime() > 0) {
							if (maxTask == 0) {
								maxTask = composeInfo[k].getTimeTask()
										.getTime();
							} else {
								if (composeInfo[k].getTimeTask().getTime() < maxTask) {
									maxTask = composeInfo[k].getTimeTask()
											.getTime();
								}
							}
						}
					}
				}
			}
		}
		Vector message = new Vector();
		FormulaInfo fi = createFormulaInfo().copyFlrmulaInfo();
		Product[] stuffs = fi.getStuff();

		message.addElement(mStr.name_Txt048 + aproduct.getDesc());

		// 获得材料
		if (titleIndex == 1) {
			for (int i = 0; i < nameStr.length; i++) {
				message.addElement(mStr.name_Txt104 + nameStr[i]);
			}
		} else {
			message.addElement(mStr.name_Txt104 + fi.getFormulaName() + "x");
		}

		// 成功率
		message.addElement(mStr.name_Txt105 + (int) fi.getSuccessValue() + "%");

		// 需要时间
		message.addElement(mStr.name_Txt106
				+ DealTime.DealComposeTime(fi.getProcessTime()));
		if (maxTask > 0) {
			// 剩余时间
			message.addElement(mStr.name_Txt107
					+ DealTime.DealComposeTime(maxTask));
		}

		// Material lines start at this index, which createNum uses to target them.
		changeIndex = message.size();
		// 炼制材料
		for (int i = 0; i < stuffs.length; i++) {
			String name = HandleRmsData.getInstance().searchShopInfoshopId(
					stuffs[i].getpId()).getItemName();
			String titleString = mStr.name_Txt073 + name + "：";

			// Shows the count of the first bag entry with the same product id, or 0 when the bag
			// has none.
			int num = 0;
			// 判断背包中是否有足够的材料
			if (bagProducts != null) {
				if (bagProducts.length > 0) {
					for (int j = 0; j < bagProducts.length; j++) {
						if (bagProducts[j].getpId() == stuffs[i].getpId()) {
							num = bagProducts[j].getNum();
							break;
						}
					}
				}
			}
			message.addElement(titleString + num + "/");
		}
		// Caps the batch by the free slots and then keeps it at least 1: with 5 slots, 4 running
		// and a cap of 3 the dialog allows 1, and with no free slot it still shows 1.
		if (cMaxNum > userListCount - compIngNum) {
			cMaxNum = userListCount - compIngNum;
		}
		if (cMaxNum <= 0) {
			cMaxNum = 1;
		}

		message.addElement(s);
		message.addElement("" + userListCount);
		message.addElement("" + compIngNum);
		message.addElement(cMaxNum + "");

		message.addElement(aproduct.getProductName());

		String[] result = new String[message.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = message.elementAt(i).toString();
		}

		return result;
	}

	/**
	 * Queues the task-list request on the HTTP thread; refresh polls it until it finishes.
	 */
	private void newAction1018() {
		action1018 = new Action1018();
		gm.getHttpThread().pushIntoStack(action1018);
	}

	// 正确返回后，需要对bagProducts进行处理
	private void newbagProductfoResolve() {
		// Applies a successful batch to the local bag using the fi and processNum captured when
		// the request was sent: with 2 needed, 3 batches and 10 held, the entry drops to 4. Each
		// output adds its count times processNum to the first matching entry, or is appended as a
		// new entry.
		if (bagProducts != null) {
			// 减消耗
			Product[] stuffs = fi.getStuff();
			for (int i = 0; i < stuffs.length; i++) {
				for (int j = 0; j < bagProducts.length; j++) {
					if (stuffs[i].getpId() == bagProducts[j].getpId()) {
						int snum = bagProducts[j].getNum();
						int usenum = stuffs[i].getNum();
						bagProducts[j].setNum(snum - usenum * processNum);
						break;
					}
				}
			}
			// 加料
			Product[] products = fi.getProduct();
			boolean b = false;
			for (int i = 0; i < products.length; i++) {
				b = false;
				for (int j = 0; j < bagProducts.length; j++) {
					if (products[i].getpId() == bagProducts[j].getpId()) {
						int snum = bagProducts[j].getNum();
						int usenum = products[i].getNum();
						bagProducts[j].setNum(snum + usenum * processNum);
						b = true;
						break;
					}
				}
				if (!b) {
					// The bag array grows by one for each output that the bag does not already
					// hold.
					Product[] Pro = new Product[bagProducts.length + 1];
					// 复制之前的
					for (int j = 0; j < bagProducts.length; j++) {
						Pro[j] = bagProducts[j];
					}
					Pro[bagProducts.length] = products[i];
					Pro[bagProducts.length].setNum(products[i].getNum()
							* processNum);
					bagProducts = Pro;
				}
			}
			System.gc();
		}
	}

	/**
	 * Draws the list first and then the overlays, each drawn over the ones before it: dialog,
	 * crafting animation, hint, and the prompt on top.
	 */
	@Override
	public void drawScreen(Graphics g) {
		// 炼制中图标和炼制数量
		if (compose != null) {
			// Anchor 20 is Graphics.TOP | LEFT; the text shows running tasks over total slots.
			g.drawImage(compose, x, LogLayer.topH, 20);
			g.drawString(compIngNum + "/" + userListCount, x + compose.getWidth(), LogLayer.topH,
					20);
		}

		if (products != null) {
			if (products.length > 0) {

				int currpage = componentIndex / pageSize;
				for (int i = currpage * pageSize; i < products.length
						&& i < pageSize * (currpage + 1); i++) {
					// Craftable items get the mayCompose marker, and a slot's wait animation is
					// drawn when one exists.
					if (canCompose[i]) {
						if (playWait != null) {
							drawCommon(g, 0, i, currpage, mayCompose,
									playWait[i % pageSize]);
						} else {
							drawCommon(g, 0, i, currpage, mayCompose, null);
						}

					} else {
						if (playWait != null) {
							drawCommon(g, 0, i, currpage, null,
									playWait[i % pageSize]);
						} else {

							drawCommon(g, 0, i, currpage, null, null);
						}

					}
				}

				drawBottomBarLayer(g);
			}
		}
		drawMenuLayer(g);
		drawBottomBar(g);
		if (saleLayer != null) {
			saleLayer.drawScreen(g);
		}
		if (playIng != null) {
			playIng.drawScreen(g, getScreenWidth() >> 1,
					getScreenHeight() >> 1);
		}
		if (hl != null) {
			hl.drawScreen(g);
		}
		if (prompt != null) {
			prompt.drawScreen(g);
		}
	}

	public Product[] getBagProduct() {
		return bagProducts;
	}

	public int getCurrIndex() {
		return componentIndex;
	}

	public Product[] getProduct() {
		return products;
	}

	/**
	 * Returns the selected product or null; componentIndex must be a valid index into products.
	 */
	public Product getProducts() {
		Product product = null;
		if (products != null) {
			if (products[componentIndex] != null) {
				product = products[componentIndex];
			}
		}
		return product;
	}

	@Override
	public void loadRes() {
		super.loadRes();
		// Allocated as all false first; checkMayCompose then overwrites it for the owner only.
		canCompose = new boolean[products.length];

		// The crafting action title appears only on the owner's own field; other fields get only
		// the back button.
		if (userId == MyFieldInfo.getInstance().getUser().getUserId()) {
			String title = null;
			if (titleIndex == 0) {
				title = mStr.name_Txt102;
			} else if (titleIndex == 1) {
				title = mStr.name_Txt103;
			}
			bottomBar = new BottomBar(title, mStr.bottom_back);

		} else {
			bottomBar = new BottomBar(null, mStr.bottom_back);
		}

		bbl = new BottomBarLayer(8, bottomBar.getStartY(), getScreenWidth(),
				bottomBar.getBottomImgH(), new Page());

		// Selects the item whose product id equals shopId; with no match, componentIndex keeps its
		// previous value.
		for (int i = 0; i < products.length; i++) {
			if (products[i].getpId() == shopId) {
				componentIndex = i;
				break;
			}
		}
		checkImage(products);
		addItmeRect(products.length);

		if (compose == null) {
			compose = CreateImage.newImage("/main/compose.png");
		}
		if (mayCompose == null) {
			mayCompose = CreateImage.newImage("/main/maycompose.png");
		}
		// The reply to this request is read later in refresh, not here.
		newAction1018();
		checkMayCompose();
	}

	@Override
	public int pointerDragged(int x, int y) {
		// An open hint takes all pointer input; the return value is always -1.
		if (hl != null) {
			hl.pointerDragged(x, y);
		} else {
			super.pointerDragged(x, y);
		}

		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {

		if (hl != null) {
			hl.pointerPressed(x, y);
		} else {
			if (bottomBar != null) {
				bottomBar.pointerPressed(x, y);
			}
			super.pointerPressed(x, y);
		}

		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {

		if (hl != null) {
			hl.pointerReleased(x, y);
		} else {
			if (bottomBar != null) {
				bottomBar.pointerReleased(x, y);
			}

			super.pointerReleased(x, y);
		}

		return -1;
	}

	@Override
	public int refresh() {
		// Checks run in priority order: crafting animation, task-list reply, crafting reply, then
		// the open prompt, hint and dialog, and finally list keys. While the animation plays, no
		// reply is read.
		if (playIng != null) {
			int result = playIng.refresh();
			// -5 from an animation means it has finished.
			if (result == -5) {
				playIng = null;
			}
		} else {
			if (action1018 != null) {
				if (action1018.getFinished()) {
					if (action1018.NoError()) {
						userListCount = action1018.getUserListCount();
						composeInfo = action1018.getComposeInfo();
						// compIngNum starts at the number of tasks returned and is decremented
						// below as tasks expire.
						compIngNum = composeInfo.length;
						creatMark();
					}
					action1018 = null;
				}
			} else if (action1017 != null) {
				if (action1017.getFinished()) {
					if (action1017.NoError()) {
						// Stat 0 is success. The bag is updated before checkMayCompose so the
						// markers reflect the spent materials, and the server message is shown in
						// either case.
						if (action1017.getStat() == 0) {
							// 成功
							// 背包数据加减
							newbagProductfoResolve();
							checkMayCompose();
							userListCount = action1017.getUserListCount();
							composeInfo = action1017.getComposeInfo();
							compIngNum = composeInfo.length;
							creatMark();
						}
						prompt = new PromptLayer(action1017.getMessage());
					} else {
						prompt = new PromptLayer(action1017.getErrorMessage());
					}
					action1017 = null;
				}
			} else {
				if (prompt != null) {
					// Each overlay branch returns -2 so the caller does not also act on the list
					// this frame.
					boolean b = prompt.refresh(20);
					if (b) {
						prompt = null;
					}
					return -2;
				} else if (hl != null) {
					int result = hl.refresh();
					// Cancel asks the hint to close; confirm closes it at once and returns -6.
					if (key.keyCancelShort == 1) {
						hl.setRese(true);
					} else if (key.keyConfirmShort == 1) {
						hl = null;
						return -6;
					}
					if (result == -2) {
						hl = null;
					}
					return -2;
				} else if (saleLayer != null) {
					// 删除所有敏感区
					removeAllRect();
					saleLayer.refresh();
					if (key.keyConfirmShort == 1 || key.keyFireShort == 1) {
						// With no missing material, the chosen count is sent with the formula id;
						// otherwise the hint naming the missing materials opens and the dialog
						// stays.
						if (promptInfo == null) {
							processNum = saleLayer.getBuyNum();
							action1017 = new Action1017(fi.getFormulaID(),
									processNum);
							gm.getHttpThread().pushIntoStack(action1017);

							saleLayer.releaseRes();
							saleLayer = null;
							// 动画
							playIng = new PlayAnimationLayer((byte) 7, 1, 5,
									(short) 3, "/main/composeing.png");
							playIng.loadRes();
							System.gc();
						} else {
							hl = new HintLayer(promptInfo, MyString
									.getInstance().bottom_ok);
							hl.loadRes();
						}
					} else if (key.keyCancelShort == 1) {
						saleLayer.releaseRes();
						saleLayer = null;
						System.gc();
					}
					return -2;
				} else {
					// 没有弹出层，开始判断是否需要处理
					if (key.keyCancelShort == 1) {
						// -5 asks the caller to leave this layer.
						return -5;
					} else if (key.keyConfirmShort == 1 || key.keyFireShort == 1) {
						// 传递消耗
						if (userId == MyFieldInfo.getInstance().getUser()
								.getUserId()) {

							// 创建
							formulaStr = createProcess();
							fi = createFormulaInfo().copyFlrmulaInfo();

							Product aproduct = products[componentIndex];

							// 图片
							Image[] images = new Image[2];
							ShopInfo shopinfo = HandleRmsData.getInstance()
									.searchShopInfoshopId(aproduct.getpId());
							images[0] = shopinfo.createImage();
							images[1] = compose;

							saleLayer = new BuyOrSaleLayer(
									createformulaMessage(formulaStr),
									(byte) 6, images);

							int[][] xy = createNum();
							saleLayer.setChange(xy[0], xy[1]);
							String title = null;

							if (titleIndex == 0) {
								title = mStr.name_Txt102;
							} else if (titleIndex == 1) {
								title = mStr.name_Txt103;
							}
							saleLayer.loadRes(title, mStr.bottom_back);

						}
					}

					// 刷新自身列表
					if (products != null) {
						if (products.length > 0) {

							// Touch areas are added again each frame because the dialog branch
							// removed them.
							addItmeRect(products.length);
							keyRefresh(products);
							// When pIsChange is set, the wait animations and icons are rebuilt for
							// the page now shown.
							if (pIsChange) {
								creatMark();
								checkImage(products);
								pIsChange = false;
							}
						}
					}
					// 刷新等待中进度条
					if (composeInfo != null) {
						for (int i = 0; i < composeInfo.length; i++) {
							if (composeInfo[i] != null) {
								// Expired tasks are dropped, and the running count in the header
								// falls with them.
								if (!composeInfo[i].isTime()) {
									// 无效
									composeInfo[i] = null;
									compIngNum--;

								}
							}
						}
						// 更新进度动画
						if (playWait != null) {
							int currpage = componentIndex / pageSize;
							for (int j = currpage * pageSize; j < products.length
									&& j < pageSize * (currpage + 1); j++) {
								if (playWait[j % pageSize] != null) {
									int result = playWait[j % pageSize]
											.refresh();
									// Finished animations free their slot.
									if (result == -5) {
										playWait[j % pageSize] = null;
									}
								}
							}
						}
					}

				}
			}
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		// Only the product arrays are dropped; images and overlays are left as they are.
		products = null;
		bagProducts = null;
	}

	/**
	 * The value is not range-checked; getProducts and the dialog index products with it.
	 */
	public void setCurrIndex(int currIndex) {
		this.componentIndex = currIndex;
	}
}
