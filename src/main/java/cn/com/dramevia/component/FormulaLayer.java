/*
 * Shows a window for one formula: an item image, its info lines, the required process level, each
 * material scaled by the chosen count, and how many of each material the bag holds. loadRes must
 * run before drawScreen. It reads the user's process level, names the materials and outputs
 * through HandleRmsData, fills bagP from the bag in the same order as stuff, and computes the
 * largest affordable count. Long left and right presses step the count with wraparound. Confirm,
 * fire and cancel hide the window, and the caller then reads isOk, getNum, isProcess and colse.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.FormulaInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.Product;
import cn.com.jalnenex.ShopInfo;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FormulaLayer extends BaseComponent{

    private FormulaInfo fi;
    //加工后的产品
    private Product product[];
    //药品id号和名称
    private Product bagProduct[];//道具
    //药品背包
    private Product bagP[];
    //药品材料
    private Product stuff[];

    private WindowLayer window;
    private BottomBar bottom;
    private MyString mStr = MyString.getInstance();


    //加工等级
    private short processLevel;

    //最大可加工数
    private int numSize;
    //左箭头图片
    private Image leftImg;
    //右箭头图片
    private Image rightImg;
    //图片描述
    private Vector Infov;
    //图片
    private Image image;
    //信息显示框的起始坐标
    private int InfoX,infoY;
    /**
     * Set only by confirm or fire, so the caller can tell an accepted window from a cancelled one
     * once it closes.
     */
    private boolean isOk;
    //数量
    private int num = 1;
    /**
     * isLongKey and time together limit a held arrow key to one step every two refresh calls.
     */
    private boolean isLongKey;
    private int time;


    /**
     * bag is the player's item list that loadRes searches by product id; v holds the lines drawn
     * under the image.
     */
    public FormulaLayer(Product bag[],
                        Image image,
                        Vector v,
                        FormulaInfo fi,
                        int x,int y,
                        int w,int h) {
        super(x,y,w,h);
        this.bagProduct = bag;
        this.image = image;
        this.Infov = v;
        this.fi = fi;
    }


    private void getNunSize(){
        // numSize becomes the smallest whole quotient of bag count over required count. Example: a
        // bag of 7 with 2 needed gives 3, and a bag of 5 with 1 needed gives 5, so numSize is 3.
        this.numSize = bagP[0].getNum()/stuff[0].getNum();//先初始化最大数
        for(int i=1;i<bagP.length;++i){
            if(this.numSize>bagP[i].getNum()/stuff[i].getNum()){
                //如果比当前数大就重新设置
                this.numSize = bagP[i].getNum()/stuff[i].getNum();
            }
        }
    }

    public boolean colse() {
        // With no window loaded, the layer counts as closed.
        return (window!=null?window.colse():true);
    }

    public void drawScreen(Graphics g) {
        if(window!=null){
            window.drawScreen(g);
            if(bottom!=null)
                bottom.drawScreen(g);
            if(image!=null){
                g.drawImage(image, InfoX, infoY, Graphics.LEFT | Graphics.TOP);
                g.setColor(0x000000);
                if( leftImg!=null){
                    // Counter layout from screen centre: left arrow, then a 30×20 box 5px past it,
                    // the number centred at arrow width + 20 (the box middle), and the right arrow
                    // at +40, leaving a 5px gap after the box.
                    g.drawImage(leftImg, gm.getScreenWidth()>>1, infoY+15, Graphics.LEFT | Graphics.TOP);
                    g.drawRoundRect((gm.getScreenWidth()>>1)+leftImg.getWidth()+5, infoY+15, 30, 20, 5, 5);
                    g.drawString(num+"", (gm.getScreenWidth()>>1)+leftImg.getWidth()+20, infoY+15+((20-gm.getFontHeight())>>1), Graphics.HCENTER | Graphics.TOP);
                    g.drawImage(rightImg, (gm.getScreenWidth()>>1)+leftImg.getWidth()+40, infoY+15, Graphics.LEFT | Graphics.TOP);
                }

                // count is the running y; each block below the image advances it by font heights
                // so later lines stack under earlier ones.
                int count = infoY+5+image.getHeight();
                if(Infov!=null){
                    for(int i=0;i<Infov.size();++i){
                        g.drawString(Infov.elementAt(i).toString(), InfoX, count+i*gm.getFontHeight(), Graphics.LEFT | Graphics.TOP);
                    }
                    count+=Infov.size()*gm.getFontHeight();
                }
                if(fi!=null){
                    count+=gm.getFontHeight();
                    g.drawString(fi.getFormulaName(), InfoX, count, Graphics.LEFT | Graphics.TOP);
                    count+=gm.getFontHeight();
                    // The level line turns red when the formula needs a higher level than the user
                    // has.
                    if(fi.getProcessLevel()>this.processLevel){
                        g.setColor(0xff0000);
                    }
                    g.drawString(mStr.name_Txt072+fi.getProcessLevel(), InfoX, count, Graphics.LEFT | Graphics.TOP);
                    count+=gm.getFontHeight();
                    for(int i=0;i<stuff.length;++i){
                        // Each material line shows the requirement times num, and turns red when
                        // the bag holds fewer than that.
                        if(bagP[i].getNum()>=stuff[i].getNum()*num)
                            g.setColor(0x000000);
                        else
                            g.setColor(0xff0000);
                        g.drawString(mStr.name_Txt073+stuff[i].getProductName()+mStr.name_Txt026+stuff[i].getNum()*num, InfoX, count+i*gm.getFontHeight(), Graphics.LEFT | Graphics.TOP);
                    }
                    count+=stuff.length*gm.getFontHeight();
                    // The names come from stuff[i] because loadRes set them from shop info; the
                    // counts come from the matching bagP entry.
                    for(int i=0;i<bagP.length;++i){
                        g.setColor(0x000000);
                        g.drawString(mStr.name_Txt074+stuff[i].getProductName()+mStr.name_Txt026+bagP[i].getNum(), InfoX, count+i*gm.getFontHeight(), Graphics.LEFT | Graphics.TOP);
                    }
                }
            }
        }
    }

    public int getNum(){
        return this.num;
    }
    public boolean isOk(){
        return this.isOk;
    }

    public boolean isProcess() {
        // Both the chosen count within the affordable maximum and the user's level are needed for
        // processing to be allowed.
        return (this.num<=this.numSize&&this.fi.getProcessLevel()<=this.processLevel);
    }


    public void loadRes() {
        this.processLevel = MyFieldInfo.getInstance().getUser().getProcessLavel();
        bottom = new BottomBar(mStr.name_Txt075,mStr.bottom_back);
        window = new WindowLayer(x, y, width, height, 5);
        leftImg = CreateImage.newCommandImage("/main/earL.png");
        rightImg = CreateImage.newCommandImage("/main/earR.png");
        InfoX = x+10;
        infoY = y+10;
        if(fi!=null){
            //加工所需材料
            this.stuff = fi.getStuff();
            // bagP[i] mirrors stuff[i]; when no bag entry has the same id it stays a fresh
            // Product.
            this.bagP = new Product[this.stuff.length];
            //获取该商品的名字并设到Product对象中
            for(int i=0;i<this.stuff.length;++i){
                ShopInfo info = HandleRmsData.getInstance().searchShopInfoshopId(this.stuff[i].getpId());
                String recipe_name = info.getItemName();
                this.stuff[i].setProductName(recipe_name);

                //设置变量中的参数
                bagP[i] = new Product();
                //寻找匹配的id值
                for(int j=0;j<bagProduct.length;++j){
                    if(bagProduct[j].getpId()==this.stuff[i].getpId()){
                        bagP[i].setNum(bagProduct[j].getNum());
                        bagP[i].setProductName(bagProduct[j].getProductName());
                        break;
                    }
                }
            }


            //获取加工后的产品
            this.product = fi.getProduct();
            for(int i=0;i<this.product.length;++i){
                ShopInfo info = HandleRmsData.getInstance().searchShopInfoshopId(this.product[i].getpId());
                String recipe_name = info.getItemName();
                this.product[i].setProductName(recipe_name);
                // The count starts at the maximum affordable amount when that is positive, and
                // otherwise stays at 1.
                this.getNunSize();
                if(this.numSize>0){
                    this.num = this.numSize;
                }
            }

        }
    }

    public int pointerDragged(int x, int y) {
        // Touch input is ignored, so the window responds to keys only.
        return -1;
    }

    public int pointerPressed(int x, int y) {
        return -1;
    }

    public int pointerReleased(int x, int y) {
        return -1;
    }

    /**
     * Trace of a held key: call A steps num and sets the latch, then time becomes 1. Call B does
     * not step, time becomes 2 and the latch resets. Call C steps again.
     */
    public int refresh() {
        if(window!=null){
            window.refresh();
            if(key.keyLeftLong==1){
                if(!isLongKey){
                    isLongKey = true;
                    --num;
                    // Stepping below 1 wraps to numSize, but never below 1; with numSize 0, both
                    // directions leave num at 1.
                    num = (num<1?Math.max(this.numSize,1):num);
                }
            }else if(key.keyRightLong==1){
                if(!isLongKey){
                    isLongKey = true;
                    ++num;
                    num = (num>this.numSize?1:num);
                }
            }else if(key.keyCancelShort==1){
                // Cancel only hides the window and leaves isOk false.
                window.setDisplay(true);
            }else if(key.keyConfirmShort==1||key.keyFireShort==1){
                isOk = true;
                window.setDisplay(true);
            }
            if(isLongKey){
                ++time;
                if(time>1){
                    isLongKey = false;
                    time = 0;
                }
            }
        }
        return -1;
    }

    public void releaseRes() {
    }

}
