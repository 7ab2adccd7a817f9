/*
 * Opens the cooperation page as a non-member in its two modes: type 1 for buying a membership and
 * type 2 for plain cooperation text. The membership test checks the unpaid order recorded on the
 * server after the pay flow cancels. It then simulates the paid answer with a broadcast and
 * expects the page to close.
 */
package com.calrovex.onion.mine;

import static com.calrovex.onion.AppDriver.decor;
import static com.calrovex.onion.AppDriver.textView;
import static com.calrovex.onion.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.Config;
import com.calrovex.onion.R;
import com.calrovex.onion.server.BackendServer;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessCooperationTest {
    /**
     * Logs in as wx-plain, launches the page with the given type and follows it. It then unwraps
     * the X5 WebView to the platform WebView so Robolectric's shadow can report the HTML passed to
     * loadDataWithBaseURL. It waits for that load and asserts that the HTML contains the given
     * text.
     */
    private static BusinessCooperationActivity open(int type, String text) {
        BusinessCooperationActivity.launch(MineUser.login("wx-plain"), type);
        BusinessCooperationActivity a = AppDriver.follow(BusinessCooperationActivity.class);
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) a.findViewById(R.id.x5_web)).getView();
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(text));
        return a;
    }

    @Test
    public void membershipBuyingStaysUnpaidUntilPaidAnswerClosesPage() {
        BusinessCooperationActivity a = open(1, "洋葱会员");
        waitFor(() -> textView(decor(a), "￥198.0") != null);
        textView(decor(a), "开通会员").performClick();
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // The first order in the server state is the one this purchase created, at 198.0 and still
        // unpaid.
        JsonObject order = BackendServer.state().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(198.0, order.get("money").getAsDouble(), 0);
        assertFalse(order.get("paid").getAsBoolean());
        // The user's member flag on the server stays false while the order is unpaid.
        assertFalse(BackendServer.user("wx-plain").get("memberFlag").getAsBoolean());
        assertFalse(a.isFinishing());
        // WeChat's answer to a paid order (the pay stand-in itself always answers unpaid)
        a.sendBroadcast(new Intent(Config.APPLY).setPackage(a.getPackageName()).putExtra("pay_result", 3));
        waitFor(a::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        AppDriver.idle(1000); // the debouncing click listener enables clicks again after 1 s
    }

    @Test
    public void cooperationShowsRichTextOnly() {
        BusinessCooperationActivity a = open(2, "商务合作请拨打");
        assertNotNull(textView(decor(a), "商务合作"));
        // In cooperation mode the pay bar is gone.
        assertEquals(View.GONE, a.findViewById(R.id.ll_vip_pay).getVisibility());
    }
}
