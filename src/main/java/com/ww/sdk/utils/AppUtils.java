/*
 * Decides whether this app's own process counts as foreground by scanning the list of running
 * processes from ActivityManager and reading the matching entry's importance.
 */
package com.ww.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppUtils {

    /**
     * 应用是否在前台：本应用的进程被系统列为前台进程时返回 true
     */
    public static boolean isRunningForeground(Context context) {
        if (null == context) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and that is treated as not in the foreground.
        if (null == processes) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches only the process named exactly after the package, so a separate process such
            // as ":remote" is ignored; the first match decides the result.
            if (context.getPackageName().equals(process.processName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // Returns false when no running process has the package name.
        return false;
    }
}
