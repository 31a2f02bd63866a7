/*
 * Returns true for any string that is non-null and non-empty, so " " counts as not empty.
 */
package com.ww.sdk.utils;

public class StringUtil {

    /**
     * 字符串不为null且不为空串
     */
    public static boolean isNotEmpty(String str) {
        return null != str && !"".equals(str);
    }
}
