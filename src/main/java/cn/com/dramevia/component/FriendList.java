/*
 * Lists friends from the Friend vector in one of two modes chosen by loadRes. Type 0 is the friend
 * list: each row gets up to three status icons in a two-by-two grid at the right, plus a delete
 * button. Any other type is the add list, where the selected row shows an add icon if value[i][3]
 * is non-zero. loadRes copies each Friend's fields into the parallel arrays value, u_info,
 * displayDesID and backColor, which drawItem reads per row. refresh sets the public IsDelete flag
 * once a delete button has fired.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.Friend;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
好友列表面板,继承自CommonList通用列表
 */
public class FriendList extends CommonList{
                  //添加槽中的加号图
    private Image addImage,
                  delImage,
                  vipImg,
                  hurryImage;
    private Image mosImage,shitImage;
                  //好友头像旁边的魔图
    private Image harvestImage;

    /**
     * One delete button per row, filled only in type 0; drawing and touch are offset by list_y_Num
     * to follow scrolling.
     */
    private HeadBottom delbottomBase[];

    /**
     * value[i] columns: 0 getIsHasMos, 1 getIsHasShit, 2 getIsHaspreYield (1 draws hurryImage, 2
     * draws harvestImage), 3 getIsFriend, 4 getIsVip; the other columns are never written.
     */
    private int value[][],pos;
    /**
     * u_info[i][0] is the nickname cut to showUpW − nickDis by loadRes.
     */
    private String u_info[][];
    //type用来标识图片从好友列表还是添加列表过来,TYPE=0是好友列表时
    private byte type;
    /**
     * totalState is the zero-based index of the icon being placed in the current row; imgX and
     * imgY receive checkPos's result.
     */
    private int totalState,imgX,imgY;
    private int startPos;//好友列表中头像旁图标的位置
    private int space = 2;
    /**
     * Width left for the nickname and description after the head, the margins, itemW and the icon
     * or add column.
     */
    private int showUpW;
    /**
     * Set to true by refresh when any delete button executes; nothing in this class clears it.
     */
    public boolean IsDelete=false;

    public FriendList(int x, int y, int w, int h, int maxIndex,Vector v,Page page) {
        super(x, y, w, h, maxIndex,v,page);
        this.maxIndex=maxIndex;
    }

    /**
     * 按已绘制的图标个数计算下一个图标的位置,前两个在上半行,其余在下半行
     */
    private void checkPos(int startX,int dis,int rectY,int rectH){
        // Icons 0–1 sit on the row's top edge with anchor 20 (TOP|LEFT), and icons 2–3 sit on its
        // bottom edge with anchor 36 (BOTTOM|LEFT); x always uses mosImage's width. Example:
        // startX 200, width 20, dis 2 gives x 200 and 222 for both rows.
        if(totalState>1){
            imgX=startX+(totalState-2)*(mosImage.getWidth()+dis);
            imgY=rectY+rectH;
            pos=36;
        }else{
            imgX=startX+totalState*(mosImage.getWidth()+dis);
            imgY=rectY;
            pos=20;
        }
    }

    /**
     *绘制物件所占的高度是变动的
     */
    private void drawName(Graphics g, boolean select,int i,int rectX,int rectY,int rectH){
        // top is the height of two text lines plus their gap, and it is compared with the head
        // height to decide which one sets the vertical layout.
        int top = gm.getFontHeight()*2+nameDis;//昵称与描述所占的高度
        int name_y = 0,des_y=0;
        //与上部分的物件所占的高度比较得出最大者
        if(imgHead.getHeight()>=top){
        	name_y = rectY+((rectH-imgHead.getHeight())>>1);
        	des_y = name_y+imgHead.getHeight();
        }else{
        	// When the text is taller, the block is centred: with rectH 60 and top 30, the name's
        	// top is at rectY+15 and the description's bottom at rectY+45.
        	des_y = rectY+((rectH+top)>>1);
        	name_y = rectY+((rectH-top)>>1);
        }
        // imgHead holds the last head loaded in loadRes, so its size sets the text x for every
        // row.
        int x= headDis + imgHead.getWidth()+nickDis;
        int y=rectY+((rectH-imgHead.getHeight())>>1);
        drawCommon(g, select, i, rectX, rectY, rectH, true, headDis, y, imgVector);

        if(u_info[i][0]!=null) g.drawString(u_info[i][0], x, name_y, Graphics.LEFT|Graphics.TOP);
        // The VIP badge is drawn 2px up and to the left of the head, only when column 4 is
        // positive.
        if(vipImg!=null&&value[i][4]>0){
            g.drawImage(vipImg, headDis - 2, y-2, Graphics.LEFT | Graphics.TOP);
        }
        if(displayDesID[i]!=null) g.drawString(displayDesID[i],x,des_y, Graphics.LEFT|Graphics.BOTTOM);
    }

