// Stand-in for the Tapdaq mediation SDK's adapter base. The keys and rewards that the real SDK learns from its
// server are handed in here by the host (the example or a test).
package com.tapdaq.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tapdaq.sdk.listeners.TMAdListenerBase;
import com.tapdaq.sdk.listeners.TMRewardAdListenerBase;
import com.tapdaq.sdk.model.launch.TMReward;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class TMAdapter {
    protected TMServiceListener mServiceListener;
    private String mAppId;
    private String mVideoId;
    private String mRewardedVideoId;
    private final Map<String, TMReward> mRewards = new HashMap<>();
    private final Map<String, String> mSharedIds = new HashMap<>();

    public TMAdapter(Context context) {
    }

    public void setServiceListener(TMServiceListener listener) {
        mServiceListener = listener;
    }

    public void setKeys(String appId, String videoId, String rewardedVideoId) {
        mAppId = appId;
        mVideoId = videoId;
        mRewardedVideoId = rewardedVideoId;
    }

    public void setReward(String tag, TMReward reward) {
        mRewards.put(tag, reward);
    }

    public abstract String getName();

    public abstract int getID();

    public void initialise(Activity activity) {
    }

    public abstract boolean isInitialised(Context context);

    public abstract boolean canDisplayVideo(Context context);

    public abstract boolean canDisplayRewardedVideo(Context context);

    public abstract boolean isVideoInterstitialReady(Activity activity);

    public abstract boolean isRewardInterstitialReady(Activity activity);

    public abstract void loadVideo(Activity activity, String shared_id, String tag, TMAdListenerBase listener);

    public abstract void loadRewardedVideo(Activity activity, String shared_id, String tag, TMAdListenerBase listener);

    public abstract void showVideo(Activity activity, String tag, TMAdListenerBase listener);

    public abstract void showRewardedVideo(Activity activity, String tag, TMRewardAdListenerBase listener);

    protected String getAppId(Context context) {
        return mAppId;
    }

    protected String getVideoId(Context context) {
        return mVideoId;
    }

    protected String getRewardedVideoId(Context context) {
        return mRewardedVideoId;
    }

    protected TMReward getReward(String tag) {
        TMReward reward = mRewards.get(tag);
        return reward != null ? reward : new TMReward();
    }

    // The keys here are handed in by the host, not the publisher's own.
    protected boolean isPublisherKeys() {
        return false;
    }

    protected String getVersionID(Context context) {
        return "stand-in";
    }

    protected String getSharedKey(int type, String tag) {
        return type + ":" + tag;
    }

    protected void setSharedId(String key, String sharedId) {
        mSharedIds.put(key, sharedId);
    }

    protected String getSharedId(String key) {
        return mSharedIds.get(key);
    }

    protected boolean isActivityAvailable(Context context, Class<?> activityClass) {
        return context.getPackageManager().resolveActivity(new Intent(context, activityClass), 0) != null;
    }

    protected void reloadAd(Activity activity, int type, String tag, TMAdListenerBase listener) {
        String sharedId = UUID.randomUUID().toString();
        if (type == 2)
            loadVideo(activity, sharedId, tag, listener);
        else if (type == 3)
            loadRewardedVideo(activity, sharedId, tag, listener);
    }
}
