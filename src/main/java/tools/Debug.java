package tools;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The debug log. Its output type is the console (0); type 2 keeps the log in memory until
 * saveFileToSDCard writes it out.
 */
public class Debug {

	public static final Debug out = new Debug();

	private int type = 0;

	private final StringBuffer log = new StringBuffer();

	public int getType() {
		return type;
	}

	/** Writes the kept log to debug.txt on external storage; any failure is ignored. */
	public void saveFileToSDCard() {
		try {
			FileOutputStream fos = new FileOutputStream(new File(
					Environment.getExternalStorageDirectory(), "debug.txt"));
			fos.write(log.toString().getBytes("UTF-8"));
			fos.close();
		} catch (Throwable e) {
		}
	}
}
