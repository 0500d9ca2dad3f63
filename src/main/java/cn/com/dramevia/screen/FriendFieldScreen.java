/*
 * Runs the screen shown while visiting a friend's field. Key presses pick a sprite or a toolbar
 * entry, build one of the Action request objects and push it onto the HTTP thread's stack. Later
 * refresh calls poll those requests and apply finished results to the sprites, the outputs, the
 * user's gold and the chat log. Each request field also works as a busy flag: a new request of
 * that kind is built only while its field is null, and the matching check method nulls it once the
 * reply is finished. The message overlay and the harvest animation are drawn over the field and
 * dropped when they report they are done.
 */
package cn.com.dramevia.screen;

import base.BaseComponent;
import base.BaseScreen;

import cn.com.telrador.Action1011;
import cn.com.telrador.Action1012;
import cn.com.telrador.Action3004;
import cn.com.telrador.Action3006;
import cn.com.telrador.Action3007;
import cn.com.jalnenex.AnimalInfo;
import cn.com.jalnenex.Exp;
import cn.com.jalnenex.Friend;
import cn.com.jalnenex.OutPutInfoList;
import cn.com.jalnenex.ShopInfo;
import cn.com.dramevia.component.PlayAnimationLayer;
import cn.com.dramevia.component.ToolbarLayer;
import cn.com.dramevia.screen.base.FieldBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

import tools.Tools;

public class FriendFieldScreen extends FieldBase {

	/**
	 * Message overlay opened from toolbar entry 1. While it is non-null it is drawn after the
	 * field and refreshed each frame until isExit() reports true.
	 */
	private MessageBaseScreen mbs;

	/**
	 * Animation started when gold is gained from taking outputs. It is drawn at the screen centre
	 * and set to null once its refresh returns -5.
	 */
	private PlayAnimationLayer play;

	private MyString mStr = MyString.getInstance();

	/**
	 * 构造方法
	 * 
	 * @param id
	 *            用户ID
	 */
	public FriendFieldScreen(int id) {
		// Records whose field is shown; every request built on this screen sends this id as the
		// target user. isMain is set to false for a friend's field.
		userId = id;
		isMain = false;
	}

	/**
	 * 留言
	 */
	private void addMessageBase() {
		// Type 2 is passed to MessageBaseScreen, and the friend's id is set as the message target.
		// refresh calls setPosition right after this, which hides the toolbar while the overlay is
		// open.
		mbs = new MessageBaseScreen((byte) 2);
		mbs.loadRes(mStr.menu_message);
		mbs.setUserId(userId);
	}

	/**
	 * 对垃圾的操作
	 */
	private void checkAction1011() {
		// Nothing happens until the server reply is finished. On success, the experience and gold
		// are applied and a floating "+" number shows the experience earned. In every finished
		// case the field is cleared, so friendKeyFire can send another type 4 sprite request.
		if (action1011.getFinished()) {
			if (action1011.NoError()) {
				Exp exp = action1011.getExp();
				updateExp(exp);
				chatInfo.addHandling(mStr.name_Txt008
						+ (int) exp.getEarnGold() + mStr.name_Txt005
						+ checkEarnExp(exp.getEarnExp()));
				createNumMove("+", (int) action1011.getExp().getEarnExp() + "",
						false);
			} else {
				chatInfo.addHandling(action1011.getErrorMessage());
			}
			action1011 = null;
		}
	}

	/**
	 * 对蚊蝇
	 */
	private void checkAction1012() {
		// Handled the same way as checkAction1011, but for the request sent on a type 2 sprite.
		// Clearing action1012 at the end re-enables that sprite type in friendKeyFire.
		if (action1012.getFinished()) {
			if (action1012.NoError()) {
				Exp exp = action1012.getExp();
				updateExp(exp);
				chatInfo.addHandling(mStr.name_Txt007
						+ (int) exp.getEarnGold() + mStr.name_Txt005
						+ checkEarnExp(exp.getEarnExp()));
				createNumMove("+", (int) action1012.getExp().getEarnExp() + "",
						false);
			} else {
				chatInfo.addHandling(action1012.getErrorMessage());
			}
			action1012 = null;
		}
	}

