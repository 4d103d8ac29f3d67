// Stand-in for the Tapdaq mediation SDK's reward for a tag; an empty one has no name and no value.
package com.tapdaq.sdk.model.launch;

public class TMReward {
    private String reward_name;
    private int reward_value;
    private String custom_json;

    public TMReward() {
    }

    public TMReward(String rewardName, int rewardValue, String customJson) {
        reward_name = rewardName;
        reward_value = rewardValue;
        custom_json = customJson;
    }

    public String getReward_name() {
        return reward_name;
    }

    public int getReward_value() {
        return reward_value;
    }

    public String getCustom_json() {
        return custom_json;
    }
}
