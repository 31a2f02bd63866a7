// Stand-in for the vivo ad SDK (not the real SDK): the init config; only the media id is used.
package com.vivo.mobilead.model;

public class VAdConfig {

    private final String mediaId;

    private VAdConfig(String mediaId) {
        this.mediaId = mediaId;
    }

    /** Read by the stand-in VivoAdManager to decide whether init succeeds. */
    public String getMediaId() {
        return mediaId;
    }

    /** Keeps the media id; the other settings are accepted and ignored. */
    public static class Builder {

        private String mediaId;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setCustomController(VCustomController controller) {
            return this;
        }

        public VAdConfig build() {
            return new VAdConfig(mediaId);
        }
    }
}
