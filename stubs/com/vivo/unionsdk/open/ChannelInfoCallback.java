// Stand-in for the vivo union SDK (sign-in and billing; not the real SDK): receives the install source.
package com.vivo.unionsdk.open;

public interface ChannelInfoCallback {

    void onReadResult(String channelInfo);
}
