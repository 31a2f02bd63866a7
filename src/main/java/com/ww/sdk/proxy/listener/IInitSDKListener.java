/*
 * Reports whether the channel SDK initialised, with an error code and message on failure.
 */
package com.ww.sdk.proxy.listener;

/**
 * 渠道SDK初始化结果回调
 */
public interface IInitSDKListener {

    void onInitSuccess();

    void onInitFailed(int errCode, String errMsg);
}
