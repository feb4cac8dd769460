// Stand-in for the app's backend (UserAction under /app) and the Lianke cloud print API: not their code.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * One in-memory HTTP server answering both the app's backend (/app/..., /files/...) and the cloud
 * print API (/api/...). Every reply is HTTP 200 with a {code,msg,data} or {code,msg,total,rows} body,
 * computed from the request and the state loaded from a seed file.
 * <p>CLI: {@code java -cp <classes>:<gson.jar> standin.BackendStandIn [port=8080] [seed=stubs/server/seed.json]
 * [jobsDir=target/standin-jobs]}. It prints its base URL, then every SMS code it makes and every print job it keeps.
 */
public class BackendStandIn {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A kept cloud print job: the PNG sent as jobFile and the other form fields. */
    public record Job(String taskId, String printerName, byte[] png, Map<String, String> options, String createTime) {}

    private static class User {
        long id;
        Long parentId;
        String userName, phone, email, password, createTime;
        int score, remainNum;
    }

    private static class Machine {
        long id;
        Long userId;
        String code, type, boxId, boxPassword, storeName, orderId;
        int index;
    }

    private record Part(String filename, byte[] data) {}

    private record Reply(String type, byte[] body) {}

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String baseUrl;
    private final Path jobsDir;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;

    private boolean needMachineCode;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Machine> machines = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, List<JsonObject>> ordersByPhone = new HashMap<>();
    private final List<String> uploaders = new ArrayList<>();
    private final Map<String, JsonObject> boxes = new HashMap<>();
    private final Map<String, JsonElement> printerModels = new HashMap<>();
    private final List<Map<String, Object>> templates = new ArrayList<>();
    private final List<Map<String, Object>> fonts = new ArrayList<>();
    private final List<Map<String, Object>> printRecords = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Job> jobs = new ArrayList<>();
    private Map<String, Object> version;

