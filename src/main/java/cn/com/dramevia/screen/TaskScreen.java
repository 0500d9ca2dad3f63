/*
 * Shows a tabbed task list backed by network requests: loadRes and each tab or page change queue
 * an Action1025, and refresh polls the single pending baseaction each frame, building a TaskList
 * and page bar once it succeeds. Choosing a task opens a TackLayer detail panel whose accept or
 * finish button sends an Action1026; on status 0 the task is dropped locally and the list rebuilt.
 * Input and refresh go to the topmost open layer in the order hint, detail panel, then list. When
 * a prompt expires, a pending level-up flag on the user turns into a one-time level hint.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;
import base.Page;

import cn.com.telrador.Action1025;
import cn.com.telrador.Action1026;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.TaskInfo;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.TackLayer;
import cn.com.dramevia.component.TaskList;
import cn.com.dramevia.ranch.R;
import cn.com.calnovan.Constant;
import cn.com.calnovan.MyString;

import game.GameCanvas;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;

public class TaskScreen extends BaseScreen {
	
	/**新任务**/ 
	public static final int	NEWSTSK   = 0x0000;
	/**已通过**/ 
	public static final int	PASTSTSK  = 0x0001;
	/**已完成**/ 
	public static final int	DONESTSK = 0x0002;
	/**未通过**/ 
	public static final int FALISTSK = 0x0003;
	/**已完成2**/ 
	public static final int	DONESTSK2 = 0x0004;
	
	private MyString mStr = MyString.getInstance();

	private LogLayer loglayer;
	private BottomBarLayer bottom;
	private BottomBar bottombar;
	private TaskList baselist;
	private Page page;
	private BaseAction baseaction;
	private PromptLayer promptLayer;
	private TackLayer sale;
	private HintLayer hint;

	/** 当前点击到的标签**/
	private int IndexTitle = 1;
	/** 显示的字符 **/
	private String[] titleName = { mStr.name_Txt331,mStr.name_Txt332,mStr.name_Txt333};

	/**
	 * Result of the last Action1025; its indexes match the TaskList component index, and
	 * updateTask shrinks it as tasks are accepted or finished.
	 */
	private TaskInfo[] taskInfo;

	@Override
	public void drawScreen(Graphics g) {
		g.setColor(0xFCF5C1);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		
		// The open detail panel is drawn alone, so the list, prompt and hint are hidden while it
		// is shown.
		if (sale != null) {
			sale.drawScreen(g);
		} else {
			if (baselist != null) {
				baselist.drawScreen(g);
			} else {
				
				// No list means an empty reply or a request still in flight, so a per-tab message
				// is drawn centred instead.
				String str = null;
				g.setColor(0xFF0000);
				if (IndexTitle == NEWSTSK) {
					str = mStr.name_Txt334;
				} else if (IndexTitle == PASTSTSK) {
					str = mStr.name_Txt335;
				}else if (IndexTitle == DONESTSK) {
					str = mStr.name_Txt336;
				}
				g.drawString(str, getScreenWidth() >> 1, getScreenHeight() >> 1, Graphics.HCENTER | Graphics.BOTTOM);
			}
			// Draw order sets stacking: prompt, tabs, page bar and bottom bars, with the hint
			// drawn last on top.
			if (promptLayer != null)
				promptLayer.drawScreen(g);			
			if (loglayer != null)
				loglayer.drawScreen(g);
			if (baselist != null) 
				baselist.drawPageBottm(g);	
			if (bottom != null)
                bottom.drawScreen(g);
            if (bottombar != null)
                bottombar.drawScreen(g);
			if (hint != null)
				hint.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		loglayer = new LogLayer(titleName, (byte) 2);
		loglayer.setTitleIndex(IndexTitle);
		bottombar = new BottomBar(MyString.getInstance().bottom_look, mStr.bottom_back);
		addComponent(loglayer);
		addComponent(bottombar);
		// Request type is the tab index plus one, and IndexTitle starts at 1, so the first fetch
		// is type 2.
		loadLoglistContent(2);
	}

	/** 装载列表内容 **/
	private void loadLoglistContent(int type) {
		// The old list is dropped before the request so the empty-tab message shows until the
		// reply arrives.
		if (baselist != null) {
			removeComponent(baselist);
			baselist = null;
			System.gc();
		}
		// A message-less prompt covers the wait; refresh clears it when an Action1025 succeeds.
		promptLayer = new PromptLayer();
		Action1025 action = new Action1025(type);
		// A null page asks for the default page; otherwise the page carries the index moved by the
		// paging keys.
		if (page != null) {
			action.setPage(page);
		}
		baseaction = action;
		gm.getHttpThread().pushIntoStack(action);
	}
	
	/** 新建任务列表 **/
	private void newList(){
		if (taskInfo != null && page != null) {
			// The list is inset 15 px on each side and fills the space between the tab header and
			// the bottom bar.
			baselist = new TaskList(15,LogLayer.topH,getScreenWidth()-30,
					getScreenHeight()-LogLayer.topH-bottombar.getBottomH(),taskInfo.length,taskInfo, page, IndexTitle);
			baselist.loadRes();
			this.addComponent(baselist);
		}
	    // The page bar is rebuilt even when no list is made, which needs bottombar from loadRes.
	    loadBottom();
	}
	
	/** 接受/前往/交付  **/
	private void newbuyLayer() {
		if (baselist != null) {
			int comIndex = baselist.getComponentIndex();

			// Relies on the list selection and taskInfo staying aligned.
			TaskInfo task = taskInfo[comIndex];
			//拼凑需求描述、奖励物品
			StringBuffer buffer = new StringBuffer();
			// Text is the description line, then requirements and rewards each joined with "、" and
			// ending in a newline, e.g. {"A","B"} gives "A、B\n"; an empty array adds nothing.
			buffer.append(task.getTaskDesc()+"\n");
			String[] inventList = task.getRequireDesc(); 
			for(int i=0;i<inventList.length;i++){
				if(i < inventList.length - 1)
					buffer.append(inventList[i]+"、");
				else
					buffer.append(inventList[i]+"\n");
			}
			String[] inventList1 = task.getRewardDesc();
			for(int j=0;j<inventList1.length;j++){
				if(j < inventList1.length - 1)
					buffer.append(inventList1[j]+"、");
				else
					buffer.append(inventList1[j]+"\n");
			}
			
			int s = GameCanvas.context.getResources().getInteger(R.integer.bsTopH);
			sale = new TackLayer(task.getTaskName(),buffer.toString(),
					LogLayer.leftW,s,getScreenWidth(), getScreenHeight());			
			// Only mark 0 (accept) and mark 2 (finish) get an action button; refresh sends the
			// matching Action1026 when that button returns -6.
			if (taskInfo[comIndex].getTaskMark() == 0) {
				sale.loadRes(mStr.bottom_accept,mStr.bottom_back);
			} else if (taskInfo[comIndex].getTaskMark() == 1){
				sale.loadRes(null,mStr.bottom_back);
			} else if (taskInfo[comIndex].getTaskMark() == 2){
				sale.loadRes(MyString.getInstance().bottom_finish,mStr.bottom_back);
			} else if (taskInfo[comIndex].getTaskMark() == 3){
				sale.loadRes(null,mStr.bottom_back);
			} else if (taskInfo[comIndex].getTaskMark() == 4) {
				sale.loadRes(null,mStr.bottom_back);
			}
		}
	}
	
	/** 更新任务列表 **/
	private void updateTask(){
		// Removes the selected task by nulling it and compacting into an array one shorter, e.g.
		// [t0,t1,t2] with index 1 becomes [t0,t2].
		int comIndex = baselist.getComponentIndex();
		removeComponent(baselist);
		taskInfo[comIndex] = null;
		if(taskInfo.length > 1){
			TaskInfo[] userItemTemp = new TaskInfo[taskInfo.length - 1];
			int index = 0;
			for (int i = 0; i < taskInfo.length; i++) {
				if (taskInfo[i] != null) {
					userItemTemp[index] = taskInfo[i];
					index++;
				}
			}
			taskInfo = userItemTemp;
			newList();
		} else {
			// With the last task gone the list is cleared, so the empty-tab message is drawn.
			taskInfo = null;
			baselist = null;
		} 
	}

	/** 底部组件 **/
	private void loadBottom() {
		// The page bar is laid over the bottom bar's area and built from the current page.
		bottom = new BottomBarLayer(0, bottombar.getStartY(), getScreenWidth(), bottombar.getBottomImgH(),
					page);
		bottom.loadRes();
	}

	@Override
	public void pointerDragged(int x, int y) {
		if (hint != null) {
			hint.pointerDragged(x, y);
		} else if (sale != null) {
			sale.pointerDragged(x, y);
		} else {
			// Events reach the base components only when no overlay is open.
			super.pointerDragged(x, y);
		}
	}
	
	@Override
	public void pointerPressed(int x, int y) {
		if (hint != null) {
			hint.pointerPressed(x, y);
		} else if (sale != null) {
			sale.pointerPressed(x, y);
		} else {
			if (baselist != null)
				baselist.pointerPressed(x, y);
			super.pointerPressed(x, y);
		}
	}
	
	@Override
	public void pointerReleased(int x, int y) {
		// A list drag in progress takes the release first, even under an open overlay, so the
		// scroll can end.
		if (baselist != null && baselist.isMove){
			baselist.pointerReleased(x,y);
		}else if (hint != null){
			hint.pointerReleased(x, y);
		} else if (sale != null) {
			sale.pointerReleased(x, y);
		} else {
			super.pointerReleased(x, y);
		}
	}

	@Override
	public void refresh() {
		// While a request is pending, only its completion and the cancel key are handled; other
		// input waits.
		if (this.baseaction != null) {
			if (this.baseaction.getFinished()) {
				if (this.baseaction.NoError()) {
					if (this.baseaction instanceof Action1025) {			
						Action1025 action = (Action1025) this.baseaction;
						taskInfo = action.getTaskInfo();
						// An empty reply keeps the old page and leaves no list, so the empty-tab
						// message appears.
						if (taskInfo != null && taskInfo.length>0) {
							this.page = action.getPage();
							newList();
						}
						promptLayer = null;
					} else if (this.baseaction instanceof Action1026) {
						Action1026 action = (Action1026) this.baseaction;
						short bo = action.getOpStat();
						// The server message is shown whatever the status; only status 0 removes
						// the task.
						promptLayer = new PromptLayer(action.getOpMessage());
						if(bo == 0){
							//更新任务列表，将操作的任务删除
							updateTask();
						}
					}
				} else
					promptLayer = new PromptLayer(this.baseaction.getErrorMessage());
				this.baseaction = null;
			}
			// Cancel leaves the screen even while a request is still outstanding.
			if(key.keyCancelShort == 1){
				this.setIntentScreen(new MainScreen()); 
			}
		} else if (promptLayer != null) {		
			// refresh(30) reports when the prompt has run out; only then is the level-up flag
			// checked.
			if (promptLayer.refresh(30)) {
				promptLayer = null;			
				if(MyFieldInfo.getInstance().getUser().getIsUpgrade() == 1){//判断是否升级
				// Puts the user's experience level in place of "%%" in the message.
				String level = Constant.replace(mStr.form_inputguardianname,"%%",(int) MyFieldInfo.getInstance().getUser().getExp().getExpLevel()+""); 
				hint = new HintLayer("/main/hintlevel.png",level,null);
				hint.loadRes();
				hint.setType((byte) 6);
				// Clearing the flag shows the level hint only once.
				MyFieldInfo.getInstance().getUser().setIsUpgrade((byte) 0);
				}
			}
		} else if(hint != null){ 
			int hintBack = hint.refresh();
			// A type 4 hint can only be dismissed with fire. Other hints, the level-up one among
			// them, also accept confirm or cancel.
			if (hint.getType() == 4) {
				if(key.keyFireShort==1){
					hint.setRese(true);
				}
			} else if(key.keyConfirmShort==1 || key.keyFireShort==1){
					hint.setRese(true);
			}else if(key.keyCancelShort==1) {
					hint.setRese(true);
			}
			// The hint reports -2 once it has finished closing.
			if(hintBack==-2) {
				hint = null;
			}
		}else if (sale != null) {
			int back = sale.refresh();
			// -1 means no button yet; -6 is the action button and -5 is back, and both close the
			// panel.
			if (back != -1) {
				if (back == -6) {
					int comIndex = baselist.getComponentIndex();
					// Marks 1, 3 and 4 send nothing, but the panel still closes.
					if (taskInfo[comIndex].getTaskMark() == 0) {
						baseaction = new Action1026("Accept",taskInfo[comIndex].getTaskID());
						gm.getHttpThread().pushIntoStack(baseaction);
					} else if (taskInfo[comIndex].getTaskMark() == 2){
						baseaction = new Action1026("Complete",taskInfo[comIndex].getTaskID());
						gm.getHttpThread().pushIntoStack(baseaction);
					}else if (taskInfo[comIndex].getTaskMark() == 1) {
					} else if (taskInfo[comIndex].getTaskMark() == 3) {
					} else if (taskInfo[comIndex].getTaskMark() == 4) {
					}
					removeComponent(sale);
					sale = null;
				} else if (back == -5) {
					removeComponent(sale);
					sale = null;
				}
			}
		} else {
			if (loglayer != null) {
				// Returns the tapped tab index, or -1 when no tab was hit.
				int IterimIndexTitle = loglayer.refresh();
				if (IterimIndexTitle != -1) {// 判断是否点击到了标题
					if (IndexTitle != IterimIndexTitle) {// 判断是否选中了新的标题
						IndexTitle = IterimIndexTitle;
						// A new tab starts from its default page, and the page bar is cleared
						// until the new list is built.
						page = null;
						loadLoglistContent(IterimIndexTitle + 1);						
						bottom = null;						
					}
				}
			}
			if (key.keyCancelShort == 1)
				this.setIntentScreen(new MainScreen());
			else if (key.keyFireShort == 1
					|| key.keyConfirmShort == 1)
				newbuyLayer();
			else if (key.keyStarShort == 1 || key.keyLeftShort == 1) {
				// Moves back one page and refetches the same tab, e.g. index 2 becomes 1; index 0
				// does nothing.
				if (page != null && page.getPageIndex() > 0) {
					page.setPageIndex((short)(page.getPageIndex()-1));
					loadLoglistContent(IndexTitle + 1);
				}	
			} else if (key.keyPoundShort == 1 || key.keyRightShort == 1) {
				// Moves forward only while the index is below pageNum - 1.
				if (page != null && page.getPageIndex() < page.getPageNum() - 1) {
					page.setPageIndex((short)(page.getPageIndex()+1));
					loadLoglistContent(IndexTitle + 1);
				}	
			} else if (baselist != null) {
				baselist.refresh();
			}
		}
	}

	@Override
	public void releaseRes() {
		loglayer = null;
		baselist = null;
		bottom = null;
		baseaction = null;
		promptLayer = null;
		bottombar =null;
		titleName = null;
		taskInfo = null;
		page = null;
		sale = null;
		hint =null;
	}

}
