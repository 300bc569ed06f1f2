package com.dralerex.drasalor.android.module_mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;

/** The jobs of the Mine tab: the quick-click guard starts afresh for each test, as on a fresh start. */
public abstract class MineJobTest extends JobTestBase {

    @Before
    public void resetClicks() {
        ClickUtils.reset();
    }

    static void dump(android.view.View v, String ind) {
        System.out.println("DBG " + ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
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
