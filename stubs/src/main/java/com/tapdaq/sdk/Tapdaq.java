// Stand-in for the Tapdaq mediation SDK's entry point: keeps the adapters registered with it.
package com.tapdaq.sdk;

import android.content.Context;

import com.tapdaq.sdk.common.TMAdapter;

import java.util.HashMap;
import java.util.Map;

public class Tapdaq {
    private static final Tapdaq INSTANCE = new Tapdaq();
    private final Map<Integer, TMAdapter> mAdapters = new HashMap<>();

    public static Tapdaq getInstance() {
        return INSTANCE;
    }

    public void registerAdapter(Context context, TMAdapter adapter) {
        mAdapters.put(adapter.getID(), adapter);
    }

    public TMAdapter getAdapter(int networkId) {
        return mAdapters.get(networkId);
    }
}
