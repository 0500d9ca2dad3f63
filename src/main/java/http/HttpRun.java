/*
 * Fetches one URL with HTTP GET on the calling thread and hands the body, gunzipped when the
 * server says so, to an Action. run builds the address as mainIp, or the action's getIpTow value
 * when that is set, followed by action.buildUrl(). It goes through the default Android proxy when
 * the game reports a mobile connection and a proxy host exists. The whole body is read into
 * memory, then handleData decodes it and calls parseResult.
 */
package http;

import data.GZipInputStream;

import game.GameCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Runs one GET request for an Action and passes the response body to action.parseResult. When no
 * connection could be opened or the response could not be read, it passes null instead.
 */
public class HttpRun implements Runnable {
  /**
   * Base address put before every action's URL unless the action supplies its own through
   * getIpTow; shared by all requests.
   */
  public static String mainIp;

  private static String UTF8 = "UTF-8";
  /** 网络类型 */
  private static byte netType = 0;

  /**
   * Set by run from the Content-Encoding header before handleData reads it.
   */
  private boolean isGzip = false;

  private Action action;

  public HttpRun(Action action) {
    this.action = action;
  }

  /**
   * len is the length the server declared, -1 for an unknown length. An empty body does not reach
   * the action.
   */
  private void handleData(Action action, byte[] data, int len) {
    // An empty body returns here without calling parseResult, so the action hears nothing, unlike
    // the null it gets when the connection fails.
    if (data.length < 1)
      return;
    byte[] temp = null;
    if (isGzip) {
      temp = this.parseGzip(data);
    } else {
      temp = data;
    }
    try {
      // A failed gzip decode yields null, so the action receives null then too; exceptions thrown
      // by parseResult are printed and not passed on.
      action.parseResult(temp);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Inflates the body in 1024-byte chunks, growing temp to the running total each time: for chunks
   * of 1024 and then 300 bytes, temp becomes 1024 and then 1324 bytes, with the second chunk
   * copied to offset 1024. Gives null if decoding throws or yields nothing.
   */
  private byte[] parseGzip(byte[] data) {
    ByteArrayInputStream in;
    GZipInputStream gzip;
    byte[] temp = null;
    try {
      in = new ByteArrayInputStream(data);
      gzip = new GZipInputStream(in, 1024, 1, true);

      byte[] cache = new byte[1024];
      int mlen = 0;
      int end = 0;
      while ((end = gzip.read(cache)) > 0) {
        mlen += end;
        byte[] nzip = new byte[mlen];
        // Skipped on the first chunk, when temp is still null and mlen equals end.
        if (mlen > end) {
          System.arraycopy(temp, 0, nzip, 0, temp.length);
        }
        System.arraycopy(cache, 0, nzip, mlen - end, end);
        temp = new byte[mlen];
        System.arraycopy(nzip, 0, temp, 0, mlen);
      }
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
    try {
      in.close();
      gzip.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return temp;
  }

  public void clean() {
  }

  public void run() {
    if (this.action != null) {
      String url = "";

      String ip = HttpRun.mainIp;
      if (this.action.getIpTow() != null)
        ip = this.action.getIpTow();
      url = this.action.buildUrl();

      long start = System.currentTimeMillis();
      HttpConnection hc = null;
      // A failure while opening leaves hc null, which makes run pass null to the action; a failure
      // after opening keeps hc, and the response is still read.
      try {
        Proxy proxy = null;
        if (GameCanvas.gamecan.isMobileActive()) {
          String reqHost = android.net.Proxy.getDefaultHost();
          int reqPort = android.net.Proxy.getDefaultPort();
          if (reqHost != null) {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(reqHost, reqPort));
          }
        }

        if (proxy != null) {

          hc = Connector.open(proxy, ip + url);
        } else {

          hc = Connector.open(ip + url);
        }
        hc.setRequestProperty("Accept-Encoding", "gzip, deflate");
        hc.setRequestMethod("GET");

      } catch (Exception ex) {
      }

      if (hc != null) {
        InputStream stream = null;
        try {
          try {
            String encode = hc.getHeaderField("Content-Encoding");
            this.isGzip = false;
            // Only a gzip Content-Encoding marks the body for gzip decoding.
            if (encode != null && encode.toLowerCase().indexOf("gzip") != -1) {
              this.isGzip = true;
            }
            int length = hc.getLength();

            stream = hc.openInputStream();

            int ch;
            DataInputStream dis = new DataInputStream(stream);

            // Sized to the declared length when positive, otherwise MAX_LENGTH; the loop reads to
            // end of stream either way, so the declared length only sets the chunk size.
            byte[] t = new byte[MAX_LENGTH];
            if (length > 0) {
              t = new byte[length];
            }

            ByteArrayOutputStream bt = new ByteArrayOutputStream();
            while (true) {
              ch = dis.read(t);
              if (ch == -1)
                break;
              bt.write(t, 0, ch);
            }
            byte[] rs = bt.toByteArray();
            bt.close();
            dis.close();

            handleData(action, rs, length);

          } catch (Exception ex) {
            ex.printStackTrace();
            this.action.parseResult(null);
          }

        } finally {

          if (stream != null) {
            try {
              stream.close();
            } catch (IOException e) {
            }
          }
          if (hc != null) {
            try {
              hc.close();
            } catch (IOException e) {
            }
          }
        }
      } else {
        this.action.parseResult(null);
      }
    }

  }

  /**
   * Chunk size used when the response declares no length, or a length of 0.
   */
  private static final int MAX_LENGTH = 10240;

}