    private BackendStandIn(int port, String seedPath, String jobsDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        this.jobsDir = Paths.get(jobsDir);
        loadSeed(Paths.get(seedPath).toAbsolutePath());
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on the loopback port (0 = a free one), loaded from the seed; jobs go to jobsDir (null = default). */
    public static BackendStandIn start(int port, String seedPath, String jobsDir) throws IOException {
        return new BackendStandIn(port, seedPath, jobsDir == null ? "target/standin-jobs" : jobsDir);
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    /** The last SMS code made for this phone and type ("1" register, "2" forgot password), or null. */
    public synchronized String smsCode(String phone, String type) {
        return smsCodes.get(phone + "|" + type);
    }

    /** Whether registering needs a machine code; the seed gives the first value. */
    public synchronized void needMachineCode(boolean need) {
        needMachineCode = need;
    }

    /** The cloud print jobs kept so far, oldest first. */
    public synchronized List<Job> jobs() {
        return new ArrayList<>(jobs);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? args[1] : "stubs/server/seed.json";
        BackendStandIn s = start(port, seed, args.length > 2 ? args[2] : null);
        System.out.println("Backend stand-in at " + s.baseUrl() + " (print jobs go to " + s.jobsDir.toAbsolutePath() + ")");
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed(Path seedFile) throws IOException {
        Path dir = seedFile.getParent();
        JsonObject seed = GSON.fromJson(Files.readString(seedFile), JsonObject.class);
        needMachineCode = seed.get("needMachineCode").getAsBoolean();
        for (JsonElement e : seed.getAsJsonArray("machineCodes")) {
            JsonObject o = e.getAsJsonObject();
            Machine m = new Machine();
            m.id = nextId++;
            m.code = s(o, "code");
            m.type = s(o, "type");
            m.boxId = str(o, "boxId");
            m.boxPassword = str(o, "boxPassword");
            m.index = o.has("index") ? o.get("index").getAsInt() : 0;
            m.storeName = str(o, "storeName");
            m.orderId = str(o, "orderId");
            machines.put(m.code, m);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o, "phone") != null ? s(o, "phone") : s(o, "email"), s(o, "password"), null);
            u.phone = str(o, "phone");
            u.email = str(o, "email");
            u.score = o.has("score") ? o.get("score").getAsInt() : 0;
            u.remainNum = o.has("remainNum") ? o.get("remainNum").getAsInt() : 0;
            for (JsonElement c : array(o, "machineCodes")) machines.get(c.getAsString()).userId = u.id;
            for (JsonElement sub : array(o, "subUsers"))
                newUser(s(sub.getAsJsonObject(), "username"), s(sub.getAsJsonObject(), "password"), u.id);
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement order : array(o, "orders")) {
                JsonObject row = order.getAsJsonObject().deepCopy();
                row.addProperty("id", nextId++);
                orders.add(row);
            }
            if (u.phone != null) ordersByPhone.put(u.phone, orders);
        }
        for (JsonElement e : array(seed, "templateUploaders")) uploaders.add(e.getAsString());
        for (JsonElement e : array(seed, "boxes")) boxes.put(s(e.getAsJsonObject(), "boxId"), e.getAsJsonObject());
        JsonObject models = seed.getAsJsonObject("printerModels");
        for (String name : models.keySet()) printerModels.put(name, models.get(name));
        for (JsonElement e : array(seed, "templates")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject config = o.getAsJsonObject("config");
            long id = nextId++;
            files.put("template-" + id + ".json", GSON.toJson(config).getBytes(StandardCharsets.UTF_8));
            files.put("template-" + id + ".png", thumb(config));
            Map<String, Object> t = template(id, null, "admin", s(o, "title"), str(o, "remark"), s(o, "printerType"),
                    baseUrl + "/files/template-" + id + ".json", baseUrl + "/files/template-" + id + ".png",
                    o.get("width").getAsInt(), o.get("height").getAsInt());
            templates.add(t);
        }
        for (JsonElement e : array(seed, "fonts")) {
            JsonObject o = e.getAsJsonObject();
            Path font = dir.resolve(s(o, "path"));
            files.put(font.getFileName().toString(), Files.readAllBytes(font));
            fonts.add(obj("id", nextId++, "name", s(o, "name"), "url", baseUrl + "/files/" + font.getFileName(),
                    "score", o.has("score") ? o.get("score").getAsInt() : 0));
        }
        JsonObject v = seed.getAsJsonObject("version");
        // Any file will do as the "apk" of the update check; the seed names one (by default the seed itself).
        String apkName = "btprinter-" + s(v, "versionName") + ".apk";
        files.put(apkName, Files.readAllBytes(dir.resolve(s(v, "apk"))));
        version = obj("versionCode", v.get("versionCode").getAsInt(), "versionName", s(v, "versionName"),
                "url", baseUrl + "/files/" + apkName);
    }

