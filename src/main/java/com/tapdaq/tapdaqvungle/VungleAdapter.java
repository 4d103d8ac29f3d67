/*
 * Connects the Tapdaq mediation adapter interface to the Vungle SDK for video and rewarded video
 * ads. RegisterAdapter hands a new adapter to Tapdaq on the Unity activity's UI thread. initialise
 * passes the configured placements to VunglePub.init. Each load or show installs a fresh
 * VungleEventListener through clearAndSetEventListeners, so only the most recent request receives
 * SDK callbacks. That listener turns Vungle callbacks into Tapdaq listener calls and stats
 * reports. A shared id is stored when a load succeeds and read back by the matching show through
 * the same (type, tag) key.
 */
package com.tapdaq.tapdaqvungle;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.analytics.TMStatsManager;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMAdType;
import com.tapdaq.sdk.common.TMAdapter;
import com.tapdaq.sdk.common.TMServiceErrorHandler;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.listeners.TMAdListenerBase;
import com.tapdaq.sdk.listeners.TMListenerHandler;
import com.tapdaq.sdk.listeners.TMRewardAdListenerBase;
import com.tapdaq.sdk.model.launch.TMReward;
import com.tapdaq.sdk.model.rewards.TMRewardStatsData;
import com.tapdaq.sdk.network.TMServiceClient;
import com.unity3d.player.UnityPlayer;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.MraidFullScreenAdActivity;
import com.vungle.publisher.VideoFullScreenAdActivity;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VungleAdapter extends TMAdapter {

    /**
     * Every method goes through this SDK singleton, so all requests share one listener set and one
     * initialisation state.
     */
    private VunglePub getVunglePub() {
        return VunglePub.getInstance();

    }

    public VungleAdapter(Context context) {
        super(context);
    }

    /**
     * Used by RegisterAdapter both to get onto the UI thread and as the context for the new
     * adapter.
     */
    private static Activity CurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Registration is posted to the UI thread, so it happens after this method returns.
     */
    public static void RegisterAdapter() {
        CurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                Log.w("TapdaqVungleAdapter", "RegisterAdapter");
                Tapdaq.getInstance().registerAdapter(CurrentActivity(), new VungleAdapter(CurrentActivity()));
            }
        });
    }

    //====== TMAdapter Overrides =====
    @Override
    public String getName() {
        return "Vungle";
    }

    /**
     * This id identifies the adapter in the init success and failure callbacks.
     */
    @Override
    public int getID() {
        return 6;
    }

    @Override
    public void initialise(Activity activity) {

        // The base class is initialised first; with no activity or no app id, the method returns
        // without firing any init callback.
        super.initialise(activity);

        if (activity == null || getAppId(activity) == null)
            return;

        try {

            final VunglePub vunglePub = getVunglePub();
            final String appid = getAppId(activity);
            // Placements are gathered on the UI thread and only non-null ids are added, so init
            // gets zero, one or two placements; for example, a configuration with only a rewarded
            // id yields a one-element array.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    List<String> placementList = new ArrayList<>();

                    if (getVideoId(activity) != null) {
                        placementList.add(getVideoId(activity));
                    }
                    if (getRewardedVideoId(activity) != null)
                        placementList.add(getRewardedVideoId(activity));

                    // With no placement configured, init is never called and a failure is reported
                    // instead.
                    if (!placementList.isEmpty())
                        vunglePub.init(activity, appid, placementList.toArray(new String[placementList.size()]), new VungleInitListener() {
                            @Override
                            public void onSuccess() {

                                mServiceListener.onInitSuccess(activity, getID());

                            }

                            @Override
                            public void onFailure(Throwable throwable) {

                                // The SDK's throwable message becomes the error text, with code 0.
                                mServiceListener.onInitFailure(activity, getID(), new TMAdError(0, throwable.getMessage()));

                            }
                        });
                    else
                        // failed init
                        mServiceListener.onInitFailure(activity, getID(), new TMAdError(0, "Vungle Init failed - No Vungle Placements"));

                }
            });
        } catch (Exception e) {
            // This only catches exceptions thrown while scheduling; anything thrown inside the
            // posted runnable happens later and does not reach this handler.
            TLog.error(e);
            mServiceListener.onInitFailure(activity, getID(), new TMAdError(0, "Vungle init failed"));
        }
    }

    @Override
    public boolean isInitialised(Context context) {

        // All four checks must pass: both Vungle activity classes must be available, an app id
        // must be set and the SDK must report itself initialised, evaluated left to right with
        // short-circuit.
        return isActivityAvailable(context, VideoFullScreenAdActivity.class) &&
                isActivityAvailable(context, MraidFullScreenAdActivity.class) &&
                getAppId(context) != null && getVunglePub().isInitialized();

    }

    /**
     * Adds the requirement that a video placement is configured.
     */
    @Override
    public boolean canDisplayVideo(Context context) {
        return isInitialised(context)
                && getVideoId(context) != null;
    }

    /**
     * Adds the requirement that a rewarded placement is configured.
     */
    @Override
    public boolean canDisplayRewardedVideo(Context context) {
        return isInitialised(context)
                && getRewardedVideoId(context) != null;
    }

    /**
     * Asks the SDK whether the video placement can play now; this does not check isInitialised
     * first.
     */
    @Override
    public boolean isVideoInterstitialReady(Activity activity) {
        return getVunglePub().isAdPlayable(getVideoId(activity));
    }

    @Override
    public boolean isRewardInterstitialReady(Activity activity) {
        return getVunglePub().isAdPlayable(getRewardedVideoId(activity));
    }

    // Ad type 2 is video, 3 is rewarded video
    @Override
    public void loadVideo(Activity activity, String shared_id, String tag, TMAdListenerBase listener) {

        // The new listener replaces any earlier one before loadAd runs, and the load result
        // arrives later through onAdAvailabilityUpdate. Without a placement, the error goes to the
        // listener and the stats request is closed as unsuccessful.
        TMStatsManager statsManager = new TMStatsManager(activity);
        if (getVideoId(activity) != null) {
            getVunglePub().clearAndSetEventListeners(new VungleEventListener(activity, shared_id, 2, tag, listener));
            getVunglePub().loadAd(getVideoId(activity));
        } else {
            TMAdError error = new TMAdError(0, "Vungle video ad failed to load");
            TMServiceErrorHandler.ServiceError(activity, shared_id, getName(), 2, tag, error, listener);
            statsManager.finishAdRequest(activity, shared_id, false);
        }

    }

    /**
     * Same flow as loadVideo, with type 3 and the rewarded placement.
     */
    @Override
    public void loadRewardedVideo(Activity activity, String shared_id, String tag, TMAdListenerBase listener) {

        TMStatsManager statsManager = new TMStatsManager(activity);

        if (getRewardedVideoId(activity) != null) {
            getVunglePub().clearAndSetEventListeners(new VungleEventListener(activity, shared_id, 3, tag, listener));
            getVunglePub().loadAd(getRewardedVideoId(activity));
        } else {
            TMAdError error = new TMAdError(0, "Vungle reward video ad failed to load");
            TMServiceErrorHandler.ServiceError(activity, shared_id, getName(), 3, tag, error, listener);
            statsManager.finishAdRequest(activity, shared_id, false);
        }

    }

    /**
     * If no ad is playable, nothing is played and no callback fires. The shared id comes from the
     * key stored on a successful load, so impression stats carry the id of the load request.
     */
    @Override
    public void showVideo(Activity activity, String tag, TMAdListenerBase listener) {
        if (isVideoInterstitialReady(activity)) {
            getVunglePub().clearAndSetEventListeners(new VungleEventListener(activity, getSharedId(getSharedKey(2, tag)), 2, tag, listener));
            getVunglePub().playAd(getVideoId(activity), new AdConfig());
        }
    }

    @Override
    public void showRewardedVideo(Activity activity, String tag, TMRewardAdListenerBase listener) {
        if (isRewardInterstitialReady(activity)) {
            AdConfig adConfig = new AdConfig();
            // For rewarded ads the back button is not enabled immediately.
            adConfig.setBackButtonImmediatelyEnabled(false);
            getVunglePub().clearAndSetEventListeners(new VungleEventListener(activity, getSharedId(getSharedKey(3, tag)), 3, tag, listener));
            getVunglePub().playAd(getRewardedVideoId(activity), adConfig);
        }
    }

    //==== Vungle ad listener

    private class VungleEventListener implements VungleAdEventListener {
        /**
         * Each request gets one listener instance, which holds the context it needs to report that
         * request's events.
         */
        private Activity mActivity;
        private TMAdListenerBase mListener;
        private int mType;
        private String mTag;
        private String mShared_id;
        /**
         * Set true in onAdStart and false at the end of onAdEnd; while it is true, availability
         * updates are ignored.
         */
        private boolean mIsDisplaying = false;

        VungleEventListener(Activity activity, String shared_id, int type, String tag, TMAdListenerBase listener) {
            mActivity = activity;
            mListener = listener;
            mType = type;
            mTag = tag;
            mShared_id = shared_id;
        }

        @Override
        public void onAdEnd(@NonNull String placementId, final boolean wasSuccessfulView, final boolean wasCallToActionClicked) {
            if (mListener != null && mActivity != null) {
                new Handler(mActivity.getMainLooper()).post(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (wasCallToActionClicked)
                                    TMListenerHandler.DidClick(mListener);

                                // rewarded video
                                if (mType == 3) {
                                    // The reward is looked up by tag. Verify fires only for
                                    // reward-type listeners, but reward stats are sent for every
                                    // rewarded end, with wasSuccessfulView passed through so an
                                    // incomplete view is reported too.
                                    TMReward reward = getReward(mTag);
                                    if (mListener instanceof TMRewardAdListenerBase)
                                        TMListenerHandler.DidVerify((TMRewardAdListenerBase) mListener, "", reward.getReward_name(), reward.getReward_value(), wasSuccessfulView, reward.getCustom_json());
                                    new TMServiceClient().reward(mActivity, new TMRewardStatsData(wasSuccessfulView, getName(), mTag, mShared_id, reward));
                                }

                                TMListenerHandler.DidClose(mListener);
                                // The reload uses the same activity, type, tag and listener as the
                                // request that just closed.
                                reloadAd(mActivity, mType, mTag, mListener);
                            }
                        }
                );

            }
            getVunglePub().removeEventListeners(this);
            mIsDisplaying = false;
        }

        @Override
        public void onAdStart(@NonNull String placementId) {
            // The flag is set before the null checks, so availability updates during playback are
            // ignored even when no listener is attached.
            mIsDisplaying = true;

            if (mListener != null && mActivity != null) {
                new Handler(mActivity.getMainLooper()).post(
                        new Runnable() {
                            @Override
                            public void run() {
                                TMListenerHandler.DidDisplay(mListener);
                            }
                        }
                );

                TMStatsManager statsManager = new TMStatsManager(mActivity);
                // Impression stats are sent right away on the calling thread; only DidDisplay is
                // posted.
                statsManager.sendImpression(mActivity, mShared_id, getName(), isPublisherKeys(), TMAdType.getString(mType), mTag, getVersionID(mActivity));
            }
        }

        @Override
        public void onUnableToPlayAd(@NonNull String placementId, String reason) {
            TLog.debug("onUnableToPlayAd");
            getVunglePub().removeEventListeners(this);
        }

        @Override
        public void onAdAvailabilityUpdate(@NonNull final String placementId, final boolean isAdAvailable) {
            TLog.debug(String.format(Locale.ENGLISH, "onAdAvailabilityUpdate %s %b", placementId, isAdAvailable));

            // Availability updates that arrive while an ad is on screen are ignored, so a reload
            // reported mid-playback never fires a second load or failure callback. Updates for
            // another placement than the one of this listener's type are ignored as well.
            if (!mIsDisplaying && mListener != null && mActivity != null
                    && placementId.equals(mType == 3 ? getRewardedVideoId(mActivity) : getVideoId(mActivity))) {
                // The shared id is saved under the (type, tag) key for a later show. For example,
                // loadVideo with tag "default" saves it under getSharedKey(2, "default"), and
                // showVideo with the same tag reads it back.
                if (isAdAvailable) {
                    setSharedId(getSharedKey(mType, mTag), mShared_id);
                    TMStatsManager statsManager = new TMStatsManager(mActivity);
                    statsManager.sendDidLoad(mActivity, getName(), isPublisherKeys(), TMAdType.getString(mType), mTag, getVersionID(mActivity));

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TMListenerHandler.DidLoad(mListener);
                        }
                    });
                } else {
                    // An unavailable ad is reported as "No Fill". The listener detaches itself
                    // before the error is delivered, so it gets no further availability updates.
                    TMAdError error = new TMAdError(0, "No Fill");
                    TMStatsManager statsManager = new TMStatsManager(mActivity);
                    statsManager.sendDidFailToLoad(mActivity, getName(), isPublisherKeys(), TMAdType.getString(mType), mTag, getVersionID(mActivity), error.getErrorMessage());
                    getVunglePub().removeEventListeners(this);
                    TMServiceErrorHandler.ServiceError(mActivity, mShared_id, getName(), mType, mTag, error, mListener);
                }
            }
        }

    }

}
