// Small replacement for the FloatBall library: width of the menu and size of each item, in pixels.
package com.huxq17.floatball.libarary.menu;

public class FloatMenuCfg {

    public final int size;
    public final int itemSize;

    public FloatMenuCfg(int size, int itemSize) {
        this.size = size;
        this.itemSize = itemSize;
    }
}
