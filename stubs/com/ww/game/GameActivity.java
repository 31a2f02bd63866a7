// Stand-in for the game that embeds this SDK: one screen that starts the SDK and forwards lifecycle and key events to it.
package com.ww.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ww.sdk.BusinessAd;
import com.ww.sdk.proxy.listener.IRewardProxyListener;
import com.ww.sdk.utils.LogUtil;

public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        TextView text = new TextView(this);
        text.setText("游戏运行中");
        root.addView(text, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        BusinessAd.getInstance().init(this);
        BusinessAd.getInstance().addRewardBtn(this, new IRewardProxyListener() {
            @Override
            public void onAdShowFailed(int code, String msg) {
                LogUtil.d("game: reward onAdShowFailed " + code + " " + msg);
            }

            @Override
            public void onAdShow() {
                LogUtil.d("game: reward onAdShow");
            }

            @Override
            public void onAdReward() {
                LogUtil.d("game: reward onAdReward");
            }

            @Override
            public void onAdClose() {
                LogUtil.d("game: reward onAdClose");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusinessAd.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusinessAd.getInstance().onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BusinessAd.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        BusinessAd.getInstance().dispatchKeyEvent(this, event);
        return super.dispatchKeyEvent(event);
    }
}
