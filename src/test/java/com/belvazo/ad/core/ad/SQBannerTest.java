package com.belvazo.ad.core.ad;

import static android.os.Looper.getMainLooper;
import static com.belvazo.ad.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import com.belvazo.ad.core.adobj.BannerObj;
import com.belvazo.ad.core.callback.BannerAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Runs each banner platform from the served control table through load, attach and destroy.
 * activity, calls and the event checks are inherited from AdTestBase.
 */
@RunWith(RobolectricTestRunner.class)
public class SQBannerTest extends AdTestBase {

    private BannerObj banner;
    private final BannerAdListener listener = new BannerAdListener() {
        public void onBannerAdLoad(BannerObj obj) { banner = obj; calls.add("load"); }
        public void onAdClick() { calls.add("click"); }
        public void onAdClose() { calls.add("close"); }
        public void onError(int code, String msg) { calls.add("error " + code + " " + msg); }
    };

    /**
     * Clearing first makes the await wait for this load's first callback rather than one left from
     * the previous loop pass.
     */
    private SQBanner load(String scene) throws Exception {
        calls.clear();
        SQBanner sqBanner = new SQBanner(activity).setListener(listener).setScene(scene);
        sqBanner.startLoading();
        await(() -> !calls.isEmpty());
        return sqBanner;
    }

    @Test
    public void eachPlatformLoadsShowsAndIsDestroyed() throws Exception {
        // Each pair is a scene and the platform code that its tracked events must carry.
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
            // Destroying must take the view out of the parent the game put it in.
            assertNull(view.getParent());
            awaitEvents(p[0], p[1], "banner_start_load", "banner_loaded", "banner_close");
        }
    }

    @Test
    public void unknownSceneGivesErrorAtOnce() {
        new SQBanner(activity).setListener(listener).setScene("nowhere").startLoading();
        // There is no await here: an unknown scene must report its error inside startLoading
        // itself.
        assertEquals(List.of("error -1 control is not show"), calls);
    }

    @Test
    public void ttWithoutCodeIdGivesTheSdkError() throws Exception {
        // The code and message come from the TT SDK and must reach the listener unchanged, after
        // banner_start_load has been tracked.
        controlWithoutUnitId("banner", "1");
        load("bare");
        assertEquals(List.of("error 40006 code id is empty"), calls);
        awaitEvents("bare", "1", "banner_start_load", "banner_error");
    }
}
