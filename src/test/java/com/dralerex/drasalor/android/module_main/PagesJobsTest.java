/*
 * Drives the app's screens in Robolectric through the community entries, the fitness-test history
 * and ranking, the report share, the first measure after sign-up, incoming links and the scale
 * space's tabs, each test starting from a login against the test server. A screen the app starts
 * is not run by itself: opens() takes started intents off the queue up to the first one for the
 * wanted class, and launch() builds that screen from the intent so the test can keep clicking
 * inside it. Server data is seeded or read back with call(), so a test can check the stored result
 * as well as the screen. Because opens() throws away every intent before its match, a test's
 * opens() calls must follow the order in which the app starts screens.
 */
package com.dralerex.drasalor.android.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.module_main.view.CalibrationActivity;
import com.dralerex.drasalor.android.module_main.view.CommunityActivity;
import com.dralerex.drasalor.android.module_main.view.LoginAndRegistActivity;
import com.dralerex.drasalor.android.module_main.view.MainActivity;
import com.dralerex.drasalor.android.module_main.view.NewMainActivity;
import com.dralerex.drasalor.android.module_main.view.RegistSuccessActivity;
import com.dralerex.drasalor.android.module_main.view.SplashActivity;
import com.dralerex.drasalor.android.module_main.view.TestSetupActivity;
import com.dralerex.drasalor.android.module_main.view.WebActivity;
import com.dralerex.drasalor.android.module_main.view.physicaltest.PhysicalTestHistoryListActivity;
import com.dralerex.drasalor.android.module_main.view.physicaltest.PhysicalTestRankingListActivity;
import com.dralerex.drasalor.android.module_main.view.physicaltest.PhysicalTestScoreShareActivity;
import com.dralerex.drasalor.android.module_main.view.physicaltest.PhysicalTestWebActivity;
import com.dralerex.drasalor.android.module_mine.view.KeepSynchronizeActivity;
import com.dralerex.drasalor.android.module_test.view.BleConnectActivity;
import com.dralerex.drasalor.android.moudle_community.view.DynamicReleaseActivity;
import com.dralerex.drasalor.android.moudle_community.view.MyCollectionActivity;
import com.dralerex.drasalor.android.moudle_community.view.MyDynamicActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import cn.com.drasalor.mybody.LoadUrlActivity;

/** Jobs M17, M20, M22, M23 and M24: my posts, the fitness-test history, first measure, links and shares, the scale space. */
public class PagesJobsTest extends MainJobTest {

    /**
     * The Personal tab's community item leads to the community screen, whose collect and posts
     * entries each start their own screen.
     */
    @Test
    public void myCollectionsAndMyPostsOpenFromThePersonalTab() throws Exception {
        login("13800000021", "小红", 0, "1992-02-02", 162);
        NewMainActivity portal = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        portal.findViewById(R.id.navigation_personal).performClick();
        // The fragment is shown after the click has been handled, so the test waits for it;
        // requireView() would throw while the fragment has no view yet.
        await(() -> portal.getPersonalFragment().isVisible());
        portal.getPersonalFragment().requireView().findViewById(R.id.item_ll_community_tv).performClick();

        // The community screen exists only as a started intent until launch() builds it, which
        // gives the test a live activity to click on.
        CommunityActivity community = launch(CommunityActivity.class, opens(CommunityActivity.class));
        community.findViewById(R.id.community_collect_tv).performClick();
        // Each opens() takes the queue up to its match, so the collection screen is checked before
        // the posts entry is clicked.
        opens(MyCollectionActivity.class);
        community.findViewById(R.id.community_dynamic_tv).performClick();
        opens(MyDynamicActivity.class);
        // the title's back picture closes my community
        community.findViewById(R.id.title_back_iv).performClick();
        assertTrue(community.isFinishing());
    }

