package http;

import data.BaseParse;

/**
 * Base of every server request. Screens poll getFinished(), then NoError(), then read the
 * results or getErrorMessage().
 */
public abstract class BaseAction extends BaseParse implements Action {
  /** Set by requests meant to be posted; HttpRun always sends a GET. */
  protected boolean isPost;
  protected String postData;
  private volatile boolean finished = false;

  public String buildUrl() {
    return "";
  }

  /** null: the request goes to HttpRun.mainIp. */
  public String getIpTow() {
    return null;
  }

  public boolean getFinished() {
    return finished;
  }

  /**
   * Reads the frame header and, on success, the body. null (no connection or no readable
   * response) finishes the request as failed. An exception from internParseResult passes on and
   * leaves it unfinished.
   */
  public void parseResult(byte[] data) {
    setBytesArray(data);
    if (data == null) {
      actionid = 0;
    } else if (NoError()) {
      internParseResult(data);
    }
    finished = true;
  }

  /** Reads the body; the cursor stands after the 4-byte header. */
  protected void internParseResult(byte[] data) {
  }

  /** Lengths read with toShort() and kept in an int. */
  protected void skipBytes(int n) {
    skipBytes((short) n);
  }
}
