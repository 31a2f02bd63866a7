/*
 * Wraps a vivo unified interstitial ad behind the IInsertAd interface. initInsert keeps the
 * activity in a weak reference and must run first, because loadInsert reads it to look up
 * placements and build the ad. loadInsert picks a placement ID from ConfigParser's list by
 * adsIndex, or else the "ad_inter" placement from PlacementIdUtil, and starts loading a new ad
 * bound to interstitialAdListener. That listener sets isReady and forwards show, click and close
 * to EventUp and to the listener saved by showInsert. It reloads after a close, and after a
 * failure it posts a delayed reload to a main-thread Handler, with delays taken from
 * BusinessAd.tryArry.
 */
package com.ww.sdk.ad.vivo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.ww.sdk.BusinessAd;
import com.ww.sdk.config.ConfigParser;
import com.ww.sdk.event.EventUp;
import com.ww.sdk.proxy.IInsertAd;
import com.ww.sdk.proxy.listener.IInsertProxyListener;
import com.ww.sdk.utils.LogUtil;
import com.ww.sdk.utils.PlacementIdUtil;
import com.ww.sdk.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class ProxyInsert implements IInsertAd {
    private AdParams imageAdParams;
    /**
     * Set only by onAdReady and cleared by close and failure; showInsert shows the ad only while
     * it is true.
     */
    private boolean isReady = false;
    private UnifiedVivoInterstitialAd interstitialAd;
    private IInsertProxyListener mInsertProxyListener;
    private final static int LOAD_INSERT_MSG = 0x050000;
    /**
     * Index into BusinessAd.tryArry for the next retry delay; onAdReady resets it to 0, and each
     * failure raises it until it reaches the array length.
     */
    private int insertFailCount = 0;
    private WeakReference<Activity> weakReference;
    String[] insertIds;
    private int adsIndex = 0;
    /**
     * True while the current load uses the fallback placement, so a close or failure of that ad
     * leaves adsIndex unchanged.
     */
    private boolean isFallbackId = false;

    @Override
    public void initInsert(Activity activity) {
        weakReference = new WeakReference<>(activity);
        // Only a value containing "|" is split into insertIds; a single ID leaves the field null.
        String insertId = PlacementIdUtil.getPlacements(weakReference.get(), "vivo").get("ad_inter");
        if (insertId != null && insertId.contains("|")) {
            insertIds = insertId.split("\\|");
            LogUtil.d("insertIds:" + Arrays.toString(insertIds));
        }
    }

    @Override
    public void loadInsert() {
        String insertId = null;

        List<String> ids = ConfigParser.getInstance().getInsertId();
        if (ids != null && ids.size() > 0) {
            // adsIndex advances on every close and every failure. With three configured IDs, loads
            // use entries 0, 1 and 2, then the fallback placement once, with the index reset to 0.
            // The close or failure of the fallback leaves it at 0.
            if (adsIndex >= 0 && adsIndex < ids.size()) {
                isFallbackId = false;
                insertId = ids.get(adsIndex);
                LogUtil.d("使用的是第" + adsIndex + "个广告位");
            } else {
                isFallbackId = true;
                adsIndex = 0;
                insertId = PlacementIdUtil.getPlacements(weakReference.get(), "vivo").get("ad_inter");
                LogUtil.e("数组指针异常，所有广告位都没展示出来，使用兜底广告位");
            }
        } else {
            // With no configured list, every load uses "ad_inter". An empty value returns here
            // without any listener callback, so no retry is scheduled.
            insertId = PlacementIdUtil.getPlacements(weakReference.get(), "vivo").get("ad_inter");
            if (!StringUtil.isNotEmpty(insertId)) {
                LogUtil.e("插屏广告id不合法");
                return;
            }
        }

        LogUtil.d("使用插屏id为:" + insertId);

        imageAdParams = new AdParams.Builder(insertId).build();
        // Each load builds a fresh ad object with the shared listener and replaces the previous
        // one in interstitialAd.
        interstitialAd = new UnifiedVivoInterstitialAd(weakReference.get(), imageAdParams, interstitialAdListener);
        interstitialAd.loadAd();

        interstitialAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoPlay() {

            }

            @Override
            public void onVideoError(VivoAdError error) {

            }

            @Override
            public void onVideoCompletion() {

            }

            @Override
            public void onVideoCached() {

            }
        });
    }

    @Override
    public void showInsert(IInsertProxyListener insertListener) {
        // The listener is replaced on every call, so ad callbacks go to the most recent caller.
        this.mInsertProxyListener = insertListener;
        if (interstitialAd != null && isReady()) {
            interstitialAd.showAd();
        } else {
            LogUtil.e("vivo普通插屏展示失败，可能未加载成功导致");
            // When the ad is not ready, a new load starts and the caller gets failure code -200 at
            // once; it must call again after the ad becomes ready.
            loadInsert();
            if (mInsertProxyListener != null) {
                mInsertProxyListener.onInsertShowFailed(-200, "可能未加载成功导致");
            }
        }
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    /**
     * Reloads run on the main thread, whatever thread the failure callback arrived on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_INSERT_MSG:
                    loadInsert();
                    break;
            }
            return true;
        }
    });

    private UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdReady() {
            LogUtil.d("vivo普通插屏准备好了");
            insertFailCount = 0;
            isReady = true;
        }

        @Override
        public void onAdClick() {
            LogUtil.d("vivo普通插屏点击");
            EventUp.getInstance().insertClick();
            if (mInsertProxyListener != null) {
                mInsertProxyListener.onInsertClick();
            }
        }

        @Override
        public void onAdShow() {
            LogUtil.d("vivo普通插屏展示");
            EventUp.getInstance().insertShow();
            if (mInsertProxyListener != null) {
                mInsertProxyListener.onInsertShow();
            }
        }

        @Override
        public void onAdClose() {
            if (!isFallbackId) {
                adsIndex++;
            }
            LogUtil.d("vivo普通插屏关闭");
            isReady = false;
            if (mInsertProxyListener != null) {
                mInsertProxyListener.onInsertClose();
            }
            // Loading right after the close prepares the next ad, using the placement that
            // adsIndex now points to.
            loadInsert();
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            if (!isFallbackId) {
                adsIndex++;
            }
            LogUtil.e(String.format("vivo普通插屏频展示失败，渠道错误码: %1d,渠道错误信息: %2s", error.getCode(), error.getMsg()));
            isReady = false;
            // Pending messages are removed before each post, so at most one reload is queued. With
            // insertFailCount at 0, the first failure waits tryArry[0] and sets the count to 1.
            // Once the count equals the array length, each further failure uses tryArry[3] and the
            // count stops growing.
            if (BusinessAd.tryArry.length > insertFailCount) {
                LogUtil.e("vivo普通插屏 " + BusinessAd.tryArry[insertFailCount] / 1000 + "s后再次请求展示广告");
                mHandler.removeMessages(LOAD_INSERT_MSG);
                mHandler.sendEmptyMessageDelayed(LOAD_INSERT_MSG, BusinessAd.tryArry[insertFailCount]);
                insertFailCount++;
            } else {
                LogUtil.e("vivo普通插屏 180s后再次请求展示广告");
                mHandler.removeMessages(LOAD_INSERT_MSG);
                mHandler.sendEmptyMessageDelayed(LOAD_INSERT_MSG, BusinessAd.tryArry[3]);
            }
        }
    };
}