    /**
     * Two saved reports fill the history; deleting the first row through its red swipe icon and
     * the confirm dialog must leave one row and one report on the server.
     */
    @Test
    public void aFitnessTestDeletedFromTheHistoryGoesFromTheListAndTheServer() throws Exception {
        login("13800000022", "小刚", 1, "2008-03-03", 160);
        call("sporttest/mainPage/save", "name", "小刚", "score", "86.5");
        call("sporttest/mainPage/save", "name", "小刚", "score", "72.0");
        // The physicalTestPath extra names the page the report screen goes on to, here the history
        // list; the url only has to point into the server's fitness-test pages.
        Intent report = new Intent(app, PhysicalTestWebActivity.class)
                .putExtra("url", server.phyUrl() + "resultForm?id=x").putExtra("physicalTestPath", "/physicalTestHistory");
        launch(PhysicalTestWebActivity.class, report);

        PhysicalTestHistoryListActivity history = launch(PhysicalTestHistoryListActivity.class,
                opens(PhysicalTestHistoryListActivity.class));
        RecyclerView list = history.findViewById(R.id.physical_test_history_rv);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Both rows must be loaded and row 0 must be bound, since
        // findViewHolderForAdapterPosition() returns null for a position with no laid-out holder.
        await(() -> rows.getData().size() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swipeitem_del_red_icon_iv).performClick();
        // The confirm dialog is a fragment committed later, so the test waits for its tag before
        // reaching into its view.
        await(() -> history.getSupportFragmentManager().findFragmentByTag("mStandardCancelButtonDialog") != null);
        history.getSupportFragmentManager().findFragmentByTag("mStandardCancelButtonDialog").requireView()
                .findViewById(R.id.btn_tip_confirm).performClick();

        await(() -> rows.getData().size() == 1);
        // The server is asked too, so the test fails if only the list row went and the report was
        // kept.
        assertEquals(1, call("sporttest/mainPage/getHistory").getAsJsonObject().getAsJsonArray("report").size());
    }

    @Test
    public void theRankingShowsWhereMyBestScoreStands() throws Exception {
        login("13800000027", "小东", 1, "2008-04-04", 165);
        call("sporttest/mainPage/save", "name", "小东", "score", "91.0");
        // The second login makes 小西 the current user, so the rank shown is hers: 78.0 is behind
        // 91.0, which gives 第2名.
        login("13800000028", "小西", 0, "2008-05-05", 158);
        call("sporttest/mainPage/save", "name", "小西", "score", "78.0");
        Intent report = new Intent(app, PhysicalTestWebActivity.class)
                .putExtra("url", server.phyUrl() + "resultForm?id=x").putExtra("physicalTestPath", "/physicalTestRanking");
        launch(PhysicalTestWebActivity.class, report);

        PhysicalTestRankingListActivity ranking = launch(PhysicalTestRankingListActivity.class,
                opens(PhysicalTestRankingListActivity.class));
        RecyclerView list = ranking.findViewById(R.id.physical_test_list_rv);
        await(() -> texts(list).contains("小西"));
        assertEquals("第2名", ((TextView) ranking.findViewById(R.id.ranking_tv)).getText().toString());
        String rows = texts(list);
        // The indexOf >= 0 check guards against 小东 missing, as -1 would also be less than 小西's
        // index; the whole row text is the failure message.
        assertTrue(rows, rows.indexOf("小东") >= 0 && rows.indexOf("小东") < rows.indexOf("小西"));
    }

    @Test
    public void theReportsShareGoesToWeChatMomentsAsALinkToTheReport() throws Exception {
        login("13800000029", "小北", 1, "2008-06-06", 162);
        // The id 7 comes back in the share link: resultForm?id=7 is shared as resultForm-h6?id=7.
        Intent report = new Intent(app, PhysicalTestWebActivity.class).putExtra("url", server.phyUrl() + "resultForm?id=7");
        PhysicalTestWebActivity web = launch(PhysicalTestWebActivity.class, report);
        WebView page = webView(web.findViewById(R.id.web_container));
        // Driving the chrome client's progress to 100 marks the page as fully loaded before the
        // bridge call is made.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        // the page's "share report"
        callBridge(page, "clickEnterAppModule", "{\"type\":\"3\",\"name\":\"小北\"}");

        PhysicalTestScoreShareActivity sheet = launch(PhysicalTestScoreShareActivity.class,
                opens(PhysicalTestScoreShareActivity.class));
        // A package with the Moments platform's app package is registered as installed, so the
        // sheet finds that app on the device.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = SHARE_MEDIA.WEIXIN_CIRCLE.getAppPackage();
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // The share list is read statically, so the count taken before the click lets get(before)
        // pick exactly the share this click made, past any shares already recorded.
        int before = ShareAction.getShared().size();
        sheet.findViewById(R.id.share_friend_tv).performClick();
        await(() -> ShareAction.getShared().size() > before);
        ShareAction.Shared shared = ShareAction.getShared().get(before);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.platform);
        assertEquals(server.phyUrl() + "resultForm-h6?id=7", shared.web.getUrl());
        assertEquals("国家标准体测评估", shared.web.getTitle());
        assertEquals("小北同学的体测评估报告。", shared.web.getDescription());
        // the sheet's cancel closes it
        assertFalse(sheet.isFinishing());
        sheet.findViewById(R.id.share_cancle_tv).performClick();
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void afterSigningUpTheFirstMeasureGoesToTheScale() throws Exception {
        login("13800000023", "小强", 1, "1990-05-05", 178);
        RegistSuccessActivity welcome = Robolectric.buildActivity(RegistSuccessActivity.class).setup().get();
        // Skipping the welcome goes straight to the scale connection and finishes the welcome
        // screen.
        welcome.findViewById(R.id.btn_skip).performClick();

        opens(BleConnectActivity.class);
        assertTrue(welcome.isFinishing());

        // calibration first: its start shows the instructions, whose next goes to the scale
        welcome.findViewById(R.id.btn_look).performClick();
        // The welcome screen is finishing but its view still takes clicks, which is how the look
        // button reaches calibration here.
        CalibrationActivity calibration = next(CalibrationActivity.class);
        ArrayList<View> start = new ArrayList<>();
        // The start button is found by its text rather than an id; findViewsWithText() fills the
        // list with every view showing that string, and get(0) throws if there is none.
        calibration.getWindow().getDecorView().findViewsWithText(start,
                calibration.getString(R.string.calibration_start), View.FIND_VIEWS_WITH_TEXT);
        start.get(0).performClick();
        next(TestSetupActivity.class).findViewById(R.id.tv_next).performClick();
        opens(BleConnectActivity.class);
    }

