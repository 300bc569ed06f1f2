/*
 * Robolectric tests that drive the sign-up, deep-link login, profile and forced-password screens
 * against the suite's test server. Each test first prepares accounts with direct `call(...)`
 * requests and then works the real screens by clicks and typed text. It uses `await` or `settle`
 * to let queued work finish, and checks both the widgets and the state the server or `SpUtils`
 * kept. The helpers share one order of use: `signedUp` stores a session before a profile screen is
 * built. `nameAndGender` must run before `pickHeight`, since the height ruler lives on the page it
 * opens. `clickText` finds buttons by their shown text through the depth-first `find`.
 */
package com.dralerex.drasalor.android.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dralerex.drasalor.android.lib_common.base.FragmentViewPagerAdapter;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_main.view.CreateFileActivity;
import com.dralerex.drasalor.android.module_main.view.LoginActivity;
import com.dralerex.drasalor.android.module_main.view.LoginAndRegistActivity;
import com.dralerex.drasalor.android.module_main.view.NeedSetPassWordActivity;
import com.dralerex.drasalor.android.module_main.view.NewMainActivity;
import com.dralerex.drasalor.android.module_main.view.PerfectUserDataActivity;
import com.dralerex.drasalor.android.module_main.view.SexSelectionActivity;
import com.dralerex.drasalor.android.module_main.view.SplashActivity;
import com.dralerex.drasalor.android.module_main.view.VerificationCodeActivity;
import com.dralerex.drasalor.android.module_main.view.physicaltest.PhysicalTestWebActivity;
import com.dralerex.drasalor.android.module_mine.Gestures;
import com.dralerex.drasalor.android.module_mine.view.MineResetPwdActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.com.drasalor.mybody.LoadUrlActivity;

/** Jobs M2, M3 (agree), M8, M9 and M11: partner links, the agreement, sign-up, the profile, a forced password. */
public class AccountFlowsTest extends MainJobTest {

    @Test
    public void agreeingToTheAgreementStoresItAndClosesTheDialog() {
        // Building the login screen shows the agreement dialog at once, so it can be looked up by
        // its tag without waiting.
        LoginAndRegistActivity activity = Robolectric.buildActivity(LoginAndRegistActivity.class).setup().get();
        DialogFragment first = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FirstAlertFragment");
        first.getDialog().findViewById(R.id.privacy_reminder_agree_tv).performClick();

        // Waits for the dialog fragment to be removed before checking the stored flag, so the
        // click's queued work has run.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("FirstAlertFragment") == null);
        assertTrue(new SpUtils("UpdateAgreeUserAgreement").getBoolean("UpdateAgreeUserAgreement", false));
    }

