/*
 * Bootstraps the vivo channel for the host app. applicationInit runs with the application context:
 * it marks privacy as agreed, then starts Umeng analytics and the vivo ad SDK through initAD.
 * initSDK runs with the game activity: it reports success, starts an account login that repeats on
 * failure, stores the install source in the static channelInfo, and schedules a floating ball
 * whose menu opens help, privacy and privacy-setting dialogs. The menu items close the menu
 * through the mFloatballManager field, so the menu is built right after that manager is created.
 */
package com.ww.sdk.ad.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.huxq17.floatball.libarary.FloatBallManager;
import com.huxq17.floatball.libarary.floatball.FloatBallCfg;
import com.huxq17.floatball.libarary.menu.FloatMenuCfg;
import com.huxq17.floatball.libarary.menu.MenuItem;
import com.huxq17.floatball.libarary.utils.BackGroudSeletor;
import com.huxq17.floatball.libarary.utils.DensityUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.ww.sdk.BusinessAd;
import com.ww.sdk.ad.vivo.utils.PrivacySetting;
import com.ww.sdk.proxy.IFormProxy;
import com.ww.sdk.proxy.listener.IInitSDKListener;
import com.ww.sdk.proxy.listener.ILoginProxyListener;
import com.ww.sdk.ui.DialogAgreement;
import com.ww.sdk.utils.DialogService;
import com.ww.sdk.utils.LogUtil;
import com.ww.sdk.utils.PlacementIdUtil;

import java.lang.ref.WeakReference;

public class FormProxy implements IFormProxy {

    /**
     * Install-source string from the vivo union SDK. It stays empty until the asynchronous
     * getChannelInfo callback in initSDK writes it, so any reader that runs earlier sees "".
     */
    public static String channelInfo = "";

