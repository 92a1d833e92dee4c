// Stand-in for vivo's ad SDK (not served): the listener of a banner or an interstitial.
package com.vivo.mobilead.listener;

import com.vivo.mobilead.model.VivoAdError;

public interface IAdListener {
    void onAdShow();

    void onAdFailed(VivoAdError error);

    void onAdReady();

    void onAdClick();

    void onAdClosed();
}
