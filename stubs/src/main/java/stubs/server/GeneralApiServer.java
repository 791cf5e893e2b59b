package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Local stand-in for the API hosts of the general app (the app sends every host to it through the
 * system property general.api.host = url()). Answers are computed from the path and query over
 * the data set in resources/stubs/general/; "{base}" in the data becomes this server's address as
 * the request names it, so the links the app follows come back here. Unknown paths get 404.
 */
public class GeneralApiServer {
    private final HttpServer server;
    private final JsonObject config;
    private final JsonObject content;
    private final JsonObject consent;
    private final JsonObject podcasts;
    private final LiveStream live;
    private final JsonObject streaming;

    private GeneralApiServer() throws IOException {
        config = ApiServer.load("general/config.json");
        content = ApiServer.load("general/content.json");
        consent = ApiServer.load("general/consent.json");
        podcasts = ApiServer.load("general/podcasts.json");
        live = new LiveStream(ApiServer.load("general/live.json"));
        streaming = ApiServer.load("general/streaming.json");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static GeneralApiServer start() throws IOException {
        GeneralApiServer apiServer = new GeneralApiServer();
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

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/general/image/") && path.endsWith(".png")) {
            send(exchange, 200, "image/png", image(path.substring("/general/image/".length(), path.length() - 4)));
            return;
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        // the caller's address as a proxy in front of the service passes it on, else the socket's
        String forwarded = exchange.getRequestHeaders().getFirst("X-Forwarded-For");
        String client = forwarded != null ? forwarded.split(",")[0].trim() : exchange.getRemoteAddress().getAddress().getHostAddress();
        Object answer = answer(exchange.getRequestURI().getPath(), ApiServer.query(exchange.getRequestURI().getRawQuery()), client);
        String body = answer == null ? "Not found" : answer.toString().replace("{base}", base);
        String type = answer instanceof JsonElement ? "application/json; charset=utf-8" : answer instanceof byte[] ? (path.endsWith(".ts") ? "video/mp2t" : "audio/wav")
                : body.startsWith("<!DOCTYPE html>") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
        send(exchange, answer == null ? 404 : 200, type, answer instanceof byte[] ? (byte[]) answer : body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply for one request: a JsonElement, a text String (HTML or plain), audio or video bytes, or null for 404. */
    private Object answer(String path, Map<String, String> q, String client) {
        if (path.startsWith("/general/custom/")) {
            return content.getAsJsonObject("pages").has(path.substring("/general/custom/".length()))
                    ? page(path.substring("/general/custom/".length()), "") : null;
        }
        if (path.startsWith("/general/series/")) {
            return seriesList(path.substring("/general/series/".length()), q.getOrDefault("categoryId", ""));
        }
        if (path.startsWith("/general/static/")) {
            return staticPage(path.substring("/general/static/".length()), q.getOrDefault("id", ""));
        }
        switch (path) {
            case "/general/config":
                return appConfig();
            case "/general/article":
                return detail(q.get("id"), "news://", "author://", "articlesource://");
            case "/general/gallery":
                return detail(q.get("id"), "album://", "photonews://");
            case "/general/video":
                return videoDetail(detail(q.get("id"), "video://", "videowithid://"));
            case "/general/page":
                return page(q.getOrDefault("nameForUrl", ""), q.getOrDefault("categoryId", ""));
            case "/general/deeplink":
                return deeplink(q.get("url"));
            case "/country":
                return country(client);
            case "/general/privacy":
                return privacyPage();
            case "/general/podcast":
                return podcasts(q.get("cid"));
            case "/general/podcast/sounds":
                return podcastSounds(q.get("id"));
            case "/general/podcast/audio":
                return podcastAudio(q.get("id"));
            case "/general/live/index.m3u8":
                return live.playlist(true);
            case "/general/search":
                return search(q.getOrDefault("searchText", ""), q.getOrDefault("categoryId", ""));
            case "/general/newspapers":
                return content.getAsJsonArray("newspapers");
            case "/general/streaming":
                return streaming(LocalDateTime.now());
            default:
                if (path.matches("/general/live/seg\\d{1,9}\\.ts")) {
                    return live.segment(Integer.parseInt(path.replaceAll("\\D", "")));
                }
                // a video of the data: the same segments, as a finished (on demand) playlist
                if (path.matches("/general/vod/\\w+/(index\\.m3u8|seg\\d{1,4}\\.ts)") && isVideo(path.split("/")[3])) {
                    return path.endsWith(".m3u8") ? live.playlist(false) + "#EXT-X-ENDLIST\n" : live.segment(Integer.parseInt(path.substring(path.lastIndexOf("seg")).replaceAll("\\D", "")));
                }
                // the consent configuration by id (config/168, config/234)
                return path.startsWith("/config/") ? consent.getAsJsonObject("config").get(path.substring("/config/".length())) : null;
        }
    }

    /** The IP check service: the country of the caller's address, null if the data has none. */
    private JsonObject country(String client) {
        JsonElement code = consent.getAsJsonObject("countries").get(client);
        if (code == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.add("CountryCode", code);
        return answer;
    }

    /** The privacy policy page: {"data":{"statikPage":{"Response":{"Title", "Description"}}}}. */
    private JsonObject privacyPage() {
        JsonObject meta = new JsonObject();
        meta.addProperty("status_code", 200);
        JsonObject section = new JsonObject();
        section.addProperty("Status", true);
        section.add("Response", consent.get("privacyPage"));
        JsonObject data = new JsonObject();
        data.add("statikPage", section);
        JsonObject answer = new JsonObject();
        answer.add("meta", meta);
        answer.add("data", data);
        return answer;
    }

    /** The config with the categories (series and programmes by id) that the articles name. */
    private JsonObject appConfig() {
        JsonObject answer = config.deepCopy();
        JsonObject categories = new JsonObject();
        for (JsonElement e : content.getAsJsonArray("articles")) {
            JsonObject article = e.getAsJsonObject();
            if (article.has("BroadcastType")) {
                categories.add(article.get("Id").getAsString(), article);
            }
        }
        answer.add("allCategories", categories);
        return answer;
    }

    /**
     * The page of that name: its widgets with their articles. Without one, a category's articles
     * as one widget; else null.
     */
    private JsonArray page(String nameForUrl, String categoryId) {
        JsonArray widgets = new JsonArray();
        JsonElement page = content.getAsJsonObject("pages").get(nameForUrl);
        if (page != null) {
            for (JsonElement e : page.getAsJsonArray()) {
                JsonObject widget = e.getAsJsonObject().deepCopy();
                JsonArray articles = new JsonArray();
                for (JsonElement id : widget.getAsJsonArray("articles")) {
                    articles.add(article(id.getAsString()));
                }
                widget.add("articles", articles);
                widgets.add(widget);
            }
            return widgets;
        }
        JsonArray articles = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("articles")) {
            JsonObject article = e.getAsJsonObject();
            if (!categoryId.isEmpty() && article.has("CategoryId") && article.get("CategoryId").getAsString().equals(categoryId)) {
                articles.add(article);
            }
        }
        if (articles.size() == 0) {
            return null;
        }
        JsonObject widget = new JsonObject();
        widget.addProperty("viewType", "1x1_list");
        widget.addProperty("clickType", "general");
        widget.addProperty("aspectRatio", 0.5625);
        widget.add("articles", articles);
        widgets.add(widget);
        return widgets;
    }

    /**
     * The articles whose title holds the text (any case), of that category when one is given: one
     * list widget, or none when nothing matches.
     */
    private JsonArray search(String text, String categoryId) {
        Locale tr = new Locale("tr");
        JsonArray articles = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("articles")) {
            JsonObject article = e.getAsJsonObject();
            boolean inCategory = categoryId.isEmpty() || (article.has("CategoryId") && article.get("CategoryId").getAsString().equals(categoryId));
            if (!text.isEmpty() && inCategory && article.get("Title").getAsString().toLowerCase(tr).contains(text.toLowerCase(tr))) {
                articles.add(article);
            }
        }
        JsonArray widgets = new JsonArray();
        if (articles.size() > 0) {
            widgets.add(widget("1x1_list", "general", articles));
        }
        return widgets;
    }

    /**
     * One list of a series (bolum, fragman, ozel): the series' cast, when it has one, and the
     * videos of that list. Another list name is not found.
     */
    private JsonArray seriesList(String list, String categoryId) {
        if (!list.equals("bolum") && !list.equals("fragman") && !list.equals("ozel")) {
            return null;
        }
        JsonArray widgets = new JsonArray();
        JsonElement cast = content.getAsJsonObject("casts").get(categoryId);
        if (cast != null) {
            JsonArray people = new JsonArray();
            for (JsonElement id : cast.getAsJsonArray()) {
                people.add(article(id.getAsString()));
            }
            widgets.add(widget("2x2_box", "actrists_list", people));
        }
        JsonArray videos = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("articles")) {
            JsonObject article = e.getAsJsonObject();
            if (article.has("List") && article.get("List").getAsString().equals(list)
                    && article.get("CategoryId").getAsString().equals(categoryId)) {
                videos.add(article);
            }
        }
        widgets.add(widget("1x1_list", "open_video", videos));
        return widgets;
    }

    private static JsonObject widget(String viewType, String clickType, JsonArray articles) {
        JsonObject widget = new JsonObject();
        widget.addProperty("viewType", viewType);
        widget.addProperty("clickType", clickType);
        widget.addProperty("aspectRatio", 0.5625);
        widget.add("articles", articles);
        return widget;
    }

    /** A static page (kunye, gizlilik) with that id, as an HTML page. */
    private String staticPage(String kind, String id) {
        JsonObject pages = content.getAsJsonObject("static").getAsJsonObject(kind);
        if (pages == null || !pages.has(id)) {
            return null;
        }
        JsonObject page = pages.getAsJsonObject(id);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.get("title").getAsString()
                + "</title></head><body><h1>" + page.get("title").getAsString() + "</h1>" + page.get("body").getAsString() + "</body></html>";
    }

    /** A 320x180 PNG of one colour, chosen by the image's name (x.png and x_dark.png differ). */
    private static byte[] image(String name) {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xFFFFFF;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private JsonObject article(String id) {
        for (JsonElement e : content.getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no article " + id);
    }

    /**
     * The article of that id whose link starts with one of these prefixes, with its detail (text,
     * video address, photos); null for none.
     */
    private JsonObject detail(String id, String... prefixes) {
        for (JsonElement e : content.getAsJsonArray("articles")) {
            JsonObject article = e.getAsJsonObject();
            String external = article.has("External") ? article.get("External").getAsString() : "";
            if (article.get("Id").getAsString().equals(id)) {
                for (String prefix : prefixes) {
                    if (external.startsWith(prefix)) {
                        JsonObject answer = article.deepCopy();
                        JsonObject detail = content.getAsJsonObject("details").getAsJsonObject(id);
                        if (detail != null) {
                            for (Map.Entry<String, JsonElement> field : detail.entrySet()) {
                                answer.add(field.getKey(), field.getValue());
                            }
                        }
                        return answer;
                    }
                }
            }
        }
        return null;
    }

    /** The video detail answer: the video first in data.listVideoHomeAndDetailPage.response. */
    private static JsonObject videoDetail(JsonObject video) {
        if (video == null) {
            return null;
        }
        JsonArray response = new JsonArray();
        response.add(video);
        JsonObject list = new JsonObject();
        list.add("response", response);
        JsonObject data = new JsonObject();
        data.add("listVideoHomeAndDetailPage", list);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private boolean isVideo(String id) {
        for (JsonElement e : content.getAsJsonArray("articles")) {
            JsonObject article = e.getAsJsonObject();
            if (article.get("Id").getAsString().equals(id) && article.has("External") && article.get("External").getAsString().startsWith("video://")) {
                return true;
            }
        }
        return false;
    }

    /** The deeplink service: the target of the article whose web address is url. */
    private JsonObject deeplink(String url) {
        for (JsonElement e : content.getAsJsonArray("articles")) {
            JsonObject article = e.getAsJsonObject();
            if (article.has("Url") && url != null && url.endsWith(article.get("Url").getAsString())) {
                JsonObject answer = new JsonObject();
                answer.add("external", article.get("External"));
                return answer;
            }
        }
        return null;
    }

    /** The podcasts, without their sounds; those of category cid when it is given. */
    private JsonArray podcasts(String cid) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : podcasts.getAsJsonArray("podcasts")) {
            JsonObject podcast = e.getAsJsonObject().deepCopy();
            if (cid == null || podcast.get("CategoryId").getAsString().equals(cid)) {
                podcast.remove("Sounds");
                answer.add(podcast);
            }
        }
        return answer;
    }

    /** The sounds of podcast id, each with the URL of its audio; null for an unknown podcast. */
    private JsonArray podcastSounds(String id) {
        for (JsonElement e : podcasts.getAsJsonArray("podcasts")) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) {
                JsonArray answer = new JsonArray();
                for (JsonElement s : e.getAsJsonObject().getAsJsonArray("Sounds")) {
                    JsonObject sound = s.getAsJsonObject().deepCopy();
                    sound.addProperty("Url", "{base}/general/podcast/audio?id=" + sound.get("Id").getAsString());
                    answer.add(sound);
                }
                return answer;
            }
        }
        return null;
    }

