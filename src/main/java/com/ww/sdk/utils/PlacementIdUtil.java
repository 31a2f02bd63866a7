/*
 * Loads assets/placement.json into a static JSONObject on first use, then copies one named section
 * at a time into a new map of strings. The load is synchronized and cached for the life of the
 * process. A read or parse failure caches an empty object, so every later lookup returns an empty
 * map and the file is not read again.
 */
package com.ww.sdk.utils;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

/**
 * Placement ids ship in assets/placement.json, one object per section ("other", "vivo",
 * "umeng"). The file is read once, on the first lookup.
 */
public class PlacementIdUtil {
    private static final String PLACEMENT_FILE = "placement.json";
    private static JSONObject placements;

    /**
     * 获取某一分组的广告位配置，分组不存在时返回空Map
     */
    public static Map<String, String> getPlacements(Context context, String section) {
        // A new map is made on each call, so callers can change it without touching the cached
        // object.
        Map<String, String> result = new HashMap<>();
        JSONObject sectionObject = load(context).optJSONObject(section);
        if (null != sectionObject) {
            Iterator<String> keys = sectionObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each value passes through optString, so a number comes back as text, for example
                // 18 becomes "18".
                result.put(key, sectionObject.optString(key));
            }
        }
        return result;
    }

    /**
     * 渠道名(channel)与年龄提示(age)
     */
    public static Map<String, String> getOtherPlacements(Context context) {
        return getPlacements(context, "other");
    }

    private static synchronized JSONObject load(Context context) {
        if (null == placements) {
            try (Scanner scanner = new Scanner(context.getAssets().open(PLACEMENT_FILE), "UTF-8")) {
                placements = new JSONObject(scanner.useDelimiter("\\A").next());
            } catch (Exception e) {
                LogUtil.e("读取广告位配置失败：" + e.getMessage());
                placements = new JSONObject();
            }
        }
        return placements;
    }
}
