/*
 * Runs a two-field login form for an account ID and a password. loadRes reads both from the record
 * store and logs in at once if both are present. Text entry goes through the platform input dialog
 * on GameActivity.context.input. refresh polls that dialog into PassportID and Pwd, and a
 * non-empty password starts a login. Login pushes Action1004 onto the HTTP thread. checkAction1004
 * saves the credentials and moves to LogoScreen on success, or shows the error and reopens the
 * form on failure. isFlag marks a login in progress: form input stops and a row of dots animates.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;
import base.Rect;

import cn.com.telrador.Action1004;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealRms;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;

/**
 * 登录界面
 */
public class LoginScreen extends BaseScreen {

    private MyString mStr = MyString.getInstance();
    /**
     * Record-store names under which the ID and password are saved and read back.
     */
    protected final String IDName = "PassportID";
    protected final String PWDName = "Pwd";
    private Image uFang;
    private Image uTu;
    private int startY;
    /**
     * Vertical step between form rows: label image height plus twice rectW.
     */
    int disatance;
    private Image image;
    /**
     * Left margin that centres the label, the gap and the field across the screen width.
     */
    int magin;
    private String[] strs;
    int stringWidth;
    private BottomBar bottombar;
    private String PassportID;
    private String Pwd;
    private Action1004 action1004 = null;

    int rectHeight;
    int Rightwidth;
    private DealRms rms = DealRms.getInstance();
    private PromptLayer prompt = null;
    /**
     * Gap between label and field; it also pads the row spacing in disatance.
     */
    int rectW = 10;
    /**
     * True while a login request is pending or has succeeded; it locks form input in refresh.
     */
    private boolean isFlag;
    /**
     * Frame counter that hides prompt once it passes 30.
     */
    private short time;
    private String LoginStr = null;
    /**
     * Frame counter that paces the dots appended to sb.
     */
    private int minOffset;
    /**
     * Set to FIRE_KEY by a tap on a field and consumed by refresh; -1 means nothing is queued.
     */
    private byte isAction = -1;

    /**
     * Touch rectangles of the fields, each tagged with its row index (0 ID, 1 password).
     */
    protected Vector ScreenObj = new Vector();
    private boolean checkcomponentEligible = false;
    private final boolean iscomponent = true;
    protected int componentIndex;
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    /**
     * Controls whether the bottom bar is drawn; Login sets it false and a failed login sets it
     * true again.
     */
    private boolean isDraw;
    /**
     * Dots appended after the login message while a request is pending.
     */
    StringBuffer sb = new StringBuffer();

    /**
     * Focused field: 0 ID, 1 password. The focused field is drawn without the yellow fill.
     */
    private int editIndex;
    public final static byte FIRE_KEY = 5;

    private void addBottomBar() {
        bottombar = new BottomBar(mStr.name_Txt165, MyString.getInstance().bottom_register);
        addComponent(bottombar);
    }

    /**
     * On success, the ID and the password are each saved under their own record name, and isFlag
     * stays true so the form remains locked until the screen changes.
     */
    private void checkAction1004() {  //登入
        if (action1004.getFinished()) {
            if (action1004.NoError()) {
                rms.OpenRecord(IDName);
                rms.SaveRecord(PassportID);
                rms.OpenRecord(PWDName);
                rms.SaveRecord(Pwd);
                isFlag = true;
                setIntentScreen(new LogoScreen());
            } else {
                prompt = new PromptLayer(action1004.getErrorMessage());
                // Clearing Pwd here, and the dialog's password below, keeps getText from seeing a
                // password on the next frame and retrying the login right away.
                Pwd = null;
                isFlag = false;
                isDraw = true;
                // Restores the touch rectangles, which the auto-login in loadRes removed.
                addcontrol();
                if (GameActivity.context.input != null) GameActivity.context.input.setSex(null);
            }
            action1004 = null;
        }
    }

