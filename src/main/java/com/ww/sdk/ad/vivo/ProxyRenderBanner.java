/*
 * Loads vivo native ads for a bottom banner slot and draws each one itself into a FrameLayout
 * supplied by the caller. The host calls initRenderBanner, setRenderBannerContainer and
 * setRenderBannerListener first. Then showRenderBanner picks a placement id, either from the
 * ConfigParser list or the PlacementIdUtil fallback, and starts a VivoNativeAd load. The shared
 * nativeAdListener filters the returned responses by price, and doShowAd sends each one by
 * material mode to one of five builders. Each builder inflates a layout by resource name, fills
 * it, adds it to the container and registers it with the SDK. A failed load advances adsIndex so
 * the next show call tries another placement, and every outcome goes out through the proxy
 * listener.
 */
package com.ww.sdk.ad.vivo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AppElement;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.ww.sdk.ad.vivo.utils.VAdType;
import com.ww.sdk.config.ConfigParser;
import com.ww.sdk.proxy.IRenderBannerAd;
import com.ww.sdk.proxy.listener.IRenderBannerProxyListener;
import com.ww.sdk.utils.DisplayUtil;
import com.ww.sdk.utils.IdentifierGetter;
import com.ww.sdk.utils.LogUtil;
import com.ww.sdk.utils.PlacementIdUtil;
import com.ww.sdk.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProxyRenderBanner implements IRenderBannerAd {

    /**
     * Holds the list from the most recent load whose first entry was non-null, including responses
     * that the price filter then skips.
     */
    private List<NativeResponse> nativeResponseList;

    /**
     * The video view of the most recently rendered video ad. Each showVideo call overwrites it, so
     * when several video responses arrive only the last one is kept here.
     */
    private NativeVideoView videoView;

    /**
     * Set by initRenderBanner. Every inflation, resource lookup and dp conversion reads the
     * activity through it, so initRenderBanner must run first and the activity must still be
     * reachable, or get() returns null.
     */
    private WeakReference<Activity> weakReference;
    private NativeAdParams.Builder builder;
    /**
     * Every ad view is added to this FrameLayout. It is set by setRenderBannerContainer, which
     * must happen before a load completes, because the builders call addView on it.
     */
    private FrameLayout bannerContainer;
    private FrameLayout.LayoutParams relLayoutParams;
    /**
     * Receives the skip, fail, show and click events. Every call site checks it for null, so
     * leaving it unset only silences the events.
     */
    private IRenderBannerProxyListener renderBannerProxyListener;
    private NativeAdParams adParams;
    /**
     * Recreated on every showRenderBanner call. All of its callbacks go to the single
     * nativeAdListener field.
     */
    private VivoNativeAd vivoNativeAd;
    private ImageView mCloseView;

    @Override
    public void initRenderBanner(Activity activity) {
        // Only a weak reference is kept, so this object does not by itself keep the activity
        // reachable.
        weakReference = new WeakReference<>(activity);
    }

    /**
     * Reassigned by each createLogoLayout call, which also returns the same object.
     */
    private FrameLayout.LayoutParams mLogoLayout = null;
    /**
     * The five-element block built by addFiveElement for the most recent app-download large image
     * ad.
     */
    private LinearLayout mFiveLayout = null;
    private long mistouchCount = 0;

    /**
     * The placement id chosen by the latest showRenderBanner call and passed to
     * NativeAdParams.Builder.
     */
    private String nativeBannerBottomId = null;
    /**
     * Index into the configured placement list. In this class it advances only in onNoAD and goes
     * back to 0 only when showRenderBanner finds it out of range. A successful load leaves it
     * unchanged, so the placement that worked is tried again next time.
     */
    private int adsIndex = 0;

    /**
     * One listener instance serves every load, whichever placement was requested, and forwards
     * each outcome to renderBannerProxyListener.
     */
    private NativeAdListener nativeAdListener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> list) {
            // A null or empty list, or a list whose first entry is null, is ignored entirely: no
            // view is added and the proxy listener receives no callback.
            if (list != null && list.size() > 0 && list.get(0) != null) {
                nativeResponseList = list;
                boolean rendered = false;
                for (NativeResponse nativeResponse : list) {
                    // Only responses carrying a positive price or a non-empty price level are
                    // rendered. Every response that passes gets its own view added to the
                    // container; when none passes, the load is reported as failed.
                    if (nativeResponse.getPrice() > 0 || !TextUtils.isEmpty(nativeResponse.getPriceLevel())) {
                        doShowAd(nativeResponse);
                        rendered = true;
                    }
                }
                // For example, two responses with price 0 and empty price levels leave rendered
                // false, so one failure is reported. Unlike onNoAD, this path does not advance
                // adsIndex.
                if (!rendered && renderBannerProxyListener != null) {
                    renderBannerProxyListener.failedRenderBanner();
                }
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            LogUtil.e(String.format("vivo 自渲染banner加载失败，渠道错误码: %1d,渠道错误信息: %2s", adError.getErrorCode(), adError.getErrorMsg()));
            // The next showRenderBanner tries the next configured placement.
            adsIndex++;
            if (renderBannerProxyListener!=null){
                renderBannerProxyListener.failedRenderBanner();
            }
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            LogUtil.d("vivo 自渲染banner被点击");
            if (renderBannerProxyListener!=null){
                renderBannerProxyListener.clickRenderBanner();
            }
        }

        @Override
        public void onAdShow(NativeResponse nativeResponse) {
            // This is the SDK's exposure callback. Because showRenderBanner on the proxy listener
            // fires here, the host learns of the show when the SDK reports exposure, not when the
            // view is added.
            LogUtil.d("vivo 自渲染banner曝光");

            if (renderBannerProxyListener!=null){
                renderBannerProxyListener.showRenderBanner();
            }
        }
    };

    /**
     * Chooses a builder from the SDK material mode: -1 goes to the no-image layout, 2 and 6 to
     * large image, 3 to small image, 1 to the image group, and 4 and 5 to video. Any other mode
     * adds no view, yet onADLoaded has already counted the response as rendered.
     */
    private void doShowAd(NativeResponse nativeResponse) {
        if (null != nativeResponse) {
            switch (nativeResponse.getMaterialMode()) {
                case -1:
                    LogUtil.v("无法识别样式");
                    showNoneImageAd(nativeResponse, bannerContainer);
                    break;
                case 2:
                case 6:
                    LogUtil.v("大图样式");
                    showLargeImageAd(nativeResponse, bannerContainer);
                    break;
                case 3:
                    LogUtil.v("小图样式");
                    showTinyImageAd(nativeResponse, bannerContainer);
                    break;
                case 1:
                    LogUtil.v("组图样式");
                    showMultiImageAd(nativeResponse, bannerContainer);
                    break;
                case 4:
                case 5:
                    LogUtil.v("原生视频，可自行控制是否自动播放");
                    showVideo(nativeResponse, bannerContainer);
                    break;
            }
        }
    }

    /**
     * 视频广告
     */
    private void showVideo(NativeResponse nativeResponse, ViewGroup viewGroup) {

        // Inflated with no parent and then added to the container. Layout and view ids are
        // resolved by name at run time through IdentifierGetter, so a renamed resource only shows
        // up as a failure when this runs.
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(weakReference.get()).inflate(
                IdentifierGetter
                        .getLayoutIndentifier(weakReference.get(), "layout_stream_video"), null);
        TextView tvTitle = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(),
                "tv_title"));
        Button button = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(), "btn_install"));
        //注意 matieral mode==5 是竖版视频
        if (nativeResponse.getMaterialMode() == 5) {
            videoView = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(),
                    "nvv_video_vertical"));
        } else {
            videoView = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(),
                    "nvv_video"));
        }

        // Only the chosen video view is made visible; the other keeps whatever visibility the
        // layout gives it.
        videoView.setVisibility(View.VISIBLE);
        tvTitle.setText(nativeResponse.getTitle());

        // 设置ad logo
        renderAdLogoAndTag(nativeResponse, adView);
        viewGroup.addView(adView);
        // Privacy and logo positions are bound after the view is added. Both use top-left gravity,
        // with the logo 10dp and the privacy view 75dp from the top.
        nativeResponse.bindPrivacyView(createPrivacyLayout());
        nativeResponse.bindLogoView(createLogoLayout());
        // registerView gets the container, the install button and the video view, and playback
        // starts immediately after.
        nativeResponse.registerView(adView, button, videoView);
        videoView.start();
        // Every callback here only logs, so video errors and completion are not passed on to the
        // proxy listener.
        videoView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                LogUtil.v("onVideoStart");
            }

            @Override
            public void onVideoPause() {
                LogUtil.v("onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                LogUtil.v("onVideoPlay");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                LogUtil.v("onVideoError");
            }

            @Override
            public void onVideoCompletion() {
                LogUtil.v("onVideoCompletion");
            }

            @Override
            public void onVideoCached() {
                LogUtil.v("onVideoCached");
            }
        });
    }


    /**
     * 无图广告
     */
    private void showNoneImageAd(NativeResponse nativeResponse, ViewGroup viewGroup) {
        // Used for mode -1. Only the icon, title and description are filled, and the icon is
        // loaded only when its URL is non-empty.
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(weakReference.get()).inflate(
                IdentifierGetter
                        .getLayoutIndentifier(weakReference.get(), "layout_stream_no_image"), null);
        ImageView ivIcon = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(), "iv_icon"));
        TextView tvTitle = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(),
                "tv_title"));
        TextView tvDesc = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(),
                "tv_desc"));
        tvTitle.setText(nativeResponse.getTitle());
        tvDesc.setText(nativeResponse.getDesc());
        if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            Picasso.get().load(nativeResponse.getIconUrl()).into(ivIcon);
        }
        // 设置ad logo
        renderAdLogoAndTag(nativeResponse, adView);
        viewGroup.addView(adView);
        // Registered with null for both the button and the video view, so only the container is
        // handed to the SDK.
        nativeResponse.registerView(adView, null, null);
    }


    /**
     * 小图广告
     */
    private void showTinyImageAd(NativeResponse nativeResponse, ViewGroup viewGroup) {
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(weakReference.get()).inflate(
                IdentifierGetter
                        .getLayoutIndentifier(weakReference.get(), "layout_stream_tiny_image"), null);
        // The small image layout has no button and no app row, only an image, a title and the ad
        // mark.
        ImageView ivImage = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(), "iv_image"));
        TextView tvTitle = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(),
                "tv_title"));

        // The first image is loaded only when the URL list is non-null and non-empty and its first
        // entry is non-null; otherwise the image view stays as inflated.
        if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
            Picasso.get().load(nativeResponse.getImgUrl().get(0)).into(ivImage);
        }
        tvTitle.setText(nativeResponse.getTitle());
        // 设置ad logo
        renderAdLogoAndTag(nativeResponse, adView);
        viewGroup.addView(adView);
        nativeResponse.registerView(adView, null, null);
    }


    /**
     * 大图广告
     */
    private void showLargeImageAd(final NativeResponse nativeResponse, ViewGroup viewGroup) {
        // Large image ads size their image to the creative's aspect ratio. That height can only be
        // computed once the image view has a measured width, which is why the work is deferred to
        // a global layout listener.
        final VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(weakReference.get()).inflate
                (IdentifierGetter.getLayoutIndentifier(weakReference.get(), "layout_stream_large_image"), null);
        ImageView ivImage = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(), "iv_image"));
        ImageView ivIcon = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(), "iv_icon"));
        LinearLayout llAppInfo = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(),
                "ll_app_info"));
        TextView tvAppTitle = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(),
                "tv_app_title"));
        Button button = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(),
                "btn_install"));
        TextView tvTitle = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(), "tv_title"));
        RelativeLayout ivContainer = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(), "iv_Container"));

        //动态计算图片高度
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first pass, so the sizing runs once.
                // removeOnGlobalLayoutListener exists from API 16; older releases use the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int widthRaw = nativeResponse.getImgDimensions()[0];
                int heightRaw = nativeResponse.getImgDimensions()[1];
                int width = ivImage.getMeasuredWidth();
                // The cast to float keeps the ratio from being truncated. For example, a raw size
                // of 1280x720 with a measured width of 1080 gives 1080 / 1280 * 720 = 607.5, which
                // rounds to 608 px.
                int height = Math.round((float) width / widthRaw * heightRaw);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                layoutParams.height = height;
                ivImage.setLayoutParams(layoutParams);
                // The image is loaded only after its height is set, and noFade makes Picasso show
                // it without the fade-in.
                if (!nativeResponse.getImgUrl().isEmpty()) {
                    Picasso.get().load(nativeResponse.getImgUrl().get(0)).noFade().into(ivImage);
                }
            }
        });
        if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            Picasso.get().load(nativeResponse.getIconUrl()).into(ivIcon);
        }
        // Website ads hide the app row and put the title in the main title view. Other types hide
        // that view and use the app title instead; AD_RPK ads also hide the button, and the rest
        // get a background from setButton based on app status.
        if (nativeResponse.getAdType() == VAdType.AD_WEBSITE) {
            llAppInfo.setVisibility(View.GONE);
            tvTitle.setText(nativeResponse.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
            tvAppTitle.setText(nativeResponse.getTitle());
            // 设置按钮
            if (nativeResponse.getAdType() == VAdType.AD_RPK) {
                button.setVisibility(View.GONE);
            } else {
                setButton(nativeResponse, button);
            }
        }
        //五要素
        if (nativeResponse.getAdType() == VAdType.AD_APP_DOWNLOADER) {
            // Only app-download ads get the privacy view and the five-element block. The block
            // sits 35dp from the top of the image container and the privacy view 75dp, just below
            // it.
            nativeResponse.bindPrivacyView(createPrivacyLayout());
            addFiveElement(nativeResponse, ivContainer);
        }
        // 设置ad logo
        renderAdLogoAndTag(nativeResponse, adView);
        viewGroup.addView(adView);
        // The logo is bound after the view is added, and registerView receives the container
        // together with the install button.
        nativeResponse.bindLogoView(createLogoLayout());
        nativeResponse.registerView(adView, button);
    }


    /**
     * 组图
     */
    private void showMultiImageAd(final NativeResponse nativeResponse, ViewGroup viewGroup) {
        // In the image group, three image views share one width and height derived from the row's
        // measured width and the creative's aspect ratio.
        final VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(weakReference.get()).inflate
                (IdentifierGetter.getLayoutIndentifier(weakReference.get(), "layout_stream_multi_image"), null);
        LinearLayout llMultiImage = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(),
                "ll_multi_image"));
        ImageView ivImage = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(), "iv_image"));
        ImageView ivImage1 = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(),
                "iv_image1"));
        ImageView ivImage2 = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(),
                "iv_image2"));
        LinearLayout llAppInfo = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(),
                "ll_app_info"));
        TextView tvAppTitle = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(),
                "tv_app_title"));
        Button button = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(),
                "btn_install"));
        //动态计算图片高度
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                int widthRaw = nativeResponse.getImgDimensions()[0];
                int heightRaw = nativeResponse.getImgDimensions()[1];
                // Two dp are subtracted before splitting the row into three. For example, if 2dp
                // converts to 6 px, a 1000 px row gives 994 / 3 = 331 px by integer division. A
                // raw size of 640x420 then gives round(331 / 640 * 420) = round(217.2) = 217 px
                // for each image.
                int width = (llMultiImage.getMeasuredWidth() - DisplayUtil.dip2px(weakReference.get(), 2)) / 3;
                int height = Math.round((float) width / widthRaw * heightRaw);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                ivImage.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ivImage1.getLayoutParams();
                layoutParams1.width = width;
                layoutParams1.height = height;
                ivImage1.setLayoutParams(layoutParams1);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ivImage2.getLayoutParams();
                layoutParams2.width = width;
                layoutParams2.height = height;
                ivImage2.setLayoutParams(layoutParams2);
                // Loads as many of the first three URLs as exist. With one or two URLs, the
                // remaining views keep the computed size but get no image.
                if (nativeResponse != null && nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 2) {
                    Picasso.get().load(nativeResponse.getImgUrl().get(0)).noFade().into(ivImage);
                    Picasso.get().load(nativeResponse.getImgUrl().get(1)).noFade().into(ivImage1);
                    Picasso.get().load(nativeResponse.getImgUrl().get(2)).noFade().into(ivImage2);
                } else if (nativeResponse != null && nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 1) {
                    Picasso.get().load(nativeResponse.getImgUrl().get(0)).noFade().into(ivImage);
                    Picasso.get().load(nativeResponse.getImgUrl().get(1)).noFade().into(ivImage1);
                } else if (nativeResponse != null && nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0) {
                    Picasso.get().load(nativeResponse.getImgUrl().get(0)).noFade().into(ivImage);
                }
            }
        });
        // Website ads only hide the app row; this builder never sets a main title.
        if (nativeResponse.getAdType() == VAdType.AD_WEBSITE) {
            llAppInfo.setVisibility(View.GONE);
        } else {
            tvAppTitle.setText(nativeResponse.getTitle());
            // 设置按钮
            if (nativeResponse.getAdType() == VAdType.AD_RPK) {
                button.setVisibility(View.GONE);
            } else {
                setButton(nativeResponse, button);
            }
        }

        // 设置ad logo
        renderAdLogoAndTag(nativeResponse, adView);
        viewGroup.addView(adView);
        // Registered with null as the second argument, whereas the large image builder passes its
        // button.
        nativeResponse.registerView(adView, null);
    }


    @Override
    public void showRenderBanner() {

        // A show mode of "2" reports a skip and returns before any placement is chosen or any load
        // is made.
        String bannerShowMode = ConfigParser.getInstance().getBannerShowMode();
        if ("2".equals(bannerShowMode)){
            LogUtil.e("不展示底部原生banner，只展示底部普通banner");
            if (renderBannerProxyListener!=null){
                renderBannerProxyListener.skipRenderBanner();
            }
            return;
        }

        List<String> nativeBannerBottomIds = ConfigParser.getInstance().getNativeBannerBottomIds();
        // For example, with three configured ids and adsIndex 1, the second id is used. Once
        // failures push adsIndex to 3, it is reset to 0 and the ad_native_banner_bottom placement
        // from PlacementIdUtil is used for this call. The next call then starts at index 0 if this
        // load succeeds, or at 1 if it fails, because onNoAD increments again.
        if (nativeBannerBottomIds!=null&& nativeBannerBottomIds.size()>0){
            if (adsIndex>=0&&adsIndex<nativeBannerBottomIds.size()){
                nativeBannerBottomId = nativeBannerBottomIds.get(adsIndex);
                LogUtil.d("使用的是第"+adsIndex+"个广告位");
            }else{
                adsIndex =0;
                nativeBannerBottomId = PlacementIdUtil.getPlacements(weakReference.get(),
                        "vivo").get("ad_native_banner_bottom");
                LogUtil.e("数组指针异常，所有广告位都没展示出来，使用兜底广告位");
            }
        }else {
            nativeBannerBottomId = PlacementIdUtil.getPlacements(weakReference.get(),
                    "vivo").get("ad_native_banner_bottom");
            // When no list is configured, an empty fallback id ends the call with a failure report
            // and no load.
            if (! StringUtil.isNotEmpty(nativeBannerBottomId)){
                if (renderBannerProxyListener!=null){
                    renderBannerProxyListener.failedRenderBanner();
                }
                return;
            }
        }

        LogUtil.d("使用原生底部BannerId为:" + nativeBannerBottomId);
        LogUtil.d("使用原生底部BannerId为:" + nativeBannerBottomId);
        // Every call builds fresh params and a fresh VivoNativeAd, and the result comes back
        // through nativeAdListener.
        builder = new NativeAdParams.Builder(nativeBannerBottomId);
        builder.setWxAppId("开发者自己的微信appid");
        adParams = builder.build();
        vivoNativeAd = new VivoNativeAd(weakReference.get(), adParams, nativeAdListener);
        vivoNativeAd.loadAd();
    }

    @Override
    public void hideRenderBanner() {
        // Rendering never clears the container, so views from earlier loads stay there until this
        // removes them. The SDK objects held in the fields are left as they are.
        if (bannerContainer!=null){
            bannerContainer.removeAllViews();
        }
    }

    @Override
    public void setRenderBannerContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {
        // Both arguments are cast, so anything other than a FrameLayout and
        // FrameLayout.LayoutParams throws ClassCastException here. The builders add ad views with
        // addView(view) alone.
        bannerContainer = (FrameLayout) viewGroup;
        relLayoutParams = (FrameLayout.LayoutParams) layoutParams;
    }

    @Override
    public void setRenderBannerListener(IRenderBannerProxyListener bannerListener) {
        // The callbacks read this field when they fire, so a listener set during a load still
        // receives that load's result.
        renderBannerProxyListener = bannerListener;
    }

    /**
     * 五要素
     */
    private void addFiveElement(NativeResponse adData, ViewGroup mContainer) {
        // Builds a vertical pair of white text views, with the name, version and size on the first
        // and the developer on the second. Without MIIT info, both views are still added but left
        // empty.
        mFiveLayout = new LinearLayout(weakReference.get());
        mFiveLayout.setOrientation(LinearLayout.VERTICAL);
        TextView fiveNameView = new TextView(weakReference.get());
        fiveNameView.setTextColor(Color.WHITE);
        TextView fiveManufactorView = new TextView(weakReference.get());
        fiveManufactorView.setTextColor(Color.WHITE);
        mFiveLayout.addView(fiveNameView);
        mFiveLayout.addView(fiveManufactorView);
        if (adData != null && adData.getAppMiitInfo() != null) {
            AppElement appMiitInfo = adData.getAppMiitInfo();
            // The size is divided by 1024 and followed by "MB"; the version is prefixed with " V"
            // and separated from the name and size by spaces.
            fiveNameView.setText(appMiitInfo.getName() + " V" + appMiitInfo.getVersionName() + " "
                    + appMiitInfo.getSize() / 1024 + "MB");
            fiveManufactorView.setText(appMiitInfo.getDeveloper());
        }

        FrameLayout.LayoutParams mFiveLLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // A top margin of 35dp places the block below the logo at 10dp and above the privacy view
        // at 75dp; 10dp from the left lines it up with the logo.
        mFiveLLayout.topMargin = DisplayUtil.dip2px(weakReference.get(), 35);
        mFiveLLayout.leftMargin = DisplayUtil.dip2px(weakReference.get(), 10);
        mFiveLLayout.gravity = Gravity.LEFT | Gravity.TOP;
        mContainer.addView(mFiveLayout, mFiveLLayout);
    }

    private void setButton(NativeResponse adData, Button button) {
        // Status 0 gets the install background, 1 the open background, and any other value the
        // detail background. Each drawable is looked up by name through IdentifierGetter.
        int appStatus = adData.getAPPStatus();
        switch (appStatus) {
            case 0:
                button.setBackgroundDrawable(weakReference.get().getResources()
                        .getDrawable(IdentifierGetter
                                .getDrawableIdentifier(weakReference.get(), "bg_install_btn")));
                break;
            case 1:
                button.setBackgroundDrawable(weakReference.get().getResources()
                        .getDrawable(IdentifierGetter
                                .getDrawableIdentifier(weakReference.get(), "bg_open_btn")));
                break;
            default:
                button.setBackgroundDrawable(weakReference.get().getResources()
                        .getDrawable(IdentifierGetter
                                .getDrawableIdentifier(weakReference.get(), "bg_detail_btn")));
                break;
        }
    }


    /**
     * 设置vivo AD Logo的位置；在广告左上方
     */
    private FrameLayout.LayoutParams createLogoLayout() {
        // Each call makes a new params object placed 10dp from the top and left with top-left
        // gravity, so no two ads share one instance.
        mLogoLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams
                .WRAP_CONTENT);
        mLogoLayout.topMargin = DisplayUtil.dip2px(weakReference.get(), 10);
        mLogoLayout.leftMargin = DisplayUtil.dip2px(weakReference.get(), 10);
        mLogoLayout.gravity = Gravity.LEFT | Gravity.TOP;
        return mLogoLayout;
    }

    /**
     * 隐私参数；五要素的view之下的view
     */
    private FrameLayout.LayoutParams createPrivacyLayout() {
        // Placed 75dp from the top with no left margin, so the view sits at the left edge below
        // the five-element block.
        FrameLayout.LayoutParams privacyLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams
                .WRAP_CONTENT);
        privacyLayout.topMargin = DisplayUtil.dip2px(weakReference.get(), 75);
        privacyLayout.gravity = Gravity.LEFT | Gravity.TOP;
        return privacyLayout;
    }

    /**
     * 渲染广告标志
     */
    private void renderAdLogoAndTag(NativeResponse nativeResponse, View adView) {
        // Shows exactly one mark. The SDK bitmap wins, then an image loaded from the mark URL
        // through Picasso, and otherwise a text label. The image and text views always end up with
        // opposite visibility.
        ImageView ivAdMarkLogo = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(),
                "iv_ad_mark_logo"));
        TextView tvAdMarkText = adView.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(),
                "tv_ad_mark_text"));
        if (nativeResponse.getAdLogo() != null) {
            ivAdMarkLogo.setVisibility(View.VISIBLE);
            tvAdMarkText.setVisibility(View.GONE);
            Bitmap bitmap = nativeResponse.getAdLogo();
            ivAdMarkLogo.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) {
            ivAdMarkLogo.setVisibility(View.VISIBLE);
            tvAdMarkText.setVisibility(View.GONE);
            Picasso.get().load(nativeResponse.getAdMarkUrl()).into(ivAdMarkLogo);
        } else {
            // For the text label, the mark text is used first, then the ad tag, and the built-in
            // label only when both are empty.
            String adMarkText = "广告";
            if (!TextUtils.isEmpty(nativeResponse.getAdMarkText())) {
                adMarkText = nativeResponse.getAdMarkText();
            } else if (!TextUtils.isEmpty(nativeResponse.getAdTag())) {
                adMarkText = nativeResponse.getAdTag();
            }
            tvAdMarkText.setVisibility(View.VISIBLE);
            ivAdMarkLogo.setVisibility(View.GONE);
            tvAdMarkText.setText(adMarkText);
        }
    }
}
