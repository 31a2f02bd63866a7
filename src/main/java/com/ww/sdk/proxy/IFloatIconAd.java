/*
 * Floating-icon ad contract: set up, load, check isReady, show with a listener, and release in
 * onDestroy.
 */
package com.ww.sdk.proxy;

import android.app.Activity;

import com.ww.sdk.proxy.listener.IFloatIconProxyListener;

public interface IFloatIconAd {

    void initFloatIcon(Activity activity);

    void loadFloatIcon();

    boolean isReady();

    void showFloatIcon(IFloatIconProxyListener listener);

    void onDestroy();
}
