/*
 * Starts the game with a config JSON, finds the top-left and bottom-centre banner containers by
 * their gravity, and advances time with idleFor to see which view each container holds. A plain
 * banner is recognised by a TextView child and a native one by a VivoNativeExpressView. The tests
 * cover rotation between the two kinds, the show modes, pausing in the background, the fallback
 * from a failed plain banner, and repeated native show and hide calls.
 */
package com.ww.sdk;

import static com.ww.sdk.GameRun.find;
import static com.ww.sdk.GameRun.idle;
import static com.ww.sdk.GameRun.idleFor;
import static com.ww.sdk.GameRun.overlay;
import static com.ww.sdk.GameRun.setForeground;
import static com.ww.sdk.GameRun.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.ww.game.GameActivity;
import com.ww.sdk.proxy.INativeBannerAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * The gravity by which the bottom banner container is found.
     */
    private static final int BOTTOM = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    @Test
    public void bottomBannersAlternatePlainAndNative() {
        // With a 30000 ms refresh in the default mode, the bottom slot is expected to hold a plain
        // banner at 0 s, a native one at 30 s and a plain one again at 60 s.
        FrameLayout bottom = overlay(startGame("{\"refresh_bottom_banner_time\": 30000}"), BOTTOM);
        assertTrue(bottom.getChildAt(0) instanceof TextView);
        idleFor(30000);
        assertTrue(bottom.getChildAt(0) instanceof VivoNativeExpressView);
        idleFor(30000);
        assertTrue(bottom.getChildAt(0) instanceof TextView);
    }

    @Test
    public void showModeTwoKeepsOnlyPlainBottomBanners() {
        FrameLayout bottom = overlay(startGame("{\"banner_show_mode\": \"2\", \"refresh_bottom_banner_time\": 30000}"), BOTTOM);
        View first = bottom.getChildAt(0);
        idleFor(30000);
        assertTrue(bottom.getChildAt(0) instanceof TextView);
        // assertNotSame shows that the plain banner was replaced by a new view rather than left in
        // place.
        assertNotSame(first, bottom.getChildAt(0));
    }

    @Test
    public void showModeThreeKeepsOnlyNativeBottomBanners() {
        // In mode "3" the bottom slot holds a native banner both before and after a refresh.
        FrameLayout bottom = overlay(startGame("{\"banner_show_mode\": \"3\", \"refresh_bottom_banner_time\": 30000}"), BOTTOM);
        assertTrue(bottom.getChildAt(0) instanceof VivoNativeExpressView);
        idleFor(30000);
        assertTrue(bottom.getChildAt(0) instanceof VivoNativeExpressView);
    }

    @Test
    public void bottomRotationLeavesTheTopBannerInItsContainer() {
        GameActivity game = startGame();
        FrameLayout top = overlay(game, Gravity.TOP | Gravity.LEFT);
        // 15 s lets the top banner appear; after 46 s more, the test expects the very same view
        // object still in the top container.
        idleFor(15000);
        View topBanner = top.getChildAt(0);
        assertTrue(topBanner instanceof TextView);
        idleFor(46000);
        assertSame(topBanner, top.getChildAt(0));
    }

    @Test
    public void bothSidesStopInTheBackgroundAndRotateAgainAfter() {
        GameActivity game = startGame("{\"open_top_banner\": true, \"refresh_top_banner_time\": 30000,"
                + " \"refresh_bottom_banner_time\": 30000}");
        FrameLayout top = overlay(game, Gravity.TOP | Gravity.LEFT);
        FrameLayout bottom = overlay(game, BOTTOM);
        idleFor(15000);
        View topBanner = top.getChildAt(0);
        View bottomBanner = bottom.getChildAt(0);

        // In the background, 50 s spans more than one 30 s refresh, yet neither slot may change
        // its view.
        setForeground(false);
        idleFor(50000);
        assertSame(topBanner, top.getChildAt(0));
        assertSame(bottomBanner, bottom.getChildAt(0));

        setForeground(true);
        // Back in the foreground, 45 s lets each side refresh: the top gets a new plain view and
        // the bottom holds a native one.
        idleFor(45000);
        assertTrue(top.getChildAt(0) instanceof TextView);
        assertNotSame(topBanner, top.getChildAt(0));
        assertTrue(bottom.getChildAt(0) instanceof VivoNativeExpressView);
    }

    @Test
    public void aFailedTopPlainBannerGivesWayToTheNativeOne() {
        // An empty top banner id makes the plain top banner fail, so the container is still empty
        // at 15 s, and the next 30 s refresh puts a native banner there.
        FrameLayout top = overlay(startGame("{\"open_top_banner\": true, \"top_banner_ids\": [\"\"],"
                + " \"refresh_top_banner_time\": 30000}"), Gravity.TOP | Gravity.LEFT);
        idleFor(15000);
        assertEquals(0, top.getChildCount());
        idleFor(30000);
        assertTrue(top.getChildAt(0) instanceof VivoNativeExpressView);
    }

    @Test
    public void aPendingNativeTopBannerIsDroppedByHideAndNeverStacks() {
        FrameLayout top = overlay(startGame(), Gravity.TOP | Gravity.LEFT);
        INativeBannerAd nativeTop = BusinessAd.getInstance().getProxy().getNativeBannerTopProxyAd();
        // Show and hide are both called before the looper runs, so the pending show must not add a
        // view.
        nativeTop.showNativeBanner();
        nativeTop.hideNativeBanner();
        idle();
        assertEquals(0, top.getChildCount());

        // Two shows queued back to back must leave exactly one native view in the container.
        nativeTop.showNativeBanner();
        nativeTop.showNativeBanner();
        idle();
        assertEquals(1, find(top, VivoNativeExpressView.class).size());
    }
}
