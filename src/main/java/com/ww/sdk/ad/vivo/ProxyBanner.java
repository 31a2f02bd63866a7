/*
 * Shows the bottom standard vivo banner in a container supplied by the host. showBanner takes the
 * placement id at adsIndex from the configured list, or falls back to the placement map entry,
 * then destroys any previous ad and loads a new one. The shared bannerAdListener attaches the
 * ready view and forwards show, close and failure events. Each failure advances adsIndex, so
 * successive showBanner calls step through the configured ids. initBanner must run before
 * showBanner, because showBanner dereferences weakReference.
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

public class ProxyBanner implements IBannerAd {

    private WeakReference<Activity> weakReference;
    private UnifiedVivoBannerAd vivoBannerAd;
    private FrameLayout bannerContainer;
    private FrameLayout.LayoutParams relLayoutParams;
    private IBannerProxyListener mBannerListener;
    /**
     * Index into the configured id list. Only onAdFailed advances it, and it is reset to 0 once it
     * runs past the end.
     */
    private int adsIndex = 0;
    private AdParams adParams;

    @Override
    public void initBanner(Activity activity) {
        weakReference = new WeakReference<>(activity);
    }

    @Override
    public void showBanner() {
        //判断当前是否展示普通广告
        String bannerMode = ConfigParser.getInstance().getBannerShowMode();
        LogUtil.d("当前banner展示方式："+bannerMode);
        // In mode "3" nothing is loaded, and the listener gets skipBanner instead of a failure.
        if ("3".equals(bannerMode)) {
            LogUtil.e("不展示底部普通banner，只展示底部原生banner");
            if (null != this.mBannerListener)
                this.mBannerListener.skipBanner();
            return;
        }

        //选取配置的广告id
        String placementId = null;
        List<String> bannerPlaceIds = ConfigParser.getInstance().getBottomBannerIds();
        if (null != bannerPlaceIds && bannerPlaceIds.size() > 0) {
            // Trace with two ids: the first fails, so adsIndex becomes 1 and the next call uses
            // the second. If that also fails, index 2 is out of range, so the call resets it to 0
            // and loads the fallback placement instead. Success leaves the index unchanged, so the
            // id that worked is reused.
            if (this.adsIndex >= 0 && this.adsIndex < bannerPlaceIds.size()) {
                placementId = bannerPlaceIds.get(this.adsIndex);
                LogUtil.d("使用的是第" + this.adsIndex + "个广告位");
            } else  {
                this.adsIndex = 0;
                placementId = PlacementIdUtil.getPlacements(weakReference.get(), Constant.CHANNEL_ALIAS).get(Constant.AD_BANNER_BOTTOM);
                LogUtil.e("数组指针异常，所有底部普通banner广告位都没展示出来，使用兜底广告位");
            }
        } else {
            placementId = PlacementIdUtil.getPlacements(weakReference.get(), Constant.CHANNEL_ALIAS).get(Constant.AD_BANNER_BOTTOM);
            // With no configured list, an empty fallback id ends the call with failedBanner and no
            // load.
            if (!StringUtil.isNotEmpty(placementId)) {
                if (null != this.mBannerListener)
                    this.mBannerListener.failedBanner();
                return;
            }
        }

        LogUtil.d("使用普通底部BannerId为:" + placementId);

        //销毁
        if (null != this.vivoBannerAd){
            this.vivoBannerAd.destroy();
        }
        if (null != this.bannerContainer) {
            this.bannerContainer.removeAllViews();
        }

        //构建广告
        AdParams.Builder builder =  new AdParams.Builder(placementId);
        builder.setRefreshIntervalSeconds(30);
        this.adParams = builder.build();
        this.vivoBannerAd = new UnifiedVivoBannerAd(weakReference.get(), this.adParams,
                this.bannerAdListener);
        this.vivoBannerAd.loadAd();
    }

    @Override
    public void hideBanner() {
        if (null != this.bannerContainer) {
            this.bannerContainer.removeAllViews();
        }
        if (null != this.vivoBannerAd){
            this.vivoBannerAd.destroy();
            this.vivoBannerAd = null;
        }
    }

    @Override
    public void setBannerContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {
        // The casts require a FrameLayout and FrameLayout.LayoutParams; any other type throws
        // ClassCastException.
        this.bannerContainer = (FrameLayout) viewGroup;
        this.relLayoutParams = (FrameLayout.LayoutParams) layoutParams;
    }

    @Override
    public void setBannerListener(IBannerProxyListener proxyListener) {
        this.mBannerListener = proxyListener;
    }

    /**
     * This field initialiser runs at construction, so the listener already exists when showBanner
     * first uses it.
     */
    private UnifiedVivoBannerAdListener bannerAdListener = new UnifiedVivoBannerAdListener() {
        @Override
        public void onAdReady(View bannerAd) {
            // If no container has been set, the ready view is dropped and not shown.
            if (null != bannerContainer) {
                bannerContainer.removeAllViews();
                if (null != bannerAd) {
                    bannerContainer.addView(bannerAd);
                }
            }
        }

        @Override
        public void onAdShow() {
            if (null != mBannerListener)
                mBannerListener.showBanner();
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdClose() {
            if (null != mBannerListener)
                mBannerListener.closeBanner();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // Advancing the index before notifying means the caller's next showBanner tries the
            // next configured id.
            adsIndex++;
            LogUtil.e(String.format(Constant.CHANNEL_ALIAS + "底部普通banner展示失败，渠道错误码: %1d,渠道错误信息: %2s",
                    vivoAdError.getCode(), vivoAdError.getMsg()));
            if (null != mBannerListener)
                mBannerListener.failedBanner();
        }
    };
}
