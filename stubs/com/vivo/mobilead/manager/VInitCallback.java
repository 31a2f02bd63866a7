// Stand-in for the vivo ad SDK (not the real SDK): the result of VivoAdManager.init ("suceess" is the SDK's spelling).
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {

    void suceess();

    void failed(VivoAdError error);
}
