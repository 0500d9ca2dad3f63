/*
 * Shows the user's products as a paged grid of icons inside ShowBase, with a detail dialog for the
 * selected one. loadRes must run first: it fills the current page's icons, names and quantities
 * through cheakImage, builds the touch areas and loads the bottom bar, the eating marker and the
 * empty-list text. Each refresh turns key state into a return code for the caller. The page is
 * reloaded when keyRefresh sets pIsChange. Fire opens a BuyOrSaleLayer that takes all input until
 * cancel closes it, and drawScreen paints that layer above everything else.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.Product;
import cn.com.jalnenex.ShopInfo;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
用来显示种子的面板,继承自ShowBase容器
 */
public class FoodList extends ShowBase{

    private MyString mStr=MyString.getInstance();  //文字常量
    /**
     * Holds every product across all pages and is indexed by componentIndex, while images, names
     * and num cover only the current page and are indexed by i % pageSize.
     */
    private Product product[];//种子

    private Image eatImg;//商品正在被食用提示
    /**
     * Quantity of each slot on the current page, filled by cheakImage and read by drawScreen.
     */
    private int num[];//可偷取的数量数据
    /**
     * Lines shown centred in red when there are no products; loadRes wraps them to the screen
     * width minus twice LogLayer.leftW.
     */
    private Vector strVec;//没有商品时显示的提示文字


    public FoodList(Product product[],int x,int y,int w,int h,int count,int align,int wDis,int hDis){
        super(x, y, w, h, count, align, wDis, hDis);
        this.product=product;
    }

    private String[] createLookMessage(){
        // Builds the detail lines for the selected product in this order: quantity, then price
        // with a suffix chosen by price type 1 or 2, then the description only when it is not
        // empty, then the name that cheakImage wrote into the Product.
        Product p = product[componentIndex];
        ShopInfo mi = HandleRmsData.getInstance().searchShopInfoshopId(p.getpId());
        String str = null;
        int pr = 0;
        if(mi.getPriceType()==1){
            str = mStr.name_Txt033;
            pr = mi.getOriginalPrice();
        }else if(mi.getPriceType()==2){
            str = mStr.name_Txt034;
            pr = mi.getOriginalPrice();
        }
        Vector vec = new Vector();
        vec.addElement(mStr.name_Txt026+p.getNum());//数量
        vec.addElement(mStr.name_Txt047+pr+str);//价格
        if(!mi.getItemDesc().equals("")){
            vec.addElement(mStr.name_Txt048+mi.getItemDesc());//描述
        }
        vec.addElement(p.getProductName());
        String msg[] = new String[vec.size()];
        for (int i = 0; i < msg.length; i++) {
            msg[i] = vec.elementAt(i).toString();
        }
        return msg;
    }

    /**
     * 执行载入图片,可偷取的产品数量
     */
    public void cheakImage(Product p[]){
        // Loads only the page that holds componentIndex; a null or empty array leaves the previous
        // page data in place.
        if(p==null)
            return;
        int size = p.length;
        if(size<=0)
            return;
        // The page arrays are reallocated on each call, so slots after the last product of a short
        // final page stay empty. Example: with pageSize 6 and componentIndex 8, page is 1, i runs
        // from 6 up to 11 (or size−1), and the data goes into slots 0 to 5.
        images = new Image[pageSize];
        names = new String[pageSize];
        this.num = new int[pageSize];
        int page = this.componentIndex/pageSize;
        for(int i=page*pageSize;i<size&&i<(page+1)*pageSize;++i){
            ShopInfo mi = HandleRmsData.getInstance().sreachShopInfoToShopId(p[i].getpId());
            images[i%pageSize] = mi.createImage();
            // createLookMessage shows the name that is written back into the Product here.
            p[i].setProductName(mi.getItemName());
            names[i%pageSize] = mi.getItemName();
            names[i%pageSize] = Tools.checkShowString(names[i%pageSize], imgW, gm.getGameFont());
            this.num[i%pageSize] = p[i].getNum();
        }
    }

