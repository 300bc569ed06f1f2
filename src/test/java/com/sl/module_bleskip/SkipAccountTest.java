/*
 * Drives the rope module's settings and account screens end to end against the test server. Each
 * test opens the rope space with openSkip and reaches its screen through the private settings and
 * account helpers. It then acts on the views and checks both the UI and the server state read back
 * through call. account builds on settings, so both depend on the screen order Mine tab, settings,
 * account management. next is used to pick up the activity a click has just opened. await polls
 * because the screens only change once server answers arrive.
 */
package com.sl.module_bleskip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.utils.AESUtil;
import com.dralerex.drasalor.android.lib_common.widget.SkipCircularRing;
import com.dralerex.drasalor.android.module_main.view.LoginAndRegistActivity;
import com.dralerex.drasalor.android.module_mine.view.ModifyPasswordActivity;
import com.google.gson.JsonElement;
import com.sl.module_bleskip.fragment.SkipMineFragment;
import com.sl.module_bleskip.view.BleSkipActivity;
import com.sl.module_bleskip.view.ChangedPasswordActivity;
import com.sl.module_bleskip.view.SettingActivity;
import com.sl.module_bleskip.view.SettingChangeActivity;
import com.sl.module_bleskip.view.SettingSoundSwitchActivity;
import com.sl.module_bleskip.view.SkipMainActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * S6: the rope's sound switch, and the account reached from the rope's settings: password, phone,
 * a third-party (WeChat) binding, logging out and cancelling the account.
 */
public class SkipAccountTest extends SkipTestBase {

