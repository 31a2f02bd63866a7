/*
 * Root proxy for each channel, the type ProxyFactory returns. It hands out the form and account
 * proxies and one accessor per ad format. It also has top-placed banner variants and separate
 * close-insert and no-CD full-video accessors.
 */
package com.ww.sdk.proxy;

public interface IBaseProxyAd {

    IFormProxy getFormProxy();

    IAccount getAccountProxy();

    ISplashAd getSplashProxyAd();

    IBannerAd getBannerProxyAd();

    IInsertAd getInsertProxyAd();

    IInsertAd getCloseInsertProxyAd();

    IFullVideoAd getFullVideoProxyAd();

    IFullVideoAd getFullVideoNoCDProxyAd();

    IRewardAd getRewardProxyAd();

    IFloatIconAd getFloatIconProxyAd();

    INativeInsertAd getNativeInsertProxyAd();

    INativeBannerAd getNativeBannerProxyAd();

    IBannerAd getBannerTopProxyAd();

    IRenderBannerAd getRenderBannerProxyAd();

    IRenderBannerAd getRenderBannerTopProxyAd();

    INativeBannerAd getNativeBannerTopProxyAd();
}
