/*
 * Shows a tabbed screen. The first tab is a top-up page and each other tab is a help text taken
 * from HandleRmsData. Text is wrapped into rows and clipped to a band that scrolls by a drag layer
 * or the up/down keys; loadHelpInfo rebuilds that layout whenever the tab changes. On the top-up
 * tab, confirming opens a web view, shows a hint or queues an Action1022. A successful reply makes
 * refresh send each SMS of smsInfo[select] one at a time on its own thread, record each result,
 * then report them all in an Action1023.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;

import cn.com.telrador.Action1022;
import cn.com.telrador.Action1023;
import cn.com.jalnenex.FillInfo;
import cn.com.jalnenex.HelpInfo;
import cn.com.jalnenex.SMSInfo;
import cn.com.ixvatra.Threadsms;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.DragLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.dramevia.ranch.MyWebView;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tools.Tools;

public class HelpScreen extends BaseScreen{
	private MyString mStr = MyString.getInstance();
	private LogLayer logLayer;
	private BottomBar bottombar;
	private int index;
	private Vector[] strVec ;
	private DragLayer dragLayer;
	private int showH;
	/**
	 * Height in pixels of wrapped text that does not fit in the visible band; it is the scroll
	 * limit.
	 */
	private int noSeeH;
	/**
	 * Vertical scroll offset added to startY when drawing; checkDragY keeps it between -noSeeH and
	 * 0.
	 */
	private int changH;
	private int startY;
	private int showW;
	private int upShowLen;
	private int downShowLen;
	private int rowIndex;
	private short upIndex;
	private String voucher = mStr.name_Txt214;
	private short downIndex;
	private HelpInfo[] helpInfo;
	private FillInfo[] fillInfo;
	private String payUrlDesc;
	private SMSInfo smsInfo[][];
	private int[] eachRow;
	protected Vector[] fillVec;
		/**
		 * Remainder carried between key scrolls so the drag layer's thumb moves in whole steps of
		 * its BS.
		 */
		private int saveh;
	private Action1022 action1022;
	private Action1023 action1023;
	private HandleRmsData hr;
	private int select;
	private int orderID;
	private byte type;
	private PromptLayer prompt;
	private boolean isSend;
	private short yetNum;
	private Threadsms threadsms;
	/**
	 * Result per sent message (SUCESS or FAIL), indexed like smsInfo[select].
	 */
	private byte[] state;
	private final byte VOUCHER = 0;
	private final byte HELP = 1;
	private final byte SUCESS = 0;
	private final byte FAIL = 1;
	public  final byte FIRE_KEY = 5;
	private HintLayer hintLayer;
	private boolean needHint = true;
    private int disT = 30;
    public static boolean isBack;
	public HelpScreen(){
		isBack = false;
	}
	/**
	 * The hint is built only when SMS groups exist and none is showing; while it exists it takes
	 * all input on the top-up tab.
	 */
	private void addHintLayer(){
		if(smsInfo.length>0&&hintLayer==null){
			String str = mStr.name_Txt215;
			hintLayer = new HintLayer(str,MyString.getInstance().bottom_ok);
			hintLayer.loadRes();
			hintLayer.setType(FIRE_KEY);
		}
	}
	/**
	 * A positive y scrolls toward later text. For example, with noSeeH 40 and changH -30, y = 20
	 * gives -50, which is clamped to -40.
	 */
	private void checkDragY(int y){
		changH-=y;
		changH=changH<-noSeeH?-noSeeH:changH;
		changH=changH>0?0:changH;
	}
	/**
	 * When the send thread has finished, this records its result, shows a prompt and advances
	 * yetNum. After the last message it builds a report of "dstId,state|" per message, such as
	 * "A,0|B,1|", and queues it as an Action1023. Clearing threadsms lets refresh start the next
	 * message.
	 */
	private void checkThreadSms(){
		if(threadsms.isFinish()){
			int len = smsInfo[select].length;
			if(threadsms.isSendSucess()){
				state[yetNum] = SUCESS;
				prompt = new PromptLayer(mStr.name_Txt216);
			}else{
				state[yetNum] = FAIL;
				prompt = new PromptLayer(mStr.name_Txt217);
			}
			yetNum++;
			if(yetNum>=len){
				isSend = false;
				String org = "";
				for(int i=0;i<yetNum;i++){
					org+=smsInfo[select][i].getDstId();
					org+=",";
					org+=state[i];
					org+="|";
				}
				action1023 = new Action1023(orderID,org);
				gm.getHttpThread().pushIntoStack(action1023);
			}
			threadsms=null;
		}
	}
	/**
	 * Wraps each string to width startW with Tools.paiHang and returns the total number of wrapped
	 * rows. isStr chooses whether the rows go to strVec and upShowLen, or to fillVec, downShowLen
	 * and the per-string counts in eachRow.
	 */
	private short countAllRow(boolean isStr,String[] str , int startW){
		short all = 0 ;
		Vector[] vec =new Vector[0];
		Vector v = new Vector();
		int len=0;
		if(isStr){
			len=upShowLen=str.length;
		}else{
			len=downShowLen=str.length;
			eachRow = new int[len];
		}
		vec=new Vector[len];
		for(byte i=0;i<len;i++){
			v=Tools.paiHang(str[i], startW, gm.getGameFont());
			for(int j=0;j<v.size();j++){
				all++;
			}
			if(!isStr){
				eachRow[i] = v.size();
			}
			vec[i]=v;
		}
		if(isStr){
			strVec = vec;
		}else{
			fillVec = vec;
		}
		return all;
	}
	private String[] createPayMes(){
		String str[] = new String[]{hr.getFillMessage()};
		
		return str;
	}
	/**
	 * The drag layer reports a move in steps, and each step is BS pixels of text.
	 */
	private void dragLayerDragged(int x, int y){
		if(dragLayer!=null&&dragLayer.getNeedDraw()){
			dragLayer.pointerDragged(x, y);
			if(dragLayer.getIsPoint()){
				int len = dragLayer.moveRect(dragLayer.getL());
				checkDragY(len*dragLayer.getBS());
			}
		}
	}
	private void dragLayerPressed(int x, int y){
		if(dragLayer!=null&&dragLayer.getNeedDraw()){
			dragLayer.pointerPressed(x, y);
			if(dragLayer.getIsPoint()){
				// A press on an arrow scrolls by the drag layer's roll height, but never by less
				// than one font height.
				int roH = dragLayer.getRollH()>gm.getFontHeight()?dragLayer.getRollH():gm.getFontHeight();
				if(dragLayer.getUP()){
					checkDragY(-roH);
				}else if(dragLayer.getDown()){
					checkDragY(roH);
				}
			}
		}
	}
	private void dragLayerReleased(int x, int y){
		if(dragLayer!=null)dragLayer.pointerReleased(x, y);
	}
	/**
	 * Draws every wrapped row one font height below the last, starting at startY. Clipping to the
	 * band from this.startY limits it to showH pixels, so scrolled rows outside it are hidden. The
	 * full-screen clip is restored afterwards.
	 */
	private void drawText(Graphics g, Vector[] str , int len,int startX , int startY,boolean canNextP){
		g.setColor(0);
		g.setClip(0, this.startY, getScreenWidth(), showH);
		short addSize = 0;
		for(int i=0;i<len;i++){
			if(str!=null){
				for(int j=0;j<str[i].size();j++){
					g.drawString(str[i].elementAt(j).toString(), startX, startY+addSize*gm.getFontHeight(), Graphics.LEFT|Graphics.TOP);
					addSize++;
				}
			}
		}
		g.setClip(0, 0, getScreenWidth(), getScreenHeight());
	}

	/**
	 * Index 0 is the top-up tab; any other index i shows helpInfo[i-1]. The old drag layer is
	 * removed first so that only the current tab's scroll state remains.
	 */
	private void loadHelpInfo(int i){
		if(i==0){
			type = VOUCHER;
		}else{
			type = HELP;
		}
		if(dragLayer!=null){removeComponent(dragLayer);dragLayer=null;}
		showW = getScreenWidth()-LogLayer.leftW*2-Constant.itemW;
		if(type==VOUCHER){
			String[] str = createPayMes();
			upIndex = this.countAllRow(true, str, showW);
			rowIndex = downIndex+upIndex;
			// The top-up button appears only when fill channels or a pay URL description exist.
			if(fillInfo!=null&&payUrlDesc!=null){
				if(fillInfo.length>0||!payUrlDesc.equals("")){
					bottombar = new BottomBar(MyString.getInstance().bottom_topUp, MyString.getInstance().bottom_back);
				}else{
					bottombar = new BottomBar(null, MyString.getInstance().bottom_back);
				}
			}			
			changH = 0;
			showH = bottombar.getStartY()-startY-disT;
			int add = 1;
			
			// A drag layer is added only for text taller than the band. For example, 20 rows at
			// font height 16 is 320 pixels; with showH 250, noSeeH is 70 and add is 4.
			if((rowIndex*gm.getFontHeight()>showH)){
				noSeeH = rowIndex*gm.getFontHeight()-showH;
				add = noSeeH/gm.getFontHeight();
				dragLayer = new DragLayer(noSeeH, add, startY+(showH>>1));
				addComponent(dragLayer);
			}
		}else{
			
			String []str = new String[]{helpInfo[i-1].getHelpCont()};
			rowIndex = this.countAllRow(true, str, showW);
			bottombar = new BottomBar(null,MyString.getInstance().bottom_back);
			changH = 0;
			showH = bottombar.getStartY()-startY-disT;
			int add = 1;
			if((rowIndex*gm.getFontHeight()>showH)){
				noSeeH = rowIndex*gm.getFontHeight()-showH;
				add = noSeeH/gm.getFontHeight();
				dragLayer = new DragLayer(noSeeH, add, startY+(showH>>1));
				addComponent(dragLayer);
			}
			
		}
		addComponent(bottombar);
	}
	/**
	 * The request carries the fill channel id of fillInfo[select] and is sent only when SMS groups
	 * exist.
	 */
	private void newAction1022(){
		if(smsInfo.length>0){
			int fillC = fillInfo[select].getFillChannelID();
			action1022 = new Action1022(fillC);
			gm.getHttpThread().pushIntoStack(action1022);
		}	
	}
	/**
	 * Overlays are drawn after the text, and the hint and prompt come last so they sit on top.
	 */
	public void drawScreen(Graphics g) {
		g.setColor(0xfcf5c1);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		g.setColor(0);
		drawText(g, strVec, upShowLen, LogLayer.leftW, startY+changH, false);
		if(dragLayer!=null){dragLayer.drawScreen(g);}
		if(logLayer!=null){logLayer.drawScreen(g);}
		if(bottombar!=null){bottombar.drawScreen(g);}
		if(hintLayer!=null){hintLayer.drawScreen(g);}
		if(prompt!=null){prompt.drawScreen(g);}
	}

	/**
	 * Tab titles are the top-up label followed by each help title. The text band starts below the
	 * tab bar, and the screen opens on the top-up tab.
	 */
	public void loadRes() {
		hr = HandleRmsData.getInstance();
		helpInfo = hr.getHelpInfo();
		fillInfo = hr.getFillInfo();
		payUrlDesc = hr.getPayUrlDesc();
		smsInfo = hr.getSMSInfo();
		String[] uName = new String[helpInfo.length+1];
		uName[0] = voucher;
		for (int i = 0; i < uName.length-1; i++) {
			uName[i+1] = helpInfo[i].getHelpTitle();
		}
		logLayer = new LogLayer(uName,(byte) 2);
		this.addComponent(logLayer);
		startY = LogLayer.topH+disT;
		this.loadHelpInfo(0);
	}

	/**
	 * On the top-up tab an open hint consumes pointer input; otherwise the input drives scrolling.
	 */
	public void pointerDragged(int x, int y) {
		if(type==VOUCHER){
			if(hintLayer!=null){hintLayer.pointerDragged(x, y);}
			else dragLayerDragged(x, y);
		}else if(type == HELP){
			dragLayerDragged(x, y);
		}
	}

	public void pointerPressed(int x, int y) {
		if(type==VOUCHER){
			if(hintLayer!=null){hintLayer.pointerPressed(x, y);}
			else{
				super.pointerPressed(x, y);
				dragLayerPressed(x, y);
			}
		}else if(type == HELP){
			dragLayerPressed(x, y);
			super.pointerPressed(x, y);
			
		}
	}

	public void pointerReleased(int x, int y) {
		if(type==VOUCHER){
			if(hintLayer!=null){hintLayer.pointerReleased(x, y);}
			else {
				dragLayerReleased(x, y);
				super.pointerReleased(x, y);
			}
		}else if(type == HELP){
			if(bottombar!=null){bottombar.pointerReleased(x,y);}
			dragLayerReleased(x, y);
			super.pointerReleased(x, y);
		}
	}

	/**
	 * Each frame handles only one of these: the hint, a pending 1022 reply, a pending 1023 reply,
	 * or the sending, prompt and confirm logic, in that order of priority.
	 */
	public void refresh() {
		boolean hintOpen = hintLayer!=null;
		if(hintLayer!=null){
			int resu = hintLayer.refresh();
			if(key.keyConfirmShort==1||key.keyFireShort==1){
				hintLayer.setRese(true);
				this.newAction1022();
			}else if(key.keyCancelShort == 1){
				hintLayer.setRese(true);
			}
			if(resu==-2){
				hintLayer=null;
			}
		}else{
			if(action1022!=null){
				if(action1022.getFinished()){
					if(action1022.NoError()){
						byte cou = action1022.getStat();
						orderID = action1022.getSmsFillOrderID();
						// Only a SUCESS status starts the SMS loop; state is sized to the group's
						// message count.
						if(cou==SUCESS){
							yetNum=0;
							isSend=true;
							state = new byte[smsInfo[select].length];
						}
					}
					action1022=null;
				}
			}else if(action1023!=null){
				if(action1023.getFinished()){
					if(action1023.NoError()){
						// the reported status is read but not acted on
						action1023.getStat();
					}
					action1023=null;
				}
			}else{
				if(type==VOUCHER){
					if(threadsms!=null){
						checkThreadSms();
					}else if(isSend){
						int len = smsInfo[select].length;
						// Only one message is sent at a time; the next one starts after
						// checkThreadSms clears threadsms.
						if(yetNum<len&&threadsms==null){
							String sms = smsInfo[select][yetNum].getSmsCont();
							String  dstC = smsInfo[select][yetNum].getDstAddr();
							threadsms = new Threadsms(sms,dstC);
							new Thread(threadsms).start();
						}
					}else if(prompt!=null){
						// While a prompt is counting down, a confirm press is ignored.
						if(prompt.refresh(20))prompt = null;
					}else if(key.keyConfirmShort==1){
						// A non-empty pay URL description opens the web view instead of the SMS
						// path; otherwise the hint is shown first when needHint is set.
						if(!payUrlDesc.equals("")){
							GameActivity.context.launchContactAdder(MyWebView.class);
						}else if(needHint){
							addHintLayer();
						}else{
							this.newAction1022();
						}				
						
					}
				}
				if(key.keyUpShort==1){
					if(this.dragLayer!=null){
						this.checkDragY(-gm.getFontHeight());
						// For example, with font height 16, BS 5 and saveh 0, setRollH gets 3 and
						// saveh becomes 1; the next press gets 17/5 = 3 and saveh becomes 2.
						this.dragLayer.setRollH((gm.getFontHeight()+saveh)/this.dragLayer.getBS());
						saveh = (gm.getFontHeight()+saveh)%this.dragLayer.getBS();
					}
				}else if(key.keyDownShort==1){
					if(this.dragLayer!=null){
						this.checkDragY(gm.getFontHeight());
						// Moving down uses negative values, and Java division truncates toward
						// zero: (0-16)/5 gives -3 and a remainder of -1.
						this.dragLayer.setRollH((saveh-gm.getFontHeight())/this.dragLayer.getBS());
						saveh = (saveh-gm.getFontHeight())%this.dragLayer.getBS();
					}
				}
			}
		}
		// hintOpen was read before the hint handling, so the cancel press that closes a hint does
		// not also leave the screen.
		if(key.keyCancelShort==1&&!hintOpen){
				if(gm.getCurScreen() instanceof ShopScreen){
					isBack=true;
					this.setIntentScreen(new ShopScreen(ShopScreen.type));
				}else {
				this.setIntentScreen(new MainScreen());}
		}
		if(bottombar!=null) bottombar.refresh();
		if(dragLayer!=null) dragLayer.refresh();
		if(logLayer!=null){
			int logIndex = logLayer.refresh();
			
			// A new tab index rebuilds the text, bottom bar and drag layer through loadHelpInfo.
			if(logIndex!=-1&&index!=logIndex){
				index = logIndex;
				loadHelpInfo(index);
			}
		
		}
	}

	/**
	 * Drops references to layers, data and pending requests so they can be collected after the
	 * screen is left.
	 */
	public void releaseRes() {
		logLayer=null;
		bottombar=null;
		helpInfo=null;
		dragLayer=null;
		strVec=null;
		voucher=null;
		fillVec=null;
		action1022=null;
		action1023=null;
		prompt=null;
		eachRow=null;
		threadsms=null;
		fillInfo=null;
		smsInfo=null;
		hr=null;
		state=null;
		hintLayer=null;
		
	}

}
