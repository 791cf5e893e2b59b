package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Local stand-in for all the app's API hosts. The app sends every host to this one server (system
 * property welvonor.api.host = url()); the paths of the hosts do not collide. Answers are computed
 * from the path and query over the small data set in resources/stubs/. Unknown paths get 404.
 * Pages: pageIndex 0 and 1 are both the first page (videos start at 1, the other lists at 0).
 */
public class ApiServer {
    /** The channel's time zone, as in the API's dates "/Date(ms+0300)/". */
    private static final ZoneOffset CHANNEL = ZoneOffset.ofHours(3);

    private final HttpServer server;
    private final JsonArray programmes;
    private final JsonObject guide;
    private final JsonObject news;
    private final JsonObject configs;
    private final JsonObject privacyPage;

    private ApiServer() throws IOException {
        JsonObject data = load("programmes.json");
        programmes = data.getAsJsonArray("programmes");
        guide = data.getAsJsonObject("guide");
        news = load("news.json");
        JsonObject config = load("config.json");
        configs = config.getAsJsonObject("config");
        privacyPage = config.getAsJsonObject("privacyPage");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static ApiServer start() throws IOException {
        ApiServer apiServer = new ApiServer();
        apiServer.server.start();
        return apiServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().url());
    }

    static JsonObject load(String name) throws IOException {
        try (Reader reader = new InputStreamReader(ApiServer.class.getResourceAsStream("/stubs/" + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Object answer = answer(path, query(exchange.getRequestURI().getRawQuery()));
        String body = answer == null ? "Not found" : answer.toString();
        String type = answer instanceof JsonElement ? "application/json" : "text/plain";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply for one request: a JsonElement, a plain text String, or null for 404. */
    private Object answer(String path, Map<String, String> q) {
        switch (path) {
            case "/TV/TVProgrammeTeasers":
                return teasers(q);
            case "/Category/HomeCategories":
                return homeCategories();
            case "/Category/Announcement":
                return news.get("announcements");
            case "/Video/VideoClipsByProgrammeId":
                return videos(q);
            case "/Video/VideoClip":
                return find("Videos", "URL", q.get("url"));
            case "/Gallery/GalleryAlbumTeasersOfProgramme":
                return albumTeasers(q);
            case "/Gallery/GalleryAlbum":
                return q.containsKey("albumId") ? find("Albums", "ID", q.get("albumId")) : find("Albums", "URL", q.get("URL"));
            case "/Casts/ProgrammeCasts":
                return casts(q);
            case "/TV/TVGuide":
                return tvGuide(number(q.get("dayOfWeek"), 0));
            case "/News/NewsArticle":
                return newsArticle(q.get("url"));
            case "/insert":
                return like(q);
            case "/registerDeviceAPNS":
            case "/pushOpened":
            case "/pushTopicSubscribe":
            case "/pushTopicUnsubscribe":
                return q.containsKey("tokenId") ? "OK" : "ERROR tokenId";
            case "/v1/link/282":
                return link("headLine", news.get("headLine"), true);
            case "/v1/link/283":
                return link("newsList", news.get("newsList"), true);
            case "/v1/link/314":
                return galleryLink(q.get("id"));
            case "/v1/link/315":
                return videoLink(q.get("id"));
            case "/v1/link/260":
                return castLink(q.get("cid"));
            case "/v1/link/171":
                return link("statikPage", privacyPage, true);
            case "/country":
                JsonObject country = new JsonObject();
                country.addProperty("CountryCode", "TR");
                return country;
            default:
                return path.startsWith("/config/") ? configs.get(path.substring("/config/".length())) : null;
        }
    }

    private JsonArray teasers(Map<String, String> q) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : programmes) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("CategoryName").getAsString().equals(q.get("categoryRef"))) {
                items.add(teaser(p));
            }
        }
        return page(items, q);
    }

    private static JsonObject teaser(JsonObject programme) {
        JsonObject teaser = programme.deepCopy();
        teaser.remove("Videos");
        teaser.remove("Albums");
        teaser.remove("Casts");
        return teaser;
    }

