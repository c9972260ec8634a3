package com.belvazo.ad.core.ad;

import static android.os.Looper.getMainLooper;
import static com.belvazo.ad.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belvazo.ad.core.adobj.FullScreenVideoObj;
import com.belvazo.ad.core.adobj.RewardVideoObj;
import com.belvazo.ad.core.callback.RewardVideoAdListener;
import com.belvazo.ad.core.info.RewardInfo;
import com.bykv.vk.openvk.TTFullVideoObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SQRewardVideoTest extends AdTestBase {

    /**
     * One RewardInfo is passed to every load, and assertSame requires the listener to get this
     * very object back.
     */
    private final RewardInfo info = new RewardInfo();
    private RewardVideoObj video;
    private RewardInfo rewarded;
    private final RewardVideoAdListener listener = new RewardVideoAdListener() {
        public void onRewardVideoAdLoad(RewardVideoObj obj) { video = obj; calls.add("load"); }
        public void onAdShow() { calls.add("show"); }
        public void onAdClick() { calls.add("click"); }
        public void onVideoComplete() { calls.add("complete"); }
        public void onRewardVerify(boolean verify, RewardInfo i) { rewarded = i; calls.add("verify " + verify); }
        public void onAdClose() { calls.add("close"); }
        public void onError(int code, String msg) { calls.add("error " + code + " " + msg); }
    };

    /**
     * Loads, checks that only the load arrived, then shows and waits for the five playback
     * callbacks.
     */
    private void loadAndPlay(String scene) throws Exception {
        calls.clear();
        new SQRewardVideo(activity).setListener(listener).setScene(scene).setRewardInfo(info).startLoading();
        await(() -> !calls.isEmpty());
        assertEquals(List.of("load"), calls);
        video.show(activity);
        // The five are load, show, complete, verify and close; only their order differs between
        // platforms.
        await(() -> calls.size() == 5);
    }

    @Test
    public void eachPlatformPlaysAndRewards() throws Exception {
        for (String[] p : new String[][]{{"main", "1"}, {"gdt", "2"}, {"mintegral", "3"}}) {
            loadAndPlay(p[0]);
            // Mintegral decides the reward when the ad closes, so its close comes before the verify
            assertEquals(p[1].equals("3")
                    ? List.of("load", "show", "complete", "close", "verify true")
                    : List.of("load", "show", "complete", "verify true", "close"), calls);
            assertSame(info, rewarded);
            awaitEvents(p[0], p[1], "reward_video_start_load", "reward_video_loaded", "reward_video_show",
                    "reward_video_complete", "reward_video_verify", "reward_video_close");
        }
    }

    @Test
    public void gdtAdShownAlreadyIsNotShownAgain() throws Exception {
        loadAndPlay("gdt");
        // A second show of a GDT ad already shown must add no callback at all.
        video.show(activity);
        // Runs anything the second show posted, so a callback it wrongly caused would be caught.
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("load", "show", "complete", "verify true", "close"), calls);
    }

    @Test
    public void unknownSceneGivesErrorAtOnce() {
        new SQRewardVideo(activity).setListener(listener).setScene("nowhere").startLoading();
        assertEquals(List.of("error -1 control is not show"), calls);
    }

    @Test
    public void ttReplayGivesAPlaybackErrorAndAFullVideoPlays() throws Exception {
        loadAndPlay("main");
        // Showing a played TT reward video again must fail with a sixth call, the -1 playback
        // error, tracked as reward_video_error.
        video.show(activity);
        await(() -> calls.size() == 6);
        assertEquals("error -1 tt reward video error", calls.get(5));
        awaitEvents("main", "1", "reward_video_error");

        // A full-screen video object still plays after that failure; its close is only visible in
        // the TTFullVideoObject log.
        FullScreenVideoObj full = new FullScreenVideoObj();
        full.setOriginAd(new TTFullVideoObject("945120005"));
        full.show(activity);
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("TTFullVideoObject").stream()
                .anyMatch(log -> log.msg.equals("full video 945120005 closed")));
    }
}
