/*
 * Shows the player's defenders as a paged grid of images and names, with the defense house's limit
 * at the top and the selected defender's status and loyalty at the bottom. refresh is a priority
 * chain: a pending status request (Action8002), then a pending rename request (Action8003), then a
 * timed prompt, then a confirm hint, then the open menu, and only after those grid navigation, so
 * one layer reacts per frame. The menu toggles patrol and rest, opens a rename dialog or asks to
 * dismiss the defender. Results update the shared defend array in place and re-run checkChoose,
 * cheakImage and updateHint. loadRes must run before refresh, since it builds the bottom bar and
 * the item rects.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action8002;
import cn.com.telrador.Action8003;
import cn.com.jalnenex.DeFendHouse;
import cn.com.jalnenex.Defend;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.dramevia.screen.base.FieldBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 防御工事防御兵子控件
 */
public class DefendLayer extends ShowBase{

	private User user;
	
	private Defend[] defend;
	
	private final byte LINK_HINT=1;
	
	private final byte SACK_HINT=2;

	/**
	 * Which change the pending Action8002 asked for; read when its result arrives to decide
	 * whether to set status 1, set status 0 or remove the defender.
	 */
	private byte opType;
	
	private final byte PATROL_TYPE=1;
	
	private final byte REST_TYPE=2;
	
	private final byte SACK_TYPE=3;
	
	private Action8002 action8002;
	
	private Vector downVec;
	
	private Vector hintVec;
	
	private final HandleRmsData hr=HandleRmsData.getInstance();
	
	public final int keyComfirm=-3;
	
	/**
	 * Which hint is open: with LINK_HINT a confirm returns 101, with SACK_HINT a confirm sends the
	 * dismiss request.
	 */
	private int type;
	
	private Vector upVec;
	
	private Action8003 action8003;
	
	private MyString mStr;
	
	/**
	 * Menu for a defender with status 1, rest first; menu2 puts patrol first and is used for
	 * status 0, so row 0 in chectMenu always flips the current status.
	 */
	private String[] menu;
	
	private String[] menu2;
	
	/**
	 * Name typed into the rename dialog, kept until the Action8003 result arrives so it can be
	 * written into the selected defender.
	 */
	private String nickName;
	
	private int renameNum;
	
	/**
	 * 防御工事防御兵构造函数
	 * @param user
	 * @param defend
	 * @param x
	 * @param y
	 * @param rectNumH
	 * @param rectNumL
	 * @param pageNumH
	 * @param pageNumL
	 * @param spaceW
	 * @param spaceH
	 */
	public DefendLayer(User user, Defend[] defend, int x, int y, int rectNumH,
			int rectNumL, int pageNumH, int pageNumL, int spaceW, int spaceH) {
		super(x, y, rectNumH, rectNumL, pageNumH, pageNumL, spaceW, spaceH);
		mStr=MyString.getInstance();
		menu=new String[]{mStr.bottom_rest,mStr.bottom_renamed,mStr.bottom_fire};
		menu2=new String[]{mStr.bottom_patrol,mStr.bottom_renamed,mStr.bottom_fire};		
		this.user = user;
		this.defend = defend;
	}

	/**
	 * 检查用户选择的防御兵子组件
	 */
	private void checkChoose(){
		String string=null;
		if(defend!=null&&defend.length>0){
			// A defender with negative loyalty gets only a back button, and its text depends on
			// whether the current user's id matches FieldBase.userId.
			if(defend[componentIndex].getLoyalty()<0){
				//忠诚度为负
				bottomBar = new BottomBar("",mStr.bottom_back);
				if (MyFieldInfo.getInstance().getUser().getUserId() == FieldBase.userId) {
					string = mStr.name_Txt067;
				}else{
					string = mStr.name_Txt068;
				}
			}else{
				if (MyFieldInfo.getInstance().getUser().getUserId() == FieldBase.userId) {
					// A menu label is offered only when the current user's id equals
					// FieldBase.userId; otherwise the left button is empty.
					bottomBar = new BottomBar(MyString.getInstance().bottom_menu,mStr.bottom_back);
				}else{
					bottomBar = new BottomBar(null,mStr.bottom_back);
				}
				if(defend[componentIndex]!=null){
					if(defend[componentIndex].getStatus()==0){
						//待命,忠诚度
						string = mStr.name_Txt065+(int)defend[componentIndex].getLoyalty();
					}else if(defend[componentIndex].getStatus()==1){
						//巡逻,忠诚度
						string = mStr.name_Txt066+(int)defend[componentIndex].getLoyalty();
					}else{
						string = null;
					}
				}else{
					string=null;
				}
			}
		}else{
			string=null;
		}
		if(string!=null){
			// Wrapped to the screen width minus both side margins; when no text was chosen,
			// downVec keeps its earlier lines.
			downVec=Tools.paiHang(string, getScreenWidth()-2*LogLayer.leftW, gm.getGameFont());
		}
	}
	
