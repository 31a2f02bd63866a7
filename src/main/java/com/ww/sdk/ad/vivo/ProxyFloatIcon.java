/*
 * Loads and shows a vivo floating icon ad for the activity passed to initFloatIcon, which must be
 * called first. showFloatIcon stores the listener and starts a load. When the SDK reports the ad
 * ready, floatIconAdListener shows it straight away and sets isReady, and it passes show, click,
 * close and failure events on to the IFloatIconProxyListener. onDestroy releases the ad object.
 */
package com.ww.sdk.ad.vivo;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.ww.sdk.proxy.IFloatIconAd;
import com.ww.sdk.proxy.listener.IFloatIconProxyListener;
import com.ww.sdk.utils.LogUtil;
import com.ww.sdk.utils.PlacementIdUtil;
import com.ww.sdk.utils.StringUtil;

import java.lang.ref.WeakReference;

/**
 * 描述：vivo广告 浮标
 */
public class ProxyFloatIcon implements IFloatIconAd {

    private UnifiedVivoFloatIconAd vivoFloatIconAd;
    private AdParams floatIconAdParams;

    private WeakReference<Activity> weakReference;
    private IFloatIconProxyListener floatIconProxyListener;

    /**
     * Vertical position of the icon, set by initFloatIcon to a third of the display height; for
     * example, a 1920 px tall display gives 640.
     */
    private int floatIconHeight = 0;
    /**
     * True only between onAdReady and the next failure, close or destroy.
     */
    private boolean isReady = false;
    private int adsIndex = 0;   //记录当前使用第几个广告位

    @Override
    public void initFloatIcon(Activity activity) {
        weakReference = new WeakReference<>(activity);
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y;
        floatIconHeight = screenHeight / 3;
    }

    @Override
    public void loadFloatIcon() {
        // Only the single ID from PlacementIdUtil is used here; an empty ID logs and returns
        // without telling the listener.
        String floatIconId = PlacementIdUtil.getPlacements(weakReference.get(), Constant.CHANNEL_ALIAS).get(Constant.AD_FLOAT_ICON);
        if (!StringUtil.isNotEmpty(floatIconId)) {
            LogUtil.e("浮标广告id不合法");
            return;
        }
        floatIconAdParams = new AdParams.Builder(floatIconId).build();
        // Needs initFloatIcon to have run, because weakReference is dereferenced; each call builds
        // a new ad object and stores it in the field.
        vivoFloatIconAd = new UnifiedVivoFloatIconAd(weakReference.get(), floatIconAdParams, floatIconAdListener);
        vivoFloatIconAd.loadAd();
    }

    @Override
    public void showFloatIcon(IFloatIconProxyListener listener) {
        // The listener is stored before loading so that the callbacks of this load can reach it.
        floatIconProxyListener = listener;
        loadFloatIcon();
    }

    @Override
    public void onDestroy() {
        // isReady is cleared here only when an ad object exists.
        if (null != vivoFloatIconAd) {
            vivoFloatIconAd.destroy();
            vivoFloatIconAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    private UnifiedVivoFloatIconAdListener floatIconAdListener = new UnifiedVivoFloatIconAdListener() {
        @Override
        public void onAdShow() {
            LogUtil.d("vivo浮标展示");
            if (null != floatIconProxyListener) {
                floatIconProxyListener.onFloatIconShow();
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // Float icon failures are not retried here; the index only moves forward.
            adsIndex += 1;
            LogUtil.e(String.format("vivo浮标展示失败，渠道错误码: %1d,渠道错误信息: %2s", vivoAdError.getCode(), vivoAdError.getMsg()));
            isReady = false;
            // The failure is forwarded on the UI thread, even when the activity is gone. The
            // listener is read when the runnable runs, not when the failure arrives.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (null != floatIconProxyListener) {
                        floatIconProxyListener.onFloatIconShowFailed(vivoAdError.getCode(), vivoAdError.getMsg());
                    }
                }
            });
        }

        @Override
        public void onAdReady() {
            LogUtil.d("vivo浮标准备好");
            isReady = true;
            //准备好后直接调用show进行展示
            if (null != vivoFloatIconAd) {
                // Showing at once means every successful load ends in a show; the icon is placed
                // at x 0, floatIconHeight pixels down from the top.
                vivoFloatIconAd.showAd(weakReference.get(), 0, floatIconHeight);
            }
        }

        @Override
        public void onAdClick() {
            LogUtil.d("vivo浮标点击");
            if (null != floatIconProxyListener) {
                floatIconProxyListener.onFloatIconClick();
            }
        }

        @Override
        public void onAdClose() {
            LogUtil.d("vivo浮标关闭");
            // After a close, isReady stays false until another showFloatIcon load becomes ready.
            isReady = false;
            if (null != floatIconProxyListener) {
                floatIconProxyListener.onFloatIconClose();
            }
        }
    };
}
