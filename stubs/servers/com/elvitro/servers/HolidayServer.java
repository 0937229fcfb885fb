// Stand-in for the holiday API that CalendarFragment reads (test code, not part of the app): see the class comment.
package com.elvitro.servers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the holiday API CalendarFragment reads (test code, not part of the app): a small
 * HTTP server on 127.0.0.1 answering GET /api/holiday/year/{year}/ with
 * {code:0, holiday:{"MM-dd":{holiday, name, date}}} from stubs/servers/holidays.json, and an empty
 * map for a year the file lacks. {@link #url()} starts it once and points works.holiday.url (read
 * by CalendarFragment each time it builds the URL) at it.
 */
public final class HolidayServer {

    private static final Pattern YEAR = Pattern.compile("/api/holiday/year/(\\d{4})/?");
    private static String url;

    public static synchronized String url() {
        if (url == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", HolidayServer::handle);
                server.start();
                url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/holiday/year/";
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("works.holiday.url", url);
        }
        return url;
    }

    private static void handle(HttpExchange ex) {
        try {
            Matcher m = YEAR.matcher(ex.getRequestURI().getPath());
            if (!"GET".equals(ex.getRequestMethod()) || !m.matches()) {
                send(ex, 404, "{\"code\":-1}");
                return;
            }
            File file = new File(System.getProperty("basedir", "."), "stubs/servers/holidays.json");
            JsonObject years = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("holiday", years.has(m.group(1)) ? years.get(m.group(1)) : new JsonObject());
            send(ex, 200, new Gson().toJson(answer));
        } catch (Exception e) {
            try {
                send(ex, 500, "{\"code\":-1}");
            } catch (Exception ignored) {
            }
        }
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
