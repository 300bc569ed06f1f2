package com.dralerex.drasalor.android.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dralerex.drasalor.android.module_main.view.NewMainActivity;
import com.dralerex.drasalor.android.module_main.view.SplashActivity;
import com.dralerex.drasalor.android.module_main.view.WebActivity;
import com.dralerex.drasalor.android.module_main.view.ui.personal.PersonalFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs M1, M12, M16 and M19: a logged-in start goes to the portal, its tabs, a web page. */
public class PortalJobsTest extends MainJobTest {

    @Test
    public void aLoggedInStartOpensThePortalAndItsPersonalTab() throws Exception {
        login("13800000011", "小明", 1, "1990-01-01", 175);
        Robolectric.buildActivity(SplashActivity.class).setup();
        NewMainActivity portal = launch(NewMainActivity.class, opens(NewMainActivity.class));
        assertTrue(portal.getHomeFragment().isAdded());

        portal.findViewById(R.id.navigation_personal).performClick();
        PersonalFragment personal = portal.getPersonalFragment();
        await(() -> personal.isVisible()
                && "小明".contentEquals(((TextView) personal.requireView().findViewById(R.id.personal_user_name_tv)).getText()));
    }

    @Test
    public void aWebPageShowsItsTitle() {
        Intent intent = new Intent(app, WebActivity.class).putExtra("URL", server.baseUrl() + "web/index.html?a=1")
                .putExtra("title", "活动");
        WebActivity web = launch(WebActivity.class, intent);
        assertEquals("活动", ((TextView) web.findViewById(R.id.web_title_tv)).getText().toString());
    }
}