	/**
	 * 对单个动物操作的结果
	 */
	private void checkAction3004() {
		// A successful reply is applied only when the returned animal has isHungry 0. The sprite
		// is found by matching raise id; its curId is then set to 4 and its info replaced.
		if (action3004.getFinished()) {
			if (action3004.NoError()) {
				AnimalInfo animalInfo = action3004.getAnimalInfo();
				if (animalInfo.getIsHungry() == 0) {
					for (int i = 0; i < sprite.length; i++) {
						if (sprite[i] != null
								&& animalInfo.getRaiseId() == sprite[i]
										.getPbInfos().getRaiseId()) {
							// PreYieldState 0 is the reward branch: experience and gold are
							// applied, and the animal's name is looked up from stored base data
							// for the chat line. Any other state only updates the sprite, reloads
							// its resources and posts a fixed message.
							if (action3004.PreYieldState() == 0) {
								sprite[i].curId = 4;
								sprite[i].updateInfos(animalInfo);
								Exp exp = action3004.getExp();
								updateExp(exp);
								String animalName = HandleRmsData
										.getInstance().searchAnimalBaseInfoById(
												action3004.getAnimalInfo()
														.getAnimalId()).getName();
								chatInfo.addHandling(mStr.name_Txt003
										+ animalName + mStr.name_Txt004
										+ (int) exp.getEarnGold()
										+ mStr.name_Txt005
										+ checkEarnExp(exp.getEarnExp()));
							} else {
								sprite[i].curId = 4;
								sprite[i].updateInfos(animalInfo);
								sprite[i].loadRes();
								chatInfo.addHandling(mStr.name_Txt194);
							}
							break;
						}
					}
				}
			} else {
				// On an error reply, the sprites are refreshed with UpdateSprite before the
				// server's error text is shown.
				UpdateSprite();
				chatInfo.addHandling(action3004.getErrorMessage());
			}
			action3004 = null;
		}
	}

	/**
	 * 收取好友的单个动物产品
	 */
	private void checkAction3006() {
		if (action3006.getFinished()) {
			if (action3006.NoError()) {
				OutPutInfoList opil = action3006.getOpil();
				// Harvest state 0 is the success path. The matching output gets the remaining
				// count from the server, its isTeal flag cleared and the server's description.
				// Then the experience and any positive gold are added, and the catch animation
				// starts.
				if (opil.getHarvestStat() == 0) {
					for (int i = 0; i < out.length; i++) {
						if (out[i] != null
								&& out[i].getOutPut().getOutPutId() == opil
										.getOutPutID()) {
							out[i].getOutPut().setOutPutRemainNum(
									opil.getRemainNum());
							out[i].getOutPut().setIsTeal((byte) 0);
							out[i].UpdateInfo();
							out[i].setServerToStr(opil.getHarvestDesc());
							break;
						}
					}
					updateExp(action3006.getExp());
					short gold = action3006.getGetGoldCoin();
					if (gold > 0) {
						// Gold is added to the locally held user total. A reply of 0 or less
						// leaves the total and the animation untouched.
						user.setGoldCoin(gold + user.getGoldCoin());
						createPlay();
					}
					chatInfo.addHandling(action3006.getExtraInfo());
				}
				else {
					// Any other harvest state still syncs the remaining count and clears isTeal,
					// so the output is not offered again. It grants nothing and only shows the
					// description.
					for (int i = 0; i < out.length; i++) {
						if (out[i] != null
								&& out[i].getOutPut().getOutPutId() == opil
										.getOutPutID()) {
							out[i].getOutPut().setOutPutRemainNum(
									opil.getRemainNum());
							out[i].getOutPut().setIsTeal((byte) 0);
							out[i].UpdateInfo();
							break;
						}
					}
					chatInfo.addHandling(opil.getHarvestDesc());
				}
			} else {
				chatInfo.addHandling(action3006.getErrorMessage());
			}
			action3006 = null;
		}
	}

