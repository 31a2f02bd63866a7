/*
 * Runs one shared rotation of banner ads at the top and bottom of an activity. init adds two empty
 * containers over the activity content. It then takes a plain and a native banner proxy for each
 * side from the BusinessAd proxy and binds them to those containers and to listeners. Showing an
 * ad, or a close, failure or skip callback, posts the next show as a delayed message to one
 * main-thread Handler, with the delay taken from ConfigParser. Every post first clears both
 * messages of that side, so each side has at most one pending show. init must run first, because
 * the handler and show methods rely on the fields it sets.
 */
package com.ww.sdk.business;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ww.sdk.BusinessAd;
import com.ww.sdk.config.ConfigParser;
import com.ww.sdk.proxy.IBannerAd;
import com.ww.sdk.proxy.IBaseProxyAd;
import com.ww.sdk.proxy.INativeBannerAd;
import com.ww.sdk.proxy.listener.IBannerProxyListener;
import com.ww.sdk.proxy.listener.INativeBannerProxyListener;
import com.ww.sdk.utils.AppUtils;
import com.ww.sdk.utils.DisplayUtil;
import com.ww.sdk.utils.LogUtil;
import com.ww.sdk.utils.PhoneInfoGetter;

import java.lang.ref.WeakReference;
import java.util.Date;

public class BannerAdBusiness {
    /**
     * A weak reference does not keep the activity alive for this singleton; get() is called each
     * time the activity is needed.
     */
    private WeakReference<Activity> weakReference;
    private IBaseProxyAd proxy;
    private static BannerAdBusiness bannerAdBusiness = new BannerAdBusiness();
    private IBannerAd bannerTopProxyAd;
    private IBannerAd bannerBottomProxyAd;
    private INativeBannerAd nativeBannerTopProxyAd;
    private INativeBannerAd nativeBannerBottomProxyAd;
    private FrameLayout.LayoutParams relLayoutTopParams;
    private FrameLayout.LayoutParams relLayoutBottomParams;
    private FrameLayout bannerTopContainer;
    private FrameLayout bannerBottomContainer;
    /**
     * Message codes for the handler, one per side and ad kind; each is also the argument passed to
     * showBottomBanner or showTopBanner.
     */
    public static final int SHOW_BOTTOM_BANNER_MSG = 0x30001;
    public static final int SHOW_BOTTOM_NATIVE_BANNER_MSG = 0x30002;
    public static final int SHOW_TOP_BANNER_MSG = 0x30003;
    public static final int SHOW_TOP_NATIVE_BANNER_MSG = 0x30004;
    /**
     * Epoch milliseconds of the last close on each side, set by the close callbacks.
     */
    private long topBannerLastCloseTime = 0;
    private long bottomBannerLastCloseTime = 0;

    private BannerAdBusiness() {
    }

    public static BannerAdBusiness getInstance() {
        return bannerAdBusiness;
    }

    public void init(Activity activity) {
        weakReference = new WeakReference<>(activity);
        proxy = BusinessAd.getInstance().getProxy();
        if (proxy != null) {
            // Containers and their layout params must exist before the two init methods below hand
            // them to the proxies.
            initBannerContainer(activity);
            initTopBanner();
            initBottomBanner();
        }
    }

    /**
     * Binds both bottom proxies; either may be null, and a null one is simply left out of the
     * rotation.
     */
    private void initBottomBanner() {
        bannerBottomProxyAd = proxy.getBannerProxyAd();
        nativeBannerBottomProxyAd = proxy.getNativeBannerProxyAd();
        setBottomBannerListener();
        if (bannerBottomProxyAd != null) {
            bannerBottomProxyAd.initBanner(weakReference.get());
            bannerBottomProxyAd.setBannerContainer(bannerBottomContainer, relLayoutBottomParams);
        }
        if (nativeBannerBottomProxyAd != null) {
            nativeBannerBottomProxyAd.initNativeBanner(weakReference.get());
            nativeBannerBottomProxyAd.setNativeBannerContainer(bannerBottomContainer, relLayoutBottomParams);
        }
    }

