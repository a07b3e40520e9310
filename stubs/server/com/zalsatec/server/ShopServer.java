/*
 * Stand-in for the shop's server, which can't be had: one small HTTP server on 127.0.0.1 that keeps
 * a shop in memory, seeded from stubs/shop.json. The app posts (or gets) <host>/api.php with a
 * `method` parameter and reads {"code":0,"message":"...","data":...}; each method that a job calls
 * answers from the store and from the request, and the writes change the store.
 */
package com.zalsatec.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ShopServer {

    /** A request's parameters, from its query string and its form body. */
    public static class Req extends HashMap<String, String> {
        public String str(String key) {
            String v = get(key);
            return v == null ? "" : v;
        }

        public int num(String key, int dflt) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    /** Thrown by a method to answer with a non-zero code and the server's message. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Method {
        JsonElement call(Req req);
    }

    /** A picture's path in the store, relative or a bare name. */
    private static final String PICTURE = "/?[\\w./-]+\\.(?i:png|jpe?g|gif)";
    private static final File SEED = new File(System.getProperty("shop.seed", "stubs/shop.json"));
    private static final File FILES = new File(SEED.getAbsoluteFile().getParentFile(), "files");

    private final HttpServer http;
    private final Map<String, Method> methods = new HashMap<>();
    /** The files uploaded, by the name the server gave them. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** The shop's data; every method reads and writes it. */
    public final JsonObject db;

    public ShopServer() throws IOException {
        db = new JsonParser().parse(new String(Files.readAllBytes(SEED.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        register();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.createContext("/files/", this::file);
    }

    /** Starts a server on a free loopback port. */
    public static ShopServer start() throws IOException {
        ShopServer server = new ShopServer();
        server.http.start();
        return server;
    }

    /** The address the app is pointed at, a host like the app's own AppConfig.baseURL. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Req req = new Req();
        parse(ex.getRequestURI().getRawQuery(), req);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = read(ex.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), req);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        }
        String token = ex.getRequestHeaders().getFirst("token");
        if (token != null && !req.containsKey("token")) {
            req.put("token", token);
        }
        JsonObject answer = new JsonObject();
        Method method = methods.get(req.str("method"));
        try {
            if (method == null) {
                throw new Fail(-1, "unknown method " + req.str("method"));
            }
            JsonElement data = method.call(req);
            answer.addProperty("code", 0);
            answer.addProperty("message", "success");
            answer.add("data", data == null ? JsonNull.INSTANCE : pictures(data.deepCopy()));
        } catch (Fail f) {
            answer.addProperty("code", f.code);
            answer.addProperty("message", f.getMessage());
            answer.add("data", JsonNull.INSTANCE);
        }
        byte[] out = new GsonBuilder().serializeNulls().create().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Reads a multipart body: its text parts become parameters, each file part is kept in uploads
     * under a new name, and the parameter "file" names the last one.
     */
    private void multipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (head.contains("filename=")) {
                String stored = "upload" + (uploads.size() + 1) + ".png";
                uploads.put(stored, value.getBytes(StandardCharsets.ISO_8859_1));
                req.put("file", stored);
            } else {
                req.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Answers the store's picture paths (a relative path or bare name such as "upload/goods/1.jpg",
     * or several of them joined by commas) as this server's own /files/ addresses, which the app
     * loads as they are.
     */
    private JsonElement pictures(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                f.setValue(pictures(f.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, pictures(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && e.getAsString().matches(PICTURE + "(," + PICTURE + ")*")) {
            StringBuilder urls = new StringBuilder();
            for (String path : e.getAsString().split(",")) {
                urls.append(urls.length() == 0 ? "" : ",").append(fileUrl(path.replaceFirst("^/", "")));
            }
            return new com.google.gson.JsonPrimitive(urls.toString());
        }
        return e;
    }

    /**
     * Serves a plain file of stubs/files, such as the upgrade's download, or an uploaded one; a
     * picture that neither holds is answered with the one plain placeholder picture.
     */
    private void file(HttpExchange ex) throws IOException {
        String name = new File(ex.getRequestURI().getPath()).getName();
        if (uploads.containsKey(name)) {
            byte[] out = uploads.get(name);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
            return;
        }
        File f = new File(FILES, name);
        if (!f.isFile() && name.matches(PICTURE)) {
            f = new File(FILES, "placeholder.png");
        }
        if (!f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] out = Files.readAllBytes(f.toPath());
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static void parse(String query, Req into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The first object of a store list whose field equals the value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** An object holding one value under the key. */
    public static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** Makes a method answer from now on. */
    public void put(String name, Method method) {
        methods.put(name, method);
    }

    /** The signed-in user whose token the request carries (form field or header), or a Fail. */
    public JsonObject user(Req req) {
        JsonObject user = req.str("token").isEmpty() ? null : find("users", "token", req.str("token"));
        if (user == null) {
            throw new Fail(-1, "请先登录");
        }
        return user;
    }

    /** One page of a list: the request's page (from 1) and page_size (default 10). */
    public static JsonArray page(JsonArray all, Req req) {
        int size = req.num("page_size", 10);
        int from = (Math.max(req.num("page", 1), 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** The store list under key, made empty when the seed has none. */
    public JsonArray list(String key) {
        if (!db.has(key)) {
            db.add(key, new JsonArray());
        }
        return db.getAsJsonArray(key);
    }

    /** A field as text, empty when it is missing or null. */
    public static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The address of one of this server's files: a file of stubs/files, or an uploaded one. */
    public String fileUrl(String name) {
        return url() + "/files/" + name;
    }

    private void register() {
        put("System.Upload.uploadImage", req -> {
            if (!uploads.containsKey(req.str("file"))) {
                throw new Fail(-1, "请选择图片");
            }
            return wrap("data", new com.google.gson.JsonPrimitive(fileUrl(req.str("file"))));
        });
        StartMethods.register(this);
        GoodsMethods.register(this);
        CartOrderMethods.register(this);
        AccountMethods.register(this);
        MeMethods.register(this);
        HomeMethods.register(this);
        PromoteMethods.register(this);
    }
}
