/*
 * Fixed integer codes, one for each named ad kind, shared as interface constants.
 */
package com.ww.sdk.ad.vivo;

public interface VAdType {
    int AD_WEBSITE = 1;
    int AD_APP_DOWNLOADER = 2;
    int AD_RPK = 8;
    int AD_APP_APPOINTMENT = 9;
}