    private void initTopBanner() {
        bannerTopProxyAd = proxy.getBannerTopProxyAd();
        nativeBannerTopProxyAd = proxy.getNativeBannerTopProxyAd();
        setTopBannerListener();
        if (bannerTopProxyAd != null) {
            bannerTopProxyAd.initBanner(weakReference.get());
            bannerTopProxyAd.setBannerContainer(bannerTopContainer, relLayoutTopParams);
        }
        if (nativeBannerTopProxyAd != null) {
            nativeBannerTopProxyAd.initNativeBanner(weakReference.get());
            nativeBannerTopProxyAd.setNativeBannerContainer(bannerTopContainer, relLayoutTopParams);
        }
    }

    /**
     * 初始化banner容器布局
     */
    private void initBannerContainer(Activity activity) {
        int orientation = PhoneInfoGetter.getOrientation(activity);
        int bannerH = 240;
        bannerTopContainer = new FrameLayout(activity);

        // banner容器尺寸，按屏幕方向设置
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // In landscape the top container is fixed at 240 by 60 dp through dip2px; otherwise it
            // wraps its content. The left margin set below is the raw 240, taken as pixels because
            // it does not go through dip2px.
            relLayoutTopParams = new FrameLayout.LayoutParams(
                    DisplayUtil.dip2px(weakReference.get(), bannerH),
                    DisplayUtil.dip2px(activity, 60));
        } else {
            relLayoutTopParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // banner展示效果 居上
        relLayoutTopParams.gravity = Gravity.TOP | Gravity.LEFT;
        // 容器和报边间距
        relLayoutTopParams.leftMargin = bannerH;
        // banner容器添加到Activit
        activity.addContentView(bannerTopContainer, relLayoutTopParams);
        // The bottom container wraps its content and is centred along the bottom edge of the
        // activity.
        bannerBottomContainer = new FrameLayout(activity);
        relLayoutBottomParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        relLayoutBottomParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        activity.addContentView(bannerBottomContainer, relLayoutBottomParams);
    }

    /**
     * 设置底部banner广告接口回调
     */
    private void setBottomBannerListener() {
        // The bottom side alternates kinds: plain-banner callbacks lead to the native banner, and
        // native callbacks lead back to the plain one.
        if (bannerBottomProxyAd != null) {
            bannerBottomProxyAd.setBannerListener(new IBannerProxyListener() {
                @Override
                public void skipBanner() {
                    // A skip clears any pending bottom show and posts the native banner with no
                    // delay, so the switch happens on the next pass of the main loop.
                    removeBottomBannerMsg();
                    bannerHandler.sendEmptyMessageDelayed(SHOW_BOTTOM_NATIVE_BANNER_MSG, 0);
                }

                @Override
                public void readyBanner() {

                }

                @Override
                public void clickBanner() {

                }

                @Override
                public void closeBanner() {
                    // A close and a failure both wait one bottom interval before the native
                    // banner; refreshBottomPollBanner replaces any show already pending.
                    bottomBannerLastCloseTime = setBannerCloseTime();
                    // 设置轮播
                    refreshBottomPollBanner(SHOW_BOTTOM_NATIVE_BANNER_MSG);
                }

                @Override
                public void failedBanner() {
                    refreshBottomPollBanner(SHOW_BOTTOM_NATIVE_BANNER_MSG);
                }

                @Override
                public void showBanner() {

                }
            });
        }
        if (nativeBannerBottomProxyAd != null) {
            nativeBannerBottomProxyAd.setNativeBannerListener(new INativeBannerProxyListener() {
                @Override
                public void readyNativeBanner() {

                }

                @Override
                public void showNativeBanner() {

                }

                @Override
                public void clickNativeBanner() {

                }

                @Override
                public void closeNativeBanner() {
                    bottomBannerLastCloseTime = setBannerCloseTime();
                    refreshBottomPollBanner(SHOW_BOTTOM_BANNER_MSG);
                }

                @Override
                public void failedNativeBanner() {
                    refreshBottomPollBanner(SHOW_BOTTOM_BANNER_MSG);
                }

                @Override
                public void skipNativeBanner() {
                    // Skipping the native banner switches straight to the plain one.
                    removeBottomBannerMsg();
                    bannerHandler.sendEmptyMessageDelayed(SHOW_BOTTOM_BANNER_MSG, 0);
                }
            });
        }
    }

