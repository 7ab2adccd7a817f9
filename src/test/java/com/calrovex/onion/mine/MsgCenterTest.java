/*
 * Drives the message center for a member, covering unread marks, mark-all-read, a notice's detail
 * page, paging across a lifecycle restart, and the empty state. Notices live in the server's
 * shared state, which tests edit before the page makes its requests.
 */
package com.calrovex.onion.mine;

import static com.calrovex.onion.AppDriver.decor;
import static com.calrovex.onion.AppDriver.textView;
import static com.calrovex.onion.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.R;
import com.calrovex.onion.server.BackendServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MsgCenterTest {
    private static MsgCenterActivity open() {
        MsgCenterActivity.launch(MineUser.login("wx-member"));
        return AppDriver.follow(MsgCenterActivity.class);
    }

    /** Unread marks shown, in list order. */
    private static String marks(MsgCenterActivity a) {
        RecyclerView rv = a.findViewById(R.id.base_recyclerview);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Writes U for a visible red dot and R for an invisible or gone one. Only the rows
            // currently attached to the RecyclerView are read.
            s.append(rv.getChildAt(i).findViewById(R.id.msg_red_view).getVisibility() == View.VISIBLE ? 'U' : 'R');
        }
        return s.toString();
    }

    @Test
    public void listsNoticesMarksAllReadAndOpensOne() {
        MsgCenterActivity a = open();
        waitFor(() -> textView(decor(a), "会员活动") != null);
        // With the three seeded notices, "RUU" means the first is read and the other two are not.
        assertEquals("RUU", marks(a));
        // all on page 1: load more says there is no more
        a.onLoadMore(a.findViewById(R.id.base_refreshLayout));
        assertNotNull(textView(decor(a), "No More Data"));

        textView(decor(a), "全部已读").performClick();
        // Waits for the marks to change, then checks that every notice on the server has readFlag
        // set, so the screen and the server agree.
        waitFor(() -> "RRR".equals(marks(a)));
        for (JsonElement n : BackendServer.state().getAsJsonArray("notices")) {
            assertTrue(n.getAsJsonObject().get("readFlag").getAsBoolean());
        }

        // The row holding the title is clicked, not the text view itself.
        MineUser.clickRow(textView(decor(a), "课程表上线"));
        MsgDetailsActivity d = AppDriver.follow(MsgDetailsActivity.class);
        WebView web = d.findViewById(R.id.msg_details_webview);
        // The detail HTML goes into the X5 view's underlying platform WebView, whose shadow
        // records the loadDataWithBaseURL data.
        waitFor(() -> shadowOf((android.webkit.WebView) web.getView()).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((android.webkit.WebView) web.getView()).getLastLoadDataWithBaseURL().data.contains("查看课程表"));
        AppDriver.idle(1000); // the debouncing click listener enables clicks again after 1 s
    }

    @Test
    public void returningAfterLoadingMoreShowsTheListWithoutRepeats() {
        Activity from = MineUser.login("wx-member");
        JsonArray notices = BackendServer.state().getAsJsonArray("notices");
        // Nine copies of the first notice, with ids 4 through 12, bring the list to twelve
        // alongside the three seeded notices. The later waits for 10 and then 12 rows show that
        // the first page holds ten and load more appends the remaining two.
        for (int i = 4; i <= 12; i++) {
            JsonObject n = notices.get(0).getAsJsonObject().deepCopy();
            n.addProperty("noticeId", String.valueOf(i));
            notices.add(n);
        }
        MsgCenterActivity.launch(from);
        // The activity is built from the recorded intent through a controller, so the test can
        // drive pause, stop, restart and resume on it.
        ActivityController<MsgCenterActivity> c = Robolectric.buildActivity(MsgCenterActivity.class, AppDriver.nextStarted()).setup();
        MsgCenterActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.base_recyclerview);
        // The first child of the status view holds the list, and waiting for it to be visible
        // means the content is showing rather than another status.
        View list = ((ViewGroup) a.findViewById(R.id.multiple_status_view)).getChildAt(0);
        waitFor(() -> rv.getAdapter().getItemCount() == 10 && list.getVisibility() == View.VISIBLE);
        a.onLoadMore(a.findViewById(R.id.base_refreshLayout));
        waitFor(() -> rv.getAdapter().getItemCount() == 12);

        c.pause().stop().restart().resume(); // a message detail opened and closed
        // After the restart the list reloads from the first page, so it must hold ten rows again,
        // not twelve or more with repeated notices.
        waitFor(() -> rv.getAdapter().getItemCount() == 10 && list.getVisibility() == View.VISIBLE);
    }

    @Test
    public void noNoticesShowsEmptyState() {
        MsgCenterActivity.launch(MineUser.login("wx-member"));
        // Under Robolectric the launch only records the intent, so the page is not created until
        // it is followed below, after the three seeded notices are removed.
        BackendServer.state().getAsJsonArray("notices").remove(0);
        BackendServer.state().getAsJsonArray("notices").remove(0);
        BackendServer.state().getAsJsonArray("notices").remove(0);
        MsgCenterActivity a = AppDriver.follow(MsgCenterActivity.class);
        waitFor(() -> textView(decor(a), "暂无数据") != null);
    }
}
