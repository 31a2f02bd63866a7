// Stand-in for the vivo ad SDK (not the real SDK): a rewarded video that plays to its end, rewards and closes.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {

    /** How long the video "plays" before it completes and the ad closes. */
    private static final long VIDEO_DURATION_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private boolean ready;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params,
            UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(params.getPositionId())) {
            handler.post(() -> listener.onAdFailed(new VivoAdError(40218, "placement id is empty")));
            return;
        }
        handler.post(() -> {
            ready = true;
            listener.onAdReady();
        });
    }

    /** Shows a loaded video once. */
    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        // This stub draws nothing on screen, while the vivo SDK plays the video in its own
        // full-screen page.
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
            listener.onRewardVerify();
            listener.onAdClose();
        }, VIDEO_DURATION_MS);
    }
}