    /**
     * 设置顶部banner广告接口回调
     */
    private void setTopBannerListener() {
        // Unlike the bottom side, the top side mostly returns to the native banner. Plain close or
        // failure and native close all schedule the native kind, and only a native skip switches
        // to the plain banner at once.
        if (bannerTopProxyAd != null) {
            bannerTopProxyAd.setBannerListener(new IBannerProxyListener() {
                @Override
                public void skipBanner() {
                    // A plain skip clears pending top shows and posts the native banner with no
                    // delay.
                    removeTopBannerMsg();
                    bannerHandler.sendEmptyMessageDelayed(SHOW_TOP_NATIVE_BANNER_MSG, 0);
                }

                @Override
                public void readyBanner() {

                }

                @Override
                public void clickBanner() {

                }

                @Override
                public void closeBanner() {
                    topBannerLastCloseTime = setBannerCloseTime();
                    // 设置轮播
                    refreshTopPollBanner(SHOW_TOP_NATIVE_BANNER_MSG);
                }

                @Override
                public void failedBanner() {
                    refreshTopPollBanner(SHOW_TOP_NATIVE_BANNER_MSG);
                }

                @Override
                public void showBanner() {

                }
            });
        }
        if (nativeBannerTopProxyAd != null) {
            nativeBannerTopProxyAd.setNativeBannerListener(new INativeBannerProxyListener() {
                @Override
                public void readyNativeBanner() {

                }

                @Override
                public void showNativeBanner() {

                }

                @Override
                public void clickNativeBanner() {

                }

                @Override
                public void closeNativeBanner() {
                    topBannerLastCloseTime = setBannerCloseTime();
                    refreshTopPollBanner(SHOW_TOP_NATIVE_BANNER_MSG);
                }

                @Override
                public void failedNativeBanner() {
                    // When the native top banner fails, the plain banner, if there is one, is
                    // shown at once, and native is tried again after one interval.
                    if (bannerTopProxyAd != null) {
                        bannerTopProxyAd.showBanner();
                    }
                    refreshTopPollBanner(SHOW_TOP_NATIVE_BANNER_MSG);
                }

                @Override
                public void skipNativeBanner() {
                    removeTopBannerMsg();
                    bannerHandler.sendEmptyMessageDelayed(SHOW_TOP_BANNER_MSG, 0);
                }
            });
        }
    }

    /**
     * 展示底部广告
     */
    public void showBottomBanner(int bannerType) {
        // Before showing, it schedules the other kind after one bottom interval, so rotation goes
        // on even if the ad sends no callback; a later callback replaces that message. If the
        // requested proxy is null, or bannerType is any other value, nothing is shown or
        // scheduled.
        switch (bannerType) {
            case SHOW_BOTTOM_BANNER_MSG:
                if (bannerBottomProxyAd != null) {
                    LogUtil.i("展示底部轮播banner广告");
                    refreshBottomPollBanner(SHOW_BOTTOM_NATIVE_BANNER_MSG);
                    bannerBottomProxyAd.showBanner();
                }
                break;
            case SHOW_BOTTOM_NATIVE_BANNER_MSG:
                if (nativeBannerBottomProxyAd != null) {
                    LogUtil.i("展示底部轮播原生模板banner广告");
                    refreshBottomPollBanner(SHOW_BOTTOM_BANNER_MSG);
                    nativeBannerBottomProxyAd.showNativeBanner();
                }
                break;
        }
    }

    /**
     * 展示顶部部广告
     */
    public void showTopBanner(int bannerType) {
        // Unlike showBottomBanner, each kind schedules itself again after one top interval, so the
        // top side keeps the same kind until a skip or native failure shows the other. Example:
        // SHOW_TOP_NATIVE_BANNER_MSG shows native now and posts SHOW_TOP_NATIVE_BANNER_MSG again
        // after the top interval.
        switch (bannerType) {
            case SHOW_TOP_BANNER_MSG:
                if (bannerTopProxyAd != null) {
                    LogUtil.i("展示顶部普通banner广告");
                    refreshTopPollBanner(SHOW_TOP_BANNER_MSG);
                    bannerTopProxyAd.showBanner();
                }
                break;
            case SHOW_TOP_NATIVE_BANNER_MSG:
                if (nativeBannerTopProxyAd != null) {
                    LogUtil.i("展示顶部原生banner广告");
                    refreshTopPollBanner(SHOW_TOP_NATIVE_BANNER_MSG);
                    nativeBannerTopProxyAd.showNativeBanner();
                }
                break;
        }
    }



    /**
     * 移除底部广告轮播消息
     */
    public void removeBottomBannerMsg() {
        // Both kinds are cleared because every bottom post goes through here first, which keeps at
        // most one bottom show pending.
        bannerHandler.removeMessages(SHOW_BOTTOM_BANNER_MSG);
        bannerHandler.removeMessages(SHOW_BOTTOM_NATIVE_BANNER_MSG);
    }

