/*
 * Shows a vivo native express ad as a bottom banner inside a host-supplied FrameLayout and reports
 * each outcome to an INativeBannerProxyListener. initNativeBanner and setNativeBannerContainer
 * must have run before showNativeBanner, which calls load to pick a placement id and start a
 * request. expressListener then receives the ad, adds it to the container with an ad mark and a
 * close button, and attaches mediaListener for video events. A failed request advances adsIndex so
 * the next load tries the following configured placement, and hideNativeBanner tears down whatever
 * is shown or pending.
 */
package com.ww.sdk.ad.vivo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.ww.sdk.config.ConfigParser;
import com.ww.sdk.proxy.INativeBannerAd;
import com.ww.sdk.proxy.listener.INativeBannerProxyListener;
import com.ww.sdk.utils.DisplayUtil;
import com.ww.sdk.utils.IdentifierGetter;
import com.ww.sdk.utils.LogUtil;
import com.ww.sdk.utils.PlacementIdUtil;
import com.ww.sdk.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * vivo 原生底部 banner，按配置的广告位列表依次尝试，越界时使用兜底广告位
 */
public class ProxyNativeBanner implements INativeBannerAd {
	/**
	 * Receives the ad view, then the logo and close views on top of it; every teardown path
	 * empties it with removeAllViews.
	 */
	private FrameLayout bannerContainer;
	private FrameLayout.LayoutParams relLayoutParams;

	/**
	 * Every step of load reads the activity through get(), so the banner does not keep a finished
	 * activity alive.
	 */
	private WeakReference<Activity> weakReference;
	private ImageView mCloseView;
	private ImageView adLogoView;

	/**
	 * Holds the latest request; hideNativeBanner sets it to null, which onAdReady reads as a
	 * dropped request.
	 */
	private UnifiedVivoNativeExpressAd nativeExpressAd;
	/**
	 * The ad view now in the container; load, hideNativeBanner and onAdReady destroy it before
	 * replacing it.
	 */
	private VivoNativeExpressView nativeExpressView;
	private long mistouchCount = 0;

	private INativeBannerProxyListener nativeBannerProxyListener;
	private boolean isReady = false;
	private boolean isMistouch = false;

	/**
	 * Position in the configured bottom id list. onAdFailed increments it, and load resets it to 0
	 * once it runs past the end.
	 */
	private int adsIndex = 0;

	@Override
	public void initNativeBanner(Activity activity) {
		weakReference = new WeakReference<>(activity);
	}

	public void load() {
		String bannerMode = ConfigParser.getInstance().getBannerShowMode();
		LogUtil.d("当前banner展示方式：" + bannerMode);
		// In mode "2" the listener is told to skip, and no request is made.
		if ("2".equals(bannerMode)) {
			LogUtil.e("不展示底部原生banner，只展示底部普通banner");
			if (nativeBannerProxyListener != null) {
				nativeBannerProxyListener.skipNativeBanner();
			}
			return;
		}
		List<String> bottomIds = ConfigParser.getInstance().getNativeBannerBottomIds();
		final String bottomId;
		if (bottomIds != null && bottomIds.size() > 0) {
			// Example: with three configured ids and two failures so far, adsIndex is 2 and the
			// third id is used. After a third failure it is 3, so this load uses the fallback
			// placement and resets to 0, and the next load starts again at the first id.
			if (adsIndex >= 0 && adsIndex < bottomIds.size()) {
				bottomId = bottomIds.get(adsIndex);
				LogUtil.d("使用的是第" + adsIndex + "个广告位");
			} else {
				adsIndex = 0;
				bottomId = PlacementIdUtil.getPlacements(weakReference.get(), "vivo").get("ad_native_banner_bottom");
				LogUtil.e("数组指针异常，所有原生底部banner广告位都没展示出来，使用兜底广告位");
			}
		} else {
			// With no configured list only the fallback placement can be used; if it is empty,
			// failure is reported and nothing is requested.
			bottomId = PlacementIdUtil.getPlacements(weakReference.get(), "vivo").get("ad_native_banner_bottom");
			if (!StringUtil.isNotEmpty(bottomId)) {
				if (nativeBannerProxyListener != null) {
					nativeBannerProxyListener.failedNativeBanner();
				}
				return;
			}
		}
		LogUtil.d("使用原生底部BannerId为:" + bottomId);
		// The old ad is destroyed before a new request, so its view does not stay under the new
		// one.
		if (nativeExpressView != null) {
			nativeExpressView.destroy();
			nativeExpressView = null;
		}
		if (bannerContainer != null) {
			bannerContainer.removeAllViews();
		}
		// The close and logo views are built once per activity and reused across its loads.
		initCloseView(weakReference.get());
		initAdLogoView(weakReference.get());
		final AdParams.Builder builder = new AdParams.Builder(bottomId);

		// 视频播放策略
		builder.setVideoPolicy(1);
		isMistouch = false;
		// Asks for a wide, short strip, 640 by 40 dp, converted to pixels for the current screen.
		builder.setNativeExpressWidth(DisplayUtil.dip2px(weakReference.get(), 640.0F));
		builder.setNativeExpressHegiht(DisplayUtil.dip2px(weakReference.get(), 40.0F));
		builder.setWxAppid("开发者自己的微信appid");
		// Each load builds a new ad object with the shared expressListener, so callbacks from
		// every request reach the same handlers.
		nativeExpressAd = new UnifiedVivoNativeExpressAd(weakReference.get(), builder.build(), expressListener);
		nativeExpressAd.loadAd();

	}

