/*
 * Preloads and plays vivo full-screen interstitial video ads. loadFullVideo picks a placement ID
 * from ConfigParser's full-video list by adsIndex, or uses PlacementIdUtil's fallback, and starts
 * a load. onAdReady sets isReady, which showFullVideo checks before playing. Each load failure
 * advances adsIndex and schedules a delayed reload on the main-thread mHandler, with the delay
 * taken from BusinessAd.tryArry by fullVideoFailCount. Closing an ad starts the next load straight
 * away, so an ad is usually loaded before the next show.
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
import com.ww.sdk.proxy.IFullVideoAd;
import com.ww.sdk.proxy.listener.IFullVideoProxyListener;
import com.ww.sdk.utils.LogUtil;
import com.ww.sdk.utils.PlacementIdUtil;
import com.ww.sdk.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 描述：vivo广告 全屏视频
 */
public class ProxyFullVideo implements IFullVideoAd {

    private UnifiedVivoInterstitialAd interstitialVideoAd;
    private AdParams videoAdParams;
    private WeakReference<Activity> weakReference;
    private boolean isReady = false;
    private IFullVideoProxyListener mFullVideoProxyListener;
    /**
     * Message code for the delayed reload posted on mHandler; calling removeMessages with this
     * code before each send keeps at most one reload pending.
     */
    private static final int LOAD_FULL_VIDEO_MSG = 0x60000;
    /**
     * Counts consecutive load failures and selects the next delay from BusinessAd.tryArry; it is
     * reset to 0 when an ad becomes ready.
     */
    private int fullVideoFailCount = 0;
    /**
     * Index into the full-video ID list; it moves forward on every load failure, so the scheduled
     * retry requests the next ID.
     */
    private int adsIndex = 0;   //记录当前使用第几个广告位

    @Override
    public void initFullVideo(Activity activity) {
        weakReference = new WeakReference<>(activity);
    }

    @Override
    public void loadFullVideo() {
        String placementId;
        if ((null != ConfigParser.getInstance().getFullId()) && (ConfigParser.getInstance().getFullId().size() > 0)) {
            //这里判断，是为了超出数组最大下标的时候，再次从0使用广告位
            if (adsIndex >= 0 && adsIndex < ConfigParser.getInstance().getFullId().size()) {
                placementId = ConfigParser.getInstance().getFullId().get(adsIndex);
                LogUtil.d("使用的是第" + adsIndex + "个广告位");
            } else {
                // Example with three configured IDs: after failures on indexes 0, 1 and 2 the
                // index is 3, so the fallback ID is loaded and the index goes back to 0.
                adsIndex = 0;
                placementId = PlacementIdUtil.getPlacements(weakReference.get(), "vivo").get("ad_full_video");
                LogUtil.e("数组指针异常，所有广告位都没展示出来，使用兜底广告位");
            }
        } else {
            placementId = PlacementIdUtil.getPlacements(weakReference.get(), "vivo").get("ad_full_video");
            // With no config list and no fallback ID the load is skipped, and isReady stays as it
            // was.
            if (!StringUtil.isNotEmpty(placementId)) {
                LogUtil.e("全屏广告id不合法");
                return;
            }
        }

        LogUtil.d("使用全屏id为:" + placementId);
        //创建全屏广告参数
        videoAdParams = new AdParams.Builder(placementId).build();
        //创建全屏广告对象
        interstitialVideoAd = new UnifiedVivoInterstitialAd(weakReference.get(), videoAdParams, interstitialAdListener);
        // The media listener only logs video errors; readiness comes only from
        // interstitialAdListener.
        interstitialVideoAd.setMediaListener(mediaListener);
        //调用加载广告
        interstitialVideoAd.loadVideoAd();
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void showFullVideo(IFullVideoProxyListener listener) {
        mFullVideoProxyListener = listener;
        // Playing needs both an ad object and a prior onAdReady; otherwise the caller gets code
        // -200 and a new load starts, so a later showFullVideo can succeed.
        if (null != interstitialVideoAd && isReady) {
            interstitialVideoAd.showVideoAd(weakReference.get());
        } else {
            LogUtil.e("vivo全屏视频播放失败，可能未加载成功导致");
            if (null != listener) {
                listener.onAdShowFailed(-200, "vivo全屏视频播放失败");
            }
            //重新加载全屏视频
            loadFullVideo();
        }
    }

    /**
     * Main-looper handler; it returns true for every message, but only LOAD_FULL_VIDEO_MSG
     * triggers a reload.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == LOAD_FULL_VIDEO_MSG) {
                loadFullVideo();
            }
            return true;
        }
    });

    private UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdReady() {
            LogUtil.d("vivo全屏视频准备好了");
            // A successful load restarts the retry schedule at its first delay.
            fullVideoFailCount = 0;
            isReady = true;
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // All failure handling runs on the UI thread through mHandler, so the counters are only
            // changed there, even when the activity is gone.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    adsIndex += 1;
                    LogUtil.e(String.format("全屏视频展示失败，渠道错误码: %1d,渠道错误信息: %2s", vivoAdError.getCode(), vivoAdError.getMsg()));
                    isReady = false;
                    // Example: if tryArry has four entries, the first four failures wait
                    // tryArry[0] through tryArry[3] in turn while the counter goes from 0 to 4;
                    // from the fifth failure on, the else branch reuses tryArry[3].
                    if (BusinessAd.tryArry.length > fullVideoFailCount) {
                        //指定规则的时间次数内
                        LogUtil.d("vivo全屏视频 " + BusinessAd.tryArry[fullVideoFailCount] / 1000 + "s后再次请求展示广告");
                        mHandler.removeMessages(LOAD_FULL_VIDEO_MSG);
                        mHandler.sendEmptyMessageDelayed(LOAD_FULL_VIDEO_MSG, BusinessAd.tryArry[fullVideoFailCount]);
                        fullVideoFailCount++;
                    } else {
                        //超出次数后固定使用第4项的时间
                        LogUtil.d("vivo全屏视频 180s后再次请求展示广告");
                        mHandler.removeMessages(LOAD_FULL_VIDEO_MSG);
                        mHandler.sendEmptyMessageDelayed(LOAD_FULL_VIDEO_MSG, BusinessAd.tryArry[3]);
                    }
                }
            });
        }

        @Override
        public void onAdClick() {
            LogUtil.d("vivo全屏视频点击");
            if (null != mFullVideoProxyListener) {
                mFullVideoProxyListener.onAdClick();
            }
        }

        @Override
        public void onAdShow() {
            LogUtil.d("vivo全屏视频展示");
            if (null != mFullVideoProxyListener) {
                mFullVideoProxyListener.onAdShow();
            }
        }

        @Override
        public void onAdClose() {
            LogUtil.d("vivo全屏视频关闭");
            // isReady is cleared and a new load starts at once, so the next showFullVideo can find
            // an ad already loaded.
            isReady = false;
            if (null != mFullVideoProxyListener) {
                mFullVideoProxyListener.onAdClose();
            }
            //重新拉取视频
            loadFullVideo();
        }
    };

    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPlay() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoCompletion() {

        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            // Video errors are only logged; they do not change isReady or schedule a reload.
            LogUtil.e(String.format("vivo全屏广告错误，渠道错误码: %1d,渠道错误信息: %2s", vivoAdError.getCode(), vivoAdError.getMsg()));
        }
    };
}