    /** The home screen lists the current series and programmes (not the classics). */
    private JsonArray homeCategories() {
        JsonArray out = new JsonArray();
        for (JsonElement e : programmes) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("CategoryName").getAsString().equals("Klasik-Diziler")) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.add("ID", p.get("ID"));
            c.add("Name", p.get("Title"));
            c.add("Spot", p.get("Spot"));
            c.add("ImageUrl", p.get("HeadlineImageURL"));
            c.add("SmallImageUrl", p.get("SmallImageURL"));
            c.add("Url", p.get("URL"));
            c.add("PushTopicName", p.get("PushTopicName"));
            c.addProperty("SortOrder", out.size() + 1);
            c.add("SocialMedia", p.get("Social"));
            c.add("SectionConfigs", p.get("SectionConfigs_2"));
            out.add(c);
        }
        return out;
    }

    private JsonArray videos(Map<String, String> q) {
        List<JsonObject> items = new ArrayList<>();
        JsonObject p = programme(q.get("programmeId"));
        if (p != null) {
            for (JsonElement e : p.getAsJsonArray("Videos")) {
                JsonObject video = e.getAsJsonObject();
                if (!q.containsKey("videoType") || video.get("Type").getAsString().equals(q.get("videoType"))) {
                    items.add(withCategory(video, p));
                }
            }
        }
        return page(items, q);
    }

    private JsonArray albumTeasers(Map<String, String> q) {
        List<JsonObject> items = new ArrayList<>();
        JsonObject p = programme(q.get("programmeId"));
        if (p != null) {
            for (JsonElement e : p.getAsJsonArray("Albums")) {
                JsonObject album = withCategory(e.getAsJsonObject(), p);
                album.remove("Medias");
                items.add(album);
            }
        }
        return page(items, q);
    }

    private JsonArray casts(Map<String, String> q) {
        List<JsonObject> items = new ArrayList<>();
        JsonObject p = programme(q.get("programmeId"));
        if (p != null) {
            for (JsonElement e : p.getAsJsonArray("Casts")) {
                JsonObject cast = e.getAsJsonObject().deepCopy();
                cast.addProperty("SerieNames", serieNames(cast.get("ActorName").getAsString()));
                items.add(cast);
            }
        }
        return page(items, q);
    }

    /** Titles of all programmes the actor plays in, e.g. "Kayıp Vadi, Liman Sokağı". */
    private String serieNames(String actorName) {
        StringBuilder names = new StringBuilder();
        for (JsonElement e : programmes) {
            JsonObject p = e.getAsJsonObject();
            for (JsonElement c : p.getAsJsonArray("Casts")) {
                if (c.getAsJsonObject().get("ActorName").getAsString().equals(actorName)) {
                    names.append(names.length() == 0 ? "" : ", ").append(p.get("Title").getAsString());
                    break;
                }
            }
        }
        return names.toString();
    }

    /**
     * dayOfWeek 1 (Monday) to 7 (Sunday) of the current week. The day is split at the guide's
     * hours (channel time, +03:00; the first is 0) and the shows rotate by day. The first and last
     * slots stretch to cover the device's day too, so one show of today's guide is always live.
     */
    private JsonArray tvGuide(int dayOfWeek) {
        JsonArray out = new JsonArray();
        if (dayOfWeek < 1 || dayOfWeek > 7) {
            return out;
        }
        LocalDate day = LocalDate.now().with(DayOfWeek.of(dayOfWeek));
        LocalDateTime next = day.plusDays(1).atStartOfDay();
        long dayStart = Math.min(millis(day.atStartOfDay(), ZoneId.systemDefault()), millis(day.atStartOfDay(), CHANNEL));
        long dayEnd = Math.max(millis(next, ZoneId.systemDefault()), millis(next, CHANNEL));
        JsonArray hours = guide.getAsJsonArray("hours");
        JsonArray shows = guide.getAsJsonArray("shows");
        for (int i = 0; i < hours.size(); i++) {
            long start = i == 0 ? dayStart : millis(day.atTime(hours.get(i).getAsInt(), 0), CHANNEL);
            long finish = i + 1 < hours.size() ? millis(day.atTime(hours.get(i + 1).getAsInt(), 0), CHANNEL) : dayEnd;
            JsonObject show = shows.get((i + dayOfWeek - 1) % shows.size()).getAsJsonObject().deepCopy();
            show.addProperty("StartDateTime", "/Date(" + start + "+0300)/");
            show.addProperty("FinishDateTime", "/Date(" + finish + "+0300)/");
            out.add(show);
        }
        return out;
    }

    private static long millis(LocalDateTime time, ZoneId zone) {
        return time.atZone(zone).toInstant().toEpochMilli();
    }

    private JsonObject newsArticle(String url) {
        for (String list : new String[] {"headLine", "newsList"}) {
            for (JsonElement e : news.getAsJsonArray(list)) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("Url").getAsString().equals(url)) {
                    JsonObject article = new JsonObject();
                    article.add("ID", item.get("ArticleId"));
                    article.add("Title", item.get("Title"));
                    article.add("Spot", item.get("Spot"));
                    article.add("Description", item.get("Description"));
                    article.add("DetailImageUrl", item.get("primaryImage"));
                    article.add("URL", item.get("Url"));
                    article.add("Url", item.get("Url"));
                    article.add("CreatedDate", item.get("CreatedDate"));
                    return article;
                }
            }
        }
        return null;
    }

    private static JsonObject like(Map<String, String> q) {
        String type = q.get("ItemType");
        String id = q.get("ItemId");
        boolean ok = ("VIDEO".equals(type) || "GALERI".equals(type)) && id != null && !id.isEmpty();
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", ok);
        answer.addProperty("Action", ok ? "LIKE " + type + " " + id : "NONE");
        return answer;
    }

    private JsonObject galleryLink(String id) {
        JsonObject album = find("Albums", "ID", id);
        JsonArray response = new JsonArray();
        if (album != null) {
            List<JsonObject> medias = new ArrayList<>();
            for (JsonElement e : album.getAsJsonArray("Medias")) {
                medias.add(e.getAsJsonObject());
            }
            medias.sort(Comparator.comparingInt(m -> m.get("SortOrder").getAsInt()));
            JsonArray photos = new JsonArray();
            for (JsonObject m : medias) {
                JsonObject photo = new JsonObject();
                photo.add("Title", m.get("Title"));
                photo.add("Description", m.get("Description"));
                photo.add("Image", m.get("URL"));
                photo.addProperty("Url", album.get("URL").getAsString() + "/" + (photos.size() + 1));
                photos.add(photo);
            }
            JsonObject item = new JsonObject();
            item.add("Id", album.get("ID"));
            item.add("Title", album.get("Title"));
            item.add("Description", album.get("Spot"));
            item.add("primaryImage", album.get("ThumbImageURL"));
            item.addProperty("AlbumMediaCount", photos.size());
            item.add("Url", album.get("URL"));
            item.add("AlbumMedias", photos);
            response.add(item);
        }
        return link("GalleryListDetail", response, album != null);
    }

    private JsonObject videoLink(String id) {
        JsonObject video = find("Videos", "ID", id);
        JsonArray response = new JsonArray();
        if (video != null) {
            JsonObject item = new JsonObject();
            item.add("Title", video.get("Title"));
            item.add("Spot", video.get("Spot"));
            item.add("CategoryName", video.get("CategoryName"));
            item.add("primaryImage", video.get("LargeImageURL"));
            item.add("Url", video.get("URL"));
            item.add("VideoMobileUrl", video.get("VideoURL"));
            item.add("VideoSmilUrl", video.get("VideoURL"));
            item.add("VideoUrl", video.get("VideoURL"));
            response.add(item);
        }
        return link("List", response, video != null);
    }

    private JsonObject castLink(String programmeId) {
        JsonObject p = programme(programmeId);
        JsonArray response = new JsonArray();
        if (p != null) {
            for (JsonElement e : p.getAsJsonArray("Casts")) {
                JsonObject cast = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("ActorName", cast.get("ActorName"));
                item.add("CharacterName", cast.get("CharacterName"));
                item.addProperty("SerieNames", serieNames(cast.get("ActorName").getAsString()));
                response.add(item);
            }
        }
        return link("oyuncuDetail", response, p != null);
    }

    /** The link API envelope: {meta{status_code}, data{KEY{Status, Response}}, pagination{next_url}}. */
    private static JsonObject link(String key, JsonElement response, boolean status) {
        JsonObject meta = new JsonObject();
        meta.addProperty("status_code", 200);
        JsonObject section = new JsonObject();
        section.addProperty("Status", status);
        section.add("Response", response);
        JsonObject data = new JsonObject();
        data.add(key, section);
        JsonObject pagination = new JsonObject();
        pagination.add("next_url", JsonNull.INSTANCE);
        JsonObject root = new JsonObject();
        root.add("meta", meta);
        root.add("data", data);
        root.add("pagination", pagination);
        return root;
    }

    private JsonObject programme(String id) {
        for (JsonElement e : programmes) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The first item of any programme's list ("Videos", "Albums") whose key matches, with CategoryName. */
    private JsonObject find(String list, String key, String value) {
        for (JsonElement pe : programmes) {
            JsonObject p = pe.getAsJsonObject();
            for (JsonElement e : p.getAsJsonArray(list)) {
                if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                    return withCategory(e.getAsJsonObject(), p);
                }
            }
        }
        return null;
    }

    private static JsonObject withCategory(JsonObject item, JsonObject programme) {
        JsonObject copy = item.deepCopy();
        copy.add("CategoryName", programme.get("Title"));
        return copy;
    }

    private static JsonArray page(List<JsonObject> items, Map<String, String> q) {
        long size = number(q.get("pageSize"), 100);
        long first = (Math.max(number(q.get("pageIndex"), 0), 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (long i = Math.max(first, 0); i < items.size() && i < first + size; i++) {
            out.add(items.get((int) i));
        }
        return out;
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                String key = eq < 0 ? part : part.substring(0, eq);
                String value = eq < 0 ? "" : part.substring(eq + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }
}
