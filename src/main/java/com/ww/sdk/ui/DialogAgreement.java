/*
 * Builds both dialogs from layouts and a style looked up by name at run time, then wires their
 * buttons to dismiss the dialog and report the choice. Each call creates a new Dialog, so calling
 * show twice puts up two agreements.
 */
package com.ww.sdk.ui;

import android.app.Activity;
import android.app.Dialog;

import com.ww.sdk.utils.IdentifierGetter;

/**
 * The user agreement asked for at launch, and the privacy policy reachable later in the game.
 */
public class DialogAgreement {

    /**
     * Back does not dismiss the agreement; only its two buttons do. Disagreeing also finishes the
     * activity.
     */
    public static void show(Activity activity, AgreementListener listener) {
        Dialog dialog = createDialog(activity, "dialog_agreement");
        dialog.setCancelable(false);
        // The dialog is dismissed before the listener runs; a null listener only skips the report.
        dialog.findViewById(IdentifierGetter.getIDIndentifier(activity, "btn_agree")).setOnClickListener(view -> {
            dialog.dismiss();
            if (null != listener) {
                listener.agree();
            }
        });
        dialog.findViewById(IdentifierGetter.getIDIndentifier(activity, "btn_disagree")).setOnClickListener(view -> {
            dialog.dismiss();
            if (null != listener) {
                listener.disagree();
            }
            // Runs even when there is no listener, so disagreeing always ends this activity.
            activity.finish();
        });
        dialog.show();
    }

    /**
     * 隐私政策
     */
    public static void showPrivacy(Activity activity) {
        Dialog dialog = createDialog(activity, "dialog_privacy");
        // This dialog keeps the default cancelable setting, so Back closes it as well as this
        // button.
        dialog.findViewById(IdentifierGetter.getIDIndentifier(activity, "btn_privacy_close"))
                .setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    private static Dialog createDialog(Activity activity, String layoutName) {
        // Shared by both dialogs so they use the same style; the chosen layout must contain the
        // button ids the caller looks up, or findViewById returns null.
        Dialog dialog = new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "GoodsDialog"));
        dialog.setContentView(IdentifierGetter.getLayoutIndentifier(activity, layoutName));
        return dialog;
    }

    public interface AgreementListener {
        void agree();

        void disagree();
    }
}
