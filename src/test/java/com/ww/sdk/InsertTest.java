/*
 * Exercises the insert ad through BusinessAd and its proxy. The configs replace the insert id list
 * with empty strings so that loads fail. The tests show a show before any ad is ready failing with
 * -200, the SDK then loading the demo id, and failed loads retried after delays taken from
 * BusinessAd.tryArry.
 */
package com.ww.sdk;

import static com.ww.sdk.GameRun.idle;
import static com.ww.sdk.GameRun.idleFor;
import static com.ww.sdk.GameRun.logged;
import static com.ww.sdk.GameRun.overlay;
import static com.ww.sdk.GameRun.recorder;
import static com.ww.sdk.GameRun.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.ww.game.GameActivity;
import com.ww.sdk.proxy.IInsertAd;
import com.ww.sdk.proxy.listener.IInsertProxyListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InsertTest {
    /**
     * tryArry is static, so a test that replaces it must put the shipped array back afterwards.
     */
    private final int[] shippedTryArry = BusinessAd.tryArry;

    @After
    public void restoreTryArry() {
        BusinessAd.tryArry = shippedTryArry;
    }

    @Test
    public void showInsertPrefersTheReadyNativeAdAndShowNormalInsertShowsThePlainOne() {
        GameActivity game = startGame();
        BusinessAd.getInstance().showInsert();
        idle();
        // With a native ad ready, showInsert puts a VivoNativeExpressView first in the centre
        // overlay.
        assertTrue(overlay(game, Gravity.CENTER).getChildAt(0) instanceof VivoNativeExpressView);

        BusinessAd.getInstance().showNormalInsert();
        idle();
        // The plain insert writes its show log line exactly once.
        assertEquals(1, logged("vivo普通插屏展示"));
    }

    @Test
    public void showBeforeReadyFailsWith200AndLoadsTheFallbackId() {
        startGame("{\"insert_ids\": [\"\"]}");
        IInsertAd insert = BusinessAd.getInstance().getProxy().getInsertProxyAd();
        List<String> heard = new ArrayList<>();
        // showInsert is called before idle, so the listener hears the -200 failure synchronously
        // while the empty id's load is still out.
        insert.showInsert(recorder(IInsertProxyListener.class, heard));
        assertEquals(Arrays.asList("onInsertShowFailed[-200, 可能未加载成功导致]"), heard);

        // Running the looper lets the failed empty id give way to the demo id, which then loads
        // and becomes ready.
        idle();
        assertEquals(1, logged("使用插屏id为:demo-inter-0001"));
        assertTrue(insert.isReady());
    }

    @Test
    public void failedLoadsRetryAfterTryArryDelaysHeldAtTheLastEntry() {
        // Four delays stand in for the shipped ones so the timings below are short.
        BusinessAd.tryArry = new int[] {1000, 2000, 3000, 4000};
        startGame("{\"insert_ids\": [\"\", \"\", \"\", \"\", \"\", \"\"]}");
        long loads = logged("使用插屏id为:");
        // Six failing loads wait 1000, 2000, 3000 and 4000 ms, then 4000 twice, because a retry
        // count past the end of the array keeps using the last entry. Each step checks that no
        // load happens 100 ms early and exactly one happens on time.
        for (int delay : new int[] {1000, 2000, 3000, 4000, 4000, 4000}) {
            idleFor(delay - 100);
            assertEquals(loads, logged("使用插屏id为:"));
            idleFor(100);
            assertEquals(++loads, logged("使用插屏id为:"));
        }
        // After the six empty ids, the demo id loads once and the insert is ready.
        assertEquals(1, logged("使用插屏id为:demo-inter-0001"));
        assertTrue(BusinessAd.getInstance().getProxy().getInsertProxyAd().isReady());
    }
}
