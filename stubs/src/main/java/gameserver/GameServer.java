/*
 * Stand-in for the game's server: one small program on the JDK's com.sun.net.httpserver, listening
 * on 127.0.0.1:18090 (the ny_server_url default). The request name is the last path segment, so
 * "/ReqGameLogin" and "/test/ReqGameLogin" are the same; the body is the SDK's JSON and every reply
 * is JSON text ({"code":404} for an unknown name). It computes what it can from what it was sent
 * and kept in memory: logins (one gameUid, thirdUid, createTime and cloud URL per NR user),
 * ranks, role data (also POSTed raw to /cloud/<gameUid>), user info, ad revenue totals and the
 * time. What it cannot compute (AB-test and shop-policy configs, launch-control rules, game config
 * and control, mails, test devices and white list) it reads from gameserver/settings.json.
 * Each request is logged to stdout in one line.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
    private static HttpServer server;
    private static JSONObject settings;
    private static int nextUid = 100001;
    /** NR userId -> {gameUid, thirdUid, createTime} */
    private static final Map<String, JSONObject> players = new HashMap<>();
    private static final Map<String, String> cloud = new HashMap<>();
    private static final Map<String, JSONObject> userInfo = new HashMap<>();
    private static final Map<String, Double> adValue = new HashMap<>();
    /** rankType -> "gameUid@day" -> {gameUid, value, extInfo, day}, in first-record order */
    private static final Map<String, Map<String, JSONObject>> ranks = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18090);
    }

    /** Starts in-process unless already started; false (quietly) when the port is taken. */
    public static synchronized boolean startIfFree(int port) {
        if (server != null) return true;
        try {
            start(port);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void start(int port) throws IOException {
        try (InputStream in = GameServer.class.getResourceAsStream("/gameserver/settings.json")) {
            settings = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException("settings.json: " + e, e);
        }
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", GameServer::handle);
        s.start();
        server = s;
        System.out.println("[GameServer] listening on 127.0.0.1:" + port);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String reply;
        try {
            synchronized (GameServer.class) {
                reply = answer(path, body, ex.getRequestHeaders().getFirst("Host")).toString();
            }
        } catch (Exception e) {
            reply = "{\"code\":500,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        System.out.println("[GameServer] " + path + " " + body.replace('\n', ' ') + " -> " + reply);
        byte[] b = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static JSONObject answer(String path, String body, String host) throws Exception {
        if (path.startsWith("/cloud/")) {
            cloud.put(path.substring(7), body);
            return ok(null);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        JSONObject req = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
        String uid = req.optString("gameUid");
        String type = req.optString("rankType");
        String today = LocalDate.now().toString();
        switch (name) {
            case "ReqGameLogin": {
                String nrUser = new JSONObject(req.getString("data")).getString("userId");
                JSONObject p = players.get(nrUser);
                if (p == null) {
                    p = new JSONObject().put("gameUid", String.valueOf(nextUid++)).put("thirdUid", nrUser)
                            .put("createTime", String.valueOf(System.currentTimeMillis()));
                    players.put(nrUser, p);
                }
                JSONObject d = new JSONObject(p.toString())
                        .put("cloudUrl", "http://" + host + "/cloud/" + p.getString("gameUid"));
                return ok(d.toString());
            }
            case "ReqLaunchControl":
                return ok(new JSONObject().put("data", settings.getJSONArray("launchControl")).toString());
            case "ReqGameConfig":
                return ok(settings.getJSONObject("gameConfig"));
            case "ReqGameControl":
                return ok(settings.getJSONObject("gameControl"));
            case "ReqABTestConfig":
                return ok(byFunction("abTest", req));
            case "ReqShopItemPolicy":
                return ok(byFunction("shopPolicy", req));
            case "ReqGetNewMail": {
                JSONArray all = settings.getJSONArray("mails"), list = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject m = all.getJSONObject(i);
                    if (!m.has("lang") || m.getString("lang").equals(req.optString("curLan"))) list.put(m);
                }
                return ok(new JSONObject().put("list", list));
            }
            case "ReqSetUserInfo":
                userInfo.put(uid, new JSONObject().put("nickName", req.optString("nickName"))
                        .put("portrait", req.optString("portrait")));
                return ok(null);
            case "ReqServerTime":
                return ok(new JSONObject().put("serverTime", System.currentTimeMillis()));
            case "ReqRecordRank": {
                JSONObject r = new JSONObject().put("gameUid", uid).put("value", req.getLong("value"))
                        .put("extInfo", req.optString("extInfo")).put("day", req.optString("day", today));
                ranks.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(uid + "@" + r.getString("day"), r);
                return ok(null);
            }
            case "ReqRankList": {
                List<JSONObject> board = board(type, today);
                int begin = Math.max(1, req.optInt("begin", 1)), end = Math.min(board.size(), req.optInt("end", board.size()));
                return ok(new JSONObject().put("list", list(board, begin, end)));
            }
            case "ReqRankArrayList": {
                List<JSONObject> board = board(type, today);
                String text = req.optString("ranks").trim();
                JSONArray pos = text.startsWith("[") ? new JSONArray(text) : new JSONArray();
                if (!text.startsWith("[")) for (String n : text.split(",")) if (!n.trim().isEmpty()) pos.put(n.trim());
                JSONArray list = new JSONArray();
                for (int i = 0; i < pos.length(); i++) {
                    int n = Integer.parseInt(pos.get(i).toString().trim());
                    if (n >= 1 && n <= board.size()) list.put(entry(board, n));
                }
                return ok(new JSONObject().put("list", list));
            }
            case "ReqBatchRankList": {
                Object t = req.opt("rankType");
                JSONArray types = t instanceof JSONArray ? (JSONArray) t : new JSONArray(String.valueOf(t));
                JSONObject d = new JSONObject();
                for (int i = 0; i < types.length(); i++) {
                    List<JSONObject> board = board(types.getString(i), today);
                    d.put(types.getString(i), list(board, 1, Math.min(board.size(), req.optInt("count", board.size()))));
                }
                return ok(d);
            }
            case "ReqLastDayRank": {
                List<JSONObject> board = board(type, LocalDate.now().minusDays(1).toString());
                return ok(new JSONObject().put("list", list(board, 1, board.size())));
            }
            case "ReqGetCloudData":
                return ok(cloud.containsKey(uid) ? cloud.get(uid) : "");
            case "ReqUploadRoleData":
                cloud.put(uid, req.optString("roleData"));
                return ok(null);
            case "ReqClearCloudData":
                cloud.remove(uid);
                return ok(null);
            case "ReqReportAdValue": {
                double total = adValue.getOrDefault(uid, 0.0) + req.optDouble("revenue", 0);
                adValue.put(uid, total);
                return ok(new JSONObject().put("total", total));
            }
            case "ReqTestInfo":
                return ok(new JSONObject().put("isTestDevice", listed("testDevices", req))
                        .put("isWhite", listed("whiteList", req)));
            default:
                return new JSONObject().put("code", 404);
        }
    }

    private static JSONObject ok(Object data) throws Exception {
        JSONObject r = new JSONObject().put("code", 200);
        return data == null ? r : r.put("data", data);
    }

    private static JSONObject byFunction(String key, JSONObject req) throws Exception {
        JSONObject c = settings.getJSONObject(key).optJSONObject(String.valueOf(req.optInt("functionId")));
        return c != null ? c : new JSONObject();
    }

    private static boolean listed(String key, JSONObject req) throws Exception {
        JSONArray ids = settings.getJSONArray(key);
        for (int i = 0; i < ids.length(); i++) {
            String id = ids.getString(i);
            if (id.equals(req.optString("gameUid")) || id.equals(req.optString("thirdUid"))) return true;
        }
        return false;
    }

    /** One rank type's records of the given day, by value descending. */
    private static List<JSONObject> board(String type, String day) {
        List<JSONObject> b = new ArrayList<>();
        Map<String, JSONObject> m = ranks.get(type);
        if (m != null) for (JSONObject r : m.values()) if (day.equals(r.optString("day"))) b.add(r);
        b.sort((x, y) -> Long.compare(y.optLong("value"), x.optLong("value")));
        return b;
    }

    /** Positions begin..end (1-based, inclusive) of a board. */
    private static JSONArray list(List<JSONObject> board, int begin, int end) throws Exception {
        JSONArray a = new JSONArray();
        for (int n = begin; n <= end; n++) a.put(entry(board, n));
        return a;
    }

    private static JSONObject entry(List<JSONObject> board, int n) throws Exception {
        JSONObject r = board.get(n - 1);
        JSONObject e = new JSONObject().put("rank", n).put("gameUid", r.getString("gameUid"))
                .put("value", r.getLong("value")).put("extInfo", r.optString("extInfo"));
        JSONObject u = userInfo.get(r.getString("gameUid"));
        if (u != null) e.put("nickName", u.optString("nickName")).put("portrait", u.optString("portrait"));
        return e;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }
}
