/*
 * Shows a full-screen dialog that loads a verification web page into a WebView and reports how it
 * closed through CloseListener. The URL from setUrl must be set before the dialog is first shown,
 * because onCreate configures and loads the WebView just once. A missing URL or no network shows
 * an error view instead. Once loading starts, a 7.5-second timer shows the same error view unless
 * the page finishes first. The page closes the dialog through the JavaScript object JsObj. The
 * back key and main-page load errors report a close with empty tag and data.
 */
package com.ralrotia.auth;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ralrotia.utils.AppUtils;
import com.ralrotia.utils.LogUtil;
import com.ralrotia.utils.Util;

public class AuthDialog extends Dialog {
    private String mUrl;
    private WebView mWebView;
    Context context;
    private View errorNetView;
    private Handler mHandler;
    private Handler timeOutHandler;
    /**
     * Starts true so the timeout does nothing until onPageStarted sets it false, and
     * onPageFinished sets it true again.
     */
    boolean pageLoaded = true;
    private boolean isFocus = false;

    /**
     * Both handlers post to the main thread. JavaScript bridge calls arrive off the UI thread and
     * are sent back through mHandler, while timeOutHandler only carries the load timeout so it can
     * be cleared on its own.
     */
    public AuthDialog(Context context, int styleId) {
        super(context, styleId);
        this.context = context;
        mHandler = new Handler(Looper.getMainLooper());
        timeOutHandler = new Handler(Looper.getMainLooper());
    }

    public AuthDialog(Context context) {
        // Finds the dialog style by its resource name "Dialog" in the app package instead of
        // through a compiled R id.
        this(context, Util.getIdByName("Dialog", "style", context.getPackageName(), context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(Util.getIdByName("sy37_m_personal_dialog", "layout", context.getPackageName(), context), null);
        mWebView = contentView.findViewById(Util.getIdByName("personal_webView", "id", context.getPackageName(), context));
        errorNetView = contentView.findViewById(Util.getIdByName("sy37_m_net_error_view", "id", context.getPackageName(), context));

        // Runs before setContentView, using views found in the inflated layout. It depends on mUrl
        // already being set.
        initWebView();
        setContentView(contentView);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void initWebView(){
        if(!TextUtils.isEmpty(mUrl)){
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 5); // 设置缓冲大小
            String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
            mWebView.getSettings().setAppCachePath(appCachePath);
            mWebView.getSettings().setAllowFileAccess(false);
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mWebView.getSettings().setAppCacheEnabled(true);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.getSettings().setSupportZoom(false);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mWebView.getSettings().setJavaScriptEnabled(true);
            // Pages call the bridge methods under the JavaScript name "fee".
            mWebView.addJavascriptInterface(new JsObj(context), "fee");
            mWebView.setWebViewClient(new AuthWebViewClient());
            // Without a connection the page is never requested and no timeout is scheduled, so
            // only the error view shows.
            if (Util.isNetworkConnected(context)){
                mWebView.loadUrl(mUrl);
                timeOutCheck();
            }else {
                errorNetView.setVisibility(View.VISIBLE);
            }
        }else {
            LogUtil.i("实名认证界面url为空");
            errorNetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks 7500 ms after the load starts. If onPageFinished has not run by then, it hides the
     * WebView and shows the error view instead. It does not close the dialog or call the listener.
     */
    private void timeOutCheck() {
        timeOutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!pageLoaded){
                    timeOutHandler.removeCallbacksAndMessages(null);
                    mWebView.setVisibility(View.GONE);
                    errorNetView.setVisibility(View.VISIBLE);
                }
            }
        },7500);
    }

    /**
     * Stores the URL after AppUtils.constructWebUrlParam has built it from the raw value. It takes
     * effect only if called before onCreate runs.
     */
    public void setUrl(String url){
        mUrl = AppUtils.constructWebUrlParam(getContext(),url);
    }

    /**
     * A focused dialog cannot be cancelled, so the back key does not close it and does not call
     * the close listener. Only the page can close it.
     */
    public void setFocus(boolean isFocus) {
        setCancelable(!isFocus);
        this.isFocus = isFocus;
    }

    public void setCloseListener(CloseListener closeListener) {
        mCloseListener = closeListener;
    }

    CloseListener mCloseListener;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports the back-key close with empty tag and data, the same values as a load error, so
        // the listener cannot tell the two apart.
        if (!isFocus && mCloseListener != null){
            mCloseListener.onClose("", "");
        }
    }

    /**
     * The page calls these methods through the WebView bridge, not on the UI thread. That is why
     * the toast and the listener call are posted to the main-thread handler.
     */
    public class JsObj {
        private Context context;

        public JsObj(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void enClose(final String tag, final String data) {
            LogUtil.i("tag:" + tag + ",data:" + data);
            // The dialog is dismissed before the listener runs, since the listener call is only
            // posted and runs later on the main thread.
            AuthDialog.this.dismiss();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCloseListener != null){
                        mCloseListener.onClose(tag, data);
                    }
                }
            });
        }

        @JavascriptInterface
        public void enToast(final String msg){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                }
            });
        }

        @JavascriptInterface
        public void sqOpenUrl(String url){
            LogUtil.i("sq web open url by browser:" + url);
            // Hands the URL to AppUtils.toSdkUrl; the dialog itself stays open.
            AppUtils.toSdkUrl(getContext(), url);
        }
    }

    private class AuthWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page load marks the page as not loaded, so the pending timeout will show
            // the error view if it fires now.
            pageLoaded = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageLoaded = true;
            // Cancels every pending timeout check, not only the latest one.
            timeOutHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtil.i("AuthDialog:加载出错!");
            // Only a failed page closes the dialog, once, and reports it as closed with empty tag
            // and data; a failed sub-resource such as an image leaves it open.
            if (!request.isForMainFrame() || !isShowing()) {
                return;
            }
            AuthDialog.this.dismiss();
            if (mCloseListener != null){
                mCloseListener.onClose("", "");
            }
        }
    }

    /**
     * The tag and data come from the page's enClose call, or are empty strings when the close came
     * from the back key or a load error.
     */
    public interface CloseListener {
        void onClose(String tag, String data);
    }
}
