package com.dralerex.drasalor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.clj.fastble.sim.SimulatedDevices;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.AppModeLiveData;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.RxBusImpl;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import cn.com.drasalor.mybody.R;

import server.AppServer;

/**
 * Jobs from the app's start: the server replacement on a free port (the base URLs point at it), an
 * account made and logged in as the login screen would store it, and helpers to wait for the app,
 * follow the screens it starts and read what they show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    protected AppServer server;
    protected Application app;
    protected long userId;

    @Before
    public void startServer() throws Exception {
        // the app's start (MyApplication) runs on its own thread and sets the server from the setting: let it finish
        for (Thread start : Thread.getAllStackTraces().keySet()) {
            if (start.getClass().getName().startsWith("cn.com.drasalor.mybody.MyApplication$")) {
                start.join(10000);
            }
        }
        server = AppServer.start(0, null);
        System.setProperty("mybody.server", server.baseUrl());
        InitHelper.setServer(server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // what the app's start sets up before the first screen
        AppUtils.init(app);
        // the unit helper keeps the first test's context: a unit an earlier test chose stays there
        UnitConverter.getInstance(app).setUnitFlag(0);
        // a friend, member or virtual user an earlier test chose is not this test's start
        UserSession.getInstance().resetMemberIds();
        // the click guard's last click, on an earlier test's clock, would block this test's clicks
        for (String guard : new String[]{"lastClickTime", "lastDoubleCheckTime"}) {
            Field last = ClickUtils.class.getDeclaredField(guard);
            last.setAccessible(true);
            last.setLong(null, 0L);
        }
        // the global click guard is opened again by a message on an earlier test's looper, which never runs
        Field canClick = Class.forName("com.dralerex.drasalor.android.lib_common.baseKt.ViewEffectUtil$Callback2")
                .getDeclaredField("canClick");
        canClick.setAccessible(true);
        canClick.setBoolean(null, true);
        // the screens of earlier tests are still subscribed to the app's event bus and would take this test's events
        Field subscribers = RxBusImpl.class.getDeclaredField("mEventCompositeMap");
        subscribers.setAccessible(true);
        for (Object screen : ((Map<?, ?>) subscribers.get(BusManager.getBus())).keySet().toArray()) {
            BusManager.getBus().unregister(screen);
        }
        // the app mode an earlier test set would reach this test's measuring screen as soon as it observes it
        Field appMode = AppModeLiveData.class.getDeclaredField("sInstance");
        appMode.setAccessible(true);
        appMode.set(null, null);
        try {
            ARouter.getInstance();
            // initialised by an earlier test: it starts screens from this test's application
            for (String holder : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                    "com.alibaba.android.arouter.core.LogisticsCenter"}) {
                Field context = Class.forName(holder).getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, app);
            }
            // two inits at once (the app's start and a screen) can lose tables: they are loaded again
            routeTables();
            LogisticsCenter.init(app, DefaultPoolExecutor.getInstance());
            // an init that found no tables left ARouter without its interceptor service
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            Field interceptors = router.getDeclaredField("interceptorService");
            interceptors.setAccessible(true);
            if (interceptors.get(null) == null) {
                java.lang.reflect.Method afterInit = router.getDeclaredMethod("afterInit");
                afterInit.setAccessible(true);
                afterInit.invoke(null);
            }
        } catch (RuntimeException notYet) {
            routeTables();
            ARouter.init(app);
        }
    }

    /**
     * Without dex files to scan, ARouter loads its tables from its cache: the tables on the class
     * path are written there as the app's start does.
     */
    private void routeTables() throws Exception {
        String routes = "com/alibaba/android/arouter/routes";
        Set<String> tables = new HashSet<>();
        Enumeration<URL> urls = getClass().getClassLoader().getResources(routes);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            String[] names = "file".equals(url.getProtocol()) ? new File(url.toURI()).list() : null;
            for (String name : names != null ? names : new String[0]) {
                if (name.startsWith("ARouter$$") && name.endsWith(".class")) {
                    tables.add(routes.replace('/', '.') + "." + name.substring(0, name.length() - 6));
                }
            }
        }
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit().putStringSet("ROUTER_MAP", tables)
                .putString("LAST_VERSION_NAME", info.versionName).putInt("LAST_VERSION_CODE", info.versionCode).commit();
    }

    @After
    public void stopServer() {
        SimulatedDevices.clear();
        server.stop();
    }

    /** Registers an account, fills in the profile and stores the session as login does. */
    protected JsonObject login(String phone, String nickName, int gender, String birthday, int height) throws Exception {
        JsonObject user = call("user/registerNew", "account", phone, "password", "secret1").getAsJsonObject();
        userId = user.get("userId").getAsLong();
        UserSession.getInstance().saveUser(new Gson().fromJson(user, UserBean.class));
        HttpClient.getInstance().setHeaders(RequestContext.getInstance().buildHeaders(app));
        call("user/update", "userId", String.valueOf(userId), "nickName", nickName, "gender", String.valueOf(gender),
                "birthday", birthday, "height", String.valueOf(height));
        user = call("user/info").getAsJsonObject();
        UserBean bean = new Gson().fromJson(user, UserBean.class);
        UserSession.getInstance().saveUser(bean);
        DaoDataBase.getInstance(app).userDao().deleteAll();
        DaoDataBase.getInstance(app).userDao().insert(bean);
        // the medals earned on registering were already shown
        call("medal/getUnReadList", "userId", String.valueOf(userId));
        return user;
    }

    /** A form POST to the server with the session headers, answering the envelope's data. */
    protected JsonElement call(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(form.length() > 0 ? "&" : "").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "app/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (userId > 0) {
            c.setRequestProperty("userId", String.valueOf(userId));
            c.setRequestProperty("sessionToken", String.valueOf(UserSession.getInstance().getSessionToken()));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        JsonObject envelope = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        if (envelope.get("status").getAsInt() != 1000) {
            throw new AssertionError(path + ": " + envelope.get("statusInfo").getAsString());
        }
        return envelope.get("data");
    }

    /**
     * Runs the main looper (answers, timers) until the condition holds. The second half of the
     * rounds waits longer each, for answers on a busy machine.
     */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(i < 300 ? 20 : 200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out");
    }

    /** Hosts the fragment a route names, as the app's tab pages do. */
    protected Fragment host(String route) {
        Fragment fragment = (Fragment) ARouter.getInstance().build(route).navigation();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Starts the screen of that type the app asked for next (other screens it opened are left). */
    protected <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        await(() -> {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** The view of the fragment the screen shows under that tag, once it has one. */
    protected static View fragmentView(FragmentActivity screen, String tag) {
        await(() -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return screen.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    /** The dialog on screen that holds that view, once it shows (another dialog shown after it is passed). */
    protected static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The page a screen's web view loaded, fetched as it was. */
    protected static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The first web view in a view tree, or null. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The web page calls a method of the app's JS bridge ("AndroidWebView") on that web view. */
    protected static void callBridge(WebView page, String method, Object... args) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("AndroidWebView");
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        throw new AssertionError("no bridge method " + method);
    }

    /** The texts a view draws on its canvas, its children's with them (custom views draw theirs). */
    protected static String drawn(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            sb.append('[').append(shadow.getDrawnTextEvent(i).text).append(']');
        }
        return sb.toString();
    }

    /** The texts a view shows, visible ones only. */
    /** Whether the body-age page's picture, once loaded, is the old man's rather than the old woman's. */
    protected boolean bodyAgeShowsTheOldMan(FragmentActivity other) {
        int man = BitmapFactory.decodeResource(app.getResources(), R.drawable.test_otherdata_pic_oldman).getPixel(0, 0);
        int woman = BitmapFactory.decodeResource(app.getResources(), R.drawable.test_otherdata_pic_oldwoman).getPixel(0, 0);
        int[] shown = new int[1];
        await(() -> {
            for (Fragment page : other.getSupportFragmentManager().getFragments()) {
                if (page.getView() != null && texts(page.getView()).contains("身体年龄")) {
                    Drawable picture = ((ImageView) page.getView().findViewById(R.id.other_data_img)).getDrawable();
                    if (picture instanceof BitmapDrawable) {
                        shown[0] = ((BitmapDrawable) picture).getBitmap().getPixel(0, 0);
                        return shown[0] == man || shown[0] == woman;
                    }
                }
            }
            return false;
        });
        return shown[0] == man;
    }

    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
