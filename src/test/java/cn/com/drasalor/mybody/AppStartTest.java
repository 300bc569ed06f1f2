/*
 * Robolectric tests that boot the app and follow its launch flow against a local AppServer.
 * startServer runs once before the tests and publishes the server's base URL as the mybody.server
 * system property, and stopServer shuts the server down after them. The launch test starts
 * SplashActivity. follow then drives the main looper until the app starts another activity and
 * creates that activity, and screen turns its visible texts into one line.
 */
package cn.com.drasalor.mybody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralerex.drasalor.android.module_main.view.LoginAndRegistActivity;
import com.dralerex.drasalor.android.module_main.view.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.AppServer;

/**
 * Starts the app as Android would: MyApplication from the manifest, then the launcher screen, against
 * the server replacement. Prints the screen it reaches. Run: mvn -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(0, null);
        // the base URLs are a setting (InitHelper): point them at this server
        System.setProperty("mybody.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void applicationComesFromTheManifestWithItsResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("cn.com.drasalor.mybody", app.getPackageName());
        // Checks that the name resolves through the app's own resources, not only that the package
        // matches.
        assertEquals("我的身体", app.getString(R.string.app_name));
        assertTrue(app instanceof MyApplication);
    }

    @Test
    public void splashTakesANewUserToLoginAndRegister() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The storage permissions are granted before the splash screen starts, so a check for them
        // passes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup drives the splash through create, start and resume. follow then reads whatever
        // activity it starts.
        Robolectric.buildActivity(SplashActivity.class).setup();

        Activity next = follow(app);
        System.out.println(screen(next));
        assertEquals(LoginAndRegistActivity.class, next.getClass());
    }

    /** Waits (server answers, splash timers) for the next screen the app starts, and starts it. */
    static Activity follow(Application app) throws Exception {
        // Up to 100 rounds of 200 ms of looper time each, which is 20 s of simulated time. Each
        // round also sleeps 50 ms of real time, about 5 s in all, so work off the main thread,
        // such as server replies, can finish.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Takes the next intent the app started, or null while there is none.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // The started intent is passed on, so the new activity gets the extras the app put
                // in it.
                return Robolectric.buildActivity(type, intent).setup().get();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no screen was started");
    }

    /** The activity and the texts shown on it. */
    static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        texts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        // Hidden subtrees are skipped, so only what a user could see is printed. GONE and
        // INVISIBLE both count as hidden.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels appear as well. Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in child order, so the texts come out in layout
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
