/*
 * Reads one JSON object from assets/config.json once per process and answers typed queries about
 * it. init is guarded by the loaded flag under the class lock, so later calls return at once.
 * parse can also be called directly, at any time, to swap in a different object. Each getter reads
 * whatever object is current with the org.json opt methods.
 */
package com.ww.sdk.config;

import android.content.Context;

import com.ww.sdk.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Eager singleton holding the ad switches and placement lists from assets/config.json. Times are
 * in milliseconds. Every getter falls back to its default when the key is absent or before init.
 */
public class ConfigParser {
    private static final String CONFIG_FILE = "config.json";
    private static final ConfigParser CONFIG_PARSER = new ConfigParser();
    /**
     * Replaced wholesale by each successful parse; a parse error leaves the previous object in
     * place.
     */
    private JSONObject config = new JSONObject();
    private boolean loaded = false;

    private ConfigParser() {
    }

    public static ConfigParser getInstance() {
        return CONFIG_PARSER;
    }

    /**
     * 读取 assets/config.json，只读一次
     */
    public synchronized void init(Context context) {
        if (loaded) {
            return;
        }
        // Set before reading, so a missing or unreadable file is logged once and never read again,
        // and the config stays at its defaults.
        loaded = true;
        try (Scanner scanner = new Scanner(context.getAssets().open(CONFIG_FILE), "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // file as one token; an empty file makes next() throw, and the catch logs it.
            parse(scanner.useDelimiter("\\A").next());
        } catch (Exception e) {
            LogUtil.e("读取配置文件失败：" + e.getMessage());
        }
    }

    /**
     * 解析配置，替换当前所有配置值
     */
    public void parse(String json) {
        try {
            // Takes effect only if the whole string parses, and keys from the previous object are
            // not merged in.
            config = new JSONObject(json);
        } catch (JSONException e) {
            LogUtil.e("配置文件格式错误：" + e.getMessage());
        }
    }

    public boolean isOpenSplash() {
        return config.optBoolean("open_splash", false);
    }

    public boolean isOpenTopBanner() {
        return config.optBoolean("open_top_banner", false);
    }

    public boolean isOpenAutoCloseAppStore() {
        return config.optBoolean("open_auto_close_app_store", false);
    }

    /**
     * "1" 普通与原生轮播，"2" 只展示底部普通banner，"3" 只展示底部原生banner
     */
    public String getBannerShowMode() {
        // Read with optString, so a numeric 2 in the JSON comes back as the string "2".
        return config.optString("banner_show_mode", "1");
    }

    public long getRefreshTopBannerTime() {
        return config.optLong("refresh_top_banner_time", 30000);
    }

    public long getRefreshBottomBannerTime() {
        return config.optLong("refresh_bottom_banner_time", 30000);
    }

    /**
     * 0 表示关闭定时激励视频
     */
    public long getTimingRewardVideoTime() {
        return config.optLong("timing_reward_video_time", 0);
    }

    /**
     * 0 表示关闭定时插屏
     */
    public long getTimingInsertTime() {
        return config.optLong("timing_insert_time", 0);
    }

    public long getFullVideoIntervalTime() {
        return config.optLong("full_video_interval_time", 30000);
    }

    public List<String> getTopBannerIds() {
        return getList("top_banner_ids");
    }

    public List<String> getBottomBannerIds() {
        return getList("bottom_banner_ids");
    }

    public List<String> getNativeBannerTopIds() {
        return getList("native_banner_top_ids");
    }

    public List<String> getNativeBannerBottomIds() {
        return getList("native_banner_bottom_ids");
    }

    public List<String> getInsertId() {
        return getList("insert_ids");
    }

    public List<String> getNativeInsertId() {
        return getList("native_insert_ids");
    }

    public List<String> getFullId() {
        return getList("full_ids");
    }

    public List<String> getRewardId() {
        return getList("reward_ids");
    }

    /**
     * Generic lookups for keys without a dedicated getter; for example,
     * getConfigInt("no_such_key", 7) returns 7.
     */
    public int getConfigInt(String key, int defValue) {
        return config.optInt(key, defValue);
    }

    public boolean getConfigBoolean(String key, boolean defValue) {
        return config.optBoolean(key, defValue);
    }

    /**
     * Builds a fresh list on each call, so callers may change it; a missing key or a non-array
     * value gives an empty list, and optString turns each element into text, so [1, "a"] becomes
     * ["1", "a"].
     */
    private List<String> getList(String key) {
        List<String> list = new ArrayList<>();
        JSONArray array = config.optJSONArray(key);
        if (null != array) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }
}
