/*
 * Tests SplashActivity, with the SDK started through applicationInit and open_splash set in the
 * config before the activity is built. With the splash off, the game intent starts straight away.
 * With the splash on, the back key is consumed, the ad shows after 3 s, and an ad that ends while
 * the activity is paused opens the game only on resume.
 */
package com.ww.sdk;

import static com.ww.sdk.GameRun.applicationInit;
import static com.ww.sdk.GameRun.config;
import static com.ww.sdk.GameRun.idle;
import static com.ww.sdk.GameRun.idleFor;
import static com.ww.sdk.GameRun.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ww.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void closedSplashOpensTheGameStraightAway() {
        applicationInit();
        config("{\"open_splash\": false}");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();

        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashAdEndingWhilePausedOpensTheGameOnReturn() {
        applicationInit();
        config("{\"open_splash\": true}");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity splash = controller.get();
        // onKeyDown returns true for back, so the splash swallows the key.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idleFor(3000);
        ViewGroup adContainer = view(splash.getWindow().getDecorView(), "container_splash_ad_view");
        assertEquals(1, adContainer.getChildCount());

        // While paused, the ad ends and leaves its container empty, but no game intent is started.
        controller.pause();
        idleFor(4000);
        assertEquals(0, adContainer.getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // On resume the pending start runs: the game intent is recorded and the splash finishes.
        controller.resume();
        idle();
        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
