/*
 * Robolectric tests for the preference store and the login session. They cover SpUtils values kept
 * per named file, then UserSession saving a user, RequestContext turning that user into request
 * headers, and clear removing it all again. setUp clears the singleton session before each test,
 * so a login from one test cannot leak into the next.
 */
package com.dralerex.drasalor.android.lib_common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The preference store and the login session kept in it: what login saves, what the request
 * headers then carry, and what logout clears.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionStoreTest {

    private Application app;

    @Before
    public void setUp() {
        // AppUtils is initialised with the Robolectric application before the session is touched,
        // so the singletons that take a context in these tests have one to read and write
        // preferences through.
        app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        UserSession.getInstance().clear();
    }

    @Test
    public void preferencesKeepValuesPerFileAndFallBackToDefaults() {
        SpUtils sp = new SpUtils(app, "units");
        sp.putInt("unitsFlag", 1);
        sp.putString("name", "kg");
        sp.putBoolean("on", true);
        // The value is above the int range, so reading it back proves the long is stored without
        // truncation.
        sp.putLong("big", 5_000_000_000L);
        sp.putFloat("w", 62.5f);

        SpUtils again = new SpUtils(app, "units");
        assertEquals(1, again.getInt("unitsFlag", 0));
        assertEquals("kg", again.getString("name"));
        assertTrue(again.getBoolean("on", false));
        assertEquals(5_000_000_000L, again.getLong("big", 0L));
        // A delta of 0 is fine because 62.5 is exactly representable as a float.
        assertEquals(62.5f, again.getFloat("w", 0f), 0f);
        // another file does not see these keys
        assertEquals(7, new SpUtils(app, "other").getInt("unitsFlag", 7));

        // After clear, fresh SpUtils instances on the same "units" file return the caller's
        // defaults, 0 and null, showing the keys are gone and not just cached.
        again.clear();
        assertEquals(0, new SpUtils(app, "units").getInt("unitsFlag", 0));
        assertNull(new SpUtils(app, "units").getString("name", null));
        // the unit helper reads the same preference
        UnitConverter.getInstance(app).setUnit(1);
        // The test expects setUnit(1) to be read back by the static getter, and unit type 1 to
        // give the weight label "lb".
        assertEquals(1, UnitConverter.getUnitType(app));
        assertEquals("lb", UnitConverter.getInstance(app).getWeightUnit());
    }

    @Test
    public void loginIsSavedSentInHeadersAndClearedOnLogout() {
        UserBean user = new UserBean();
        user.setUserId(42L);
        user.setSessionToken(987654321L);
        user.setNickName("小明");
        user.setMobilePhone("13800000001");
        user.setHeight(172);
        // saveUser writes the account fields into the "userInfo" preference file, which is read
        // directly below.
        UserSession.getInstance().saveUser(user);

        UserSession session = UserSession.getInstance();
        assertEquals(42, session.getUserId(app));
        assertEquals(987654321L, session.getToken(app));
        assertEquals("小明", session.getUserName(app));
        assertEquals("13800000001", session.getMobilePhone());
        assertEquals(172, new SpUtils(app, "userInfo").getInt("height", 0));

        // The built headers carry the saved id and token as decimal strings, plus appType "1",
        // which the test expects whether or not anyone is logged in.
        Map<String, String> headers = RequestContext.getInstance().buildHeaders(app);
        assertEquals("42", headers.get("userId"));
        assertEquals("987654321", headers.get("sessionToken"));
        assertEquals("1", headers.get("appType"));

        // members and the virtual user live only in memory, the account in the file
        session.setMemberId(7L);
        assertEquals(Long.valueOf(7L), session.getMemberId());
        // After clear, the member id is null, the user id reads 0, and the headers leave out
        // userId and sessionToken altogether.
        session.clear();
        assertNull(session.getMemberId());
        assertEquals(0, session.getUserId(app));
        Map<String, String> after = RequestContext.getInstance().buildHeaders(app);
        assertFalse(after.containsKey("userId"));
        assertFalse(after.containsKey("sessionToken"));
    }
}