    /**
     * 重载通用列表的绘制列头及填充内容
     */
    protected void drawItem(Graphics g,int item,boolean select,int rectX,int rectY,int rectH,int rectW) {
        // Reset to -1 so the first icon drawn in this row gets index 0.
        this.totalState=-1;
        if(type==0){//好友列表
            if(mosImage!=null){//绘制头像
                drawName(g, select, item, rectX, rectY, rectH);
                // Icons are placed in a fixed order (mos, shit, then hurry or harvest), so each
                // shown icon takes the next free cell.
                if(value[item][0]>0){//绘制蚊子
                    this.totalState++;
                    checkPos(startPos, space, rectY, rectH);
                    if(mosImage!=null){
                        g.drawImage(mosImage, imgX, imgY, pos);
                    }
                }
                if(value[item][1]>0){//绘制便便
                    this.totalState++;
                    checkPos(startPos, space, rectY, rectH);
                    if(shitImage!=null){
                        g.drawImage(shitImage, imgX, imgY, pos);
                    }
                }


                if(value[item][2]==1){//绘制帮助图标
                    this.totalState++;
                    checkPos(startPos, space, rectY, rectH);
                    if(hurryImage!=null){
                        g.drawImage(hurryImage, imgX, imgY, pos);
                    }
                }else if(value[item][2]==2){//绘制收获图标;
                    this.totalState++;
                    checkPos(startPos, space, rectY, rectH);
                    if(harvestImage!=null){
                        g.drawImage(harvestImage, imgX, imgY, pos);
                    }
                }
            }
        }else{
            if(addImage!=null){
            	drawName(g, select, item, rectX, rectY, rectH);
                // The add icon appears only on the selected row, and only when that friend's
                // column 3 is non-zero.
                if(select && value[item][3]!=0){
                    g.drawImage(addImage, startPos, rectY+(rectH>>1), Graphics.LEFT|Graphics.VCENTER);

                }
            }
        }
        // Every row's delete button is painted with the list's scroll offset.
        if(delbottomBase!=null){
            for(int i=0;i<delbottomBase.length;i++){
                if(delbottomBase[i]!=null){
                            delbottomBase[i].drawScreen(g, 0, list_y_Num);
                }
            }

        }

    }

