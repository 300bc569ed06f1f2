/*
 * Robolectric tests for the {status, statusInfo, data} server envelope. Each test starts a local
 * AppServer on a free port and points the client at it through the "mybody.server" property before
 * InitHelper.init. The test then sets logged-out headers on the HttpClient singleton.
 * ResultTransformer is checked directly on in-memory beans, while the session and network failures
 * go through real requests whose callbacks are awaited by pumping the main looper.
 */
package com.dralerex.drasalor.android.lib_common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.BaseBean;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.google.gson.JsonObject;
import com.norvonor.netexpand.request.PostRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import server.AppServer;

/**
 * The server envelope {status, statusInfo, data} and its error paths: the Rx path unwraps status 1000
 * and turns any other status into a ServerException; a dead session reaches the callback as 1005; a
 * server that cannot be reached gives 1001. (Success and 1002 through PostRequest: PostRequestTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpEnvelopeTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the OS pick a free port, and baseUrl gives the address to use.
        server = AppServer.start(0, null);
        System.setProperty("mybody.server", server.baseUrl());
        InitHelper.init(app);
        UserSession.getInstance().clear();
        // Headers are built right after the session is cleared, so requests start without userId
        // or sessionToken.
        HttpClient.getInstance().setHeaders(RequestContext.getInstance().buildHeaders(app));
    }

    @After
    public void tearDown() {
        server.stop();
        // The property and session are reset so a later test class does not inherit this server's
        // address or a saved login.
        System.clearProperty("mybody.server");
        UserSession.getInstance().clear();
    }

    @Test
    public void envelopeIsUnwrappedOrTurnedIntoServerException() {
        BaseBean<String> ok = new BaseBean<>();
        ok.setStatus(1000);
        ok.setData("payload");
        // Status 1000 makes the transformer emit only the data field, "payload".
        assertEquals("payload", Observable.just(ok).compose(ResultTransformer.<String>transformer()).blockingFirst());

        BaseBean<String> cancelled = new BaseBean<>();
        cancelled.setStatus(1008);
        cancelled.setStatusInfo("该账号已注销");
        try {
            Observable.just(cancelled).compose(ResultTransformer.<String>transformer()).blockingFirst();
            // AssertionError is not a ServerException, so it escapes the catch and fails the test
            // if no error was emitted.
            throw new AssertionError("no error for status 1008");
        } catch (ServerException e) {
            assertEquals(1008, e.getCode());
            assertEquals("该账号已注销", e.getMsg());
        }
    }

    @Test
    public void deadSessionGives1005() throws Exception {
        UserBean user = new UserBean();
        user.setUserId(424242L);
        user.setSessionToken(7L);
        UserSession.getInstance().saveUser(user);
        // Headers are rebuilt and set again after saveUser, so the request really carries this
        // user's id and token, which the test expects the local server to reject.
        HttpClient.getInstance().setHeaders(RequestContext.getInstance().buildHeaders(AppUtils.getContext()));

        AtomicReference<String> failure = new AtomicReference<>();
        // Only onFail is overridden, and the test expects the dead-session case to arrive there as
        // code 1005 with its message joined as "code:msg".
        HttpClient.request(new PostRequest("user/info"))
                .execute(new HttpCallback<JsonObject>() {
                    @Override
                    public void onFail(int code, String msg) {
                        failure.set(code + ":" + msg);
                    }
                });
        await(() -> failure.get() != null);
        assertEquals("1005:登录已失效，请重新登录", failure.get());
    }

    @Test
    public void unreachableServerGives1001() throws Exception {
        int closedPort;
        // The socket is closed when the try block ends, leaving a port with nothing listening, so
        // connecting to it is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        System.setProperty("mybody.server", "http://127.0.0.1:" + closedPort + "/");
        // Init runs again so the client picks up the changed property, not the running test
        // server.
        InitHelper.init(RuntimeEnvironment.getApplication());
        AtomicReference<Integer> code = new AtomicReference<>();
        // The connection failure is expected through onError, with code 1001.
        HttpClient.request(new PostRequest("user/checkMobilePhone"))
                .addParam("account", "13800000009")
                .execute(new HttpCallback<JsonObject>() {
                    @Override
                    public void onError(int c, String msg) {
                        code.set(c);
                    }
                });
        await(() -> code.get() != null);
        assertEquals(Integer.valueOf(1001), code.get());
    }

    /**
     * Polls the condition for up to 15 seconds. Between checks it idles the main looper so
     * callbacks posted to the main thread actually run under Robolectric, then sleeps 20 ms to let
     * the network thread progress.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a timeout fails with "no answer"
        // instead of passing silently.
        assertTrue("no answer", done.getAsBoolean());
    }
}
