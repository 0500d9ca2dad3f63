/*
 * Resizes MIDP images in two ways: ImageScale with a type resamples by nearest neighbour, while
 * ScaleWidth, ScaleHeight and ScaleImage stretch by repeating a chosen strip of columns or rows
 * between fixed edges. The Image-returning methods draw onto a new mutable image one clipped
 * column, row or tile at a time, then pass it through createAlphaImage, which makes pixels whose
 * RGB matches 0xFF0000 transparent. The Graphics overloads draw directly at x, y and leave the
 * clip set to the destination rectangle.
 */
package tools;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScaleImage
{
  /**
   * When true, new images are first painted 0xFF0000, the key colour createAlphaImage clears, so
   * uncovered areas end up transparent.
   */
  private static boolean needFill = false;

  /**
   * Type 0 scales width only and keeps the source height, 1 scales height only, 2 scales width
   * then height through an intermediate image; any other type just copies the source through
   * createAlphaImage. desWidth must be non-zero for every type, since step is divided by it before
   * the switch.
   */
  public static Image ImageScale(Image sourceImage, int type, int desWidth, int desHeight)
          throws Exception
  {
    int width = sourceImage.getWidth();
    int height = sourceImage.getHeight();

    // Source columns per destination column in 16.16 fixed point, starting half a step in so each
    // column samples a source centre: width 100 and desWidth 50 give step 131072 (2.0), and
    // columns 0 and 1 take source columns 0 and 3.
    int step = (width << 16) / desWidth;
    int start = step / 2;

    Image desImage = sourceImage;

    switch (type) {
      case 0:
        desImage = Image.createImage(desWidth, height);
        Graphics g = desImage.getGraphics();
        if (needFill) {
          g.setColor(16711680);
          g.fillRect(0, 0, desWidth, desHeight);
        }
        for (int i = 0; i < desWidth; i++) {
          g.setClip(i, 0, 1, height);
          // The clip exposes only column i, and shifting the image left by start>>16 puts that
          // source column there; anchor 20 is TOP|LEFT.
          g.drawImage(sourceImage, i - (start >> 16), 0, 20);
          start += step;
        }
        break;
      case 1:
        desImage = Image.createImage(width, desHeight);
        g = desImage.getGraphics();
        if (needFill) {
          g.setColor(16711680);
          g.fillRect(0, 0, desWidth, desHeight);
        }
        step = (height << 16) / desHeight;
        start = step / 2;
        for (int i = 0; i < desHeight; i++) {
          g.setClip(0, i, desWidth, 1);
          g.drawImage(sourceImage, 0, i - (start >> 16), 20);
          start += step;
        }
        break;
      case 2:
        Image middle = Image.createImage(desWidth, height);
        g = middle.getGraphics();
        if (needFill) {
          g.setColor(16711680);
          g.fillRect(0, 0, desWidth, height);
        }
        for (int i = 0; i < desWidth; i++) {
          g.setClip(i, 0, 1, height);
          g.drawImage(sourceImage, i - (start >> 16), 0, 20);
          start += step;
        }
        desImage = Image.createImage(desWidth, desHeight);
        g = desImage.getGraphics();
        if (needFill) {
          g.setColor(16711680);
          g.fillRect(0, 0, desWidth, desHeight);
        }
        step = (height << 16) / desHeight;
        start = step / 2;
        for (int i = 0; i < desHeight; i++) {
          g.setClip(0, i, desWidth, 1);
          g.drawImage(middle, 0, i - (start >> 16), 20);
          start += step;
        }
    }

    return createAlphaImage(desImage, 16711680);
  }

  /**
   * Stretches width, then height; each step returns its input unchanged when already large enough,
   * so nothing is ever shrunk.
   */
  public static Image ImageScale(Image sourceImage, int startX, int dw, int startY, int dh, int desWidth, int desHeight)
          throws Exception
  {
    return ScaleHeight(ScaleWidth(sourceImage, startX, dw, desWidth), startY, dh, desHeight);
  }

  /**
   * The row counterpart of ScaleWidth, repeating rows startY to startY+dh; a source at least
   * desHeight tall is returned unchanged.
   */
  public static Image ScaleHeight(Image sourceImage, int startY, int dh, int desHeight)
          throws Exception
  {
    int originWidth = sourceImage.getWidth();
    int originHeight = sourceImage.getHeight();

    if (originHeight >= desHeight) {
      return sourceImage;
    }

    int dstY2 = desHeight - originHeight + dh;
    if (dstY2 <= 0)
      dstY2 = desHeight;
    Image desImage = Image.createImage(originWidth, desHeight);
    Graphics g = desImage.getGraphics();
    if (needFill) {
      g.setColor(16711680);
      g.fillRect(0, 0, originWidth, desHeight);
    }

    g.setClip(0, 0, originWidth, startY);
    g.drawImage(sourceImage, 0, 0, 0);
    g.setClip(0, startY, originWidth, dstY2);
    int mmmm = dstY2 / dh + 1;
    for (int i = 0; i < mmmm; i++) {
      g.setClip(0, i * dh + startY, originWidth, dh);
      g.drawImage(sourceImage, 0, i * dh, 0);
    }

    g.setClip(0, startY + dstY2, originWidth, originHeight - startY - dh);
    g.drawImage(sourceImage, 0, dstY2 - dh, 0);
    g.setClip(0, 0, originWidth, desHeight);

    return createAlphaImage(desImage, 16711680);
  }

  /**
   * Draws the row stretch onto g without the size check, counting whole tiles plus one clipped to
   * the remainder: originHeight 30, startY 10, dh 10 and desHeight 45 give dstY2 25, tiles of 10,
   * 10 and 5 rows, and the bottom part at y + 35.
   */
  public static void ScaleHeight(Graphics g, Image sourceImage, int x, int y, int startY, int dh, int desHeight) {
    int originWidth = sourceImage.getWidth();
    int originHeight = sourceImage.getHeight();
    int dstY2 = desHeight - originHeight + dh;
    // Only a negative dstY2 falls back; zero draws no middle tiles.
    if (dstY2 < 0)
      dstY2 = desHeight;
    g.setClip(x, y, originWidth, startY);
    g.drawImage(sourceImage, x, y, 0);

    g.setClip(x, y + startY, originWidth, dstY2);
    int mmmm = dstY2 / dh;
    int rr = dstY2 % dh;
    if (rr > 0)
      mmmm++;

    for (int i = 0; i < mmmm; i++) {
      if ((i == mmmm - 1) && (rr > 0)) {
        g.setClip(x, y + startY + i * dh, originWidth, rr);
      }
      else {
        g.setClip(x, y + startY + i * dh, originWidth, dh);
      }
      g.drawImage(sourceImage, x, i * dh + y, 0);
    }

    g.setClip(x, y + startY + dstY2, originWidth, originHeight - startY - dh);
    g.drawImage(sourceImage, x, y + dstY2 - dh, 0);
    g.setClip(x, y, originWidth, desHeight);
  }

  /**
   * Nine-part stretch onto g: the top-left block is drawn once, the top and bottom bands repeat
   * columns startX to startX+dw1, the left and right bands repeat rows startY to startY+dh1, and
   * the centre repeats both. Tile counts round up, with the last tile each way clipped to the
   * remainder.
   */
  public static void ScaleImage(Graphics g, Image sourceImage, int x, int y, int startX, int startY, int dw1, int dh1, int desWidth, int desHeight)
  {
    int originWidth = sourceImage.getWidth();
    int originHeight = sourceImage.getHeight();

    int dstY2 = desHeight - originHeight + dh1;
    if (dstY2 <= 0)
      dstY2 = desHeight;
    int mm = dstY2 / dh1;
    int rr = dstY2 % dh1;
    if (rr > 0)
      mm++;
    int dstX2 = desWidth - originWidth + dw1;
    // The horizontal fallback is half of desWidth, while the vertical one is the full desHeight.
    if (dstX2 <= 0)
      dstX2 = desWidth >> 1;
    int nn = dstX2 / dw1;
    int irr = dstX2 % dw1;
    if (irr > 0)
      nn++;
    g.setClip(x, y, startX, startY);
    g.drawImage(sourceImage, x, y, 0);
    for (int i = 0; i < nn; i++) {
      if ((i == nn - 1) && (irr > 0)) {
        g.setClip(x + startX + i * dw1, y, irr, startY);
      }
      else {
        g.setClip(x + startX + i * dw1, y, dw1, startY);
      }
      g.drawImage(sourceImage, i * dw1 + x, y, 0);
    }

    g.setClip(x + startX + dstX2, y, originWidth - startX - dw1, startY);
    g.drawImage(sourceImage, x + dstX2 - dw1, y, 0);

    g.setClip(x, y + startY, desWidth, dstY2);
    int temp;
    for (int i = 0; i < mm; i++) {
      if ((i == mm - 1) && (rr > 0)) {
        g.setClip(x, y + startY + i * dh1, startX, rr);
        // temp carries this row's height, so the centre and right pieces are clipped to the same
        // partial height as the left edge.
        temp = rr;
      }
      else {
        g.setClip(x, y + startY + i * dh1, startX, dh1);
        temp = dh1;
      }
      g.drawImage(sourceImage, x, i * dh1 + y, 0);

      for (int j = 0; j < nn; j++) {
        if ((j == nn - 1) && (irr > 0)) {
          g.setClip(x + startX + j * dw1, y + startY + i * dh1, irr, temp);
        }
        else {
          g.setClip(x + startX + j * dw1, y + startY + i * dh1, dw1, temp);
        }
        g.drawImage(sourceImage, j * dw1 + x, i * dh1 + y, 0);
      }

      g.setClip(x + startX + dstX2, y + startY + i * dh1, originWidth - startX - dw1, temp);
      g.drawImage(sourceImage, x + dstX2 - dw1, i * dh1 + y, 0);
    }

    g.setClip(x, y + startY + dstY2, startX, originHeight - startY);
    g.drawImage(sourceImage, x, y + dstY2 - dh1, 0);

    for (int i = 0; i < nn; i++) {
      if ((i == nn - 1) && (irr > 0)) {
        g.setClip(x + startX + i * dw1, y + startY + dstY2, irr, originHeight - startY - dh1);
      }
      else {
        g.setClip(x + startX + i * dw1, y + startY + dstY2, dw1, originHeight - startY - dh1);
      }
      g.drawImage(sourceImage, i * dw1 + x, y + dstY2 - dh1, 0);
    }

    g.setClip(x + startX + dstX2, y + startY + dstY2, originWidth - startX - dw1, originHeight - startY - dh1);
    g.drawImage(sourceImage, x + dstX2 - dw1, y + dstY2 - dh1, 0);

    g.setClip(x, y, desWidth, desHeight);
  }

  /**
   * Keeps source columns before startX and from startX+dw on fixed and repeats the strip between
   * to fill the extra width; dw must be positive. A source already desWidth wide or wider is
   * returned as is, without alpha processing.
   */
  public static Image ScaleWidth(Image sourceImage, int startX, int dw, int desWidth)
          throws Exception
  {
    int originWidth = sourceImage.getWidth();
    int originHeight = sourceImage.getHeight();

    if (originWidth >= desWidth) {
      return sourceImage;
    }

    // Width of the stretched middle: originWidth 30, startX 10, dw 10 and desWidth 50 give 30, so
    // tiles cover columns 10 to 50, and the right edge then lands at 40 to 50.
    int dstX2 = desWidth - originWidth + dw;
    if (dstX2 <= 0)
      dstX2 = desWidth >> 1;
    Image desImage = Image.createImage(desWidth, originHeight);
    Graphics g = desImage.getGraphics();
    if (needFill) {
      g.setColor(16711680);
      g.fillRect(0, 0, desWidth, originHeight);
    }

    g.setClip(0, 0, startX, originHeight);
    g.drawImage(sourceImage, 0, 0, 0);
    g.setClip(startX, 0, dstX2, originHeight);
    // One extra tile covers any remainder; its overshoot is overwritten by the right edge or falls
    // outside the image.
    int mmmm = dstX2 / dw + 1;
    for (int i = 0; i < mmmm; i++) {
      g.setClip(i * dw + startX, 0, dw, originHeight);
      g.drawImage(sourceImage, i * dw, 0, 0);
    }
    g.setClip(startX + dstX2, 0, originWidth - startX - dw, originHeight);
    g.drawImage(sourceImage, dstX2 - dw, 0, 0);
    g.setClip(0, 0, desWidth, originHeight);
    return createAlphaImage(desImage, 16711680);
  }

  public static void ScaleWidth(Graphics g, Image sourceImage, int x, int y, int startX, int dw, int desWidth) {
    int originWidth = sourceImage.getWidth();
    int originHeight = sourceImage.getHeight();

    int dstX2 = desWidth - originWidth + dw;

    if (dstX2 <= 0)
      dstX2 = desWidth >> 1;
    int mmmm = dstX2 / dw;
    int rr = dstX2 % dw;
    if (rr > 0)
      mmmm++;
    g.setClip(x, y, startX, originHeight);
    g.drawImage(sourceImage, x, y, 0);
    g.setClip(x + startX, y, dstX2, originHeight);
    for (int i = 0; i < mmmm; i++) {
      if ((i == mmmm - 1) && (rr > 0)) {
        g.setClip(x + startX + i * dw, y, rr, originHeight);
      }
      else {
        g.setClip(x + startX + i * dw, y, dw, originHeight);
      }
      g.drawImage(sourceImage, i * dw + x, y, 0);
    }
    g.setClip(x + startX + dstX2, y, originWidth - startX - dw, originHeight);
    g.drawImage(sourceImage, x + dstX2 - dw, y, 0);
    g.setClip(x, y, desWidth, originHeight);
  }

  /**
   * Changes data in place: a pixel whose red, green and blue equal transparent's is ANDed with it,
   * so with 0xFF0000 its alpha byte becomes 0 and it turns invisible.
   */
  public static Image createAlphaData(int[] data, int w, int h, int transparent)
  {
    byte r2 = (byte)(transparent >> 16 & 0xFF);
    byte g2 = (byte)(transparent >> 8 & 0xFF);
    byte b2 = (byte)(transparent & 0xFF);
    for (int i = 0; i < data.length; i++) {
      byte r = (byte)(data[i] >> 16 & 0xFF);
      byte g = (byte)(data[i] >> 8 & 0xFF);
      byte b = (byte)(data[i] & 0xFF);
      if ((r2 == r) && (g2 == g) && (b2 == b))
        data[i] &= transparent;
    }
    return Image.createRGBImage(data, w, h, true); }

  /**
   * Fills a rounded rectangle with arc 15 in color, then ANDs every pixel with alpha<<24 |
   * 0xFFFFFF, keeping RGB, so opaque 0xFF112233 with alpha 128 becomes 0x80112233. Only alpha's
   * low 8 bits survive the shift.
   */
  public static Image createAlphaImage(int color, int width, int height, int alpha) {
    Image image = Image.createImage(width, height);
    int[] data = new int[width * height];
    int pix = alpha << 24 | 0xFFFFFF;
    Graphics g = image.getGraphics();
    g.setColor(color);
    g.fillRoundRect(0, 0, width, height, 15, 15);
    image.getRGB(data, 0, width, 0, 0, width, height);
    for (int i = 0; i < data.length; i++) {
      data[i] &= pix;
    }

    image = Image.createRGBImage(data, width, height, true);

    return image; }

  public static Image createAlphaImage(Image image, int transparent) {
    short w = (short)image.getWidth();
    short h = (short)image.getHeight();
    int[] data = new int[w * h];
    image.getRGB(data, 0, w, 0, 0, w, h);
    byte r2 = (byte)(transparent >> 16 & 0xFF);
    byte g2 = (byte)(transparent >> 8 & 0xFF);
    byte b2 = (byte)(transparent & 0xFF);
    for (int i = 0; i < data.length; i++) {
      byte r = (byte)(data[i] >> 16 & 0xFF);
      byte g = (byte)(data[i] >> 8 & 0xFF);
      byte b = (byte)(data[i] & 0xFF);
      // Only RGB is compared; ANDing with a key whose top byte is 0 clears alpha, so 0xFFFF0000
      // becomes 0x00FF0000.
      if ((r2 == r) && (g2 == g) && (b2 == b))
        data[i] &= transparent;
    }
    return Image.createRGBImage(data, w, h, true);
  }
}
