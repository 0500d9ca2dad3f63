/*
 * Draws a button-like component: its image at (x, y) with optional black text over it. The
 * three-argument constructor sizes the component from the image, while the six-argument one takes
 * an explicit size and works out where to center the text. Pointer handlers return -1, refresh
 * returns 0, and releaseRes drops only the image.
 */
package cn.com.dramevia.screen.base;

import base.BaseComponent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BottomBase extends BaseComponent
{
	private String text;
	private Image image;
	private int offx;
	private int offy;
	
	public BottomBase(Image image,int x,int y)
	{
		// This constructor does not null-check image; a null image throws when its width is read.
		this.image = image;
		this.x = x;
		this.y = y;
		width = this.image.getWidth();
		height = this.image.getHeight();
	}
	
	public BottomBase(Image image,String text,int x,int y,int width,int height)
	{
		super(x,y,width,height);
		this.image = image;
		this.text = text;
		if(text != null && image != null)
		{
			// Centers the text on the image, e.g. a 80-wide image with 40-wide text gives offx =
			// (80 - 40) >> 1 = 20; offsets are computed only here, so setString and setImage leave
			// them unchanged.
			offx = (image.getWidth() - gm.getGameFont().stringWidth(text)) >> 1;	
			offy = (image.getHeight() - gm.getFontHeight()) >> 1;
		}
	}
	
	public void drawScreen(Graphics graphics)
	{
		if(image != null)
			graphics.drawImage(image,x,y,0);
		if(text != null)
		{
			graphics.setColor(0x000000);
			// Anchor 20 is TOP|LEFT, so offy is measured from the text's top edge.
			graphics.drawString(text,x + offx,y + offy +0,20);
		}
	}
	
	public void loadRes()
	{
	}
	
	public int pointerDragged(int x, int y) 
	{
		return -1;
	}

	public int pointerPressed(int x, int y)
	{
		return -1;
	}

	public int pointerReleased(int x, int y)
	{
		return -1;
	}

	public int refresh()
	{
		return 0;
	}

	public void releaseRes()
	{
		image = null;
	}
	
	public String getString()
	{
		return text;
	}
	
	public void setImage(Image image)
	{
		this.image = image;
	}

	public void setString(String text)
	{
		this.text = text;
	}
}
