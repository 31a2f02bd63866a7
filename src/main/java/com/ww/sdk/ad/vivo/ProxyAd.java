/*
 * Singleton registry that hands out the vivo implementation of each ad and account interface.
 * getInstance returns one eagerly created ProxyAd. The implementations live in the single constant
 * of the private enum ProxyAdHolder and are created together when that enum is first used, so each
 * getter returns the same object on every call. closeInsertAd and touchNativeInsertAd are never
 * assigned, and two getters return null outright, so callers get null for those kinds.
 */
package com.ww.sdk.ad.vivo;

import com.ww.sdk.proxy.IAccount;
import com.ww.sdk.proxy.IBannerAd;
import com.ww.sdk.proxy.IBaseProxyAd;
import com.ww.sdk.proxy.IFloatIconAd;
import com.ww.sdk.proxy.IFormProxy;
import com.ww.sdk.proxy.IFullVideoAd;
import com.ww.sdk.proxy.IInsertAd;
import com.ww.sdk.proxy.INativeBannerAd;
import com.ww.sdk.proxy.INativeInsertAd;
import com.ww.sdk.proxy.IRenderBannerAd;
import com.ww.sdk.proxy.IRewardAd;
import com.ww.sdk.proxy.ISplashAd;

public class ProxyAd implements IBaseProxyAd {

    private ProxyAd() {
    }

    public static ProxyAd getInstance() {
        return PROXY_AD;
    }

    /**
     * Created during class initialisation, before any static method can run, so getInstance never
     * returns null even though this field is declared after it.
     */
    private static final ProxyAd PROXY_AD = new ProxyAd();

    /**
     * Enum-constant holder. The JVM runs its constructor once, when the enum is first initialised,
     * which happens on the first getter call that touches PROXYADHOLDER, not when ProxyAd itself
     * loads.
     */
    private enum ProxyAdHolder {
        /**
         * Arguments are matched by position. The second and third instances become bannerAd and
         * bannerTopAd, and the fourth and fifth become nativeBanner and nativeBannerTopAd, so
         * reordering them changes which proxy a getter returns.
         */
        PROXYADHOLDER(new FormProxy(), new ProxyBanner(), new ProxyBannerTop(),
                new ProxyNativeBanner(), new ProxyNativeBannerTop(), new ProxyInsert(),
                new ProxyInsertNative(),new ProxyReward(), new ProxyFullVideo(),
                new ProxySplash(),new ProxyAccount(),new ProxyFloatIcon(), new ProxyRenderBanner());

        ProxyAdHolder(IFormProxy formProxy, IBannerAd bannerAd, IBannerAd bannerTopAd,
                      INativeBannerAd nativeBannerAd,
                      INativeBannerAd nativeBannerTopAd, IInsertAd insertAd,
                      INativeInsertAd nativeInsertAd,
                      IRewardAd rewardAd, IFullVideoAd fullVideoAd,
                      ISplashAd splashAd, IAccount account, IFloatIconAd floatIconAd,
                      IRenderBannerAd renderBannerAd) {

            this.formProxy = formProxy;
            this.bannerAd = bannerAd;
            this.bannerTopAd = bannerTopAd;
            this.nativeBanner = nativeBannerAd;
            this.nativeBannerTopAd = nativeBannerTopAd;
            this.insertAd = insertAd;
            this.nativeInsertAd = nativeInsertAd;
            this.rewardAd = rewardAd;
            this.fullVideoAd = fullVideoAd;
            this.splashAd = splashAd;
            this.account = account;
            this.floatIconAd = floatIconAd;
            this.renderBannerAd = renderBannerAd;
        }

        public IFormProxy formProxy;
        public IBannerAd bannerAd;
        public IBannerAd bannerTopAd;
        public INativeBannerAd nativeBanner;
        public INativeBannerAd nativeBannerTopAd;
        public IInsertAd insertAd;
        public INativeInsertAd nativeInsertAd;
        /**
         * The constructor never sets this field, so it stays null and getCloseInsertProxyAd
         * returns null.
         */
        public IInsertAd closeInsertAd;
        public IRewardAd rewardAd;
        public IFullVideoAd fullVideoAd;
        /**
         * Also never assigned, and no getter here reads it.
         */
        public INativeInsertAd touchNativeInsertAd;
        public ISplashAd splashAd;
        public IAccount account;
        public IFloatIconAd floatIconAd;
        public IRenderBannerAd renderBannerAd;
    }


    @Override
    public IBannerAd getBannerProxyAd() {

        return ProxyAdHolder.PROXYADHOLDER.bannerAd;
    }

    @Override
    public IBannerAd getBannerTopProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.bannerTopAd;
    }

    @Override
    public INativeBannerAd getNativeBannerProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.nativeBanner;
    }

    @Override
    public INativeBannerAd getNativeBannerTopProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.nativeBannerTopAd;
    }

    /**
     * The bottom render banner. The top one is not provided, so its getter returns null.
     */
    @Override
    public IRenderBannerAd getRenderBannerProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.renderBannerAd;
    }

    @Override
    public IRenderBannerAd getRenderBannerTopProxyAd() {
        return null;
    }

    @Override
    public IInsertAd getInsertProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.insertAd;
    }

    @Override
    public IInsertAd getCloseInsertProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.closeInsertAd;
    }

    @Override
    public IRewardAd getRewardProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.rewardAd;
    }

    @Override
    public ISplashAd getSplashProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.splashAd;
    }

    @Override
    public IFullVideoAd getFullVideoProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.fullVideoAd;
    }

    @Override
    public IFullVideoAd getFullVideoNoCDProxyAd() {
        // Returns null, so callers of this variant must handle a missing ad object, just as with
        // the top render banner.
        return null;
    }

    @Override
    public IFormProxy getFormProxy() {
        return ProxyAdHolder.PROXYADHOLDER.formProxy;
    }

    @Override
    public INativeInsertAd getNativeInsertProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.nativeInsertAd;
    }

    @Override
    public IAccount getAccountProxy() {
        return ProxyAdHolder.PROXYADHOLDER.account;
    }

    @Override
    public IFloatIconAd getFloatIconProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.floatIconAd;
    }
}
