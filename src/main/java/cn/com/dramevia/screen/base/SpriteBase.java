/*
 * Models a sprite that moves inside a bounding Rect. loadRes places it at a random spot in that
 * Rect and loads the shared hint frame. move then steps it by moveSpeedX/moveSpeedY in the
 * direction held by dir and clamps it so the whole sprite stays inside the Rect. Drawing subtracts
 * a camera offset, and the hint bubble is drawn above the sprite. releaseRes nulls Rect, so
 * loadRes and move must not run after it; freeStaticImage separately drops the hint and status
 * images.
 */
package cn.com.dramevia.screen.base;

import base.BaseComponent;
import base.Rect;

import cn.com.jalnenex.AnimalInfo;
import cn.com.jalnenex.Defend;
import cn.com.jalnenex.OutPut;
import cn.com.calnovan.CreateImage;

import game.Key;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class SpriteBase extends BaseComponent
{                    
	/**
	 * Values for dir, read by move; STOP and MIRROR only clamp the position without stepping it.
	 */
	protected static final int STOP = 0;
	protected static final int LEFTUP = 1;
	protected static final int LEFTDOWN = 2;
	protected static final int RIGHTUP = 3;
	protected static final int RIGHTDOWN = 4;
	protected static final int MIRROR = 5;
	
	protected Image spriteImg;
	protected int dir;
	protected Image[] image;
	
	protected Rect Rect;
	protected int frameIndex;
	protected long lastTimeMillis;
	
	protected int moveSpeedX;
	protected int moveSpeedY;
	protected int frameSpeed;
	protected int frameNumber;
	
	protected int frameTime;				
	protected int frame;
	public int curId;							

	protected int spriteType;
	
	protected boolean isKey;
	protected boolean isKeyFire;
	protected boolean isNotSee;
	protected boolean isDisplaySelective;

	protected boolean isFriendKey;
	protected boolean Nokey;
	
	public Image hintFrameImg;
	public Image[] feelImg;
	public Image[] mosImg;
	public Image mosActImg;
	public Image[] shitImg;
	public Image shitActImg;
	public Image harvestImg;
	public Image hurryImg;
	
	protected Image infoImage;
	public OutPut outPut;
	public int subStatus;

	protected AnimalInfo pbInfos;
	protected Defend defend;
	protected boolean isMain;
	
	private int offx;
	private int offy;

	/**
	 * Both axes start at the same speed; x, y, width and height come from BaseComponent and must
	 * be set before move clamps against them.
	 */
	public SpriteBase(Rect Rect,int frameSpeed,int moveSpeed,int frameNumber)
	{
		this.frameSpeed = frameSpeed;
		moveSpeedX = moveSpeed;
		moveSpeedY = moveSpeed;
		this.frameNumber = frameNumber;
		this.Rect = Rect;
	}

	public void freeStaticImage()
	{
		hintFrameImg = null;
		feelImg = null;
		shitImg = null;
		shitActImg = null;
		mosImg = null;
		mosActImg = null;
		harvestImg = null;
		hurryImg = null;
	}
	
	public int getDir()
	{
		return dir;
	}
	
	public int getCurId()
	{
		return curId;
	}
	
	public boolean isKeyFire()
	{
		return isKeyFire;
	}
	
	public boolean isNokey()
	{
		return Nokey;
	}
	
	public Defend getDefend()
	{
		return defend;
	}
	
	public boolean isNotSee()
	{
		return isNotSee;
	}

	protected void move()
	{
		// Each diagonal checks only the edges it moves toward, e.g. Rect.X = 0, Rect.Width = 100,
		// width = 20 gives a right limit of 80, so x = 78 stepping right by 5 becomes 80.
		switch(dir)
		{
			case LEFTUP:
			{
				y -= moveSpeedY;
				y = y < Rect.Y ? Rect.Y : y;
				x -= moveSpeedX;
				x = x < Rect.X ? Rect.X : x;
			}break;
			case LEFTDOWN:
			{
				x -= moveSpeedX;
				x = x < Rect.X ? Rect.X : x;
				y += moveSpeedY;
				y = y > Rect.Y + Rect.Height - height ? Rect.Y + Rect.Height - height : y;
			}break;
			case RIGHTUP:
			{
				y -= moveSpeedY;
				y = y < Rect.Y ? Rect.Y : y;
				x += moveSpeedX;
				x = x > Rect.X + Rect.Width - width ? Rect.X + Rect.Width - width : x;
			}break;
			case RIGHTDOWN:
			{
				x += moveSpeedX;
				x = x > Rect.X + Rect.Width - width ? Rect.X + Rect.Width - width : x;
				y += moveSpeedY;
				y = y > Rect.Y + Rect.Height - height ? Rect.Y + Rect.Height - height : y;
			}break;
			case MIRROR:
			{
				y = y < Rect.Y ? Rect.Y : y;
				y = y > Rect.Y + Rect.Height - height ? Rect.Y + Rect.Height - height : y;
				x = x < Rect.X ? Rect.X : x;
				x = x > Rect.X + Rect.Width - width? Rect.X + Rect.Width - width : x;
			}break;
			case STOP:
			{
				y = y < Rect.Y ? Rect.Y : y;
				y = y > Rect.Y + Rect.Height - height ? Rect.Y + Rect.Height - height : y;
				x = x < Rect.X ? Rect.X : x;
				x = x > Rect.X + Rect.Width - width? Rect.X + Rect.Width - width : x;
			}break;
			default:break;
		}
	}

	public void drawScreen(Graphics graphics)
	{
		if(spriteImg != null)
			graphics.drawImage(spriteImg,x,y,0);
	}
	
	/**
	 * The x and y parameters are the camera position, subtracted to get screen coordinates.
	 */
	public void drawScreen(Graphics graphics,int x,int y)
	{
		if(spriteImg != null)
			graphics.drawImage(spriteImg,this.x - x,this.y - y,0);
		drawTest(graphics);
	}

	public int getFrame()
	{
		return frame;
	}

	public void setFrame(int frame)
	{
		this.frame = frame;
	}
	
	public OutPut getOutPut()
	{
		return outPut;
	}
	
	public void setOutPut(OutPut o)
	{
		outPut = o;
	}
	
	public void setFriendKey(boolean isFriendKey)
	{
		this.isFriendKey = isFriendKey;
	}
	
	public boolean isFriendKey()
	{
		return isFriendKey;
	}
	
	public void loadRes()
	{   
		// The offset from the Rect corner is drawn from the room left after the sprite's own width
		// and height.
		x = Rect.X + Tools.getRandom(Rect.Width - width);
		y = Rect.Y + Tools.getRandom(Rect.Height - height);
		lastTimeMillis = System.currentTimeMillis();
		// Loaded only when absent, so it is reloaded after freeStaticImage has cleared it.
		if(hintFrameImg == null)
			hintFrameImg = CreateImage.newCommandImage("/main/hintframe.png");													
	}
	
	public int refresh()
	{		
		return 0;
	}

	public int pointerDragged(int x,int y)
	{
		return -1;
	}

	public int pointerPressed(int x,int y)
	{
		// Turns any touch into a pending action 8 on the shared Key singleton, to be handled by
		// whoever polls it.
		Key.getInstance().setAction(8);
		Key.getInstance().setKeyCode(0);
		Key.getInstance().setShouldHandleKey(true);
		return -1;
	}
	
	public int pointerReleased(int x,int y)
	{
		return -1;
	}

	public void releaseRes()
	{
		Rect = null;
		spriteImg = null;
		image = null;
		infoImage = null;
		outPut = null;
		pbInfos = null;
		System.gc();
	}
		
	/**
	 * Treats image as a horizontal strip of ClipNumber equal frames and shows frame clipid with
	 * its bottom-left at (x, y), since anchor 36 is BOTTOM|LEFT. For example, a 120-wide strip
	 * with 4 frames gives 30-wide frames, and clipid 2 draws the image at x - 60 so columns 60 to
	 * 89 fall in the clip. A ClipNumber of 0 throws ArithmeticException.
	 */
	public void drawClip1(Graphics graphics,Image image,int x,int y,int clipid,int ClipNumber)
	{
		int width = image.getWidth()/ClipNumber;
		int height = image.getHeight();
		graphics.setClip(x,y - height,width,height);
		graphics.drawImage(image,x - width * clipid,y,36);
		// Restores a full-screen clip so later drawing is not confined to the frame window.
		graphics.setClip(0,0,gm.getScreenWidth(),gm.getScreenHeight());
	}
	
	public void drawHintString(Graphics graphics,String hintString,int cameraX,int cameraY)
	{
		if(hintFrameImg != null)
		{
			// Anchor 17 is TOP|HCENTER, so x is the sprite's horizontal center and the bubble sits
			// one sprite height above its top.
			int x = this.x - cameraX + (getWidth() >> 1);
			int y = this.y - cameraY - getHeight();
			graphics.drawImage(hintFrameImg,x,y,17);
			// Places the text vertically centered inside the frame image.
			int textY = y + (hintFrameImg.getHeight() >> 1) - (gm.getFontHeight() >> 1);
			graphics.setColor(0x000000);
			graphics.drawString(hintString,x,textY,17);
		}
	}
	
	public Image getfeelImg(int index)
	{
		// An out-of-range index or a missing array yields the error image; a null slot is filled
		// with it in place, so later calls return that same image.
		if(feelImg != null && index < feelImg.length && index >= 0)
		{
			if(feelImg[index] == null)
				feelImg[index] = CreateImage.errerImage();
			return feelImg[index];
		}
		return CreateImage.errerImage();
	}
	
	
	public AnimalInfo getPbInfos()
	{
		return pbInfos;
	}

	public void setPbInfos(AnimalInfo pbInfos)
	{
		this.pbInfos = pbInfos;
	}
	
	public void setDefend(Defend d)
	{
		defend = d;
	}
	
	public boolean getDisplay()
	{
		return isDisplaySelective;
	}
	
	public void setIsDisplaySelective(boolean selective)
	{
		isDisplaySelective = selective;
	}
	
	public void setIsNotSee(boolean f)
	{
		isNotSee = f;
	}
	
	public void setDir(int d)
	{
		dir = d;
	}
	
	public int getSpriteType()
	{
		return spriteType;
	}
	
	public void setSpriteType(int spriteType)
	{
		this.spriteType = spriteType;
	}
	
	public void setKeyFire(boolean f)
	{
		isKeyFire = f;
	}
}