    /**
     * Values in the dialog win; when the dialog is empty, the screen's value is pushed back into
     * it so the dialog shows it. Runs every frame while isFlag is false, so a non-empty password
     * starts a login immediately, and setting isFlag stops this from repeating.
     */
    private void getText() {
        if (GameActivity.context.input != null) {
            if (GameActivity.context.input.getText() != null) {
                PassportID = GameActivity.context.input.getText();
            } else if (PassportID != null) {
                GameActivity.context.input.setText(PassportID);
            }
        }
        if (GameActivity.context.input != null) {
            if (GameActivity.context.input.getSex() != null) {
                Pwd = GameActivity.context.input.getSex();
                if (Pwd != null && Pwd.length() > 0) {
                    isFlag = true;
                    LoginStr = mStr.name_Txt243;
                    Login(PassportID, Pwd);
                }
            } else if (Pwd != null) {
                GameActivity.context.input.setSex(Pwd);
            }
        }
    }

    /**
     * Hides the bottom bar while the request is pending.
     */
    public void Login(String PassportID, String Pwd) {
        action1004 = new Action1004(PassportID, Pwd);
        gm.getHttpThread().pushIntoStack(action1004);
        isDraw = false;
    }

    public void addRect(Rect rect) {
        ScreenObj.addElement(rect);
    }

    /**
     * Rebuilds one rectangle per field. Row i sits at startY + disatance*i, starting after the
     * margin, the gap and the label width; the overall form bounds are the lower half of the
     * screen down to the bottom bar.
     */
    public void addcontrol() {
        removeAllRect();
        x = 0;
        y = startY;
        width = getScreenWidth();
        height = (getScreenHeight() >> 1) - bottombar.getBottomH();
        for (int i = 0; i < strs.length; i++) {
            Rect rect = new Rect(magin + rectW + stringWidth, startY + disatance * i, Rightwidth, rectHeight);
            addRect(rect);
            rect.setcomponentIndex(i);
        }
    }

    /**
     * An inclusive bounds test on the form area comes before the per-field hit test.
     */
    public boolean checkComponentFocus(int x, int y) {
        int w = getWidth();
        int h = getHeight();
        int ax = getX();
        int ay = getY();
        if (ax <= x && w + ax >= x && ay <= y && ay + h >= y) {
            checkTouchScreenIndex(x, y);
            return true;
        }
        return false;
    }

    /**
     * Both fields open the same input dialog; the dialog's text and password are read back later
     * by getText.
     */
    public void checkLogin(int index) {
        switch (index) {
            case 0:
                GameActivity.context.createDialog(FIRE_KEY);
                break;
            case 1:
                GameActivity.context.createDialog(FIRE_KEY);
                break;
            default:
                break;
        }
    }

    /**
     * Scans from the last rectangle down, and the first hit sets componentIndex.
     */
    public void checkTouchScreenIndex(int x, int y) {
        checkcomponentEligible = false;
        for (int i = ScreenObj.size() - 1; i >= 0; i--) {
            Rect rect = (Rect) ScreenObj.elementAt(i);
            if (rect.checkPoint(x, y)) {
                componentIndex = rect.getcomponentIndex();
                checkcomponentEligible = true;
                break;
            }
        }
    }

    /**
     * Read-and-clear: each hit is reported once.
     */
    public boolean checkcomponentEligible() {
        if (checkcomponentEligible) {
            checkcomponentEligible = false;
            return true;
        }
        return false;
    }

