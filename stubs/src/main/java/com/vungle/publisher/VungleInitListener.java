// Stand-in for the Vungle ad network's SDK: told how init ended.
package com.vungle.publisher;

public interface VungleInitListener {
    void onSuccess();

    void onFailure(Throwable throwable);
}
