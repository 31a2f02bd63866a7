/*
 * Connects the shared account interface to the vivo union SDK. login registers a callback and then
 * starts the vivo login. exit and pay turn vivo results into calls on the proxy listeners, and
 * privacy marks the privacy agreement. Cancelling login ends the app by killing its processes.
 */
package com.ww.sdk.ad.vivo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.ww.sdk.proxy.IAccount;
import com.ww.sdk.proxy.listener.IExitProxyListener;
import com.ww.sdk.proxy.listener.ILoginProxyListener;
import com.ww.sdk.proxy.listener.IPayProxyListener;
import com.ww.sdk.utils.LogUtil;

import java.util.List;

public class ProxyAccount implements IAccount {

    @Override
    public void login(Activity activity, ILoginProxyListener listener) {
        LogUtil.d(Constant.CHANNEL_ALIAS + " sdk登录");

        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String uid, String username, String token) {
                //登录成功后上报登录结果
                VivoUnionSDK.reportLoginResult(activity, "0", "");
                //登录逻辑
                listener.onLoginSuccess();
            }

            @Override
            public void onVivoAccountLogout(int i) {
                LogUtil.d(Constant.CHANNEL_ALIAS + " onVivoAccountLogout");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                LogUtil.d(Constant.CHANNEL_ALIAS + " onVivoAccountLoginCancel");
                // Cancelling the vivo login exits the app rather than calling the listener's
                // failure method.
                killAppProcess(activity);
            }
        });

        VivoUnionSDK.login(activity);
    }

    /**
     * Asks ActivityManager for the running app processes and kills each one whose pid differs from
     * this process. It then kills this process and calls System.exit(0), so control is not
     * expected to come back to the caller.
     */
    public void killAppProcess(Activity activity) {
        ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mRunningProcessList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo mAppProcess : mRunningProcessList) {
            if (mAppProcess.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(mAppProcess.pid);
            }
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void exit(Activity activity, IExitProxyListener listener) {
        // Cancel maps to onExitCancel and confirm maps to onExitSuccess; with a null listener the
        // result is only logged.
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                LogUtil.d(Constant.CHANNEL_ALIAS + " sdk退出取消");
                if (null != listener)
                    listener.onExitCancel();
            }

            @Override
            public void onExitConfirm() {

                LogUtil.d(Constant.CHANNEL_ALIAS + " sdk退出");
                if (null != listener)
                    listener.onExitSuccess();
            }
        });
    }

    @Override
    public void pay(Activity activity, String payData, int payMoney, IPayProxyListener listener) {
        // payData is used as both the product name and the description. The amount is payMoney as
        // a decimal string, so 600 becomes "600".
        VivoPayInfo payInfo = new VivoPayInfo.Builder()
                .setProductName(payData)
                .setProductDesc(payData)
                .setOrderAmount(String.valueOf(payMoney))
                .build();
        VivoUnionSDK.payV2(activity, payInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                LogUtil.d(Constant.CHANNEL_ALIAS + " sdk支付结果：" + code);
                if (null == listener)
                    return;
                // Code 0 counts as success. Any other code goes to onPayFailed, together with a
                // fixed message.
                if (code == 0) {
                    listener.onPaySuccess();
                } else {
                    listener.onPayFailed(code, Constant.CHANNEL_ALIAS + " 支付失败");
                }
            }
        });
    }

    @Override
    public void privacy(Activity activity) {
        VivoUnionSDK.onPrivacyAgreed(activity);
    }
}