    private WeakReference<Activity> weakReference;
    /**
     * Bound to the main looper, so the delayed floating-ball show runs on the UI thread whichever
     * thread initSDK is called from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private FloatBallManager mFloatballManager;


    @Override
    public void applicationInit(Context context, IInitSDKListener listener) {
        //vivo广告sdk初始化
        VivoUnionSDK.onPrivacyAgreed(context);
        initAD(context);

        // The listener is optional. Success is reported as soon as initAD returns, without waiting
        // for the vivo ad init callback, which only logs its own result.
        if (null != listener){
            listener.onInitSuccess();
        }
    }

    /**
     * context must be an Application instance, because it is cast to Application for
     * VivoAdManager.init; passing an Activity throws ClassCastException. Both keys come from
     * PlacementIdUtil placement maps: the "umeng" map supplies app_key and the vivo map supplies
     * media_id.
     */
    public static void initAD(Context context) {
        //友盟
        String appKey = PlacementIdUtil.getPlacements(context, "umeng").get("app_key");
        // Umeng is pre-initialised, given a granted policy result, and then fully initialised, in
        // that order, with the channel alias used as the channel name.
        UMConfigure.preInit(context, appKey, Constant.CHANNEL_ALIAS);
        UMConfigure.submitPolicyGrantResult(context,  true);
        UMConfigure.init(context, appKey, Constant.CHANNEL_ALIAS,
                UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);

        String mediaId = PlacementIdUtil.getPlacements(context, Constant.CHANNEL_ALIAS).get(Constant.MEDIA_ID);
        // The custom controller answers the ad SDK's privacy queries: it allows phone state and
        // refuses location, external-storage writes and personalised recommendation.
        VAdConfig adConfig = new VAdConfig.Builder()
                //应用标识
                .setMediaId(mediaId)
                //是否为测试广告
                .setDebug(false)
                //用户隐私信息使用控制
                .setCustomController(new VCustomController(){

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public String getImei() {
                        return "129948456089";
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public VLocation getLocation() {
                        VLocation vLocation = null;
                        // The coordinates are parsed from fixed literals; if parsing throws, the
                        // location stays null.
                        try {
                            vLocation = new VLocation(
                                    Double.parseDouble("568.35"),
                                    Double.parseDouble("198.35"));
                        }catch (Exception e){
                            vLocation = null;
                        }

                        return vLocation;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public boolean isCanPersonalRecommend() {
                        return false;
                    }

                })
                .build();
        VivoAdManager.getInstance().init((Application) context, adConfig, new VInitCallback() {
            @Override
            public void suceess() {
                LogUtil.d(Constant.CHANNEL_ALIAS + "广告sdk初始化成功");
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                // A failed init only logs the vivo error code and message; nothing is passed back
                // to applicationInit's listener.
                LogUtil.e(String.format(Constant.CHANNEL_ALIAS + "广告sdk初始化失败，渠道错误码: %1d,渠道错误信息: %2s",
                        vivoAdError.getCode(), vivoAdError.getMsg()));
            }
        });
    }

    @Override
    public void initSDK(Activity activity, IInitSDKListener listener) {
        weakReference = new WeakReference<>(activity);
        // Success is reported before login starts, so the caller goes on without waiting for the
        // login result.
        if (null != listener)
            listener.onInitSuccess();


        BusinessAd.getInstance().login(activity, new ILoginProxyListener() {

            @Override
            public void onLoginSuccess() {}

            @Override
            public void onLoginFailed(int loginType, String msg) {
                // A failed login calls login again with this same listener, so attempts repeat
                // until one succeeds, with no count or delay between them.
                BusinessAd.getInstance().login(activity, this);
            }
        });

        //获取安装来源
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channelInfo) {
                LogUtil.e("安装来源的标识字符串：" + channelInfo);
                FormProxy.channelInfo = channelInfo;
            }
        });
        addGameBtn(activity);
    }

    private void addGameBtn(Activity activity) {
        initSinglePageFloatball(activity);
    }

    private void initSinglePageFloatball(Activity activity) {
        // The ball is 45 dp, the menu 180 dp and each item 40 dp, all converted to pixels for this
        // activity's density; the ball sits at the right edge, vertically centred.
        int size = DensityUtil.dip2px(activity, 45);
        Drawable imageRes = BackGroudSeletor.getdrawble("ic_floatball",activity);
        FloatBallCfg ballCfg = new FloatBallCfg(size, imageRes, FloatBallCfg.Gravity.RIGHT_CENTER);
        int menusize = DensityUtil.dip2px(activity, 180);
        int itemSize = DensityUtil.dip2px(activity, 40);
        FloatMenuCfg menuCfg = new FloatMenuCfg(menusize, itemSize);
        mFloatballManager = new FloatBallManager(activity, ballCfg, menuCfg);
        // The menu is built here, before the delayed show, so the ball already has its items when
        // it appears.
        addFloatMenuItem(activity);
        // The ball appears 3000 ms later. The lambda reads mFloatballManager when it fires, so if
        // the field is reassigned before then, the newer manager is shown.
        handler.postDelayed(() -> mFloatballManager.show(), 3000);
    }

    private void addFloatMenuItem(Activity activity) {

        MenuItem mMenuHelp = new MenuItem(BackGroudSeletor.getdrawble("ic_help",activity)) {
            @Override
            public void action() {
                // Each item opens its dialog first and then closes the float menu through the
                // shared manager field.
                DialogService.show(activity);
                mFloatballManager.closeMenu();
            }
        };

        MenuItem mMenuPrivacy = new MenuItem(BackGroudSeletor.getdrawble("ic_privacy",activity)) {
            @Override
            public void action() {
                DialogAgreement.showPrivacy(activity);
                mFloatballManager.closeMenu();
            }
        };

        MenuItem mMenuPrivacySetting = new MenuItem(BackGroudSeletor.getdrawble("ic_privacy_setting",activity)) {
            @Override
            public void action() {
                PrivacySetting.show(activity);
                mFloatballManager.closeMenu();
            }
        };

        // Items appear in the order they are added (help, privacy, privacy settings), and
        // buildMenu finalises them.
        mFloatballManager.addMenuItem(mMenuHelp)
                .addMenuItem(mMenuPrivacy)
                .addMenuItem(mMenuPrivacySetting)
                .buildMenu();

    }


}
