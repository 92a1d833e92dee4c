// Stand-in for vivo's ad SDK interstitial (not served): shows its placeholder in a dialog; see StandInAd.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.vivo.mobilead.StandInAd;
import com.vivo.mobilead.listener.IAdListener;

public class VivoInterstialAd extends StandInAd {
    private Dialog dialog;

    public VivoInterstialAd(Activity activity, String posId, IAdListener listener) {
        super(activity, posId, listener);
    }

    public void load() {
        loadAd("插屏广告", 0xFF2E7D32);
    }

    /** Shows a loaded ad once; without one it does nothing. */
    public void showAd() {
        if (adView == null) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setContentView(adView);
        adView = null;
        dialog.show();
        listener.onAdShow();
    }

    @Override
    protected void close(View view) {
        dialog.dismiss();
    }
}