    /**
     * The weight link, opened while logged in, must lead to both the scale connection and the
     * scale space.
     */
    @Test
    public void aWeightLinkOpensTheScaleOverTheScaleSpace() throws Exception {
        login("13800000024", "小丽", 0, "1991-06-06", 165);
        Robolectric.buildActivity(LoadUrlActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("htzgizmos://cn.com.drasalor.mybody.weight"))).setup();
        // the scale screen is started last, on top of the scale space
        opens(BleConnectActivity.class);
        // opens() drops what comes before its match, so this passes only if MainActivity is still
        // on the queue after the scale screen's intent was taken.
        opens(MainActivity.class);
    }

    @Test
    public void aLinkOpenedLoggedOutIsFollowedOnceTheScaleSpaceOpens() throws Exception {
        Robolectric.buildActivity(LoadUrlActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("htzgizmos://cn.com.drasalor.mybody.weight"))).setup();
        // Logged out, the same link first goes to the login screen.
        opens(LoginAndRegistActivity.class);

        login("13800000029", "小北", 1, "1990-09-09", 172);
        // These two flags are set as for theScaleSpaceSwitchesBetweenItsFourTabs, so MainActivity
        // can open without the profile or agreement steps.
        new SpUtils("userInfo").putBoolean("isNeedUpdate", false);
        new SpUtils("UpdateAgreeUserAgreement").put("UpdateAgreeUserAgreement", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The scale screen asked for by the earlier link is started once the scale space opens.
        opens(BleConnectActivity.class);
    }

    @Test
    public void aCampaignLinkOpensItsWebPage() throws Exception {
        login("13800000025", "小芳", 0, "1993-07-07", 160);
        Robolectric.buildActivity(LoadUrlActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("bodivisscheme://cn.com.drasalor.mybody?activityId=12"))).setup();

        // getIntExtra() falls back to 0, so a missing extra fails the check instead of passing;
        // the link's activityId=12 must arrive as the int 12.
        assertEquals(12, opens(WebActivity.class).getIntExtra("activityId", 0));
    }

    @Test
    public void aKeepLinkOpensTheKeepSyncAndBackGoesToTheScaleSpace() throws Exception {
        login("13800000030", "小凯", 1, "1990-10-10", 175);
        Robolectric.buildActivity(LoadUrlActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("haotizhi://cn.com.drasalor.mybody"))).setup();

        KeepSynchronizeActivity keep = launch(KeepSynchronizeActivity.class, opens(KeepSynchronizeActivity.class));
        // The string and the id both come from the mine module's R, as the keep screen lives in
        // that module.
        assertEquals(app.getString(com.dralerex.drasalor.android.module_mine.R.string.keep_unbound),
                ((TextView) keep.findViewById(com.dralerex.drasalor.android.module_mine.R.id.keep_sync_status_tv)).getText().toString());
        // opened from outside the app, closing it leads to the scale space
        keep.finish();
        opens(MainActivity.class);
    }

    @Test
    public void aPartnerLinkLogsItsUserInAndOpensThePortal() throws Exception {
        login("13800000031", "小环", 0, "1991-01-11", 163);
        // The first user's id is kept here because the second login replaces userId.
        long partnerUser = userId;
        // the token the partner's page got for this user
        String token = call("TY/getRequestToken").getAsString();
        // Logging in as another user before the link means the final check can pass only if the
        // link's token switched the account.
        login("13800000032", "小球", 1, "1992-02-12", 171);
        Robolectric.buildActivity(LoadUrlActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("universalmedical://haotizhi.homepage?requestToken=" + token))).setup();

        launch(SplashActivity.class, opens(SplashActivity.class));
        opens(NewMainActivity.class);
        assertEquals(partnerUser, UserSession.getInstance().getUserId(app));
    }

    @Test
    public void aPictureSharedFromAnotherAppOpensANewPostOverTheCommunity() throws Exception {
        login("13800000033", "小享", 0, "1993-03-13", 160);
        // a picture in the album, which the app reads but does not own
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File picture = new File(pictures, "shared.png");
        // The source path is relative, so Files.copy() resolves it against the working directory
        // and the test must run from the module's root.
        Files.copy(Paths.get("src/main/res/drawable-nodpi/emoji_fendou.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Robolectric.buildActivity(LoadUrlActivity.class, new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture))).setup();

        // both screens are asked for by action: the community tab beneath the new post
        List<Intent> started = new ArrayList<>();
        // The queue is drained by hand instead of with opens(), since both intents are wanted and
        // they name actions rather than components; the wait ends only at exactly two.
        await(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                started.add(next);
            }
            return started.size() == 2;
        });
        Intent community = null;
        Intent post = null;
        for (Intent intent : started) {
            // resolveActivity() with MATCH_DEFAULT_ONLY maps an action to the activity the
            // manifest declares for it; null means no screen answers that action, and the action
            // is the failure message.
            ResolveInfo screen = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            assertTrue(intent.getAction(), screen != null);
            if (MainActivity.class.getName().equals(screen.activityInfo.name)) {
                community = intent;
            } else if (DynamicReleaseActivity.class.getName().equals(screen.activityInfo.name)) {
                post = intent;
            }
        }
        // Position 2 is the community page, as theScaleSpaceSwitchesBetweenItsFourTabs shows by
        // clicking the community tab.
        assertEquals(2, community.getIntExtra("position", 0));
        // The copy keeps the action and extras, the shared stream included, while setClass() pins
        // it to the post screen so Robolectric can build it.
        DynamicReleaseActivity release = launch(DynamicReleaseActivity.class, new Intent(post).setClass(app, DynamicReleaseActivity.class));
        // the shared picture and the tile to add more
        RecyclerView photos = release.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.dynamic_rv);
        // Two items: the shared picture and the tile to add more.
        assertEquals(2, photos.getAdapter().getItemCount());
    }

    @Test
    public void theScaleSpaceSwitchesBetweenItsFourTabs() throws Exception {
        login("13800000026", "小军", 1, "1989-08-08", 180);
        // what login stores for an account with its profile filled in and the agreement accepted
        new SpUtils("userInfo").putBoolean("isNeedUpdate", false);
        new SpUtils("UpdateAgreeUserAgreement").put("UpdateAgreeUserAgreement", true);
        MainActivity space = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = space.findViewById(R.id.container_pager);
        // The pager holds one page per tab: test, data, community and mine.
        assertEquals(4, pager.getAdapter().getCount());
        // the tabs sit side by side below the pages
        await(() -> pager.getHeight() > 0);
        // The tab group's top at or below the pager's bottom puts the tabs under the pages, not
        // over them.
        assertTrue(space.findViewById(R.id.main_nav_bottom_group).getTop() >= pager.getBottom());
        // The first and last tabs share a top, so they lie in one row.
        assertEquals(space.findViewById(R.id.main_nav_bottom_test).getTop(), space.findViewById(R.id.main_nav_bottom_mine).getTop());

        space.findViewById(R.id.main_nav_bottom_data).performClick();
        assertEquals(1, pager.getCurrentItem());
        space.findViewById(R.id.main_nav_bottom_community).performClick();
        assertEquals(2, pager.getCurrentItem());
        space.findViewById(R.id.main_nav_bottom_mine).performClick();
        assertEquals(3, pager.getCurrentItem());
        // Clicking the test tab last shows that a tab can take the pager back to page 0 and not
        // only forward.
        space.findViewById(R.id.main_nav_bottom_test).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
