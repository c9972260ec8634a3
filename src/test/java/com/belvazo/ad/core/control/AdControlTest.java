package com.belvazo.ad.core.control;

import static com.belvazo.ad.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.belvazo.ad.TestSupport;
import com.belvazo.ad.core.config.AdConfig;
import com.belvazo.ad.core.model.AdControl;
import com.belvazo.ad.core.util.PrefStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AdControlTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void controlAndConfigComeFromTheServer() throws Exception {
        final AdControlManager manager = AdControlManager.getInstance(context);
        AdConfig.getInstance().init(context);
        // Both fetches are asynchronous; the checks wait until both answers are stored in
        // PrefStore.
        await(() -> !PrefStore.getAdController(context).isEmpty() && !PrefStore.getAdConfig(context).isEmpty());

        AdControl banner = manager.getAdControl("gdt", "banner");
        assertTrue(banner.isShow());
        assertEquals("2", banner.getPlatform());
        assertEquals("4080052898050840", banner.getUnitId());
        // An "off" scene, an unknown scene and a type the scene does not configure all read as not
        // shown.
        assertFalse(manager.getAdControl("off", "splash").isShow());
        assertFalse(manager.getAdControl("nowhere", "banner").isShow());
        assertFalse(manager.getAdControl("main", "video").isShow());

        assertEquals("1101152570", AdConfig.getInstance().getGdtAppId());
        assertEquals("118690", AdConfig.getInstance().getMintegralAppId());
        assertEquals("7cad8b70657811087aa2a5b70792e85a", AdConfig.getInstance().getMintegralAppKey());
    }

    @Test
    public void failingServerLeavesTheKeptAnswers() throws Exception {
        String control = "{\"state\":1,\"data\":{\"banner\":{\"home\":{\"show\":1,\"platform\":\"1\",\"unitId\":\"u1\"}}}}";
        String config = "{\"state\":1,\"data\":{\"gdt\":{\"appId\":\"kept\"}}}";
        PrefStore.setAdController(context, control);
        PrefStore.setAdConfig(context, config);
        server.setFailing(true);

        AdControlManager manager = AdControlManager.getInstance(context);
        AdConfig.getInstance().init(context);
        // Waits until each request reached the server once; the sleep gives a failed answer time
        // to overwrite the kept one if it would.
        await(() -> server.received("/sdk/getControl").size() == 1 && server.received("/sdk/getConfig").size() == 1);
        Thread.sleep(300);

        assertEquals(control, PrefStore.getAdController(context));
        assertEquals(config, PrefStore.getAdConfig(context));
        assertEquals("u1", manager.getAdControl("home", "banner").getUnitId());
        assertEquals("kept", AdConfig.getInstance().getGdtAppId());
        // A platform missing from the kept config reads as an empty string.
        assertEquals("", AdConfig.getInstance().getMintegralAppId());
    }

    @Test
    public void unusableKeptControlShowsNothing() throws Exception {
        server.setFailing(true);
        AdControlManager manager = AdControlManager.getInstance(context);
        // An answer with state 0 shows nothing even with show set to 1, and text that is not JSON
        // is treated the same way.
        PrefStore.setAdController(context, "{\"state\":0,\"data\":{\"banner\":{\"home\":{\"show\":1}}}}");
        assertFalse(manager.getAdControl("home", "banner").isShow());
        PrefStore.setAdController(context, "not json");
        assertFalse(manager.getAdControl("home", "banner").isShow());
    }
}
