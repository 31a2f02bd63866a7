/*
 * Converts dp to pixels; for example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which
 * truncates to 28.
 */
package com.ww.sdk.utils;

import android.content.Context;

public class DisplayUtil {

    /**
     * dp转px，按屏幕密度换算并四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
