/*
 * Checks the Vungle adapter against the Tapdaq and Vungle stubs by recording every service and ad
 * callback, in order, into one list, and by reading the report lines that the stubs log under the
 * Tapdaq tag. Each test starts from a freshly registered adapter. Most tests initialise through a
 * helper that drops the init event, then load, optionally steer the Vungle stub, show, drain the
 * main looper and compare the exact event sequence. The assertions fix the order: load before
 * display, click and reward before close, and a fresh load after each close.
 */
package com.tapdaq.tapdaqvungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMAdapter;
import com.tapdaq.sdk.common.TMServiceListener;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.listeners.TMRewardAdListenerBase;
import com.tapdaq.sdk.model.launch.TMReward;
import com.unity3d.player.UnityPlayer;
import com.vungle.publisher.VunglePub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VungleAdapterTest {
    /**
     * Both listeners write to this one list, so an assertion also checks the order of service
     * events against ad events.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private TMAdapter adapter;

    private final TMServiceListener serviceListener = new TMServiceListener() {
        @Override
        public void onInitSuccess(Activity activity, int networkId) {
            events.add("initSuccess " + networkId);
        }

        @Override
        public void onInitFailure(Activity activity, int networkId, TMAdError error) {
            events.add("initFailure " + networkId + " " + error.getErrorMessage());
        }
    };

    private final TMRewardAdListenerBase listener = new TMRewardAdListenerBase() {
        @Override public void didLoad() { events.add("didLoad"); }
        @Override public void didFailToLoad(TMAdError error) { events.add("didFailToLoad " + error.getErrorMessage()); }
        @Override public void didDisplay() { events.add("didDisplay"); }
        @Override public void didClick() { events.add("didClick"); }
        @Override public void didClose() { events.add("didClose"); }

        @Override
        public void didVerify(String location, String rewardName, int rewardValue, boolean rewardValid, String customJson) {
            events.add("didVerify " + rewardName + " " + rewardValue + " " + rewardValid);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // RegisterAdapter replaces whatever was stored under id 6, so each test fetches a new
        // adapter and keeps none of the previous test's keys, rewards or shared ids.
        VungleAdapter.RegisterAdapter();
        adapter = Tapdaq.getInstance().getAdapter(6);
        adapter.setServiceListener(serviceListener);
    }

    private void initialise(String appId, String videoId, String rewardedVideoId) {
        adapter.setKeys(appId, videoId, rewardedVideoId);
        adapter.initialise(activity);
        // Dropping the initSuccess event lets tests compare only what their own load and show
        // calls produce.
        events.clear();
    }

    private void idle() {
        // Runs what the adapter posted to the main looper. The show tests call it before checking;
        // the load tests don't.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String logs() {
        StringBuilder text = new StringBuilder();
        // TLog writes through android.util.Log with this tag, so these are the report lines the
        // stub SDK produced.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TLog.TAG))
            text.append(item.msg).append('\n');
        return text.toString();
    }

    @Test
    public void registerAdapterRegistersANewVungleAdapter() {
        TMAdapter before = Tapdaq.getInstance().getAdapter(6);
        VungleAdapter.RegisterAdapter();
        TMAdapter registered = Tapdaq.getInstance().getAdapter(6);
        // The Tapdaq stub keeps one adapter per id, so a second registration must replace the
        // first with a distinct object.
        assertNotSame(before, registered);
        assertTrue(registered instanceof VungleAdapter);
        assertEquals("Vungle", registered.getName());
    }

    @Test
    public void initialiseWithPlacementsSucceeds() {
        adapter.setKeys("app", "video", null);
        adapter.initialise(activity);
        assertEquals(Arrays.asList("initSuccess 6"), events);
    }

    @Test
    public void initialiseFailures() {
        adapter.setKeys("app", null, null);
        adapter.initialise(activity);
        adapter.setKeys("", "video", "rewarded");
        adapter.initialise(activity);
        adapter.setKeys(null, "video", "rewarded");
        adapter.initialise(activity);
        // The first message isn't one the VunglePub stub gives, so it comes from the adapter
        // rejecting keys that have no placement id. The second matches the stub's empty-app-id
        // failure.
        assertEquals(Arrays.asList("initFailure 6 Vungle Init failed - No Vungle Placements",
                "initFailure 6 Vungle app id is empty"), events);
    }

    @Test
    public void readinessFollowsInitialisation() {
        assertFalse(adapter.isInitialised(activity));
        assertFalse(adapter.canDisplayVideo(activity));
        initialise("app", "video", "rewarded");
        assertTrue(adapter.isInitialised(activity));
        assertTrue(adapter.canDisplayVideo(activity));
        assertTrue(adapter.canDisplayRewardedVideo(activity));
    }

    @Test
    public void loadVideoReportsTheLoad() {
        initialise("app", "video", "rewarded");
        adapter.loadVideo(activity, "shared1", "tag", listener);
        // The rewarded placement also becomes available in the Vungle stub without being
        // requested, and it must add no second didLoad.
        VunglePub.getInstance().loadAd("rewarded");
        assertEquals(Arrays.asList("didLoad"), events);
        assertTrue(logs().contains("sendDidLoad network=Vungle type=VIDEO_INTERSTITIAL tag=tag"));
        assertTrue(adapter.isVideoInterstitialReady(activity));
    }

    @Test
    public void loadRewardedVideoReportsTheLoad() {
        initialise("app", "video", "rewarded");
        adapter.loadRewardedVideo(activity, "shared1", "tag", listener);
        assertEquals(Arrays.asList("didLoad"), events);
        assertTrue(logs().contains("sendDidLoad network=Vungle type=REWARDED_VIDEO tag=tag"));
        assertTrue(adapter.isRewardInterstitialReady(activity));
    }

    @Test
    public void loadFailures() {
        initialise("app", "video", "rewarded");
        // Keys changed after init don't reach the Vungle stub, whose placements stay video and
        // rewarded. The null video id fails inside the adapter. The unknown id loads but is
        // reported unavailable, which gives No Fill.
        adapter.setKeys("app", null, "unknown");
        adapter.loadVideo(activity, "shared1", "tag", listener);
        adapter.loadRewardedVideo(activity, "shared2", "tag", listener);
        assertEquals(Arrays.asList("didFailToLoad Vungle video ad failed to load", "didFailToLoad No Fill"), events);
        // A failed video request is still finished with the stats, marked unfilled, under the
        // shared id it was given.
        assertTrue(logs().contains("finishAdRequest shared_id=shared1 filled=false"));
        assertTrue(logs().contains("sendDidFailToLoad network=Vungle type=REWARDED_VIDEO tag=tag error=No Fill"));
        assertFalse(adapter.isRewardInterstitialReady(activity));
    }

    @Test
    public void showVideoReportsTheViewAndLoadsAgain() {
        initialise("app", "video", "rewarded");
        adapter.loadVideo(activity, "shared1", "tag", listener);
        adapter.showVideo(activity, "tag", listener);
        idle();
        // The second didLoad comes from the adapter loading again after the close.
        assertEquals(Arrays.asList("didLoad", "didDisplay", "didClose", "didLoad"), events);
        // The impression carries shared1, the id given to the load, since show takes no shared id
        // of its own.
        assertTrue(logs().contains("sendImpression shared_id=shared1 network=Vungle type=VIDEO_INTERSTITIAL tag=tag"));
    }

    @Test
    public void showWhenNotReadyDoesNothing() {
        initialise("app", "video", "rewarded");
        adapter.showVideo(activity, "tag", listener);
        adapter.showRewardedVideo(activity, "tag", listener);
        idle();
        // With nothing loaded, no listener call at all is expected, not even a failure.
        assertEquals(Arrays.asList(), events);
        assertFalse(logs().contains("sendImpression"));
    }

    @Test
    public void clickIsReportedBeforeTheClose() {
        initialise("app", "video", "rewarded");
        adapter.loadVideo(activity, "shared1", "tag", listener);
        // The stub applies this to the next played view only, then returns to a full view without
        // a click.
        VunglePub.getInstance().endNextView(true, true);
        adapter.showVideo(activity, "tag", listener);
        idle();
        assertEquals(Arrays.asList("didLoad", "didDisplay", "didClick", "didClose", "didLoad"), events);
    }

    @Test
    public void showRewardedVideoVerifiesTheRewardBeforeTheClose() {
        initialise("app", "video", "rewarded");
        adapter.setReward("tag", new TMReward("coins", 10, "{}"));
        adapter.loadRewardedVideo(activity, "shared1", "tag", listener);
        adapter.showRewardedVideo(activity, "tag", listener);
        idle();
        // The view ends as the stub's default full view. didVerify reports the reward set for the
        // show's tag, coins 10, as valid, ahead of didClose.
        assertEquals(Arrays.asList("didLoad", "didDisplay", "didVerify coins 10 true", "didClose", "didLoad"), events);
        // The reward report uses the load's shared id and the tag's reward.
        assertTrue(logs().contains("reward shared_id=shared1 network=Vungle tag=tag reward=coins value=10 valid=true"));
    }
}
