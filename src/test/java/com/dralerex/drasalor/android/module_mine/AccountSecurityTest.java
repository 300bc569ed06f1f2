/*
 * Exercises the account-security page reached from Settings: the initial bind rows, binding a
 * phone with an SMS code, changing the password through a code check and a reset page, and
 * cancelling the account. Each test logs in a distinct account and then calls securityPage. That
 * method walks from the mine fragment through SettingActivity to SecurityAccountActivity. Codes
 * are read from the test server's lastCode after the send button is tapped. Outcomes are confirmed
 * against server endpoints through call.
 */
package com.dralerex.drasalor.android.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralerex.drasalor.android.lib_common.utils.AESUtil;
import com.dralerex.drasalor.android.module_mine.view.BindingPhoneActivity;
import com.dralerex.drasalor.android.module_mine.view.MineResetPwdActivity;
import com.dralerex.drasalor.android.module_mine.view.ModifyPasswordActivity;
import com.dralerex.drasalor.android.module_mine.view.SecurityAccountActivity;
import com.dralerex.drasalor.android.module_mine.view.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** N12-N14: the account's bind states, bind a phone with a code, change the password, cancel the account, from Settings. */
public class AccountSecurityTest extends MineJobTest {

    /**
     * Requires a logged-in user, so each test calls login first.
     */
    private Activity securityPage() {
        Fragment mine = host("/mine/baseFg");
        mine.getView().findViewById(R.id.mine_setting_tv).performClick();
        Activity setting = next(SettingActivity.class);
        setting.findViewById(R.id.setting_account_ll).performClick();
        return next(SecurityAccountActivity.class);
    }

    @Test
    public void bindsPhoneWithCode() throws Exception {
        // Logging in by email leaves no phone bound, which is the state the first assertions
        // expect.
        login("xiaolin@example.com", "小林", 0, "1990-05-01", 175);
        Activity security = securityPage();
        // no phone and no linked account: each row offers to bind, in grey, and a password first asks for a phone
        for (int id : new int[]{R.id.binding_phone_status, R.id.binding_qq_status, R.id.binding_wechat_status, R.id.binding_sina_status}) {
            assertEquals(app.getString(R.string.ImmediatelyBinding), ((TextView) security.findViewById(id)).getText().toString());
            assertEquals(app.getColor(R.color.color_999999), ((TextView) security.findViewById(id)).getCurrentTextColor());
        }
        // With no phone bound, changing the password opens a dialog whose text is
        // bindingPhoneHint. The test taps its left button before opening the phone row.
        security.findViewById(R.id.binding_modify_pwd_ll).performClick();
        Dialog ask = dialogWith(R.id.dialog_image_content_tv);
        assertEquals(app.getString(R.string.bindingPhoneHint), ((TextView) ask.findViewById(R.id.dialog_image_content_tv)).getText().toString());
        ask.findViewById(R.id.dialog_image_leftbtn).performClick();
        security.findViewById(R.id.binding_phone_ll).performClick();
        Activity bind = next(BindingPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.bind_input_Tel_et)).setText("13800000112");
        // The code is issued asynchronously, so the test polls until the server has recorded one
        // for this number and then types it.
        bind.findViewById(R.id.bind_code_time_btn).performClick();
        await(() -> server.lastCode("13800000112") != null);
        ((EditText) bind.findViewById(R.id.bind_input_code_et)).setText(server.lastCode("13800000112"));

        ((EditText) bind.findViewById(R.id.bind_input_pwd_et)).setText("123");
        // A three-character password is refused with the passwordAlert toast, and the page stays
        // open for a second attempt.
        bind.findViewById(R.id.bind_finish_btn).performClick();
        assertEquals(app.getString(R.string.passwordAlert), ShadowToast.getTextOfLatestToast());

        ((EditText) bind.findViewById(R.id.bind_input_pwd_et)).setText("secret9");
        bind.findViewById(R.id.bind_finish_btn).performClick();
        await(bind::isFinishing);
        // Success means the page finishes and the server's user info now carries the new number.
        assertEquals("13800000112", call("user/info").getAsJsonObject().get("mobilePhone").getAsString());
    }

    @Test
    public void changesPassword() throws Exception {
        login("13800000113", "小林", 0, "1990-05-01", 175);
        securityPage().findViewById(R.id.binding_modify_pwd_ll).performClick();
        Activity modify = next(ModifyPasswordActivity.class);
        // The phone field is filled in asynchronously from the account. The test waits for it so
        // the code request goes to that number.
        await(() -> ((EditText) modify.findViewById(R.id.input_Tel_et)).length() > 0);
        modify.findViewById(R.id.code_time_btn).performClick();
        await(() -> server.lastCode("13800000113") != null);
        ((EditText) modify.findViewById(R.id.input_verificationCode_et)).setText(server.lastCode("13800000113"));
        modify.findViewById(R.id.next_btn).performClick();
        Activity reset = next(MineResetPwdActivity.class);

        ((EditText) reset.findViewById(R.id.input_pwd_et)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.input_pwd_again_et)).setText("newpass2");
        // Two different entries must be refused with the passwordMismatch toast before any save.
        reset.findViewById(R.id.reset_save_btn).performClick();
        assertEquals(app.getString(R.string.passwordMismatch), ShadowToast.getTextOfLatestToast());

        ((EditText) reset.findViewById(R.id.input_pwd_again_et)).setText("newpass1");
        reset.findViewById(R.id.reset_save_btn).performClick();
        await(reset::isFinishing);
        // The new password, encrypted with AESUtil as the login call expects, must be accepted.
        // call fails by throwing, as cancelsAccount relies on, so no assertion is needed.
        call("user/loginByAccount", "account", "13800000113", "password", AESUtil.encrypt("newpass1"));
    }

    @Test
    public void cancelsAccount() throws Exception {
        login("13800000114", "小林", 0, "1990-05-01", 175);
        Activity security = securityPage();
        security.findViewById(R.id.sa_logout_tv).performClick();
        Dialog dialog = dialogWith(R.id.dialog_round_rightbtn_mine);
        // The right button on this dialog backs out, so the security page must still be open
        // afterwards.
        dialog.findViewById(R.id.dialog_round_rightbtn_mine).performClick();
        assertTrue(!security.isFinishing());

        security.findViewById(R.id.sa_logout_tv).performClick();
        // The left button confirms the cancellation.
        dialogWith(R.id.dialog_round_leftbtn_mine).findViewById(R.id.dialog_round_leftbtn_mine).performClick();
        // The loop polls until user/info fails with an AssertionError whose message contains the
        // cancellation word. A successful call returns false so the wait continues. Any other
        // exception is wrapped and rethrown, which ends the wait instead of counting as not-yet.
        await(() -> {
            try {
                call("user/info");
                return false;
            } catch (AssertionError e) {
                return e.getMessage().contains("注销");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
