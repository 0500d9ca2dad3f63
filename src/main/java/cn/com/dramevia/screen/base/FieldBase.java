/*
 * Keeps a scrollable ranch field screen in step with field data polled from a server, and draws
 * it. loadRes loads the images and sizes the activity rectangles from the background. refresh then
 * handles finished network actions and sends a new field request each time the saveTime counter
 * passes REFRESHTIME. On a field reply, refreshFieldInfo copies counts and arrays into fields and
 * calls Update, which rebuilds the per-kind sprite arrays, reusing existing objects, and merges
 * them into spriteBase, where selectIndex marks the highlighted sprite. Pointer events go first to
 * an open hint, then to the sub-screen in baseScreen, and only then to the field's own buttons,
 * sprites and scrolling.
 */
package cn.com.dramevia.screen.base;

import base.BaseComponent;
import base.BaseScreen;
import base.Rect;

import cn.com.telrador.Action1005;
import cn.com.telrador.Action1011;
import cn.com.telrador.Action1012;
import cn.com.telrador.Action3001;
import cn.com.telrador.Action3003;
import cn.com.telrador.Action3004;
import cn.com.telrador.Action3006;
import cn.com.telrador.Action3007;
import cn.com.telrador.Action3008;
import cn.com.telrador.Action3010;
import cn.com.telrador.Action8001;
import cn.com.jalnenex.AnimalInfo;
import cn.com.jalnenex.AnimalSaysInfo;
import cn.com.jalnenex.Backpack;
import cn.com.jalnenex.Defend;
import cn.com.jalnenex.Exp;
import cn.com.jalnenex.FieldInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.OutPut;
import cn.com.jalnenex.Product;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.ChatInfoLayer;
import cn.com.dramevia.component.CridSprite;
import cn.com.dramevia.component.DeFendSprite;
import cn.com.dramevia.component.HeadBottom;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.MainBottom;
import cn.com.dramevia.component.NumRoll;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.SpriteLayer;
import cn.com.dramevia.component.TouchLayer;
import cn.com.dramevia.ranch.R;
import cn.com.dramevia.screen.CridScreen;
import cn.com.dramevia.screen.DefendScreen;
import cn.com.dramevia.screen.FoodScreen;
import cn.com.dramevia.screen.HouseScreen;
import cn.com.dramevia.screen.LogScreen;
import cn.com.dramevia.screen.MainScreen;
import cn.com.dramevia.screen.MessageBaseScreen;
import cn.com.dramevia.screen.MessageScreen;
import cn.com.dramevia.screen.NumEffect;
import cn.com.dramevia.screen.OutPutSprite;
import cn.com.dramevia.screen.PersonInfoScreen;
import cn.com.dramevia.screen.ProcessScreen;
import cn.com.dramevia.screen.ShitSprite;
import cn.com.dramevia.screen.TaskScreen;
import cn.com.dramevia.screen.mosSprite;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import game.GameCanvas;
import game.Key;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * Abstract base for field screens. user, userId, isMain, myUserId, the map size and defenderNum
 * are static, so every instance reads and writes the same values, and getUser returns whatever
 * field was loaded last.
 */
public abstract class FieldBase extends BaseScreen {
	protected static User user;													//主人信息
	/**
	 * Owner of the field being shown; Action1005 asks for this id. Comparing it with myUserId
	 * decides own-field behaviour: the bag type, the process button, the head and house buttons,
	 * and whether the screen returns to MainScreen.
	 */
	public static int userId;
	protected static boolean isMain;
	protected boolean keyHarvest;
	/**
	 * Filled in loadRes from the user held by MyFieldInfo.
	 */
	public static int myUserId;
	/**
	 * Taken from the background image in loadRes. setViewPoint clamps scrolling to these sizes,
	 * and every activity rectangle and house position is scaled against them.
	 */
	public static int MAPWIDTH;													//背景图的宽高
	public static int MAPHEIGHT;
	protected byte toolType;													//工具类型
	
	/**
	 * View offset inside the map. In this class only setViewPoint writes it, clamped to the map.
	 * Drawing subtracts it from map positions, and touch handling adds it to screen points before
	 * hit tests on map objects.
	 */
	protected int x;															//背景X坐标
	protected int y;															//背景Y坐标
	protected int sx;															//触屏X坐标
	protected int sy;															//触屏Y坐标
	/**
	 * Index into spriteBase of the highlighted sprite. updatebasesprite resets it, taps and
	 * UpdateSpriteBase move it, and getNumPosition, sowAcce and sowMaces read it.
	 */
	public int selectIndex;														//当前选中的精灵下标
	/**
	 * Set by sowAcce to the slot in sprite that holds the selected animal. newAction3010 and
	 * doAction3010 later read whatever sprite sits at that slot when they run.
	 */
	private int speedIndex;
	/**
	 * Set by sowMaces to the slot in dfsprite of the selected defender; newAction8001 and
	 * doAction8001 read it later.
	 */
	private int defendIndex;
	protected int imgNumW;
	protected int imgNumH;
	private int lightNumW;														//成就值数字的宽
	protected int expl;
	protected Action1005 refreshAction;
	protected Action1011 action1011;
	protected Action1012 action1012;
	protected Action3006 action3006;
	public short formulaItemShopId;
    /**
     * These per-kind counts hold how many non-null entries updatebasesprite copied into
     * spriteBase. refresh lowers them when a sprite disappears, and iSUpdateBaseSprite compares
     * them with the array lengths to decide whether to rebuild.
     */
    protected short dfNum;														//防护器总数
	protected short oNum;														//产出物总数
	protected short cNum;														//鸡窝总数
	protected short aNum;														//动物总数
	protected short sNum;														//便便数量
	protected short mNum;														//咬人苍蝇总数
	/**
	 * Copied from fieldInfo.getDefendNum in refreshFieldInfo. UpdateDefend sizes dfsprite from it,
	 * and a value of zero or less drops every defender sprite.
	 */
	public static short defenderNum;											//护法总数
	protected Action3003 action3003;
	protected Action3004 action3004;
	protected Action3008 action3008;
	protected Action3007 action3007;
	protected int gameState;
	protected HandleRmsData hr;													//二进制数据
	public BaseScreen baseScreen;												//副屏幕引用
	public HeadBottom headbottom;                                               //头像按钮
	protected NumRoll numRoll;
	public HeadBottom defendbottom;                                             //防御器按钮
	public HeadBottom housebottom;                                              //鸡窝按钮
	 public HeadBottom commendbutton;                                            //推荐好友按钮
	
	protected SpriteLayer[] sprite;                                             //动物数组
	protected ShitSprite[] shit;                                                //大便数组
	protected OutPutSprite[] out;                                               //产出物数组
	protected mosSprite[] mos;                                                  //苍蝇数组
	protected DeFendSprite[] dfsprite;                                          //护法数组
	/**
	 * Holds NumEffect objects queued by createNumMove. drawScreen draws each one and removes it
	 * once numEffectOver reports true.
	 */
	protected Vector vecNumEffect= new Vector();
	protected BaseAction baseAction;
	public static final byte MYBAG = 0;											//我的工具箱
	public static final byte FRIENDBAG = 1;										//好友的工具箱
	/**
	 * Counts drawsay calls, not time: a bubble stays until sayTime passes this value.
	 */
	private final short SAYTIME = 60;
	protected ChatInfoLayer chatInfo;
	/**
	 * Flat list of every selectable sprite, built by updatebasesprite in the order animals,
	 * droppings, flies, outputs, crib, defenders. UpdateSpriteBase and taps null out or pick
	 * entries in it.
	 */
	public SpriteBase[] spriteBase;
	protected BaseComponent baseComponent;
	public MainBottom mainbottomL;
	public MainBottom mainbottomR;
	protected BottomBar bottombar;
	protected MessageBaseScreen mbs;
	protected int misTime;
	protected HintLayer hint;
	protected int sayTime;
	protected PromptLayer promptLayer;
	/**
	 * Set by pointerDragged once scrolling starts. The next release then only clears it instead of
	 * treating the release as a tap.
	 */
	protected boolean dragged;													//画布是否被拖动
	protected boolean isBottomR;												//右键是否可以按
	/**
	 * Set once the finger moves more than 5 pixels from the press point. Until then pointerDragged
	 * does not scroll, so a small wobble during a tap does not move the view.
	 */
	boolean isMove;
	long s;
	protected FieldInfo fieldInfo;
	protected AnimalInfo[] pbInfos;												//菜地动物数组
	protected Defend[] defend;													//守护神数组
	protected OutPut[] outPut;													//菜地产出物数组
	protected Backpack[] backpack;
	protected Exp exp;
	
	/**
	 * Bag item chosen in the crib screen. updateBag takes one unit from it per use and clears it
	 * when the last one is used; an error reply to Action3001 also clears it.
	 */
	protected Product saveBagProduct;											//保存从包里取出的物品
	/**
	 * Compared with saveTime, which newAction1005 raises by one per call, so this counts refresh
	 * calls, not milliseconds.
	 */
	protected final long REFRESHTIME = 500;										//每次请求的时间
	protected short AnimalCount;												//动物总数
	protected short HeadId;														//头像ID
	protected short RelativeType;												//关系
	protected short outNum;														//成品张数
	/**
	 * Set to REFRESHTIME in loadRes and after a bag closes. Example: at 500 the next call tests
	 * 500 > 500 and fails while raising it to 501, and the call after that sends the request.
	 */
	protected long saveTime;
	protected Image imgbg;
	/**
	 * Read from the platform resources once, when the instance is built; the HUD layout and the
	 * head button are placed around this point.
	 */
	protected int headImgX = GameCanvas.context.getResources().getInteger(R.integer.headImgX);						//头像的坐标
	protected int headImgY = GameCanvas.context.getResources().getInteger(R.integer.headImgY);
	protected Image numImg;                                                   //有关数字的图片
	protected Image markImg;                                                   //有关数字的图片
	protected Image headImg;                                                   //头像的图片
	protected Image lightImg;												   //光             
	protected Image levelImg;                                                  //级
	protected Image houseLv;                                                  //鸡窝等级       
	protected Image defendLv;												   //护法等级
	protected Image expImg_1;                                                  //经验背景图
	protected Image expImg_2;	                                               //经验主图
	protected Image imgDefend;                                                 //护法
	protected Image imgHouse;                                                  //鸡窝
	protected Image imgcommend;                                                 //推荐好友
	protected Image imgVip;
	protected int expRectW;
	private Image hungerImg;                                                    //护法饿了
	protected Image promptImg;
	private int houseX;															//鸡窝X
	private int houseY;															//鸡窝Y
	private int defendX;														//护法X
	private int defendY;														//护法Y
	private Image sayImg;                                                      //说话的图片
	private Image[] coinImg;                                                    //货币的图片
	protected int coinX;                                                        //绘制货币的坐标X
	protected int coinY;                                                        //绘制货币的坐标Y
	/**
	 * Start point for number effects, filled by getNumPosition. createNumMove does nothing while
	 * this is null.
	 */
	protected int[] numPosition;                                              //儿数字的坐标
	
