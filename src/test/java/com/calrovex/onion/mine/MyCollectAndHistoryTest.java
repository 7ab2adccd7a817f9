/*
 * Seeds collections and history for new users through the API. It then opens the shared page in
 * history mode (type 1) and collection mode (type 2) to check row counts, the last-page state, a
 * row tap and the empty texts.
 */
package com.calrovex.onion.mine;

import static com.calrovex.onion.AppDriver.decor;
import static com.calrovex.onion.AppDriver.textView;
import static com.calrovex.onion.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.R;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.course.CourseIntroActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCollectAndHistoryTest {
    private static MyCollectAndHistoryActivity open(Activity from, int type) {
        MyCollectAndHistoryActivity.launch(from, type);
        return AppDriver.follow(MyCollectAndHistoryActivity.class);
    }

    /**
     * Counts the adapter's items, not the attached child views.
     */
    private static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.base_recyclerview)).getAdapter().getItemCount();
    }

    @Test
    public void collectionsListTwoAndHistoryOneThenLastPage() {
        // A new user, so only the records added below are listed.
        Activity home = MineUser.login("wx-new-18");
        // Collecting folders 101 and 102 gives two collections. The history record adds folder
        // 103, which the history row later passes on as folderId.
        MineUser.api().collectionAddOrCancel(MineUser.body(MapJsonUtils.getFolderIdJson("101"))).blockingFirst();
        MineUser.api().collectionAddOrCancel(MineUser.body(MapJsonUtils.getFolderIdJson("102"))).blockingFirst();
        MineUser.api().collectionAddHistory(MineUser.body(MapJsonUtils.getAddHistoryRecordJson("103", "1031"))).blockingFirst();

        MyCollectAndHistoryActivity collect = open(home, 2);
        waitFor(() -> textView(decor(collect), "自然拼读入门") != null && textView(decor(collect), "自然拼读故事") != null);
        assertEquals(2, rows(collect));
        // all on page 1: load more asks nothing and says there is no more
        SmartRefreshLayout refresh = collect.findViewById(R.id.base_refreshLayout);
        collect.onLoadMore(refresh);
        // The pause leaves time for any request that load more might start. The row count staying
        // at two shows nothing was appended.
        AppDriver.idle(500);
        assertEquals(2, rows(collect));
        assertNotNull(textView(decor(collect), "No More Data"));

        MyCollectAndHistoryActivity history = open(home, 1);
        waitFor(() -> textView(decor(history), "英语儿歌精选") != null);
        assertEquals(1, rows(history));
        MineUser.clickRow(textView(decor(history), "英语儿歌精选"));
        // The row tap starts an intent carrying the record's folderId.
        assertEquals("103", AppDriver.nextStarted().getStringExtra("folderId"));
    }

    @Test
    public void emptyViews() {
        // Another new user with nothing collected or watched, so both modes show their empty
        // texts.
        Activity home = MineUser.login("wx-new-18b");
        MyCollectAndHistoryActivity history = open(home, 1);
        waitFor(() -> textView(decor(history), "暂无历史记录") != null);
        MyCollectAndHistoryActivity collect = open(home, 2);
        waitFor(() -> textView(decor(collect), "暂无收藏") != null);
        // The collection page must not show the history page's empty text.
        assertNull(textView(decor(collect), "暂无历史记录"));
    }
}
