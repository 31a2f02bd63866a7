/*
 * Shows a vivo template-rendered native interstitial inside a FrameLayout supplied by the host.
 * initNativeInsert keeps the activity weakly and setContainer supplies the container;
 * loadNativeInsert needs the activity, and showNativeInsert needs a loaded view before it can
 * place anything. loadNativeInsert picks a placement from ConfigParser's native list by adsIndex,
 * or the "ad_native_inter" fallback, then destroys any earlier view, prepares the close and logo
 * image views, and starts a load bound to expressListener. onAdReady stores the view and sets
 * isReady, and showNativeInsert then stacks the ad, the logo and the close button in the
 * container. A close from the SDK or from the custom close button clears the container, notifies
 * the host listener and loads again, while failures schedule delayed reloads on a main-thread
 * Handler.
 */
package com.ww.sdk.ad.vivo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.ww.sdk.BusinessAd;
import com.ww.sdk.config.ConfigParser;
import com.ww.sdk.event.EventUp;
import com.ww.sdk.proxy.INativeInsertAd;
import com.ww.sdk.proxy.listener.INativeInsertProxyListener;
import com.ww.sdk.utils.DisplayUtil;
import com.ww.sdk.utils.IdentifierGetter;
import com.ww.sdk.utils.LogUtil;
import com.ww.sdk.utils.PlacementIdUtil;
import com.ww.sdk.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 模板渲染原生插屏
 */
public class ProxyInsertNative implements INativeInsertAd {
    /**
     * nativeExpressView holds the last view from onAdReady until a close click or the next load
     * destroys it. mCloseView and adLogoView are built once per activity and reused for its ads.
     */
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    private VivoNativeExpressView nativeExpressView;
    private ImageView mCloseView;
    /**
     * True from onAdReady until a close, a close-button click or a failure; showNativeInsert
     * checks it together with nativeExpressView.
     */
    private boolean isReady = false;
    /**
     * Message code for the delayed reload; each failure removes any pending copy before posting,
     * so at most one reload waits.
     */
    private static final int LOAD_NATIVE_INSERT_MSG = 0x070001;
    private WeakReference<Activity> weakReference;

    private FrameLayout container;
    private FrameLayout.LayoutParams relLayoutParams;
    private ImageView adLogoView;
    private INativeInsertProxyListener nativeInsertProxyListener;
    private long mistouchCount = 0;
    /**
     * Retry step into BusinessAd.tryArry, reset to 0 by onAdReady.
     */
    private int insertNativeFailCount = 0;
    /**
     * Advanced only by onAdFailed and not by a close, so a placement that keeps loading stays in
     * use. With two configured IDs, failures at 0 and 1 raise it to 2, and the next load takes the
     * fallback.
     */
    private int adsIndex = 0;

    @Override
    public void initNativeInsert(Activity activity) {
        // Only stores the activity; the placement lookup happens in each load.
        weakReference = new WeakReference<>(activity);
    }

    @Override
    public void loadNativeInsert() {
        String insertId = null;

        List<String> ids = ConfigParser.getInstance().getNativeInsertId();
        if (ids != null && ids.size() > 0) {
            if (adsIndex >= 0 && adsIndex < ids.size()) {
                insertId = ids.get(adsIndex);
                LogUtil.d("使用的是第" + adsIndex + "个广告位");
            } else {
                // Past the end of the list, this load uses the "ad_native_inter" fallback and the
                // rotation restarts at 0. An empty fallback ends the load, as below.
                adsIndex = 0;
                insertId = PlacementIdUtil.getPlacements(weakReference.get(), "vivo").get("ad_native_inter");
                LogUtil.e("数组指针异常，所有广告位都没展示出来，使用兜底广告位");
                if (!StringUtil.isNotEmpty(insertId)) {
                    LogUtil.e("原生插屏广告id不合法");
                    return;
                }
            }
        } else {
            insertId = PlacementIdUtil.getPlacements(weakReference.get(), "vivo").get("ad_native_inter");
            if (!StringUtil.isNotEmpty(insertId)) {
                LogUtil.e("原生插屏广告id不合法");
                return;
            }
        }

        LogUtil.d("使用原生插屏id为:" + insertId);

        // A previous view is destroyed and detached before a new load. This step clears container
        // directly, so setContainer must have run once a view exists. A view closed by the SDK
        // reaches this step, while the close button has already nulled its view.
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
            container.removeAllViews();
            nativeExpressView = null;
        }

        // Both helpers return early once their views exist for this activity; a new activity gets
        // new views, so the first one is not held.
        initCloseView(weakReference.get());
        initAdLogoView(weakReference.get());

