/*
 * Draws one page of a leaderboard whose rows come from the RankInfo objects in the inherited
 * vectors list. setSwitchRank chooses the ranking. loadRinkRes then loads the shared icons once,
 * copies each row's fields into the u_info string table, the value int table and displayDesID, and
 * computes the text width showW. The parent list calls drawItem for each row; it lays out the rank
 * column, head image, level badge, nickname, VIP mark and the value for the chosen ranking, and
 * passes shared coordinates to the private helpers through the strX and strY fields. releaseRes
 * drops the icons and tables, so a later loadRinkRes reloads them.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.RankInfo;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * @description: 排行榜
 **/
public class RankList extends CommonList {
    /**
     * Ranking kinds set through setSwitchRank; drawItem and loadRinkRes branch on them, and their
     * numbers do not follow declaration order.
     */
    public static final byte ACHIEVE_RANK = 0;
    public static final byte ANIMAL_RANK = 2;
    public static final byte EXP_RANK = 3;
    public static final byte MONEY_RANK = 4;
    public static final byte LOVE_RANK = 1;
    private MyString mStr = MyString.getInstance();

    /**
     * Columns per row, filled by loadRinkRes: 0 rank text, 1 nickname, 2 exp text, 3 level text, 4
     * gold coins, 5 VIP level, 6 achievement text, 7 animal id, 8 special property value, 9 sort
     * description, 10 love text.
     */
    protected String[][] u_info; // 用户信息
    private int[][] value; // 0:vip 1:上升下降 ; 2:排行(位置); 3:排行(等级);

    private Image imgSort, imgMoney, imgVip, imgNum;
    protected byte rankIndex;

    /**
     * Top-left corner of the row's head and name block. drawItem writes it for each row, and
     * drawUpList and drawVIP read it afterwards, so those helpers rely on drawItem having set it
     * for the same row.
     */
    private int strX, strY;
    /**
     * Width left for the nickname and value text, computed at the end of loadRinkRes; moneyW is
     * the width of the coin icon.
     */
    private int showW;
    private int moneyW;
    /**
     * Size of one cell of the digit strip, which loadRinkRes cuts into 11 cells of equal width.
     */
    private int imgNumW, imgNumH;
    /**
     * Whether the list holds the player's own rows; it changes where the rank column text comes
     * from and what isUpList returns.
     */
    private boolean selfList;

    public RankList(int x, int y, int w, int h, int pageLength, Vector vs, Page b) {
        super(x, y, w, h, pageLength, vs, b);
        maxIndex = pageLength;
    }

    /**
     * Draws the row's display description clipped to maxLen, anchored bottom-left at (x, y);
     * nothing is drawn when no description was supplied.
     */
    private void drawDesName(Graphics g, int index, int maxLen, int x, int y) {
        if (displayDesID[index] != null) {
            // 开放方式描述
            g.drawString(Tools.checkShowString(displayDesID[index], maxLen, gm.getGameFont()), x, y, g.BOTTOM | g.LEFT);

        }
    }

    private void drawDownList(Graphics g, int index, int maxLen, int x) {

    }

    /**
     * Draws the level badge ending at x, the level digits on the badge, and the clipped nickname
     * at (x, strY). The badge's bottom sits half a font height minus 3 pixels below the bottom of
     * the head image.
     */
    private void drawUpList(Graphics g, boolean isExp, int index, int maxLen, int x) {
        int tx = x - imgSort.getWidth();
        int ty = strY + imgHead.getHeight() - imgSort.getHeight() + (gm.getFontHeight() >> 1) - 3;
        int w = imgSort.getWidth();
        g.drawImage(imgSort, tx, ty, g.TOP | g.LEFT);
        // 画等级
        g.setColor(0X000000);
        int rx = tx + (w >> 1);
        int ry = ty + ((w - imgNumH) >> 1);
        // Digit count used for centring: 7 gives 1, 42 gives 2, 150 gives 3. The number starts len
        // half-cells left of the badge centre, so 42 starts one full cell left of it.
        int len = value[index][3] > 99 ? 3 : value[index][3] > 9 ? 2 : 1;
        // A negative level draws no digits.
        if (value[index][3] >= 0) {
            if (isExp) {
                Tools.getWenZi(g, imgNum, value[index][3] , rx - len * (imgNumW / 2), ry, imgNumW, imgNumH, getScreenWidth(), getScreenHeight(),
                        true);
            } else {
                Tools.getWenZi(g, imgNum, value[index][3], rx - len * (imgNumW / 2), ry, imgNumW, imgNumH, getScreenWidth(), getScreenHeight(), true);
            }

        }
        g.drawString(isExp ? Tools.checkShowString(u_info[index][1], showW, gm.getGameFont()) : (Tools.checkShowString(u_info[index][1], showW, gm
                .getGameFont())), x, strY, g.TOP | g.LEFT);
    }

    private void drawVIP(Graphics g, int index) {
        // Any VIP level above 0 shows the icon, shifted 2 pixels up and to the left of the block
        // origin.
        if (value[index][0] > 0) {
            // vip呢
            g.drawImage(imgVip, strX - 2, strY - 2, g.TOP | g.LEFT);
        }
    }

