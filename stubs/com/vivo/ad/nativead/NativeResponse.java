// Stand-in for the vivo ad SDK (not the real SDK): one self-rendered native ad and its material.
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AppElement;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public interface NativeResponse {

    String getTitle();

    String getDesc();

    String getIconUrl();

    List<String> getImgUrl();

    int[] getImgDimensions();

    int getMaterialMode();

    int getAdType();

    int getAPPStatus();

    AppElement getAppMiitInfo();

    int getPrice();

    String getPriceLevel();

    Bitmap getAdLogo();

    String getAdMarkUrl();

    String getAdMarkText();

    String getAdTag();

    void bindLogoView(FrameLayout.LayoutParams layoutParams);

    void bindPrivacyView(FrameLayout.LayoutParams layoutParams);

    void registerView(VivoNativeAdContainer container, View clickView);

    void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView);
}
