// Stand-in for the Tapdaq mediation SDK's ad error.
package com.tapdaq.sdk.common;

public class TMAdError {
    private final int mCode;
    private final String mMessage;

    public TMAdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public String getErrorMessage() {
        return mMessage;
    }
}
