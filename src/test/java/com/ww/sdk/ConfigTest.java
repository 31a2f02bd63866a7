/*
 * Checks BusinessAd's generic config queries against the shipped config and its defaults. It also
 * checks that closeAppStore brings the game back after one second only while
 * open_auto_close_app_store is true, using a running task registered with the shadow
 * ActivityManager.
 */
package com.ww.sdk;

import static com.ww.sdk.GameRun.applicationInit;
import static com.ww.sdk.GameRun.config;
import static com.ww.sdk.GameRun.idleFor;
import static com.ww.sdk.GameRun.logged;
import static com.ww.sdk.GameRun.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ww.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void configQueriesReadTheShippedConfigOrTheDefault() {
        // Only application init runs here, so the values come from the shipped config.json:
        // timing_insert_time 60000, open_splash true and open_auto_close_app_store false.
        applicationInit();
        BusinessAd ad = BusinessAd.getInstance();
        assertEquals(60000, ad.getConfigInt("timing_insert_time", 0));
        assertTrue(ad.getConfigBoolean("open_splash", false));
        assertFalse(ad.getConfigBoolean("open_auto_close_app_store", true));
        assertEquals(7, ad.getConfigInt("no_such_key", 7));
    }

    @Test
    public void closeAppStoreBringsTheGameBackAfterOneSecondOnlyWhenConfigured() {
        GameActivity game = startGame("{\"open_auto_close_app_store\": true}");
        // A running task whose base activity is the game and whose id is 7, so the resulting log
        // line can be matched by that id.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(game, GameActivity.class);
        task.id = 7;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("vivomarket://details?id=com.ww.game"));

        BusinessAd.getInstance().closeAppStore(game, store, null);
        // At 900 ms nothing naming task 7 has been logged; 100 ms more reaches one second, and one
        // line with the package and task id appears.
        idleFor(900);
        assertEquals(0, logged("id:7"));
        idleFor(100);
        assertEquals(1, logged("getPackageName:com.ww.game, id:7"));

        // An empty config turns the switch off, so a full second passes without a second log line
        // for the task.
        config("{}");
        BusinessAd.getInstance().closeAppStore(game, store, null);
        idleFor(1000);
        assertEquals(1, logged("id:7"));
    }
}