	/**
	 * 收取好友所有的动物产品
	 */
	private void checkAction3007() {
		if (action3007.getFinished()) {
			if (action3007.NoError()) {
				if (action3007.getOutPutTypeCount() > 0) {
					OutPutInfoList[] opil = action3007.getOpil();
					// Counts the matched entries with harvest state 0, and rewards are applied
					// only if at least one succeeded. For example, three entries with states 0, 1,
					// 0 give a count of 2 and one reward update; all failures give 0 and only the
					// per-output text.
					int useTime = 0;
					for (int i = 0; i < opil.length; i++) {
						for (int j = 0; j < out.length; j++) {
							if (out[j] != null
									&& opil[i].getOutPutID() == out[j]
											.getOutPut().getOutPutId()) {
								if (opil[i].getHarvestStat() == 0) {
									useTime++;
									useTime = (short) useTime;
									out[j].getOutPut().setOutPutRemainNum(
											opil[i].getRemainNum());
									out[j].getOutPut().setIsTeal((byte) 0);
									out[j].UpdateInfo();
									out[j].setServerToStr(opil[i]
											.getHarvestDesc());
								} else {
									out[j].setServerToStr(mStr.name_Txt195);
								}
								break;
							}
						}
					}

					if (useTime > 0) {
						updateExp(action3007.getExp());
						short earnExp = action3007.getGetExp();
						short gold = action3007.getGetGoldCoin();
						// Gold is added and the animation played when either the experience or the
						// gold in the reply is positive.
						if (earnExp > 0 || gold > 0) {
							user.setGoldCoin(gold + user.getGoldCoin());
							createPlay();
						}
						chatInfo.addHandling(action3007.getExtraInfo());
					}
				}
				if (outPut != null) {
					outPut = null;
				}
				// After any successful reply, the toolbar harvest entry is set back to type 2,
				// whether or not anything was taken.
				toolType = 2;
			} else {
				chatInfo.addHandling(action3007.getErrorMessage());
			}
			action3007 = null;
		}
	}

	/**
	 * 好友所有动物的健康
	 */
	private void checkAction3008() {
		if (action3008.getFinished()) {
			if (action3008.NoError()) {
				// Each returned animal with isSick 0 updates the sprite with the same raise id and
				// sets its curId to 4. Afterwards one chat line reports the gold and experience
				// for the whole batch.
				AnimalInfo[] animalInfo = action3008.getAnimalInfo();
				StringBuffer animalName = new StringBuffer();
				for (int i = 0; i < animalInfo.length; i++) {
					if (animalInfo[i].getIsSick() == 0) {
						for (int j = 0; j < sprite.length; j++) {
							if (sprite[j] != null
									&& sprite[j].getPbInfos().getRaiseId() == animalInfo[i]
											.getRaiseId()) {
								sprite[j].curId = 4;
								sprite[j].updateInfos(animalInfo[i]);
								break;
							}
						}
					}
				}
				Exp exp = action3008.getExp();
				updateExp(exp);
				animalName.append(mStr.name_Txt196
						+ (int) exp.getEarnGold() + mStr.name_Txt005
						+ checkEarnExp(exp.getEarnExp()));
				chatInfo.addHandling(animalName.toString());
			} else {
				chatInfo.addHandling(action3008.getErrorMessage());
			}
			action3008 = null;
		}
	}

	private void createPlay() {
		// Loads the catch animation from /main/caught.png. A second call replaces any animation
		// still running.
		play = new PlayAnimationLayer((byte) 1, 2, 3, (short) 3,
				"/main/caught.png");
		play.loadRes();
	}
	
