/*
 * Banner ad contract: set up with an activity, give it a listener and a parent container with
 * layout params, then show or hide it.
 */
package com.ww.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.ww.sdk.proxy.listener.IBannerProxyListener;

public interface IBannerAd {

    void initBanner(Activity activity);

    void setBannerListener(IBannerProxyListener listener);

    void setBannerContainer(ViewGroup layout, ViewGroup.LayoutParams params);

    void showBanner();

    void hideBanner();
}
