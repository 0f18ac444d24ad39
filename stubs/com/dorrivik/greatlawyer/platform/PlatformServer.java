/*
 * Stands in for the lawyer platform's server, which can't be had here: its HTTP API (hosts api.example,
 * app.example, api.lawservice.example, counsel-hub.example, one server told apart by path) and the
 * veriface module's check (/veriface/livenessVeri). MockWebServer does the HTTP part on 127.0.0.1;
 * the state is kept in memory, seeded from seed.json beside this class on every start().
 */
package com.dorrivik.greatlawyer.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.model.Team;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

public class PlatformServer {

    /** Read by the app's LocalServerInterceptor and IMConstant. */
    public static final String PROPERTY = "greatlawyer.server";

    private static final String[] ORDER_FIELDS = {"id", "status", "consultationId", "consultation", "address",
            "domain", "price", "gmtCreate", "gmtHand", "time", "tid", "supplementInfo"};
    private static final Pattern ORDER_ACTION = Pattern.compile("/lawyer/orders/(\\d+)(?:/(handing|finished))?");

    private static MockWebServer web;
    private static PlatformServer instance;

    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, JsonObject> ocrTokens = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private List<JsonObject> lawyers, relations, domains, orders, cities;
    private boolean inUse;

    /** Starts the server on the first call (same port after), resets the state from the seed. */
    public static synchronized PlatformServer start() {
        try {
            if (web == null) {
                instance = new PlatformServer();
                MockWebServer server = new MockWebServer();
                server.setDispatcher(new Dispatcher() {
                    @Override
                    public MockResponse dispatch(RecordedRequest request) {
                        return instance.handle(request);
                    }
                });
                server.start(InetAddress.getByName("127.0.0.1"), 0);
                web = server;
            }
            instance.reset();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty(PROPERTY, instance.url());
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + web.getPort();
    }

    /** The last code "sent" by SMS to that phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Every request received since start(), in order. */
    public List<RecordedRequest> requests() {
        return new ArrayList<>(requests);
    }

    /** Ends the use: state cleared, the server answers 503 until the next start(). */
    public synchronized void shutdown() {
        inUse = false;
        requests.clear();
        smsCodes.clear();
        tokens.clear();
        ocrTokens.clear();
        avatars.clear();
        System.clearProperty(PROPERTY);
    }

    private synchronized void reset() throws IOException {
        shutdown();
        JsonObject seed;
        try (Reader in = new InputStreamReader(PlatformServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        }
        lawyers = list(seed, "lawyers");
        relations = list(seed, "relations");
        domains = list(seed, "domains");
        orders = list(seed, "orders");
        cities = list(seed, "cities");
        for (JsonObject o : orders) {
            openTeam(o);
        }
        inUse = true;
    }

    private synchronized MockResponse handle(RecordedRequest r) {
        requests.add(r);
        if (!inUse) {
            return new MockResponse().setResponseCode(503);
        }
        try {
            String path = r.getRequestUrl().encodedPath();
            Map<String, String> p = params(r);
            switch (r.getMethod() + " " + path) {
                case "POST /lawyer/sms/sendCodeMsg":
                    return sendCode(p.get("mobile"));
                case "POST /lawyer/lawyer/login":
                    return login(p.get("mobile"), p.get("code"));
                case "POST /veriface/livenessVeri":
                    return veriface(p);
            }
            if (r.getMethod().equals("GET") && avatars.containsKey(path.substring(1))) {
                String type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(avatars.get(path.substring(1))));
            }
            if (path.startsWith("/lawyer/")) {
                // Every other /lawyer/ call needs the lx_token got at login.
                String token = r.getHeader("lx_token") != null ? r.getHeader("lx_token") : p.get("lx_token");
                JsonObject me = token == null ? null : tokens.get(token);
                if (me == null) {
                    return fail(401, "登录已失效，请重新登录");
                }
                MockResponse res = route(me, token, r, path, p);
                if (res != null) {
                    return res;
                }
            }
            return new MockResponse().setResponseCode(404);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private MockResponse route(JsonObject me, String token, RecordedRequest r, String path, Map<String, String> p) {
        String method = r.getMethod();
        Matcher m = ORDER_ACTION.matcher(path);
        if (m.matches()) {
            JsonObject order = find(orders, "id", m.group(1));
            if (m.group(2) == null) {
                // The phone screen's order, with the client's number to call.
                if (!method.equals("GET")) {
                    return null;
                }
                if (order == null || !mine(me, order)) {
                    return fail(400, "订单不存在");
                }
                JsonObject detail = pick(order, ORDER_FIELDS);
                detail.add("mobile", order.get("mobile"));
                return ok(detail);
            }
            if (m.group(2).equals("handing")) {
                return method.equals("PATCH") ? accept(me, order) : null;
            }
            return method.equals("PATCH") || method.equals("POST") ? finish(me, order) : null;
        }
        switch (method + " " + path) {
            case "GET /lawyer/lawyer/getOCRToken": {
                ocrTokens.values().removeIf(o -> o == me);
                String ocrToken = newToken();
                ocrTokens.put(ocrToken, me);
                return ok(new JsonPrimitive(ocrToken));
            }
            case "POST /lawyer/lawyer/addCertifyInfo":
                if (empty(p.get("name")) || empty(p.get("cardId"))) {
                    return fail(400, "请填写姓名和身份证号");
                }
                if (status(me) != 0) {
                    return fail(400, "已提交过认证");
                }
                me.addProperty("name", p.get("name"));
                me.addProperty("cardId", p.get("cardId"));
                me.addProperty("status", 1);
                return ok(null);
            case "GET /lawyer/lawyer/getRelationInfo": {
                if (status(me) < 1) {
                    return fail(400, "请先完成实名认证");
                }
                JsonObject record = find(relations, "mobile", me.get("mobile").getAsString());
                if (record == null) {
                    return fail(400, "未找到匹配的律师信息");
                }
                if (status(me) == 1) {
                    me.addProperty("status", 2);
                }
                return ok(pick(record, "name", "position", "profAge", "addr", "firm", "prodId", "office"));
            }
            case "POST /lawyer/lawyer/relateInfo": {
                if (status(me) != 2) {
                    return fail(400, "请先匹配律师信息");
                }
                // The lawyer takes the registry's practice data and gets an IM account.
                for (Map.Entry<String, JsonElement> e : find(relations, "mobile", me.get("mobile").getAsString()).entrySet()) {
                    if (!me.has(e.getKey())) {
                        me.add(e.getKey(), e.getValue().deepCopy());
                    }
                }
                me.addProperty("imId", "lawyer" + me.get("id").getAsString());
                me.addProperty("imToken", newToken().substring(0, 16));
                me.addProperty("status", 3);
                return ok(pick(me, "imId", "imToken"));
            }
            case "GET /lawyer/domainInfo/getAlldomainList":
                return ok(array(domains));
            case "POST /lawyer/lawyer/chooseDomains": {
                if (status(me) < 3) {
                    return fail(400, "请先关联律师信息");
                }
                JsonArray chosen = new JsonArray();
                for (String id : String.valueOf(p.get("domains")).split(",")) {
                    if (find(domains, "id", id.trim()) == null) {
                        return fail(400, "请选择擅长的领域");
                    }
                    chosen.add(Integer.parseInt(id.trim()));
                }
                me.add("domains", chosen);
                if (status(me) == 3) {
                    me.addProperty("status", 4);
                }
                return ok(null);
            }
            case "GET /lawyer/lawyer/orders": {
                // -1: the waiting orders; 2, 3, 4: the lawyer's own orders in that status.
                String s = r.getRequestUrl().queryParameter("status");
                if (!"-1".equals(s) && !"2".equals(s) && !"3".equals(s) && !"4".equals(s)) {
                    return fail(400, "订单状态错误");
                }
                JsonArray list = new JsonArray();
                for (JsonObject o : orders) {
                    if ("-1".equals(s) ? status(o) == 1 : mine(me, o) && o.get("status").getAsString().equals(s)) {
                        list.add(pick(o, ORDER_FIELDS));
                    }
                }
                return ok(list);
            }
            case "GET /lawyer/lawyer/getLawyerAllInfo": {
                JsonObject v = pick(me, "id", "name", "mobile", "addr", "cardId", "prodId", "firm", "profAge",
                        "position", "avatar", "office");
                v.addProperty("balance", balance(me));
                JsonArray chosen = new JsonArray();
                if (me.has("domains")) {
                    for (JsonElement id : me.getAsJsonArray("domains")) {
                        chosen.add(find(domains, "id", id.getAsString()).deepCopy());
                    }
                }
                v.add("domains", chosen);
                return ok(v);
            }
            case "GET /lawyer/user/logout":
                tokens.remove(token);
                return ok(null);
            case "GET /lawyer/lawyer/getBaseInfo":
                return ok(pick(me, "name", "cardId", "addr"));
            case "GET /lawyer/lawyer/getAvatar":
                return ok(pick(me, "avatar"));
            case "POST /lawyer/lawyer/uploadAvatar":
                return uploadAvatar(me, r);
            case "POST /lawyer/lawyer/getLocation":
                return location(me, p);
            case "GET /lawyer/lawyer/getJobInfo":
                return ok(pick(me, "firm", "prodId", "position", "office", "profAge"));
            case "GET /lawyer/lawyer/getBalance": {
                JsonObject v = new JsonObject();
                v.addProperty("balance", balance(me));
                return ok(v);
            }
            case "GET /lawyer/lawyer/bills": {
                JsonArray list = new JsonArray();
                for (JsonObject o : orders) {
                    if (mine(me, o) && status(o) == 3) {
                        JsonObject bill = new JsonObject();
                        bill.add("price", o.get("price"));
                        bill.add("time", o.get("gmtFinish"));
                        bill.add("source", o.get("consultation"));
                        list.add(bill);
                    }
                }
                return ok(list);
            }
            default:
                return null;
        }
    }

    private MockResponse sendCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail(400, "手机号码格式不正确");
        }
        // No SMS gateway here: the code is logged and kept for smsCode(phone).
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[PlatformServer] SMS code for " + mobile + ": " + code);
        return ok(null);
    }

    private MockResponse login(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            return fail(400, "验证码错误");
        }
        smsCodes.remove(mobile);
        JsonObject me = find(lawyers, "mobile", mobile);
        if (me == null) {
            // A new phone signs up as a lawyer yet to be certified.
            int id = 0;
            for (JsonObject o : lawyers) {
                id = Math.max(id, o.get("id").getAsInt());
            }
            me = new JsonObject();
            me.addProperty("id", id + 1);
            me.addProperty("mobile", mobile);
            me.addProperty("status", 0);
            lawyers.add(me);
        }
        String token = newToken();
        tokens.put(token, me);
        JsonObject v = pick(me, "imId", "imToken");
        v.addProperty("token", token);
        v.add("loginStatus", me.get("status"));
        return ok(v);
    }

