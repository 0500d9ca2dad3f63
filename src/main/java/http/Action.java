package http;

/**
 * A request that HttpThread queues and HttpRun sends: the query text, an optional host in place
 * of HttpRun.mainIp, and the handler for the response body (null when no connection was made or
 * the response could not be read).
 */
public interface Action {
  String buildUrl();

  String getIpTow();

  void parseResult(byte[] data);
}
