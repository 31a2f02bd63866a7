/*
 * Runs one game start with the installer set to the vivo app store and the top banner enabled in
 * the config. It checks that the left button is added and that the installer name reaches
 * FormProxy.channelInfo. It also checks that the reward ad is ready, that the bottom banner
 * overlay holds one view, and that the top banner overlay stays empty until 15 s.
 */
package com.ww.sdk;

import static com.ww.sdk.GameRun.idleFor;
import static com.ww.sdk.GameRun.overlay;
import static com.ww.sdk.GameRun.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ww.game.GameActivity;
import com.ww.sdk.ad.vivo.FormProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void initAddsLeftButtonLoadsAdsAndStartsBanners() {
        // The installer is set before startGame so that it is already in place when the SDK
        // starts.
        RuntimeEnvironment.getApplication().getPackageManager()
                .setInstallerPackageName("com.ww.game", "com.vivo.appstore");
        GameActivity game = startGame("{\"open_top_banner\": true}");

        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(GameRun.find(content, Button.class).stream().anyMatch(button ->
                ((FrameLayout.LayoutParams) button.getLayoutParams()).gravity == (Gravity.LEFT | Gravity.CENTER_VERTICAL)));
        assertEquals("com.vivo.appstore", FormProxy.channelInfo);
        assertTrue(BusinessAd.getInstance().rewardIsReady());
        assertEquals(1, overlay(game, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).getChildCount());

        FrameLayout top = overlay(game, Gravity.TOP | Gravity.LEFT);
        // Empty at 14.9 s and filled at 15.1 s, which bounds the top banner's delay within 200 ms.
        idleFor(14900);
        assertEquals(0, top.getChildCount());
        idleFor(200);
        assertEquals(1, top.getChildCount());
    }
}
