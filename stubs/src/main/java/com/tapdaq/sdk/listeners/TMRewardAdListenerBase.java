// Stand-in for the Tapdaq mediation SDK's rewarded ad listener: empty, for the game to override.
package com.tapdaq.sdk.listeners;

public class TMRewardAdListenerBase extends TMAdListenerBase {
    public void didVerify(String location, String rewardName, int rewardValue, boolean rewardValid, String customJson) {
    }
}