	protected Rect cridRect;                                                        //鸡的活动范围
	protected Rect defendRect;													    //保护器
	protected Rect farmRect;
	protected Rect BreedRect;
	protected Rect outRect;
	protected Rect mosRect;                                                         //苍蝇的活动范围
	protected final short farmRectY = 140;                                          //35*4
	/**
	 * Cell size of the grid that arrangeSprite lays animals on.
	 */
	protected final short spriteRectSize = 50;                                      //动物与动物最佳区域
	/**
	 * Base frame delay for new animal sprites; UpdateSprite adds Tools.getRandom(100) to it, so
	 * animals get different delays.
	 */
	protected final short frameSpeed = 350;                                         //播放速度
    protected CridSprite crid; 
    /**
     * Starts at -1, so the first refreshFieldInfo sees a change and creates numRoll, unless the
     * user's gold is itself -1.
     */
    protected int GoldCoin = -1;
	protected short mosquitoNum;                                                     //苍蝇总数
	protected short shitNum;                                                         //大便总数
	private int numW;                                                                //儿数字的宽
	private int numH;
	protected int levelUpExp; 
	private SpriteLayer spriteToSay;
	private Vector say;                                                            //说话存档
    private MyString mStr = MyString.getInstance();
    /**
     * True until the first spriteBase rebuild, which then picks the starting selection by priority
     * instead of following a displayed sprite.
     */
    private boolean first = true;
    
    protected TouchLayer budLayer;                                                       //加工按钮
	protected short cribFoodNum;
	/**
	 * Ids of the main buttons, in button order.
	 */
	public int FRIEND = 0, CHARTS = 1, LOG = 2, MESSAGE = 3, TASK = 4, HELP = 5, EXIT = 6;				//主按钮的标识（还是按钮的顺序）
	private boolean isHunger = false;
	private StringBuffer budstr = new StringBuffer();
	/**
	 * Colour value for the blinking new-task text, stepped in drawUserInfo.
	 */
	int time = 0;
	/**
	 * Tap area of the new-task text. drawUserInfo builds it the first time the text shows, and
	 * pointerReleased tests it.
	 */
	private Rect rect1;
	public FieldBase(){
	}

	public static User getUser() {
		return user;
	}
   
	 public static boolean getIsMain(){
		return isMain;
	}
   /**
    * 随机句子
    */
    private void UpdateSay() {
		if (sprite != null) {
			short rd = (short)Tools.getRandom(sprite.length);
			if (sprite[rd] != null) {
				spriteToSay = sprite[rd];
				checkSpceInfo(spriteToSay);
				int sayIndex = Tools.getRandom(allSays.length);
				String temp = allSays[sayIndex].getSaysCont();
				if(temp != null)
				if (sayImg != null) {
					if (x - MAPWIDTH + sayImg.getWidth() > (sayImg.getWidth() >> 2)) {
						sayImg = Image.createImage(sayImg, 0, 0, sayImg
								.getWidth(), sayImg.getHeight(),
								1);
				
					}
					say = Tools.paiHang(temp,
							sayImg.getWidth() - 20, gm.getGameFont());
					// Example: 3 wrapped lines at font height 16 with a 90-pixel bubble give 48 +
					// 30 = 78. That is under 90, so drawsay draws the bubble at its own size; a
					// larger value makes it stretch the bubble to this height.
					sayY = (say.size() * gm.getFontHeight())
							+ (sayImg.getHeight()/3);
	
				}
			}
		}
	}

	/**
	 * Copies the lines whose animal id is -1 into countSays, using one pass to count and a second
	 * to fill. Must run after animalSays is loaded and before checkSpceInfo, which reads
	 * countSays.length.
	 */
	private void checkRandomInfo() {
			int tempCount = 0;
	    	for (int i = 0;i<animalSays.length;i++) {
				if(animalSays[i].getAnimalId() == -1){
					tempCount++;
				}		
			}									//统计共有多少对话
	    	countSays = new AnimalSaysInfo[tempCount];
	    	for (int i = 0,j = 0;i<animalSays.length;i++) {
				if(animalSays[i].getAnimalId() == -1){
					countSays[j] = animalSays[i];
					j++;
				}		
			}	
	}
    
	
    /**
     * 检测动物是否有专属对白
     * @param SpriteLayer
     */
    private void checkSpceInfo(SpriteLayer SpriteLayer) {
		int tempCount = 0;
    	for (int i = 0;i<animalSays.length;i++) {
			if(SpriteLayer.getPbInfos().getAnimalId() == animalSays[i].getAnimalId()){
				tempCount++;
			}
		}
    	int index = countSays.length;
    	allSays = new AnimalSaysInfo[tempCount+index];
    	for (int i = 0;i<index;i++) {
    		allSays[i] = countSays[i];
    	}
    	for (int i = 0,j=index;i<animalSays.length;i++) {
			if(SpriteLayer.getPbInfos().getAnimalId() == animalSays[i].getAnimalId()){
				allSays[j] = animalSays[i];
				j++;
			}
		}
    
		
	}

	/**
	 * Only a finished reply without error replaces fieldInfo and rebuilds the field; System.gc
	 * runs after any finished reply.
	 */
	private void doAction1005(BaseAction action) {
		Action1005 action1005 = (Action1005) action;
		if (action1005 != null && action1005.getFinished()) {
			if (action1005.NoError()) {
				fieldInfo = action1005.getFieldInfo();
				refreshFieldInfo();
			}
			System.gc();
		}
	}

	/**
	 * Use state 0 counts as done: the message is shown and the animal is marked 2, which sowAcce
	 * then answers with name_Txt174 instead of sending again. updateBag runs for every reply that
	 * reaches here, whatever the state.
	 */
	private void doAction3010(BaseAction action) {
		Action3010 action3010 = (Action3010) action;
		if (action3010.getUseStat() == 0) {
			chatInfo.addHandling(action3010.getMessage());
			sprite[speedIndex].getPbInfos().setCanUseSpeedItem((byte) 2);
		}
		updateBag();
	}

	/**
	 * State 0 shows the message and sets the daze flag on the defender at defendIndex; state 1
	 * only shows the message. Any reply that reaches here takes one unit from the held bag item.
	 */
	private void doAction8001(BaseAction action) {
		Action8001 action8001 = (Action8001) action;
		if (action8001.getUseStat() == 0) {
			chatInfo.addHandling(action8001.getMessage());
			dfsprite[defendIndex].getDefend().setIsDaze((byte) 1);
		} else if (action8001.getUseStat() == 1) {
			chatInfo.addHandling(action8001.getMessage());
		}
		updateBag();
	}

	/**
	 * Needs saveBagProduct set and speedIndex already chosen by sowAcce; sends the item id, a
	 * count of 1, the animal's raise id and the field owner.
	 */
	private void newAction3010() {
		addAction(new Action3010(saveBagProduct.getpId(), 1,
				sprite[speedIndex].getPbInfos().getRaiseId(), userId));
	}

	private void newAction8001() {
		addAction(new Action8001((short) 3, (short) 0, (short) 0,
				dfsprite[defendIndex].getDefend().getDefenderID(), userId));
	}
    
    /**
     * Negative input returns the fixed text name_Txt179. Zero or positive input returns the number
     * followed by name_Txt111 and a full stop, e.g. 12 gives "12" + name_Txt111 + "。".
     */
    public String checkEarnExp(short earnExp){
    	String exp;
    	if(earnExp<0){
    		earnExp = (short)(earnExp-Short.MIN_VALUE);
    		exp = mStr.name_Txt179;
    	}else{
    		exp = (earnExp)+mStr.name_Txt111+"。";
    	}
    	return exp;
    }
    
    /**
     * Queues a floating number at the point stored by getNumPosition. When isExp is false, num
     * must parse as an int and negatives are shown as 0, e.g. "-5" is shown as "0".
     */
    public void createNumMove(String message,String num,boolean isExp){
    	int x = 0;
    	int y = 0;
    	if(numPosition!=null){
    		 x = numPosition[0];
    		 y = numPosition[1];
    	}else{
    		 return ;
    	}
    	if(!isExp)
    	if(Integer.parseInt(num)<0){
    		num = "0";
    	}
    	NumEffect numEffect = new NumEffect(message , num , x , y);
    	vecNumEffect.addElement(numEffect);
    }
    
	private int sayY;
	/**
	 * animalSays is the full list loaded in loadRes, countSays the lines any animal may say, and
	 * allSays the pool for the current speaker.
	 */
	private AnimalSaysInfo[] allSays;
	private AnimalSaysInfo[] animalSays;
	private AnimalSaysInfo[] countSays;
    /**
     * Called at the end of refreshFieldInfo. The per-kind builders run first because
     * updatebasesprite sizes spriteBase from the arrays they produce.
     */
    protected void Update(){
    	UpdateSay();
    	UpdateSprite();
    	UpdateShit();
		UpdateMos();
		UpdateOutput();
		UpdateCrid();
		UpdateDefend();
    	updatebasesprite();
    }
    
	/**
	 * Creates the crib sprite once inside cridRect and loads its images, then passes it the head
	 * id and food count on every call. Needs user and fieldInfo, which refreshFieldInfo sets
	 * first.
	 */
	protected void UpdateCrid() {
		if (crid == null) {
			crid = new CridSprite(cridRect, 0, 0, 200);
			crid.loadRes();
			crid.Update(user.getCribHeadID(),fieldInfo.getCribFoodNum());
		} else {
			crid.Update(user.getCribHeadID(),fieldInfo.getCribFoodNum());
		}
	}

	/**
	 * Resizes dfsprite to defenderNum, keeping the old sprites packed in order. It then walks
	 * defend: empty slots get a new sprite placed to the right of the previous one, and filled
	 * slots get the new data. Example: with widths 40 and 50, a new third sprite starts at x = 90.
	 * The loop needs dfsprite to have at least defend.length slots.
	 */
	protected void UpdateDefend() {
		if (defenderNum > 0) {
			DeFendSprite[] temp = dfsprite;
			dfsprite = new DeFendSprite[defenderNum];
			if (temp != null)
				for (int i = 0, j = 0; i < temp.length; i++) {
					if (temp[i] != null && j < dfsprite.length)
						dfsprite[j++] = temp[i];
				}
			int x = 0;
			for (int i = 0; i < defend.length; i++) {
				if (i > 0) {
					x += dfsprite[i - 1].getWidth();
				}
				if (dfsprite != null)
					if (dfsprite[i] == null) {
						dfsprite[i] = new DeFendSprite(defend[i], x,
								defendRect, 200, 6, 2);
						dfsprite[i].loadRes();
					} else {
						dfsprite[i].setD(defend[i]);
					}
			}
		}else {
			dfsprite = null;
		}
	}

	    /**
	     * Keeps existing flies, packed from slot 0 and capped at mosquitoNum, and fills the rest
	     * with new flies whose delay is 100 minus a random value. A count of zero or less drops
	     * all flies.
	     */
	    protected void UpdateMos(){
		if(mosquitoNum>0){
			mosSprite[] temp = mos;
			mos = new mosSprite[mosquitoNum];
			if(temp != null)
				for(int i=0,j=0;i<temp.length;i++){
					if(temp[i] != null && j<mos.length)
						mos[j++] = temp[i];
				}
			for(int i=0;i<mosquitoNum;i++){
				if(mos[i]==null){
					mos[i] = new mosSprite(mosRect,100-Tools.getRandom(30),2,2);
					mos[i].loadRes();
				}
			}
		}else{
			
			mos = null;
		}
    }
    
	    /**
	     * An old sprite is reused only when its output id matches and its remaining number has
	     * changed; then it gets the new data. In every other case a new sprite is built at the
	     * next free slot. Slots fill from 0 in outPut order, and old sprites that were not reused
	     * are dropped.
	     */
	    protected void UpdateOutput(){
		if(outNum>0){
			OutPutSprite[] temp = out;
			out = new OutPutSprite[outNum];
			if(outPut != null){
				for(int i=0,j=0;i<outPut.length;i++){
					if(outPut[i] == null)
						continue;
					boolean isCanOper = false;
					if(temp != null)
						for(int h=0;h<temp.length;h++){
							if(temp[h] == null)
								continue;
							if(outPut[i].getOutPutId() == temp[h].getOutPut().getOutPutId() && outPut[i].getOutPutRemainNum() != temp[h].getOutPut().getOutPutRemainNum()){
							temp[h].setOutPut(outPut[i]);
							temp[h].UpdateInfo();
							out[j++] = temp[h];
							isCanOper = true;
							break;
							}
						}
					if(isCanOper == false){
						out[j] = new OutPutSprite(outRect,120-Tools.getRandom(30),1,outPut[i],isMain,j);
						out[j].loadRes();
						j++;
					}
				}
			}
		}else{
			out = null;
		}
    }
    
