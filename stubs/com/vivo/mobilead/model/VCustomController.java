// Stand-in for the vivo ad SDK (not the real SDK): the privacy switches the app hands to the SDK.
package com.vivo.mobilead.model;

public abstract class VCustomController {

    public abstract boolean isCanUsePhoneState();

    public abstract String getImei();

    public abstract boolean isCanUseLocation();

    public abstract VLocation getLocation();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanPersonalRecommend();
}
