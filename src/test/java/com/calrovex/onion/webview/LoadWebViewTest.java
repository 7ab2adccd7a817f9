/*
 * Checks the three ways LoadWebViewActivity can be launched: an agreement chosen by a type number,
 * a URL, and inline HTML. Each check reads what the page's Tencent SDK web view handed to the
 * platform WebView, through Robolectric's shadow. The last part fetches the object registered as
 * window.andView and calls toast, log and exit on another thread, as a page's script would. It
 * then checks that the toast appears and that the page is finishing.
 */
package com.calrovex.onion.webview;

import static com.calrovex.onion.AppDriver.decor;
import static com.calrovex.onion.AppDriver.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.Config;
import com.calrovex.onion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadWebViewTest {
    private static WebView web(Activity a) {
        // The layout holds the SDK's WebView wrapper; getView() returns the platform WebView whose
        // shadow records loads and JavaScript interfaces.
        return (WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.base_x5_webView)).getView();
    }

    @Test
    public void agreementUrlAndContentPagesWithJsBridge() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 2 gives the privacy agreement: the title 隐私协议 and a load of Config.YSXY; the asset
        // check only confirms that privacy_policy.html is packaged with content.
        LoadWebViewActivity.launch(from, 2, "");
        LoadWebViewActivity privacy = AppDriver.follow(LoadWebViewActivity.class);
        assertNotNull(textView(decor(privacy), "隐私协议"));
        assertEquals(Config.YSXY, shadowOf(web(privacy)).getLastLoadedUrl());
        assertTrue(privacy.getAssets().open("privacy_policy.html").available() > 0);

        String url = AppDriver.server() + "h5/page.html";
        LoadWebViewActivity.launch(from, url, "");
        assertEquals(url, shadowOf(web(AppDriver.follow(LoadWebViewActivity.class))).getLastLoadedUrl());

        // The one-argument launch treats the string as HTML, so the content shows up in
        // loadDataWithBaseURL rather than as a URL.
        LoadWebViewActivity.launch(from, "<p>课程说明</p>");
        LoadWebViewActivity page = AppDriver.follow(LoadWebViewActivity.class);
        assertTrue(shadowOf(web(page)).getLastLoadDataWithBaseURL().data.contains("<p>课程说明</p>"));

        // what a page's script calls on window.andView, on the web view's bridge thread
        BaseJs2NativeInterface js = (BaseJs2NativeInterface) shadowOf(web(page)).getJavascriptInterface("andView");
        // The bridge methods run off the main thread, and join makes sure all three calls have
        // returned before the waits below.
        Thread bridge = new Thread(() -> {
            js.toast("来自页面");
            js.log("page loaded");
            js.exit();
        });
        bridge.start();
        bridge.join();
        // The toast is posted for the main looper, so waitFor polls until it appears; exit must
        // have finished the page.
        AppDriver.waitFor(() -> "来自页面".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.isFinishing());
    }
}