	    /**
	     * Keeps old droppings in order and creates new ones only for the slots after them. Each
	     * new one gets AnimalCount + slot as its last argument, e.g. 3 animals with 1 kept
	     * dropping give 4 and 5 for slots 1 and 2.
	     */
	    protected void UpdateShit(){
		if(shitNum>0){
			ShitSprite[] temp = shit;
			shit = new ShitSprite[shitNum];
			int j = 0;
			if(temp != null)
				for(int i=0;i<temp.length;i++){
					if(temp[i] != null && j<shit.length)
						shit[j++] = temp[i];
				}
			for(;j<shitNum;j++){
				shit[j] = new ShitSprite(farmRect,600,0,2,AnimalCount + j);
				shit[j].loadRes();
			}
		}else{
			shit = null;
		}
    }
    
		/**
		 * Matches each AnimalInfo to an old sprite by raise id. A matched sprite is moved over and
		 * its temp slot cleared so it cannot match twice, unmatched infos get a new sprite, and
		 * old sprites whose raise id is gone are dropped. On the first build the first animal,
		 * unless its status is 4, is set to half the screen width and height.
		 */
		protected void UpdateSprite() {
		if (AnimalCount > 0) {
			SpriteLayer[] temp = sprite;
			sprite = new SpriteLayer[AnimalCount];
			if(temp != null){
			for (int i = 0; i < AnimalCount; i++) {
					for (int j = 0; j < temp.length; j++) {
						if (temp[j] != null
								&& pbInfos[i].getRaiseId() == temp[j]
										.getPbInfos().getRaiseId()) {
							sprite[i] = temp[j];
							sprite[i].updateInfos(pbInfos[i]);
							temp[j] = null;
						break;
					}
				}
					if (sprite[i] == null) {
						sprite[i] = new SpriteLayer(farmRect, BreedRect,Tools.getRandom(100)+frameSpeed,3,7, isMain);
						sprite[i].updateInfos(pbInfos[i]);
						sprite[i].loadRes();
			}
				}
				
			}else{
				for (int i = 0; i < pbInfos.length; i++) {
						sprite[i] = new SpriteLayer(farmRect, BreedRect,Tools.getRandom(100)+frameSpeed,3,7, isMain);
					sprite[i].updateInfos(pbInfos[i]);
					sprite[i].loadRes();
						if(i==0&&pbInfos[i].getCurStatus()!=4){
							sprite[i].setX(getScreenWidth()>>1);
							sprite[i].setY(getScreenHeight()>>1);
			}
				}
			}
		} else {
			sprite = null;
		}
	}

	/**
	 * Moves the highlight off the sprite just acted on. With two or more sprites it first looks
	 * for another of the same kind: type 1 only when curId is 5, or 3 with a not-hungry animal;
	 * type 3 only outputs with getIsTeal 1. It then falls back to the priority order used by
	 * updatebasesprite, then to any other sprite. With one sprite the selection stays; with none
	 * spriteBase becomes null.
	 */
	protected synchronized void UpdateSpriteBase() {
		int count = 0;
		if (spriteBase != null) {
			for (int i = 0; i < spriteBase.length; i++) {
				if (spriteBase[i] != null) {
					count++;
				}
			}
		}
		if (count > 1) {
			spriteBase[selectIndex].setIsDisplaySelective(false);
			SpriteBase current = spriteBase[selectIndex];
			int spriteType = current.getSpriteType();
			// 先找同类型的下一个精灵
			switch (spriteType) {
				case 1:
					if (current.getCurId() == 5) {
						for (int i = 0; i < spriteBase.length; i++) {
							if (spriteBase[i] != null && spriteBase[i] != current
									&& spriteBase[i].getSpriteType() == current.getSpriteType()
									&& spriteBase[i].getCurId() == current.getCurId()) {
								selectIndex = i;
								break;
							}
						}
					} else if (current.getCurId() == 3) {
						for (int i = 0; i < spriteBase.length; i++) {
							if (spriteBase[i] != null && spriteBase[i] != current
									&& spriteBase[i].getSpriteType() == current.getSpriteType()
									&& spriteBase[i].getCurId() == current.getCurId()
									&& spriteBase[i].getPbInfos().getIsHungry() == 0) {
								selectIndex = i;
								break;
							}
						}
					}
					break;
				case 3:
					for (int i = 0; i < spriteBase.length; i++) {
						if (spriteBase[i] != null && spriteBase[i] != current
								&& spriteBase[i].getSpriteType() == current.getSpriteType()
								&& spriteBase[i].getOutPut().getIsTeal() == 1) {
							selectIndex = i;
							break;
						}
					}
					break;
				case 2:
				case 4:
				case 5:
				case 6:
					for (int i = 0; i < spriteBase.length; i++) {
						if (spriteBase[i] != null && spriteBase[i] != current
								&& spriteBase[i].getSpriteType() == current.getSpriteType()) {
							selectIndex = i;
							break;
						}
					}
					break;
				default:
					break;
			}
			// 没有同类型的，按优先级找其他精灵
			if (current == spriteBase[selectIndex]) {
				for (int i = 0; i < spriteBase.length; i++) {
					if (spriteBase[i] != null && spriteBase[i] != current
							&& spriteBase[i].getSpriteType() == 1
							&& spriteBase[i].getCurId() == 3
							&& spriteBase[i].getPbInfos().getIsHungry() == 0) {
						selectIndex = i;
						break;
					}
				}
			}
			if (isMain && current == spriteBase[selectIndex]) {
				for (int i = 0; i < spriteBase.length; i++) {
					if (spriteBase[i] != null && spriteBase[i] != current
							&& spriteBase[i].getSpriteType() == 1
							&& spriteBase[i].getCurId() == 5) {
						selectIndex = i;
						break;
					}
				}
			}
			if (current == spriteBase[selectIndex]) {
				for (int i = 0; i < spriteBase.length; i++) {
					if (spriteBase[i] != null && spriteBase[i] != current
							&& spriteBase[i].getSpriteType() == 3
							&& spriteBase[i].getOutPut().getIsTeal() == 1) {
						selectIndex = i;
						break;
					}
				}
			}
			if (current == spriteBase[selectIndex]) {
				for (int i = 0; i < spriteBase.length; i++) {
					if (spriteBase[i] != null && spriteBase[i] != current
							&& spriteBase[i].getSpriteType() == 2) {
						selectIndex = i;
						break;
					}
				}
			}
			if (current == spriteBase[selectIndex]) {
				for (int i = 0; i < spriteBase.length; i++) {
					if (spriteBase[i] != null && spriteBase[i] != current
							&& spriteBase[i].getSpriteType() == 4) {
						selectIndex = i;
						break;
					}
				}
			}
			if (current == spriteBase[selectIndex]) {
				for (int i = 0; i < spriteBase.length; i++) {
					if (spriteBase[i] != null && spriteBase[i] != current
							&& spriteBase[i].getSpriteType() == 5) {
						selectIndex = i;
						break;
					}
				}
			}
			if (current == spriteBase[selectIndex]) {
				for (int i = 0; i < spriteBase.length; i++) {
					if (spriteBase[i] != null && spriteBase[i] != current
							&& spriteBase[i].getSpriteType() == 6) {
						selectIndex = i;
						break;
					}
				}
			}
			// Last resort: any other non-null entry. Because count is over 1, one always exists,
			// so the entry the selection ends on is never the one removed below.
			if (current == spriteBase[selectIndex]) {
				for (int i = 0; i < spriteBase.length; i++) {
					if (spriteBase[i] != null && spriteBase[i] != current) {
						selectIndex = i;
						break;
					}
				}
			}
			// 移除已处理的精灵
			boolean remove;
			// Removed after the move: types 2, 4, 5 and 6 always, type 1 only at curId 5, and type
			// 3 only on the main field. Other kinds stay selectable.
			switch (spriteType) {
				case 1:
					remove = current.getCurId() == 5;
					break;
				case 3:
					remove = isMain;
					break;
				case 2:
				case 4:
				case 5:
				case 6:
					remove = true;
					break;
				default:
					remove = false;
					break;
			}
			if (remove) {
				for (int i = 0; i < spriteBase.length; i++) {
					if (current == spriteBase[i]) {
						spriteBase[i] = null;
					}
				}
			}
			spriteBase[selectIndex].setIsDisplaySelective(true);
		} else if (count == 0) {
			spriteBase = null;
		}
	}
    
		/**
		 * When iSUpdateBaseSprite reports a change, flattens the per-kind arrays into spriteBase,
		 * skipping nulls, and derives each count from the running index. Example: 3 animals and 2
		 * droppings leave index at 5, so sNum = 5 - 3 = 2.
		 */
		protected synchronized void updatebasesprite() {
			if (iSUpdateBaseSprite()) {
			int aniLen = 0;
			if(sprite!=null)aniLen = sprite.length;
			int shitLen = 0;
			if(shit!=null)shitLen = shit.length;
			int mosLen = 0;
			if(mos!=null)mosLen = mos.length;
			int outLen = 0;
			if(out!=null)outLen = out.length;
			int cridLen = 0;
			if(crid!=null)cridLen = 1;
			int dfLen = 0;
			if(dfsprite!=null)dfLen = dfsprite.length;
				SpriteBase[] tempSpiriteBase = new SpriteBase[aniLen + shitLen
						+ mosLen + outLen + cridLen + dfLen];
			int index = 0;
			if (sprite != null) {
				for (int i = 0; i < sprite.length; i++) {
					if (sprite[i] != null)  {
							tempSpiriteBase[index] = sprite[i];
						index++;
					}
				}
					aNum = (short) index;
			}
			if (shit != null) {
				for (int i = 0; i < shit.length; i++) {
						if (shit[i] != null ){
							tempSpiriteBase[index] = shit[i];
						index++;
					}
				}
			}
			sNum = (short) (index - aNum);
			if (mos != null) {
				for (int i = 0; i < mos.length; i++) {
						if (mos[i] != null ){
							tempSpiriteBase[index] = mos[i];
						index++;
					}
				}
			}
			mNum = (short) (index - aNum - sNum);
			if (out != null) {
				for (int i = 0; i < out.length; i++) {
						if (out[i] != null ){
							tempSpiriteBase[index] = out[i];
						index++;
					}
				}
			}
			oNum = (short) (index - aNum - sNum - mNum);
			if (crid != null) {
					tempSpiriteBase[index] = crid;
				index++;
			}
			cNum = (short) (index - aNum - sNum - mNum - oNum);
			if (dfsprite != null) {
				for (int i = 0; i < dfsprite.length; i++) {
						if (dfsprite[i] != null ){
							tempSpiriteBase[index] = dfsprite[i];
						index++;
					}
				}
			}
			dfNum = (short) (index - aNum - sNum - mNum - oNum - cNum);
			// The highlight follows the last entry whose getDisplay is true, or index 0. On the
			// first build only, it goes instead to the first match in priority order: not-hungry
			// animal at curId 3, then curId 5 on the main field, then type 3 with getIsTeal 1,
			// then types 2 and 4.
			if (index > 0) {
				spriteBase = new SpriteBase[index];
				selectIndex = 0;
				for (int i = 0; i < spriteBase.length; i++) {
						spriteBase[i] = tempSpiriteBase[i];
					if(spriteBase[i].getDisplay()){
						selectIndex = i;
					}
				}
					if (first) {
					first = false;
					boolean isToo = false;
						for (int i = 0; i < spriteBase.length; i++) {
							if (spriteBase[i] != null
								&& spriteBase[i].getSpriteType() == 1
								&& spriteBase[i].getCurId() == 3
									&& spriteBase[i]
											.getPbInfos().getIsHungry() == 0) {
								selectIndex = i;
							isToo = true;
							break;
						}
					}
						if (!isToo) {
							if(isMain){
								for (int i = 0; i < spriteBase.length; i++) {
							if (spriteBase[i] != null
									&& spriteBase[i].getSpriteType() == 1
									&& spriteBase[i].getCurId() == 5) {
								selectIndex = i;
								isToo = true;
								break;
							}
						}
					}
						}
						if (!isToo) {
							for (int i = 0; i < spriteBase.length; i++) {
							if (spriteBase[i] != null
									&& spriteBase[i].getSpriteType() == 3 && spriteBase[i].getOutPut()
											.getIsTeal() == 1) {
								selectIndex = i;
								isToo = true;
								break;
							}
						}
					}
						if (!isToo) {
							for (int i = 0; i < spriteBase.length; i++) {
							if (spriteBase[i] != null
									&& spriteBase[i].getSpriteType() == 2) {
								selectIndex = i;
								isToo = true;
								break;
							}
						}
					}
						if (!isToo) {
							for (int i = 0; i < spriteBase.length; i++) {
							if (spriteBase[i] != null
									&& spriteBase[i].getSpriteType() == 4) {
								selectIndex = i;
								break;
							}
						}
					}
				}
					spriteBase[selectIndex].setIsDisplaySelective(true);
			}else{
				spriteBase = null;
			}
			
		}
	}
    
