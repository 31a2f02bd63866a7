/*
 * Native interstitial contract: set up, load, check isReady, and show with a listener, plus a
 * setter for the container and layout params it uses.
 */
package com.ww.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.ww.sdk.proxy.listener.INativeInsertProxyListener;

public interface INativeInsertAd {

    void initNativeInsert(Activity activity);

    void loadNativeInsert();

    boolean isReady();

    void setContainer(ViewGroup container, ViewGroup.LayoutParams params);

    void showNativeInsert(INativeInsertProxyListener listener);
}
