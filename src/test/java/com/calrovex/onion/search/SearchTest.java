/*
 * Drives the search page under Robolectric against the test server. The open helper launches the
 * page from a throwaway activity and follows the started intent. The search helper types a term,
 * idles 600 ms, then clicks the search button. The first test searches, opens a result, and then
 * reopens the page to check that the term comes back as a tag and can be cleared from both the tag
 * view and the HistoryRecordBean store. The other tests check that the progress dialog closes when
 * the page finishes early, and that a blank term only gives a toast.
 */
package com.calrovex.onion.search;

import static com.calrovex.onion.AppDriver.decor;
import static com.calrovex.onion.AppDriver.follow;
import static com.calrovex.onion.AppDriver.idle;
import static com.calrovex.onion.AppDriver.nextStarted;
import static com.calrovex.onion.AppDriver.textView;
import static com.calrovex.onion.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.R;
import com.calrovex.onion.course.CourseIntroActivity;
import com.calrovex.onion.litepal.HistoryRecordBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Search courses by name, history tags, clear history, open a result.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        // Runs before every test for its effect only; the returned address is not used in this
        // class.
        AppDriver.server();
    }

    private static SearchActivity open() {
        SearchActivity.launch(Robolectric.setupActivity(Activity.class));
        return follow(SearchActivity.class);
    }

    private static void search(SearchActivity activity, String term) {
        ((EditText) activity.findViewById(R.id.title_search_content_et)).setText(term);
        idle(600);
        activity.findViewById(R.id.title_search_tv_btn).performClick();
    }

    @Test
    public void searchKeepsHistoryTagsAndOpensAResult() {
        SearchActivity activity = open();
        search(activity, "拼读");
        RecyclerView rv = activity.findViewById(R.id.course_search_rv);
        // Two courses match the term, one of them titled 自然拼读故事; the wait polls until both the
        // count and the bound row text appear, because the result arrives asynchronously.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && textView(rv, "自然拼读故事") != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking the first row must start CourseIntroActivity and carry that course's folderId,
        // here 101.
        Intent intent = nextStarted();
        assertEquals(CourseIntroActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("folderId"));
        // Finishing the first page makes the second open() build a new SearchActivity, so the tag
        // it shows must come from stored history.
        activity.finish();

        SearchActivity again = open();
        ViewGroup tags = again.findViewById(R.id.course_search_record_afl);
        // Clicking the history tag re-runs the same search, which must again yield two results.
        textView(tags, "拼读").performClick();
        RecyclerView rv2 = again.findViewById(R.id.course_search_rv);
        waitFor(() -> rv2.getAdapter().getItemCount() == 2);
        idle(600);
        // The delete icon must empty both the tag container and the stored history records.
        again.findViewById(R.id.course_search_record_delete_iv).performClick();
        assertEquals(0, tags.getChildCount());
        assertEquals(0, HistoryRecordBean.getList().size());
    }

    @Test
    public void progressDialogClosesWhenThePageFinishesFirst() {
        SearchActivity activity = open();
        search(activity, "拼读");
        // Taken right after the click, the latest dialog is the progress dialog shown while the
        // search waits for its answer.
        Dialog progress = ShadowDialog.getLatestDialog();
        activity.finish();
        // The page finishes before the answer arrives, yet the dialog must still be dismissed;
        // waitFor polls for it.
        waitFor(() -> !progress.isShowing());
    }

    @Test
    public void emptyTermOnlyToasts() {
        SearchActivity activity = open();
        // A term made only of spaces counts as empty.
        search(activity, "  ");
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, HistoryRecordBean.getList().size());
        // No history is saved and the no-result text is absent, so the blank term did not produce
        // an empty result list.
        assertNull(textView(decor(activity), "暂无相关课程"));
    }
}
