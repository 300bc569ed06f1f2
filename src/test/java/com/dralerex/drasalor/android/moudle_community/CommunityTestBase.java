/*
 * Base for the community screen tests. It runs one AppServer per test class, registers accounts on
 * it over plain HTTP, and writes one account into the app's "userInfo" preferences so screens act
 * as that user. Before each test the app's utilities and server address are pointed at the running
 * server. The waiting and UI helpers then drive Robolectric: await pumps the main looper until a
 * condition holds, next builds the activity the app started last, and clickItem/clickText tap a
 * view by its text. A test must call register and then login before it builds a screen, because
 * login also rebuilds the HTTP client's headers from the stored values.
 */
package com.dralerex.drasalor.android.moudle_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.base.BaseApplication;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * Starts the server replacement for a test class, makes users on it and logs one of them into the
 * app the way the login screen leaves it (SP "userInfo").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public abstract class CommunityTestBase {

    /**
     * Shared by every test in a subclass; it is started in startServer and stopped in stopServer.
     */
    protected static AppServer server;
    /**
     * Each register call increments this, so every account gets a new phone number.
     */
    private static int phones;

    /**
     * One server account: the id and session token the server returned at registration, the
     * nickname set afterwards, and the phone used to register.
     */
    protected static final class User {
        public long id;
        public long token;
        public String nick;
        public String phone;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(0, null);
        // The base URL is also published as the system property "mybody.server".
        System.setProperty("mybody.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        // Runs before every test, so each test begins with the app aimed at this class's server.
        AppUtils.init(RuntimeEnvironment.getApplication());
        InitHelper.setServer(server.baseUrl());
    }

    /** A new account with a nickname. */
    protected static User register(String nick) throws Exception {
        User u = new User();
        // The prefix increment runs before the addition, so the first account gets 13900000001 and
        // the second 13900000002.
        u.phone = String.valueOf(13900000000L + ++phones);
        // Registration is sent with no session (null user). The userId and sessionToken it returns
        // are then used on every later call made as this user.
        JsonObject d = call(null, "app/user/register", "account", u.phone, "password", "123456").getAsJsonObject();
        u.id = d.get("userId").getAsLong();
        u.token = d.get("sessionToken").getAsLong();
        u.nick = nick;
        // Sets the nickname on the server, along with a fixed gender, height and birthday.
        call(u, "app/user/update", "nickName", nick, "gender", "1", "height", "170", "birthday", "1990-01-01");
        return u;
    }

    /** The account the app works as from now on. */
    protected static void login(User u) {
        SpUtils sp = new SpUtils(RuntimeEnvironment.getApplication(), "userInfo");
        // The id is stored as an int, so it must fit in int range.
        sp.putInt("userId", (int) u.id);
        sp.putLong("sessionToken", u.token);
        sp.putString("nickName", u.nick);
        // Stores the fixed value "139", not the account's own phone.
        sp.putString("mobilePhone", "139");
        // Headers are rebuilt after the preferences are written, so calling login again switches
        // every later app request to the new user.
        HttpClient.getInstance().setHeaders(RequestContext.getInstance().buildHeaders(RuntimeEnvironment.getApplication()));
    }

    /** The screen's web page has loaded, as the browser tells it. */
    protected static void pageFinished(Activity page) {
        // Robolectric's web view only records the URL it was asked to load. So the code waits for
        // a loaded URL and then fires onPageFinished on the page's client by hand.
        await(() -> JobTestBase.webView(page.getWindow().getDecorView()) != null && shadowOf(JobTestBase.webView(page.getWindow().getDecorView())).getLastLoadedUrl() != null);
        WebView web = JobTestBase.webView(page.getWindow().getDecorView());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    /** One request to the server as user u (null: no session); returns the envelope's data. */
    protected static JsonElement call(User u, String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        // params are name/value pairs: ("a","1","b","x y") gives "a=1&b=x+y". An odd count makes
        // params[i + 1] throw.
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The session travels as the userId and sessionToken request headers. With a null user the
        // request goes out without them, as register needs.
        if (u != null) {
            c.setRequestProperty("userId", String.valueOf(u.id));
            c.setRequestProperty("sessionToken", String.valueOf(u.token));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject env = JsonParser.parseString(read(c.getInputStream())).getAsJsonObject();
        // Any status other than 1000 fails the test, and the whole envelope becomes the failure
        // message.
        assertEquals(env.toString(), 1000, env.get("status").getAsInt());
        return env.get("data");
    }

    /** The text of a page the app loads (the H5 feeds, post pages). */
    protected static String page(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    private static String read(InputStream in) {
        // The "\\A" delimiter makes the whole stream a single token; an empty body gives "".
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /**
     * Runs the main looper until done holds (the server answers on its own thread). The second half
     * of the rounds waits longer each, for answers on a busy machine.
     */
    protected static void await(BooleanSupplier done) {
        // The condition is checked first, so a condition that already holds costs no waiting.
        boolean there = done.getAsBoolean();
        // Up to 600 rounds. Each round idles the main looper by 50 ms and then sleeps: 20 ms for
        // rounds 0–299 and 200 ms after that, roughly 66 s of real sleep before the assertion
        // fails.
        for (int i = 0; i < 600 && !there; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(i < 300 ? 20 : 200);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling.
                Thread.currentThread().interrupt();
            }
            there = done.getAsBoolean();
        }
        assertTrue("the app did not get there", there);
    }

    /** The screen the app started last, created and resumed. */
    protected static Activity next(Class<? extends Activity> expected) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda pass out the intent it found.
        Intent[] found = new Intent[1];
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call to next
        // takes the following started screen.
        await(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), found[0].getComponent().getClassName());
        // setup() carries the activity through create, start and resume, using the intent the app
        // sent.
        return Robolectric.buildActivity(expected, found[0]).setup().get();
    }

    /** Clicks the button or text with this text, once the dialog shown last holds it. */
    protected static void clickItem(String text) {
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Reads the latest dialog again on every round, since a dialog may appear or be
            // replaced while the code waits.
            return dialog != null && dialog.isShowing() && clickText((ViewGroup) dialog.getWindow().getDecorView(), text);
        });
    }

    /**
     * A depth-first search that clicks the first TextView (Button included) whose whole text
     * equals the given text. It returns false if no view matches.
     */
    protected static boolean clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return true;
            }
            if (v instanceof ViewGroup && clickText((ViewGroup) v, text)) {
                return true;
            }
        }
        return false;
    }
}
