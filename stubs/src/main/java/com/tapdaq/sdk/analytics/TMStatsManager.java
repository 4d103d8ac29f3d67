// Stand-in for the Tapdaq mediation SDK's stats: logs each report that its server would be sent.
package com.tapdaq.sdk.analytics;

import android.content.Context;

import com.tapdaq.sdk.helpers.TLog;

public class TMStatsManager {
    public TMStatsManager(Context context) {
    }

    public void finishAdRequest(Context context, String sharedId, boolean filled) {
        TLog.debug("finishAdRequest shared_id=" + sharedId + " filled=" + filled);
    }

    public void sendImpression(Context context, String sharedId, String network, boolean publisherKeys, String type, String tag, String version) {
        TLog.debug("sendImpression shared_id=" + sharedId + " network=" + network + " type=" + type + " tag=" + tag);
    }

    public void sendDidLoad(Context context, String network, boolean publisherKeys, String type, String tag, String version) {
        TLog.debug("sendDidLoad network=" + network + " type=" + type + " tag=" + tag);
    }

    public void sendDidFailToLoad(Context context, String network, boolean publisherKeys, String type, String tag, String version, String error) {
        TLog.debug("sendDidFailToLoad network=" + network + " type=" + type + " tag=" + tag + " error=" + error);
    }
}
