package com.belvazo.ad.core.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录会话, kept in the same preferences as PrefStore
 */
public class SessionStore {

    public static class Session {
        public String token;
    }

    /**
     * The token is "" when no login has saved one. "sq_prefs" is also the file SQAdEventManager
     * keeps its GDT flag in.
     */
    public static Session getSession(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sq_prefs", Context.MODE_PRIVATE);
        Session session = new Session();
        session.token = prefs.getString("token", "");
        return session;
    }

    /**
     * Saves the session token of a successful login.
     */
    public static void saveToken(Context context, String token) {
        // apply writes to disk in the background, but a getSession in the same process sees the
        // new token at once.
        SharedPreferences prefs = context.getSharedPreferences("sq_prefs", Context.MODE_PRIVATE);
        prefs.edit().putString("token", token).apply();
    }
}
