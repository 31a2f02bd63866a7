/*
 * Interstitial ad contract: set up with an activity, load, check isReady, and show with a
 * listener.
 */
package com.ww.sdk.proxy;

import android.app.Activity;

import com.ww.sdk.proxy.listener.IInsertProxyListener;

public interface IInsertAd {

    void initInsert(Activity activity);

    void loadInsert();

    boolean isReady();

    void showInsert(IInsertProxyListener listener);
}