	/*
	 * 刷新好友列表
	 */
	private void refeshField() {
		// Writes the field's current state back into the cached friend list so the entry shows the
		// right flags after returning. The mNum and sNum counts set the first two flags to 1 or 0.
		if (FriendScreen.friendVec != null) {
			for (short i = 0; i < FriendScreen.friendVec.size(); i++) {
				Friend friend = (Friend) FriendScreen.friendVec.elementAt(i);
				if (friend.getUserId() == userId) {
					if (mNum > 0) {
						friend.setIsHasMos((byte) 1);
					} else {
						friend.setIsHasMos((byte) 0);
					}
					if (sNum > 0) {
						friend.setIsHasShit((byte) 1);
					} else {
						friend.setIsHasShit((byte) 0);
					}
					// When oNum is positive and any output has isTeal 1, preYield becomes 2.
					// Otherwise the sprite loop sets it to 0 at each non-null sprite and to 1 at
					// the first sprite with curId 3, then stops. So curIds 1, 3 end at 1, and 1, 2
					// end at 0. If every slot is null, the flag keeps its old value.
					if (oNum > 0) {
						boolean toutPut = false;
						for (int j = 0; j < out.length; j++) {
							if (out[j] != null && out[j].getOutPut().getIsTeal() == 1) {
								toutPut = true;
								break;
							}
						}
						if (toutPut) {
							friend.setIsHaspreYield((byte) 2);
						} else {
							if (sprite != null) {
								for (int j = 0; j < sprite.length; j++) {
									if (sprite[j] != null) {
										if (sprite[j].getCurId() == 3) {
											friend.setIsHaspreYield((byte) 1);
											break;
										} else {
											friend.setIsHaspreYield((byte) 0);
										}
									}
								}
							}else {
								friend.setIsHaspreYield((byte) 0);
							}
						}
					}else {
						if (sprite != null) {
							for (int j = 0; j < sprite.length; j++) {
								if (sprite[j] != null) {
									if (sprite[j].getCurId() == 3) {
										friend.setIsHaspreYield((byte) 1);
										break;
									} else {
										friend.setIsHaspreYield((byte) 0);
									}
								}
							}
						}else {
							friend.setIsHaspreYield((byte) 0);
						}
					}
				}
			}
		}
	}

	/**
	 * Removes the toolbar and slides the bottom layer down to the screen height. baseComponent is
	 * nulled so that refresh falls through to another input path on the next frame.
	 */
	private void setPosition() {
		removeComponent(baseComponent);
		mainbottomL.setMovePosition(0, gm.getScreenHeight(), false);
		baseComponent = null;
	}

	/**
	 * Polls at most one outstanding request per frame, in this fixed priority. A later request
	 * waits until every request ahead of it has finished and been cleared.
	 */
	protected void action() {
		if (action3008 != null) {
			checkAction3008();
		} else if (action3007 != null) {
			checkAction3007();
		} else if (action3006 != null) {
			checkAction3006();
		} else if (action1011 != null) {
			checkAction1011();
		} else if (action1012 != null) {
			checkAction1012();
		} else if (action3004 != null) {
			checkAction3004();
		}
	}

	/**
	 * 收获所有动物
	 */
	public void action3007() {
		// outNum must be positive and at least one output must have isTeal 1 before the take-all
		// request is sent.
		if (outNum > 0) {
			boolean toutPut = false;
			for (int j = 0; j < out.length; j++) {
				if (out[j] != null && out[j].getOutPut().getIsTeal() == 1) {
					toutPut = true;
					break;
				}
			}
			if (toutPut) {
				for (int i = 0; i < out.length; i++) {
					if (out[i] != null && out[i].getOutPut().getIsTeal() == 1) {
						// Each takeable output gets a delay of its index plus Tools.getRandom(5),
						// and is flagged with setFriendKey and setNokey before the request goes
						// out.
						out[i].setDelayTime(i + Tools.getRandom(5));
						out[i].setFriendKey(true);
						out[i].setNokey(true);
					}
				}
				action3007 = new Action3007(userId);
				gm.getHttpThread().pushIntoStack(action3007);
			} else {
				// The message chosen depends on the selected sprite's safe time, not on the
				// outputs just checked.
				if (spriteBase[selectIndex].getOutPut().getSafeTimeSeconds() > 0) {
					chatInfo.addHandling("保护时间，不能偷产物。");
				} else {
					chatInfo.addHandling(mStr.name_Txt197);
				}
			}
		} else {
			chatInfo.addHandling(mStr.name_Txt198);
		}
	}

