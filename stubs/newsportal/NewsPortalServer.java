// Stands in for the news portal's web services (www.news-portal.example): answers the app's service URLs, images and pages from stubs/newsportal/data.json.
package newsportal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * A small HTTP server on 127.0.0.1 that the JVM reaches as its HTTP proxy, so the app keeps its
 * URLs. Articles are built once from the data file's categories (subjects times places) and
 * articles; every reply is computed from them per request.
 */
public class NewsPortalServer {
    private static final String DATA = "stubs/newsportal/data.json";
    private static HttpServer server;

    private final JsonObject data;
    private final String portal;
    private final List<JsonObject> articles = new ArrayList<>();
    private final Map<String, String> languages = new HashMap<>();

    /** Starts the server once, on a free port, and returns that port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            String json = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8);
            NewsPortalServer portal = new NewsPortalServer(JsonParser.parseString(json).getAsJsonObject());
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", portal::handle);
            server.start();
        }
        return server.getAddress().getPort();
    }

    /** Starts the server and points the JVM's http.proxyHost and http.proxyPort at it. */
    public static void useAsProxy() throws IOException {
        int port = start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private NewsPortalServer(JsonObject data) {
        this.data = data;
        portal = text(data, "portal");
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            String id = text(category, "id");
            JsonObject language = data.getAsJsonObject("languages").getAsJsonObject(text(category, "lan"));
            languages.put(id, text(category, "lan"));

            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement article : data.getAsJsonArray("articles"))
                if (id.equals(text(article.getAsJsonObject(), "cat")))
                    rows.add(article.getAsJsonObject().deepCopy());
            JsonArray places = category.has("places") ? category.getAsJsonArray("places") : language.getAsJsonArray("places");
            for (JsonElement subject : category.getAsJsonArray("subjects")) {
                for (JsonElement place : places) {
                    JsonObject article = new JsonObject();
                    String title = String.format(subject.getAsString(), place.getAsString());
                    article.addProperty("title", title);
                    article.addProperty("contents", String.format(text(language, "body"), title, place.getAsString()));
                    rows.add(article);
                }
            }

            JsonArray videos = category.has("videos") ? category.getAsJsonArray("videos") : new JsonArray();
            int audio = category.has("audio") ? category.get("audio").getAsInt() : 0;
            for (int i = 0; i < rows.size(); i++) {
                JsonObject article = rows.get(i);
                String key = String.valueOf(1001 + articles.size());
                String date = article.has("date") ? text(article, "date") : text(data, "date");
                article.addProperty("id", key);
                article.addProperty("thumbnail", portal + "/images/news-" + key + "-s.jpg");
                article.addProperty("image", portal + "/images/news-" + key + ".jpg");
                if (!article.has("contents"))
                    article.add("contents", article.get("title"));
                article.addProperty("newsType", text(category, "name"));
                article.addProperty("lastUpdated", date + String.format(" %02d:00", 20 - i % 12));
                article.addProperty("categoryID", id);
                if (article.has("youtubeURL")) {
                    String[] day = date.split("-");
                    article.addProperty("videodata", text(article, "youtubeURL"));
                    article.addProperty("year", day[0]);
                    article.addProperty("month", String.valueOf(Integer.parseInt(day[1])));
                    article.addProperty("day", String.valueOf(Integer.parseInt(day[2])));
                } else {
                    article.addProperty("videodata", i < videos.size() ? videos.get(i).getAsString() : "N/A");
                }
                boolean hasAudio = i >= videos.size() && i < videos.size() + audio;
                article.addProperty("audiodata", hasAudio ? portal + "/audio/news-" + key + ".mp3" : "N/A");
                article.remove("cat");
                article.remove("date");
                articles.add(article);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        if (path.endsWith("/android_news_service_main.php")) {
            JsonObject reply = service(query.containsKey("q") ? query.get("q") : "wear", query);
            if (reply == null)
                send(exchange, 404, "text/plain", ("No service " + query.get("q")).getBytes(StandardCharsets.UTF_8));
            else
                send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.contains("/images/") || path.toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
            send(exchange, 200, "image/png", picture(path));
        } else {
            String page = "<html><head><title>News portal</title></head><body><h1>News portal</h1>"
                    + "<p>This page of the news portal has no content yet.</p></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The reply of one service, or null for a service the portal does not offer. */
    private JsonObject service(String q, Map<String, String> query) {
        JsonObject reply = new JsonObject();
        JsonArray list = new JsonArray();
        switch (q) {
            case "news":
                List<JsonObject> category = inCategory(query.get("id"));
                int start = Math.min(Integer.parseInt(query.getOrDefault("start", "0")), category.size());
                category = category.subList(start, Math.min(start + data.get("page").getAsInt(), category.size()));
                category.forEach(list::add);
                reply.add("TopNewsGivenCat", list);
                break;
            case "hot_news":
                Map<String, Integer> taken = new HashMap<>();
                for (JsonElement part : data.getAsJsonArray("hot")) {
                    String id = part.getAsJsonArray().get(0).getAsString();
                    int from = taken.getOrDefault(id, 0), count = part.getAsJsonArray().get(1).getAsInt();
                    inCategory(id).subList(from, from + count).forEach(list::add);
                    taken.put(id, from + count);
                }
                reply.add("TopNewsGivenCat", list);
                break;
            case "wear":
                for (JsonObject article : articles)
                    if (languages.get(text(article, "categoryID")).equals(query.get("lan")))
                        list.add(article);
                reply.add("TopNewsGivenCat", list);
                break;
            case "bulletin":
                JsonArray bulletins = data.getAsJsonArray("bulletins");
                for (int i = 0; i < bulletins.size(); i++) {
                    JsonObject bulletin = bulletins.get(i).getAsJsonObject();
                    String[] day = text(bulletin, "date").split("-");
                    JsonObject row = new JsonObject();
                    row.addProperty("id", String.valueOf(i + 1));
                    row.add("title", bulletin.get("title"));
                    row.add("time", bulletin.get("time"));
                    row.addProperty("year", day[0]);
                    row.addProperty("month", String.valueOf(Integer.parseInt(day[1])));
                    row.addProperty("day", String.valueOf(Integer.parseInt(day[2])));
                    row.add("streamURL", bulletin.get("streamURL"));
                    list.add(row);
                }
                reply.add("latestNewsBul", list);
                break;
            case "cartoon":
                JsonArray cartoons = data.getAsJsonArray("cartoons");
                for (int i = 0; i < cartoons.size(); i++) {
                    JsonObject cartoon = cartoons.get(i).getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("id", String.valueOf(i + 1));
                    row.add("title", cartoon.get("title"));
                    row.addProperty("largeVersionOfImage", portal + "/images/" + text(cartoon, "image") + ".jpg");
                    row.addProperty("thumbnailImage", portal + "/images/" + text(cartoon, "image") + "-s.jpg");
                    row.addProperty("webURL", portal + "/cartoons/" + (i + 1));
                    list.add(row);
                }
                reply.add("bannerAd", list);
                break;
            case "search":
                String name = query.getOrDefault("name", "").toLowerCase(Locale.ROOT);
                for (JsonObject article : articles) {
                    if (!(text(article, "title") + "\n" + text(article, "contents")).toLowerCase(Locale.ROOT).contains(name))
                        continue;
                    JsonObject row = new JsonObject();
                    row.add("newsID", article.get("id"));
                    row.add("title", article.get("title"));
                    row.add("thumbnailImage", article.get("thumbnail"));
                    row.add("contents", article.get("contents"));
                    row.add("LastUpdated", article.get("lastUpdated"));
                    row.addProperty("webURL", article.has("webURL") ? text(article, "webURL") : portal + "/news/" + text(article, "id"));
                    row.add("categoryID", article.get("categoryID"));
                    list.add(row);
                }
                reply.add("Searchnews", list);
                break;
            default:
                return null;
        }
        return reply;
    }

    private List<JsonObject> inCategory(String id) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : articles)
            if (text(article, "categoryID").equals(id))
                list.add(article);
        return list;
    }

    /** A solid block of colour taken from the path, as a PNG. */
    private static byte[] picture(String path) throws IOException {
        int width = 120, height = 80;
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, 0xFF000000 | (path.hashCode() & 0xFFFFFF));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String text(JsonObject object, String name) {
        return object.get(name).getAsString();
    }
}
