package com.belvazo.ad.core.ad;

import static com.belvazo.ad.TestSupport.await;

import android.app.Activity;
import android.app.Application;

import com.belvazo.ad.TestSupport;
import com.belvazo.ad.core.api.SdkConfig;
import com.belvazo.ad.core.config.AdConfig;
import com.belvazo.ad.core.control.AdControlManager;
import com.belvazo.ad.core.util.PrefStore;
import com.belvazo.ad.mintegral.MintegralSdkInit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

/** The SDK set up as the game does it, the listener's calls and the track events, for the SQ* tests. */
abstract class AdTestBase {

    final Application app = RuntimeEnvironment.getApplication();
    /** What the game's listener heard, in order. */
    final List<String> calls = new ArrayList<>();
    GameServer server;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        // The server starts before the inits, so their requests reach it.
        server = TestSupport.startServer();
        SdkConfig.getInstance().init(app);
        AdControlManager.getInstance(app);
        AdConfig.getInstance().init(app);
        // Control and config both arrive asynchronously. This waits for the control to be kept and
        // a GDT app id to be present, so every test starts with both.
        await(() -> !PrefStore.getAdController(app).isEmpty() && !AdConfig.getInstance().getGdtAppId().isEmpty());
        MintegralSdkInit.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Singletons left over are dropped by the next startServer.
     */
    @After
    public void tearDown() { server.stop(); }

    /** Waits until each event has reached the track server with this scene and channel. */
    void awaitEvents(String scene, String channel, String... events) throws Exception {
        // Each event is awaited on its own, up to 10 s, so their order is not checked. A match
        // needs event, scene and channel all equal.
        for (String e : events) await(() -> server.received("/api/event/").stream().anyMatch(p ->
                e.equals(p.get("event")) && scene.equals(p.get("scene")) && channel.equals(p.get("channel"))));
    }

    /** Control for scene "bare" of this ad type: shown on the platform, but with an empty unit id. */
    void controlWithoutUnitId(String type, String platform) {
        // This replaces the whole kept control, so until another control answer is kept, scene
        // "bare" of this type is the only entry. For type t and platform p it reads
        // {"state":1,"data":{"t":{"bare":{"show":1,"platform":"p","unitId":""}}}}.
        PrefStore.setAdController(app, "{\"state\":1,\"data\":{\"" + type + "\":{\"bare\":"
                + "{\"show\":1,\"platform\":\"" + platform + "\",\"unitId\":\"\"}}}}");
    }
}
