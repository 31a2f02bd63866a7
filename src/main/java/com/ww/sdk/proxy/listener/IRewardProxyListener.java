/*
 * Receives a rewarded video's show, reward and close, or a failure code and message.
 */
package com.ww.sdk.proxy.listener;

/**
 * 激励视频广告回调
 */
public interface IRewardProxyListener {

    void onAdShowFailed(int code, String msg);

    void onAdShow();

    void onAdReward();

    void onAdClose();
}
