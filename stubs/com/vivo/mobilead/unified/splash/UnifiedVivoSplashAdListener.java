// Stand-in for the vivo ad SDK (not the real SDK): splash ad callbacks.
package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoSplashAdListener {

    void onAdFailed(VivoAdError error);

    void onAdReady(View adView);

    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();
}
