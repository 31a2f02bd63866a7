/*
 * A singleton that the game calls for ads, account actions and activity lifecycle events. Most
 * public methods post their work to the shared main-looper Handler, so it runs on the UI thread in
 * call order. applicationInit must run first: it sets up configuration and event reporting, reads
 * the channel name from placement data, and picks the channel proxy. Every later login, pay, exit,
 * privacy and lifecycle call goes to that proxy and is dropped while it is null. init(Activity)
 * then sets up the five ad businesses; once the proxy's SDK reports success, it loads ads, shows
 * banners and starts the repeating timed reward and interstitial ads.
 */
package com.ww.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ww.sdk.business.BannerAdBusiness;
import com.ww.sdk.business.FloatIconAdBusiness;
import com.ww.sdk.business.FullVideoAdBusiness;
import com.ww.sdk.business.InsertAdBusiness;
import com.ww.sdk.business.RewardAdBusiness;
import com.ww.sdk.config.ConfigParser;
import com.ww.sdk.event.EventUp;
import com.ww.sdk.factory.ProxyFactory;
import com.ww.sdk.proxy.IAccount;
import com.ww.sdk.proxy.IActivity;
import com.ww.sdk.proxy.IBaseProxyAd;
import com.ww.sdk.proxy.listener.IExitProxyListener;
import com.ww.sdk.proxy.listener.IFullVideoProxyListener;
import com.ww.sdk.proxy.listener.IInitSDKListener;
import com.ww.sdk.proxy.listener.ILoginProxyListener;
import com.ww.sdk.proxy.listener.IPayProxyListener;
import com.ww.sdk.proxy.listener.IRewardProxyListener;
import com.ww.sdk.ui.AdDialog;
import com.ww.sdk.utils.AppUtils;
import com.ww.sdk.utils.IdentifierGetter;
import com.ww.sdk.utils.LoadingUtils;
import com.ww.sdk.utils.LogUtil;
import com.ww.sdk.utils.PlacementIdUtil;

import java.util.List;
import java.util.Map;

public class BusinessAd {
    private static final String INSERT_MODE = "1";
    private static final String TOUCH_EVENT_CLOSE_MODE = "0";
    private static final String TOUCH_EVENT_CLICK_MODE = "1";
    private static final String TOUCH_EVENT_LONG_MODE = "2";
    private static final String TOUCH_EVENT_CLICK_AND_LONG_MODE = "3";
    private static final String TOUCH_EVENT_UP_MODE = "4";
    private static final String REWARD_MISTAKE_MODE = "1";
    /**
     * Created eagerly when the class loads, and getInstance always returns this one instance.
     */
    private static final BusinessAd BUSINESS_AD = new BusinessAd();
    /**
     * When true, the timed reward loop skips its show and tries again one interval later.
     */
    public static boolean isPlayReward = false;
    public static int[] tryArry = {15000, 15000, 15000, 15000};
    /**
     * All posts here share this Handler, and posts with the same delay run in order. A call made
     * right after applicationInit therefore runs after the proxy has been set.
     */
    public static final Handler mHandler = new Handler(Looper.getMainLooper());
    private IBaseProxyAd proxy;// 渠道广告实现
    private ImageButton rewardBtn;
    private Context mContext;
    private String channelName;

    public static BusinessAd getInstance() {
        return BUSINESS_AD;
    }

    /**
     * Private, so BUSINESS_AD is the only instance.
     */
    private BusinessAd() {

    }

    public void applicationInit(final Context context, final IInitSDKListener callback) {
        // proxy and mContext stay null until this runnable runs on the main thread.
        mHandler.post(() -> {
            mContext = context;
            ConfigParser.getInstance().init(context);
            EventUp.getInstance().init(context);
            Map<String, String> otherPlacements = PlacementIdUtil.getOtherPlacements(context);

            // The channel value from the placement data picks the proxy. When ProxyFactory returns
            // null, the callback is not invoked here.
            channelName = otherPlacements.get("channel");
            proxy = ProxyFactory.getProxy(channelName);
            if (null != proxy) {
                // 初始化 proxy
                proxy.getFormProxy().applicationInit(context, callback);
            }
        });

    }

