package com.belvazo.ad.track;

import static com.belvazo.ad.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Looper;

import com.belvazo.ad.TestSupport;
import com.belvazo.ad.core.api.SdkConfig;
import com.belvazo.ad.core.util.PrefStore;
import com.belvazo.ad.core.util.SignUtil;
import com.belvazo.ad.gdt.GdtBannerAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class TrackTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        SdkConfig.getInstance().init(app);
        // a game may init from its activity; the tracker keeps the application
        TrackManager.init(Robolectric.buildActivity(Activity.class).get());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Map<String, String> awaitEvent(final String event) throws InterruptedException {
        // An array so the lambda can store the match.
        final Map<String, String>[] found = new Map[1];
        await(() -> {
            // Keeps the last matching event when several were received.
            for (Map<String, String> p : server.received("/api/event/")) {
                if (event.equals(p.get("event"))) {
                    found[0] = p;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initStartsUmengWithTheManifestKey() {
        // The key must come from the manifest, so the no-key path must not have been logged.
        assertTrue(logged("UmengTrack", "track_key:5f0c7a3b9540fd07dd5a1e2c"));
        assertTrue(!logged("UmengTrack", "no key"));
    }

    @Test
    public void adEventReachesTheTrackServerSigned() throws Exception {
        // Destroying a GDT banner alone must send banner_close with its unit id and scene.
        new GdtBannerAd("4080052898050840", "home").destroy();

        Map<String, String> p = awaitEvent("banner_close");
        assertEquals("home", p.get("scene"));
        assertEquals("2", p.get("channel"));
        assertEquals("4080052898050840", p.get("adid"));
        assertEquals("1004521", p.get("gid"));
        assertEquals("sy_00001", p.get("refer"));
        assertEquals("adsdk", p.get("appid"));
        assertEquals(String.valueOf(app.getResources().getDisplayMetrics().widthPixels), p.get("wpi"));
        // The sign covers every other parameter, so it is removed before signing again with the
        // secret key.
        Map<String, String> unsigned = new HashMap<>(p);
        String sign = unsigned.remove("sign");
        assertEquals(SignUtil.sign(unsigned, SdkConfig.getInstance().secretKey), sign);
        assertTrue(logged("UmengTrack", "event -> banner_close, scene -> home, channel -> 2"));
    }

    @Test
    public void foregroundTimeIsSummedOnceAcrossActivities() throws Exception {
        long begin = System.currentTimeMillis();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // Both activities are started; stopping only the first leaves the app in the foreground,
        // so nothing is added yet.
        Thread.sleep(60);
        first.pause().stop();
        assertEquals(0, PrefStore.getOnLineDuration(app));

        Configuration rotated = new Configuration(app.getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Recreating the activity for a rotation must not count as leaving the foreground.
        second.configurationChange(rotated);
        assertEquals(0, PrefStore.getOnLineDuration(app));

        second.pause().stop();
        long summed = PrefStore.getOnLineDuration(app);
        // At least the 60 ms slept, and at most the wall time since begin, so the span is counted
        // once, not once per activity.
        assertTrue(summed >= 60 && summed <= System.currentTimeMillis() - begin);
    }

    @Test
    public void crashAddsOnlyAForegroundSpanNotYetCounted() throws Exception {
        Thread.UncaughtExceptionHandler tracker = LifecycleTracker.getInstance(app);
        // A crash before any activity has started adds nothing.
        tracker.uncaughtException(Thread.currentThread(), new RuntimeException("before any activity"));
        assertEquals(0, PrefStore.getOnLineDuration(app));

        ActivityController<Activity> shown = Robolectric.buildActivity(Activity.class).setup();
        Thread.sleep(30);
        shown.pause().stop();
        long counted = PrefStore.getOnLineDuration(app);
        // A crash after the last stop must not add the span that was already counted.
        tracker.uncaughtException(Thread.currentThread(), new RuntimeException("in background"));
        assertEquals(counted, PrefStore.getOnLineDuration(app));
    }

    @Test
    public void keptTotalIsUploadedAtTheNextStartAndReset() throws Exception {
        // The kept total is in milliseconds and uploaded in whole seconds: 65400 ms gives "65".
        PrefStore.setOnLineDuration(app, 65400);
        // The upload is posted to the main looper with a delay that three seconds of idling
        // covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Map<String, String> p = awaitEvent("ad_on_line_duration");
        assertEquals("65", p.get("onlinedura"));
        assertEquals(0, PrefStore.getOnLineDuration(app));
        List<Map<String, String>> events = server.received("/api/event/");
        // The total is sent once and then reset to 0.
        assertEquals(1, events.size());
    }
}