	/**
	 * Sends Action3008 on the HTTP thread only when some animal has curId 3 and is not hungry, and
	 * only while the action3008 field is still null; otherwise it shows name_Txt178.
	 */
	public void action3008() {
		if (sprite != null) {
			boolean isHavefarm = false;
			for (int i = 0; i < sprite.length; i++) {
				if (sprite[i] != null && sprite[i].getCurId() == 3
						&& sprite[i].getPbInfos().getIsHungry() == 0) {
					isHavefarm = true;
					break;
				}
			}
			if (isHavefarm) {
				if (action3008 == null) {
					action3008 = new Action3008();
					action3008.setUserId(userId);
					gm.getHttpThread().pushIntoStack(action3008);
				}
			}else{
				chatInfo.addHandling(mStr.name_Txt178);				
			}
		}else{
			chatInfo.addHandling(mStr.name_Txt178);		
		}
	}
	
	
	/**
	 * Creates only the missing bottom buttons: the left one at the bottom centre, the right one at
	 * the given point. Buttons that already exist keep their places.
	 */
	protected void addToolReturn(int x , int y) {
 		if(mainbottomL==null){
 			mainbottomL=new MainBottom((byte) 0,true,gm.getScreenWidth()>>1,gm.getScreenHeight());
 		}
 		if(mainbottomR==null){
 			mainbottomR=new MainBottom((byte) 1, false,x,y);
 		}
	}
	/**
	 * Same as addToolReturn, but the right button is fixed at full screen width and a quarter of
	 * the height.
	 */
	protected void addbuttom() {
		if (mainbottomL == null) {
			mainbottomL = new MainBottom((byte) 0, true,
					gm.getScreenWidth() >> 1, gm.getScreenHeight());
		}
		if (mainbottomR == null) {
			mainbottomR = new MainBottom((byte) 1, true,
					gm.getScreenWidth(), gm.getScreenHeight() >> 2);
		}
	}
   
    /**
     * Sorts animals whose curId is not 4 by ascending head id and lays them out in four columns of
     * 50-pixel cells, each centred in its cell with the bottom edge on the cell's bottom. Example:
     * index 5 at 30 pixels wide lands at row 1, column 1, x = 50 + 10 + (25 - 15) = 70 and y = 50
     * + 160 + 50 - height.
     */
    protected void arrangeSprite() {
		if(sprite != null){
			int sprite2Length = 0;
			for (int i = 0; i < sprite.length; i++) {
				if (sprite[i] != null && sprite[i].getCurId() != 4) {
					sprite2Length++;
				}
			}
			SpriteLayer[] sprite2 = new SpriteLayer[sprite2Length];
			for (int i = 0, j = 0; i < sprite.length; i++) {
				if (sprite[i] != null && sprite[i].getCurId() != 4) {
					sprite2[j++] = sprite[i];
				}
			}
			for (int i = 0; i < sprite2.length; i++) {
				for (int j = sprite2.length - 1; j > i; j--) {
					if (sprite2[i].getHeadId() > sprite2[j].getHeadId()) {
						SpriteLayer temp = sprite2[i];
						sprite2[i] = sprite2[j];
						sprite2[j] = temp;
					}
				}
			}
			for (int i = 0; i < sprite2.length; i++) {
				sprite2[i].setY(((i / 4) * spriteRectSize) + 160 + spriteRectSize
						- sprite2[i].getHeight());
				sprite2[i].setX((i % 4) * spriteRectSize
						+ 10
						+ ((spriteRectSize >> 1) - sprite2[i].getWidth() / 2));
				sprite2[i].setDir(0);
				sprite2[i].setFrame(0);
			}
		}
	}

	
    /**
     * Draws from back to front: background shifted by the view offset, breeding marker, houses
     * with their levels, droppings, outputs, animals, flies and defenders, then the HUD, chat,
     * number effects, bubble and info panels, and overlays last. Until both imgbg and exp exist, a
     * plain 0xe0ffff fill stands in for the field.
     */
    public void drawScreen(Graphics g){
    	
    	if(imgbg!=null&&exp!=null){
    		g.drawImage(imgbg, -x, -y, 0);
    		if(imgYieldly!=null){
    			// Anchor 17 is TOP|HCENTER, so the marker hangs centred under the bottom edge of
    			// BreedRect.
    			g.drawImage(imgYieldly, BreedRect.X+(BreedRect.Width>>1)-x,BreedRect.Y+BreedRect.Height-y, 17);
    		}
    		if(imgHouse!=null){
    			     g.drawImage(imgHouse,houseX-x,houseY-y, 20);
    			     //draw等级
    			     g.drawImage(houseLv, houseX-x,houseY-y, 20);
    				 int temp = user.getNestLevel(); 
    				 int numLength;
    				 // Counts the digits so the level can be centred in the badge, e.g. level 12
    				 // gives 2 digits and an x shift of (badge width - 2*numW)/2.
    				 if (temp>99) {
    					 numLength = 3;
    				} else if(temp>9){
    					numLength = 2;
    				}else {
    					numLength = 1;
    				}
    				 Tools.getWenZi(g, numImg, temp, houseX-x+((houseLv.getWidth()-numLength*numW)>>1),houseY-y+((houseLv.getWidth()-numH)>>1), numW,
    					 numH, getScreenWidth(), getScreenHeight() , true);
    				 }
    		if(imgDefend!=null){
			        g.drawImage(imgDefend,defendX-x,defendY-y, 20); 
			        g.drawImage(defendLv, defendX-x,defendY-y, 20);
			        Tools.getWenZi(g, numImg, user.getDefendHouseLv(), defendX-x+((defendLv.getWidth()-numW)>>1),defendY-y+((defendLv.getWidth()-numH)>>1), numW,
	   					 numH, getScreenWidth(), getScreenHeight() , true);
			       // Anchor 24 is TOP|RIGHT, so the hunger mark ends at the right edge of the
			       // defender house.
			       if(hungerImg!=null&&isHunger){
			    	   g.drawImage(hungerImg, defendX-x+imgDefend.getWidth(), defendY-y, 24);
			       }
		        }
    		if(shit!=null){
    	    	for (int j = 0; j < shit.length; j++) {
    	    		if(shit[j]!=null){
    	    			shit[j].drawScreen(g, x, y);
    	    		}
    			}
    		}
    		if(out!=null){
    	    	for (int k = 0;k < out.length; k++) {
    	    		if(out[k]!=null){
    	    			out[k].drawScreen(g,x,y);
    	    		}
    			}
    		}
    		if(sprite!=null){
    	    	for (int p = 0 ;p < sprite.length; p++) {
    	    		if(sprite[p] != null){
    	    			sprite[p].drawScreen(g, x, y);
    	    		}
    			}
    		}
    		if(mos!=null){
    	    	for (int i = 0;i < mos.length; i++) {
    	    		if(mos[i] != null){
    	    			mos[i].drawScreen(g,x,y);
    	    		}
    			}
    		}
    		if(dfsprite != null){
    	    	for (int i = 0;i < dfsprite.length ; i++) {
    	    		if(dfsprite[i] != null){
    	    			dfsprite[i].drawScreen(g, x, y);
    	    		}
    			}
    		}
    		drawUserInfo(g);
    		if(chatInfo!=null){
				chatInfo.drawScreen(g);
			}
			if (vecNumEffect.size() > 0) {
				for (int i = 0; i < vecNumEffect.size(); i++) {
					NumEffect num = (NumEffect) vecNumEffect.elementAt(i);
					num.drawScreen(g);
					if (num.numEffectOver()) {
						vecNumEffect.removeElementAt(i);
					}
				}
			}
			drawsay(g, x, y);
    		// An exception from the info panels is written on screen at (10, 100) instead of
    		// stopping the frame.
    		try {
    			drawInfo(g, x, y);
			} catch (Exception e) {
				g.drawString(e.getMessage(), 10, 100, 0);
			}
    	}else{
    		g.setColor(0xe0ffff);
    		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
    	}
    	if (mbs!=null) {
			mbs.drawScreen(g);
		}

		if (numRoll!=null) {
			numRoll.drawScreen(g);
		}
		if (commendbutton!=null) {
			commendbutton.drawScreen(g);
		}
		if(baseComponent!=null){
			baseComponent.drawScreen(g);
		}
		if(mainbottomL!=null){
			mainbottomL.drawScreen(g);
		}
		if(mainbottomR!=null){
			mainbottomR.drawScreen(g);
		}
		if(bottombar != null){
			bottombar.drawScreen(g);
		}
		if(baseScreen != null){
			baseScreen.drawScreen(g);
		}
		if(hint != null){
			hint.drawScreen(g);
		}
		
		if(promptLayer != null){
			promptLayer.drawScreen(g);
		}
    }
    
