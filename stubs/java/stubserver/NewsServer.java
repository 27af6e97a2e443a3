/**
 * Stands in for the app's server: answers the endpoints HomeApi calls from a JSON data file
 * (stubserver/news.json on the class path, or the file the system property stubserver.data names),
 * keeps favorites and browse history in memory, and serves its images, media and article pages.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewsServer {
    private static HttpServer server;
    private static String base;
    private static JsonObject data;
    private static JsonObject version;
    private static final Map<String, JsonObject> articles = new LinkedHashMap<>();
    private static final List<String> favorites = new ArrayList<>();
    private static final List<String> history = new ArrayList<>();

    /** Starts the server once on a free local port; returns its base URL "http://127.0.0.1:PORT/". */
    public static synchronized String start() {
        if (server == null) {
            try {
                String file = System.getProperty("stubserver.data");
                try (Reader reader = file != null ? Files.newBufferedReader(Path.of(file))
                        : new InputStreamReader(NewsServer.class.getResourceAsStream("/stubserver/news.json"), StandardCharsets.UTF_8)) {
                    data = JsonParser.parseReader(reader).getAsJsonObject();
                }
                for (JsonElement channel : data.getAsJsonArray("channels")) {
                    for (JsonElement article : channel.getAsJsonObject().getAsJsonArray("articles")) {
                        articles.put(text(article.getAsJsonObject(), "uuid"), article.getAsJsonObject());
                    }
                }
                version = data.getAsJsonObject("version");
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", NewsServer::handle);
                server.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        return base;
    }

    /** Empties favorites and browse history and restores the data file's version. */
    public static synchronized void reset() {
        favorites.clear();
        history.clear();
        version = data.getAsJsonObject("version");
    }

    /** Makes the version endpoint answer with this version until reset(). */
    public static synchronized void setVersion(int versionCode, String versionName) {
        version = version.deepCopy();
        version.addProperty("versionCode", versionCode);
        version.addProperty("versionName", versionName);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.startsWith("/images/") || path.startsWith("/media/")) {
            try (InputStream in = NewsServer.class.getResourceAsStream("/stubserver" + path)) {
                body = in == null ? null : in.readAllBytes();
            }
        } else {
            Map<String, String> params = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
            String answer = answer(path, params);
            body = answer == null ? null : answer.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4"
                    : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    /** The answer's text for an API path or page, or null for an unknown path (HTTP 404). */
    private static synchronized String answer(String path, Map<String, String> params) {
        int pageNum = Integer.parseInt(params.getOrDefault("pageNum", "1"));
        JsonObject article = articles.get(params.getOrDefault("uuid", ""));
        if (path.startsWith("/pages/")) {
            JsonObject page = articles.get(path.substring(7).replace(".html", ""));
            return page == null ? null : "<html><head><title>" + text(page, "title") + "</title></head><body><h1>"
                    + text(page, "title") + "</h1><p>" + text(page, "desc") + "</p></body></html>";
        }
        switch (path) {
            case "/ko/1.0/channel/list":
                JsonArray channels = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("channels")) {
                    JsonObject channel = new JsonObject();
                    channel.add("channelId", element.getAsJsonObject().get("channelId"));
                    channel.add("name", element.getAsJsonObject().get("name"));
                    channels.add(channel);
                }
                return ok(channels);
            case "/ko/1.0/app/version":
                return ok(version);
            case "/ko/1.0/article/list":
                List<JsonObject> feed = new ArrayList<>();
                JsonObject list = new JsonObject();
                for (JsonElement element : data.getAsJsonArray("channels")) {
                    JsonObject channel = element.getAsJsonObject();
                    if (text(channel, "channelId").equals(params.get("channelId"))) {
                        channel.getAsJsonArray("articles").forEach(item -> feed.add(item.getAsJsonObject()));
                        if (pageNum == 1 && channel.has("xi")) {
                            list.add("xi", channel.get("xi"));
                        }
                    }
                }
                list.add("list", page(feed, pageNum, Integer.parseInt(params.getOrDefault("pageSize", "20"))));
                return ok(list);
            case "/ko/1.0/article/detail":
                if (article == null) {
                    return fault(404, "기사를 찾을 수 없습니다");
                }
                if (article.has("withdrawn")) {
                    return fault(201, "기사가 내려졌습니다");
                }
                JsonObject detail = item(article);
                if (!detail.has("content")) {
                    detail.addProperty("content", "<p>" + text(article, "desc") + "</p>");
                }
                return ok(detail);
            case "/ko/1.0/article/search":
                String keyword = params.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject candidate : articles.values()) {
                    if (text(candidate, "title").toLowerCase(Locale.ROOT).contains(keyword)
                            || text(candidate, "desc").toLowerCase(Locale.ROOT).contains(keyword)) {
                        hits.add(candidate);
                    }
                }
                JsonObject found = new JsonObject();
                found.add("list", page(hits, pageNum, 10));
                found.addProperty("size", hits.size());
                return ok(found);
            case "/ko/1.0/article/collect/add":
                return remember(favorites, article);
            case "/ko/1.0/article/collect/delete":
                for (String uuid : params.getOrDefault("uuids", "").split(",")) {
                    favorites.remove(uuid.trim());
                }
                return ok(null);
            case "/ko/1.0/article/collect/list":
                return ok(page(newestFirst(favorites), pageNum, 10));
            case "/ko/1.0/article/browse/add":
                return remember(history, article);
            case "/ko/1.0/article/browse/list":
                return ok(page(newestFirst(history), pageNum, 10));
            case "/ko/1.0/article/browse/delete":
                history.clear();
                return ok(null);
            default:
                return null;
        }
    }

    /** Puts the article at the newest end of favorites or history, once. */
    private static String remember(List<String> uuids, JsonObject article) {
        if (article == null) {
            return fault(404, "기사를 찾을 수 없습니다");
        }
        uuids.remove(text(article, "uuid"));
        uuids.add(text(article, "uuid"));
        return ok(null);
    }

    private static List<JsonObject> newestFirst(List<String> uuids) {
        List<JsonObject> result = new ArrayList<>();
        for (int i = uuids.size() - 1; i >= 0; i--) {
            result.add(articles.get(uuids.get(i)));
        }
        return result;
    }

    private static JsonArray page(List<JsonObject> all, int pageNum, int pageSize) {
        JsonArray result = new JsonArray();
        for (int i = Math.max(0, (pageNum - 1) * pageSize); i < Math.min(all.size(), pageNum * pageSize); i++) {
            result.add(item(all.get(i)));
        }
        return result;
    }

    /** An article as answered: with its favorite state and a share URL pointing at its page. */
    private static JsonObject item(JsonObject article) {
        JsonObject item = article.deepCopy();
        item.addProperty("collectStatus", favorites.contains(text(article, "uuid")));
        item.addProperty("shareUrl", "{base}pages/" + text(article, "uuid") + ".html");
        return item;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    private static String ok(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "ok");
        answer.add("data", payload);
        return answer.toString();
    }

    private static String fault(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer.toString();
    }
}
