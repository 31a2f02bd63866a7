/*
 * Checks the full-screen video path through BusinessAd and FullVideoAdBusiness by counting log
 * lines: SHOWN marks each display and LOADED marks each load along with the id it used. The tests
 * cover closing after a display, blocking while a reward plays, the wall-clock interval, and
 * moving through failed ids.
 */
package com.ww.sdk;

import static com.ww.sdk.GameRun.forgetActivity;
import static com.ww.sdk.GameRun.idle;
import static com.ww.sdk.GameRun.idleFor;
import static com.ww.sdk.GameRun.lastLogged;
import static com.ww.sdk.GameRun.logged;
import static com.ww.sdk.GameRun.recorder;
import static com.ww.sdk.GameRun.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ww.sdk.business.FullVideoAdBusiness;
import com.ww.sdk.proxy.listener.IFullVideoProxyListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullVideoTest {
    private static final String SHOWN = "vivo全屏视频展示";
    private static final String LOADED = "使用全屏id为:";

    @Test
    public void fullVideoPlaysToItsCloseAndTheNoCdVideoShowsToo() {
        startGame();
        List<String> heard = new ArrayList<>();
        BusinessAd.getInstance().showFullVideo(recorder(IFullVideoProxyListener.class, heard));
        idle();
        assertEquals(Arrays.asList("onAdShow"), heard);
        // The test expects the video to close by itself within 5 s of idle time, adding onAdClose
        // after onAdShow.
        idleFor(5000);
        assertEquals(Arrays.asList("onAdShow", "onAdClose"), heard);

        // showFullVideoNoCD is expected to display again straight after the first video, adding a
        // second SHOWN line.
        BusinessAd.getInstance().showFullVideoNoCD();
        idle();
        assertEquals(2, logged(SHOWN));
    }

    @Test
    public void noFullVideoWhileARewardPlays() {
        startGame();
        BusinessAd.getInstance().showReward(null);
        idle();
        List<String> heard = new ArrayList<>();
        BusinessAd.getInstance().showFullVideo(recorder(IFullVideoProxyListener.class, heard));
        idle();
        // While the reward plays, isPlayReward stays true and showFullVideo neither shows nor
        // calls its listener; after 5 s the reward has ended and the flag is cleared.
        assertTrue(BusinessAd.isPlayReward);
        assertEquals(0, logged(SHOWN));
        assertTrue(heard.isEmpty());
        idleFor(5000);
        assertFalse(BusinessAd.isPlayReward);
    }

    @Test
    public void timingFullVideoWaitsForTheIntervalSinceTheLastOne() throws InterruptedException {
        // The cool-down runs on the wall clock (java.util.Date), which the looper does not move.
        startGame("{\"full_video_interval_time\": 300}");
        // The first call comes within the 300 ms interval and shows nothing; after a 400 ms sleep
        // one video shows, and an immediate third call falls inside the new interval.
        FullVideoAdBusiness.getInstance().showTimingFullVideo();
        idle();
        assertEquals(0, logged(SHOWN));

        Thread.sleep(400);
        FullVideoAdBusiness.getInstance().showTimingFullVideo();
        idle();
        assertEquals(1, logged(SHOWN));
        FullVideoAdBusiness.getInstance().showTimingFullVideo();
        idle();
        assertEquals(1, logged(SHOWN));
    }

    @Test
    public void failedIdsMoveAlongTheListToTheFallbackThenBackToTheStart() {
        // Two empty ids fail in turn and the fallback id is used, giving three loads within 30 s,
        // the last one with demo-full-video-0001.
        startGame("{\"full_ids\": [\"\", \"\"]}");
        idleFor(30000);
        assertEquals(3, logged(LOADED));
        assertEquals(LOADED + "demo-full-video-0001", lastLogged(LOADED));

        // Once the fallback has been shown, the next load starts again from the first id in the
        // list, which is empty, so the last LOADED line has nothing after its prefix.
        BusinessAd.getInstance().showFullVideoNoCD();
        idleFor(5000);
        assertEquals(4, logged(LOADED));
        assertEquals(LOADED, lastLogged(LOADED));
    }

    @Test
    public void aLoadFailingAfterTheActivityIsGoneIsStillRetried() {
        startGame("{\"full_ids\": [\"\", \"\"]}");
        // The ad loses its activity before the failing loads run, yet it must still retry through
        // to a ready ad.
        forgetActivity(BusinessAd.getInstance().getProxy().getFullVideoProxyAd());
        idleFor(30000);
        assertTrue(BusinessAd.getInstance().getProxy().getFullVideoProxyAd().isReady());
    }
}
