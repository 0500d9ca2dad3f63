/*
 * Draws rows of goods, each with an icon, the item name, the price and the remaining count.
 * loadRes resolves each MarketInfo to shop info through HandleRmsData. It takes each icon from
 * that cache, or creates it, scales it to a zoomVal square and caches it. It then sets the column
 * positions and cuts each string to its column width. measureItem gives each row's height and sets
 * textH, which drawItem then reads to place the text beside the icon.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.MarketInfo;
import cn.com.jalnenex.ShopInfo;
import cn.com.dramevia.ranch.R;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import game.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class AlreadySaleList extends CommonList
{
	private short imgH;
	private short textH;
	private short strX;
	private short priceX;
	private short backWidth;
	private MarketInfo mInfo[];
	private String nickName[];
	private String tradePrice[];
	private String tradeNum[];
	private Image img;

	public AlreadySaleList(int x, int y, int width, int height, MarketInfo marketInfos[], Page page)
	{
		super(x, y, width, height, marketInfos, page);
		// One row per goods entry; the caller's array is stored as is, not copied.
		maxIndex = marketInfos.length;
		list_y_Num = y;
		this.mInfo = marketInfos;
	}

	/**
	 * Icon side in pixels, read from resources; new icons are scaled to zoomVal by zoomVal.
	 */
	private int zoomVal = GameCanvas.context.getResources().getInteger(R.integer.zoomVal);
	
	@Override
	protected void drawItem(Graphics g, int i, boolean focus, int x, int y, int h, int w)
	{
		int yName, yPrice;
		int argin;
		// Example: a 16-pixel font gives textH 32; with zoomVal 40 the row is 56 high and argin is
		// 4, so the price is drawn at y+4 and the name at y+36. If the icon is shorter than two
		// lines, the price sits at the top and the name at the bottom edge.
		if (zoomVal >= textH)
		{
			argin = (zoomVal - textH) >> 1;
			yName = y + h - gm.getFontHeight() - argin;
			yPrice = y + argin;
		} else
		{
			yName = y + h - gm.getFontHeight();
			yPrice = y;
		}
		// 绘制背景、边框和图片
		drawCommon(g, focus, i, x, y, h, true, headDis, y + (gm.getFontHeight() >> 1), imgVector);

		// Anchor 20 is LEFT|TOP; the name gets a double-width column, while price and count get
		// one column each, side by side.
		g.drawString(nickName[i], priceX, yName, 20);
		g.drawString(tradePrice[i], priceX, yPrice, 20);
		g.drawString(tradeNum[i], priceX + backWidth, yPrice, 20);
	}

	public void drawTitle(Graphics g, int y, short titleH)
	{
		// 绘制背景色
		g.setColor(12500408);
		g.fillRect(Constant.LeftX, y, Constant.Width, titleH);
		g.setColor(0);// 置颜色
		// Centres one text line vertically in the title strip.
		int titleY = y + (titleH >> 1) - (gm.getFontHeight() >> 1);
		// 绘制文字
		g.drawString(MyString.getInstance().price, priceX, titleY, 20);
		g.drawString(MyString.getInstance().number, priceX + backWidth, titleY, 20);
	}

	@Override
	public void loadRes()
	{
		super.loadRes();
		imgVector = new Vector();
		ShopInfo sInfo[] = new ShopInfo[mInfo.length];
		nickName = new String[mInfo.length];
		tradePrice = new String[mInfo.length];
		tradeNum = new String[mInfo.length];
		for (int i = 0; i < mInfo.length; i++)
		{
			sInfo[i] = HandleRmsData.getInstance().sreachShopInfoToShopId(mInfo[i].getShopId());
			// 先从缓存读取物品图片
			img = (Image) HandleRmsData.getInstance().getObject((int) sInfo[i].getItemId() + "0");
			if (img == null)
			{
				img = sInfo[i].createImage();
				img = ImageUtil.ZoomImage(img, zoomVal, zoomVal);
				HandleRmsData.getInstance().putObject((int) sInfo[i].getItemId() + "0", img);// 加入缓存
			}
			imgVector.addElement(img);
			nickName[i] = sInfo[i].getItemName();
			tradePrice[i] = mInfo[i].getSellPrice() + "";
			tradeNum[i] = mInfo[i].getRemainNum() + "";
		}
		HandleRmsData.getInstance().clean();

		// 初始化各自的位置坐标
		strX = (short) headDis;
		// img is the last icon loaded, so its width sets priceX for every row.
		priceX = (short) (strX + img.getWidth() + nickDis);
		// The width left after margins, icon, gap and Constant.itemW is split into two columns;
		// e.g. (240 - 10 - 40 - 10 - 20) >> 1 = 80.
		backWidth = (short) ((getScreenWidth() - headDis * 2 - img.getWidth() - nickDis - Constant.itemW) >> 1);

		// 初始化列表项
		addItmeRect(sInfo.length);

		// 处理字符串
		for (int i = 0; i < mInfo.length; i++)
		{
			// Cutting happens after layout because backWidth is known only once an icon's width
			// is.
			nickName[i] = Tools.checkShowString(nickName[i], backWidth << 1, gm.getGameFont());
			tradePrice[i] = Tools.checkShowString(tradePrice[i], backWidth, gm.getGameFont());
			tradeNum[i] = Tools.checkShowString(tradeNum[i], backWidth, gm.getGameFont());
		}
	}

	@Override
	protected short measureItem(int index)
	{
		// Row height is the taller of icon plus one text line and two text lines, the same for
		// every index.
		imgH = (short) (zoomVal + gm.getFontHeight());
		textH = (short) (gm.getFontHeight() << 1);
		return (imgH >= textH ? imgH : textH);
	}

	@Override
	public void releaseRes()
	{
		super.releaseRes();
		mInfo = null;
		img = null;
		nickName = null;
		tradePrice = null;
		tradeNum = null;
	}
}
