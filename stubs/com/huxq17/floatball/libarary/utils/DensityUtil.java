// Small replacement for the FloatBall library: converts dp to pixels.
package com.huxq17.floatball.libarary.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
