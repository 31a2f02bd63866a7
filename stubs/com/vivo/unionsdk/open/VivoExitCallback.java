// Stand-in for the vivo union SDK (sign-in and billing; not the real SDK): receives the choice made in the exit dialog.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {

    void onExitCancel();

    void onExitConfirm();
}
