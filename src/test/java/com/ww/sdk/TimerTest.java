/*
 * Starts the game under Robolectric with a config JSON that sets one ad timer, lets time pass with
 * idleFor, and checks what the timer did: an ad view in the centred overlay, how often a log line
 * appears, or BusinessAd.isPlayReward. Each test calls startGame first, because overlay takes its
 * result.
 */
package com.ww.sdk;

import static com.ww.sdk.GameRun.idleFor;
import static com.ww.sdk.GameRun.logged;
import static com.ww.sdk.GameRun.overlay;
import static com.ww.sdk.GameRun.setForeground;
import static com.ww.sdk.GameRun.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    @Test
    public void timedInterstitialComesAtFiftySecondsThenEveryInterval() {
        FrameLayout centre = overlay(startGame("{\"timing_insert_time\": 30000}"), Gravity.CENTER);
        // The first timed interstitial is expected at 50,000 ms, not at the 30,000 ms interval.
        // Nothing shows at 49,900 ms, and the next 100 ms crosses that mark.
        idleFor(49900);
        assertEquals(0, centre.getChildCount());
        idleFor(100);
        assertTrue(centre.getChildAt(0) instanceof VivoNativeExpressView);
        idleFor(30000);
        // After 80,000 ms in all, the show has been logged twice: once at 50,000 ms and once a
        // further 30,000 ms later.
        assertEquals(2, logged("应用是在前台,展示定时插屏广告"));
    }

    @Test
    public void timedRewardPlaysOnlyInTheForeground() {
        startGame("{\"timing_reward_video_time\": 20000}");
        // In the background the 20,000 ms reward timer runs out without playing a reward. Back in
        // the foreground, another 20,000 ms plays one.
        setForeground(false);
        idleFor(20000);
        assertFalse(BusinessAd.isPlayReward);

        setForeground(true);
        idleFor(20000);
        assertTrue(BusinessAd.isPlayReward);
        idleFor(5000);
    }
}
