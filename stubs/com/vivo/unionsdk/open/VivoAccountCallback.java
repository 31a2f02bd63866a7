// Stand-in for the vivo union SDK (sign-in and billing; not the real SDK): receives the result of login.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {

    void onVivoAccountLogin(String uid, String username, String token);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