    @Test
    public void withTheSoundOffTheJumpIsNotAnnounced() throws Exception {
        SkipMainActivity main = openSkip();
        // The sound switch row lives on the rope's settings screen, so the voice setting is turned
        // off before any session starts.
        settings(main).findViewById(R.id.setting_sound_switch).performClick();
        SettingSoundSwitchActivity sound = next(SettingSoundSwitchActivity.class);
        CompoundButton voice = sound.findViewById(R.id.item_push_switch);
        assertTrue(voice.isChecked());
        // The sound_voice row toggles the switch: it starts checked and a single tap leaves it
        // unchecked.
        sound.findViewById(R.id.sound_voice).performClick();
        assertFalse(voice.isChecked());

        BleSkipActivity skip = startFreeJump(main);
        rope.start();
        // As in the jump tests, the rope reports 12 jumps in 5 seconds, and the ring is expected
        // to show exactly that count.
        rope.jump(12, 5, 118, 3);
        SkipCircularRing ring = skip.findViewById(R.id.skip_circular_ring);
        await(() -> "12".equals(ring.getText()));
        rope.finish(12, 5, 3, System.currentTimeMillis() / 1000, 118, 95);
        // The test waits until the server's last session holds 12 jumps, so the whole session,
        // including its end, has run before the speech check.
        await(() -> lastSkip() == 12);
        // no voice is set up to announce the session
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void thePasswordIsChangedWithTheCodeSentToThePhone() throws Exception {
        account(openSkip()).findViewById(R.id.binding_modify_pwd_ll).performClick();
        ChangedPasswordActivity change = next(ChangedPasswordActivity.class);
        EditText phone = change.findViewById(R.id.input_Tel_et);
        await(() -> phone.length() > 0);
        // The number is shown masked, keeping the first three and last four digits: 13800000013
        // becomes 138****0013.
        assertEquals("138****0013", phone.getText().toString());
        change.findViewById(R.id.code_time_btn).performClick();
        // The code the server generated for this number is polled from the test server, since the
        // button only starts the request.
        await(() -> server.lastCode("13800000013") != null);
        String code = server.lastCode("13800000013");
        ((EditText) change.findViewById(R.id.input_pwd_et)).setText("newpass1");
        ((EditText) change.findViewById(R.id.input_pwd_again_et)).setText("newpass1");

        // a wrong code changes nothing
        EditText codeField = change.findViewById(R.id.input_verificationCode_et);
        // The wrong code is picked to differ from the real one for sure: 111111 if the server
        // happened to send 000000, otherwise 000000.
        codeField.setText("000000".equals(code) ? "111111" : "000000");
        change.findViewById(R.id.reset_save_btn).performClick();
        await(() -> app.getString(R.string.verificationCode_error).equals(ShadowToast.getTextOfLatestToast()));
        // After the error toast the screen must still be open, so a refused code leaves the user
        // on the form.
        assertFalse(change.isFinishing());

        codeField.setText(code);
        change.findViewById(R.id.reset_save_btn).performClick();
        await(change::isFinishing);
        // Logging in with the new password encrypted by AESUtil is the server-side proof of the
        // change. A refused login would surface as an error from call.
        call("user/loginByAccount", "account", "13800000013", "password", AESUtil.encrypt("newpass1"));
    }

    @Test
    public void thePhoneIsChangedToANewNumberWithItsCode() throws Exception {
        SettingChangeActivity account = account(openSkip());
        TextView phone = account.findViewById(R.id.binding_phone_status);
        // The account screen shows the bound phone masked the same way, 138****0013.
        await(() -> "138****0013".contentEquals(phone.getText()));
        account.findViewById(R.id.binding_phone_ll).performClick();
        ModifyPasswordActivity change = next(ModifyPasswordActivity.class);
        EditText newPhone = change.findViewById(R.id.et_input_tel);
        await(() -> newPhone.getVisibility() == View.VISIBLE);
        newPhone.setText("13800000213");
        change.findViewById(R.id.code_time_btn).performClick();
        await(() -> server.lastCode("13800000213") != null);
        ((EditText) change.findViewById(R.id.input_verificationCode_et)).setText(server.lastCode("13800000213"));

        // the old number is typed in full and must be the account's
        EditText oldPhone = change.findViewById(R.id.input_Tel_et);
        // 13800000014 differs from the account's number only in the last digit. The toast asking
        // for the old number again is checked at once, without waiting.
        oldPhone.setText("13800000014");
        change.findViewById(R.id.next_btn).performClick();
        assertEquals(app.getString(R.string.inputOldPhoneAgain), ShadowToast.getTextOfLatestToast());

        oldPhone.setText("13800000013");
        change.findViewById(R.id.next_btn).performClick();
        await(change::isFinishing);
        // Once the change screen finishes, the account screen shows the new number masked as
        // 138****0213, and the server's profile holds it in full.
        await(() -> "138****0213".contentEquals(phone.getText()));
        assertEquals("13800000213", call("user/info").getAsJsonObject().get("mobilePhone").getAsString());
    }

    @Test
    public void aWechatAccountIsBoundAndUnbound() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = SHARE_MEDIA.WEIXIN.getAppPackage();
        // The WeChat package is registered with the shadow package manager, and a sign-in user
        // with uid wx-union-13 is set for WEIXIN for the bind row to use.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Map<String, String> user = new HashMap<>();
        user.put("uid", "wx-union-13");
        UMShareAPI.setSignInUser(SHARE_MEDIA.WEIXIN, user);
        String bound = app.getString(R.string.isBinding);

        SettingActivity settings = settings(openSkip());
        settings.findViewById(R.id.setting_account_management_tv).performClick();
        SettingChangeActivity account = next(SettingChangeActivity.class);
        account.findViewById(R.id.binding_wechat_ll).performClick();
        TextView status = account.findViewById(R.id.binding_wechat_status);
        await(() -> bound.contentEquals(status.getText()));
        account.finish();
        // The sign-in user is cleared after the first screen closes, so the bound status on the
        // reopened screen can only come from the server.
        UMShareAPI.setSignInUser(SHARE_MEDIA.WEIXIN, null);

        // a moment later (the row ignores a second tap within 0.4 s of wall-clock time) the account
        // screen opened again shows the server's binding, and unbinds it
        Thread.sleep(500);
        settings.findViewById(R.id.setting_account_management_tv).performClick();
        SettingChangeActivity again = next(SettingChangeActivity.class);
        TextView statusAgain = again.findViewById(R.id.binding_wechat_status);
        await(() -> bound.contentEquals(statusAgain.getText()));
        again.findViewById(R.id.binding_wechat_ll).performClick();
        // The right button of the dialog that follows the tap confirms the unbind. The status then
        // falls back to the bind prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_round_rightbtn_mine).performClick();
        await(() -> app.getString(R.string.ImmediatelyBinding).contentEquals(statusAgain.getText()));
        // The server's union list for this user must be empty afterwards, so the unbind reached
        // the server and not only the label.
        assertEquals(0, call("user/getUnionByUserId", "userId", String.valueOf(userId)).getAsJsonObject()
                .getAsJsonArray("unionList").size());
    }

