/*
 * Drives the main activity after a server start and a test login, switching bottom tabs by their
 * labels and checking which tab fragment is visible after each tap. A final back key press must
 * send the task to the background while leaving the activity unfinished.
 */
package com.calrovex.onion.main;

import static com.calrovex.onion.AppDriver.decor;
import static com.calrovex.onion.AppDriver.tap;
import static com.calrovex.onion.AppDriver.textView;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.login.TestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The main shell, bottom tabs Home, Messages, Mine; back moves the app to the background.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Scans every fragment in the manager and keeps the class of the last unhidden Home, Messages
     * or Mine fragment. Other fragments are skipped, and null comes back when no tab fragment is
     * visible, which fails the identity checks in the test.
     */
    private static Class<?> shown(MainActivity main) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        Class<?> shown = null;
        for (Fragment fragment : fragments) {
            boolean tab = fragment instanceof HomeFragment || fragment instanceof MsgFragment || fragment instanceof MineFragment;
            if (tab && !fragment.isHidden()) shown = fragment.getClass();
        }
        return shown;
    }

    @Test
    public void bottomTabsSwitchTheirPagesAndBackLeaves() {
        AppDriver.server();
        TestLogin.as("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = decor(main);
        assertTrue(shown(main) == HomeFragment.class);
        tap(decor, "我的");
        assertTrue(shown(main) == MineFragment.class);
        tap(decor, "消息");
        assertTrue(shown(main) == MsgFragment.class);
        tap(decor, "首页");
        assertTrue(shown(main) == HomeFragment.class);
        // onKeyDown is called directly with a back key-down event, so the event does not pass
        // through window key dispatch.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }
}
