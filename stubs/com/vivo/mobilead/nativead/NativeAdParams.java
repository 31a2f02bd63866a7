// Stand-in for the vivo ad SDK (not the real SDK): self-rendered native ad parameters; only the placement id is used.
package com.vivo.mobilead.nativead;

public class NativeAdParams {

    private final String positionId;

    private NativeAdParams(String positionId) {
        this.positionId = positionId;
    }

    /** Read by the stand-in VivoNativeAd to decide whether a load succeeds. */
    public String getPositionId() {
        return positionId;
    }

    /** Keeps the placement id; the WeChat app id is accepted and ignored. */
    public static class Builder {

        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setWxAppId(String wxAppId) {
            return this;
        }

        public NativeAdParams build() {
            return new NativeAdParams(positionId);
        }
    }
}
