/*
 * Shows a vivo splash ad in the splash activity and then launches the game's main activity, named
 * by the "game_main" meta-data entry. initSplash sets the layout, finds the ad container and
 * builds the ad parameters. loadSplash requests the ad after a 3 second delay, and onAdReady puts
 * the ad view into the container. Skip, time-over and failure call actionHome. showSplash adds a
 * 10 second fallback launch. The canJump flag, which onPause, onResume and actionHome all change,
 * holds the launch back while the activity is paused.
 */
package com.ww.sdk.ad.vivo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.ww.sdk.proxy.ISplashAd;
import com.ww.sdk.proxy.listener.ISplashProxyListener;
import com.ww.sdk.utils.IdentifierGetter;
import com.ww.sdk.utils.LogUtil;
import com.ww.sdk.utils.PhoneInfoGetter;
import com.ww.sdk.utils.PlacementIdUtil;

import java.lang.ref.WeakReference;

public class ProxySplash implements ISplashAd {

    private WeakReference<Activity> weakReference;
    private AdParams adParams;
    private UnifiedVivoSplashAd splashAd;
    private View adView;
    private FrameLayout adContainer;

    private ISplashProxyListener splashProxyListener;
    /**
     * Set false by onPause and true by onResume and by a deferred actionHome; it starts false so
     * the first onResume does not launch the game.
     */
    private boolean canJump = false;
    /**
     * Given to the ad request as its fetch timeout of 4000 ms.
     */
    private int SPLASH_AD_TIME = 4 * 1000;//广告超时时间，单位为毫秒

    private FrameLayout mContainerView;

    @Override
    public void initSplash(Activity activity) {
        // Replaces the activity's content with the splash layout, so the container looked up next
        // comes from that layout.
        activity.setContentView(IdentifierGetter.getLayoutIndentifier(activity,"layout_splash"));
        mContainerView = activity.findViewById(IdentifierGetter.getIDIndentifier(activity,"container_splash_ad_view"));
        weakReference = new WeakReference<Activity>(activity);
        initParams();
    }

    private void initParams() {
        // Reads the vivo splash id; the builder then adds the fetch timeout, back-link info and
        // orientation.
        String splashId = PlacementIdUtil.getPlacements(weakReference.get(),"vivo").get("ad_splash");
        AdParams.Builder builder = new AdParams.Builder(splashId);
        builder.setFetchTimeout(SPLASH_AD_TIME);//自定义广告超时时间,单位为毫秒ms
        BackUrlInfo info = new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "test");
        builder.setBackUrlInfo(info);

        // Orientations other than plain portrait or landscape leave the splash orientation unset.
        int orientation = PhoneInfoGetter.getOrientation(weakReference.get());
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //设置开屏的展示方向为竖屏
            builder.setSplashOrientation(1);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //设置开屏的展示方向为横屏
            builder.setSplashOrientation(2);
        }

        adParams = builder.build();
    }



    @Override
    public void loadSplash() {
        Handler handler = new Handler(Looper.getMainLooper());
        //延迟3秒后加载开屏广告
        handler.postDelayed(() -> {
            // Nothing loads once the splash activity is gone or finishing.
            if (weakReference.get() == null || weakReference.get().isFinishing()) {
                return;
            }
            // A repeated load destroys the earlier ad before the new one replaces it in this
            // field.
            if (splashAd != null){
                splashAd.destroy();
            }
            splashAd = new UnifiedVivoSplashAd(weakReference.get(), unifiedVivoSplashAdListener, adParams);
            splashAd.loadAd();
        }, 3 * 1000);
    }

    private UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {

        /*开屏加载失败*/
        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtil.e(String.format("vivo开屏加载失败，渠道错误码: %1d,渠道错误信息: %2s", vivoAdError.getCode(), vivoAdError.getMsg()));
            /*若开屏失败 避免长时间停留在第三方闪屏，进入游戏*/
            actionHome(10L);
        }

        /*开屏准备好*/
        @Override
        public void onAdReady(View view) {
            LogUtil.d("vivo开屏准备好了");
            adView = view;
            splashAd.getPrice();
            // The view is added only when the SDK supplies one; removeAllViews keeps the container
            // to this single ad view.
            if (view != null) {
                mContainerView.setVisibility(View.VISIBLE);
                mContainerView.removeAllViews();
                mContainerView.addView(view);
            }
        }

        /*开屏展示*/
        @Override
        public void onAdShow() {
            LogUtil.d("vivo开屏展示");
        }
        /*开屏点击*/
        @Override
        public void onAdClick() {
            LogUtil.d("vivo开屏点击");
        }

        /*点击跳过*/
        @Override
        public void onAdSkip() {
            LogUtil.d("vivo开屏跳过");
            // Skip and time-over both detach the ad view and hide the container before leaving;
            // skip leaves after 10 ms, time-over after 100 ms.
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            actionHome(10L);
        }

        /*开屏倒计时完成，进入游戏*/
        @Override
        public void onAdTimeOver() {
            LogUtil.d("vivo开屏倒计时完成，进入游戏");
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            actionHome(100L);
        }
    };

    @Override
    public void showSplash() {
        Handler handler = new Handler(Looper.getMainLooper());
        //兜底策略，10秒后若页面仍未关闭，直接拉起游戏
        handler.postDelayed(() -> {
            // The fallback launches only if the activity is still open; once actionHome has
            // finished it, isFinishing is true and nothing happens.
            if (weakReference.get() != null && !weakReference.get().isFinishing()) {
                actionHome(100L);
            }
        }, 10 * 1000);
    }

    @Override
    public void setSplashListener(ISplashProxyListener listener) {
        this.splashProxyListener = listener;
    }

    @Override
    public void setSplashContainer(ViewGroup splashContainer, ViewGroup.LayoutParams params) {

    }

    @Override
    public void onResume() {/*从后台返回时直接进入游戏*/
        // The first resume only sets canJump; a later resume after a pause, or after a deferred
        // actionHome, launches the game at once.
        if (canJump) {
            actionHome(0L);
        }
        canJump = true;
    }

    @Override
    public void onPause() {
        canJump = false;
    }

    @Override
    public void onDestroy() {
        // The ad's callbacks stop, so it can't start the game after the splash is gone.
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    /**
     * If canJump is false, as while paused, this call only sets the flag and returns, and the next
     * onResume calls actionHome(0L) to launch; otherwise the launch is posted to the main thread
     * after delay ms.
     */
    private void actionHome(Long delay) {
        if (!canJump) {
            canJump = true;
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer = null;
                }
                try {
                    // The main activity's class name comes from the "game_main" meta-data; the
                    // intent starts it as a launcher entry and the splash activity then finishes.
                    ApplicationInfo appInfo = weakReference.get().getPackageManager()
                            .getApplicationInfo(weakReference.get().getPackageName(),
                                    PackageManager.GET_META_DATA);
                    if (appInfo == null) {
                        return;
                    }
                    String activityName = String.valueOf(appInfo.metaData.getString("game_main"));
                    ComponentName cn = new ComponentName(weakReference.get().getPackageName(), activityName);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(cn);
                    weakReference.get().startActivity(intent);
                    weakReference.get().finish();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }, delay);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
