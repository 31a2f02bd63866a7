// Stand-in for the vivo ad SDK (not the real SDK): init succeeds whenever the config has a media id.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public final class VivoAdManager {

    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private VivoAdManager() {
    }

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        boolean hasMediaId = !TextUtils.isEmpty(config.getMediaId());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (hasMediaId) {
                callback.suceess();
            } else {
                callback.failed(new VivoAdError(40217, "media id is empty"));
            }
        });
    }
}
