/*
 * Tests the lesson player with parent "2" logged in: playback and history, notes and their paging,
 * sharing, the trial limit, and blank notes. open launches the player from the application
 * context, follows the started CoursePlayActivity, and waits for the lesson name. sendNote walks
 * the note UI in the order it needs: note button, then comment field, then typing, then send. It
 * then idles past the send button's debounce. sendNote returns the EditText so callers can check
 * whether the dialog stayed open.
 */
package com.calrovex.onion.course;

import static com.calrovex.onion.AppDriver.decor;
import static com.calrovex.onion.AppDriver.textView;
import static com.calrovex.onion.AppDriver.texts;
import static com.calrovex.onion.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.R;
import com.calrovex.onion.login.TestLogin;
import com.calrovex.onion.server.BackendServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoursePlayTest {

    @Before
    public void setUp() {
        AppDriver.server();
        TestLogin.as("2");
    }

    /**
     * Uses the application rather than an activity as the launching context.
     */
    private static CoursePlayActivity open(String lessonId, String name) {
        CoursePlayActivity.launch(RuntimeEnvironment.getApplication(), lessonId);
        CoursePlayActivity a = AppDriver.follow(CoursePlayActivity.class);
        waitFor(() -> texts(decor(a)).contains(name));
        return a;
    }

    private static EditText sendNote(CoursePlayActivity a, String text) {
        a.findViewById(R.id.tv_et_note_btn).performClick();
        a.findViewById(R.id.id_dialog_comment_content_tv).performClick();
        // The EditText exists only after the comment field has been clicked, so it is waited for
        // through decor(a). The send button is then found as a sibling inside the EditText's
        // parent.
        waitFor(() -> decor(a).findViewById(R.id.id_dialog_comment_content_et) != null);
        EditText et = decor(a).findViewById(R.id.id_dialog_comment_content_et);
        et.setText(text);
        ((View) et.getParent()).findViewById(R.id.id_dialog_comment_send_btn).performClick();
        AppDriver.idle(1000); // the send button's debounce (1 s) is static: let it end
        return et;
    }

    @Test
    public void videoLessonPlaysRecordsHistoryAndTakesANote() {
        CoursePlayActivity a = open("1012", "字母G到L");
        // 字母A到F, the other lesson of course 101, appears in the player's lesson list.
        waitFor(() -> texts(decor(a)).contains("字母A到F"));
        View player = a.findViewById(R.id.item_intro_top_super_player_view);
        assertTrue(texts(player).toString().contains("media/1012.mp4"));
        // Playing lesson 1012 records course 101 in the server's history for user "2".
        waitFor(() -> BackendServer.user("2").getAsJsonArray("history").toString().contains("101"));

        sendNote(a, "G的发音学会了");
        waitFor(() -> textView(a.findViewById(R.id.notes_recyclerview), "G的发音学会了") != null);
        assertTrue(BackendServer.state().getAsJsonArray("notes").toString().contains("G的发音学会了"));
    }

    @Test
    public void commentsStartAgainFromPageOneAfterANewCommentAndForAnotherLesson() {
        JsonArray notes = BackendServer.state().getAsJsonArray("notes");
        // Tagging 11 copies with lessonId 1012 gives that lesson 11 notes. The first page then
        // shows 10, and load more shows 11.
        for (int i = 0; i < 11; i++) {
            JsonObject n = notes.get(0).getAsJsonObject().deepCopy();
            n.addProperty("lessonId", "1012");
            notes.add(n);
        }
        CoursePlayActivity a = open("1012", "字母G到L");
        RecyclerView rv = a.findViewById(R.id.notes_recyclerview);
        SmartRefreshLayout refresh = a.findViewById(R.id.notes_refreshLayout);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        a.findViewById(R.id.tv_et_note_btn).performClick();
        refresh.autoLoadMore();
        waitFor(() -> rv.getAdapter().getItemCount() == 11);

        sendNote(a, "新的笔记");
        waitFor(() -> textView(rv, "新的笔记") != null);
        // After a new note the list restarts from page one. With 12 notes on the server, it shows
        // 10 again, and the next load more brings it to 12.
        assertEquals(10, rv.getAdapter().getItemCount());

        refresh.autoLoadMore();
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        a.findViewById(R.id.id_dialog_close_iv).performClick();
        // Switching to lesson 字母A到F restarts the list for that lesson, which has the single seeded
        // note.
        AppDriver.tap(decor(a), "字母A到F");
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void shareWaitsForTheLessonDetails() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        CoursePlayActivity a;
        synchronized (BackendServer.class) { // the server answers once the lock is released
            CoursePlayActivity.launch(RuntimeEnvironment.getApplication(), "1012");
            a = AppDriver.follow(CoursePlayActivity.class);
            // This first tap on 分享 lands while the server is blocked, so the lesson details have
            // not arrived yet. Only the tap made after the name shows is expected to bring up the
            // share sheet.
            AppDriver.tap(decor(a), "分享");
        }
        waitFor(() -> texts(decor(a)).contains("字母G到L"));
        AppDriver.tap(decor(a), "分享");
        waitFor(() -> textView(decor(a), "微信好友") != null);
    }

    @Test
    public void paidLessonStopsAfterTheTrialMinuteWithTheVipHint() {
        CoursePlayActivity a = open("1032", "Bingo");
        // Lesson 1032 is paid. Idling 61 seconds runs past the one-minute trial, after which the
        // VIP hint is expected to be visible.
        AppDriver.idle(61000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.item_play_vip_hint_root_ll).getVisibility());
        assertTrue(texts(decor(a)).containsAll(java.util.Arrays.asList("试看已结束，您不是洋葱会员", "开通洋葱会员")));
        a.findViewById(R.id.item_play_vip_hint_buy_ll).performClick();
        waitFor(() -> textView(decor(a), "此价格为会员专享，您需要先开通会员后再支付课程VIP价！") != null);
    }

    @Test
    public void emptyNoteIsNotSent() {
        CoursePlayActivity a = open("1012", "字母G到L");
        int notes = BackendServer.state().getAsJsonArray("notes").size();
        // A note of two spaces is rejected with 内容不能为空！. The dialog stays shown and the server's
        // note count does not change.
        EditText et = sendNote(a, "  ");
        waitFor(() -> "内容不能为空！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(et.isShown());
        assertEquals(notes, BackendServer.state().getAsJsonArray("notes").size());
    }
}
