package cn.com.drasalor.mybody.legacy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.drasalor.mybody.activity.MyApplication;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.db.UserDao;

import com.xtremeprog.sdk.ble.BleService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import server.legacy.LegacyServer;

/**
 * The legacy program under Robolectric: its own Application, its BLE service bound, and its server
 * stand-in on this machine (the setting mybody.server points the program at it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public abstract class LegacyTest {

    /** The Application binds the BLE service as it starts: Robolectric binds the one the manifest declares. */
    @ClassRule
    public static final ExternalResource REAL_SERVICES = new ExternalResource() {
        @Override
        protected void before() {
            System.setProperty("robolectric.bindRealServices", "true");
        }

        @Override
        protected void after() {
            System.clearProperty("robolectric.bindRealServices");
        }
    };

    protected LegacyServer server;
    protected MyApplication app;

    @Before
    public void startProgram() throws Exception {
        server = LegacyServer.start(0);
        System.setProperty("mybody.server", server.baseUrl());
        app = (MyApplication) RuntimeEnvironment.getApplication();
        idle(10);
    }

    @After
    public void stopServer() {
        BleService.removeAllPeripherals();
        server.stop();
    }

    /** Lets the main looper run for ms of program time. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (program time and real time, for the server's answers) until done. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Answers from the server settle: the main looper runs until no request is outstanding for a while. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            idle(50);
            Thread.sleep(10);
        }
    }

    /** Posts one action to the server as the program does. */
    protected JSONObject post(String action, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/index.php").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new JSONObject().put("action", action).put("body", body).toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    /** An account on the server with its profile, as after a log-in and the profile form; returns its userId. */
    protected int account(String phone, String name, int sex, int age, int height) throws Exception {
        post("100010", new JSONObject().put("phone", phone));
        JSONObject login = post("100002", new JSONObject().put("phone", phone).put("captchas", server.lastCode(phone)));
        int userId = login.getJSONObject("info").getInt("userId");
        post("100005", new JSONObject().put("userId", userId).put("name", name).put("gender", sex)
                .put("age", age).put("height", height));
        return userId;
    }

    /** The account's user stored on this phone and selected, as after a log-in. */
    protected User signedIn(String phone, String name, int sex, int age, int height) throws Exception {
        User user = new User();
        user.setUserId(account(phone, name, sex, age, height));
        user.setParentId(user.getUserId());
        user.setName(name);
        user.setSex(sex);
        user.setAge(age);
        user.setHeight(height);
        user.setMobile(phone);
        user.setSelect(1);
        new UserDao(app).add(user);
        return user;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the activity opened, once it has. */
    protected static Intent opened(Activity activity) throws InterruptedException {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The activity and the texts it shows. */
    protected static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        texts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