    /**
     * 载入自身的资源
     */
    public void loadRes(byte Type) {
        // The mode must be set before the images are chosen; images that are already loaded are
        // reused, so a second loadRes only rebuilds the per-row arrays.
        super.loadRes();
    	this.type = Type;
    	if(type == 0){//好友列表
            if(harvestImage==null){
                if(mosImage==null)mosImage=CreateImage.newImage("/main/mayhit.png");
                if(shitImage==null)shitImage=CreateImage.newImage("/main/mayclean.png");
                if(harvestImage==null)harvestImage=CreateImage.newImage("/main/harvest.png");
                if(hurryImage==null)hurryImage=CreateImage.newImage("/main/hurry.png");
            }
        }else{
            if(addImage==null) addImage=CreateImage.newCommandImage("/main/addfriend.png");
    	}
        if(delImage==null)delImage=CreateImage.newCommandImage("/main/delbtn.png");
        if(vipImg==null) vipImg = CreateImage.newCommandImage("/main/vip.png");
        imgVector=new Vector<Object>();
        this.value=new int[this.maxIndex][9];
        this.u_info = new String[this.maxIndex][1];
        displayDesID = new String[this.maxIndex];
        backColor = new int[this.maxIndex];
        // Reads exactly maxIndex entries from vectors, so the vector must hold at least that many
        // Friend objects.
        for(int i=0;i<this.maxIndex;i++){
            Friend f=(Friend)vectors.elementAt(i);
            imgHead=CreateImage.newHeadImage(f.getHeadId(),true);
            imgVector.addElement(imgHead);
            displayDesID[i] = f.getDisplayDesID();
            backColor[i] = f.getBackColor();
            value[i][0]=f.getIsHasMos();
            value[i][1]=f.getIsHasShit();
            value[i][2]=f.getIsHaspreYield();
            value[i][3]=f.getIsFriend();
            value[i][4]=f.getIsVip();
        }
        if(type==0){
            // Leaves room for two icons and two gaps in each half-row of the type 0 icon grid, and
            // for a single add icon otherwise.
            startPos = getScreenWidth() - Constant.itemW - headDis - mosImage.getWidth() * 2 - space*2;
            this.showUpW = this.getScreenWidth()-imgHead.getWidth()-headDis*2-Constant.itemW-mosImage.getWidth() * 2 - space*2;
        }else {
            startPos = getScreenWidth() - Constant.itemW - headDis - addImage.getWidth();
            this.showUpW = this.getScreenWidth()-imgHead.getWidth()-headDis*2-Constant.itemW-addImage.getWidth();
        }

        for(int i=0;i<this.maxIndex;i++){
            Friend f=(Friend)vectors.elementAt(i);
            u_info[i][0] = Tools.checkShowString(f.getNickName(),showUpW - nickDis,gm.getGameFont());
            if(displayDesID[i]!=null) displayDesID[i] = Tools.checkShowString(displayDesID[i],showUpW - nickDis,gm.getGameFont());
        }
        delbottomBase = new HeadBottom[maxIndex];
        if((type==0)&&(delImage!=null)){
            for(int i=0;i<delbottomBase.length;i++){
                short h = measureItem(i);

                // Buttons sit 25px plus the button width from the right edge, at y = row height ×
                // i + shitImage height; with a 40px row height and a 16px icon, row 2 goes at y
                // 96.
                delbottomBase[i] = new HeadBottom(getScreenWidth() - delImage.getWidth() - 25,    h*i + shitImage.getHeight(), delImage, "删除");
            }
        }
    }

    /**
     * 计算并返回第idx行的高度
     */
    protected short measureItem(int idx) {
        // Every row has the same height, eachH plus one font line, whatever the index.
        return (short)(eachH + gm.getFontHeight());
    }

    public int pointerDragged(int x, int y) {
    	return super.pointerDragged(x,y);
    }

    public int pointerPressed(int x, int y) {
    	super.pointerPressed(x,y);
    	if(type==0){//好友列表
            for(int i=0;i<delbottomBase.length;i++){
            	if(delbottomBase[i]!=null){
                    // Subtracting list_y_Num turns screen y into list coordinates, matching how
                    // the buttons are drawn.
                    delbottomBase[i].pointerPressed(x, y-list_y_Num);
            	}
            }
        }
        return -1;
    }

    public int pointerReleased(int x, int y) {
    	super.pointerReleased(x,y);
    	if(type==0){//好友列表
            for(int i=0;i<delbottomBase.length;i++){
            	if(delbottomBase[i]!=null){
                    delbottomBase[i].pointerReleased(x, y-list_y_Num);
            	}
            }
        }
    	return -1;
    }

    public int refresh() {
    	super.refresh();
    	if(delbottomBase!=null&&delbottomBase.length>0){
    		for(int i=0;i<delbottomBase.length;i++){
    			// Disarms each button that has executed, so it does not fire again, and raises
    			// IsDelete.
    			if(delbottomBase[i]!=null&&delbottomBase[i].getExecutable()){
    				delbottomBase[i].setHeadBool(false);
    				IsDelete=true;
    			}
    		}
    	}
        return -1;
    }

    public void releaseRes(){
    	super.releaseRes();
        // Nulling these makes the next loadRes load them again; delImage and delbottomBase are
        // kept.
        this.hurryImage = null;
        this.harvestImage=null;
        this.shitImage=null;
        this.mosImage = null;
        this.addImage = null;
        this.vipImg = null;
        this.u_info = null;
        this.value = null;
    }

}
