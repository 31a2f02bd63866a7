/*
 * Loads and shows a vivo top banner ad, taking the placement ID from ConfigParser's top banner
 * list, or from PlacementIdUtil's fallback when that list is empty or used up. initBanner stores
 * the activity and setBannerContainer stores the target layout; both must be set before showBanner
 * for the ad to load and appear. showBanner tears down any previous banner, builds a new ad that
 * refreshes every 30 seconds and starts loading it. The SDK then calls bannerAdListener, which
 * puts the ready view into the container and passes show, failure and close events to the
 * IBannerProxyListener; hideBanner empties the container and destroys the ad.
 */
package com.ww.sdk.ad.vivo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.ww.sdk.config.ConfigParser;
import com.ww.sdk.proxy.IBannerAd;
import com.ww.sdk.proxy.listener.IBannerProxyListener;
import com.ww.sdk.utils.LogUtil;
import com.ww.sdk.utils.PlacementIdUtil;
import com.ww.sdk.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 描述：vivo广告 顶部banner
 */
public class ProxyBannerTop implements IBannerAd {
    /**
     * Only one banner ad object is kept: showBanner destroys the previous one before creating a
     * new one, and hideBanner destroys it and clears the field.
     */
    private UnifiedVivoBannerAd vivoBannerAd;
    private AdParams adParams;
    private FrameLayout bannerContainer;
    private FrameLayout.LayoutParams relLayoutParams;
    private IBannerProxyListener mBannerListener;
    private WeakReference<Activity> weakReference;
    /**
     * Index into the configured top banner ID list; it advances on every failure or close, so the
     * next showBanner tries the next ID, and it is reset to 0 once it runs past the end.
     */
    private int adsIndex = 0;   //记录当前使用第几个广告位

    @Override
    public void initBanner(Activity activity) {
        weakReference = new WeakReference<>(activity);
    }

    @Override
    public void showBanner() {
        LogUtil.d("当前banner展示方式：" + "1");
        String placementId;

        //如果有配置文件使用配置文件中的广告位ID，反之使用固定的值
        if (null != ConfigParser.getInstance().getTopBannerIds() && ConfigParser.getInstance().getTopBannerIds().size() > 0) {
            //这里判断，是为了超出数组最大下标的时候，再次从0使用广告位
            if (adsIndex < 0 || adsIndex >= ConfigParser.getInstance().getTopBannerIds().size()) {
                // Example with two configured IDs: index 0 fails, then index 1 fails, then index 2
                // is out of range, so the fallback ID is used once and the next round starts again
                // at 0.
                adsIndex = 0;
                placementId = PlacementIdUtil.getPlacements(weakReference.get(), "vivo").get("ad_banner_top");
                LogUtil.e("数组指针异常，所有顶部普通banner广告位都没展示出来，使用兜底广告位");
            } else {
                placementId = ConfigParser.getInstance().getTopBannerIds().get(adsIndex);
                LogUtil.d("使用的是第" + adsIndex + "个广告位");
            }
        } else {
            placementId = PlacementIdUtil.getPlacements(weakReference.get(), "vivo").get("ad_banner_top");
            // With no config list and no fallback ID there is nothing to load, so the caller gets
            // failedBanner at once and no ad object is created.
            if (!StringUtil.isNotEmpty(placementId)) {
                if (null != mBannerListener) {
                    mBannerListener.failedBanner();
                }
                return;
            }
        }

        LogUtil.d("使用普通顶部BannerId为:" + placementId);
        //先销毁此前的banner广告
        if (null != vivoBannerAd) {
            // Destroying and clearing first stops an earlier banner from staying on screen or
            // refreshing alongside the new one.
            vivoBannerAd.destroy();
        }
        if (null != bannerContainer) {
            bannerContainer.removeAllViews();
        }

        AdParams.Builder builder = new AdParams.Builder(placementId);
        // 设置刷新间隔时间
        builder.setRefreshIntervalSeconds(30);
        adParams = builder.build();
        // weakReference.get() relies on initBanner having run; the SDK reports back through
        // bannerAdListener, and that is where the view reaches the container.
        vivoBannerAd = new UnifiedVivoBannerAd(weakReference.get(), adParams, bannerAdListener);
        vivoBannerAd.loadAd();
    }

    @Override
    public void hideBanner() {
        if (null != bannerContainer) {
            bannerContainer.removeAllViews();
        }
        if (null != vivoBannerAd) {
            vivoBannerAd.destroy();
            vivoBannerAd = null;
        }
    }

    @Override
    public void setBannerContainer(ViewGroup viewGroup, ViewGroup.LayoutParams params) {
        // The casts require a FrameLayout and FrameLayout.LayoutParams; any other type throws
        // ClassCastException.
        bannerContainer = (FrameLayout) viewGroup;
        relLayoutParams = (FrameLayout.LayoutParams) params;
    }

    @Override
    public void setBannerListener(IBannerProxyListener listener) {
        mBannerListener = listener;
    }

    private UnifiedVivoBannerAdListener bannerAdListener = new UnifiedVivoBannerAdListener() {
        @Override
        public void onAdShow() {
            LogUtil.d("vivo普通顶部banner展示");
            if (null != mBannerListener) {
                mBannerListener.showBanner();
            }
        }

        @Override
        public void onAdFailed(VivoAdError adError) {
            // Nothing is reloaded here; the higher index only takes effect when the caller calls
            // showBanner again, for example after failedBanner.
            adsIndex += 1;
            LogUtil.e(String.format("vivo普通顶部banner展示失败，渠道错误码: %1d,渠道错误信息: %2s", adError.getCode(), adError.getMsg()));
            if (null != mBannerListener) {
                mBannerListener.failedBanner();
            }
        }

        @Override
        public void onAdReady(View view) {
            // The banner view only appears if setBannerContainer was called before the ad is
            // ready; otherwise the view is not added anywhere.
            if (null != bannerContainer) {
                bannerContainer.removeAllViews();
                if (null != view) {
                    bannerContainer.addView(view);
                }
            }
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdClose() {
            // Closing also moves on to the next ID, so the next show requests a different
            // placement.
            adsIndex += 1;
            if (null != mBannerListener) {
                mBannerListener.closeBanner();
            }
        }
    };


}