    /**
     * Any exception skips the rest of the frame's drawing.
     */
    public void drawScreen(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
        try {
            if (image != null) {
                // The logo sits 5 px from the top on 240-pixel-high screens and 30 px elsewhere.
                int mY = getScreenHeight() == 240?5:30;
                g.drawImage(image, (getScreenWidth() >> 1), mY, Graphics.TOP | Graphics.HCENTER);
            }

            if (uFang != null && uTu != null) {
                for (int i = 0; i < strs.length; i++) {
                    g.drawImage(uFang, magin, (startY) + (disatance * i), Graphics.LEFT | Graphics.TOP);
                }
                int tt = magin + uFang.getWidth() + rectW;
                for (int i = 0; i < strs.length; i++) {
                    g.drawImage(uTu, tt, (startY) + (disatance * i), Graphics.LEFT | Graphics.TOP);
                    if (editIndex != i) {
                        g.setColor(0xffc82c);
                        // Fills the field inside a 1 px border, leaving the image's edge visible.
                        g.fillRect(tt + 1, (startY) + (disatance * i) + 1, Rightwidth - 2, uTu.getHeight() - 2);
                    }
                }
                g.setColor(0);
                for (int i = 0; i < strs.length; i++) {
                    g.drawString(strs[i], magin + (uFang.getWidth() >> 1), startY + (disatance * i) + ((uFang.getHeight() - gm.getFontHeight()) >> 1) + 0, Graphics.HCENTER | Graphics.TOP);
                }
                if (PassportID != null) {
                    String shownID = PassportID;
                    // Shows at most the first 12 characters of the ID.
                    if (shownID.length() > 12) shownID = shownID.substring(0, 12);
                    g.drawString(shownID, tt + (Rightwidth >> 1), startY + ((uFang.getHeight() - gm.getFontHeight()) >> 1) + 0, Graphics.HCENTER | Graphics.TOP);
                }
                if (Pwd != null) {
                    try {
                        // The password always shows as six asterisks, whatever its length.
                        g.drawString("******", tt + (Rightwidth >> 1), startY + disatance + ((uFang.getHeight() - gm.getFontHeight()) >> 1) + 0, Graphics.HCENTER | Graphics.TOP);
                    } catch (Exception e) {
                    }
                }

            }
            if (bottombar != null) {
                if (isDraw) bottombar.drawScreen(g);
                g.setColor(0xff0000);
                // The progress message is shown only while a login is marked in progress with both
                // credentials set.
                if (LoginStr != null && LoginStr.length() > 0 && PassportID != null && Pwd != null && isFlag) {
                    int y = getScreenHeight() - bottombar.getBottomH() - gm.getFontHeight();
                    // On 240-pixel-high screens the message drops one font height, down to the
                    // bottom bar's top edge.
                    y = getScreenHeight() == 240 ? y + gm.getFontHeight(): y;
                    g.drawString(LoginStr + sb.toString(), (getScreenWidth() - gm.getGameFont().stringWidth(LoginStr)) >> 1, y, Graphics.BOTTOM | Graphics.LEFT);
                }
            }
            if (prompt != null) {
                prompt.drawScreen(g);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Outlines every touch rectangle and the form bounds in red.
     */
    public void drawTest(Graphics g) {
        g.setColor(0xff0000);
        for (int i = ScreenObj.size() - 1; i >= 0; i--) {
            Rect rect = (Rect) ScreenObj.elementAt(i);
            g.drawRect(rect.X, rect.Y, rect.Width, rect.Height);
        }
        g.drawRect(x, y, width, height);
    }

    public int getComponentIndex() {
        return componentIndex;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean getcheckcomponentEligible() {
        return checkcomponentEligible;
    }

    /**
     * Layout example: width 240 gives Rightwidth 120; with a label width of 50, magin =
     * (240-50-120-10)>>1 = 30, and fields start at x = 30+10+50 = 90.
     */
    public void loadRes() {
        strs = new String[]{mStr.name_Txt239, mStr.name_Txt240};
        int w = getScreenWidth();
        startY = (getScreenHeight() >> 1) - 30;

        stringWidth = gm.getGameFont().stringWidth(strs[0]) + gm.getCharWidth();
        rectHeight = gm.getFontHeight() + (gm.getFontHeight() / 2);
        Rightwidth = (w >> 1);
        magin = (w - stringWidth - Rightwidth - rectW) >> 1;

        if (image == null)
            image = CreateImage.newImage("/main/loginlogo.png");
        if (uFang == null) {
            uFang = CreateImage.newImage("/main/leftimg.png");
            try {
                // Widens the label image to at least five character widths.
                if (uFang.getWidth() < gm.getCharWidth()  * 5) {
                    uFang = ScaleImage.ScaleWidth(uFang, (uFang.getWidth() >> 1), 10, gm.getCharWidth()  * 5);
                }//缩放提示文本
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Row spacing is computed only when the label image is first loaded.
            disatance = uFang.getHeight() + (rectW * 2);
        }
        if (uTu == null) {
            uTu = CreateImage.newImage("/main/rightimg.png");
            try {
                // Scales the field image to the field width Rightwidth.
                uTu = ScaleImage.ScaleWidth(uTu, (uTu.getWidth() >> 1), 2, Rightwidth);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        isDraw = true;
        addBottomBar();
        addcontrol();
        rms.OpenRecord(IDName);
        PassportID = rms.getRecord();
        // The password is read only when an ID is stored.
        if (PassportID != null) {
            rms.OpenRecord(PWDName);
            Pwd = rms.getRecord();
            rms.closeRs();
        }
        rms.closeRs();
        if (PassportID != null && Pwd != null) {
            // During the automatic login, no field reacts to touch.
            removeAllRect();
            isFlag = true;
            Login(PassportID, Pwd);
            LoginStr = mStr.name_Txt241;
        } else if (PassportID != null) {
            // Post-increment toggle: from 0, editIndex++ yields 0 (not >= 1), so the incremented 1
            // is kept and focus moves to the password field.
            editIndex = editIndex++ >= 1 ? 0 : editIndex;
        }
    }

    public void pointerDragged(int x, int y) {
        super.pointerDragged(x, y);
    }

    /**
     * A press is passed on and then immediately released on the touched base component. A hit on a
     * field then focuses it and queues a fire for refresh.
     */
    public void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        if (basecomponent != null) {
            basecomponent.pointerReleased(x, y);
            basecomponent = null;
        }
        //组件
        checkComponentFocus(x, y);
        if (checkcomponentEligible()) {
            isAction = FIRE_KEY;
            editIndex = getComponentIndex();
            //触屏选择
        }
    }

    public void pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
    }

    /**
     * The form logic runs only while no login is in progress. It hides an old prompt, polls the
     * dialog, then handles at most one key.
     */
    public void refresh() {
        if (!isFlag) {
            if (prompt != null) {
                if (time++ > 30) {
                    time = 0;
                    prompt = null;
                }
            }
            getText();
            if (key.keyUpShort == 1) {
                // Toggles between the two fields: from 1 the decremented value 0 is kept, and from
                // 0 the result is 1.
                editIndex = editIndex-- <= 0 ? 1 : editIndex;
            } else if (key.keyDownShort == 1) {
                editIndex = editIndex++ >= 1 ? 0 : editIndex;
            } else if (key.keyFireShort == 1 || isAction == FIRE_KEY) {
                isAction = -1;
                checkLogin(editIndex);
            } else if (key.keyConfirmShort == 1) {
                // Confirm checks the ID first, then the password, before logging in.
                if (PassportID == null) {
                    prompt = new PromptLayer(mStr.name_Txt242);
                } else if (Pwd == null) {
                    prompt = new PromptLayer(mStr.name_Txt152);
                } else {
                    LoginStr = mStr.name_Txt243;
                    isFlag = true;
                    Login(PassportID, Pwd);
                }
            } else if (key.keyCancelShort == 1) {
                setIntentScreen(new RegistScreen());
            } else if (isAction == FIRE_KEY) {
                isAction = -1;
            }
        } else {
            // The old counter value must pass 10, so a dot is added every 12th frame. At seven
            // dots, sb is cut back to one, so it cycles through 1 to 7 dots.
            if (sb.length() <= 6) {
                if (minOffset++ > 10) {
                    sb.append(".");
                    minOffset = 0;
                }
            } else {
                sb.delete(1, sb.length());
            }
        }
        if (action1004 != null) {
            checkAction1004();
        }
        // The prompt also times out while a login is in progress.
        if (isFlag && prompt != null) {
            if (time++ > 30) {
                time = 0;
                prompt = null;
            }
        }
    }

    public void releaseRes() {
        action1004 = null;
        bottombar = null;
        prompt = null;
        image = null;
        uFang = null;
        uTu = null;
        // Clearing the dialog's text and password keeps stale values from reaching the next screen
        // that uses the dialog.
        rms.closeRs();
        if (GameActivity.context.input != null) {
            GameActivity.context.input.setText(null);
            GameActivity.context.input.setSex(null);
        }
        System.gc();
    }

    public void removeAllRect() {
        ScreenObj.removeAllElements();
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setcomponentIndex(int componentIndex) {
        this.componentIndex = componentIndex;
    }

}
