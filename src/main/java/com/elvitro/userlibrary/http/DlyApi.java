/*
 * Wraps the app's HTTP API: each public endpoint method builds a JSON body or query string and
 * hands it to post or get, which run execute on a shared cached thread pool. execute signs each
 * request with an HMAC over timestamp, method, path, query and body, attaches the SessionStore
 * token when asked, and returns the raw response text. deliver then parses the common
 * code/msg/data envelope and posts the result to the main thread, so callbacks run on the UI
 * thread. packageList parses a typed envelope itself. A 401 reply clears the stored session before
 * the error is reported.
 */
package com.elvitro.userlibrary.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 带签名的 HTTP 客户端。
 * 接口方法均异步执行，并在主线程通过回调返回结果。
 */
public class DlyApi {

    /**
     * Server root; the system property "works.api.url" overrides it (e.g. for tests).
     */
    public static final String BASE_URL = System.getProperty("works.api.url", "https://api.example");
    /**
     * Key for the HMAC-SHA256 in sign; every request's X-Sign header depends on it.
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * For each request one of these is called on the main thread; a null callback is allowed and
     * simply skipped.
     */
    public interface Callback {
        void onSuccess(JsonObject data);
        void onError(String msg);
    }

    /**
     * Gson target for one entry of the package list, so field names must match the response's JSON
     * keys; hasNoAd and defaultSelected are read as numeric flags.
     */
    public static class ServerPackage {
        public long id;
        public String packageTitle;
        public double originalPrice;
        public double payPrice;
        public int validDays;
        public String highlight;
        public String highlightBgColor;
        public int hasNoAd;
        public int defaultSelected;
    }

    public interface PackageCallback {
        void onSuccess(List<ServerPackage> list);
        void onError(String msg);
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * A cached pool creates threads as needed, so concurrent requests have no fixed limit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    // ---------------- 接口 ----------------

    public static void sendCode(String phone, Callback cb) {
        JsonObject b = new JsonObject();
        b.addProperty("phone", phone);
        post("/api/sms/sendCode", b, false, cb);
    }

    public static void loginSms(Context ctx, String phone, String code, Callback cb) {
        JsonObject b = new JsonObject();
        b.addProperty("loginType", "sms");
        b.addProperty("phone", phone);
        b.addProperty("code", code);
        b.addProperty("packageName", ctx.getPackageName());
        post("/api/login", b, false, cb);
    }

    public static void loginWx(Context ctx, String wxCode, Callback cb) {
        JsonObject b = new JsonObject();
        b.addProperty("loginType", "wx");
        b.addProperty("wxCode", wxCode);
        b.addProperty("packageName", ctx.getPackageName());
        post("/api/login", b, false, cb);
    }

    /**
     * Passes an empty query, so the signed text has an empty query line and the URL gets no
     * question mark.
     */
    public static void userInfo(Callback cb) {
        get("/api/user/info", "", true, cb);
    }

    public static void logout(Callback cb) {
        post("/api/user/logout", new JsonObject(), true, cb);
    }

    public static void cancelAccount(Callback cb) {
        post("/api/user/cancel", new JsonObject(), true, cb);
    }

    /**
     * Skips deliver so Gson can bind data straight to ServerPackage objects. A null envelope, a
     * non-zero code or any exception all end in onError, and a missing data array is delivered as
     * an empty list.
     */
    public static void packageList(Context ctx, final PackageCallback cb) {
        final String query = "packageName=" + ctx.getPackageName();
        EXECUTOR.execute(new Runnable() {
            @Override public void run() {
                String defaultErr = "套餐加载失败";
                try {
                    String raw = execute("GET", "/api/pay/packageList", query, "", false);
                    // The anonymous TypeToken subclass keeps the full generic type, which a plain
                    // class literal would lose to erasure.
                    Type type = new TypeToken<ApiEnvelope<List<ServerPackage>>>() {}.getType();
                    ApiEnvelope<List<ServerPackage>> env = GSON.fromJson(raw, type);
                    if (env == null) { postPackagesError(cb, "套餐数据为空"); return; }
                    if (env.code != 0) { postPackagesError(cb, TextUtils.isEmpty(env.msg) ? defaultErr : env.msg); return; }
                    final List<ServerPackage> list = env.data == null ? new ArrayList<>() : env.data;
                    MAIN.post(new Runnable() {
                        @Override public void run() { if (cb != null) cb.onSuccess(list); }
                    });
                } catch (Exception e) {
                    postPackagesError(cb, TextUtils.isEmpty(e.getMessage()) ? defaultErr : e.getMessage());
                }
            }
        });
    }

