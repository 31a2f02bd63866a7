// Stand-in for the vivo ad SDK (not the real SDK): a location offered to the SDK, accepted and ignored.
package com.vivo.mobilead.model;

public class VLocation {

    public VLocation(double longitude, double latitude) {
    }
}