    /**
     * 主要是用来绘制正在被食用的标志或可偷取的数量
     */
    public void drawScreen(Graphics g) {
        // Slots are painted only once cheakImage has filled images; a product with getIsEating()
        // equal to 1 is drawn with eatImg, and any other product is drawn with the plain form.
        if(product!=null&&product.length>0){
            int page = this.componentIndex/pageSize;
            if(this.images!=null){
                for(int i=page*pageSize;i<product.length&&i<(page+1)*pageSize;++i){
                    if(product[i].getIsEating()==1){
                        drawCommon(g, num[i%pageSize], i, page, eatImg, null);
                    }else{
                        drawCommon(g, num[i%pageSize], i, page, true);
                    }
                }
            }
        }else{
            g.setColor(0xff0000);
            if(strVec!=null){
                for (int i = 0; i < strVec.size(); i++) {
                    g.drawString(strVec.elementAt(i).toString(),
                                         gm.getScreenWidth()>>1,
                                         (gm.getScreenHeight()>>1)+gm.getFontHeight()*i,
                            Graphics.HCENTER | Graphics.BOTTOM);
                }
            }
        }
        this.drawBottomBarLayer(g);
        this.drawBottomBar(g);
        if (saleLayer != null) {
            saleLayer.drawScreen(g);
        }
    }
    /**
     * 载入自己的资源
     */
    public void loadRes() {
        super.loadRes();
        if(product!=null&&product.length>0){
            // cheakImage runs before addItmeRect so the first page has data before any touch area
            // exists.
            cheakImage(product);
            this.addItmeRect(product.length);//初始化每个商品的可点击区域
        }
        bottomBar = new BottomBar(mStr.bottom_add,mStr.bottom_back);
        bbl = new BottomBarLayer(8, bottomBar.getStartY(),
                                getScreenWidth(), bottomBar.getBottomImgH(), new Page());
        eatImg = CreateImage.newImage("/main/eating.png");
        strVec = Tools.paiHang(mStr.name_Txt071,
                               getScreenWidth() - LogLayer.leftW * 2,
                               gm.getGameFont());
    }

    public int pointerPressed(int x, int y) {
        if(bottomBar!=null)
            bottomBar.pointerPressed(x, y);
        super.pointerPressed(x, y);
        return -1;
    }
    public int pointerReleased(int x, int y) {
        if(bottomBar!=null){
            bottomBar.pointerReleased(x, y);
        }
        super.pointerReleased(x, y);
        return -1;
    }

    /**
     * 执行按键判断
     */
    public int refresh() {
        // An active prompt blocks all other input until prompt.refresh(20) reports it is done.
        if(prompt!=null){
            if(prompt.refresh(20)){
                prompt=null;
            }
        }else{
            // While the sale layer is open it takes every key and returns -2; cancel drops the
            // layer, but -2 is still returned for that frame.
            if (saleLayer != null) {
                saleLayer.refresh();
                if (key.keyCancelShort == 1) {
                    saleLayer = null;
                }
                return -2;
            }
            if(this.product!=null&&this.product.length>0){
                keyRefresh(this.product);//判断键盘活动
                // keyRefresh sets pIsChange, and the current page is reloaded before pIsChange is
                // cleared.
                if(pIsChange==true){ //当切换面板中的指定单元后
                    cheakImage(this.product);//就要检测面板中的元件
                    pIsChange=false;//恢复标识为false；
                }
                if (key.keyFireShort == 1) {
                    Product p = product[componentIndex];
                    ShopInfo mi = HandleRmsData.getInstance().
                                  searchShopInfoshopId(p.getpId());
                    Image img = mi.createImage();
                    saleLayer = new BuyOrSaleLayer(createLookMessage(),
                                                   (byte) 7, img);
                    saleLayer.loadRes(null, mStr.bottom_back);
                }
            }
            // The caller reads 99 as "switch panel", -5 as "close and go back" and -1 as "nothing
            // happened".
            if(key.keyConfirmShort==1){
                return 99;//切换面板
            }
            if(key.keyCancelShort==1){
                return -5;//返回上一级并关闭当前面板
            }
        }
        return -1;
    }


    public void releaseRes() {
        // Once product is null, drawScreen takes the empty-list branch.
        this.product=null;
        this.eatImg=null;
        this.num=null;
    }

}
