/*
 * Replacement for the app's server (the ServiceUrls and ApiUrls endpoints), which is not here:
 * a small working server on a loopback port, for runs (main) and for tests (start(0)).
 * Users, lessons and members come from data.json beside this file. It reads both request forms of
 * the app: the DES-encrypted "post" field of the PostBean wrapper (ServiceUrls, answered as ApiResp
 * with a DES-encrypted message) and signed JSON bodies (ApiUrls, answered as BaseResponse-shaped
 * JSON); a bad sign, a wrong password and an unknown or ended token are refused.
 */
package com.lanvonia.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvonia.lanvonia.api2.ApiErrorHandler;
import com.lanvonia.lanvonia.config.ApiUrls;
import com.lanvonia.lanvonia.config.ServiceUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    public static final String DATA_FILE = "stubs/com/lanvonia/stubserver/data.json";
    /** Placeholder DES key/iv and sign suffix of the app's request protocol (ApiSecurity). */
    private static final String KEY = "YOUR_API_SECRET_KEY", IV = "12345678";
    public static final int BAD_REQUEST = 4000, SIGN_ERROR = 4001, SMS_CODE_ERROR = 4002,
            PASSWORD_ERROR = 4003, NOT_FOUND = 4004, LESSON_ENDED = 4005;

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer http;
    private final byte[] sigKey = new byte[16];
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();

    private static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private StubServer(int port, String dataFile) throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8), JsonObject.class);
        random.nextBytes(sigKey);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, DATA_FILE);
    }

    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Parameters of the accepted requests to a ServiceUrls/ApiUrls path (an SMS request also holds its "code"; report GETs are under "GET"). */
    public synchronized List<Map<String, String>> requests(String path) {
        return new ArrayList<>(requests.getOrDefault(path, Collections.emptyList()));
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stub server at " + server.url() + " (run the app with -Dlanvonia.server=" + server.url() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] out;
        String type = "application/json; charset=utf-8";
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(readAll(in), StandardCharsets.UTF_8);
            if (path.equals(apkPath())) {
                out = Files.readAllBytes(Paths.get(data.get("apkFile").getAsString()));
                type = "application/vnd.android.package-archive";
            } else if ("GET".equals(ex.getRequestMethod())) {
                // ReportApi's unsigned log hits (lesson end, module, visit url): the url is the record
                record("GET", Collections.singletonMap("url", ex.getRequestURI().toString()));
                JsonObject ok = new JsonObject();
                ok.addProperty("code", 200);
                ok.addProperty("msg", "ok");
                out = ok.toString().getBytes(StandardCharsets.UTF_8);
            } else if (params(body).containsKey("post")) {
                out = service(path, body).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                out = api(path, body).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = null;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(out == null ? 500 : 200, out == null ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (out != null) os.write(out);
        }
    }

    /** ServiceUrls: PostBean {site, post = base64(DES(json))}, signed like ParamSigner; answer ApiResp. */
    private JsonObject service(String path, String body) throws Exception {
        JsonObject resp = new JsonObject();
        resp.addProperty("servertime", System.currentTimeMillis() / 1000);
        try {
            String post = params(body).get("post");
            Map<String, String> p;
            try {
                p = params(new String(des(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(post)), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new Refused(BAD_REQUEST, "请求无法解密");
            }
            Map<String, String> signed = new HashMap<>(p);
            signed.remove("sign");
            signed.put("v", "648");
            signed.put("site", "_17");
            checkSign(signed, p.get("sign"), true);
            JsonObject result = serviceOp(path, p);
            record(path, p);
            resp.addProperty("code", 200);
            resp.addProperty("message", Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, result.toString().getBytes(StandardCharsets.UTF_8))));
        } catch (Refused r) {
            resp.addProperty("code", r.code);
            resp.addProperty("message", r.getMessage());
        }
        return resp;
    }

    /** ApiUrls: a signed JSON body (ApiSecurity.signParams); answer BaseResponse fields + the bean's. */
    private JsonObject api(String path, String body) throws Exception {
        JsonObject resp;
        try {
            Map<String, String> p = params(body);
            Map<String, String> signed = new HashMap<>(p);
            signed.remove("sign");
            checkSign(signed, p.get("sign"), false);
            resp = apiOp(path, p);
            record(path, p);
            resp.addProperty("code", 200);
            resp.addProperty("msg", "ok");
        } catch (Refused r) {
            resp = new JsonObject();
            resp.addProperty("code", r.code);
            resp.addProperty("msg", r.getMessage());
        }
        return resp;
    }

    private synchronized JsonObject serviceOp(String path, Map<String, String> p) {
        JsonObject r = new JsonObject();
        switch (path) {
            case ServiceUrls.PHONE_LOGIN: {
                JsonObject user = find("users", "mobile_number", p.get("mobile"));
                if (user == null || !user.has("password") || !user.get("password").getAsString().equalsIgnoreCase(String.valueOf(p.get("password")))) {
                    throw new Refused(PASSWORD_ERROR, "手机号或密码错误");
                }
                return login(user, false);
            }
            case ServiceUrls.WECHAT_LOGIN: {
                String openid = p.get("ideni3");
                if (openid == null || openid.isEmpty()) throw new Refused(BAD_REQUEST, "缺少openid");
                JsonObject user = find("users", "openid", openid);
                boolean isNew = user == null;
                if (isNew) {
                    user = new JsonObject();
                    long id = 10001;
                    for (JsonElement u : data.getAsJsonArray("users")) id = Math.max(id, u.getAsJsonObject().get("id").getAsLong() + 1);
                    for (JsonElement m : data.getAsJsonArray("members")) id = Math.max(id, m.getAsJsonObject().get("userId").getAsLong() + 1);
                    user.addProperty("id", id);
                    user.addProperty("openid", openid);
                    user.addProperty("wid", openid);
                    user.addProperty("nickname", p.getOrDefault("nkn3", ""));
                    user.addProperty("u_icon_url", p.getOrDefault("icul3", ""));
                    user.addProperty("u_icon_url_big", p.getOrDefault("icul3", ""));
                    user.addProperty("mobile_number", "");
                    user.addProperty("u_create_at", System.currentTimeMillis() / 1000);
                    data.getAsJsonArray("users").add(user);
                }
                return login(user, isNew);
            }
            case ServiceUrls.logoutUrl:
                session(p);
                tokens.remove(p.get("tok"));
                return r;
            case ServiceUrls.USER_PROFILE: {
                JsonObject self = session(p);
                JsonObject user = p.get("ubid") == null ? self : find("users", "id", p.get("ubid"));
                if (user == null) throw new Refused(NOT_FOUND, "用户不存在");
                r.add("user", publicUser(user));
                r.add("user_detail", detail(user));
                return r;
            }
            case ServiceUrls.USER_DATA: {
                JsonObject user = session(p);
                r.add("user_detail", detail(user));
                r.add("body", user.has("body") ? user.get("body") : new JsonObject());
                r.add("lssis", user.get("lssis"));
                return r;
            }
            case ServiceUrls.BODY_INFO: {
                JsonObject user = session(p);
                JsonObject bodyInfo = new JsonObject();
                for (String k : new String[]{"flb", "bace", "fiss", "pssu", "height", "weight", "pdat", "btype", "avgs"}) {
                    bodyInfo.addProperty(k, p.get(k));
                }
                user.add("body", bodyInfo);
                return r;
            }
            case ServiceUrls.LSSIS:
                session(p).addProperty("lssis", p.get("lssis"));
                return r;
            case ServiceUrls.suggestAddUrl:
            case ServiceUrls.DEVICE_UPLOAD:
                session(p);
                return r;
            case ServiceUrls.DEVICE_REGISTER:
                r.addProperty("deviceId", requests(path).size() + 1);
                return r;
            default:
                throw new Refused(NOT_FOUND, "接口不存在");
        }
    }

    private synchronized JsonObject apiOp(String path, Map<String, String> p) {
        JsonObject r = new JsonObject();
        switch (path) {
            case ApiUrls.LESSON_LIST: {
                JsonObject user = session(p);
                LocalDate from = p.get("startTime") == null ? today() : day(p.get("startTime"));
                LocalDate to = p.get("endTime") == null ? LocalDate.MAX : day(p.get("endTime"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("lessons")) {
                    JsonObject lesson = lesson(e.getAsJsonObject(), user);
                    LocalDate date = date(lesson.get("startTime").getAsLong());
                    if (!date.isBefore(from) && !date.isAfter(to)) found.add(lesson);
                }
                found.sort((a, b) -> Long.compare(a.get("startTime").getAsLong(), b.get("startTime").getAsLong()));
                return page(found, p, "lessonList");
            }
            case ApiUrls.LESSON_DETAIL: {
                JsonObject user = session(p);
                JsonObject lesson = findLesson(p.get("lessonId"));
                r.add("userList", members(lesson));
                r.add("wLivesRoom", room(lesson, user));
                r.add("bgmList", data.getAsJsonArray("bgm"));
                r.addProperty("myIdentity", identity(lesson, user));
                return r;
            }
            case ApiUrls.JOIN_ROOM: {
                JsonObject user = session(p);
                JsonObject lesson = findLesson(p.get("roomId"));
                if (lesson.get("roomStatus").getAsInt() == 2) throw new Refused(LESSON_ENDED, "直播已结束");
                r.add("wLivesRoom", room(lesson, user));
                return r;
            }
            case ApiUrls.TEACHER_LESSON_DETAIL: {
                session(p);
                JsonObject lesson = findLesson(p.get("lessonId"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement m : members(lesson)) {
                    m.getAsJsonObject().addProperty("livesRoomId", lesson.get("id").getAsInt());
                    list.add(m.getAsJsonObject());
                }
                return page(list, p, "userList");
            }
            case ApiUrls.TOKEN_CHECK:
                r.add("uid", session(p).get("id"));
                return r;
            case ApiUrls.MOBILE_CHECK:
                session(p);
                r.addProperty("exist", find("users", "mobile_number", p.get("mobileNumber")) == null ? 0 : 1);
                return r;
            case ApiUrls.SMS_CODE: {
                session(p);
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(p.get("mobileNumber"), code);
                p.put("code", code);
                return r;
            }
            case ApiUrls.MOBILE_BIND: {
                JsonObject user = session(p);
                String mobile = p.get("mobileNumber");
                if (p.get("smsCode") == null || !p.get("smsCode").equals(smsCodes.get(mobile))) {
                    throw new Refused(SMS_CODE_ERROR, "验证码错误");
                }
                smsCodes.remove(mobile);
                user.addProperty("mobile_number", mobile);
                r.add("user", publicUser(user));
                return r;
            }
            case ApiUrls.LESSON_BEHAVIOR_REPORT:
            case ApiUrls.DEVICE_REPORT:
            case ApiUrls.DEVICE_DETAIL_REPORT:
                return r;
            default:
                throw new Refused(NOT_FOUND, "接口不存在");
        }
    }

    private JsonObject login(JsonObject user, boolean isNew) {
        byte[] t = new byte[16];
        random.nextBytes(t);
        String token = hex(t);
        tokens.put(token, user.get("id").getAsLong());
        JsonObject app = data.getAsJsonObject("app").deepCopy();
        app.addProperty("android_apk_url", url() + "/" + apkPath());
        JsonObject other = new JsonObject();
        other.addProperty("is_registering", isNew ? 1 : 0);
        other.add("appInfoMap", app);
        other.addProperty("lessonBsAmount", detail(user).get("un_participated_lesson_amount").getAsInt());
        JsonObject r = new JsonObject();
        r.addProperty("token", token);
        JsonObject pub = publicUser(user);
        pub.addProperty("isNewUser", isNew ? 1 : 0);
        r.add("user", pub);
        r.addProperty("usersig", sig("user:" + user.get("id").getAsString()));
        r.add("user_detail", detail(user));
        r.addProperty("showSkipBindMobile", isNew);
        r.add("other", other);
        return r;
    }

    /** The user of a valid token; an unknown or ended token (or another uid) gets the relogin code. */
    private JsonObject session(Map<String, String> p) {
        Long id = p.get("tok") == null ? null : tokens.get(p.get("tok"));
        if (id == null || (p.get("uid") != null && !p.get("uid").equals(String.valueOf(id)))) {
            throw new Refused(ApiErrorHandler.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return find("users", "id", String.valueOf(id));
    }

    private JsonObject publicUser(JsonObject user) {
        JsonObject pub = user.deepCopy();
        pub.remove("password");
        pub.remove("openid");
        pub.remove("body");
        pub.remove("lssis");
        return pub;
    }

    private JsonObject detail(JsonObject user) {
        int done = 0, open = 0;
        for (JsonElement e : data.getAsJsonArray("lessons")) {
            JsonObject lesson = e.getAsJsonObject();
            if (lesson.getAsJsonArray("memberIds").contains(user.get("id"))) {
                if (lesson.get("roomStatus").getAsInt() == 2) done++;
                else open++;
            }
        }
        JsonObject d = new JsonObject();
        d.add("user_id", user.get("id"));
        d.addProperty("ud_lessons_completed_amount", done);
        d.addProperty("un_participated_lesson_amount", open);
        return d;
    }

    /** A lesson as PracticeLessonBean: venue + its own fields, times from its day offset, coach and bookings. */
    private JsonObject lesson(JsonObject src, JsonObject user) {
        JsonObject l = data.getAsJsonObject("venue").deepCopy();
        for (Map.Entry<String, JsonElement> e : src.entrySet()) l.add(e.getKey(), e.getValue());
        for (String k : new String[]{"day", "time", "minutes", "roomStatus", "coachId", "memberIds"}) l.remove(k);
        long start = today().plusDays(src.get("day").getAsLong()).atTime(LocalTime.parse(src.get("time").getAsString()))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        l.addProperty("startTime", start);
        l.addProperty("endTime", start + src.get("minutes").getAsLong() * 60000);
        JsonObject coach = find("users", "id", src.get("coachId").getAsString());
        l.add("venueCoachId", src.get("coachId"));
        l.add("coachName", coach.get("nickname"));
        l.add("coachIconUrl", coach.get("u_icon_url"));
        l.add("mobile", coach.get("mobile_number"));
        int booked = src.getAsJsonArray("memberIds").size();
        l.addProperty("lessonBookedNum", booked);
        l.addProperty("num", src.get("lessonLimitNum").getAsInt() - booked);
        l.addProperty("showStatus2Coach", src.get("roomStatus").getAsInt() + 1);
        l.addProperty("bookedStatus", src.getAsJsonArray("memberIds").contains(user.get("id")) ? 1 : 0);
        l.addProperty("myIdentity", identity(src, user));
        return l;
    }

    /** The lesson's room as WLivesRoomBean; status 2 = ended. */
    private JsonObject room(JsonObject src, JsonObject user) {
        JsonObject l = lesson(src, user);
        long end = l.get("endTime").getAsLong();
        JsonObject room = new JsonObject();
        room.add("id", src.get("id"));
        room.add("lessonId", src.get("id"));
        room.add("name", src.get("lessonName"));
        room.add("status", src.get("roomStatus"));
        room.add("startTime", l.get("startTime"));
        room.addProperty("endTime", end);
        room.addProperty("userNum", src.getAsJsonArray("memberIds").size());
        room.addProperty("videoResolution", "640x360");
        room.add("userId", user.get("id"));
        room.addProperty("userSig", sig("room:" + src.get("id").getAsString() + ":" + user.get("id").getAsString()));
        room.addProperty("myIdentity", identity(src, user));
        room.addProperty("onNum", src.get("roomStatus").getAsInt() == 1 ? 1 : 0);
        room.addProperty("leftSecond", Math.max(0, (end - System.currentTimeMillis()) / 1000));
        room.addProperty("warnSecond", src.get("roomStatus").getAsInt() == 1 ? 30 : 300);
        return room;
    }

    private JsonArray members(JsonObject lesson) {
        JsonArray list = new JsonArray();
        for (JsonElement id : lesson.getAsJsonArray("memberIds")) {
            JsonObject m = find("members", "userId", id.getAsString());
            if (m != null) list.add(m.deepCopy());
        }
        return list;
    }

    private int identity(JsonObject lesson, JsonObject user) {
        return lesson.get("coachId").getAsLong() == user.get("id").getAsLong() ? 1 : 2;
    }

    private JsonObject findLesson(String id) {
        JsonObject lesson = find("lessons", "id", id);
        if (lesson == null) throw new Refused(NOT_FOUND, "课程不存在");
        return lesson;
    }

    private JsonObject find(String list, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(field) && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    private JsonObject page(List<JsonObject> all, Map<String, String> p, String listName) {
        int size = Math.max(1, number(p.get("pageSize"), 10)), num = Math.max(1, number(p.get("pageNum"), 1));
        JsonArray part = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) part.add(all.get(i));
        JsonObject r = new JsonObject();
        r.add(listName, part);
        r.addProperty("pageNum", num);
        r.addProperty("pageSize", size);
        r.addProperty("total", all.size());
        r.addProperty("pages", (all.size() + size - 1) / size);
        return r;
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return fallback;
        }
    }

    /** A date as the app sends it: yyyy-MM-dd, or a timestamp in seconds or milliseconds. */
    private static LocalDate day(String s) {
        if (s.contains("-")) return LocalDate.parse(s.substring(0, 10), DateTimeFormatter.ISO_LOCAL_DATE);
        long n = Long.parseLong(s);
        return date(n > 100000000000L ? n : n * 1000);
    }

    /** Today by the same clock as the app's (System.currentTimeMillis, which a test host may control). */
    private static LocalDate today() {
        return date(System.currentTimeMillis());
    }

    private static LocalDate date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private void checkSign(Map<String, String> params, String sign, boolean skipBlank) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            String v = e.getValue();
            if (v == null || v.isEmpty() || (skipBlank && v.trim().isEmpty())) continue;
            b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append("=").append(v);
        }
        if (sign == null || !sign.equalsIgnoreCase(md5(b.append(KEY).toString()))) {
            throw new Refused(SIGN_ERROR, "签名错误");
        }
    }

    private synchronized void record(String path, Map<String, String> p) {
        requests.computeIfAbsent(path, k -> new ArrayList<>()).add(p);
    }

    private String apkPath() {
        String apk = data.getAsJsonObject("app").get("android_apk_url").getAsString();
        return apk.startsWith("/") ? apk.substring(1) : apk;
    }

    /** Request parameters from a JSON object body or a form body; non-string JSON values as JSON text. */
    private Map<String, String> params(String body) throws Exception {
        Map<String, String> p = new HashMap<>();
        if (body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : gson.fromJson(body, JsonObject.class).entrySet()) {
                JsonElement v = e.getValue();
                p.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else {
            for (String pair : body.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static byte[] des(int mode, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(input);
    }

    private String sig(String subject) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(sigKey, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(subject.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) b.append(String.format("%02x", x));
        return b.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
