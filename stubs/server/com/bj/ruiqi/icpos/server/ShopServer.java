/*
 * Small working replacement of the shop server that http.APIClient posts to, for the tests and the
 * start command here; the real server can't be had. State lives in memory (Store), seeded from
 * stubs/server/seed.json; every route computes its answer from the request and that state.
 *
 * Wire format shared with http.AsyncHttpManager: each call is an HTTP POST to base address + path,
 * the base address being http://host:port/mbapp; the body holds the request object's non-null
 * fields as application/x-www-form-urlencoded parameters. The answer is JSON
 * {"resultCode": 1, "resultInfo": ...}: 1 is success and resultInfo has the shape of the app's
 * response class; any other code (0) carries a message string in resultInfo.
 */
package com.bj.ruiqi.icpos.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShopServer {
    public static final String BASE_PATH = "/mbapp";

    /** One route: the posted parameters in, resultInfo out; a Failure answers resultCode 0. */
    public interface Route {
        Object answer(Map<String, String> params) throws Failure;
    }

    public static class Failure extends Exception {
        public Failure(String message) {
            super(message);
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    public final Store store;
    private HttpServer http;

    public ShopServer(Store store) {
        this.store = store;
        AccountRoutes.register(this);
        StockRoutes.register(this);
        MainRoutes.register(this);
        FunctionRoutes.register(this);
        NoticeRoutes.register(this);
        DeliveryRoutes.register(this);
        ShipperRoutes.register(this);
        InboundRoutes.register(this);
        CustomerRoutes.register(this);
        GasOrderRoutes.register(this);
        SettlementRoutes.register(this);
        PickupRoutes.register(this);
        MoneyRoutes.register(this);
        ReturnOrderRoutes.register(this);
        FinanceRoutes.register(this);
        LendingRoutes.register(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A file served by GET under base address + path (the app's downloads). */
    public void file(String path, byte[] content) {
        files.put(path, content);
    }

    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer(Store.load(new File("stubs/server/seed.json")));
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext(BASE_PATH, server::handle);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(BASE_PATH.length());
        byte[] out;
        int status = 200;
        if (files.containsKey(path)) {
            out = files.get(path);
        } else {
            Route route = routes.get(path);
            Map<String, Object> answer = new LinkedHashMap<>();
            Map<String, String> params = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (route == null) {
                status = 404;
                answer.put("resultCode", 0);
                answer.put("resultInfo", "no such route: " + path);
            } else {
                Object info;
                int code = 1;
                try {
                    synchronized (store) {
                        info = route.answer(params);
                    }
                } catch (Failure f) {
                    code = 0;
                    info = f.getMessage();
                }
                answer.put("resultCode", code);
                answer.put("resultInfo", info);
            }
            out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, String> parse(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop server replacement at " + server.baseUrl());
    }
}