    /** A PNG of the card: its background colour and a grey box for each element (positions are centres). */
    private static byte[] thumb(JsonObject config) throws IOException {
        int w = config.has("w") ? config.get("w").getAsInt() : 260, h = config.has("h") ? config.get("h").getAsInt() : 180;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Integer.parseInt(config.has("c") ? s(config, "c").substring(0, 6) : "FFFFFF", 16)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.GRAY);
        for (JsonElement e : array(config, "elementModels")) {
            JsonObject el = e.getAsJsonObject();
            int ew = el.get("w").getAsInt(), eh = el.get("h").getAsInt();
            g.fillRect(el.get("x").getAsInt() - ew / 2, el.get("y").getAsInt() - eh / 2, ew, eh);
        }
        g.drawRect(0, 0, w - 1, h - 1);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        int status = 200;
        try {
            synchronized (this) {
                reply = route(ex);
            }
            if (reply == null) {
                status = 404;
                reply = json(res(404, "无此接口: " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(res(500, "服务器错误: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(status, reply.body().length);
        ex.getResponseBody().write(reply.body());
        ex.close();
    }

    private Reply route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        if (method.equals("GET") && path.startsWith("/files/")) return file(path.substring(7));
        if (path.startsWith("/api/")) {
            String apiKey = ex.getRequestHeaders().getFirst("ApiKey");
            if (apiKey == null || apiKey.isEmpty()) return json(res(403, "缺少 ApiKey"));
            return json(cloud(method + " " + path, q, ex.getRequestHeaders().getFirst("Content-Type"), raw));
        }
        if (method.equals("GET") && path.equals("/app/version.json")) return json(version);
        boolean open = !path.startsWith("/app/") || path.equals("/app/sms") || path.startsWith("/app/register/") || path.startsWith("/app/login/")
                || path.equals("/app/forgotPassword");
        User user = null;
        if (!open) {
            Long id = tokens.get(ex.getRequestHeaders().getFirst("Authorization"));
            user = id == null ? null : users.get(id);
            if (user == null) return json(res(401, "登录状态已失效，请重新登录"));
        }
        Object body = path.equals("/app/upload")
                ? upload(user, multipart(ex.getRequestHeaders().getFirst("Content-Type"), raw))
                : app(method + " " + path, q, user, raw.length == 0 ? new JsonObject()
                : GSON.fromJson(new String(raw, StandardCharsets.UTF_8), JsonObject.class));
        return body == null ? null : json(body);
    }

    private Reply file(String name) {
        byte[] data = files.get(URLDecoder.decode(name, StandardCharsets.UTF_8));
        if (data == null) return null;
        String ext = name.substring(name.lastIndexOf('.') + 1);
        String type = switch (ext) {
            case "png" -> "image/png";
            case "json" -> "application/json; charset=utf-8";
            case "ttf" -> "font/ttf";
            case "apk" -> "application/vnd.android.package-archive";
            default -> "application/octet-stream";
        };
        return new Reply(type, data);
    }

    private static Reply json(Object body) {
        return new Reply("application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** Splits a multipart/form-data body at the boundary named in its Content-Type. */
    private static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new LinkedHashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return parts;
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int headEnd = indexOf(body, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) parts.put(name.group(1), new Part(fileName.find() ? fileName.group(1) : null,
                    Arrays.copyOfRange(body, headEnd + 4, next - 2)));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (data[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- replies

    /** A map in insertion order, leaving out null values (Gson would drop them anyway). */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> res(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return obj("code", 200, "msg", msg, "data", data);
    }

    /** A TableBaseBean: the page pageNum (1-based) of pageSize rows, with the total count. */
    private static Map<String, Object> table(List<?> all, Map<String, String> q) {
        int num = Math.max(1, Integer.parseInt(q.getOrDefault("pageNum", "1")));
        int size = Math.max(1, Integer.parseInt(q.getOrDefault("pageSize", "10")));
        int from = Math.min(all.size(), (num - 1) * size);
        return obj("code", 200, "msg", "查询成功", "total", all.size(),
                "rows", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    /** A string member, or "" when missing or null. */
    private static String s(JsonObject o, String key) {
        String v = str(o, key);
        return v == null ? "" : v;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---------------------------------------------------------------- state helpers

    private User newUser(String userName, String password, Long parentId) {
        User u = new User();
        u.id = nextId++;
        u.userName = userName;
        u.password = password;
        u.parentId = parentId;
        u.createTime = now();
        users.put(u.id, u);
        return u;
    }

    private User findUser(String userName, boolean sub) {
        for (User u : users.values())
            if (u.userName.equals(userName) && (u.parentId != null) == sub) return u;
        return null;
    }

    /** The account that owns machine codes, orders and sub-accounts: a sub-account's parent. */
    private User owner(User u) {
        return u.parentId == null ? u : users.get(u.parentId);
    }

    /** The print-type codes of the owner's bound machine codes, e.g. "1,3". */
    private String permission(User u) {
        long id = owner(u).id;
        return machines.values().stream().filter(m -> m.userId != null && m.userId == id)
                .map(m -> m.type).distinct().sorted().collect(Collectors.joining(","));
    }

    private Map<String, Object> machineBean(Machine m) {
        return obj("id", m.id, "userId", m.userId, "orderId", m.orderId, "type", m.type, "boxId", m.boxId,
                "boxPassword", m.boxPassword, "machineCode", m.code, "status", "0", "index", m.index, "storeName", m.storeName);
    }

    private static Map<String, Object> template(long id, Long userId, String by, String title, String remark, String type,
                                                String content, String thumb, int width, int height) {
        String time = now();
        return obj("id", id, "userId", userId, "createBy", by, "createTime", time, "updateBy", by, "updateTime", time,
                "ispublic", 1, "title", title, "remark", remark, "printerType", type, "content", content, "thumb", thumb,
                "width", width, "height", height, "score", 0);
    }

    private String checkSms(String phone, String type, String code) {
        String expected = smsCodes.get(phone + "|" + type);
        return expected != null && expected.equals(code) ? null : "验证码错误";
    }

    // ---------------------------------------------------------------- the app's backend

    private Object app(String call, Map<String, String> q, User u, JsonObject b) {
        switch (call) {
            case "POST /app/sms": {
                String phone = s(b, "phone"), type = s(b, "type");
                if (phone.isEmpty()) return res(500, "手机号不能为空");
                String code = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(phone + "|" + type, code);
                // The code is only printed to standard output, whereas the backend this imitates
                // sends it to the phone by text message.
                System.out.println("SMS code for " + phone + " (type " + type + "): " + code);
                return res(200, "验证码已发送");
            }
            case "GET /app/register/needMachineCode":
                return ok("操作成功", needMachineCode);
            case "POST /app/register/phone": {
                String phone = s(b, "username"), mc = s(b, "machineCode");
                String bad = checkSms(phone, "1", s(b, "code"));
                if (bad != null) return res(500, bad);
                if (findUser(phone, false) != null) return res(500, "该手机号已注册");
                if (s(b, "password").isEmpty()) return res(500, "密码不能为空");
                Machine m = machines.get(mc);
                if (needMachineCode && (m == null || m.userId != null)) return res(500, "机器码无效或已被绑定");
                User nu = newUser(phone, s(b, "password"), null);
                nu.phone = phone;
                if (needMachineCode) m.userId = nu.id;
                return res(200, "注册成功");
            }
            case "POST /app/login/phone-pwd":
            case "POST /app/login/subuser": {
                User lu = findUser(s(b, "username"), call.endsWith("subuser"));
                if (lu == null) return res(500, "账号不存在");
                if (!lu.password.equals(s(b, "password"))) return res(500, "密码错误");
                String token = randomHex(16);
                tokens.put(token, lu.id);
                return ok("登录成功", obj("token", token));
            }
            case "PUT /app/forgotPassword": {
                String phone = s(b, "username");
                String bad = checkSms(phone, "2", s(b, "code"));
                if (bad != null) return res(500, bad);
                User fu = findUser(phone, false);
                if (fu == null) return res(500, "该手机号未注册");
                fu.password = s(b, "password");
                return res(200, "密码已重置");
            }
            case "PUT /app/changePassword":
                if (!u.password.equals(s(b, "orgPassword"))) return res(500, "原密码错误");
                u.password = s(b, "newPassword");
                return res(200, "密码已修改");
            case "GET /app/user/info": {
                User o = owner(u);
                return ok("操作成功", obj("userId", u.id, "userName", u.userName, "userType", u.parentId == null ? "00" : "01",
                        "phonenumber", o.phone, "email", o.email, "score", o.score, "remainNum", o.remainNum,
                        "printPermission", permission(u)));
            }
            case "DELETE /app/user": {
                List<Long> gone = users.values().stream().filter(x -> x.id == u.id || Long.valueOf(u.id).equals(x.parentId))
                        .map(x -> x.id).collect(Collectors.toList());
                users.keySet().removeAll(gone);
                tokens.values().removeAll(gone);
                machines.values().forEach(m -> { if (gone.contains(m.userId)) m.userId = null; });
                return res(200, "账号已注销");
            }
            case "GET /app/subuser":
                return table(users.values().stream().filter(x -> Long.valueOf(u.id).equals(x.parentId))
                        .map(x -> obj("id", x.id, "parentId", x.parentId, "userName", x.userName, "createTime", x.createTime,
                                "updateTime", x.createTime, "printPermission", permission(x)))
                        .collect(Collectors.toList()), q);
            case "POST /app/subuser": {
                String name = s(b, "username");
                if (u.parentId != null) return res(500, "子账号不能添加子账号");
                if (name.isEmpty() || s(b, "password").isEmpty()) return res(500, "账号和密码不能为空");
                if (users.values().stream().anyMatch(x -> x.userName.equals(name))) return res(500, "账号已存在");
                newUser(name, s(b, "password"), u.id);
                return res(200, "子账号已添加");
            }
            case "GET /app/machine": {
                long id = owner(u).id;
                return table(machines.values().stream().filter(m -> m.userId != null && m.userId == id)
                        .map(this::machineBean).collect(Collectors.toList()), q);
            }
            case "POST /app/machine": {
                Machine m = machines.get(s(b, "machineCode"));
                if (m == null) return res(500, "机器码不存在");
                if (m.userId != null) return res(500, "机器码已被绑定");
                m.userId = owner(u).id;
                return ok("绑定成功", machineBean(m));
            }
            case "GET /app/print":
                return table(printRecords.stream().filter(r -> r.get("userId").equals(u.id)).collect(Collectors.toList()), q);
            case "POST /app/print": {
                String time = now();
                printRecords.add(0, obj("id", nextId++, "userId", u.id, "content", str(b, "content"), "image", str(b, "image"),
                        "num", str(b, "num"), "length", str(b, "length"), "printerType", str(b, "printerType"),
                        "createTime", time, "updateTime", time));
                return res(200, "已记录");
            }
            case "GET /app/order":
                return table(ordersByPhone.getOrDefault(owner(u).phone, Collections.emptyList()), q);
            case "GET /app/template/permissionCheck":
                return ok("操作成功", uploaders);
            case "POST /app/template": {
                if (!uploaders.contains(u.userName)) return res(500, "该账号没有上传模板的权限");
                if (s(b, "content").isEmpty() || s(b, "thumb").isEmpty()) return res(500, "模板内容和缩略图不能为空");
                templates.add(template(nextId++, u.id, u.userName, s(b, "title"), str(b, "remark"), str(b, "printerType"),
                        s(b, "content"), s(b, "thumb"), b.has("width") ? b.get("width").getAsInt() : 0,
                        b.has("height") ? b.get("height").getAsInt() : 0));
                return res(200, "模板已上传");
            }
            case "GET /app/template":
            case "GET /app/public-template": {
                String type = q.getOrDefault("printType", ""), title = q.getOrDefault("title", "");
                boolean mine = call.endsWith("/app/template");
                return table(templates.stream()
                        .filter(t -> !mine || Long.valueOf(u.id).equals(t.get("userId")))
                        .filter(t -> type.isEmpty() || type.equals(t.get("printerType")))
                        .filter(t -> String.valueOf(t.get("title")).contains(title))
                        .collect(Collectors.toList()), q);
            }
            case "GET /app/font": {
                String name = q.getOrDefault("name", "");
                return table(fonts.stream().filter(f -> String.valueOf(f.get("name")).contains(name))
                        .collect(Collectors.toList()), q);
            }
            default:
                return null;
        }
    }

    /** POST /app/upload: keeps the part "file" under a new name with the original extension. */
    private Object upload(User u, Map<String, Part> parts) {
        Part p = parts.get("file");
        if (p == null || p.data().length == 0) return res(500, "没有收到文件 file");
        String original = p.filename() == null ? "" : p.filename();
        int dot = original.lastIndexOf('.');
        String name = "upload-" + randomHex(6) + (dot >= 0 ? original.substring(dot) : "");
        files.put(name, p.data());
        return ok("上传成功", obj("url", baseUrl + "/files/" + name));
    }

    // ---------------------------------------------------------------- the cloud print API

    /** The box whose id and password match, or null. */
    private JsonObject box(String id, String key) {
        JsonObject box = id == null ? null : boxes.get(id);
        return box != null && s(box, "boxPassword").equals(key) ? box : null;
    }

    private Object cloud(String call, Map<String, String> q, String contentType, byte[] raw) throws IOException {
        switch (call) {
            case "GET /api/external_api/printer_list": {
                JsonObject box = box(q.get("deviceId"), q.get("deviceKey"));
                if (box == null) return res(500, "设备编号或密钥错误");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (JsonElement e : array(box, "printers")) {
                    JsonObject p = e.getAsJsonObject();
                    rows.add(obj("id", p.get("id").getAsInt(), "isPrinter", 1, "port", p.get("port").getAsInt(),
                            "printer_name", s(p, "printer_name"), "product", str(p, "product"), "live", p.get("live").getAsBoolean()));
                }
                return ok("获取成功", obj("row", rows));
            }
            case "GET /api/print/printer_params": {
                JsonElement params = printerModels.get(q.getOrDefault("printerModel", ""));
                return params == null ? res(500, "未知的打印机型号") : ok("获取成功", params);
            }
            case "POST /api/print/job": {
                Map<String, Part> parts = multipart(contentType, raw);
                Map<String, String> options = new LinkedHashMap<>();
                parts.forEach((k, v) -> { if (v.filename() == null) options.put(k, new String(v.data(), StandardCharsets.UTF_8)); });
                JsonObject box = box(options.get("deviceId"), options.get("deviceKey"));
                if (box == null) return res(500, "设备编号或密钥错误");
                JsonObject printer = null;
                for (JsonElement e : array(box, "printers"))
                    if (s(e.getAsJsonObject(), "port").equals(options.get("devicePort"))) printer = e.getAsJsonObject();
                if (printer == null) return res(500, "该端口没有打印机");
                if (!printer.get("live").getAsBoolean()) return res(500, "打印机不在线");
                Part file = parts.get("jobFile");
                if (file == null || file.data().length == 0) return res(500, "没有收到打印文件 jobFile");
                String taskId = randomHex(8);
                Job job = new Job(taskId, s(printer, "printer_name"), file.data(), options, now());
                // The job is only stored, as taskId.png and taskId.json under jobsDir and as an
                // entry in jobs, whereas the cloud service passes the image on to the printer on
                // that box port.
                Files.createDirectories(jobsDir);
                Files.write(jobsDir.resolve(taskId + ".png"), job.png());
                Files.writeString(jobsDir.resolve(taskId + ".json"), GSON.toJson(jobRow(job)));
                jobs.add(job);
                System.out.println("Print job " + taskId + " for " + job.printerName() + ": " + jobsDir.resolve(taskId + ".png"));
                return ok("打印任务已提交", obj("task_id", taskId));
            }
            case "GET /api/print/job": {
                for (Job j : jobs)
                    if (j.taskId().equals(q.get("task_id"))) return obj("code", 200, "msg", "查询成功", "total", 1, "rows", List.of(jobRow(j)));
                return res(500, "没有这个打印任务");
            }
            default:
                return null;
        }
    }

    /** A kept job as written beside its PNG and returned by GET /api/print/job (the stand-in prints nothing). */
    private static Map<String, Object> jobRow(Job j) {
        return obj("task_id", j.taskId(), "printer_name", j.printerName(), "port", Integer.parseInt(j.options().get("devicePort")),
                "createTime", j.createTime(), "status", "received", "options", j.options());
    }
}