    /**
     * The audio of sound id: one second of a tone (WAV, 8 kHz, 8 bit, mono) whose pitch rises with
     * the sound's place in its podcast; null for an unknown sound.
     */
    private byte[] podcastAudio(String id) {
        for (JsonElement e : podcasts.getAsJsonArray("podcasts")) {
            JsonArray sounds = e.getAsJsonObject().getAsJsonArray("Sounds");
            for (int i = 0; i < sounds.size(); i++) {
                if (sounds.get(i).getAsJsonObject().get("Id").getAsString().equals(id)) {
                    return wav(220 * (i + 2), 8000);
                }
            }
        }
        return null;
    }

    private static byte[] wav(int hertz, int rate) {
        ByteBuffer wav = ByteBuffer.allocate(44 + rate).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + rate).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(rate);
        for (int i = 0; i < rate; i++) {
            wav.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hertz * i / rate)));
        }
        return wav.array();
    }

    /**
     * The broadcast schedule of the week (Monday to Sunday) around now: back-to-back programmes of
     * slotMinutes each, laid so that one started a quarter hour or more ago and is on air, and the
     * next starts in more than half an hour. Each programme belongs to the day it starts on, except
     * the one on air and the three after it, which stay on today's list (a broadcast day that runs
     * past midnight), so today always has programmes still to come.
     */
    private JsonObject streaming(LocalDateTime now) {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
        int slot = streaming.get("slotMinutes").getAsInt();
        JsonArray titles = streaming.getAsJsonArray("titles");
        LocalDateTime onAir = now.truncatedTo(ChronoUnit.MINUTES).withMinute(now.getMinute() / 15 * 15).minusMinutes(15);
        LocalDateTime weekStart = now.toLocalDate().with(DayOfWeek.MONDAY).atStartOfDay();
        LocalDateTime weekEnd = weekStart.plusDays(7);
        LocalDateTime start = onAir.minusMinutes((ChronoUnit.MINUTES.between(weekStart, onAir) / slot) * slot);

        JsonArray programmes = new JsonArray();
        for (; start.isBefore(weekEnd) || !start.isAfter(onAir.plusMinutes(3L * slot)); start = start.plusMinutes(slot)) {
            boolean today = !start.isBefore(onAir) && !start.isAfter(onAir.plusMinutes(3L * slot));
            JsonObject programme = new JsonObject();
            programme.add("title", titles.get(start.getHour() * titles.size() / 24));
            programme.addProperty("startTime", start.format(format));
            programme.addProperty("endTime", start.plusMinutes(slot).format(format));
            programme.addProperty("publishDate", (today ? now.toLocalDate() : start.toLocalDate()).atStartOfDay().format(format));
            programmes.add(programme);
        }
        JsonObject res = new JsonObject();
        res.addProperty("Status", true);
        res.add("Response", programmes);
        JsonObject data = new JsonObject();
        data.add("res", res);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }
}