	/**
	 * 移除当前防御兵后重置防御兵数组
	 */
	private void checkHasDeFend(){
		// Marks the selected slot empty so the copy loop skips it. Example: three defenders with
		// index 2 selected give a two-element array holding the old 0 and 1, and the selection
		// moves to 1; removing index 0 keeps the selection at 0.
		defend[componentIndex]=null;
		int length=defend.length-1;
		if(length>0){
			Defend[] defend2=new Defend[length];
			for (int i = 0,j=0; i < defend.length; i++) {
				if(defend[i]!=null){
					defend2[j]=defend[i];
					j++;
				}
			}
			defend=defend2;
			if(componentIndex!=0){
				componentIndex--;
			}
			checkPage(defend, false);
			cheakImage(defend);
		}else{
			// The last defender is gone: rects and page buffers are dropped and defend becomes
			// null, which the hint and draw code treat as the empty case.
			removeAllRect();
			defend=null;
			images=null;
			names=null;
		}
		// Both run in either branch so the red warning and the bottom text follow the new array.
		updateHint();
		checkChoose();
	}
	
	/**
	 * 检查用户选择菜单组件
	 */
	private void chectMenu(){
		// The menu's refresh gives -2 for cancel or the chosen row: 0 toggles status, 1 renames, 2
		// dismisses.
		int index=menuLayer.refresh();
		if(index==-2){
			//取消
			cleanMenu();
		}else if(index==0){
			//派巡逻or休息
			cleanMenu();
			if(defend[componentIndex].getStatus()==0){
				//待命-->巡逻
				opType=PATROL_TYPE;
			}else{
				//巡逻-->休息
				if(defend[componentIndex].getStatus()==1){
					opType=REST_TYPE;
				}
			}
			// The request is only queued here; refresh picks up its result on later frames through
			// action8002.
			action8002=new Action8002(defend[componentIndex].getDefenderID(), opType);
			gm.getHttpThread().pushIntoStack(action8002);
		}else if(index==1){
			//改名
			cleanMenu();
			boolean b=true;
			ShopInfo shopInfo=null;
			// Looks for an entry whose shop item has sort 15 and a positive count; that count is
			// the rename stock, which the Action8003 result lowers by one. Without such an entry
			// the buy hint opens instead of the text dialog.
			for (int i = 0; i < defend.length; i++) {
				shopInfo=hr.searchShopInfoshopId(defend[i].getShopId());
				if(shopInfo!=null&&shopInfo.getItemSort()==15){
					renameNum=defend[i].getNum();
					if(renameNum>0){
						b=false;
						// Prefills the dialog with the current name; refresh later polls
						// GameActivity.context.input for the typed text.
						GameActivity.context.setText(defend[componentIndex].getDefenderName(), null);
						GameActivity.context.createDialog((byte)8);
						break;
					}
				}
			}
			if(b){
				createHint();
			}
		}else if(index==2){
			cleanMenu();
			// Only one hint at a time; an open hint is not replaced.
			if(hint==null){
				String string=mStr.name_Txt069;
				hint=new HintLayer(string, MyString.getInstance().bottom_ok);
				hint.loadRes();
				hint.setType((byte)5);
				type=SACK_HINT;
			}
		}
	}
	
	/**
	 * 清除菜单层
	 */
	private void cleanMenu(){
		// Item rects were removed when the menu opened, so they are added back here for touch
		// selection to work again.
		menuLayer=null;
		if(defend!=null){
			addItmeRect(defend.length);
		}
	}
	