	@Override
	public void showNativeBanner() {
		load();
	}

	/**
	 * adsIndex is kept, so the next showNativeBanner continues from the placement that comes after
	 * the last failure.
	 */
	@Override
	public void hideNativeBanner() {
		// A request still pending is dropped, so its ad is not added once it arrives.
		nativeExpressAd = null;
		if (nativeExpressView != null) {
			nativeExpressView.destroy();
			nativeExpressView = null;
		}
		if (bannerContainer != null) {
			bannerContainer.removeAllViews();
		}
	}

	/**
	 * Both arguments are cast, so passing anything other than a FrameLayout and
	 * FrameLayout.LayoutParams throws ClassCastException.
	 */
	@Override
	public void setNativeBannerContainer(ViewGroup container, ViewGroup.LayoutParams relLayoutParams) {
		bannerContainer = (FrameLayout) container;
		this.relLayoutParams = (FrameLayout.LayoutParams) relLayoutParams;
	}

	@Override
	public void setNativeBannerListener(INativeBannerProxyListener listener) {
		nativeBannerProxyListener = listener;
	}

	// 创建右上角的关闭按钮
	private void initCloseView(Context context) {
		// Rebuilt only when absent or created for another activity, so a view bound to an old
		// activity's context is never added to a new one.
		if (mCloseView == null || mCloseView.getContext() != context) {
			mCloseView = new ImageView(context);
			mCloseView.setImageResource(IdentifierGetter.getDrawableIdentifier(context, "native_ad_close_btn"));
			int padding = DisplayUtil.dip2px(context, 3);
			mCloseView.setPadding(padding, padding, padding, padding);

			int width = DisplayUtil.dip2px(context, 35);
			int marginTop = DisplayUtil.dip2px(context, 2);
			int marginRight = DisplayUtil.dip2px(context, 10);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
			lp.topMargin = marginTop;
			lp.rightMargin = marginRight;
			lp.gravity = Gravity.TOP | Gravity.RIGHT;
			mCloseView.setLayoutParams(lp);
		}
	}

	//添加广告mark
	private void initAdLogoView(Context context) {
		// The same rebuild rule as the close button; the mark sits at the top-left corner, 35 by
		// 15 dp.
		if (adLogoView == null || adLogoView.getContext() != context) {
			adLogoView = new ImageView(context);
			adLogoView.setImageResource(IdentifierGetter.getDrawableIdentifier(context, "ad_logo"));
			int padding = DisplayUtil.dip2px(context, 3);
			adLogoView.setPadding(padding, padding, padding, padding);
			int markWidth = DisplayUtil.dip2px(context, 35);
			int markHeight = DisplayUtil.dip2px(context, 15);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(markWidth, markHeight);
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			adLogoView.setLayoutParams(lp);
		}
	}


