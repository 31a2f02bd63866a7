/*
 * Full-screen video ad contract: set up with an activity, load, check isReady, and show with a
 * listener.
 */
package com.ww.sdk.proxy;

import android.app.Activity;

import com.ww.sdk.proxy.listener.IFullVideoProxyListener;

public interface IFullVideoAd {

    void initFullVideo(Activity activity);

    void loadFullVideo();

    boolean isReady();

    void showFullVideo(IFullVideoProxyListener listener);
}
