package com.dralerex.drasalor.android.module_mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;

/** The jobs of the Mine tab: the quick-click guard starts afresh for each test, as on a fresh start. */
public abstract class MineJobTest extends JobTestBase {

    @Before
    public void resetClicks() {
        ClickUtils.reset();
    }

    /** The app's singletons keep the application they were made with: the next test makes them afresh. */
    @After
    public void forgetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{UnitConverter.class, PushAgent.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Hands the result of a finished screen back to the screen that asked for it. */
    protected static void returnResult(Activity caller, Activity started) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }

    /** What the server holds now: the data of a call, as an object (for waiting on it). */
    protected JsonObject stored(String path, String... keyValues) {
        try {
            return call(path, keyValues).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Back on a screen that was covered: it is resumed again (and reloads what it reloads then). */
    protected static void backTo(Activity screen) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    /** The other phone: the session of an account logged in before, stored as login does. */
    protected void switchTo(JsonObject user) {
        userId = user.get("userId").getAsLong();
        UserBean bean = new Gson().fromJson(user, UserBean.class);
        UserSession.getInstance().saveUser(bean);
        HttpClient.getInstance().setHeaders(RequestContext.getInstance().buildHeaders(app));
        DaoDataBase.getInstance(app).userDao().deleteAll();
        DaoDataBase.getInstance(app).userDao().insert(bean);
    }
}