    @Test
    public void aPhysicalTestLinkLogsItsUserIn() throws Exception {
        // Registers through the server directly; the returned object carries both the `userId` and
        // the `sessionToken` that the link below embeds.
        JsonObject user = call("user/registerNew", "account", "13800000021", "password", "secret1").getAsJsonObject();
        long id = user.get("userId").getAsLong();
        // The link must be handled with no session in the request headers, so the login it carries
        // is the only one.
        loggedOut();
        // The link's query carries `userid`, `token` and `linkUrl`; its path `/report` is expected
        // back as the `physicalTestPath` extra on the portal intent.
        Uri link = Uri.parse("haotizhischeme://haotizhi.physicaltestpage/report?userid=" + id
                + "&token=" + user.get("sessionToken").getAsString() + "&linkUrl=x");
        Robolectric.buildActivity(LoadUrlActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        // The link screen hands off to the splash screen; the intent it started is replayed so the
        // splash logic runs on it.
        launch(SplashActivity.class, opens(SplashActivity.class));

        Intent portal = opens(NewMainActivity.class);
        assertEquals(id, UserSession.getInstance().getUserId(app));
        assertEquals("/report", portal.getStringExtra("physicalTestPath"));
        // Launching the portal with that intent must in turn start the physical-test web screen.
        launch(NewMainActivity.class, portal);
        opens(PhysicalTestWebActivity.class);
    }

    @Test
    public void aPartnerLinkLogsItsUserInByToken() throws Exception {
        long id = call("user/registerNew", "account", "13800000030", "password", "secret1").getAsJsonObject().get("userId").getAsLong();
        // A request token for the new user comes from the server; the link passes only this token,
        // with no user id or session.
        String token = call("TY/getRequestToken", "userId", String.valueOf(id)).getAsString();
        loggedOut();
        Uri link = Uri.parse("universalmedical://app.haotizhi.homepage?requestToken=" + token);
        Robolectric.buildActivity(LoadUrlActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        launch(SplashActivity.class, opens(SplashActivity.class));

        opens(NewMainActivity.class);
        assertEquals(id, UserSession.getInstance().getUserId(app));
    }

    @Test
    public void aLinkForAnotherUserAsksBeforeReplacingTheOneLoggedIn() throws Exception {
        login("13800000028", "用户甲", 0, "19900101", 170);
        JsonObject other = call("user/registerNew", "account", "13800000029", "password", "secret1").getAsJsonObject();
        // These three extras are the form the splash screen reads for a jump from a web page, here
        // naming a user other than the one logged in.
        Intent link = new Intent(app, SplashActivity.class).putExtra("physicalTestFromH5Jump", true)
                .putExtra("physicalTestUserid", other.get("userId").getAsString())
                .putExtra("physicalTestToken", other.get("sessionToken").getAsString());
        SplashActivity splash = launch(SplashActivity.class, link);
        // The splash screen asks before switching users, through a two-button dialog found by its
        // tag; confirming it replaces the session.
        await(() -> splash.getSupportFragmentManager().findFragmentByTag("mStandardTwoButtonTipDialog") != null);
        DialogFragment ask = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("mStandardTwoButtonTipDialog");
        ask.requireView().findViewById(R.id.btn_tip_confirm).performClick();

        opens(NewMainActivity.class);
        // After the confirmation, the session holds the linked user, not the one from `login`
        // above.
        assertEquals(other.get("userId").getAsLong(), UserSession.getInstance().getUserId(app));
    }

    @Test
    public void signUpWithAPhoneNumberAndItsCode() throws Exception {
        // `registerTab` swipes the login pager to its second page and returns that page's view, so
        // the ids below resolve on the sign-up form.
        View form = registerTab();
        type(form, R.id.login_account_et, "13800000022");
        type(form, R.id.login_password, "secret1");
        // The agreement tick must be set, or the button does not go on to the code screen.
        form.findViewById(R.id.user_agree_iv).performClick();
        form.findViewById(R.id.login_btn).performClick();

        VerificationCodeActivity code = launch(VerificationCodeActivity.class, opens(VerificationCodeActivity.class));
        // The code is sent without waiting on the screen, so the test polls the server until it
        // has recorded one for the number.
        await(() -> server.lastCode("13800000022") != null);
        enterCode(code, server.lastCode("13800000022"));
        code.findViewById(R.id.verification_finish_btn).performClick();

        opens(NewMainActivity.class);
        // The server's own lookup of the number gives the new id, which must match the session the
        // app saved.
        long id = call("user/checkMobilePhone", "mobilePhone", "13800000022").getAsJsonObject().get("userId").getAsLong();
        assertEquals(id, UserSession.getInstance().getUserId(app));
        String token = call("token/getRequestToken", "account", "13800000022").getAsJsonObject().get("requestToken").getAsString();
        // Proves the password chosen at sign-up was stored: the login call sends it with a fresh
        // request token appended, and a non-null answer is expected.
        assertNotNull(call("user/loginByAccount", "account", "13800000022", "password", "secret1" + token));
    }

    @Test
    public void aNumberThatHasAnAccountIsNotSignedUpAgain() throws Exception {
        // The number already has an account, so the form should stop at an error line instead of
        // sending a code.
        call("user/registerNew", "account", "13800000023", "password", "secret1");
        View form = registerTab();
        type(form, R.id.login_account_et, "13800000023");
        type(form, R.id.login_password, "secret2");
        form.findViewById(R.id.user_agree_iv).performClick();
        form.findViewById(R.id.login_btn).performClick();

        TextView error = form.findViewById(R.id.login_error_tv);
        await(() -> error.getText().length() > 0);
        assertEquals(app.getString(R.string.TheAccountHasBeenRegistered), error.getText().toString());
        // Drains every started activity and fails if any is the code screen; an intent with no
        // component counts as "" so it cannot throw.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(VerificationCodeActivity.class.getName(), next.getComponent() == null ? "" : next.getComponent().getClassName());
        }
    }

    @Test
    public void aCancelledAccountIsRecoveredInsteadOfMadeAgain() throws Exception {
        // The account is made and then cancelled through `user/logout`, so signing up with its
        // number offers a restore instead of a new account.
        long id = call("user/registerNew", "account", "13800000027", "password", "secret1").getAsJsonObject().get("userId").getAsLong();
        call("user/logout", "userId", String.valueOf(id));
        loggedOut();
        View form = registerTab();
        // the login tab's guest entry and code switch do nothing here and are not shown
        assertEquals(View.GONE, form.findViewById(R.id.login_experience).getVisibility());
        // The code-login switch is hidden too on the sign-up page.
        assertEquals(View.GONE, form.findViewById(R.id.login_code_switch_tv).getVisibility());
        type(form, R.id.login_account_et, "13800000027");
        type(form, R.id.login_password, "secret2");
        form.findViewById(R.id.user_agree_iv).performClick();
        form.findViewById(R.id.login_btn).performClick();

        // the restore dialog itself: the progress dialog shows before the account check answers
        Dialog ask = dialogWith(R.id.dialog_round_rightbtn_mine);
        // the confirming word, white, stands on the button's fill
        RoundTextView restore = ask.findViewById(R.id.dialog_round_rightbtn_mine);
        // The confirm button's fill must be a real colour, not transparent, or the white label
        // would not show.
        assertNotEquals(Color.TRANSPARENT, restore.getDelegate().getBackgroundColor());
        clickText(ask.getWindow().getDecorView(), "确定恢复");
        // Waits for the dialog to close, so the restore request has been answered before the
        // server is asked.
        await(() -> !ask.isShowing());
        // After the restore, the server's `logoutFlag` for the number is false again.
        assertTrue(!call("user/checkMobilePhone", "mobilePhone", "13800000027").getAsJsonObject().get("logoutFlag").getAsBoolean());
        // The restore sends the pager back to page 0, from the sign-up page that `registerTab`
        // selected.
        assertEquals(0, ((ViewPager) form.getRootView().findViewById(R.id.lr_vp)).getCurrentItem());
    }

    @Test
    public void aWrongCodeIsShownAndNoAccountIsMade() throws Exception {
        // The code screen is opened straight with the account and password extras that the sign-up
        // form would pass.
        Intent intent = new Intent(app, VerificationCodeActivity.class).putExtra("account", "13800000024")
                .putExtra("password", "secret1");
        VerificationCodeActivity code = launch(VerificationCodeActivity.class, intent);
        await(() -> server.lastCode("13800000024") != null);
        // Picks a code sure to differ from the one sent: if the server sent "000000" it types
        // "111111", otherwise "000000".
        enterCode(code, server.lastCode("13800000024").equals("000000") ? "111111" : "000000");
        code.findViewById(R.id.verification_finish_btn).performClick();

        TextView error = code.findViewById(R.id.verification_error_tv);
        await(() -> error.getText().length() > 0);
        assertEquals(app.getString(R.string.verificationCode_error), error.getText().toString());
        // No account was made: the server's `checkFlag` for the number stays false.
        assertTrue(!call("user/checkMobilePhone", "mobilePhone", "13800000024").getAsJsonObject().get("checkFlag").getAsBoolean());
    }

    @Test
    public void completeTheProfileAfterSigningUp() throws Exception {
        // Stores the new account's session the way sign-up does, so the profile screen below
        // belongs to it.
        signedUp(call("user/registerNew", "account", "13800000025", "password", "secret1").getAsJsonObject());
        CreateFileActivity create = Robolectric.buildActivity(CreateFileActivity.class).setup().get();
        // Female is picked on the first page; the server later reports `gender` 1 for it.
        View root = nameAndGender(create, "新用户", R.id.fragment_sex_female_iv);

        // The second page is built after the first page's next click, so its birthday field is
        // awaited.
        await(() -> root.findViewById(R.id.fragment_please_select_birthday_tv) != null);
        root.findViewById(R.id.fragment_please_select_birthday_tv).performClick();
        // Accepting the date picker unchanged gives 1985-01-01, which the server keeps as
        // 19850101.
        clickText(root, "确定");
        settle();
        // Dragging the ruler by 10 is expected to end at a height of 170.
        pickHeight(create, root);
        root.findViewById(R.id.fragment_next_tv).performClick();

        opens(NewMainActivity.class);
        JsonObject info = call("user/info").getAsJsonObject();
        assertEquals("新用户", info.get("nickName").getAsString());
        assertEquals(1, info.get("gender").getAsInt());
        assertEquals(19850101, info.get("birthday").getAsInt());
        assertEquals(170, info.get("height").getAsInt());
        // Finishing the profile clears the `isNeedUpdate` flag that `signedUp` stored from the
        // server's `needUpdate`.
        assertTrue(!new SpUtils("userInfo").getBoolean("isNeedUpdate", true));
    }

    @Test
    public void loggingInWithoutAProfileOpensTheProfilePage() throws Exception {
        call("user/registerNew", "account", "13800000260", "password", "secret1");
        // The plain login screen is used here rather than the login-and-register one.
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        View form = login.getWindow().getDecorView();
        type(form, R.id.login_account_et, "13800000260");
        type(form, R.id.login_password, "secret1");
        // the agreement is ticked already on this screen
        form.findViewById(R.id.login_btn).performClick();

        // the birthday field has no hint
        PerfectUserDataActivity profile = launch(PerfectUserDataActivity.class, opens(PerfectUserDataActivity.class));
        // Opening the birthday picker and accepting its default fills the field with 1985-01-01.
        profile.findViewById(R.id.perfect_user_birthday_top_tv).performClick();
        clickText(profile.getWindow().getDecorView(), "确定");
        TextView birthday = profile.findViewById(R.id.perfect_user_birthday_tv);
        await(() -> birthday.getText().length() > 0);
        assertEquals("1985-01-01", birthday.getText().toString());
    }

    @Test
    public void theProfilesNextOpensWhenTheHeightIsPickedBeforeTheBirthday() throws Exception {
        // Same profile flow as above, but the height is picked first, to check that the next
        // button still turns on when the birthday comes last.
        signedUp(call("user/registerNew", "account", "13800000033", "password", "secret1").getAsJsonObject());
        CreateFileActivity create = Robolectric.buildActivity(CreateFileActivity.class).setup().get();
        View root = nameAndGender(create, "先选身高", R.id.fragment_sex_male_iv);

        await(() -> root.findViewById(R.id.fragment_please_select_height_tv) != null);
        pickHeight(create, root);
        root.findViewById(R.id.fragment_please_select_birthday_tv).performClick();
        clickText(root, "确定");
        settle();

        // name, gender, height and then the birthday: all four are set
        assertTrue(root.findViewById(R.id.fragment_next_tv).isEnabled());
        root.findViewById(R.id.fragment_next_tv).performClick();
        opens(NewMainActivity.class);
        // The birthday picked after the height still reaches the server.
        assertEquals(19850101, call("user/info").getAsJsonObject().get("birthday").getAsInt());
    }

    @Test
    public void aNicknameTheServerRejectsKeepsTheProfileOnItsFirstPage() throws Exception {
        // A first account takes the nickname, so the second account's attempt to use it is
        // refused.
        signedUp(call("user/registerNew", "account", "13800000034", "password", "secret1").getAsJsonObject());
        // Uses the `userId` that `signedUp` just set, so the name goes to the first account.
        call("user/update", "userId", String.valueOf(userId), "nickName", "重名");
        JsonObject me = call("user/registerNew", "account", "13800000035", "password", "secret1").getAsJsonObject();
        // The second account's session replaces the first's in the app.
        signedUp(me);
        // registering keeps the new account as the device's only user
        DaoDataBase.getInstance(app).userDao().deleteAll();
        DaoDataBase.getInstance(app).userDao().insert(new Gson().fromJson(me, UserBean.class));
        // The profile screen reads the single stored user, with no nickname yet.
        PerfectUserDataActivity profile = launch(PerfectUserDataActivity.class, new Intent(app, PerfectUserDataActivity.class));
        // the stored profile (no name yet) is filled in first
        await(() -> profile.findViewById(R.id.tv_your_nick).getVisibility() == View.VISIBLE);
        // The birthday is set as well, so only the nickname can make the server refuse the next
        // step.
        type(profile.getWindow().getDecorView(), R.id.perfect_user_nickname, "重名");
        profile.findViewById(R.id.perfect_user_birthday_top_tv).performClick();
        clickText(profile.getWindow().getDecorView(), "确定");
        settle();
        profile.findViewById(R.id.perfect_user_next).performClick();

        // The refusal shows as a toast with the server's message.
        await(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // No started activity may be the gender page, which would mean the profile moved on.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(SexSelectionActivity.class.getName(), next.getComponent() == null ? "" : next.getComponent().getClassName());
        }
    }

    @Test
    public void setThePasswordTheServerAsksFor() throws Exception {
        // After this request, `server.lastCode` holds a code for the number, which the SMS login
        // below uses.
        call("user/sdmbEil", "account", "13800000026", "pet", "4");
        JsonObject user = call("user/loginBySMSVerification", "account", "13800000026",
                "smsCode", server.lastCode("13800000026")).getAsJsonObject();
        signedUp(user);
        // The portal is launched with the `needSetPassWord` value from the SMS login, which sends
        // it on to the set-password screen.
        launch(NewMainActivity.class, new Intent(app, NewMainActivity.class)
                .putExtra("needSetPassWord", user.get("needSetPassWord").getAsString()));

        NeedSetPassWordActivity need = launch(NeedSetPassWordActivity.class, opens(NeedSetPassWordActivity.class));
        need.findViewById(R.id.reset_password_tv).performClick();
        MineResetPwdActivity reset = launch(MineResetPwdActivity.class, opens(MineResetPwdActivity.class));
        type(reset.getWindow().getDecorView(), R.id.input_pwd_et, "newpass1");
        type(reset.getWindow().getDecorView(), R.id.input_pwd_again_et, "newpass1");
        reset.findViewById(R.id.reset_save_btn).performClick();

        // The reset screen closes itself once the new password is saved.
        await(reset::isFinishing);
        // The app records that the user now has a password as the string "1".
        assertEquals("1", new SpUtils("userInfo").getString("hasPassWord"));
        String token = call("token/getRequestToken", "account", "13800000026").getAsJsonObject().get("requestToken").getAsString();
        // The new password works on the server: a login with it and a fresh request token answers
        // non-null.
        assertNotNull(call("user/loginByAccount", "account", "13800000026", "password", "newpass1" + token));
    }

    /** The register page of the login screen, as a swipe to it shows it. */
    private View registerTab() {
        // `openLogin` gives the login-and-register screen with page 0 showing.
        LoginAndRegistActivity activity = openLogin();
        ((ViewPager) activity.findViewById(R.id.lr_vp)).setCurrentItem(1);
        // Lets the page change and its fragment's creation run on the main looper before the
        // fragment is looked up.
        settle();
        // The page's fragment is found by the tag the pager adapter gives it for this pager id and
        // position.
        return activity.getSupportFragmentManager()
                .findFragmentByTag(FragmentViewPagerAdapter.makeFragmentName(R.id.lr_vp, 1)).requireView();
    }

    /** No one is logged in on this device: no session goes with the requests. */
    private void loggedOut() {
        // Rebuilds the client's default headers from the current app state, replacing any session
        // headers an earlier call left.
        HttpClient.getInstance().setHeaders(RequestContext.getInstance().buildHeaders(app));
    }

    /** The session a new account leaves, as registering stores it. */
    private void signedUp(JsonObject user) {
        // Kept in the inherited field so later requests and tests can name this account.
        userId = user.get("userId").getAsLong();
        UserSession.getInstance().saveUser(new Gson().fromJson(user, UserBean.class));
        // The server's `needUpdate` decides whether the app treats the profile as still to be
        // filled.
        new SpUtils("userInfo").putBoolean("isNeedUpdate", user.get("needUpdate").getAsBoolean());
        // Headers are rebuilt after the session is saved, so later requests carry the new session.
        HttpClient.getInstance().setHeaders(RequestContext.getInstance().buildHeaders(app));
    }

    /** Types the code a digit per cell. */
    private static void enterCode(VerificationCodeActivity screen, String code) {
        // The code view holds one `EditText` per digit; the i-th character of `code` goes into the
        // i-th child.
        ViewGroup cells = screen.findViewById(R.id.verificationcodeview);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) cells.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /** Lets the click guard's pause pass. */
    /** Fills the profile's first page and goes on to the birthday and height page. */
    private static View nameAndGender(CreateFileActivity create, String name, int gender) throws Exception {
        // The page is built after the activity starts, so its nickname field is awaited before
        // use.
        View root = create.getWindow().getDecorView();
        await(() -> root.findViewById(R.id.perfect_user_nickname) != null);
        ((EditText) root.findViewById(R.id.perfect_user_nickname)).setText(name);
        root.findViewById(gender).performClick();
        // Lets the gender click's queued work run before next is pressed.
        settle();
        root.findViewById(R.id.fragment_next_tv).performClick();
        return root;
    }

    /** Opens the height ruler and drags it to a height. */
    private static void pickHeight(CreateFileActivity create, View root) throws Exception {
        root.findViewById(R.id.fragment_please_select_height_tv).performClick();
        // The height ruler dialog is a child of the current navigation page inside the profile's
        // container, so it is looked up two fragment managers down.
        Fragment page = create.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        await(() -> page.getChildFragmentManager().findFragmentByTag("RecordHeightFragment") != null);
        DialogFragment height = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("RecordHeightFragment");
        Gestures.drag(height.requireView().findViewById(R.id.scale_height_value), 10);
        settle();
    }

    /**
     * Advances the paused main looper by 600 ms, running every posted or delayed task due in that
     * time.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Fails with the searched text as the message when no view shows it, instead of a null
     * dereference.
     */
    private static void clickText(View view, String text) {
        View found = find(view, text);
        assertNotNull(text, found);
        found.performClick();
    }

    /**
     * Depth-first search in child order that returns the first `TextView` whose text equals
     * `text`, or null. `contentEquals` compares the `CharSequence` itself, so styled text also
     * matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
