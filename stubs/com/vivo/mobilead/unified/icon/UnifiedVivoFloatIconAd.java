// Stand-in for the vivo ad SDK (not the real SDK): a floating icon that is a small coloured "AD" square.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoFloatIconAd {

    private static final int ICON_SIZE_DP = 48;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private View iconView;
    private boolean ready;
    private boolean destroyed;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(params.getPositionId())) {
            report(() -> listener.onAdFailed(new VivoAdError(40218, "placement id is empty")));
            return;
        }
        // Unlike the vivo SDK, which fetches the icon ad over the network, any non-empty placement
        // id becomes ready on the next main-loop turn.
        report(() -> {
            ready = true;
            listener.onAdReady();
        });
    }

    /** Puts the icon on the activity with its top-left corner at (x, y) pixels. */
    public void showAd(Activity activity, int x, int y) {
        if (!ready || destroyed) {
            return;
        }
        removeIcon();
        int size = Math.round(ICON_SIZE_DP * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;

        // An orange "AD" square takes the place of the ad's own icon image.
        TextView icon = new TextView(activity);
        icon.setText("AD");
        icon.setGravity(Gravity.CENTER);
        icon.setTextColor(Color.WHITE);
        icon.setBackgroundColor(Color.rgb(0xFF, 0x6F, 0x00));
        icon.setOnClickListener(v -> report(listener::onAdClick));
        activity.addContentView(icon, layoutParams);
        iconView = icon;
        report(listener::onAdShow);
    }

    public void destroy() {
        destroyed = true;
        removeIcon();
    }

    private void removeIcon() {
        if (iconView != null && iconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
        iconView = null;
    }

    private void report(Runnable callback) {
        handler.post(() -> {
            if (!destroyed) {
                callback.run();
            }
        });
    }
}
