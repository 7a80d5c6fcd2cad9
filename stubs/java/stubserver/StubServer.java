/* Stand-in for the app's attendance server and update server, which are not in the project (see the class comment). */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Stand-in for the app's attendance server and update server, which are not in the project.
 * It listens on 127.0.0.1 only. Both /kaoqin2/ and /dpkaoqin2/ answer the same API, wrapped in the
 * app's ResultBean envelope {message, success, status, timestamp, data, list}; GET /app/update.gson
 * serves the data folder's update.gson as it is (a bare VersionInfo). Users, departments, activity
 * types, roles and the reset password come from the data folder's data.json; all state lives in
 * memory and is loaded fresh on each start, so nothing is written back. The apikey/signature/
 * timestamp headers are logged, never checked (the server does not know the app's secret).
 * Business failures (wrong password, unknown user) answer HTTP 200 with success false.
 *
 * cv rule (api/ad/myActivity): for each stored activity whose date (yyyy-MM-dd) lies in
 * [bTime, eTime] inclusive and which has sign-in rows with realID equal to the asked realID, one row
 * {userID, activityName, date, cv, check: 1}, where cv = the sum over that user's rows of the hours
 * from bTime to eTime (yyyy-MM-dd HH:mm:ss, seconds / 3600, not rounded); a row without eTime counts 0.
 *
 * Start: java stubserver.StubServer [port, default 8080] [data folder, default stubs/server];
 * in tests: StubServer.start(0, new File("stubs/server")), then baseUrl()/updateUrl(), stop().
 */
public final class StubServer {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final File dataDir;
    private final JsonObject data;

    private StubServer(HttpServer http, File dataDir, JsonObject data) {
        this.http = http;
        this.dataDir = dataDir;
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port, new File(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("API:    " + server.baseUrl() + "kaoqin2/ and " + server.baseUrl() + "dpkaoqin2/");
        System.out.println("Update: " + server.updateUrl());
        System.out.println("App settings: -Dattendance.server.url=" + server.baseUrl()
                + " -Dattendance.update.url=" + server.updateUrl());
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with data.json and update.gson from dataDir. */
    public static StubServer start(int port, File dataDir) throws IOException {
        String json = new String(Files.readAllBytes(new File(dataDir, "data.json").toPath()), StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        StubServer server = new StubServer(http, dataDir, JsonParser.parseString(json).getAsJsonObject());
        http.createContext("/kaoqin2/", server::api);
        http.createContext("/dpkaoqin2/", server::api);
        http.createContext("/app/update.gson", server::update);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Host part the app appends its server path (kaoqin2/ or dpkaoqin2/) to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String updateUrl() {
        return baseUrl() + "app/update.gson";
    }

    public void stop() {
        http.stop(0);
    }

    private void update(HttpExchange exchange) throws IOException {
        File file = new File(dataDir, "update.gson");
        boolean found = "GET".equals(exchange.getRequestMethod())
                && "/app/update.gson".equals(exchange.getRequestURI().getPath()) && file.isFile();
        send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file.toPath()) : new byte[0]);
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String route = exchange.getRequestMethod() + " " + path.substring(path.indexOf('/', 1) + 1);
        System.out.println(route + " apikey=" + exchange.getRequestHeaders().getFirst("apikey")
                + " timestamp=" + exchange.getRequestHeaders().getFirst("timestamp")
                + " signature=" + exchange.getRequestHeaders().getFirst("signature"));
        JsonObject answer;
        int code = 200;
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            answer = answer(route, body);
            if (answer == null) {
                code = 404;
                answer = result(false, "no such api: " + route, null, null);
            }
        } catch (RuntimeException e) {
            code = 400;
            answer = result(false, "bad request: " + e, null, null);
        }
        send(exchange, code, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The answer for one route, or null for an unknown route. */
    private JsonObject answer(String route, JsonObject body) {
        JsonObject user = findUser(text(body, "userId"));
        switch (route) {
            case "POST api/user/login":
                if (user == null || !text(user, "password").equals(text(body, "password"))) {
                    return result(false, "用户名或密码错误", null, null);
                }
                return result(true, "登录成功", publicUser(user), null);
            case "POST api/user/checkuser":
                JsonArray found = new JsonArray();
                for (JsonElement each : data.getAsJsonArray("users")) {
                    if (text(each.getAsJsonObject(), "userId").contains(text(body, "userId"))) {
                        found.add(publicUser(each.getAsJsonObject()));
                    }
                }
                return result(true, "", found, found);
            case "POST api/user/modifypwd":
                if (user == null) {
                    return result(false, "用户不存在", null, null);
                }
                if (!text(user, "password").equals(text(body, "password"))) {
                    return result(false, "原密码错误", null, null);
                }
                if (text(body, "username") == null || text(body, "username").isEmpty()) {
                    return result(false, "新密码不能为空", null, null);
                }
                // The app sends the new password under "username".
                user.addProperty("password", text(body, "username"));
                return result(true, "密码修改成功", null, null);
            case "POST api/user/resetpwd":
                if (user == null) {
                    return result(false, "用户不存在", null, null);
                }
                user.addProperty("password", text(data, "resetPassword"));
                return result(true, "密码已重置", null, null);
            case "GET api/types":
                return result(true, "", null, data.getAsJsonArray("types"));
            case "GET api/depts":
                return result(true, "", null, data.getAsJsonArray("depts"));
            case "GET api/roles":
                return result(true, "", data.getAsJsonArray("roles"), data.getAsJsonArray("roles"));
            case "POST api/ac/add":
                JsonArray activities = data.getAsJsonArray("activities");
                // A re-upload of the same activity (same id, same uploader) replaces the stored one.
                for (int i = activities.size() - 1; i >= 0; i--) {
                    JsonObject old = activities.get(i).getAsJsonObject();
                    if (String.valueOf(text(old, "id")).equals(text(body, "id"))
                            && String.valueOf(text(old, "userId")).equals(text(body, "userId"))) {
                        activities.remove(i);
                    }
                }
                activities.add(body);
                return result(true, "上传成功", null, null);
            case "POST api/ad/myActivity":
                JsonArray rows = myActivity(body);
                return result(true, "", rows, rows);
            default:
                return null;
        }
    }

    private JsonArray myActivity(JsonObject body) {
        String realId = text(body, "realID");
        JsonArray rows = new JsonArray();
        for (JsonElement each : data.getAsJsonArray("activities")) {
            JsonObject activity = each.getAsJsonObject();
            String date = text(activity, "date");
            String day = date == null || date.length() <= 10 ? date : date.substring(0, 10);
            if (day == null || day.compareTo(text(body, "bTime")) < 0 || day.compareTo(text(body, "eTime")) > 0
                    || !activity.has("acdetails")) {
                continue;
            }
            boolean signedIn = false;
            double hours = 0;
            for (JsonElement detail : activity.getAsJsonArray("acdetails")) {
                JsonObject row = detail.getAsJsonObject();
                if (realId.equals(text(row, "realID"))) {
                    signedIn = true;
                    String begin = text(row, "bTime");
                    String end = text(row, "eTime");
                    if (begin != null && end != null && !end.isEmpty()) {
                        hours += Duration.between(LocalDateTime.parse(begin, TIME), LocalDateTime.parse(end, TIME))
                                .getSeconds() / 3600.0;
                    }
                }
            }
            if (signedIn) {
                JsonObject attendance = new JsonObject();
                attendance.addProperty("userID", realId);
                attendance.addProperty("activityName", text(activity, "activityName"));
                attendance.addProperty("date", date);
                attendance.addProperty("cv", hours);
                attendance.addProperty("check", 1);
                rows.add(attendance);
            }
        }
        return rows;
    }

    private JsonObject findUser(String userId) {
        for (JsonElement each : data.getAsJsonArray("users")) {
            if (text(each.getAsJsonObject(), "userId").equals(userId)) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    /** A user as the app's UserInfo, without the password. */
    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject result(boolean success, String message, JsonElement data, JsonElement list) {
        JsonObject result = new JsonObject();
        result.addProperty("message", message);
        result.addProperty("success", success);
        result.addProperty("status", success ? "200" : "400");
        result.addProperty("timestamp", System.currentTimeMillis());
        result.add("data", data);
        result.add("list", list);
        return result;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
