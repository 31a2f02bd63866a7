/*
 * Tells the caller whether the player confirmed or cancelled leaving the game.
 */
package com.ww.sdk.proxy.listener;

/**
 * 退出游戏结果回调
 */
public interface IExitProxyListener {

    void onExitSuccess();

    void onExitCancel();
}