	/**
	 * Picks toolbar type 1 only when keyHarvest is false and some output has isTeal 1; otherwise
	 * it picks type 2, whose entry 2 runs action3008 in refresh. The toolbar is inserted at
	 * position 0, and the bottom layer is raised by the toolbar's height.
	 */
	protected void addToolbarLayer() {	
		if (keyHarvest) {
			toolType = 2;
		} else {
			boolean toutPut = false;
			if (out != null) {
				for (int j = 0; j < out.length; j++) {
					if (out[j] != null && out[j].getOutPut().getIsTeal() == 1) {
						toutPut = true;
						break;
					}
				}
			}
			if (toutPut) {
				toolType = 1;
			} else {
				toolType = 2;
			}
		}
		baseComponent = new ToolbarLayer(toolType, false, 3);
		baseComponent.loadRes();
		addBaseComponentInsertElementAt(baseComponent, 0);
		mainbottomL.setMovePosition(0, gm.getScreenHeight()
				- baseComponent.getHeight(), true);
	}

	/**
	 * Draws the field, then the message overlay, then the animation centred at half the screen
	 * size. Each later layer covers the earlier ones.
	 */
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		if (mbs != null) {
			mbs.drawScreen(g);
		}
		if (play != null) {
			play.drawScreen(g, getScreenWidth() >> 1, getScreenHeight() >> 1);
		}
	}

	/**
	 * A fire press on the selected visible sprite sends one request, chosen by sprite type: 2
	 * sends action1012; 3 sends action3006 if its output has isTeal 1; 4 sends action1011; 5 opens
	 * food; 1 with curId 3 sends action3004 when the animal is not hungry. A RelativeType of 2
	 * blocks every fire action with a message.
	 */
	protected synchronized void friendKeyFire() {
		if (spriteBase == null || spriteBase.length <= 0) {
			return;
		}
		if (key.keyFireShort == 1) {
			if (RelativeType == 2) {
				chatInfo.addHandling(mStr.name_Txt193);
				return;
			}
			if (spriteBase[selectIndex] != null
					&& spriteBase[selectIndex].getDisplay()) {
				// A sprite already waiting on a request, with keyFire or friendKey set, takes no
				// further presses until that flag is cleared.
				if (spriteBase[selectIndex].isKeyFire()) {
					return;
				}
				if (spriteBase[selectIndex].isFriendKey()) {
					return;
				}
				if (spriteBase[selectIndex].getSpriteType() == 2) {
					if (action1012 == null) {
						getNumPosition();
						spriteBase[selectIndex].setKeyFire(true);
						action1012 = new Action1012();

						// The id is taken from the entry at index 0 of searchMosInfo, and a count
						// of 1 is requested.
						short mosId = HandleRmsData.getInstance()
								.searchMosInfo(0).getMosId();
						action1012.setToUserId(userId);
						action1012.setMosId(mosId);
						action1012.setKillNum((short) 1);
						gm.getHttpThread().pushIntoStack(action1012);
						UpdateSpriteBase();
					}
				} else if (spriteBase[selectIndex].getSpriteType() == 3) {
					if (spriteBase[selectIndex].getOutPut().getIsTeal() == 1) {
						if (action3006 == null) {
							spriteBase[selectIndex].setFriendKey(true);
							// isTeal is cleared at once so the same output cannot be requested
							// twice before the reply arrives.
							spriteBase[selectIndex].getOutPut().setIsTeal(
									(byte) 0);
							action3006 = new Action3006();
							short ouPutId = spriteBase[selectIndex].outPut
									.getOutPutId();
							action3006.setDetailId(ouPutId);
							action3006.setOpUserId(userId);
							gm.getHttpThread().pushIntoStack(action3006);
							UpdateSpriteBase();
						}
					} else {
						if (spriteBase[selectIndex].getOutPut()
								.getSafeTimeSeconds() > 0) {
							chatInfo.addHandling("保护时间，不能偷产物。");
						} else {
							chatInfo.addHandling(mStr.name_Txt197);
						}
					}
				} else if (spriteBase[selectIndex].getSpriteType() == 4) {
					if (action1011 == null) {
						getNumPosition();
						spriteBase[selectIndex].setKeyFire(true);
						short rubbishId = HandleRmsData.getInstance()
								.searchRubbishInfo(0).getRubbishId();
						action1011 = new Action1011();
						action1011.setToUserId(userId);
						action1011.setRubbishId(rubbishId);
						action1011.setCleanNum((short) 1);
						gm.getHttpThread().pushIntoStack(action1011);
						UpdateSpriteBase();
					}
				} else if (spriteBase[selectIndex].getSpriteType() == 5) {
					refreshFood((byte) 1);
				} else if (spriteBase[selectIndex].getSpriteType() == 1
						&& spriteBase[selectIndex].getCurId() == 3) {
					if (spriteBase[selectIndex].getPbInfos().getIsHungry() == 0) {
						if (action3004 == null) {
							action3004 = new Action3004();
							action3004.serUserId(userId);
							action3004.setRaiseId(spriteBase[selectIndex]
									.getPbInfos().getRaiseId());
							gm.getHttpThread().pushIntoStack(action3004);
							UpdateSpriteBase();
						}
					} else {
						chatInfo.addHandling(mStr.name_Txt199);
					}
				}
			}
		} else if (key.keyLeftShort == 1 || key.keyRightShort == 1
				|| key.keyUpShort == 1 || key.keyDownShort == 1) {
			if (spriteBase == null || spriteBase.length <= 0) {
				return;
			}
			if (spriteBase[selectIndex].isKeyFire()) {
				return;
			}
			if (spriteBase[selectIndex].isFriendKey()) {
				return;
			}
			spriteBase[selectIndex].setIsDisplaySelective(false);
			if (key.keyLeftShort == 1) {
				// Left and Up both step the index back, and Right and Down step it forward,
				// wrapping at the ends and skipping null slots. For example, with four slots and
				// index 0, Left goes to 3; if slot 3 is null, it moves on to 2.
				selectIndex = (short) (--selectIndex < 0 ? spriteBase.length - 1
						: selectIndex);
				while (spriteBase[selectIndex] == null) {
					selectIndex = (short) (--selectIndex < 0 ? spriteBase.length - 1
							: selectIndex);
				}
			} else if (key.keyRightShort == 1) {
				selectIndex = (short) (++selectIndex > spriteBase.length - 1 ? 0
						: selectIndex);
				while (spriteBase[selectIndex] == null) {
					selectIndex = (short) (++selectIndex > spriteBase.length - 1 ? 0
							: selectIndex);
				}
			} else if (key.keyUpShort == 1) {
				selectIndex = (short) (--selectIndex < 0 ? spriteBase.length - 1
						: selectIndex);
				while (spriteBase[selectIndex] == null) {
					selectIndex = (short) (--selectIndex < 0 ? spriteBase.length - 1
							: selectIndex);
				}
			} else if (key.keyDownShort == 1) {
				selectIndex = (short) (++selectIndex > spriteBase.length - 1 ? 0
						: selectIndex);
				while (spriteBase[selectIndex] == null) {
					selectIndex = (short) (++selectIndex > spriteBase.length - 1 ? 0
							: selectIndex);
				}
			}
			spriteBase[selectIndex].setIsDisplaySelective(true);
		}
	}

	/**
	 * Adds the return tool sized to the full screen after the base resources load, then asks for
	 * garbage collection.
	 */
	public void loadRes() {
		super.loadRes();
		addToolReturn(getScreenWidth(), getScreenHeight());
		System.gc();
	}

	/**
	 * Each frame, an outstanding take-all request is checked before any input is handled. Only one
	 * input target then receives keys, in this order: toolbar, hint, bag or food screen, bottom
	 * bar, then the field itself.
	 */
	public void refresh() {
		super.refresh();
		if (action3007 != null) {
			checkAction3007();
		} else if (baseComponent != null) {
			int index = baseComponent.refresh();
			if (baseComponent instanceof ToolbarLayer) {
				if (key.keyFireShort == 1) {
					// With RelativeType 2, only entry 1, the message overlay, is allowed.
					if (index != 1 && RelativeType == 2) {
						chatInfo.addHandling(mStr.name_Txt193);
						return;
					}
					// Entry 0 opens LightScreen for this friend and entry 1 opens the message
					// overlay. Entry 2 takes all outputs when toolType is 1; otherwise it runs
					// action3008 and hides the toolbar.
					switch (index) {
					case 0:
						setIntentScreen(new LightScreen(userId));
						break;
					case 1:
						addMessageBase();
						setPosition();
						break;
					case 2:
						if (toolType == 1) {
							// Once keyHarvest is set, addToolbarLayer picks type 2, so the
							// take-all entry is not offered again.
							keyHarvest = true;
							((ToolbarLayer) baseComponent)
									.changeImgae(false, toolType);
							action3007();
							toolType = 2;
						} else {
							action3008();
							setPosition();
						}
						break;
					}
					if (index != -1)
						ToolbarLayer.saveindex = index;
				} else if (key.keyConfirmShort == 1 || key.keyCancelShort == 1) {
					if (baseComponent != null) {
						((BaseComponent) baseComponent).open = true;
					}
					mainbottomL.setMovePosition(0, gm.getScreenHeight(), false);
					if (key.keyCancelShort == 1) {
						setPosition();
					}
				} else if (index == -5) {
					// An index of -5 from the toolbar also hides it and clears isBottomR.
					setPosition();
					if (isBottomR) {
						isBottomR = false;
					}
				}
			}
		} else if (hint != null) {
			refreshHint();
		} else if (baseScreen != null) {
			if (baseScreen instanceof CridScreen) {
				refreshBag();
			} else if (baseScreen instanceof FoodScreen) {
				refreshfood();
			}
		} else if (bottombar != null) {
			if (key.keyConfirmShort == 1 || key.keyFireShort == 1) {
				if (saveBagProduct != null) {
					// A selected bag product is applied according to the shop item's sort, 11 or
					// 13. A missing shop entry does nothing.
					ShopInfo shopInfo = hr.sreachShopInfoToShopId(saveBagProduct.getpId());
					if (shopInfo != null) {
						if (shopInfo.getItemSort() == 11) {
							sowAcce();
						}
						if (shopInfo.getItemSort() == 13) {
							sowMaces();
						}
					}
				}
			} else if (key.keyCancelShort == 1) {
				saveBagProduct = null;
				bottombar = null;
				addToolReturn(getScreenWidth(), getScreenHeight());
			}
			friendKeyFire();
		} else {
			if (key.keyConfirmShort == 1) {
				addToolbarLayer();
			} else if (key.keyCancelShort == 1) {
				// Cancel leaves for a screen matching the current screen type. On the friend list
				// path, the cached list is updated by refeshField first, unless FriendScreen.iskey
				// was set; in that case its pages are closed and type 4 is opened instead.
				BaseScreen screen = gm.getCurScreen();
				if (screen instanceof LogScreen) {
					setIntentScreen(new LogScreen());
				} else if (screen instanceof MessageScreen) {
					Constant.isBack = true;
					setIntentScreen(new MessageScreen());
				} else if (screen instanceof RankScreen) {
					setIntentScreen(new RankScreen());
				} else {
					if (FriendScreen.iskey) {
						FriendScreen.iskey = false;
						FriendScreen.closePages();
						setIntentScreen(new FriendScreen((byte) 4));
					} else {
						refeshField();
						setIntentScreen(new FriendScreen((byte) 0));
					}
				}
			} else if (key.keyFireShort == 1) {
				sowMaces();
			}
			friendKeyFire();
			action();
		}
		// The message overlay keeps refreshing alongside whichever input path ran. When it exits,
		// the toolbar is marked open and the bottom layer is moved off screen.
		if (mbs != null) {
			mbs.refresh();
			if (mbs.isExit()) {
				if (baseComponent != null) {
					((BaseComponent) baseComponent).open = true;
				}
				mainbottomL.setMovePosition(0, gm.getScreenHeight(), false);
				mbs = null;
			}
		}
		if (play != null) {
			if (play.refresh() == -5) {
				play = null;
			}
		}
	}

	public void releaseRes() {
		super.releaseRes();
	}

}
