/*
 * Checks that getProxy gives the shared ProxyAd instance for "vivo", and null for an empty, null
 * or other channel name.
 */
package com.ww.sdk.factory;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ww.sdk.ad.vivo.ProxyAd;

import org.junit.Test;

public class ProxyFactoryTest {

    @Test
    public void vivoGivesTheVivoProxyAndAnEmptyOrUnknownChannelNone() {
        assertSame(ProxyAd.getInstance(), ProxyFactory.getProxy("vivo"));
        assertNull(ProxyFactory.getProxy(""));
        assertNull(ProxyFactory.getProxy(null));
        assertNull(ProxyFactory.getProxy("oppo"));
    }
}
