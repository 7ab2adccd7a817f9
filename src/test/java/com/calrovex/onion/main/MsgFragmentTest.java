/*
 * Opens the main activity as user "1" after starting the IM SDK, then walks the Messages tab
 * through its chat, group and contact lists. It taps three contacts to check the name each chat is
 * opened with, using chatNameOnTap to tie a tap to the TUIChatActivity intent it starts.
 */
package com.calrovex.onion.main;

import static com.calrovex.onion.AppDriver.decor;
import static com.calrovex.onion.AppDriver.tap;
import static com.calrovex.onion.AppDriver.nextStarted;
import static com.calrovex.onion.AppDriver.textView;
import static com.calrovex.onion.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.login.TestLogin;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The messages tab of Main with chats, groups and contacts over the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgFragmentTest {

    /**
     * Clicks the view showing this text, asserts that the next started intent targets
     * TUIChatActivity, and returns its CHAT_NAME extra. A text that is not on screen fails with a
     * NullPointerException.
     */
    private static String chatNameOnTap(View decor, String shown) {
        textView(decor, shown).performClick();
        Intent chat = nextStarted();
        assertEquals(TUIChatActivity.class.getName(), chat.getComponent().getClassName());
        return chat.getStringExtra(TUIChatActivity.CHAT_NAME);
    }

    @Test
    public void messagesTabListsChatsGroupsAndContactsAndOpensAChat() {
        AppDriver.server();
        TestLogin.as("1");
        com.calrovex.onion.MyApp.getMyApp().initIm(); // as the login does
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = decor(main);
        // The tabs are only used once the IM login user is set.
        waitFor(() -> V2TIMManager.getInstance().getLoginUser() != null);
        tap(decor, "消息");
        // A conversation row shows the name and the last message joined by a newline.
        waitFor(() -> textView(decor, "王老师\n明天的直播课别忘了") != null);
        tap(decor, "群组");
        waitFor(() -> textView(decor, "洋葱学习群") != null);
        tap(decor, "通讯录");
        waitFor(() -> textView(decor, "小橙") != null);
        // a contact's chat is named by its remark, else its nickname, else its id
        assertEquals("王老师", chatNameOnTap(decor, "王老师"));
        assertEquals("小橙", chatNameOnTap(decor, "小橙"));
        assertEquals("im_1003", chatNameOnTap(decor, "im_1003"));
        // Under Robolectric, started activities are only recorded as intents, so the messages page
        // is still on screen after the three taps.
        assertNotNull(textView(decor, "群组"));
    }
}
