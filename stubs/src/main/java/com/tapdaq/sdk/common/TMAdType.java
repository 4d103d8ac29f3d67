// Stand-in for the Tapdaq mediation SDK's ad types: the names that its reports carry.
package com.tapdaq.sdk.common;

public class TMAdType {
    public static String getString(int type) {
        switch (type) {
            case 2:
                return "VIDEO_INTERSTITIAL";
            case 3:
                return "REWARDED_VIDEO";
            default:
                return "UNKNOWN";
        }
    }
}
