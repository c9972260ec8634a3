/*
 * Replacement for the maker's network library (com.sdk.sq.net), which can't be had: a small working
 * form POST client on HttpURLConnection, written from its callers, not the maker's code.
 */
package com.sdk.sq.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtil {

    private static final int TIMEOUT_MS = 10000;
    private static HttpUtil instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private HttpUtil() {
    }

    /**
     * The context is not needed by this replacement; it may be null.
     */
    public static synchronized HttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * Posts params form-encoded (UTF-8) to url off the calling thread; the callback runs on that
     * worker thread.
     */
    public void post(final String url, final Map<String, String> params, final HttpRequestCallBack callBack) {
        final String form = encode(params);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    callBack.onRequestSuccess(request(url, form));
                } catch (SocketTimeoutException e) {
                    callBack.onNetTimeOut("time out: " + e.getMessage());
                } catch (IOException e) {
                    callBack.onRequestError(e.toString());
                }
            }
        });
    }

    private static String request(String url, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("http status " + code);
            }
            return read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                sb.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
