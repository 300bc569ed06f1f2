/*
 * Robolectric test of PostRequest against a local AppServer. Each test starts the server and
 * points both the system property and InitHelper at it. It then checks that the data of a success
 * envelope reaches onSuccess, and that a failed status reaches onFail as the server's code and
 * message. Callbacks are picked up through fields, and await keeps the main looper running so that
 * posted callbacks can run.
 */
package com.norvonor.netexpand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.google.gson.JsonObject;
import com.norvonor.netexpand.request.PostRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * A request goes to the configured server; the envelope's data reaches onSuccess and a failed
 * status reaches onFail with the server's code and message.
 */
@RunWith(RobolectricTestRunner.class)
public class PostRequestTest {

    private AppServer server;
    private JsonObject data;
    private String failure;

    /**
     * A new server is started for each test and stopped in tearDown.
     */
    @Before
    public void setUp() throws Exception {
        server = AppServer.start(0, null);
        System.setProperty("mybody.server", server.baseUrl());
        InitHelper.setServer(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void successDataAndErrorEnvelopesReachTheCallbacks() throws Exception {
        HttpClient.request(new PostRequest("user/checkMobilePhone"))
                .addParam("account", "13800000001")
                .execute(new HttpCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        // A field holds the result, since the anonymous callback cannot assign a
                        // local.
                        data = result;
                    }
                });
        await(() -> data != null);
        // The check answers with checkFlag false for this account.
        assertEquals(false, data.get("checkFlag").getAsBoolean());

        HttpClient.request(new PostRequest("user/loginByAccount"))
                .addParam("account", "13800000001")
                .execute(new HttpCallback<JsonObject>() {
                    @Override
                    public void onFail(int code, String msg) {
                        failure = code + ":" + msg;
                    }
                });
        await(() -> failure != null);
        // Code and message are joined with a colon: here 1002 and the server's message that the
        // account does not exist and must be registered first.
        assertEquals("1002:账号不存在，请先注册", failure);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 seconds. Each round idles the main looper so callbacks posted to it
        // run, then sleeps 20 ms; a final check fails the test if the answer never came.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer from the server", done.getAsBoolean());
    }
}
