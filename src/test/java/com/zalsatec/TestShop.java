/*
 * Gives each test its own server, points the app at it, signs in and waits on the main looper.
 * start and signIn are static so Launcher can use them without extending the class. await is the
 * one place tests block, and it idles the looper so queued callbacks run.
 */
package com.zalsatec;

import android.os.Looper;

import com.zalsatec.basic.AppBuildConfig;
import com.zalsatec.basic.data.http.NetworkInitor;
import com.zalsatec.basic.data.sp.SPKeys;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.config.AppConfig;
import com.zalsatec.server.ShopServer;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' shared set-up: the stand-in server, the app's host setting pointed at it, waiting. A
 * test class extends it to have a fresh server for each test.
 */
public abstract class TestShop {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the stand-in server and points the app's network settings at it. */
    public static ShopServer start() throws Exception {
        ShopServer server = ShopServer.start();
        // The address goes into all three of the app's host settings, and it must be set before a
        // request or screen is built.
        AppBuildConfig.HOST_ADDRESS = server.url();
        AppConfig.baseURL = server.url();
        NetworkInitor.setBaseUrl(server.url());
        return server;
    }

    /**
     * Signs in as the seed user with this token the way the app's login does: the token goes to the
     * request parameters and the saved account.
     */
    public static void signIn(String token) {
        NetworkInitor.setGetParamsInterceptor("token", token);
        NetworkInitor.setPostParamsInterceptor("token", token);
        // LoginTest signs out after each test by calling signIn with an empty token.
        SPUtils.put(SPKeys.TOKEN_KEY, token);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idle, so one that already holds returns at once;
        // otherwise the looper runs about every 10 ms.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