    /**
     * For the player's own list, a row counts as up only when the sort description at
     * componentIndex is empty. It reads componentIndex rather than the row being drawn, so every
     * row in one draw takes the same branch. Other lists always return true.
     */
    private boolean isUpList() {
        return selfList ? u_info[componentIndex][9].equals("") : true;
    }

    protected void drawItem(Graphics g, int index, boolean isFocus, int x, int y, int h, int w) {
        // maxLen starts at half of showW and is the budget for the nickname and description; maxV
        // becomes the width reserved for the value column.
        int maxLen = showW >> 1;
        if (imgVip != null) {
            int maxV = 0;
            if (rankIndex == EXP_RANK) {
                if (u_info[index][2] != null) {
                    maxV = gm.getGameFont().stringWidth(u_info[index][2]);
                }
            } else if (rankIndex == MONEY_RANK) {
                if (u_info[index][4] != null) {
                    maxV = gm.getGameFont().stringWidth(u_info[index][4]) + moneyW + 2;
                }
            } else if (rankIndex == ACHIEVE_RANK) {
                if (u_info[index][6] != null) {
                    maxV = gm.getGameFont().stringWidth(u_info[index][6]);
                }
            } else if (rankIndex == LOVE_RANK) {
                if (u_info[index][10] != null) {
                    maxV = gm.getGameFont().stringWidth(u_info[index][10]);
                }
            } else if (rankIndex == ANIMAL_RANK) {
                maxV = 0;
            }
            // If the value is at least half of showW, it keeps its full width and the name gets
            // the rest; otherwise the value column is widened to half. With showW 200, a 120-pixel
            // value leaves 80 for the name, while a 60-pixel value still reserves 100.
            if (maxV >= maxLen) {
                maxLen = showW - maxV;
            } else {
                maxV = maxLen;
            }
            // The rank column is as wide as the badge image, so the head block starts right after
            // it.
            strX = imgSort.getWidth() + x;
            int hh = 0;
            // maxHL is two text lines plus nameDis. If the head image is at least that tall, it is
            // centred in the row and hh is its bottom; otherwise the two-line block is centred and
            // hh is the bottom of that block. hh is the bottom anchor for the value and
            // description text.
            int maxHL = gm.getFontHeight() * 2 + nameDis;
            if (imgHead.getHeight() >= maxHL) {
                strY = ((h >> 1) - (imgHead.getHeight() >> 1)) + y;
                hh = strY + imgHead.getHeight();
            } else {
                strY = ((h - maxHL) >> 1) + y;
                hh = ((maxHL + h) >> 1) + y;
            }
            // This local strX shadows the field: text starts after the head image and nickDis,
            // while drawCommon and drawVIP still use the block origin held in the field.
            int strX = this.strX + imgHead.getWidth() + nickDis;
            drawCommon(g, isFocus, index, x, y, h, true, this.strX, strY, imgVector);

            // Left edge of the value column, set maxV plus headDis plus Constant.itemW in from the
            // right edge of the screen.
            int hvalue = gm.getScreenWidth() - maxV - headDis - Constant.itemW;
            // Shift binds looser than minus, so this is (h - fontHeight) >> 1: the rank text is
            // centred vertically in the row and horizontally in a column as wide as the badge.
            g.drawString(u_info[index][0], (imgSort.getWidth() >> 1) + x, (h - gm.getFontHeight() >> 1) + y, g.TOP | g.HCENTER);
            g.setColor(0x000000);
            if (rankIndex == EXP_RANK) {
                if (isUpList()) {
                    drawUpList(g, false, index, maxLen, strX);
                    if (u_info[index][2] != null) {
                        g.drawString(u_info[index][2], hvalue, hh, g.BOTTOM | g.LEFT);
                    }
                    drawVIP(g, index);
                    drawDesName(g, index, maxLen, strX, hh);
                } else {
                    drawDownList(g, index, maxLen, strX);
                }
            } else if (rankIndex == MONEY_RANK) {
                if (isUpList()) {
                    drawUpList(g, false, index, maxLen, strX);
                    if (imgMoney != null) {
                        g.drawImage(imgMoney, hvalue, hh, g.BOTTOM | g.LEFT);
                    }
                    if (u_info[index][4] != null) {
                        // The amount starts 2 pixels after the coin icon, matching the moneyW + 2
                        // counted into maxV.
                        g.drawString(u_info[index][4], moneyW + hvalue + 2, hh, g.BOTTOM | g.LEFT);

                    }
                    drawVIP(g, index);
                    drawDesName(g, index, maxLen, strX, hh);
                } else {
                    drawDownList(g, index, maxLen, strX);
                }

            } else if (rankIndex == ACHIEVE_RANK) {
                if (isUpList()) {
                    drawUpList(g, false, index, maxLen, strX);
                    if (u_info[index][6] != null) {
                        g.drawString(u_info[index][6], hvalue, hh, g.BOTTOM | g.LEFT);
                    }
                    drawVIP(g, index);
                    drawDesName(g, index, maxLen, strX, hh);
                } else {
                    drawDownList(g, index, maxLen, strX);
                }

            } else if (rankIndex == LOVE_RANK) {
                if (isUpList()) {
                    drawUpList(g, false, index, maxLen, strX);
                    if (u_info[index][10] != null) {
                        g.drawString(u_info[index][10], hvalue, hh, g.BOTTOM | g.LEFT);
                    }
                    drawVIP(g, index);
                    drawDesName(g, index, maxLen, strX, hh);
                } else {
                    drawDownList(g, index, maxLen, strX);
                }

            } else if (rankIndex == ANIMAL_RANK) {
                // The animal ranking skips the isUpList check and the description, and shows the
                // special property value on the bottom line under the name instead of in the value
                // column.
                drawUpList(g, true, index, maxLen, strX);
                if (u_info[index][8] != null) {
                    g.drawString(u_info[index][8], strX, hh, g.BOTTOM | g.LEFT);
                }
                drawVIP(g, index);
            }
        }

    }