    private MockResponse accept(JsonObject me, JsonObject order) {
        if (status(me) != 4) {
            return fail(400, "请先完成认证");
        }
        if (order == null) {
            return fail(400, "订单不存在");
        }
        if (status(order) != 1) {
            return fail(400, "订单已被抢");
        }
        order.add("lawyerId", me.get("id"));
        order.addProperty("status", 2);
        order.addProperty("gmtHand", now());
        if (order.get("consultationId").getAsInt() == 1) {
            // A text consultation gets the IM team of the user and the lawyer.
            order.addProperty("tid", String.valueOf(200000 + order.get("id").getAsInt()));
            openTeam(order);
        }
        return ok(pick(order, ORDER_FIELDS));
    }

    /** The IM server builds the order's team (the IM stand-in keeps it), named after the order's domain. */
    private static void openTeam(JsonObject order) {
        if (order.has("tid")) {
            String tid = order.get("tid").getAsString();
            NimUIKit.getTeamProvider().registerTeam(new Team(tid, order.get("domain").getAsString() + "咨询"));
        }
    }

    private MockResponse finish(JsonObject me, JsonObject order) {
        if (order == null || !mine(me, order)) {
            return fail(400, "订单不存在");
        }
        if (status(order) != 2) {
            return fail(400, "订单不在服务中");
        }
        order.addProperty("status", 3);
        order.addProperty("gmtFinish", now());
        return ok(pick(order, ORDER_FIELDS));
    }

