/*
 * Reads a server reply stored as a little-endian byte array, and builds signed request paths.
 * setBytesArray loads a reply and reads its two-short header (actionid, then unlen). The to* and
 * get* readers then advance one shared cursor, currentIndex, so fields must be read in the order
 * the reply lays them out. getPath appends the client version, a fresh guid parameter and an MD5
 * sign computed over the sorted query parameters plus Key, and stores the result for getMyUrl.
 */
package data;

import http.HttpRun;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public class BaseParse {

	/**
	 * First short of the header; NoError treats any positive value as success, so zero or a
	 * negative value marks an error reply.
	 */
	protected short actionid;
	protected short unlen = 0;// 错误信息长度
	/**
	 * Shared read cursor; every reader advances it by the bytes it consumes, so one read out of
	 * order shifts every later field.
	 */
	private int currentIndex = 0;// 读取标识
	private int beginIndex = 0;
	private byte[] resultArray;
	private String myPath;
	protected String path = "";
	protected String Key = "YOUR_SIGN_KEY";
	/**
	 * Prefix of the sign parameter that getSign puts in front of the hash.
	 */
	protected String sign = "&sign=";
	private String guid = "";
	/**
	 * Static, so every parser puts the same version text verbatim into its path and its signature.
	 */
	public static String ClientAppVersion="";
	protected boolean noThis;

	/**
	 * Resets both indexes before reading, so a reused parser starts again from byte 0; with null
	 * the header fields keep their previous values.
	 */
	protected void setBytesArray(byte[] bytesArray) {
		currentIndex = 0;
		beginIndex = 0;
		resultArray = bytesArray;
		if (bytesArray != null) {
			actionid = toShort();
			unlen = toShort();
		}
	}

	/**
	 * The hash input is the current time in ms followed by 11 letters, each from 'a' to 'f' (97 +
	 * value % 6), so the input varies even within one millisecond.
	 */
	public static String getGuid()
	{
		StringBuffer strBuf = new StringBuffer();
		Random rand = new Random();
		strBuf.append(System.currentTimeMillis());

		for(int i = 0; i < 11; ++i)
		{
			int intVal = rand.nextInt();
			//needs 0 <= intVal
			intVal = Math.abs(intVal >>> 1);
			char number = (char) (97 + intVal % 6);
			strBuf.append(number);
		}

		return MD5.toMD5(strBuf.toString());
	}
	
	public boolean NoError() {
		if (actionid > 0)
			return true;
		else {
			return false;
		}
	}

	protected byte getByte() {
		byte nunberValue = resultArray[currentIndex];
		currentIndex = currentIndex + 1;
		return nunberValue;
	}

	protected int getCurrentIndex() {
		return currentIndex;
	}

	// 头部两个short之后再加上数据长度
	protected int getEndIndex() {
		// With beginIndex 0 and unlen 10 the body ends at 4 + 10 = 14.
		return beginIndex + 2 + 2 + unlen;
	}

	public String getErrorMessage() {
		String ErrorMessage;
		String dataError = "数据出错";
		try {
			// Offset 2 is where the unlen short sits, so toString reads it as the string length
			// and decodes the bytes after it; any exception, such as reading past the array,
			// yields the fallback text.
			currentIndex = 2;
			ErrorMessage = toString();
		} catch (Exception e) {
			ErrorMessage = dataError;
		}
		return ErrorMessage;
	}

	protected int getLength() {
		return unlen;
	}

	public String getMyUrl() {
		return HttpRun.mainIp + myPath;
	}

	public String getPath() {
		// Must run before getMyUrl, which only reads myPath; each call makes a new guid, and
		// getSign reads that new guid field, so the sign changes with it.
		guid = "&g=" + getGuid();
		myPath = path + ClientAppVersion + guid +getSign();
		return myPath;
	}

	protected String getSign()
	{
		// With an empty path, path itself is returned, so no sign parameter is added.
		if(path.length() <= 0)
		{
			return path;
		}
	    try {
	        // The same string that getPath appends, so the sign covers the version and guid too;
	        // sorting first makes the hash independent of parameter order.
	        String signBase = sort(path + ClientAppVersion + guid);
	        if (signBase.length() > 0) {
	            return sign + MD5.toMD5(signBase + Key);
	        }
	    } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	    }

	    return "";
	}
	
	protected String getString(byte[] valueArray) {
		String result = "";
		int len = valueArray.length;

		// 总长度要是偶数，才能两个组合，因为char是两字节
		if (len == 0 || valueArray.length % 2 != 0) {
			return result;
		}

		StringBuffer sb = new StringBuffer(len / 2);

		// Each pair is the low byte then the high byte of one UTF-16 unit, e.g. {0x41, 0x00} gives
		// 'A'.
		for (int i = 0; i < len; i += 2) {
			sb.append((char) ((valueArray[i] & 0xFF) | (valueArray[i + 1] & 0xFF) << 8));
		}
		return sb.toString();
	}

	/**
	 * Inverse of toShort: 0x1234 becomes {0x34, 0x12}.
	 */
	protected byte[] shortToBytes(short n) {
		byte[] b = new byte[2];
		// 下面是short转byte[]，低字节在前
		b[1] = (byte) ((n >> 8) & 0xff);
		b[0] = (byte) ((n) & 0xff);
		return b;
	}

	protected byte[] shortsToBytes(short[] data) {
		int len = data.length;

		byte[] b = new byte[len * 2];
		// 下面是short转byte[]，低字节在前
		for (int i = 0; i < len; i++) {
			b[i * 2 + 1] = (byte) ((data[i] >> 8) & 0xff);
			b[i * 2] = (byte) ((data[i]) & 0xff);
		}
		return b;
	}

	/**
	 * Moves the cursor by n bytes; a negative n moves it back.
	 */
	protected void skipBytes(short n) {
		currentIndex += n;
	}

    /**
     * Splits on '&', keeps only segments that contain '=', sorts them by String.compareTo and
     * joins them again with '&'. Example: "c=3&x&a=1" becomes "a=1&c=3". A string without '&' is
     * returned unchanged; null or empty input returns an empty string.
     */
    protected String sort(String sUrlToSign)
            throws UnsupportedEncodingException {
        if (sUrlToSign != null && sUrlToSign.length() > 0) {
            try {
                // Number of segments, one more than the count of '&'; it sizes the array, which is
                // trimmed later if some segment lacked '='.
                int nIndex = 1;
                for (int i = 0; i < sUrlToSign.length(); i++) {
                    if (sUrlToSign.charAt(i) == '&')
                        nIndex++;
                }

                if (nIndex > 1) {
                    String[] paramtersList = new String[nIndex];
                    int j = 0, nListIndex = 0;
                    for (int i = 0; i < sUrlToSign.length(); i++) {
                        if (sUrlToSign.charAt(i) == '&') {
                                String strQueryLine = sUrlToSign.substring(j, i);

                                if (strQueryLine.indexOf('=') != -1) {
                                    paramtersList[nListIndex] = strQueryLine;
                                    nListIndex++;
                                }
                            j = i + 1;
                        }
                    }

                    // The last segment has no trailing '&', so it is taken after the loop; a
                    // trailing '&' leaves j at the end and adds nothing.
                    if (j < sUrlToSign.length()) {
                        String strQueryLine = sUrlToSign.substring(j);
                        if (strQueryLine.indexOf('=') != -1) {
                            paramtersList[nListIndex] = strQueryLine;
                            nListIndex++;
                        }
                    }

                    if (nIndex > nListIndex) {
                        String[] paramtersListSelected = new String[nListIndex];
                        for (int i = 0; i < nListIndex; i++) {
                            paramtersListSelected[i] = paramtersList[i];
                        }
                        paramtersList = paramtersListSelected;
                    }
                    if (nListIndex > 0)
                    {
                            int nMaxIndex = paramtersList.length;
                            String strPath;
                            // Pairwise exchange sort into ascending compareTo order.
                            for (int i = 0; i < nMaxIndex; ++i)
                            {
                                    for (int k = i + 1; k < nMaxIndex; ++k)
                                    {
                                            if (paramtersList[i].compareTo(paramtersList[k]) > 0)
                                            {
                                                    strPath = paramtersList[i];
                                                    paramtersList[i] = paramtersList[k];
                                                    paramtersList[k] = strPath;
                                            }
                                    }
                            }

                            StringBuffer strOut = new StringBuffer();

                            for (int i = 0; i < paramtersList.length; i++) {
                                if (i < paramtersList.length - 1)
                                    strOut.append(paramtersList[i] + "&");
                                else
                                    strOut.append(paramtersList[i]);
                            }

                            sUrlToSign = strOut.toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
        	sUrlToSign = "";
        }
        return sUrlToSign;
    }

	/**
	 * Reads five shorts in the order year, month, day, hour, minute, and formats them as
	 * year-MM-dd HH:mm, padding values below 10 with a zero; e.g. hour 9 and minute 0 give
	 * "09:00".
	 */
	protected String toDateTime() {
		StringBuffer sb3 = new StringBuffer();
		String dateTime;
		short year = toShort();
		short month = toShort();
		short day = toShort();
		sb3.append(year);
		sb3.append('-');
		if (month > 9) {
			sb3.append(month);
		} else {
			sb3.append(0);
			sb3.append(month);
		}
		sb3.append('-');
		if (day > 9) {
			sb3.append(day);
		} else {
			sb3.append(0);
			sb3.append(day);
		}
		sb3.append(' ');
		short hour = this.toShort();
		if (hour == 0) {
			String whitespace = hour + "";
			sb3.append("00:");
		} else if (hour < 10) {
			String whitespace = hour + "";
			sb3.append("0" + whitespace + ":");
		} else {
			String whitespace = hour + "";
			sb3.append(whitespace + ":");
		}
		short minute = this.toShort();
		if (minute == 0) {
			String whitespace = minute + "";
			sb3.append("00");
		} else if (minute < 10) {
			String whitespace = minute + "";
			sb3.append("0" + whitespace);
		} else {
			sb3.append(minute + "");
		}

		dateTime = new String(sb3);
		return dateTime;
	}

	protected int toInt() {
		// Little-endian: bytes {0x01, 0x00, 0x00, 0x00} read as 1.
		int n = ((resultArray[currentIndex + 3] & 0xff) << 24)
				| ((resultArray[currentIndex + 2] & 0xff) << 16)
				| ((resultArray[currentIndex + 1] & 0xff) << 8)
				| (resultArray[currentIndex] & 0xff);
		currentIndex += 4;
		return n;
	}

	protected short toShort() {

		// Low byte first: {0x34, 0x12} gives 0x1234; the & 0xff keeps the low byte from being
		// sign-extended over the high byte.
		short result = (short) ((short) ((resultArray[currentIndex + 1] & 0xff) << 8) | (resultArray[currentIndex] & 0xff));
		currentIndex += 2;
		return result;
	}

	/**
	 * Reads a short length, then that many bytes decoded by getString. A negative length, or one
	 * longer than the bytes left, moves the cursor to the end of the array so later reads start
	 * from there.
	 */
	public String toString() {
		byte[] value;
		short length = toShort();

		if (length < 0 || length > resultArray.length - currentIndex) {
			currentIndex = resultArray.length;
			return "";
		}

		value = new byte[length];
		for (int i = 0; i < length; i++) {
			value[i] = resultArray[currentIndex + i];

		}
		String resultStr = getString(value);
		currentIndex += length;
		return resultStr;
	}
}
