/*
 * A launch screen that first shows the agreement dialog. Agreeing runs initSDK, which calls
 * BusinessAd.applicationInit and then shows an age-rating splash on the UI thread, whether init
 * succeeds or fails. When the splash animation ends, the screen starts SplashActivity and
 * finishes. Declining only reports the refusal to UMConfigure and leaves the screen as it is. A
 * permission result, granted or not, also runs initSDK. startMainActivity separately launches the
 * game activity named in the manifest meta-data, at most once.
 */
package com.ww.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.umeng.commonsdk.UMConfigure;
import com.ww.sdk.proxy.listener.IInitSDKListener;
import com.ww.sdk.ui.DialogAgreement;
import com.ww.sdk.utils.IdentifierGetter;
import com.ww.sdk.utils.LogUtil;
import com.ww.sdk.utils.PlacementIdUtil;

public class NoticeSplashActivity extends Activity {
    /**
     * Set after the game activity is started, so later calls to startMainActivity return at once.
     */
    boolean hasEnterGame;
    private TelephonyManager telephonyManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //显示自定义对话框
        DialogAgreement.show(this, new DialogAgreement.AgreementListener() {
            @Override
            public void agree() {
                initSDK();
            }

            @Override
            public void disagree() {
                // 传入bool值说明是否同意隐私政策
                UMConfigure.submitPolicyGrantResult(NoticeSplashActivity.this, false);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both branches call initSDK, so a denial, another request code or an empty result still
        // goes on; only the log differs.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LogUtil.d("用户授权成功，可以读取手机状态和身份信息");
            initSDK();
        } else {
            LogUtil.d("用户授权失败");
            initSDK();
        }
    }

    private void initSDK() {
        // Passes the Application context, which lives longer than this activity, because
        // BusinessAd keeps it in mContext.
        BusinessAd.getInstance().applicationInit(getApplication(), new IInitSDKListener() {
            @Override
            public void onInitSuccess() {
                // The callback may arrive off the UI thread, so setContentView is moved to it with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSplash();
                    }
                });
            }

            @Override
            public void onInitFailed(int errCode, String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSplash();
                    }
                });
            }
        });
    }

    private void initSplash() {
        setContentView(IdentifierGetter.getLayoutIndentifier(this, "activity_notice"));

        LinearLayout linearLayoutSplash = findViewById(IdentifierGetter.getIDIndentifier(this, "activity_splash"));
        View viewYear = findViewById(IdentifierGetter.getIDIndentifier(this, "id_year_view"));
        // The placement data must hold a numeric age value, or parseInt throws. For example, age
        // "12" selects the drawable year_12.
        String age = PlacementIdUtil.getOtherPlacements(NoticeSplashActivity.this).get("age");
        int intValue = Integer.parseInt(age);
        viewYear.setBackgroundResource(IdentifierGetter.getDrawableIdentifier(this, "year_" + intValue));
        // Alpha going from 1 to 1 changes nothing on screen; the 2500 ms animation acts as a timer
        // whose end moves on to SplashActivity.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 1f);
        alphaAnimation.setDuration(2500);
        linearLayoutSplash.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(NoticeSplashActivity.this, SplashActivity.class);
                startActivity(intent);
                // Finishing here keeps back navigation from returning to this screen.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void startMainActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (hasEnterGame) {
                        return;
                    }
                    PackageManager packageManager = getPackageManager();
                    // A failure, such as a missing package or a null metaData bundle, is caught by
                    // the Throwable handler below and only printed.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    if (null == applicationInfo) {
                        return;
                    }

                    // The game_main meta-data value names the game's launcher activity class
                    // inside this package.
                    String main = String.valueOf(applicationInfo.metaData.getString("game_main"));
                    ComponentName myActivity = new ComponentName(getPackageName(), main);

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(myActivity);
                    startActivity(intent);
                    finish();
                    hasEnterGame = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
