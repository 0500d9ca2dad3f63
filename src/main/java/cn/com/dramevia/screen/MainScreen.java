/*
 * Main field screen. Each refresh hands input to the first open overlay it finds, in a fixed
 * order: bag chooser, hint, menu or toolbar, sub-screen, bottom bar. When none is open, it moves a
 * selection over spriteBase and queues server actions on the HTTP thread. Each queued action is
 * held in a field until action() sees it finished. The matching check method then applies the
 * result (gold roll, chat line, sprite updates, experience) and sets the field back to null, which
 * lets the same key path queue that action again. releaseRes copies the remaining animals, outputs
 * and counters back into the shared MyFieldInfo singleton.
 */
package cn.com.dramevia.screen;

import base.BaseComponent;

import cn.com.telrador.Action1011;
import cn.com.telrador.Action1012;
import cn.com.telrador.Action3003;
import cn.com.telrador.Action3004;
import cn.com.telrador.Action3006;
import cn.com.telrador.Action3007;
import cn.com.jalnenex.AnimalInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.OutPut;
import cn.com.jalnenex.OutPutInfoList;
import cn.com.jalnenex.ShopInfo;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.MainBottom;
import cn.com.dramevia.component.MenuLayer;
import cn.com.dramevia.component.NumRoll;
import cn.com.dramevia.component.ToolbarLayer;
import cn.com.dramevia.screen.base.FieldBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MainScreen extends FieldBase {
	/**
	 * FIFO of messages waiting to be shown as hint layers. checkAction3003 and checkAction3007
	 * fill it, and refresh takes out one at a time, only while no hint is open.
	 */
	private Vector lMsgVec = new Vector();
	
	private MyString mStr = MyString.getInstance();
	
	/**
	 * Polls the request that mainKeyFire queues for sprite type 2. Once it is finished and has no
	 * error, a NumRoll starts from the current gold and rolls by the earned gold at coinX/coinY, a
	 * chat line is posted, a floating "+exp" number is spawned and experience is updated. On error
	 * only the message is posted. Nulling the field in both cases re-opens the null guard in
	 * mainKeyFire.
	 */
	private void checkAcion1012(){
		if(action1012.getFinished()){
			if(action1012.NoError()){
				exp = action1012.getExp();
				numRoll = new NumRoll(user.getGoldCoin(),
						exp.getEarnGold(), true, true, false,(byte)0);
				
				numRoll.setXY(coinX,coinY,
						68);
				
				chatInfo.addHandling(mStr.name_Txt007
						+ (int) exp.getEarnGold()
						+ mStr.name_Txt005
						+ checkEarnExp(exp.getEarnExp()));
				
				createNumMove("+", "" + (int) action1012.getExp().getEarnExp(), false);
				
				updateExp(exp);
			} else {
				chatInfo.addHandling(action1012.getErrorMessage());
			}
			
			action1012 = null;
		}
	}
	
	/**
	 * Same shape as checkAcion1012, but for the type-4 request, and it spawns no floating
	 * experience number.
	 */
	private void checkAction1011(){
		if (action1011.getFinished()) {
			if (action1011.NoError()) {
				exp = action1011.getExp();
				numRoll = new NumRoll(user.getGoldCoin(),
						exp.getEarnGold(), true, true, false,(byte)0);
				
				numRoll.setXY(coinX,coinY,
						68);
				
				chatInfo.addHandling(mStr.name_Txt008
						+ (int) exp.getEarnGold()
					+ mStr.name_Txt005
					+ checkEarnExp(exp.getEarnExp()));
				updateExp(exp);
			} else {
				chatInfo.addHandling(action1011.getErrorMessage());
			}
			
			action1011 = null;
		}
	}
	
	/**
	 * On success, only the first sprite whose raise id matches gets keyFire set, because of the
	 * break. A non-empty lighten message is queued in lMsgVec and later shown as a hint; otherwise
	 * the extra info goes to chat.
	 */
	private void checkAction3003(){
		if(action3003.getFinished()){
			if(action3003.NoError()){
				for(int i = 0;i < sprite.length;i++){
					if(sprite[i] != null 
							&& action3003.getRaiseId() == sprite[i].getPbInfos().getRaiseId()){
						sprite[i].setKeyFire(true);
						break;
					}
				}
				
				exp = action3003.getExp();
				numRoll = new NumRoll(user.getGoldCoin(),
						exp.getEarnGold(), true, true, false,(byte)0);
				
				numRoll.setXY(coinX,coinY,
						68);
				
				createNumMove("+", "" + (int) action3003.getExp().getEarnExp(), false);
				
				String lMsg = action3003.getLightenMsg();
				if(lMsg != null && !lMsg.equals("")){
					lMsgVec.addElement(lMsg);
				} else {
					chatInfo.addHandling(action3003.getExtraInfo());
				}
				updateExp(exp);
			} else {
				chatInfo.addHandling(action3003.getErrorMessage());
			}
			action3003 = null;
		}
	}
	
	/**
	 * Nothing but clearing the field happens when the returned animal has getIsHungry() != 0.
	 * Otherwise the sprite with the same raise id is switched to curId 4 and given the new info.
	 * With PreYieldState 0, gold and experience are credited and the animal name from RMS data
	 * goes into the chat line. Any other state reloads the sprite's resources and posts a fixed
	 * text without touching experience.
	 */
	private void checkAction3004(){
		if(action3004.getFinished()){
			if(action3004.NoError()){
				AnimalInfo animalInfo = action3004.getAnimalInfo();
				if(animalInfo.getIsHungry() == 0){
					for(int i = 0;i < sprite.length;i++){
						if(sprite[i] != null){
							if(animalInfo.getRaiseId() == sprite[i].getPbInfos().getRaiseId()){
								if(action3004.PreYieldState() == 0){
									sprite[i].curId = 4;
									sprite[i].updateInfos(animalInfo);
									
									exp = action3004.getExp();
									
									numRoll = new NumRoll(user.getGoldCoin(), exp.getEarnGold(), 
											true,true,false,(byte)0);
									numRoll.setXY(coinX,coinY,
											68);
								
									String name = HandleRmsData.getInstance().searchAnimalBaseInfoById(action3004.getAnimalInfo().getAnimalId()).getName();
									chatInfo.addHandling(mStr.name_Txt003 + name 
											+ mStr.name_Txt004 + (int) exp.getEarnGold() 
											+ mStr.name_Txt005 + checkEarnExp(exp.getEarnExp()));
									updateExp(exp);
								} else {
									sprite[i].curId = 4;
									sprite[i].updateInfos(animalInfo);
									sprite[i].loadRes();
									
									chatInfo.addHandling(mStr.name_Txt006);
								}
								break;
							}
						}
					}
				}
			} else {
				chatInfo.addHandling(action3004.getErrorMessage());
			}
			action3004 = null;
		}
	}

	/**
	 * getHarvestStat() == 0 is the only path that credits gold and experience. On that path, the
	 * first output whose id matches takes the returned description as its text. A non-zero stat
	 * just posts that description to chat.
	 */
	private void checkAction3006(){
		if(action3006.getFinished()){
			if(action3006.NoError()){
				OutPutInfoList opil = action3006.getOpil();
				
				if(opil.getHarvestStat() == 0){
					for(int i = 0;i < out.length;i++){
						if(out[i] != null){
							if(out[i].getOutPut().getOutPutId() == opil.getOutPutID()){
								out[i].setServerToStr(opil.getHarvestDesc());
								break;
								}
							}
						}
					
					exp = action3006.getExp();
					
					numRoll = new NumRoll(user.getGoldCoin(), exp.getEarnGold(), 
							true,true,false,(byte)0);
					numRoll.setXY(coinX,coinY,
							68);
				
					
					chatInfo.addHandling(action3006.getExtraInfo());
					
					updateExp(exp);
				} else {
					chatInfo.addHandling(opil.getHarvestDesc());
				}
			}else {
				chatInfo.addHandling(action3006.getErrorMessage());
			}
			action3006 = null;
		}
	}
	
	/**
	 * The response carries several output entries. Each is matched by id against out, and only the
	 * first matching output takes its description. On success, every lighten message is queued,
	 * outPut is dropped and a new MainScreen is requested as the next screen. Unlike the other
	 * checks, experience is updated before the NumRoll is built here.
	 */
	private void checkAction3007(){
		if(action3007.getFinished()){
			if(action3007.NoError()){
				OutPutInfoList[] opil = action3007.getOpil();//多个输出
				
				// Only out is null-checked; opil is iterated directly.
				if(out != null){
				for(int i = 0;i < opil.length;i++){
					for(int j = 0;j < out.length;j++){
						if(out[j] != null){
							if(opil[i].getOutPutID() == out[j].getOutPut().getOutPutId()){
								out[j].setServerToStr(opil[i].getHarvestDesc());
								break;
							}
						}
					}
				}
				}
				exp = action3007.getExp();
				updateExp(exp);
				
				
				numRoll = new NumRoll(user.getGoldCoin(), exp.getEarnGold(), 
						true,true,false,(byte)0);
				numRoll.setXY(coinX,coinY,
						68);
				
				chatInfo.addHandling(action3007.getExtraInfo());
				
				String[] lMsg = action3007.getLightenMsg();
				if(lMsg != null){
					for(int i = 0;i < lMsg.length;i++){
						lMsgVec.addElement(lMsg[i]);
					}
				}

				if(outPut != null ){
					outPut = null;
				}
				
				setIntentScreen(new MainScreen());
				
				} else {
					chatInfo.addHandling(action3007.getErrorMessage());
				}
			
			action3007 = null;
		}
	}
	
	/**
	 * For every returned animal with getIsHungry() == 0, the first sprite with that raise id
	 * switches to curId 4 and takes the new info. Animals with any other value leave their sprites
	 * untouched. Gold and experience are credited once for the whole batch.
	 */
	private void checkAction3008(){
		if(action3008.getFinished()){
			if(action3008.NoError()){
				AnimalInfo[] animalInfo = action3008.getAnimalInfo();
				StringBuffer sb = new StringBuffer();
				for(int i = 0;i < animalInfo.length;i++){
					if(animalInfo[i].getIsHungry() == 0){
						for(int j = 0;j < sprite.length;j++){
							if(sprite[j] != null){
								if(sprite[j].getPbInfos().getRaiseId() 
										== animalInfo[i].getRaiseId()){
									sprite[j].curId = 4;
									sprite[j].updateInfos(animalInfo[i]);
									break;
								}
							}
						}
					}
				}
				exp = action3008.getExp();
				updateExp(exp);
				
				numRoll = new NumRoll(user.getGoldCoin(), 
						exp.getEarnGold(), true, true, false,(byte)0);
				
				numRoll.setXY(coinX,coinY,
						68);
				
				sb.append(mStr.name_Txt196+ (int) exp.getEarnGold() 
						+ mStr.name_Txt005 + checkEarnExp(exp.getEarnExp()));
				
				chatInfo.addHandling(sb.toString());
					
				} else {
					chatInfo.addHandling(action3008.getErrorMessage());
				}
			action3008 = null;
			}
	}
	
	/**
	 * Routes keys to whichever overlay baseComponent is, after refreshing it for a selection
	 * index. On the menu, a number key, fire or getExecutable() commits the index. EXIT closes the
	 * menu and opens a type-4 hint. Confirm or Cancel marks the layer open and moves the right
	 * bottom bar. Index -5 means the layer has closed; the layer is then removed and released. The
	 * toolbar side mirrors this: Cancel there sets isBottomR so that the menu opens after the
	 * toolbar closes.
	 */
	private void refreshComponent(){
		int index = baseComponent.refresh();
		if(baseComponent instanceof MenuLayer){
			if(key.keyFireShort == 1 || key.key1Short == 1 
				|| key.key2Short == 1 || key.key3Short == 1
				|| key.key4Short == 1 || key.key5Short == 1
				|| key.key6Short == 1 || ((MenuLayer)baseComponent).getExecutable()){
					// -1 means nothing was chosen, so the last stored menu index is kept.
					if(index != -1){
						MenuLayer.index = index;
					}
					
				if(index == FRIEND){
					FriendScreen.closePages();
					setIntentScreen(new FriendScreen((byte)0));
				} else if(index == CHARTS){
					RankScreen.closePages();
					setIntentScreen(new RankScreen());
				} else if(index == LOG){
					LogScreen.closePages();
					setIntentScreen(new LogScreen());
				} else if(index == MESSAGE){
					MessageScreen.closePages();
					setIntentScreen(new MessageScreen());
				} else if(index == TASK){
					setIntentScreen(new TaskScreen());
				} else if(index == HELP){
					setIntentScreen(new HelpScreen());
				} else if(index == EXIT){
					removeComponent(baseComponent);
					baseComponent.releaseRes();
					baseComponent = null;
					
					mainbottomR = new MainBottom((byte)1,true,gm.getScreenWidth(),gm.getScreenHeight() >> 2);
					hint = new HintLayer(mStr.name_Txt002,
						mStr.bottom_ok);
					hint.loadRes();
					hint.setType((byte)4);
				}
				// Any committed menu entry resets the remembered toolbar slot to 0.
				ToolbarLayer.saveindex = 0;
			} else if(key.keyConfirmShort == 1 || key.keyCancelShort == 1){
				((BaseComponent)baseComponent).open = true;
				mainbottomR.setMovePosition(gm.getScreenWidth(), 0,false);
				if(key.keyConfirmShort == 1){
					// Remembers that the toolbar should open once the menu reports -5; the flag is
					// cleared after use.
					isBottomR = true;
				}
			} else if(index == -5){
					// menu closed; switch to the toolbar if requested
					removeComponent(baseComponent);
					baseComponent.releaseRes();
					baseComponent = null;
					if(isBottomR){
					addToolbarLayer();
					isBottomR = false;
					}
			}
		} else if(baseComponent instanceof ToolbarLayer){
			if(key.keyFireShort == 1){
				switch(index){
				case 0:
					refreshBag((byte)0,CridScreen.RANCH);
					break;
				case 1:
					setIntentScreen(new BagScreen());
					break;
				case 2:
					setIntentScreen(new ShopScreen((byte)0));
					break;
				case 3:
					// Slot 3 toggles on toolType. With toolType 1 it sends the bulk request
					// action3007, sets keyHarvest and switches the toolbar image to type 2. With
					// toolType 2 it sends action3008 and closes the toolbar.
					if(toolType == 1){
						keyHarvest = true;
						((ToolbarLayer)baseComponent).changeImgae(true, toolType);
						action3007();
						toolType = 2;
					} else {
						action3008();
						mainbottomL.setMovePosition(0,gm.getScreenHeight(),false);
						removeComponent(baseComponent);
						baseComponent = null;
					}
					break;
				case 4:
					setIntentScreen(new LightScreen(myUserId));
					break;
				case 5:
					setIntentScreen(new ProcessScreen(userId,formulaItemShopId));
					break;
				case 6:
					setIntentScreen(new MarketScreen());
					break;
				case 7:
					if(user != null)
					setIntentScreen(new HouseScreen(user));
				}
				
				// Stores the chosen slot so the toolbar can recall it; -1 (no choice) leaves the
				// stored slot unchanged.
				if(index != -1){
					ToolbarLayer.saveindex = index;
				}
			} else if((key.keyConfirmShort == 1 || key.keyCancelShort == 1)){
				if(baseComponent != null)((BaseComponent)baseComponent).open = true;
				mainbottomL.setMovePosition(0,gm.getScreenHeight(),false);
				if(key.keyCancelShort == 1){
					isBottomR = true;
				}
			} else if(index == -5){
				// toolbar closed; switch to the menu if requested
				removeComponent(baseComponent);
				baseComponent.releaseRes();
				baseComponent = null;
				if(isBottomR){
					addMenuLayer();
					isBottomR = false;
				}
			}
		}
		
		// Keeps the bag chooser and the gold roll animating while an overlay owns the input.
		if(mbs != null) mbs.refresh();
		if(numRoll != null) numRoll.refresh();
	}
	
	/**
	 * While the bottom bar is open, confirm or fire looks up the chosen bag product's shop info,
	 * and only items of sort 11 call sowAcce. With nothing chosen, a chat prompt is posted. Cancel
	 * drops the bar and the selection and requests a fresh MainScreen. mainKeyFire still runs
	 * afterwards, so field selection keeps working with the bar open.
	 */
	private void refreshbottom() {
		if(key.keyConfirmShort == 1 || key.keyFireShort == 1){
			if(saveBagProduct != null){
			ShopInfo sinfo = hr.sreachShopInfoToShopId(saveBagProduct.getpId());
			if(sinfo != null){
				if(sinfo.getItemSort() == 11){
					sowAcce();
				}
			}
			} else {
				chatInfo.addHandling(mStr.name_Txt001);
			}
		} else if(key.keyCancelShort == 1){
			removeComponent(bottombar);
			saveBagProduct = null;
			bottombar = null;
			setIntentScreen(new MainScreen());
		}
		mainKeyFire();
	}
	
	
	/**
	 * Checks only the first pending action in the order 3008, 3007, 3006, 1011, 1012, 3003, 3004.
	 * A field is cleared only once its action finishes, so a pending 1011 holds back the check of
	 * a pending 3003 until 1011 completes.
	 */
	protected void action(){
		if(action3008 != null){
			checkAction3008();
		} else if(action3007 != null){
			checkAction3007();
		} else if(action3006 != null){
			checkAction3006();
		} else if(action1011 != null){
			checkAction1011();
		} else if(action1012 != null){
			checkAcion1012();
		} else if(action3003 != null){
			checkAction3003();
		} else if(action3004 != null){
			checkAction3004();
		}
	}
	
	/**
	 * Before the bulk request is sent, every sprite at curId 5 and every non-null output is fired
	 * with delay s1*3. With three such entries the delays are 0, 3 and 6. If none exist, only a
	 * chat text is posted and no request is made.
	 */
	public void action3007(){
		// s1 staggers the harvest animations, h1 marks that something can be harvested
		int s1 = 0;
		boolean h1 = false;
		if(sprite != null){
			for(int j = 0;j < sprite.length;j++){
				if(sprite[j] != null){
					if(sprite[j].getCurId() == 5){
						if(!h1){
							h1 = true;
						}
						sprite[j].setDelayTime(s1*3);
						sprite[j].setKeyFire(true);
						s1++;
					}
				}
			}
		}
		
		if(out != null){
			for(int i = 0;i < out.length;i++){
				if(out[i] != null){
						if(!h1){
							h1 = true;
						}
						// outNum drops by one for each output fired here.
						outNum--;
						out[i].setDelayTime(s1*3);
						out[i].setKeyFire(true);
						out[i].setNokey(true);
						s1++;
				}
			}
		}
			
		// Entries of type 3, or of type 1 at curId 5, are removed from the selectable list. This
		// pruning only runs while the currently selected slot is non-null.
		if(h1){
		if(spriteBase != null){
		if(spriteBase[selectIndex] != null){
			boolean isDisplay = false;
			for(int j = 0;j < spriteBase.length;j++){
				if(spriteBase[j] != null){
					if(spriteBase[j].getSpriteType() == 3
							|| (spriteBase[j].getSpriteType() == 1
									&& spriteBase[j].getCurId() == 5)){
						if(spriteBase[j].getDisplay()){
							isDisplay = true;
						}
						spriteBase[j] = null;
					}
				}
			}
			
			// the selected entry was removed; move the selection to the first remaining one
			if(isDisplay){
				for(int j = 0;j < spriteBase.length;j++){
					if(spriteBase[j] != null){
						selectIndex = (short)j;
						break;
					}
				}
				
				// If no slot was left, the loop leaves selectIndex on an empty slot, so the whole
				// list is dropped. Key handling checks spriteBase for null first.
				if(spriteBase[selectIndex] == null){
					spriteBase = null;
				}
			}
		}
		}
		
		// Pushed on the HTTP thread's stack. refresh polls it through checkAction3007 before any
		// overlay handling.
		action3007 = new Action3007(userId);
		gm.getHttpThread().pushIntoStack(action3007);
		} else {
			chatInfo.addHandling(mStr.name_Txt009);
		}
	}
	
	/**
	 * Builds the seven-entry menu in a fixed order. It is inserted at position 0 of the component
	 * list, and the right bottom bar slides in by the menu's width.
	 */
	protected void addMenuLayer(){
		String[] aa = {mStr.menu_friend,mStr.menu_ranking,
				mStr.menu_log,mStr.menu_message,mStr.menu_task,
			mStr.menu_help,mStr.menu_exit};
		baseComponent = new MenuLayer(
				aa, false, getScreenWidth(),
				10);

		baseComponent.loadRes();
		
		addBaseComponentInsertElementAt(baseComponent, 0);
		
		if(mainbottomR != null)
		mainbottomR.setMovePosition(gm.getScreenWidth() - baseComponent.getWidth(),0,true);
	}
	
	/**
	 * Picks toolType before building the toolbar. After keyHarvest it is always 2. Otherwise any
	 * non-null output, or any animal at status 5, sets 1. If out and sprite both contain an empty
	 * slot, it is forced to 2. Example: out {o, null} and sprite {null, a} give 1 and then 2. If
	 * nothing matches, the previous toolType is kept.
	 */
	protected void addToolbarLayer(){
		if(keyHarvest){
			toolType = 2;
		} else {
			boolean la = false;
			boolean lq = false;
			if(out != null){
			for(int i = 0;i < out.length;i++){
				if(out[i] == null){
				  la = true;
				} else {
					toolType = 1;
				}
			}
			}
			
			if(sprite != null){
			// Walks pbInfos.length slots of sprite, so sprite must be at least that long.
			for(int i = 0;i < pbInfos.length;i++){
				if(sprite[i] == null){
					lq = true;
				} else {
					if(sprite[i].getPbInfos().getCurStatus() == 5){
						toolType = 1;
						break;
					}
				}
			}
			}
			if(la && lq){
				toolType = 2;
			}
		}
		
		baseComponent = new ToolbarLayer(toolType,true,8);
		
		baseComponent.loadRes();
		
		addBaseComponentInsertElementAt(baseComponent, 0);
		
		if(mainbottomL != null)
		mainbottomL.setMovePosition(0,gm.getScreenHeight() - baseComponent.getHeight(),true);
	}
	
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
	}
	
	/**
	 * Removes and returns the oldest queued message, or null when the queue is empty.
	 */
	public String getLMsgVec(){
		String s = null;
		if(lMsgVec != null){
		if(lMsgVec.size() > 0){
			s = (String)lMsgVec.elementAt(0);
			lMsgVec.removeElementAt(0);
		}
		}
		return s;
	}
	
	/**
	 * Takes the user and userId from the MyFieldInfo singleton; later requests are sent with that
	 * userId.
	 */
	public void loadRes() {
		isMain = true;
		
		fieldInfo = MyFieldInfo.getInstance();
		user = fieldInfo.getUser();
		userId = user.getUserId();
		super.loadRes();
		addbuttom();
	}
	
	/**
	 * Fire acts only on the selected entry when it is displayed, not already fired and not
	 * friend-keyed, and dispatches by sprite type. Each request kind is guarded by its own null
	 * field, so at most one of each kind is outstanding. Arrow keys move the selection instead.
	 * The method is synchronized.
	 */
	protected synchronized void mainKeyFire(){
		if(key.keyFireShort == 1){
		if(spriteBase != null){
		if(spriteBase.length > 0){
		if(spriteBase[selectIndex] != null){
	  if(spriteBase[selectIndex].getDisplay() 
			  && !spriteBase[selectIndex].isKeyFire() 
			  && !spriteBase[selectIndex].isFriendKey()){
		  
		  if(spriteBase[selectIndex].getSpriteType() == 2){
			  if(action1012 == null){
				  getNumPosition();
			  spriteBase[selectIndex].setKeyFire(true);
		 action1012 = new Action1012();
		 // Uses the first mosquito and rubbish records from RMS data, with a count of 1 per press.
		 short mId = HandleRmsData.getInstance().searchMosInfo(0).getMosId();
		 action1012.setToUserId(userId);
		 action1012.setMosId(mId);
		 action1012.setKillNum((short)1);
		 gm.getHttpThread().pushIntoStack(action1012);
		  UpdateSpriteBase();
			  }
		  } else if(spriteBase[selectIndex].getSpriteType() == 3){
			    if(action3006 == null){
			    	spriteBase[selectIndex].setKeyFire(true);
			    	
			  		action3006 = new Action3006();
			  		short dId = spriteBase[selectIndex].outPut.getOutPutId();
			  		action3006.setDetailId(dId);
			  		action3006.setOpUserId(userId);
			  		
			  		gm.getHttpThread().pushIntoStack(action3006);
			  		UpdateSpriteBase();
			  		
			    }
		  } else if(spriteBase[selectIndex].getSpriteType() == 4){
			  if(action1011 == null){
				  getNumPosition();
				  spriteBase[selectIndex].setKeyFire(true);
					short rubbishId = HandleRmsData.getInstance().searchRubbishInfo(0).getRubbishId();
					action1011 = new Action1011();
					action1011.setToUserId(userId);
					action1011.setRubbishId(rubbishId);
					action1011.setCleanNum((short)1);
					gm.getHttpThread().pushIntoStack(action1011);
					UpdateSpriteBase();
			  }
		  } else if(spriteBase[selectIndex].getSpriteType() == 5){
			  
			  refreshFood((byte)0);
			  
		  } else if(spriteBase[selectIndex].getSpriteType() == 1){
			  // Type-1 entries send 3003 at curId 5. At curId 3 they send 3004 only when
			  // getIsHungry() == 0; otherwise a chat text is posted.
			  if(spriteBase[selectIndex].getCurId() == 5){
				  if(action3003 == null){
					  action3003 = new Action3003();
					  action3003.setRaiseId(spriteBase[selectIndex].getPbInfos().getRaiseId());
					  gm.getHttpThread().pushIntoStack(action3003);
					  UpdateSpriteBase();
					}
			  } else if(spriteBase[selectIndex].getCurId() == 3){
				  if(spriteBase[selectIndex].getPbInfos().getIsHungry() == 0){
					  if(action3004 == null){
						  action3004 = new Action3004();
						  action3004.serUserId(userId);
						  action3004.setRaiseId(spriteBase[selectIndex].getPbInfos().getRaiseId());
						  gm.getHttpThread().pushIntoStack(action3004);
						  UpdateSpriteBase();
					  }
				  } else {
					  chatInfo.addHandling(mStr.name_Txt010);
				  }
			  }
		  }
		}
		}
		}
		}
	} else if(key.keyLeftShort == 1 || key.keyRightShort == 1
			|| key.keyUpShort == 1 || key.keyDownShort == 1){
		 if(spriteBase != null){
		 if(spriteBase.length > 0){
		  // Arrow keys are ignored while the selected entry is firing or friend-keyed. The entry
		  // is read without a null check, so the selected slot is expected to be filled.
		  if(!spriteBase[selectIndex].isKeyFire() 
				  && !spriteBase[selectIndex].isFriendKey()){
		  spriteBase[selectIndex].setIsDisplaySelective(false);
		  // move the selection cyclically, skipping empty slots
		  if(key.keyLeftShort == 1){
			  selectIndex--;
			  if(selectIndex < 0){
				  selectIndex = (short)(spriteBase.length - 1);
			  }
			  while(spriteBase[selectIndex] == null){
				  selectIndex--;
				  if(selectIndex < 0){
					  selectIndex = (short)(spriteBase.length - 1);
				  }
			  }
		  } else if(key.keyRightShort == 1){
			  selectIndex++;
			  if(selectIndex > spriteBase.length - 1){
				  selectIndex = 0;
			  }
			  while(spriteBase[selectIndex] == null){
				  selectIndex++;
				  if(selectIndex > spriteBase.length - 1){
					  selectIndex = 0;
				  }
			  }
		  } else if(key.keyUpShort == 1){
			  selectIndex--;
			  if(selectIndex < 0){
				  selectIndex = (short)(spriteBase.length - 1);
			  }
			  while(spriteBase[selectIndex] == null){
				  selectIndex--;
				  if(selectIndex < 0){
					  selectIndex = (short)(spriteBase.length - 1);
				  }
			  }
		  } else if(key.keyDownShort == 1){
			  selectIndex++;
			  if(selectIndex > spriteBase.length - 1){
				  selectIndex = 0;
			  }
			  while(spriteBase[selectIndex] == null){
				  selectIndex++;
				  if(selectIndex > spriteBase.length - 1){
					  selectIndex = 0;
				  }
			  }
		  }
		  spriteBase[selectIndex].setIsDisplaySelective(true);
		  }
		  }
		 }
	}
	}
	

	
	/**
	 * While the bag chooser mbs is open it takes all input: isOk updates the bag, and isExit
	 * restores the bottom buttons and drops it. Otherwise, after the base refresh, exactly one
	 * branch runs. A pending 3007 comes first, so its result is applied even while an overlay is
	 * open. Confirm opens the toolbar, Cancel opens the menu, and with nothing open the field keys
	 * and action polling run.
	 */
	public void refresh() {
		if(mbs != null){
			mbs.refresh();
			if(mbs.isOk()){
				updateBag();
			}
			
			if(mbs.isExit()){
				addbuttom();
				mbs = null;
			}
		} else {
			super.refresh();
			
			if(action3007 != null){
				checkAction3007();
			} else if(hint != null){
			refreshHint();
			} else if(baseComponent != null){
				refreshComponent();
			} else if(baseScreen != null){
				if(baseScreen instanceof CridScreen){
					refreshBag();
				} else if(baseScreen instanceof FoodScreen){
					refreshfood();
				}
			} else if(bottombar != null){
				refreshbottom();
			} else if(key.keyConfirmShort == 1){
				addToolbarLayer();
			} else if(key.keyCancelShort == 1){
				addMenuLayer();
			}  else {
				mainKeyFire();
				action();
			} 
		}
		
		// show the next queued lighten message
		if(hint == null){
			String s = getLMsgVec();
			if(s != null){
				// Type-6 hint built with the image path and the message.
				hint = new HintLayer("/main/lightstr.png", s,null);
				hint.loadRes();
				hint.setType((byte)6);
			}
		}
	}

	
	/**
	 * Packs the infos of non-null sprites into an array of length aNum, and the non-null outputs
	 * into one of length oNum. Slots beyond the count are dropped. Example: sprite {a, null, b}
	 * with aNum 2 gives {a, b}; with aNum 3 the last slot stays null.
	 */
	public void releaseRes() {
		super.releaseRes();
		if (baseComponent != null) {
			baseComponent.releaseRes();
			baseComponent = null;
		}
		
		MyFieldInfo.getInstance().setAnimalCount(aNum);
		AnimalInfo[] pbInfos2 = new AnimalInfo[aNum];
		if(sprite != null){
			int dd = 0;
			for(int i = 0; i < sprite.length;i++){
				if(sprite[i] != null){
					if(dd < aNum){
						pbInfos2[dd] = sprite[i].getPbInfos();
						dd++;
					}
				}
			}
		}
		
		OutPut[] oo = new OutPut[oNum];
		if(out != null){
			int dd = 0;
			for(int i = 0;i < out.length;i++){
				if(out[i] != null){
					if(dd < oNum){
						oo[dd] = out[i].getOutPut();
						dd++;
					}
				}
			}
		}
		
		// Both counters are zeroed before being stored, so MyFieldInfo always receives 0 for them.
		mNum = 0;
		sNum = 0;
		MyFieldInfo.getInstance().setPbInfos(pbInfos2);
		MyFieldInfo.getInstance().setOutputs(oo);
		MyFieldInfo.getInstance().setMosquitoNum(mNum);
		MyFieldInfo.getInstance().setShitNum(sNum);
		MyFieldInfo.getInstance().setCribFoodNum(cribFoodNum);
		MyFieldInfo.getInstance().setRelativeType(RelativeType);
	}
}