    /**
     * 刷新轮播底部banner广告
     *
     * @param what 执行轮播广告类型
     */
    public void refreshBottomPollBanner(int what) {
        // The interval is a delay in milliseconds for sendEmptyMessageDelayed; the log shows whole
        // seconds, so 30000 logs 30 and 1500 logs 1.
        long bottomBanner = ConfigParser.getInstance().getRefreshBottomBannerTime();
        LogUtil.d("下方Banner刷新间隔时间：" + bottomBanner / 1000);
        // Clearing first makes this a reset: calling it again restarts the wait instead of adding
        // a second pending show.
        removeBottomBannerMsg();
        bannerHandler.sendEmptyMessageDelayed(what, bottomBanner);
    }

    /**
     * 隐藏底部广告
     */
    private void hideBottomAllBanner() {
        if (bannerBottomProxyAd != null) {
            bannerBottomProxyAd.hideBanner();
        }
        if (nativeBannerBottomProxyAd != null) {
            nativeBannerBottomProxyAd.hideNativeBanner();
        }
    }

    /**
     * 移除顶部广告轮播消息
     */
    public void removeTopBannerMsg() {
        bannerHandler.removeMessages(SHOW_TOP_BANNER_MSG);
        bannerHandler.removeMessages(SHOW_TOP_NATIVE_BANNER_MSG);
    }

    /**
     * 刷新轮播顶部banner广告
     *
     * @param what 执行轮播广告类型
     */
    public void refreshTopPollBanner(int what) {
        // Same reset as the bottom side, using the top interval and the top messages.
        long topBanner = ConfigParser.getInstance().getRefreshTopBannerTime();
        LogUtil.d("上方Banner刷新间隔时间：" + topBanner / 1000);
        removeTopBannerMsg();
        bannerHandler.sendEmptyMessageDelayed(what, topBanner);
    }

    /**
     * 隐藏顶部广告
     */
    private void hideTopAllBanner() {
        if (bannerTopProxyAd != null) {
            bannerTopProxyAd.hideBanner();
        }
        if (nativeBannerTopProxyAd != null) {
            nativeBannerTopProxyAd.hideNativeBanner();
        }
    }

    /**
     * Runs on the main looper, so the hide and show calls below reach the ad views on the UI
     * thread, whichever thread posted the message.
     */
    private final Handler bannerHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // While the app is in the background no ad is shown. The same message is reposted
            // after that side's interval, so the rotation keeps polling and resumes once the app
            // is in front. Any code other than the two top ones is treated as bottom.
            if (!AppUtils.isRunningForeground(weakReference.get())) {
                LogUtil.e("当前应用不在前台，不刷新banner");
                if (message.what == SHOW_TOP_BANNER_MSG || message.what == SHOW_TOP_NATIVE_BANNER_MSG) {
                    refreshTopPollBanner(message.what);
                } else {
                    refreshBottomPollBanner(message.what);
                }
                return true;
            }
            switch (message.what) {
                case SHOW_BOTTOM_BANNER_MSG:
                    // Both kinds on a side are hidden before one is shown, so a handler-driven
                    // show replaces whatever that side displayed.
                    hideBottomAllBanner();
                    showBottomBanner(SHOW_BOTTOM_BANNER_MSG);
                    break;
                case SHOW_BOTTOM_NATIVE_BANNER_MSG:
                    hideBottomAllBanner();
                    showBottomBanner(SHOW_BOTTOM_NATIVE_BANNER_MSG);
                    break;

                case SHOW_TOP_BANNER_MSG:
                    hideTopAllBanner();
                    showTopBanner(SHOW_TOP_BANNER_MSG);
                    break;
                case SHOW_TOP_NATIVE_BANNER_MSG:
                    hideTopAllBanner();
                    showTopBanner(SHOW_TOP_NATIVE_BANNER_MSG);
                    break;
            }
            return true;
        }
    });


    /**
     * 是否可以展示banner
     */
    private boolean isCanShowBanner(long lastCloseTime) {
        return false;
    }

    /**
     * banner 防刷记录关闭时间
     */
    private long setBannerCloseTime() {
        // Current wall-clock time in epoch milliseconds, stored as the side's last close time.
        return new Date().getTime();
    }
}
