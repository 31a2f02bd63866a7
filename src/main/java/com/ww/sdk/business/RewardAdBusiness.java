/*
 * Holds the shared proxy's rewarded-video ad as an eager singleton and forwards load, show and
 * readiness queries to it. init must run first. Before it, or when the proxy or its rewarded ad is
 * absent, load and show do nothing and isReady returns false.
 */
package com.ww.sdk.business;

import android.app.Activity;

import com.ww.sdk.BusinessAd;
import com.ww.sdk.proxy.IBaseProxyAd;
import com.ww.sdk.proxy.IRewardAd;
import com.ww.sdk.proxy.listener.IRewardProxyListener;
import com.ww.sdk.utils.LogUtil;

public class RewardAdBusiness {
    private static RewardAdBusiness rewardAdBusiness = new RewardAdBusiness();
    private IBaseProxyAd proxy;
    private IRewardAd rewardProxyAd;

    private RewardAdBusiness() {
    }

    public static RewardAdBusiness getInstance() {
        return rewardAdBusiness;
    }

    public void init(Activity activity) {
        proxy = BusinessAd.getInstance().getProxy();
        if (proxy != null) {
            rewardProxyAd = proxy.getRewardProxyAd();
            if (rewardProxyAd != null) {
                rewardProxyAd.initReward(activity);
            }
        }
    }

    /**
     * 加载激励视频广告
     */
    public void load() {
        if (rewardProxyAd != null) {
            rewardProxyAd.loadReward();
        }
    }

    /**
     * 展示激励视频广告
     */
    public void show(IRewardProxyListener listener) {
        LogUtil.i("展示激励视频广告");
        if (rewardProxyAd != null) {
            // The caller's listener, which may be null, goes straight to the ad; this class adds
            // no callback of its own.
            rewardProxyAd.showReward(listener);
        }
    }

    /**
     * 激励视频是否准备好，没有激励视频广告时返回 false
     */
    public boolean isReady() {
        return rewardProxyAd != null && rewardProxyAd.isReady();
    }
}
