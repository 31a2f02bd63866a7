/*
 * Receives a native interstitial's show, click and close, or a failure code and message when it
 * cannot show.
 */
package com.ww.sdk.proxy.listener;

/**
 * 原生插屏广告回调
 */
public interface INativeInsertProxyListener {

    void onNativeInsertShowFailed(int code, String msg);

    void onNativeInsertShow();

    void onNativeInsertClick();

    void onNativeInsertClose();
}
