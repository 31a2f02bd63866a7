// Stand-in for the vivo ad SDK (not the real SDK): a full-screen "AD" splash that times out by itself.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {

    /** How long the splash counts down after it is shown. */
    private static final long COUNTDOWN_MS = 3000;
    private static final int PRICE = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private boolean destroyed;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(params.getPositionId())) {
            report(() -> listener.onAdFailed(new VivoAdError(40218, "placement id is empty")), 0);
            return;
        }
        report(() -> listener.onAdReady(createSplashView()), 0);
        // Unlike the vivo SDK, which reports a show once the splash is displayed, this stub
        // reports it right after onAdReady, whether or not the view is added.
        report(listener::onAdShow, 0);
        report(listener::onAdTimeOver, COUNTDOWN_MS);
    }

    public int getPrice() {
        return PRICE;
    }

    public void destroy() {
        destroyed = true;
    }

    private TextView createSplashView() {
        TextView view = new TextView(activity);
        view.setText("AD");
        view.setTextSize(48);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x41, 0x5F, 0xFF));
        view.setOnClickListener(v -> report(listener::onAdClick, 0));
        return view;
    }

    private void report(Runnable callback, long delayMillis) {
        handler.postDelayed(() -> {
            if (!destroyed) {
                callback.run();
            }
        }, delayMillis);
    }
}
