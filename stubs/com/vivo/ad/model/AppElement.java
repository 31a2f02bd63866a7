// Stand-in for the vivo ad SDK (not the real SDK): an app's MIIT details; the stand-in ads carry none.
package com.vivo.ad.model;

public class AppElement {

    private final String name;
    private final String versionName;
    private final long size;
    private final String developer;

    public AppElement(String name, String versionName, long size, String developer) {
        this.name = name;
        this.versionName = versionName;
        this.size = size;
        this.developer = developer;
    }

    public String getName() {
        return name;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getSize() {
        return size;
    }

    public String getDeveloper() {
        return developer;
    }
}
