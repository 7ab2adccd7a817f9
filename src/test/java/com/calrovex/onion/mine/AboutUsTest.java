/*
 * Launches the about page from a member's activity and follows the started intent. It covers the
 * up-to-date toast, the user agreement link, and the update path when the server advertises a
 * newer version. In the update case the download must end in an APK install intent and a non-empty
 * temp.apk in the external cache.
 */
package com.calrovex.onion.mine;

import static com.calrovex.onion.AppDriver.decor;
import static com.calrovex.onion.AppDriver.textView;
import static com.calrovex.onion.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.server.BackendServer;
import com.calrovex.onion.webview.LoadWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {
    @Test
    public void showsVersionUpToDateAndAgreements() {
        AboutUsActivity.launch(MineUser.login("wx-member"));
        AboutUsActivity a = AppDriver.follow(AboutUsActivity.class);
        assertNotNull(textView(decor(a), "当前版本：V1.0.0"));
        // The version check result is reported only through a toast, so the test polls for it.
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        textView(decor(a), "《用户协议》").performClick();
        LoadWebViewActivity web = AppDriver.follow(LoadWebViewActivity.class);
        assertNotNull(textView(decor(web), "用户协议"));
    }

    @Test
    public void newerVersionOffersUpdateAndDownloads() {
        Activity home = MineUser.login("wx-member");
        // Both version fields are set on the server before the page is launched, so its first
        // check sees the newer version.
        BackendServer.setVersion("updateVersion", 101);
        BackendServer.setVersion("updateVersionSty", "1.0.1");
        AboutUsActivity.launch(home);
        AboutUsActivity a = AppDriver.follow(AboutUsActivity.class);
        waitFor(() -> textView(decor(a), "立即更新") != null);
        assertNotNull(textView(decor(a), "发现最新版本(版本号:1.0.1)"));
        textView(decor(a), "立即更新").performClick();
        // A one-element array lets the lambda store the intent, since captured locals must be
        // effectively final. waitFor keeps polling until an intent has been started.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = AppDriver.nextStarted()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new java.io.File(a.getExternalCacheDir(), "temp.apk").length() > 0);
    }
}