	/**
	 * The bubble x follows the speaker, clamped to [0, MAPWIDTH - bubble width]. Below the bubble
	 * height, sayY draws the image as is (anchor 36, BOTTOM|LEFT) at the sprite; otherwise
	 * ImageUtil.ScaleHeight draws it sayY tall. The clip is reset before the text. The bubble is
	 * cleared on the 62nd call, when sayTime has reached 61 > 60.
	 */
	private void drawsay(Graphics g, int x2, int y2) {
		if (say != null&& sayImg != null) {
			
			int sayX = spriteToSay.getX();
			if (sayX < 0) {
				sayX = 0;
			} else if (sayX > MAPWIDTH - sayImg.getWidth()) {
				sayX = MAPWIDTH - sayImg.getWidth();
			}

			if (sayY < sayImg.getHeight()) {
				g
						.drawImage(sayImg, sayX - x2, spriteToSay.getY()
								- y2, 36);
				g.setClip(0, 0, gm.getScreenWidth(), gm.getScreenHeight());
				g.setColor(0);
				for (int i = 0; i < say.size(); i++) {
					g.drawString(say.elementAt(i).toString(), sayX - x2 + 10,
							spriteToSay.getY() + 5
									+ (i * gm.getFontHeight())
									- sayImg.getHeight() - y2, 20);
				}
			} else {
				ImageUtil.ScaleHeight(g, sayImg, sayX - x2, spriteToSay.getY()
						- sayY - y2, sayImg.getHeight() / 3, sayImg
						.getHeight() / 3, sayY);
				g.setClip(0, 0, gm.getScreenWidth(), gm.getScreenHeight());
				g.setColor(0);
				for (int i = 0; i < say.size(); i++) {
					g.drawString(say.elementAt(i).toString(), sayX - x2 + 10,
							spriteToSay.getY() + 5
									+ (i * gm.getFontHeight()) - sayY - y2, 20);
				}
			}
			if (sayTime++ > SAYTIME) {
				say = null;
				spriteToSay = null;
				sayTime = 0;
			}
		}
	}
	 /**
	  * Stores the selected sprite's x and a y one sprite-image height above it, for createNumMove.
	  * Needs spriteBase and a valid selectIndex.
	  */
	 public void getNumPosition() {
		 numPosition = new int[2];
		 numPosition[0] = spriteBase[selectIndex].getX();
		 numPosition[1] = spriteBase[selectIndex].getY()- spriteBase[selectIndex].spriteImg.getHeight();
    }
    /**
     * An existing crib always returns true, so once it exists the merge in updatebasesprite runs
     * on every Update. Otherwise a rebuild happens only when a count differs from its array
     * length.
     */
    protected synchronized boolean iSUpdateBaseSprite() {
		if (sprite != null && aNum != sprite.length)
			return true;
		if (shit != null && sNum != shit.length)
			return true;
		if (mos != null && mNum != mos.length)
			return true;
		if (out != null && oNum != out.length)
			return true;
		if (crid != null)
			return true;
		if(dfsprite!=null&& dfNum != dfsprite.length)
			return true;
		return false;
	}

	/**
	 * Order matters here: animalSays before checkRandomInfo; the background before the rectangles,
	 * house positions and setViewPoint, since all are scaled against MAPWIDTH and MAPHEIGHT;
	 * numImg before numW and markImg.
	 */
	public void loadRes() {
		myUserId = MyFieldInfo.getInstance().getUser().getUserId();
		hr = HandleRmsData.getInstance();
		animalSays = hr.getAnimalSaysInfo();
		checkRandomInfo();
		promptLayer = new PromptLayer();
		imgbg = CreateImage.newImage("/main/bg.jpg");
		MAPWIDTH = imgbg.getWidth();
		MAPHEIGHT = imgbg.getHeight();
		int farmrectX = Constant.getWidth(MAPWIDTH,20);
		int	farmrectW = Constant.getWidth(MAPWIDTH,200);
		int	farmrectY = Constant.getheight(MAPHEIGHT,120);
		int	farmrectH = Constant.getheight(MAPHEIGHT,125);
		int	BreedrectX = Constant.getWidth(MAPWIDTH,20);
		int	BreedrectW = Constant.getWidth(MAPWIDTH,20);
		int	BreedrectY = Constant.getheight(MAPHEIGHT,85);
		int	BreedrectH = Constant.getheight(MAPHEIGHT,20);
		int mosrectX = Constant.getWidth(MAPWIDTH,20);
		int	mosrectW = Constant.getWidth(MAPWIDTH,200);
		int	mosrectY = Constant.getheight(MAPHEIGHT,50);
		int	mosrectH = Constant.getheight(MAPHEIGHT,80);
		int	outRectX = Constant.getWidth(MAPWIDTH,30);
		int	outRectW = Constant.getWidth(MAPWIDTH,120);
		int	outRectY = Constant.getheight(MAPHEIGHT,110);
		int	outRectH = Constant.getheight(MAPHEIGHT,10);
		int	cridRectX = Constant.getWidth(MAPWIDTH,165);
		int	cridRectW = Constant.getWidth(MAPWIDTH,120);
		int	cridRectY = Constant.getheight(MAPHEIGHT,275);
		int	cridRectH = Constant.getheight(MAPHEIGHT,45);
		int	defendRectX = Constant.getWidth(MAPWIDTH,15);
		int	defendRectW = Constant.getWidth(MAPWIDTH,130);
		int	defendRectY = Constant.getheight(MAPHEIGHT,220);
		int	defendRectH = Constant.getheight(MAPHEIGHT,60);
    	farmRect = new Rect(farmrectX, farmrectY, farmrectW,
				farmrectH);
    	BreedRect = new Rect(BreedrectX, BreedrectY, BreedrectW,
    				BreedrectH);
		mosRect = new Rect(mosrectX, mosrectY,
				mosrectW, mosrectH);
		outRect = new Rect(outRectX, outRectY , outRectW,
				outRectH);
		cridRect = new Rect(cridRectX, cridRectY , cridRectW,
				cridRectH);
		defendRect= new Rect(defendRectX, defendRectY , defendRectW,
				defendRectH);
    	// A y of MAPHEIGHT is clamped by setViewPoint to MAPHEIGHT - screen height, so the view
    	// opens at the bottom of the map.
    	setViewPoint(0, MAPHEIGHT);
		numImg = CreateImage.newImage("/main/num.png");
    	lightImg = CreateImage.newImage("/main/light.png");
    	levelImg = CreateImage.newImage("/main/level.png");
    	expImg_1 = CreateImage.newImage("/main/exp_1.png");
    	expImg_2 = CreateImage.newImage("/main/exp_2.png");
    	coinImg = new Image[2];
		    Image temp = CreateImage.newImage("/main/coin.png");
	    // The coin strip is cut into two equal halves, e.g. 60 pixels wide gives two 30-pixel
	    // images.
	    int index = temp.getWidth()/coinImg.length;
		    for (int i = 0; i < coinImg.length; i++) {
			    coinImg[i] = Image.createImage(temp, i * index, 0, index,temp.getHeight(), 0);
		    }
    	imgHouse = CreateImage.newImage("/main/house.png");
    	imgDefend = CreateImage.newImage("/main/guardian.png");
    	imgcommend =CreateImage.newImage("/main/jl1001.png");
    	houseLv = CreateImage.newImage("/main/houselv.png");
    	defendLv = CreateImage.newImage("/main/guardianlv.png");
    	imgYieldly = CreateImage.newImage("/main/yieldly.png");
    	imgVip = CreateImage.newImage("/main/vip.png");
    	// numImg is cut into 11 equal cells; markImg is cell 10, the last one.
    	numW = numImg.getWidth()/11;
		numH = numImg.getHeight();
		markImg = Image.createImage(numImg, numW*10, 0, numW, numH, 0);
    	sayImg = CreateImage.newImage("/main/say.png");
		chatInfo = new ChatInfoLayer(10, 90, ((gm.getScreenWidth()/4)*3),0);//chatInfo层的设置
		// Positions are given in base units and then scaled against the map size by Constant, like
		// the rectangles above.
		houseX = 77;
		houseY = 47;
		defendX = 160;
		defendY = 55;
		houseX = Constant.getWidth(MAPWIDTH,houseX);
		houseY = Constant.getheight(MAPHEIGHT,houseY);
		defendX = Constant.getWidth(MAPWIDTH,defendX);
		defendY = Constant.getheight(MAPHEIGHT,defendY);
		housebottom=new HeadBottom(houseX,houseY,imgHouse, "");
    	defendbottom=new HeadBottom(defendX,defendY,imgDefend,"");
		hungerImg = CreateImage.newImage("/main/ftxg_2.png");
		// Starting at REFRESHTIME makes the second refresh call send the first field request (see
		// saveTime).
		saveTime = REFRESHTIME;
	}
    
	/**
	 * Raises saveTime on every call; once it passes REFRESHTIME it resets to 0 and queues a field
	 * request for userId.
	 */
	protected void newAction1005(){
		if (saveTime++ > REFRESHTIME) {
			saveTime = 0;
			addAction(new Action1005(userId));
		}
	}
	
		protected void playType(int animationId , byte type,
				short frameSpeed, String path) {
			sprite[animationId].addPlay(type, frameSpeed, path);
		}
	/**
	 * Routes to hint, then baseScreen; the field scrolls only when neither is open. The first move
	 * beyond 5 pixels only sets isMove and reloads the background. Later moves scroll by the
	 * finger delta, e.g. x from 100 to 80 adds 20 to the view x, but only while no baseComponent
	 * is open.
	 */
	public void pointerDragged(int px, int py) {
		if (imgbg != null) {
			if (hint != null) {
				hint.pointerDragged(px, py);
			} else if (baseScreen != null) {
				baseScreen.pointerDragged(px, py);
			} else {
				if (!isMove) {
					if (Math.abs(sx - px) > 5 || Math.abs(sy - py) > 5) {
						isMove = true;
						imgbg = CreateImage.newImage("/main/bg.jpg");
					}
				} else {
					if (baseComponent == null) {
						if (sx != px || sy != py) {
							setViewPoint(x + (sx - px), y + (sy - py));
							sx = px;
							sy = py;
						}
					}
					if (dragged == false) {
						dragged = true;
					}
				}
			}
		}
	}
	
	/**
	 * With no overlay open, the press point is stored as the start of a possible drag.
	 */
	public void pointerPressed(int px, int py) {
		if (hint != null) {
			hint.pointerPressed(px, py);
		} else if (baseScreen != null) {
			baseScreen.pointerPressed(px, py);
		} else {
			if (bottombar != null) {
			bottombar.pointerPressed(px, py);
			}
			super.pointerPressed(px, py);
			sx = px;
			sy = py;
		}
	}

	

	/**
	 * Stops at the first control that claims the point: the main buttons, the recommend button,
	 * baseComponent, then the task text area. For a tap that was not a drag and with no
	 * baseComponent, it then tries chat, the process button, the head, house and defender buttons,
	 * and the sprites. House, defender and sprite tests add the view offset because they live in
	 * map coordinates.
	 */
	public void pointerReleased(int px, int py) {	   
		if (imgbg != null) {
			if (hint != null) {
				hint.pointerReleased(px, py);
			} else if (baseScreen != null) {
				baseScreen.pointerReleased(px, py);
			} else {
				
				if(mainbottomL!=null){
					mainbottomL.pointerReleased( px,  py);
					if(mainbottomL.checkComponentFocus(px, py)){ 
					 	return;
					 }
				}
				
				if(mainbottomR!=null){
					mainbottomR.pointerReleased( px,  py);
					if (mainbottomR.checkComponentFocus(px, py)) {
						return;
					}
				}
				if(commendbutton!=null){
					commendbutton.pointerReleased( px,  py);
					if(commendbutton.checkcomponentEligible()){
						return;
					}
				}
				if (baseComponent != null) {
					baseComponent.pointerReleased(px, py);
					if (baseComponent.checkComponentFocus(px, py)) {
						   return;
					}
				}
				if (rect1 != null && rect1.checkPoint(px, py)) {
					if(MyFieldInfo.getInstance().getUser().getIsHaveNewTask()==1&&isMain){
						setIntentScreen(new TaskScreen());
						MyFieldInfo.getInstance().getUser().setIsHaveNewTask((byte)0);
					}
				}
				if (dragged == false) {
					if (baseComponent == null) {
						if (chatInfo != null) {
							chatInfo.pointerReleased(px, py);
							if (chatInfo.getClick() == true) {
								return;
							}
						}
						if(budLayer!=null){
							budLayer.pointerReleased(px, py);
				        	if(budLayer.isTouch()){
				        		return;
				        	}
				        }
						if (headbottom != null) {
							headbottom.pointerReleased( px,  py);
						}
						if (housebottom != null) {
							housebottom.pointerReleased(x+px,  y+py);
						}
						if (defendbottom != null) {
							defendbottom.pointerReleased( x+px,  y+py);
						}

						if (spriteBase != null) {//精灵点选判断
							// Walks spriteBase from the end, so when entries overlap the one
							// latest in the list wins.
							for (int i = spriteBase.length - 1
									; i >= 0 ; i--) {
								if (spriteBase[i] == null)
									continue;
								if (spriteBase[i].checkComponentFocus(x + px,
										y + py)) {
									selectIndex = i;
									// a friend's field answers the injected key below with sowMaces
									if (userId == myUserId)
										sowMaces();
									spriteBase[i]
											.setIsDisplaySelective(true);
									// Injects a key press for the key handler to act on the new
									// selection: the left soft key with action 0 when a bottom bar
									// is up, otherwise key code 0 with action 8.
									if (bottombar != null) {
										Key.getInstance().setKeyCode(
												Key.LEFTSOFTKEY);
										Key.getInstance().setAction(0);
										Key.getInstance().setShouldHandleKey(
												true);
									} else {
										Key.getInstance().setKeyCode(0);
										Key.getInstance().setAction(8);
										Key.getInstance().setShouldHandleKey(
												true);
									}
									break;
								}
							}
							// Clears the highlight on every other entry so only the tapped sprite
							// stays marked.
							for (int i = spriteBase.length - 1;i >= 0 ;i--) {
								if (spriteBase[i] != null && i != selectIndex)
									spriteBase[i]
											.setIsDisplaySelective(false);
							}
						}
					}
					if (bottombar != null) {
						bottombar.pointerReleased( px,  py);
					}
				} else {
					// A release after a drag only clears the flag, so the next release counts as a
					// tap again.
					dragged = false;
				}
				if (isMove == true) {
					isMove = false;
				}
			}
		}
	}
    
   

