/*
 * Stand-in for the app's backend servers (stubs/server): the PHP platform host, the Go service
 * hosts, the file host that takes avatar uploads and the static host that serves audio and images.
 * It listens on 127.0.0.1 only. The app reaches it through the system property mituan.server
 * (api/HostUrl.resolve), which turns https://<host>/<path> into http://127.0.0.1:PORT/<host>/<path>.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    final Store store;
    final Api api;

    private StubServer(int port, File dataDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        store = new Store(new Catalog(dataDir), this::url);
        api = new Api(store);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, findDataDir());
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot start: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last log-in code "sent" to this phone, or null; the log carries it too. */
    public String lastCode(String phone) {
        return store.lastCode(phone);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println("stub server listening on " + server.url()
                + " (run the app with -Dmituan.server=" + server.url() + ")");
    }

    private static File findDataDir() {
        String prop = System.getProperty("stubserver.data");
        if (prop != null) return new File(prop);
        File[] candidates = {new File("stubs/server/data"), new File("data"), new File("../data")};
        for (File f : candidates) {
            if (new File(f, "catalog.json").isFile()) return f;
        }
        return candidates[0];
    }

    private static final StringBuffer LOG = new StringBuffer();

    static void log(String line) {
        LOG.append(line).append('\n');
        System.out.println("[stubserver] " + line);
    }

    /** What the server has logged so far (requests, codes "sent", feedback), as its console shows it. */
    public String log() {
        return LOG.toString();
    }

    // ---------------------------------------------------------------- request plumbing

    /** One parsed request: the endpoint path without host and "p/" prefix, and all parameters. */
    static class Req {
        String host = "";
        String path = "";
        String method;
        String token;
        final JsonObject params = new JsonObject();
        Map<String, byte[]> files = new LinkedHashMap<>();

        String str(String key) {
            JsonElement e = params.get(key);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String str(String key, String def) {
            String s = str(key);
            return s == null ? def : s;
        }

        long num(String key, long def) {
            String s = str(key);
            if (s == null || s.trim().isEmpty()) return def;
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int integer(String key, int def) {
            return (int) num(key, def);
        }

        boolean has(String key) {
            return str(key) != null;
        }

        JsonElement get(String key) {
            return params.get(key);
        }
    }

    /** A reply: HTTP status and a JSON body, or raw bytes for files. */
    static class Reply {
        int status = 200;
        JsonElement json;
        byte[] bytes;
        String type = "application/json; charset=utf-8";

        static Reply json(int status, JsonElement body) {
            Reply r = new Reply();
            r.status = status;
            r.json = body;
            return r;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Req req = null;
        try {
            req = parse(ex);
            reply = route(req);
        } catch (Api.Fail f) {
            reply = api.failure(req, f);
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("code", -4);
            o.addProperty("msg", "服务器错误: " + e);
            reply = Reply.json(500, o);
        }
        byte[] out = reply.bytes != null ? reply.bytes
                : GSON.toJson(reply.json == null ? JsonNull.INSTANCE : reply.json).getBytes(StandardCharsets.UTF_8);
        log(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + (req == null ? "" : req.params)
                + " -> " + reply.status + (reply.bytes != null ? " [" + out.length + " bytes]" : " " + abbreviate(out)));
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private static String abbreviate(byte[] out) {
        String s = new String(out, StandardCharsets.UTF_8);
        return s.length() > 300 ? s.substring(0, 300) + "…" : s;
    }

    private Reply route(Req req) throws IOException {
        String p = req.path;
        // Only the expiry in e is checked before a media file is served; no signature in the URL
        // is verified, as it would be for a real signed URL. A URL with no e gets Long.MAX_VALUE
        // from num, so it never counts as expired and is always served.
        if (p.startsWith("media/")) {
            // Signed audio URLs carry their expiry (seconds) in e.
            if (req.num("e", Long.MAX_VALUE) < System.currentTimeMillis() / 1000) {
                Reply r = new Reply();
                r.status = 403;
                r.bytes = new byte[0];
                return r;
            }
            return media(p.substring("media/".length()));
        }
        // The upload form goes to the host named in the upload policy, possibly at its root.
        if (p.equals("oss") || p.startsWith("oss/") || (p.isEmpty() && req.has("policy"))) return api.ossUpload(req);
        if (p.startsWith("invite/")) return api.invitePage(req, p.substring("invite/".length()));
        if (p.startsWith("share/")) return api.sharePage(req, p.substring("share/".length()));
        return api.handle(req);
    }

    private Reply media(String name) throws IOException {
        byte[] data = store.media(name);
        Reply r = new Reply();
        if (data == null) {
            r.status = 404;
            r.bytes = new byte[0];
            return r;
        }
        r.bytes = data;
        r.type = name.endsWith(".wav") ? "audio/wav"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".html") ? "text/html; charset=utf-8"
                : "application/octet-stream";
        return r;
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        // Host-like leading segments (a name with a dot, or host:port) are the original hosts;
        // a "p" segment after them is the Go services' path prefix.
        String[] segs = ex.getRequestURI().getPath().replaceAll("^/+", "").split("/");
        int i = 0;
        while (i < segs.length && (segs[i].contains(".") || segs[i].contains(":")) && i < segs.length - 1) {
            req.host = segs[i];
            i++;
        }
        if (i < segs.length - 1 && segs[i].equals("p")) i++;
        StringBuilder sb = new StringBuilder();
        for (; i < segs.length; i++) {
            if (segs[i].isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(segs[i]);
        }
        req.path = sb.toString();

        String query = ex.getRequestURI().getRawQuery();
        if (query != null) addForm(req.params, query);

        byte[] body = readAll(ex.getRequestBody());
        String rawType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String type = rawType.toLowerCase();
        if (type.startsWith("multipart/")) {
            Multipart.parse(body, rawType, req);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                mergeJson(req.params, text);
            } else if (text.startsWith("\"")) {
                // A JSON string literal holding a JSON object (Gson-converted String bodies).
                try {
                    mergeJson(req.params, JsonParser.parseString(text).getAsString());
                } catch (RuntimeException ignored) {
                }
            } else if (type.contains("x-www-form-urlencoded") || text.contains("=")) {
                addForm(req.params, text);
            }
        }
        // The platform interceptor sends every field as one JSON object in "data".
        JsonElement data = req.params.get("data");
        if (data != null && data.isJsonPrimitive() && data.getAsString().trim().startsWith("{")) {
            req.params.remove("data");
            mergeJson(req.params, data.getAsString());
        }
        // Some Go calls send their JSON Base64-encoded under "encodebody".
        String enc = req.str("encodebody");
        if (enc != null) {
            try {
                mergeJson(req.params, new String(Base64.getMimeDecoder().decode(enc), StandardCharsets.UTF_8));
            } catch (RuntimeException ignored) {
            }
        }
        String token = req.str("token");
        if (token == null || token.isEmpty()) token = ex.getRequestHeaders().getFirst("mikro_token");
        if (token == null || token.isEmpty()) token = ex.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null) token = auth.replaceFirst("(?i)^bearer\\s+", "");
        }
        req.token = token == null || token.isEmpty() ? null : token;
        return req;
    }

    private static void mergeJson(JsonObject into, String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    into.add(en.getKey(), en.getValue());
                }
            }
        } catch (RuntimeException ignored) {
        }
    }

    private static void addForm(JsonObject into, String text) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.has(k)) into.addProperty(k, v);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    static byte[] readFile(File f) throws IOException {
        return Files.readAllBytes(f.toPath());
    }
    /** Just enough multipart/form-data parsing for the avatar upload form. */
    static class Multipart {
        static void parse(byte[] body, String type, Req req) {
            int b = type.indexOf("boundary=");
            if (b < 0) return;
            String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int sep = part.indexOf("\r\n\r\n");
                if (sep < 0) continue;
                String headers = part.substring(0, sep);
                String content = part.substring(sep + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) continue;
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (file.find()) {
                    req.files.put(name.group(1), bytes);
                    req.params.addProperty(name.group(1), file.group(1));
                } else {
                    req.params.addProperty(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }
}
