package com.belvazo.ad.core.ad;

import static android.os.Looper.getMainLooper;
import static com.belvazo.ad.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvazo.ad.TestSupport;
import com.belvazo.ad.core.api.SdkConfig;
import com.belvazo.ad.core.callback.SplashAdListener;
import com.belvazo.ad.core.config.AdConfig;
import com.belvazo.ad.core.control.AdControlManager;
import com.belvazo.ad.core.util.PrefStore;
import com.belvazo.ad.mintegral.MintegralSdkInit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SQSplashTest {

    private static final String[][] PLATFORMS = {{"main", "1"}, {"gdt", "2"}};
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private final SplashAdListener listener = new SplashAdListener() {
        public void onSplashAdLoad() { calls.add("load"); }
        public void onAdSkip() { calls.add("skip"); }
        public void onAdTimeOver() { calls.add("timeOver"); }
        public void onTimeout() { calls.add("timeout"); }
        public void onError(int code, String msg) { calls.add("error " + code + " " + msg); }
    };
    private GameServer server;
    private Activity activity;
    private FrameLayout container;
    private TextView skipView;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        SdkConfig.getInstance().init(app);
        AdControlManager.getInstance(app);
        AdConfig.getInstance().init(app);
        await(() -> !PrefStore.getAdController(app).isEmpty() && !AdConfig.getInstance().getGdtAppId().isEmpty());
        MintegralSdkInit.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(String scene) throws Exception {
        calls.clear();
        container = new FrameLayout(activity);
        skipView = new TextView(activity);
        activity.setContentView(container);
        new SQSplash(activity).setListener(listener).setScene(scene)
                .setSplashContainer(container).setSkipView(skipView).startLoad();
        await(() -> !calls.isEmpty());
    }

    private void awaitEvents(String scene, String channel, String... events) throws Exception {
        for (String event : events) {
            await(() -> server.received("/api/event/").stream().anyMatch(p -> event.equals(p.get("event"))
                    && scene.equals(p.get("scene")) && channel.equals(p.get("channel"))));
        }
    }

    @Test
    public void eachPlatformLoadsAndIsSkipped() throws Exception {
        for (String[] p : PLATFORMS) {
            load(p[0]);
            assertEquals(List.of("load"), calls);
            // TT puts its own "Skip" into its splash view; GDT uses the view given with setSkipView
            View skip = p[1].equals("1") ? ((ViewGroup) container.getChildAt(0)).getChildAt(0) : skipView;
            skip.performClick();
            assertEquals(List.of("load", "skip"), calls);
            awaitEvents(p[0], p[1], "splash_start_load", "splash_loaded", "splash_skip");
        }
    }

    @Test
    public void eachPlatformTimesOverAfterTheCountdown() throws Exception {
        for (String[] p : PLATFORMS) {
            load(p[0]);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals(List.of("load", "timeOver"), calls.subList(0, 2));
            awaitEvents(p[0], p[1], "splash_time_over");
        }
    }

    @Test
    public void controlOffGivesErrorAtOnce() {
        new SQSplash(activity).setListener(listener).setScene("off").startLoad();
        assertEquals(List.of("error -1 control is not show"), calls);
    }

    @Test
    public void gdtWithoutAppIdGivesTheSdkError() throws Exception {
        Field instance = AdConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // as if AdConfig had never been initialised
        load("gdt");
        assertEquals(List.of("error 4001 app id is empty"), calls);
        awaitEvents("gdt", "2", "splash_start_load", "splash_error");
    }
}
