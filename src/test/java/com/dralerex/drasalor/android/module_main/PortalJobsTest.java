package com.dralerex.drasalor.android.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralerex.drasalor.android.module_main.view.LoginAndRegistActivity;
import com.dralerex.drasalor.android.module_main.view.NewMainActivity;
import com.dralerex.drasalor.android.module_main.view.SplashActivity;
import com.dralerex.drasalor.android.module_main.view.WebActivity;
import com.dralerex.drasalor.android.module_main.view.ui.personal.PersonalFragment;
import com.dralerex.drasalor.android.module_test.days28.Days28DetailsActivity;
import com.dralerex.drasalor.android.module_test.days28.Days28UploadActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;

/** Jobs M1, M12, M16 and M19: a logged-in start goes to the portal, its tabs and centre button, a web page and the challenge it leads to. */
public class PortalJobsTest extends MainJobTest {

    @Test
    public void aLoggedInStartOpensThePortalAndItsPersonalTab() throws Exception {
        login("13800000011", "小明", 1, "1990-01-01", 175);
        Robolectric.buildActivity(SplashActivity.class).setup();
        NewMainActivity portal = launch(NewMainActivity.class, opens(NewMainActivity.class));
        assertTrue(portal.getHomeFragment().isAdded());
        // every tab of the bar shows its word
        BottomNavigationView bar = portal.findViewById(R.id.nav_view);
        for (int i = 0; i < bar.getMenu().size(); i++) {
            assertTrue(texts(bar).contains(bar.getMenu().getItem(i).getTitle()));
        }

        portal.findViewById(R.id.navigation_personal).performClick();
        PersonalFragment personal = portal.getPersonalFragment();
        await(() -> personal.isVisible()
                && "小明".contentEquals(((TextView) personal.requireView().findViewById(R.id.personal_user_name_tv)).getText()));
        // the hotline of the server's splash settings: the number the Mine tab calls
        assertEquals("客服热线：" + app.getString(R.string.HOTLINEValue), ((TextView) personal.requireView().findViewById(R.id.personal_hot_line_tx)).getText().toString());
        // and its hours, in the words the Mine tab, security and About show
        assertEquals("（" + app.getString(R.string.serviceTime) + "：" + app.getString(R.string.serviceTimeValue) + "）",
                ((TextView) personal.requireView().findViewById(R.id.personal_server_time_tv)).getText().toString());

        // the centre button shows the health manager
        portal.findViewById(R.id.navigation_middle).performClick();
        await(() -> portal.getHealthManagerFragment().isVisible());
        assertTrue(texts(portal.getHealthManagerFragment().requireView()).contains("最近睡眠如何呀？"));
    }

    @Test
    public void theLauncherTappedAgainOnlyBringsTheAppBack() throws Exception {
        login("13800000016", "小回", 1, "1990-01-01", 175);
        // the app is running: Android brings its task to the front with a new splash
        SplashActivity splash = launch(SplashActivity.class, new Intent(app, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        await(splash::isFinishing);
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            String started = next.getComponent() == null ? "" : next.getComponent().getClassName();
            assertNotEquals(NewMainActivity.class.getName(), started);
            assertNotEquals(LoginAndRegistActivity.class.getName(), started);
        }
    }

    @Test
    public void aPortalBuiltAgainAfterATurnShowsOneTabAtATime() throws Exception {
        login("13800000014", "小转", 1, "1990-01-01", 175);
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<NewMainActivity> screen = Robolectric.buildActivity(NewMainActivity.class, opens(NewMainActivity.class)).setup();
        // the phone turns: the portal is built again from its saved state
        screen.recreate();
        NewMainActivity portal = screen.get();
        portal.findViewById(R.id.navigation_personal).performClick();
        await(() -> portal.getPersonalFragment().isVisible());
        // only the Personal tab is on screen, no home page from before the turn under it
        for (Fragment page : portal.getSupportFragmentManager().getFragments()) {
            if (page.getId() == R.id.fragment_container) {
                assertEquals(page == portal.getPersonalFragment(), page.isVisible());
            }
        }
    }

    @Test
    public void aWebPageShowsItsTitle() {
        Intent intent = new Intent(app, WebActivity.class).putExtra("URL", server.baseUrl() + "web/index.html?a=1")
                .putExtra("title", "活动");
        WebActivity web = launch(WebActivity.class, intent);
        assertEquals("活动", ((TextView) web.findViewById(R.id.web_title_tv)).getText().toString());
    }

    @Test
    public void aCampaignPageLeadsIntoTheChallengesUploadAndProgressPages() throws Exception {
        login("13800000013", "小乔", 0, "1994-04-04", 162);
        WebActivity web = launch(WebActivity.class, new Intent(app, WebActivity.class).putExtra("activityId", 1));
        WebView page = webView(web.getWindow().getDecorView());
        await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("activityId=1"));
        // the page's "join": an account with a phone number goes to the day's photo
        callBridge(page, "redirectJoinKnowledge");
        assertEquals(1, opens(Days28UploadActivity.class).getIntExtra("activityId", 0));
        // the page's "see the course", once the click guard has passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        callBridge(page, "redirectLookcourseKnowledge");
        assertEquals(1, opens(Days28DetailsActivity.class).getIntExtra("activityId", 0));
        // the page's "lose weight" opens its page with the campaign's share
        callBridge(page, "reduceWeight");
        Intent shop = opens(WebActivity.class);
        assertTrue(shop.getStringExtra("URL").endsWith("&deviceType=0"));
        assertEquals("一起参加28天减脂挑战", shop.getStringExtra("shareTitle"));
    }

    @Test
    public void aChallengeUploadDoneMovesTheCampaignPageToItsNextStep() throws Exception {
        login("13800000017", "小步", 0, "1994-04-04", 162);
        WebActivity web = launch(WebActivity.class, new Intent(app, WebActivity.class).putExtra("activityId", 1)
                .putExtra("URL", server.baseUrl() + "app/checkIn/onePage?activityId=1"));
        WebView page = webView(web.getWindow().getDecorView());
        callBridge(page, "redirectJoinKnowledge");
        IntentForResult[] upload = new IntentForResult[1];
        await(() -> {
            for (IntentForResult next; (next = shadowOf(web).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null
                        && Days28UploadActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    upload[0] = next;
                    return true;
                }
            }
            return false;
        });
        // Android answers only a screen started with a request code of 0 or more
        assertTrue(upload[0].requestCode >= 0);
        shadowOf(web).receiveResult(upload[0].intent, Activity.RESULT_OK, null);
        assertEquals(server.baseUrl() + "app/checkIn/twoPage?activityId=1", shadowOf(page).getLastLoadedUrl());
    }
}
