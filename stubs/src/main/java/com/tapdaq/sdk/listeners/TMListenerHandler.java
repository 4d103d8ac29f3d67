// Stand-in for the Tapdaq mediation SDK's listener calls: each does nothing for a null listener.
package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.common.TMAdError;

public class TMListenerHandler {
    public static void DidLoad(TMAdListenerBase listener) {
        if (listener != null)
            listener.didLoad();
    }

    public static void DidFailToLoad(TMAdListenerBase listener, TMAdError error) {
        if (listener != null)
            listener.didFailToLoad(error);
    }

    public static void DidDisplay(TMAdListenerBase listener) {
        if (listener != null)
            listener.didDisplay();
    }

    public static void DidClick(TMAdListenerBase listener) {
        if (listener != null)
            listener.didClick();
    }

    public static void DidClose(TMAdListenerBase listener) {
        if (listener != null)
            listener.didClose();
    }

    public static void DidVerify(TMRewardAdListenerBase listener, String location, String rewardName, int rewardValue, boolean rewardValid, String customJson) {
        if (listener != null)
            listener.didVerify(location, rewardName, rewardValue, rewardValid, customJson);
    }
}
