/*
 * Native ad contract: set up, load, check isReady, show with a listener, and release resources
 * through onDestroy.
 */
package com.ww.sdk.proxy;

import android.app.Activity;

import com.ww.sdk.proxy.listener.INativeAdProxyListener;

public interface INativeAd {

    void initNative(Activity activity);

    void loadNative();

    boolean isReady();

    void showNative(INativeAdProxyListener listener);

    void onDestroy();
}
