package com.ww.sdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the events handed to Umeng, as "id:label"; like Umeng, it drops those that come
 * without a context. Use with
 * {@code @Config(shadows = UmengEvents.class, instrumentedPackages = "com.umeng.analytics")}.
 */
@Implements(MobclickAgent.class)
public class UmengEvents {
    /**
     * Static, so events carry over from one test to the next unless a test clears the list.
     */
    static final List<String> EVENTS = new ArrayList<>();

    @Implementation
    protected static void onEvent(Context context, String eventId, String label) {
        if (null != context) {
            EVENTS.add(eventId + ":" + label);
        }
    }
}
