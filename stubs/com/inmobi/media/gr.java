// Stand-in for the InMobi SDK (not served here): its internal logger.
package com.inmobi.media;

import android.util.Log;

public final class gr {
	/**
	 * Logs message under tag as an error; level is the SDK's own and is not told apart here.
	 */
	public static void a(byte level, String tag, String message) {
		Log.e(tag, message);
	}
}
