package com.ralrotia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belvazo.ad.core.api.SdkConfig;
import com.belvazo.ad.core.util.PrefStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Web page helpers: the SDK's identifying parameters and opening pages in the browser.
 */
public class AppUtils {

    /**
     * Adds gid, pid, dev and uid to the url; an empty url is returned as it is.
     */
    public static String constructWebUrlParam(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // For example, "a/b" gets "?gid=…" and "a/b?x=1" gets "&gid=…". "a/b?" and "a/b?x=1&" get
        // "gid=…" directly.
        if (!url.contains("?")) {
            sb.append("?");
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append("&");
        }
        // Each value is URL-encoded as UTF-8, so spaces or '&' in it cannot break the query.
        sb.append("gid=").append(encode(SdkConfig.getInstance().gameId));
        sb.append("&pid=").append(encode(SdkConfig.getInstance().partnerId));
        sb.append("&dev=").append(encode(PrefStore.getDev(context)));
        sb.append("&uid=").append(encode(PrefStore.getUserid(context)));
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            return value;
        }
    }

    /**
     * Opens the url in the browser.
     */
    public static void toSdkUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity throws ActivityNotFoundException when nothing can open the url, and that
        // is not caught here.
        context.startActivity(intent);
    }
}
