/*
 * Persists the session token and a JSON snapshot of UserBean in one private SharedPreferences
 * file. init must run first: until then token() returns an empty string, save does nothing and
 * user() returns null.
 */
package com.elvitro.userlibrary.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.elvitro.userlibrary.bean.UserBean;

/**
 * 会话的本地持久化（token + 用户信息快照）。
 */
public class SessionStore {

    private static final String SP = "dly_session";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final Gson GSON = new Gson();
    private static SharedPreferences sp;

    public static void init(Context ctx) {
        if (sp == null) {
            // Uses the application context so the stored reference does not keep an activity
            // alive; later init calls are ignored.
            sp = ctx.getApplicationContext().getSharedPreferences(SP, Context.MODE_PRIVATE);
        }
    }

    public static String token() {
        return sp != null ? sp.getString(KEY_TOKEN, "") : "";
    }

    public static void save(String token, UserBean user) {
        if (sp == null) return;
        sp.edit()
                .putString(KEY_TOKEN, token == null ? "" : token)
                .putString(KEY_USER, user != null ? GSON.toJson(user) : "")
                .apply();
    }

    /**
     * Returns null when no snapshot is stored or Gson cannot parse it.
     */
    public static UserBean user() {
        if (sp == null) return null;
        String json = sp.getString(KEY_USER, "");
        if (TextUtils.isEmpty(json)) return null;
        try {
            return GSON.fromJson(json, UserBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void clear() {
        // Removes every key in the file, token and user alike; apply writes to disk in the
        // background.
        if (sp != null) sp.edit().clear().apply();
    }
}
