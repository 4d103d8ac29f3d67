// Stand-in for the Tapdaq mediation SDK's logger: writes to android.util.Log.
package com.tapdaq.sdk.helpers;

import android.util.Log;

public class TLog {
    public static final String TAG = "Tapdaq";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(Exception e) {
        Log.e(TAG, e.getMessage(), e);
    }
}
