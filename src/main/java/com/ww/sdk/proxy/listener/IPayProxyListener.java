/*
 * Reports a payment's success, or its failure with a code and a message.
 */
package com.ww.sdk.proxy.listener;

/**
 * 支付结果回调
 */
public interface IPayProxyListener {

    void onPaySuccess();

    void onPayFailed(int code, String msg);
}
