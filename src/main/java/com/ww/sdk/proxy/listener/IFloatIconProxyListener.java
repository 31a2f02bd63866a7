/*
 * Reports a floating icon ad's show, click and close, or a failure code and message.
 */
package com.ww.sdk.proxy.listener;

/**
 * 浮标广告回调
 */
public interface IFloatIconProxyListener {

    void onFloatIconShow();

    void onFloatIconShowFailed(int code, String msg);

    void onFloatIconClick();

    void onFloatIconClose();
}
