/*
 * Splash ad contract: set up, load, and setters for its listener and its container with layout
 * params, then showSplash. It also has resume, pause, destroy and permission-result hooks so a
 * host activity can pass those events on.
 */
package com.ww.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.ww.sdk.proxy.listener.ISplashProxyListener;

public interface ISplashAd {

    void initSplash(Activity activity);

    void loadSplash();

    void setSplashListener(ISplashProxyListener listener);

    void setSplashContainer(ViewGroup layout, ViewGroup.LayoutParams params);

    void onResume();

    void onPause();

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void showSplash();
}
