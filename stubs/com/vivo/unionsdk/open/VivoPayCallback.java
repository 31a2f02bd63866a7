// Stand-in for the vivo union SDK (sign-in and billing; not the real SDK): receives the result of a payment, code 0 meaning paid.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {

    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
