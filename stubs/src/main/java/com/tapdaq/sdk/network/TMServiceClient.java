// Stand-in for the Tapdaq mediation SDK's server client: logs the reward report that its server would be sent.
package com.tapdaq.sdk.network;

import android.content.Context;

import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.model.rewards.TMRewardStatsData;

public class TMServiceClient {
    public void reward(Context context, TMRewardStatsData data) {
        TLog.debug("reward " + data);
    }
}
