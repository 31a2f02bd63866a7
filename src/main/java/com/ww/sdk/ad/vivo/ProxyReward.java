/*
 * Wraps the vivo reward video ad behind the IRewardAd interface. initReward stores the activity,
 * loadReward picks a placement id and requests an ad, and showReward plays the ad once the
 * listener's onAdReady has set isReady. The isLoading and isReady fields are updated by the
 * listener callbacks. A failed load moves adsIndex to the next configured id and schedules a retry
 * on the main-thread handler, with delays taken from BusinessAd.tryArry. The listener passed to
 * showReward receives the show, reward, close and show-failure events.
 */
package com.ww.sdk.ad.vivo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.ww.sdk.BusinessAd;
import com.ww.sdk.config.ConfigParser;
import com.ww.sdk.event.EventUp;
import com.ww.sdk.proxy.IRewardAd;
import com.ww.sdk.proxy.listener.IRewardProxyListener;
import com.ww.sdk.utils.LogUtil;
import com.ww.sdk.utils.PlacementIdUtil;
import com.ww.sdk.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProxyReward implements IRewardAd {

    /**
     * Held weakly so this object does not keep the activity alive; every load and show reads it,
     * so initReward must run before loadReward.
     */
    private WeakReference<Activity> weakReference;
    private AdParams adParams;
    private UnifiedVivoRewardVideoAd vivoRewardVideoAd;
    private boolean isReady = false;
    private boolean isLoading = false;
    /**
     * Index into BusinessAd.tryArry for the next retry delay; it goes up by one each time a failed
     * load uses a table entry.
     */
    private int rewardFailCount = 0;
    /**
     * Position in the configured reward id list; load failures and playback errors move it forward
     * so the next load tries the following id.
     */
    private int adsIndex = 0;
    private IRewardProxyListener mRewardProxyListener;
    private static final int LOAD_REWARD_MSG = 458759;
    /**
     * Runs on the main looper, so delayed retries call loadReward on the UI thread; only
     * LOAD_REWARD_MSG triggers work, and every message is reported as handled.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == LOAD_REWARD_MSG) {
                loadReward();
            }
            return true;
        }
    });



    @Override
    public void initReward(Activity activity) {
        weakReference = new WeakReference<>(activity);
    }

    @Override
    public void loadReward() {
        // One request at a time: the shared listener can't tell which ad reports ready, so a
        // second ad in the field could be marked ready by the first one's callback.
        if (isLoading) {
            return;
        }
        //获取配置的广告位列表，未配置时使用兜底广告位
        String placementId = "";
        List<String> rewardIds = ConfigParser.getInstance().getRewardId();
        // With two configured ids, failures move the index 0, 1, then 2; 2 is out of range, so
        // that load resets the index to 0 and uses the fallback id from PlacementIdUtil.
        if (rewardIds != null && rewardIds.size() > 0) {
            if (adsIndex >= 0 && adsIndex < rewardIds.size()) {
                placementId = rewardIds.get(adsIndex);
                LogUtil.d("使用的是第" + adsIndex + "个广告位");
            } else {
                adsIndex = 0;
                placementId = PlacementIdUtil.getPlacements(weakReference.get(), "vivo").get("ad_reward");
                LogUtil.e("数组指针异常，所有广告位都没展示出来，使用兜底广告位");
            }
        }else{
            String  rewardId = PlacementIdUtil.getPlacements(weakReference.get(),"vivo").get("ad_reward");
            if (StringUtil.isNotEmpty(rewardId)) {
                placementId = rewardId;
            } else {
                LogUtil.e("激励视频广告id不合法");
                return;
            }
        }
        LogUtil.d("使用激励视频id为:" + placementId);
        adParams = new AdParams.Builder(placementId).build();
        // Every load builds a new ad object that takes the place of the previous one in this
        // field. A retry still queued is dropped, as this load takes its place.
        isLoading = true;
        mHandler.removeMessages(LOAD_REWARD_MSG);
        // The shared rewardVideoAdListener reports ready, failure, show and close for this ad,
        // while the media listener set below reports playback events.
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(weakReference.get(), adParams, rewardVideoAdListener);
        vivoRewardVideoAd.setMediaListener(new MediaListener() {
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
            public void onVideoError(VivoAdError vivoAdError) {
                // A playback error also moves on to the next placement id, but this callback
                // schedules no reload.
                adsIndex++;
                LogUtil.e(String.format("vivo激励视频展示错误，渠道错误码：%1d,渠道错误信息: %2s", vivoAdError.getCode(), vivoAdError.getMsg()));
                BusinessAd.isPlayReward = false;
                isReady = false;
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onAdShowFailed(0, vivoAdError.getMsg());
                }
            }

            @Override
            public void onVideoCompletion() {
                LogUtil.d("vivo激励视频播放完成");
                // The reward is sent when playback completes; onRewardVerify below does nothing.
                isReady = false;
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onAdReward();
                }
            }

            @Override
            public void onVideoCached() {
            }
        });
        vivoRewardVideoAd.loadAd();
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void showReward(IRewardProxyListener listener) {
        this.mRewardProxyListener = listener;
        // Plays only when an ad object exists and onAdReady has set isReady since the last close,
        // completion or failure.
        if (vivoRewardVideoAd != null && isReady()) {
            // Set before showAd and cleared again on close, playback error, failed show and load
            // failure.
            BusinessAd.isPlayReward = true;
            vivoRewardVideoAd.showAd(weakReference.get());
        } else {
            LogUtil.e("vivo激励视频播放失败，可能未加载成功导致");
            BusinessAd.isPlayReward = false;
            if (listener != null) {
                listener.onAdShowFailed(-200, "vivo激励视频播放失败");
            }
            // When nothing is ready, a fresh load starts right away, unless one is already out, so a
            // later show can succeed.
            loadReward();
        }
    }
    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override/*激励视频准备好*/
        public void onAdReady() {
            LogUtil.d("vivo激励视频准备好了");
            // Clearing isLoading here lets the next loadReward call, such as the one made on
            // close, start a new request.
            isLoading = false;
            isReady = true;
        }

        @Override/*激励视频加载失败*/
        public void onAdFailed(VivoAdError vivoAdError) {
            // Switches to the UI thread before changing state and scheduling the retry. mHandler is
            // used, as the activity may be gone by now.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e(String.format("激励视频加载失败，渠道错误码：%1d,渠道错误信息: %2s", vivoAdError.getCode(), vivoAdError.getMsg()));
                    isLoading = false;
                    adsIndex++;
                    isReady = false;
                    BusinessAd.isPlayReward = false;
                    // The first failures wait tryArry[0], then tryArry[1] and so on; once
                    // rewardFailCount reaches the array length, each further retry reuses the
                    // entry at index 3.
                    if (BusinessAd.tryArry.length > rewardFailCount) {
                        LogUtil.d("激励视频 " + BusinessAd.tryArry[rewardFailCount] / 1000 + "s后再次请求展示广告");
                        // Any queued retry is replaced, so at most one retry is pending.
                        mHandler.removeMessages(LOAD_REWARD_MSG);
                        mHandler.sendEmptyMessageDelayed(LOAD_REWARD_MSG, BusinessAd.tryArry[rewardFailCount]);
                        rewardFailCount++;
                    } else {
                        LogUtil.d("激励视频 180s后再次请求展示广告");
                        mHandler.removeMessages(LOAD_REWARD_MSG);
                        mHandler.sendEmptyMessageDelayed(LOAD_REWARD_MSG, BusinessAd.tryArry[3]);
                    }
                }
            });
        }

        @Override/*激励视频点击*/
        public void onAdClick() {
            LogUtil.d("vivo激励视频点击");
        }

        @Override/*激励视频显示*/
        public void onAdShow() {
            LogUtil.d("vivo激励视频展示");
            EventUp.getInstance().rewardShow();
            if (mRewardProxyListener != null) {
                mRewardProxyListener.onAdShow();
            }
        }

        @Override/*激励视频关闭*/
        public void onAdClose() {
            isReady = false;
            BusinessAd.isPlayReward = false;
            LogUtil.d("vivo激励视频关闭");
            if (mRewardProxyListener != null) {
                mRewardProxyListener.onAdClose();
            }
            // Loading starts again as soon as the ad closes, so a later show can find one ready.
            loadReward();
        }

        @Override
        public void onRewardVerify() {
        }
    };

}
