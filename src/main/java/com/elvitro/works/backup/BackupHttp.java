/*
 * Signs a phone number in to the backup server and keeps the returned token, user id and username,
 * both in memory and in SharedPreferences. It then uses them to upload or download a backup JSON
 * document. A caller first runs init or ensureLogin to load or refresh those three values, and
 * syncUploadJson and syncDownload throw until token and userId are non-empty. Login and register
 * both go through postJson and parseLoginBody, which overwrites the in-memory credentials only on
 * success; ensureLogin then persists them. One instance is shared through getInstance, so every
 * caller sees the same credentials.
 */
package com.elvitro.works.backup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.elvitro.common.util.SPUtils;
import com.elvitro.works.MyApp;
import com.lzy.okgo.OkGo;

import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BackupHttp {

    /**
     * Backup server root; the system property "works.backup.url" overrides it.
     */
    public static final String BACKUP_BASE_URL = System.getProperty("works.backup.url", "http://203.0.113.27");
    /**
     * Every account this class signs in to or registers uses this one password, with the phone
     * number as the username.
     */
    public static final String BACKUP_DEFAULT_PASSWORD = "YOUR_BACKUP_PASSWORD";

    private static final String TAG = "BackupHttp";
    private static final String KEY_TOKEN = "backup_token";
    private static final String KEY_USER_ID = "backup_user_id";
    private static final String KEY_USERNAME = "backup_username";

    private static BackupHttp instance;

    private final Gson gson = new Gson();
    /**
     * Empty means signed out; filled by init from preferences or by applyLogin after a successful
     * auth response.
     */
    private String token = "";
    private String userId = "";
    private String username = "";

    private static final MediaType JSON_MEDIA = MediaType.parse("application/json;charset=UTF-8");

    /**
     * Synchronized so that two first calls at once cannot build two instances holding separate
     * credentials.
     */
    public static synchronized BackupHttp getInstance() {
        if (instance == null) {
            instance = new BackupHttp();
        }
        return instance;
    }

    /**
     * Replaces the in-memory credentials with the stored ones, so a key never written leaves that
     * field empty and the instance signed out.
     */
    public void init(Context context) {
        token = nullToEmpty(SPUtils.getString(context, KEY_TOKEN, ""));
        userId = nullToEmpty(SPUtils.getString(context, KEY_USER_ID, ""));
        username = nullToEmpty(SPUtils.getString(context, KEY_USERNAME, ""));
    }

    /**
     * Reuses the OkGo client so its settings apply to these calls too, and builds a plain default
     * client only when OkGo has none.
     */
    private OkHttpClient client() {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * Writes whatever applyLogin last set, so it only belongs after a successful login or
     * register.
     */
    private void persist(Context context) {
        SPUtils.putString(context, KEY_TOKEN, token);
        SPUtils.putString(context, KEY_USER_ID, userId);
        SPUtils.putString(context, KEY_USERNAME, username);
    }

    private void applyLogin(BackupLoginResp data) {
        token = data.token;
        userId = data.userId;
        username = data.username;
    }

    /**
     * With a stored token and user id issued for this same phone, returns them without any network
     * call. Otherwise it tries login, then register, then login once more, and throws the last
     * failure if all three fail. Example: stored username "13800000000" and phone "13800000000"
     * give the cached session, while any other phone goes to the server and replaces it.
     */
    public BackupLoginResp ensureLogin(Context context, String phone) throws Exception {
        if (TextUtils.isEmpty(phone) || phone.length() < 5) {
            throw new Exception("手机号无效");
        }
        init(context);
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId) && phone.equals(username)) {
            BackupLoginResp cached = new BackupLoginResp();
            cached.token = token;
            cached.userId = userId;
            cached.username = username;
            return cached;
        }

        try {
            BackupLoginResp loginData = login(phone, BACKUP_DEFAULT_PASSWORD);
            persist(context);
            return loginData;
        } catch (Exception loginError) {
            Log.w(TAG, "login fail, try register: " + loginError.getMessage());
            try {
                BackupLoginResp regData = register(phone, BACKUP_DEFAULT_PASSWORD);
                persist(context);
                return regData;
            } catch (Exception registerError) {
                Log.w(TAG, "register fail, retry login: " + registerError.getMessage());
                // If this last login throws too, its exception leaves ensureLogin and nothing new
                // is persisted.
                BackupLoginResp retryLogin = login(phone, BACKUP_DEFAULT_PASSWORD);
                persist(context);
                return retryLogin;
            }
        }
    }

    private BackupLoginResp login(String username, String password) throws Exception {
        AuthReq req = new AuthReq(username, password);
        String body = postJson(BACKUP_BASE_URL + "/api/auth/app/login", gson.toJson(req), null);
        return parseLoginBody(body);
    }

    private BackupLoginResp register(String username, String password) throws Exception {
        AuthReq req = new AuthReq(username, password);
        String body = postJson(BACKUP_BASE_URL + "/api/auth/app/register", gson.toJson(req), null);
        return parseLoginBody(body);
    }

    /**
     * Accepts only code 0 with a data object holding a non-empty token, and otherwise throws the
     * server's msg when present. Example: {"code":1,"msg":"x"} throws "x", and
     * {"code":0,"data":{}} throws the default message. A failed parse leaves the earlier
     * credentials in memory.
     */
    private BackupLoginResp parseLoginBody(String body) throws Exception {
        if (TextUtils.isEmpty(body)) {
            throw new Exception("登录失败");
        }
        ApiResultLogin result = gson.fromJson(body, ApiResultLogin.class);
        if (result == null || result.code != 0 || result.data == null || TextUtils.isEmpty(result.data.token)) {
            String msg = result != null && !TextUtils.isEmpty(result.msg) ? result.msg : "登录失败";
            throw new Exception(msg);
        }
        applyLogin(result.data);
        return result.data;
    }

    /**
     * Posts the caller's JSON unchanged with the bearer token, with user id and package in the
     * query string. An empty body parses to null and throws, and code 0 returns data, which may be
     * null.
     */
    public SyncUploadData syncUploadJson(String backupJson) throws Exception {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userId)) {
            throw new Exception("未登录备份服务器");
        }
        String packageName = MyApp.getAppContext().getPackageName();
        String url = BACKUP_BASE_URL + "/api/app/backup/syncJson?userId=" + encode(userId) + "&packageName=" + encode(packageName);
        String resp = postJson(url, backupJson, "Bearer " + token);
        ApiResultSync result = gson.fromJson(resp, ApiResultSync.class);
        if (result == null || result.code != 0) {
            String msg = result != null && !TextUtils.isEmpty(result.msg) ? result.msg : "上传失败";
            throw new Exception(msg);
        }
        return result.data;
    }

    /**
     * Returns the body as raw text for the caller to parse as backup data, once
     * assertNotErrorResult has ruled out a server error envelope.
     */
    public String syncDownload(String packageName) throws Exception {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userId)) {
            throw new Exception("未登录备份服务器");
        }
        String url = BACKUP_BASE_URL + "/api/app/backup/sync?userId=" + encode(userId) + "&packageName=" + encode(packageName);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .addHeader("Authorization", "Bearer " + token)
                .build();
        Response response = client().newCall(request).execute();
        if (response == null || !response.isSuccessful() || response.body() == null) {
            if (response != null) {
                response.close();
            }
            throw new Exception("下载失败");
        }
        String body = response.body().string();
        assertNotErrorResult(body);
        return body;
    }

    /**
     * Returns the body text of any 2xx response, even an empty one; other statuses are closed and
     * throw without the body being read.
     */
    private String postJson(String url, String json, String authorization) throws Exception {
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON_MEDIA, json))
                .addHeader("Content-Type", "application/json;charset=UTF-8");
        if (!TextUtils.isEmpty(authorization)) {
            builder.addHeader("Authorization", authorization);
        }
        Response response = client().newCall(builder.build()).execute();
        if (response == null || !response.isSuccessful() || response.body() == null) {
            if (response != null) {
                response.close();
            }
            throw new Exception("网络请求失败");
        }
        return response.body().string();
    }

    /**
     * Throws for an empty body, and for a JSON object carrying both "success" and "code" with a
     * non-zero integer code. Example: {"success":false,"code":500,"msg":"gone"} throws "gone",
     * while {"success":true,"code":0} or a backup without those keys passes. A non-numeric code
     * makes parsing fail, so that body is kept as data.
     */
    private void assertNotErrorResult(String body) throws Exception {
        if (TextUtils.isEmpty(body)) {
            throw new Exception("下载数据为空");
        }
        String trimmed = body.trim();
        if (trimmed.startsWith("{") && trimmed.contains("\"success\"") && trimmed.contains("\"code\"")) {
            String error = null;
            try {
                JsonElement element = new JsonParser().parse(trimmed);
                JsonObject obj = element.getAsJsonObject();
                if (obj.has("code") && obj.get("code").getAsInt() != 0) {
                    error = "下载失败"; // kept when msg is missing or not text
                    if (obj.has("msg")) {
                        error = obj.get("msg").getAsString();
                    }
                }
            } catch (Exception parseError) {
                // Not a readable envelope: the body is taken as backup data.
            }
            if (error != null) {
                throw new Exception(error);
            }
        }
    }

    /**
     * Falls back to the raw value if encoding throws, so a URL is still built.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public String getUserId() {
        return userId;
    }

    public static class AuthReq {
        public String username;
        public String password;

        public AuthReq(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    /**
     * Login and register envelope; parseLoginBody reads code, msg and data but never success.
     */
    public static class ApiResultLogin {
        public int code;
        public String msg;
        public Boolean success;
        public BackupLoginResp data;
    }

    public static class BackupLoginResp {
        public String userId;
        public String username;
        public String token;
        public String type;
    }

    public static class ApiResultSync {
        public int code;
        public String msg;
        public Boolean success;
        public SyncUploadData data;
    }

    public static class SyncUploadData {
        public String backupId;
        public String userId;
        public String filePath;
        public String appVersion;
        public String fileMd5;
        public long fileSize;
    }
}
