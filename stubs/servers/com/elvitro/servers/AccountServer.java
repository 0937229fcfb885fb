// Stand-in for the account server behind DlyApi and BackupHttp (test code, not part of the app): see the class comment.
package com.elvitro.servers;

import com.elvitro.userlibrary.OrderAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the account server (test code, not part of the app). Sign-in, VIP, the ad switch and
 * cloud backup are a sign-in and billing service, so this is a plain stand-in on 127.0.0.1 serving
 * every path userlibrary/http/DlyApi.java calls, in the envelope DlyApi reads ({code, msg, data}),
 * plus the manual backup paths of works/backup/BackupHttp.java. It checks only what the app sends
 * (DlyApi's X-Sign, the SMS code, tokens, the backup password), keeps logins, users and backups in
 * memory for the run, answers every order unpaid and every user a non-member, and /api/ad/check
 * answers showAd false. An SMS is "sent" by keeping the code, which {@link #smsCode} reads.
 * {@link #url()} starts it once and points works.api.url and works.backup.url at it (DlyApi.BASE_URL
 * and BackupHttp.BACKUP_BASE_URL read them once at class load, so call it before either loads).
 */
public final class AccountServer {

    private static final String SIGN_KEY = "YOUR_SIGN_KEY"; // DlyApi's signing key
    private static String url;
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();

    private static final Map<String, String> codes = new ConcurrentHashMap<>();      // phone -> SMS code
    private static final Map<String, JsonObject> users = new ConcurrentHashMap<>();  // userId -> user
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();     // token -> userId
    private static final Map<String, String> backups = new ConcurrentHashMap<>();    // phone|package -> backupData
    private static final Map<String, String> orders = new ConcurrentHashMap<>();     // orderNo -> userId
    private static final Map<String, String[]> backupAccounts = new ConcurrentHashMap<>(); // username -> {userId, password, token}
    private static final Map<String, String> backupFiles = new ConcurrentHashMap<>(); // userId|package -> JSON

    public static synchronized String url() {
        if (url == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", AccountServer::handle);
                server.start();
                url = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("works.api.url", url);
            System.setProperty("works.backup.url", url);
        }
        return url;
    }

    /** The last SMS code sent to this phone (what the user reads from the message), or null. */
    public static String smsCode(String phone) {
        return codes.get(phone);
    }

    /** The cloud copy /api/backup/save holds for this phone and package, or null. */
    public static String savedBackup(String phone, String packageName) {
        return backups.get(phone + "|" + packageName);
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            String body = read(ex.getRequestBody());
            Map<String, String> q = params(query);
            if (path.startsWith("/api/auth/") || path.startsWith("/api/app/")) {
                backupServer(ex, path, q, body);
                return;
            }
            String sign = ex.getRequestHeaders().getFirst("X-Sign");
            String text = ex.getRequestHeaders().getFirst("X-Timestamp") + "\n" + ex.getRequestMethod() + "\n" + path + "\n" + query + "\n" + body;
            if (sign == null || !sign.equals(hmac(text))) {
                send(ex, 200, envelope(403, "签名错误", null));
                return;
            }
            JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            String userId = tokens.get(bearer(ex));
            switch (path) {
                case "/api/sms/sendCode": {
                    codes.put(str(in, "phone"), String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)));
                    send(ex, 200, envelope(0, "ok", null));
                    return;
                }
                case "/api/login": {
                    String id;
                    if ("wx".equals(str(in, "loginType")) && !str(in, "wxCode").isEmpty()) {
                        id = "wx_" + str(in, "wxCode");
                    } else if ("sms".equals(str(in, "loginType"))) {
                        String code = codes.get(str(in, "phone"));
                        if (code == null || !code.equals(str(in, "code"))) {
                            send(ex, 200, envelope(1001, "验证码错误", null));
                            return;
                        }
                        codes.remove(str(in, "phone"));
                        id = "u_" + str(in, "phone");
                    } else {
                        send(ex, 200, envelope(1002, "登录方式错误", null));
                        return;
                    }
                    JsonObject user = users.get(id);
                    if (user == null) {
                        user = new JsonObject();
                        user.addProperty("userId", id);
                        user.addProperty("phone", id.startsWith("u_") ? str(in, "phone") : "");
                        user.addProperty("isMember", false);
                        user.addProperty("memberExpireTime", "");
                        user.addProperty("noAd", false);
                        users.put(id, user);
                    }
                    user.addProperty("loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, id);
                    JsonObject data = user.deepCopy();
                    data.addProperty("token", token);
                    data.addProperty("needRestore", backups.containsKey(str(user, "phone") + "|" + str(in, "packageName")));
                    send(ex, 200, envelope(0, "ok", data));
                    return;
                }
                case "/api/pay/packageList": {
                    JsonArray list = new JsonArray();
                    for (int i = 0; i < OrderAdapter.titles.length; i++) {
                        JsonObject p = new JsonObject();
                        p.addProperty("id", i + 1);
                        p.addProperty("packageTitle", OrderAdapter.titles[i]);
                        p.addProperty("originalPrice", OrderAdapter.moneyBeforeDiscount[i]);
                        p.addProperty("payPrice", OrderAdapter.money[i]);
                        p.addProperty("validDays", OrderAdapter.dayNum[i]);
                        p.addProperty("highlight", i == 0 ? "最划算" : "");
                        p.addProperty("highlightBgColor", "");
                        p.addProperty("hasNoAd", OrderAdapter.dayNum[i] >= 300 ? 1 : 0);
                        p.addProperty("defaultSelected", i == 0 ? 1 : 0);
                        list.add(p);
                    }
                    send(ex, 200, envelope(0, "ok", list));
                    return;
                }
                case "/api/pay/methods": {
                    JsonArray methods = new JsonArray();
                    methods.add(method("支付宝", "alipay", 0));
                    methods.add(method("微信支付", "wx", 1));
                    JsonObject data = new JsonObject();
                    data.add("methods", methods);
                    send(ex, 200, envelope(0, "ok", data));
                    return;
                }
                case "/api/ad/check": {
                    JsonObject data = new JsonObject();
                    data.addProperty("showAd", false);
                    send(ex, 200, envelope(0, "ok", data));
                    return;
                }
                default:
                    break;
            }
            // Everything below needs a signed-in user.
            if (userId == null || !users.containsKey(userId)) {
                send(ex, 401, envelope(401, "未登录", null));
                return;
            }
            JsonObject user = users.get(userId);
            switch (path) {
                case "/api/user/info":
                    send(ex, 200, envelope(0, "ok", user));
                    return;
                case "/api/user/logout":
                    tokens.remove(bearer(ex));
                    send(ex, 200, envelope(0, "ok", null));
                    return;
                case "/api/user/cancel":
                    users.remove(userId);
                    tokens.values().removeIf(userId::equals);
                    backups.keySet().removeIf(k -> k.startsWith(str(user, "phone") + "|"));
                    send(ex, 200, envelope(0, "ok", null));
                    return;
                case "/api/pay/createOrder": {
                    String orderNo = "NO" + System.currentTimeMillis() + RANDOM.nextInt(1000);
                    orders.put(orderNo, userId);
                    JsonObject pay = new JsonObject();
                    pay.addProperty("appid", "YOUR_WECHAT_APP_ID");
                    pay.addProperty("partnerid", "stand-in");
                    pay.addProperty("prepayid", "prepay_" + orderNo);
                    pay.addProperty("package", "Sign=WXPay");
                    pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                    pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    pay.addProperty("sign", hmac(orderNo));
                    JsonObject data = new JsonObject();
                    data.addProperty("orderNo", orderNo);
                    data.add("payParams", pay);
                    send(ex, 200, envelope(0, "ok", data));
                    return;
                }
                case "/api/pay/status": {
                    if (!userId.equals(orders.get(q.get("orderNo")))) {
                        send(ex, 200, envelope(1003, "订单不存在", null));
                        return;
                    }
                    JsonObject data = new JsonObject();
                    data.addProperty("orderNo", q.get("orderNo"));
                    data.addProperty("orderStatus", 0); // never paid: no payment reaches a stand-in
                    send(ex, 200, envelope(0, "ok", data));
                    return;
                }
                case "/api/backup/save":
                    backups.put(str(in, "phone") + "|" + str(in, "packageName"), str(in, "backupData"));
                    send(ex, 200, envelope(0, "ok", null));
                    return;
                case "/api/backup/get": {
                    JsonObject data = new JsonObject();
                    String saved = backups.get(q.get("phone") + "|" + q.get("packageName"));
                    data.addProperty("backupData", saved == null ? "" : saved);
                    send(ex, 200, envelope(0, "ok", data));
                    return;
                }
                default:
                    send(ex, 404, envelope(404, "no such path", null));
            }
        } catch (Exception e) {
            try {
                send(ex, 500, envelope(500, String.valueOf(e.getMessage()), null));
            } catch (Exception ignored) {
            }
        }
    }

    /** BackupHttp's paths: accounts of username + password, one JSON copy per user and package. */
    private static void backupServer(HttpExchange ex, String path, Map<String, String> q, String body) throws Exception {
        if (path.equals("/api/auth/app/login") || path.equals("/api/auth/app/register")) {
            JsonObject in = JsonParser.parseString(body).getAsJsonObject();
            String username = str(in, "username");
            String[] account = backupAccounts.get(username);
            if (path.endsWith("/register")) {
                if (account != null || username.isEmpty()) {
                    send(ex, 200, result(1, "用户已存在", null));
                    return;
                }
                account = new String[]{"b" + (backupAccounts.size() + 1), str(in, "password"), null};
                backupAccounts.put(username, account);
            } else if (account == null || !account[1].equals(str(in, "password"))) {
                send(ex, 200, result(1, account == null ? "用户不存在" : "密码错误", null));
                return;
            }
            account[2] = UUID.randomUUID().toString();
            JsonObject data = new JsonObject();
            data.addProperty("userId", account[0]);
            data.addProperty("username", username);
            data.addProperty("token", account[2]);
            data.addProperty("type", "app");
            send(ex, 200, result(0, "ok", data));
            return;
        }
        String userId = q.get("userId");
        boolean authorised = false;
        for (String[] account : backupAccounts.values()) {
            authorised |= account[0].equals(userId) && bearer(ex).equals(account[2]);
        }
        if (!authorised) {
            send(ex, 200, result(401, "未登录", null));
            return;
        }
        String key = userId + "|" + q.get("packageName");
        if (path.equals("/api/app/backup/syncJson")) {
            backupFiles.put(key, body);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) md5.append(String.format("%02x", b));
            JsonObject data = new JsonObject();
            data.addProperty("backupId", key);
            data.addProperty("userId", userId);
            data.addProperty("filePath", "/backup/" + userId + "/" + q.get("packageName") + ".json");
            data.addProperty("appVersion", "");
            data.addProperty("fileMd5", md5.toString());
            data.addProperty("fileSize", bytes.length);
            send(ex, 200, result(0, "ok", data));
        } else if (path.equals("/api/app/backup/sync") && "GET".equals(ex.getRequestMethod())) {
            String saved = backupFiles.get(key);
            send(ex, 200, saved != null ? saved : result(1, "暂无备份", null));
        } else {
            send(ex, 404, result(404, "no such path", null));
        }
    }

    private static JsonObject method(String name, String payType, int defaultSelected) {
        JsonObject m = new JsonObject();
        m.addProperty("name", name);
        m.addProperty("payType", payType);
        m.addProperty("defaultSelected", defaultSelected);
        return m;
    }

    private static String envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return GSON.toJson(o);
    }

    private static String result(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("success", code == 0);
        o.add("data", data);
        return GSON.toJson(o);
    }

    private static String bearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Map<String, String> params(String query) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static String hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String json) throws Exception {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
