package com.ww.sdk.proxy.listener;

/**
 * 原生广告回调
 */
public interface INativeAdProxyListener {
}
