/*
 * Walks the launch screens in order: NoticeSplashActivity's agreement dialog, the age notice,
 * SplashActivity with its ad, and then GameActivity. Robolectric only records started intents, so
 * each next activity is built by hand from the intent the previous one started. It also checks
 * that disagreeing closes the app without starting the SDK, and that startMainActivity opens the
 * game only once.
 */
package com.ww.sdk;

import static com.ww.sdk.GameRun.idle;
import static com.ww.sdk.GameRun.idleFor;
import static com.ww.sdk.GameRun.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.ww.game.GameActivity;
import com.ww.sdk.utils.IdentifierGetter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start: `mvn -B test -Dtest=LaunchTest` runs it from the launcher to the game and
 * prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void agreeLeadsThroughAgeNoticeAndSplashAdToTheGame() {
        Activity notice = Robolectric.buildActivity(NoticeSplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        System.out.println("screen: NoticeSplashActivity, agreement dialog");

        // Agreeing shows the age notice only after the looper runs.
        view(agreement.getWindow().getDecorView(), "btn_agree").performClick();
        idle();
        View year = view(notice.getWindow().getDecorView(), "id_year_view");
        // The notice's background must have been created from the year_12 drawable resource.
        assertEquals(IdentifierGetter.getDrawableIdentifier(notice, "year_12"),
                shadowOf(year.getBackground()).getCreatedFromResId());
        System.out.println("screen: age notice, year_12");

        // 2.5 s later the notice has started SplashActivity and is finishing.
        idleFor(2500);
        Intent splashIntent = shadowOf(notice).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertTrue(notice.isFinishing());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        System.out.println("screen: SplashActivity");

        // After 3 s the splash ad container holds one view.
        idleFor(3000);
        ViewGroup adContainer = view(splash.getWindow().getDecorView(), "container_splash_ad_view");
        assertEquals(1, adContainer.getChildCount());
        System.out.println("screen: splash ad");

        // 3.2 s more and the splash starts GameActivity; building it and idling loads the ads, so
        // the reward is ready.
        idleFor(3200);
        Intent gameIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), gameIntent.getComponent().getClassName());
        Robolectric.buildActivity(GameActivity.class, gameIntent).setup();
        idle();
        assertTrue(BusinessAd.getInstance().rewardIsReady());
        System.out.println("screen: GameActivity, ads loaded");
    }

    @Test
    public void disagreeRefusesConsentToUmengAndCloses() throws InterruptedException {
        Activity notice = Robolectric.buildActivity(NoticeSplashActivity.class).setup().get();
        view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "btn_disagree").performClick();
        idle();

        assertTrue(notice.isFinishing());
        // A null proxy shows the SDK was never initialised after refusing.
        assertNull(BusinessAd.getInstance().getProxy());
        // Umeng records the answer from a worker thread: 2 means refused.
        SharedPreferences grant = notice.getSharedPreferences("um_policy_grant", 0);
        // The worker thread's write is outside the main looper that idle drives, so the test polls
        // up to 50 times at 100 ms, at most about 5 s.
        for (int i = 0; i < 50 && !grant.contains("policyGrantResult"); i++) {
            Thread.sleep(100);
        }
        assertEquals(2, grant.getInt("policyGrantResult", 0));
    }

    @Test
    public void startMainActivityOpensTheGameOnce() {
        NoticeSplashActivity notice = Robolectric.buildActivity(NoticeSplashActivity.class).setup().get();
        // Two calls but one started intent: the second getNextStartedActivity returns null.
        notice.startMainActivity();
        notice.startMainActivity();
        idle();

        Intent game = shadowOf(notice).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertNull(shadowOf(notice).getNextStartedActivity());
        assertTrue(notice.isFinishing());
    }
}
