package com.obranor.netbargmerchants.app;

import android.os.Looper;

import com.obranor.netbargmerchants.manager.RequestManager;
import com.obranor.netbargmerchants.stub.MerchantServer;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub merchant server for a test, points merchant.server at it and gives the app a
 * fresh request queue.
 */
public class MerchantServerRule extends ExternalResource {

    MerchantServer server;

    @Override
    protected void before() throws Throwable {
        server = MerchantServer.start("stubs/server/merchant-data.json");
        System.setProperty("merchant.server", server.url());
        Field instance = RequestManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Override
    protected void after() {
        System.clearProperty("merchant.server");
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, as answers come back from the server.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
