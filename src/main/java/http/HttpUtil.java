package http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpUtil {
  /** Form-encodes a query value, e.g. "a b&c" gives "a+b%26c". */
  public static String encode(String s, String enc) throws UnsupportedEncodingException {
    return URLEncoder.encode(s, enc);
  }
}
