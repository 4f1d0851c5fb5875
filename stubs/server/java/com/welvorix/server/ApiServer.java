package com.welvorix.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The replacement for the app's backend (not part of the app): a JDK HTTP server with in-memory
 * state seeded from data/welvorix-server/*.json. Started in-process by the tests and by the
 * README's start command. Speaks the app's protocol: signed form posts to /api/<name>, the JSON
 * envelope {status, result, msg, data}, H5 pages under /h5/<name>, stored uploads under /files/.
 */
public class ApiServer {

    /** The collections of data/welvorix-server, one file each. */
    private static final String[] SEEDS = {"users", "settings", "pages", "cities", "auth", "orders", "income", "cates", "services", "certs", "dorms", "mine", "power", "messages", "popup", "appupdate"};

    /** Handles one API call; returns the envelope's data (or an envelope made with {@link Req}). */
    public interface Endpoint {
        Object handle(Req req) throws Reply;
    }

    /** Serves one H5 page; returns its HTML. */
    public interface Page {
        String html(Map<String, String> query);
    }

    /** An envelope that ends a call early: a refusal or a result other than 1. */
    public static class Reply extends Exception {
        final int status;
        final int result;
        final Object data;

        public Reply(int status, int result, String msg, Object data) {
            super(msg);
            this.status = status;
            this.result = result;
            this.data = data;
        }
    }

    public Store store;
    public final File files;
    /** Sign-in state: the SMS codes sent. */
    Accounts accounts;
    /** API names answered with HTTP 503, as a network failure would (for the tests); reset empties it. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public ApiServer() throws IOException {
        reset();
        files = Files.createTempDirectory("welvorix-files").toFile();
        Accounts.register(this);
        Users.register(this);
        Income.register(this);
        Services.register(this);
        Auth.register(this);
        Orders.register(this);
        IntroDorms.register(this);
        Mine.register(this);
        Workbench.register(this);
    }

    /** The SMS code last sent to the number, as the console shows it. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return accounts.codeFor(mobile);
        }
    }

    /** Back to the seeded state: every collection reloaded from its data file, no SMS code out. */
    public void reset() {
        store = new Store(SEEDS);
        failing.clear();
        if (accounts != null) {
            accounts.forgetCodes();
        }
    }

    public void api(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** The endpoint of that name, so a run can put another in its place for a while and back again. */
    public Endpoint endpoint(String name) {
        return endpoints.get(name);
    }

    public void page(String name, Page page) {
        pages.put(name, page);
    }

    /** Starts on the port (0: a free one) of this machine's loopback address. */
    public ApiServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/api/", this::onApi);
        http.createContext("/h5/", this::onPage);
        http.createContext("/files/", this::onFile);
        http.createContext("/", ex -> IntroDorms.upload(this, ex));
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String host() {
        return "http://localhost:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    private void onApi(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        JsonObject body = new JsonObject();
        try {
            Endpoint endpoint = endpoints.get(name);
            if (endpoint == null) {
                throw new Reply(404, 0, "接口不存在", null);
            }
            Req req = Req.parse(this, ex, readAll(ex.getRequestBody()));
            req.checkSign();
            Object data;
            synchronized (store) {
                // Looked at under the store's lock, so a run holding it can fail a call already sent.
                if (failing.contains(name)) {
                    send(ex, 503, "text/plain", new byte[0]);
                    return;
                }
                data = endpoint.handle(req);
            }
            body.addProperty("status", 200);
            body.addProperty("result", 1);
            body.addProperty("msg", "成功");
            if (data != null) {
                body.add("data", gson.toJsonTree(data));
            }
        } catch (Reply reply) {
            body.addProperty("status", reply.status);
            body.addProperty("result", reply.result);
            body.addProperty("msg", reply.getMessage());
            if (reply.data != null) {
                body.add("data", gson.toJsonTree(reply.data));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            body.addProperty("status", 500);
            body.addProperty("result", 0);
            body.addProperty("msg", "服务器错误");
        }
        // Seeded pictures are named by their path on this server; the app is given whole URLs.
        String json = gson.toJson(body).replace("\"/files/", "\"" + host() + "/files/");
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void onPage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/h5/".length());
        Page page = pages.get(name);
        if (page == null) {
            send(ex, 404, "text/html; charset=utf-8", "<html><head><title>404</title></head></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> query = Req.decodeForm(ex.getRequestURI().getRawQuery());
        send(ex, 200, "text/html; charset=utf-8", page.html(query).getBytes(StandardCharsets.UTF_8));
    }

    private void onFile(HttpExchange ex) throws IOException {
        String name = new File(ex.getRequestURI().getPath()).getName();
        File f = new File(files, name);
        if (f.isFile()) {
            send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
            return;
        }
        // The seeded pictures ship beside the data files.
        try (InputStream in = ApiServer.class.getResourceAsStream("/welvorix-server/files/" + name)) {
            send(ex, in == null ? 404 : 200, "application/octet-stream", in == null ? new byte[0] : readAll(in));
        }
    }

    /** Keeps an uploaded file and gives the URL it is served back under. */
    public String keep(String fileName, byte[] content) throws IOException {
        String name = System.nanoTime() + "_" + new File(fileName).getName().replaceAll("[^\\w.-]", "_");
        Files.write(new File(files, name).toPath(), content);
        return host() + "/files/" + name;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server on this machine until stopped: port from the first argument, else 8686. */
    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("welvorix replacement server on " + server.host());
    }
}
