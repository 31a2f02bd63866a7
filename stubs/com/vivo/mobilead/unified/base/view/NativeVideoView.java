// Stand-in for the vivo ad SDK (not the real SDK): a dark box in place of the native ad video player.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends View {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaListener mediaListener;

    public NativeVideoView(Context context) {
        this(context, null);
    }

    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Reports the start later, to the listener set by then (callers may set it after start()). */
    public void start() {
        handler.post(() -> {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        });
    }
}
