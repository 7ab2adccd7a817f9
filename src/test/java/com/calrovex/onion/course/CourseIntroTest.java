/*
 * Drives the course intro screen end to end under Robolectric, against the backend that setUp
 * starts, with parent "2" logged in. Each test opens a course through open and then checks a
 * different part of the screen. Steps are click a view, then wait for a toast, a started intent or
 * a change in the server's JSON state. The tests cover the course details, sharing, routing a
 * lesson by its type, collecting, a cancelled purchase and paging of the notes tab. Clicks on
 * debounced buttons are separated by a second of idle time so that the next click is accepted.
 */
package com.calrovex.onion.course;

import static com.calrovex.onion.AppDriver.decor;
import static com.calrovex.onion.AppDriver.textView;
import static com.calrovex.onion.AppDriver.texts;
import static com.calrovex.onion.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.Config;
import com.calrovex.onion.R;
import com.calrovex.onion.course.fragment.NotesFragment;
import com.calrovex.onion.login.TestLogin;
import com.calrovex.onion.server.BackendServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseIntroTest {

    @Before
    public void setUp() {
        AppDriver.server();
        // TestLogin.as copies the server's user "2" into the stored login, so it has to run after
        // AppDriver.server() has set up the server state.
        TestLogin.as("2");
    }

    /**
     * Launches the screen from a throwaway Activity, then uses follow to take the
     * CourseIntroActivity that was started. Waiting until the course name shows means the course
     * request has been answered before the caller touches any view. It is static and
     * package-visible, so other tests in this package can call it too.
     */
    static CourseIntroActivity open(String folderId, String name) {
        CourseIntroActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), folderId);
        CourseIntroActivity a = AppDriver.follow(CourseIntroActivity.class);
        waitFor(() -> texts(decor(a)).contains(name));
        return a;
    }

    /**
     * Does a depth-first search of the view tree, visiting children in index order. It returns the
     * first WebView it finds, or null if the tree has none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void coursePageShowsDetailsSharesAndOpensLessonsByType() {
        CourseIntroActivity a = open("101", "自然拼读入门");
        waitFor(() -> texts(decor(a)).contains("孩子记住了A的发音"));
        // 笔记(1) is the notes tab title, showing the count of notes on the server. It reads 1 here,
        // and becomes 12 once the last test has added 11 copies.
        assertTrue(texts(decor(a)).containsAll(java.util.Arrays.asList("简介", "目录", "笔记(1)", "字母A到F", "字母G到L", "2节课")));
        // The course description is rendered as HTML through loadDataWithBaseURL, so it is checked
        // in the shadow WebView's last loaded data rather than among the screen's texts.
        assertTrue(shadowOf(webView(decor(a))).getLastLoadDataWithBaseURL().data.contains("从字母发音开始学拼读"));

        // Registers a package named com.tencent.mm with the shadow package manager before sharing.
        // The test then expects the share sheet to offer 微信好友.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        a.findViewById(R.id.title_share_iv).performClick();
        waitFor(() -> textView(decor(a), "微信好友") != null);
        ((View) textView(decor(a), "微信好友").getParent()).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.idle(1000); // the share buttons' debounce (1 s) is static: let it end

        ((View) textView(decor(a), "字母G到L").getParent()).performClick();
        // 字母G到L is the course's second lesson, id 1012. Clicking it starts CoursePlayActivity with
        // that lessonId.
        Intent video = AppDriver.nextStarted();
        assertEquals(CoursePlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("1012", video.getStringExtra("lessonId"));

        // A second intro screen for course 102 is opened within the same test. Clicking its lesson
        // starts CourseAudioActivity instead of the player.
        CourseIntroActivity audio = open("102", "自然拼读故事");
        waitFor(() -> textView(decor(audio), "大狗跑步") != null);
        ((View) textView(decor(audio), "大狗跑步").getParent()).performClick();
        assertEquals(CourseAudioActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void collectTogglesAndTheServerKeepsIt() {
        CourseIntroActivity a = open("101", "自然拼读入门");
        ImageView icon = a.findViewById(R.id.item_intro_collect_iv);
        assertEquals(R.mipmap.icon_uncollected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.item_intro_collect_ll).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_collect, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Collecting is checked on both sides: the icon changes resource, and the server's collect
        // array for user "2" holds course 101.
        assertTrue(BackendServer.user("2").getAsJsonArray("collect").toString().contains("101"));

        // The fresh screen reads the collected state back from the server, so its icon starts as
        // icon_collect.
        CourseIntroActivity again = open("101", "自然拼读入门");
        ImageView icon2 = again.findViewById(R.id.item_intro_collect_iv);
        assertEquals(R.mipmap.icon_collect, shadowOf(icon2.getDrawable()).getCreatedFromResId());
        AppDriver.idle(1000);
        again.findViewById(R.id.item_intro_collect_ll).performClick();
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // The size drops to 0, which shows that 101 was the only entry and that uncollecting
        // removed it rather than toggling a flag.
        assertEquals(0, BackendServer.user("2").getAsJsonArray("collect").size());
    }

    @Test
    public void buyingAPaidCourseIsCancelledByThePayStandInAndStaysLocked() {
        // Course 103 has a price. Clicking the price bar creates an order, and the payment step
        // answers with a cancel, shown as the toast 取消支付.
        CourseIntroActivity a = open("103", "英语儿歌精选");
        a.findViewById(R.id.item_intro_normal_price_ll).performClick();
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // The cancelled payment leaves the server's first order with bizId 103 and paid false. The
        // bought list stays empty, so the price bar remains visible.
        JsonObject order = BackendServer.state().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("103", order.get("bizId").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals(0, BackendServer.user("2").getAsJsonArray("bought").size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.item_intro_price_root_rl).getVisibility());

        // a paid answer reloads the course: its tabs' pages replace the old ones in the container
        ViewGroup tabs = a.findViewById(R.id.item_intro_tab_frame_layout);
        assertEquals(3, tabs.getChildCount());
        View lastPage = tabs.getChildAt(2);
        a.sendBroadcast(new Intent(Config.APPLY).setPackage(a.getPackageName()).putExtra("pay_result", 3));
        // The wait ends only when the last child is a different view. The count staying at 3
        // afterwards shows the old pages were removed, not kept alongside the new ones.
        waitFor(() -> tabs.getChildAt(tabs.getChildCount() - 1) != lastPage);
        assertEquals(3, tabs.getChildCount());
    }

    @Test
    public void notesTabAsksAgainForAPageThatFailed() {
        JsonArray notes = BackendServer.state().getAsJsonArray("notes");
        // Adding 11 copies of the seeded note gives 12 notes. The first page shows 10 of them, so
        // a successful load more should bring the list to 12.
        for (int i = 0; i < 11; i++) {
            notes.add(notes.get(0).deepCopy());
        }
        CourseIntroActivity a = open("101", "自然拼读入门");
        AppDriver.tap(decor(a), "笔记(12)");
        // Index 2 is the third fragment, the notes tab that was just tapped.
        NotesFragment f = (NotesFragment) a.getSupportFragmentManager().getFragments().get(2);
        SmartRefreshLayout refresh = f.getView().findViewById(R.id.base_refreshLayout);
        RecyclerView rv = f.getView().findViewById(R.id.base_recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);

        // With the notes array removed, the next page request fails. Waiting for RefreshState.None
        // lets the failed load finish before the array is restored.
        BackendServer.state().remove("notes"); // the server fails the next page
        refresh.autoLoadMore();
        waitFor(() -> refresh.getState() == RefreshState.None);
        BackendServer.state().add("notes", notes);
        AppDriver.idle(1000);
        refresh.autoLoadMore();
        // Reaching 12 (10 + 2) shows that the page which failed was requested again, not skipped
        // over.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
    }
}
