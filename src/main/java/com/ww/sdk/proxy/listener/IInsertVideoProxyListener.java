package com.ww.sdk.proxy.listener;

/**
 * 插屏视频广告回调
 */
public interface IInsertVideoProxyListener {
}