    /**
     * A single dialog that is reused, and rebuilt when a different activity asks for it.
     */
    private AdDialog mAdDlg = null;

    /**
     * After 7000 ms, overlays a right-aligned reward icon on the activity content. Tapping it
     * opens the ad dialog, and the dialog's click plays a rewarded video. Each call adds another
     * overlay, and rewardBtn keeps only the latest one.
     */
    public void addRewardBtn(Activity activity, IRewardProxyListener callback) {
        mHandler.postDelayed(() -> {
            FrameLayout parent = new FrameLayout(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // RIGHT combined with WRAP_CONTENT puts the icon at the right edge of the content
            // area, at the top by default.
            lp.gravity = Gravity.RIGHT;

            LayoutInflater inflater = activity.getLayoutInflater();
            // The layout is inflated with a null parent, so its root layout params from XML are
            // dropped, which is why explicit params are passed to addView below.
            RelativeLayout layout
                    = (RelativeLayout) inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "oo_reward_icon"), null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.removeAllViews();
            parent.addView(layout, layoutParams);
            activity.addContentView(parent, lp);
            // The layout must contain an ImageButton with id btn_icon_1, because the result is
            // assigned to an ImageButton field.
            rewardBtn = layout.findViewById(IdentifierGetter.getIDIndentifier(activity
                    , "btn_icon_1"));
            rewardBtn.setOnClickListener(view -> showAdDlg(activity, callback));
        }, 7000);
    }

    /**
     * The dialog is built once per activity and then reused. Later calls from the same activity
     * keep the listener captured by its first call.
     */
    private void showAdDlg(Activity activity, IRewardProxyListener rewardProxyListener) {
        // The owner is compared by identity, so a recreated activity gets a new dialog rather than
        // one bound to the old window.
        if (null == mAdDlg || mAdDlg.getOwnerActivity() != activity) {
            mAdDlg = new AdDialog(activity, IdentifierGetter.getStyleIdentifier(activity, "GoodsDialog"), new AdDialog.IAdClickListener() {
                @Override
                public void OnClick() {
                    // The dialog is dismissed before the reward is requested. showReward posts, so
                    // playback starts on a later turn of the main loop.
                    mAdDlg.dismiss();
                    BusinessAd.getInstance().showReward(rewardProxyListener);
                }
            });
            // Recording the owner is what lets the check above tell that a different activity is
            // asking.
            mAdDlg.setOwnerActivity(activity);
        }

        mAdDlg.show();
    }

    public IBaseProxyAd getProxy() {
        return proxy;
    }

    /**
     * Call this after applicationInit. The ad businesses are set up even when proxy is null, but
     * loading, banners and timers start only from onInitSuccess.
     */
    public void init(Activity activity) {
        mHandler.post(() -> {
            // 添加按钮悬浮层
            LoadingUtils.addGameLeftBtn(activity);
            // 初始化视频SDK
            initAd(activity);
            if (proxy != null) {
                // 初始化SDK
                proxy.getFormProxy().initSDK(activity, new IInitSDKListener() {
                    @Override
                    public void onInitSuccess() {
                        LogUtil.d("onInitSuccess.onInitSuccess");
                        loadAd();
                        // The bottom banner is shown straight after loading. The top banner
                        // follows 15000 ms later, and only if the config enables it.
                        BannerAdBusiness.getInstance().showBottomBanner(BannerAdBusiness.SHOW_BOTTOM_BANNER_MSG);
                        startTimerRewardAd(activity);
                        startTimerInsertAd(activity);

                        if (ConfigParser.getInstance().isOpenTopBanner()) {
                            mHandler.postDelayed(() -> BannerAdBusiness.getInstance().showTopBanner(BannerAdBusiness.SHOW_TOP_BANNER_MSG), 15000);
                        }
                    }

                    @Override
                    public void onInitFailed(int errCode, String errMsg) {
                        LogUtil.e("SDK 初始化失败");
                    }

                });
            }
        });
    }

