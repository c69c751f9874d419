// Stands in for the app's backend (constant/ApiUrls): a small HTTP server with its state in memory,
// answering the endpoints the app calls in the JSON its beans parse ({"data": ..., "msg": ...};
// an error is a non-2xx answer with "msg").
package com.dorbelia.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    static final Logger LOG = Logger.getLogger("backend");
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Answers a request: the returned object is the envelope's data; a Fail is an error answer. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An error answer: HTTP status and the message the app shows. */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** A raw answer (bytes with a content type) that is not wrapped in the envelope. */
    public static class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** One request as the handlers see it. */
    public class Call {
        public final String method;
        public final Matcher path;
        public final Map<String, List<String>> query = new LinkedHashMap<>();
        public final byte[] body;
        public final HttpExchange exchange;

        Call(HttpExchange exchange, Matcher path, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
                }
            }
        }

        /** A query parameter, or null. */
        public String param(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public int intParam(String name, int otherwise) {
            String value = param(name);
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        }

        /** The JSON body (the app sends every JSON body with upJson). */
        public JsonObject json() {
            if (body.length == 0) return new JsonObject();
            JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The user named by the bearer token, or null. */
        public Accounts.User user() {
            String auth = header("Authorization");
            if (auth == null || !auth.startsWith("Bearer ")) return null;
            return accounts.byToken(auth.substring("Bearer ".length()).trim());
        }

        /** The user named by the bearer token; 401 when there is none. */
        public Accounts.User requireUser() {
            Accounts.User user = user();
            if (user == null) throw new Fail(401, "Please log in again");
            return user;
        }
    }

    private final HttpServer http;
    private final List<Route> routes = new java.util.concurrent.CopyOnWriteArrayList<>();
    public Accounts accounts;
    public Shell shell;
    public Mine mine;
    public Inquiries inquiries;
    public Quotes quotes;
    public Materials materials;
    public Market market;
    public Rewards rewards;

    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        reset();
    }

    /** Forgets everything: the state a newly started server has. */
    public synchronized void reset() throws IOException {
        routes.clear();
        accounts = new Accounts(this);
        shell = new Shell(this);
        mine = new Mine(this);
        inquiries = new Inquiries(this);
        quotes = new Quotes(this);
        materials = new Materials(this);
        market = new Market(this);
        rewards = new Rewards(this);
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app is pointed at (system property dorbelia.baseUrl). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Registers a handler for a method ("GET", "POST" or "*") and a path pattern. */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (m.matches() && (route.method.equals("*") || route.method.equals(exchange.getRequestMethod()))) {
                    Object data;
                    try {
                        data = route.handler.handle(new Call(exchange, m, body));
                    } catch (Fail fail) {
                        send(exchange, fail.status, "application/json", envelope(null, fail.getMessage()));
                        return;
                    }
                    if (data instanceof Raw) {
                        send(exchange, 200, ((Raw) data).contentType, ((Raw) data).bytes);
                    } else {
                        send(exchange, 200, "application/json", envelope(data, "ok"));
                    }
                    return;
                }
            }
            send(exchange, 404, "application/json", envelope(null, "Not found: " + path));
        } catch (Exception e) {
            LOG.warning("failed: " + exchange.getRequestURI() + ": " + e);
            send(exchange, 500, "application/json", envelope(null, String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private static byte[] envelope(Object data, String msg) {
        JsonObject json = new JsonObject();
        json.add("data", GSON.toJsonTree(data));
        json.addProperty("msg", msg);
        return GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("text") || type.endsWith("json") ? "; charset=utf-8" : ""));
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** A string member of a JSON object, or null when it is absent or null. */
    static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** One page of a list: {"items": [...], "pagination": {"page": n, "has_next": b}}; pages count from 1. */
    public static JsonObject pageOf(List<?> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        int to = Math.min(all.size(), from + size);
        JsonObject result = new JsonObject();
        result.add("items", GSON.toJsonTree(all.subList(from, to)));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("page", page);
        pagination.addProperty("has_next", to < all.size());
        result.add("pagination", pagination);
        return result;
    }

    /** A data file of the server's own: stubs/server/data/name.json (vendors, chips, the latest version ...). */
    public static JsonElement data(String name) throws IOException {
        return JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data", name + ".json")), StandardCharsets.UTF_8));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    /** Standalone run: prints the address to point the app at. */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("backend replacement at " + server.url());
    }
}
