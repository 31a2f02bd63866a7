package com.ww.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ww.game.GameActivity;
import com.ww.sdk.config.ConfigParser;
import com.ww.sdk.utils.IdentifierGetter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/**
 * Drives the app the way it runs for a player: the SDK started as NoticeSplashActivity does, then
 * the game activity, with the main looper advanced by hand.
 */
final class GameRun {

    private GameRun() {
    }

    static void idle() {
        // Runs every task due now without moving the clock. Delayed tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Moves the main looper clock forward, running each task as its time comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** BusinessAd.applicationInit as the launcher calls it after the player agrees. */
    static void applicationInit() {
        BusinessAd.getInstance().applicationInit(RuntimeEnvironment.getApplication(), null);
        // Runs what init posted before the caller goes on.
        idle();
    }

    /** The SDK started, then the game activity created and resumed, with the ads loaded. */
    static GameActivity startGame() {
        return startGame(null);
    }

    /** As startGame(), with this config instead of the shipped one (null keeps the shipped one). */
    static GameActivity startGame(String json) {
        applicationInit();
        // The override is parsed before the activity is built, so the game reads it. A null here
        // re-parses the shipped file and undoes an override left by an earlier test.
        config(json);
        // setup() drives create, start and resume. The idle after it runs the loads those posted.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle();
        return game;
    }

    /**
     * Replaces the config, as ConfigParser reads assets/config.json only once per process; null
     * puts the shipped file back.
     */
    static void config(String json) {
        if (null == json) {
            try (Scanner scanner = new Scanner(RuntimeEnvironment.getApplication().getAssets().open("config.json"), "UTF-8")) {
                // The "\A" delimiter makes the whole stream one token. An empty file makes next()
                // throw NoSuchElementException.
                json = scanner.useDelimiter("\\A").next();
            } catch (IOException e) {
                // Rethrown unchecked so callers need no throws clause.
                throw new UncheckedIOException(e);
            }
        }
        ConfigParser.getInstance().parse(json);
    }

    /** The overlay FrameLayout that the SDK added to the activity content with this gravity. */
    static FrameLayout overlay(Activity activity, int gravity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // Gravity must match exactly, so TOP|LEFT does not match TOP. The first match wins,
            // and null means none.
            if (child instanceof FrameLayout
                    && ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity == gravity) {
                return (FrameLayout) child;
            }
        }
        return null;
    }

    /** Every view of that type under root, root included, in drawing order. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        // Depth-first: a parent comes before its children, and children come in index order.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(View root, String idName) {
        // The id is resolved by name at run time. Null when no view under root has it.
        return (T) root.findViewById(IdentifierGetter.getIDIndentifier(root.getContext(), idName));
    }

    static void setForeground(boolean foreground) {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow's process list is replaced by this one entry. Background is reported as
        // IMPORTANCE_CACHED.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }

    /** A listener of that interface that writes each call it hears into heard, as "name[args]". */
    static <T> T recorder(Class<T> type, List<String> heard) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // A call without arguments is recorded as its bare name, e.g. "onAdShow". A call with
            // arguments is recorded as e.g. "onAdShowFailed[-200, …]".
            heard.add(method.getName() + (null == args ? "" : Arrays.toString(args)));
            // Returning null suits void methods only. A method returning a primitive would throw
            // NullPointerException.
            return null;
        }));
    }

    /** Clears the proxy's weak reference to its activity, as the collector does once it is gone. */
    static void forgetActivity(Object proxy) {
        try {
            // getDeclaredField looks only at the proxy's own class, not its superclasses.
            Field field = proxy.getClass().getDeclaredField("weakReference");
            field.setAccessible(true);
            ((WeakReference<?>) field.get(proxy)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SDK log line that contains the text, or null. */
    static String lastLogged(String text) {
        // reduce keeps the later of each pair, which leaves the last match.
        return ShadowLog.getLogsForTag("WW_SDK").stream().map(item -> item.msg)
                .filter(msg -> msg.contains(text)).reduce((first, second) -> second).orElse(null);
    }

    /** Number of SDK log lines that contain the text. */
    static long logged(String text) {
        return ShadowLog.getLogsForTag("WW_SDK").stream().filter(item -> item.msg.contains(text)).count();
    }
}
