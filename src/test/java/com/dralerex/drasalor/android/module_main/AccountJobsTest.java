/*
 * Robolectric tests for login and account upkeep: declining the agreement, password, SMS and
 * WeChat login, guest mode, password reset and forced logout. Each test prepares accounts through
 * the shared `register` helper or direct server calls. It then drives the screens by clicks and
 * typed text, and checks the session in `UserSession`, stored flags and the activities that were
 * started. Screens are built either with `Robolectric.buildActivity` or by replaying, through
 * `launch`, the intent that `opens` returns for an activity the app started.
 */
package com.dralerex.drasalor.android.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.widget.WeightView;
import com.dralerex.drasalor.android.module_main.view.ErrorAlertActivity;
import com.dralerex.drasalor.android.module_main.view.ForgetPwdActivity;
import com.dralerex.drasalor.android.module_main.view.LoginAndRegistActivity;
import com.dralerex.drasalor.android.module_main.view.MainActivity;
import com.dralerex.drasalor.android.module_main.view.NeedSetPassWordActivity;
import com.dralerex.drasalor.android.module_main.view.NewMainActivity;
import com.dralerex.drasalor.android.module_main.view.ResetPwdActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** Jobs M3-M10 and M21: agreement, log in (restoring a cancelled account), guest mode, reset the password, forced logout. */
public class AccountJobsTest extends MainJobTest {

    /**
     * Makes an account on the server and returns its id, so the tests can compare it with the
     * session the app saves.
     */
    private long register(String phone, String password) throws Exception {
        return call("user/registerNew", "account", phone, "password", password).getAsJsonObject().get("userId").getAsLong();
    }

