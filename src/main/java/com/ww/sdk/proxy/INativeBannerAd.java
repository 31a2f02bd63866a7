/*
 * Native banner contract: set up with an activity, give it a listener and a parent container with
 * layout params, then show or hide the banner.
 */
package com.ww.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.ww.sdk.proxy.listener.INativeBannerProxyListener;

public interface INativeBannerAd {

    void initNativeBanner(Activity activity);

    void setNativeBannerListener(INativeBannerProxyListener listener);

    void setNativeBannerContainer(ViewGroup layout, ViewGroup.LayoutParams params);

    void showNativeBanner();

    void hideNativeBanner();

}
