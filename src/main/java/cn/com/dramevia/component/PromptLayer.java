/*
 * Draws one of two full-screen overlays, chosen by which constructor is used: a loading screen
 * with a centred picture and a windmill animation cut from a six-frame strip, or a message box
 * with red text centred on screen. The caller calls drawScreen once per frame. The loading
 * animation advances by counting those calls, and refresh(int) also counts calls so that a prompt
 * can be timed out. The pointer handlers do nothing, and releaseRes drops the images and the text.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.dramevia.ranch.R;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;

import game.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 加载图层
 */
public class PromptLayer extends BaseComponent {
    public static final byte LOADING = 0;
    public static final byte PROMPT = 1;
    /**
     * Picks the drawScreen branch and is fixed by whichever constructor runs.
     */
    private byte type = LOADING;
    private Image pImg;
    private Image[] images;
    private int frame;
    private int time;
    private int width, height;

    /**
     * Prompt message after wrapping, one element per line; it stays null for the loading layer or
     * a null message, and then no text is drawn inside the box.
     */
    private Vector strV;

    /**
     * Call counter and latch used only by refresh(int).
     */
    private int showTime;
    private boolean showOver;

    public PromptLayer() {
        this.type = LOADING;
        loadRes();

        if (pImg == null) {
            pImg = CreateImage.newImage("/main/prompt_1.png");
        }
        // The windmill strip is split into six equal cells laid out left to right, and each cell
        // is copied out as its own frame; a 300-pixel-wide strip gives 50-pixel frames.
        images = new Image[6];
        Image tmpImg = CreateImage.newImage("/main/windmill2.png");
        width = tmpImg.getWidth() / images.length;
        height = tmpImg.getHeight();
        for (int i = 0; i < images.length; i++) {
            images[i] = Image.createImage(tmpImg, width * i, 0, width, height, 0);
        }

    }

    public PromptLayer(String msg) {
        this.type = PROMPT;
        loadRes();
        // The box is half plus a quarter of the screen width, so three quarters of it: 480 pixels
        // gives 240 + 120 = 360.
        width = (gm.getScreenWidth() >> 1) + (gm.getScreenWidth() >> 2);
        if (msg != null) {
            // Wrapping leaves 24 pixels of the box width free as side padding.
            strV = Tools.paiHang(msg, width - 24, gm.getGameFont());
        }
        if (strV != null) {
            int maxLength = gm.getGameFont().stringWidth(strV.elementAt(0).toString());

            for (int i = 1; i < strV.size(); i++) {
                if (maxLength < gm.getGameFont().stringWidth(strV.elementAt(i).toString())) {
                    maxLength = gm.getGameFont().stringWidth(strV.elementAt(i).toString());
                }
            }
            // The height fits every line plus 20 pixels, but a one-line message always gets 80:
            // with a 24-pixel font, three lines give 92 while one line gives 80.
            height = (gm.getFontHeight() * strV.size()) + 20;
            if (strV.size() == 1) {
                height = 80;
            }
        }

    }

    public void drawScreen(Graphics g) {
        if (type == LOADING) {
            g.setColor(0XFFFFFF);
            g.fillRect(0, 0, gm.getScreenWidth(), gm.getScreenHeight());
            // These coordinates centre the picture, and the windmill is placed relative to this
            // top-left corner.
            int tx = (getScreenWidth() - pImg.getWidth()) >> 1;
            int ty = (getScreenHeight() - pImg.getHeight()) >> 1;
            if (pImg != null) {
                g.drawImage(pImg, tx, ty, g.TOP | g.LEFT);
            }
            if (images != null) {

                // time counts draw calls, so the frame moves on once every fifth call. The
                // comparison sees the value before frame++, so the last frame (index 5) wraps to 0
                // and any other frame keeps the incremented value.
                if (time++ % 5 == 0) {
                    frame = frame++ >= images.length - 1 ? 0 : frame;
                }
                // Both offsets are read from Android integer resources on every draw; the centre
                // of the frame sits at the picture's left edge plus pDisX.
                int pDisX = GameCanvas.context.getResources().getInteger(R.integer.pDisX);
                int pDisY = GameCanvas.context.getResources().getInteger(R.integer.pDisY);

                g.drawImage(images[frame], tx - (images[frame].getWidth() >> 1) + pDisX, ty + pDisY, g.TOP | g.LEFT);
            }
        } else if (type == PROMPT) {
            // The box is centred on screen using the width and height worked out in the
            // constructor.
            ImageUtil.drawRect(g, (getScreenWidth() >> 1) - (width >> 1), (getScreenHeight() >> 1) - (height >> 1), width, height, 0xffffff, 0xc6a767);
            g.setColor(0xff0000);
            if (strV != null) {

                for (int i = 0; i < strV.size(); i++) {
                    // Each line is centred horizontally, and the block of lines is centred
                    // vertically: the first line's top is half the screen height minus half of the
                    // font height times the line count.
                    g.drawString(strV.elementAt(i).toString(), gm.getScreenWidth() >> 1, (gm.getScreenHeight() >> 1) - ((gm.getFontHeight() * strV.size()) >> 1) + gm.getFontHeight() * i, Graphics.HCENTER | Graphics.TOP);
                }
            }

        }
    }

    public int getType() {
        return this.type;
    }

    /**
     * Sets the inherited x and y to a quarter of the screen width and half of the screen height;
     * both constructors call it first.
     */
    public void loadRes() {
        x = getScreenWidth() >> 2;
        y = getScreenHeight() >> 1;

    }

    /**
     * The pointer handlers and refresh() take no action and always return -1.
     */
    public int pointerDragged(int x, int y) {

        return -1;
    }

    public int pointerPressed(int x, int y) {

        return -1;
    }

    public int pointerReleased(int x, int y) {
        return -1;
    }

    public int refresh() {

        return -1;
    }

    /**
     * Counts calls and sets showOver once the counter passes limit. With limit 30, the 32nd call
     * is the first to return true, and because nothing here clears showOver, every later call
     * returns true as well.
     */
    public boolean refresh(int limit) {
        if (showTime++ > limit) {
            showTime = 0;
            showOver = true;
        }
        return showOver;
    }

    /**
     * Releases only the references; type, width and height keep their values.
     */
    public void releaseRes() {
        images = null;
        pImg = null;
        strV = null;

    }

}
