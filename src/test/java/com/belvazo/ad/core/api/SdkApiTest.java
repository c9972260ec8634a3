package com.belvazo.ad.core.api;

import static com.belvazo.ad.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belvazo.ad.TestSupport;
import com.belvazo.ad.core.util.DeviceUtils;
import com.belvazo.ad.core.util.PrefStore;
import com.belvazo.ad.core.util.ZipUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gameserver.GameServer;

/**
 * Runs the account, activation and enter-game calls against the local GameServer started for each
 * test.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkApiTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SdkConfig config = SdkConfig.getInstance();
    private GameServer server;

    /** Keeps what the server answered, or the failure. */
    private static class Answer implements SdkApi.ResponseCallback {
        /**
         * volatile so the polling await sees values set from the callback thread.
         */
        volatile String response;
        volatile String failure;

        @Override
        public void onSuccess(String response) {
            this.response = response;
        }

        @Override
        public void onFailure(String msg) {
            failure = msg;
        }

        JSONObject await() throws Exception {
            TestSupport.await(() -> response != null || failure != null);
            // Null on failure; otherwise the answer's "data" object, and an answer without "data"
            // throws.
            return response == null ? null : new JSONObject(response).getJSONObject("data");
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        config.init(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Map<String, String> last(String path) {
        // Throws if the server received nothing at this path.
        List<Map<String, String>> all = server.received(path);
        return all.get(all.size() - 1);
    }

    /** The signature of addSignature: pid gid referer dev version time key, then the addition. */
    private String accountSign(Map<String, String> p, String addition) {
        // The request carries the referer under the key "refer".
        return DeviceUtils.digest(p.get("pid") + p.get("gid") + p.get("refer") + p.get("dev") + p.get("version")
                + p.get("time") + config.secretKey + addition);
    }

    @Test
    public void configReadsTheAsset() {
        assertEquals("1004521", config.gameId);
        assertEquals("1", config.partnerId);
        assertEquals("sy_00001", config.referer);
    }

    @Test
    public void accountCallsReachTheServerSigned() throws Exception {
        Answer activation = new Answer();
        SdkApi.activate(context, activation);
        // Activation must keep the dev from the answer in PrefStore, and later requests must send
        // it.
        String dev = activation.await().getString("dev");
        assertEquals(dev, PrefStore.getDev(context));
        assertEquals(context.getPackageName(), last("/sdk/active/").get("dpgn"));

        Answer registered = new Answer();
        SdkApi.register(context, "alice", "secret", registered);
        assertEquals("alice", registered.await().getString("uname"));
        Map<String, String> reg = last("/sdk/reg/");
        assertEquals(dev, reg.get("dev"));
        assertEquals("1.2.0", reg.get("version"));
        assertEquals(accountSign(reg, "alicesecret"), reg.get("sign"));

        Answer loggedIn = new Answer();
        SdkApi.login(context, "alice", "secret", loggedIn);
        assertEquals("alice", loggedIn.await().getString("uname"));
        Map<String, String> login = last("/sdk/login/");
        assertEquals(accountSign(login, "alicesecret"), login.get("sign"));

        Answer assigned = new Answer();
        SdkApi.autoAssign(context, assigned);
        // Auto-assigned user names start with "sq".
        assertTrue(assigned.await().getString("uname").startsWith("sq"));
        Map<String, String> auto = last("/sdk/autoassign");
        // The autoassign sign has no secret key: partner, game, referer, dev and time are joined,
        // then digested.
        assertEquals(DeviceUtils.digest("1" + "1004521" + "sy_00001" + dev + auto.get("time")), auto.get("sign"));

        PrefStore.setUserid(context, "10001");
        PrefStore.setUname(context, "alice");
        SessionStore.saveToken(context, "tok123");
        HashMap<String, String> role = new HashMap<>();
        role.put("serverId", "7");
        role.put("roleId", "r9");
        Answer entered = new Answer();
        SdkApi.enterGame(context, role, entered);
        assertEquals("r9", entered.await().getString("drid"));
        Map<String, String> enter = last("/sdk/enter/");
        assertEquals("tok123", enter.get("token"));
        assertEquals("10001", enter.get("uid"));
        // A role without a name is sent as the literal text "null".
        assertEquals("null", enter.get("drname"));
        // For enter, the signed addition is the server id and SDK version, as
        // "dsid=7&sversion=1.2.0".
        assertEquals(accountSign(enter, "dsid=7&sversion=1.2.0"), enter.get("sign"));
    }

    @Test
    public void failuresReachOnFailure() throws Exception {
        Answer wrongPassword = new Answer();
        SdkApi.login(context, "nobody", "x", wrongPassword);
        // A wrong password still arrives through onSuccess, as a body with state 0, so it is read
        // whole instead of through "data".
        assertEquals(0, new JSONObject(awaitRaw(wrongPassword)).getInt("state"));

        server.setFailing(true);
        Answer failed = new Answer();
        SdkApi.register(context, "bob", "pw", failed);
        failed.await();
        // An HTTP 500 goes to onFailure with the status in the message.
        assertTrue(failed.failure.contains("500"));

        server.setFailing(false);
        String kept = PrefStore.getDev(context);
        String activeUrl = ApiUrls.activeUrlMobile;
        Answer unreadable = new Answer();
        Answer refused = new Answer();
        try {
            // ApiUrls fields are static and shared, so the swapped URL is restored in finally for
            // the tests that follow.
            ApiUrls.activeUrlMobile = ApiUrls.trackUrl;
            SdkApi.activate(context, unreadable);
            unreadable.await();
            // the login path refuses a request without a user: state 0 with empty data
            ApiUrls.activeUrlMobile = ApiUrls.loginUrl;
            SdkApi.activate(context, refused);
            refused.await();
        } finally {
            ApiUrls.activeUrlMobile = activeUrl;
        }
        assertNotEquals(null, unreadable.failure);
        assertNotEquals(null, refused.failure);
        // Neither an unreadable answer nor a refused one may replace the dev that was kept.
        assertEquals(kept, PrefStore.getDev(context));
    }

    private static String awaitRaw(Answer answer) throws Exception {
        TestSupport.await(() -> answer.response != null || answer.failure != null);
        return answer.response;
    }

    @Test
    public void zipTextComesBack() {
        // Non-ASCII text, JSON quotes and "&" must all survive compressing and decoding.
        String text = "角色 {\"level\":12} & more";
        String packed = ZipUtil.compressAndEncode(text);
        assertNotEquals(text, packed);
        assertEquals(text, ZipUtil.decodeAndDecompress(packed));
    }
}
