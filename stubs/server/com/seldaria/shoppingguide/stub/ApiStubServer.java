// Stand-in for the app's API server (not available here): answers every route the app asks for
// on 127.0.0.1, computing each answer from a small data file (stubs/data/api-data.json, or the
// file the system property api.stub.data names) and the request's params. It keeps each user's
// favourites, so deletes last while it runs. Rounds are timed by the clock, or by the time that
// the system property api.stub.time gives (HH:mm).
package com.seldaria.shoppingguide.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiStubServer {
    private final HttpServer server;
    private final JsonObject data;
    private final List<String> routes = new CopyOnWriteArrayList<>();

    private ApiStubServer(JsonObject data) throws IOException {
        this.data = data;
        // Binds only the loopback address on port 0, so the system picks a free port on each start
        // instead of the fixed ApiClient.API_URL; clients find it through getBaseUrl, passed to
        // the app via ApiClient.BASE_URL_PROPERTY.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", this::handle);
        server.start();
    }

    public static ApiStubServer start() throws IOException {
        String file = System.getProperty("api.stub.data", "stubs/data/api-data.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return new ApiStubServer(new JsonParser().parse(reader).getAsJsonObject());
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * How many requests have asked for the route.
     */
    public int count(String route) {
        return Collections.frequency(routes, route);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        try (InputStream body = exchange.getRequestBody()) {
            params.putAll(parse(new String(readAll(body), StandardCharsets.UTF_8)));
        }
        routes.add(String.valueOf(params.get("r")));
        JsonElement answer;
        synchronized (data) {
            answer = answer(params);
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", answer == null ? 1 : 0);
        result.add("data", answer);
        byte[] bytes = new Gson().toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement answer(Map<String, String> params) {
        String route = String.valueOf(params.get("r"));
        switch (route) {
            case "list/cates":
                return data.get("categories");
            case "home/tabs":
                JsonArray tabs = data.getAsJsonArray("home_tabs").deepCopy();
                tabs.addAll(data.getAsJsonArray("categories"));
                return tabs;
            case "home/goods":
                String tab = params.get("tab");
                return goods("0".equals(tab) ? null : "cid", tab);
            case "search/hot":
                return data.get("hot_search");
            case "user/sign":
                return new Gson().toJsonTree(contains(data.getAsJsonArray("signed_today"), params.get("user_id")) ? 1 : 0);
            case "home/strategy":
                return data.get("strategy");
            case "home/float-ad":
                return data.get("float_ad");
            case "ddq/rounds":
                return rounds();
            case "ddq/goods":
                return goods("round", params.get("round"));
            case "nine/index":
                JsonArray entries = typed(data.getAsJsonArray("nine_navigation"), "navigation");
                entries.addAll(typed(data.getAsJsonArray("nine_tabs"), "tab"));
                return entries;
            case "nine/modules":
                return nineModules(params.get("tab"));
            case "nine/gather":
                return gather(params.get("tag"));
            case "favorite/list":
                return favorites(params.get("user_id"));
            case "favorite/delete":
                return deleteFavorites(params.get("user_id"), Arrays.asList(String.valueOf(params.get("ids")).split(",")));
            default:
                return null;
        }
    }

    /**
     * The goods whose field equals the value (all goods for a null field).
     */
    private JsonArray goods(String field, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement goods : data.getAsJsonArray("goods")) {
            JsonObject item = goods.getAsJsonObject();
            boolean match = field == null || (field.equals("tags")
                    ? contains(item.getAsJsonArray("tags"), value)
                    : item.get(field).getAsString().equals(value));
            if (match) {
                list.add(item);
            }
        }
        return list;
    }

    private JsonArray rounds() {
        String now = System.getProperty("api.stub.time", LocalTime.now().toString().substring(0, 5));
        JsonArray times = data.getAsJsonArray("rounds");
        int current = -1;
        for (int i = 0; i < times.size(); i++) {
            if (times.get(i).getAsString().compareTo(now) <= 0) {
                current = i;
            }
        }
        JsonArray rounds = new JsonArray();
        for (int i = 0; i < times.size(); i++) {
            JsonObject round = new JsonObject();
            round.addProperty("round", times.get(i).getAsString());
            round.addProperty("round_show", times.get(i).getAsString());
            round.addProperty("status", i < current ? 0 : i == current ? 1 : 2);
            rounds.add(round);
        }
        return rounds;
    }

    private JsonArray nineModules(String tab) {
        JsonArray tabGoods = goods("nine", tab);
        JsonArray modules = new JsonArray();
        int index = 0;
        for (JsonElement template : data.getAsJsonArray("nine_modules")) {
            JsonObject module = template.getAsJsonObject().deepCopy();
            module.addProperty("id", tab + "-" + index++);
            module.add("list", tabGoods);
            module.addProperty("total", tabGoods.size());
            modules.add(module);
        }
        return modules;
    }

    private JsonArray gather(String tag) {
        String title = "";
        for (JsonElement entry : data.getAsJsonArray("nine_navigation")) {
            if (entry.getAsJsonObject().get("id").getAsString().equals(tag)) {
                title = entry.getAsJsonObject().get("title").getAsString();
            }
        }
        JsonArray tagged = goods("tags", tag);
        JsonArray rows = new JsonArray();
        rows.add(module("goods_title", title, new JsonArray()));
        rows.add(module("sub_hot", "热销", tagged));
        rows.add(module("empty", "", new JsonArray()));
        rows.add(module("goods", "", tagged));
        return rows;
    }

    private JsonArray favorites(String userId) {
        JsonArray ids = data.getAsJsonObject("favorites").getAsJsonArray(userId);
        JsonArray list = new JsonArray();
        for (JsonElement goods : data.getAsJsonArray("goods")) {
            if (ids != null && ids.contains(goods.getAsJsonObject().get("id"))) {
                list.add(goods);
            }
        }
        return list;
    }

    private JsonElement deleteFavorites(String userId, List<String> ids) {
        JsonArray favorites = data.getAsJsonObject("favorites").getAsJsonArray(userId);
        int removed = 0;
        for (String id : ids) {
            if (favorites != null && favorites.remove(new Gson().toJsonTree(id))) {
                removed++;
            }
        }
        return new Gson().toJsonTree(removed);
    }

    private static JsonObject module(String type, String title, JsonArray list) {
        JsonObject module = new JsonObject();
        module.addProperty("type", type);
        module.addProperty("title", title);
        module.add("list", list);
        module.addProperty("total", list.size());
        return module;
    }

    private static JsonArray typed(JsonArray entries, String type) {
        JsonArray copy = entries.deepCopy();
        for (JsonElement entry : copy) {
            entry.getAsJsonObject().addProperty("type", type);
        }
        return copy;
    }

    private static boolean contains(JsonArray values, String value) {
        return value != null && values.contains(new Gson().toJsonTree(value));
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
