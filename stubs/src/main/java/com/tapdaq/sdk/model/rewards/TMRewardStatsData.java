// Stand-in for the Tapdaq mediation SDK's reward report.
package com.tapdaq.sdk.model.rewards;

import com.tapdaq.sdk.model.launch.TMReward;

public class TMRewardStatsData {
    private final boolean mRewardValid;
    private final String mNetwork;
    private final String mTag;
    private final String mSharedId;
    private final TMReward mReward;

    public TMRewardStatsData(boolean rewardValid, String network, String tag, String sharedId, TMReward reward) {
        mRewardValid = rewardValid;
        mNetwork = network;
        mTag = tag;
        mSharedId = sharedId;
        mReward = reward;
    }

    @Override
    public String toString() {
        return "shared_id=" + mSharedId + " network=" + mNetwork + " tag=" + mTag + " reward=" + mReward.getReward_name()
                + " value=" + mReward.getReward_value() + " valid=" + mRewardValid;
    }
}
