package http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * Opens HTTP connections, directly or through a proxy.
 */
public final class Connector {
  public static HttpConnection open(String url) throws IOException {
    return new HttpConnection((HttpURLConnection) new URL(url).openConnection());
  }

  public static HttpConnection open(Proxy proxy, String url) throws IOException {
    return new HttpConnection((HttpURLConnection) new URL(url).openConnection(proxy));
  }
}