    private static void postPackagesError(final PackageCallback cb, final String msg) {
        final String m = TextUtils.isEmpty(msg) ? "套餐加载失败" : msg;
        MAIN.post(new Runnable() { @Override public void run() { if (cb != null) cb.onError(m); } });
    }

    public static void payMethods(Context ctx, Callback cb) {
        get("/api/pay/methods", "packageName=" + ctx.getPackageName(), false, cb);
    }

    public static void createOrder(Context ctx, int packageId, String payType, Callback cb) {
        JsonObject b = new JsonObject();
        b.addProperty("packageName", ctx.getPackageName());
        b.addProperty("packageId", packageId);
        b.addProperty("payType", payType);
        post("/api/pay/createOrder", b, true, cb);
    }

    public static void payStatus(String orderNo, Callback cb) {
        get("/api/pay/status", "orderNo=" + enc(orderNo), true, cb);
    }

    /**
     * Sends the token only when one is stored, so a user without a session can still call this. A
     * null phone becomes an empty parameter, and currentDate is appended only when it is
     * non-empty.
     */
    public static void adCheck(Context ctx, String phone, String currentDate, Callback cb) {
        String query = "packageName=" + enc(ctx.getPackageName())
                + "&phone=" + enc(phone == null ? "" : phone);
        if (!TextUtils.isEmpty(currentDate)) {
            query += "&currentDate=" + enc(currentDate);
        }
        get("/api/ad/check", query, !TextUtils.isEmpty(SessionStore.token()), cb);
    }

    public static void saveBackup(String phone, String packageName, String backupData, Callback cb) {
        JsonObject b = new JsonObject();
        b.addProperty("phone", phone);
        b.addProperty("packageName", packageName);
        b.addProperty("backupData", backupData == null ? "" : backupData);
        post("/api/backup/save", b, true, cb);
    }

    public static void getBackup(String phone, String packageName, Callback cb) {
        get("/api/backup/get", "phone=" + enc(phone) + "&packageName=" + enc(packageName), true, cb);
    }

    // ---------------- 核心 ----------------

    private static void post(final String path, final JsonObject body, final boolean auth, final Callback cb) {
        // Serialized on the caller's thread before queuing, so later changes to body do not affect
        // the request.
        final String json = GSON.toJson(body);
        EXECUTOR.execute(new Runnable() {
            @Override public void run() {
                try {
                    String raw = execute("POST", path, "", json, auth);
                    deliver(raw, cb);
                } catch (Exception e) {
                    fail(cb, e.getMessage());
                }
            }
        });
    }

    private static void get(final String path, final String query, final boolean auth, final Callback cb) {
        EXECUTOR.execute(new Runnable() {
            @Override public void run() {
                try {
                    // A null query becomes an empty string, so the signed text and the URL both
                    // leave it out in the same way.
                    String raw = execute("GET", path, query == null ? "" : query, "", auth);
                    deliver(raw, cb);
                } catch (Exception e) {
                    fail(cb, e.getMessage());
                }
            }
        });
    }

