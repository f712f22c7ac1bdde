package adrt;

import android.content.Context;

/**
 * Stand-in for the log hook of the AIDE IDE, the host program through which the app's log is read
 * on the phone. That IDE is not here, so the hook does nothing.
 */
public class ADRTLogCatReader {

	public static void onContext(Context context, String ideName) {
	}
}
