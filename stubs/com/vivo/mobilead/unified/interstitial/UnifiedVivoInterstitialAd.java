// Stand-in for the vivo ad SDK (not the real SDK): an interstitial that is shown and closes by itself.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {

    /** How long a shown ad (image or video) stays up before it closes. */
    private static final long SHOW_DURATION_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private boolean ready;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params,
            UnifiedVivoInterstitialAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        load();
    }

    public void loadVideoAd() {
        load();
    }

    /** Shows a loaded image interstitial once; it closes after SHOW_DURATION_MS. */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(listener::onAdShow);
        handler.postDelayed(listener::onAdClose, SHOW_DURATION_MS);
    }

    /** Shows a loaded video once; the video plays to its end and the ad closes. */
    public void showVideoAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(() -> {
            listener.onAdShow();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        });
        handler.postDelayed(() -> {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            listener.onAdClose();
        }, SHOW_DURATION_MS);
    }

    private void load() {
        if (TextUtils.isEmpty(params.getPositionId())) {
            handler.post(() -> listener.onAdFailed(new VivoAdError(40218, "placement id is empty")));
            return;
        }
        handler.post(() -> {
            ready = true;
            listener.onAdReady();
        });
    }
}