	/**
	 * Callbacks for the requests started in load. They run the ready, fail, click, exposure and
	 * close paths that drive the listener.
	 */
	private UnifiedVivoNativeExpressAdListener expressListener = new UnifiedVivoNativeExpressAdListener() {
		@Override
		public void onAdReady(VivoNativeExpressView view) {
			LogUtil.d("vivo原生底部banner加载成功");
			// An ad whose request was dropped by hideNativeBanner is not shown. An ad from an
			// earlier request that is still showing is destroyed, so only one ad view stays.
			if (nativeExpressAd == null) {
				if (view != null) {
					view.destroy();
				}
				return;
			}
			if (nativeExpressView != null) {
				nativeExpressView.destroy();
				bannerContainer.removeAllViews();
			}
			nativeExpressView = view;
			if (nativeExpressView != null) {
				nativeExpressView.setMediaListener(mediaListener);
				// The ad fills the container. The mark and the close button are added after it, so
				// FrameLayout draws them above the ad.
				bannerContainer.addView(nativeExpressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				if (mCloseView != null) {
					// A View may have only one parent, and addView throws IllegalStateException
					// otherwise. The reused views are therefore detached from the previous
					// container first.
					if (adLogoView.getParent() != null) {
						((ViewGroup) adLogoView.getParent()).removeView(adLogoView);
					}
					if (mCloseView.getParent() != null) {
						((ViewGroup) mCloseView.getParent()).removeView(mCloseView);
					}
					bannerContainer.addView(adLogoView);
					bannerContainer.addView(mCloseView);
					mCloseView.setClickable(true);
					// Closing only empties the container. The ad view is not destroyed here and
					// stays in nativeExpressView until the next load or hideNativeBanner.
					mCloseView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							LogUtil.d("====================关闭按钮被点击============================");
							if (bannerContainer != null) {
								bannerContainer.removeAllViews();
							}
							if (nativeBannerProxyListener != null) {
								nativeBannerProxyListener.closeNativeBanner();
							}
						}
					});
				}
			} else {
				// The SDK handed over no view, so the result counts as a failure and
				// readyNativeBanner is never called.
				if (nativeBannerProxyListener != null) {
					nativeBannerProxyListener.failedNativeBanner();
				}
				return;
			}
			if (nativeExpressView.getPrice() <= 0) {
				TextUtils.isEmpty(nativeExpressView.getPriceLevel());
			}
			// Ready is reported only after the ad, the mark and the close button are in the
			// container.
			if (nativeBannerProxyListener != null) {
				nativeBannerProxyListener.readyNativeBanner();
			}
		}

		@Override
		public void onAdFailed(VivoAdError vivoAdError) {
			// Only the index moves here. Whether to call showNativeBanner again with the next
			// placement is up to the listener.
			adsIndex++;
			LogUtil.e(String.format("vivo原生底部banner加载失败，渠道错误码: %1d,渠道错误信息: %2s", vivoAdError.getCode(), vivoAdError.getMsg()));
			if (nativeBannerProxyListener != null) {
				nativeBannerProxyListener.failedNativeBanner();
			}
		}

		@Override
		public void onAdClick(VivoNativeExpressView view) {
			LogUtil.d("vivo原生底部banner被点击");
			if (nativeBannerProxyListener != null) {
				nativeBannerProxyListener.clickNativeBanner();
			}
		}

		@Override
		public void onAdShow(VivoNativeExpressView nativeExpressView) {
			LogUtil.d("vivo原生底部banner曝光");
			if (nativeBannerProxyListener != null) {
				nativeBannerProxyListener.showNativeBanner();
			}
		}

		@Override
		public void onAdClose(VivoNativeExpressView nativeExpressView) {
			LogUtil.d("vivo原生底部banner被关闭");
			if (bannerContainer != null) {
				bannerContainer.removeAllViews();
			}
			if (nativeBannerProxyListener != null) {
				nativeBannerProxyListener.closeNativeBanner();
			}
		}
	};

	/**
	 * Attached to each ready ad view in onAdReady; it only logs video progress and errors and
	 * never calls the proxy listener.
	 */
	private MediaListener mediaListener = new MediaListener() {
		@Override
		public void onVideoStart() {
			LogUtil.d("vivo原生底部banner video开始");
		}

		@Override
		public void onVideoPause() {
			LogUtil.d("vivo原生底部banner video Pause");
		}

		@Override
		public void onVideoPlay() {
			LogUtil.d("vivo原生底部banner video Play");
		}

		@Override
		public void onVideoError(VivoAdError vivoAdError) {
			LogUtil.e(String.format("vivo原生底部banner展示失败，渠道错误码: %1d,渠道错误信息: %2s", vivoAdError.getCode(), vivoAdError.getMsg()));
		}

		@Override
		public void onVideoCached() {

		}

		@Override
		public void onVideoCompletion() {
			LogUtil.d("vivo原生底部banner video 播放完成");
		}
	};
}
