// Stand-in for vivo's ad SDK (not served): why an ad failed to load.
package com.vivo.mobilead.model;

public class VivoAdError {
    public int mErrorCode;
    private final String mErrorMsg;

    public VivoAdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
