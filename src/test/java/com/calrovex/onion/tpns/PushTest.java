/*
 * Simulates push deliveries by broadcasting intents to the app's own package, so that its manifest
 * receivers handle them, then checks what they store and which page they start. The send helper
 * makes each broadcast explicit to this package and idles 300 ms so the receiver runs. The tpns
 * helper builds a TPNS feedback intent of a given type, and clickedOpens sends a TPNS click
 * carrying custom JSON and returns the next started intent. The single test covers TPNS and Meizu
 * registration saving their ids in SpUtil, routing of clicks by the content's type field, a
 * deleted notification, and a Meizu click that opens MainActivity.
 */
package com.calrovex.onion.tpns;

import static com.calrovex.onion.AppDriver.idle;
import static com.calrovex.onion.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.course.CoursePlayActivity;
import com.calrovex.onion.main.MainActivity;
import com.calrovex.onion.mine.BusinessCooperationActivity;
import com.calrovex.onion.mine.MsgCenterActivity;
import com.calrovex.onion.mine.MsgDetailsActivity;
import com.calrovex.onion.util.SpUtil;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push services call the app's receivers (manifest-registered) as they would.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static void send(Intent intent) {
        // setPackage limits delivery to this app's receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(intent.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        idle(300);
    }

    private static Intent tpns(int type) {
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).putExtra(XGPushBaseReceiver.EXTRA_TYPE, type);
    }

    private static Intent clickedOpens(String customContent) {
        send(tpns(XGPushBaseReceiver.TYPE_CLICKED).putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent));
        return nextStarted();
    }

    @Test
    public void registrationsStoreTheirIdsAndClicksOpenThePageOfTheirType() {
        AppDriver.server();
        // A TPNS registration must store its token under tpns_token; the Meizu message below with
        // method register_status must store push_id under MeiZU_push_id.
        send(tpns(XGPushBaseReceiver.TYPE_REGISTER).putExtra(XGPushBaseReceiver.EXTRA_TOKEN, "tpns-token-1"));
        assertEquals("tpns-token-1", SpUtil.instance().getString("tpns_token"));
        send(new Intent("com.meizu.flyme.push.intent.MESSAGE").putExtra("method", "register_status").putExtra("push_id", "mz-1"));
        assertEquals("mz-1", SpUtil.instance().getString("MeiZU_push_id"));

        // Type 2 routes to CoursePlayActivity and passes map.bizId as the lessonId extra, here
        // 1012.
        Intent video = clickedOpens("{\"type\":2,\"map\":{\"bizId\":\"1012\"}}");
        assertEquals(CoursePlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("1012", video.getStringExtra("lessonId"));
        // Types 3, 4 and 5 open the message centre, message details and the cooperation page; type
        // 3 still works with an empty bizId, and type 5 with an empty map.
        assertEquals(MsgCenterActivity.class.getName(), clickedOpens("{\"type\":3,\"map\":{\"bizId\":\"\"}}").getComponent().getClassName());
        assertEquals(MsgDetailsActivity.class.getName(), clickedOpens("{\"type\":4,\"map\":{\"bizId\":\"2\"}}").getComponent().getClassName());
        assertEquals(BusinessCooperationActivity.class.getName(), clickedOpens("{\"type\":5,\"map\":{}}").getComponent().getClassName());
        // The content is the same as the type-3 click above, but the action type is set to the
        // delete action's code, passed as a long.
        send(tpns(XGPushBaseReceiver.TYPE_CLICKED).putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"type\":3,\"map\":{\"bizId\":\"\"}}")
                .putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, (long) NotificationAction.delete.getType()));
        assertNull(nextStarted()); // a swiped-away notification opens nothing

        // A Meizu notification_clicked message with no payload must open MainActivity with the
        // push extra set to true.
        send(new Intent("com.meizu.flyme.push.intent.MESSAGE").putExtra("method", "notification_clicked"));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(true, main.getBooleanExtra("push", false));
    }
}
