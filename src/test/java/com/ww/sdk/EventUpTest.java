/*
 * Installs the UmengEvents shadow over the analytics package and checks which ad events reach it,
 * recorded in order as id:label strings.
 */
package com.ww.sdk;

import static com.ww.sdk.GameRun.applicationInit;
import static com.ww.sdk.GameRun.idle;
import static com.ww.sdk.GameRun.overlay;
import static com.ww.sdk.GameRun.startGame;
import static org.junit.Assert.assertEquals;

import android.view.Gravity;

import com.ww.game.GameActivity;
import com.ww.sdk.event.EventUp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UmengEvents.class, instrumentedPackages = "com.umeng.analytics")
public class EventUpTest {

    @Before
    public void clearEvents() {
        // EVENTS is static, so it is cleared before each test to keep one test's events out of the
        // next.
        UmengEvents.EVENTS.clear();
    }

    @Test
    public void adShowsAndClicksReachUmengWithTheirCodes() {
        GameActivity game = startGame();
        BusinessAd.getInstance().showInsert();
        idle();
        // Clicks the native interstitial's view in the centred container, so the click event falls
        // between the two show events.
        overlay(game, Gravity.CENTER).getChildAt(0).performClick();
        BusinessAd.getInstance().showNormalInsert();
        idle();
        assertEquals(Arrays.asList("1:原生广告展示1次", "3:原生广告点击1次", "7:插屏展示1次"), UmengEvents.EVENTS);
    }

    @Test
    public void onlyTheFirstThreeOfAKindAreReported() {
        applicationInit();
        // Four clicks are made, but only three events are expected; the fourth one is not
        // reported.
        for (int i = 0; i < 4; i++) {
            EventUp.getInstance().insertClick();
        }
        assertEquals(Arrays.asList("9:插屏点击1次", "15:插屏点击2次", "10:插屏点击3次"), UmengEvents.EVENTS);
    }
}
