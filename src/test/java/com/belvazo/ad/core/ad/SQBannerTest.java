package com.belvazo.ad.core.ad;

import static android.os.Looper.getMainLooper;
import static com.belvazo.ad.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.belvazo.ad.TestSupport;
import com.belvazo.ad.core.adobj.BannerObj;
import com.belvazo.ad.core.api.SdkConfig;
import com.belvazo.ad.core.callback.BannerAdListener;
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

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SQBannerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private BannerObj banner;
    private final BannerAdListener listener = new BannerAdListener() {
        public void onBannerAdLoad(BannerObj obj) { banner = obj; calls.add("load"); }
        public void onAdClick() { calls.add("click"); }
        public void onAdClose() { calls.add("close"); }
        public void onError(int code, String msg) { calls.add("error " + code + " " + msg); }
    };
    private GameServer server;
    private Activity activity;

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

    private SQBanner load(String scene) throws Exception {
        calls.clear();
        SQBanner sqBanner = new SQBanner(activity).setListener(listener).setScene(scene);
        sqBanner.startLoading();
        await(() -> !calls.isEmpty());
        return sqBanner;
    }

    private void awaitEvents(String scene, String channel, String... events) throws Exception {
        for (String event : events) {
            await(() -> server.received("/api/event/").stream().anyMatch(p -> event.equals(p.get("event"))
                    && scene.equals(p.get("scene")) && channel.equals(p.get("channel"))));
        }
    }

    @Test
    public void eachPlatformLoadsShowsAndIsDestroyed() throws Exception {
        for (String[] p : new String[][]{{"main", "1"}, {"gdt", "2"}}) {
            SQBanner sqBanner = load(p[0]);
            assertEquals(List.of("load"), calls);
            View view = banner.getBanner();
            FrameLayout root = new FrameLayout(activity);
            activity.setContentView(root);
            root.addView(view);
            assertSame(root, view.getParent());

            sqBanner.destory();
            shadowOf(getMainLooper()).idle(); // a TT banner is destroyed on the main looper
            assertNull(view.getParent());
            awaitEvents(p[0], p[1], "banner_start_load", "banner_loaded", "banner_close");
        }
    }

    @Test
    public void unknownSceneGivesErrorAtOnce() {
        new SQBanner(activity).setListener(listener).setScene("nowhere").startLoading();
        assertEquals(List.of("error -1 control is not show"), calls);
    }

    @Test
    public void ttWithoutCodeIdGivesTheSdkError() throws Exception {
        PrefStore.setAdController(app,
                "{\"state\":1,\"data\":{\"banner\":{\"bare\":{\"show\":1,\"platform\":\"1\",\"unitId\":\"\"}}}}");
        load("bare");
        assertEquals(List.of("error 40006 code id is empty"), calls);
        awaitEvents("bare", "1", "banner_start_load", "banner_error");
    }
}
