// Small replacement for the FloatBall library: looks up one of the app's drawables by name.
package com.huxq17.floatball.libarary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class BackGroudSeletor {

    /** Returns the app's drawable with this name, or null if there is none. */
    public static Drawable getdrawble(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            return null;
        }
        return context.getDrawable(id);
    }
}
