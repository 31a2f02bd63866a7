package com.ww.sdk.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ww.sdk.ui.DialogAgreement;

public class LoadingUtils {

    /**
     * 在游戏界面左侧添加按钮，点击打开隐私政策
     */
    public static void addGameLeftBtn(Activity activity) {
        Button leftBtn = new Button(activity);
        // The placeholder icon is a plain square, so a word over it says what the button opens.
        leftBtn.setBackgroundResource(IdentifierGetter.getDrawableIdentifier(activity, "ic_game_left"));
        // The string is found by name and passed through setText's resource-id overload.
        leftBtn.setText(activity.getResources().getIdentifier("game_left_btn", "string", activity.getPackageName()));
        leftBtn.setTextColor(Color.WHITE);
        // No lift from the theme's Button, so the overlays added after it draw over it.
        leftBtn.setStateListAnimator(null);
        leftBtn.setOnClickListener(view -> DialogAgreement.showPrivacy(activity));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each call adds another button. It sits at the left edge, vertically centred, above the
        // content added before it.
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        activity.addContentView(leftBtn, lp);
    }
}
