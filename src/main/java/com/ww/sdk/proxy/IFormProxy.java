/*
 * SDK setup in two calls, one taking a Context and one taking an Activity, each reporting through
 * IInitSDKListener.
 */
package com.ww.sdk.proxy;

import android.app.Activity;
import android.content.Context;

import com.ww.sdk.proxy.listener.IInitSDKListener;

public interface IFormProxy {

    void applicationInit(Context context, IInitSDKListener listener);

    void initSDK(Activity activity, IInitSDKListener listener);
}
