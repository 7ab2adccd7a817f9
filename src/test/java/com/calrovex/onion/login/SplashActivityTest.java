/*
 * Tests the launcher's splash screen. On a first run (no SaveInfoBean stored) it shows an
 * agreement dialog. On later runs it checks the version instead. launch builds the splash from the
 * package's launch intent. laterRun stores a SaveInfoBean with num 1 to mark a later run.
 * BackendServer.setVersion makes the server report a newer version, which produces the update
 * dialog.
 */
package com.calrovex.onion.login;

import static com.calrovex.onion.AppDriver.decor;
import static com.calrovex.onion.AppDriver.follow;
import static com.calrovex.onion.AppDriver.idle;
import static com.calrovex.onion.AppDriver.nextStarted;
import static com.calrovex.onion.AppDriver.textView;
import static com.calrovex.onion.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.litepal.SaveInfoBean;
import com.calrovex.onion.server.BackendServer;
import com.calrovex.onion.webview.LoadWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher's splash, first run (agreement) and later runs (version check).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    private static SplashActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static void laterRun() {
        SaveInfoBean bean = new SaveInfoBean();
        bean.setNum(1);
        bean.saveOrUpdate();
    }

    @Test
    public void firstRunAgreementLinksThenAcceptOpensLogin() {
        SplashActivity splash = launch();
        View decor = decor(splash);
        waitFor(() -> textView(decor, "同意") != null);
        textView(decor, "《用户协议》").performClick();
        // The two agreement links both open web pages, told apart by the extra type: 1 for 《用户协议》
        // and 2 for 《隐私政策》 in LoadWebViewActivity.
        assertEquals(1, nextStarted().getIntExtra("type", 0));
        textView(decor, "《隐私政策》").performClick();
        Intent privacy = nextStarted();
        assertEquals(LoadWebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(2, privacy.getIntExtra("type", 0));

        textView(decor, "同意").performClick();
        // Waits 1.6 seconds after accepting for the splash to hand over to login; the splash
        // itself is then finishing.
        idle(1600);
        LoginActivity login = follow(LoginActivity.class);
        assertNotNull(textView(decor(login), "微信登录"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunDeclineLeaves() {
        SplashActivity splash = launch();
        waitFor(() -> textView(decor(splash), "不同意") != null);
        textView(decor(splash), "不同意").performClick();
        assertTrue(splash.isFinishing());
        // Declining finishes the splash without starting any page.
        assertEquals(null, nextStarted());
    }

    @Test
    public void laterRunWithNewerVersionShowsUpdateDialogAndCancelGoesOn() {
        laterRun();
        // Version 101, named 1.0.1, makes the server report an update. The dialog shows that name
        // and the release notes.
        BackendServer.setVersion("updateVersion", 101);
        BackendServer.setVersion("updateVersionSty", "1.0.1");
        SplashActivity splash = launch();
        waitFor(() -> textView(decor(splash), "以后再说") != null);
        assertNotNull(textView(decor(splash), "发现最新版本(版本号:1.0.1)"));
        assertNotNull(textView(decor(splash), "1. 新增课程表\n2. 修复已知问题"));
        textView(decor(splash), "以后再说").performClick();
        idle(1600);
        follow(LoginActivity.class);
        // Choosing 以后再说 carries on to login, and num goes from 1 to 2.
        assertEquals(2, SaveInfoBean.getSaveInfoBean().getNum());
    }

    @Test
    public void updateConfirmDownloadsTheApkAndOpensTheInstaller() {
        laterRun();
        BackendServer.setVersion("updateVersion", 101);
        BackendServer.setVersion("updateVersionSty", "1.0.1");
        SplashActivity splash = launch();
        waitFor(() -> textView(decor(splash), "立即更新") != null);
        textView(decor(splash), "立即更新").performClick();
        // The one-element array lets the waitFor lambda keep the intent it found.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download is written to temp.apk in the external cache before the installer intent,
        // with the package-archive type, is started.
        assertTrue(new java.io.File(splash.getExternalCacheDir(), "temp.apk").length() > 0);
        idle(1000); // the debouncing click listener enables clicks again after 1 s
    }

    @Test
    public void laterRunWithoutNewerVersionGoesToLogin() {
        laterRun();
        SplashActivity splash = launch();
        // With no newer version there is no dialog, and the splash moves to login after 1.6
        // seconds.
        idle(1600);
        follow(LoginActivity.class);
        assertTrue(splash.isFinishing());
    }
}
