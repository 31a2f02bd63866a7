/*
 * An ad splash shown before the game. As task root, it asks the channel proxy for a splash ad and
 * runs initSplash, loadSplash and showSplash; with no proxy, splash turned off or no splash ad, it
 * falls back to actionHome. actionHome launches the game_main meta-data activity and finishes, but
 * only on a call made while canJump is already true. onPause clears canJump, and onResume calls
 * actionHome(0) when it is set and then sets it, so the jump waits for the foreground. Lifecycle
 * and permission events are passed on to the splash ad.
 */
package com.ww.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.ww.sdk.config.ConfigParser;
import com.ww.sdk.proxy.IBaseProxyAd;
import com.ww.sdk.proxy.ISplashAd;

public class SplashActivity extends Activity {

    private boolean canJump = false;
    FrameLayout adContainer;
    private ISplashAd splashProxyAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果Activity不是启动的根节点，结束Activity
        if (!isTaskRoot()) {
            finish();
            return;
        }
        IBaseProxyAd proxyAd = BusinessAd.getInstance().getProxy();
        if (null != proxyAd && ConfigParser.getInstance().isOpenSplash()) {
            splashProxyAd = proxyAd.getSplashProxyAd();
            if (null != splashProxyAd) {
                splashProxyAd.initSplash(this);
                splashProxyAd.loadSplash();
                splashProxyAd.showSplash();
            } else {
                actionHome(100L);
            }
        } else {
            actionHome(100L);
        }

    }

    private void actionHome(Long delay) {
        // A two-step gate: a call while canJump is false only arms it. For example, the fallback
        // in onCreate sets canJump, and the following onResume sees it set and calls
        // actionHome(0), which launches.
        if (!canJump) {
            canJump = true;
            return;
        }

        // By then canJump is true, so the runnable always starts the game after the delay, even
        // though delay may be 0.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != adContainer) {
                    adContainer.removeAllViews();
                    adContainer = null;
                }
                PackageManager packageManager = null;
                try {
                    packageManager = getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    if (null == applicationInfo) {
                        return;
                    }

                    String main = String.valueOf(applicationInfo.metaData.getString("game_main"));
                    ComponentName myActivity = new ComponentName(getPackageName(), main);

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(myActivity);
                    startActivity(intent);
                    finish();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();

                }

            }
        }, delay);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking before setting matters: the first onResume after an arming call jumps, while a
        // resume with nothing armed only arms.
        if (canJump) {
            actionHome(0L);
        }
        canJump = true;
        if (null != splashProxyAd) {
            splashProxyAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground disarms the jump so the game is not started in the background;
        // the next onResume arms it again.
        canJump = false;
        if (null != splashProxyAd) {
            splashProxyAd.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != splashProxyAd) {
            splashProxyAd.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses, and Home if it is delivered, are consumed so they cannot skip the
        // splash.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != splashProxyAd) {
            splashProxyAd.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
