/*
 * Rendered banner contract: set up with an activity, give it a listener and a parent container
 * with layout params, then show or hide the banner.
 */
package com.ww.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.ww.sdk.proxy.listener.IRenderBannerProxyListener;

public interface IRenderBannerAd {

    void initRenderBanner(Activity activity);

    void setRenderBannerListener(IRenderBannerProxyListener listener);

    void setRenderBannerContainer(ViewGroup layout, ViewGroup.LayoutParams params);

    void showRenderBanner();

    void hideRenderBanner();

}
