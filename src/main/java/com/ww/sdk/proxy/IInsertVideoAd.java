/*
 * Interstitial video ad contract: set up with an activity, load, check isReady, and show with a
 * listener.
 */
package com.ww.sdk.proxy;

import android.app.Activity;

import com.ww.sdk.proxy.listener.IInsertVideoProxyListener;

public interface IInsertVideoAd {

    void initInsertVideo(Activity activity);

    void loadInsertVideo();

    boolean isReady();

    void showInsertVideo(IInsertVideoProxyListener listener);
}
