/*
 * Drives AuthDialog under Robolectric through its public methods: a helper builds and shows a
 * dialog for a URL and a focus flag, and each test then inspects the dialog's WebView, window,
 * error view and close callback. All tests share the prefs and SDK config written in setUp, and
 * the closed field, which the close listener fills with the tag and data joined by a slash. Bridge
 * calls, back presses and WebViewClient errors are invoked directly on the objects the shadows
 * expose, and posted work is observed only after the main looper is idled.
 */
package com.ralrotia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvazo.ad.core.api.SdkConfig;
import com.belvazo.ad.core.util.PrefStore;
import com.dorlevo.queen.R;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthDialogTest {
    /**
     * Base URL with no query; the first test expects the dialog to load it with a query appended.
     */
    private static final String URL = "https://auth.example/verify";
    private Activity activity;
    /**
     * Last close reported, as tag + "/" + data. Null means no close was reported, and "/" means
     * both were empty strings, since null values would give "null/null".
     */
    private String closed;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkConfig.getInstance().init(activity);
        // The dev and user id stored here are what the dialog must append to the URL; the space in
        // "d 1" is expected form-encoded as "d+1".
        PrefStore.setDev(activity, "d 1");
        PrefStore.setUserid(activity, "42");
        closed = null;
    }

    /**
     * Sets the URL, the focus flag and the listener before show(), so whatever show() loads or
     * checks already has them; the listener writes into closed.
     */
    private AuthDialog show(String url, boolean focus) {
        AuthDialog dialog = new AuthDialog(activity);
        dialog.setUrl(url);
        dialog.setFocus(focus);
        dialog.setCloseListener(new AuthDialog.CloseListener() {
            @Override
            public void onClose(String tag, String data) {
                closed = tag + "/" + data;
            }
        });
        dialog.show();
        return dialog;
    }

    private WebView webView(AuthDialog dialog) {
        return (WebView) dialog.findViewById(R.id.personal_webView);
    }

    @Test
    public void forcedPopupLoadsUrlWithParamsAndBridgeCloses() throws Exception {
        // Code 2 in the popup JSON yields a popup that is both shown and focused, and its URL is
        // passed to show unchanged.
        PopConfig config = PopConfig.parseFromJson(new JSONObject("{\"code\":2,\"url\":\"" + URL + "\"}"));
        assertTrue(config.isShow());
        assertTrue(config.isFocus());
        AuthDialog dialog = show(config.getUrl(), config.isFocus());
        WebView webView = webView(dialog);
        // Expects gid=1004521 and pid=1, then the stored dev and uid: "d 1" from setUp appears as
        // "d+1" and "42" as uid=42.
        assertEquals(URL + "?gid=1004521&pid=1&dev=d+1&uid=42", shadowOf(webView).getLastLoadedUrl());
        // A forced popup fills the window in both directions.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().height);

        // The JS bridge is registered under the name "fee"; its methods are called here directly,
        // as page script would call them.
        AuthDialog.JsObj fee = (AuthDialog.JsObj) shadowOf(webView).getJavascriptInterface("fee");
        fee.enToast("hi");
        fee.sqOpenUrl("https://open.example/");
        fee.enClose("t", "d");
        // Dismissal happens at once, but the close callback is posted: closed stays null until the
        // main looper runs, and only then reads "t/d".
        assertFalse(dialog.isShowing());
        assertNull(closed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("t/d", closed);
        // The toast and the ACTION_VIEW intent for the opened URL are checked only after idling,
        // so the test does not require them to happen synchronously.
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://open.example/", intent.getDataString());
    }

    @Test
    public void noNetworkOrEmptyUrlShowsErrorView() {
        // An empty URL alone shows the error view and loads nothing, even with Robolectric's
        // default connected network.
        AuthDialog empty = show("", false);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.sy37_m_net_error_view).getVisibility());
        assertNull(shadowOf(webView(empty)).getLastLoadedUrl());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the dialog treat the device as offline, so a valid URL
        // is not loaded either.
        shadowOf(cm).setActiveNetworkInfo(null);
        AuthDialog offline = show(URL, false);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.sy37_m_net_error_view).getVisibility());
        assertNull(shadowOf(webView(offline)).getLastLoadedUrl());
    }

    @Test
    public void backPressClosesUnlessFocused() {
        // An unfocused dialog closes on back and reports "/", that is, an empty tag and empty
        // data.
        AuthDialog dialog = show(URL, false);
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertEquals("/", closed);

        closed = null;
        // With focus set, back is ignored: the dialog stays open and nothing is reported.
        AuthDialog focused = show(URL, true);
        focused.onBackPressed();
        assertTrue(focused.isShowing());
        assertNull(closed);
    }

    /**
     * Minimal request in which only the URL and the main-frame flag vary; the method is always GET
     * and the headers are null.
     */
    private static WebResourceRequest request(final String url, final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void onlyAPageErrorClosesAndTellsOnce() {
        // Focus is set here, yet a main-frame error still closes the dialog, unlike a back press.
        AuthDialog dialog = show(URL, true);
        WebView webView = webView(dialog);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A failed sub-resource (a script, not the main frame) is ignored, even with a null error.
        client.onReceivedError(webView, request(URL + "/a.js", false), null);
        assertTrue(dialog.isShowing());
        assertNull(closed);

        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        // A host-lookup failure of the main page closes the dialog and reports an empty tag and
        // empty data.
        client.onReceivedError(webView, request(URL, true), error);
        assertFalse(dialog.isShowing());
        assertEquals("/", closed);
        closed = null;
        // A second main-frame error reports nothing more, so the close is reported only once.
        client.onReceivedError(webView, request(URL, true), error);
        assertNull(closed);
    }
}
