package com.ww.sdk.proxy.listener;

/**
 * 开屏广告回调
 */
public interface ISplashProxyListener {
}
