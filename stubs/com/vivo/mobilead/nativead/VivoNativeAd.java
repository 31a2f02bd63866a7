// Stand-in for the vivo ad SDK (not the real SDK): loads one large-image website ad per loadAd().
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AppElement;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

public class VivoNativeAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        String id = params.getPositionId();
        if (TextUtils.isEmpty(id)) {
            handler.post(() -> listener.onNoAD(new AdError(40218, "placement id is empty")));
            return;
        }
        // Unlike the vivo SDK, which requests ads over the network, this stub answers every
        // non-empty placement id with one fixed ad whose title and description are built from the
        // id, e.g. "7" gives "Title 7" and "Desc 7".
        NativeResponse response = new Response("Title " + id, "Desc " + id);
        handler.post(() -> listener.onADLoaded(Collections.singletonList(response)));
    }

    /** A large-image (material mode 2) website ad (type 1) with no image URLs and no app details. */
    private final class Response implements NativeResponse {

        private static final int MATERIAL_LARGE_IMAGE = 2;
        private static final int AD_TYPE_WEBSITE = 1;
        private static final int PRICE = 100;

        private final String title;
        private final String desc;

        Response(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public String getIconUrl() {
            return "";
        }

        @Override
        public List<String> getImgUrl() {
            // Always empty, though the ad reports large-image mode; a real SDK response carries
            // its image URLs.
            return Collections.emptyList();
        }

        @Override
        public int[] getImgDimensions() {
            return new int[] {1280, 720};
        }

        @Override
        public int getMaterialMode() {
            return MATERIAL_LARGE_IMAGE;
        }

        @Override
        public int getAdType() {
            return AD_TYPE_WEBSITE;
        }

        @Override
        public int getAPPStatus() {
            return 0;
        }

        @Override
        public AppElement getAppMiitInfo() {
            return null;
        }

        @Override
        public int getPrice() {
            return PRICE;
        }

        @Override
        public String getPriceLevel() {
            return "";
        }

        @Override
        public Bitmap getAdLogo() {
            return null;
        }

        @Override
        public String getAdMarkUrl() {
            return "";
        }

        @Override
        public String getAdMarkText() {
            return "广告";
        }

        @Override
        public String getAdTag() {
            return "";
        }

        /** Accepted and ignored: the stand-in draws no logo of its own. */
        @Override
        public void bindLogoView(FrameLayout.LayoutParams layoutParams) {
        }

        /** Accepted and ignored: the stand-in draws no privacy view of its own. */
        @Override
        public void bindPrivacyView(FrameLayout.LayoutParams layoutParams) {
        }

        /** Reports the show, then a click for each tap on the container or the click view. */
        @Override
        public void registerView(VivoNativeAdContainer container, View clickView) {
            handler.post(() -> listener.onAdShow(this));
            View.OnClickListener onClick = v -> handler.post(() -> listener.onClick(this));
            container.setOnClickListener(onClick);
            if (clickView != null) {
                clickView.setOnClickListener(onClick);
            }
        }

        @Override
        public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
            registerView(container, clickView);
        }
    }
}
