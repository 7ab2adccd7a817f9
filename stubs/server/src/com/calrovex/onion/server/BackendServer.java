/*
 * Replaces the app's backend (the server behind api/MainService, which cannot be had): an HTTP
 * server on loopback answering every MainService path (POST, JSON body) with
 * {"code","message","data"}, from in-memory state seeded from stubs/server/data.json
 * (another file through -Donion.server.data). "{base}" in the data becomes the server's address;
 * any GET answers a placeholder file. SMS codes are printed to stdout.
 * Run: main() with -Donion.server.port (0 = a free port).
 */
package com.calrovex.onion.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final Map<String, String> CODES = new HashMap<>();
    private static HttpServer server;
    private static String base;
    private static JsonObject st;

    /** Starts the server on loopback (port 0 = a free one) with fresh state; returns "http://127.0.0.1:PORT/". */
    public static synchronized String start(int port) throws IOException {
        stop();
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Reloads the state from the data file and forgets the SMS codes. */
    public static synchronized void reset() throws IOException {
        String file = System.getProperty("onion.server.data", "stubs/server/data.json");
        st = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        CODES.clear();
    }

    /** Sets one field of the version info, e.g. setVersion("updateVersion", 101). */
    public static synchronized void setVersion(String field, Object value) {
        st.getAsJsonObject("version").add(field, GSON.toJsonTree(value));
    }

    /** The last SMS code made for the phone, or null. */
    public static synchronized String lastCode(String phone) {
        return CODES.get(phone);
    }

    /** The whole state (users, orders, notes, notices, popups, ...), live; read it in tests. */
    public static synchronized JsonObject state() {
        return st;
    }

    /** The user with this parentId, unionid or phone, or null. */
    public static synchronized JsonObject user(String key) {
        for (JsonElement e : st.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (key.equals(s(u, "parentId")) || key.equals(s(u, "unionid")) || key.equals(s(u, "phone"))) return u;
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("backend at " + start(Integer.getInteger("onion.server.port", 0)));
    }

    private static class Bad extends RuntimeException {
        final String code;

        Bad(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String path = ex.getRequestURI().getPath().substring(1);
        if ("GET".equals(ex.getRequestMethod())) {
            out = path.endsWith(".png") ? PNG : ("placeholder " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            JsonObject res = new JsonObject();
            synchronized (BackendServer.class) {
                try {
                    JsonElement body = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                    JsonElement data = answer(path, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(),
                            find("users", "token", ex.getRequestHeaders().getFirst("token")));
                    res.addProperty("code", "200");
                    res.addProperty("message", "操作成功");
                    res.add("data", data == null ? null : data.deepCopy());
                } catch (RuntimeException e) {
                    res.addProperty("code", e instanceof Bad ? ((Bad) e).code : "500");
                    res.addProperty("message", String.valueOf(e.getMessage()));
                }
            }
            out = GSON.toJson(res).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonElement answer(String path, JsonObject b, JsonObject me) {
        switch (path) {
            case "dict/selectList": return filter(st.getAsJsonArray("dict"), "type", s(b, "type"));
            case "versions/selectAppDetails": return st.get("version");
            case "richText/selectOne": return need(first(filter(st.getAsJsonArray("richTexts"), "type", s(b, "type"))), "富文本不存在");
            case "tencent/selectImSign": return obj("sign", "sig-" + need(s(b, "imId"), "缺少imId"));
            case "banner/selectAppList": return st.get("banners");
            case "parentUser/selectCode": {
                String phone = need(s(b, "phone"), "请输入手机号");
                String code = String.format("%06d", new Random().nextInt(1000000));
                CODES.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return null;
            }
            case "parentUser/login": {
                String unionid = need(s(b, "unionid"), "缺少unionid");
                JsonObject u = find("users", "unionid", unionid);
                return login(u != null ? u : newUser(unionid), 0);
            }
            case "parentUser/add": {
                checkCode(b);
                JsonObject owner = find("users", "phone", s(b, "phone"));
                JsonObject u = find("users", "unionid", s(b, "unionid"));
                if (u == null) u = newUser(need(s(b, "unionid"), "缺少unionid"));
                if (owner != null && owner != u) return login(owner, 3);
                u.addProperty("phone", s(b, "phone"));
                setIfGiven(u, b, "nickname", "headPic");
                return login(u, 1);
            }
            case "parentUser/updateUser": {
                JsonObject u = need(find("users", "parentId", s(b, "parentId")), "用户不存在");
                String unionid = need(s(b, "unionid"), "缺少unionid");
                JsonArray users = st.getAsJsonArray("users");
                for (int i = users.size() - 1; i >= 0; i--) {
                    JsonObject o = users.get(i).getAsJsonObject();
                    if (o != u && unionid.equals(s(o, "unionid"))) users.remove(i);
                }
                u.addProperty("unionid", unionid);
                setIfGiven(u, b, "nickname", "headPic");
                return null;
            }
            case "popup/selectAppDetails": return find("popups", "readFlag", "false");
            case "popup/updateRead": {
                need(find("popups", "popupId", s(b, "popupId")), "弹窗不存在").addProperty("readFlag", true);
                return null;
            }
            case "notice/selectPage": return page(st.getAsJsonArray("notices"), b);
            case "notice/selectDetails": {
                JsonObject n = need(find("notices", "noticeId", s(b, "noticeId")), "消息不存在");
                n.addProperty("readFlag", true);
                return n;
            }
            case "notice/updateAllRead":
                for (JsonElement e : st.getAsJsonArray("notices")) e.getAsJsonObject().addProperty("readFlag", true);
                return null;
            case "lessonClass/selectList": {
                String faId = s(b, "faId");
                if (!"0".equals(faId)) need(find("categories", "lessonClassId", faId), "分类不存在");
                return filter(st.getAsJsonArray("categories"), "faId", faId);
            }
            case "lessonClass/selectAppClassList": {
                String id = s(b, "lessonClassId");
                need(find("categories", "lessonClassId", id), "分类不存在");
                JsonArray list = new JsonArray();
                for (JsonElement c : filter(st.getAsJsonArray("categories"), "faId", id)) {
                    JsonObject t = c.getAsJsonObject().deepCopy();
                    t.add("folderVos", filter(st.getAsJsonArray("courses"), "lessonClassId", s(t, "lessonClassId")));
                    list.add(t);
                }
                return list;
            }
            case "lessonFolder/selectPageP": {
                String id = s(b, "lessonClassId");
                need(find("categories", "lessonClassId", id), "分类不存在");
                JsonArray list = new JsonArray();
                for (JsonElement e : st.getAsJsonArray("courses")) {
                    String c = s(e.getAsJsonObject(), "lessonClassId");
                    if (id.equals(c) || id.equals(s(find("categories", "lessonClassId", c), "faId"))) list.add(e);
                }
                return page(list, b);
            }
            case "lessonFolder/selectList": {
                String word = s(b, "folderName") == null ? "" : s(b, "folderName").trim();
                JsonArray list = new JsonArray();
                for (JsonElement e : st.getAsJsonArray("courses")) {
                    if (s(e.getAsJsonObject(), "folderName").contains(word)) list.add(e);
                }
                return list;
            }
            case "lessonFolder/selectDetailsP": {
                JsonObject c = course(s(b, "folderId"), me);
                JsonArray lessons = filter(st.getAsJsonArray("lessons"), "folderId", s(c, "folderId"));
                if (lessons.size() > 0) {
                    c.addProperty("lessonId", s(lessons.get(0).getAsJsonObject(), "lessonId"));
                    c.add("type", lessons.get(0).getAsJsonObject().get("type"));
                }
                c.addProperty("commentSum", filter(st.getAsJsonArray("notes"), "folderId", s(c, "folderId")).size());
                return c;
            }
            case "lessonFolder/selectLesson": return filter(st.getAsJsonArray("lessons"), "folderId", s(course(s(b, "folderId"), me), "folderId"));
            case "lesson/selectAppDetails": {
                JsonObject l = lesson(s(b, "lessonId"));
                JsonObject c = course(s(l, "folderId"), me);
                for (String k : new String[]{"price", "vipPrice", "buyFlag", "collectFlag", "headPics"}) l.add(k, c.get(k));
                l.add("lessonNum", c.get("lessonNumber"));
                return l;
            }
            case "lesson/selectLesson": return filter(st.getAsJsonArray("lessons"), "folderId", s(lesson(s(b, "lessonId")), "folderId"));
            case "lessonComment/selectPage": {
                String lessonId = s(b, "lessonId");
                JsonArray notes = lessonId != null ? filter(st.getAsJsonArray("notes"), "lessonId", lessonId)
                        : filter(st.getAsJsonArray("notes"), "folderId", s(b, "folderId"));
                JsonArray newestFirst = new JsonArray();
                for (int i = notes.size() - 1; i >= 0; i--) newestFirst.add(notes.get(i));
                return page(newestFirst, b);
            }
            case "liveManage/selectAppPage": return page(st.getAsJsonArray("lives"), b);
            default:
        }
        if (me == null) throw new Bad("401", "请先登录");
        switch (path) {
            case "parentUser/selectDetails": {
                JsonObject u = me.deepCopy();
                u.addProperty("number", (System.currentTimeMillis() - me.get("createTime").getAsLong()) / 86400000L + 1);
                u.addProperty("readAllFlag", find("notices", "readFlag", "false") == null);
                return u;
            }
            case "parentUser/selectParentUser":
            case "parentUser/selectLogin": return login(me, 0);
            case "parentUser/update":
                setIfGiven(me, b, "nickname", "headPic");
                return null;
            case "parentUser/updatePhone": {
                checkCode(b);
                JsonObject owner = find("users", "phone", s(b, "phone"));
                if (owner != null && owner != me) throw new Bad("400", "该手机号已绑定其他账号");
                me.addProperty("phone", s(b, "phone"));
                return null;
            }
            case "parentUser/updateTpnsToken":
            case "parentUser/updateAuroraId":
                setIfGiven(me, b, "tpnsToken", "auroraId");
                return null;
            case "parentHistoryCollection/addOrCancel": {
                JsonArray set = me.getAsJsonArray("collect");
                JsonElement id = course(s(b, "folderId"), me).get("folderId");
                if (!set.remove(id)) set.add(id);
                return null;
            }
            case "parentHistoryCollection/addHistory": {
                JsonArray list = me.getAsJsonArray("history");
                JsonElement id = course(s(b, "folderId"), me).get("folderId");
                lesson(s(b, "lessonId"));
                list.remove(id);
                list.add(id);
                return null;
            }
            case "parentHistoryCollection/selectAppPage": {
                String key = "1".equals(s(b, "type")) ? "history" : "2".equals(s(b, "type")) ? "collect" : null;
                JsonArray ids = me.getAsJsonArray(need(key, "类型错误"));
                JsonArray list = new JsonArray();
                for (int i = ids.size() - 1; i >= 0; i--) list.add(find("courses", "folderId", ids.get(i).getAsString()));
                return page(list, b);
            }
            case "lessonFolder/selectMyList": {
                JsonArray list = new JsonArray();
                for (JsonElement id : me.getAsJsonArray("bought")) list.add(find("courses", "folderId", id.getAsString()));
                return list;
            }
            case "lessonComment/add": {
                JsonObject l = lesson(s(b, "lessonId"));
                JsonObject n = obj("noteId", UUID.randomUUID().toString());
                for (String k : new String[]{"parentId", "nickname", "headPic"}) n.add(k, me.get(k));
                for (String k : new String[]{"folderId", "lessonId", "lessonName"}) n.add(k, l.get(k));
                n.addProperty("content", need(s(b, "content"), "请输入笔记内容"));
                n.addProperty("createTime", System.currentTimeMillis());
                st.getAsJsonArray("notes").add(n);
                return null;
            }
            case "liveManage/selectSign": {
                String id = s(need(find("lives", "liveManageId", s(b, "liveManageId")), "直播不存在"), "liveManageId");
                JsonArray mine = me.getAsJsonArray("lives");
                if (!mine.contains(GSON.toJsonTree(id))) mine.add(id);
                return obj("sign", "sig-" + s(me, "parentId") + "-" + id);
            }
            case "liveManage/selectMyLPage": {
                JsonArray list = new JsonArray();
                for (JsonElement id : me.getAsJsonArray("lives")) {
                    JsonObject l = find("lives", "liveManageId", id.getAsString());
                    if (s(l, "type").equals(s(b, "type"))) list.add(l);
                }
                return page(list, b);
            }
            case "order/addOrder": {
                double money;
                if ("1".equals(s(b, "type"))) {
                    money = Double.parseDouble(s(first(filter(st.getAsJsonArray("dict"), "type", "1")), "value"));
                } else if ("2".equals(s(b, "type"))) {
                    JsonObject c = course(s(b, "bizId"), me);
                    if (c.get("buyFlag").getAsBoolean()) throw new Bad("400", "已购买该课程");
                    money = c.get(me.get("memberFlag").getAsBoolean() ? "vipPrice" : "price").getAsDouble();
                } else {
                    throw new Bad("400", "订单类型错误");
                }
                JsonObject o = obj("orderSn", "SN" + System.nanoTime());
                o.addProperty("parentId", s(me, "parentId"));
                o.add("type", b.get("type"));
                o.add("bizId", b.get("bizId"));
                o.addProperty("money", money);
                o.addProperty("paid", false);
                st.getAsJsonArray("orders").add(o);
                return o;
            }
            case "order/selectwxPayment": {
                JsonObject o = find("orders", "orderSn", s(b, "orderSn"));
                if (o == null || !s(o, "parentId").equals(s(me, "parentId"))) throw new Bad("400", "订单不存在");
                JsonObject p = obj("appid", "wx-stand-in");
                p.addProperty("partnerid", "stand-in");
                p.addProperty("prepayid", "prepay-" + s(o, "orderSn"));
                p.addProperty("package", "Sign=WXPay");
                p.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                p.addProperty("sign", "stand-in");
                return p;
            }
            default:
                throw new Bad("404", "未知接口 " + path);
        }
    }

    /** A copy of the course with the user's flags and its lesson count. */
    private static JsonObject course(String folderId, JsonObject me) {
        JsonObject c = need(find("courses", "folderId", folderId), "课程不存在").deepCopy();
        c.addProperty("buyFlag", me != null && me.getAsJsonArray("bought").contains(c.get("folderId")));
        c.addProperty("collectFlag", me != null && me.getAsJsonArray("collect").contains(c.get("folderId")));
        c.addProperty("lessonNumber", filter(st.getAsJsonArray("lessons"), "folderId", folderId).size());
        return c;
    }

    private static JsonObject lesson(String lessonId) {
        return need(find("lessons", "lessonId", lessonId), "课程不存在").deepCopy();
    }

    private static JsonObject newUser(String unionid) {
        int id = st.getAsJsonArray("users").size();
        while (find("users", "parentId", String.valueOf(++id)) != null) ;
        JsonObject u = obj("parentId", String.valueOf(id));
        u.addProperty("unionid", unionid);
        u.addProperty("token", UUID.randomUUID().toString());
        for (String k : new String[]{"phone", "nickname", "headPic"}) u.addProperty(k, "");
        u.addProperty("memberFlag", false);
        u.addProperty("memberOffTime", 0);
        u.addProperty("createTime", System.currentTimeMillis());
        for (String k : new String[]{"bought", "collect", "history", "lives"}) u.add(k, new JsonArray());
        st.getAsJsonArray("users").add(u);
        return u;
    }

    /** The login answer; status 0 means: 2 for a user with a phone (or the tourist: dictionary type 4), else 1. */
    private static JsonObject login(JsonObject u, int status) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"parentId", "token", "phone", "nickname", "headPic"}) r.add(k, u.get(k));
        r.addProperty("imId", "im" + s(u, "parentId"));
        r.addProperty("status", status != 0 ? status : s(u, "phone").isEmpty()
                && !s(u, "unionid").equals(s(first(filter(st.getAsJsonArray("dict"), "type", "4")), "value")) ? 1 : 2);
        return r;
    }

    private static void checkCode(JsonObject b) {
        String phone = need(s(b, "phone"), "请输入手机号");
        String code = CODES.get(phone);
        if (code == null || !code.equals(s(b, "code"))) throw new Bad("400", "验证码错误");
        CODES.remove(phone);
    }

    private static void setIfGiven(JsonObject u, JsonObject b, String... keys) {
        for (String k : keys) {
            String v = s(b, k);
            if (v != null && !v.isEmpty()) u.addProperty(k, v);
        }
    }

    private static JsonObject page(JsonArray all, JsonObject b) {
        int no = Math.max(1, b.has("pageNo") ? b.get("pageNo").getAsInt() : 1);
        int size = b.has("pageSize") ? b.get("pageSize").getAsInt() : 10;
        JsonArray list = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) list.add(all.get(i));
        JsonObject p = new JsonObject();
        p.add("list", list);
        p.addProperty("total", all.size());
        return p;
    }

    private static JsonArray filter(JsonArray all, String key, String value) {
        JsonArray r = new JsonArray();
        for (JsonElement e : all) {
            if (value != null && value.equals(s(e.getAsJsonObject(), key))) r.add(e);
        }
        return r;
    }

    private static JsonObject find(String table, String key, String value) {
        JsonArray r = filter(st.getAsJsonArray(table), key, value);
        return r.size() == 0 ? null : r.get(0).getAsJsonObject();
    }

    private static JsonObject first(JsonArray a) {
        return a.size() == 0 ? null : a.get(0).getAsJsonObject();
    }

    private static <T> T need(T value, String message) {
        if (value == null) throw new Bad("400", message);
        return value;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
