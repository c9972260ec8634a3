/*
 * The game's part, as one short example: starts the game-server stand-in, runs the SDK's inits as a
 * game would, then loads and shows each ad, logs in and opens the real-name dialog, printing one
 * line for each result. Run with: mvn -B -q -Pexample test   (Robolectric is the Android host).
 */
package game;

import static com.belvazo.ad.TestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvazo.ad.TestSupport;
import com.belvazo.ad.core.ad.SQBanner;
import com.belvazo.ad.core.ad.SQInteraction;
import com.belvazo.ad.core.ad.SQRewardVideo;
import com.belvazo.ad.core.ad.SQSplash;
import com.belvazo.ad.core.adobj.BannerObj;
import com.belvazo.ad.core.adobj.InteractionObj;
import com.belvazo.ad.core.adobj.RewardVideoObj;
import com.belvazo.ad.core.api.SdkConfig;
import com.belvazo.ad.core.callback.BannerAdListener;
import com.belvazo.ad.core.callback.InteractionAdListener;
import com.belvazo.ad.core.callback.RewardVideoAdListener;
import com.belvazo.ad.core.callback.SplashAdListener;
import com.belvazo.ad.core.config.AdConfig;
import com.belvazo.ad.core.control.AdControlManager;
import com.belvazo.ad.core.info.RewardInfo;
import com.belvazo.ad.core.util.PrefStore;
import com.belvazo.ad.mintegral.MintegralSdkInit;
import com.belvazo.ad.track.TrackManager;
import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.sdk.BelvaZoGdt;
import com.ralrotia.auth.AuthDialog;
import com.ralrotia.auth.PopConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Every printed line is kept here, so awaitResult can wait for a callback by the exact text it
     * printed.
     */
    private final List<String> results = new ArrayList<>();

    private void print(String line) {
        results.add(line);
        System.out.println("[game] " + line);
    }

    /**
     * Matches whole lines only; TestSupport.await idles the main looper between checks and fails
     * after 10 s if the line never appears.
     */
    private void awaitResult(final String line) throws InterruptedException {
        await(() -> results.contains(line));
    }

    @Test
    public void play() throws Exception {
        // Must come before any init: it clears the SDK singletons left by an earlier test and
        // points the API urls at the local server, so the inits below reach it.
        GameServer server = TestSupport.startServer();
        final Application app = RuntimeEnvironment.getApplication();
        SdkConfig.getInstance().init(app);
        TrackManager.init(app);
        AdConfig.getInstance().init(app);
        AdControlManager.getInstance(app);
        // The control and the config arrive through asynchronous server answers; AdControlManager
        // saves only a usable answer, and the Mintegral id stays "" until AdConfig has loaded data
        // naming it, so MintegralSdkInit runs only after both are in.
        await(() -> !PrefStore.getAdController(app).isEmpty() && !AdConfig.getInstance().getMintegralAppId().isEmpty());
        MintegralSdkInit.init(app);
        print("inits done, gameId " + SdkConfig.getInstance().gameId);

        // setup takes the activity through create, start and resume, so views and dialogs can be
        // attached to it.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        new SQSplash(activity).setScene("main").setSplashContainer(container).setSkipView(new TextView(activity))
                .setListener(new SplashAdListener() {
                    public void onSplashAdLoad() { print("splash loaded"); }
                    public void onAdSkip() { print("splash skipped"); }
                    public void onAdTimeOver() { print("splash time over"); }
                    public void onTimeout() { print("splash timeout"); }
                    public void onError(int code, String msg) { print("splash error " + code + " " + msg); }
                }).startLoad();
        awaitResult("splash loaded");
        // Advances the main looper's clock by four seconds so the splash's timed callbacks posted
        // there run; the next wait expects the time-over callback, not skip or timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        awaitResult("splash time over");
        // Clears the splash views so the banner wait below, which expects exactly one child,
        // counts only the banner.
        container.removeAllViews();

        final SQBanner banner = new SQBanner(activity).setScene("gdt");
        banner.setListener(new BannerAdListener() {
            public void onBannerAdLoad(BannerObj obj) {
                // The banner view is attached from inside the load callback, which is what the
                // child-count wait observes.
                container.addView(obj.getBanner());
                print("banner loaded, showing " + obj.getBanner().getClass().getSimpleName());
            }
            public void onAdClick() { print("banner click"); }
            public void onAdClose() { print("banner close"); }
            public void onError(int code, String msg) { print("banner error " + code + " " + msg); }
        }).startLoading();
        await(() -> container.getChildCount() == 1);
        // The printed count shows whether destory took the view off the container; nothing waits
        // on or checks that number.
        banner.destory();
        print("banner destroyed, left on screen: " + container.getChildCount());

        new SQInteraction(activity).setScene("gdt").setListener(new InteractionAdListener() {
            public void onInteractionAdLoad(InteractionObj obj) {
                print("interstitial loaded");
                // Shown straight from the load callback; the wait below needs the dismiss callback
                // to arrive with no tap from the game.
                obj.show(activity);
            }
            public void onAdClick() { print("interstitial click"); }
            public void onInteractionDismiss() { print("interstitial dismissed"); }
            public void onError(int code, String msg) { print("interstitial error " + code + " " + msg); }
        }).startLoading();
        awaitResult("interstitial dismissed");

        // The wait at the end of this block matches "reward verified true: 100 gold", so it needs
        // the verify flag true and this name and amount handed back; changing these values means
        // changing that text too.
        RewardInfo info = new RewardInfo();
        info.setRewardName("gold");
        info.setRewardAmount(100);
        info.setRoleId("role-1");
        new SQRewardVideo(activity).setScene("mintegral").setRewardInfo(info).setListener(new RewardVideoAdListener() {
            public void onRewardVideoAdLoad(RewardVideoObj obj) {
                print("reward video loaded");
                obj.show(activity);
            }
            public void onAdShow() { print("reward video shown"); }
            public void onAdClick() { print("reward video click"); }
            public void onVideoComplete() { print("reward video complete"); }
            public void onRewardVerify(boolean verify, RewardInfo reward) {
                print("reward verified " + verify + ": " + reward.getRewardAmount() + " " + reward.getRewardName());
            }
            public void onAdClose() { print("reward video closed"); }
            public void onError(int code, String msg) { print("reward video error " + code + " " + msg); }
        }).startLoading();
        awaitResult("reward verified true: 100 gold");

        // The username is read from the success bundle under the key "username"; a missing key
        // prints null.
        SQResultListener login = new SQResultListener() {
            public void onSuccess(Bundle bundle) { print("login success, user " + bundle.getString("username")); }
            public void onFailture(int code, String msg) { print("login failure " + code + " " + msg); }
        };
        // The platform SDK gets an empty InitBean and its own init listener; loginSQ is called
        // straight on the new object, with the login listener above.
        new BelvaZoGdt(activity, new InitBean(), new SQResultListener() {
            public void onSuccess(Bundle bundle) { print("platform sdk ready"); }
            public void onFailture(int code, String msg) { print("platform sdk init failure " + msg); }
        }).loginSQ(login);
        // A non-empty dev in PrefStore is taken here as the sign that the activation went through.
        await(() -> !PrefStore.getDev(app).isEmpty());
        print("activation reported, dev " + PrefStore.getDev(app));

        // The config comes from a literal answer with code 1 and a url; the dialog block runs only
        // when isShow is true for it.
        PopConfig pop = PopConfig.parseFromJson(new JSONObject("{\"code\":1,\"url\":\"https://auth.example/verify\"}"));
        if (pop.isShow()) {
            AuthDialog dialog = new AuthDialog(activity);
            dialog.setUrl(pop.getUrl());
            dialog.setFocus(pop.isFocus());
            dialog.setCloseListener(new AuthDialog.CloseListener() {
                public void onClose(String tag, String data) { print("auth dialog closed"); }
            });
            dialog.show();
            print("auth dialog showing: " + dialog.isShowing());
            // Whether back closes the dialog is up to AuthDialog and the focus flag; no result of
            // it is awaited.
            dialog.onBackPressed();
        }
        // Stops the server started at the top of the run.
        server.stop();
    }
}
