/*
 * Robolectric tests of the audio lesson screen against the backend replacement. Each test resets
 * the backend, stores a token and member flag, launches the screen through its own launch method
 * and follows the started intent, then waits for the playing icon. Virtual time on the main looper
 * drives the progress ticks. The backend's JSON state is read to check what the app sent, and
 * edited to set up cases.
 */
package com.calrovex.onion.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.R;
import com.calrovex.onion.mine.BusinessCooperationActivity;
import com.calrovex.onion.server.BackendServer;
import com.calrovex.onion.util.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CourseAudioTest {
    private CourseAudioActivity a;

    @Before
    public void setUp() {
        // Starts or resets the backend so each test sees the same data; its base URL is also where
        // the app fetches the lesson audio.
        String base = AppDriver.server();
        // the audio lessons of folder 102 (03:00 and 03:30)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "media/1021.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
        // MediaInfo takes a duration in ms and a preparation delay: 180000 and 210000 ms give the
        // 03:00 and 03:30 end times checked below, and a zero delay lets playback start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "media/1022.mp3"), new ShadowMediaPlayer.MediaInfo(210000, 0));
    }

    /**
     * The token and member flag are saved before launch so the screen's first requests see them.
     * icon_audio_suspend is the playing state here, as pausing at 804 shows icon_audio_play.
     */
    private void open(String token, boolean member, String lessonId) {
        SpUtil.instance().saveString("token", token);
        SpUtil.instance().saveBoolean("member_flag", member);
        CourseAudioActivity.launch(RuntimeEnvironment.getApplication(), lessonId);
        a = AppDriver.follow(CourseAudioActivity.class);
        AppDriver.waitFor(() -> icon(R.id.item_play_stop_iv) == R.mipmap.icon_audio_suspend);
    }

    /**
     * Compares the resource id the drawable was created from, so it only works for images set from
     * resources.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Lets 600 ms of virtual time pass first, so successive clicks are spaced apart on the app's
     * clock as a user's would be.
     */
    private void click(int id) {
        AppDriver.idle(600);
        a.findViewById(id).performClick();
    }

    /**
     * Calls the listener in the order a drag delivers, so the screen's own seek logic runs; bar
     * progress is in ms, as 5000 at 737 shows.
     */
    private void dragTo(int ms) {
        SeekBar bar = a.findViewById(R.id.tv_seekbar);
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(ms);
        l.onStopTrackingTouch(bar);
    }

    @Test
    public void audioLessonPlaysWithListNotesCollectHistoryAndNext() {
        open("token-2", false, "1021");
        assertEquals("小猫的帽子", text(R.id.item_audio_play_title_iv));
        assertEquals("03:00", text(R.id.tv_end_time));
        assertEquals(R.mipmap.icon_audio_small_suspend, icon(R.id.item_audio_float_play_iv));
        // 5.5 s of playback shows 00:05, since seconds are floored; the bar is allowed 1 s either
        // way.
        AppDriver.idle(5500);
        assertEquals("00:05", text(R.id.tv_start_time));
        assertEquals(5000, ((SeekBar) a.findViewById(R.id.tv_seekbar)).getProgress(), 1000);
        RecyclerView list = a.findViewById(R.id.base_recyclerview);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 2);
        JsonObject me = BackendServer.user("2");
        // User 2's history on the backend gains folder 102 while the lesson plays.
        AppDriver.waitFor(() -> me.getAsJsonArray("history").toString().contains("102"));

        click(R.id.title_collect_iv);
        AppDriver.waitFor(() -> icon(R.id.title_collect_iv) == R.mipmap.icon_collect);
        assertTrue(me.getAsJsonArray("collect").toString().contains("102"));

        click(R.id.tv_et_note_btn);
        assertTrue(a.findViewById(R.id.view_course_play_notes_root_ll).isShown());
        assertTrue(a.findViewById(R.id.item_empty_note_root_ll).isShown());
        click(R.id.id_dialog_comment_content_tv);
        // The comment input appears only after the click is processed, hence the wait; the send
        // button is a sibling of the field.
        AppDriver.waitFor(() -> AppDriver.decor(a).findViewById(R.id.id_dialog_comment_content_et) != null);
        EditText et = AppDriver.decor(a).findViewById(R.id.id_dialog_comment_content_et);
        et.setText("小猫真可爱");
        ((View) et.getParent()).findViewById(R.id.id_dialog_comment_send_btn).performClick();
        AppDriver.waitFor(() -> AppDriver.textView(a.findViewById(R.id.notes_recyclerview), "小猫真可爱") != null);

        click(R.id.id_dialog_close_iv);
        click(R.id.item_next_iv);
        // Next moves to lesson 1022 and starts it playing, with the new title and its 03:30
        // length.
        AppDriver.waitFor(() -> text(R.id.item_audio_play_title_iv).equals("大狗跑步") && text(R.id.tv_end_time).equals("03:30"));
        assertEquals(R.mipmap.icon_audio_suspend, icon(R.id.item_play_stop_iv));
    }

    private void sendNote(String text) {
        click(R.id.id_dialog_comment_content_tv);
        AppDriver.waitFor(() -> AppDriver.decor(a).findViewById(R.id.id_dialog_comment_content_et) != null);
        EditText et = AppDriver.decor(a).findViewById(R.id.id_dialog_comment_content_et);
        et.setText(text);
        ((View) et.getParent()).findViewById(R.id.id_dialog_comment_send_btn).performClick();
    }

    @Test
    public void notesStartAgainFromPageOneAfterANoteAndForTheNextLesson() {
        // Eleven copies for lesson 1021 is one more than the first page of 10, so the load-more at
        // 785 brings in the 11th.
        JsonArray notes = BackendServer.state().getAsJsonArray("notes");
        for (int i = 0; i < 11; i++) {
            JsonObject n = notes.get(0).getAsJsonObject().deepCopy();
            n.addProperty("lessonId", "1021");
            notes.add(n);
        }
        open("token-2", false, "1021");
        RecyclerView rv = a.findViewById(R.id.notes_recyclerview);
        SmartRefreshLayout refresh = a.findViewById(R.id.notes_refreshLayout);
        AppDriver.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        click(R.id.tv_et_note_btn);
        AppDriver.idle(100);
        refresh.autoLoadMore();
        AppDriver.waitFor(() -> rv.getAdapter().getItemCount() == 11);

        sendNote("新的笔记");
        AppDriver.waitFor(() -> AppDriver.textView(rv, "新的笔记") != null);
        // A sent note reloads the list from page one, so the 12 notes show as 10.
        assertEquals(10, rv.getAdapter().getItemCount());

        AppDriver.idle(1000);
        refresh.autoLoadMore();
        // Loading more after that fetches page two and gives 12, not page three.
        AppDriver.waitFor(() -> rv.getAdapter().getItemCount() == 12);
        click(R.id.id_dialog_close_iv);
        click(R.id.item_next_iv);
        // Switching to lesson 1022 empties the list instead of keeping the notes of 1021.
        AppDriver.waitFor(() -> rv.getAdapter().getItemCount() == 0);
    }

    @Test
    public void pauseResumeSeekAndCompletion() {
        open("token-2", false, "1021");
        click(R.id.item_play_stop_iv);
        assertEquals(R.mipmap.icon_audio_play, icon(R.id.item_play_stop_iv));
        String at = text(R.id.tv_start_time);
        AppDriver.idle(3000);
        // While paused, the position stays the same across 3 s.
        assertEquals(at, text(R.id.tv_start_time));
        click(R.id.item_play_stop_iv);
        assertEquals(R.mipmap.icon_audio_suspend, icon(R.id.item_play_stop_iv));

        dragTo(170000);
        // Dragging to 170000 ms shows 02:50; 2.5 s later, 172.5 s shows as 02:52.
        assertEquals("02:50", text(R.id.tv_start_time));
        AppDriver.idle(2500);
        assertEquals("02:52", text(R.id.tv_start_time));
        // playing to the end stays on the lesson and stops the ticks
        AppDriver.idle(10000);
        // 10 s more passes the 180 s end. After that the time no longer moves and the title stays,
        // so completion does not advance to the next lesson.
        String end = text(R.id.tv_start_time);
        AppDriver.idle(3000);
        assertEquals(end, text(R.id.tv_start_time));
        assertEquals("小猫的帽子", text(R.id.item_audio_play_title_iv));

        // closing the screen lets go of its pay receiver
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseAudioActivity.class).putExtra("lessonId", "1021");
        // A fresh screen is set up and destroyed; the receiver count returning to its earlier
        // value checks that destroy unregisters what setup registered.
        Robolectric.buildActivity(CourseAudioActivity.class, intent).setup().destroy();
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void unboughtLessonStopsAfterPreview() {
        // not a member: the hint leads to the membership page
        open("token-2", false, "1022");
        // At 59 s the hint is hidden; 1.5 s later, past 60 s, it shows and playback is paused, so
        // the preview ends between those positions.
        dragTo(59000);
        assertFalse(a.findViewById(R.id.item_play_vip_hint_root_ll).isShown());
        AppDriver.idle(1500);
        assertTrue(a.findViewById(R.id.item_play_vip_hint_root_ll).isShown());
        assertEquals(R.mipmap.icon_audio_play, icon(R.id.item_play_stop_iv));
        assertEquals("试看已结束，您不是洋葱会员", text(R.id.item_play_vip_hint_tv));
        click(R.id.item_play_vip_hint_buy_ll);
        AppDriver.waitFor(() -> AppDriver.textView(AppDriver.decor(a), "去开通") != null);
        AppDriver.textView(AppDriver.decor(a), "去开通").performClick();
        assertEquals(BusinessCooperationActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        // the free lesson before it plays without the hint
        click(R.id.item_previous_iv);
        AppDriver.waitFor(() -> text(R.id.item_audio_play_title_iv).equals("小猫的帽子"));
        assertFalse(a.findViewById(R.id.item_play_vip_hint_root_ll).isShown());

        // a member buys at the VIP price: order made, the pay stand-in answers unpaid, still locked
        BackendServer.state().getAsJsonArray("courses").get(1).getAsJsonObject().addProperty("vipPrice", 50);
        open("token-1", true, "1022");
        dragTo(60000);
        assertEquals("购买折扣课程", text(R.id.item_play_vip_hint_buy_tv));
        click(R.id.item_play_vip_hint_buy_ll);
        AppDriver.waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // The first order on the backend is for folder 102, and the hint stays because the payment
        // reports it was cancelled.
        JsonObject order = BackendServer.state().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("102", order.get("bizId").getAsString());
        assertTrue(a.findViewById(R.id.item_play_vip_hint_root_ll).isShown());
    }
}