	/**
	 * 创建提示层
	 */
	private void createHint(){
		if(hint==null){
			String string=mStr.name_Txt070;
			hint=new HintLayer(string, MyString.getInstance().bottom_buy);
			hint.loadRes();
			hint.setType((byte)5);
			type=LINK_HINT;
		}
	}
	
	/**
	 * 更新防御兵提示
	 */
	private void updateHint(){
		// Stays empty when at least one defender has non-negative loyalty, so no warning line is
		// drawn in that case.
		String  s="";
		if(defend!=null&&defend.length>0){
			boolean b=false;
			for (int i = 0; i < defend.length; i++) {
				if(defend[i].getLoyalty()>=0){
					b=true;
					break;
				}
			}
			if(!b){
				//现有防御兵忠诚度均为负
				if (MyFieldInfo.getInstance().getUser().getUserId() == FieldBase.userId) {
					s=mStr.name_Txt063;
				}else{
					s=mStr.name_Txt064;
				}
			}
		}else{
			//还没有任何防御兵
			if (MyFieldInfo.getInstance().getUser().getUserId() == FieldBase.userId) {
				s=mStr.name_Txt063;
			}else{
				s=mStr.name_Txt064;
			}
		}
		hintVec=Tools.paiHang(s, getScreenWidth()-2*LogLayer.leftW, gm.getGameFont());
	}

	/**
	 * 更新某个防御兵名称
	 * @param i
	 */
	private void updateName(int i){
		// Names are stored per page slot, i modulo pageSize, matching the image buffer, and are
		// then cut to fit the image width imgW.
		names[i%pageSize]=defend[i].getDefenderName();
		names[i%pageSize]=Tools.checkShowString(names[i%pageSize], imgW, gm.getGameFont());
	}
	
	/**
	 * 根据防御兵个数检查显示的防御兵图片
	 * @param defend
	 */
	public void cheakImage(Defend[] defend) {// 每次只加载本页的图片
		ShopInfo shopInfo=null;
		if (defend != null) {
			int a = defend.length;
			if (a>0){
				images = new Image[pageSize];
				names=new String[pageSize];
				// First index on the selected item's page. Example: pageSize 6 and componentIndex
				// 8 give 6, so indices 6 to 11 fill slots 0 to 5; a short last page leaves later
				// slots null.
				int startGoods = componentIndex / pageSize * pageSize;
				for (int i = startGoods; i < a && i < startGoods + pageSize; i++) {
					shopInfo=hr.searchShopInfoshopId(defend[i].getShopId());
					if(shopInfo!=null){
						// A defender whose shop entry is not found keeps a null image in its slot.
						images[i % pageSize] =shopInfo.createImage();
					}
					updateName(i);
				}
				hr.clean();
			}
		}
	}

