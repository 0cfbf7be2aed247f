/*
 * Stand-in for the app's backend server, for running and testing here (there is no real server to reach).
 *
 * One small program on 127.0.0.1 at the four ports of BaseUrls: the API (api.newsportal.example:8201, paths
 * under /v1_2/), the upload server (upload.newsportal.example:8205, which also serves the kept files back
 * under /files/), and the media platform (mmpupload.newsportal.example:9091 and mmp.newsportal.example:9090).
 * The app reaches it through the hosts file stubs/hosts (-Djdk.net.hosts.file=stubs/hosts); its URLs stay.
 *
 * Everything it answers comes from an in-memory store seeded from one data file (system property
 * backend.seed, default stubs/backend/seed.json). It answers exactly the paths the app's Retrofit service
 * interfaces name (anything else: 404), through a routing table from path to a generic operation over named
 * collections (list paged by the cursor the callers send, detail by id, writes that change the store), plus a
 * few special ones (login, SMS code, token, uploads, votes, exams, red envelopes...). Answers have the shape
 * {status, message, data}; status 1 is success. The token endpoint answers a fresh token RC4-encrypted under
 * the key in system property backend.rc4key, hex-encoded (what com.smart.core.tools.RC4Util.decryRC4 reads).
 * The SMS-code step prints the code it made on stdout. Signatures (apitoken/time/uuid) are not checked.
 *
 * Start: StandInBackend.start() in-process (idempotent), or its main (starts and blocks).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class StandInBackend {

    public static final String API_HOST = "api.newsportal.example";
    public static final String UPLOAD_HOST = "upload.newsportal.example";
    public static final String MMP_UPLOAD_HOST = "mmpupload.newsportal.example";
    public static final String MMP_HOST = "mmp.newsportal.example";
    public static final int API_PORT = 8201, UPLOAD_PORT = 8205, MMP_UPLOAD_PORT = 9091, MMP_PORT = 9090;
    static final String API_PREFIX = "/v1_2/";
    static final String FILES_PREFIX = "/files/";
    static final String UPLOAD_BASE = "http://" + UPLOAD_HOST + ":" + UPLOAD_PORT;
    static final int PAGE = 10;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static boolean started;
    private static final List<HttpServer> SERVERS = new ArrayList<>();
    private static Path uploadDir;

    /** The store: named collections of JSON objects (each with an int "id") and one "config" object. */
    private static final Map<String, List<JsonObject>> DB = new HashMap<>();
    private static JsonObject config = new JsonObject();
    private static final Map<String, Integer> SESSIONS = new HashMap<>();   // sid -> user id
    private static final Map<String, String> SMS_CODES = new HashMap<>();   // phone -> code
    private static String apiToken;

    interface Op {
        JsonElement run(Req r) throws Exception;
    }

    private static final Map<String, Op> API = new LinkedHashMap<>();
    private static final Map<String, Op> UPLOAD = new LinkedHashMap<>();
    private static final Map<String, Op> MMP = new LinkedHashMap<>();

    private StandInBackend() {
    }

    // ------------------------------------------------------------------------------------------------
    // start / main
    // ------------------------------------------------------------------------------------------------

    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            uploadDir = Files.createTempDirectory("standin-uploads");
            uploadDir.toFile().deleteOnExit();
            loadSeed(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")));
            routes();
            final Exception[] failure = new Exception[1];
            // Created from a daemon thread so the servers' dispatcher threads are daemons too: a test JVM
            // that started the backend in-process can still end.
            Thread t = new Thread(() -> {
                try {
                    ExecutorService pool = Executors.newCachedThreadPool(run -> {
                        Thread w = new Thread(run, "stand-in-backend");
                        w.setDaemon(true);
                        return w;
                    });
                    listen(API_PORT, pool);
                    listen(UPLOAD_PORT, pool);
                    listen(MMP_UPLOAD_PORT, pool);
                    listen(MMP_PORT, pool);
                } catch (Exception e) {
                    failure[0] = e;
                }
            });
            t.setDaemon(true);
            t.start();
            t.join();
            if (failure[0] != null) {
                for (HttpServer s : SERVERS) {
                    s.stop(0);
                }
                SERVERS.clear();
                throw failure[0];
            }
            started = true;
            System.out.println("stand-in backend: listening on 127.0.0.1 ports " + API_PORT + ", " + UPLOAD_PORT
                    + ", " + MMP_UPLOAD_PORT + ", " + MMP_PORT + " (" + API.size() + " API paths)");
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in backend could not start: " + e, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        new CountDownLatch(1).await();
    }

    private static void listen(int port, ExecutorService pool) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", ex -> handle(ex, port));
        server.setExecutor(pool);
        server.start();
        SERVERS.add(server);
    }

    // ------------------------------------------------------------------------------------------------
    // HTTP plumbing
    // ------------------------------------------------------------------------------------------------

    private static void handle(HttpExchange ex, int port) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (port == UPLOAD_PORT && path.startsWith(FILES_PREFIX) && "GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path.substring(FILES_PREFIX.length()));
                return;
            }
            Op op = null;
            if (port == API_PORT && path.startsWith(API_PREFIX)) {
                op = API.get(path.substring(API_PREFIX.length()));
            } else if (port == UPLOAD_PORT) {
                op = UPLOAD.get(path.substring(1));
            } else if (port == MMP_PORT || port == MMP_UPLOAD_PORT) {
                op = MMP.get(path.substring(1));
            }
            if (op == null) {
                send(ex, 404, fail("no such path: " + path));
                return;
            }
            Req r = new Req(ex);
            JsonElement answer;
            synchronized (DB) {
                answer = op.run(r);
            }
            send(ex, 200, answer);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, fail("server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void serveFile(HttpExchange ex, String name) throws IOException {
        Path f = uploadDir.resolve(URLDecoder.decode(name, "UTF-8")).normalize();
        if (!f.startsWith(uploadDir) || !Files.isRegularFile(f)) {
            send(ex, 404, fail("no such file"));
            return;
        }
        byte[] bytes = Files.readAllBytes(f);
        String type = Files.probeContentType(f);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A file part of a multipart body. */
    static final class Part {
        final String name, filename, contentType;
        final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** One request: its parameters (query string, form body and multipart text parts merged) and files. */
    static final class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            parseQuery(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type, p, files);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), p);
            }
        }

        Req(Map<String, String> params) {
            p.putAll(params);
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            return toInt(s(k));
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        JsonObject user() {
            Integer uid = SESSIONS.get(s("sid"));
            return uid == null ? null : byId("users", uid);
        }

        int uid() {
            JsonObject u = user();
            return u == null ? 0 : num(u, "id");
        }
    }

    static int toInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (Exception ignored) {
                // a malformed pair is left out
            }
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, List<Part> files) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.startsWith("boundary=")) {
                boundary = piece.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = null, filename = null, ptype = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = headerParam(line, "name");
                    filename = headerParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    ptype = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    files.add(new Part(name, filename, ptype, data));
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String line, String key) {
        for (String piece : line.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                String v = piece.substring(key.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------------------------------------
    // The store
    // ------------------------------------------------------------------------------------------------

    private static void loadSeed(Path file) throws IOException {
        JsonObject seed;
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, JsonObject.class);
        }
        DB.clear();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if ("config".equals(e.getKey())) {
                config = e.getValue().getAsJsonObject();
            } else if ("files".equals(e.getKey())) {   // kept files the seed's items point at: name -> base64
                for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                    Path target = uploadDir.resolve(f.getKey()).normalize();
                    if (target.startsWith(uploadDir)) {
                        Files.write(target, Base64.getDecoder().decode(f.getValue().getAsString()));
                        target.toFile().deleteOnExit();
                    }
                }
            } else if (e.getValue().isJsonArray()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    list.add(item.getAsJsonObject());
                }
                DB.put(e.getKey(), list);
            }
        }
    }

    static List<JsonObject> all(String coll) {
        return DB.computeIfAbsent(coll, k -> new ArrayList<>());
    }

    static JsonObject byId(String coll, int id) {
        for (JsonObject o : all(coll)) {
            if (num(o, "id") == id) {
                return o;
            }
        }
        return null;
    }

    static List<JsonObject> where(String coll, Predicate<JsonObject> test) {
        return all(coll).stream().filter(test).collect(Collectors.toList());
    }

    static JsonObject first(String coll, Predicate<JsonObject> test) {
        for (JsonObject o : all(coll)) {
            if (test.test(o)) {
                return o;
            }
        }
        return null;
    }

    static JsonObject insert(String coll, JsonObject o) {
        int max = 0;
        for (JsonObject x : all(coll)) {
            max = Math.max(max, num(x, "id"));
        }
        o.addProperty("id", max + 1);
        all(coll).add(o);
        return o;
    }

    static boolean remove(String coll, int id) {
        return all(coll).removeIf(o -> num(o, "id") == id);
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || !e.isJsonPrimitive()) {
            return 0;
        }
        try {
            return e.getAsInt();
        } catch (Exception x) {
            return toInt(e.getAsString());
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static void add(JsonObject o, String k, int delta) {
        o.addProperty(k, Math.max(0, num(o, k) + delta));
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /** Keys whose values stay text even when they look like numbers. */
    private static final Set<String> TEXT = new HashSet<>(Arrays.asList("content", "title", "name", "phone",
            "mobile", "idcard", "certcode", "description", "des", "desc", "remark", "pwd", "code", "answer", "msg",
            "message", "question", "aswer", "value", "contact", "address", "addresss", "company", "job", "zzmm",
            "consignee", "contactmobile", "receivingaddress", "finishtxt", "appealtext", "solutiontext", "feedback",
            "relativetext", "supporttime", "deptname", "subject", "logo", "photo", "tags", "nick", "mail",
            "linkphone", "sex", "mingdan", "resultcontent", "quality", "unit", "number", "fils"));

    /** A JSON value for a request parameter: whole numbers become numbers unless the key is a text one. */
    static JsonElement value(String key, String v) {
        if (!TEXT.contains(key) && v.matches("-?(0|[1-9][0-9]{0,9})") && Long.parseLong(v) <= Integer.MAX_VALUE
                && Long.parseLong(v) >= Integer.MIN_VALUE) {
            return new JsonPrimitive(Integer.parseInt(v));
        }
        if (!TEXT.contains(key) && v.matches("-?[0-9]+\\.[0-9]+")) {
            return new JsonPrimitive(Double.parseDouble(v));
        }
        return new JsonPrimitive(v);
    }

    /** Copies the named request parameters (those sent) into o. */
    static JsonObject copy(Req r, JsonObject o, String... keys) {
        for (String k : keys) {
            if (r.p.containsKey(k)) {
                o.add(k, value(k, r.s(k)));
            }
        }
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) {
                a.add(json(x));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static List<Integer> ints(JsonObject o, String k) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsInt());
            }
        }
        return out;
    }

    static List<Integer> idList(String csv) {
        List<Integer> out = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (toInt(s) != 0) {
                out.add(toInt(s));
            }
        }
        return out;
    }

    /** A comma list of file references as full URLs (stored paths of kept files get the upload host). */
    static JsonArray urls(String csv) {
        JsonArray a = new JsonArray();
        for (String s : csv.split(",")) {
            s = s.trim();
            if (!s.isEmpty()) {
                a.add(fullUrl(s));
            }
        }
        return a;
    }

    static String fullUrl(String s) {
        if (s.startsWith("http://") || s.startsWith("https://") || s.isEmpty()) {
            return s;
        }
        return UPLOAD_BASE + (s.startsWith("/") ? s : "/" + s);
    }

    // ------------------------------------------------------------------------------------------------
    // Answers
    // ------------------------------------------------------------------------------------------------

    static JsonObject ok(JsonElement data) {
        JsonObject o = obj("status", 1, "message", "成功");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject ok() {
        return obj("status", 1, "message", "成功");
    }

    static JsonObject ok(String message) {
        return obj("status", 1, "message", message);
    }

    static JsonObject fail(String message) {
        return obj("status", 0, "message", message);
    }

    static final JsonObject NEED_LOGIN = fail("请先登录");

    static JsonObject notFound() {
        return fail("内容不存在");
    }

    // ------------------------------------------------------------------------------------------------
    // Generic operations
    // ------------------------------------------------------------------------------------------------

    static final Comparator<JsonObject> NEWEST = (a, b) -> Integer.compare(num(b, "id"), num(a, "id"));
    static final Comparator<JsonObject> ORDERED = Comparator.<JsonObject>comparingInt(o -> num(o, "orderId"))
            .thenComparingInt(o -> num(o, "seq")).thenComparingInt(o -> num(o, "id"));
    static final Comparator<JsonObject> TOP_NEWEST = Comparator.<JsonObject>comparingInt(o -> -num(o, "istop"))
            .thenComparing(NEWEST);

    /** One page of items: the first page when after is empty/0, else the items after the one whose id is after. */
    static List<JsonObject> page(List<JsonObject> sorted, String after, int size) {
        int from = 0;
        int cursor = toInt(after);
        if (cursor != 0) {
            from = sorted.size();
            for (int i = 0; i < sorted.size(); i++) {
                if (num(sorted.get(i), "id") == cursor) {
                    from = i + 1;
                    break;
                }
            }
            if (from == sorted.size()) {   // the anchor is gone: fall back to ids below it
                List<JsonObject> rest = sorted.stream().filter(o -> num(o, "id") < cursor).collect(Collectors.toList());
                return rest.subList(0, Math.min(size, rest.size()));
            }
        }
        return sorted.subList(Math.min(from, sorted.size()), Math.min(from + size, sorted.size()));
    }

    /** A list answer: the matching items of coll, in order, one page after the cursor, each passed through view. */
    static JsonObject list(String coll, Predicate<JsonObject> test, Comparator<JsonObject> order, String after,
                           Function<JsonObject, JsonObject> view) {
        List<JsonObject> items = where(coll, test);
        items.sort(order);
        return ok(arr(page(items, after, PAGE).stream().map(view).collect(Collectors.toList())));
    }

    static JsonObject detail(String coll, int id, Function<JsonObject, JsonObject> view) {
        JsonObject o = byId(coll, id);
        return o == null ? notFound() : ok(view.apply(o));
    }

    static Predicate<JsonObject> eq(String field, int v) {
        return o -> num(o, field) == v;
    }

    static final Predicate<JsonObject> ANY = o -> true;

    /** What a kind of thing is stored in and which counters writes change. */
    static final class Kind {
        final String name, coll, digg, fav, comment, hits;
        final int typeid;

        Kind(String name, String coll, String digg, String fav, String comment, String hits, int typeid) {
            this.name = name;
            this.coll = coll;
            this.digg = digg;
            this.fav = fav;
            this.comment = comment;
            this.hits = hits;
            this.typeid = typeid;
        }
    }

    static final Map<String, Kind> KINDS = new HashMap<>();

    static void kind(String name, String coll, String digg, String fav, String comment, String hits, int typeid) {
        KINDS.put(name, new Kind(name, coll, digg, fav, comment, hits, typeid));
    }

    static {
        kind("news", "news", "diggs", "favs", "comment", "hits", 0);
        kind("side", "sides", "digg", "fav", "replys", "hits", 29);
        kind("life", "shops", "digg", "fav", "replys", "hits", 27);
        kind("zone", "zones", "diggs", "favs", "replys", "hits", 19);
        kind("xwmzone", "xwmzones", "diggs", "favs", "replys", "hits", 19);
        kind("live", "lives", "diggs", "favs", "comment", "hits", 2);
        kind("shortvideo", "shortvideos", "diggs", "favs", "comments", "hits", 33);
        kind("newyear", "newyears", "diggs", "favs", "comments", "hits", 33);
        kind("tuwen", "tuwens", "diggs", "favs", "comments", "hits", 239);
        kind("question", "questions", "diggs", "favs", "answers", "hits", 11);
        kind("answer", "answers", "diggs", "favs", "replys", "htis", 11);
        kind("comment", "comments", "diggs", "favs", "replys", "hits", 0);
        kind("help", "helps", "diggs", "follows", "replys", "hits", 16);
        kind("publisher", "publishers", "diggs", "fans", "replys", "hits", 0);
        kind("user", "users", "diggs", "fans", "replys", "hits", 0);
        kind("voteitem", "voteitems", "votecount", "favs", "replys", "hits", 38);
    }

    static String target(String kind, int id) {
        return kind + ":" + id;
    }

    static JsonObject thing(String kind, int id) {
        return byId(KINDS.get(kind).coll, id);
    }

    // marks: {id, kind: digg|fav|follow|view|vote, target: "news:3", uid, time}

    static JsonObject findMark(String mark, String target, int uid) {
        return first("marks", m -> str(m, "kind").equals(mark) && str(m, "target").equals(target) && num(m, "uid") == uid);
    }

    static boolean marked(String mark, String kind, int id, int uid) {
        return uid != 0 && findMark(mark, target(kind, id), uid) != null;
    }

    static int countMarks(String mark, String target) {
        return where("marks", m -> str(m, "kind").equals(mark) && str(m, "target").equals(target)).size();
    }

    /** Sets (on) or clears a mark; answers whether anything changed. */
    static boolean setMark(String mark, String kind, int id, int uid, boolean on) {
        String t = target(kind, id);
        JsonObject m = findMark(mark, t, uid);
        if (on && m == null) {
            insert("marks", obj("kind", mark, "target", t, "uid", uid, "time", now()));
            return true;
        }
        if (!on && m != null) {
            all("marks").remove(m);
            return true;
        }
        return false;
    }

    /** digg / fav / follow toggles: type 1 sets, 0 clears; the thing's counter follows. */
    static JsonObject toggle(Req r, String mark, String kind, String idParam) {
        JsonObject u = r.user();
        if (u == null) {
            return NEED_LOGIN;
        }
        Kind k = KINDS.get(kind);
        JsonObject o = byId(k.coll, r.i(idParam));
        if (o == null) {
            return notFound();
        }
        boolean on = !r.p.containsKey("type") || r.i("type") == 1;
        String counter = "fav".equals(mark) || "follow".equals(mark) ? k.fav : k.digg;
        if (setMark(mark, kind, num(o, "id"), num(u, "id"), on)) {
            add(o, counter, on ? 1 : -1);
        }
        return ok(on ? "操作成功" : "已取消");
    }

    /** A view: the hit counter goes up; a signed-in viewer's history gets (or refreshes) the entry. */
    static JsonObject view(Req r, String kind, String idParam) {
        Kind k = KINDS.get(kind);
        JsonObject o = byId(k.coll, r.i(idParam));
        if (o == null) {
            return notFound();
        }
        add(o, k.hits, 1);
        int uid = r.uid();
        if (uid != 0) {
            setMark("view", kind, num(o, "id"), uid, false);
            setMark("view", kind, num(o, "id"), uid, true);
        }
        return ok();
    }

    /** The viewer's own flags on a thing: digg/fav (1 or 0), replys (its comment count), isfan (follows its publisher). */
    static JsonObject userinfo(Req r, String kind) {
        Kind k = KINDS.get(kind);
        JsonObject o = byId(k.coll, r.i("id"));
        if (o == null) {
            return notFound();
        }
        int uid = r.uid();
        int id = num(o, "id");
        return ok(obj("digg", marked("digg", kind, id, uid) ? 1 : 0, "fav", marked("fav", kind, id, uid) ? 1 : 0,
                "replys", comments(kind, id).size(),
                "isfan", marked("follow", "publisher", num(o, "publishid"), uid) ? 1 : 0));
    }

    static String displayName(JsonObject u) {
        String nick = str(u, "nick");
        return nick.isEmpty() ? str(u, "name") : nick;
    }

    // comments: {id, target, userid, username, userface, content, imgs, mediaurl, time, diggs, replys, istop,
    //            verify, replyuserid, replyusername}; a reply has target "comment:<parent id>".

    static List<JsonObject> comments(String kind, int id) {
        String t = target(kind, id);
        return where("comments", c -> str(c, "target").equals(t));
    }

    static JsonObject commentView(JsonObject c, int uid) {
        JsonObject v = c.deepCopy();
        int id = num(c, "id");
        v.addProperty("isdigg", marked("digg", "comment", id, uid) ? 1 : 0);
        v.addProperty("isself", uid != 0 && num(c, "userid") == uid ? 1 : 0);
        v.addProperty("replys", comments("comment", id).size());
        if (!str(c, "replyusername").isEmpty() && !c.has("replycontent") && str(c, "target").startsWith("comment:")) {
            // A reply quoting the comment it answers (the seed's replies name no quoted text).
            JsonObject parent = byId("comments", Integer.parseInt(str(c, "target").substring(8)));
            v.addProperty("replycontent", parent == null ? "" : str(parent, "content"));
        }
        JsonObject author = byId("users", num(c, "userid"));
        if (author != null) {
            v.addProperty("username", displayName(author));
            v.addProperty("userface", str(author, "userface"));
        }
        return v;
    }

    /** The comments on a thing, newest first (top ones first), paged by the cursor parameter. */
    static JsonObject commentList(Req r, String kind, String idParam, String cursorParam) {
        int uid = r.uid();
        String t = target(kind, r.i(idParam));
        return list("comments", c -> str(c, "target").equals(t), TOP_NEWEST, cursorParam == null ? "" : r.s(cursorParam),
                c -> commentView(c, uid));
    }

    /** A new comment on a thing; the thing's comment counter follows. */
    static JsonObject addComment(Req r, String kind, String idParam, String contentParam) {
        JsonObject u = r.user();
        if (u == null) {
            return NEED_LOGIN;
        }
        Kind k = KINDS.get(kind);
        JsonObject o = byId(k.coll, r.i(idParam));
        if (o == null) {
            return notFound();
        }
        String content = r.s(contentParam);
        if (content.isEmpty()) {
            return fail("评论内容不能为空");
        }
        JsonObject c = obj("target", target(kind, num(o, "id")), "userid", num(u, "id"), "username", displayName(u),
                "userface", str(u, "userface"), "content", content, "time", now(), "diggs", 0, "replys", 0,
                "istop", 0, "verify", 1, "mediaurl", "");
        c.add("imgs", urls(r.s("photos")));
        if (r.has("replyuserid")) {
            JsonObject to = byId("users", r.i("replyuserid"));
            c.addProperty("replyuserid", r.i("replyuserid"));
            c.addProperty("replyusername", to == null ? "" : displayName(to));
            c.addProperty("replycontent", r.s("replycontent"));
        }
        insert("comments", c);
        add(o, k.comment, 1);
        return ok("评论成功");
    }

    /** Deletes the signed-in user's own comments or replies (ids: one or a comma list). */
    static JsonObject deleteComments(Req r) {
        int uid = r.uid();
        if (uid == 0) {
            return NEED_LOGIN;
        }
        int n = 0;
        for (int id : idList(r.s("id"))) {
            JsonObject c = byId("comments", id);
            if (c != null && num(c, "userid") == uid) {
                dropComment(c);
                n++;
            }
        }
        return n > 0 ? ok("删除成功") : fail("没有可删除的评论");
    }

    static void dropComment(JsonObject c) {
        String[] t = str(c, "target").split(":");
        Kind k = KINDS.get(t[0]);
        if (k != null && t.length == 2) {
            JsonObject o = byId(k.coll, toInt(t[1]));
            if (o != null) {
                add(o, k.comment, -1);
            }
        }
        all("comments").remove(c);
        all("comments").removeIf(x -> str(x, "target").equals(target("comment", num(c, "id"))));
    }

    /** A thing as a row of the "my ..." lists (CollectList.Collect). */
    static JsonObject collectView(int rowId, String kind, int targetId, long time) {
        Kind k = KINDS.get(kind);
        JsonObject o = k == null ? null : byId(k.coll, targetId);
        JsonObject v = obj("id", rowId, "targetid", targetId, "time", time, "typeid", k == null ? 0 : k.typeid,
                "modeltype", k == null ? 0 : k.typeid);
        if (o != null) {
            for (String f : new String[]{"title", "name", "img", "imgs", "ctype", "mtype", "style", "type", "turnurl",
                    "value", "diggs"}) {
                if (o.has(f)) {
                    v.add(f, o.get(f));
                }
            }
            if (o.has("typeid")) {
                v.add("typeid", o.get("typeid"));
            }
            if (!v.has("title")) {
                v.addProperty("title", str(o, o.has("displayname") ? "displayname" : "content"));
            }
            if (!v.has("img") && o.has("imgs") && o.get("imgs").isJsonArray() && o.getAsJsonArray("imgs").size() > 0) {
                v.add("img", o.getAsJsonArray("imgs").get(0));
            }
            if (!v.has("img") && o.has("picurl")) {
                v.add("img", o.get("picurl"));
            }
        }
        return v;
    }

    static JsonObject myComments(Req r, String cursor) {
        int uid = r.uid();
        if (uid == 0) {
            return NEED_LOGIN;
        }
        List<JsonObject> mine = where("comments", c -> num(c, "userid") == uid);
        mine.sort(NEWEST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : page(mine, cursor, PAGE)) {
            String[] t = str(c, "target").split(":");
            String kind = t[0];
            int tid = toInt(t[1]);
            if ("comment".equals(kind)) {   // a reply: show the thing the replied-to comment is on
                JsonObject parent = byId("comments", tid);
                if (parent != null) {
                    String[] pt = str(parent, "target").split(":");
                    kind = pt[0];
                    tid = toInt(pt[1]);
                }
            }
            JsonObject v = collectView(num(c, "id"), kind, tid, num(c, "time"));
            v.addProperty("content", str(c, "content"));
            v.addProperty("diggs", num(c, "diggs"));
            v.addProperty("isdigg", marked("digg", "comment", num(c, "id"), uid) ? 1 : 0);
            v.addProperty("verify", c.has("verify") ? num(c, "verify") : 1);
            rows.add(v);
        }
        return ok(arr(rows));
    }

    /**
     * The marks of one kind (diggs, favourites or history) that the user's list shows: not those on comments,
     * nor favourite questions and answers, which have their own list (getmyfavqlist).
     */
    static Predicate<JsonObject> listedMarks(String mark, int uid) {
        return m -> str(m, "kind").equals(mark) && num(m, "uid") == uid && !str(m, "target").startsWith("comment:")
                && !("fav".equals(mark) && str(m, "target").matches("(question|answer):.*"));
    }

    /** The user's listed marks of one kind as CollectList rows; the row id is the mark's id. */
    static JsonObject myMarks(String mark, int uid, String cursor) {
        if (uid == 0) {
            return NEED_LOGIN;
        }
        List<JsonObject> mine = where("marks", listedMarks(mark, uid));
        mine.sort(NEWEST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : page(mine, cursor, PAGE)) {
            String[] t = str(m, "target").split(":");
            rows.add(collectView(num(m, "id"), t[0], toInt(t[1]), num(m, "time")));
        }
        return ok(arr(rows));
    }

    /** The owner of a mark (for the "more" calls that send only the cursor). */
    static int markOwner(int markId) {
        JsonObject m = byId("marks", markId);
        return m == null ? 0 : num(m, "uid");
    }

    static JsonObject deleteMarks(Req r, String mark) {
        int n = 0;
        int uid = r.uid();
        for (int id : idList(r.s("id"))) {
            JsonObject m = byId("marks", id);
            if (m != null && str(m, "kind").equals(mark) && (uid == 0 || num(m, "uid") == uid)) {
                dropMark(m);
                n++;
            }
        }
        return n > 0 ? ok("删除成功") : fail("没有可删除的记录");
    }

    static JsonObject clearMarks(Req r, String mark) {
        int uid = r.uid();
        if (uid == 0) {
            return NEED_LOGIN;
        }
        for (JsonObject m : where("marks", listedMarks(mark, uid))) {
            dropMark(m);
        }
        return ok("已清空");
    }

    /** Removes a mark; a digg or favourite takes its count off the thing's counter. */
    static void dropMark(JsonObject m) {
        String[] t = str(m, "target").split(":");
        String mark = str(m, "kind");
        if ("digg".equals(mark) || "fav".equals(mark)) {
            JsonObject o = thing(t[0], toInt(t[1]));
            if (o != null) {
                add(o, "digg".equals(mark) ? KINDS.get(t[0]).digg : KINDS.get(t[0]).fav, -1);
            }
        }
        all("marks").remove(m);
    }

    /** A copy of a thing with the viewer's flags on it. */
    static JsonObject flags(JsonObject o, String kind, int uid) {
        JsonObject v = o.deepCopy();
        int id = num(o, "id");
        int digg = marked("digg", kind, id, uid) ? 1 : 0;
        v.addProperty("isdigg", digg);
        v.addProperty("isdiggs", digg);
        v.addProperty("selfdigg", digg);
        v.addProperty("isfav", marked("fav", kind, id, uid) ? 1 : 0);
        v.addProperty("isfollow", marked("follow", kind, id, uid) ? 1 : 0);
        v.addProperty("isself", uid != 0 && num(o, "userid") == uid ? 1 : 0);
        if (o.has("userid")) {
            JsonObject author = byId("users", num(o, "userid"));
            if (author != null) {
                v.addProperty("username", displayName(author));
                v.addProperty("userface", str(author, "userface"));
            }
        }
        v.remove("pwd");
        return v;
    }

    static Function<JsonObject, JsonObject> flagsOf(String kind, Req r) {
        int uid = r.uid();
        return o -> flags(o, kind, uid);
    }

    static JsonObject copyOf(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("pwd");
        return v;
    }

    // ------------------------------------------------------------------------------------------------
    // News, columns and the index
    // ------------------------------------------------------------------------------------------------

    static final Function<JsonObject, JsonObject> COPY = StandInBackend::copyOf;

    static List<JsonObject> newsOf(int lmid) {
        List<JsonObject> l = where("news", n -> num(n, "lmid") == lmid && num(n, "status") != 0);
        l.sort(NEWEST);
        return l;
    }

    static JsonObject newsList(Predicate<JsonObject> test, String cursor) {
        return list("news", n -> num(n, "status") != 0 && test.test(n), NEWEST, cursor, COPY);
    }

    static JsonArray banners(int lmid) {
        List<JsonObject> l = where("banners", b -> num(b, "lmid") == lmid);
        l.sort(ORDERED);
        return arr(l.stream().map(COPY).collect(Collectors.toList()));
    }

    static JsonArray columns(Predicate<JsonObject> test) {
        List<JsonObject> l = where("columns", test);
        l.sort(ORDERED);
        return arr(l.stream().map(COPY).collect(Collectors.toList()));
    }

    static JsonArray subLms(int lmid) {
        List<JsonObject> l = where("lms", o -> num(o, "parent") == lmid);
        l.sort(ORDERED);
        return arr(l.stream().map(COPY).collect(Collectors.toList()));
    }

    static JsonArray firstPage(List<JsonObject> l) {
        return arr(page(l, "", PAGE).stream().map(COPY).collect(Collectors.toList()));
    }

    static JsonObject indexInfo() {
        JsonObject d = new JsonObject();
        d.add("banner", banners(0));
        List<JsonObject> heads = where("news", n -> num(n, "head") == 1 && num(n, "status") != 0);
        heads.sort(NEWEST);
        JsonArray head = new JsonArray();
        for (JsonObject n : heads) {
            JsonObject s = copyOf(n);
            s.addProperty("name", str(n, "title"));
            s.addProperty("icon", str(n, "img"));
            s.addProperty("content", str(n, "lmid"));
            head.add(s);
        }
        d.add("head", head);
        d.add("moduler", columns(c -> num(c, "index") == 1));
        JsonArray partitions = new JsonArray();
        List<JsonObject> parts = where("lms", l -> num(l, "partition") == 1);
        parts.sort(ORDERED);
        for (JsonObject lm : parts) {
            List<JsonObject> items = newsOf(num(lm, "id"));
            partitions.add(obj("partition", obj("id", num(lm, "id"), "name", str(lm, "name"),
                    "items", arr(items.subList(0, Math.min(4, items.size())).stream().map(COPY).collect(Collectors.toList())))));
        }
        d.add("partitions", partitions);
        return ok(d);
    }

    static JsonObject multiList(Req r) {
        // A module's page is the id the app asks with: a column's (ModulerFragment, the centre's home
        // for its root column 0), or none for the services tab.
        List<JsonObject> mods = where("modules", m -> str(m, "page").equals(r.s("id")));
        mods.sort(ORDERED);
        JsonArray out = new JsonArray();
        for (JsonObject m : mods) {
            out.add(obj("module", obj("id", num(m, "id"), "name", str(m, "name")),
                    "items", columns(c -> num(c, "module") == num(m, "id")), "visiable", true));
        }
        return ok(out);
    }

    static JsonObject colInfoList(Req r, boolean withItems) {
        int lmid = r.i("lmid");
        JsonObject d = new JsonObject();
        d.add("banner", r.i("hasbanner") == 1 || !r.p.containsKey("hasbanner") ? banners(lmid) : new JsonArray());
        d.add("items", withItems ? firstPage(newsOf(lmid)) : new JsonArray());
        d.add("lmlist", subLms(lmid));
        return ok(d);
    }

    static JsonObject newsDetail(Req r) {
        JsonObject n = byId("news", r.i("id"));
        if (n == null) {
            return notFound();
        }
        JsonObject v = copyOf(n);
        v.addProperty("comment", comments("news", num(n, "id")).size());
        v.addProperty("digg", num(n, "diggs"));
        v.addProperty("fav", num(n, "favs"));
        JsonObject pub = byId("publishers", num(n, "publishid"));
        if (pub != null) {
            v.addProperty("publishname", str(pub, "name"));
            v.addProperty("publishlogo", str(pub, "logo"));
        }
        v.addProperty("isfan", marked("follow", "publisher", num(n, "publishid"), r.uid()) ? 1 : 0);
        return ok(v);
    }

    static JsonObject relateList(Req r) {
        JsonObject n = byId("news", r.i("id"));
        if (n == null) {
            return notFound();
        }
        List<JsonObject> l = newsOf(num(n, "lmid"));
        l.removeIf(x -> num(x, "id") == num(n, "id"));
        return ok(arr(l.subList(0, Math.min(5, l.size())).stream().map(COPY).collect(Collectors.toList())));
    }

    static JsonObject search(Req r, String cursor) {
        String key = r.s("key");
        if (key.isEmpty()) {
            return ok(new JsonArray());
        }
        return newsList(n -> str(n, "title").contains(key) || str(n, "des").contains(key), cursor);
    }

    static JsonObject specialList(Req r) {
        JsonObject sp = byId("specials", r.i("id"));
        if (sp == null) {
            return notFound();
        }
        JsonArray types = new JsonArray();
        boolean firstType = true;
        for (JsonElement t : sp.has("ctypes") ? sp.getAsJsonArray("ctypes") : new JsonArray()) {
            types.add(obj("ctype", t, "is_select", firstType));
            firstType = false;
        }
        return ok(obj("special", copyOf(sp), "ctypelist", types));
    }

    static JsonObject specialNews(Req r, String cursorParam, boolean byType) {
        int sid = r.i("id");
        String ctype = r.s("ctypeid");
        return newsList(n -> num(n, "special") == sid && (!byType || str(n, "ctypeid").equals(ctype)),
                cursorParam == null ? "" : r.s(cursorParam));
    }

    // ------------------------------------------------------------------------------------------------
    // Users
    // ------------------------------------------------------------------------------------------------

    static JsonObject userInfo(JsonObject u, String sid) {
        JsonObject v = copyOf(u);
        v.addProperty("sid", sid);
        v.addProperty("uid", num(u, "id"));
        v.addProperty("userid", num(u, "id"));
        // The app marks an approved volunteer of the practice centre as group 2.
        v.addProperty("groupid", approvedVolunteer(num(u, "id")) != null ? 2 : num(u, "groupid"));
        return v;
    }

    static String newSession(JsonObject u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(sid, num(u, "id"));
        return sid;
    }

    static JsonObject login(Req r) {
        String name = r.s("name");
        JsonObject u = first("users", x -> name.equals(str(x, "name")) || (!name.isEmpty() && name.equals(str(x, "mobile"))));
        if (u == null || !str(u, "pwd").equals(r.s("pwd"))) {
            return fail("用户名或密码错误");
        }
        u.addProperty("lastlogintime", now());
        return ok(userInfo(u, newSession(u)));
    }

    static JsonObject smsCode(Req r) {
        String phone = r.s("phone");
        if (!phone.matches("1[0-9]{10}")) {
            return fail("手机号码不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS_CODES.put(phone, code);
        System.out.println("stand-in backend: SMS code for " + phone + " is " + code);
        return ok("验证码已发送");
    }

    static boolean checkCode(String phone, String code) {
        String expected = SMS_CODES.get(phone);
        if (expected != null && expected.equals(code)) {
            SMS_CODES.remove(phone);
            return true;
        }
        return false;
    }

    static JsonObject register(Req r) {
        String phone = r.s("phone"), name = r.s("name"), pwd = r.s("pwd");
        if (name.isEmpty() || pwd.isEmpty()) {
            return fail("用户名和密码不能为空");
        }
        if (!checkCode(phone, r.s("code"))) {
            return fail("验证码错误");
        }
        if (first("users", x -> name.equals(str(x, "name")) || phone.equals(str(x, "mobile"))) != null) {
            return fail("用户名或手机号已注册");
        }
        JsonObject u = insert("users", obj("name", name, "nick", name, "pwd", pwd, "mobile", phone, "sex", "",
                "mail", "", "userface", "", "agent", "", "groupid", 1, "ismobilerz", 1, "integral", 0, "regtime", now()));
        return ok(obj("sid", newSession(u)));
    }

    static JsonObject validPhone(Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return NEED_LOGIN;
        }
        if (!checkCode(r.s("phone"), r.s("code"))) {
            return fail("验证码错误");
        }
        u.addProperty("mobile", r.s("phone"));
        u.addProperty("ismobilerz", 1);
        return ok("绑定成功");
    }

    static JsonObject updateUser(Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return NEED_LOGIN;
        }
        if (r.p.containsKey("newpwd")) {
            if (!str(u, "pwd").equals(r.s("oldpwd"))) {
                return fail("原密码错误");
            }
            if (r.s("newpwd").isEmpty()) {
                return fail("新密码不能为空");
            }
            u.addProperty("pwd", r.s("newpwd"));
            return ok("修改成功");
        }
        String v = r.s("value");
        switch (r.i("type")) {
            case 1:
                u.addProperty("nick", v);
                break;
            case 2:   // e-mail and sex share type 2: an address has an @
                u.addProperty(v.contains("@") ? "mail" : "sex", v);
                break;
            case 3:
                u.addProperty("userface", fullUrl(v));
                break;
            default:
                return fail("未知的修改类型");
        }
        return ok("修改成功");
    }

    /** A user as PublishUser.PublishUserinfo, seen by the viewer uid. */
    static JsonObject publishUser(JsonObject u, int viewer) {
        int id = num(u, "id");
        return obj("id", id, "name", displayName(u), "userface", str(u, "userface"),
                "fans", countMarks("follow", target("user", id)),
                "follow", marked("follow", "user", id, viewer) ? 1 : 0,
                "follows", where("marks", m -> str(m, "kind").equals("follow") && num(m, "uid") == id
                        && str(m, "target").startsWith("user:")).size(),
                "dynamic", where("zones", z -> num(z, "userid") == id).size(),
                "integral", num(u, "integral"));
    }

    /** A user as UserCareList.UserCareInfo, seen by the viewer uid; isfans: the list's owner follows the user back. */
    static JsonObject careView(JsonObject u, int viewer, int owner) {
        int id = num(u, "id");
        boolean follows = marked("follow", "user", id, viewer);
        return obj("id", id, "uid", id, "username", displayName(u), "userface", str(u, "userface"),
                "dynamic", where("zones", z -> num(z, "userid") == id).size(),
                "isfans", marked("follow", "user", id, owner) ? 1 : 0,
                "isfollow", follows ? 1 : 0, "isguanzhu", follows);
    }

    /** Users related by follow marks: fans of target (who follow it) or the users uid follows. */
    static JsonObject careList(Req r, String targetKind, int targetId, int followerOf, String cursor) {
        int viewer = r.uid();
        List<JsonObject> marks;
        if (followerOf != 0) {
            marks = where("marks", m -> str(m, "kind").equals("follow") && num(m, "uid") == followerOf
                    && str(m, "target").startsWith("user:"));
        } else {
            String t = target(targetKind, targetId);
            marks = where("marks", m -> str(m, "kind").equals("follow") && str(m, "target").equals(t));
        }
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject m : marks) {
            int uid = followerOf != 0 ? toInt(str(m, "target").substring(5)) : num(m, "uid");
            JsonObject u = byId("users", uid);
            if (u != null) {
                people.add(u);
            }
        }
        people.sort(NEWEST);
        return ok(arr(page(people, cursor, PAGE).stream().map(u -> careView(u, viewer, followerOf != 0 ? followerOf : targetId)).collect(Collectors.toList())));
    }

    // ------------------------------------------------------------------------------------------------
    // Uploads
    // ------------------------------------------------------------------------------------------------

    static int fileType(Part f) {
        String t = (f.contentType == null ? "" : f.contentType.toLowerCase()) + " " + f.filename.toLowerCase();
        if (t.contains("video") || t.endsWith(".mp4") || t.endsWith(".3gp") || t.endsWith(".mov")) {
            return 2;
        }
        if (t.contains("audio") || t.endsWith(".mp3") || t.endsWith(".amr") || t.endsWith(".aac") || t.endsWith(".m4a")) {
            return 3;
        }
        if (t.contains("image") || t.matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)$")) {
            return 1;
        }
        return 0;
    }

    /** Keeps an uploaded file; answers {url: stored path, furl: full URL, type}. */
    static JsonObject keep(Part f) throws IOException {
        String ext = "";
        int dot = f.filename.lastIndexOf('.');
        if (dot >= 0 && f.filename.length() - dot <= 6) {
            ext = f.filename.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        }
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        Files.write(uploadDir.resolve(name), f.data);
        String path = FILES_PREFIX + name;
        JsonObject kept = insert("uploads", obj("url", path, "furl", UPLOAD_BASE + path, "type", fileType(f),
                "name", f.filename, "size", f.data.length, "time", now()));
        return obj("url", path, "furl", UPLOAD_BASE + path, "type", num(kept, "type"));
    }

    static JsonObject uploadFiles(Req r) throws IOException {
        if (r.files.isEmpty()) {
            return fail("没有上传文件");
        }
        JsonObject d = new JsonObject();
        for (Part f : r.files) {
            JsonObject one = keep(f);
            d.add(f.name, one);
            if ("onefile0".equals(f.name) && !d.has("onefile")) {
                d.add("onefile", one);
            }
        }
        return ok(d);
    }

    static JsonObject uploadFace(Req r) throws IOException {
        if (r.files.isEmpty()) {
            return fail("没有上传文件");
        }
        JsonObject one = keep(r.files.get(0));
        return ok(obj("img", str(one, "url"), "imgshow", str(one, "furl")));
    }

    static JsonObject uploadBaoliao(Req r) throws IOException {
        JsonObject u = r.user();
        if (u == null) {
            return NEED_LOGIN;
        }
        if (r.s("title").isEmpty() && r.s("message").isEmpty()) {
            return fail("标题和内容不能都为空");
        }
        JsonArray attach = new JsonArray();
        for (Part f : r.files) {
            JsonObject one = keep(f);
            int t = num(one, "type");
            attach.add(obj("filepath", str(one, "furl"), "filetype", t == 2 ? "video" : t == 3 ? "audio" : "image"));
        }
        JsonObject b = insert("baoliao", obj("uid", num(u, "id"), "title", r.s("title"), "message", r.s("message"),
                "time", now(), "attachlist", attach));
        return ok(new JsonPrimitive(String.valueOf(num(b, "id"))));
    }

    // ------------------------------------------------------------------------------------------------
    // The API token (RC4, hex) — the encoding com.smart.core.tools.RC4Util.decryRC4 reads
    // ------------------------------------------------------------------------------------------------

    static byte[] rc4(byte[] input, byte[] key) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        int j = 0;
        for (int i = 0; i < 256 && key.length > 0; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[input.length];
        int a = 0, b = 0;
        for (int k = 0; k < input.length; k++) {
            a = (a + 1) & 0xff;
            b = (b + s[a]) & 0xff;
            int t = s[a];
            s[a] = s[b];
            s[b] = t;
            out[k] = (byte) (input[k] ^ s[(s[a] + s[b]) & 0xff]);
        }
        return out;
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static JsonObject token() {
        String key = System.getProperty("backend.rc4key");
        if (key == null || key.isEmpty()) {
            return fail("backend.rc4key is not set");
        }
        if (apiToken == null) {
            byte[] b = new byte[16];
            RANDOM.nextBytes(b);
            apiToken = hex(b);
        }
        return ok(new JsonPrimitive(hex(rc4(apiToken.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8)))));
    }

    /** The token handed out (plain), for tests. */
    public static synchronized String currentToken() {
        return apiToken;
    }

    // ------------------------------------------------------------------------------------------------
    // Circles (zone, xwmzone), help, questions & answers
    // ------------------------------------------------------------------------------------------------

    static JsonObject zoneList(Req r, String kind, String cursorParam) {
        int zoneid = r.i("zoneid"), subid = r.i("subid");
        String key = r.s("key");   // a search: only posts whose text holds it
        return list(KINDS.get(kind).coll, z -> (zoneid == 0 || num(z, "classid") == zoneid) && (subid == 0 || num(z, "subid") == subid)
                        && str(z, "content").contains(key),
                TOP_NEWEST, cursorParam == null ? "" : r.s(cursorParam), flagsOf(kind, r));
    }

    static JsonObject publishZone(Req r, String kind) {
        JsonObject u = r.user();
        if (u == null) {
            return NEED_LOGIN;
        }
        if (r.s("content").isEmpty() && r.s("photos").isEmpty() && r.s("media").isEmpty()) {
            return fail("内容不能为空");
        }
        JsonObject z = obj("classid", r.i("classid"), "subid", r.i("subid"), "type", r.i("type"), "tags", r.s("tags"),
                "userid", num(u, "id"), "content", r.s("content"), "mediaurl", fullUrl(r.s("media")), "time", now(),
                "diggs", 0, "replys", 0, "hits", 0, "istop", 0);
        z.add("imgs", urls(r.s("photos")));
        insert(KINDS.get(kind).coll, z);
        return ok("发布成功");
    }

    static JsonObject deleteOwn(Req r, String coll, String ownerField) {
        int uid = r.uid();
        if (uid == 0) {
            return NEED_LOGIN;
        }
        JsonObject o = byId(coll, r.i("id"));
        if (o == null) {
            return notFound();
        }
        if (num(o, ownerField) != uid) {
            return fail("只能删除自己的内容");
        }
        all(coll).remove(o);
        return ok("删除成功");
    }

    static JsonObject helpView(JsonObject h, int uid, int rowId) {
        JsonObject v = flags(h, "help", uid);
        v.addProperty("id", rowId);
        v.addProperty("helpid", num(h, "id"));
        v.addProperty("isfollow", marked("follow", "help", num(h, "id"), uid) ? 1 : 0);
        return v;
    }

    static JsonObject helpFollows(Req r, String cursor) {
        int uid = r.uid();
        if (uid == 0) {
            return NEED_LOGIN;
        }
        List<JsonObject> marks = where("marks", m -> str(m, "kind").equals("follow") && num(m, "uid") == uid
                && str(m, "target").startsWith("help:"));
        marks.sort(NEWEST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : page(marks, cursor, PAGE)) {
            JsonObject h = byId("helps", toInt(str(m, "target").substring(5)));
            if (h != null) {
                rows.add(helpView(h, uid, num(m, "id")));
            }
        }
        return ok(arr(rows));
    }

    static JsonObject questionRow(JsonObject q) {
        return obj("id", num(q, "id"), "title", str(q, "title"), "description", str(q, "description"),
                "imgs", q.has("imgs") ? q.get("imgs") : new JsonArray(), "time", num(q, "time"),
                "answers", where("answers", a -> num(a, "qid") == num(q, "id")).size());
    }

    static JsonObject answerView(JsonObject a, int uid) {
        JsonObject v = flags(a, "answer", uid);
        JsonObject q = byId("questions", num(a, "qid"));
        v.addProperty("qtitle", str(q, "title"));
        v.addProperty("answers", where("answers", x -> num(x, "qid") == num(a, "qid")).size());
        v.addProperty("replys", comments("answer", num(a, "id")).size());
        return v;
    }

    // ------------------------------------------------------------------------------------------------
    // Publishers (fabu / useraction)
    // ------------------------------------------------------------------------------------------------

    static JsonArray pubLms(JsonObject p) {
        JsonArray out = new JsonArray();
        for (int id : ints(p, "lmids")) {
            JsonObject lm = byId("publms", id);
            if (lm != null) {
                out.add(obj("id", id, "name", str(lm, "name"), "selected", false));
            }
        }
        return out;
    }

    static JsonObject publisherRow(JsonObject p, int uid) {
        return obj("id", num(p, "id"), "name", str(p, "name"), "logo", str(p, "logo"), "description", str(p, "description"),
                "fans", countMarks("follow", target("publisher", num(p, "id"))),
                "isFollow", marked("follow", "publisher", num(p, "id"), uid) ? 1 : 0);
    }

    static JsonObject publisherList(Req r, Predicate<JsonObject> test, String cursor) {
        int uid = r.uid();
        return list("publishers", p -> num(p, "valid") == 1 && test.test(p), ORDERED, cursor, p -> publisherRow(p, uid));
    }

    static JsonObject myPublisher(int uid) {
        return first("publishers", p -> num(p, "uid") == uid);
    }

    static List<JsonObject> newsOfPublisher(int pid, int lmid) {
        List<JsonObject> l = where("news", n -> num(n, "publishid") == pid && num(n, "status") != 0
                && (lmid == 0 || num(n, "publm") == lmid));
        l.sort(NEWEST);
        return l;
    }

    static List<Integer> followedPublishers(int uid) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject m : where("marks", m -> str(m, "kind").equals("follow") && num(m, "uid") == uid
                && str(m, "target").startsWith("publisher:"))) {
            out.add(toInt(str(m, "target").substring(10)));
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------------
    // Exams (QA, QA2 and the new-year answering) — subjects: {id, examid, title, type, options, answer, fileurl}
    // results: {id, uuid, uid, examid, starttime, endtime, done}; resultanswers: {id, resultid, qid, useranswer, result, hasreward}
    // ------------------------------------------------------------------------------------------------

    static JsonObject examIndex(Req r, String idParam) {
        JsonObject e = byId("exams", r.i(idParam));
        if (e == null) {
            return notFound();
        }
        JsonObject v = copyOf(e);
        v.addProperty("num", where("subjects", s -> num(s, "examid") == num(e, "id")).size());
        return ok(v);
    }

    static JsonObject examRow(JsonObject e) {
        return obj("id", num(e, "id"), "title", str(e, "title"),
                "subjectnum", where("subjects", s -> num(s, "examid") == num(e, "id")).size());
    }

    static JsonObject openResult(int uid, int examid) {
        JsonObject res = first("results", x -> num(x, "uid") == uid && num(x, "examid") == examid && num(x, "done") == 0);
        if (res == null) {
            res = insert("results", obj("uuid", UUID.randomUUID().toString(), "uid", uid, "examid", examid,
                    "starttime", now(), "endtime", 0, "done", 0));
        }
        return res;
    }

    static JsonObject cdmList(Req r) {
        int uid = r.uid();
        if (uid == 0) {
            return NEED_LOGIN;
        }
        JsonObject e = byId("exams", r.i("cdmid"));
        if (e == null) {
            return notFound();
        }
        long t = now();
        if (num(e, "starttime") > t || (num(e, "endtime") > 0 && num(e, "endtime") < t)) {
            return fail("不在答题时间内");
        }
        JsonObject res = openResult(uid, num(e, "id"));
        int rid = num(res, "id");
        Set<Integer> done = where("resultanswers", a -> num(a, "resultid") == rid).stream().map(a -> num(a, "qid"))
                .collect(Collectors.toSet());
        List<JsonObject> subjects = where("subjects", s -> num(s, "examid") == num(e, "id") && !done.contains(num(s, "id")));
        subjects.sort(ORDERED);
        JsonArray items = new JsonArray();
        for (JsonObject s : subjects) {
            items.add(obj("id", num(s, "id"), "title", str(s, "title"), "type", str(s, "type"), "fileurl", str(s, "fileurl"),
                    "options", s.has("options") ? s.get("options") : new JsonArray(), "resultid", rid,
                    "resultuuid", str(res, "uuid")));
        }
        return ok(obj("resultid", rid, "item", items));
    }

    static List<String> splitAnswer(String a) {
        List<String> out = new ArrayList<>();
        for (String s : a.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(k) && o.get(k).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(k)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static JsonObject answerOne(Req r) {
        int uid = r.uid();
        if (uid == 0) {
            return NEED_LOGIN;
        }
        String ruuid = r.s("resultuuid");
        JsonObject res = first("results", x -> str(x, "uuid").equals(ruuid) && num(x, "uid") == uid);
        if (res == null || num(res, "done") == 1) {
            return fail("答题已结束");
        }
        JsonObject s = byId("subjects", r.i("qid"));
        if (s == null || num(s, "examid") != num(res, "examid")) {
            return fail("题目不存在");
        }
        int rid = num(res, "id");
        if (first("resultanswers", a -> num(a, "resultid") == rid && num(a, "qid") == num(s, "id")) != null) {
            return fail("此题已回答");
        }
        List<String> given = splitAnswer(r.s("answer"));
        if (given.isEmpty()) {
            return fail("请选择答案");
        }
        boolean right = new HashSet<>(given).equals(new HashSet<>(strings(s, "answer")));
        JsonObject exam = byId("exams", num(res, "examid"));
        insert("resultanswers", obj("resultid", rid, "qid", num(s, "id"), "useranswer", json(given), "result", right ? 1 : 0,
                "hasreward", right && num(exam, "reward") == 1 ? 1 : 0, "time", now()));
        return ok(right ? "回答正确" : "回答错误");
    }

    static JsonObject complete(Req r) {
        int uid = r.uid();
        JsonObject res = byId("results", r.i("resultid"));
        if (res == null || num(res, "uid") != uid) {
            return fail("答题记录不存在");
        }
        res.addProperty("done", 1);
        res.addProperty("endtime", now());
        return ok("答题完成");
    }

    static JsonObject resultDetails(JsonObject res) {
        int rid = num(res, "id");
        List<JsonObject> answers = where("resultanswers", a -> num(a, "resultid") == rid);
        answers.sort(ORDERED);
        int corrects = 0, rewards = 0;
        JsonArray details = new JsonArray();
        for (JsonObject a : answers) {
            corrects += num(a, "result");
            rewards += num(a, "hasreward");
            details.add(obj("id", num(a, "id"), "qid", num(a, "qid"), "subjectid", num(a, "qid"),
                    "result", num(a, "result"), "hasreward", num(a, "hasreward")));
        }
        int total = where("subjects", s -> num(s, "examid") == num(res, "examid")).size();
        return obj("starttime", num(res, "starttime"), "endtime", num(res, "endtime"), "corrects", corrects,
                "errors", answers.size() - corrects, "result", total > 0 && corrects == total ? 1 : 0,
                "rewards", rewards, "details", details);
    }

    static JsonObject cdmDetails(Req r) {
        JsonObject res = byId("results", r.i("resultid"));
        if (res == null || num(res, "uid") != r.uid()) {
            return fail("答题记录不存在");
        }
        return ok(resultDetails(res));
    }

    static JsonObject subjectResult(JsonObject res, JsonObject a, JsonObject s) {
        return obj("id", num(s, "id"), "examid", num(s, "examid"), "title", str(s, "title"), "type", str(s, "type"),
                "fileurl", str(s, "fileurl"), "options", s.has("options") ? s.get("options") : new JsonArray(),
                "answer", s.has("answer") ? s.get("answer") : new JsonArray(),
                "useranswer", a == null ? new JsonArray() : a.get("useranswer"),
                "reuslt", String.valueOf(a == null ? 0 : num(a, "result")), "hasreward", a == null ? 0 : num(a, "hasreward"),
                "starttime", num(res, "starttime"), "endtime", num(res, "endtime"));
    }

    static JsonObject oneAnswerDetail(Req r) {
        JsonObject a = byId("resultanswers", r.i("aswerid"));
        if (a == null || num(a, "qid") != r.i("qid")) {
            return notFound();
        }
        JsonObject res = byId("results", num(a, "resultid"));
        if (res == null || num(res, "uid") != r.uid()) {
            return notFound();
        }
        return ok(subjectResult(res, a, byId("subjects", num(a, "qid"))));
    }

    static JsonObject lastResult(int uid, int examid) {
        List<JsonObject> l = where("results", x -> num(x, "uid") == uid && num(x, "examid") == examid);
        l.sort(NEWEST);
        for (JsonObject x : l) {
            if (num(x, "done") == 1) {
                return x;
            }
        }
        return l.isEmpty() ? null : l.get(0);
    }

    static JsonObject userBind(Req r) {
        int uid = r.uid();
        if (uid == 0) {
            return NEED_LOGIN;
        }
        if (r.s("name").isEmpty() || r.s("phone").isEmpty()) {
            return fail("请填写姓名和电话");
        }
        JsonObject b = first("binds", x -> num(x, "uid") == uid);
        if (b == null) {
            b = insert("binds", obj("uid", uid));
        }
        copy(r, b, "name", "phone", "deptname");
        return ok(obj("hasbind", 1, "userinfoid", num(b, "id")));
    }

    static JsonObject hasBind(Req r) {
        int uid = r.uid();
        if (uid == 0) {
            return NEED_LOGIN;
        }
        JsonObject b = first("binds", x -> num(x, "uid") == uid);
        return ok(obj("hasbind", b == null ? 0 : 1, "userinfoid", b == null ? 0 : num(b, "id")));
    }

    // ------------------------------------------------------------------------------------------------
    // Two-and-one support, simultaneous advance, clock-in
    // ------------------------------------------------------------------------------------------------

    static JsonObject supportInfo(JsonObject s) {
        if (s == null) {
            return fail("尚未登记帮扶人信息");
        }
        JsonArray targets = new JsonArray();
        for (JsonObject t : where("supporttargets", t -> num(t, "supportid") == num(s, "id"))) {
            targets.add(obj("targetid", num(t, "id"), "status", num(t, "status"), "name", str(t, "name"),
                    "phone", str(t, "phone"), "photo", str(t, "photo")));
        }
        return ok(obj("support", copyOf(s), "targets", targets));
    }

    static JsonObject targetInfo(JsonObject t) {
        if (t == null) {
            return fail("尚无帮扶对象信息");
        }
        JsonObject s = byId("supports", num(t, "supportid"));
        JsonObject u = byId("users", num(t, "uid"));
        List<JsonObject> products = where("products", p -> num(p, "targetid") == num(t, "id"));
        products.sort(NEWEST);
        return ok(obj("target", copyOf(t),
                "support", s == null ? null : obj("id", num(s, "id"), "name", str(s, "name"), "phone", str(s, "phone"), "photo", str(s, "photo")),
                "user", u == null ? null : obj("id", num(u, "id"), "nickname", displayName(u), "face", str(u, "userface"),
                        "time", str(u, "regtime")),
                "products", arr(products.stream().map(COPY).collect(Collectors.toList()))));
    }

    static JsonObject advUser(Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return NEED_LOGIN;
        }
        int uid = num(u, "id");
        JsonObject limit = config.has("filelimit") ? config.getAsJsonObject("filelimit") : new JsonObject();
        if (num(u, "advadmin") == 1) {
            return ok(obj("id", uid, "code", 1, "filelimit", limit));
        }
        JsonObject s = advCadre(r);
        if (s != null) {
            return ok(obj("id", num(s, "id"), "code", 2, "filelimit", limit));
        }
        JsonObject t = first("advtargets", x -> num(x, "uid") == uid || (!str(u, "mobile").isEmpty() && str(u, "mobile").equals(str(x, "phone"))));
        if (t != null) {
            return ok(obj("id", num(t, "id"), "code", 3, "filelimit", limit));
        }
        return ok(obj("id", 0, "code", 0, "filelimit", limit));
    }

    static boolean advAdmin(Req r) {
        JsonObject u = r.user();
        return u != null && num(u, "advadmin") == 1;
    }

    // the cadre card of a user whom checkuser answers with code 2, else null
    static JsonObject advCadre(Req r) {
        JsonObject u = r.user();
        return u == null || num(u, "advadmin") == 1 ? null : first("advsupporters", x -> num(x, "uid") == num(u, "id")
                || (!str(u, "mobile").isEmpty() && str(u, "mobile").equals(str(x, "phone"))));
    }

    static JsonObject advRecordView(JsonObject rec) {
        JsonObject v = copyOf(rec);
        JsonObject task = byId("advtasks", num(rec, "taskid"));
        v.addProperty("tasktitle", str(task, "title"));
        return v;
    }

    static JsonObject advFollowUser(int targetid) {
        JsonObject t = byId("advtargets", targetid);
        if (t == null) {
            return notFound();
        }
        List<JsonObject> recs = where("advrecords", x -> num(x, "targetid") == targetid);
        recs.sort(NEWEST);
        return ok(obj("support", copyOrNull(byId("advsupporters", num(t, "supportid"))), "target", copyOf(t),
                "records", arr(recs.stream().map(StandInBackend::advRecordView).collect(Collectors.toList()))));
    }

    static JsonElement copyOrNull(JsonObject o) {
        return o == null ? JsonNull.INSTANCE : copyOf(o);
    }

    static JsonObject advSave(Req r, String coll, int id, String... keys) {
        if (r.uid() == 0) {
            return NEED_LOGIN;
        }
        JsonObject o;
        if (id != 0) {
            o = byId(coll, id);
            if (o == null) {
                return notFound();
            }
        } else {
            o = insert(coll, obj("addtime", now(), "adduid", r.uid()));
        }
        copy(r, o, keys);
        // the app sends these times as "yyyy-MM-dd HH:mm" and reads them back as epoch seconds
        for (String k : new String[]{"recordtime", "lastendtime"}) {
            if (o.has(k) && !o.getAsJsonPrimitive(k).isNumber()) {
                o.addProperty(k, dateSeconds(str(o, k)));
            }
        }
        if (o.has("photo")) {
            o.addProperty("photo", fullUrl(str(o, "photo")));
        }
        if (o.has("addresss")) {
            o.add("address", o.get("addresss"));
        }
        for (String files : new String[]{"appealfiles", "solutionfiles"}) {
            if (r.p.containsKey(files)) {
                o.add(files, urls(r.s(files)));
            }
        }
        return ok(id != 0 ? "修改成功" : "添加成功");
    }

    /** Epoch seconds of a date the app sends as text ("yyyy-MM-dd HH:mm[:ss]" or "yyyy-MM-dd"); 0 if unreadable. */
    static long dateSeconds(String v) {
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat(f);
                fmt.setLenient(false);
                java.text.ParsePosition pos = new java.text.ParsePosition(0);
                java.util.Date d = fmt.parse(v.trim(), pos);
                if (d != null && pos.getIndex() == v.trim().length()) {
                    return d.getTime() / 1000;
                }
            } catch (RuntimeException e) {
                // try the next pattern
            }
        }
        return 0;
    }

    static JsonObject punchConfig(Req r) {
        JsonObject prj = byId("punchprjs", r.i("id"));
        if (prj == null) {
            return notFound();
        }
        int uid = r.uid();
        int prjid = num(prj, "id");
        JsonObject userinfo = obj("code", 0, "id", 0);
        JsonObject s = uid == 0 ? null : first("punchsupporters", x -> num(x, "uid") == uid && num(x, "prjid") == prjid);
        String phone = num(r.user(), "ismobilerz") == 1 ? str(r.user(), "mobile") : "";   // a target is the user whose bound phone is its phone
        JsonObject t = uid == 0 ? null : first("punchtargets", x -> (num(x, "uid") == uid || (!phone.isEmpty()
                && phone.equals(str(x, "phone")))) && num(x, "prjid") == prjid);
        if (s != null) {
            userinfo = obj("code", num(s, "status") == 1 ? 2 : 1, "id", num(s, "id"));
        } else if (t != null) {
            userinfo = obj("code", 3, "id", num(t, "id"));
        }
        return ok(obj("prjinfo", copyOf(prj), "userinfo", userinfo, "gpszone", num(prj, "gpszone"),
                "filelimit", config.has("filelimit") ? config.get("filelimit") : new JsonObject()));
    }

    static JsonArray areaTree(int parent) {
        JsonArray out = new JsonArray();
        List<JsonObject> l = where("areas", a -> num(a, "parent") == parent);
        l.sort(ORDERED);
        for (JsonObject a : l) {
            out.add(obj("id", num(a, "id"), "name", str(a, "name"), "childColumns", areaTree(num(a, "id"))));
        }
        return out;
    }

    static JsonObject punchRecord(Req r, int id) {
        if (r.uid() == 0) {
            return NEED_LOGIN;
        }
        JsonObject rec;
        if (id != 0) {
            rec = byId("punchrecords", id);
            if (rec == null) {
                return notFound();
            }
        } else {
            if (byId("punchtargets", r.i("targetid")) == null) {
                return fail("对象不存在");
            }
            rec = insert("punchrecords", obj("uid", r.uid()));
        }
        copy(r, rec, "supportid", "targetid", "prjid", "longitude", "latitude", "relativetext");
        rec.add("relativefiles", urls(r.s("relativefiles")));
        rec.addProperty("addtime", now());
        return ok(id != 0 ? "补卡成功" : "打卡成功");
    }

    // ------------------------------------------------------------------------------------------------
    // Votes, new-year event, tuwen live, xwm volunteer centre
    // ------------------------------------------------------------------------------------------------

    static List<JsonObject> rankedItems(int acid) {
        List<JsonObject> items = where("voteitems", v -> num(v, "acid") == acid);
        items.sort(Comparator.<JsonObject>comparingInt(v -> -num(v, "votecount")).thenComparingInt(v -> num(v, "seq")));
        for (int i = 0; i < items.size(); i++) {
            items.get(i).addProperty("ranking", i + 1);
        }
        return items;
    }

    static JsonObject voteDetail(Req r) {
        JsonObject v = byId("votes", r.i("id"));
        if (v == null) {
            return notFound();
        }
        add(v, "hits", 1);
        rankedItems(num(v, "id"));
        List<JsonObject> items = where("voteitems", x -> num(x, "acid") == num(v, "id"));
        items.sort(ORDERED);
        JsonObject d = copyOf(v);
        d.addProperty("votecount", items.stream().mapToInt(x -> num(x, "votecount")).sum());
        return ok(obj("detail", d, "items", arr(page(items, "", PAGE).stream().map(COPY).collect(Collectors.toList()))));
    }

    static JsonObject userVote(Req r) {
        int uid = r.uid();
        if (uid == 0) {
            return NEED_LOGIN;
        }
        JsonObject vote = byId("votes", r.i("acid"));
        JsonObject item = byId("voteitems", r.i("id"));
        if (vote == null || item == null || num(item, "acid") != num(vote, "id")) {
            return notFound();
        }
        long t = now();
        if (num(vote, "starttime") > t || (num(vote, "endtime") > 0 && num(vote, "endtime") < t)) {
            return fail("不在投票时间内");
        }
        long day = (t + 8 * 3600) / 86400;   // the calendar day in China time
        int limit = Math.max(1, num(vote, "limit_vote"));
        int today = where("votelog", x -> num(x, "uid") == uid && num(x, "acid") == num(vote, "id") && num(x, "day") == day).size();
        if (today >= limit) {
            return fail("今天的投票次数已用完");
        }
        insert("votelog", obj("uid", uid, "acid", num(vote, "id"), "itemid", num(item, "id"), "day", day, "time", t));
        add(item, "votecount", 1);
        return ok(obj("votecount", num(item, "votecount")));
    }

    static JsonObject signedUp(int uid, int acid) {
        return first("signups", s -> num(s, "uid") == uid && num(s, "acid") == acid);
    }

    static JsonObject newYearIndex(Req r) {
        JsonObject e = byId("newyears", r.i("id"));
        if (e == null) {
            return notFound();
        }
        return ok(obj("hassignup", signedUp(r.uid(), num(e, "id")) != null ? 1 : 0,
                "topic", obj("defaultpic", str(e, "defaultpic"), "description", str(e, "description")),
                "moduler", columns(c -> num(c, "newyear") == num(e, "id"))));
    }

    static JsonObject grabPaper(Req r) {
        int uid = r.uid();
        if (uid == 0) {
            return NEED_LOGIN;
        }
        JsonObject paper = byId("papers", r.i("paperid"));
        if (paper == null || num(paper, "acid") != r.i("id")) {
            return notFound();
        }
        if (num(paper, "status") != 1) {
            return ok(obj("flag", 0, "monney", "0"));
        }
        if (first("paperlog", x -> num(x, "uid") == uid && num(x, "paperid") == num(paper, "id")) != null) {
            return fail("您已经抢过这个红包了");
        }
        JsonArray left = paper.has("amounts") ? paper.getAsJsonArray("amounts") : new JsonArray();
        if (left.size() == 0) {
            paper.addProperty("status", 2);
            return ok(obj("flag", 0, "monney", "0"));
        }
        String money = left.remove(0).getAsString();
        if (left.size() == 0) {
            paper.addProperty("status", 2);
        }
        insert("paperlog", obj("uid", uid, "acid", num(paper, "acid"), "paperid", num(paper, "id"), "monney", money, "taketime", now()));
        return ok(obj("flag", 1, "monney", money));
    }

    /** The user's happy beans in an event: the rewarded bean records and the beans grabbed from envelopes. */
    static int beanTotal(int uid, int acid) {
        return where("beans", b -> num(b, "uid") == uid && num(b, "acid") == acid && num(b, "hasreward") == 1).size()
                + where("paperlog", x -> num(x, "uid") == uid && num(x, "acid") == acid).stream().mapToInt(x -> num(x, "monney")).sum();
    }

    static JsonObject grabGoods(Req r) {
        int uid = r.uid();
        if (uid == 0) {
            return NEED_LOGIN;
        }
        int acid = r.i("id");
        if (first("goodslog", x -> num(x, "uid") == uid && num(x, "acid") == acid) != null) {
            return fail("您已经领取过奖品了");
        }
        int beans = beanTotal(uid, acid);
        JsonObject g = first("goods", x -> num(x, "acid") == acid && num(x, "stock") > 0 && num(x, "beans") <= beans);
        if (g == null) {
            return fail("奖品已领完或幸福豆不足");
        }
        add(g, "stock", -1);
        insert("goodslog", obj("uid", uid, "acid", acid, "goodsid", num(g, "id"), "time", now()));
        return ok(obj("id", num(g, "id"), "title", str(g, "title"), "goodphoto", str(g, "goodphoto")));
    }

    static JsonObject xwmOrderView(JsonObject o) {
        JsonObject v = copyOf(o);
        JsonObject type = byId("servicetypes", num(o, "type"));
        v.addProperty("type", type == null ? str(o, "type") : str(type, "name"));
        return v;
    }

    // ------------------------------------------------------------------------------------------------
    // The routing table: every path the app's service interfaces name
    // ------------------------------------------------------------------------------------------------

    static void api(String path, Op op) {
        if (API.put(path, op) != null) {
            throw new IllegalStateException("path routed twice: " + path);
        }
    }

    static Function<JsonObject, JsonObject> lifeItem() {
        return s -> obj("id", num(s, "id"), "title", str(s, "title"), "cname", str(s, "cname"), "address", str(s, "address"),
                "imgs", s.has("imgs") ? s.get("imgs") : new JsonArray());
    }

    private static void routes() {
        API.clear();
        UPLOAD.clear();
        MMP.clear();

        // ApitokenService, StartImgService, TtsService
        api("subsys/apitoken/getapitoken", r -> token());
        api("subsys/startimg/getotherinterface", r -> ok(config.get("urls")));
        api("subsys/startimg/getversion", r -> ok(config.get("version")));
        api("subsys/tts/getisopenvc", r -> ok(obj("isopen", num(config, "isopenvc"))));

        // IndexService
        api("subsys/index/getcollist", r -> ok(columns(c -> num(c, "channel") == 1)));
        api("subsys/index/getindexcolnum", r -> ok(new JsonPrimitive(num(config, "indexcolnum"))));
        api("subsys/index/getinexlist", r -> indexInfo());
        api("subsys/index/getindexinfomore", r -> newsList(n -> num(n, "lmid") == r.i("lmid"), r.s("id")));
        api("subsys/index/getmultilist", StandInBackend::multiList);

        // LminfolistService
        api("subsys/lminfo/getcolinfolist", r -> colInfoList(r, true));
        api("subsys/lminfo/getsublmlist", r -> colInfoList(r, r.i("haslist") == 1));
        api("subsys/lminfo/getnewsmorelist", r -> newsList(n -> num(n, "lmid") == r.i("lmid"), r.s("id")));
        api("subsys/lminfo/getnewsdetail", StandInBackend::newsDetail);
        api("subsys/lminfo/getrelatelist", StandInBackend::relateList);
        api("subsys/lminfo/getnewscomment", r -> commentList(r, "news", "id", null));
        api("subsys/lminfo/getnewscommentmore", r -> commentList(r, "news", "id", "plid"));
        api("subsys/lminfo/commentnews", r -> addComment(r, "news", "id", "content"));
        api("subsys/lminfo/diggnews", r -> toggle(r, "digg", "news", "id"));
        api("subsys/lminfo/favoritenews", r -> toggle(r, "fav", "news", "id"));
        api("subsys/lminfo/viewnews", r -> {
            JsonObject a = view(r, "news", "id");
            if (num(a, "status") == 1 && r.user() != null) {
                int gain = num(config, "viewintegral");
                add(r.user(), "integral", gain);
                a.add("data", obj("integral", gain));
            }
            return a;
        });
        api("subsys/lminfo/getnewsuserinfo", r -> userinfo(r, "news"));
        api("subsys/lminfo/diggcomment", r -> toggle(r, "digg", "comment", "id"));
        api("subsys/lminfo/diggcommentreply", r -> toggle(r, "digg", "comment", "id"));
        api("subsys/lminfo/replycomment", r -> {
            if (r.has("replyid") && byId("comments", r.i("replyid")) != null) {
                JsonObject to = byId("comments", r.i("replyid"));
                r.p.put("replyuserid", String.valueOf(num(to, "userid")));
                r.p.put("replycontent", str(to, "content"));
            }
            return addComment(r, "comment", "id", "content");
        });
        api("subsys/lminfo/getdetail", r -> detail("sides", r.i("id"), o -> {
            JsonObject v = copyOf(o);
            v.addProperty("replys", comments("side", num(o, "id")).size());
            return v;
        }));
        api("subsys/lminfo/getsidecomment", r -> commentList(r, "side", "id", null));
        api("subsys/lminfo/getsidecommentmore", r -> commentList(r, "side", "id", "plid"));
        api("subsys/lminfo/commentside", r -> addComment(r, "side", "id", "content"));
        api("subsys/lminfo/diggside", r -> toggle(r, "digg", "side", "id"));
        api("subsys/lminfo/favoriteside", r -> toggle(r, "fav", "side", "id"));
        api("subsys/lminfo/viewside", r -> view(r, "side", "id"));
        api("subsys/lminfo/getsideuserinfo", r -> userinfo(r, "side"));
        api("subsys/lminfo/gethotsearchlist", r -> ok(obj("keywords", config.has("hotsearch") ? config.get("hotsearch") : new JsonArray())));
        api("subsys/lminfo/searchinfolist", r -> search(r, ""));
        api("subsys/lminfo/searchinfomore", r -> search(r, r.s("id")));
        api("subsys/lminfo/getspeciallist", r -> list("specials", s -> r.i("cid") == 0 || num(s, "cid") == r.i("cid"), NEWEST, "", COPY));
        api("subsys/lminfo/getallspecialinfolist", r -> {
            JsonObject sp = byId("specials", r.i("id"));
            if (sp == null) {
                return notFound();
            }
            return ok(obj("special", copyOf(sp), "items", specialNews(r, null, false).get("data")));
        });
        api("subsys/lminfo/getallspecialinfomore", r -> specialNews(r, "infoid", false));
        api("subsys/lminfo/getspecialinfolist", StandInBackend::specialList);
        api("subsys/lminfo/getspecialinfotypelist", r -> specialNews(r, null, true));
        api("subsys/lminfo/getspecialinfotypemore", r -> specialNews(r, "infoid", true));

        // CommmonService (replies to a comment)
        api("subsys/common/getcommentreplys", r -> {
            JsonObject c = byId("comments", r.i("id"));
            if (c == null) {
                return notFound();
            }
            return ok(obj("items", commentList(r, "comment", "id", null).get("data")));
        });
        api("subsys/common/getcommentreplymore", r -> commentList(r, "comment", "id", "replyid"));

        // LiveServive
        // the callers name the kind: "video" (TV, type 1) or "audio" (radio, type 2)
        api("subsys/live/getlist", r -> list("lives", l -> !r.p.containsKey("type")
                || num(l, "type") == ("video".equals(r.s("type")) ? 1 : "audio".equals(r.s("type")) ? 2 : r.i("type")), ORDERED, "", COPY));
        api("subsys/live/getlivecomment", r -> commentList(r, "live", "id", null));
        api("subsys/live/getlivecommentmore", r -> commentList(r, "live", "id", "plid"));
        api("subsys/live/commentlive", r -> addComment(r, "live", "id", "content"));
        api("subsys/live/digglive", r -> toggle(r, "digg", "live", "id"));
        api("subsys/live/getliveuserinfo", r -> userinfo(r, "live"));

        // MemberInfoService
        api("subsys/member/getmycomment", r -> myComments(r, ""));
        api("subsys/member/getmycommentmore", r -> myComments(r, r.s("id")));
        api("subsys/member/getmydigg", r -> myMarks("digg", r.uid(), ""));
        api("subsys/member/getmydiggmore", r -> myMarks("digg", r.uid() != 0 ? r.uid() : markOwner(r.i("id")), r.s("id")));
        api("subsys/member/getmyfavorite", r -> myMarks("fav", r.uid(), ""));
        api("subsys/member/getmyfavoritemore", r -> myMarks("fav", r.uid() != 0 ? r.uid() : markOwner(r.i("id")), r.s("id")));
        api("subsys/member/getmyhistory", r -> myMarks("view", r.uid(), ""));
        api("subsys/member/getmyhistorymore", r -> myMarks("view", r.uid() != 0 ? r.uid() : markOwner(r.i("id")), r.s("id")));
        api("subsys/member/deletecomment", StandInBackend::deleteComments);
        api("subsys/member/deletecommentreply", StandInBackend::deleteComments);
        api("subsys/member/deletedigg", r -> deleteMarks(r, "digg"));
        api("subsys/member/deletehistory", r -> deleteMarks(r, "view"));
        api("subsys/member/deletefavorite", r -> deleteMarks(r, "fav"));
        api("subsys/member/clearcomment", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            where("comments", c -> num(c, "userid") == uid).forEach(StandInBackend::dropComment);
            return ok("已清空");
        });
        api("subsys/member/cleardigg", r -> clearMarks(r, "digg"));
        api("subsys/member/clearhistory", r -> clearMarks(r, "view"));
        api("subsys/member/clearfavorite", r -> clearMarks(r, "fav"));
        api("subsys/member/update", StandInBackend::updateUser);
        api("subsys/member/updateinfo", StandInBackend::updateUser);
        api("subsys/member/cancellation", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return NEED_LOGIN;
            }
            all("users").remove(u);
            SESSIONS.values().removeIf(id -> id == num(u, "id"));
            return ok("账号已注销");
        });

        // UserService
        api("subsys/user/login", StandInBackend::login);
        api("subsys/user/getinfo", r -> {
            JsonObject u = r.user();
            return u == null ? NEED_LOGIN : ok(userInfo(u, r.s("sid")));
        });
        api("subsys/user/getphonechecknum", StandInBackend::smsCode);
        api("subsys/user/phoneregister", StandInBackend::register);
        api("subsys/user/validphone", StandInBackend::validPhone);
        api("subsys/user/getuseragreement", r -> ok(obj("agreement", str(config, "agreement"))));
        api("subsys/user/getuserprivacy", r -> ok(obj("agreement", str(config, "privacy"))));
        api("subsys/user/user_jubao", r -> {
            if (r.uid() == 0) {
                return NEED_LOGIN;
            }
            if (r.s("content").isEmpty()) {
                return fail("内容不能为空");
            }
            insert("reports", obj("uid", r.uid(), "content", r.s("content"), "time", now()));
            return ok("举报成功");
        });
        api("subsys/user/user_lastlogintime", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return NEED_LOGIN;
            }
            u.addProperty("lastlogintime", now());
            return ok();
        });
        api("subsys/user/useragent", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return NEED_LOGIN;
            }
            u.addProperty("agent", r.s("agent"));
            return ok("提交成功");
        });

        // UploadService (upload host) and MMPService (media-platform hosts)
        UPLOAD.put("subsys/upload/uploadzone", StandInBackend::uploadFiles);
        UPLOAD.put("subsys/upload/uploaderacaudio", StandInBackend::uploadFiles);
        UPLOAD.put("subsys/upload/uploaduserface", StandInBackend::uploadFace);
        MMP.put("subsys/mmp/uploadbaoliao", StandInBackend::uploadBaoliao);
        MMP.put("subsys/mmp/all_ugc", r -> {
            List<JsonObject> l = new ArrayList<>(all("baoliao"));
            l.sort(NEWEST);
            JsonObject a = ok();
            a.add("list", arr(page(l, r.s("id"), PAGE).stream().map(COPY).collect(Collectors.toList())));
            return a;
        });

        // CircleServive (zone) and Circle3Servive (xwmzone)
        for (String k : new String[]{"zone", "xwmzone"}) {
            String base = "zone".equals(k) ? "subsys/zone/" : "subsys/xwmzone/";
            api(base + "getzoneinfolist", r -> zoneList(r, k, null));
            api(base + "getzoneinfolistmore", r -> zoneList(r, k, "id"));
            api(base + "getdetail", r -> detail(KINDS.get(k).coll, r.i("id"), flagsOf(k, r)));
            api(base + "getzonecomment", r -> commentList(r, k, "id", null));
            api(base + "getzonecommentmore", r -> commentList(r, k, "id", "plid"));
            api(base + "commentzone", r -> addComment(r, k, "id", "content"));
            api(base + "diggzone", r -> toggle(r, "digg", k, "id"));
            api(base + "publishzone", r -> publishZone(r, k));
            api(base + "viewzone", r -> view(r, k, "id"));
        }
        api("subsys/zone/getzoneclasslist", r -> list("zoneclasses", eq("parent", 0), ORDERED, "", COPY));
        api("subsys/zone/getzonesubtypelist", r -> list("zoneclasses", eq("parent", r.i("id")), ORDERED, "", COPY));
        api("subsys/zone/delzone", r -> deleteOwn(r, "zones", "userid"));
        api("subsys/xwmzone/diggcomment", r -> toggle(r, "digg", "comment", "id"));
        api("subsys/xwmzone/deletecomment", StandInBackend::deleteComments);

        // MyHelpService
        api("subsys/help/getclasslist", r -> list("helpclasses", ANY, ORDERED, "", COPY));
        api("subsys/help/gethelpinfolist", r -> {
            int uid = r.uid();
            return list("helps", h -> (r.i("classid") == 0 || num(h, "classid") == r.i("classid")) && (num(h, "show") == 1 || num(h, "userid") == uid)
                    && (r.i("isself") != 1 || num(h, "userid") == uid),   // isself 1: only the caller's own posts
                    NEWEST, "", h -> helpView(h, uid, num(h, "id")));
        });
        api("subsys/help/gethelpinfomore", r -> {
            int uid = r.uid();
            return list("helps", h -> (r.i("classid") == 0 || num(h, "classid") == r.i("classid")) && (num(h, "show") == 1 || num(h, "userid") == uid)
                    && (r.i("isself") != 1 || num(h, "userid") == uid),   // isself 1: only the caller's own posts
                    NEWEST, r.s("id"), h -> helpView(h, uid, num(h, "id")));
        });
        api("subsys/help/getdetail", r -> detail("helps", r.i("id"), h -> helpView(h, r.uid(), num(h, "id"))));
        api("subsys/help/followhelp", r -> toggle(r, "follow", "help", "id"));
        api("subsys/help/gethelpfollows", r -> helpFollows(r, ""));
        api("subsys/help/gethelpfollowsmore", r -> helpFollows(r, r.s("id")));
        api("subsys/help/publishhelp", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return NEED_LOGIN;
            }
            if (r.s("content").isEmpty()) {
                return fail("内容不能为空");
            }
            JsonObject h = obj("classid", r.i("classid"), "tags", r.s("tags"), "userid", num(u, "id"), "content", r.s("content"),
                    "mediaurl", fullUrl(r.s("media")), "time", now(), "follows", 0, "finish", 0, "show", 1, "showtime", now(),
                    "reply", "", "replytime", 0, "adminname", "");
            h.add("imgs", urls(r.s("photos")));
            insert("helps", h);
            return ok("发布成功");
        });

        // QuestionsAnswersAPI
        api("subsys/question/getlist", r -> list("questions", ANY, NEWEST, "", StandInBackend::questionRow));
        api("subsys/question/getmore", r -> list("questions", ANY, NEWEST, r.s("id"), StandInBackend::questionRow));
        Comparator<JsonObject> byHits = Comparator.<JsonObject>comparingInt(q -> -num(q, "hits")).thenComparing(NEWEST);
        api("subsys/question/get_hits_list", r -> list("questions", ANY, byHits, "", StandInBackend::questionRow));
        api("subsys/question/get_hits_listmore", r -> list("questions", ANY, byHits, r.s("id"), StandInBackend::questionRow));
        api("subsys/question/getdetail", r -> detail("questions", r.i("id"), q -> {
            JsonObject v = flags(q, "question", r.uid());
            v.addProperty("answers", where("answers", a -> num(a, "qid") == num(q, "id")).size());
            return v;
        }));
        api("subsys/question/getanswerlist", r -> list("answers", eq("qid", r.i("qid")), NEWEST, "", a -> answerView(a, r.uid())));
        api("subsys/question/getanswermore", r -> list("answers", eq("qid", r.i("qid")), NEWEST, r.s("id"), a -> answerView(a, r.uid())));
        api("subsys/question/getanswerdetail", r -> detail("answers", r.i("id"), a -> answerView(a, r.uid())));
        api("subsys/question/getanswercomment", r -> commentList(r, "answer", "id", null));
        api("subsys/question/getanswercommentmore", r -> commentList(r, "answer", "id", "plid"));
        api("subsys/question/commentanswer", r -> addComment(r, "answer", "id", "content"));
        api("subsys/question/deletecomment", StandInBackend::deleteComments);
        api("subsys/question/digganswer", r -> toggle(r, "digg", "answer", "id"));
        api("subsys/question/diggcomment", r -> toggle(r, "digg", "comment", "id"));
        api("subsys/question/favoriteanswer", r -> toggle(r, "fav", "answer", "id"));
        api("subsys/question/favoritequestion", r -> toggle(r, "fav", "question", "id"));
        api("subsys/question/viewanswer", r -> view(r, "answer", "id"));
        api("subsys/question/viewquestion", r -> view(r, "question", "id"));
        api("subsys/question/shareanswer", r -> {
            JsonObject a = byId("answers", r.i("id"));
            if (a == null) {
                return notFound();
            }
            add(a, "shares", 1);
            return ok();
        });
        api("subsys/question/answer", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return NEED_LOGIN;
            }
            if (byId("questions", r.i("qid")) == null) {
                return notFound();
            }
            if (r.s("aswer").isEmpty()) {
                return fail("回答内容不能为空");
            }
            JsonObject a = obj("qid", r.i("qid"), "userid", num(u, "id"), "answer", r.s("aswer"),
                    "vediourl", fullUrl(r.s("media")), "time", now(), "diggs", 0, "favs", 0, "htis", 0, "replys", 0,
                    "selected", 0, "shares", 0);
            a.add("imgs", urls(r.s("photos")));
            insert("answers", a);
            return ok("回答成功");
        });
        api("subsys/question/putquestion", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return NEED_LOGIN;
            }
            if (r.s("question").isEmpty()) {
                return fail("问题不能为空");
            }
            JsonObject q = obj("title", r.s("question"), "description", r.s("description"), "userid", num(u, "id"),
                    "time", now(), "favs", 0, "hits", 0, "shares", 0);
            q.add("imgs", urls(r.s("photos")));
            JsonArray tags = new JsonArray();
            for (String t : r.s("tags").split(",")) {
                if (!t.trim().isEmpty()) {
                    tags.add(t.trim());
                }
            }
            q.add("tags", tags);
            insert("questions", q);
            return ok("提问成功");
        });
        api("subsys/question/getmyanswerlist", r -> myAnswers(r, ""));
        api("subsys/question/getmyanswermore", r -> myAnswers(r, r.s("lid")));
        api("subsys/question/getmyqlist", r -> myQuestions(r, q -> num(q, "userid") == r.uid(), ""));
        api("subsys/question/getmyqmore", r -> myQuestions(r, q -> num(q, "userid") == r.uid(), r.s("lid")));
        api("subsys/question/getmyfavqlist", r -> myQuestions(r, q -> marked("fav", "question", num(q, "id"), r.uid()), ""));
        api("subsys/question/getmyfavqmore", r -> myQuestions(r, q -> marked("fav", "question", num(q, "id"), r.uid()), r.s("lid")));

        // RMTServive, SaleService
        api("subsys/rmt/getrmtclasslist", r -> list("rmtclasses", ANY, ORDERED, "", COPY));
        api("subsys/rmt/getsystemlist", r -> list("systems", eq("classid", r.i("classid")), ORDERED, "", COPY));
        api("subsys/sale/getclassinfo", r -> list("saleclasses", ANY, ORDERED, "", COPY));
        api("subsys/sale/getconfig", r -> ok(config.get("supplyconfig")));
        api("subsys/sale/getsupplylist", r -> list("supplies", ANY, NEWEST, "", COPY));
        api("subsys/sale/getsupplymore", r -> list("supplies", ANY, NEWEST, r.s("id"), COPY));
        api("subsys/sale/publishsupply", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return NEED_LOGIN;
            }
            if (r.s("name").isEmpty()) {
                return fail("请填写名称");
            }
            JsonObject s = copy(r, obj("uid", num(u, "id"), "time", String.valueOf(now())), "classid", "subid", "name",
                    "quality", "unit", "number", "mobile", "longitude", "latitude", "address", "description", "contact");
            s.addProperty("defaultpic", fullUrl(r.s("defaultpic")));
            s.addProperty("fils", String.join(",", GSON.fromJson(urls(r.s("fils")), String[].class)));
            JsonObject cls = byId("saleclasses", r.i("classid"));
            s.addProperty("classname", str(cls, "name"));
            insert("supplies", s);
            return ok("发布成功");
        });

        // FabuService
        api("subsys/fabu/checkipublish", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            JsonObject p = myPublisher(uid);
            if (p == null) {
                return ok(obj("id", 0, "valid", 0, "lmlist", new JsonArray()));   // 0: not registered
            }
            return ok(obj("id", num(p, "id"), "valid", num(p, "valid"), "lmlist", pubLms(p)));
        });
        api("subsys/fabu/getnewsdetail", StandInBackend::newsDetail);
        api("subsys/fabu/getpublishlist", r -> publisherList(r, ANY, ""));
        api("subsys/fabu/getpublishlistmore", r -> publisherList(r, ANY, r.s("plid")));
        api("subsys/fabu/searchpublishlist", r -> publisherList(r, p -> str(p, "name").contains(r.s("name")), ""));
        api("subsys/fabu/getuserpublishlist", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            JsonObject p = myPublisher(uid);
            if (p == null) {
                return fail("尚未注册发布号");
            }
            List<JsonObject> news = where("news", n -> num(n, "publishid") == num(p, "id") && (r.i("lmid") == 0 || num(n, "publm") == r.i("lmid")));
            news.sort(NEWEST);
            return ok(obj("id", num(p, "id"), "name", str(p, "name"), "logo", str(p, "logo"), "mobile", str(p, "mobile"),
                    "subject", str(p, "subject"), "fans", countMarks("follow", target("publisher", num(p, "id"))),
                    "publishs", news.size(), "publishlist", arr(news.stream().map(COPY).collect(Collectors.toList()))));
        });
        api("subsys/fabu/regpublishuser", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            if (r.s("name").isEmpty()) {
                return fail("请填写名称");
            }
            JsonObject p = myPublisher(uid);
            if (p == null) {
                p = insert("publishers", obj("uid", uid, "valid", 2, "lmids", json(all("publms").stream()
                        .map(x -> num(x, "id")).collect(Collectors.toList())), "time", now()));
            }
            copy(r, p, "name", "subject", "mobile");
            p.addProperty("description", r.s("des"));
            p.addProperty("logo", fullUrl(r.s("logo")));
            return ok("提交成功，请等待审核");
        });
        api("subsys/fabu/userpublishinfo", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            JsonObject p = myPublisher(uid);
            if (p == null || num(p, "valid") != 1) {
                return fail("发布号尚未通过审核");
            }
            if (r.s("title").isEmpty()) {
                return fail("标题不能为空");
            }
            JsonObject n = obj("title", r.s("title"), "content", r.s("content"), "des", "", "style", r.i("style"),
                    "publishid", num(p, "id"), "publishname", str(p, "name"), "publm", r.i("lmid"), "lmid", 0,
                    "img", fullUrl(r.s("defaultpic")), "mediaurl", fullUrl(r.s("media")), "time", now(), "status", 1,
                    "hits", 0, "diggs", 0, "favs", 0, "comment", 0, "cancomment", 1, "ctype", 1, "mtype", r.has("media") ? 1 : 0,
                    "copyfrom", str(p, "name"));
            n.add("imgs", urls(r.s("imgs")));
            insert("news", n);
            return ok("发布成功");
        });
        api("subsys/fabu/usercacelpublish", r -> {
            JsonObject p = myPublisher(r.uid());
            if (p == null) {
                return NEED_LOGIN;
            }
            JsonObject n = byId("news", r.i("id"));
            if (n == null || num(n, "publishid") != num(p, "id")) {
                return notFound();
            }
            all("news").remove(n);
            return ok("已删除");
        });

        // UserActionService
        api("subsys/useraction/get_inforlist", r -> newsList(n -> num(n, "publishid") > 0, ""));
        api("subsys/useraction/get_inforlistmore", r -> newsList(n -> num(n, "publishid") > 0, r.s("id")));
        api("subsys/useraction/getclasslist", r -> list("pubclasses", ANY, ORDERED, "", COPY));
        api("subsys/useraction/getmyfollows", r -> publisherList(r, p -> r.i("cid") == 0 || num(p, "classid") == r.i("cid"), ""));
        api("subsys/useraction/follow", r -> toggle(r, "follow", "publisher", "id"));
        api("subsys/useraction/efollow", r -> {
            if (r.i("id") == r.uid()) {
                return fail("不能关注自己");
            }
            return toggle(r, "follow", "user", "id");
        });
        api("subsys/useraction/getpublishinfo", r -> detail("publishers", r.i("id"), p -> {
            List<JsonObject> news = newsOfPublisher(num(p, "id"), 0);
            return obj("id", num(p, "id"), "name", str(p, "name"), "logo", str(p, "logo"),
                    "fans", countMarks("follow", target("publisher", num(p, "id"))),
                    "follow", marked("follow", "publisher", num(p, "id"), r.uid()) ? 1 : 0,
                    "diggs", news.stream().mapToInt(n -> num(n, "diggs")).sum(), "publishs", news.size(), "lmlist", pubLms(p));
        }));
        api("subsys/useraction/getlminfolist", r -> ok(arr(page(newsOfPublisher(r.i("publishid"), r.i("lmid")), "", PAGE)
                .stream().map(COPY).collect(Collectors.toList()))));
        api("subsys/useraction/getlminfomore", r -> ok(arr(page(newsOfPublisher(r.i("publishid"), r.i("lmid")), r.s("plid"), PAGE)
                .stream().map(COPY).collect(Collectors.toList()))));
        api("subsys/useraction/getnewmyfollows", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            List<Integer> pubs = followedPublishers(uid);
            if (pubs.isEmpty()) {   // the screen then shows its tip, which leads to the publisher search
                return fail("还没有关注的内容");
            }
            JsonArray follows = new JsonArray();
            for (int id : pubs) {
                JsonObject p = byId("publishers", id);
                if (p != null) {
                    follows.add(publisherRow(p, uid));
                }
            }
            return ok(obj("follows", follows, "items", newsList(n -> pubs.contains(num(n, "publishid")), "").get("data")));
        });
        api("subsys/useraction/getnewmyfollowinfomore", r -> {
            List<Integer> pubs = followedPublishers(r.uid());
            return newsList(n -> pubs.contains(num(n, "publishid")), r.s("id"));
        });
        api("subsys/useraction/getnewsdetail", StandInBackend::newsDetail);
        api("subsys/useraction/getnewsuserinfo", r -> userinfo(r, "news"));
        api("subsys/useraction/getmyuserinfo", r -> {
            JsonObject u = r.user();
            return u == null ? NEED_LOGIN : ok(publishUser(u, num(u, "id")));
        });
        api("subsys/useraction/getuserinfo", r -> detail("users", r.i("uid"), u -> publishUser(u, r.uid())));
        api("subsys/useraction/getfanslist", r -> careList(r, "user", r.i("id"), 0, ""));
        api("subsys/useraction/getfansmore", r -> careList(r, "user", r.i("id"), 0, r.s("plid")));
        api("subsys/useraction/getefanslist", r -> careList(r, "user", r.i("id"), 0, ""));
        api("subsys/useraction/getefansmore", r -> careList(r, "user", r.i("id"), 0, r.s("plid")));
        api("subsys/useraction/getfollows", r -> careList(r, null, 0, r.i("id"), ""));
        api("subsys/useraction/getfollowsmore", r -> careList(r, null, 0, r.i("id"), r.s("plid")));
        api("subsys/useraction/getemyfollows", r -> r.uid() == 0 ? NEED_LOGIN : careList(r, null, 0, r.uid(), ""));
        api("subsys/useraction/getzoneinfolist", r -> list("zones", z -> num(z, "userid") == r.i("uid")
                && (r.i("zoneid") == 0 || num(z, "classid") == r.i("zoneid")), NEWEST, "", flagsOf("zone", r)));
        api("subsys/useraction/getzoneinfomore", r -> list("zones", z -> num(z, "userid") == r.i("uid")
                && (r.i("zoneid") == 0 || num(z, "classid") == r.i("zoneid")), NEWEST, r.s("lid"), flagsOf("zone", r)));
        api("subsys/useraction/send", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return NEED_LOGIN;
            }
            if (byId("users", r.i("touid")) == null) {
                return fail("用户不存在");
            }
            if (r.s("content").isEmpty()) {
                return fail("内容不能为空");
            }
            insert("messages", obj("touid", r.i("touid"), "userid", num(u, "id"), "title", r.s("title"),
                    "content", r.s("content"), "time", now()));
            return ok("发送成功");
        });
        api("subsys/useraction/getmsglist", r -> r.uid() == 0 ? NEED_LOGIN
                : list("messages", eq("touid", r.uid()), NEWEST, "", m -> flags(m, "message", r.uid())));
        api("subsys/useraction/getmsglistmore", r -> r.uid() == 0 ? NEED_LOGIN
                : list("messages", eq("touid", r.uid()), NEWEST, r.s("id"), m -> flags(m, "message", r.uid())));

        // SupportService (two-and-one support)
        api("subsys/support/getmysupportinfo", r -> r.uid() == 0 ? NEED_LOGIN : supportInfo(first("supports", eq("uid", r.uid()))));
        api("subsys/support/getsupportinfo", r -> supportInfo(byId("supports", r.i("id"))));
        api("subsys/support/getmytargetinfo", r -> r.uid() == 0 ? NEED_LOGIN : targetInfo(first("supporttargets", eq("uid", r.uid()))));
        api("subsys/support/gettargetinfo", r -> targetInfo(byId("supporttargets", r.i("id"))));
        api("subsys/support/regsupport", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            if (r.s("name").isEmpty() || r.s("phone").isEmpty()) {
                return fail("请填写姓名和电话");
            }
            JsonObject s = first("supports", eq("uid", uid));
            if (s == null) {
                s = insert("supports", obj("uid", uid));
            }
            copy(r, s, "job", "phone", "name", "sex", "certcode", "address", "zzmm", "company");
            s.addProperty("photo", fullUrl(r.s("photo")));
            return ok("登记成功");
        });
        api("subsys/support/addtarget", r -> {
            JsonObject s = first("supports", eq("uid", r.uid()));
            if (s == null) {
                return r.uid() == 0 ? NEED_LOGIN : fail("请先登记帮扶人信息");
            }
            if (r.s("name").isEmpty()) {
                return fail("请填写姓名");
            }
            JsonObject t = copy(r, obj("supportid", num(s, "id"), "status", 0, "time", now()), "description", "phone",
                    "name", "certcode", "addresss");
            t.addProperty("photo", fullUrl(r.s("photo")));
            t.addProperty("files", String.join(",", GSON.fromJson(urls(r.s("files")), String[].class)));
            JsonObject owner = first("users", x -> !r.s("phone").isEmpty() && r.s("phone").equals(str(x, "mobile")));
            t.addProperty("uid", owner == null ? 0 : num(owner, "id"));
            insert("supporttargets", t);
            return ok("添加成功");
        });
        api("subsys/support/confirmtarget", r -> {
            int uid = r.uid();
            JsonObject t = byId("supporttargets", r.i("id"));
            if (t == null) {
                return notFound();
            }
            JsonObject s = byId("supports", num(t, "supportid"));
            if (uid == 0 || (num(t, "uid") != uid && num(s, "uid") != uid)) {
                return fail("无权操作");
            }
            t.addProperty("status", r.i("status"));
            return ok("操作成功");
        });
        api("subsys/support/addproduct", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            JsonObject t = first("supporttargets", eq("uid", uid));
            if (t == null) {
                JsonObject s = first("supports", eq("uid", uid));
                List<JsonObject> ts = s == null ? new ArrayList<>() : where("supporttargets", eq("supportid", num(s, "id")));
                ts.sort(NEWEST);
                t = ts.isEmpty() ? null : ts.get(0);
            }
            if (t == null) {
                return fail("尚无帮扶对象");
            }
            JsonObject p = copy(r, obj("targetid", num(t, "id"), "uid", uid, "time", String.valueOf(now())), "description",
                    "type", "title", "supporttime");
            p.addProperty("files", String.join(",", GSON.fromJson(urls(r.s("files")), String[].class)));
            insert("products", p);
            return ok("添加成功");
        });
        api("subsys/support/searchsupports", r -> list("supports", s -> str(s, "phone").contains(r.s("phone")), NEWEST, "", COPY));
        api("subsys/support/searchsupportsmore", r -> list("supports", s -> str(s, "phone").contains(r.s("phone")), NEWEST, r.s("lid"), COPY));

        // AdvanceService (simultaneous advance)
        api("subsys/advance/checkuser", StandInBackend::advUser);
        api("subsys/advance/getadminshowinfo", r -> {
            if (!advAdmin(r)) {
                return fail("暂无权限");
            }
            List<JsonObject> sups = new ArrayList<>(all("advsupporters"));
            sups.sort(NEWEST);
            List<JsonObject> tasks = where("advtasks", t -> num(t, "removed") == 0);
            tasks.sort(NEWEST);
            return ok(obj("supporters", arr(page(sups, "", PAGE).stream().map(COPY).collect(Collectors.toList())),
                    "tasks", arr(tasks.stream().map(COPY).collect(Collectors.toList()))));
        });
        api("subsys/advance/getadminshowinfomore", r -> advAdmin(r) ? list("advsupporters", ANY, NEWEST, r.s("lid"), COPY) : fail("暂无权限"));
        api("subsys/advance/searchsupporter", r -> advAdmin(r) || advCadre(r) != null ? list("advsupporters", s -> str(s, "name").contains(r.s("keyword"))
                || str(s, "phone").contains(r.s("keyword")), NEWEST, "", COPY) : fail("暂无权限"));
        api("subsys/advance/getsupportinfo", r -> {
            JsonObject s = byId("advsupporters", r.i("supportid"));
            if (s == null) {
                return notFound();
            }
            List<JsonObject> ts = where("advtargets", eq("supportid", num(s, "id")));
            ts.sort(NEWEST);
            return ok(obj("support", copyOf(s), "targets", arr(ts.stream().map(COPY).collect(Collectors.toList()))));
        });
        api("subsys/advance/getsupporttask", r -> {
            List<JsonObject> tasks = where("advtasks", t -> num(t, "removed") == 0);
            tasks.sort(NEWEST);
            return ok(arr(tasks.stream().map(COPY).collect(Collectors.toList())));
        });
        api("subsys/advance/gettargetinfo", r -> advFollowUser(r.i("targetid")));
        api("subsys/advance/gettaskinfo", r -> detail("advtasks", r.i("id"), COPY));
        String[] supportKeys = {"photo", "type", "company", "phone", "name", "sex"};
        String[] targetKeys = {"photo", "type", "addresss", "supportid", "phone", "name", "mingdan", "sex"};
        String[] taskKeys = {"type", "year", "month", "lastendtime", "title", "description", "count"};
        String[] recordKeys = {"recordtime", "remark", "supportid", "targetid", "taskid", "appealtext", "solutiontext", "feedback"};
        api("subsys/advance/addsupport", r -> advAdmin(r) ? advSave(r, "advsupporters", 0, supportKeys) : fail("暂无权限"));
        api("subsys/advance/editsupport", r -> advSave(r, "advsupporters", r.i("id"), supportKeys));
        api("subsys/advance/delsupport", r -> advAdmin(r) ? (remove("advsupporters", r.i("id")) ? ok("删除成功") : notFound()) : fail("暂无权限"));
        api("subsys/advance/addtarget", r -> advSave(r, "advtargets", 0, targetKeys));
        api("subsys/advance/edittarget", r -> advSave(r, "advtargets", r.i("id"), targetKeys));
        api("subsys/advance/deltarget", r -> r.uid() == 0 ? NEED_LOGIN : remove("advtargets", r.i("id")) ? ok("删除成功") : notFound());
        api("subsys/advance/addtask", r -> advAdmin(r) ? advSave(r, "advtasks", 0, taskKeys) : fail("暂无权限"));
        api("subsys/advance/edittask", r -> advAdmin(r) ? advSave(r, "advtasks", r.i("taskid"), taskKeys) : fail("暂无权限"));
        api("subsys/advance/removetask", r -> {
            if (!advAdmin(r)) {
                return fail("暂无权限");
            }
            JsonObject t = byId("advtasks", r.i("taskid"));
            if (t == null) {
                return notFound();
            }
            t.addProperty("removed", 1);
            return ok("已移除");
        });
        api("subsys/advance/addrecord", r -> advSave(r, "advrecords", 0, recordKeys));
        api("subsys/advance/editrecord", r -> advSave(r, "advrecords", r.i("id"), recordKeys));
        api("subsys/advance/delrecord", r -> r.uid() == 0 ? NEED_LOGIN : remove("advrecords", r.i("id")) ? ok("删除成功") : notFound());
        api("subsys/advance/evaluatet", r -> {
            JsonObject rec = byId("advrecords", r.i("id"));
            if (rec == null) {
                return notFound();
            }
            if (r.uid() == 0) {
                return NEED_LOGIN;
            }
            rec.addProperty("number", r.i("number"));
            rec.addProperty("evaluatetime", now());
            return ok("评价成功");
        });
        api("subsys/advance/transfertarget", r -> {
            // a cadre moves only the households on his own card (supporterid = his cadre id); the leader moves any
            JsonObject from = advAdmin(r) ? null : advCadre(r);
            if (!advAdmin(r) && (from == null || r.i("supporterid") != num(from, "id"))) {
                return fail("暂无权限");
            }
            // the receiver is named by name and phone
            JsonObject to = first("advsupporters", s -> str(s, "name").equals(r.s("name")) && str(s, "phone").equals(r.s("phone")));
            if (to == null) {
                return fail("接收人不存在");
            }
            int n = 0;
            for (int id : idList(r.s("ids"))) {
                JsonObject t = byId("advtargets", id);
                if (t != null && (from == null || num(t, "supportid") == num(from, "id"))) {
                    t.addProperty("supportid", num(to, "id"));
                    n++;
                }
            }
            return n > 0 ? ok("转移成功") : fail("没有可转移的对象");
        });

        // PunchService (clock-in)
        api("subsys/punch/getareainfolist", r -> ok(areaTree(0)));
        api("subsys/punch/getprjinfo", StandInBackend::punchConfig);
        api("subsys/punch/getsupportinfo", r -> {
            JsonObject s = byId("punchsupporters", r.i("supportid"));
            if (s == null) {
                return notFound();
            }
            List<JsonObject> ts = where("punchtargets", t -> num(t, "supportid") == num(s, "id")
                    && (r.i("prjid") == 0 || num(t, "prjid") == r.i("prjid")));
            ts.sort(NEWEST);
            return ok(obj("support", copyOf(s), "targets", arr(ts.stream().map(COPY).collect(Collectors.toList()))));
        });
        api("subsys/punch/gettargetinfo", r -> {
            JsonObject t = byId("punchtargets", r.i("targetid"));
            if (t == null) {
                return notFound();
            }
            List<JsonObject> recs = where("punchrecords", x -> num(x, "targetid") == num(t, "id"));
            recs.sort(NEWEST);
            return ok(obj("support", copyOrNull(byId("punchsupporters", num(t, "supportid"))), "target", copyOf(t),
                    "records", arr(recs.stream().map(COPY).collect(Collectors.toList()))));
        });
        api("subsys/punch/signupsupporter", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            if (first("punchsupporters", x -> num(x, "uid") == uid && num(x, "prjid") == r.i("prjid")) != null) {
                return fail("已提交申请");
            }
            JsonObject s = copy(r, obj("uid", uid, "status", 0, "addtime", now()), "phone", "prjid", "name", "sex", "areaid", "company");
            s.addProperty("photo", fullUrl(r.s("photo")));
            insert("punchsupporters", s);
            return ok("申请已提交，等待审核");
        });
        api("subsys/punch/addtarget", r -> {
            if (r.uid() == 0) {
                return NEED_LOGIN;
            }
            if (r.s("name").isEmpty()) {
                return fail("请填写姓名");
            }
            JsonObject t = copy(r, obj("addtime", now()), "latitude", "supportid", "prjid", "phone", "name", "longitude",
                    "addresss", "areaid", "desc");
            t.addProperty("address", r.s("addresss"));
            t.addProperty("photo", fullUrl(r.s("photo")));
            insert("punchtargets", t);
            return ok("添加成功");
        });
        api("subsys/punch/punchcard", r -> punchRecord(r, 0));
        api("subsys/punch/repunchcard", r -> punchRecord(r, r.i("id")));
        api("subsys/punch/evaluatet", r -> {
            JsonObject rec = byId("punchrecords", r.i("id"));
            if (rec == null) {
                return notFound();
            }
            if (r.uid() == 0) {
                return NEED_LOGIN;
            }
            rec.addProperty("number", r.i("number"));
            rec.addProperty("feedback", r.s("feedback"));
            rec.addProperty("evaluatetime", now());
            return ok("评价成功");
        });

        // QAService (exams, first system)
        api("subsys/qa/getdeptlist", r -> list("depts", ANY, ORDERED, "", COPY));
        api("subsys/qa/binduser", StandInBackend::userBind);
        api("subsys/qa/userhasbind", StandInBackend::hasBind);
        api("subsys/qa/getexamlist", r -> list("exams", eq("qa", 1), NEWEST, "", StandInBackend::examRow));
        api("subsys/qa/getexaminfo", r -> examIndex(r, "examid"));
        api("subsys/qa/getuserexamdetails", r -> {
            JsonObject res = lastResult(r.uid(), r.i("examid"));
            return res == null ? fail("暂无答题记录") : ok(resultDetails(res));
        });
        api("subsys/qa/getusersubjectdetail", r -> {
            JsonObject res = lastResult(r.uid(), r.i("examid"));
            JsonObject s = byId("subjects", r.i("subjectid"));
            if (res == null || s == null) {
                return notFound();
            }
            JsonObject a = first("resultanswers", x -> num(x, "resultid") == num(res, "id") && num(x, "qid") == num(s, "id"));
            return ok(subjectResult(res, a, s));
        });

        // QAService2 (exams, second system)
        api("subsys/qa2/getdeptlist", r -> list("depts", ANY, ORDERED, "", COPY));
        api("subsys/qa2/binduser", StandInBackend::userBind);
        api("subsys/qa2/userhasbind", StandInBackend::hasBind);
        api("subsys/qa2/userhasbind_s", r -> {
            if (r.uid() == 0) {
                return NEED_LOGIN;
            }
            JsonObject b = first("binds", eq("uid", r.uid()));
            return b == null ? fail("尚未绑定") : ok(obj("name", str(b, "name"), "phone", str(b, "phone"), "deptname", str(b, "deptname")));
        });
        api("subsys/qa2/getexamlist", r -> list("exams", eq("qa", 2), NEWEST, "", StandInBackend::examRow));
        api("subsys/qa2/getmyexamlist", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            List<JsonObject> mine = where("results", x -> num(x, "uid") == uid && num(x, "done") == 1);
            mine.sort(NEWEST);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject res : mine) {
                JsonObject e = byId("exams", num(res, "examid"));
                if (e != null && num(e, "qa") == 2) {
                    JsonObject row = examRow(e);
                    row.addProperty("id", num(res, "id"));
                    rows.add(row);
                }
            }
            return ok(arr(rows));
        });
        api("subsys/qa2/getindexinfo", r -> examIndex(r, "cdmid"));
        api("subsys/qa2/getcdmlist", StandInBackend::cdmList);
        api("subsys/qa2/answeronedm", StandInBackend::answerOne);
        api("subsys/qa2/complete", StandInBackend::complete);
        api("subsys/qa2/getusercdmdetails", StandInBackend::cdmDetails);
        api("subsys/qa2/getonecdmanswerdetail", StandInBackend::oneAnswerDetail);

        // VoteServive
        api("subsys/vote/getvotedetail", StandInBackend::voteDetail);
        api("subsys/vote/getvoteitemdetail", r -> {
            JsonObject item = byId("voteitems", r.i("id"));
            if (item == null || (r.has("acid") && num(item, "acid") != r.i("acid"))) {
                return notFound();
            }
            return ok(copyOf(item));
        });
        api("subsys/vote/getvoteitemmore", r -> list("voteitems", eq("acid", r.i("id")), ORDERED, r.s("lpid"), COPY));
        api("subsys/vote/getvoterank", r -> ok(arr(page(rankedItems(r.i("id")), "", PAGE).stream().map(COPY).collect(Collectors.toList()))));
        api("subsys/vote/getvoterankmore", r -> ok(arr(page(rankedItems(r.i("id")), r.s("lpid"), PAGE).stream().map(COPY).collect(Collectors.toList()))));
        api("subsys/vote/uservote", StandInBackend::userVote);

        // NewYearsubjectService (new-year event)
        api("subsys/newyear/getindexinfo", StandInBackend::newYearIndex);
        api("subsys/newyear/checkusesignup", r -> ok(obj("hassignup", signedUp(r.uid(), r.i("id")) != null ? 1 : 0)));
        api("subsys/newyear/usersignup", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            if (byId("newyears", r.i("id")) == null) {
                return notFound();
            }
            if (signedUp(uid, r.i("id")) != null) {
                return fail("您已报名");
            }
            if (r.s("name").isEmpty() || r.s("phone").isEmpty()) {
                return fail("请填写姓名和电话");
            }
            insert("signups", copy(r, obj("uid", uid, "acid", r.i("id"), "time", now()), "phone", "name", "idcard"));
            return ok("报名成功");
        });
        api("subsys/newyear/view", r -> view(r, "newyear", "id"));
        api("subsys/newyear/getacrule", r -> detail("newyears", r.i("acid"), e -> obj("iszip", num(e, "iszip"),
                "maxduration", num(e, "maxduration"), "minduration", num(e, "minduration"))));
        api("subsys/newyear/getacinfolist", r -> list("shortvideos", eq("acid", r.i("acid")), NEWEST, "", flagsOf("shortvideo", r)));
        api("subsys/newyear/getacinfolistmore", r -> list("shortvideos", eq("acid", r.i("acid")), NEWEST, r.s("lid"), flagsOf("shortvideo", r)));
        api("subsys/newyear/getmyacinfolist", r -> r.uid() == 0 ? NEED_LOGIN : list("shortvideos", eq("userid", r.uid()), NEWEST, "", flagsOf("shortvideo", r)));
        api("subsys/newyear/publish", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            JsonObject e = byId("newyears", r.i("acid"));
            if (e == null) {
                return notFound();
            }
            if (r.s("media").isEmpty()) {
                return fail("请先上传视频");
            }
            insert("shortvideos", copy(r, obj("acid", num(e, "id"), "userid", uid, "mediaurl", fullUrl(r.s("media")),
                    "diggs", 0, "comments", 0, "hits", 0, "time", now()), "title", "duration"));
            return ok("发布成功");
        });
        api("subsys/newyear/diggmatch", r -> {
            JsonObject a = toggle(r, "digg", "shortvideo", "id");
            if (num(a, "status") != 1) {
                return a;
            }
            return ok(new JsonPrimitive(num(byId("shortvideos", r.i("id")), "diggs")));
        });
        api("subsys/newyear/commentac", r -> addComment(r, "shortvideo", "id", "content"));
        api("subsys/newyear/getcomment", r -> commentList(r, "shortvideo", "id", null));
        api("subsys/newyear/getcommentmore", r -> commentList(r, "shortvideo", "id", "plid"));
        api("subsys/newyear/getltlist", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            List<JsonObject> mine = where("results", x -> num(x, "uid") == uid && num(x, "done") == 1);
            mine.sort(NEWEST);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject res : mine) {
                JsonObject e = byId("exams", num(res, "examid"));
                rows.add(obj("id", num(res, "id"), "name", str(e, "title"), "title", str(e, "title")));
            }
            return ok(arr(rows));
        });
        api("subsys/newyear/getusercdmdetails", StandInBackend::cdmDetails);
        api("subsys/newyear/getonecdmanswerdetail", StandInBackend::oneAnswerDetail);
        api("subsys/newyear/getpaperlist", r -> {
            int uid = r.uid();
            return list("papers", eq("acid", r.i("id")), ORDERED, "", p -> obj("id", num(p, "id"), "status", num(p, "status"),
                    "hasget", first("paperlog", x -> num(x, "uid") == uid && num(x, "paperid") == num(p, "id")) != null ? 1 : 0));
        });
        api("subsys/newyear/grabpaper", StandInBackend::grabPaper);
        api("subsys/newyear/getmypaperlist", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            List<JsonObject> mine = where("paperlog", x -> num(x, "uid") == uid && num(x, "acid") == r.i("id"));
            mine.sort(NEWEST);
            return ok(obj("happybeans", beanTotal(uid, r.i("id")),
                    "list", arr(mine.stream().map(x -> obj("monney", str(x, "monney"), "taketime", num(x, "taketime"))).collect(Collectors.toList()))));
        });
        api("subsys/newyear/getmyhappybeanlist", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            List<JsonObject> mine = where("beans", b -> num(b, "uid") == uid && num(b, "acid") == r.i("id"));
            mine.sort(NEWEST);
            return ok(obj("happybeans", beanTotal(uid, r.i("id")),
                    "list", arr(mine.stream().map(b -> obj("hasreward", num(b, "hasreward"), "time", num(b, "time"))).collect(Collectors.toList()))));
        });
        api("subsys/newyear/grabgoods", StandInBackend::grabGoods);
        api("subsys/newyear/getmygoodslist", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : where("goodslog", x -> num(x, "uid") == uid && num(x, "acid") == r.i("id"))) {
                JsonObject goods = byId("goods", num(g, "goodsid"));
                if (goods != null) {
                    rows.add(obj("id", num(goods, "id"), "title", str(goods, "title"), "goodphoto", str(goods, "goodphoto")));
                }
            }
            return ok(arr(rows));
        });
        api("subsys/newyear/gettopicaddress", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            JsonObject a = first("addresses", x -> num(x, "uid") == uid && num(x, "acid") == r.i("id"));
            return a == null ? fail("尚未填写收货地址") : ok(copyOf(a));
        });
        api("subsys/newyear/settopicaddress", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            if (r.s("consignee").isEmpty() || r.s("contactmobile").isEmpty() || r.s("receivingaddress").isEmpty()) {
                return fail("请填写完整的收货信息");
            }
            JsonObject a = first("addresses", x -> num(x, "uid") == uid && num(x, "acid") == r.i("id"));
            if (a == null) {
                a = insert("addresses", obj("uid", uid, "acid", r.i("id")));
            }
            copy(r, a, "consignee", "contactmobile", "receivingaddress");
            return ok("保存成功");
        });

        // NewLifeService (shops)
        api("subsys/life/getinfolistbycid", r -> {
            List<JsonObject> items = where("shops", s -> r.i("subclassid") == 0 || num(s, "subclassid") == r.i("subclassid"));
            items.sort(NEWEST);
            JsonArray banner = new JsonArray();
            if (r.i("hasbanner") == 1) {
                for (JsonObject b : where("shops", s -> (r.i("subclassid") == 0 || num(s, "subclassid") == r.i("subclassid")) && num(s, "banner") == 1)) {
                    banner.add(obj("id", num(b, "id"), "title", str(b, "title"), "imgs", b.get("imgs"), "mtype", num(b, "mtype")));
                }
            }
            return ok(obj("banner", banner, "items", arr(page(items, "", PAGE).stream().map(lifeItem()).collect(Collectors.toList()))));
        });
        api("subsys/life/getinfolistmore", r -> list("shops", s -> r.i("subclassid") == 0 || num(s, "subclassid") == r.i("subclassid"),
                NEWEST, r.s("id"), lifeItem()));
        api("subsys/life/lifesearchinfolist", r -> list("shops", s -> shopMatches(s, r), NEWEST, "", lifeItem()));
        api("subsys/life/lifesearchinfomore", r -> list("shops", s -> shopMatches(s, r), NEWEST, r.s("id"), lifeItem()));
        api("subsys/life/getdetail", r -> detail("shops", r.i("id"), s -> {
            JsonObject v = copyOf(s);
            v.addProperty("replys", comments("life", num(s, "id")).size());
            return v;
        }));
        api("subsys/life/getsidecomment", r -> commentList(r, "life", "id", null));
        api("subsys/life/getsidecommentmore", r -> commentList(r, "life", "id", "plid"));
        api("subsys/life/commentside", r -> addComment(r, "life", "id", "content"));
        api("subsys/life/diggside", r -> toggle(r, "digg", "life", "id"));
        api("subsys/life/favoriteside", r -> toggle(r, "fav", "life", "id"));
        api("subsys/life/viewside", r -> view(r, "life", "id"));
        api("subsys/life/getsideuserinfo", r -> userinfo(r, "life"));

        // TuWenLiveServive
        api("subsys/tuwen/getgllist", r -> list("tuwens", ANY, NEWEST, "", flagsOf("tuwen", r)));
        api("subsys/tuwen/getgllistmore", r -> list("tuwens", ANY, NEWEST, r.s("id"), flagsOf("tuwen", r)));
        api("subsys/tuwen/getgldetail", r -> detail("tuwens", r.i("id"), t -> obj("detail", flags(t, "tuwen", r.uid()))));
        api("subsys/tuwen/getglcontentlist", r -> {
            List<JsonObject> l = where("tuwencontents", eq("tuwenid", r.i("id")));
            l.sort(Comparator.<JsonObject>comparingLong(c -> -num(c, "showtime")).thenComparing(NEWEST));
            return ok(arr(l.stream().map(COPY).collect(Collectors.toList())));
        });
        api("subsys/tuwen/getglrelatelist", r -> {
            JsonObject t = byId("tuwens", r.i("id"));
            if (t == null) {
                return notFound();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (int nid : ints(t, "related")) {
                JsonObject n = byId("news", nid);
                if (n != null) {
                    // The app's kinds: 0 text (content is the article), 1 video (content is its address), 2 link.
                    int kind = !str(n, "turnurl").isEmpty() ? 2 : num(n, "mtype") == 1 ? 1 : 0;
                    rows.add(obj("id", nid, "title", str(n, "title"), "content", str(n, kind == 2 ? "turnurl" : kind == 1 ? "mediaurl" : "content"),
                            "addtime", num(n, "time"), "ctype", kind));
                }
            }
            return ok(arr(rows));
        });
        api("subsys/tuwen/getgldanmumore", r -> {
            int after = r.i("plid");
            List<JsonObject> l = where("danmus", d -> num(d, "tuwenid") == r.i("id") && num(d, "id") > after);
            l.sort(Comparator.comparingInt(d -> num(d, "id")));
            return ok(arr(l.subList(0, Math.min(50, l.size())).stream().map(d -> obj("id", num(d, "id"), "content", str(d, "content")))
                    .collect(Collectors.toList())));
        });
        api("subsys/tuwen/publishdanmu", r -> {
            if (r.uid() == 0) {
                return NEED_LOGIN;
            }
            if (byId("tuwens", r.i("id")) == null) {
                return notFound();
            }
            if (r.s("content").isEmpty()) {
                return fail("内容不能为空");
            }
            insert("danmus", obj("tuwenid", r.i("id"), "uid", r.uid(), "content", r.s("content"), "time", now()));
            return ok("发送成功");
        });
        api("subsys/tuwen/commentgl", r -> addComment(r, "tuwen", "id", "content"));
        api("subsys/tuwen/getglcomment", r -> commentList(r, "tuwen", "id", null));
        api("subsys/tuwen/getglcommentmore", r -> commentList(r, "tuwen", "id", "plid"));
        api("subsys/tuwen/digggl", r -> toggle(r, "digg", "tuwen", "id"));
        api("subsys/tuwen/viewgl", r -> view(r, "tuwen", "id"));

        // XWMServive (volunteer centre)
        api("subsys/xwm/getlminfolist", r -> {
            int lmid = r.i("lmid");
            JsonArray classs = new JsonArray();
            List<JsonObject> subs = where("lms", l -> num(l, "parent") == lmid);
            subs.sort(ORDERED);
            for (JsonObject l : subs) {
                classs.add(obj("id", num(l, "id"), "lmid", num(l, "id"), "title", str(l, "name"), "type", num(l, "type")));
            }
            return ok(obj("banner", r.i("hasbanner") == 1 ? banners(lmid) : new JsonArray(), "classs", classs,
                    "items", r.i("haslist") == 1 || !r.p.containsKey("haslist") ? firstPage(newsOf(lmid)) : new JsonArray()));
        });
        api("subsys/xwm/getsublmlist", r -> ok(obj("banner", r.i("hasbanner") == 1 ? banners(r.i("lmid")) : new JsonArray(),
                "cols", subLms(r.i("lmid")))));
        api("subsys/xwm/getnewsdetail", StandInBackend::newsDetail);
        api("subsys/xwm/getrelatelist", StandInBackend::relateList);
        api("subsys/xwm/getnewscomment", r -> commentList(r, "news", "id", null));
        api("subsys/xwm/getnewscommentmore", r -> commentList(r, "news", "id", "plid"));
        api("subsys/xwm/commentnews", r -> addComment(r, "news", "id", "content"));
        api("subsys/xwm/diggnews", r -> toggle(r, "digg", "news", "id"));
        api("subsys/xwm/favoritenews", r -> toggle(r, "fav", "news", "id"));
        api("subsys/xwm/getnewsuserinfo", r -> userinfo(r, "news"));
        api("subsys/xwm/getservicetypes", r -> list("servicetypes", ANY, ORDERED, "", COPY));
        api("subsys/xwm/needservice", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            if (r.s("name").isEmpty() || r.s("phone").isEmpty()) {
                return fail("请填写姓名和电话");
            }
            JsonObject o = copy(r, obj("uid", uid, "status", 0, "addtime", now(), "result", 0, "finishtime", 0, "resulttime", 0,
                    "volunteer", "", "linkphone", "", "finishtxt", "", "resultcontent", "", "finishfile", new JsonArray()),
                    "name", "phone", "address", "idcard", "latitude", "longitude", "type", "remark");
            o.addProperty("type", r.s("type"));
            for (String f : new String[]{"voicefile", "vodfile", "picfile"}) {
                o.addProperty(f, String.join(",", GSON.fromJson(urls(r.s(f)), String[].class)));
            }
            insert("services", o);
            return ok("提交成功");
        });
        // type 1: the requests the user took as a volunteer (vuid); none: the user's own requests.
        api("subsys/xwm/getmyservice", r -> r.uid() == 0 ? NEED_LOGIN : list("services", eq(r.i("type") == 1 ? "vuid" : "uid", r.uid()), NEWEST, "",
                StandInBackend::xwmOrderView));
        api("subsys/xwm/getmyservicemore", r -> r.uid() == 0 ? NEED_LOGIN : list("services", eq(r.i("type") == 1 ? "vuid" : "uid", r.uid()), NEWEST,
                r.s("lid"), StandInBackend::xwmOrderView));
        api("subsys/xwm/getservicedetail", r -> detail("services", r.i("id"), StandInBackend::xwmOrderView));
        api("subsys/xwm/finishservice", r -> {
            JsonObject o = byId("services", r.i("id"));
            if (o == null) {
                return notFound();
            }
            JsonObject vol = approvedVolunteer(r.uid());
            if (vol == null) {
                return fail("仅志愿者可以完成服务");
            }
            o.addProperty("status", 2);
            o.addProperty("finishtxt", r.s("finishtxt"));
            o.add("finishfile", urls(r.s("finishfile")));
            o.addProperty("finishtime", now());
            o.addProperty("volunteer", str(vol, "name"));
            o.addProperty("linkphone", str(vol, "mobile"));
            return ok("提交成功");
        });
        api("subsys/xwm/evaluate", r -> {
            JsonObject o = byId("services", r.i("id"));
            if (o == null) {
                return notFound();
            }
            if (num(o, "uid") != r.uid()) {
                return fail("只能评价自己的服务");
            }
            o.addProperty("result", r.i("result"));
            o.addProperty("resultcontent", r.s("msg"));
            o.addProperty("resulttime", now());
            o.addProperty("status", 3);
            return ok("评价成功");
        });
        api("subsys/xwm/getwishdetail", r -> detail("wishes", r.i("id"), w -> {
            JsonObject v = copyOf(w);
            v.addProperty("isvid", approvedVolunteer(r.uid()) != null ? 1 : 0);
            return v;
        }));
        api("subsys/xwm/getwishlist", r -> wishList(r, ""));
        api("subsys/xwm/getwishlistmore", r -> wishList(r, r.s("lid")));
        api("subsys/xwm/sendwish", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            if (r.s("remark").isEmpty()) {
                return fail("请填写心愿内容");
            }
            insert("wishes", copy(r, obj("uid", uid, "status", 0, "vuid", 0, "time", now(),
                    "item", json(java.util.Collections.singletonList(obj("msg", "发布了心愿", "time", now())))), "remark", "name", "phone"));
            return ok("发布成功");
        });
        api("subsys/xwm/volunteerregister", r -> {
            int uid = r.uid();
            if (uid == 0) {
                return NEED_LOGIN;
            }
            if (r.s("name").isEmpty() || r.s("mobile").isEmpty()) {
                return fail("请填写姓名和电话");
            }
            JsonObject v = first("volunteers", eq("uid", uid));
            if (v != null && num(v, "type") == 1) {
                return fail("您已是志愿者");
            }
            if (v == null) {
                v = insert("volunteers", obj("uid", uid, "orgid", "", "orgname", "", "cyzk", "", "xl", "",
                        "zzmm", "", "verifytime", ""));
            }
            copy(r, v, "name", "sex", "mobile", "certcode", "address");
            v.addProperty("status", "0");
            v.addProperty("type", 99);
            v.addProperty("addtime", String.valueOf(now()));
            return ok("申请已提交，等待审核");
        });
        api("subsys/xwm/providewish", r -> wishStep(r, 0, 1, "认领了心愿"));
        api("subsys/xwm/finishwish", r -> wishStep(r, 1, 2, "完成了心愿"));
        api("subsys/xwm/getmonthlovetimelist", r -> loveTimes(r, "month"));
        api("subsys/xwm/getyearlovetimelist", r -> loveTimes(r, "year"));
        api("subsys/xwm/userisregister", r -> {
            if (r.uid() == 0) {
                return NEED_LOGIN;
            }
            JsonObject v = first("volunteers", eq("uid", r.uid()));
            return v == null ? ok(obj("type", 0)) : ok(copyOf(v));
        });
    }

    static boolean shopMatches(JsonObject s, Req r) {
        String key = r.has("resultkey") ? r.s("resultkey") : r.s("key");
        return !key.isEmpty() && (str(s, "title").contains(key) || str(s, "cname").contains(key) || str(s, "address").contains(key));
    }

    static JsonObject wishList(Req r, String cursor) {
        int uid = r.uid();
        int type = r.i("type");
        if (type != 0 && uid == 0) {
            return NEED_LOGIN;
        }
        boolean vol = approvedVolunteer(uid) != null;
        return list("wishes", w -> type == 0 || (type == 1 && num(w, "uid") == uid) || (type == 2 && num(w, "vuid") == uid),
                NEWEST, cursor, w -> {
                    JsonObject v = copyOf(w);
                    v.remove("item");
                    v.addProperty("isvid", vol ? 1 : 0);
                    return v;
                });
    }

    static JsonObject approvedVolunteer(int uid) {
        return uid == 0 ? null : first("volunteers", v -> num(v, "uid") == uid && num(v, "type") == 1);
    }

    static JsonObject wishStep(Req r, int from, int to, String what) {
        JsonObject w = byId("wishes", r.i("id"));
        if (w == null) {
            return notFound();
        }
        JsonObject vol = approvedVolunteer(r.uid());
        if (vol == null) {
            return r.uid() == 0 ? NEED_LOGIN : fail("仅志愿者可以认领心愿");
        }
        if (num(w, "status") != from) {
            return fail(from == 0 ? "心愿已被认领" : "心愿尚未认领");
        }
        if (from == 1 && num(w, "vuid") != r.uid()) {
            return fail("只能完成自己认领的心愿");
        }
        w.addProperty("status", to);
        w.addProperty("vuid", r.uid());
        if (!w.has("item")) {
            w.add("item", new JsonArray());
        }
        w.getAsJsonArray("item").add(obj("msg", str(vol, "name") + what, "time", now()));
        return ok("操作成功");
    }

    static JsonObject loveTimes(Req r, String period) {
        List<JsonObject> l = where("lovetimes", x -> str(x, "period").equals(period) && (r.i("id") == 0 || num(x, "orgid") == r.i("id")));
        l.sort(Comparator.comparingInt(x -> -num(x, "number")));
        return ok(arr(l.stream().map(COPY).collect(Collectors.toList())));
    }

    static JsonObject myAnswers(Req r, String cursor) {
        int uid = r.uid();
        if (uid == 0) {
            return NEED_LOGIN;
        }
        return list("answers", eq("userid", uid), NEWEST, cursor, a -> {
            JsonObject q = byId("questions", num(a, "qid"));
            JsonArray imgs = a.has("imgs") ? a.getAsJsonArray("imgs") : new JsonArray();
            return obj("id", num(a, "id"), "qtitle", str(q, "title"), "answer", str(a, "answer"),
                    "img", imgs.size() > 0 ? imgs.get(0) : "", "diggs", num(a, "diggs"), "htis", num(a, "htis"));
        });
    }

    static JsonObject myQuestions(Req r, Predicate<JsonObject> test, String cursor) {
        if (r.uid() == 0) {
            return NEED_LOGIN;
        }
        return list("questions", test, NEWEST, cursor, q -> obj("id", num(q, "id"), "title", str(q, "title"),
                "answers", where("answers", a -> num(a, "qid") == num(q, "id")).size()));
    }

    /** The paths answered, by host kind, for checks. */
    public static synchronized Map<String, Set<String>> paths() {
        if (API.isEmpty()) {
            routes();
        }
        Map<String, Set<String>> m = new LinkedHashMap<>();
        m.put("api", new HashSet<>(API.keySet()));
        m.put("upload", new HashSet<>(UPLOAD.keySet()));
        m.put("mmp", new HashSet<>(MMP.keySet()));
        return m;
    }
}
