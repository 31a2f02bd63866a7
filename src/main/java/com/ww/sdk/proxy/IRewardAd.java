/*
 * Rewarded video contract: set up with an activity, load, check isReady, and show with a listener.
 */
package com.ww.sdk.proxy;

import android.app.Activity;

import com.ww.sdk.proxy.listener.IRewardProxyListener;

public interface IRewardAd {

    void initReward(Activity activity);

    void loadReward();

    boolean isReady();

    void showReward(IRewardProxyListener listener);
}
