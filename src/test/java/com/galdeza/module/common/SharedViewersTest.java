/*
 * Opens the shared viewer screens the way app code does: through the routing helpers
 * UriJumpUtil.startWeb and ControlUtil.jumpBottomControl, whose started intent nextStarted reads,
 * or through each activity's newIntent. Each test builds the activity with
 * Robolectric.buildActivity(...).setup() and checks what it loaded or shows. That covers the web
 * page's query and script interfaces, the full-screen page's bar heights, the image pager's count
 * and start page, the video player view, and the bottom control's title and the info it publishes.
 * ARouter is set up again before each test on this test's Application.
 */
package com.galdeza.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galdeza.libs.base.arouter.control.ControlUtil;
import com.galdeza.libs.base.control.BottomControlActivity;
import com.galdeza.libs.base.observable.control.BottomControlInfo;
import com.galdeza.libs.base.observable.control.BottomControlObservable;
import com.galdeza.libs.emoj.widget.UriJumpUtil;
import com.galdeza.module.common.ui.activity.ImageViewPageActivity;
import com.galdeza.module.common.ui.activity.VideoPlayerActivity;
import com.galdeza.module.common.ui.activity.webView.FullScreenWebViewActivity;
import com.galdeza.module.common.ui.activity.webView.WebViewActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;

/** The shared viewers, reached as the app reaches them (ARouter paths, newIntent). */
@RunWith(RobolectricTestRunner.class)
public class SharedViewersTest {

    /**
     * ARouter's init and the started-activity shadow read in nextStarted both use this instance,
     * so route starts are recorded where the tests look.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** ARouter keeps the Application of its first init in statics, which outlive a Robolectric test. */
    @Before
    public void routeFromThisTestsApplication() {
        // destroy has to come before init, or init would keep the Application from an earlier
        // test.
        ARouter.getInstance().destroy();
        ARouter.init(app);
    }

    private Intent nextStarted() {
        // Idling runs any work pending on the main thread first, so a start queued there is
        // recorded before it is read; with no start, null is returned and the caller's
        // getComponent throws.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void webRouteLoadsThePageWithTheAppsArgumentsAndBridge() {
        UriJumpUtil.startWeb("http://apiwjj.example/help.html");
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // setup runs the activity to resumed; idling then lets the page load it queued on the main
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = activity.findViewById(R.id.mWebViewWv);
        ShadowWebView webView = shadowOf(view);
        // The activity appends uid, version and device parameters to the given URL; it had no
        // query, so they start with ?, and uid is empty here.
        assertEquals("http://apiwjj.example/help.html?uid=&version=2.4.6&device=Android", webView.getLastLoadedUrl());
        // Two script interfaces are registered, under the names obj and Android.
        assertNotNull(webView.getJavascriptInterface("obj"));
        assertNotNull(webView.getJavascriptInterface("Android"));
        assertTrue(view.getSettings().getUserAgentString().endsWith(" Company/GaldeZa"));
        // the bridge is not offered to insecure scripts on a secure page, nor to local files
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        assertFalse(view.getSettings().getAllowFileAccess());
    }

    @Test
    public void fullScreenPageIsToldTheBarHeights() {
        FullScreenWebViewActivity activity = Robolectric.buildActivity(FullScreenWebViewActivity.class,
                FullScreenWebViewActivity.newIntent(app, "http://apiwjj.example/banner?id=3")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf((WebView) activity.findViewById(R.id.mWebViewWv)).getLastLoadedUrl();
        // This URL already has a query (id=3), so the bar heights are appended with & rather than
        // ?; their values depend on measured bar sizes, so only the parameter names are checked.
        assertTrue(url, url.startsWith("http://apiwjj.example/banner?id=3&titleBarHeight="));
        assertTrue(url, url.contains("&statusBarHeight="));
    }

    @Test
    public void imagePagerPagesThroughTheGivenImagesFromTheGivenOne() {
        // A remote address is mixed with local paths, and newIntent is given index 1, so the pager
        // must open on the second image.
        ArrayList<String> images = new ArrayList<>(Arrays.asList("http://apiwjj.example/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        ImageViewPageActivity activity = Robolectric.buildActivity(ImageViewPageActivity.class,
                ImageViewPageActivity.newIntent(app, images, 1)).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // Moving to the last page, index 2, is accepted.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void videoViewerOpensOnThePlayer() {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                VideoPlayerActivity.Companion.newIntent(app, "http://apiwjj.example/v.mp4")).setup().get();
        assertTrue(activity.findViewById(R.id.video_player) instanceof StandardGSYVideoPlayer);
        // The activity has not finished after setup, so it accepted the intent it was given.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bottomControlRouteShowsTheTitleItIsGiven() {
        // The route is given the title 收藏, a second argument 1 and the type collect.
        ControlUtil.jumpBottomControl(app, "收藏", "1", "collect");
        Intent intent = nextStarted();
        assertEquals(BottomControlActivity.class.getName(), intent.getComponent().getClassName());

        BottomControlActivity activity = Robolectric.buildActivity(BottomControlActivity.class, intent).setup().get();
        assertEquals("收藏", ((TextView) activity.findViewById(com.galdeza.libs.base.R.id.tv_show_title)).getText().toString());

        List<BottomControlInfo> chosen = new ArrayList<>();
        // The observer is added only around the click and removed right after, so the shared
        // singleton does not keep it for other tests.
        Observer observer = (observable, info) -> chosen.add((BottomControlInfo) info);
        BottomControlObservable.getInstance().addObserver(observer);
        activity.findViewById(com.galdeza.libs.base.R.id.tv_show_title).performClick();
        BottomControlObservable.getInstance().deleteObserver(observer);
        // If the click published nothing, chosen is empty and get(0) throws; otherwise the info
        // carries the title and type the route was given.
        assertEquals("收藏", chosen.get(0).getShowTitle());
        assertEquals("collect", chosen.get(0).getType());
    }
}
