package com.ww.sdk.ad.vivo;

/**
 * Keys and fixed values for the vivo channel. CHANNEL_ALIAS is both the channel name given to
 * analytics and the section name for placement lookups. MEDIA_ID and the AD_* values are keys
 * inside that section.
 */
public interface Constant {

    /**
     * 渠道标识
     */
    String CHANNEL_ALIAS = "vivo";

    /**
     * 当前SDK版本号
     */
    String SDK_VERSION = "1.0.5";

    /**
     * APP ID
     */
    String APP_ID = "app_id";

    /**
     * 媒体ID
     * value type String
     */
    String MEDIA_ID = "media_id";

    /**
     *  开屏广告
     *  value type String
     */
    String AD_SPLASH = "ad_splash";

    /**
     *  底部渲染banner广告
     *  value type String
     */
    String AD_RENDER_BANNER_BOTTOM = "ad_render_banner_bottom";

    /**
     *  激励视频广告
     *  value type String
     */
    String AD_REWARD = "ad_reward";

    /**
     *  全屏视频广告
     *  value type String
     */
    String AD_FULL_VIDEO = "ad_full_video";

    /**
     *  底部普通banner广告
     *  value type String
     */
    String AD_BANNER_BOTTOM = "ad_banner_bottom";

    /**
     *  底部原生banner广告
     *  value type String
     */
    String AD_NATIVE_BANNER_BOTTOM = "ad_native_banner_bottom";

    /**
     *  普通插屏
     *  value type String
     */
    String AD_INTER = "ad_inter";


    /**
     *  原生插屏
     *  value type String
     */
    String AD_NATIVE_INTER = "ad_native_inter";

    /**
     *  顶部普通banner广告
     *  value type String
     */
    String AD_BANNER_TOP = "ad_banner_top";

    /**
     *  顶部原生banner广告
     *  value type String
     */
    String AD_NATIVE_BANNER_TOP = "ad_native_banner_top";

    /**
     *  悬浮图标
     *  value type String
     */
    String AD_FLOAT_ICON = "ad_float_icon";
}
