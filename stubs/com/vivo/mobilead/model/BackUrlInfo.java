// Stand-in for the vivo ad SDK (not the real SDK): the splash "back to app" link, accepted and ignored.
package com.vivo.mobilead.model;

public class BackUrlInfo {

    public BackUrlInfo(String backUrl, String btnName) {
    }
}
