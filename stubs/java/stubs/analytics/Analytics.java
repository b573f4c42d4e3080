package stubs.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service: each event goes to the log.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    public static void activate(Context context) {
        Log.i(TAG, "activate " + context.getPackageName());
    }

    public static void reportEvent(String event) {
        Log.i(TAG, event);
    }
}
