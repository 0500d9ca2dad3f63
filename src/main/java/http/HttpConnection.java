package http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * One HTTP request over HttpURLConnection. The request is sent when a header, the length or the
 * stream is first asked for.
 */
public class HttpConnection {
  private final HttpURLConnection conn;

  HttpConnection(HttpURLConnection conn) {
    this.conn = conn;
  }

  public void setRequestProperty(String key, String value) {
    conn.setRequestProperty(key, value);
  }

  public void setRequestMethod(String method) throws IOException {
    conn.setRequestMethod(method);
  }

  public String getHeaderField(String name) {
    return conn.getHeaderField(name);
  }

  /** Content-Length, or -1 when not given. */
  public int getLength() {
    return conn.getContentLength();
  }

  public InputStream openInputStream() throws IOException {
    return conn.getInputStream();
  }

  public void close() throws IOException {
    conn.disconnect();
  }
}
