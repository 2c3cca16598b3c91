// Stand-in for the two video sites the app reads: Dailymotion's web API (/videos, /video/{id}, /video/{id}/related)
// and the extractor's site (/results search pages, /watch stream info), plus the stream bytes and
// thumbnails they point to. Answers are computed from the request and the catalogue file.
package sites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInServer {
    /** The catalogue, read from the file system relative to the working directory (the project root). */
    private static final String CATALOGUE = "stubs/sites/catalogue.json";
    /** Items per page of the extractor site's search. */
    private static final int SEARCH_PAGE = 4;

    private final Map<String, JSONObject> videos = new LinkedHashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private String base;

    /** Starts on 127.0.0.1 and a free port; returns the base URL, e.g. http://127.0.0.1:41234. */
    public String start() throws IOException, JSONException {
        JSONArray list = new JSONObject(new String(Files.readAllBytes(Paths.get(CATALOGUE)), StandardCharsets.UTF_8))
                .getJSONArray("videos");
        for (int i = 0; i < list.length(); i++) {
            videos.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String[] parts = path.split("/");
            if (path.equals("/videos")) {
                dailymotionVideos(exchange, query);
            } else if (parts.length >= 3 && parts[1].equals("video") && (parts.length == 3 || parts[3].equals("related"))) {
                JSONObject video = videos.get(parts[2]);
                if (video == null) {
                    dailymotionError(exchange, 404, "This video does not exist or has been deleted.");
                } else {
                    dailymotionPage(exchange, query, parts.length == 3 ? List.of(video) : related(video), parts.length == 3);
                }
            } else if (path.equals("/results")) {
                search(exchange, query);
            } else if (path.equals("/watch") && videos.containsKey(query.get("v"))) {
                watch(exchange, videos.get(query.get("v")));
            } else if (parts.length == 4 && parts[1].equals("stream") && videos.containsKey(parts[2])) {
                stream(exchange, videos.get(parts[2]), parts[3]);
            } else if (parts.length == 3 && parts[1].equals("thumb") && videos.containsKey(parts[2].replace(".png", ""))) {
                thumbnail(exchange, parts[2].replace(".png", ""));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | RuntimeException e) {
            send(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String param : raw.split("&")) {
                int eq = param.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(param.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(param.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    /** The videos whose title, uploader, description and tags hold every word of words (all when null). */
    private List<JSONObject> matching(String words) throws JSONException {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject video : videos.values()) {
            String text = (video.getString("title") + " " + video.getString("uploader") + " "
                    + video.getString("description") + " " + video.getString("tags")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words == null ? new String[0] : words.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
                all &= text.contains(word);
            }
            if (all) {
                hits.add(video);
            }
        }
        return hits;
    }

    private List<JSONObject> related(JSONObject video) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray ids = video.getJSONArray("related");
        for (int i = 0; i < ids.length(); i++) {
            list.add(videos.get(ids.getString(i)));
        }
        return list;
    }

    private void dailymotionVideos(HttpExchange exchange, Map<String, String> query) throws IOException, JSONException {
        String list = query.get("list");
        if (list != null && !list.equals("what-to-watch")) {
            dailymotionError(exchange, 400, "Unknown list: " + list);
            return;
        }
        List<JSONObject> hits = matching(query.get("search"));
        if ("visited".equals(query.get("sort"))) {
            hits.sort(Comparator.comparingLong((JSONObject v) -> v.optLong("views")).reversed());
        }
        dailymotionPage(exchange, query, hits, false);
    }

    /** One page of hits as Dailymotion lists it, with the fields the request asks for (one: the first hit alone, as /video/{id} answers). */
    private void dailymotionPage(HttpExchange exchange, Map<String, String> query, List<JSONObject> hits, boolean one) throws IOException, JSONException {
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
        // Without a fields parameter an item holds id and title only; Dailymotion's default fields
        // also include channel and owner.
        String[] fields = query.getOrDefault("fields", "id,title").split(",");
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(hits.size(), page * limit); i++) {
            JSONObject video = hits.get(i);
            JSONObject item = new JSONObject();
            for (String field : fields) {
                switch (field) {
                    case "id":
                    case "title":
                    case "description":
                        item.put(field, video.getString(field));
                        break;
                    case "duration":
                        item.put(field, video.getLong(field));
                        break;
                    case "thumbnail_480_url":
                        item.put(field, base + "/thumb/" + video.getString("id") + ".png");
                        break;
                    default:
                        dailymotionError(exchange, 400, "Unknown field: " + field);
                        return;
                }
            }
            list.put(item);
        }
        if (one) {
            sendJson(exchange, 200, list.getJSONObject(0));
            return;
        }
        // The page object holds only has_more and list; Dailymotion's list answers also carry
        // page, limit, explicit and total.
        JSONObject json = new JSONObject();
        json.put("has_more", page * limit < hits.size());
        json.put("list", list);
        sendJson(exchange, 200, json);
    }

    private void dailymotionError(HttpExchange exchange, int code, String message) throws IOException, JSONException {
        JSONObject error = new JSONObject();
        error.put("code", code);
        // The error holds only code and message; Dailymotion's errors also name a type.
        error.put("message", message);
        sendJson(exchange, code, new JSONObject().put("error", error));
    }

    private JSONObject item(JSONObject video) throws JSONException {
        JSONObject item = new JSONObject();
        for (String key : new String[]{"id", "title", "uploader", "duration", "type"}) {
            item.put(key, video.get(key));
        }
        item.put("thumbnail", base + "/thumb/" + video.getString("id") + ".png");
        return item;
    }

    /** The extractor site's search: SEARCH_PAGE items of the given page, and next_page while more follow. */
    private void search(HttpExchange exchange, Map<String, String> query) throws IOException, JSONException {
        List<JSONObject> hits = matching(query.get("search_query"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * SEARCH_PAGE; i < Math.min(hits.size(), page * SEARCH_PAGE); i++) {
            items.put(item(hits.get(i)));
        }
        JSONObject json = new JSONObject().put("items", items);
        if (page * SEARCH_PAGE < hits.size()) {
            json.put("next_page", page + 1);
        }
        sendJson(exchange, 200, json);
    }

    /** The file names of a video's streams: "<resolution>.mp4" per video stream, "<bitrate>k.m4a" per audio one. */
    private static List<String> streamNames(JSONObject video) throws JSONException {
        List<String> names = new ArrayList<>();
        JSONArray resolutions = video.getJSONArray("video");
        for (int i = 0; i < resolutions.length(); i++) {
            names.add(resolutions.getString(i) + ".mp4");
        }
        JSONArray bitrates = video.getJSONArray("audio");
        for (int i = 0; i < bitrates.length(); i++) {
            names.add(bitrates.getInt(i) + "k.m4a");
        }
        return names;
    }

    /** The extractor site's stream info: the item, its video and audio streams and its related items. */
    private void watch(HttpExchange exchange, JSONObject video) throws IOException, JSONException {
        JSONObject json = item(video);
        JSONArray videoStreams = new JSONArray();
        JSONArray audioStreams = new JSONArray();
        for (String name : streamNames(video)) {
            String url = base + "/stream/" + video.getString("id") + "/" + name;
            String label = name.substring(0, name.lastIndexOf('.'));
            if (name.endsWith(".mp4")) {
                videoStreams.put(new JSONObject().put("url", url).put("format", "MPEG-4").put("resolution", label));
            } else {
                audioStreams.put(new JSONObject().put("url", url).put("format", "M4A")
                        .put("bitrate", Integer.parseInt(label.substring(0, label.length() - 1))));
            }
        }
        json.put("video_streams", videoStreams);
        json.put("audio_streams", audioStreams);
        JSONArray related = new JSONArray();
        for (JSONObject other : related(video)) {
            related.put(item(other));
        }
        json.put("related", related);
        sendJson(exchange, 200, json);
    }

    /**
     * A stream's bytes: generated from its name, 1 KB per second of video (a quarter of that for audio),
     * at least 16 KB. A "Range: bytes=N-" request gets the rest from N.
     */
    private void stream(HttpExchange exchange, JSONObject video, String name) throws IOException, JSONException {
        if (!streamNames(video).contains(name)) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        boolean audio = name.endsWith(".m4a");
        // Random bytes seeded by id and name, so every request for a stream gets the same ones;
        // they are no playable MP4 or M4A file.
        byte[] data = new byte[Math.max(16 * 1024, (int) video.getLong("duration") * (audio ? 256 : 1024))];
        new Random((video.getString("id") + name).hashCode()).nextBytes(data);
        String range = exchange.getRequestHeaders().getFirst("Range");
        // Only the start of the range counts: bytes=100-199 gets everything from 100 on, where
        // HTTP would send just those 100 bytes, and a suffix range such as bytes=-500 fails to
        // parse and gets a 400 instead of the last 500 bytes.
        int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6, range.indexOf('-'))) : 0;
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        byte[] body = new byte[data.length - from];
        System.arraycopy(data, from, body, 0, body.length);
        send(exchange, from > 0 ? 206 : 200, audio ? "audio/mp4" : "video/mp4", body);
    }

    private void thumbnail(HttpExchange exchange, String id) throws IOException {
        // Every thumbnail is a one-colour 160x90 PNG, smaller than the 480-pixel-high image
        // Dailymotion's thumbnail_480_url names.
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(id.hashCode() & 0xffffff).getRGB();
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 160; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(exchange, 200, "image/png", out.toByteArray());
    }

    private static void sendJson(HttpExchange exchange, int code, JSONObject json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
