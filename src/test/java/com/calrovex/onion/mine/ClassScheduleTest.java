/*
 * Opens a member's class schedule, joins the first listed class, and then switches between the
 * schedule tabs. In each tab it waits for the expected course text or the empty text.
 */
package com.calrovex.onion.mine;

import static com.calrovex.onion.AppDriver.decor;
import static com.calrovex.onion.AppDriver.textView;
import static com.calrovex.onion.AppDriver.waitFor;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.calrovex.onion.AppDriver;
import com.flyco.tablayout.CommonTabLayout;
import com.tencent.tcic.pages.TCICClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassScheduleTest {
    /** Taps the tab with this title. */
    private static void tab(ClassScheduleActivity a, String title) {
        // Climbs from the title's text view until the view's grandparent is the CommonTabLayout,
        // then clicks that view as the tab. A title that is not on screen fails with a
        // NullPointerException.
        View v = textView(decor(a), title);
        while (!(v.getParent().getParent() instanceof CommonTabLayout)) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void listsMyClassesByTabAndJoinsOne() {
        ClassScheduleActivity.launch(MineUser.login("wx-member"));
        ClassScheduleActivity a = AppDriver.follow(ClassScheduleActivity.class);
        waitFor(() -> textView(decor(a), "拼读直播课") != null);
        while (AppDriver.nextStarted() != null) ; // the permission request
        textView(decor(a), "进入课堂").performClick();
        // After the drain above, the classroom launch is the next started intent.
        TCICClassActivity room = AppDriver.follow(TCICClassActivity.class);
        assertNotNull(textView(decor(room), "课堂 sig-1-1"));

        // The 未开课 tab lists one course, and the 回放中 tab shows the empty text.
        tab(a, "未开课");
        waitFor(() -> textView(decor(a), "儿歌公开课") != null);
        tab(a, "回放中");
        waitFor(() -> textView(decor(a), "暂无课程安排") != null);
    }
}
