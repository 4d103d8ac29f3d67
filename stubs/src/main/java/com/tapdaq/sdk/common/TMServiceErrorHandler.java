// Stand-in for the Tapdaq mediation SDK's error report: logs what its server would be sent and tells the listener.
package com.tapdaq.sdk.common;

import android.content.Context;

import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.listeners.TMAdListenerBase;
import com.tapdaq.sdk.listeners.TMListenerHandler;

public class TMServiceErrorHandler {
    public static void ServiceError(Context context, String sharedId, String network, int type, String tag, TMAdError error, TMAdListenerBase listener) {
        TLog.debug("ServiceError shared_id=" + sharedId + " network=" + network + " type=" + TMAdType.getString(type) + " tag=" + tag + " error=" + error.getErrorMessage());
        TMListenerHandler.DidFailToLoad(listener, error);
    }
}
