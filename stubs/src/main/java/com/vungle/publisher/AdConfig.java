// Stand-in for the Vungle ad network's SDK: how one ad is played.
package com.vungle.publisher;

public class AdConfig {
    private boolean mBackButtonImmediatelyEnabled = true;

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
        mBackButtonImmediatelyEnabled = enabled;
    }
}