    /**
     * Runs synchronously on the worker thread. A response that has a body is returned as text even
     * when the HTTP status is an error, so deliver can pass on the server's msg.
     */
    private static String execute(String method, String path, String query, String body, boolean auth) throws Exception {
        long ts = System.currentTimeMillis();
        String ts_s = String.valueOf(ts);
        // 签名原文：时间戳、方法、路径、查询串、请求体，以换行分隔
        String signText = ts_s + "\n" + method + "\n" + path + "\n" + query + "\n" + (body == null ? "" : body);
        // The caller must encode the query first, because the same string is both signed and
        // placed in the URL. For GET /api/pay/status with orderNo=A1, the signed text is ts, GET,
        // /api/pay/status, orderNo=A1 and an empty body, joined by newlines.
        String url = BASE_URL + path + (TextUtils.isEmpty(query) ? "" : ("?" + query));

        Request.Builder rb = new Request.Builder().url(url).addHeader("Content-Type", "application/json");
        rb.addHeader("X-Timestamp", ts_s);
        rb.addHeader("X-Sign", sign(signText));
        // The header is left off when auth is false or no token is stored.
        if (auth && !TextUtils.isEmpty(SessionStore.token())) {
            rb.addHeader("Authorization", "Bearer " + SessionStore.token());
        }
        // GET requests carry no body, but their empty body string is still part of the signed
        // text.
        if ("POST".equals(method)) {
            rb.post(RequestBody.create(JSON, body == null ? "" : body));
        } else {
            rb.get();
        }
        Response resp = CLIENT.newCall(rb.build()).execute();
        int status = resp.code();
        // The body is read before the status checks so it can be returned for non-2xx replies that
        // include one.
        String raw = resp.body() == null ? "" : resp.body().string();
        // Clearing the session makes later token() calls return empty, so later authenticated
        // requests go out without Authorization.
        if (status == 401) {
            SessionStore.clear();
            throw new Exception("登录已失效");
        }
        if (!resp.isSuccessful() && TextUtils.isEmpty(raw)) {
            throw new Exception("网络请求失败");
        }
        return raw;
    }

    private static void deliver(String raw, Callback cb) {
        try {
            JsonObject root = new JsonParser().parse(raw).getAsJsonObject();
            // A missing code counts as -1, so only an explicit 0 means success.
            int code = root.has("code") ? root.get("code").getAsInt() : -1;
            if (code != 0) {
                fail(cb, root.has("msg") ? root.get("msg").getAsString() : "请求失败");
                return;
            }
            // Reshapes data into an object: an object passes through, an array becomes {"list":
            // [...]}, any other non-null value becomes {"value": ...}, and missing or null data
            // gives an empty object. For example, data 5 gives {"value":5}.
            JsonObject data = new JsonObject();
            if (root.has("data") && root.get("data").isJsonObject()) {
                data = root.getAsJsonObject("data");
            } else if (root.has("data") && root.get("data").isJsonArray()) {
                data.add("list", root.get("data"));
            } else if (root.has("data") && !root.get("data").isJsonNull()) {
                data.add("value", root.get("data"));
            }
            final JsonObject finalData = data;
            MAIN.post(new Runnable() {
                @Override public void run() { if (cb != null) cb.onSuccess(finalData); }
            });
        } catch (Exception e) {
            // Covers raw text that is not a JSON object, such as an HTML error page, and a code or
            // msg of the wrong type.
            fail(cb, "数据解析失败");
        }
    }

    /**
     * A null or empty message, e.g. from an exception without one, falls back to the generic text.
     */
    private static void fail(final Callback cb, final String msg) {
        final String m = TextUtils.isEmpty(msg) ? "请求失败" : msg;
        MAIN.post(new Runnable() {
            @Override public void run() { if (cb != null) cb.onError(m); }
        });
    }

    /**
     * Produces lowercase hex of the HMAC-SHA256 digest, so the result is always 64 characters (32
     * bytes, two digits each). A new Mac per call keeps this usable from several pool threads at
     * once.
     */
    private static String sign(String message) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] digest = mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // For a Byte, %02x formats the unsigned value, so -1 gives ff and the output stays two
            // digits.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Form-encodes with URLEncoder, so a space becomes + and & becomes %26. A null value becomes
     * an empty string, and the raw value is returned if encoding throws.
     */
    private static String enc(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return value == null ? "" : value;
        }
    }

    /** 统一响应结构。 */
    public static class ApiEnvelope<T> {
        /**
         * Only 0 means success, matching the check in deliver.
         */
        public int code;
        public String msg;
        public T data;
    }

    /**
     * Exposes the shared Gson instance so callers parse with the same settings as this class.
     */
    public static Gson gson() {
        return GSON;
    }

    /**
     * Returns "" for a null object, a missing key or JSON null. A primitive gives its string form
     * (number 3 gives "3"), and an object or array gives its JSON text.
     */
    public static String optString(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