	/**
	 * Handles the action returned by doAction. Successful 1005, 3010 and 8001 go to their
	 * handlers; an error is shown in chat, and an error on 3001 also drops the held bag item.
	 * Exceptions are caught and ignored. It then advances the poll counter, refreshes widgets,
	 * turns chat clicks into screens, and removes sprites that report isNotSee, lowering the count
	 * that iSUpdateBaseSprite checks.
	 */
	public void refresh() {
		BaseAction tem = doAction();
		if (tem != null) {
			try {
			if (tem.NoError()) {
					if (tem instanceof Action1005) {
						doAction1005(tem);
					} else if (tem instanceof Action3010) {
						doAction3010(tem);
					} else if (tem instanceof Action8001) {
						doAction8001(tem);
					}
			}else {
					if (tem instanceof Action3001) {
						saveBagProduct = null;
					}
						chatInfo.addHandling(tem.getErrorMessage());
				}
			} catch (Exception e) {
			}
		}
		newAction1005();
		if(mainbottomL!=null){
			mainbottomL.refresh();
		}
		if(mainbottomR!=null){
			mainbottomR.refresh();
		}
		if (commendbutton!=null) {
			if (commendbutton.getExecutable()) {
				
				
			}
		}
		if (chatInfo != null) {
			chatInfo.refresh();
			if (chatInfo.getClick() == true) {
			        // Click types: 0 opens the log on title 2, 1 the log, 3 messages, 4 messages
			        // on tab 3, 5 messages on tab 2. Type 2 changes nothing.
			        byte type = chatInfo.getType();
					if (type == 0) {
						chatInfo.setClick(false);
						LogScreen.closePages();
						LogScreen.IndexTitle = 2;
						this.setIntentScreen(new LogScreen());
					} else if (type == 1) {
						chatInfo.setClick(false);
						LogScreen.closePages();
						this.setIntentScreen(new LogScreen());
					} else if (type == 2) {
					} else if (type == 3) {
						chatInfo.setClick(false);
						MessageScreen.closePages();
						this.setIntentScreen(new MessageScreen());
					} else if (type == 4) {
						chatInfo.setClick(false);
						MessageScreen.closePages();
						MessageScreen.titleIndex = 3;
						this.setIntentScreen(new MessageScreen());
					} else if (type == 5) {
						chatInfo.setClick(false);
						MessageScreen.closePages();
						MessageScreen.titleIndex = 2;
						this.setIntentScreen(new MessageScreen());
					}
			}
		}
		if(budLayer!=null){
			budLayer.refresh();
			if(budLayer.isTouch()){
				budLayer.setTouch(false);
				if(userId==myUserId){
					setIntentScreen(new ProcessScreen(userId,formulaItemShopId));
				}
			}
		}
		if (sprite != null) {
			// Sorting before the refresh loop makes the animals draw in order of their bottom
			// edge.
			sprite = spriteSort(sprite);
			for (int i = 0; i < sprite.length; i++) {
				if (sprite[i] != null) {
					if (sprite[i].isNotSee()) {
						sprite[i] = null;
						aNum--;
					} else {
						sprite[i].refresh();
					}
				}
			}
		}
		if (shit != null) {
			for (int i = 0; i < shit.length; i++) {
				if (shit[i] != null) {
					if (shit[i].isNotSee()) {
						shit[i] = null;
						sNum--;
					} else {
						shit[i].refresh();
					}
				}
			}
		}
		if (mos != null) {
			for (int i = 0; i < mos.length; i++) {
				if (mos[i] != null) {
					if (mos[i].isNotSee()) {
						mos[i] = null;
						mNum-- ;
					} else {
						mos[i].refresh();
					}
				}
			}		
		}
		if(out!=null){
			for(int i=0;i<out.length;i++){
				if(out[i]!=null){
					if(out[i].isNotSee){
						oNum--;
						out[i]=null;
					}else{
						out[i].refresh();
					}
				}
			}
		}
		if(dfsprite != null){
			for(int i = 0;i < dfsprite.length;i++){
				if(dfsprite[i] != null){
					if (dfsprite[i].isNotSee) {
						dfNum--;
						dfsprite[i] = null;
					} else {
						dfsprite[i].refresh();
					}
				}
			}
		}
		// Closing the hint returns at once, so the crib and the head, house and defender buttons
		// are not handled on that call.
		if (hint != null) {
			hint.refresh();
			if(hint.isKeyRight()){
				hint.setKeyRight(false);
				key.keyCancelShort = -1;
				hint = null;
				return;
			}
		}
		if(crid!=null){
			crid.refresh();
	    }
		// The head and house buttons open screens only on the own field; the defender button works
		// on any field once user is loaded.
		if(headbottom!=null){
			if (headbottom.getExecutable()) {
				if(userId==myUserId){
					setIntentScreen(new PersonInfoScreen());
				}
			}
		}
		if(housebottom!=null){
			if(housebottom.getExecutable()){
				if (userId == myUserId&&user!=null) {
				setIntentScreen(new HouseScreen(user));
				}
			}
		}
		if(defendbottom!=null){
			if(defendbottom.getExecutable()){
				if(user!=null){
				setIntentScreen(new DefendScreen(user));
				}
			}
		}
        
	}
	 
	 
	/**
	 * Polls the CridScreen in baseScreen. On -6 the product from sp.getProduct is kept in
	 * saveBagProduct and the bag closes; items of sort 11 or 13 get a cancel bottom bar, others
	 * remove any bar. On -5 it swaps to a FoodScreen for the right bag when the screen is FOOD.
	 * Otherwise it closes and returns to MainScreen on the own field, or restores the bottom
	 * buttons on a friend's.
	 */
	public void refreshBag() {
		CridScreen sp = (CridScreen) baseScreen;
		int temp = sp.refresh2();
		if (temp == -6) {
			saveBagProduct = sp.getProduct();
			ShopInfo shopinfo = hr.sreachShopInfoToShopId(saveBagProduct
					.getpId());
			if ((shopinfo.getItemSort() == 11 || shopinfo.getItemSort() == 13)) {
				bottombar = new BottomBar(1, null, mStr.bottom_cancel);
			} else {
				this.removeComponent(bottombar);
				bottombar = null;
			}
			baseScreen.releaseRes();
			baseScreen = null;
		} else if (temp == -5) {
			if (sp.getScreen() == CridScreen.FOOD) {
				if (userId == myUserId)
					baseScreen = new FoodScreen(MYBAG);
				else
					baseScreen = new FoodScreen(FRIENDBAG);
				baseScreen.loadRes();
			} else {
				baseScreen.releaseRes();
				baseScreen = null;
				if (userId==myUserId) {
				setIntentScreen(new MainScreen());
				} else {
					addToolReturn(getScreenWidth(),getScreenHeight());
				}
			}
			// Resetting the counter makes a fresh field request go out on the second refresh after
			// the bag closes.
			saveTime = REFRESHTIME;
		}
	}

	/**
	 * Opens the bag and drops the bottom buttons and baseComponent; addToolReturn or MainScreen
	 * brings the buttons back when the bag closes.
	 */
	protected void refreshBag(byte type , byte screen) {
		baseScreen = new CridScreen(type , screen);
		baseScreen.loadRes();
		mainbottomL = null;
		mainbottomR = null;
		baseComponent = null;
	}

