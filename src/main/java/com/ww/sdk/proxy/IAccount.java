/*
 * Channel account actions a proxy supplies: privacy prompt, login, payment and exit, each run on
 * an activity and reporting through its own listener.
 */
package com.ww.sdk.proxy;

import android.app.Activity;

import com.ww.sdk.proxy.listener.IExitProxyListener;
import com.ww.sdk.proxy.listener.ILoginProxyListener;
import com.ww.sdk.proxy.listener.IPayProxyListener;

public interface IAccount {

    void privacy(Activity activity);

    void login(Activity activity, ILoginProxyListener listener);

    void pay(Activity activity, String partner, int payMoney, IPayProxyListener listener);

    void exit(Activity activity, IExitProxyListener listener);
}
