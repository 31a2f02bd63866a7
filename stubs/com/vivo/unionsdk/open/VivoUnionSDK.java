// Stand-in for the vivo union SDK (sign-in and billing; not the real SDK): guest login, exit dialog, install source and unpaid billing.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VivoUnionSDK {

    private static Context appContext;
    private static VivoAccountCallback accountCallback;
    private static boolean paidForTest;

    public static void onPrivacyAgreed(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /** Signs in a guest account and posts the result to the registered callback. */
    public static void login(Activity activity) {
        VivoAccountCallback callback = accountCallback;
        if (callback == null) {
            return;
        }
        // This stub shows no login screen and derives the uid from the package name, while the
        // vivo SDK signs in a vivo account.
        String uid = "guest-" + Integer.toHexString(activity.getPackageName().hashCode());
        String token = "token-" + uid + "-" + System.currentTimeMillis();
        new Handler(Looper.getMainLooper()).post(() -> callback.onVivoAccountLogin(uid, "guest", token));
    }

    public static void reportLoginResult(Activity activity, String code, String message) {
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
                .show();
    }

    /** Posts the installer package name of the app, or "" when it is unknown. */
    @SuppressWarnings("deprecation")
    public static void getChannelInfo(ChannelInfoCallback callback) {
        String installer = "";
        Context context = appContext;
        if (context != null) {
            try {
                String name = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                if (name != null) {
                    installer = name;
                }
            } catch (Exception e) {
                installer = "";
            }
        }
        String result = installer;
        new Handler(Looper.getMainLooper()).post(() -> callback.onReadResult(result));
    }

    /** Posts code -1 (not paid), or 0 when a test has called setPaidForTest(true). */
    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // This stub shows no payment screen and charges nothing, while the vivo SDK opens its own
        // payment screen before it calls back.
        int code = paidForTest ? 0 : -1;
        OrderResultInfo order = new OrderResultInfo(payInfo.productName, payInfo.orderAmount);
        new Handler(Looper.getMainLooper()).post(() -> callback.onVivoPayResult(code, order));
    }

    /** For tests only: makes later payV2 calls report paid (true) or unpaid (false). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }
}
