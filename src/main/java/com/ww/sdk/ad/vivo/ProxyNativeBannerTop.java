/*
 * Shows a vivo native express ad as a top banner inside a host-supplied FrameLayout, with this
 * class's own ad logo and close button drawn over it. The caller first passes the activity,
 * container and listener. Each showNativeBanner call then runs load, which picks a placement id
 * and starts an asynchronous request. Results come back through expressListener: onAdReady fills
 * the container and reports ready, and onAdFailed moves adsIndex on so the next load tries the
 * next configured placement. hideNativeBanner, the close button and the SDK close callback all
 * empty the container, and only hideNativeBanner also drops the pending request.
 */
package com.ww.sdk.ad.vivo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.ww.sdk.config.ConfigParser;
import com.ww.sdk.proxy.INativeBannerAd;
import com.ww.sdk.proxy.listener.INativeBannerProxyListener;
import com.ww.sdk.utils.DisplayUtil;
import com.ww.sdk.utils.IdentifierGetter;
import com.ww.sdk.utils.LogUtil;
import com.ww.sdk.utils.PlacementIdUtil;
import com.ww.sdk.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProxyNativeBannerTop implements INativeBannerAd {

    /**
     * Set by initNativeBanner. load reads the activity through it many times, so initNativeBanner
     * must run before the first show.
     */
    private WeakReference<Activity> weakReference;
    /**
     * Set by setNativeBannerContainer. onAdReady adds views to it without a null check, so the
     * container must be set before any ad arrives.
     */
    private FrameLayout bannerContainer;
    private FrameLayout.LayoutParams relLayoutParams;
    private INativeBannerProxyListener nativeBannerProxyListener;
    private ImageView mCloseView;
    /**
     * The current request. hideNativeBanner sets it to null, and onAdReady reads null as a request
     * that was dropped.
     */
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    /**
     * The ad view now in the container. It is destroyed before every new load and in
     * hideNativeBanner.
     */
    private VivoNativeExpressView nativeExpressView;
    private ImageView adLogoView;
    private long mistouchCount = 0;
    /**
     * Position in the configured top-banner id list, moved on by onAdFailed. Example with two ids:
     * the first load uses index 0, a failure makes it 1, another failure makes it 2, and the next
     * load finds 2 out of range, uses the default placement and resets to 0.
     */
    private int adsIndex = 0;
    private boolean isMistouch = false;

    public ProxyNativeBannerTop() {
    }

    @Override
    public void initNativeBanner(final Activity activity) {
        weakReference = new WeakReference<Activity>(activity);
    }

    public void load() {
        LogUtil.d("当前banner展示方式：" + "3");
        String posId = "";
        List<String> nativeBannerTopIds = ConfigParser.getInstance().getNativeBannerTopIds();
        // A non-empty configured list is preferred. The default placement from the "vivo"
        // placement map is used only when the index has run past the list or no list is
        // configured.
        if (nativeBannerTopIds != null && nativeBannerTopIds.size() > 0) {
            if (adsIndex >= 0 && adsIndex < nativeBannerTopIds.size()) { // 如果已经超过正常ads的索引范围使用备用广告位
                posId = nativeBannerTopIds.get(adsIndex);
                LogUtil.d("使用的是第" + adsIndex + "个广告位");

            } else {
                adsIndex = 0;
                posId = PlacementIdUtil.getPlacements(weakReference.get(), "vivo").get("ad_native_banner_top");
                LogUtil.e("数组指针异常，所有原生顶部banner广告位都没展示出来，使用兜底广告位");
            }
        } else {
            // Unlike the out-of-range path, this path checks the id and reports failure without
            // making a request when it is empty.
            posId = PlacementIdUtil.getPlacements(weakReference.get(), "vivo").get("ad_native_banner_top");
            if (!StringUtil.isNotEmpty(posId)) {
                if (nativeBannerProxyListener != null) {
                    nativeBannerProxyListener.failedNativeBanner();
                }
                return;
            }
        }

        LogUtil.d("使用原生顶部BannerId为:" + posId);

        // The previous ad view is destroyed before a new request so that only one ad is alive.
        // removeAllViews also detaches the logo and close button, which onAdReady adds back.
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
            nativeExpressView = null;
        }
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }

        // The overlays are prepared before the request because onAdReady adds them as soon as the
        // ad arrives.
        initCloseView(weakReference.get());
        initAdLogoView(weakReference.get());

        AdParams.Builder builder = new AdParams.Builder(posId);
        builder.setVideoPolicy(1);
        isMistouch = false;
        // The ad is requested at 640 x 40 dp, converted to pixels for the current activity.
        builder.setNativeExpressWidth(DisplayUtil.dip2px(weakReference.get(), 640));
        builder.setNativeExpressHegiht(DisplayUtil.dip2px(weakReference.get(),40));
        builder.setWxAppid("开发者自己的微信appid");

        // The field is assigned before loadAd, so onAdReady sees a live request rather than the
        // null that hideNativeBanner leaves.
        nativeExpressAd = new UnifiedVivoNativeExpressAd(weakReference.get(), builder.build(), expressListener);
        nativeExpressAd.loadAd();
    }

    @Override
    public void showNativeBanner() {
        // Showing always starts a fresh request. The listener hears readyNativeBanner only later,
        // from onAdReady.
        load();
    }

    /**
     * adsIndex is left unchanged, so the next show continues from the current placement. A request
     * still pending is dropped, so its ad is not added once it arrives.
     */
    @Override
    public void hideNativeBanner() {
        nativeExpressAd = null;
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
            nativeExpressView = null;
        }
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
    }

    @Override
    public void setNativeBannerContainer(ViewGroup adLayout, ViewGroup.LayoutParams layoutParams) {
        // The casts require a FrameLayout and FrameLayout.LayoutParams; any other types throw
        // ClassCastException here.
        bannerContainer = (FrameLayout) adLayout;
        relLayoutParams = (FrameLayout.LayoutParams) layoutParams;
    }

    @Override
    public void setNativeBannerListener(INativeBannerProxyListener listener) {
        nativeBannerProxyListener = listener;
    }

    /**
     * Created on the first call and again for a new activity; later loads reuse the same view, so
     * a finished activity is not held. It is 35 x 35 dp at the top-right, with 2 dp top and 10 dp
     * right margins.
     */
    private void initCloseView(Context context) {
        if (mCloseView == null || mCloseView.getContext() != context) {
            mCloseView = new ImageView(context);
            mCloseView.setImageResource(IdentifierGetter.getDrawableIdentifier(context, "native_ad_close_btn"));
            int padding = DisplayUtil.dip2px(context, 3);
            mCloseView.setPadding(padding, padding, padding, padding);
            int size = DisplayUtil.dip2px(context, 35);
            int topMargin = DisplayUtil.dip2px(context, 2);
            int rightMargin = DisplayUtil.dip2px(context, 10);
            FrameLayout.LayoutParams closeViewP = new FrameLayout.LayoutParams(size, size);
            closeViewP.topMargin = topMargin;
            closeViewP.rightMargin = rightMargin;
            closeViewP.gravity = Gravity.RIGHT | Gravity.TOP;
            mCloseView.setLayoutParams(closeViewP);
        }
    }

    /**
     * Created once per activity, as the close view is. The logo is 35 dp wide and 15 dp tall at
     * the top-left.
     */
    private void initAdLogoView(Context context) {
        if (adLogoView == null || adLogoView.getContext() != context) {
            adLogoView = new ImageView(context);
            adLogoView.setImageResource(IdentifierGetter.getDrawableIdentifier(context, "ad_logo"));
            int padding = DisplayUtil.dip2px(context, 3);
            adLogoView.setPadding(padding, padding, padding, padding);
            int size = DisplayUtil.dip2px(context, 35);
            int height = DisplayUtil.dip2px(context, 15);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, height);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            adLogoView.setLayoutParams(layoutParams);
        }
    }

    /**
     * One listener serves every request made by load, so its callbacks act on whichever request is
     * current through the shared fields.
     */
    private final UnifiedVivoNativeExpressAdListener expressListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView view) {
            LogUtil.d("vivo原生顶部banner加载成功");
            // An ad whose request was dropped by hideNativeBanner is not shown. An ad from an
            // earlier request that is still showing is destroyed, so only one ad view stays.
            if (nativeExpressAd == null) {
                if (view != null) {
                    view.destroy();
                }
                return;
            }
            if (nativeExpressView != null) {
                nativeExpressView.destroy();
                bannerContainer.removeAllViews();
            }
            nativeExpressView = view;
            // The ad view fills the container. The media listener is attached to each new view
            // because views are not reused between loads.
            if (nativeExpressView != null) {
                //设置media监听
                nativeExpressView.setMediaListener(mediaListener);
                //布局添加adView
                bannerContainer.addView(nativeExpressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                // Each overlay is detached from any old parent first, because a View with a parent
                // cannot be added again. They are added after the ad view so the FrameLayout draws
                // them on top of it.
                if (mCloseView != null) {
                    if (adLogoView.getParent() != null) {
                        ((ViewGroup) adLogoView.getParent()).removeView(adLogoView);
                    }
                    if (mCloseView.getParent() != null) {
                        ((ViewGroup) mCloseView.getParent()).removeView(mCloseView);
                    }

                    bannerContainer.addView(adLogoView);
                    bannerContainer.addView(mCloseView);

                    mCloseView.setClickable(true);
                    // A click empties the container but does not destroy the ad view or clear
                    // nativeExpressView. The next load or hideNativeBanner destroys it.
                    mCloseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.d("====================关闭按钮被点击============================");
                            if (bannerContainer != null) {
                                bannerContainer.removeAllViews();
                            }
                            if (nativeBannerProxyListener != null) {
                                nativeBannerProxyListener.closeNativeBanner();
                            }
                        }
                    });
                }
            } else {
                if (nativeBannerProxyListener != null) {
                    nativeBannerProxyListener.failedNativeBanner();
                }
            }
            // The bid price is read from the ad view. When it is not positive, the price level
            // string is fetched instead.
            int priceInt =  nativeExpressView.getPrice();
            if (priceInt <= 0)  {
                String priceLevel =  nativeExpressView.getPriceLevel();
                if (!TextUtils.isEmpty(priceLevel)) {

                }
            }

            // Ready is reported after the ad view and overlays are in place.
            if (nativeBannerProxyListener != null) {
                nativeBannerProxyListener.readyNativeBanner();
            }
        }

        @Override
        public void onAdFailed(final VivoAdError error) {
            LogUtil.e(String.format("vivo原生顶部banner加载失败，渠道错误码: %1d,渠道错误信息: %2s", error.getCode(), error.getMsg()));
            // Only the index moves here. Whether to try again is left to the proxy listener, and
            // the next load then uses the following placement id.
            adsIndex++;
            if (nativeBannerProxyListener != null) {
                nativeBannerProxyListener.failedNativeBanner();
            }
        }

        @Override
        public void onAdClick(VivoNativeExpressView nativeExpressView) {
            LogUtil.d("vivo原生顶部banner被点击");
            if (nativeBannerProxyListener != null) {
                nativeBannerProxyListener.clickNativeBanner();
            }
        }

        @Override
        public void onAdShow(VivoNativeExpressView nativeExpressView) {
            LogUtil.d("vivo原生顶部banner曝光");
            if (nativeBannerProxyListener != null) {
                nativeBannerProxyListener.showNativeBanner();
            }
        }

        @Override
        public void onAdClose(VivoNativeExpressView nativeExpressView) {
            LogUtil.d("vivo原生顶部banner被关闭");
            // An SDK-side close is handled like the close button: the container is emptied and the
            // view is left for the next load to destroy.
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            }
            if (nativeBannerProxyListener != null) {
                nativeBannerProxyListener.closeNativeBanner();
            }
        }
    };

    /**
     * Attached to each ad view in onAdReady. It only logs video events and reports nothing to the
     * proxy listener.
     */
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            LogUtil.d("vivo原生顶部banner video开始");
        }

        @Override
        public void onVideoPause() {
            LogUtil.d("vivo原生顶部banner video Pause");
        }

        @Override
        public void onVideoPlay() {
            LogUtil.d("vivo原生顶部banner video Play");
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            LogUtil.e(String.format("vivo原生顶部banner展示失败，渠道错误码: %1d,渠道错误信息: %2s", vivoAdError.getCode(), vivoAdError.getMsg()));
        }

        @Override
        public void onVideoCompletion() {
            LogUtil.d("vivo原生顶部banner video 播放完成");
        }
    };
}
