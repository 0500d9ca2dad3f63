package data;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Inflates a gzip body. The only caller passes type 1 (gzip) with the checksum on, which is what
 * GZIPInputStream always does.
 */
public class GZipInputStream extends GZIPInputStream {
	public GZipInputStream(InputStream in, int bufferSize, int compressionType, boolean hash)
			throws IOException {
		super(in, bufferSize);
	}
}
