// Stand-in for the app's server (the hosts of network/IDs.java), which can't be had: a small HTTP
// server on 127.0.0.1 that answers in the {code, msg, data} envelope of HttpUtil and BaseResponse,
// computed from the in-memory data of Store. Routes are keyed by host ("m", "ucenter", ...) and path.
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** 成功 */
    static final String CODE_OK = "2000";
    /** 没登录 */
    static final String UNLOGIN = "40000009";

    private static HttpServer server;
    private static Store store;
    private static ImageApi images;
    private static final Map<String, Api> routes = new HashMap<>();

    /** One endpoint: the data of the reply, or an ApiError. */
    interface Api {
        Object answer(Request request) throws ApiError;
    }

    /** A reply with a code other than 2000. */
    static class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("stubserver.port", 80));
        System.out.println("stub server on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts on 127.0.0.1:port with the data file of the property stubserver.data. */
    public static synchronized void start(int port) throws IOException {
        start(port, System.getProperty("stubserver.data", "stubs/server/data.json"));
    }

    public static synchronized void start(int port, String dataFile) throws IOException {
        if (server != null) return;
        store = new Store(dataFile);
        images = new ImageApi(store);
        routes.clear();
        new HomeApi(store).register(routes);
        new ShopApi(store).register(routes);
        new UserApi(store).register(routes);
        new CatalogApi(store).register(routes);
        new ProductApi(store).register(routes);
        new CommunityApi(store).register(routes);
        new OrderApi(store).register(routes);
        new AddressApi(store).register(routes);
        new BehaviourApi(store).register(routes);
        new AccountApi(store).register(routes);
        new CheckoutApi(store).register(routes);
        new FilterApi(store).register(routes);
        new ForwardApi(store).register(routes);
        new MineApi(store).register(routes);
        // 127.0.0.1 unless stubserver.host names another loopback address (a second run beside the first)
        InetAddress address = InetAddress.getByName(System.getProperty("stubserver.host", "127.0.0.1"));
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
    }

    /** The SMS code the stand-in last texted to the phone: what the person reads on it. */
    public static String textedCode(String mobile) {
        return store.smsCodes.get(mobile);
    }

    /** A new version of the app is out: what M_APP_VERSION states from now on. */
    public static void publish(String edition, String content) {
        store.data.getJSONObject("edition").put("edition", edition);
        store.data.getJSONObject("edition").put("content", content);
    }

    /** The same, with the address its package downloads from. */
    public static void publish(String edition, String content, String url) {
        publish(edition, content);
        store.data.getJSONObject("edition").put("url", url);
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
        store = null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange, store);
        if (request.host.startsWith("image.")) {
            send(exchange, 200, "image/png", images.png(request.path));
            return;
        }
        Api api = routes.get(request.route());
        // a route ending in "/*" answers the paths below it (ids in the path)
        for (String r = request.route(); api == null && r.lastIndexOf('/') > 0; r = r.substring(0, r.lastIndexOf('/'))) {
            api = routes.get(r.substring(0, r.lastIndexOf('/')) + "/*");
        }
        JSONObject reply = new JSONObject(true);
        int status = 200;
        if (api == null) {
            status = 404;
            reply.put("code", "404");
            reply.put("msg", "未找到 " + request.route());
        } else {
            try {
                Object data = api.answer(request);
                reply.put("code", CODE_OK);
                reply.put("msg", "成功");
                reply.put("data", data);
            } catch (ApiError e) {
                reply.put("code", e.code);
                reply.put("msg", e.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                reply.put("code", "50000000");
                reply.put("msg", "服务器错误 " + e);
            }
        }
        // a store object met twice is written twice, not as a $ref
        String text = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
        for (String cookie : request.setCookies) {
            exchange.getResponseHeaders().add("Set-Cookie", cookie);
        }
        send(exchange, status, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** What the app sent: host, path, parameters (query, form or JSON body) and cookies. */
    static class Request {
        final String host;
        final String method;
        final String path;
        final String body;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final List<String> setCookies = new ArrayList<>();
        private final Store store;

        Request(HttpExchange exchange, Store store) throws IOException {
            this.store = store;
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            String h = hostHeader == null ? "" : hostHeader.toLowerCase();
            host = h.contains(":") ? h.substring(0, h.indexOf(':')) : h;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            parseForm(exchange.getRequestURI().getRawQuery());
            body = read(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json") && body.trim().startsWith("{")) {
                JSONObject json = JSON.parseObject(body);
                for (String key : json.keySet()) {
                    params.put(key, json.getString(key));
                }
            } else if (type != null && type.contains("x-www-form-urlencoded")) {
                parseForm(body);
            }
            String cookieHeader = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookieHeader != null) {
                for (String pair : cookieHeader.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }

        /** "m.stage.example" + "/app/web" gives "m/app/web"; m-prod is the m host too. */
        String route() {
            String site = host.contains(".") ? host.substring(0, host.indexOf('.')) : host;
            if (site.endsWith("-prod")) site = site.substring(0, site.length() - 5);
            return site + path.replaceAll("/+", "/");
        }

        /** The cookie scope of the host, ".stage.example" for "m.stage.example". */
        String scope() {
            return host.contains(".") ? host.substring(host.indexOf('.')) : host;
        }

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name, int defaultValue) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** The signed-in user from the ck1 cookie, or null. */
        JSONObject user() {
            return store.userOfToken(cookies.get("ck1"));
        }

        /** The signed-in user, or the not-logged-in reply. */
        JSONObject needUser() throws ApiError {
            JSONObject user = user();
            if (user == null) throw new ApiError(UNLOGIN, "请先登录");
            return user;
        }

        private void parseForm(String text) throws IOException {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
