/*
 * Opens the settings page from the main activity as user "2" and runs its flows against the
 * backend server: nickname edit, avatar upload, logout, phone change with a server-issued code,
 * and account deletion. setUp waits until the server nickname is shown, so each test starts from
 * loaded data. Taps go through tap, which waits a second first and fails when the view has no
 * click listener.
 */
package com.calrovex.onion.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.R;
import com.calrovex.onion.litepal.WxLoginBean;
import com.calrovex.onion.login.ChangePhoneActivity;
import com.calrovex.onion.login.LoginActivity;
import com.calrovex.onion.login.TestLogin;
import com.calrovex.onion.main.MainActivity;
import com.calrovex.onion.server.BackendServer;
import com.calrovex.onion.widget.VerifyEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MySettingsTest {

    /**
     * The settings page under test, recreated in setUp for each test.
     */
    private MySettingsActivity activity;
    private TextView name;

    @Before
    public void setUp() {
        AppDriver.server();
        TestLogin.as("2");
        // Under Robolectric the launch only records the intent, and the page instance is taken
        // from it on the next line.
        MySettingsActivity.launch(Robolectric.setupActivity(MainActivity.class));
        activity = AppDriver.follow(MySettingsActivity.class);
        name = activity.findViewById(R.id.set_user_name_tv);
        // contentEquals compares directly against the CharSequence the view holds.
        AppDriver.waitFor(() -> "普通家长".contentEquals(name.getText()));
    }

    /**
     * Reads a field of user "2" from the server state as a string, to check what the app sent.
     */
    private String serverUser(String key) {
        return BackendServer.user("2").get(key).getAsString();
    }

    /** Taps a view of the activity or of its open DialogX dialog, a second after the last tap. */
    private void tap(Activity a, int id) {
        AppDriver.idle(1000);
        // performClick returns true only when a click listener ran, so a tap on a view without one
        // fails here.
        assertTrue(AppDriver.decor(a).findViewById(id).performClick());
    }

    /**
     * Opens the nickname dialog, fills in its field and confirms. The dialog's views are found
     * through the activity's decor.
     */
    private void enterNickname(String nickname) {
        tap(activity, R.id.set_user_name_modify_tv);
        ((EditText) AppDriver.decor(activity).findViewById(R.id.dialog_nick_et)).setText(nickname);
        tap(activity, R.id.dialog_sure_btn);
    }

    @Test
    public void nicknameChangesOnServerAndScreen() {
        enterNickname("新昵称");
        AppDriver.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新昵称", serverUser("nickname"));
        assertEquals("新昵称", name.getText().toString());
    }

    @Test
    public void emptyNicknameSendsNothing() {
        enterNickname("");
        // No Android dialog was shown and the name is unchanged.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("普通家长", name.getText().toString());
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        // Camera permission is granted up front so the avatar dialog goes on to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(activity, R.id.set_user_head_civ);
        tap(activity, R.id.dialog_take_photo_from_album);
        // The album choice starts the picture selector for a result, and only its package prefix
        // is checked.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(picker.intent.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        File image = new File(activity.getCacheDir(), "avatar.png");
        // Three known bytes let the upload be checked by size later.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        // Only the compress path is set on the picked media.
        media.setCompressPath(image.getPath());
        // Delivers the selection back to the activity through PictureSelector's result intent, as
        // the picker would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        AppDriver.waitFor(() -> serverUser("headPic").startsWith("file:"));
        // The server keeps a file URI, and the stored file must be three bytes long, the size
        // written above.
        assertEquals(3, new File(Uri.parse(serverUser("headPic")).getPath()).length());
    }

    @Test
    public void logoutClearsLoginAndOpensLogin() {
        tap(activity, R.id.set_user_sign_out_btn);
        AppDriver.follow(LoginActivity.class);
        // Logout clears the stored WeChat login record.
        assertNull(WxLoginBean.getWxLoginBean());
    }

    @Test
    public void changePhoneWithPrintedCode() {
        tap(activity, R.id.set_user_phone_tv);
        ChangePhoneActivity change = AppDriver.follow(ChangePhoneActivity.class);
        assertEquals("13800000002", ((TextView) change.findViewById(R.id.tv_current_phone)).getText().toString());
        // The same button drives each step. It is tapped once before any new number is entered,
        // again after one is entered, and a last time after the code is filled in.
        tap(change, R.id.tv_change_phone_btn);
        ((EditText) change.findViewById(R.id.et_new_phone)).setText("13900000007");
        tap(change, R.id.tv_change_phone_btn);
        AppDriver.waitFor(() -> change.findViewById(R.id.ll_code_view).getVisibility() == View.VISIBLE);
        ((VerifyEditText) change.findViewById(R.id.vet_code)).setText(BackendServer.lastCode("13900000007"));
        // The code comes from the server's record of the last code it issued for the new number.
        tap(change, R.id.tv_change_phone_btn);
        // Success ends on the login screen, and the server then holds the new number.
        AppDriver.follow(LoginActivity.class);
        assertEquals("13900000007", serverUser("phone"));
    }

    @Test
    public void accountDeletionClearsLoginAndClosesScreens() {
        tap(activity, R.id.set_user_account_logout_tv);
        AccountLogoutActivity logout = AppDriver.follow(AccountLogoutActivity.class);
        tap(logout, R.id.logout_apply_for_cancellation_btn);
        // Confirming in the dialog deletes the account, after which both the deletion page and the
        // settings page must be finishing.
        tap(logout, R.id.dialog_sure_tv);
        assertNull(WxLoginBean.getWxLoginBean());
        assertTrue(logout.isFinishing() && activity.isFinishing());
    }
}
