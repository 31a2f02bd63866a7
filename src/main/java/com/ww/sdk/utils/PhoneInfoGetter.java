/*
 * Maps the current configuration orientation to an ActivityInfo constant; any value other than
 * portrait, including an undefined orientation, falls back to landscape.
 */
package com.ww.sdk.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class PhoneInfoGetter {

    /**
     * 获取屏幕方向：竖屏返回 SCREEN_ORIENTATION_PORTRAIT(1)，否则返回 SCREEN_ORIENTATION_LANDSCAPE(0)
     */
    public static int getOrientation(Context context) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
