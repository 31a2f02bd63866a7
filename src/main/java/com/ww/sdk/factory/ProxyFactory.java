/*
 * Loads a channel's ad proxy by name. The channel string becomes a class name, and the class's
 * static getInstance is called by reflection. The result is returned only if it implements
 * IBaseProxyAd; otherwise the result is null.
 */
package com.ww.sdk.factory;

import com.ww.sdk.proxy.IBaseProxyAd;
import com.ww.sdk.utils.StringUtil;

public class ProxyFactory {

    private static final String PACKAGE_PREFIX = "com.ww.sdk.ad.";
    private static final String CLASS_SUFFIX = ".ProxyAd";

    public static IBaseProxyAd getProxy(String channel) {
        if (StringUtil.isNotEmpty(channel)) {
            try {
                // Channel abc loads com.ww.sdk.ad.abc.ProxyAd. A missing class or method, or a
                // throwing getInstance, ends in the catch and returns null.
                Class<?> clazz = Class.forName(getClassName(channel));
                Object o = clazz.getMethod("getInstance").invoke(null);
                if (o instanceof IBaseProxyAd) {
                    return ((IBaseProxyAd) o);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static String getClassName(String channel) {
        return PACKAGE_PREFIX + channel + CLASS_SUFFIX;
    }
}
