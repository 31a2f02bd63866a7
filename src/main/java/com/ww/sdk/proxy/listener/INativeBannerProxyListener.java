/*
 * Follows a native banner through being ready, shown, clicked, closed, failed or skipped, with one
 * callback for each.
 */
package com.ww.sdk.proxy.listener;

/**
 * 原生banner广告回调
 */
public interface INativeBannerProxyListener {

    void readyNativeBanner();

    void showNativeBanner();

    void clickNativeBanner();

    void closeNativeBanner();

    void failedNativeBanner();

    void skipNativeBanner();
}
