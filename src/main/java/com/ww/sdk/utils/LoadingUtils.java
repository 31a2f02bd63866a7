package com.ww.sdk.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.ww.sdk.ui.DialogAgreement;

public class LoadingUtils {

    /**
     * 在游戏界面左侧添加按钮，点击打开隐私政策
     */
    public static void addGameLeftBtn(Activity activity) {
        ImageButton leftBtn = new ImageButton(activity);
        leftBtn.setImageResource(IdentifierGetter.getDrawableIdentifier(activity, "ic_game_left"));
        leftBtn.setOnClickListener(view -> DialogAgreement.showPrivacy(activity));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        activity.addContentView(leftBtn, lp);
    }
}