    /**
     * 初始化广告SDK
     *
     * @param activity 当前Activity
     */
    private void initAd(Activity activity) {
        // Banner广告
        BannerAdBusiness.getInstance().init(activity);
        // 插屏广告
        InsertAdBusiness.getInstance().init(activity);
        // 全屏视频
        FullVideoAdBusiness.getInstance().init(activity);
        // 激励视频
        RewardAdBusiness.getInstance().init(activity);
        // 浮标广告
        FloatIconAdBusiness.getInstance().init(activity);
    }

    /**
     * 加载广告
     */
    final void loadAd() {
        // 加载插屏
        InsertAdBusiness.getInstance().load();
        // 加载全屏视频
        FullVideoAdBusiness.getInstance().load();
        // 加载激励视频
        RewardAdBusiness.getInstance().load();
    }

    private void startTimerRewardAd(Activity activity) {
        // An interval of zero or less turns the timed reward off entirely.
        long timingRewardVideoTime = ConfigParser.getInstance().getTimingRewardVideoTime();
        LogUtil.i("定时激励广告时长：" + timingRewardVideoTime);
        if (timingRewardVideoTime > 0) {
            // The first check waits one interval, and the runnable then reschedules itself through
            // `this` on every path. For example, an interval of 60000 gives checks at 60 s, 120 s
            // and so on.
            mHandler.postDelayed(() -> mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (AppUtils.isRunningForeground(activity)) {
                        // The busy case reschedules and returns early, so the shared reschedule
                        // below is skipped and the loop is never doubled.
                        if (isPlayReward) {
                            LogUtil.e("正在播放激励视频,不展示定时激励广告");
                            mHandler.postDelayed(this, timingRewardVideoTime);
                            return;
                        } else {
                            LogUtil.i("应用是在前台,展示定时激励广告");
                            // A null listener means timed rewards report nothing back to the game.
                            RewardAdBusiness.getInstance().show(null);
                        }
                    } else {
                        LogUtil.e("应用不在前台,不展示定时激励广告");
                    }
                    mHandler.postDelayed(this, timingRewardVideoTime);
                }
            }), timingRewardVideoTime);
        }
    }

    private void startTimerInsertAd(Activity activity) {
        long timingInsertTime = ConfigParser.getInstance().getTimingInsertTime();
        LogUtil.i("定时插屏广告时长：" + timingInsertTime);
        if (timingInsertTime > 0) {
            // Unlike the reward timer, the first check waits a fixed 50000 ms. For example, an
            // interval of 30000 gives shows at 50 s, 80 s and 110 s.
            mHandler.postDelayed(() -> mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (AppUtils.isRunningForeground(activity)) {
                        LogUtil.i("应用是在前台,展示定时插屏广告");
                        InsertAdBusiness.getInstance().showInsert();
                    } else {
                        LogUtil.e("应用不在前台,不展示定时插屏广告");
                    }
                    mHandler.postDelayed(this, timingInsertTime);
                }
            }), 50000L);
        }
    }

    /**
     * 展示插屏
     */
    public void showInsert() {
        mHandler.post(() -> InsertAdBusiness.getInstance().showInsert());
    }

    public void showNormalInsert() {
        mHandler.post(() -> InsertAdBusiness.getInstance().showNormalInsert());
    }


    public void showFullVideo(IFullVideoProxyListener callback) {
        mHandler.post(() -> FullVideoAdBusiness.getInstance().showFullVideo(callback));
    }

    public void showFullVideoNoCD() {
        mHandler.post(() -> FullVideoAdBusiness.getInstance().showNoCDFullVideo());
    }

    /**
     * 播放激励视频
     */
    public void showReward(IRewardProxyListener callback) {
        mHandler.post(() -> RewardAdBusiness.getInstance().show(callback));
    }

    /**
     * 激励视频广告是否准备好了
     */
    public boolean rewardIsReady() {
        // Runs on the caller's thread and does not post, unlike the show methods.
        return RewardAdBusiness.getInstance().isReady();
    }

    public void showFloatIcon() {
        mHandler.post(() -> {
            FloatIconAdBusiness.getInstance().show();
        });
    }

    /**
     * Only an ACTION_DOWN of the back key starts the exit flow, and a null event is ignored.
     */
    public void dispatchKeyEvent(Activity activity, KeyEvent event) {
        mHandler.post(() -> {
            if (null != event) {
                int action = event.getAction();
                int keyCode = event.getKeyCode();
                if (action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        //按下返回键
                        getInstance().exit(activity, new IExitProxyListener() {
                            @Override
                            public void onExitSuccess() {
                                //退出游戏
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }

                            @Override
                            public void onExitCancel() {

                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Does anything only when the config enables it. When the launching intent's data URL contains
     * the store details prefix, it waits 1000 ms, reads the most recent running task and, if that
     * task's base activity is in this package, moves the task to the front.
     */
    public void closeAppStore(Activity activity, Intent intent, Bundle savedInstanceState) {
        boolean openAutoCloseAppStore = ConfigParser.getInstance().isOpenAutoCloseAppStore();
        if (!openAutoCloseAppStore) {
            return;
        }
        Uri data = intent.getData();
        if (data != null) {
            String url = data.toString();
            if (url.contains("vivomarket://details?id")) {
                mHandler.postDelayed(() -> {
                    ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);
                    if (tasks.isEmpty()) {
                        return;
                    }
                    ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);
                    if (taskInfo.baseActivity.getPackageName().equals(activity.getPackageName())) {
                        LogUtil.d("getPackageName:" + taskInfo.baseActivity.getPackageName() + ", id:" + taskInfo.id);
                        mActivityManager.moveTaskToFront(taskInfo.id, 0);
                    }
                }, 1000);
            }
        }
    }

    public void login(Activity activity, ILoginProxyListener callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // If the proxy or its account proxy is null, the call is dropped and the callback
                // never fires. pay, exit and privacy follow the same rule.
                if (null != proxy && null != proxy.getAccountProxy()) {
                    proxy.getAccountProxy().login(activity, callback);
                }
            }
        });

    }

    public void exit(Activity activity, IExitProxyListener callback) {
        mHandler.post(() -> {
            if (null != proxy && null != proxy.getAccountProxy()) {
                proxy.getAccountProxy().exit(activity, callback);
            }
        });

    }

    public void pay(Activity activity,
                    String commodity,
                    int price,
                    IPayProxyListener callback) {
        mHandler.post(() -> {
            if (null != proxy && null != proxy.getAccountProxy()) {
                proxy.getAccountProxy().pay(activity, commodity, price, callback);
            }
        });

    }

    public void privacy(Activity activity) {
        mHandler.post(() -> {
            if (null != proxy && null != proxy.getAccountProxy()) {
                proxy.getAccountProxy().privacy(activity);
            }
        });

    }

    /**
     * Reads ConfigParser straight away on the caller's thread, without posting.
     */
    public int getConfigInt(String key, int defValue) {
        return ConfigParser.getInstance().getConfigInt(key, defValue);
    }

    public boolean getConfigBoolean(String key, boolean defValue) {
        return ConfigParser.getInstance().getConfigBoolean(key, defValue);
    }


    /**
     * Lifecycle events reach the channel only when its account proxy also implements IActivity.
     * onPause and onActivityResult follow the same rule.
     */
    public void onResume(Activity activity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != proxy) {
                    IAccount accountProxy = proxy.getAccountProxy();
                    if (accountProxy instanceof IActivity) {
                        ((IActivity) accountProxy).onResume(activity);
                    }
                }
            }
        });

    }

    public void onPause(Activity activity) {
        mHandler.post(() -> {
            if (null != proxy) {
                IAccount accountProxy = proxy.getAccountProxy();
                if (accountProxy instanceof IActivity) {
                    ((IActivity) accountProxy).onPause(activity);
                }
            }
        });
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mHandler.post(() -> {
            if (null != proxy) {
                IAccount accountProxy = proxy.getAccountProxy();
                if (accountProxy instanceof IActivity) {
                    ((IActivity) accountProxy).onActivityResult(activity, requestCode, resultCode, data);
                }
            }
        });
    }
}
