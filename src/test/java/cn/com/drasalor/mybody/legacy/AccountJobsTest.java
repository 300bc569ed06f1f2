/*
 * Drives the program's account screens under Robolectric against the local server that LegacyTest
 * starts. Each test starts activities, types into and clicks their views, then checks the next
 * screen opened and what the server or the phone's UserDao holds. Screens started for a result are
 * not returned to by the system here, so the test hands their result back with receiveResult.
 * Server round trips go over real HTTP, so waits use waitUntil or settle, which run the main
 * looper and also sleep in real time. Several tests read the server back with post to prove what
 * the program sent.
 */
package cn.com.drasalor.mybody.legacy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.activity.AdvActivity;
import cn.com.drasalor.mybody.activity.EvaluationResultsActivity;
import cn.com.drasalor.mybody.activity.FeedbackActivity;
import cn.com.drasalor.mybody.activity.GuideActivity;
import cn.com.drasalor.mybody.activity.LoginActivity;
import cn.com.drasalor.mybody.activity.MainActivity;
import cn.com.drasalor.mybody.activity.MembersManageActivity;
import cn.com.drasalor.mybody.activity.SociallyAccountManageActivity;
import cn.com.drasalor.mybody.activity.UserInfoActivity;
import cn.com.drasalor.mybody.activity.VisitorActivity;
import cn.com.drasalor.mybody.activity.fragment.EvaluationFragment;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.db.UserDao;
import cn.com.drasalor.mybody.dialog.UpdateDialog;
import cn.com.drasalor.mybody.service.UpdateService;
import cn.com.drasalor.mybody.storage.QQTokenKeeper;

import com.tencent.tauth.Tencent;
import com.xtremeprog.sdk.ble.BleService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The legacy program's account jobs, from its screens to its server stand-in and back.
 */
public class AccountJobsTest extends LegacyTest {

    @Test
    public void o1_guidePagesEndWithStartAndTheAdCountsDown() throws Exception {
        GuideActivity guide = start(GuideActivity.class, null);
        // A non-zero height shows the button is laid out and visible; performClick alone would
        // fire even on a view the user cannot see.
        assertTrue(guide.findViewById(R.id.guid_next_tv).getHeight() > 0);
        guide.findViewById(R.id.guid_next_tv).performClick();
        guide.findViewById(R.id.guid_next_tv).performClick();
        // Two clicks from the first page land on index 2, the third page, where the jump link is
        // hidden and the start button opens the log-in screen.
        assertEquals(2, ((ViewPager) guide.findViewById(R.id.ac_guide_vp)).getCurrentItem());
        assertEquals(View.GONE, guide.findViewById(R.id.guide_jump_tv).getVisibility());
        guide.findViewById(R.id.guid_start_tv).performClick();
        assertEquals(LoginActivity.class.getName(), opened(guide).getComponent().getClassName());

        AdvActivity adv = start(AdvActivity.class, null);
        // After 3 s of program time the skip link shows its countdown; 8 s more, 11 s in all, and
        // the ad screen has finished itself.
        idle(3000);
        assertTrue(((TextView) adv.findViewById(R.id.adv_jump_tv)).getText().toString().contains("秒 跳过"));
        idle(8000);
        assertTrue(adv.isFinishing());
    }

