// Stand-in for the vivo ad SDK (not the real SDK): a banner that is a coloured "AD" strip.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(params.getPositionId())) {
            report(() -> listener.onAdFailed(new VivoAdError(40218, "placement id is empty")));
            return;
        }
        // Unlike the vivo SDK, which fetches a banner over the network, any non-empty placement id
        // gives a local blue "AD" strip. onAdShow is posted right after onAdReady, even if the
        // view is never attached.
        report(() -> listener.onAdReady(createBannerView()));
        report(listener::onAdShow);
    }

    public void destroy() {
        destroyed = true;
    }

    private TextView createBannerView() {
        TextView view = new TextView(activity);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x41, 0x5F, 0xFF));
        float density = activity.getResources().getDisplayMetrics().density;
        view.setMinWidth(Math.round(320 * density));
        view.setMinHeight(Math.round(50 * density));
        view.setOnClickListener(v -> report(listener::onAdClick));
        return view;
    }

    private void report(Runnable callback) {
        handler.post(() -> {
            if (!destroyed) {
                callback.run();
            }
        });
    }
}
