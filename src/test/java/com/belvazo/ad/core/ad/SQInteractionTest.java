package com.belvazo.ad.core.ad;

import static android.os.Looper.getMainLooper;
import static com.belvazo.ad.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.belvazo.ad.core.adobj.InteractionObj;
import com.belvazo.ad.core.callback.InteractionAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Runs each interstitial platform through load and show, and checks the callbacks and tracked
 * events that follow.
 */
@RunWith(RobolectricTestRunner.class)
public class SQInteractionTest extends AdTestBase {

    private InteractionObj ad;
    private final InteractionAdListener listener = new InteractionAdListener() {
        public void onInteractionAdLoad(InteractionObj obj) { ad = obj; calls.add("load"); }
        public void onAdClick() { calls.add("click"); }
        public void onInteractionDismiss() { calls.add("dismiss"); }
        public void onError(int code, String msg) { calls.add("error " + code + " " + msg); }
    };

    /**
     * Clearing first makes the await stop at this load's first callback, not one from the previous
     * platform.
     */
    private void load(String scene) throws Exception {
        calls.clear();
        new SQInteraction(activity).setListener(listener).setScene(scene).startLoading();
        await(() -> !calls.isEmpty());
    }

    @Test
    public void eachPlatformLoadsAndPlays() throws Exception {
        for (String[] p : new String[][]{{"main", "1"}, {"gdt", "2"}, {"mintegral", "3"}}) {
            load(p[0]);
            assertEquals(List.of("load"), calls);
            ad.show(activity);
            // Runs whatever show posted to the main looper, so the dismiss has arrived before the
            // checks.
            shadowOf(getMainLooper()).idle();
            awaitEvents(p[0], p[1], "interaction_start_load", "interaction_loaded");
            if (p[1].equals("1")) {
                // TT's express interstitial only reports onShow, which the adapter just logs
                assertEquals(List.of("load"), calls);
            } else {
                // For GDT and Mintegral, showing leads straight to a dismiss, and it is tracked as
                // interaction_dismiss.
                assertEquals(List.of("load", "dismiss"), calls);
                awaitEvents(p[0], p[1], "interaction_dismiss");
            }
        }
    }

    @Test
    public void unknownSceneGivesErrorAtOnce() {
        new SQInteraction(activity).setListener(listener).setScene("nowhere").startLoading();
        // The error must be reported inside startLoading, without waiting.
        assertEquals(List.of("error -1 control is not show"), calls);
    }

    @Test
    public void mintegralWithoutUnitIdGivesErrorMinusOne() throws Exception {
        // A missing Mintegral unit id gives -1 with its own message, but interaction_start_load is
        // still tracked before interaction_error.
        controlWithoutUnitId("interaction", "3");
        load("bare");
        assertEquals(List.of("error -1 unit_id is empty"), calls);
        awaitEvents("bare", "3", "interaction_start_load", "interaction_error");
    }
}
