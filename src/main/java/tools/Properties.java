/*
 * Loads key=value lines from a raw Android resource or a class-path resource into one shared
 * Hashtable and reads entries back as typed values. A later load adds to the table and overwrites
 * repeated keys; load failures are swallowed.
 */
package tools;

import game.GameCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class Properties extends Hashtable
{
  private static Properties self;

  public static Properties getInstance()
  {
    if (self == null)
      self = new Properties();
    return self;
  }

  /**
   * Skips the first two bytes, then reads two-byte characters, high byte first, and splits each
   * newline-ended line at its first '='.
   */
  private void read(InputStream p_resource)
  {
    DataInputStream in = new DataInputStream(p_resource);
    int p_len = 0;
    char[] p_buffer = null;
    try {
      in.skip(2L);
      // reads lines until the end of the stream ends the loop with an exception
      while (true) {
        char temp = in.readChar();
        if (temp == '\n') {
          String p_line = String.valueOf(p_buffer, 0, p_len);
          int idx = p_line.indexOf('=');
          if (idx != -1) {
            String p_key = p_line.substring(0, idx);
            // The value stops one character before the line's end, so the line "a=1x" stores "1";
            // lines without '=' are dropped, and text after the last newline is never stored.
            String p_value = p_line.substring(idx + 1, p_line.length() - 1);

            put(p_key, p_value);
          }
          p_len = 0;
          p_buffer = null;
          continue;
        }
        if (p_buffer == null) {
          p_buffer = new char[1024];
        }
        p_buffer[(p_len++)] = temp;
      }
    }
    catch (IOException e)
    {
      return;
    }
  }

  public int Size()
  {
    return size();
  }

  public void load(int name)
  {
    try {
      InputStream in = GameCanvas.context.getResources().openRawResource(name);
      if (in != null)
        try {
          read(in);
        } finally {
          in.close();
        }
    } catch (Exception e) {
    }
  }

  public void load(String name) {
    try {
      Class cl = self.getClass();
      InputStream in = cl.getResourceAsStream(name);
      if (in != null)
        try {
          read(in);
        } finally {
          in.close();
        }
    } catch (Exception e) {
    }
  }

  /**
   * Any stored value other than "false" and "0" counts as true; an absent key throws
   * NullPointerException.
   */
  public boolean readBoolean(String name) {
    String s = (String) get(name);

    return (!s.equals("false")) && (!s.equals("0"));
  }

  public byte readByte(String name)
  {
    return (byte)readInt(name);
  }

  /**
   * Missing or non-numeric values throw NumberFormatException; readByte and readShort truncate the
   * parsed int, so 300 reads as byte 44.
   */
  public int readInt(String name) {
    String s = (String) get(name);
    return Integer.parseInt(s);
  }

  public long readLong(String name) {
    String s = (String) get(name);
    return Long.parseLong(s);
  }

  public short readShort(String name) {
    return (short)readInt(name);
  }

  public String readString(String name)
  {
    return (String)get(name);
  }
}
