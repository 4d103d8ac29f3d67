// Stand-in for the Tapdaq mediation SDK's side of an adapter's init: told how each network's init ended.
package com.tapdaq.sdk.common;

import android.app.Activity;

public interface TMServiceListener {
    void onInitSuccess(Activity activity, int networkId);

    void onInitFailure(Activity activity, int networkId, TMAdError error);
}
