// Stand-in for the app's news backend and its OBS object store: answers every ApiService and
// PaperApiService call from the seed data in stubs/server/data and keeps users, tokens, SMS codes,
// comments, likes, collections, history, shares, posts, tips and uploaded objects in memory. It also
// serves two pages of the ZZT portal, which can't be had here: its page and its sign-in service.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;

public class NewsServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /** Placeholder for this server's own base URL in seed data and stored URLs. */
    private static final String BASE = "{base}";

    private final File dataDir;
    private final JsonObject seed;
    private final Random random = new Random();
    private HttpServer http;
    private boolean loginNeedSteps;
    private final boolean grey;

    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> openIds = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();       // phone|type -> code
    private final Map<String, String> lastCodes = new HashMap<>();   // phone -> last code
    private final Map<String, String> loginHashes = new HashMap<>(); // hash -> phone
    private final List<Comment> comments = new ArrayList<>();
    private final Map<String, Integer> views = new HashMap<>();
    private final Map<String, Integer> likeBatches = new HashMap<>(); // article id -> related articles answered so far
    private final Map<String, List<String>> userLists = new HashMap<>(); // kind:uid -> article ids, newest first
    private final Map<Integer, List<JsonObject>> notices = new HashMap<>();
    private final List<JsonObject> tips = new ArrayList<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private int nextUser = 100, nextComment = 100, nextPost = 300;
    private final Map<String, String> answers = new HashMap<>(); // test hook: path -> JSON body
    private final Map<String, Integer> portalCodes = new HashMap<>();  // portal sign-in code -> user id
    private final Map<String, Integer> portalTokens = new HashMap<>(); // portal token (mztToken) -> user id

    static class User {
        int id;
        String mobile = "", password = "", nickname = "", icon = "", sex = "", birthday = "", address = "", device_id = "";
    }

    static class Comment {
        int id, uid, root, reply_uid;
        String article, content;
        long time;
        Set<Integer> likes = new HashSet<>();
    }

    /** An ordinary error: answered as {code, msg, data:null} with HTTP 200. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A bare JSON body without the {code,msg,data} envelope (PaperApiService). */
    static class Bare {
        final JsonElement json;

        Bare(JsonElement json) {
            this.json = json;
        }
    }

    static class Req {
        String method, path, auth, base;
        Map<String, String> q = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        byte[] body;

        String p(String k) {
            String v = q.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public NewsServer(File dataDir) {
        this.dataDir = dataDir;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataDir + "/seed.json", e);
        }
        // The two switches of seed.json's config; the properties server.login_need_steps and server.grey override them.
        JsonObject config = seed.getAsJsonObject("config");
        loginNeedSteps = Boolean.parseBoolean(System.getProperty("server.login_need_steps", config.get("login_need_steps").getAsString()));
        grey = Boolean.parseBoolean(System.getProperty("server.grey", config.get("grey").getAsString()));
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            articles.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = GSON.fromJson(e, User.class);
            users.put(u.id, u);
            if (e.getAsJsonObject().has("open_id")) {
                openIds.put(s(e.getAsJsonObject(), "open_id"), u.id);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            comments.add(GSON.fromJson(e, Comment.class));
        }
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            notices.computeIfAbsent(n.remove("uid").getAsInt(), k -> new ArrayList<>()).add(0, n);
        }
    }

    public synchronized void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The value for -Dapi.url (with the trailing slash Retrofit needs). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The last SMS code sent to this phone (any type), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Test hook: from now on this path (e.g. "api/userinfo") is answered with this body. */
    public synchronized void answer(String path, String json) {
        answers.put(path, json);
    }

    /** What api/login_need_steps answers: true makes the app use the second (SMS) login step. */
    public synchronized void setLoginNeedSteps(boolean need) {
        loginNeedSteps = need;
    }

    /** The news tips received (api/disclosure/post), oldest first. */
    public synchronized List<JsonObject> tips() {
        return new ArrayList<>(tips);
    }

    public static void main(String[] args) throws IOException {
        NewsServer server = new NewsServer(new File(args.length > 1 ? args[1] : "stubs/server/data"));
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("NewsServer listening on " + server.getBaseUrl());
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String raw = ex.getRequestURI().getRawPath();
        r.path = raw.replaceAll("^/+", "").trim();
        r.auth = ex.getRequestHeaders().getFirst("Authorization");
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
        r.body = ex.getRequestBody().readAllBytes();
        parseForm(ex.getRequestURI().getRawQuery(), r.q);
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ctype.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(r.body, StandardCharsets.UTF_8), r.q);
        } else if (ctype.startsWith("multipart/form-data")) {
            parseMultipart(r, ctype.substring(ctype.indexOf("boundary=") + 9).replace("\"", ""));
        }
        Raw out;
        synchronized (this) {
            try {
                Object data = route(r);
                if (data instanceof Raw) {
                    out = (Raw) data;
                } else if (data instanceof Bare) {
                    out = json(r, ((Bare) data).json);
                } else {
                    out = json(r, envelope(2000, "成功", data == null ? new JsonObject() : GSON.toJsonTree(data)));
                }
            } catch (Fail f) {
                out = json(r, envelope(f.code, f.getMessage(), JsonNull.INSTANCE));
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = json(r, envelope(4000, "请求失败，请稍后重试", JsonNull.INSTANCE));
            }
        }
        if (out.type != null) {
            ex.getResponseHeaders().set("Content-Type", out.type);
        }
        if (out.status == 200 && r.path.startsWith("zhangshihao/") && "PUT".equals(r.method)) {
            ex.getResponseHeaders().set("ETag", "\"" + md5Hex(r.body) + "\"");
        }
        if (out.status == 302) { // a redirect: the body is where to
            ex.getResponseHeaders().set("Location", new String(out.body, StandardCharsets.UTF_8));
        }
        boolean empty = out.body.length == 0 || "HEAD".equals(r.method) || out.status == 302;
        ex.sendResponseHeaders(out.status, empty ? -1 : out.body.length);
        if (!empty) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out.body);
            }
        }
        ex.close();
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static Raw json(Req r, JsonElement e) {
        return new Raw(200, "application/json; charset=utf-8", GSON.toJson(e).replace(BASE, r.base).getBytes(StandardCharsets.UTF_8));
    }

    private static Raw html(Req r, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.replace(BASE, r.base).getBytes(StandardCharsets.UTF_8));
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(Req r, String boundary) {
        byte[] b = r.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // skip CRLF after the delimiter
            int next = indexOf(b, delim, start);
            if (next < 0 || start >= b.length) {
                break;
            }
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(b, headEnd + 4, next - 2);
                String name = attr(head, "name");
                String fileName = attr(head, "filename");
                if (fileName != null) {
                    r.files.put(name, content);
                    r.fileNames.put(name, fileName);
                } else if (name != null) {
                    r.q.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (b[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- routing

    private Object route(Req r) {
        String path = r.path;
        String method = r.p("_method").isEmpty() ? r.method : r.p("_method").toUpperCase();
        if (answers.containsKey(path)) {
            return new Raw(200, "application/json; charset=utf-8", answers.get(path).getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("zhangshihao/")) {
            return object(r, URLDecoder.decode(path.substring("zhangshihao/".length()).replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        if (path.startsWith("img/") || path.startsWith("files/")) {
            return staticFile(path);
        }
        if (path.startsWith("article/")) {
            return articlePage(r, path.substring("article/".length()).replace(".html", ""));
        }
        if (path.startsWith("api/login_by_zzt")) {
            return zztPage(r);
        }
        if (path.startsWith("wap_zztong")) {
            return portal(r);
        }
        if (path.startsWith("api/comment/")) {
            return deleteComment(need(r), path.substring("api/comment/".length()));
        }
        switch (path) {
            // ---- content and configuration
            case "api/page": {
                JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(r.p("id"));
                if (page == null) {
                    return new Raw(404, "text/plain; charset=utf-8", "页面不存在".getBytes(StandardCharsets.UTF_8));
                }
                return html(r, s(page, "title"), s(page, "body"));
            }
            case "api/categorys": {
                JsonArray list = new JsonArray();
                for (JsonElement c : seed.getAsJsonArray("channels")) {
                    list.add(channel(c.getAsJsonObject()));
                }
                return obj("category_list", list);
            }
            case "api/category":
                return channel(findChannel(r.p("id")));
            case "api/categorys/types":
                return obj("type_list", seed.get("types"));
            case "api/groups":
                return obj("items", seed.get("groups"));
            case "api/articles":
                return articleList(r);
            case "api/article":
                return detail(r.p("id"), user(r));
            case "api/article_login": {
                User u = need(r);
                if (articles.containsKey(r.p("id"))) {
                    addFront(list("history", u), r.p("id"));
                }
                return detail(r.p("id"), u);
            }
            case "api/articles/likes": { // each call for an article answers the next four ("换一换")
                List<JsonObject> all = new ArrayList<>(), like = new ArrayList<>();
                for (JsonObject a : sorted(articles.values())) {
                    if (!s(a, "id").equals(r.p("id")) && !isPaike(a) && !"12".equals(s(a, "category_id"))) {
                        all.add(a);
                    }
                }
                int from = likeBatches.merge(r.p("id"), 4, Integer::sum) - 4;
                for (int i = 0; i < Math.min(4, all.size()); i++) {
                    like.add(all.get((from + i) % all.size()));
                }
                return obj("comment_list", items(like, user(r)));
            }
            case "api/articles/inc_views":
                views.merge(r.p("id"), 1, Integer::sum);
                return new JsonObject();
            case "api/special": {
                JsonObject sp = find(seed.getAsJsonArray("specials"), "id", r.p("id"));
                if (sp == null) {
                    throw new Fail(4000, "专题不存在");
                }
                JsonObject info = obj("id", s(sp, "id"), "name", s(sp, "name"), "thumb_t", s(sp, "thumb_t"), "thumbs", sp.get("thumbs"));
                return obj("info", info, "news_list", obj("list", items(page(byIds(sp.getAsJsonArray("news")), r, 10), user(r))));
            }
            case "api/search/hot":
                return "paper".equals(r.p("type")) ? seed.getAsJsonObject("papers").get("hot_words") : seed.get("hot_words");
            case "api/search/suggest": {
                JsonArray out = new JsonArray();
                for (JsonObject a : searchHits(r)) {
                    if (out.size() < 10) {
                        out.add(s(a, "title"));
                    }
                }
                return out;
            }
            case "api/search": {
                if ("paper".equals(r.p("type"))) {
                    JsonArray out = new JsonArray();
                    for (JsonObject a : page(searchHits(r), r, 10)) {
                        out.add(paperArticle(a));
                    }
                    return out;
                }
                return obj("list", items(page(searchHits(r), r, 10), user(r)));
            }
            case "api/ads": {
                JsonElement ads = seed.getAsJsonObject("ads").get(r.p("type_id"));
                return obj("ads_list", ads == null ? new JsonArray() : ads);
            }
            case "api/grep":
                return obj("grey", grey);
            case "api/version/check":
                return obj("version", seed.get("version"));
            case "api/politicians/ps_list": {
                JsonObject pol = seed.getAsJsonObject("politicians");
                JsonArray people = new JsonArray();
                for (JsonElement e : pol.getAsJsonArray("people")) {
                    JsonObject o = e.getAsJsonObject();
                    if (r.p("type_id").isEmpty() || r.p("type_id").equals(s(o, "post_id"))) {
                        people.add(strip(o, "intro", "news", "resume"));
                    }
                }
                return obj("post_list", pol.get("posts"), "politicians_list", people);
            }
            case "api/politicians/politician_info": {
                JsonObject o = politician(r.p("id"));
                JsonObject info = obj("id", s(o, "id"), "name", s(o, "name"), "head_image", s(o, "head_image"), "place_name", s(o, "place_name"), "intro", s(o, "intro"));
                return obj("info", info, "news_list", obj("list", items(page(byIds(o.getAsJsonArray("news")), r, 10), user(r))));
            }
            case "api/politicians/resume_view":
                return obj("list", politician(r.p("id")).get("resume"));
            case "api/banword/check":
                for (JsonElement w : seed.getAsJsonArray("banned_words")) {
                    if (r.p("text").contains(w.getAsString())) {
                        throw new Fail(4000, "内容包含敏感词“" + w.getAsString() + "”，请修改后再提交");
                    }
                }
                return new JsonObject();
            case "api/login_need_steps":
                return obj("need", loginNeedSteps);
            case "api/service":
                return seed.get("services");
            case "api/live/list":
            case "api/live/list/my": {
                JsonArray out = new JsonArray();
                for (JsonObject a : page(channelArticles("12"), r, 10)) {
                    out.add(obj("id", s(a, "id"), "name", s(a, "title"), "url", s(a, "link"), "createTime", s(a, "time"),
                            "mpsBackground", a.getAsJsonArray("thumbs").get(0).getAsString(), "shareImg", a.getAsJsonArray("thumbs").get(0).getAsString()));
                }
                return obj("list", out);
            }
            // ---- e-paper (PaperApiService: bare JSON)
            case "api/paper": {
                JsonObject a = find(seed.getAsJsonObject("papers").getAsJsonArray("articles"), "id", r.p("id"));
                return new Bare(a == null ? new JsonObject() : paperArticle(a));
            }
            case "api/paperpages":
                return new Bare(paperPages(r.p("day")));
            case "api/paperdays": {
                JsonArray days = seed.getAsJsonObject("papers").getAsJsonArray("days");
                return new Bare(obj("paper_id", r.p("paperId"), "list", r.i("page", 1) <= 1 ? days : new JsonArray()));
            }
            // ---- comments, likes, collections
            case "api/comments":
            case "api/comments_login": {
                User u = path.endsWith("_login") ? need(r) : user(r);
                List<Comment> top = new ArrayList<>();
                for (Comment c : comments) {
                    if (c.root == 0 && c.article.equals(r.p("id"))) {
                        top.add(0, c);
                    }
                }
                JsonArray out = new JsonArray();
                for (Comment c : page(top, r, 10)) {
                    out.add(commentItem(c, u));
                }
                return obj("comment_list", out);
            }
            case "api/comment_replys_all":
            case "api/comment_replys_all_login": {
                User u = path.endsWith("_login") ? need(r) : user(r);
                Comment c = comment(r.p("id"));
                JsonArray out = new JsonArray();
                for (Comment reply : page(replies(c), r, 10)) {
                    out.add(replyItem(reply, u));
                }
                return obj("comment_info", commentItem(c, u), "reply_list", out);
            }
            case "api/comment":
                return postComment(r, need(r));
            case "api/comment_posts": {
                User u = need(r);
                List<Comment> mine = new ArrayList<>();
                for (Comment c : comments) {
                    if (c.uid == u.id) {
                        mine.add(0, c);
                    }
                }
                JsonArray out = new JsonArray();
                for (Comment c : page(mine, r, 10)) {
                    JsonObject a = articles.get(c.article);
                    out.add(obj("id", "" + c.id, "commentable_id", c.article, "type", a == null ? "文章" : s(a, "type"), "title", a == null ? "" : s(a, "title"),
                            "content", c.content, "time", "" + c.time, "up", "" + c.likes.size(), "user_icon", u.icon, "user_name", name(u.id)));
                }
                return obj("comment_list", out);
            }
            case "api/like": {
                User u = need(r);
                boolean remove = "DELETE".equals(method);
                if ("comment".equals(r.p("type"))) {
                    Comment c = comment(r.p("id"));
                    if (remove) {
                        c.likes.remove(u.id);
                    } else {
                        c.likes.add(u.id);
                    }
                } else if (remove) {
                    list("like", u).remove(r.p("id"));
                } else if (!list("like", u).contains(r.p("id"))) {
                    addFront(list("like", u), r.p("id"));
                }
                return new JsonObject();
            }
            case "api/likes": {
                User u = need(r);
                return obj("list", items(page(byIds(list("like", u)), r, 10), u));
            }
            case "api/collect": {
                User u = need(r);
                if ("DELETE".equals(method)) {
                    list("collect", u).remove(r.p("id"));
                    list("collect", u).removeAll(Arrays.asList(r.p("ids").split(",")));
                } else {
                    addFront(list("collect", u), r.p("id"));
                }
                return new JsonObject();
            }
            case "api/collects": {
                User u = need(r);
                return obj("list", items(page(byIds(list("collect", u)), r, 20), u));
            }
            // ---- history, shares, messages, posts, tips
            case "api/article_history": {
                User u = need(r);
                return obj("list", items(page(byIds(list("history", u)), r, 10), u));
            }
            case "api/delhistory":
                list("history", need(r)).clear();
                return new JsonObject();
            case "api/share": {
                User u = need(r);
                String id = r.p("id");
                if (!articles.containsKey(id)) {
                    for (JsonObject a : articles.values()) {
                        if ("是".equals(s(a, "is_special")) && id.equals(s(a, "special_id"))) {
                            id = s(a, "id");
                        }
                    }
                }
                addFront(list("share", u), id);
                return new JsonObject();
            }
            case "api/shares": {
                User u = need(r);
                return obj("list", items(page(byIds(list("share", u)), r, 10), u));
            }
            case "api/notices": {
                User u = need(r);
                return obj("list", GSON.toJsonTree(page(notices.getOrDefault(u.id, new ArrayList<>()), r, 10)));
            }
            case "api/my_article":
                return myArticles(r, need(r));
            case "api/publish_articles":
                return publish(r, need(r));
            case "api/disclosure/post": {
                if (r.p("content").isEmpty() || r.p("tels").isEmpty()) {
                    throw new Fail(4000, "请填写完整的爆料信息");
                }
                JsonObject tip = new JsonObject();
                for (String k : new String[]{"name", "tels", "agree_interview", "address", "content", "file_url"}) {
                    tip.addProperty(k, r.p(k));
                }
                tips.add(tip);
                System.out.println("[TIP] " + tip);
                return new JsonObject();
            }
            // ---- account
            case "api/verification_code/send":
                return sendCode(r.p("phone"), r.p("type"));
            case "api/verification_code/check":
                checkCode(r.p("phone"), r.p("type"), r.p("code"));
                return new JsonObject();
            case "api/login":
                return login(r);
            case "api/regedit": {
                String mobile = r.p("mobile");
                checkMobile(mobile);
                if (byMobile(mobile) != null) {
                    throw new Fail(4000, "该手机号已注册");
                }
                checkPasswords(r);
                checkCode(mobile, "register", r.p("verifi_code"));
                User u = newUser(mobile);
                u.password = r.p("password").toLowerCase();
                return token(u);
            }
            case "api/password": {
                User u = byMobile(r.p("mobile"));
                if (u == null) {
                    throw new Fail(4000, "该手机号未注册");
                }
                checkPasswords(r);
                checkCode(u.mobile, "reset_password", r.p("verifi_code"));
                u.password = r.p("password").toLowerCase();
                return token(u);
            }
            case "api/login_by_code": {
                checkMobile(r.p("mobile"));
                checkCode(r.p("mobile"), "login", r.p("verifi_code"));
                User u = byMobile(r.p("mobile"));
                return token(u != null ? u : newUser(r.p("mobile")));
            }
            case "api/tpos_login": {
                if (r.p("open_id").isEmpty()) {
                    throw new Fail(4000, "授权信息缺失，请重新授权");
                }
                User u = users.get(openIds.get(r.p("open_id")));
                return u == null ? obj("token", "", "mobile", "") : obj("token", s(token(u), "token"), "mobile", u.mobile);
            }
            case "api/bind_number": {
                String mobile = r.p("mobile");
                checkMobile(mobile);
                checkCode(mobile, "bind_phone", r.p("verifi_code"));
                if (r.p("open_id").isEmpty()) {
                    throw new Fail(4000, "授权信息缺失，请重新授权");
                }
                User u = byMobile(mobile);
                if (u == null) {
                    u = newUser(mobile);
                }
                openIds.put(r.p("open_id"), u.id);
                return token(u);
            }
            case "api/bind_tpos":
                openIds.put(r.p("open_id"), need(r).id);
                return new JsonObject();
            case "api/check_token":
                if (!tokens.containsKey(r.p("token"))) {
                    return json(r, envelope(2000, "登录已过期，请重新登录", obj("state", false)));
                }
                return obj("state", true);
            case "api/userinfo": {
                User u = need(r);
                if ("PUT".equals(method)) {
                    for (String k : new String[]{"sex", "nickname", "birthday", "address"}) {
                        if (r.q.containsKey(k)) {
                            set(u, k, r.p(k));
                        }
                    }
                    return new JsonObject();
                }
                return obj("id", u.id, "mobile", u.mobile, "nickname", name(u.id), "member_icon", u.icon, "sex", u.sex, "birthday", u.birthday, "address", u.address);
            }
            case "api/icon": {
                User u = need(r);
                byte[] icon = r.files.get("icon");
                if (icon == null || icon.length == 0) {
                    throw new Fail(4000, "请选择头像图片");
                }
                String name = r.fileNames.get("icon");
                String key = "avatars/" + u.id + "/" + System.currentTimeMillis() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
                objects.put(key, icon);
                u.icon = BASE + "/zhangshihao/" + key;
                return obj("member_icon", u.icon);
            }
            case "api/bind_device":
                need(r).device_id = r.p("device_id");
                return new JsonObject();
            case "api/destroy_account": {
                User u = need(r);
                checkCode(u.mobile, "destroy_account", r.p("verifi_code"));
                users.remove(u.id);
                tokens.values().removeIf(id -> id == u.id);
                openIds.values().removeIf(id -> id == u.id);
                return new JsonObject();
            }
            default:
                return new Raw(404, "application/json; charset=utf-8", GSON.toJson(envelope(404, "接口不存在", JsonNull.INSTANCE)).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- articles

    private JsonObject articleList(Req r) {
        String id = r.p("category_id");
        JsonObject ch = findChannelOrNull(id);
        JsonObject feed = seed.getAsJsonObject("feeds").getAsJsonObject(id);
        boolean first = r.i("page", 1) <= 1;
        User u = user(r);
        JsonObject o = obj("list", items(page(channelArticles(id), r, 10), u));
        o.add("hdp", items(first && feed != null ? byIds(feed.getAsJsonArray("hdp")) : new ArrayList<>(), u));
        o.add("scroll", items(first && feed != null ? byIds(feed.getAsJsonArray("scroll")) : new ArrayList<>(), u));
        o.addProperty("rmjx_header", feed != null ? s(feed, "rmjx_header") : "");
        o.add("rmjx", items(first && feed != null ? byIds(feed.getAsJsonArray("rmjx")) : new ArrayList<>(), u));
        o.addProperty("tpl_state", ch != null ? s(channel(ch), "tpl_state") : "通用");
        return o;
    }

    /** Channel 3 (推荐) lists every news item; others list their own and their children's items. */
    private List<JsonObject> channelArticles(String id) {
        Set<String> ids = new HashSet<>();
        ids.add(id);
        JsonObject ch = findChannelOrNull(id);
        if (ch != null && ch.has("children")) {
            for (JsonElement c : ch.getAsJsonArray("children")) {
                ids.add(s(c.getAsJsonObject(), "id"));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : articles.values()) {
            boolean in = ids.contains(s(a, "category_id"));
            if (a.has("_cats")) {
                for (JsonElement c : a.getAsJsonArray("_cats")) {
                    in |= ids.contains(c.getAsString());
                }
            }
            if (in || "3".equals(id) && !isPaike(a) && !"12".equals(s(a, "category_id"))) {
                out.add(a);
            }
        }
        return sorted(out);
    }

    /** News items (or e-paper articles with type=paper) whose title contains kw. */
    private List<JsonObject> searchHits(Req r) {
        List<JsonObject> all = new ArrayList<>(sorted(articles.values()));
        if ("paper".equals(r.p("type"))) {
            all.clear();
            seed.getAsJsonObject("papers").getAsJsonArray("articles").forEach(e -> all.add(e.getAsJsonObject()));
        }
        String kw = r.p("kw").toLowerCase();
        all.removeIf(a -> kw.isEmpty() || !s(a, "title").toLowerCase().contains(kw));
        return all;
    }

    private static List<JsonObject> sorted(java.util.Collection<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingLong((JsonObject a) -> Long.parseLong(s(a, "time"))).reversed());
        return out;
    }

    private List<JsonObject> byIds(Iterable<?> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (Object id : ids) {
            JsonObject a = articles.get(id instanceof JsonElement ? ((JsonElement) id).getAsString() : String.valueOf(id));
            if (a != null) {
                out.add(a);
            }
        }
        return out;
    }

    private JsonArray items(List<JsonObject> list, User u) {
        JsonArray out = new JsonArray();
        for (JsonObject a : list) {
            out.add(item(a, u));
        }
        return out;
    }

    /** One list item (NewsInfo.ListEntity) with every field the app reads filled in. */
    private JsonObject item(JsonObject a, User u) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : a.entrySet()) {
            if (!e.getKey().startsWith("_") && !"body".equals(e.getKey())) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        String id = s(a, "id");
        def(o, "link", "");
        def(o, "tags", new JsonArray());
        def(o, "is_special", "否");
        def(o, "special_id", "");
        def(o, "shareurl", BASE + "/article/" + id + ".html");
        def(o, "playurl", "");
        def(o, "playuri", s(o, "playurl"));
        def(o, "live_type", "");
        def(o, "content", "");
        def(o, "created_at", createdAt(a));
        def(o, "playwidth", 0);
        def(o, "playheight", 0);
        User author = a.has("_uid") ? users.get(a.get("_uid").getAsInt()) : null;
        o.add("member", author != null ? obj("id", "" + author.id, "nickname", name(author.id), "icon", author.icon)
                : obj("id", "0", "nickname", a.has("_uid") ? "已注销用户" : "新闻中心", "icon", ""));
        int base = a.has("_views") ? a.get("_views").getAsInt() : 0;
        int real = views.getOrDefault(id, 0);
        o.addProperty("base_views", base);
        o.addProperty("real_views", real);
        o.addProperty("views", String.valueOf(base + real));
        o.addProperty("if_like", u != null && list("like", u).contains(id) ? 1 : 0);
        o.addProperty("like_count", String.valueOf(likeCount(a)));
        o.addProperty("comm_count", String.valueOf(commentCount(id)));
        JsonArray inline = new JsonArray();
        if (isPaike(a)) {
            for (Comment c : comments) {
                if (c.article.equals(id)) {
                    JsonObject cb = obj("commentsId", "" + c.id, "commentsUser", obj("userId", "" + c.uid, "userName", name(c.uid)), "content", c.content);
                    cb.add("replyUser", c.root == 0 ? JsonNull.INSTANCE : obj("userId", "" + c.reply_uid, "userName", name(c.reply_uid)));
                    inline.add(cb);
                }
            }
        }
        o.add("comments", obj("comment_list", inline));
        return o;
    }

    private JsonObject detail(String id, User u) {
        JsonObject a = articles.get(id);
        if (a == null) {
            throw new Fail(4000, "文章不存在或已删除");
        }
        views.merge(id, 1, Integer::sum);
        JsonObject info = item(a, u);
        def(info, "images", new JsonArray());
        def(info, "playtime", "0");
        String body = a.has("body") ? s(a, "body") : !s(a, "content").isEmpty() ? s(a, "content") : "<p>" + esc(s(a, "title")) + "</p>";
        return obj("news_url", BASE + "/article/" + id + ".html", "news_info", info,
                "if_like", info.get("if_like"), "if_collect", u != null && list("collect", u).contains(id) ? 1 : 0,
                "comm_count", info.get("comm_count"), "like_count", info.get("like_count"), "content", body);
    }

    private Raw articlePage(Req r, String id) {
        JsonObject a = articles.get(id);
        if (a == null) {
            return new Raw(404, "text/plain; charset=utf-8", "文章不存在".getBytes(StandardCharsets.UTF_8));
        }
        JsonArray imgs = new JsonArray();
        StringBuilder pics = new StringBuilder();
        List<JsonElement> sources = new ArrayList<>();
        a.getAsJsonArray("thumbs").forEach(sources::add);
        if (a.has("images")) {
            for (JsonElement e : a.getAsJsonArray("images")) {
                sources.add(e.getAsJsonObject().get("img_url"));
            }
        }
        for (JsonElement e : sources) {
            if (!contains(imgs, e.getAsString())) {
                pics.append("<p><img style=\"width:100%\" src=\"").append(e.getAsString()).append("\" onclick=\"showImg(").append(imgs.size()).append(")\"></p>");
                imgs.add(e);
            }
        }
        String body = "<p style=\"color:#888\">" + createdAt(a) + "</p>"
                + (a.has("body") ? s(a, "body") : s(a, "content")) + pics
                + "<script>var imgs=" + GSON.toJson(imgs) + ";function showImg(i){if(window.app){window.app.jsCallBack(JSON.stringify({img_url:imgs,this_ck:i}));}}</script>";
        return html(r, s(a, "title").isEmpty() ? "拍客" : s(a, "title"), body);
    }

    /**
     * The ZZT portal, standing in for a site that can't be had here: its sign-in service signs the
     * portal's account (user 3) in and sends the browser on to the redirect_uri it was given with a
     * code, as an OAuth site does; any other page is the portal's page.
     */
    private Raw portal(Req r) {
        if (r.path.startsWith("wap_zztong/oauthService/")) {
            // No credentials or consent are asked for and the redirect_uri is taken as given: each
            // visit at once gets a fresh code for user 3, whereas an OAuth authorization endpoint
            // first authenticates the user before it issues a code.
            String code = "zc-" + Integer.toHexString(random.nextInt());
            portalCodes.put(code, 3);
            String to = r.p("redirect_uri") + (r.p("redirect_uri").contains("?") ? "&" : "?") + "code=" + code
                    + "&state=" + java.net.URLEncoder.encode(r.p("state"), StandardCharsets.UTF_8);
            return new Raw(302, null, to.getBytes(StandardCharsets.UTF_8));
        }
        User u = users.get(portalTokens.getOrDefault(r.p("mzttoken"), 0));
        return html(r, "漳州通", "<p>漳州通门户（替身页面）：真正的门户网站在这里无法访问。</p>"
                + (u == null ? "<p>未登录</p>" : "<p>已登录：" + esc(u.nickname) + "</p>"));
    }

    /** The app's callback page of the portal sign-in: the code becomes the app's token and the portal's. */
    private Raw zztPage(Req r) {
        Integer uid = portalCodes.remove(r.p("code"));
        User u = uid == null ? null : users.get(uid);
        if (u == null) {
            return html(r, "漳州通登录", "<script>if(window.android){android.onLoginFailure('{\"error\":\"授权码无效\"}');}</script>");
        }
        String mztToken = "mzt-" + Integer.toHexString(random.nextInt());
        portalTokens.put(mztToken, u.id);
        String info = GSON.toJson(obj("token", s(token(u), "token"), "mztToken", mztToken, "mztUserId", "mzt" + u.id));
        return html(r, "漳州通登录", "<p>授权成功，正在返回应用…</p><script>if(window.android){android.onLoginSuccess('" + info + "');}</script>");
    }

    private JsonObject myArticles(Req r, User u) {
        List<JsonObject> mine = new ArrayList<>();
        String from = r.p("start_time"), to = r.p("end_time");
        for (JsonObject a : sorted(articles.values())) {
            String day = createdAt(a).substring(0, 10);
            if (a.has("_uid") && a.get("_uid").getAsInt() == u.id
                    && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                mine.add(a);
            }
        }
        return obj("news_list", obj("list", items(page(mine, r, 20), u)), "count", String.valueOf(mine.size()));
    }

    private JsonObject publish(Req r, User u) {
        if (r.p("content").isEmpty()) {
            throw new Fail(4000, "内容不能为空");
        }
        JsonArray thumbs = new JsonArray();
        for (String key : r.p("images").split(",")) {
            if (!key.trim().isEmpty()) {
                thumbs.add(objectUrl(key.trim()));
            }
        }
        String type = r.p("type");
        long now = System.currentTimeMillis() / 1000;
        JsonObject a = obj("id", String.valueOf(++nextPost), "title", r.p("title"), "type", type.isEmpty() ? "多图" : type,
                "category_id", r.p("category_ids").isEmpty() ? "66" : r.p("category_ids").split(",")[0],
                "thumbs", thumbs, "time", String.valueOf(now), "content", r.p("content"), "_uid", u.id);
        if (!r.p("video").isEmpty()) {
            a.addProperty("playurl", objectUrl(r.p("video")));
        }
        articles.put(s(a, "id"), a);
        return obj("id", s(a, "id"));
    }

    private static String objectUrl(String key) {
        return key.startsWith("http") ? key : BASE + "/zhangshihao/" + key;
    }

    private static String createdAt(JsonObject a) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(s(a, "time")) * 1000));
    }

    private boolean isPaike(JsonObject a) {
        return "66".equals(s(a, "category_id"));
    }

    private int likeCount(JsonObject a) {
        int n = a.has("_likes") ? a.get("_likes").getAsInt() : 0;
        for (Map.Entry<String, List<String>> e : userLists.entrySet()) {
            if (e.getKey().startsWith("like:") && e.getValue().contains(s(a, "id"))) {
                n++;
            }
        }
        return n;
    }

    private int commentCount(String id) {
        int n = 0;
        for (Comment c : comments) {
            if (c.article.equals(id)) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- channels, politicians, papers

    private JsonObject findChannelOrNull(String id) {
        for (JsonElement e : seed.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "id").equals(id)) {
                return c;
            }
            if (c.has("children")) {
                JsonObject child = find(c.getAsJsonArray("children"), "id", id);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    private JsonObject findChannel(String id) {
        JsonObject c = findChannelOrNull(id);
        if (c == null) {
            throw new Fail(4000, "栏目不存在");
        }
        return c;
    }

    /** A CategoryListEntity with non-null states and children (each child filled the same way). */
    private static JsonObject channel(JsonObject c) {
        JsonObject o = c.deepCopy();
        def(o, "fix_state", "否");
        def(o, "tpl_state", "通用");
        def(o, "child_icon_state", "");
        def(o, "group_id", "1");
        def(o, "sort", "0");
        def(o, "img_l", "");
        def(o, "link", "");
        JsonArray children = new JsonArray();
        if (c.has("children")) {
            for (JsonElement e : c.getAsJsonArray("children")) {
                children.add(channel(e.getAsJsonObject()));
            }
        }
        o.add("children", children);
        return o;
    }

    private JsonObject politician(String id) {
        JsonObject o = find(seed.getAsJsonObject("politicians").getAsJsonArray("people"), "id", id);
        if (o == null) {
            throw new Fail(4000, "该人员不存在");
        }
        return o;
    }

    private JsonObject paperArticle(JsonObject a) {
        JsonObject o = a.deepCopy();
        def(o, "sort_id", o.get("id"));
        def(o, "side_title", "");
        def(o, "point_list", "");
        def(o, "has_img", "n");
        def(o, "images", "null");
        def(o, "images_local", "null");
        def(o, "shareurl", BASE + "/api/paper?id=" + s(a, "id"));
        def(o, "author", "");
        return o;
    }

    private JsonArray paperPages(String day) {
        JsonObject papers = seed.getAsJsonObject("papers");
        String d = day.isEmpty() ? papers.getAsJsonArray("days").get(0).getAsString() : day;
        JsonArray out = new JsonArray();
        for (JsonElement e : papers.getAsJsonArray("pages")) {
            JsonObject pg = e.getAsJsonObject();
            if (s(pg, "page_day").equals(d)) {
                JsonObject o = strip(pg, "articles");
                def(o, "image_local", "");
                def(o, "created_at", d + " 00:00:00");
                def(o, "updated_at", d + " 00:00:00");
                JsonArray arts = new JsonArray();
                for (JsonElement id : pg.getAsJsonArray("articles")) {
                    JsonObject a = paperArticle(find(papers.getAsJsonArray("articles"), "id", id.getAsString()));
                    arts.add(strip(a, "title", "page_name", "paper_name", "content", "shareurl", "author"));
                }
                o.add("page_articles", arts);
                out.add(o);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- comments

    private Comment comment(String id) {
        for (Comment c : comments) {
            if (String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        throw new Fail(4000, "评论不存在或已删除");
    }

    private List<Comment> replies(Comment top) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) {
            if (c.root == top.id) {
                out.add(0, c);
            }
        }
        return out;
    }

    private JsonObject commentItem(Comment c, User u) {
        JsonArray replyInfo = new JsonArray();
        List<Comment> replies = replies(c);
        for (Comment reply : replies) {
            replyInfo.add(replyItem(reply, u));
        }
        JsonObject o = replyItem(c, u);
        o.remove("reply_name");
        o.addProperty("reply_count", String.valueOf(replies.size()));
        o.add("reply_info", replyInfo);
        return o;
    }

    private JsonObject replyItem(Comment c, User u) {
        User author = users.get(c.uid);
        return obj("nc_id", "" + c.id, "nc_newsId", c.article, "nc_memberId", "" + c.uid, "nc_memberName", name(c.uid),
                "reply_name", c.root == 0 ? "" : name(c.reply_uid), "member_icon", author != null ? author.icon : "",
                "nc_content", c.content, "nc_dings", "" + c.likes.size(), "time", "" + c.time, "if_like", u != null && c.likes.contains(u.id) ? 1 : 0);
    }

    private JsonObject postComment(Req r, User u) {
        if (r.p("content").isEmpty()) {
            throw new Fail(4000, "评论内容不能为空");
        }
        Comment c = new Comment();
        c.id = ++nextComment;
        c.uid = u.id;
        c.article = r.p("id");
        c.content = r.p("content");
        c.time = System.currentTimeMillis() / 1000;
        if (!r.p("pid").isEmpty()) {
            Comment parent = comment(r.p("pid"));
            c.root = parent.root == 0 ? parent.id : parent.root;
            c.article = parent.article;
            c.reply_uid = r.p("reply_user_id").matches("\\d+") ? Integer.parseInt(r.p("reply_user_id")) : parent.uid;
            comments.add(c);
            return obj("comment_info", replyItem(c, u));
        }
        comments.add(c);
        return obj("comment_info", commentItem(c, u));
    }

    private JsonObject deleteComment(User u, String id) {
        Comment c = comment(id);
        if (c.uid != u.id) {
            throw new Fail(4000, "只能删除自己的评论");
        }
        comments.removeIf(x -> x == c || x.root == c.id);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- account

    private JsonObject login(Req r) {
        String step = r.p("step");
        if ("2".equals(step)) {
            String phone = loginHashes.get(r.p("hash"));
            if (phone == null || byMobile(phone) == null) {
                throw new Fail(4000, "登录已过期，请重新登录");
            }
            checkCode(phone, "login", r.p("code"));
            loginHashes.remove(r.p("hash"));
            return token(byMobile(phone));
        }
        User u = byMobile(r.p("name"));
        if (u == null || !u.password.equalsIgnoreCase(r.p("password"))) {
            throw new Fail(4000, "账号或密码错误");
        }
        if ("1".equals(step)) {
            String hash = md5Hex((u.mobile + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
            loginHashes.put(hash, u.mobile);
            sendCode(u.mobile, "login");
            return obj("token", "", "hash", hash);
        }
        return token(u);
    }

    private JsonObject sendCode(String phone, String type) {
        checkMobile(phone);
        boolean known = byMobile(phone) != null;
        if ("register".equals(type) && known) {
            throw new Fail(4000, "该手机号已注册");
        }
        if (("reset_password".equals(type) || "destroy_account".equals(type)) && !known) {
            throw new Fail(4000, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "|" + type, code);
        lastCodes.put(phone, code);
        System.out.println("[SMS] " + phone + " (" + type + "): " + code);
        return new JsonObject();
    }

    /** A code counts only for the phone and the purpose (type) it was sent for. */
    private void checkCode(String phone, String type, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone + "|" + type))) {
            throw new Fail(4000, "验证码错误");
        }
    }

    private static void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(4000, "请输入正确的手机号");
        }
    }

    private static void checkPasswords(Req r) {
        if (r.p("password").isEmpty() || !r.p("password").equals(r.p("passwd_two"))) {
            throw new Fail(4000, "两次输入的密码不一致");
        }
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private User newUser(String mobile) {
        User u = new User();
        u.id = ++nextUser;
        u.mobile = mobile;
        users.put(u.id, u);
        JsonObject welcome = obj("time", String.valueOf(System.currentTimeMillis() / 1000), "title", "系统通知", "body", "欢迎注册，祝您使用愉快！");
        notices.computeIfAbsent(u.id, k -> new ArrayList<>()).add(welcome);
        return u;
    }

    private JsonObject token(User u) {
        String t = md5Hex((u.id + ":" + System.nanoTime() + ":" + random.nextLong()).getBytes(StandardCharsets.UTF_8));
        tokens.put(t, u.id);
        return obj("token", t, "hash", "");
    }

    private User user(Req r) {
        Integer id = r.auth == null ? null : tokens.get(r.auth.trim());
        return id == null ? null : users.get(id);
    }

    private User need(Req r) {
        User u = user(r);
        if (u == null) {
            throw new Fail(4001, "登录已失效，请重新登录");
        }
        return u;
    }

    private String name(int uid) {
        User u = users.get(uid);
        if (u == null) {
            return "已注销用户";
        }
        return u.nickname.isEmpty() ? u.mobile.substring(0, 3) + "****" + u.mobile.substring(7) : u.nickname;
    }

    private static void set(User u, String field, String value) {
        switch (field) {
            case "sex": u.sex = value; break;
            case "nickname": u.nickname = value; break;
            case "birthday": u.birthday = value; break;
            default: u.address = value;
        }
    }

    private List<String> list(String kind, User u) {
        return userLists.computeIfAbsent(kind + ":" + u.id, k -> new ArrayList<>());
    }

    private static void addFront(List<String> list, String id) {
        list.remove(id);
        list.add(0, id);
    }

    // ---------------------------------------------------------------- object store and static files

    private Raw object(Req r, String key) {
        if ("PUT".equals(r.method)) {
            objects.put(key, r.body);
            return new Raw(200, null, new byte[0]);
        }
        byte[] b = objects.get(key);
        // A missing key gives 404 with the bare text NoSuchKey here, whereas S3-style object
        // stores such as OBS answer with an XML error document whose Code is NoSuchKey.
        return b == null ? new Raw(404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8)) : new Raw(200, contentType(key), b);
    }

    private Raw staticFile(String path) {
        File f = new File(dataDir, path);
        try {
            if (!path.contains("..") && f.isFile()) {
                return new Raw(200, contentType(path), Files.readAllBytes(f.toPath()));
            }
        } catch (IOException ignored) {
            // answered as not found below
        }
        return new Raw(404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".wav")) return "audio/wav";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- small JSON helpers

    private static <T> List<T> page(List<T> list, Req r, int defSize) {
        int size = Math.max(1, r.i("page_size", defSize));
        int from = (Math.max(1, r.i("page", 1)) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static void def(JsonObject o, String key, Object value) {
        if (!o.has(key) || o.get(key).isJsonNull()) {
            o.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        }
    }

    private static JsonObject strip(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) {
            c.remove(k);
        }
        return c;
    }

    private static JsonObject find(JsonArray arr, String key, String value) {
        for (JsonElement e : arr) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean contains(JsonArray arr, String value) {
        for (JsonElement e : arr) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5Hex(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
