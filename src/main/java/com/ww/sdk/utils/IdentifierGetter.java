package com.ww.sdk.utils;

import android.content.Context;

/**
 * Resources are looked up by name in the app's package, so the SDK needs no generated R class.
 * Each method returns 0 when no resource of that name exists.
 */
public class IdentifierGetter {

    /**
     * Names are looked up in the package from getPackageName(), so layouts, ids, styles and
     * drawables used by the SDK must be merged into the app under exactly these names. Callers
     * pass the result on without checking for 0.
     */
    public static int getLayoutIndentifier(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getIDIndentifier(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStyleIdentifier(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getDrawableIdentifier(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