	/**
	 * Copies fieldInfo into the fields Update reads: animal infos and count, outputs, defenders,
	 * the dropping, fly and food counts, the defender number and the user. isHunger becomes true
	 * if any defender has sub status 2. A server message box opens a type-4 hint only when no hint
	 * is showing.
	 */
	protected void refreshFieldInfo() {
		keyHarvest = false;
		if (promptLayer != null) {
			promptLayer=null;
		}
		pbInfos = fieldInfo.getPbInfos();
		AnimalCount = (short) pbInfos.length;
		outPut = fieldInfo.getOutputs();
		defend = fieldInfo.getDefend();
		isHunger = false;
		for(int i = 0;i < defend.length;i++){
		   if(defend[i].getSubStatus() == 2){
			   isHunger = true;
		   }
		}
		shitNum = fieldInfo.getShitNum();
		mosquitoNum = fieldInfo.getMosquitoNum();
		cribFoodNum = fieldInfo.getCribFoodNum();
		outNum = (short) outPut.length;
		defenderNum = fieldInfo.getDefendNum();
		user = fieldInfo.getUser();
		if(hint==null){
			String messageBox = user.getMessageBox();
			if(messageBox!=null){
				hint = new HintLayer(messageBox,null);
				hint.loadRes(); 
				hint.setType((byte) 4);
			}
		}
		short formulaItemProcess = user.getUseProcessNum();
		short formulaItemProcessMax = user.getMaxProcessNum();
		// On the own field with a formula id above 0, the clock button shows zero-padded
		// "used:max", e.g. 3 and 12 give "03:12". When both are 0 the button is neither created
		// nor updated, and without a formula id it is removed.
		if (userId == myUserId && expImg_1 != null) {
			if (user.getFormulaItemShopId()>0) {
				budstr = new StringBuffer();
				String oneStr = formulaItemProcess + "";
				String twoStr = ":"+formulaItemProcessMax;
				if (formulaItemProcess<10) {
					oneStr = "0" + formulaItemProcess;
				}
				if (formulaItemProcessMax<10) {
					twoStr = ":0" + formulaItemProcessMax;
				}
				budstr.append(oneStr+twoStr); 
				if (formulaItemProcess != 0 || formulaItemProcessMax != 0){
					if (budLayer == null) {
						  budLayer = new TouchLayer("/main/clock.png",gm.getScreenWidth()-gm.getCharWidth()*2-lightImg.getWidth()/2,headImgY-(expImg_1.getHeight()>>1)+lightImg.getHeight()+gm.getFontHeight(),budstr.toString());
				    	  budLayer.loadRes(); 
					}else{
						budLayer.setString(budstr.toString());
					}
				} 
			}else{
				budstr = null;
				budLayer = null;
			}
		}else {
			// On other fields the compose button is built once with "used/max", e.g. "3/12", and
			// later calls leave its text as it is.
			if (budLayer == null) {
				budstr = new StringBuffer();
				budstr.append(formulaItemProcess+"/"+formulaItemProcessMax);
				budLayer = new TouchLayer("/main/compose.png",gm.getScreenWidth()-gm.getCharWidth()*2-lightImg.getWidth()/2,headImgY-(expImg_1.getHeight()>>1)+lightImg.getHeight()+gm.getFontHeight(),budstr.toString());
				budLayer.loadRes(); 
			}
		}
		formulaItemShopId = user.getFormulaItemShopId();
		// Width of the achievement number in digit cells, e.g. 1234 gives 4*numW; drawUserInfo
		// uses it to centre the number on lightImg.
		lightNumW = String.valueOf(user.getAchivementValue()).length()*numW;
		  if(user!=null){
			  
		exp = user.getExp();
		RelativeType = fieldInfo.getRelativeType();
		   // The head image and button are rebuilt only when the head id changes, not on every
		   // reply.
		   if(HeadId != user.getHeadId()){
		        HeadId = user.getHeadId();
		        headImg = CreateImage.newHeadImage(HeadId, false);
			    headbottom=new HeadBottom(headImgX-(headImg.getWidth()>>1),headImgY-(headImg.getHeight()>>1),headImg,"");
		       }
		   if (GoldCoin != user.getGoldCoin()) {
			   GoldCoin = user.getGoldCoin();
			   numRoll = new NumRoll(GoldCoin, 0,false, false, false, (byte)0);
			   numRoll.setXY(coinX, coinY, 68);
		   }	
		   if (chatInfo != null) {
			   if(headImg != null){
				   chatInfo.setX(headImgX-(headImg.getWidth()>>1));
				   chatInfo.setY(headImgY+headImg.getHeight()+gm.getFontHeight());
				   
			   }
			   // On the main field the unread count is handed to chat and then zeroed on the user
			   // object, so the same count is not shown twice.
			   if(isMain){
			      chatInfo.setMessage(user.getUnReadMessage());
				  user.setUnReadMessage((short) 0);
			   }
			}
	      }
		  // Runs last so every sprite builder sees the counts and arrays copied above.
		  Update();
	}
	/**
	 * Opens the food screen and drops the bottom buttons, as refreshBag does for the bag.
	 */
	protected void refreshFood(byte type) {
		baseScreen = new FoodScreen(type);
		baseScreen.loadRes();
		mainbottomL = null;
		mainbottomR = null;
		baseComponent = null;
	}
	/**
	 * Takes hint.refresh's result first, then reads keys. For type 6 only fire marks the hint for
	 * reset. Otherwise confirm or fire marks it, and for type 4 exits the app; cancel only marks
	 * it. On -2 the hint is released and MainScreen is requested. A pending upgrade flag then
	 * opens a type-6 hint with %% replaced by the level and clears the flag, so it shows once.
	 */
	protected void refreshHint() {
		int result = hint.refresh();
		if (hint.getType() == 6) {
				if (key.keyFireShort == 1) {
								hint.setRese(true);
							   }
		 } else {
					if (key.keyConfirmShort == 1||key.keyFireShort == 1) {
					hint.setRese(true);
				if (hint.getType() != -1) {
					switch (hint.getType()) {
						case 4:
							GameCanvas.gamecan.exitApp();
							break;
					}
				}
			}else if (key.keyCancelShort == 1) {
				hint.setRese(true);
			}
		}
		if (result == -2) {
			setIntentScreen(new MainScreen());
			hint.releaseRes();
			hint = null;
			if (MyFieldInfo.getInstance().getUser().getIsUpgrade() == 1) {
				String ownString = MyString.getInstance().form_inputguardianname;
				ownString = Constant.replace(ownString,"%%", MyFieldInfo
						.getInstance().getUser().getExp().getExpLevel() + "");
				hint = new HintLayer("/main/hintlevel.png", ownString, null);
				hint.loadRes();
				hint.setType((byte) 6);
				MyFieldInfo.getInstance().getUser().setIsUpgrade((byte) 0);
			}
		} 
	}
    /**
     * Result 99 goes back to the crib bag on the food page for the current owner. Result -5 closes
     * like refreshBag and resets the poll counter.
     */
    public void refreshfood() {
		FoodScreen sp = (FoodScreen) baseScreen;
		int temp = sp.refresh2();
		if (temp == 99) {
			if (userId == myUserId)
				refreshBag(MYBAG, CridScreen.FOOD);
			else
				refreshBag(FRIENDBAG, CridScreen.FOOD);
		} else if (temp == -5) {
			baseScreen.releaseRes();
			baseScreen = null;
			if (userId == myUserId) {
				setIntentScreen(new MainScreen());
			} else {
				addToolReturn(getScreenWidth(), getScreenHeight());
			}
			saveTime = REFRESHTIME; 
		}
	}
   
    /**
     * Drops references to images, widgets, sprites, pending actions and say pools, then asks for
     * garbage collection. Static fields such as user and the map size are left, so getUser still
     * returns the last user.
     */
    public void releaseRes() {
		if (imgbg != null) {
			imgbg = null;
		}
		if (numImg != null) {
			numImg = null;
		}
		if(sayImg!=null){
			sayImg=null;
		}
		if(imgVip!=null){
			imgVip=null;
		}
		if (headImg != null) {
			headImg = null;
		}
		if (numImg != null) {
			numImg = null;
		}
		if(markImg!=null){
			markImg=null;
		}
		if (imgHouse != null) {
			imgHouse = null;

		}
		if (imgDefend != null) {
			imgDefend = null;
		}
		if(expImg_1!=null){
			expImg_1=null;
		}
		if(expImg_2!=null){
			expImg_2=null;
		}
		if(lightImg!=null){
			lightImg=null;
		}
		if(levelImg!=null){
			levelImg=null;
		}
		if(houseLv!=null){
			houseLv=null;
		}
		if(defendLv!=null){
			defendLv = null ;
		}
		if(hungerImg!=null){
			hungerImg=null;
		}
		if(coinImg!=null){
			coinImg=null;
		}
		if(numPosition!=null){
			numPosition=null;
		}
		if(headbottom!=null){
			headbottom = null;
		}
		if(defendbottom != null){
			defendbottom = null;
		}
		if(housebottom != null){
			housebottom=null;
		}
		if (chatInfo != null) {
			chatInfo = null;
		}
		if (mainbottomL != null) {
			mainbottomL = null;
		}
		if (mainbottomR != null) {
			mainbottomR = null;
		}
		if (baseComponent != null) {
			baseComponent = null;
		}
		if (mbs != null) {
			mbs = null;
		}
		if (mos != null) {
			mos = null;
		}
		if (shit != null) {
			shit = null;
		}
		if (out != null) {
			out = null;
		}
		if (crid != null) {
			crid = null;
		}
		if(dfsprite != null){
			dfsprite = null;
		}
		if (defend != null) {
			defend = null;
		}
		if (refreshAction != null) {
			refreshAction = null;
		}
		if (action1011 != null) {
			action1011 = null;
		}
		if (action1012 != null) {
			action1012 = null;
		}
		if (action3004 != null) {
			action3004 = null;
		}
		if (action3003 != null) {
			action3003 = null;
		}
		if (action3006 != null) {
			action3006 = null;
		}
		if (action3008 != null) {
			action3008 = null;
		}
		if (action3007 != null) {
			action3007 = null;
		}
		if (outPut != null) {
			outPut = null;
		}
		if (saveBagProduct != null)
			saveBagProduct = null;
		if (promptLayer != null) {
			promptLayer = null;
		}
		if (spriteBase != null) {
			spriteBase = null;
		}
		if (vecNumEffect != null) {
			vecNumEffect = null;
		}
		if (say != null) {
			say = null;

		}
		if (spriteToSay != null) {
			spriteToSay = null;
		}
		if (numRoll != null) {
			numRoll = null;
		}
		if (imgYieldly != null) {
			imgYieldly = null;
		}
		if (baseScreen != null) {
		baseScreen = null;
	}
		if (animalSays != null) {
			animalSays = null;
		}
		if (countSays != null) {
			countSays = null;
		}
		if (allSays != null) {
			allSays = null;
		}
		System.gc();
	}

	/**
	 * Clamps to the map: first the upper bound, then the lower bound, so a map smaller than the
	 * screen ends at 0. Example: map 480 wide on a 240-wide screen keeps x in 0..240.
	 */
	protected void setViewPoint(int x2, int y2) {
		if (x2 > MAPWIDTH - getScreenWidth()) {
			x2 = MAPWIDTH - getScreenWidth();
		}
		if (x2 < 0) {
			x2 = 0;
		}
		if (y2 > MAPHEIGHT - getScreenHeight()) {
			y2 = MAPHEIGHT - getScreenHeight();
		}

		if (y2 < 0) {
			y2 = 0;
		}
		x = x2;
		y = y2;
	}
		/**
		 * Acts on the selected animal. Its slot in sprite is found by raise id, and speedIndex
		 * keeps its old value if none matches. curId outside 0, 1, 2 and 4 is refused with
		 * name_Txt175. A speed flag of 1 on a not-hungry animal plays animation type 6 from
		 * p_1.png and sends Action3010; hungry, flag 0 and flag 2 each show a different text.
		 */
		protected void sowAcce() {
		    if (spriteBase != null 
					&& spriteBase[selectIndex] != null
					&& spriteBase[selectIndex].getSpriteType() == 1
					&& spriteBase[selectIndex].getPbInfos()!=null) {
						for (int i = 0; i < sprite.length; i++) {
						if (sprite[i] != null) {
							
							if (spriteBase[selectIndex].getPbInfos()
									.getRaiseId() == sprite[i]
									.getPbInfos().getRaiseId()) {
								speedIndex = i;
								break;
							}
						}
					}
					if (sprite[speedIndex] != null
							) {
						if (sprite[speedIndex].getCurId() != 0
								&& sprite[speedIndex].getCurId() != 1
								&& sprite[speedIndex].getCurId() != 2
								&& sprite[speedIndex].getCurId() != 4) {
							chatInfo.addHandling(mStr.name_Txt175);
							return;
						}
						if (sprite[speedIndex].getPbInfos()
								.getCanUseSpeedItem() == 1)
						{
							if (sprite[speedIndex].getPbInfos()
									.getIsHungry() == 0) {
								playType(speedIndex, (byte)6, (short) 5,
										"/main/p_1.png");
								newAction3010();
							} else {
								chatInfo.addHandling(mStr.name_Txt172);
							}
						} else if (sprite[speedIndex].getPbInfos()
								.getCanUseSpeedItem() == 0)
						{
							chatInfo.addHandling(mStr.name_Txt173);
						} else if (sprite[speedIndex].getPbInfos()
								.getCanUseSpeedItem() == 2)
						{
							chatInfo.addHandling(mStr.name_Txt174);
						}

					}
				}
		}

		/**
		 * For a selected defender (type 6), finds its slot in dfsprite by defender id. Sub status
		 * 4 sends Action8001 only on another player's field; statuses 3 and 2 show the defender's
		 * name with a text. The loop reads dfsprite up to defend.length, so both must line up.
		 */
		protected void sowMaces() {
			if (spriteBase != null
					&& spriteBase[selectIndex] != null
					&& spriteBase[selectIndex].getSpriteType() == 6
					&& spriteBase[selectIndex].getDefend() != null) {
				for (int i = 0; i < defend.length; i++) {
					if (spriteBase[selectIndex].getDefend()
							.getDefenderID() == dfsprite[i].getDefend()
							.getDefenderID()) {
						defendIndex = i;
						break;
					}
				}
				if (dfsprite[defendIndex].getDefend()
						.getSubStatus() == 4) {// 可攻击
					if (myUserId != userId)
						newAction8001();
				} else if (dfsprite[defendIndex].getDefend()
						.getSubStatus() == 3) {

					chatInfo.addHandling(dfsprite[defendIndex]
							.getDefend().getDefenderName()
							+ mStr.name_Txt176);
				} else if (dfsprite[defendIndex].getDefend()
						.getSubStatus() == 2) {// 饿
					chatInfo.addHandling(dfsprite[defendIndex]
							.getDefend().getDefenderName()
							+ mStr.name_Txt177);}
			}			
	}

