// Stand-in for vivo's ad SDK banner (not served): loads when made; see StandInAd.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.StandInAd;
import com.vivo.mobilead.listener.IAdListener;

public class VivoBannerAd extends StandInAd {
    public VivoBannerAd(Activity activity, String posId, IAdListener listener) {
        super(activity, posId, listener);
        loadAd("横幅广告", 0xFF1565C0);
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    /** The stand-in shows one placeholder and does not refresh it. */
    public void setRefresh(int seconds) {
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        adView = null;
    }
}