        AdParams.Builder builder = new AdParams.Builder(insertId);
        builder.setVideoPolicy(1);
        builder.setWxAppid("开发者自己的微信appid");
        AdParams adParams = builder.build();

        // A new ad object is built for each load with the shared expressListener.
        nativeExpressAd = new UnifiedVivoNativeExpressAd(weakReference.get(), adParams, expressListener);
        nativeExpressAd.loadAd();
    }

    @Override
    public void showNativeInsert(INativeInsertProxyListener nativeInsertProxyListener) {
        this.nativeInsertProxyListener = nativeInsertProxyListener;

        // Both a stored view and the ready flag are needed; with a null container, nothing is
        // shown and nothing is reported.
        if (nativeExpressView != null && isReady()) {
            nativeExpressView.setMediaListener(mediaListener);
            if (container != null) {
                container.removeAllViews();
                // The ad view goes in first, so the logo and the close button, added after it,
                // draw above it at the top-left and top-right set by their layout params.
                container.addView(nativeExpressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                ViewGroup p;

                // The reused logo and close views may still sit in another parent from an earlier
                // show. Android's addView throws IllegalStateException for a child that already
                // has a parent, so they are detached first.
                if (adLogoView.getParent() != null) {
                    p = (ViewGroup) adLogoView.getParent();
                    p.removeView(adLogoView);
                }

                if (mCloseView.getParent() != null) {
                    p = (ViewGroup) mCloseView.getParent();
                    p.removeView(mCloseView);
                }

                container.addView(adLogoView);
                container.addView(mCloseView);
            }
        } else {
            LogUtil.e("vivo 模板渲染插屏展示失败，可能未加载成功导致");
            // A show while not ready starts a load and reports failure code -200 at once; the host
            // must call again later.
            loadNativeInsert();
            if (nativeInsertProxyListener != null) {
                nativeInsertProxyListener.onNativeInsertShowFailed(-200, "可能未加载成功导致");
            }
        }
    }

    @Override
    public void setContainer(ViewGroup container, ViewGroup.LayoutParams layoutParams) {
        // Both casts throw ClassCastException unless the host passes a FrameLayout and
        // FrameLayout.LayoutParams.
        this.container = (FrameLayout) container;
        this.relLayoutParams = (FrameLayout.LayoutParams) layoutParams;
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    /**
     * Runs delayed reloads on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_NATIVE_INSERT_MSG:
                    loadNativeInsert();
                    break;
            }
            return true;
        }
    });

    private UnifiedVivoNativeExpressAdListener expressListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView adView) {
            LogUtil.d("vivo 模板渲染插屏加载成功");
            insertNativeFailCount = 0;
            // The view is kept but not attached; it appears only when showNativeInsert is called.
            nativeExpressView = adView;
            isReady = true;

            //价格无效时查看竞价优先级
            if (nativeExpressView.getPrice() <= 0) {
                TextUtils.isEmpty(nativeExpressView.getPriceLevel());
            }
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            // Counts every failure, including the fallback's. That branch set the index to 0, so
            // after a fallback failure the next load uses the entry at index 1.
            adsIndex++;
            LogUtil.e(String.format("vivo 模板渲染插屏加载失败，渠道错误码: %1d,渠道错误信息: %2s", error.getCode(), error.getMsg()) + Thread.currentThread().getName());
            isReady = false;
            // Same backoff as the plain interstitial: tryArry[insertNativeFailCount] while the
            // count is below the array length, then tryArry[3] with the count held.
            if (BusinessAd.tryArry.length > insertNativeFailCount) {
                LogUtil.e("vivo 模板渲染插 " + BusinessAd.tryArry[insertNativeFailCount] / 1000 + "s后再次请求展示广告");
                mHandler.removeMessages(LOAD_NATIVE_INSERT_MSG);
                mHandler.sendEmptyMessageDelayed(LOAD_NATIVE_INSERT_MSG, BusinessAd.tryArry[insertNativeFailCount]);
                insertNativeFailCount++;
            } else {
                LogUtil.e("vivo 模板渲染插" + " 180s后再次请求展示广告");
                mHandler.removeMessages(LOAD_NATIVE_INSERT_MSG);
                mHandler.sendEmptyMessageDelayed(LOAD_NATIVE_INSERT_MSG, BusinessAd.tryArry[3]);
            }
        }

        @Override
        public void onAdClose(VivoNativeExpressView adView) {
            LogUtil.d("vivo 模板渲染插屏被关闭" + Thread.currentThread().getName());
            isReady = false;
            // The view is removed but not destroyed here; the reload below destroys it because
            // nativeExpressView is still set.
            if (container != null) {
                container.removeAllViews();
            }

            if (nativeInsertProxyListener != null) {
                nativeInsertProxyListener.onNativeInsertClose();
            }
            loadNativeInsert();
        }

        @Override
        public void onAdShow(VivoNativeExpressView adView) {
            LogUtil.d("vivo 模板渲染插屏曝光" + Thread.currentThread().getName());
            EventUp.getInstance().nativeInsertShow();
            if (nativeInsertProxyListener != null) {
                nativeInsertProxyListener.onNativeInsertShow();
            }
            // A newly built close view gets its click handler only when an ad is shown or clicked;
            // a reused view keeps the handler armed for an earlier ad.
            if (mCloseView != null && container != null) {
                armCloseView();
            }
        }

        @Override
        public void onAdClick(VivoNativeExpressView adView) {
            LogUtil.d("vivo 模板渲染插屏被点击" + Thread.currentThread().getName());
            LogUtil.e("当前所在城市屏蔽误触");
            armCloseView();
            if (nativeInsertProxyListener != null) {
                nativeInsertProxyListener.onNativeInsertClick();
            }
            EventUp.getInstance().nativeInsertClick();
        }
    };

    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            LogUtil.d("vivo 模板渲染插屏 video开始");
        }

        @Override
        public void onVideoPause() {
            LogUtil.d("vivo 模板渲染插屏 video Pause");
        }

        @Override
        public void onVideoPlay() {
            LogUtil.d("vivo 模板渲染插屏 video Play");
        }

        @Override
        public void onVideoError(VivoAdError error) {
            LogUtil.e(String.format("vivo 模板渲染插屏展示失败，渠道错误码: %1d,渠道错误信息: %2s", error.getCode(), error.getMsg()));
        }

        @Override
        public void onVideoCompletion() {
            LogUtil.d("vivo 模板渲染插屏 video 播放完成");
        }

        @Override
        public void onVideoCached() {

        }
    };

    /**
     * Arms the close button. Calling it again replaces the listener
     * with an identical one.
     */
    private void armCloseView() {
        if (mCloseView != null) {
            mCloseView.setClickable(true);
            // The handler reads the fields at click time, so it closes whichever ad is current.
            // Nulling nativeExpressView lets the following load skip its own destroy step.
            mCloseView.setOnClickListener(v -> {
                LogUtil.d("====================关闭按钮被点击============================");
                isReady = false;
                if (container != null) {
                    container.removeAllViews();
                }
                if (nativeExpressView != null) {
                    nativeExpressView.destroy();
                    nativeExpressView = null;
                }
                if (nativeInsertProxyListener != null) {
                    nativeInsertProxyListener.onNativeInsertClose();
                }

                loadNativeInsert();
            });
        }
    }

    private void initCloseView(Context context) {
        // Rebuilt only when missing or when the activity differs by reference, so a new activity
        // gets views created with its own context.
        if (mCloseView == null || mCloseView.getContext() != context) {
            mCloseView = new ImageView(context);
            mCloseView.setImageResource(IdentifierGetter.getDrawableIdentifier(context, "native_ad_close_btn"));
            // Sizes are in dp and converted by DisplayUtil: 3dp padding, a 35dp square, 2dp from
            // the top and 10dp from the right edge.
            int p = DisplayUtil.dip2px(context, 3.0F);
            mCloseView.setPadding(p, p, p, p);
            int w = DisplayUtil.dip2px(context, 35.0F);
            int topMargin = DisplayUtil.dip2px(context, 2.0F);
            int rightMargin = DisplayUtil.dip2px(context, 10.0F);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, w);
            params.topMargin = topMargin;
            params.rightMargin = rightMargin;
            params.gravity = Gravity.RIGHT | Gravity.TOP;
            mCloseView.setLayoutParams(params);
        }
    }

    private void initAdLogoView(Context context) {
        // Same reuse rule as the close view; the logo is 35 by 15 dp with 3dp padding and is
        // anchored top-left.
        if (adLogoView == null || adLogoView.getContext() != context) {
            adLogoView = new ImageView(context);
            adLogoView.setImageResource(IdentifierGetter.getDrawableIdentifier(context, "ad_logo"));
            int p = DisplayUtil.dip2px(context, 3.0F);
            adLogoView.setPadding(p, p, p, p);
            int w = DisplayUtil.dip2px(context, 35.0F);
            int h = DisplayUtil.dip2px(context, 15.0F);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            adLogoView.setLayoutParams(params);
        }
    }
}
