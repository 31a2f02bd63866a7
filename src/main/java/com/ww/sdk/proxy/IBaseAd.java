/*
 * Single entry point for starting an ad SDK, taking no arguments.
 */
package com.ww.sdk.proxy;

public interface IBaseAd {

    void initSdk ();
}