    @Test
    public void o2_logInByCodeBringsTheAccountAndItsMembers() throws Exception {
        // account() makes the account with its profile on the server; the post below adds one
        // member whose pid is the account's userId.
        int userId = account("13800000002", "小明", 1, 30, 175);
        post("100009", new JSONObject().put("pid", userId).put("name", "小红").put("gender", 2).put("age", 8).put("height", 120));

        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_input_phone_et)).setText("13800000002");
        // The width check makes sure the code button is actually laid out before it is clicked.
        assertTrue(login.findViewById(R.id.login_get_vc_tv).getWidth() > 0);
        login.findViewById(R.id.login_get_vc_tv).performClick();
        // The code is issued by the server over HTTP, so the test waits in real time until the
        // server holds one for the number, then types that same code.
        waitUntil(() -> server.lastCode("13800000002") != null);
        ((EditText) login.findViewById(R.id.login_input_vc_et)).setText(server.lastCode("13800000002"));
        login.findViewById(R.id.login_submit_tv).performClick();

        Intent main = opened(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // querySelect gives the user marked selected on the phone; after log-in it is the account
        // itself, with the profile the server returned.
        User me = new UserDao(app).querySelect();
        assertEquals(userId, me.getUserId());
        assertEquals("小明", me.getName());
        assertEquals(175, me.getHeight());
        // queryPidList counts the account's own user as well as its member, hence 2.
        List<User> family = new UserDao(app).queryPidList(userId);
        assertEquals(2, family.size());
    }

    @Test
    public void o2_signInWithQqMakesAnAccountThatAsksForTheProfile() throws Exception {
        // setSignInUser sets what the QQ sign-in hands back; the openid is not yet known to the
        // server.
        Tencent.setSignInUser(new JSONObject().put("openid", "QQ-OPEN-1").put("access_token", "t1")
                .put("nickname", "企鹅").put("figureurl_qq_2", ""));
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.login_qq_tv).performClick();

        // A new QQ account has no profile yet, so log-in opens the profile form and passes the new
        // userId as parentID.
        Intent next = opened(login);
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // Asking the server again by the same openid returns the account just made: the same
        // userId, and the QQ nickname as its name.
        JSONObject again = post("100003", new JSONObject().put("type", "3").put("openId", "QQ-OPEN-1"));
        assertEquals(next.getIntExtra("parentID", 0), again.getJSONObject("info").getInt("userId"));
        assertEquals("企鹅", again.getJSONObject("info").getString("name"));
    }

    @Test
    public void aWrongPhoneNumberIsToldAndNotSent() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_input_phone_et)).setText("12345");
        login.findViewById(R.id.login_submit_tv).performClick();
        // A one-element array carries the found dialog out of the lambda, which cannot assign a
        // local; only a showing dialog with a title view counts.
        Dialog[] shown = new Dialog[1];
        waitUntil(() -> (shown[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.dialog_title_tv) != null)
                .findFirst().orElse(null)) != null);
        Dialog tip = shown[0];
        assertEquals(login.getString(R.string.wrong_number), ((TextView) tip.findViewById(R.id.dialog_title_tv)).getText().toString());
        // settle gives any pending request time to start a screen, so the null below means none
        // was started, not just none yet.
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void o3_aVisitorIsMeasuredWithTheBodyDataEntered() throws Exception {
        signedIn("13800000003", "小明", 1, 30, 175);
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = page.get();
        EvaluationFragment evaluation = (EvaluationFragment) main.getFragmentManager()
                .findFragmentByTag(EvaluationFragment.class.getName());
        ViewPager users = (ViewPager) evaluation.getView().findViewById(R.id.vp);
        // The last page of the users pager is the visitor page; instantiateItem returns its view
        // so it can be clicked.
        View visitorPage = (View) users.getAdapter().instantiateItem(users, users.getAdapter().getCount() - 1);
        visitorPage.performClick();
        // The visitor form is started for a result; the test starts it itself and later hands its
        // result back to the main page.
        Intent toVisitor = shadowOf(main).getNextStartedActivityForResult().intent;

        VisitorActivity visitor = start(VisitorActivity.class, toVisitor);
        visitor.findViewById(R.id.female_rb).performClick();
        ((EditText) visitor.findViewById(R.id.age_et)).setText("26");
        ((EditText) visitor.findViewById(R.id.height_et)).setText("162");
        visitor.findViewById(R.id.ok_btn).performClick();
        shadowOf(main).receiveResult(toVisitor, Activity.RESULT_OK, shadowOf(visitor).getResultIntent());

        // The evaluation fragment now holds a visitor with the form's values: sex 2 from the
        // female button, age 26 and height 162.
        assertTrue(evaluation.mUser.isVisitor());
        assertEquals(2, evaluation.mUser.getSex());
        assertEquals(26, evaluation.mUser.getAge());
        assertEquals(162, evaluation.mUser.getHeight());

        // the start button measures the visitor: her own height (162 cm) gives the BMI, not the account's
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // With the adapter enabled and the BLE feature present the start button can measure; the
        // scale reports 70.5 kg, and 70.5 / 1.62² = 70.5 / 2.6244 ≈ 26.86, shown as 26.9.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // The peripheral stays registered with the BLE library until LegacyTest's @After removes
        // all peripherals.
        BleService.addPeripheral(new MeasureJobsTest.VScale("C0:00:00:00:00:03", 70.5f, 55.1f, 8));
        main.findViewById(R.id.eva_start_btn).performClick();
        EvaluationResultsActivity results = start(EvaluationResultsActivity.class, opened(main));
        TextView point = results.findViewById(R.id.point_tv);
        // The score text fills only once the measurement is parsed, so it is waited for before BMI
        // is read.
        waitUntil(() -> point.getText().length() > 0);
        assertEquals("26.9", ((TextView) results.findViewById(R.id.bmi_tv)).getText().toString());

        // with Bluetooth off the page offers 搜索设备, which measures her too
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Pausing and resuming makes the page read the Bluetooth state again and show the
        // disconnected layout with its search button.
        page.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.disconneted_layout).getVisibility());
        main.findViewById(R.id.eva_search_device_btn).performClick();
        // The search button leads to the same results screen; 26.9 again shows the visitor was
        // measured, since the account's 175 cm would give 70.5 / 3.0625 ≈ 23.0.
        EvaluationResultsActivity again = start(EvaluationResultsActivity.class, opened(main));
        TextView againPoint = again.findViewById(R.id.point_tv);
        waitUntil(() -> againPoint.getText().length() > 0);
        assertEquals("26.9", ((TextView) again.findViewById(R.id.bmi_tv)).getText().toString());
    }

    @Test
    public void o4_theProfileIsFilledInPageByPageAndSaved() throws Exception {
        // A fresh account made directly on the server: after action 100010 server.lastCode holds a
        // code, and 100002 logs in with it; no profile is posted.
        post("100010", new JSONObject().put("phone", "13800000004"));
        int userId = post("100002", new JSONObject().put("phone", "13800000004")
                .put("captchas", server.lastCode("13800000004"))).getJSONObject("info").getInt("userId");

        UserInfoActivity info = start(UserInfoActivity.class, new Intent().putExtra("parentID", userId));
        assertTrue(info.findViewById(R.id.ac_info_next_tv).getHeight() > 0);
        ((EditText) info.findViewById(R.id.my_nickname_et)).setText("小 芳");
        // Pages are filled in order with one next after each; the final call clicks twice so the
        // last page's button saves.
        next(info, 1);
        info.findViewById(R.id.my_gender_female).performClick();
        next(info, 1);
        ((NumberPicker) info.findViewById(R.id.num_p)).setValue(33);
        next(info, 1);
        View scale = info.findViewById(R.id.my_header_vsv);
        // One step of the height scale is taken as 8 dp, turned into pixels by the screen density;
        // the drag below moves eight such steps down from y = 500.
        float cm = 8 * info.getResources().getDisplayMetrics().density;
        scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 500 + 8 * cm, 0));
        next(info, 2);

        // Saving opens the main screen; the stored name has lost the typed space, sex is 2, age 33
        // from the picker and height 162 from the drag.
        assertEquals(MainActivity.class.getName(), opened(info).getComponent().getClassName());
        User me = new UserDao(app).querySelect();
        assertEquals("小芳", me.getName());
        assertEquals(2, me.getSex());
        assertEquals(33, me.getAge());
        assertEquals(162, me.getHeight());
        // Logging in again on the server returns the saved profile; age comes back as the string
        // 33 and height as a number.
        post("100010", new JSONObject().put("phone", "13800000004"));
        JSONObject saved = post("100002", new JSONObject().put("phone", "13800000004")
                .put("captchas", server.lastCode("13800000004"))).getJSONObject("info");
        assertEquals("33", saved.getString("age"));
        assertEquals(162, saved.getInt("height"));
    }

    @Test
    public void o10_aMemberIsAddedAndRemoved() throws Exception {
        User me = signedIn("13800000010", "小明", 1, 30, 175);
        MembersManageActivity members = start(MembersManageActivity.class, null);
        // The add button opens the profile form for a result; the test starts the form from that
        // intent and later feeds its result back.
        members.findViewById(R.id.add_btn).performClick();
        Intent toForm = shadowOf(members).getNextStartedActivityForResult().intent;
        UserInfoActivity form = start(UserInfoActivity.class, toForm);
        ((EditText) form.findViewById(R.id.my_nickname_et)).setText("小红");
        // Only the nickname is typed; five nexts pass the remaining pages, the last one saving,
        // and the form then finishes itself.
        next(form, 5);
        waitUntil(form::isFinishing);
        shadowOf(members).receiveResult(toForm, Activity.RESULT_OK, shadowOf(form).getResultIntent());

        ListView list = members.findViewById(R.id.myListView);
        // The list shows the account first and the new member at position 1, with the account as
        // its parent.
        assertEquals(2, list.getAdapter().getCount());
        User child = (User) list.getAdapter().getItem(1);
        assertEquals("小红", child.getName());
        assertEquals(me.getUserId(), child.getParentId());

        // getView builds the member's row afresh with its delete icon, so the click works without
        // the row being on screen.
        list.getAdapter().getView(1, null, list).findViewById(R.id.del_iv).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // After deletion only the account remains under its parent, and it is still the selected
        // user.
        assertEquals(1, new UserDao(app).queryPidList(me.getUserId()).size());
        assertEquals(me.getUserId(), new UserDao(app).querySelect().getUserId());
    }

    @Test
    public void o11_feedbackIsSentAndListed() throws Exception {
        signedIn("13800000011", "小明", 1, 30, 175);
        FeedbackActivity feedback = start(FeedbackActivity.class, null);
        ListView list = feedback.findViewById(R.id.lv);
        // The list may already hold feedback loaded at start, so the new message is looked for at
        // index before, just past the old count.
        int before = list.getAdapter().getCount();
        ((EditText) feedback.findViewById(R.id.et)).setText("希望增加体重目标提醒");
        feedback.findViewById(R.id.send_btn).performClick();
        waitUntil(() -> list.getAdapter().getCount() == before + 1);
        View row = list.getAdapter().getView(before, null, list);
        assertEquals("希望增加体重目标提醒", ((TextView) row.findViewById(R.id.msg_tv)).getText().toString());
    }

    @Test
    public void o12_qqIsLinkedAndUnlinked() throws Exception {
        User me = signedIn("13800000012", "小明", 1, 30, 175);
        Tencent.setSignInUser(new JSONObject().put("openid", "QQ-OPEN-12").put("access_token", "t12"));
        SociallyAccountManageActivity social = start(SociallyAccountManageActivity.class, null);
        TextView qq = social.findViewById(R.id.qq_btn);
        assertEquals(app.getString(R.string.unbound), qq.getText().toString());
        qq.performClick();
        // Linking goes through the server, so the label is waited for; then the token is kept on
        // the phone and the openid finds this account on the server.
        waitUntil(() -> "已绑定".contentEquals(qq.getText()));
        assertEquals("QQ-OPEN-12", QQTokenKeeper.readToken(app).getOpenId());
        JSONObject byQq = post("100003", new JSONObject().put("type", "3").put("openId", "QQ-OPEN-12"));
        assertEquals(me.getUserId(), byQq.getJSONObject("info").getInt("userId"));

        // A second click unlinks: the label returns, the kept openid is null and the server
        // answers that openid with usertype 2 rather than this account.
        qq.performClick();
        waitUntil(() -> app.getString(R.string.unbound).contentEquals(qq.getText()));
        assertNull(QQTokenKeeper.readToken(app).getOpenId());
        JSONObject again = post("100003", new JSONObject().put("type", "3").put("openId", "QQ-OPEN-12"));
        assertEquals(2, again.getInt("usertype"));
    }

    @Test
    public void o13_updateIsCheckedDownloadedAndSignOutClearsTheSession() throws Exception {
        signedIn("13800000013", "小明", 1, 30, 175);
        MainActivity main = start(MainActivity.class, new Intent());
        // settle lets the main page's start-up requests finish before the settings tab is opened.
        settle();
        main.findViewById(R.id.rb_set).performClick();
        idle(10);
        main.findViewById(R.id.check_update_tv).performClick();
        waitUntil(() -> "当前版本为最新版本".equals(ShadowToast.getTextOfLatestToast()));

        byte[] installer = {1, 2, 3, 4};
        // Publishing a version with a four-byte installer makes the next check show the
        // UpdateDialog with the published notes.
        server.publishVersion("999", "新版本：目标提醒", installer);
        main.findViewById(R.id.check_update_tv).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("新版本：目标提醒", ((TextView) update.findViewById(R.id.update_tv)).getText().toString());
        update.findViewById(R.id.sure_btn).performClick();
        Intent toService = shadowOf(main).getNextStartedService();
        // Other services may have been started first, so started intents are taken in order until
        // UpdateService's.
        while (!UpdateService.class.getName().equals(toService.getComponent().getClassName())) {
            toService = shadowOf(main).getNextStartedService();
        }
        // Robolectric does not run a started service by itself, so the test creates it and
        // delivers the command that downloads the installer.
        Robolectric.buildService(UpdateService.class, toService).create().startCommand(0, 1);
        // The install screen is started from the application context, so it is looked for on the
        // app, not on the main page.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The file the ACTION_VIEW intent points at must hold exactly the published bytes.
        assertArrayEquals(installer, Files.readAllBytes(new File(install.getData().getPath()).toPath()));

        // Signing out removes the selected user, opens log-in and leaves the QQ session invalid.
        main.findViewById(R.id.sign_out_tv).performClick();
        assertNull(new UserDao(app).querySelect());
        assertEquals(LoginActivity.class.getName(), opened(main).getComponent().getClassName());
        assertFalse(QQTokenKeeper.readToken(app).isSessionValid());
    }

    @Test
    public void aCodeAskedForANumberWithSpacesIsToldAndNotSent() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_input_phone_et)).setText("138 0000 0019");
        // A number with spaces is refused at the code button: a toast, the button stays enabled,
        // and after settle the server has no code for the same digits.
        login.findViewById(R.id.login_get_vc_tv).performClick();
        assertEquals("请正确输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.login_get_vc_tv).isEnabled());
        settle();
        assertNull(server.lastCode("13800000019"));
    }

    /** Turns the profile form's pages with its next button (the last page's one saves). */
    private static void next(UserInfoActivity form, int times) {
        // Each click is followed by 10 ms of program time so the page change and any posted work
        // run before the next click.
        for (int i = 0; i < times; i++) {
            form.findViewById(R.id.ac_info_next_tv).performClick();
            idle(10);
        }
    }
}
