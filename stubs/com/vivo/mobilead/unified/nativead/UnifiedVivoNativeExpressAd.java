// Stand-in for the vivo ad SDK (not the real SDK): loads one native express view per loadAd().
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Unlike the vivo SDK, which fetches ads online, this stub fails only on an empty position id.
 */
public class UnifiedVivoNativeExpressAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params,
            UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(params.getPositionId())) {
            handler.post(() -> listener.onAdFailed(new VivoAdError(40218, "placement id is empty")));
            return;
        }
        handler.post(() -> {
            VivoNativeExpressView view = new VivoNativeExpressView(activity);
            view.setAdListener(listener);
            listener.onAdReady(view);
        });
    }
}
