/*
 * Redisplays one float-icon ad every 20 seconds. init obtains the float-icon proxy and initialises
 * it with the activity. Each show() displays the icon and resets a delayed message on a
 * main-thread Handler. When that message fires, the current icon's proxy gets onDestroy and show()
 * runs again, so once started the cycle repeats and nothing here stops it.
 */
package com.ww.sdk.business;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ww.sdk.BusinessAd;
import com.ww.sdk.proxy.IBaseProxyAd;
import com.ww.sdk.proxy.IFloatIconAd;

import java.lang.ref.WeakReference;

public class FloatIconAdBusiness {
    /**
     * 1000 * 20 = 20000 ms, the fixed gap between redisplays.
     */
    private static final long REFRESH_POLL_FLOAT_ICON_TIME = 1000 * 20; // 刷新间隔
    private static FloatIconAdBusiness floatIconAdBusiness = new FloatIconAdBusiness();
    public static final int SHOW_FLOAT_ICON_MSG = 0x40001;
    private IBaseProxyAd proxy;
    private IFloatIconAd floatIconProxyAd;
    private WeakReference<Activity> weakReference;

    private FloatIconAdBusiness() {
    }

    public static FloatIconAdBusiness getInstance() {
        return floatIconAdBusiness;
    }

    public void init(Activity activity) {
        proxy = BusinessAd.getInstance().getProxy();
        if (proxy != null) {
            floatIconProxyAd = proxy.getFloatIconProxyAd();
            if (floatIconProxyAd != null) {
                floatIconProxyAd.initFloatIcon(activity);
            }
        }
    }

    /**
     * 展示浮标广告
     */
    public void show() {
        if (floatIconProxyAd != null) {
            floatIconProxyAd.showFloatIcon(null);
        }
        // 设置轮播
        refreshPollFloatIcon();
    }

    /**
     * 重置浮标轮播广告
     */
    private void refreshPollFloatIcon() {
        // Removing first keeps a single pending message, so calling show() repeatedly restarts the
        // 20 s wait.
        removeFloatIconMsg();
        floatIconHandler.sendEmptyMessageDelayed(SHOW_FLOAT_ICON_MSG, REFRESH_POLL_FLOAT_ICON_TIME);
    }

    /**
     * 移除浮标广告轮播消息
     */
    private void removeFloatIconMsg() {
        floatIconHandler.removeMessages(SHOW_FLOAT_ICON_MSG);
    }

    /**
     * 隐藏浮标广告
     */
    private void hideAllFloatIcon() {
        if (floatIconProxyAd != null) {
            floatIconProxyAd.onDestroy();
        }
    }
    /**
     * 接收轮播广告类型消息
     */
    private final Handler floatIconHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case SHOW_FLOAT_ICON_MSG:
                    hideAllFloatIcon();
                    show();
                    break;
            }
            return true;
        }
    });
}
