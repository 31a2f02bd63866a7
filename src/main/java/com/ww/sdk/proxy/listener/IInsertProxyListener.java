/*
 * Receives an interstitial's show, click and close, or its failure code and message.
 */
package com.ww.sdk.proxy.listener;

/**
 * 插屏广告回调
 */
public interface IInsertProxyListener {

    void onInsertShowFailed(int code, String msg);

    void onInsertShow();

    void onInsertClick();

    void onInsertClose();
}
