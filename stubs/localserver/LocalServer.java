/*
 * Stand-in for the maker's app server, which can't be had: a small HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver) doing the work of each call the app makes. Dial catalogue and firmware
 * come from data/catalogue.json and data/files; users, codes, collections, orders, feedback and
 * synced-data uploads are kept in memory, and feedback, uploads and avatars are written under the
 * store directory. Sign-in is plain: a code issued for a phone or email (printed on the console)
 * is accepted once and gives a token; a wrong token answers 401. Billing answers unpaid.
 * New API: JSON POST to /api/..., answers {"code","msg","data"[,"total"]}, token in header "token".
 * Old API: form/JSON to /api/old/... and /api/app/0.1/brlt/..., answers {"st","inf",...}.
 * Start alone: java localserver.LocalServer [port] [dataDir] [storeDir]
 */
package localserver;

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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LocalServer {

    static class User {
        int id;
        String account, phone, email, token, key, pw, wxOpenid, qqOpenid;
        Map<String, String> info = new HashMap<>();
        Set<String> collects = new LinkedHashSet<>(); // devId:dialId
        Set<Integer> owned = new LinkedHashSet<>();
        Map<Integer, String> ownedAt = new HashMap<>(); // dialId -> "yyyy-MM-dd HH:mm:ss" of its order
        List<JsonObject> orders = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final File dataDir, storeDir;
    private final JsonObject catalogue;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private HttpServer server;
    private int orderNo, fileNo;

    public LocalServer(File dataDir, File storeDir) throws IOException {
        this.dataDir = dataDir;
        this.storeDir = storeDir;
        catalogue = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "catalogue.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        LocalServer s = new LocalServer(new File(args.length > 1 ? args[1] : "stubs/localserver/data"),
                new File(args.length > 2 ? args[2] : "target/server-store"));
        System.out.println("server on " + s.start(port));
    }

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/data/2.5/forecast/daily", new WeatherService());
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last issued for a phone or email (what a real server would send by SMS/mail). */
    public String issuedCode(String account) {
        return codes.get(account);
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path.startsWith("/files/")) {
            File f = new File(dataDir, path);
            if (!f.isFile()) f = new File(storeDir, path);
            if (!f.isFile() || path.contains("..")) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
        } else if (path.startsWith("/api/old/") || path.startsWith("/api/app/0.1/brlt/")) {
            Map<String, String> p = params(ex, body);
            JsonObject r = oldApi(path.substring(path.lastIndexOf('/') + 1), path, p, ex, body);
            send(ex, 200, "application/json", r == null ? new byte[0] : r.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/api/")) {
            JsonObject p = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject r;
            try {
                r = newApi(path.substring(4), p, ex.getRequestHeaders().getFirst("token"));
            } catch (ApiError e) {
                r = new JsonObject();
                r.addProperty("code", e.code);
                r.addProperty("msg", e.getMessage());
            }
            send(ex, r.get("code").getAsInt(), "application/json", r.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // ------------------------------------------------------------------ new API

    private synchronized JsonObject newApi(String op, JsonObject p, String token) throws IOException {
        User me = null;
        if (token != null && !token.isEmpty()) {
            for (User u : users.values()) if (token.equals(u.token)) me = u;
            if (me == null) throw new ApiError(401, "token invalid");
        }
        int pageNum = Math.max(1, num(p, "pageNum", 1)), pageSize = Math.max(1, num(p, "pageSize", 15));
        switch (op) {
            case "/user/code": {
                String account = account(p);
                if (account == null) throw new ApiError(500, "phone or email needed");
                issue(account);
                return ok(null);
            }
            case "/user/validateWx":
                return ok(null);
            case "/user/oneKeyLogin":
                throw new ApiError(500, "one-key login not available");
            case "/user/login": {
                String account = account(p), code = str(p, "code");
                String wx = str(p, "wxOpenid"), qq = str(p, "qqOpenid");
                User u = null;
                if (code != null) {
                    if (account == null || !code.equals(codes.get(account))) throw new ApiError(500, "wrong code");
                    codes.remove(account);
                    u = user(account);
                    if (account.contains("@")) u.email = account; else u.phone = account;
                    if (wx != null) u.wxOpenid = wx;
                    if (qq != null) u.qqOpenid = qq;
                } else {
                    for (User x : users.values())
                        if ((wx != null && wx.equals(x.wxOpenid)) || (qq != null && qq.equals(x.qqOpenid))) u = x;
                    if (u == null) return ok(new JsonObject()); // not bound
                }
                u.token = UUID.randomUUID().toString();
                JsonObject info = new JsonObject();
                info.addProperty("cuserId", u.id);
                info.addProperty("cuserAccount", u.account);
                info.addProperty("cphoneNumber", u.phone);
                JsonObject d = new JsonObject();
                d.addProperty("token", u.token);
                d.add("userInfo", info);
                return ok(d);
            }
            case "/dial/list":
            case "/dial/series": {
                int seriesId = num(p, "dialSeriesId", 0);
                String displayCode = str(p, "dialDisplayCode");
                List<JsonObject> groups = new ArrayList<>();
                for (JsonElement e : catalogue.getAsJsonArray("series")) {
                    JsonObject s = e.getAsJsonObject();
                    if (seriesId != 0 && seriesId != s.get("dialSeriesId").getAsInt()) continue;
                    if (displayCode != null && !displayCode.equals(s.get("dialDisplayCode").getAsString())) continue;
                    List<JsonObject> dials = new ArrayList<>();
                    for (JsonObject d : dials(me)) if (d.get("dialSeriesId").equals(s.get("dialSeriesId"))) dials.add(d);
                    JsonObject g = s.deepCopy();
                    g.addProperty("devId", catalogue.get("devId").getAsString());
                    g.addProperty("dialListTotal", dials.size());
                    boolean one = seriesId != 0 || displayCode != null;
                    g.add("dialList", gson.toJsonTree(one ? page(dials, pageNum, pageSize) : page(dials, 1, 6)));
                    groups.add(g);
                }
                return seriesId != 0 || displayCode != null ? list(groups, groups.size()) : list(page(groups, pageNum, pageSize), groups.size());
            }
            case "/dial/hotTop": {
                List<JsonObject> all = dials(me);
                all.sort(Comparator.comparingInt((JsonObject d) -> d.get("dwCount").getAsInt()).reversed());
                JsonObject d = new JsonObject();
                d.add("dialRankList", gson.toJsonTree(all.subList(0, Math.min(3, all.size()))));
                d.add("dialHotTopList", gson.toJsonTree(page(all, pageNum, pageSize)));
                d.addProperty("dialHotTopListTotal", all.size());
                return ok(d);
            }
            case "/dial/search": {
                String name = String.valueOf(str(p, "dialName")).toLowerCase();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject d : dials(me)) if (d.get("dialName").getAsString().toLowerCase().contains(name)) found.add(d);
                return list(page(found, pageNum, pageSize), found.size());
            }
            case "/dial/publish": {
                JsonObject d = dial(num(p, "dialId", 0));
                JsonObject r = new JsonObject();
                r.addProperty("devId", num(p, "devId", 0));
                r.addProperty("dialId", d.get("dialId").getAsInt());
                r.add("enPublish", d.get("enPublish"));
                return ok(r);
            }
            case "/ad": {
                JsonObject d = new JsonObject();
                d.addProperty("status", "0");
                return ok(d);
            }
        }
        if (me == null) throw new ApiError(401, "please log in");
        switch (op) {
            case "/user/logout":
                me.token = null;
                return ok(null);
            case "/dial/local":
            case "/order/bought": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject d : dials(me))
                    if (me.owned.contains(d.get("dialId").getAsInt())) {
                        d.addProperty("createTime", me.ownedAt.get(d.get("dialId").getAsInt()));
                        mine.add(d);
                    }
                return list(page(mine, pageNum, pageSize), mine.size());
            }
            case "/dial/collect/add":
            case "/dial/collect/cancel": {
                String k = num(p, "devId", 0) + ":" + dial(num(p, "dialId", 0)).get("dialId").getAsInt();
                if (op.endsWith("add")) me.collects.add(k); else me.collects.remove(k);
                return ok(null);
            }
            case "/dial/collect/list": {
                List<JsonObject> col = new ArrayList<>();
                for (JsonObject d : dials(me)) if ("1".equals(d.get("isCollect").getAsString())) col.add(d);
                return list(page(col, pageNum, pageSize), col.size());
            }
            case "/order/add": {
                JsonObject d = dial(num(p, "dialId", 0));
                int id = d.get("dialId").getAsInt();
                String payType = String.valueOf(str(p, "payType"));
                if ("0".equals(payType)) {
                    if (d.get("dialPrice").getAsDouble() > 0) throw new ApiError(500, "dial is not free");
                    if (me.owned.contains(id)) throw new ApiError(500, "already ordered");
                    me.owned.add(id);
                    me.ownedAt.put(id, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                }
                JsonObject o = new JsonObject();
                o.addProperty("dialOrderCode", "O" + (++orderNo));
                o.addProperty("dialOrderName", str(p, "dialOrderName") == null ? d.get("dialName").getAsString() : str(p, "dialOrderName"));
                o.addProperty("dialId", id);
                o.addProperty("payAmount", d.get("dialPrice").getAsDouble());
                o.addProperty("payType", payType);
                o.addProperty("payStatus", "0".equals(payType) ? 1 : 0);
                o.add("dialManage", d);
                me.orders.add(o);
                JsonObject r = new JsonObject();
                r.addProperty("dialOrderCode", o.get("dialOrderCode").getAsString());
                return ok(r);
            }
            case "/order/info": {
                JsonObject r = new JsonObject();
                r.add("dialOrder", order(me, str(p, "dialOrderCode")));
                return ok(r);
            }
            case "/order/cancel":
                me.orders.remove(order(me, str(p, "dialOrderCode")));
                return ok(null);
            case "/order/list": {
                int st = num(p, "payStatus", 0);
                List<JsonObject> os = new ArrayList<>();
                for (JsonObject o : me.orders) if (o.get("payStatus").getAsInt() == st) os.add(o);
                return list(page(os, pageNum, pageSize), os.size());
            }
            case "/order/payStatus": {
                JsonObject r = new JsonObject();
                r.addProperty("payStatus", order(me, str(p, "dialOrderCode")).get("payStatus").getAsInt());
                return ok(r);
            }
            case "/order/paypalNotify":
                throw new ApiError(500, "unpaid");
            case "/feedback": {
                File dir = new File(storeDir, "feedback/" + (++fileNo));
                dir.mkdirs();
                for (String k : new ArrayList<>(p.keySet())) {
                    String v = str(p, k);
                    int comma = v == null ? -1 : v.indexOf(";base64,");
                    if (comma > 0 && v.startsWith("data:")) {
                        String name = str(p, k + "Name");
                        Files.write(new File(dir, name != null ? new File(name).getName() : k).toPath(), Base64.getDecoder().decode(v.substring(comma + 8)));
                        p.addProperty(k, "(stored)");
                    }
                }
                p.addProperty("cuserAccount", me.account);
                Files.write(new File(dir, "feedback.json").toPath(), p.toString().getBytes(StandardCharsets.UTF_8));
                return ok(null);
            }
        }
        throw new ApiError(404, "no such call " + op);
    }

    private List<JsonObject> dials(User me) {
        List<JsonObject> r = new ArrayList<>();
        String devId = catalogue.get("devId").getAsString();
        for (JsonElement e : catalogue.getAsJsonArray("dials")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            int id = d.get("dialId").getAsInt();
            d.addProperty("devId", devId);
            d.addProperty("isCharge", d.get("dialPrice").getAsDouble() > 0 ? "1" : "0");
            d.addProperty("resSize", new File(dataDir, d.get("resUrl").getAsString()).length());
            d.addProperty("isCollect", me != null && me.collects.contains(devId + ":" + id) ? "1" : "0");
            d.addProperty("isInstall", me != null && me.owned.contains(id) ? "1" : "0");
            if (me != null)
                for (JsonObject o : me.orders)
                    if (o.get("dialId").getAsInt() == id && o.get("payStatus").getAsInt() == 0) d.add("dialOrderCode", o.get("dialOrderCode"));
            r.add(d);
        }
        return r;
    }

    private JsonObject dial(int id) {
        for (JsonObject d : dials(null)) if (d.get("dialId").getAsInt() == id) return d;
        throw new ApiError(500, "no such dial");
    }

    private JsonObject order(User me, String code) {
        for (JsonObject o : me.orders) if (o.get("dialOrderCode").getAsString().equals(code)) return o;
        throw new ApiError(500, "no such order");
    }

    private JsonObject ok(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 200);
        r.addProperty("msg", "success");
        if (data != null) r.add("data", data);
        return r;
    }

    private JsonObject list(List<JsonObject> items, int total) {
        JsonObject r = ok(gson.toJsonTree(items));
        r.addProperty("total", total);
        return r;
    }

    private static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static String str(JsonObject p, String k) {
        return p.has(k) && !p.get(k).isJsonNull() ? p.get(k).getAsString() : null;
    }

    private static int num(JsonObject p, String k, int def) {
        String v = str(p, k);
        return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
    }

    private static String account(JsonObject p) {
        return str(p, "phone") != null ? str(p, "phone") : str(p, "email");
    }

    private User user(String account) {
        return users.computeIfAbsent(account, a -> {
            User u = new User();
            u.id = users.size() + 1;
            u.account = a;
            return u;
        });
    }

    private void issue(String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        System.out.println("[server] code for " + account + ": " + code);
    }

    // ------------------------------------------------------------------ old API (st / inf)

    private synchronized JsonObject oldApi(String op, String path, Map<String, String> p, HttpExchange ex, byte[] body) throws Exception {
        JsonObject r = new JsonObject();
        switch (op) {
            case "oplog":
                r.addProperty("st", "ok");
                return r;
            case "ota": {
                String type = p.get("DevType"), sver = p.get("SVer");
                JsonObject best = null;
                for (JsonElement e : catalogue.getAsJsonArray("firmware")) {
                    JsonObject f = e.getAsJsonObject();
                    if (f.get("DevType").getAsString().equals(type) && newer(f.get("SVer").getAsString(), best != null ? best.get("SVer").getAsString() : sver))
                        best = f;
                }
                if (best == null) return null;
                best = best.deepCopy();
                best.addProperty("fileSize", new File(dataDir, best.get("UpPath").getAsString()).length());
                return best;
            }
            case "dial": {
                JsonArray a = new JsonArray();
                for (JsonObject d : dials(null)) {
                    JsonObject b = new JsonObject();
                    for (String k : new String[]{"dialName", "prepicUrl", "dwCount", "resSize", "resUrl"}) b.addProperty(k, d.get(k).getAsString());
                    b.addProperty("OnState", d.get("enPublish").getAsString());
                    a.add(b);
                }
                r.add("result", a);
                return r;
            }
            case "login":
            case "register": {
                String phone = p.get("PhNum");
                if (p.containsKey("VFCode")) {
                    String code = codes.get(String.valueOf(phone));
                    if (code == null || !md5(phone + code).equalsIgnoreCase(p.get("VFCode"))) return st("err", "wrong code");
                    codes.remove(phone);
                    return loggedIn(user(phone));
                }
                if (phone == null || phone.isEmpty()) return st("err", "PhNum needed");
                issue(phone);
                r = st("ok", "vfcode");
                r.addProperty("expires", 60000);
                return r;
            }
            case "pwRegister":
                user(p.get("PhNum")).pw = p.get("PWCode");
                return st("ok", "add");
            case "pwLogin": {
                User u = users.get(String.valueOf(p.get("PhNum")));
                if (u == null || u.pw == null || !u.pw.equalsIgnoreCase(p.get("PWCode"))) return st("err", "wrong account or password");
                return loggedIn(u);
            }
        }
        if (path.startsWith("/api/app/0.1/brlt/")) return brlt(op, p, body);
        // user calls: UserID + key (as path segments for the picture upload)
        String[] seg = path.split("/");
        User u = path.startsWith("/api/old/user/picture/") ? byKey(seg[seg.length - 2], seg[seg.length - 1]) : byKey(p.get("UserID"), p.get("key"));
        if (u == null) return st("err", "key");
        if (path.startsWith("/api/old/user/picture/")) {
            byte[] img = filePart(ex.getRequestHeaders().getFirst("Content-Type"), body);
            String rel = "/files/avatar/" + u.id + "-" + (++fileNo) + ".png";
            File f = new File(storeDir, rel);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), img);
            return st("ok", rel);
        }
        switch (op) {
            case "verify":
                if ("VfUserPhNum".equals(p.get("OP"))) {
                    issue(p.get("PhNum_new"));
                    r = st("ok", "vfcode");
                    r.addProperty("vfcode", codes.get(p.get("PhNum_new")));
                    return r;
                }
                u.info.put("UserName", p.get("UserName_new"));
                r = st("ok", "check");
                r.addProperty("UserName", p.get("UserName_new"));
                return r;
            case "info":
                if ("read".equals(p.get("OP"))) {
                    r = st("ok", "read");
                    r.addProperty("data", gson.toJson(u.info));
                    return r;
                }
                for (Map.Entry<String, String> e : p.entrySet())
                    if (!e.getKey().equals("UserID") && !e.getKey().equals("key") && !e.getKey().equals("OP")) u.info.put(e.getKey(), e.getValue());
                return st("ok", "save");
        }
        return st("err", "no such call " + op);
    }

    private JsonObject brlt(String op, Map<String, String> p, byte[] body) throws IOException {
        JsonObject in = new JsonObject();
        if (op.startsWith("up.")) in = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String key = op.startsWith("up.") ? str(in, "key") : p.get("key");
        User u = null;
        for (User x : users.values()) if (key != null && key.equals(x.key)) u = x;
        if (u == null) return st("err", "key");
        File dir = new File(storeDir, "brlt/" + u.id);
        dir.mkdirs();
        if (op.equals("add")) {
            JsonObject r = st("ok", "add");
            r.addProperty("DevId", p.get("AE_DevAddr"));
            Files.write(new File(dir, "dev-" + p.get("AE_DevAddr").replace(':', '-') + ".json").toPath(), gson.toJson(p).getBytes(StandardCharsets.UTF_8));
            return r;
        }
        if (op.equals("devInf")) {
            JsonArray a = new JsonArray();
            for (File f : listFiles(dir)) if (f.getName().startsWith("dev-")) a.add(JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
            JsonObject r = st("ok", "devInf");
            r.add("data", a);
            return r;
        }
        String kind = op.substring(3); // pedo.ddat, Slp.ddat, ...
        File store = new File(dir, kind + ".json");
        JsonArray rows = store.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8)).getAsJsonArray() : new JsonArray();
        if (op.startsWith("up.")) {
            JsonArray data = in.has("data") ? in.getAsJsonArray("data") : new JsonArray();
            for (JsonElement e : data) {
                e.getAsJsonObject().add("DevId", in.get("DevId"));
                rows.add(e);
            }
            Files.write(store.toPath(), rows.toString().getBytes(StandardCharsets.UTF_8));
            return st("ok", data.size() + " rows");
        }
        JsonArray day = new JsonArray();
        for (JsonElement e : rows)
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
                if (p.get("td") != null && f.getValue().getAsString().startsWith(p.get("td"))) {
                    day.add(e);
                    break;
                }
        JsonObject r = st("ok", "");
        r.add("data", day);
        return r;
    }

    private static File[] listFiles(File dir) {
        File[] f = dir.listFiles();
        return f == null ? new File[0] : f;
    }

    private User byKey(String id, String key) {
        for (User u : users.values()) if (String.valueOf(u.id).equals(id) && u.key != null && u.key.equals(key)) return u;
        return null;
    }

    private JsonObject loggedIn(User u) {
        u.key = UUID.randomUUID().toString().replace("-", "");
        JsonObject r = st("ok", "login");
        r.addProperty("UserId", String.valueOf(u.id));
        r.addProperty("key", u.key);
        r.addProperty("UserName", u.info.getOrDefault("UserName", u.account));
        return r;
    }

    private static JsonObject st(String st, String inf) {
        JsonObject r = new JsonObject();
        r.addProperty("st", st);
        r.addProperty("inf", inf);
        return r;
    }

    private static boolean newer(String a, String b) {
        if (b == null || b.isEmpty()) return true;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? Integer.parseInt(x[i]) : 0, n = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (m != n) return m > n;
        }
        return false;
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    // ------------------------------------------------------------------ HTTP helpers

    private static Map<String, String> params(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> p = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String q = ex.getRequestURI().getRawQuery();
        if (type.startsWith("application/x-www-form-urlencoded")) q = (q == null ? "" : q + "&") + new String(body, StandardCharsets.UTF_8);
        if (q != null)
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        return p;
    }

    /** The content of the first part of a multipart/form-data body. */
    private static byte[] filePart(String type, byte[] body) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int start = s.indexOf("\r\n\r\n", s.indexOf(boundary)) + 4;
        int end = s.indexOf("\r\n" + boundary, start);
        return s.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
