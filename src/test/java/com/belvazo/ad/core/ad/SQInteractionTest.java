package com.belvazo.ad.core.ad;

import static android.os.Looper.getMainLooper;
import static com.belvazo.ad.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.belvazo.ad.TestSupport;
import com.belvazo.ad.core.adobj.InteractionObj;
import com.belvazo.ad.core.api.SdkConfig;
import com.belvazo.ad.core.callback.InteractionAdListener;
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
public class SQInteractionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private InteractionObj ad;
    private final InteractionAdListener listener = new InteractionAdListener() {
        public void onInteractionAdLoad(InteractionObj obj) { ad = obj; calls.add("load"); }
        public void onAdClick() { calls.add("click"); }
        public void onInteractionDismiss() { calls.add("dismiss"); }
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

    private void load(String scene) throws Exception {
        calls.clear();
        new SQInteraction(activity).setListener(listener).setScene(scene).startLoading();
        await(() -> !calls.isEmpty());
    }

    private void awaitEvents(String scene, String channel, String... events) throws Exception {
        for (String event : events) {
            await(() -> server.received("/api/event/").stream().anyMatch(p -> event.equals(p.get("event"))
                    && scene.equals(p.get("scene")) && channel.equals(p.get("channel"))));
        }
    }

    @Test
    public void eachPlatformLoadsAndPlays() throws Exception {
        for (String[] p : new String[][]{{"main", "1"}, {"gdt", "2"}, {"mintegral", "3"}}) {
            load(p[0]);
            assertEquals(List.of("load"), calls);
            ad.show(activity);
            shadowOf(getMainLooper()).idle();
            awaitEvents(p[0], p[1], "interaction_start_load", "interaction_loaded");
            if (p[1].equals("1")) {
                // TT's express interstitial only reports onShow, which the adapter just logs
                assertEquals(List.of("load"), calls);
            } else {
                assertEquals(List.of("load", "dismiss"), calls);
                awaitEvents(p[0], p[1], "interaction_dismiss");
            }
        }
    }

    @Test
    public void unknownSceneGivesErrorAtOnce() {
        new SQInteraction(activity).setListener(listener).setScene("nowhere").startLoading();
        assertEquals(List.of("error -1 control is not show"), calls);
    }

    @Test
    public void mintegralWithoutUnitIdGivesErrorMinusOne() throws Exception {
        PrefStore.setAdController(app,
                "{\"state\":1,\"data\":{\"interaction\":{\"bare\":{\"show\":1,\"platform\":\"3\",\"unitId\":\"\"}}}}");
        load("bare");
        assertEquals(List.of("error -1 unit_id is empty"), calls);
        awaitEvents("bare", "3", "interaction_start_load", "interaction_error");
    }
}
