// Stand-in for the vivo ad SDK (not the real SDK): a coloured "AD" view reporting its show and clicks.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {

    private static final int PRICE = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UnifiedVivoNativeExpressAdListener listener;
    private boolean shown;
    private boolean destroyed;

    public VivoNativeExpressView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x41, 0x5F, 0xFF));
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(320 * density));
        setMinimumHeight(Math.round(50 * density));
        TextView label = new TextView(context);
        label.setText("AD");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> report(() -> listener.onAdClick(this)));
    }

    void setAdListener(UnifiedVivoNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /** Accepted and never called: the stand-in view plays no video. */
    public void setMediaListener(MediaListener mediaListener) {
    }

    /**
     * getPrice is fixed at 100 and getPriceLevel is empty in this stub, whereas the vivo SDK
     * reports values for the ad it served.
     */
    public int getPrice() {
        return PRICE;
    }

    public String getPriceLevel() {
        return "";
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            report(() -> listener.onAdShow(this));
        }
    }

    private void report(Runnable callback) {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                callback.run();
            }
        });
    }
}
