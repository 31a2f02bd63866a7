/*
 * Shows a full-screen dialog with one switch that the user cannot dismiss by back press or outside
 * tap. The switch state is kept as the boolean "state" in the private preferences file "switch".
 * show inflates the layout by resource name and sets the switch from that preference. Each toggle
 * is then written back at once through saveSwitch, so the stored value follows the last position
 * the user chose.
 */
package com.ww.sdk.ad.vivo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;

import com.ww.sdk.utils.IdentifierGetter;

public class PrivacySetting {
    public static void show(final Activity activity) {
        LayoutInflater inflater= LayoutInflater.from(activity);
        View view= inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity,"dialog_privacy_setting"),null);
        ImageButton close=view.findViewById(IdentifierGetter.getIDIndentifier(activity,"ps_close"));
        final Switch aSwitch=view.findViewById(IdentifierGetter.getIDIndentifier(activity,"ps_switch"));
        SharedPreferences localCache = activity.getSharedPreferences("switch", Context.MODE_PRIVATE);
        if (localCache != null) {
            // With no stored value the switch starts on, because the default passed here is true.
            aSwitch.setChecked(localCache.getBoolean("state",true));
        }
        final Dialog dialog=new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity,"XLWDialogFull"));
        dialog.setContentView(view);
        // Back presses and outside taps cannot close the dialog, so the close button below is the
        // only way to dismiss it.
        dialog.setCancelable(false);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The listener is attached after setChecked above, so setting the initial value does not
        // trigger a write.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                saveSwitch(activity, isChecked);
            }
        });
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }
    private static void saveSwitch(final Context context, final Boolean isChecked) {
        SharedPreferences localCache = context.getSharedPreferences("switch", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = localCache.edit();
        editor.putBoolean("state", isChecked);
        // commit writes synchronously on the calling thread, here the UI thread, and returns only
        // after the value is stored.
        editor.commit();
    }
}
