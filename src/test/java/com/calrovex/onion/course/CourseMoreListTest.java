/*
 * Tests the paged list of one category's courses. open launches the list for a class id under the
 * title 英语启蒙, checks that the title shows, and returns the RecyclerView. loadMore triggers the
 * SmartRefreshLayout's load-more and idles a second. Tests that need a second page first add
 * copies of a course to the server's courses array. With a page size of 10, the list is expected
 * to show 10 items first and 12 after loading more.
 */
package com.calrovex.onion.course;

import static com.calrovex.onion.AppDriver.decor;
import static com.calrovex.onion.AppDriver.follow;
import static com.calrovex.onion.AppDriver.idle;
import static com.calrovex.onion.AppDriver.nextStarted;
import static com.calrovex.onion.AppDriver.textView;
import static com.calrovex.onion.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.R;
import com.calrovex.onion.server.BackendServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

/**
 * More courses of a category, paged, with its empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseMoreListTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    private static RecyclerView open(String classId) {
        CourseMoreListActivity.launch(Robolectric.setupActivity(Activity.class), classId, "英语启蒙");
        CourseMoreListActivity activity = follow(CourseMoreListActivity.class);
        assertNotNull(textView(decor(activity), "英语启蒙"));
        return activity.findViewById(R.id.base_recyclerview);
    }

    /**
     * The cast relies on the RecyclerView's direct parent being the SmartRefreshLayout.
     */
    private static void loadMore(RecyclerView rv) {
        ((SmartRefreshLayout) rv.getParent()).autoLoadMore();
        idle(1000);
    }

    @Test
    public void pagesLoadsMoreAndOpensACourse() {
        JsonArray courses = BackendServer.state().getAsJsonArray("courses");
        for (int i = 0; i < 9; i++) {
            JsonObject c = courses.get(0).getAsJsonObject().deepCopy();
            // Each copy gets its own folderId, 900 to 908, so the copies are distinct courses.
            c.addProperty("folderId", "90" + i);
            courses.add(c);
        }
        RecyclerView rv = open("1");
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        loadMore(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        idle(500);
        // The item at position 0 is the seeded course, so the started intent carries folderId 101.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(CourseIntroActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("folderId"));
    }

    @Test
    public void retryAfterGoingOfflineReloadsTheListOnce() {
        JsonArray courses = BackendServer.state().getAsJsonArray("courses");
        for (int i = 0; i < 9; i++) {
            // Here the copies keep the original folderId, unlike in the first test.
            courses.add(courses.get(0).deepCopy());
        }
        RecyclerView rv = open("1");
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        loadMore(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);

        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager network = shadowOf(manager);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // Clearing the active network before calling onLoadMore directly makes the load fail with
        // the 网络不可用，点击重试 view. The first tap on retry happens while still offline.
        network.setActiveNetworkInfo(null);
        ((CourseMoreListActivity) rv.getContext()).onLoadMore((SmartRefreshLayout) rv.getParent());
        AppDriver.tap(rv.getRootView(), "网络不可用，点击重试");
        network.setActiveNetworkInfo(online);
        AppDriver.tap(rv.getRootView(), "网络不可用，点击重试");
        waitFor(() -> rv.isShown());
        // After the network returns and retry is tapped, the list holds 10 items, not 12 or 20.
        // This shows the retry reloaded the first page exactly once, replacing the old items.
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    @Test
    public void lastPageAsksNoMore() {
        // Class "2" has a single course. Asking for more leaves the count at 1 and shows the toast
        // 没有更多数据了.
        RecyclerView rv = open("2");
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        loadMore(rv);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void categoryWithoutCoursesShowsEmptyState() {
        // Class "3" has no courses, so only the 暂无数据 empty text is expected.
        RecyclerView rv = open("3");
        waitFor(() -> textView(rv.getRootView(), "暂无数据") != null);
    }
}
