/*
 * Counts ad shows and clicks for each ad type in one shared instance. It reports an analytics
 * event through MobclickAgent only for the first, second and third time each action happens, each
 * with its own event id. init must store a Context before any counting method runs, because every
 * report passes that context on. Counters live only in memory and keep growing after the third
 * call without further reports.
 */
package com.ww.sdk.event;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.ww.sdk.utils.LogUtil;

public class EventUp {

    /**
     * Event ids sent to analytics: each ad action has three ids, for its first, second and third
     * time. For example, a native insert show sends 1, then 11, then 2.
     */
    private static final String NATIVE_INSERT_SHOW = "1";
    private static final String NATIVE_INSERT_SHOW_2 = "11";
    private static final String NATIVE_INSERT_SHOW_3 = "2";
    private static final String NATIVE_INSERT_CLICK = "3";
    private static final String NATIVE_INSERT_CLICK_2 = "12";
    private static final String NATIVE_INSERT_CLICK_3 = "4";
    private static final String REWARD_SHOW = "5";
    private static final String REWARD_SHOW_2 = "13";
    private static final String REWARD_SHOW_3 = "6";
    private static final String INSERT_SHOW = "7";
    private static final String INSERT_SHOW_2 = "14";
    private static final String INSERT_SHOW_3 = "8";
    private static final String INSERT_CLICK = "9";
    private static final String INSERT_CLICK_2 = "15";
    private static final String INSERT_CLICK_3 = "10";

    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static final EventUp EVENT_UP = new EventUp();
    private Context context;

    /**
     * Per-action counters start at zero and are never reset while the process runs.
     */
    private int nativeInsertShowCount = 0;
    private int nativeInsertClickCount = 0;
    private int rewardShowCount = 0;
    private int insertShowCount = 0;
    private int insertClickCount = 0;

    private EventUp() {

    }

    public static EventUp getInstance() {
        return EVENT_UP;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void nativeInsertShow() {
        // Incrementing first makes the first call see 1. Calls after the third still increment but
        // match no branch, so nothing is reported.
        nativeInsertShowCount++;

        if (nativeInsertShowCount == 1) {
            eventUp(NATIVE_INSERT_SHOW, "原生广告展示1次");
        } else if (nativeInsertShowCount == 2) {
            eventUp(NATIVE_INSERT_SHOW_2, "原生广告展示2次");
        } else if (nativeInsertShowCount == 3) {
            eventUp(NATIVE_INSERT_SHOW_3, "原生广告展示3次");
        }
    }

    public void nativeInsertClick() {
        nativeInsertClickCount++;

        if (nativeInsertClickCount == 1) {
            eventUp(NATIVE_INSERT_CLICK, "原生广告点击1次");
        } else if (nativeInsertClickCount == 2) {
            eventUp(NATIVE_INSERT_CLICK_2, "原生广告点击2次");
        } else if (nativeInsertClickCount == 3) {
            eventUp(NATIVE_INSERT_CLICK_3, "原生广告点击3次");
        }
    }

    public void rewardShow() {
        rewardShowCount++;

        if (rewardShowCount == 1) {
            eventUp(REWARD_SHOW, "激励视频播放1次");
        } else if (rewardShowCount == 2) {
            eventUp(REWARD_SHOW_2, "激励视频播放2次");
        } else if (rewardShowCount == 3) {
            eventUp(REWARD_SHOW_3, "激励视频播放3次");
        }
    }

    public void insertShow() {
        insertShowCount++;

        if (insertShowCount == 1) {
            eventUp(INSERT_SHOW, "插屏展示1次");
        } else if (insertShowCount == 2) {
            eventUp(INSERT_SHOW_2, "插屏展示2次");
        } else if (insertShowCount == 3) {
            eventUp(INSERT_SHOW_3, "插屏展示3次");
        }
    }

    public void insertClick() {
        insertClickCount++;

        if (insertClickCount == 1) {
            eventUp(INSERT_CLICK, "插屏点击1次");
        } else if (insertClickCount == 2) {
            eventUp(INSERT_CLICK_2, "插屏点击2次");
        } else if (insertClickCount == 3) {
            eventUp(INSERT_CLICK_3, "插屏点击3次");
        }
    }

    /**
     * Logs the id and label, then sends the event with the label as its value, using the context
     * from init.
     */
    private void eventUp(final String eventId, String text) {
        LogUtil.d("事件上报：" + eventId + "," + text);
        MobclickAgent.onEvent(context, eventId, text);
    }
}
