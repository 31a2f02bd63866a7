/*
 * Caches the two interstitial ads that the shared proxy offers and forwards load and show calls to
 * them. init has to run before load or any show, because until then both ad fields are null and
 * every other method does nothing. A missing proxy or a missing ad type turns the matching calls
 * into no-ops in the same way. load asks both ads to load, so that showInsert can later pick
 * whichever one is ready.
 */
package com.ww.sdk.business;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ww.sdk.BusinessAd;
import com.ww.sdk.proxy.IBaseProxyAd;
import com.ww.sdk.proxy.IInsertAd;
import com.ww.sdk.proxy.INativeInsertAd;
import com.ww.sdk.utils.LogUtil;

/**
 * Eager singleton for interstitials. The native interstitial is preferred when it is ready; the
 * plain one is the fallback. No listener is passed, so callers only see the ad itself.
 */
public class InsertAdBusiness {
    /**
     * Created when the class loads, so getInstance never returns null and all callers share one
     * set of cached ads.
     */
    private static InsertAdBusiness insertAdBusiness = new InsertAdBusiness();
    /**
     * Re-read on every init; if the proxy is null on a later call, the two ad fields keep the
     * values from the earlier init.
     */
    private IBaseProxyAd proxy;
    private IInsertAd insertProxyAd;
    private INativeInsertAd nativeInsertProxyAd;

    private InsertAdBusiness() {
    }

    public static InsertAdBusiness getInstance() {
        return insertAdBusiness;
    }

    /**
     * The native interstitial gets its own container, centred over the activity content.
     */
    public void init(Activity activity) {
        proxy = BusinessAd.getInstance().getProxy();
        if (proxy != null) {
            insertProxyAd = proxy.getInsertProxyAd();
            if (insertProxyAd != null) {
                insertProxyAd.initInsert(activity);
            }
            // Fetched independently of the plain ad, so either one can be present without the
            // other.
            nativeInsertProxyAd = proxy.getNativeInsertProxyAd();
            if (nativeInsertProxyAd != null) {
                nativeInsertProxyAd.initNativeInsert(activity);
                // Each init that finds a native ad adds one new container, and setContainer runs
                // only after addContentView, so the ad receives a view that is already attached.
                FrameLayout insertContainer = new FrameLayout(activity);
                FrameLayout.LayoutParams insertParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                insertParams.gravity = Gravity.CENTER;
                activity.addContentView(insertContainer, insertParams);
                nativeInsertProxyAd.setContainer(insertContainer, insertParams);
            }
        }
    }

    /**
     * 加载插屏广告
     */
    public void load() {
        if (insertProxyAd != null) {
            insertProxyAd.loadInsert();
        }
        if (nativeInsertProxyAd != null) {
            nativeInsertProxyAd.loadNativeInsert();
        }
    }

    /**
     * 展示插屏广告，原生插屏准备好时优先展示原生插屏
     */
    public void showInsert() {
        // Only the native path is gated by isReady; the plain ad is shown without a readiness
        // check, and when neither ad exists nothing appears.
        if (nativeInsertProxyAd != null && nativeInsertProxyAd.isReady()) {
            LogUtil.i("展示原生插屏广告");
            nativeInsertProxyAd.showNativeInsert(null);
        } else {
            showNormalInsert();
        }
    }

    /**
     * 展示普通插屏广告
     */
    public void showNormalInsert() {
        // The log line is written even when there is no plain ad to show.
        LogUtil.i("展示普通插屏广告");
        if (insertProxyAd != null) {
            insertProxyAd.showInsert(null);
        }
    }
}
