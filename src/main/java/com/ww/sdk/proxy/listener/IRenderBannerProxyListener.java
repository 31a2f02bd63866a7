/*
 * Callbacks for a self-rendered banner that failed, was clicked, was shown or was skipped.
 */
package com.ww.sdk.proxy.listener;

/**
 * 自渲染banner广告回调
 */
public interface IRenderBannerProxyListener {

    void failedRenderBanner();

    void clickRenderBanner();

    void showRenderBanner();

    void skipRenderBanner();
}
