package com.ww.sdk.factory;

import com.ww.sdk.proxy.IBaseProxyAd;
import com.ww.sdk.utils.StringUtil;

public class ProxyFactory {

    private static final String SIMPLE_NAME = "com.ww.sdk.ad.";
    private static final String CLASSNAME = ".ProxyAd";

    /**
     * Given "xyz", this loads com.ww.sdk.ad.xyz.ProxyAd and calls its static no-argument
     * getInstance. It returns null for an empty name, any reflection failure, or a result that is
     * not an IBaseProxyAd.
     */
    public static IBaseProxyAd getProxy(String className) {
        if (StringUtil.isNotEmpty(className)) {
            try {
                Class<?> clazz = Class.forName(getSimpleName(className));
                // invoke with a null target works only if getInstance is static.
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

    private static String getSimpleName(String className) {
        return SIMPLE_NAME + className + CLASSNAME;
    }
}
