// Stand-in for the app's server (its API is not available here): a small working HTTP server on
// localhost with the endpoints ApiClient calls, answering from its own data. Used by the tests and
// the README start.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public final class FieldServer {
    /** Tokens live this long after login. */
    public static final long TOKEN_TTL_MS = 12 * 60 * 60 * 1000L;
    /** Stationary stretches at least this long count as halts. */
    public static final int HALT_MIN_MINUTES = 5;
    /** Speeds above this, in km/h, count as moving (as on the app's screen). */
    public static final double MOVING_KMH = 2.5;

    public static final class User { public int id; public String name, username, password, role; }
    public static final class Shift { public int id; public String shift_date, punch_in_time, punch_out_time, status; public Integer total_minutes; }
    public static final class Punch { public int userId; public String trigger, takenAt; public Double lat, lng; public Integer requestId; public byte[] selfie, back; }
    public static final class Ping { public double lat, lng; public Float accuracy; public Integer battery_pct; public String network_type, recorded_at, device_uid; }
    public static final class PhotoRequest { public int id, userId; public String expires_at; public boolean fulfilled; }
    public static final class VisitPhoto { public String type, capturedAt; public double lat, lng; public byte[] data; }
    public static final class Visit { public int userId; public final List<VisitPhoto> photos = new ArrayList<>(); }

    private final Gson gson = new Gson();
    private final HttpServer http;
    public final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokenUser = new HashMap<>();
    private final Map<String, Long> tokenExpiry = new HashMap<>();
    public final List<Shift> shifts = new ArrayList<>();
    private final Map<Integer, Integer> shiftUser = new HashMap<>();
    public final List<Punch> punches = new ArrayList<>();
    public final Map<Integer, List<Ping>> pings = new HashMap<>();
    public final List<PhotoRequest> photoRequests = new ArrayList<>();
    private final Set<Integer> refreshRequests = new HashSet<>();
    public final Map<String, Visit> visits = new LinkedHashMap<>();
    public final List<String> lifecycleEvents = new ArrayList<>();
    /** The lifecycle events' bodies, in the order they came. */
    public final List<JsonObject> lifecycleBodies = new ArrayList<>();
    public final List<JsonObject> deviceStatuses = new ArrayList<>();
    private int versionCode = 1;
    private String versionName = "1.0";
    private byte[] apk;
    /** Answers of /api/* that fail with this status, for error paths; 0 answers normally. */
    public volatile int failWith;
    /** Paths of the requests refused through failWith. */
    public final List<String> refused = new ArrayList<>();
    private int requests;

    public FieldServer(Path usersFile) throws IOException {
        for (JsonElement e : gson.fromJson(Files.readString(usersFile), JsonArray.class)) {
            User u = gson.fromJson(e, User.class);
            users.put(u.id, u);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
    }

    /** Starts on a free port of this machine and points the app at it. */
    public static FieldServer start() throws IOException {
        FieldServer server = new FieldServer(Paths.get("stubs/hosts/server/users.json"));
        server.http.start();
        System.setProperty("tracker.server.url", server.baseUrl());
        return server;
    }

    /** How many requests the server has answered. */
    public synchronized int requestCount() {
        return requests;
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ── Admin side, called by whoever runs the stand-in ─────────────────────────────────────────

    public synchronized PhotoRequest createPhotoRequest(int userId, int minutesValid) {
        PhotoRequest r = new PhotoRequest();
        r.id = photoRequests.size() + 1;
        r.userId = userId;
        r.expires_at = ist("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + minutesValid * 60_000L));
        photoRequests.add(r);
        return r;
    }

    public synchronized void requestRefresh(int userId) {
        refreshRequests.add(userId);
    }

    /** Publishes a version; apkFile null means the version is known but its file is not up yet. */
    public synchronized void publishVersion(int code, String name, byte[] apkFile) {
        versionCode = code;
        versionName = name;
        apk = apkFile;
    }

    /** Opens a shift for the user at the given IST time ("yyyy-MM-dd HH:mm:ss"). */
    public synchronized Shift clockIn(int userId, String punchInTime) {
        Shift s = new Shift();
        s.id = shifts.size() + 1;
        s.shift_date = punchInTime.substring(0, 10);
        s.punch_in_time = punchInTime;
        s.status = "active";
        shifts.add(s);
        shiftUser.put(s.id, userId);
        return s;
    }

    public synchronized Shift openShift(int userId) {
        for (Shift s : shifts) if (shiftUser.get(s.id) == userId && s.punch_out_time == null) return s;
        return null;
    }

    // ── HTTP ───────────────────────────────────────────────────────────────────────────────────

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        synchronized (this) {
            requests++;
        }
        Object answer;
        int status = 200;
        try {
            synchronized (this) {
                if (failWith != 0 && path.startsWith("/api/")) {
                    status = failWith;
                    refused.add(path);
                    answer = error("Server unavailable.");
                } else if (path.equals("/files/app-update.apk") && apk != null) {
                    send(ex, 200, "application/vnd.android.package-archive", apk);
                    return;
                } else {
                    answer = route(ex, path, body);
                    if (answer == null) {
                        status = 404;
                        answer = error("Not found.");
                    }
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = error("Bad request: " + e.getMessage());
        }
        send(ex, status, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private Object route(HttpExchange ex, String path, byte[] body) {
        if (path.equals("/api/login")) return login(json(body));
        Integer userId = userFor(ex.getRequestHeaders().getFirst("Authorization"));
        if (!path.startsWith("/api/")) return null;
        if (userId == null) return error("Session expired — please log in again.");
        switch (path) {
            case "/api/logout": {
                String token = ex.getRequestHeaders().getFirst("Authorization");
                tokenUser.remove(token);
                tokenExpiry.remove(token);
                return ok("Logged out.");
            }
            case "/api/change-password": {
                JsonObject req = json(body);
                User u = users.get(userId);
                if (!u.password.equals(req.get("current_password").getAsString())) return error("Current password is incorrect.");
                u.password = req.get("new_password").getAsString();
                return ok("Password updated.");
            }
            case "/api/current-shift": {
                JsonObject r = new JsonObject();
                r.addProperty("success", true);
                r.add("shift", gson.toJsonTree(todayShift(userId)));
                return r;
            }
            case "/api/punch": return punch(userId, Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), body));
            case "/api/pings": {
                List<Ping> list = pings.computeIfAbsent(userId, k -> new ArrayList<>());
                for (JsonElement e : json(body).getAsJsonArray("pings")) list.add(gson.fromJson(e, Ping.class));
                return ok("Stored.");
            }
            case "/api/device-status": {
                JsonObject s = json(body);
                s.addProperty("user_id", userId);
                deviceStatuses.add(s);
                return ok("Stored.");
            }
            case "/api/service-event": {
                JsonObject e = json(body);
                lifecycleBodies.add(e);
                lifecycleEvents.add(e.get("event").getAsString());
                return ok("Stored.");
            }
            case "/api/photo-request": {
                JsonObject r = new JsonObject();
                r.addProperty("success", true);
                PhotoRequest pending = pendingRequest(userId);
                if (pending != null) {
                    JsonObject p = new JsonObject();
                    p.addProperty("id", pending.id);
                    p.addProperty("expires_at", pending.expires_at);
                    r.add("pending_request", p);
                }
                return r;
            }
            case "/api/refresh-check": {
                JsonObject r = new JsonObject();
                r.addProperty("success", true);
                r.addProperty("refresh_requested", refreshRequests.remove(userId));
                return r;
            }
            case "/api/field-visit-photo": return fieldVisitPhoto(userId, Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), body));
            case "/api/app-version": {
                JsonObject r = new JsonObject();
                r.addProperty("success", true);
                r.addProperty("version_code", versionCode);
                r.addProperty("version_name", versionName);
                if (apk != null) r.addProperty("apk_url", "files/app-update.apk");
                return r;
            }
            case "/api/my-trip": return TripCalculator.summary(pings.getOrDefault(userId, new ArrayList<>()), today());
            default: return null;
        }
    }

    /** A new token for the user with these credentials, or null. */
    public synchronized String loginToken(String username, String password) {
        for (User u : users.values()) {
            if (u.username.equals(username) && u.password.equals(password)) {
                String token = UUID.randomUUID().toString();
                tokenUser.put(token, u.id);
                tokenExpiry.put(token, System.currentTimeMillis() + TOKEN_TTL_MS);
                return token;
            }
        }
        return null;
    }

    private Object login(JsonObject req) {
        String token = loginToken(req.get("username").getAsString(), req.get("password").getAsString());
        if (token == null) return error("Invalid username or password.");
        User u = users.get(tokenUser.get(token));
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.addProperty("token", token);
        JsonObject user = new JsonObject();
        user.addProperty("id", u.id);
        user.addProperty("name", u.name);
        user.addProperty("username", u.username);
        user.addProperty("role", u.role);
        r.add("user", user);
        return r;
    }

    private Integer userFor(String token) {
        if (token == null) return null;
        Long expiry = tokenExpiry.get(token);
        if (expiry == null || expiry < System.currentTimeMillis()) return null;
        return tokenUser.get(token);
    }

    private Object punch(int userId, Map<String, Object> form) {
        String trigger = (String) form.get("trigger_type");
        if (!(form.get("selfie") instanceof byte[]) || !(form.get("back_photo") instanceof byte[])) return error("Both photos are required.");
        Punch p = new Punch();
        p.userId = userId;
        p.trigger = trigger;
        p.lat = form.containsKey("latitude") ? Double.valueOf((String) form.get("latitude")) : null;
        p.lng = form.containsKey("longitude") ? Double.valueOf((String) form.get("longitude")) : null;
        p.requestId = form.containsKey("photo_request_id") ? Integer.valueOf((String) form.get("photo_request_id")) : null;
        p.selfie = (byte[]) form.get("selfie");
        p.back = (byte[]) form.get("back_photo");
        p.takenAt = ist("yyyy-MM-dd HH:mm:ss").format(new Date());
        Shift open = openShift(userId);
        String message;
        switch (String.valueOf(trigger)) {
            case "clock_in": {
                if (open != null) return error("You are already punched in.");
                clockIn(userId, p.takenAt);
                message = "Punched in successfully.";
                break;
            }
            case "clock_out": {
                if (open == null) return error("You are not punched in.");
                open.punch_out_time = p.takenAt;
                open.status = "completed";
                open.total_minutes = (int) ((parse(open.punch_out_time) - parse(open.punch_in_time)) / 60_000L);
                message = "Punched out successfully.";
                break;
            }
            case "admin_request": {
                PhotoRequest r = null;
                for (PhotoRequest q : photoRequests) if (p.requestId != null && q.id == p.requestId && q.userId == userId) r = q;
                if (r == null || r.fulfilled) return error("This photo request is no longer open.");
                r.fulfilled = true;
                message = "Photos sent to admin.";
                break;
            }
            default:
                return error("Unknown trigger.");
        }
        punches.add(p);
        return ok(message);
    }

    private Object fieldVisitPhoto(int userId, Map<String, Object> form) {
        if (!(form.get("photo") instanceof byte[])) return error("Photo missing.");
        if (openShift(userId) == null) return error("Punch in first.");
        String token = (String) form.get("session_id");
        Visit visit = visits.computeIfAbsent(token, k -> new Visit());
        visit.userId = userId;
        VisitPhoto photo = new VisitPhoto();
        photo.type = (String) form.get("photo_type");
        photo.lat = Double.parseDouble((String) form.get("latitude"));
        photo.lng = Double.parseDouble((String) form.get("longitude"));
        photo.capturedAt = (String) form.get("captured_at");
        photo.data = (byte[]) form.get("photo");
        visit.photos.add(photo);
        int farm = 0;
        for (VisitPhoto v : visit.photos) if (!v.type.startsWith("verification_")) farm++;
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.addProperty("visit_token", token);
        r.addProperty("photo_type", photo.type);
        r.addProperty("farm_photo_count", farm);
        return r;
    }

    private PhotoRequest pendingRequest(int userId) {
        String now = ist("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (PhotoRequest r : photoRequests) {
            if (r.userId == userId && !r.fulfilled && r.expires_at.compareTo(now) > 0) return r;
        }
        return null;
    }

    private Shift todayShift(int userId) {
        Shift found = null;
        for (Shift s : shifts) if (shiftUser.get(s.id) == userId && (s.punch_out_time == null || s.shift_date.equals(today()))) found = s;
        return found;
    }

    private JsonObject json(byte[] body) {
        return gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
    }

    private static JsonObject ok(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject error(String text) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("error", text);
        return r;
    }

    static SimpleDateFormat ist(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return f;
    }

    public static String today() {
        return ist("yyyy-MM-dd").format(new Date());
    }

    static long parse(String istTime) {
        try {
            return ist("yyyy-MM-dd HH:mm:ss").parse(istTime).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("Bad time: " + istTime);
        }
    }
}
