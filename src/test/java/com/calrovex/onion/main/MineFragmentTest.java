/*
 * Hosts the Mine fragment alone in a plain fragment activity after logging in as user "1". It then
 * checks the profile fields filled from the server, the shared-preference member flag, the page
 * each entry opens, and the contact-us call flow. setUp waits for the use-time text before any
 * test runs, so each test starts with the server answer already applied.
 */
package com.calrovex.onion.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.R;
import com.calrovex.onion.login.TestLogin;
import com.calrovex.onion.mine.AboutUsActivity;
import com.calrovex.onion.mine.BusinessCooperationActivity;
import com.calrovex.onion.mine.ClassScheduleActivity;
import com.calrovex.onion.mine.MsgCenterActivity;
import com.calrovex.onion.mine.MyCollectAndHistoryActivity;
import com.calrovex.onion.mine.MyCourseActivity;
import com.calrovex.onion.mine.MySettingsActivity;
import com.calrovex.onion.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * A fresh host activity is created for each test in setUp, and all view lookups go through it.
     */
    private FragmentActivity main;

    /** Logs in as the server's member and shows the Mine tab. */
    @Before
    public void setUp() {
        AppDriver.server();
        TestLogin.as("1");
        main = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow adds the fragment synchronously, so its views exist for the findViewById just
        // below.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        TextView days = main.findViewById(R.id.mine_user_use_time);
        // An empty use-time text means the profile answer has not been applied yet.
        AppDriver.waitFor(() -> days.getText().length() > 0);
    }

    @Test
    public void showsServerDetailsAndVipStatus() {
        assertEquals("会员家长", ((TextView) main.findViewById(R.id.mine_user_name_tv)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.mine_user_use_time)).getText().toString().startsWith("与洋葱相遇的第"));
        // The expected date is built by formatting the fixed millisecond instant with the same
        // pattern in the JVM's default time zone, not by hard-coding a string.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(1924963200000L)),
                ((TextView) main.findViewById(R.id.mine_user_vip_benefit_tv)).getText().toString());
        assertTrue(SpUtil.instance().getBoolean("member_flag"));
    }

    @Test
    public void entriesOpenTheirPages() {
        // This array runs parallel to pages: entries[i] must open pages[i], so both arrays keep
        // the same order and length. The VIP benefit text and the cooperation row both lead to
        // BusinessCooperationActivity.
        int[] entries = {R.id.title_notify_iv, R.id.mine_user_vip_benefit_tv, R.id.mine_timetable_ll, R.id.mine_course_ll,
                R.id.mine_history_record_ll, R.id.mine_about_ll, R.id.mine_cooperate_ll, R.id.mine_settings_ll};
        Class<?>[] pages = {MsgCenterActivity.class, BusinessCooperationActivity.class, ClassScheduleActivity.class,
                MyCourseActivity.class, MyCollectAndHistoryActivity.class, AboutUsActivity.class,
                BusinessCooperationActivity.class, MySettingsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Waits a second before each click so a click-debouncing listener does not swallow the
            // next tap.
            AppDriver.idle(1000);
            main.findViewById(entries[i]).performClick();
            assertEquals(pages[i].getName(), AppDriver.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void contactUsCallsTheHotline() {
        // CALL_PHONE is granted beforehand so confirming the dialog starts the call intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The hotline reaches SpUtil asynchronously, and clicking before it is stored would show a
        // different number in the dialog.
        AppDriver.waitFor(() -> "4000000000".equals(SpUtil.instance().getString("customer_hotline")));
        main.findViewById(R.id.mine_contact_us_ll).performClick();
        AppDriver.idle(1000);
        // The dialog's views are looked up through the activity's decor view.
        View dialog = AppDriver.decor(main);
        assertEquals("4000000000", ((TextView) dialog.findViewById(R.id.dialog_contact_us_phone_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_contact_us_sure_tv).performClick();
        Intent call = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
