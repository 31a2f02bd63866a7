package com.ww.sdk.utils;

import android.util.Log;

/**
 * All SDK logs go to android.util.Log under one tag.
 */
public class LogUtil {
    /**
     * Filter logcat by this tag to see every SDK message.
     */
    private static final String TAG = "WW_SDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }
}
