// Stand-in for vivo's ad SDK (not served): what its banner and interstitial share. A load is ready unless the
// position id is empty or missing; the ad is a plain placeholder view whose tap is a click and whose close button closes it.
package com.vivo.mobilead;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public abstract class StandInAd {
    protected final Activity activity;
    protected final IAdListener listener;
    private final String posId;
    protected View adView;
    protected boolean showClose = true;

    protected StandInAd(Activity activity, String posId, IAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers on the main thread, as the SDK does: onAdReady with a fresh placeholder, or onAdFailed. */
    protected void loadAd(final String word, final int colour) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onAdFailed(new VivoAdError(40215, "广告位id为空"));
                    return;
                }
                adView = placeholder(word, colour);
                listener.onAdReady();
            }
        });
    }

    private View placeholder(String word, int colour) {
        final LinearLayout view = new LinearLayout(activity);
        view.setBackgroundColor(colour);
        TextView ad = new TextView(activity);
        ad.setText(word);
        ad.setTextColor(Color.WHITE);
        ad.setPadding(48, 32, 48, 32);
        ad.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        view.addView(ad);
        if (showClose) {
            Button close = new Button(activity);
            close.setText("关闭" + word.substring(0, 2));
            close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    close(view);
                    listener.onAdClosed();
                }
            });
            view.addView(close);
        }
        return view;
    }

    /** Takes the ad off the screen when its close button is tapped. */
    protected void close(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
