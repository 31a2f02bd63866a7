/*
 * Tests the rewarded video through BusinessAd.showReward and the reward proxy. Callbacks are
 * recorded by name, and the static BusinessAd.isPlayReward shows whether a video is playing. Empty
 * entries in reward_ids make loads fail, to check the failure code, a show while a load is out,
 * and retries after the proxy's activity reference is cleared. The last test checks the in-game
 * reward button and that its dialog opens on the newest game activity.
 */
package com.ww.sdk;

import static com.ww.sdk.GameRun.forgetActivity;
import static com.ww.sdk.GameRun.idle;
import static com.ww.sdk.GameRun.idleFor;
import static com.ww.sdk.GameRun.recorder;
import static com.ww.sdk.GameRun.startGame;
import static com.ww.sdk.GameRun.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;

import com.ww.game.GameActivity;
import com.ww.sdk.proxy.listener.IRewardProxyListener;
import com.ww.sdk.ui.AdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    @Test
    public void rewardedVideoShowsRewardsClosesAndReloads() {
        startGame();
        List<String> heard = new ArrayList<>();
        // After idle the video reports onAdShow and sets isPlayReward.
        BusinessAd.getInstance().showReward(recorder(IRewardProxyListener.class, heard));
        idle();
        assertEquals(Arrays.asList("onAdShow"), heard);
        assertTrue(BusinessAd.isPlayReward);

        // Five seconds on, the demo video rewards and closes, clears the flag, and a new ad is
        // already loaded.
        idleFor(5000);
        assertEquals(Arrays.asList("onAdShow", "onAdReward", "onAdClose"), heard);
        assertFalse(BusinessAd.isPlayReward);
        assertTrue(BusinessAd.getInstance().rewardIsReady());
    }

    @Test
    public void rewardNotLoadedFailsWith200() {
        startGame("{\"reward_ids\": [\"\"]}");
        assertFalse(BusinessAd.getInstance().rewardIsReady());
        List<String> heard = new ArrayList<>();
        BusinessAd.getInstance().showReward(recorder(IRewardProxyListener.class, heard));
        idle();
        // An unloaded reward fails with code -200 and never sets isPlayReward.
        assertEquals(Arrays.asList("onAdShowFailed[-200, vivo激励视频播放失败]"), heard);
        assertFalse(BusinessAd.isPlayReward);
    }

    @Test
    public void showWhileALoadIsOutWaitsForThatLoad() {
        startGame("{\"reward_ids\": [\"\"]}");
        // Two shows with no listener while the empty id's load is out; after idle an ad is ready,
        // and a third show plays it.
        BusinessAd.getInstance().showReward(null);
        BusinessAd.getInstance().showReward(null);
        idle();
        assertTrue(BusinessAd.getInstance().rewardIsReady());

        List<String> heard = new ArrayList<>();
        BusinessAd.getInstance().showReward(recorder(IRewardProxyListener.class, heard));
        idle();
        assertEquals(Arrays.asList("onAdShow"), heard);
        idleFor(5000);
    }

    @Test
    public void aLoadFailingAfterTheActivityIsGoneIsStillRetried() {
        startGame("{\"reward_ids\": [\"\", \"\"]}");
        // With the weak reference cleared, the two empty ids still fail and are retried within 30
        // s until an ad is ready.
        forgetActivity(BusinessAd.getInstance().getProxy().getRewardProxyAd());
        idleFor(30000);
        assertTrue(BusinessAd.getInstance().rewardIsReady());
    }

    @Test
    public void rewardButtonAppearsAfterSevenSecondsAndItsDialogPlaysAVideo() {
        GameActivity game = startGame();
        View decor = game.getWindow().getDecorView();
        // The button is absent at 6.9 s and present at 7.0 s.
        idleFor(6900);
        assertNull(view(decor, "btn_icon_1"));
        idleFor(100);
        view(decor, "btn_icon_1").performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdDialog && dialog.isShowing());
        // Watch closes the dialog at once; the video starts only after idle.
        view(dialog.getWindow().getDecorView(), "btn_ad_watch").performClick();
        assertFalse(dialog.isShowing());
        idle();
        assertTrue(BusinessAd.isPlayReward);
        idleFor(5000);

        // A second game activity gets its own button after 7 s, and its dialog's base context must
        // be that newest activity.
        GameActivity next = Robolectric.buildActivity(GameActivity.class).setup().get();
        idleFor(7000);
        view(next.getWindow().getDecorView(), "btn_icon_1").performClick();
        assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }
}
