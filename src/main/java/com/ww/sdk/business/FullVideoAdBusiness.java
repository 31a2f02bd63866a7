/*
 * Wraps the full-screen video proxy and limits timed shows by the time of the last show. init
 * stamps the current time, so showTimingFullVideo waits a full configured interval after start-up.
 * showFullVideo is skipped while BusinessAd.isPlayReward is set, and otherwise stamps the time
 * again. showNoCDFullVideo shows the ad with neither the flag check nor a new stamp.
 */
package com.ww.sdk.business;

import android.app.Activity;

import com.ww.sdk.BusinessAd;
import com.ww.sdk.config.ConfigParser;
import com.ww.sdk.proxy.IBaseProxyAd;
import com.ww.sdk.proxy.IFullVideoAd;
import com.ww.sdk.proxy.listener.IFullVideoProxyListener;
import com.ww.sdk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.Date;

public class FullVideoAdBusiness {
    private static FullVideoAdBusiness fullVideoAdBusiness = new FullVideoAdBusiness();
    private long lastShowFullVideoTime = 0; // 最后展示全屏视频广告时间
    private WeakReference<Activity> weakReference;
    private IBaseProxyAd proxy;
    private IFullVideoAd fullVideoProxyAd;

    private FullVideoAdBusiness() {
    }

    public static FullVideoAdBusiness getInstance() {
        return fullVideoAdBusiness;
    }

    public void init(Activity activity) {
        weakReference = new WeakReference<>(activity);
        setShowFullScreen();
        proxy = BusinessAd.getInstance().getProxy();
        if (proxy != null) {
            fullVideoProxyAd = proxy.getFullVideoProxyAd();
            if (fullVideoProxyAd != null) {
                fullVideoProxyAd.initFullVideo(activity);
            }
        }
    }

    /**
     * 加载全屏视频广告
     */
    public void load() {
        if (fullVideoProxyAd != null) {
            fullVideoProxyAd.loadFullVideo();
        }
    }

    /**
     * 展示全屏视频广告
     */
    public void showFullVideo(IFullVideoProxyListener listener) {
        if (BusinessAd.isPlayReward) {
            LogUtil.e("正在播放激励视频,不展示全屏视频");
            return;
        }
        LogUtil.i("展示全屏视频广告");
        if (fullVideoProxyAd != null) {
            fullVideoProxyAd.showFullVideo(listener);
        }
        // The stamp is taken even when no proxy exists, so the next timed show still waits one
        // full interval.
        setShowFullScreen();
    }

    /**
     * 设置最后展示全屏视频广告时间
     */
    private void setShowFullScreen() {
        lastShowFullVideoTime = new Date().getTime();
    }

    /**
     * 是否可以播放全屏视频
     */
    private boolean isCanPlayFull() {
        // Example: with an interval of 60000 and a last show 45000 ms ago, 45000 >= 60000 is
        // false, so the timed show is refused.
        return new Date().getTime() - lastShowFullVideoTime >= ConfigParser.getInstance().getFullVideoIntervalTime();
    }

    public void showNoCDFullVideo() {
        LogUtil.i("展示无CD全屏视频广告");
        if (fullVideoProxyAd != null) {
            // This path leaves lastShowFullVideoTime unchanged, so it does not delay the next
            // timed show.
            fullVideoProxyAd.showFullVideo(null);
        }
    }

    public void showTimingFullVideo() {
        if (isCanPlayFull()) {
            showFullVideo(null);
        } else {
            LogUtil.e("全屏视频间隔时间未到,不展示");
        }
    }
}
