/*
 * Shows a paged backpack of Product items, lets the player open an item's detail panel and use it,
 * and sends the matching server request. refresh is a per-frame state machine. It checks, in this
 * order, an open message box, a pending request, a hint, a prompt, an animation, a level-up notice
 * and the detail panel, and handles only the first one present that frame, so each overlay blocks
 * input to the list. Pressing fire or confirm on a list item builds the detail text and opens a
 * BuyOrSaleLayer; confirming there calls keyFireRefresh, which picks a request by item sort. When
 * a request finishes, its deal method deducts the used amount, and checkHasProduct removes an
 * emptied item from the array and refreshes either the page images or, if nothing is left, the
 * bottom bar.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action3002;
import cn.com.telrador.Action3009;
import cn.com.telrador.Action3011;
import cn.com.telrador.Action4002;
import cn.com.telrador.Action8001;
import cn.com.jalnenex.AnimalBaseInfo;
import cn.com.jalnenex.AnimalInfo;
import cn.com.jalnenex.ChatInfo;
import cn.com.jalnenex.HouseInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.Product;
import cn.com.jalnenex.ShopInfo;
import cn.com.dramevia.screen.MessageBaseScreen;
import cn.com.dramevia.screen.base.FieldBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class BackLayer extends ShowBase
{

    private final HandleRmsData hr     = HandleRmsData.getInstance();

    private MyString      mStr          = MyString.getInstance();

    /**
     * Items in the backpack. checkHasProduct shrinks this array when an item count reaches zero
     * and sets it to null once the last item is gone, so readers check for null and length first.
     */
    private Product[]       product;                                             //背包的例子的容器

    /**
     * Pet records from MyFieldInfo, loaded in loadRes only when the backpack is not empty;
     * houseHint counts them to find free nest slots.
     */
    private AnimalInfo[]    animalInfo;

    /**
     * Each request field stays non-null until its response arrives, which keeps refresh in its
     * deal method and blocks all other input until then.
     */
    private Action4002      action4002;
    
    /**
     * Picks the bottom bar's left label in loadBottom and the empty message in drawScreen: 0 and 1
     * each have their own empty text, and other values draw none.
     */
    private final int       TitleIndex;

    /**
     * Message box opened for chat items (sort 1); while it is non-null, refresh hands each frame
     * to chearMbs and nothing else runs.
     */
    private MessageBaseScreen mbs;

    private Action3002        action3002;                                        //使用会员卡

    private Action3009      action3009;                                          //baibao

    private Action3011      action3011;

    private Action8001      action8001  	;                                    //道具使用, 8001

    private HintLayer       hintLayer;
    
    /**
     * Message returned by a successful 4002 request, kept so it can be shown in a hint after the
     * sort 10 animation ends.
     */
    private String       eHint;
    
    /**
     * Free nest slots computed by houseHint; only index 0 is ever filled.
     */
    private int[]		 emptyNum;
    
    /**
     * While non-null, keyFireRefresh sends no 4002 request and refresh returns -2 each frame.
     */
    private PlayAnimationLayer play;											//动画

    /**
     * Set to true after a successful 4002 use; nothing in this class resets it.
     */
    public boolean          isOpen              = false;

    public BackLayer( Product[] product, int TitleIndex, int x, int y, int w, int h, int top, int listH, int row,
            int space )
    {
        // Layout values go unchanged to ShowBase; the item rects and page images are built later,
        // in loadRes.
        super( x, y, w, h, top, listH, row, space );
        this.product = product;
        this.TitleIndex = TitleIndex;
    }

    /**
     * 更新saleLayer的信息
     */
    private void chearMbs()
    {
    	// The box is polled every frame. A confirmation consumes one unit of the selected item
    	// locally, without a server request, and checkHasProduct then removes the item if its
    	// count reached zero.
    	mbs.refresh();
        if ( mbs.isOk() )
        {
            mbs.setIsOk( false );

            product[componentIndex].setNum( product[componentIndex].getNum()-1 );//点击一次，数量减1 

            checkHasProduct();
            if ( mbs.getMessageState() == 5 )
            {
            }
            else if ( mbs.getMessageState() == 4 )
            {
            }
        }
        // On exit the hot rects are rebuilt for the current array, which may have shrunk, and
        // clearing mbs returns refresh to its other branches.
        if ( mbs.isExit() )
        {
            removeAllRect();
            if ( product != null )
            {
                addItmeRect( product.length );
            }
            mbs = null;
        }
    }

    /**
     * 检测出手,使用,挂单的物品背包的数量,如果为0则移除
     **/
    private void checkHasProduct()
    {
        // Only the selected item is tested. Example: with three items, emptying the third gives a
        // new two-item array, componentIndex goes from 2 to 1, and the current page and its images
        // are rebuilt.
        if ( product[componentIndex].getNum() == 0 )
        {
            product[componentIndex] = null;
            // The new array is one shorter because exactly one slot, the selected one, was set to
            // null above.
            int length = product.length - 1;
            if ( length > 0 )
            {
                Product[] gb = new Product[length];
                int ss = 0;
                for ( int ab = 0; ab < product.length; ab++ )
                {
                    if ( product[ab] != null )
                    {
                        gb[ss] = product[ab];
                        ss++;
                    }
                }
                product = gb;
                // The selection moves back one slot and is clamped at 0, so emptying the first
                // item keeps index 0, which now holds the former second item.
                componentIndex--;
                componentIndex = componentIndex < 0 ? 0 : componentIndex;
                checkPage( product, false );
                cheakImage( product );
            }
            else
            {
                // Last item gone: the array and page data are cleared, and loadBottom switches the
                // left label to the shop entry, which matches the 101 return in refresh.
                removeAllRect();
                product = null;
                images = null;
                names = null;
                loadBottom();
            }
        }
        else
        {
        	// Count still above zero, so only the touch rects are restored; the detail-panel
        	// branch of refresh removes them every frame.
        	addItmeRect(product.length);
        }
    }

    /**
     * 
     * 生成宠物
     * 基本信息
     */
    private String[] createAnimalMessage()
    {
        // Line order matters to the detail panel: description lines come first, then the stock
        // count and item name as the last two entries, the same tail that createShowMessage and
        // useText produce.
        Product p = product[componentIndex];
        HandleRmsData hr = HandleRmsData.getInstance();
        ShopInfo shopInfo = hr.searchShopInfoshopId( p.getpId() );
        AnimalBaseInfo animalBaseInfo = hr.searchAnimalBaseInfoById( shopInfo.getItemId() );
        int num = p.getNum();
        String houseName = mStr.name_Txt028;
        Vector vec = new Vector();
        // Lifetime in minutes is baby time plus growing time plus one produce cycle for each yield
        // after the first. Example: baby 10, growing 20, pre-yield 5, yield 15 and three yields
        // give 10 + 20 + 20 × 2 = 70.
        vec.addElement( mStr.name_Txt029+DealTime.DealGrowTime(animalBaseInfo.getBabyMinu()
                    +animalBaseInfo.getGrowingMinu()
                    +(animalBaseInfo.getPreYieldMinu()+animalBaseInfo.getYieldMinu())*(animalBaseInfo.getYieldCount()-1)));
        // Offspring and produce lines are added only when their counts are positive, so the number
        // of lines varies.
        if( animalBaseInfo.getYieldBabyCount()>0 )
        {
        	vec.addElement( mStr.name_Txt030+(int)animalBaseInfo.getOutPut()+"个、"+(int)animalBaseInfo.getYieldBabyCount()+mStr.name_Txt031);  	
        }
        if( animalBaseInfo.getYieldOuputCount()>0 )
        {
        	vec.addElement( mStr.name_Txt032+(int)animalBaseInfo.getYieldOutputNum()+"个、"+(int)animalBaseInfo.getYieldOuputCount()+mStr.name_Txt031);		
        }
        String headName = null;
        // Price types 1 and 2 choose different currency labels to go before the original price.
        if( shopInfo.getPriceType() == 1 )
        {
        	headName = mStr.name_Txt033;
        }else if( shopInfo.getPriceType() == 2 )
        {
        	headName = mStr.name_Txt034;	
        }
        vec.addElement( mStr.name_Txt035+headName+shopInfo.getOriginalPrice() );
        vec.addElement( mStr.name_Txt036 + animalBaseInfo.getSellPrice());
        // houseName is always name_Txt028 here, so houseHint takes house type 1 and reports free
        // nest slots.
        vec.addElement( mStr.form_tip + houseHint( houseName ) );
        // An empty tip string adds no line.
        if( !animalBaseInfo.getTips().equals( "" ) )
        vec.addElement( animalBaseInfo.getTips() );
        vec.addElement(""+num);//显示库存
        vec.addElement(shopInfo.getItemName());
        String[] str = new String[vec.size()];
        for ( int i = 0; i < str.length; i++ )
        {
            str[i] = vec.elementAt( i ).toString();
        }

        return str;

    }

    /**
     * 生成展示
     * 饰品的信息
     */
    private String[] createShowMessage()
    {
        Product p = product[componentIndex];
        ShopInfo shopInfo = HandleRmsData.getInstance().searchShopInfoshopId( product[componentIndex].getpId() );
        Vector vec = new Vector();
        // Used for sorts 4, 5 and 16: a count line and an optional description, then the stock
        // count and item name.
        vec.addElement( mStr.name_Txt027 + p.getNum() );
        if( shopInfo.getItemDesc() != null )
        vec.addElement( shopInfo.getItemDesc() );
        vec.addElement(""+p.getNum());//显示库存
        vec.addElement(shopInfo.getItemName());
        String[] str = new String[vec.size()];
        for ( int i = 0; i < str.length; i++ )
        {
            str[i] = vec.elementAt( i ).toString();
        }
        return str;
    }

    /**
     * 3002使用会员卡
     */
    private void deal3002()
    {
        // Polled once per frame from refresh until the request finishes. Clearing the field
        // afterwards lets refresh move on to its later branches, such as showing the prompt.
        if ( action3002.getFinished() )
        {
            if ( action3002.NoError() )
            {
                prompt = new PromptLayer( mStr.name_Txt021 );
                // buyNum is the amount chosen in the detail panel when keyFireRefresh sent the
                // request.
                product[componentIndex].setNum( product[componentIndex].getNum()-buyNum );//如果成功，扣除使用的数量
                checkHasProduct();
            }
            else
            {
                prompt = new PromptLayer( action3002.getErrorMessage() );
            }
            action3002 = null;
        }
    }

    /**
     * 道具
     */
    private void deal3009()
    {
        // Same flow as deal3002: on success it deducts buyNum and checks for an emptied item; on
        // failure it shows the server error.
        if ( action3009.getFinished() )
        {
            if ( action3009.NoError() )
            {
                prompt = new PromptLayer( mStr.name_Txt021 );
                product[componentIndex].setNum( product[componentIndex].getNum()-buyNum );
                checkHasProduct();
            }
            else
            {
                prompt = new PromptLayer( action3009.getErrorMessage() );
            }
            action3009 = null;
        }
    }

    /**
     * 3011
     */
    private void deal3011()
    {
        // Same flow as deal3002 but with its own success text; this request is sent for animals
        // (sort 8).
        if ( action3011.getFinished() )
        {
            if ( action3011.NoError() )
            {
                prompt = new PromptLayer( mStr.name_Txt022 );
                product[componentIndex].setNum( product[componentIndex].getNum()-buyNum );
                checkHasProduct();
            }
            else
            {
                prompt = new PromptLayer( action3011.getErrorMessage() );
            }
            action3011 = null;
        }
    }

    /**
     * 8001 道具使用
     */
    private void deal8001()
    {
        if ( action8001.getFinished() )
        {
            if ( action8001.NoError() )
            {
                // A use state of 0 means the server applied the use, and the deduction then takes
                // the server's actual count, which may differ from buyNum. Other states deduct
                // nothing but still show the server message.
                if ( action8001.getUseStat() == 0 )
                {
                	short realUseNum = action8001.getRealUseNum();

                    product[componentIndex].setNum( product[componentIndex].getNum()-realUseNum ); //使用成功则扣除实际使用的数量
                }
                prompt = new PromptLayer( action8001.getMessage() );
                // Called in either case; with a non-zero count it only restores the touch rects.
                checkHasProduct();
            }
            else
            {
                prompt = new PromptLayer( action8001.getErrorMessage() );
            }

            action8001 = null;
        }
    }
    
    
    private void del4002()
    {
        // Handles sorts 2, 3 and 10. Only a use state of 0 changes anything; any other state
        // without an error just clears the request.
        if ( action4002.getFinished() )
        {
            if ( action4002.NoError() )
            {
            	if ( action4002.getUseStat() == 0 )
            	{ 
            		eHint = action4002.getMessageInfo();
            		ShopInfo sf = hr.sreachShopInfoToShopId( product[componentIndex].getpId() );
            		// Sort 10 plays the effect animation over the item's current page image, taken
            		// before the count is reduced; when the animation ends, refresh shows eHint in
            		// a type 6 hint. Sort 3 shows a short prompt, and other sorts show the hint at
            		// once.
            		if( sf.getItemSort() == 10 )
            		{
            			play = new PlayAnimationLayer((byte)5, 2, 8, (short)2, "/main/effect.png");
        	    		play.loadRes();
        	    		play.setImage(images[componentIndex % pageSize]);	    			
            		}else if(sf.getItemSort() == 3)
            		{
            			prompt = new PromptLayer(eHint);	
            		}
            		else{
                		hintLayer = new HintLayer( eHint, null );
                        hintLayer.loadRes();
                        hintLayer.setType((byte)6);
            		}
            		product[componentIndex].setNum( product[componentIndex].getNum()-buyNum );
                
                	// The detail panel is closed here too, so the next frames fall through to the
                	// prompt, hint or animation.
                	saleLayer = null;
                
                	isOpen = true;

                	checkHasProduct();
            	}
            }
            else
            {
                prompt = new PromptLayer( action4002.getErrorMessage() );
            }
            action4002 = null;
        }   	
    }
    
    
    /**
     * Returns null for house type 2 or any other type; only type 1 builds a text.
     */
    private String houseHint( String houseName )
    {
        int houseType = 0;
        String hint = null;
        if(houseName.equals(mStr.name_Txt028))
        {
        	houseType = 1;	
        }else{
        	houseType = 2;
        }
        emptyNum = new int[2]; 
        AnimalBaseInfo[] baseInfo = new AnimalBaseInfo[animalInfo.length];
        int[] houseNum = new int[2];
        // Counts pets that live in type 1 houses. Each call reallocates emptyNum and reloads the
        // base info of every pet.
        for( int i = 0; i < baseInfo.length; i++ )
        {
        	baseInfo[i] = HandleRmsData.getInstance().searchAnimalBaseInfoById(
        			animalInfo[i].getAnimalId());
        	if(baseInfo[i].getHouseType() == 1)
        	{
        		houseNum[0] += 1;	
        	}
        }
        switch (houseType)
        {
        case 1:
        	// Capacity comes from the type 1 house record at the player's nest level. Example:
        	// capacity 8 with 5 pets gives emptyNum[0] = 3; with 8 or more pets the full text is
        	// used.
        	HouseInfo houseInfo = HandleRmsData.getInstance()
    			.searchHouseInfoById((short)houseType, 
    					(short)MyFieldInfo.getInstance().getUser().getNestLevel());
        	if(houseNum[0] >= houseInfo.getMaxLives())
        	{
        		hint =  mStr.name_Txt037;
        	}else{
        		emptyNum[0] = houseInfo.getMaxLives() - houseNum[0];
        		hint =  mStr.name_Txt038+emptyNum[0]+ mStr.name_Txt039;
        	}
        break;
        case 2:
        break;

        default:
        break;
        }
        return hint;
    }

    private void keyFireRefresh()
    {
        // Called when confirm is pressed in the detail panel. The touch rects are removed so the
        // list cannot be touched while the request is pending.
        if ( product != null && product.length > 0 )
        {
            removeAllRect();
            ShopInfo sf = hr.sreachShopInfoToShopId( product[componentIndex].getpId() );
            // The chosen amount is stored in buyNum so the deal method can deduct the same amount
            // after success.
            buyNum = saleLayer.getBuyNum();
            
			// Each item sort maps to one request type, which is pushed to the HTTP thread and then
			// polled by refresh through its field. Sorts with no branch here send nothing.
			if ( sf.getItemSort() == 8 )// 动物
			{
				action3011 = new Action3011(sf.getShopId(), buyNum);
				gm.getHttpThread().pushIntoStack(action3011);
			}
			else if ( sf.getItemSort() == 5 )//会员卡
			{
				action3002 = new Action3002(FieldBase.userId, sf.getItemType(),buyNum);
				gm.getHttpThread().pushIntoStack(action3002);
			}
			else if ( sf.getItemSort() == 4 )//百宝
			{
				action3009 = new Action3009(FieldBase.userId,sf.getShopId(), buyNum);
				gm.getHttpThread().pushIntoStack(action3009);
			}
			else if ( sf.getItemSort() == 2 || sf.getItemSort() == 3
					  || sf.getItemSort() == 10)
			{
				// No new 4002 request is sent while the sort 10 animation is running.
				if(play == null)
				{
					action4002 = new Action4002(sf.getShopId(), buyNum );
					gm.getHttpThread().pushIntoStack(action4002);
				}
			}
			else if( sf.getItemSort() == 16)
			{
				// The 8001 request carries 4 as its first value, the item's pId rather than its
				// shop id, and the amount as a short.
				action8001 = new Action8001( (short)4,
						                     product[componentIndex].getpId(),
						                     (short)buyNum,
						                     0,
						                     FieldBase.userId );
				gm.getHttpThread().pushIntoStack( action8001 );
			}
        }
    }

    /**
     * 当前的背包下有例子时的左边的加载
     */
    private void loadBottom()
    {
        // Must run before loadRes builds the BottomBarLayer, which reads the bar's start y and
        // height.
        if ( product != null && product.length > 0 )
        {
            if ( TitleIndex == 0 )
            {
                bottomBar = new BottomBar( mStr.name_Txt012, mStr.bottom_back );
            }
            else
            {
                bottomBar = new BottomBar( mStr.bottom_use, mStr.bottom_back );
            }
        }
        else// 没有例子的时候
        {
            bottomBar = new BottomBar( mStr.bottom_shop, mStr.bottom_back );
        }
    }

    /**
     * 台词内容, 获取使用时显示给用户的相关信息
     */
    private String[] useText()
    {
        Product p = product[componentIndex];
        ShopInfo shopInfo = hr.sreachShopInfoToShopId( p.getpId() );
        Vector vec = new Vector();
        String vipName = mStr.name_Txt023;
        // Sort 3 shows the VIP day count from its VIP goods record; every other sort shows the
        // amount line with a fixed 1.
        if ( shopInfo.getItemSort() == 3 )//会员卡
        {
            vec.addElement( vipName + (int) hr.searchVIPGoodsInfoByItemId( shopInfo.getItemId() ).getVIP_DayCount()
                    + mStr.name_Txt024 );
        }
        else
        {
            vec.addElement( mStr.name_Txt025 + "1" );
        }

        vec.addElement( mStr.name_Txt026 + p.getNum() );
        if( shopInfo.getItemDesc() != null )
        vec.addElement( shopInfo.getItemDesc() );
        vec.addElement(""+p.getNum());//显示库存
        vec.addElement(shopInfo.getItemName());
        String[] str = new String[vec.size()];
        for ( int i = 0; i < str.length; i++ )
        {
            str[i] = vec.elementAt( i ).toString();
        }
        return str;
    }

    /**
     * Loads icons and trimmed names only for the page that holds componentIndex, into slots 0 to
     * pageSize - 1. Example: pageSize 6 and componentIndex 8 give page 1, items 6 to 11, slots 0
     * to 5; on a short last page the trailing slots stay null.
     */
    public void cheakImage( Product[] product )
    {
        if ( product == null ) { return; }
        int length = product.length;
        if ( length > 0 )
        {
            images = new Image[pageSize];
            names = new String[pageSize];

            int page = componentIndex / pageSize;
            for ( int i = pageSize * page; i < length && i < ( page + 1 ) * pageSize; i++ )
            {
                ShopInfo sf = HandleRmsData.getInstance().sreachShopInfoToShopId( product[i].getpId() );                
                images[i % pageSize] = sf.createImage();        
                names[i % pageSize] = sf.getItemName();
				// Names are cut to fit the icon width in the game font.
				names[i % pageSize] = Tools.checkShowString( names[i % pageSize], imgW, gm.getGameFont() );
            }
            hr.clean();

        }
    }

    @Override
    public void drawScreen( Graphics g )
    {
        // Draws only the current page, the same range that cheakImage filled.
        if ( product != null && product.length > 0 && images != null && images.length > 0 )
        {
            int page = componentIndex / pageSize;
            for ( int i = pageSize * page; i < product.length && i < ( page + 1 ) * pageSize; i++ )
            {
                drawCommon( g, product[i].getNum(), i, page, true );
            }
        }
        else
        {
            // With no items, a red message is centred at mid screen for title 0 or 1.
            g.setColor( 0x00ff0000 );
            if ( TitleIndex == 0 )
            {
                g.drawString( mStr.name_Txt013, gm.getScreenWidth() >> 1, gm.getScreenHeight() >> 1, Graphics.HCENTER
                        | Graphics.BOTTOM );
            }
            else if ( TitleIndex == 1 )
            {
                g.drawString( mStr.name_Txt014, gm.getScreenWidth() >> 1, gm.getScreenHeight() >> 1, Graphics.HCENTER
                        | Graphics.BOTTOM );
            }
        }
        // Overlays are drawn in a fixed order, so each one covers those before it: bottom bar,
        // detail panel, hint, message box, prompt, then the animation at screen centre.
        drawBottomBarLayer( g );
        drawBottomBar( g );
        if ( saleLayer != null )
        {
            saleLayer.drawScreen( g );
        }
        if ( hintLayer != null )
        {
            hintLayer.drawScreen( g );
        }
        if ( mbs != null )
        {
            mbs.drawScreen( g );
        }
        if ( prompt != null )
        {
            prompt.drawScreen( g );
        }
        if(play != null){
    		play.drawScreen(g, gm.getScreenWidth()>>1, gm.getScreenHeight()>>1);
    	}
        super.drawScreen( g );
    }

    public Product getProd()
    {
        // Returns null when the array is null or the selection is past its end, for example after
        // the last item was removed.
        if ( product == null || product.length <= componentIndex )
        {
            return null;
        }
        return product[componentIndex];
    }

    public Product[] getProduct()
    {
        return this.product;
    }

    @Override
    public void loadRes()
    {
        // super.loadRes runs first, then the rects and page images for the items. Pets are loaded
        // only when there are items, since houseHint is reached only through a selected animal.
        super.loadRes();
        if ( product != null && product.length > 0 )
        {
            addItmeRect( product.length );
            cheakImage( product );
            animalInfo = MyFieldInfo.getInstance().getPbInfos();
        }
        loadBottom();
        
        bbl = new BottomBarLayer( 8, bottomBar.getStartY(), getScreenWidth(), bottomBar.getBottomImgH(), new Page() );
    }

    @Override
    public int pointerDragged( int x, int y )
    {
        // An open hint takes every pointer event, so the list and bottom bar get none; each
        // pointer handler returns -1.
        if ( hintLayer != null )
        {
            hintLayer.pointerDragged( x, y );
        }
        else
        {
            super.pointerDragged( x, y );
        }
        return -1;
    }

    @Override
    public int pointerPressed( int x, int y )
    {
        if ( hintLayer != null )
        {
            hintLayer.pointerPressed( x, y );
        }
        else
        {
            // Without a hint, the bottom bar sees the press before the list does.
            if ( bottomBar != null )
            {
                bottomBar.pointerPressed( x, y );
            }

            super.pointerPressed( x, y );
        }
        return -1;
    }

    @Override
    public int pointerReleased( int x, int y )
    {
        if ( hintLayer != null )
        {
            hintLayer.pointerReleased( x, y );
        }
        else
        {
            if ( bottomBar != null )
            {
                bottomBar.pointerReleased( x, y );
            }

            super.pointerReleased( x, y );
        }
        return -1;
    }

    @Override
	public int refresh()
	{
        // Returns -1 when nothing happens, -2 while an overlay or animation holds the screen or
        // closes, 0 after the detail panel closes, -5 on cancel in list mode, -6 for sort 11 and
        // for sort 13 with defenders, and 101 to go to the shop from an empty backpack.
        int screenIndex = -1;
        if ( mbs != null )
        {
            chearMbs();
        }
        else if ( action3002 != null )
        {
            deal3002( );
        }
        else if ( action3009 != null )
        {
            deal3009();
        }
        else if ( action3011 != null )
        {
            deal3011();
        }
        else if ( action4002 != null )
        {
            del4002();
        }
        else if( action8001 != null )
        {
            deal8001();
        }
        else if ( hintLayer != null )
        {
            int flag = hintLayer.refresh();
            if( hintLayer.getType() == 6 )
            {
            	// A type 6 hint closes on the fire key or its own button; other hints also close on
            	// confirm or cancel. Returning -2 here skips the flag check, so the hint object is
            	// dropped only in a later frame when its own refresh returns -2.
            	if ( key.keyFireShort == 1 || hintLayer.isKeyRight() )
                {
            		hintLayer.setKeyRight(false);
            		hintLayer.setRese(true);
                    return -2;
                }
            }else
            {
                if ( key.keyConfirmShort == 1 || key.keyFireShort == 1 )
                {
                	hintLayer.setRese(true);
                    return -2;
                }
                if ( key.keyCancelShort == 1 )
                {
                	hintLayer.setRese(true);
                    return -2;
                }
            }
            // Reached only when no close key was pressed this frame; the rects then come back and
            // the hint is dropped.
            if ( flag == -2 )
            {
                if ( product != null )
                {
                	addItmeRect(product.length);
                }
                hintLayer = null;
            }
        }
        else if ( prompt != null )
        {
            // The prompt is removed once its refresh returns true.
            if ( prompt.refresh( 30 ) )
            {
                prompt = null;
            }

        }
        else if(play != null){
        	// A -5 from the animation means it has ended; the 4002 message then appears in a type
        	// 6 hint.
        	if(play.refresh() == -5)
			{
				hintLayer = new HintLayer( eHint, null );
				hintLayer.loadRes();
				hintLayer.setType((byte)6);
				play = null;
			}
        	// -2 is returned on every animation frame, including the last.
        	screenIndex = -2;
        }else if( MyFieldInfo.getInstance().getUser().getIsUpgrade() == 1 )
        {

				// A pending level-up is shown once: the level replaces %% in the text, and the
				// flag is reset so later frames skip this branch.
				String info = Constant.replace(MyString.getInstance().form_inputguardianname, "%%", ""+(int)MyFieldInfo.getInstance().getUser().getExp().getExpLevel());
				hintLayer = new HintLayer("/main/hintlevel.png", info, null);
				hintLayer.loadRes();
				hintLayer.setType((byte) 6);
			MyFieldInfo.getInstance().getUser().setIsUpgrade((byte)0);
        }
        else if ( saleLayer != null )
        {
			removeAllRect();// 如果购买退款界面打开, 则不允许移动
            // A -2 from the panel is passed on. Otherwise cancel closes the panel and returns 0,
            // and confirm sends the request through keyFireRefresh.
            screenIndex = saleLayer.refresh();

            if ( screenIndex == -2 )
            {
                screenIndex = -2;
            }
            else if ( key.keyCancelShort == 1 )
            {
                if ( saleLayer != null )
                {
                    saleLayer = null;
                    screenIndex = 0;
                }
            }
            else if ( key.keyConfirmShort == 1 )
            {
                ShopInfo sf = hr.sreachShopInfoToShopId( product[componentIndex].getpId() );

                // Sort 11 items never send a request from the panel; in list mode they return -6
                // instead.
                if ( sf.getItemSort() != 11 )
                {
                    keyFireRefresh();
                    if ( saleLayer != null )
                    {
                        saleLayer = null;
                        screenIndex = 0;
                    }
                }
            }
        }
        else
        {
            if ( product != null && product.length > 0 && images != null && images.length > 0 )
            {
    			// List mode: rects are re-added every frame because the overlay branches remove
    			// them, and keyRefresh moves the selection.
    			addItmeRect(product.length);// 当前有物品, 加入热区
                keyRefresh( product );
                // pIsChange marks a page change, and only then are the page images rebuilt.
                if ( pIsChange )
                {
                    cheakImage( product );
                    pIsChange = false;
                }
                if ( saleLayer == null )
                {
                    if ( key.keyFireShort == 1 || key.keyConfirmShort == 1 )
                    {
                        // Fire or confirm opens the view for the item's sort; sorts with no branch
                        // do nothing.
                        ShopInfo sf = hr.sreachShopInfoToShopId( product[componentIndex].getpId() );
                        Image img = images[componentIndex % pageSize];
                        
                        if ( sf.getItemSort() == 1 )// 聊吧
                        {
                            // Chat item: the widget equipped on channel 1 is looked up as a shop
                            // id and compared with this item to choose message state 5 (equipped)
                            // or 4.
                            ChatInfo f = HandleRmsData.getInstance()
                                    .searchChatInfobyChannel( (short) 1 );
                            //判断当前挂件是否装备
                            short larbaWidget = HandleRmsData.getInstance().searchShopToShopId( f.getItemSort(),
                                        f.getItemType(), f.getChatItemID() );
                            if ( sf.getShopId() == larbaWidget )
                            {
                                // 已装备
                                mbs = new MessageBaseScreen(
                                		(byte) 5 );
                                mbs.loadRes( mStr.name_Txt015 );
                            }
                            else
                            {
                                // 未装备
                                mbs = new MessageBaseScreen(
                                		(byte) 4 );
                                mbs.loadRes( mStr.name_Txt016 );
                            }
                        }
                        else if ( sf.getItemSort() == 8 )//动物
                        {
                            saleLayer = new BuyOrSaleLayer(
                            		 createAnimalMessage(), 
                            		 (byte)2,
                            		 img );
                            saleLayer.loadRes( mStr.name_Txt017, mStr.bottom_back);
                        }
                        else if ( sf.getItemSort() == 5 )// 会员
                        {
                            saleLayer = new BuyOrSaleLayer(  
                            		 createShowMessage(), 
                            		 (byte)2,
                            		 img );
                            saleLayer.loadRes( mStr.name_Txt018, mStr.bottom_back );
                        }
                        else if ( sf.getItemSort() == 4 )// 百宝
                        {
                            saleLayer = new BuyOrSaleLayer( 
                            		 createShowMessage(),
                            		 (byte)2,
                            		 img );
                            saleLayer.loadRes( mStr.name_Txt018, mStr.bottom_back );
                        }
    					else if (sf.getItemSort() == 10)
    					{								
    						saleLayer = new BuyOrSaleLayer(  
    								 useText(), 
    									(byte)2,
    									img );
    							saleLayer.loadRes(  mStr.bottom_use, mStr.bottom_back );
    					}
                        else if ( sf.getItemSort() == 3 )
                        {
                            saleLayer = new BuyOrSaleLayer( 
                            		 useText(),
                            		 (byte)2,
                            		 img );
                            saleLayer.loadRes( mStr.bottom_use, mStr.bottom_back );
                        }
    					else if( sf.getItemSort() == 13 )
    					{
    						// Sort 13 shows a prompt on the main field. Elsewhere it returns -6
    						// when defenderNum is positive and shows another prompt otherwise.
    						if( FieldBase.getIsMain() ){
    							prompt = new PromptLayer( 
                            		 mStr.name_Txt019 );
    						}else{
    							if(FieldBase.defenderNum > 0)
    							{
    								return -6;
    							}else{
    								prompt = new PromptLayer( mStr.name_Txt020 );
    							}
    						}
    					}
                        else if ( sf.getItemSort() == 16 ){
                             saleLayer = new BuyOrSaleLayer( 
                                		 createShowMessage(), 
                                		 (byte)2,
                                		 img );
                                saleLayer.loadRes( mStr.bottom_use, mStr.bottom_back );
                        }
    					else if( sf.getItemSort() == 11 )
    					{
    						// Sort 11 returns -6 at once, so the cancel check below is skipped.
    						return -6;
    					}
                    }
                }
            }
    		//背包内没有任何物品, 如果点击确定, 则跳转到商城
    		else if( key.keyConfirmShort == 1 )
    		{
    			// Reached only when the backpack is empty or its images are not loaded.
    			return 101;
    		}

            if ( key.keyCancelShort == 1 )
            {
                // Cancel in list mode returns -5 unless an earlier branch already returned.
                screenIndex = -5;
            }
        }

        return screenIndex;
    }

    @Override
	public void releaseRes()
	{
        // Releases the base resources, touch rects and held references, then calls clean on the
        // data lookup object.
        super.releaseRes();
        removeAllRect();
        product = null;
        mbs = null;
        animalInfo = null;
        if ( product != null )
        {
            for ( int i = 0; i < product.length; i++ )
            {
                if ( product[i] != null )
                {
                    product[i].setImage( null );
                    product[i] = null;
                }
            }
        }
        hr.clean();
    }
}