    @Test
    public void decliningTheAgreementTwiceLeavesTheApp() {
        // Building the screen shows the first agreement dialog at once.
        LoginAndRegistActivity activity = Robolectric.buildActivity(LoginAndRegistActivity.class).setup().get();
        DialogFragment first = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FirstAlertFragment");
        // Declining once does not leave the app; it shows a second, privacy dialog.
        first.getDialog().findViewById(R.id.privacy_reminder_refuse_tv).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("PrivacyAlertFragment") != null);
        DialogFragment privacy = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PrivacyAlertFragment");
        // This choice in the privacy dialog brings back a new agreement dialog under the same tag.
        privacy.getDialog().findViewById(R.id.privacy_look_tv).performClick();
        // The first dialog's fragment may still be held, so the new one is told apart by identity
        // as well as by tag.
        await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f != first && "FirstAlertFragment".equals(f.getTag())));
        DialogFragment again = (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f != first && "FirstAlertFragment".equals(f.getTag())).findFirst().get();
        // Declining the second time finishes the screen.
        again.getDialog().findViewById(R.id.privacy_reminder_refuse_tv).performClick();

        await(activity::isFinishing);
        // Declining leaves the agreement flag unset.
        assertTrue(!new SpUtils("UpdateAgreeUserAgreement").getBoolean("UpdateAgreeUserAgreement", false));
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        long id = register("13800000001", "secret1");
        View root = openLogin().getWindow().getDecorView();
        type(root, R.id.login_account_et, "13800000001");
        type(root, R.id.login_password, "secret1");
        // The agreement tick must be set before the login button does anything.
        root.findViewById(R.id.user_agree_iv).performClick();
        root.findViewById(R.id.login_btn).performClick();

        NewMainActivity portal = launch(NewMainActivity.class, opens(NewMainActivity.class));
        assertEquals(id, UserSession.getInstance().getUserId(app));
        // the Personal tab shows the hotline the Mine tab calls
        portal.findViewById(R.id.navigation_personal).performClick();
        // The tab switch is asynchronous, so the fragment's visibility is awaited before its view
        // is read.
        await(() -> portal.getPersonalFragment().isVisible());
        assertEquals("客服热线：" + app.getString(R.string.HOTLINEValue),
                ((TextView) portal.getPersonalFragment().requireView().findViewById(R.id.personal_hot_line_tx)).getText().toString());
    }

    @Test
    public void aWrongPasswordIsShownAndNoOneIsLoggedIn() throws Exception {
        register("13800000002", "secret1");
        View root = openLogin().getWindow().getDecorView();
        type(root, R.id.login_account_et, "13800000002");
        type(root, R.id.login_password, "wrong12");
        root.findViewById(R.id.user_agree_iv).performClick();
        root.findViewById(R.id.login_btn).performClick();

        TextView error = root.findViewById(R.id.login_error_tv);
        await(() -> error.getText().length() > 0);
        // Only checks that the message mentions the password, not its exact wording.
        assertTrue(error.getText().toString(), error.getText().toString().contains("密码"));
        // A user id of 0 means no session was saved.
        assertEquals(0, UserSession.getInstance().getUserId(app));
    }

    @Test
    public void logInWithAnSmsCode() throws Exception {
        long id = register("13800000003", "secret1");
        // the account was cancelled: the login offers to restore it
        call("user/logout", "userId", String.valueOf(id));
        View root = openLogin().getWindow().getDecorView();
        // the switch goes to code login, back to the password and to the code again (its click guard lets a click through every half second)
        View codeLogin = root.findViewById(R.id.login_code_switch_tv);
        codeLogin.performClick();
        Thread.sleep(600);
        codeLogin.performClick();
        // After the second click the form is back in password mode, so the get-code button is
        // hidden.
        assertEquals(View.GONE, root.findViewById(R.id.gain_verification_code_tv).getVisibility());
        Thread.sleep(600);
        codeLogin.performClick();
        type(root, R.id.login_account_et, "13800000003");
        root.findViewById(R.id.gain_verification_code_tv).performClick();
        await(() -> server.lastCode("13800000003") != null);
        // In code mode the password field holds the SMS code.
        type(root, R.id.login_password, server.lastCode("13800000003"));
        root.findViewById(R.id.user_agree_iv).performClick();
        root.findViewById(R.id.login_btn).performClick();

        // The restore dialog is confirmed through its right button.
        dialogWith(R.id.dialog_round_rightbtn_mine).findViewById(R.id.dialog_round_rightbtn_mine).performClick();
        NewMainActivity portal = launch(NewMainActivity.class, opens(NewMainActivity.class));
        // restored, it stays logged in: the portal's home tab gets its tiles with that session, and no "logged in elsewhere"
        View skip = portal.getHomeFragment().requireView().findViewById(R.id.skip_ll);
        // The home tab's skip view gets a click listener only once its tiles load, which shows
        // that requests with the restored session succeed.
        await(skip::hasOnClickListeners);
        assertNull(portal.getSupportFragmentManager().findFragmentByTag("ErrorAlertDialogFragment"));
        assertEquals(id, UserSession.getInstance().getUserId(app));
    }

    @Test
    public void signInWithWechatMakesAnAccount() {
        // A fake package with WeChat's package name makes the package manager report WeChat as
        // installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = SHARE_MEDIA.WEIXIN.getAppPackage();
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Map<String, String> user = new HashMap<>();
        user.put("uid", "wx-union-1");
        user.put("openid", "wx-open-1");
        user.put("name", "微信用户");
        user.put("gender", "男");
        // Supplies the profile the WeChat sign-in returns in this test.
        UMShareAPI.setSignInUser(SHARE_MEDIA.WEIXIN, user);
        View root = openLogin().getWindow().getDecorView();
        root.findViewById(R.id.user_agree_iv).performClick();
        root.findViewById(R.id.login_wechat).performClick();

        // The account is made and the session saved asynchronously, so the test polls for a
        // positive user id.
        await(() -> UserSession.getInstance().getUserId(app) > 0);
        // The login type stored for a WeChat sign-in.
        assertEquals("type_login_by_wechat", new SpUtils(app, "sp_name_login_type").getString("key_login_type", ""));
    }

    @Test
    public void tryTheAppAsAGuest() {
        View root = openLogin().getWindow().getDecorView();
        root.findViewById(R.id.login_experience).performClick();

        // The guest entry opens the main screen with `isVirtualMode` set.
        Intent main = opens(MainActivity.class);
        assertTrue(main.getBooleanExtra("isVirtualMode", false));
        MainActivity space = launch(MainActivity.class, main);
        // the test tab enters the demo account and shows its latest weight
        assertTrue(texts(fragmentView(space, "StandardOneButtonDialog")).contains("无痕体验模式"));
        WeightView weight = space.findViewById(com.dralerex.drasalor.android.module_test.R.id.test_fg_weigth_tv);
        // The weight view is filled asynchronously from the demo account's data.
        await(() -> weight.getWeight() > 0);
        assertTrue(texts(space.findViewById(R.id.container_pager)).contains("体验用户"));
        assertTrue(!space.isFinishing());
        // and no error screen (no local profile) came up on the way
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app, ErrorAlertActivity.class), next.getComponent());
        }

        // leaving it from the mine tab returns to login
        space.findViewById(R.id.main_nav_bottom_mine).performClick();
        // Confirming the two-button dialog that the mine tab opens in guest mode returns to the
        // login screen.
        fragmentView(space, "StandardTwoButtonDialog").findViewById(com.dralerex.drasalor.android.lib_common.R.id.btn_confirm).performClick();
        opens(LoginAndRegistActivity.class);
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        register("13800000004", "secret1");
        // The reset flow starts on its own screen, with no login screen behind it.
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget.getWindow().getDecorView(), R.id.forget_account_et, "13800000004");
        forget.findViewById(R.id.forget_time_btn).performClick();
        // The code is recorded by the server, which the test polls before typing it.
        await(() -> server.lastCode("13800000004") != null);
        type(forget.getWindow().getDecorView(), R.id.forget_ver_et, server.lastCode("13800000004"));
        forget.findViewById(R.id.forget_reset_btn).performClick();

        ResetPwdActivity reset = launch(ResetPwdActivity.class, opens(ResetPwdActivity.class));
        type(reset.getWindow().getDecorView(), R.id.reset_pwd_et, "newpass1");
        type(reset.getWindow().getDecorView(), R.id.reset_pwd_again_et, "newpass1");
        // Saving the matching pair sends the user back to the login screen.
        reset.findViewById(R.id.reset_pwd_save_btn).performClick();

        opens(LoginAndRegistActivity.class);
        String token = call("token/getRequestToken", "account", "13800000004").getAsJsonObject().get("requestToken").getAsString();
        // The new password works on the server, sent with a fresh request token appended.
        assertNotNull(call("user/loginByAccount", "account", "13800000004", "password", "newpass1" + token));
    }

    @Test
    public void aSessionUsedElsewhereLogsOut() throws Exception {
        login("13800000005", "用户五", 0, "19900101", 170);
        // Started with code 1005 and an empty message, the alert screen has already cleared the
        // session by the time it is built.
        Intent alert = new Intent(app, ErrorAlertActivity.class).putExtra("code", 1005).putExtra("msg", "");
        ErrorAlertActivity activity = launch(ErrorAlertActivity.class, alert);

        assertEquals(0, UserSession.getInstance().getUserId(app));
        // The alert's middle button goes to the login screen.
        activity.findViewById(R.id.dialog_round_midbtn).performClick();
        opens(LoginAndRegistActivity.class);
    }

    @Test
    public void onlyTheAppsOwnForcedLogoutClosesTheScreensBehind() {
        // Two screens are stacked so the test can see which ones a logout broadcast closes.
        NeedSetPassWordActivity behind = launch(NeedSetPassWordActivity.class, new Intent());
        NeedSetPassWordActivity front = launch(NeedSetPassWordActivity.class, new Intent());

        // sent as another app would, no screen closes; sent as the app does on an expired login, the one behind closes
        app.sendBroadcast(new Intent("com.drasalor.LogoutBroadcastReceiver").putExtra("code", 1111));
        // Runs the queued delivery of the broadcast before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(behind.isFinishing());
        // The app's own broadcast closes the screen behind the sender, while the sender itself
        // stays open.
        BaseUtilsKt.sendForceLogoutBroadcast(front);
        await(behind::isFinishing);
        assertFalse(front.isFinishing());
    }
}
