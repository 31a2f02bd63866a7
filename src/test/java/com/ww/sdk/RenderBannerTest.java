/*
 * Tests the render banner taken from the SDK proxy and placed in a container the test adds to the
 * game content. A recording listener writes each callback into heard. renderBanner sets the fields
 * container and heard, which each test then reads. The tests cover a show and a click, the skip
 * and fail paths, and a load whose only ad has a price of zero.
 */
package com.ww.sdk;

import static com.ww.sdk.GameRun.config;
import static com.ww.sdk.GameRun.idle;
import static com.ww.sdk.GameRun.recorder;
import static com.ww.sdk.GameRun.startGame;
import static com.ww.sdk.GameRun.view;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.ww.game.GameActivity;
import com.ww.sdk.proxy.IRenderBannerAd;
import com.ww.sdk.proxy.listener.IRenderBannerProxyListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenderBannerTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();
    private FrameLayout container;

    @Test
    public void renderBannerDrawsTheLargeImageAdAndReportsShowAndClick() {
        IRenderBannerAd render = renderBanner(null);
        render.showRenderBanner();
        idle();
        // The first child of the container is the drawn ad, titled after the demo native banner
        // id.
        VivoNativeAdContainer ad = (VivoNativeAdContainer) container.getChildAt(0);
        assertEquals("Title demo-native-banner-bottom-0001", ((TextView) view(ad, "tv_title")).getText().toString());
        assertEquals("广告", ((TextView) view(ad, "tv_ad_mark_text")).getText().toString());
        // The listener calls carry no arguments, so the recorder writes bare method names.
        assertEquals(Arrays.asList("showRenderBanner"), heard);

        ad.performClick();
        idle();
        assertEquals(Arrays.asList("showRenderBanner", "clickRenderBanner"), heard);
    }

    @Test
    public void showModeTwoSkipsAndAnEmptyIdFailsThenTheNextShowMovesOn() {
        // With show mode "2", the first show reports a skip and draws nothing.
        IRenderBannerAd render = renderBanner("{\"banner_show_mode\": \"2\"}");
        render.showRenderBanner();
        // Swapping the config after start leaves only an empty id, so the second show fails and
        // the container stays empty.
        config("{\"native_banner_bottom_ids\": [\"\"]}");
        render.showRenderBanner();
        idle();
        assertEquals(Arrays.asList("skipRenderBanner", "failedRenderBanner"), heard);
        assertEquals(0, container.getChildCount());

        // A third show, with the config unchanged, draws one ad into the container.
        render.showRenderBanner();
        idle();
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aLoadWithNoPricedAdFails() throws ReflectiveOperationException {
        IRenderBannerAd render = renderBanner(null);
        NativeResponse unpriced = (NativeResponse) Proxy.newProxyInstance(NativeResponse.class.getClassLoader(),
                new Class<?>[] {NativeResponse.class}, (proxy, method, args) -> "getPrice".equals(method.getName()) ? 0 : "");
        // The private nativeAdListener is reached by reflection so the load result can be fed in
        // without a real load.
        Field listener = render.getClass().getDeclaredField("nativeAdListener");
        listener.setAccessible(true);
        ((NativeAdListener) listener.get(render)).onADLoaded(Collections.singletonList(unpriced));
        assertEquals(Arrays.asList("failedRenderBanner"), heard);
    }

    /** The render banner as a game takes it from the proxy, with its container and listener set. */
    private IRenderBannerAd renderBanner(String json) {
        // The order here matters: the container is in the content first, then the banner is
        // initialised, then given the container with the same params, then the listener.
        GameActivity game = startGame(json);
        IRenderBannerAd render = BusinessAd.getInstance().getProxy().getRenderBannerProxyAd();
        container = new FrameLayout(game);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        game.addContentView(container, params);
        render.initRenderBanner(game);
        render.setRenderBannerContainer(container, params);
        render.setRenderBannerListener(recorder(IRenderBannerProxyListener.class, heard));
        return render;
    }
}
