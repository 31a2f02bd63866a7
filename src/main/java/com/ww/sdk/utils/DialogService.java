/*
 * Shows a help dialog built from the dialog_service layout and the shared GoodsDialog style; its
 * close button dismisses it, and Back also works because the dialog stays cancelable.
 */
package com.ww.sdk.utils;

import android.app.Activity;
import android.app.Dialog;

/**
 * 帮助与客服弹窗
 */
public class DialogService {

    public static void show(Activity activity) {
        Dialog dialog = new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "GoodsDialog"));
        dialog.setContentView(IdentifierGetter.getLayoutIndentifier(activity, "dialog_service"));
        dialog.findViewById(IdentifierGetter.getIDIndentifier(activity, "btn_service_close"))
                .setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}
