/*
 * Base for the app's Robolectric tests. Before each test it starts an AppServer and points the app
 * at its URL. It then registers a random phone number and logs in with the code the server reports
 * for that number. Finally it writes a profile, saves that user in the local session and
 * initialises the app. post sends form requests with the user's id and session token and returns
 * the data of a success envelope. await and pass run the main looper so asynchronous work lands.
 * The server is stopped after each test.
 */
package com.lanrevio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * Starts the server replacement, signs a user in by phone code and leaves the app logged in as
 * that user (its preferences and request headers), as the login screen does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LoggedInTest {

    protected AppServer server;
    protected Application app;
    protected JsonObject user;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = AppServer.start(0, null);
        // The URL goes to the app both as a system property and through InitHelper.setServer, and
        // both are set before InitHelper.init runs.
        System.setProperty("mybody.server", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        InitHelper.setServer(server.baseUrl());
        // A number starting with 138 and ending in eight digits: the cast keeps the random part
        // between 0 and 89999998, so 10000000 plus it stays between 10000000 and 99999998.
        String phone = "138" + (10000000 + (int) (Math.random() * 89999999));
        // user is still null here, so post sends no user headers for this call or for the login.
        post("user/sdmbEil", "account=" + phone + "&pet=4");
        // The login uses the code the server reports for this number, and its reply becomes user.
        user = post("user/loginBySMSVerification", "account=" + phone + "&smsCode=" + server.lastCode(phone));
        // The update's reply replaces user, so it must still carry userId and sessionToken, which
        // post and userId() read.
        user = post("user/update", "nickName=" + URLEncoder.encode("小林", "UTF-8")
                + "&gender=0&height=170&weight=65&birthday=19900101");
        UserBean bean = new Gson().fromJson(user, UserBean.class);
        // Stored users are cleared before the save so the local database holds only this user.
        DaoDataBase.getInstance(app).userDao().deleteAll();
        UserSession.getInstance().saveUser(bean);
        InitHelper.init(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected int userId() {
        return user.get("userId").getAsInt();
    }

    /** Calls the server as the logged-in user, returning the envelope's data. */
    protected JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.appUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Auth headers are added only once a user exists.
        if (user != null) {
            c.setRequestProperty("userId", user.get("userId").getAsString());
            c.setRequestProperty("sessionToken", user.get("sessionToken").getAsString());
        }
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
        // Any status other than 1000 fails the test with the raw body as the message.
        assertTrue(body, envelope.get("status").getAsInt() == 1000);
        // Data that is not an object, such as null, an array or a primitive, yields an empty
        // object, so a field looked up on it gives null.
        return envelope.get("data").isJsonObject() ? envelope.getAsJsonObject("data") : new JsonObject();
    }

    /** Runs the main looper until the condition holds (requests and Rx work finish on other threads). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Polls about every 20 ms for up to 15 seconds, running ready main-looper tasks each
        // round; after the loop the condition is checked once more, and if it is still false the
        // test fails with "timed out".
        long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lets the given time pass on the main looper (timers, delayed messages). */
    protected static void pass(Duration time) {
        // idleFor moves the main looper's clock forward and runs the messages due in that window,
        // whereas await only runs tasks that are already due and waits in real time.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