    @Test
    public void loggingOutFromTheRopesSettingsGoesBackToLogin() {
        SettingActivity settings = settings(openSkip());
        settings.findViewById(R.id.setting_exit_btn).performClick();
        // The confirmation dialog fragment is found by its tag, and its right button carries out
        // the logout.
        fragmentView(settings, "ErrorAlertDialogFragment").findViewById(R.id.dialog_round_rightbtn).performClick();
        next(LoginAndRegistActivity.class);
        assertTrue(settings.isFinishing());
        // The session no longer holds the test user's id once login is shown again.
        assertNotEquals(userId, UserSession.getInstance().getUserId(app));
    }

    @Test
    public void cancellingTheAccountEndsItAndGoesBackToLogin() {
        SettingChangeActivity account = account(openSkip());
        account.findViewById(R.id.sa_logout_tv).performClick();
        // On this dialog the btn_cancel button is the one that goes ahead with cancelling the
        // account, as the following login screen shows.
        fragmentView(account, "mStandardCancelButtonDialog").findViewById(R.id.btn_cancel).performClick();
        next(LoginAndRegistActivity.class);
        assertTrue(account.isFinishing());
        assertNotEquals(userId, UserSession.getInstance().getUserId(app));
        // The profile call must fail once the account is cancelled. A normal return throws, and
        // that exception is rewrapped by the Exception branch, so the test fails either way. Only
        // an AssertionError whose message contains 注销 passes.
        try {
            call("user/info");
            throw new IllegalStateException("the account still answers");
        } catch (AssertionError e) {
            assertTrue(e.getMessage(), e.getMessage().contains("注销"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Mine -> 设置 of the rope space. */
    private SettingActivity settings(SkipMainActivity main) {
        main.findViewById(R.id.skip_mine_iv).performClick();
        // Only the SkipMineFragment gets the click. If it is not among the fragments, nothing is
        // clicked and next(SettingActivity) is what fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SkipMineFragment) {
                f.requireView().findViewById(R.id.tv_mine_settings).performClick();
            }
        }
        return next(SettingActivity.class);
    }

    /** 设置 -> 账号管理. */
    private SettingChangeActivity account(SkipMainActivity main) {
        settings(main).findViewById(R.id.setting_account_management_tv).performClick();
        return next(SettingChangeActivity.class);
    }

    /** The jumps of the last session the server has, -1 while it has none. */
    private int lastSkip() {
        try {
            JsonElement last = call("rope/getLastSkip", "userId", String.valueOf(userId), "userType", "1");
            // A reply that is not an object, or has no skipNum, gives -1. This keeps await polling
            // until a session is saved.
            return last.isJsonObject() && last.getAsJsonObject().has("skipNum") ? last.getAsJsonObject().get("skipNum").getAsInt() : -1;
        } catch (Exception e) {
            // Failures become AssertionError, an unchecked error, so lastSkip can be called inside
            // the await lambdas.
            throw new AssertionError(e);
        }
    }
}
