// Stand-in for the vivo ad SDK (not the real SDK): an app's MIIT details; the stand-in ads carry none.
package com.vivo.ad.model;

public interface AppElement {

    String getName();

    String getVersionName();

    long getSize();

    String getDeveloper();
}
