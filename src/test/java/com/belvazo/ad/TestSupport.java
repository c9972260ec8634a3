package com.belvazo.ad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvazo.ad.core.config.AdConfig;
import com.belvazo.ad.core.control.AdControlManager;
import com.belvazo.ad.track.LifecycleTracker;
import com.belvazo.msdk.api.sdk.GDTEventManager;
import com.belvazo.msdk.api.sdk.SQAdEventManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/** Shared by the tests: Robolectric keeps statics from test to test, the SDK's singletons among them. */
public final class TestSupport {

    /** Starts the game-server stand-in, points ApiUrls at it and drops the singletons of an earlier test. */
    public static GameServer startServer() throws Exception {
        // Each class must keep its singleton in a static field named exactly "instance", or
        // getDeclaredField throws. Dropping AdControlManager's makes the next getInstance request
        // control from the new server.
        for (Class<?> c : new Class<?>[]{AdControlManager.class, AdConfig.class, LifecycleTracker.class,
                GDTEventManager.class, SQAdEventManager.class}) {
            Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        GameServer server = GameServer.start();
        server.pointApiUrls();
        return server;
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time. A condition that already holds returns before any
        // idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            // Idling runs the callbacks posted to the main thread. The sleep gives background
            // threads time to deliver more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