	@Override
	public void drawScreen(Graphics g) {
		if (upVec != null) {
			for (int i = 0; i < upVec.size(); i++) {
				g.drawString(upVec.elementAt(i).toString(), getScreenWidth()>>1, LogLayer.topH + i * gm.getFontHeight()+5,
						Graphics.HCENTER | Graphics.TOP);
			}
		}
		if (downVec != null) {
			for (int i = 0; i < downVec.size(); i++) {
				g.drawString(downVec.elementAt(i).toString(), getScreenWidth()>>1, getScreenHeight()
						- LogLayer.bottomH
						- (downVec.size() - 1 - i) * gm.getFontHeight(),
						Graphics.HCENTER | Graphics.BOTTOM);
			}
		}
		// Draws only the current page, the same range that cheakImage filled.
		if(defend!=null&&defend.length>0&&images!=null&&images.length>0){
			int start=componentIndex/pageSize;
			for (int i = start*pageSize; i < defend.length&&(i<(start+1)*pageSize); i++) {
				drawCommon(g, defend[i].getNum(), i, start, true);
			}
		}
		if (hintVec != null) {
			g.setColor(0xff0000);
			for (int i = 0; i < hintVec.size(); i++) {
				g.drawString(hintVec.elementAt(i).toString(), gm.getScreenWidth() >> 1,
						(gm.getScreenHeight() >> 1) + i * gm.getFontHeight(),
						Graphics.HCENTER | Graphics.BOTTOM);
			}
		}
		// Menu, prompt and hint are drawn last so they cover the grid.
		drawBottomBarLayer(g);
		drawBottomBar(g);
		drawMenuLayer(g);		
		super.drawScreen(g);
		if(prompt!=null){
			prompt.drawScreen(g);
		}
		if(hint!=null){
			hint.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		super.loadRes();
		short dLv=user.getDefendHouseLv();
		DeFendHouse deFendHouse=hr.searchDefendHouseById(dLv);
		// Stays 0 when no defense house record exists for the user's level.
		short count=0;
		if (deFendHouse != null) {
			count=deFendHouse.getMaxLives();
		}
		//维护防御兵个数上限
		String string=mStr.name_Txt060+(int)count+mStr.name_Txt061;
		upVec=Tools.paiHang(string, getScreenWidth()-2*LogLayer.leftW, gm.getGameFont());
		// Both branches set bottomBar, which the BottomBarLayer below needs for its position.
		if (defend != null&&defend.length>0) {
			addItmeRect(defend.length);
			cheakImage(defend);
			checkChoose();
		}else{
			updateHint();
			if (MyFieldInfo.getInstance().getUser().getUserId() == FieldBase.userId) {
				// With no defenders, the owner gets a left button for recruiting, which refresh
				// answers with 101.
				bottomBar = new BottomBar(mStr.name_Txt062, MyString.getInstance().bottom_back);
			}else{
				bottomBar = new BottomBar(null,mStr.bottom_back);
			}
		}
		bbl=new BottomBarLayer(8,bottomBar.getStartY(),getScreenWidth(),bottomBar.getBottomImgH(),new Page());
	}

	@Override
	public int pointerPressed(int x, int y) {
		// An open hint, or else an open menu, takes every touch and returns -1, so the grid
		// beneath does not react.
		if(hint!=null){
			hint.pointerPressed(x, y);
			return -1;
		}else if(menuLayer!=null){
			menuLayer.pointerPressed(x, y);
			return -1;
		}else{
			if(bottomBar!=null){
				bottomBar.pointerPressed(x, y);
			}
		}
		return super.pointerPressed(x, y);
	}
	
	@Override
	public int pointerReleased(int x, int y) {
		// Mirrors pointerPressed so that press and release go to the same layer.
		if(hint!=null){
			hint.pointerReleased(x, y);
			return -1;
		}else if(menuLayer!=null){
			menuLayer.pointerReleased(x, y);
			return -1;
		}else{
			if(bottomBar!=null){
				bottomBar.pointerReleased(x, y);
			}
		}
		return super.pointerReleased(x, y);
	}
	
	@Override
	public int refresh() {
		if(action8002!=null){
			if(action8002.getFinished()){
				if(action8002.NoError()){
					// Local state changes only when getUseStat is 0; the array is updated in place
					// instead of reloading the list.
					if(action8002.getUseStat()==0){
						if(opType==PATROL_TYPE){
							//巡逻成功
							defend[componentIndex].setStatus((short)1);
							checkChoose();
						}else if(opType==REST_TYPE){
							//休息成功
							defend[componentIndex].setStatus((short)0);
							checkChoose();
						}else if(opType==SACK_TYPE){
							//使用传送书成功
							checkHasDeFend();
						}
						this.menuLayer=null;
						this.prompt=new PromptLayer(action8002.getMessage());
					}
				}else{
					//异常
					this.prompt=new PromptLayer(action8002.getErrorMessage());
				}
				// Cleared so that later frames move on to the prompt branch.
				action8002=null;
			}
		}else if(action8003!=null){
			if(action8003.getFinished()){
				if(action8003.NoError()){
					if(action8003.getUseStat()==0){
						ShopInfo shopInfo=null;
						for (int i = 0; i < defend.length; i++) {
							shopInfo=hr.searchShopInfoshopId(defend[i].getShopId());
							// Finds the rename stock entry and lowers its count by one; when the
							// count reaches 0, the selection moves to that entry so checkHasDeFend
							// removes it.
							if(shopInfo.getItemSort()==15&&defend[i].getNum()>0){
								defend[i].setNum((short)(defend[i].getNum()-1));
								//改名成功
								defend[componentIndex].setDefenderName(nickName);
								if(defend[i].getNum()==0){
									componentIndex=i;
									checkHasDeFend();
								}else{
									updateName(componentIndex);	
								}
								break;
							}
						}
						this.prompt=new PromptLayer(action8003.getMessage());
					}
				}else{
					//异常
					this.prompt=new PromptLayer(action8003.getErrorMessage());
				}
				action8003=null;
			}	
		}else if(prompt!=null){
			// The prompt stays until its refresh with 30 reports that it is done.
			if (prompt.refresh(30)) {
				prompt=null;
			}
		}else if(hint!=null){
			int index=hint.refresh();
			// Confirm or fire accepts the hint; cancel only flags it, and the hint closes once its
			// refresh returns -2.
			if (key.keyConfirmShort == 1||key.keyFireShort==1) {
				if(type==LINK_HINT){
					//去购买
					return 101;
				}else if(type==SACK_HINT){
					//使用传送书回来
					action8002=new Action8002(defend[componentIndex].getDefenderID(), (byte)0);
					gm.getHttpThread().pushIntoStack(action8002);
					opType=SACK_TYPE;
					hint=null;
				}
			}else if (key.keyCancelShort == 1) {
				hint.setRese(true);
			}
			if(index==-2){
				hint=null;
			}
			return -2;
		}else if(menuLayer!=null){
			chectMenu();
		}else{
			if(defend!=null&&defend.length>0){
				// Defenders with negative loyalty cannot open the menu.
				if(defend[componentIndex].getLoyalty()>=0&&key.keyConfirmShort == 1){
					if(menuLayer!=null){
						//菜单按钮
						return 101;
					}else{
						//打开菜单
						int barY=0;
						if(bottomBar!=null){
							barY=bottomBar.getBottomBarY();
						}
						if(defend[componentIndex].getStatus()==0){
							//待命
							menuLayer=new MenuLayer(menu2, true, 0, barY);
						}else{
							//巡逻
							if(defend[componentIndex].getStatus()==1){
								menuLayer=new MenuLayer(menu, true, 0, barY);
							}
						}
						menuLayer.loadRes();
						// Grid rects are removed while the menu is up; cleanMenu restores them.
						removeAllRect();
					}
				}
				if(key.keyCancelShort==1){
					return -5;
				}
				keyRefresh(defend);
				if (key.keyFireShort == 1||key.keyLeftShort == 1 || key.keyRightShort == 1 
						|| key.keyUpShort == 1	|| key.keyDownShort == 1 || key.key2Short == 1
						|| key.key4Short == 1 || key.key6Short == 1 || key.key8Short == 1) {
					checkChoose();
				}
				// When pIsChange is set, the images and names are reloaded for the new page and
				// the flag is reset.
				if(pIsChange){
					checkChoose();
					cheakImage(defend);	
					pIsChange=false;
				}
			}else{
				// With an empty list, confirm returns 101 only for the owner.
				if (key.keyConfirmShort == 1) {
					if (MyFieldInfo.getInstance().getUser().getUserId() == FieldBase.userId) {
						//建造防御兵(招兵)
						return 101;
					}
				}else if(key.keyCancelShort == 1){
					return -5;
				}
			}
			// Polls the rename dialog each frame; a request goes out only when the text differs
			// from the current name, and the text is cleared either way so it is not sent twice.
			if(GameActivity.context.input!=null){
				if(GameActivity.context.input.getIsOk()){
					if(GameActivity.context.input.getText()!=null){
						if(!GameActivity.context.input.getText().equals(defend[componentIndex].getDefenderName())){
							nickName=GameActivity.context.input.getText();
							action8003=new Action8003(defend[componentIndex].getDefenderID(), nickName);
							gm.getHttpThread().pushIntoStack(action8003);
						}
						GameActivity.context.input.setText(null);
					}
				}else{
					if(GameActivity.context.input.getText()!=null){
						GameActivity.context.input.setText(null);	
					}
				}
			}
		}
		return -1;
	}
	
	

	@Override
	public void releaseRes() {
		super.releaseRes();
		removeAllRect();
		upVec=null;
		downVec=null;
		nickName=null;
		defend=null;
		// Clears leftover dialog text so that a later refresh does not read it as a new name.
		if(GameActivity.context.input!=null){
			GameActivity.context.input.setText(null);
		}
	}
	
	
	
}
