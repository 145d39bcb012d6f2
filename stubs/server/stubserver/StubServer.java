// Stand-in for the app's backend (http://school.example/app/), which can't be had: a small HTTP server on
// loopback that serves every endpoint the app reaches, with content from stubs/data/server.json and
// user state kept in memory for the run. It also serves the files it hands out (images, videos, APK).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {
    /** One request: path below /app/, query (and form) parameters, body, and the user its authCode names. */
    static final class Req {
        String path;
        final Map<String, String> params = new HashMap<>();
        String contentType;
        byte[] body;
        Accounts.User user;

        String q(String name) {
            return params.get(name);
        }

        String q(String name, String def) {
            String v = params.get(name);
            return v == null ? def : v;
        }
    }

    private final HttpServer http;
    private final String base;
    final Accounts accounts;
    final Practice practice;
    final Shop shop;
    /** Every video id the content names; only these are served and authorised. */
    final Set<String> vods = new HashSet<>();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private byte[] apk;
    private final List<String> requests = new ArrayList<>();
    private final Set<String> failNext = new HashSet<>();
    private volatile long delay;

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    private StubServer(int port) throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/app/";
        accounts = new Accounts();
        practice = new Practice(this, data);
        shop = new Shop(this, data);
        accounts.routes(routes);
        practice.routes(routes);
        shop.routes(routes);
        http.createContext("/app/", this::handle);
        http.createContext("/html/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return base;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public String smsCode(String mobile) {
        synchronized (this) {
            return accounts.lastCode(mobile);
        }
    }

    /** For tests: the app version offered from now on (its APK follows). */
    public void setAppVersion(String version) {
        synchronized (this) {
            shop.setVersion(version);
            apk = null;
        }
    }

    /** For tests: every reply from now on waits this many milliseconds (0: none). */
    public void setDelay(long millis) {
        delay = millis;
    }

    /** For tests: the next request to this path fails as a server error (HTTP 500). */
    public void failNext(String path) {
        synchronized (this) {
            failNext.add(path);
        }
    }

    /** For tests: the address (path and query) of every request so far, one per line. */
    public String requestLines() {
        synchronized (this) {
            return String.join("\n", requests);
        }
    }

    /** For tests: the feedback the user with this phone sent, as JSON. */
    public String suggestions(String mobile) {
        synchronized (this) {
            return accounts.suggestions(mobile);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    /** stubs/data/server.json, found from the working directory upwards, or named by -Dstub.data. */
    private static File dataFile() {
        String p = System.getProperty("stub.data");
        if (p != null) return new File(p);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/data/server.json");
            if (f.isFile()) return f;
        }
        throw new IllegalStateException("stubs/data/server.json not found");
    }

    // ---- replies (api.md 0.4): status 1 with errmsg "成功", or another status with a readable errmsg ----

    static JSONObject ok(Object data) {
        JSONObject o = ack();
        o.put("data", data);
        return o;
    }

    /** Replies the app reads as the entity itself carry their payload under "result". */
    static JSONObject okResult(Object result) {
        JSONObject o = ack();
        o.put("result", result);
        return o;
    }

    static JSONObject ack() {
        JSONObject o = new JSONObject(true);
        o.put("status", 1);
        o.put("errmsg", "成功");
        return o;
    }

    static JSONObject fail(String msg) {
        return fail(0, msg);
    }

    static JSONObject fail(int status, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("errmsg", msg);
        o.put("data", null);
        return o;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** Absolute URL of a file this server serves. */
    String fileUrl(String rel) {
        return base + "files/" + rel;
    }

    /** Host-less path of a file this server serves, for the fields the app prefixes with a media host. */
    static String filePath(String rel) {
        return "/app/files/" + rel;
    }

    String pageUrl(String rel) {
        return base + "page/" + rel;
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getRawPath().replaceFirst("^/(app/)?", "");
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            try (InputStream in = ex.getRequestBody()) {
                r.body = in.readAllBytes();
            }
            if (r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(r.body, StandardCharsets.UTF_8), r.params);
            }
            if (r.path.startsWith("files/")) {
                serveFile(ex, r.path.substring("files/".length()));
                return;
            }
            if (r.path.startsWith("page/") || r.path.startsWith("html/")) {
                String html;
                synchronized (this) {
                    html = shop.page(r.path.substring(5));
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>404</body></html>" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Function<Req, Object> route = routes.get(r.path);
            Object reply;
            int code = 200;
            synchronized (this) {
                requests.add(ex.getRequestURI().toString());
                String token = ex.getRequestHeaders().getFirst("authCode");
                if (token == null || token.isEmpty()) token = r.q("authCode");
                r.user = accounts.byToken(token);
                if (route == null) {
                    code = 404;
                    reply = fail("接口不存在: " + r.path);
                } else if (failNext.remove(r.path)) {
                    code = 500;
                    reply = fail("服务器错误");
                } else if (r.path.startsWith("auth/") && r.user == null) {
                    reply = fail(-1, "请先登录");
                } else {
                    reply = route.apply(r);
                }
            }
            if (delay > 0) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            String json = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
            send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    JSON.toJSONString(fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        byte[] bytes = null;
        String type = "application/octet-stream";
        if (rel.startsWith("img/")) {
            bytes = png(rel);
            type = "image/png";
        } else if (rel.startsWith("vod/") && rel.endsWith(".mp4") && vods.contains(rel.substring(4, rel.length() - 4))) {
            bytes = ("stub video " + rel).getBytes(StandardCharsets.UTF_8);
            type = "video/mp4";
        } else if (rel.equals("app.apk")) {
            bytes = apk();
            type = "application/vnd.android.package-archive";
        } else if (rel.startsWith("avatar/")) {
            synchronized (this) {
                bytes = accounts.avatar(rel.substring("avatar/".length()));
            }
            type = "image/jpeg";
        }
        if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, bytes);
    }

    /** A small solid PNG whose colour follows the name, so different images look different. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A small zip standing in for the release APK of the data file's version. */
    private synchronized byte[] apk() throws IOException {
        if (apk == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("stub-release.txt"));
                zip.write(("stand-in APK, version " + shop.version()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            apk = out.toByteArray();
        }
        return apk;
    }
}
