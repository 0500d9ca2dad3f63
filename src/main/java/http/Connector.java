package http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;

/**
 * Opens HTTP connections, directly or through a proxy. HttpURLConnection connects only when the
 * response is asked for, while HttpRun takes a throw from open as "no connection" (the request
 * then finishes as failed); so open first reaches the server, or the proxy.
 */
public final class Connector {
  public static HttpConnection open(String url) throws IOException {
    URL u = new URL(escape(url));
    reach(new InetSocketAddress(u.getHost(), u.getPort() < 0 ? u.getDefaultPort() : u.getPort()));
    return new HttpConnection((HttpURLConnection) u.openConnection());
  }

  public static HttpConnection open(Proxy proxy, String url) throws IOException {
    reach(proxy.address());
    return new HttpConnection((HttpURLConnection) new URL(escape(url)).openConnection(proxy));
  }

  /** A URI does not allow '|' (the SMS report, 1023, joins its entries with it): it goes as %7C. */
  private static String escape(String url) {
    return url.replace("|", "%7C");
  }

  private static void reach(SocketAddress to) throws IOException {
    try (Socket s = new Socket()) {
      s.connect(to);
    }
  }
}
