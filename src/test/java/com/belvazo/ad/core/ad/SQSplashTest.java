package com.belvazo.ad.core.ad;

import static android.os.Looper.getMainLooper;
import static com.belvazo.ad.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvazo.ad.core.callback.SplashAdListener;
import com.belvazo.ad.core.config.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SQSplashTest extends AdTestBase {

    /**
     * Scene and expected platform code for each splash platform.
     */
    private static final String[][] PLATFORMS = {{"main", "1"}, {"gdt", "2"}};
    private final SplashAdListener listener = new SplashAdListener() {
        public void onSplashAdLoad() { calls.add("load"); }
        public void onAdSkip() { calls.add("skip"); }
        public void onAdTimeOver() { calls.add("timeOver"); }
        public void onTimeout() { calls.add("timeout"); }
        public void onError(int code, String msg) { calls.add("error " + code + " " + msg); }
    };
    private FrameLayout container;
    private TextView skipView;

    /**
     * A new container and skip view for every load keep one platform's views from the next loop
     * pass.
     */
    private void load(String scene) throws Exception {
        calls.clear();
        container = new FrameLayout(activity);
        skipView = new TextView(activity);
        activity.setContentView(container);
        new SQSplash(activity).setListener(listener).setScene(scene)
                .setSplashContainer(container).setSkipView(skipView).startLoad();
        await(() -> !calls.isEmpty());
    }

    @Test
    public void eachPlatformLoadsAndIsSkipped() throws Exception {
        for (String[] p : PLATFORMS) {
            load(p[0]);
            assertEquals(List.of("load"), calls);
            // TT puts its own "Skip" into its splash view; GDT uses the view given with setSkipView
            View skip = p[1].equals("1") ? ((ViewGroup) container.getChildAt(0)).getChildAt(0) : skipView;
            // The skip must reach the listener at once, with no looper idling.
            skip.performClick();
            assertEquals(List.of("load", "skip"), calls);
            awaitEvents(p[0], p[1], "splash_start_load", "splash_loaded", "splash_skip");
        }
    }

    @Test
    public void eachPlatformTimesOverAfterTheCountdown() throws Exception {
        for (String[] p : PLATFORMS) {
            load(p[0]);
            // Six seconds of main-looper time must run the countdown out, giving timeOver and not
            // timeout.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals(List.of("load", "timeOver"), calls);
            awaitEvents(p[0], p[1], "splash_time_over");
        }
    }

    @Test
    public void controlOffGivesErrorAtOnce() {
        // The "off" scene's control is switched off, so the error comes inside startLoad.
        new SQSplash(activity).setListener(listener).setScene("off").startLoad();
        assertEquals(List.of("error -1 control is not show"), calls);
    }

    @Test
    public void gdtWithoutAppIdGivesTheSdkError() throws Exception {
        // Clearing the AdConfig singleton by reflection leaves GDT with no app id, so its SDK
        // rejects the load with 4001.
        Field instance = AdConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // as if AdConfig had never been initialised
        load("gdt");
        assertEquals(List.of("error 4001 app id is empty"), calls);
        awaitEvents("gdt", "2", "splash_start_load", "splash_error");
    }
}
