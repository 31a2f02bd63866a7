/*
 * Runs the game activity under Robolectric and checks login, the exit prompt on Back, and payment
 * through BusinessAd. Each listener call is recorded into a list as its method name, with its
 * arguments where there are any. Every action is followed by idle() before that list is checked.
 */
package com.ww.sdk;

import static com.ww.sdk.GameRun.idle;
import static com.ww.sdk.GameRun.recorder;
import static com.ww.sdk.GameRun.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.ww.game.GameActivity;
import com.ww.sdk.proxy.listener.ILoginProxyListener;
import com.ww.sdk.proxy.listener.IPayProxyListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void loginSucceedsWithTheVivoAccount() {
        GameActivity game = startGame();
        List<String> heard = new ArrayList<>();
        BusinessAd.getInstance().login(game, recorder(ILoginProxyListener.class, heard));
        idle();
        assertEquals(Arrays.asList("onLoginSuccess"), heard);
    }

    @Test
    public void backKeyAsksToExitCancelStaysConfirmEndsTheProcess() {
        GameActivity game = startGame();
        // Taken before the exit flow so that ShadowProcess.wasKilled can be asked about this
        // process afterwards.
        int pid = android.os.Process.myPid();
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        exitDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling the prompt must leave the process alive.
        assertFalse(ShadowProcess.wasKilled(pid));

        // The first press is released before pressing again, so the second prompt comes from a new
        // key-down.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        exitDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(pid));
    }

    @Test
    public void payAnswersUnpaidUnlessTheTestSetsTheBillingStandInToPay() {
        GameActivity game = startGame();
        List<String> heard = new ArrayList<>();
        IPayProxyListener listener = recorder(IPayProxyListener.class, heard);
        BusinessAd.getInstance().pay(game, "60钻石", 600, listener);
        idle();
        // With the flag off, pay reports one failure with code -1 and this message.
        assertEquals(Arrays.asList("onPayFailed[-1, vivo 支付失败]"), heard);

        // Reset in finally so a throwing pay cannot leave later tests with payment switched on.
        VivoUnionSDK.setPaidForTest(true);
        try {
            BusinessAd.getInstance().pay(game, "60钻石", 600, listener);
            idle();
        } finally {
            VivoUnionSDK.setPaidForTest(false);
        }
        // Index 1 because the failure from the first call is still at index 0.
        assertEquals("onPaySuccess", heard.get(1));
    }

    private static void exitDialogButton(int which) {
        // Requires the latest AlertDialog to be showing before a button is clicked, so a prompt
        // that has already closed fails here.
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(which).performClick();
        idle();
    }
}