	/**
	 * Sorts in place by bottom edge (y + height), so lower sprites come later and draw on top;
	 * e.g. bottoms 120 and 80 swap to 80 and 120. Only two adjacent non-null entries swap, so a
	 * null slot splits the array into runs that are sorted separately. Returns the same array.
	 */
	public SpriteLayer[] spriteSort(SpriteLayer[] sp) {
		int end = sp.length;
		for (int j = 0; j < end; j++) {
			if (sp[j] == null)
				continue;
			for (int i = end - 1; i > j; i--) {
				if (sp[i] != null && sp[i - 1] != null
						&& sp[i].getY() + sp[i].getHeight() < sp[i - 1].getY()
								+ sp[i - 1].getHeight())
				{
					SpriteLayer lt = sp[i];
					sp[i] = sp[i - 1];
					sp[i - 1] = lt;
				}
			}
		}
		return sp;
	}

	    /**
	     * Takes one unit from the held item: above 1 the count drops by one. At exactly 1 the
	     * product with the same id is removed from MyFieldInfo's list (3 entries become a new list
	     * of 2, and a list of 1 becomes null). The held item and bottom bar are then cleared and
	     * the screen leaves the bag mode.
	     */
	    protected void updateBag(){
		if(saveBagProduct!=null){
			if(saveBagProduct.getNum()-1==0){
				Product [] temp = MyFieldInfo.getInstance().getMyProduct();
				boolean isToo = false;
				for(int i=0;i<temp.length;i++){
					if(temp[i].getpId() == saveBagProduct.getpId()){
						temp[i] = null;
						isToo = true;
						break;
					}
				}
				if(isToo){
					if(temp.length>1){
						Product[] temp2 = new Product[temp.length-1];
						for(int k=0,j=0;k<temp.length;k++){
							if(temp[k]!=null)
								temp2[j++] = temp[k];
						}
						MyFieldInfo.getInstance().setMyProduct(temp2);
					}else{
						MyFieldInfo.getInstance().setMyProduct(null);
					}
				}
				saveBagProduct = null;
				bottombar = null;
				if(userId==myUserId){
				setIntentScreen(new MainScreen());
				}else{
					addToolReturn(getScreenWidth(),getScreenHeight());
				}
			}else{
				saveBagProduct.setNum(saveBagProduct.getNum()-1);
			}
		}
	
	}

	
	/**
	 * On the own field copies exp and level and adds the earned gold. Separately, a pending
	 * upgrade flag on the player's own user opens the type-6 level-up hint and clears the flag.
	 */
	protected void updateExp(Exp exp2) {
		if (myUserId == userId) {
			user.getExp().setExp(exp2.getExp());
			user.getExp().setExpLevel(exp2.getExpLevel());
			user.setGoldCoin(user.getGoldCoin() + exp2.getEarnGold());
		}
		if (MyFieldInfo.getInstance().getUser().getIsUpgrade() == 1) {
			String ownString = MyString.getInstance().form_inputguardianname;
			ownString = Constant.replace(ownString, "%%", exp2.getExpLevel()
					+ "");
			hint = new HintLayer("/main/hintlevel.png", ownString, null);
			hint.loadRes();
			hint.setType((byte) 6);
			MyFieldInfo.getInstance().getUser().setIsUpgrade((byte) 0);
		}
	}

	/**
	 * Animal and output panels show only while no bubble is up, and only for displayed sprites
	 * without isKeyFire or isFriendKey. The crib is drawn here, after the main sprite loops, so it
	 * sits above them; defender panels show whenever displayed.
	 */
	private void drawInfo(Graphics g, int x2, int y2) {
		if (say == null) {

			if (sprite != null) {
				for (int i = 0; i < sprite.length; i++) {
					if (sprite[i] != null && sprite[i].getDisplay()
							&& !(sprite[i].isKeyFire() ||sprite[i].isFriendKey())) {
						sprite[i].drawSpriteInfo(g, x2, y2);
					}
				}
			}
			if (out != null) {
				for (int i = 0; i < out.length; i++) {
					if (out[i] != null && out[i].getDisplay()&&!(out[i].isKeyFire()||out[i].isFriendKey())) {
						out[i].drawOutInfo(g, x2, y2);
					}
				}
			}
		}
			if (crid != null) {
				if (cridRect != null)
					crid.drawScreen(g, x2, y2);
			if (crid.getDisplay()) {
				crid.drawCridInfo(g, x2, y2);
			}
		}
		if (dfsprite != null) {
			for (int i = 0; i < dfsprite.length; i++) {
				if (dfsprite[i] != null && dfsprite[i].getDisplay()) {
					dfsprite[i].drawDeFendInfo(g, x2, y2);
				}
			}		
		}
	}

	/**
	 * Lays out the HUD from resource offsets: exp frame, head, VIP badge, nickname, exp bar,
	 * achievement badge and number, title, process button, blinking task text, exp numbers, level,
	 * gold, and on the own field the second currency.
	 */
	private void drawUserInfo(Graphics g) {
		if (user != null && expImg_1 != null && numImg != null) {
			int disW = GameCanvas.context.getResources().getInteger(R.integer.disW);
		    int disH = GameCanvas.context.getResources().getInteger(R.integer.disH);
			int expPointX = 0;
			int expPointY = 0;
			if (headImg != null) {
			expPointX = headImgX-(headImg.getWidth()>>1);
			expPointY = headImgY-(expImg_1.getHeight()>>1);
			g.drawImage(expImg_1, expPointX , expPointY ,20);
			//画出头像框
			g.drawImage(headImg, headImgX+2, headImgY,3);
				if (user.getVIPLevel()>0) {
					if (imgVip!=null) {
						g.drawImage(imgVip, headImgX-(headImg.getWidth()>>1)-2, headImgY-(headImg.getHeight() >>1)-2,20);
					}
				}
			
			}
		    int disWH = GameCanvas.context.getResources().getInteger(R.integer.disWH);
			g.setColor(0x000000);
			String nickname = user.getNickName();
			g.drawString(nickname, expPointX, expPointY+expImg_1.getHeight()+disWH*3/2,20);
			int levelUpExp = hr.getLevelExpInfo()[user.getExp().getExpLevel()].getLevelUpExp();
			// A zero next-level value is replaced with 1000000 so the bar width below never
			// divides by zero.
			if (levelUpExp == 0) {
				levelUpExp = 1000000;
			}
			//按当前经验比例画出经验条
			g.setClip(expPointX+disH, expPointY+disW, user.getExp().getExp()*expImg_2.getWidth()/levelUpExp, expImg_2.getHeight());
			g.drawImage(expImg_2, expPointX+disH, expPointY+disW, 20);
			g.setClip(0, 0, getScreenWidth(), getScreenHeight());
			if (lightImg != null) {
				g.drawImage(lightImg, getScreenWidth()-gm.getCharWidth()*2-lightImg.getWidth(), expPointY, 20);
				Tools.getWenZi(g, numImg, user.getAchivementValue(),
						getScreenWidth()-gm.getCharWidth()*2-lightImg.getWidth()+((lightImg.getWidth()-lightNumW)>>1),
						expPointY+((lightImg.getHeight()-numH)>>1), numW, numH,
						getScreenWidth(), getScreenHeight(), true);
				if (user.getDisplayDesID()!=null) {
					g.drawString(user.getDisplayDesID(), getScreenWidth()-gm.getCharWidth()*2-(lightImg.getWidth()>>1), expPointY+lightImg.getHeight(),17);
				}
				if(budLayer!=null){
					budLayer.drawScreen(g);
		        }
				if(MyFieldInfo.getInstance().getUser().getIsHaveNewTask()==1&&isMain){
					if (rect1 == null) {
						rect1 = new Rect(getScreenWidth()-gm.getCharWidth()*2-lightImg.getWidth(), headImgY-(expImg_1.getHeight()>>1)+lightImg.getHeight()+gm.getFontHeight(), gm.getGameFont().stringWidth("您有新任务哦！"), gm.getFontHeight());
					}
					// setColor with values below 256 only sets blue, so the text steps through
					// blues 0, 15, ... 240 and then back to black, one step per frame.
					g.setColor(time);
					time+=15;
				    if (time>=255) {
				    	time = 0 ;
				    }
				    g.drawString("您有新任务哦！", getScreenWidth()-gm.getCharWidth()*2-lightImg.getWidth(), expPointY+lightImg.getHeight()+gm.getFontHeight(),20); 
				}
			}
			//画出当前等级的经验值
			int dw = expPointY+disW + ((expImg_2.getHeight()-numH)>>1);
			// markImg sits at the bar's centre; the current exp is drawn one cell to its left
			// (last flag false) and the needed exp one cell to its right (true).
			int dx = expPointX+disH +(expImg_2.getWidth()>>1)-(numW>>1);
			g.drawImage(markImg, dx, dw, 0);
			Tools.getWenZi(g, numImg, user.getExp().getExp() , dx-numW, dw , numW,
					numH, getScreenWidth(), getScreenHeight() , false);
			Tools.getWenZi(g, numImg, levelUpExp, dx+numW, dw , numW,
					numH, getScreenWidth(), getScreenHeight() , true);
			g.drawImage(levelImg,expPointX+disH ,
					expPointY+expImg_1.getHeight() , 3);
			// Shifts the level left by half a cell per digit to centre it on the badge, e.g. level
			// 15 has 2 digits and moves numW to the left.
			short temp1 = user.getExp().getExpLevel();
			int temp2 = 1;
			if(temp1 > 99){
				temp2 = 3;
			}else if(temp1 > 9){
				temp2 = 2;
			}
			if(temp1 > -1)
			Tools.getWenZi(g, numImg, temp1,
					expPointX+disH - temp2 * (numW /2) ,
					expPointY+expImg_1.getHeight()-(numH>>1), numW, numH,
					getScreenWidth(), getScreenHeight() , true);
		    int ecDisW = GameCanvas.context.getResources().getInteger(R.integer.ecDisW);
		    int ecDisH = GameCanvas.context.getResources().getInteger(R.integer.ecDisH);
			// Gold uses the first coin image; only the own field draws the second currency under
			// it, 3 pixels lower.
			g.drawImage(coinImg[0], expPointX+ecDisW ,expPointY+ecDisH , 0x14);
			 Tools.getWenZi(g, numImg, user.getGoldCoin(),(coinImg[0].getWidth()>>1)+expPointX+ecDisW+(disWH), expPointY+ecDisH + ((coinImg[0].getHeight()-numH)>>1), numW,
					numH, getScreenWidth(), getScreenHeight() , true);
			 
			 if (userId == myUserId) {
				 g.drawImage(coinImg[1], expPointX+ecDisW , coinImg[0].getHeight()+expPointY+ecDisH + 3, 0x14);
				 Tools.getWenZi(g, numImg, user.getRmbValue(),(coinImg[0].getWidth()>>1)+expPointX+ecDisW+(disWH), coinImg[0].getHeight()+expPointY+ecDisH +3+ ((coinImg[0].getHeight()-numH)>>1), numW,
							numH, getScreenWidth(), getScreenHeight() , true);
			}
			 
		}
	}
}
