/*
 * Walks the Vungle adapter through registration, keys and reward, initialisation, readiness
 * checks, one load of each ad type and one show of each, in that order, since each step needs the
 * one before. Nothing is asserted. Every step first drains the main looper, so callbacks posted by
 * the previous step print above the next header.
 */
package com.tapdaq.tapdaqvungle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMAdapter;
import com.tapdaq.sdk.common.TMServiceListener;
import com.tapdaq.sdk.listeners.TMRewardAdListenerBase;
import com.tapdaq.sdk.model.launch.TMReward;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// Does the game's and the mediation SDK's part, and prints what the plug-in calls back and reports:
// mvn test -Dtest=VungleAdapterExample
@RunWith(RobolectricTestRunner.class)
public class VungleAdapterExample {

    /**
     * Runs whatever the earlier calls posted to the main looper, so those callbacks print before
     * this step's header.
     */
    private static void step(String what) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + what);
    }

    @Test
    public void run() {
        // Sends android.util.Log output to the console, so the SDK report lines that the stub TLog
        // writes appear between the callbacks.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        step("Register");
        UnityPlayer.currentActivity = activity;
        VungleAdapter.RegisterAdapter();
        // Registration stores the adapter under its getID value, 6, so that number fetches it
        // back.
        TMAdapter adapter = Tapdaq.getInstance().getAdapter(6);
        System.out.println("registered: " + adapter.getName());

        step("Initialise");
        adapter.setKeys("example-app", "video-placement", "rewarded-placement");
        // Rewarded shows tagged level-end report this reward, so the rewarded show should print
        // didVerify coins 50.
        adapter.setReward("level-end", new TMReward("coins", 50, "{}"));
        adapter.setServiceListener(new TMServiceListener() {
            @Override
            public void onInitSuccess(Activity activity, int networkId) {
                System.out.println("onInitSuccess " + networkId);
            }

            @Override
            public void onInitFailure(Activity activity, int networkId, TMAdError error) {
                System.out.println("onInitFailure " + networkId + " " + error.getErrorMessage());
            }
        });
        adapter.initialise(activity);

        step("Readiness");
        System.out.println("isInitialised " + adapter.isInitialised(activity)
                + ", canDisplayVideo " + adapter.canDisplayVideo(activity)
                + ", canDisplayRewardedVideo " + adapter.canDisplayRewardedVideo(activity));

        TMRewardAdListenerBase listener = new TMRewardAdListenerBase() {
            @Override public void didLoad() { System.out.println("didLoad"); }
            @Override public void didFailToLoad(TMAdError error) { System.out.println("didFailToLoad " + error.getErrorMessage()); }
            @Override public void didDisplay() { System.out.println("didDisplay"); }
            @Override public void didClick() { System.out.println("didClick"); }
            @Override public void didClose() { System.out.println("didClose"); }

            @Override
            public void didVerify(String location, String rewardName, int rewardValue, boolean rewardValid, String customJson) {
                System.out.println("didVerify " + rewardName + " " + rewardValue + " complete " + rewardValid);
            }
        };

        step("Load video");
        adapter.loadVideo(activity, "video-shared-id", "level-end", listener);
        step("Load rewarded video");
        adapter.loadRewardedVideo(activity, "rewarded-shared-id", "level-end", listener);

        // The readiness in the header is read before step drains the looper, because Java builds
        // the argument before the call.
        step("Show video: ready " + adapter.isVideoInterstitialReady(activity));
        adapter.showVideo(activity, "level-end", listener);
        step("Show rewarded video: ready " + adapter.isRewardInterstitialReady(activity));
        adapter.showRewardedVideo(activity, "level-end", listener);
        // Draining once more lets the callbacks from the last show, and the load that follows its
        // close, print before the run ends.
        step("Done");
    }
}