    private MockResponse uploadAvatar(JsonObject me, RecordedRequest r) {
        String type = String.valueOf(r.getHeader("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return fail(400, "请选择头像");
        }
        ByteString delimiter = ByteString.encodeUtf8("\r\n--" + type.substring(b + 9).replace("\"", ""));
        ByteString all = new Buffer().writeUtf8("\r\n").write(r.getBody().clone().readByteString()).readByteString();
        for (int at = all.indexOf(delimiter), next; at >= 0; at = next) {
            next = all.indexOf(delimiter, at + delimiter.size());
            ByteString part = all.substring(at + delimiter.size(), next < 0 ? all.size() : next);
            int headEnd = part.indexOf(ByteString.encodeUtf8("\r\n\r\n"));
            String head = headEnd < 0 ? "" : part.substring(0, headEnd).utf8();
            if (next >= 0 && head.contains("name=\"file\"")) {
                String path = "avatar/" + me.get("id").getAsString() + "/" + (avatars.size() + 1)
                        + (head.toLowerCase().contains(".png\"") ? ".png" : ".jpg");
                avatars.put(path, part.substring(headEnd + 4).toByteArray());
                me.addProperty("avatar", path);
                return ok(pick(me, "avatar"));
            }
        }
        return fail(400, "请选择头像");
    }

    private MockResponse location(JsonObject me, Map<String, String> p) {
        double lat, log;
        try {
            lat = Double.parseDouble(p.get("lat"));
            log = Double.parseDouble(p.get("log"));
        } catch (RuntimeException e) {
            return fail(400, "位置参数错误");
        }
        // The nearest city of the seed within one degree; it becomes the lawyer's address.
        String city = null;
        double best = 1.0;
        for (JsonObject c : cities) {
            double d = Math.hypot(c.get("lat").getAsDouble() - lat, c.get("log").getAsDouble() - log);
            if (d < best) {
                best = d;
                city = c.get("name").getAsString();
            }
        }
        if (city != null) {
            me.addProperty("addr", city);
        }
        JsonObject v = new JsonObject();
        v.addProperty("city", city);
        return ok(v);
    }

    /** Replies {"code":..,"data":true|false,"msg":..}; the token is one got from getOCRToken. */
    private MockResponse veriface(Map<String, String> p) {
        JsonObject v = new JsonObject();
        if (!ocrTokens.containsKey(p.get("token"))) {
            v.addProperty("code", 401);
            v.addProperty("data", false);
            v.addProperty("msg", "token已失效，请重新获取");
        } else if (empty(p.get("name")) || empty(p.get("livenessId"))) {
            v.addProperty("code", 400);
            v.addProperty("data", false);
            v.addProperty("msg", "参数错误");
        } else {
            boolean match = validIdNo(p.get("idNo"));
            v.addProperty("code", 200);
            v.addProperty("data", match);
            v.addProperty("msg", match ? "认证通过" : "身份证信息与人脸数据不匹配");
        }
        return json(v);
    }

    /** An 18-character resident ID number with a right check character. */
    private static boolean validIdNo(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private String balance(JsonObject me) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : orders) {
            if (mine(me, o) && status(o) == 3) {
                sum = sum.add(o.get("price").getAsBigDecimal());
            }
        }
        return sum.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Form or JSON body fields. */
    private static Map<String, String> params(RecordedRequest r) {
        Map<String, String> p = new HashMap<>();
        String type = String.valueOf(r.getHeader("Content-Type"));
        String body = r.getBody().clone().readUtf8();
        if (type.contains("json") && !body.isEmpty()) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    p.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
                }
            }
        }
        return p;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static MockResponse ok(JsonElement value) {
        JsonObject e = new JsonObject();
        e.addProperty("code", 200);
        e.addProperty("message", "成功");
        e.add("value", value == null ? JsonNull.INSTANCE : value);
        return json(e);
    }

    private static MockResponse fail(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        e.add("value", JsonNull.INSTANCE);
        return json(e);
    }

    private static MockResponse json(JsonObject body) {
        return new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setHeader("Cache-Control", "no-store")
                .setBody(body.toString());
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(o.deepCopy());
        }
        return array;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject v = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) {
                v.add(k, src.get(k).deepCopy());
            }
        }
        return v;
    }

    private static boolean mine(JsonObject me, JsonObject order) {
        return order.has("lawyerId") && order.get("lawyerId").getAsString().equals(me.get("id").getAsString());
    }

    private static int status(JsonObject o) {
        return o.get("status").getAsInt();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** Platform time, as the app reads it (GMT+08:00). */
    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.format(new Date());
    }
}
