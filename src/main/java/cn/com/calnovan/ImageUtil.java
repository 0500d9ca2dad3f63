/*
 * Static helpers for MIDP lcdui images: cropping, stretching by drawing one-pixel strips through a
 * moving clip, stretching by tiling a middle band between fixed edges, alpha and grayscale changes
 * through getRGB and createRGBImage, and building menu and dialog images sized from GameManager's
 * screen size. The methods share no state, but the tiling and border methods leave the Graphics
 * clip set to the area they drew. getNewBackdropimg returns the six-element array that
 * drawBackdrop indexes (0 to 5), and getMenuDownImage returns the three-element array that
 * drawMenuDown expects.
 */
package cn.com.calnovan;

import game.GameManager;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class ImageUtil {
    /**
     * Returns band nYState of three equal horizontal bands. For a 90-pixel-high image, nYState 2
     * gives rows 60 to 89. Integer division drops leftover rows, so with height 100 each band is
     * 33 rows and row 99 is never returned.
     */
    public static Image ClipImage(Image img,int nYState){
	Image reg=  Image.createImage(img,0,(img.getHeight()/3)*nYState,img.getWidth(),img.getHeight()/3,0);
	return reg;

    }

    /**
     * Copies the rectangle's pixels row by row into a packed array and rebuilds an image with
     * alpha. The loops run to the image edges but copy only inside the rectangle. Rows the image
     * lacks leave trailing zeros, which are fully transparent pixels.
     */
    public static Image ClipImage(Image img, int x ,int y, int width, int height) {
	int regionW = img.getWidth();
	int regionH = img.getHeight();
	int[] Regions = getPixels(img);
	int [] newRegions = new int[width*height];
	int index = 0;
	for(int yy = y; yy < regionH ;yy++){
	    if(yy< y + height){
		for(int xx = x; xx< regionW; xx++){
		    if(xx< x +width){
		        newRegions[index]=  Regions[yy*regionW + xx];
			index++;
		    }
		}
	    }
	}
	
	img = drawPixels(newRegions, width, height);
	return img;
    }

    /**
     * Draws the source region into a new width-by-height mutable image at 0,0 through
     * Tools.drawRegion, passing transform and anchor through unchanged.
     */
    public static Image ClipImage(Image src,
	    int srcX,
	    int srcY,
	    int width,
	    int height,
	    int transform,
	    int anchor
	    ) {
	Image result = null;
	try {
		result = Image.createImage(  width,height);
	} catch (Exception e) {
		e.printStackTrace();
	}
        Graphics g = result.getGraphics();
        Tools.drawRegion(src,
                         g,
			 0,
			 0,
			 width,
			 height,
			 srcX,
			 srcY,
			 transform,
			 anchor
			 );
	return result;

    }

    /**
     * Nearest-neighbour vertical stretch at unchanged width. Each destination row i is clipped
     * alone, and the source is shifted up so source row (i*h)/screenHeight lands on it. With h=10
     * and screenHeight=20, row 5 draws at offset 5-50/20=3, showing source row 2.
     */
    public static Image HScale(Image img,int screenHeight) {
	int w = img.getWidth();
	int h = img.getHeight();
	Image new_img = Image.createImage(w,screenHeight);
	Graphics g = new_img.getGraphics();
	for (int i = 0; i < screenHeight; i++) {
	    g.setClip(0, i, w, 1);
	    g.drawImage(img, 0, i - (i * h) / screenHeight,
		    Graphics.TOP | Graphics.LEFT);
	}
	return new_img;
    }

    public static void ScaleHeight(Graphics g, Image img, int X, int Y,
	    int topHeight, int middleHeight, int newHeight) {
	int w = img.getWidth(); 
	int h = img.getHeight();//图片本身高度
	// an is the height the repeated middle band must cover. It equals newHeight minus the bottom
	// part (h-topHeight-middleHeight), and it falls back to newHeight when that is not positive.
	// middleHeight must be nonzero because it is used as a divisor.
	int an = newHeight-h+ topHeight + middleHeight;
	
	if(an <= 0){
	    an = newHeight;
	}
	g.setClip(X, Y, w, topHeight);
	g.drawImage(img, X, Y, Graphics.TOP|Graphics.LEFT);//画上面部分，不需要缩放。
	g.setClip(X, Y + topHeight, w, an);
	// A remainder adds one partial tile. With an=45 and middleHeight=10, this gives four full
	// tiles plus one tile of 5 rows.
	int count = an / middleHeight;//中间部分需要画重复多少张
	int over = an % middleHeight;
	if (over > 0) {
	    count += 1;
	}
	for (int i = 0; i < count; i++) {
	    if (i == count - 1 && over > 0) {
	        g.setClip(X, Y + topHeight+i*middleHeight, w, over);//裁减剩余部分，以保证不越界
	    } else {
	        g.setClip(X, Y + topHeight+i*middleHeight, w, middleHeight);//每次只裁减一个需要画的部分
	    }
	    // The image is drawn at Y+i*middleHeight while the clip starts at
	    // Y+topHeight+i*middleHeight, so each tile shows source rows topHeight to
	    // topHeight+middleHeight-1, the middle band.
	    g.drawImage(img, X, i*middleHeight + Y, Graphics.TOP|Graphics.LEFT);
	}
	
	g.setClip(X, Y + topHeight + an, w, h - topHeight-middleHeight);
	// The clip starts at Y+topHeight+an and the image at Y+an-middleHeight, so the visible source
	// rows begin at topHeight+middleHeight, the unstretched bottom part.
	g.drawImage(img, X, Y + an - middleHeight, Graphics.TOP|Graphics.LEFT);//下面的进行局部偏移。
	
	g.setClip(X, Y, w, newHeight);
    }

    /**
     * Stretches in both directions: corners are kept as is, the top and bottom middle bands are
     * tiled across, the left and right middle bands are tiled down, and the centre cell is tiled
     * both ways. The vertical extent an follows the ScaleHeight rule. The horizontal extent at
     * falls back to half of newWidth, not the full width. Neither middle size may be zero.
     */
    public static void ScaleImage(Graphics g, Image img, int X, int Y,
	    int topWidth, int topHeight, int middleWidth, int middleHeight,
	    int newWidth, int newHeight) {
	int w = img.getWidth();
	int h = img.getHeight();//图片本身的w，h

	int an = newHeight - h +topHeight + middleHeight;
	if (an <= 0) {
	    an = newHeight;
	}
	int heightTime = an / middleHeight;
	int heightMode = an % middleHeight;
	if (heightMode > 0) {
	    heightTime += 1;
	}

	// Example with w=30, topWidth=10, middleWidth=10 and newWidth=45: at=45, which gives five
	// column tiles with the last one 5 pixels wide.
	int at = newWidth - w + topWidth
		+ middleWidth;
	if (at <= 0) {
	    at = newWidth >> 1;
	}
	int widthTime = at / middleWidth;
	int widthMode = at % middleWidth;
	if (widthMode > 0) {
	    widthTime += 1;
	}
	
	//背景上方
	g.setClip(X, Y, topWidth, topHeight);//裁减左上角部分
	g.drawImage(img, X, Y, Graphics.TOP|Graphics.LEFT);//画左上角，不需要缩放
	
	for (int i = 0; i < widthTime; i++) {
	    if (i == widthTime - 1 && widthMode > 0) {
	    	g.setClip(X + topWidth + i*middleWidth, Y, widthMode, topHeight);//裁减剩余部分，以保证不越界
	    } else {
	    	g.setClip(X + topWidth + i*middleWidth, Y, middleWidth, topHeight);//每次只裁减一个需要画的部分
	    }
	    g.drawImage(img, i*middleWidth + X, Y, Graphics.TOP|Graphics.LEFT);
	}

	g.setClip(X + topWidth + at, Y, w - topWidth - middleWidth, topHeight);//对最后被裁剪掉的部分进行补偿一次。
	// The clip begins at X+topWidth+at and the image at X+at-middleWidth, so the source columns
	// from topWidth+middleWidth onward fill the right edge. In the example these are columns 20 to
	// 29 at X+55.
	g.drawImage(img, X + at - middleWidth, Y, Graphics.TOP|Graphics.LEFT);//画右侧，根据当前值确定偏移
	
	//--中间区域部分代码
	g.setClip(X, Y+topHeight, newWidth, an);//在裁剪区内，裁剪出中间区域

	// Each pass paints one band row: the left edge, then the centre tiles across, then the right
	// edge. Each piece uses the same source row offset, i*middleHeight.
	for (int i = 0; i < heightTime; i++) {
	    if (i == heightTime - 1 && heightMode > 0) {
	        g.setClip(X, Y + topHeight + i*middleHeight, topWidth, heightMode);//裁减剩余部分，以保证不越界
	    } else {
		g.setClip(X, Y + topHeight + i*middleHeight, topWidth, middleHeight);//每次只裁减一个需要画的部分
	    }
	    g.drawImage(img, X, i*middleHeight + Y, Graphics.TOP | Graphics.LEFT);//画左侧

	    for(int j = 0; j < widthTime;j ++){
		if (j == widthTime - 1 && widthMode > 0) {
		    g.setClip(X + topWidth + j*middleWidth, Y + topHeight + i*middleHeight, widthMode,
			    middleHeight);//裁减剩余宽度，以保证不越界
		} else {
		    g.setClip(X + topWidth + j*middleWidth, Y + topHeight + i*middleHeight, middleWidth,
			    middleHeight);//每次只裁减一个需要画的部分。
		}
		g.drawImage(img, j*middleWidth + X, i*middleHeight + Y, Graphics.TOP|Graphics.LEFT);//画中间部分。
	    }

	    g.setClip(X + topWidth + at, Y + topHeight + i*middleHeight, w - topWidth
		    - middleWidth, middleHeight);//右侧也要进行补偿。但在循环中执行，因为要一行一行地补。
	    g.drawImage(img, X + at - middleWidth, i*middleHeight + Y, Graphics.TOP | Graphics.LEFT);
	}
	
	//--绘制背景的下方部分。
	g.setClip(X, Y + topHeight + an, topWidth, h - topHeight);//裁剪
	// The image is offset up by middleHeight so that source rows from topHeight+middleHeight
	// appear below the stretched middle.
	g.drawImage(img, X, Y + an-middleHeight, Graphics.TOP|Graphics.LEFT);//画左下角，不需要缩放
	
	for (int i = 0; i < widthTime; i++) {
	    if (i == widthTime - 1 && widthMode > 0) {
	    	g.setClip(X + topWidth + i*middleWidth, Y + topHeight + an, widthMode, h - topHeight -middleHeight);//裁减剩余部分，以保证不越界
	    } else {
	    	g.setClip(X + topWidth + i*middleWidth, Y + topHeight + an, middleWidth, h - topHeight - middleHeight);//每次只裁减一个需要画的部分
	    }
	    g.drawImage(img, i*middleWidth + X, Y + an-middleHeight, Graphics.TOP|Graphics.LEFT);
	}

	g.setClip(X + topWidth + at, Y + topHeight + an, w - topWidth -middleWidth, h - topHeight - middleHeight);//对最后被裁剪掉的部分进行补偿一次。
	g.drawImage(img, X + at - middleWidth, Y + an - middleHeight, Graphics.TOP|Graphics.LEFT);//画右下角，根据当前值确定偏移

	// Leaves the clip at the full target area for the caller's later drawing.
	g.setClip(X, Y, newWidth, newHeight);
    }
    
    /**
     * 根据传入的参数画背景
     * @param	g				Graphics		用来画图
     * @param	img				Image			需要画的图片
     * @param	X				int				创建图片所在X
     * @param	Y				int				创建图片所在Y
     * @param	leftWidth		int				左侧宽度
     * @param	middleWidth		int				图片中间部分宽度*
     * @param	newWidth		int				图片最终宽度
     */
    public static void ScaleWidth(Graphics g, Image img, int X, int Y,
	    int leftWidth, int middleWidth, int newWidth) {	
	// The horizontal counterpart of ScaleHeight. The left part is drawn unchanged, the middle
	// columns are tiled across at, and the remaining right columns are shifted to follow them.
	int w = img.getWidth(); 
	int h = img.getHeight();
	
	// at is newWidth minus the right part (w-leftWidth-middleWidth). When that is not positive,
	// half of newWidth is used instead.
	int at = newWidth - w +leftWidth+ middleWidth;//根据和最终值得出合适的大小
	
	if(at <= 0){
	    at = newWidth >> 1;
	}
	
	int widthTime = at / middleWidth;//需要的中间部分长度数
	int over = at % middleWidth;//取余数
	
	if (over > 0) {
	    widthTime += 1;//当余数大于0的时候，为了要盖满，所以要多一张，刚好解决整数但不整除的问题
	}
	g.setClip(X, Y, leftWidth,h);//裁减出左边部分
	g.drawImage(img, X, Y, Graphics.TOP|Graphics.LEFT);
	g.setClip(X+leftWidth, Y, at, h);//在裁剪区内，裁剪出中间区域
	for (int j = 0; j < widthTime; j ++) {//循环画重复的长度
	    if (j == widthTime - 1 && over > 0) {
	    g.setClip(X + leftWidth + j*middleWidth, Y, over,h);//裁减剩余宽度，以保证不越界
	    } else {
	    g.setClip(X + leftWidth + j*middleWidth, Y, middleWidth,h);//每次只裁减一个需要画的部分
	    }
	    // In MIDP an anchor of 0 is treated as TOP|LEFT. Drawing at X+j*middleWidth under a clip
	    // starting at X+leftWidth+j*middleWidth exposes source columns leftWidth onward.
	    g.drawImage(img, j*middleWidth + X, Y, 0);
	}
	
	g.setClip(X + leftWidth + at, Y, w - leftWidth - middleWidth, h);//对最后被裁剪掉的部分进行补偿一次。
	// Puts source columns leftWidth+middleWidth and beyond right after the tiled area.
	g.drawImage(img, X + at - middleWidth, Y, 0);//画右侧，根据当前值确定偏移

	g.setClip(X, Y, newWidth, h);
    }
    
    /**
     * Stretches in two passes: first across to screenWidth at the original height, then the
     * intermediate image down to screenHeight. Both passes use the same strip mapping as HScale
     * and WScale.
     */
    public static Image WHScale(Image img,int screenWidth,int screenHeight) {
    	int w = img.getWidth();
    	int h = img.getHeight();
    	Image new_img = Image.createImage(screenWidth, h);
    	Graphics g = new_img.getGraphics();
    	for (int i = 0; i < screenWidth; i++) {
    	    g.setClip(i, 0, 1, h);
    	    // Column i shows source column (i*w)/screenWidth.
    	    g.drawImage(img, i - (i * w) / screenWidth, 0,
    		    Graphics.TOP | Graphics.LEFT);
    	}
    	
    	Image new_img2 = Image.createImage(screenWidth, screenHeight);
    	Graphics g2 = new_img2.getGraphics();
    	for (int i = 0; i < screenHeight; i++) {
    	    g2.setClip(0, i, screenWidth, 1);
    	    g2.drawImage(new_img, 0, i - (i * h) / screenHeight,
    		    Graphics.TOP | Graphics.LEFT);
    	}
    	return new_img2;
    }
    
    /**
     * The horizontal form of HScale. With w=10 and screenWidth=30, column 7 draws at offset
     * 7-70/30=5, showing source column 2.
     */
    public static Image WScale(Image img,int screenWidth) {
    	int w = img.getWidth();
    	int h = img.getHeight();
    	Image new_img = Image.createImage(screenWidth, h);
    	Graphics g = new_img.getGraphics();
    	for (int i = 0; i < screenWidth; i++) {
    	    g.setClip(i, 0, 1, h);
    	    g.drawImage(img, i - (i * w) / screenWidth, 0,
    		    Graphics.TOP | Graphics.LEFT);
    	}
    	return new_img;
    }
    
    public static Image ZoomImage(Image image, int dw, int dh) {
    	return Image.createZoomImage(image, dw, dh);
        }

    /**
     * Fills a rounded rectangle in color on a new mutable image, then keeps each pixel's RGB and
     * ANDs its alpha with alpha. Mutable image pixels are opaque, so the result alpha is alpha
     * itself: 0xFF336699 with alpha 0x80 becomes 0x80336699. alpha is expected in 0 to 255. The
     * corners outside the arc keep the image's initial white, at the same alpha.
     */
    public static Image createAlphaImage(int color, int width, int height,
    	int alpha) {
    	Image lightImage = Image.createImage(width, height);
    	Graphics gd = lightImage.getGraphics();
    	int[] rgb = new int[width * height];// 存储图片各个像素点
    	int alphacolor = 0xffffff | (alpha << 24);

    	gd.setColor(color);
    	gd.fillRoundRect(0, 0, width, height, 10, 10);// 绘图
    	lightImage.getRGB(rgb, 0, width, 0, 0, width, height);// 读取图片各个像素点的值
    	for (int i = 0; i < rgb.length; i++) {
    	    rgb[i] = rgb[i] & alphacolor;// 设置像素点
    	}

    	return Image.createRGBImage(rgb, width, height, true);// 创建新的图片
        }

// 根据图片创建透明图片
    public static Image createAlphaImage(Image image, int RGB) {
    	int width = (short) image.getWidth();
    	int height = (short) image.getHeight();
    	int[] rgb = new int[width * height];// 存储图片各个像素点
    	image.getRGB(rgb, 0, width, 0, 0, width, height);// 读取图片各个像素点
    	// 将背景色蒙为透明色
    	for (int i = 0; i < rgb.length; i++) {
    	   // A pixel is changed only if it has every bit set in RGB, and it is then cut down to
    	   // those bits. With RGB 0x00FFFFFF, an opaque white pixel 0xFFFFFFFF becomes 0x00FFFFFF,
    	   // fully transparent. All other pixels are kept.
    	   if ((rgb[i] & RGB) == RGB)
    	    rgb[i] = rgb[i] & RGB;
    	}
    	return Image.createRGBImage(rgb, width, height, true);// 创建新的图片
     }

    public static Image createAlphaImage2(Image image) {
        int width = (short) image.getWidth();
        int height = (short) image.getHeight();
        int[] rgb = new int[width * height];// 存储图片各个像素点
        image.getRGB(rgb, 0, width, 0, 0, width, height);// 读取图片各个像素点
        for (int i = 0; i < rgb.length; i++) {
    	// The mask keeps RGB and ANDs alpha with 0xC0, so opaque pixels become about 75% opaque
    	// and fully transparent ones stay transparent.
    	rgb[i] = rgb[i] & (0xffffff | 0xC0000000);
    	
        }
        return Image.createRGBImage(rgb, width, height, true);// 创建新的图片
    }
    
    /**
     * The bottom bar (4) and the side strips (3) are drawn first, so the top pieces (0, 1 and 2)
     * overdraw them. The corner piece 5 is drawn last at both bottom corners, inset by 1 pixel on
     * the left and 2 pixels elsewhere.
     */
    public static void drawBackdrop(Graphics g, Image[] man) {
    	g.drawImage(man[4], 0, GameManager.getInstance().getScreenHeight() - man[4].getHeight(), Graphics.LEFT|Graphics.TOP);
    	g.drawImage(man[3], 0, 0, Graphics.LEFT|Graphics.TOP);
    	g.drawImage(man[3], GameManager.getInstance().getScreenWidth() - man[3].getWidth(), 0, Graphics.LEFT|Graphics.TOP);
    	g.drawImage(man[0], 0, 0, 0);
    	g.drawImage(man[1], GameManager.getInstance().getScreenWidth() - man[1].getWidth(), 0, 0);
    	g.drawImage(man[2], man[0].getWidth(), 0, 0);
    	g.drawImage(man[5], 1, GameManager.getInstance().getScreenHeight()-man[5].getHeight()-2, Graphics.LEFT|Graphics.TOP);
    	g.drawImage(man[5], GameManager.getInstance().getScreenWidth() - man[5].getWidth()-2, GameManager.getInstance().getScreenHeight()-man[5].getHeight()-2, Graphics.LEFT|Graphics.TOP);
	}

	/**
	 * Uses the same left, right and stretched-middle layout as the top of drawBackdrop, at height
	 * y, with the middle piece 8 pixels lower.
	 */
	public static void drawMenuDown(Graphics g, Image[] man, int y) {
    	g.drawImage(man[0], 0, y, 0);
    	g.drawImage(man[1], GameManager.getInstance().getScreenWidth() - man[1].getWidth(), y, 0);
    	g.drawImage(man[2], man[0].getWidth(), y+8, 0);
	}

	/**
	 * processAlpha is true, so the top byte of each entry is alpha. Regions must hold at least W*H
	 * entries in row-major order.
	 */
	public static Image drawPixels(int[] Regions, int W, int H) {
        	return Image.createRGBImage(Regions, W, H, true);
    	}

    public static void drawRect(Graphics g, int x, int y, int w, int h,
	    int backcolor, int edgeColor) {
	g.setColor(backcolor);
	g.fillRect(x, y, w, h);
	g.setColor(edgeColor);
	// Three nested one-pixel outlines, each inset by one more pixel, form a 3-pixel border over
	// the filled background.
	for (int i = 0; i < 3; i++) {
	    g.drawRect(x + i, y + i, w - i * 2, h - i * 2);
	}
    }

    public static void drawRoundRect(Graphics g, int x, int y, int w, int h,
	    int backcolor, int edgeColor) {
	g.setColor(backcolor);
	g.fillRoundRect(x, y, w, h, 15, 15);
	g.setColor(edgeColor);
	for (int i = 0; i < 3; i++) {
	    // The arc size shrinks by 2 for each inner ring (15, 13, 11) so the nested outlines stay
	    // parallel.
	    g.drawRoundRect(x + i, y + i, w - i * 2, h - i * 2, 15 - i * 2,
		    15 - i * 2);
	}
    }

    /**
     * Draws count columns mirrored left to right. Destination column x+i shows source column
     * startX+count-1-i, with source row startY placed at y. For example, with count=4, column x
     * shows startX+3 and column x+3 shows startX. After drawing, the clip is set to (0,0) with the
     * width and height read on entry.
     */
    public static void drawTurnOverImage(Graphics g, int x, int y, Image image,
	    int startX, int startY, int count, int height) {
	int w = g.getClipWidth();
	int h = g.getClipHeight();
	// 将图片反转
	for (int i = 0; i < count; i++) {
	    g.setClip(x + i, y, 1, height);
	    g.drawImage(image, x + i - startX - count + i + 1, y - startY, 0);
	}

	g.setClip(0, 0, w, h);
    }

    public static Image drawWindow(String Command_left, String Command_right,
	    int width, int height,
	    String resource, int screenBackColor, int edgeColor, Font f) {
	// The width of one character sets the button size: each button is three characters wide.
	int w = f.charWidth(MyString.getInstance().name_Char001.charAt(0));
	Vector v = Tools.paiHang(resource, width - 20, f);

	// The window grows to fit the text: with 5 lines of a 16-pixel font, it is at least
	// 5*16+40=120 pixels tall.
	if (height < v.size() * f.getHeight() + 40) {
	    height = v.size() * f.getHeight() + 40;
	}
	Image menuimage0 = Image.createImage(width, height);
	Graphics g = menuimage0.getGraphics();
	g.setFont(f);
	int halfWidth = width >> 1;
	drawRect(g, 0, 0, width, height, screenBackColor, edgeColor);
	g.fillRect(3, 3, width - 4, f.getHeight());
	g.setColor(0xa37d34);
	g.drawRect(0, 0, width, height);
	g.drawLine(1,f.getHeight()+3,width-2,f.getHeight()+3);
	g.setColor(edgeColor);
	if (Command_left!=null&&!Command_left.equals("")) {
	    
	g.fillRect(10, height - 5 - f.getHeight(), w * 3, f.getHeight());//填背景色
	}
	// The right command's box and label are always drawn. The left command's are drawn only when
	// it is non-null and non-empty.
	g.fillRect(width - w * 3 - 10, height - 5 - f.getHeight(), w * 3, f.getHeight());
	g.setColor(0xa37d34);
	if (Command_left!=null&&!Command_left.equals("")) {
	g.drawRect(10, height - 5 - f.getHeight(), w * 3, f.getHeight());//添加边框
	}
	g.drawRect(width - w * 3 - 10, height - 5 - f.getHeight(), w * 3, f.getHeight());
	
	g.setColor(0);
	if (Command_left!=null&&!Command_left.equals("")) {
	g.drawString(Command_left, (w * 3 >> 1) + 10, height - 5
		- f.getHeight(), Graphics.TOP | Graphics.HCENTER);

	}
	g.drawString(Command_right, width - 10 - (3 * w >> 1), height
		- 5 - f.getHeight(), Graphics.TOP | Graphics.HCENTER);
	// The first entry from Tools.paiHang is drawn centred as the title in the top bar. The
	// remaining entries are drawn left-aligned at x=10 below it.
	g.drawString(v.elementAt(0).toString(), halfWidth, 1, Graphics.TOP
		| Graphics.HCENTER);
	// 画文字
	for(int i = 1; i < v.size(); i++){
	    g.drawString(v.elementAt(i).toString(), 10, (height>>1) - (v.size() >> 1) * f.getHeight() + (i -1) * f.getHeight(), 0);//選單文字左對齊
	}
	
    	
    	return menuimage0;
    }

    public static Image effect_mirror(Image img) {
	// A null input gives null back, without calling Image.getimg.
	return img == null ? null : Image.getimg(img, 1);
    }
    public static Image fillImage(Image img,int backColor)
    {
    	// Draws img over a rectangle filled with backColor, so its transparent pixels take that
    	// colour in the returned mutable image.
    	Image img1 = Image.createImage(img.getWidth(),img.getHeight());
    	Graphics g1 = img1.getGraphics();
    	g1.setColor(backColor);
    	g1.fillRect(0,0, img.getWidth(), img.getHeight());
    	g1.drawImage(img, 0, 0, 0);
    	return img1;
    }
    
    public static Image getImage(Image img){
	int old_w = img.getWidth()	;
	int old_h = img.getHeight();
	
	// Returns a copy through ZoomImage at the same width and two rows shorter.
	img = ZoomImage(img,old_w,old_h-2);
	return img;
    }

    public static Image[] getMenuDownImage(){
    	Image[] downimg = new Image[3];
    	
    	downimg[0] = CreateImage.newImage("/toolbar/menudown1.png");
    	downimg[1] = CreateImage.newImage("/toolbar/menudown2.png");
    	downimg[2] = CreateImage.newImage("/toolbar/menudown3.png");
    	
    	// The middle piece is stretched to fill the screen width left between the two end pieces
    	// that drawMenuDown places at the edges.
    	int width_trend = GameManager.getInstance().getScreenWidth() - downimg[0].getWidth() - downimg[1].getWidth();	
    	
    	downimg[2] = WScale(downimg[2], width_trend);
    	return downimg;
    }
    
    /**
     * screenWidth is only tested for 1, which selects the alternate resource set 6/7 instead of
     * 1/2. The actual widths and heights come from GameManager.
     */
    public static Image[] getNewBackdropimg(int screenWidth) {
    	int backjpg=1;
    	int ttbg=1;
	Image[] man = new Image[6];
	int width_trend;
	if(screenWidth == 1){
	    backjpg = 6;
	    ttbg = 7;
	}else{
	    backjpg = 1;
	    ttbg = 2;
	}
	
	man[0] = CreateImage.newCommandImage("/menuhead" + backjpg + ".png");

	man[1] = CreateImage.newCommandImage("/menuhead" + backjpg + "_2.png");

	man[2] = CreateImage.newCommandImage("/menuhead" + ttbg + ".png");
	// The middle top piece is stretched to the screen width minus twice the width of piece 0, the
	// space between the left and right top pieces in drawBackdrop.
	width_trend = GameManager.getInstance().getScreenWidth()
			- (man[0].getWidth() << 1);
	man[2] = WScale(man[2],width_trend);

	man[3] = CreateImage.newCommandImage("/menuhead3.png");
	// The side strip is stretched to the full screen height, and the bottom bar (piece 4) to the
	// full screen width. The corner piece 5 keeps its size.
	man[3] = HScale(man[3], GameManager.getInstance().getScreenHeight());
	man[4] = CreateImage.newCommandImage("/menuhead4.png");
	man[4] = WScale(man[4], GameManager.getInstance().getScreenWidth());
	man[5] = CreateImage.newCommandImage("/menuhead5.png");
	return man;
    }

    public static int[] getPixels(Image img) {
    	int width = img.getWidth();
    	int height = img.getHeight();
    	
    	int[] rgb = new int[width * height];
    	
    	// Pixels come back as ARGB ints in row-major order with a scan length equal to the width,
    	// so pixel (x,y) is at y*width+x.
    	img.getRGB(rgb, 0, width, 0, 0, width, height);
    	
    	return rgb;
        }

    public static Image margeImage(Image img1, Image img2, byte[] posofimg1) {
	Image img = Image.createImage(img1.getWidth(), img1.getHeight());
	Graphics g = img.getGraphics();
	// img1 is treated as three equal horizontal bands. Entry j of posofimg1 controls band 2-j, so
	// entry 0 sets the bottom band and entry 2 the top band. A value of 0 shows img2 in that band,
	// and any other value shows img1. Entries past the third place the clip above the image.
	// Transparent pixels show the fill colour 0xead17d.
	int heightStaple = img1.getHeight() / 3;
	g.setColor(0xead17d);
	g.fillRect(0, 0, img1.getWidth(), img1.getHeight());
	for (int j = 0; j < posofimg1.length; j++) {

	    g.setClip(0, (2 - j) * heightStaple, img1.getWidth(), heightStaple);
	    if (posofimg1[j] == 0) {
		g.drawImage(img2, 0, 0, 0);
	    } else {
		g.drawImage(img1, 0, 0, 0);
	    }
	    g.setClip(0, 0, img1.getWidth(), img1.getHeight());
	}

	return img;
    }

    public static Image newImage(Image bgimg, Image btnimg,
    	String resourceString, String Command_left, Rect rect_left,
    	Rect rect_right, Font f) {
    	Vector v = Tools.paiHang(resourceString, bgimg.getWidth()-80, f);
    	Image bgimage = Image.createImage(bgimg.getWidth(), bgimg.getHeight());
    	Graphics g = bgimage.getGraphics();
    	// The background is filled red before bgimg is drawn, so bgimg's transparent pixels come
    	// out red.
    	g.setColor(0xff0000);
    	g.fillRect(0, 0, bgimg.getWidth(), bgimg.getHeight());
    	g.drawImage(bgimg, 0, 0, 0);
    	int w = f.charWidth(MyString.getInstance().name_Char001.charAt(0));
    	// With a left command, two buttons are placed 40 pixels in from each side: the left one
    	// shows Command_left and the right one shows bottom_back. Without one, a single centred
    	// button shows bottom_ok. A button whose Rect is null is skipped.
    	if (Command_left != null) {
    	    if (rect_left != null) {
    		g.drawImage(btnimg, 40, bgimg.getHeight() - 10 - btnimg.getHeight(), 0);
    		g.setColor(0);
    		// (rect.Width - w*2)/2 centres a label about two characters wide inside the button.
    		g.drawString(Command_left, (rect_left.Width - w * 2) / 2 + 40, bgimg.getHeight()
    			- 10 - btnimg.getHeight() + (rect_left.Height - f.getHeight()) / 2, 0);
    	    }
    	    if (rect_right != null) {
    		g.drawImage(btnimg, bgimg.getWidth() - 40 - btnimg.getWidth(), bgimg.getHeight() - 10
    			- btnimg.getHeight(), 0);
    		g.setColor(0);
    		g.drawString(MyString.getInstance().bottom_back,
    			bgimg.getWidth() - 40 - btnimg.getWidth() + (rect_right.Width - w * 2) / 2,
    			bgimg.getHeight() - 10 - btnimg.getHeight() + (rect_right.Height - f.getHeight()) / 2, 0);
    	    }
    	} else {
    	    if (rect_right != null) {
    		g.drawImage(btnimg, (bgimg.getWidth() - btnimg.getWidth() >> 1),
    			bgimg.getHeight() - 10 - btnimg.getHeight(), 0);
    		g.setColor(0);
    		g.drawString(MyString.getInstance().bottom_ok, (bgimg.getWidth() - btnimg.getWidth() >> 1)
    			+ (rect_right.Width - w * 2) / 2,
    			bgimg.getHeight() - 10 - btnimg.getHeight() + (rect_right.Height - f.getHeight()) / 2, 0);
    	    }
    	}

    	g.setColor(0);
    	for (int i = 0; i < v.size(); i++) {
    	    // Text lines are centred on the image both horizontally and vertically, one font
    	    // height apart.
    	    g.drawString(v.elementAt(i).toString(), bgimg.getWidth() >> 1,
    		    (bgimg.getHeight() >> 1) - (v.size() * f.getHeight() / 2)
    			    + f.getHeight() * i, Graphics.TOP | Graphics.HCENTER);
    	}

        	return bgimage;
        }

    public static Image reverseRGB(Image src) {
    	Image image = src;
    	int w = src.getWidth();
    	int h = src.getHeight();
    	try {
    	    int[] rgb = new int[w * h];
    	    src.getRGB(rgb, 0, w, 0, 0, w, h);
    	    int size = rgb.length;
    	    for (int i = 0; i < size; i++) {
    		int color1 = rgb[i];
    		int r = (color1 & 0xff0000) >> 16;
    		int g = (color1 & 0xff00) >> 8;
    		int b = (color1 & 0xff);
    		// Grayscale uses weights 0.3, 0.6 and 0.1, and every pixel gets a fixed alpha of 80,
    		// about 31% opaque, whatever its own alpha was. For example, 0xFF804020 gives r=128,
    		// g=64 and b=32, so x=80, and the pixel becomes 0x50505050.
    		int x = (int) (r * 0.3 + g * 0.6 + b * 0.1);
    		int alpha = 80;
    		rgb[i] = ((alpha << 24) + (x << 16) + (x << 8) + x);
    	    }
    	    image = Image.createRGBImage(rgb, w, h, true);
    	} catch (Exception e) {
    	    e.printStackTrace();
    	    // If anything fails, the source image is returned unchanged.
    	    return image;
    	}
    	return image;
        }

    /**
     * The same two-pass strip scaling as WHScale, but the sampling uses 16.16 fixed point starting
     * half a step in, so each destination column samples the source at floor((i+0.5)*w/newWidth).
     * The w<<16 and h<<16 steps need dimensions below 32768.
     */
    public static Image scaleImage(Image img, int newWidth, int newHeight) {
	int w = img.getWidth();
	int h = img.getHeight();

	Image new_img = Image.createImage(newWidth, h);
	Graphics g = new_img.getGraphics();
	int data1 = (w << 16) / newWidth;
	// Example with w=10 and newWidth=20: data1=32768 (0.5). The source columns for i=0, 1 and 2
	// are then 16384>>16=0, 49152>>16=0 and 81920>>16=1.
	int data2 = data1 >> 1;
	for (int i = 0; i < newWidth; i++) {
	    g.setClip(i, 0, 1, h);
	    g.drawImage(img, i - (data2 >> 16), 0,
		    Graphics.TOP | Graphics.LEFT);
	    data2 += data1;
	}

	Image new_img2 = Image.createImage(newWidth, newHeight);
	Graphics g2 = new_img2.getGraphics();
	int data3 = (h << 16) / newHeight;
	int data4 = data3 >> 1;
	for (int i = 0; i < newHeight; i++) {
	    g2.setClip(0, i, newWidth, 1);
	    // The second pass resamples the already widened image by rows in the same way, giving the
	    // final newWidth by newHeight image.
	    g2.drawImage(new_img, 0, i - (data4 >> 16),
		    Graphics.TOP | Graphics.LEFT);
	    data4 += data3;
	}
	return new_img2;
    }
    
}
