/*
 * Starts NewsServer and points the app's base URLs at it. It also runs the main looper until a
 * condition holds or 10 seconds of real time pass.
 */
package com.lorsanex.xinhua_ko;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorsanex.xinhua_ko.networks.api.ApiConfig;
import com.lorsanex.xinhua_ko.networks.http.HttpManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.NewsServer;

/**
 * Points the app at the backend stand-in and waits for answers on the main looper, letting its clock run.
 */
public final class TestSupport {
    /**
     * Sets both ApiConfig and HttpManager, since the app's requests read from either. Callers
     * append paths such as images/a.png directly onto the returned URL.
     */
    public static String backend() {
        String url = NewsServer.start();
        ApiConfig.baseUrl = url;
        HttpManager.baseUrl = url;
        return url;
    }

    /**
     * Checks the condition before idling, so one that already holds returns at once. Each loop
     * advances the main looper by 50 ms, then sleeps 10 ms of real time so network threads can
     * post their answers.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
