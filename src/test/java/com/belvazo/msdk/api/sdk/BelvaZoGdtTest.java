package com.belvazo.msdk.api.sdk;

import static com.belvazo.ad.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.belvazo.ad.TestSupport;
import com.belvazo.ad.core.api.SdkConfig;
import com.belvazo.ad.core.util.PrefStore;
import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.SQResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class BelvaZoGdtTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private GameServer server;
    private BelvaZoGdt sdk;

    private final SQResultListener game = new SQResultListener() {
        @Override
        public void onSuccess(Bundle bundle) {
            results.add("success " + bundle.getString("userid"));
        }

        @Override
        public void onFailture(int code, String msg) {
            results.add("failure " + code + " " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        SdkConfig.getInstance().init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new BelvaZoGdt(activity, new InitBean(), game);
        // Drops anything reported while the SDK was being constructed.
        results.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Counts GDT actions of one type from the GDTAction log lines.
     */
    private static int gdtActions(String type) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GDTAction")) {
            if (item.msg.startsWith("logAction " + type)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void loginActivatesAndReportsToGdt() throws Exception {
        sdk.loginSQ(game);
        // Login success reaches the game at once, before activation has finished.
        assertEquals("success " + PrefStore.getUserid(app), results.get(0));
        await(() -> !PrefStore.getDev(app).isEmpty());
        assertEquals(1, server.received("/sdk/active/").size());
        assertEquals(1, gdtActions("START_APP"));
        assertEquals(1, gdtActions("REGISTER"));

        sdk.changeAccount(app, game);
        assertEquals(2, results.size());
        assertEquals(2, gdtActions("START_APP"));
        // START_APP is reported on every successful login, including the one after changeAccount.
        assertEquals("REGISTER is reported once per device", 1, gdtActions("REGISTER"));
    }

    @Test
    public void switchListenerGoesThroughTheWrapper() throws Exception {
        sdk.setSwitchAccountListener(game);
        // The field holds the SDK's wrapper, not the game's listener.
        SQResultListener wrapped = sdk.switchAccountListener;
        assertNotNull(wrapped);
        wrapped.onSuccess(new Bundle());
        assertEquals(1, results.size());
        // The wrapper reports START_APP and then hands the result on to the game.
        assertEquals(1, gdtActions("START_APP"));
    }

    @Test
    public void withoutSetIdTheLoginOnlyLogs() throws Exception {
        // Removing gdt_action_set_id from the manifest metadata turns off GDT reporting and
        // activation.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("gdt_action_set_id");
        sdk.loginSQ(game);
        assertEquals(1, results.size());
        assertFalse(GDTEventManager.getInstance(app).canLog());
        assertEquals(0, gdtActions("START_APP"));
        // The sleep gives an activation request time to arrive, so its absence means something.
        Thread.sleep(300);
        assertTrue(server.received("/sdk/active/").isEmpty());
    }

    @Test
    public void failedLoginIsForwardedUnchanged() throws Exception {
        // A failed login reaches the game unchanged, with no GDT action and no activation.
        _BelvaZo.failNextLogin(-2, "user cancelled");
        sdk.loginSQ(game);
        assertEquals("failure -2 user cancelled", results.get(0));
        assertEquals(0, gdtActions("START_APP"));
        Thread.sleep(300);
        assertTrue(server.received("/sdk/active/").isEmpty());
    }
}
