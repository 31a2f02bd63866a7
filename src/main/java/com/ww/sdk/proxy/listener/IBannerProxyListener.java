/*
 * Callbacks a plain banner reports when it is ready, shown, clicked, closed, skipped or failed.
 */
package com.ww.sdk.proxy.listener;

/**
 * 普通banner广告回调
 */
public interface IBannerProxyListener {

    void skipBanner();

    void readyBanner();

    void clickBanner();

    void closeBanner();

    void failedBanner();

    void showBanner();
}
