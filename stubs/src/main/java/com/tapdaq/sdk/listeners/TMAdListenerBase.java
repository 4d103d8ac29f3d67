// Stand-in for the Tapdaq mediation SDK's ad listener: empty, for the game to override.
package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.common.TMAdError;

public class TMAdListenerBase {
    public void didLoad() {
    }

    public void didFailToLoad(TMAdError error) {
    }

    public void didDisplay() {
    }

    public void didClick() {
    }

    public void didClose() {
    }
}
