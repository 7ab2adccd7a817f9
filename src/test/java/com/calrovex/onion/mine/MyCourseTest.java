/*
 * Opens my courses from a fresh login. A member sees a bought course whose row tap opens the
 * course intro with folderId 103, while a new user sees the empty text.
 */
package com.calrovex.onion.mine;

import static com.calrovex.onion.AppDriver.decor;
import static com.calrovex.onion.AppDriver.textView;
import static com.calrovex.onion.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;


import com.calrovex.onion.AppDriver;
import com.calrovex.onion.course.CourseIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCourseTest {
    /**
     * Logs in with the given unionid, launches the page from that login's activity, and returns
     * the followed instance.
     */
    private MyCourseActivity open(String unionid) {
        MyCourseActivity.launch(MineUser.login(unionid));
        return AppDriver.follow(MyCourseActivity.class);
    }

    @Test
    public void listsBoughtCoursesAndOpensOne() {
        MyCourseActivity a = open("wx-member");
        waitFor(() -> textView(decor(a), "英语儿歌精选") != null);
        // The row tap must start CourseIntroActivity with the course's folder id.
        MineUser.clickRow(textView(decor(a), "英语儿歌精选"));
        Intent next = AppDriver.nextStarted();
        assertEquals(CourseIntroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("103", next.getStringExtra("folderId"));
    }

    @Test
    public void newUserSeesEmptyView() {
        MyCourseActivity a = open("wx-new-17");
        waitFor(() -> textView(decor(a), "暂无课程") != null);
    }
}
