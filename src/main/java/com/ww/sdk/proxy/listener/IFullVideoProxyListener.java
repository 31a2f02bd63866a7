/*
 * Receives a full-screen video's show, click and close, or a failure code and message.
 */
package com.ww.sdk.proxy.listener;

/**
 * 全屏视频广告回调
 */
public interface IFullVideoProxyListener {

    void onAdShowFailed(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
