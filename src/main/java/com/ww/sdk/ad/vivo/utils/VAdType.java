/*
 * Integer codes for the action an ad performs: website, app download, quick app or appointment.
 */
package com.ww.sdk.ad.vivo.utils;

public interface  VAdType {
    /**
     * 打开官网
     */
    int AD_WEBSITE = 1;

    /**
     * 下载应用
     */
    int AD_APP_DOWNLOADER = 2;
    /**
     * 快应用
     */
    int AD_RPK = 8;
    /**
     * 应用预约
     */
    int AD_APP_APPOINTMENT = 9;
}
