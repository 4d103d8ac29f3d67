// Stand-in for the Vungle ad network's SDK: no ads are fetched or played; a placement given at init fills when
// loaded and plays at once, ending as the test or example set for the next view (a full view, no click by default).
package com.vungle.publisher;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();
    private final Set<String> mPlacements = new HashSet<>();
    private final Set<String> mPlayable = new HashSet<>();
    private final List<VungleAdEventListener> mListeners = new ArrayList<>();
    private boolean mInitialized;
    private boolean mNextViewSuccessful = true;
    private boolean mNextViewClicked;

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String[] placements, VungleInitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onFailure(new IllegalArgumentException("Vungle app id is empty"));
            return;
        }
        mPlacements.clear();
        mPlacements.addAll(Arrays.asList(placements));
        mPlayable.clear();
        mInitialized = true;
        listener.onSuccess();
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public void loadAd(String placement) {
        boolean available = mPlacements.contains(placement);
        if (available)
            mPlayable.add(placement);
        for (VungleAdEventListener listener : new ArrayList<>(mListeners))
            listener.onAdAvailabilityUpdate(placement, available);
    }

    public boolean isAdPlayable(String placement) {
        return mPlayable.contains(placement);
    }

    public void playAd(String placement, AdConfig adConfig) {
        List<VungleAdEventListener> listeners = new ArrayList<>(mListeners);
        if (!mPlayable.remove(placement)) {
            for (VungleAdEventListener listener : listeners)
                listener.onUnableToPlayAd(placement, "No ad loaded for " + placement);
            return;
        }
        boolean successful = mNextViewSuccessful, clicked = mNextViewClicked;
        endNextView(true, false);
        for (VungleAdEventListener listener : listeners)
            listener.onAdStart(placement);
        for (VungleAdEventListener listener : listeners)
            listener.onAdEnd(placement, successful, clicked);
    }

    // Sets how the viewer ends the next ad played, as a test or the example wants it.
    public void endNextView(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        mNextViewSuccessful = wasSuccessfulView;
        mNextViewClicked = wasCallToActionClicked;
    }

    public void clearAndSetEventListeners(VungleAdEventListener... listeners) {
        mListeners.clear();
        mListeners.addAll(Arrays.asList(listeners));
    }

    public void removeEventListeners(VungleAdEventListener... listeners) {
        mListeners.removeAll(Arrays.asList(listeners));
    }
}