    public void loadRes() {
        super.loadRes();
    }

    /**
     * Must run after setSwitchRank, because the nickname prefix depends on rankIndex, and before
     * any drawItem call. The icon block is guarded by imgVip, so the images load only on the first
     * call after construction or after releaseRes.
     */
    public void loadRinkRes(boolean selfList) {
        this.selfList = selfList;
        if (imgVip == null) {
            imgVip = CreateImage.newImage("/main/vip.png");
            imgSort = CreateImage.newCommandImage("/main/rank.png");
            if (imgMoney == null) {
                Image image = CreateImage.newImage("/main/coin.png");
                // Only the left half of the coin image is kept.
                imgMoney = Image.createImage(image, 0, 0, image.getWidth() >> 1, image.getHeight(), 0);
                moneyW = imgMoney.getWidth();
            }
            imgNum = CreateImage.newCommandImage("/main/num.png");
            imgNumW = imgNum.getWidth() / 11;
            imgNumH = imgNum.getHeight();

        }

        imgVector = new Vector();

        // One row is made per entry of the inherited itemHeight array, so vectors must hold at
        // least that many RankInfo objects.
        u_info = new String[itemHeight.length][11];
        value = new int[itemHeight.length][4];
        displayDesID = new String[itemHeight.length];
        for (int i = 0; i < itemHeight.length; i++) {
            RankInfo info = (RankInfo) vectors.elementAt(i);
            // imgHead is overwritten for each row and ends up holding the last row's image; showW
            // below and the layout in drawItem use that one image's size for every row.
            imgHead = CreateImage.newHeadImage(info.getHeadId(), true);
            imgVector.addElement(imgHead);

            if (selfList) {
                u_info[i][0] = info.getSelfSortID();
            } else {
                u_info[i][0] = String.valueOf(info.getRank());
            }
            if (rankIndex == ANIMAL_RANK) {
                u_info[i][1] = mStr.name_Txt110 + info.getNickName();
            } else {
                u_info[i][1] = info.getNickName();
            }
            u_info[i][2] = mStr.name_Txt111 + info.getExp();
            u_info[i][3] = String.valueOf(info.getExpLevel() ) + mStr.name_Txt112;
            u_info[i][4] = String.valueOf(info.getGoldCoin());
            u_info[i][5] = String.valueOf(info.getVipLv());
            u_info[i][6] = (mStr.name_Txt113 + info.getAchieve());// 成就点
            value[i][0] = info.getVipLv();// vip呢，0非vip，大于0时为vip
            value[i][1] = info.getSortChange();// 上升下降
            value[i][2] = info.getRank();// 排行
            value[i][3] = info.getExpLevel();// 等级
            u_info[i][7] = String.valueOf(info.getAnimalId());
            u_info[i][8] = String.valueOf(info.getSpecPropValue());
            u_info[i][9] = info.getSortDesc();
            u_info[i][10] = mStr.name_Txt114 + info.getLoveValue();
            displayDesID[i] = info.getDisplayDesID();
        }
        // Space left for text after the head image, headDis on both sides, the badge and
        // Constant.itemW are taken from the screen width.
        showW = getScreenWidth() - imgHead.getWidth() - (headDis * 2) - imgSort.getWidth() - Constant.itemW;

    }

    /**
     * Every row has the same height: eachH plus one font line.
     */
    protected short measureItem(int i) {

        return (short) (eachH + gm.getFontHeight());
    }

    /**
     * The page control receives the press first, but its result is ignored and the list's own
     * result is returned.
     */
    public int pointerPressed(int x, int y) {
        if (pageBootm != null) {
            pageBootm.pointerPressed(x, y);
        }
        return super.pointerPressed(x, y);
    }

    public void releaseRes() {

        super.releaseRes();
        imgMoney = null;
        imgVip = null;
        imgNum = null;
        imgSort = null;
        u_info = null;
        value = null;

    }

    public void setSwitchRank(byte index) {
        rankIndex = index;
    }

}
