/*
 * Reports a login success, or a failure with a login type and a message.
 */
package com.ww.sdk.proxy.listener;

/**
 * 登录结果回调
 */
public interface ILoginProxyListener {

    void onLoginSuccess();

    void onLoginFailed(int loginType, String msg);
}
