// Stand-in for the app's servers: an in-memory JSON HTTP server on a loopback port (yunfu organisations, messages, ranks; content routes in ContentRoutes).
package com.ixnevex.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves every endpoint of YunFuTongApi from the data file: replies are
 * {"state":..,"message":..,"data":{..}}, lists in data.meta, paging in data.paging.
 * Requests run one at a time on the server thread, so routes need no locking.
 */
public class ServerStub {
    public interface Handler {
        Object handle(Map<String, String> params) throws Exception;
    }

    public final JSONObject data;
    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();

    private ServerStub(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
    }

    /** Loads dataFile (null: stubs/server-data.json of the project) and starts serving. */
    public static ServerStub start(String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile == null ? "stubs/server-data.json" : dataFile)),
                StandardCharsets.UTF_8);
        ServerStub s = new ServerStub(JSON.parseObject(text));
        s.registerYunfu();
        ContentRoutes.register(s);
        s.server.start();
        return s;
    }

    public String url() {
        InetSocketAddress a = server.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    public Handler handler(String path) {
        return routes.get(path);
    }

    private void serve(HttpExchange ex) throws IOException {
        Handler h = routes.get(ex.getRequestURI().getPath());
        Object reply;
        int code = 200;
        if (h == null) {
            code = 404;
            reply = fail("no such endpoint");
        } else {
            try {
                Map<String, String> params = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), params);
                parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
                reply = h.handle(params);
            } catch (Exception e) {
                code = 500;
                reply = fail(String.valueOf(e));
            }
        }
        byte[] body = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    // ---- replies and paging (also for ContentRoutes) ----

    public static JSONObject ok(Object data) {
        JSONObject r = new JSONObject();
        r.put("state", true);
        r.put("message", "ok");
        if (data != null) r.put("data", data);
        return r;
    }

    public static JSONObject fail(String message) {
        JSONObject r = new JSONObject();
        r.put("state", false);
        r.put("message", message);
        return r;
    }

    /** data {meta: the asked page of all, paging {currentPage, lastPage, total}}; page 1 and 20 a page by default. */
    public static JSONObject page(List<?> all, Map<String, String> p) {
        int page = Math.max(1, num(p.get("page"), 1));
        int perPage = Math.max(1, num(p.get("perPage"), 20));
        int from = Math.min(all.size(), (page - 1) * perPage);
        JSONObject paging = new JSONObject();
        paging.put("currentPage", page);
        paging.put("lastPage", Math.max(1, (all.size() + perPage - 1) / perPage));
        paging.put("total", all.size());
        JSONObject d = new JSONObject();
        d.put("meta", new ArrayList<>(all.subList(from, Math.min(all.size(), from + perPage))));
        d.put("paging", paging);
        return d;
    }

    public static int num(String s, int dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- the data: users, orgs, members {orgId, userId, isAdmin}, applies ----

    @SuppressWarnings("unchecked")
    private List<JSONObject> list(String key) {
        JSONArray a = data.getJSONArray(key);
        if (a == null) data.put(key, a = new JSONArray());
        return (List<JSONObject>) (List<?>) a;
    }

    private JSONObject user(String id) {
        for (JSONObject u : list("users")) if (u.getString("id").equals(id)) return u;
        return null;
    }

    private JSONObject org(int id) {
        for (JSONObject o : list("orgs")) if (o.getIntValue("id") == id) return o;
        return null;
    }

    private JSONObject membership(String userId, int orgId) {
        for (JSONObject m : list("members"))
            if (m.getIntValue("orgId") == orgId && m.getString("userId").equals(userId)) return m;
        return null;
    }

    /** Admin level of the user in the org: 1 super admin, 2 admin, 0 member, -1 not a member. */
    private int level(String userId, int orgId) {
        JSONObject m = membership(userId, orgId);
        return m == null ? -1 : m.getIntValue("isAdmin");
    }

    private static JSONObject group(JSONObject o) {
        JSONObject g = new JSONObject();
        g.put("id", o.getIntValue("id"));
        g.put("orgName", o.getString("orgName"));
        g.put("parentId", o.getIntValue("parentId"));
        return g;
    }

    private void addMember(String userId, int orgId) {
        JSONObject m = new JSONObject();
        m.put("orgId", orgId);
        m.put("userId", userId);
        m.put("isAdmin", 0);
        list("members").add(m);
    }

    /** The user's messages: join applications to the orgs he administers (type 1), else his own (type 2). */
    private int msgType(String userId) {
        for (JSONObject m : list("members"))
            if (m.getString("userId").equals(userId) && m.getIntValue("isAdmin") > 0) return 1;
        return 2;
    }

    private List<JSONObject> messagesOf(String userId) {
        int type = msgType(userId);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : list("applies")) {
            boolean mine = type == 1 ? level(userId, a.getIntValue("orgId")) > 0 : a.getString("userId").equals(userId);
            if (mine) out.add(a);
        }
        out.sort(Comparator.comparing((JSONObject a) -> a.getString("time")).reversed());
        return out;
    }

    private boolean canSee(String userId, JSONObject apply) {
        return apply.getString("userId").equals(userId) || level(userId, apply.getIntValue("orgId")) > 0;
    }

    private JSONObject apply(String id) {
        for (JSONObject a : list("applies")) if (a.getString("id").equals(id)) return a;
        return null;
    }

    private JSONObject message(JSONObject a, int type, String viewer) {
        JSONObject u = user(a.getString("userId"));
        JSONObject o = org(a.getIntValue("orgId"));
        JSONObject m = new JSONObject();
        m.put("id", a.getString("id"));
        m.put("msgType", type);
        m.put("user_status", a.getString("status"));
        m.put("wait_read", !a.getJSONArray("readBy").contains(viewer));
        m.put("nickName", u == null ? "" : u.getString("nickName"));
        m.put("imgUrl", u == null ? "" : u.getString("avatar"));
        m.put("realName", a.getString("realName"));
        m.put("mobile", a.getString("mobile"));
        m.put("ofParty", a.getString("ofParty"));
        m.put("orgName", o == null ? "" : o.getString("orgName"));
        m.put("parentId", o == null ? "0" : String.valueOf(o.getIntValue("parentId")));
        return m;
    }

    private static void log(JSONObject apply, String type, String userName) {
        JSONObject e = new JSONObject();
        e.put("oprationType", type);
        e.put("oprationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        e.put("userName", userName);
        apply.getJSONArray("log").add(e);
    }

    private void registerYunfu() {
        // organisations
        route("/yunfu/org/list", p -> {
            Integer parent = p.containsKey("org_id") ? num(p.get("org_id"), 0) : null;
            String key = p.get("key");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject o : list("orgs")) {
                if (parent != null && o.getIntValue("parentId") != parent) continue;
                if (!empty(key) && !o.getString("orgName").contains(key)) continue;
                found.add(group(o));
            }
            return ok(page(found, p));
        });
        route("/yunfu/org/crumbs", p -> {
            List<JSONObject> path = new ArrayList<>();
            for (JSONObject o = org(num(p.get("org_id"), 0)); o != null; o = org(o.getIntValue("parentId")))
                path.add(0, group(o));
            if (path.isEmpty()) return fail("no such organisation");
            JSONObject d = new JSONObject();
            d.put("meta", path);
            return ok(d);
        });
        route("/yunfu/org/members", p -> {
            int orgId = num(p.get("org_id"), 0);
            if (org(orgId) == null) return fail("no such organisation");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject m : list("members")) {
                if (m.getIntValue("orgId") != orgId) continue;
                JSONObject u = user(m.getString("userId"));
                JSONObject b = new JSONObject();
                b.put("userId", m.getString("userId"));
                b.put("nickName", u == null ? "" : u.getString("nickName"));
                b.put("avatar", u == null ? "" : u.getString("avatar"));
                b.put("isAdmin", m.getIntValue("isAdmin"));
                found.add(b);
            }
            // super admins first, then admins, then members
            found.sort(Comparator.comparingInt((JSONObject b) -> {
                int l = b.getIntValue("isAdmin");
                return l == 0 ? 3 : l;
            }));
            JSONObject d = page(found, p);
            d.put("is_of_org", !empty(p.get("user_id")) && level(p.get("user_id"), orgId) >= 0);
            return ok(d);
        });
        route("/yunfu/org/my", p -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject m : list("members")) {
                JSONObject o = m.getString("userId").equals(p.get("user_id")) ? org(m.getIntValue("orgId")) : null;
                if (o != null) found.add(group(o));
            }
            return ok(page(found, p));
        });
        route("/yunfu/org/join", p -> {
            String userId = p.get("user_id");
            int orgId = num(p.get("org_id"), 0);
            if (user(userId) == null || org(orgId) == null) return fail("no such user or organisation");
            if (level(userId, orgId) >= 0) return fail("already a member");
            for (JSONObject a : list("applies"))
                if (a.getString("userId").equals(userId) && a.getIntValue("orgId") == orgId && "3".equals(a.getString("status")))
                    return fail("already applied");
            if (empty(p.get("real_name")) || empty(p.get("mobile"))) return fail("name and phone needed");
            int next = 1;
            for (JSONObject a : list("applies")) next = Math.max(next, num(a.getString("id"), 0) + 1);
            JSONObject a = new JSONObject();
            a.put("id", String.valueOf(next));
            a.put("userId", userId);
            a.put("orgId", orgId);
            a.put("realName", p.get("real_name"));
            a.put("mobile", p.get("mobile"));
            a.put("ofParty", p.get("is_party_member"));
            a.put("status", "3");
            a.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            a.put("readBy", new JSONArray(new ArrayList<>(Collections.singletonList(userId))));
            a.put("log", new JSONArray());
            log(a, "0", p.get("real_name"));
            list("applies").add(a);
            return ok(null);
        });
        route("/yunfu/org/out", p -> {
            JSONObject m = membership(p.get("user_id"), num(p.get("org_id"), 0));
            if (m == null) return fail("not a member");
            list("members").remove(m);
            return ok(null);
        });
        route("/yunfu/org/rename", p -> {
            int orgId = num(p.get("org_id"), 0);
            String name = p.get("org_name");
            if (level(p.get("user_id"), orgId) <= 0 || empty(name)) return fail("not allowed");
            org(orgId).put("orgName", name);
            return ok(null);
        });
        route("/yunfu/org/member/delete", p -> {
            int orgId = num(p.get("org_id"), 0);
            int self = level(p.get("user_id"), orgId);
            JSONObject target = membership(p.get("be_user_id"), orgId);
            if (self <= 0 || target == null || p.get("user_id").equals(p.get("be_user_id"))) return fail("not allowed");
            int l = target.getIntValue("isAdmin");
            if (l == 1 || (l == 2 && self != 1)) return fail("not allowed");
            list("members").remove(target);
            return ok(null);
        });
        route("/yunfu/org/canjoin", p -> {
            int orgId = num(p.get("org_id"), 0);
            if (user(p.get("user_id")) == null || org(orgId) == null) return fail("no such user or organisation");
            return level(p.get("user_id"), orgId) >= 0 ? fail("already a member") : ok(null);
        });
        route("/yunfu/org/member/add", p -> {
            int orgId = num(p.get("org_id"), 0);
            Set<String> ids = new LinkedHashSet<>();
            for (String id : String.valueOf(p.get("user_ids")).split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
            if (org(orgId) == null || ids.isEmpty()) return fail("nothing to add");
            for (String id : ids) if (user(id) == null || level(id, orgId) >= 0) return fail("cannot add " + id);
            for (String id : ids) addMember(id, orgId);
            return ok(null);
        });
        route("/yunfu/user/list", p -> {
            String key = p.get("keyword");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject u : list("users")) {
                if (!empty(key) && !u.getString("nickName").contains(key)) continue;
                JSONObject q = new JSONObject();
                q.put("id", u.getString("id"));
                q.put("nickname", u.getString("nickName"));
                q.put("avatar", u.getString("avatar"));
                found.add(q);
            }
            return ok(page(found, p));
        });

        // messages: join applications
        route("/yunfu/msg/list", p -> {
            String userId = p.get("user_id");
            if (user(userId) == null) return fail("not signed in");
            int type = msgType(userId);
            List<JSONObject> msgs = new ArrayList<>();
            for (JSONObject a : messagesOf(userId)) msgs.add(message(a, type, userId));
            JSONObject d = page(msgs, p);
            d.put("dataType", type);
            return ok(d);
        });
        route("/yunfu/msg/unread", p -> {
            String userId = p.get("user_id");
            if (user(userId) == null) return fail("not signed in");
            int count = 0;
            for (JSONObject a : messagesOf(userId)) if (!a.getJSONArray("readBy").contains(userId)) count++;
            JSONObject d = new JSONObject();
            d.put("count", count);
            return ok(d);
        });
        route("/yunfu/msg/read", p -> {
            JSONObject a = apply(p.get("id"));
            if (a == null || !canSee(p.get("user_id"), a)) return fail("no such message");
            if (!a.getJSONArray("readBy").contains(p.get("user_id"))) a.getJSONArray("readBy").add(p.get("user_id"));
            return ok(null);
        });
        route("/yunfu/msg/log", p -> {
            JSONObject a = apply(p.get("id"));
            if (a == null) return fail("no such message");
            List<Object> log = new ArrayList<>(a.getJSONArray("log"));
            Collections.reverse(log);
            JSONObject d = new JSONObject();
            d.put("meta", log);
            return ok(d);
        });
        route("/yunfu/msg/operate", p -> {
            JSONObject a = apply(p.get("id"));
            String userId = p.get("user_id");
            String status = p.get("user_status");
            if (a == null || level(userId, a.getIntValue("orgId")) <= 0) return fail("not allowed");
            if (!"3".equals(a.getString("status")) || !("1".equals(status) || "2".equals(status))) return fail("already settled");
            a.put("status", status);
            log(a, status, user(userId).getString("nickName"));
            if ("1".equals(status) && level(a.getString("userId"), a.getIntValue("orgId")) < 0)
                addMember(a.getString("userId"), a.getIntValue("orgId"));
            // the outcome is news for the applicant and the other admins
            a.put("readBy", new JSONArray(new ArrayList<>(Collections.singletonList(userId))));
            return ok(null);
        });

        // study ranks
        route("/yft/rank", p -> {
            String orgId = p.get("org_id");
            JSONObject org = empty(orgId) ? null : org(num(orgId, 0));
            if (!empty(orgId) && org == null) return fail("no such organisation");
            List<JSONObject> users = new ArrayList<>();
            for (JSONObject u : list("users")) if (org == null || level(u.getString("id"), org.getIntValue("id")) >= 0) users.add(u);
            users.sort(Comparator.comparingInt((JSONObject u) -> -u.getIntValue("studyintegral")));
            List<JSONObject> ranks = new ArrayList<>();
            for (JSONObject u : users) {
                JSONObject r = new JSONObject();
                r.put("avatar", u.getString("avatar"));
                r.put("nickName", u.getString("nickName"));
                r.put("studyintegral", String.valueOf(u.getIntValue("studyintegral")));
                String group = org == null ? "" : org.getString("orgName");
                for (JSONObject m : list("members"))
                    if (org == null && group.isEmpty() && m.getString("userId").equals(u.getString("id")))
                        group = org(m.getIntValue("orgId")).getString("orgName");
                r.put("groupname", group);
                ranks.add(r);
            }
            return ok(page(ranks, p));
        });
        route("/yft/score", p -> {
            JSONObject u = user(p.get("user_id"));
            if (u == null) return fail("not signed in");
            JSONObject d = new JSONObject();
            d.put("studyintegral", String.valueOf(u.getIntValue("studyintegral")));
            return ok(d);
        });
    }
}
