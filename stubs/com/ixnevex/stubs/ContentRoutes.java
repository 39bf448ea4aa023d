// Stand-in for the app's content, like and public-number servers: routes of ServerStub.
package com.ixnevex.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Navigation content, related articles and like states (articles, navigations, supports), the
 * public-number categories and accounts (publicNumberTypes, publicNumbers) and the media files of
 * the articles: a path starting with "/" is served here, and a video with cdnConfigEncrypt only
 * with a valid auth_key (signed with cdnAuthKey).
 */
class ContentRoutes {
    static void register(ServerStub s) {
        s.route("/content/list", p -> {
            JSONObject nav = find(s, "navigations", "id", p.get("navigate_id"));
            if (nav == null) return ServerStub.fail("no such navigation");
            List<JSONObject> articles = new ArrayList<>();
            for (Object id : nav.getJSONArray("articles")) articles.add(served(s, find(s, "articles", "id", String.valueOf(id))));
            JSONObject d = ServerStub.page(articles, p);
            d.put("component", nav.getJSONArray("component"));
            return ServerStub.ok(d);
        });
        // Articles of the same catalog; with show_default_news "1" and none there, all the others.
        s.route("/content/related", p -> {
            JSONObject source = find(s, "articles", "id", p.get("article_id"));
            if (source == null) return ServerStub.fail("no such article");
            List<JSONObject> related = new ArrayList<>();
            for (JSONObject a : list(s, "articles"))
                if (a != source && a.getString("catalog_id").equals(p.get("catalog_id"))) related.add(served(s, a));
            if (related.isEmpty() && "1".equals(p.get("show_default_news")))
                for (JSONObject a : list(s, "articles")) if (a != source) related.add(served(s, a));
            JSONObject d = ServerStub.page(related, p);
            JSONObject component = new JSONObject();
            component.put("id", "article");
            component.put("element", Collections.singletonList(served(s, source)));
            d.put("component", Collections.singletonList(component));
            return ServerStub.ok(d);
        });
        s.route("/content/support", p -> {
            JSONObject supports = s.data.getJSONObject("supports");
            JSONArray liked = supports == null ? null : supports.getJSONArray(p.get("user_id"));
            JSONObject d = new JSONObject();
            for (String id : String.valueOf(p.get("ids")).split(","))
                if (!id.isEmpty()) d.put(id, liked != null && liked.contains(ServerStub.num(id, -1)) ? 1 : 0);
            return ServerStub.ok(d);
        });
        // Every category for a user; with navigate_id, those of that navigation.
        s.route("/publicnumber/types", p -> {
            String nav = p.get("navigate_id");
            List<JSONObject> types = new ArrayList<>();
            for (JSONObject t : list(s, "publicNumberTypes")) {
                if (nav != null && !t.getJSONArray("navigateIds").contains(nav)) continue;
                JSONObject item = new JSONObject();
                item.put("authorTagId", t.getString("authorTagId"));
                item.put("authorTagName", t.getString("authorTagName"));
                types.add(item);
            }
            JSONObject d = new JSONObject();
            d.put("meta", types);
            return ServerStub.ok(d);
        });
        s.route("/publicnumber/list", p ->
                ServerStub.ok(ServerStub.page(accounts(s, Collections.singletonList(p.get("tag_id")), ""), p)));
        s.route("/publicnumber/search", p -> {
            String ids = p.get("tag_ids");
            List<String> tags = ids == null || ids.isEmpty() ? null : Arrays.asList(ids.split(","));
            return ServerStub.ok(ServerStub.page(accounts(s, tags, String.valueOf(p.get("name"))), p));
        });
        for (JSONObject a : list(s, "articles")) {
            for (String key : new String[]{"video", "audio"}) {
                JSONObject media = a.getJSONObject(key);
                if (media == null || media.getJSONArray("address") == null) continue;
                boolean signed = media.containsKey("cdnConfigEncrypt");
                for (Object o : media.getJSONArray("address")) {
                    String path = ((JSONObject) o).getString("url");
                    if (path.startsWith("/")) s.route(path, p -> media(s, path, signed, p.get("auth_key")));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> list(ServerStub s, String key) {
        JSONArray a = s.data.getJSONArray(key);
        return a == null ? Collections.emptyList() : (List<JSONObject>) (List<?>) a;
    }

    private static JSONObject find(ServerStub s, String key, String field, String value) {
        for (JSONObject o : list(s, key)) if (o.getString(field).equals(value)) return o;
        return null;
    }

    /** Accounts of the given categories (null: all) whose name holds name. */
    private static List<JSONObject> accounts(ServerStub s, List<String> tags, String name) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : list(s, "publicNumbers"))
            if ((tags == null || tags.contains(a.getString("authorTagId"))) && a.getString("name").contains(name)) found.add(a);
        return found;
    }

    /** A copy of the article whose media paths are addresses of this server. */
    private static JSONObject served(ServerStub s, JSONObject article) {
        JSONObject copy = JSON.parseObject(article.toJSONString());
        for (String key : new String[]{"video", "audio"}) {
            JSONArray address = copy.getJSONObject(key) == null ? null : copy.getJSONObject(key).getJSONArray("address");
            for (int i = 0; address != null && i < address.size(); i++) {
                String url = address.getJSONObject(i).getString("url");
                if (url.startsWith("/")) address.getJSONObject(i).put("url", s.url() + url.substring(1));
            }
        }
        return copy;
    }

    /** The start of a media file; a signed one needs auth_key = expiry-rand-uid-md5(path-expiry-rand-uid-key). */
    private static Object media(ServerStub s, String path, boolean signed, String authKey) throws Exception {
        if (signed) {
            String[] part = authKey == null ? new String[0] : authKey.split("-");
            if (part.length != 4 || Long.parseLong(part[0]) < System.currentTimeMillis() / 1000)
                throw new SecurityException("no valid auth_key");
            String sign = path + "-" + part[0] + "-" + part[1] + "-" + part[2] + "-" + s.data.getString("cdnAuthKey");
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sign.getBytes(StandardCharsets.UTF_8));
            if (!String.format("%032x", new BigInteger(1, md5)).equals(part[3])) throw new SecurityException("bad auth_key");
        }
        StringBuilder body = new StringBuilder();
        while (body.length() < 4096) body.append(path).append(' ');
        return body.toString();
    }
}
