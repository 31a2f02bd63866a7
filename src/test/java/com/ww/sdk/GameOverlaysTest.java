/*
 * Checks three overlays the SDK adds to the game activity's content: the float icon, the float
 * ball with its menu, and the left button. Each test starts a fresh game through GameRun.startGame
 * and then advances the main looper by hand with idle and idleFor, so delays are checked to within
 * 100 ms. The child helper finds each overlay by its type, its FrameLayout gravity and its top
 * margin. Dialogs opened from the menu or the button are read through
 * ShadowDialog.getLatestDialog. Their views are looked up by resource id name with GameRun.view.
 */
package com.ww.sdk;

import static com.ww.sdk.GameRun.find;
import static com.ww.sdk.GameRun.idle;
import static com.ww.sdk.GameRun.idleFor;
import static com.ww.sdk.GameRun.startGame;
import static com.ww.sdk.GameRun.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ww.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the SDK puts over the game: the float icon ad, the float-ball menu and the left button.
 */
@RunWith(RobolectricTestRunner.class)
public class GameOverlaysTest {

    @Test
    public void floatIconShowsAtOneThirdOfTheHeightAndIsReplacedEveryTwentySeconds() {
        GameActivity game = startGame();
        // The icon is posted, not added at once, so idle must run before the lookup.
        BusinessAd.getInstance().showFloatIcon();
        idle();
        Point size = new Point();
        game.getWindowManager().getDefaultDisplay().getSize(size);
        // The icon's top margin is one third of the display height in integer division; a display
        // 800 pixels high gives a margin of 266.
        TextView icon = (TextView) child(game, View.class, Gravity.TOP | Gravity.LEFT, size.y / 3);
        assertNotNull(icon);
        // Added after the left button, the icon draws over it unless the button is lifted.
        assertTrue(child(game, Button.class, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0).getZ() <= icon.getZ());

        // Twenty seconds on, the first icon must be detached and a new TextView must sit at the
        // same place, so the replacement is a new view.
        idleFor(20000);
        assertNull(icon.getParent());
        assertNotNull(child(game, TextView.class, Gravity.TOP | Gravity.LEFT, size.y / 3));
    }

    @Test
    public void floatBallMenuOpensHelpPrivacyAndPrivacySettingsThatKeepTheSwitch() {
        GameActivity game = startGame();
        int right = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // The ball is absent at 2.9 s and present at 3.0 s after start, which pins its delay
        // between the two.
        idleFor(2900);
        assertNull(child(game, ImageView.class, right, 0));
        idleFor(100);
        View ball = child(game, ImageView.class, right, 0);
        // The menu shares the ball's gravity; items 0, 1 and 2 are its children in order.
        LinearLayout menu = (LinearLayout) child(game, LinearLayout.class, right, 0);

        // Choosing an item hides the menu as GONE, which is why openItem taps the ball again
        // before each item.
        assertNotNull(openItem(ball, menu, 0, "btn_service_close"));
        assertEquals(View.GONE, menu.getVisibility());
        assertNotNull(openItem(ball, menu, 1, "btn_privacy_close"));

        // On a fresh run the privacy settings switch starts checked.
        Switch personal = openItem(ball, menu, 2, "ps_switch");
        assertTrue(personal.isChecked());
        personal.performClick();
        // The click stores false under "state" at once; the default of true in the read makes the
        // check fail if nothing was written.
        assertFalse(game.getSharedPreferences("switch", 0).getBoolean("state", true));
        // ps_close dismisses the settings dialog.
        view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ps_close").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Reopening the settings shows the switch still off, matching the stored false.
        assertFalse(((Switch) openItem(ball, menu, 2, "ps_switch")).isChecked());
    }

    @Test
    public void leftButtonOpensThePrivacyPolicy() {
        GameActivity game = startGame();
        // The click opens the dialog with no idle, so the privacy dialog is created synchronously.
        child(game, Button.class, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        view(privacy.getWindow().getDecorView(), "btn_privacy_close").performClick();
        assertFalse(privacy.isShowing());
    }

    /** Taps the ball, then the menu item, and returns the named view of the dialog it opened. */
    private static <T extends View> T openItem(View ball, LinearLayout menu, int item, String idName) {
        // Each call taps the ball first, so any earlier choice that hid the menu does not matter.
        ball.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.getChildAt(item).performClick();
        // The item's dialog is taken as the most recently created one, so the dialog must be
        // created inside the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return view(dialog.getWindow().getDecorView(), idName);
    }

    /** A view of that type added straight to the activity content with that gravity and top margin. */
    private static View child(Activity activity, Class<? extends View> type, int gravity, int topMargin) {
        // find walks the whole tree, so the filter keeps only direct children of content.
        ViewGroup content = activity.findViewById(android.R.id.content);
        // getParent is checked first, so the FrameLayout.LayoutParams casts run only on direct
        // children of content; for any other view they could throw ClassCastException.
        return find(content, type).stream().filter(view -> view.getParent() == content
                && ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity == gravity
                && ((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin == topMargin)
                .findFirst().orElse(null);
    }
}
