/*
 * Stand-in for the app's backend API servers, which cannot be had here: the ApiInterface endpoints,
 * the onwardssdk ApiStores ones (GTM auth and collect, crash and player reports) and the other
 * hosts the code names (checkvpn, the continue-watch api host, images, speed test). The app's
 * HttpClient sends every host to this one base, keeping the path, so all paths are served at the
 * root. The catalogue comes from stubs/server/data.json (system property backend.data overrides
 * the path); accounts, sessions, devices, lists, ratings, continue-watch, downloads and purchases
 * live in memory. It serves the media it hands out itself: a clear DASH manifest with one WebVTT
 * text track, poster images and speed-test bytes. Sign-in is the Firebase Auth stand-in's: its id
 * tokens have the form "idtoken:<uid>", and when it runs in the same process the seeded accounts
 * are registered with it at start (taking the uid it gives). Store receipts cannot be verified
 * here, so purchases are recorded as PENDING and grant nothing.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiServer {

    public static final int DEFAULT_PORT = 18473;
    private static final Map<Integer, ApiServer> RUNNING = new HashMap<>();
    private static final long MINUTE = 60_000L;
    private static final long DAY = 24 * 60 * MINUTE;
    /** A stream counts as running while its session asked for playback or posted progress this recently. */
    private static final long STREAM_WINDOW = 5 * MINUTE;
    /** Downloaded media is sent in this many parts, a pause apart, so that a download runs a few seconds. */
    private static final int DOWNLOAD_PARTS = 25;
    private static final long DOWNLOAD_PAUSE = 200;
    /** Stands for "http://host:port" of the request in stored URLs; replaced when a response is sent. */
    private static final String BASE = "{base}";
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final int mPort;
    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject mData;
    /** Movies and episodes by contentId, series by seriesTitle. */
    private final Map<String, JsonObject> mContent = new LinkedHashMap<>();
    private final JsonArray mMovies = new JsonArray();
    private final JsonArray mSeries = new JsonArray();
    private final JsonArray mEpisodes = new JsonArray();
    private final JsonArray mSeasons = new JsonArray();
    private final JsonArray mBundles = new JsonArray();
    private final JsonArray mChannels = new JsonArray();
    private final Map<String, JsonObject> mAccounts = new LinkedHashMap<>();
    private final Map<String, String> mSessions = new HashMap<>();
    private final Map<String, Long> mStreams = new HashMap<>();
    private final Map<String, String> mShortLinks = new HashMap<>();
    private final Map<String, byte[]> mImages = new HashMap<>();
    /** The tag reports posted to the collect endpoint, in order. */
    private final JsonArray mCollected = new JsonArray();
    private int mNextId = 1;
    /** Verifies a store receipt by its token: none can be here, so none passes. Only test code (package server) puts in another. */
    volatile Predicate<String> mReceiptCheck = purchaseToken -> false;

    /** Starts the server on 127.0.0.1:port, or returns the one already running there. */
    public static synchronized ApiServer start(int port) {
        ApiServer server = RUNNING.get(port);
        if (server == null) {
            try {
                server = new ApiServer(port, System.getProperty("backend.data", "stubs/server/data.json"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            RUNNING.put(port, server);
        }
        return server;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
        new CountDownLatch(1).await();
    }

    public void stop() {
        synchronized (ApiServer.class) {
            RUNNING.remove(mPort);
        }
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    private ApiServer(int port, String dataFile) throws IOException {
        mPort = port;
        mData = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        loadCatalogue();
        long now = System.currentTimeMillis();
        for (JsonElement e : mData.getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            for (JsonElement s : account.getAsJsonArray("subscriptions")) {
                JsonObject sub = s.getAsJsonObject();
                long start = now - sub.remove("startedDaysAgo").getAsLong() * DAY;
                sub.addProperty("createdAt", iso(start));
                sub.addProperty("startTime", iso(start));
                sub.addProperty("endTime", iso(now + sub.remove("daysLeft").getAsLong() * DAY));
            }
            account.addProperty("registered", true);
            addAccount(account);
        }
        seedFirebase();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "api-server-" + port);
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        // The dispatcher thread takes the daemon flag of the thread that starts the server.
        Thread starter = new Thread(mServer::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Builds the served items: movies, series, their seasons and episodes, bundles, channels. */
    private void loadCatalogue() {
        for (JsonElement e : mData.getAsJsonArray("movies")) {
            JsonObject movie = e.getAsJsonObject();
            movie.addProperty("contentType", "Movie");
            finish(movie, str(movie, "contentId"));
            mMovies.add(movie);
        }
        for (JsonElement e : mData.getAsJsonArray("series")) {
            JsonObject series = e.getAsJsonObject().deepCopy();
            JsonArray seasons = (JsonArray) series.remove("seasons");
            String key = str(series, "seriesTitle");
            series.addProperty("contentType", "TVSeries");
            series.addProperty("title", str(series, "seriesName"));
            series.addProperty("totalSeasons", seasons.size());
            for (JsonElement s : seasons) {
                int seasonNumber = s.getAsJsonObject().get("seasonNumber").getAsInt();
                String seasonId = key + "-s" + seasonNumber;
                JsonObject season = obj("_id", seasonId, "seriesTitle", key, "seriesName", str(series, "seriesName"),
                        "seasonNumber", seasonNumber, "preview", obj("_id", seasonId + "-preview",
                                "dash", BASE + "/stream/preview/" + seasonId + "/manifest.mpd"));
                images(season, seasonId);
                mSeasons.add(season);
                int episodeNumber = 1;
                for (JsonElement ep : s.getAsJsonObject().getAsJsonArray("episodes")) {
                    JsonObject episode = series.deepCopy();
                    for (Map.Entry<String, JsonElement> field : ep.getAsJsonObject().entrySet()) {
                        episode.add(field.getKey(), field.getValue());
                    }
                    String id = str(ep.getAsJsonObject(), "contentId");
                    episode.addProperty("_id", id);
                    episode.addProperty("contentType", "Episode");
                    episode.addProperty("seasonNumber", seasonNumber);
                    episode.addProperty("episodeNumber", episodeNumber++);
                    episode.addProperty("seriesDescription", str(series, "description"));
                    episode.add("seriesRatings", series.get("ratings"));
                    episode.add("seriesRatingsCount", series.get("ratingsCount"));
                    episode.addProperty("episodeDescription", str(series, "seriesName") + ", season " + seasonNumber
                            + ": " + str(episode, "episodeTitle") + ".");
                    finish(episode, id);
                    mEpisodes.add(episode);
                }
            }
            finish(series, key);
            mSeries.add(series);
        }
        for (JsonElement e : mData.getAsJsonArray("bundles")) {
            JsonObject bundle = e.getAsJsonObject().deepCopy();
            bundle.remove("contents");
            bundle.addProperty("contentType", "Bundle");
            images(bundle, str(bundle, "bundleId"));
            bundle.addProperty("isOneContent", true);
            mBundles.add(bundle);
            mContent.put(str(bundle, "bundleId"), bundle);
        }
        for (JsonElement e : mData.getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject().deepCopy();
            channel.remove("schedule");
            images(channel, str(channel, "channelId"));
            mChannels.add(channel);
        }
    }

    private void finish(JsonObject item, String id) {
        item.addProperty("contentId", id);
        images(item, id);
        for (String flag : new String[]{"isFree", "new", "restricted", "promotion", "isLive"}) {
            if (!item.has(flag)) {
                item.addProperty(flag, false);
            }
        }
        if (item.has("cast")) {
            JsonArray castImages = new JsonArray();
            for (JsonElement name : item.getAsJsonArray("cast")) {
                castImages.add(obj("name", name.getAsString()));
            }
            item.add("castImages", castImages);
        }
        item.addProperty("isOneContent", true);
        item.addProperty("mediaExists", true);
        item.addProperty("previewExists", true);
        if (!item.has("availableFrom")) {
            item.addProperty("availableFrom", "2024-01-01T00:00:00.000Z");
        }
        mContent.put(id, item);
    }

    private static void images(JsonObject item, String id) {
        String path = BASE + "/images/" + id;
        for (String size : new String[]{"", "480"}) {
            item.addProperty("imagePortrait" + size, path + "-portrait.png");
            item.addProperty("imageLandscape" + size, path + "-landscape.png");
            item.addProperty("imageHero" + size, path + "-hero.png");
            item.addProperty("imagePreview" + size, path + "-landscape.png");
            item.addProperty("image" + size, path + "-landscape.png");
        }
    }

    private JsonObject addAccount(JsonObject account) {
        for (String list : new String[]{"subscriptions", "devices", "mylist", "continueWatch", "ratings", "downloads", "purchases"}) {
            if (!account.has(list)) {
                account.add(list, new JsonArray());
            }
        }
        mAccounts.put(str(account, "uid"), account);
        return account;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + mPort);
        int code = 200;
        Object out;
        try {
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            JsonObject body = body(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                out = route(method, path.isEmpty() ? "/" : path, query, body);
            }
        } catch (Refusal r) {
            code = r.mCode;
            out = obj("message", r.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            out = obj("message", String.valueOf(e));
        }
        String type = "application/json; charset=utf-8";
        byte[] bytes;
        if (out instanceof Raw) {
            type = ((Raw) out).mType;
            bytes = ((Raw) out).mBytes;
        } else {
            bytes = mGson.toJson((JsonElement) out).replace(BASE, base).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        int parts = path.startsWith("/stream/download/") && path.endsWith(".vtt") ? DOWNLOAD_PARTS : 1;
        try (OutputStream stream = ex.getResponseBody()) {
            for (int i = 0; i < parts; i++) {
                stream.write(bytes, bytes.length * i / parts, bytes.length * (i + 1) / parts - bytes.length * i / parts);
                stream.flush();
                if (i + 1 < parts) {
                    try {
                        Thread.sleep(DOWNLOAD_PAUSE);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    private Object route(String method, String path, Map<String, String> q, JsonObject body) {
        switch (method + " " + path) {
            case "GET /":
                return obj("vpn", bool(mData, "vpn"));
            case "POST /":
                return body.has("apiKey") ? obj("craffviewEndpoint", obj("endpoint", BASE + "/gtm/collect")) : text("ok");
            case "POST /gtm/collect":
                mCollected.add(body);
                return obj("status", "ok");
            case "GET /gtm/collect":
                return list(mCollected);
            case "POST /playerReport/send":
                return text("ok");
            case "POST /license":
                return new Raw("application/octet-stream", new byte[0]);
            case "GET /v1/sysinfo/version":
                return obj("ip", "127.0.0.1", "vmsversion", str(mData, "vmsversion"), "systemTime", iso(now()),
                        "checkvpn", bool(mData, "checkvpn"), "vpn", bool(mData, "vpn"), "country", obj("country", obj("iso_code", str(mData, "country"))));
            case "GET /v1/adtag":
                return list(mData.getAsJsonArray("adtag"));
            case "POST /v1/advert/consume":
                return advert(body);
            case "GET /v1/advert":
                throw new Refusal(404, "No ad to serve.");
            case "GET /v1/layout":
                return layout(q.get("screen"));
            case "GET /v1/movie":
                return page(filter(mMovies, q), q);
            case "GET /v1/tvseries":
                return series(q);
            case "GET /v1/tvseason":
                return list(q.containsKey("seriesTitle") ? where(mSeasons, "seriesTitle", q.get("seriesTitle")) : mSeasons);
            case "GET /v1/viva/search":
                return search(q);
            case "GET /v1/bundle":
                return bundles(q);
            case "GET /v1/poster":
                return posters();
            case "GET /v1/mylist":
                return list(items(account(q, body).getAsJsonArray("mylist")));
            case "POST /v1/mylist":
            case "DELETE /v1/mylist":
                return mark(account(q, body).getAsJsonArray("mylist"), body, method.equals("POST"));
            case "GET /v1/continuewatch":
                return list(items(account(q, body).getAsJsonArray("continueWatch")));
            case "POST /v1/continuewatch":
                return postProgress(account(q, body), body);
            case "DELETE /v1/continuewatch":
                return mark(account(q, body).getAsJsonArray("continueWatch"), body, false);
            case "GET /v1/rating":
                return list(account(q, body).getAsJsonArray("ratings"));
            case "POST /v1/rating":
                return rate(account(q, body), body);
            case "POST /v1/playback":
                return playback(body, false);
            case "POST /v1/playback/download":
                return playback(body, true);
            case "POST /v1/playback/guest":
                return media("preview", content(required(body, "contentId")));
            case "GET /v1/fastchannel":
                return list(mChannels);
            case "GET /v1/fastprogram":
                return programmes(q);
            case "POST /v1/userdownload":
                return addDownload(account(q, body), body);
            case "DELETE /v1/userdownload":
                return deleteDownload(account(q, body), body);
            case "GET /v1/userdownload/list":
                return downloads(account(q, body), q.get("serialNo"));
            case "GET /v1/product":
                return list(mData.getAsJsonArray("products"));
            case "GET /v1/ticketproduct":
                return list(mData.getAsJsonArray("ticketProducts"));
            case "GET /v1/offer":
                return mData.getAsJsonArray("offers");
            case "POST /v1/offer/isEligible":
                return eligible(account(q, body), body);
            case "POST /v1/viva/subscription":
                return subscribe(account(q, body), body);
            case "POST /v1/viva/purchase":
                return purchase(account(q, body), body);
            case "PATCH /v1/viva/purchase":
                return cancelPurchase(account(q, body), body);
            case "GET /v1/viva/purchase":
                return list(account(q, body).getAsJsonArray("purchases"));
            case "POST /v1/subscription/restoreGooglePurchase":
                return restore(body);
            case "POST /v1/subscription/voucher/redeem":
                return redeem(account(q, body), body);
            case "GET /v1/preloadvoucher/getUserWallet":
                account(q, body);
                return list(new JsonArray());
            case "GET /v1/invitation/hasPendingInvitation":
                account(q, body);
                return obj("result", false);
            case "POST /v1/viva/login":
                return login(identify(body), body);
            case "POST /v1/viva/register":
                return register(body);
            case "GET /v1/viva/profile":
                return profile(account(q, body));
            case "PATCH /v1/viva/profile":
                return updateProfile(account(q, body), body);
            case "POST /v1/viva/parentalControlPin":
                return setPin(account(q, body), body);
            case "DELETE /v1/viva/account":
                return deleteAccount(account(q, body));
            case "GET /v1/viva/device":
                return devices(q.get("sessionToken"));
            case "PATCH /v1/viva/device":
                return removeDevice(body);
            case "POST /v1/viva/share/createShortenLink":
                return shorten(required(body, "link"));
            case "GET /v1/viva/share/deferredLink":
                return new JsonArray();
            default:
                return routeWithParameter(method, path, q, body);
        }
    }

    private Object routeWithParameter(String method, String path, Map<String, String> q, JsonObject body) {
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        if (method.equals("GET") && path.startsWith("/v1/fastchannel/")) {
            return channel(last, true);
        } else if (method.equals("PATCH") && path.startsWith("/v1/userdownload/")) {
            return updateDownload(account(q, body), last, body);
        } else if (method.equals("GET") && path.startsWith("/v1/viva/share/parseShortenLink/")) {
            return parseShortLink(last);
        } else if (method.equals("GET") && path.startsWith("/video/speedTest/")) {
            return speedTest(last);
        } else if (method.equals("GET") && path.startsWith("/images/")) {
            return image(last);
        } else if (method.equals("GET") && path.startsWith("/stream/") && parts.length == 5) {
            return stream(parts[2], parts[3], last);
        }
        throw new Refusal(404, "Not found: " + method + " " + path);
    }

    // ---------------------------------------------------------------- catalogue

    /** The rows of a screen: a row naming a screen is served there only; items are content ids. */
    private JsonObject layout(String screen) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("layout")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            if (row.has("screen") && !str(row, "screen").equals(screen)) {
                continue;
            }
            row.add("items", items(row.has("items") ? row.getAsJsonArray("items") : new JsonArray()));
            rows.add(row);
        }
        return list(rows);
    }

    /** Movie list filters: contentId, genre, tag=new. */
    private JsonArray filter(JsonArray items, Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if ((q.containsKey("contentId") && !q.get("contentId").equals(str(item, "contentId")))
                    || (q.containsKey("genre") && !hasGenre(item, q.get("genre")))
                    || ("new".equals(q.get("tag")) && !bool(item, "new"))) {
                continue;
            }
            out.add(item);
        }
        return out;
    }

    private JsonObject series(Map<String, String> q) {
        String key = q.get("seriesTitle");
        if (key == null) {
            return page(filter(mSeries, q), q);
        }
        JsonObject out = page(where(mEpisodes, "seriesTitle", key), q);
        out.add("seasons", where(mSeasons, "seriesTitle", key));
        out.add("contents", where(mSeasons, "seriesTitle", key));
        out.add("products", where(mData.getAsJsonArray("ticketProducts"), "seriesTitle", key));
        out.addProperty("systemTime", iso(now()));
        return out;
    }

    /** text matches titles and people, people matches cast and director; isFree=true lists free movies and episodes. */
    private JsonObject search(Map<String, String> q) {
        boolean free = "true".equals(q.get("isFree"));
        JsonArray pool = new JsonArray();
        pool.addAll(mMovies);
        pool.addAll(free ? mEpisodes : mSeries);
        JsonArray out = new JsonArray();
        for (JsonElement e : pool) {
            JsonObject item = e.getAsJsonObject();
            String text = lower(q.get("text"));
            String people = lower(q.get("people"));
            boolean textMatch = text == null || lower(or(str(item, "title"), "")).contains(text)
                    || lower(or(str(item, "seriesName"), "")).contains(text) || person(item, text);
            if ((free && !bool(item, "isFree")) || !textMatch || (people != null && !person(item, people))
                    || (q.containsKey("genre") && !hasGenre(item, q.get("genre")))) {
                continue;
            }
            out.add(item);
        }
        return page(out, q);
    }

    private JsonObject bundles(Map<String, String> q) {
        String id = q.get("bundleId");
        if (id == null) {
            return list(mBundles);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("bundles")) {
            if (id.equals(str(e.getAsJsonObject(), "bundleId"))) {
                JsonObject bundle = find(mBundles, "bundleId", id).deepCopy();
                bundle.add("contents", items(e.getAsJsonObject().getAsJsonArray("contents")));
                out.add(bundle);
            }
        }
        return list(out);
    }

    private JsonObject posters() {
        JsonArray out = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("posters")) {
            String name = str(e.getAsJsonObject(), "name");
            out.add(obj("name", name, "image", BASE + "/images/" + name + ".png"));
        }
        return list(out);
    }

    private JsonObject channel(String id, boolean required) {
        JsonObject channel = find(mChannels, "channelId", id);
        if (channel == null && required) {
            throw new Refusal(404, "Unknown channel " + id);
        }
        return channel;
    }

    /**
     * The EPG cut to [startTime, endTime): each channel's schedule repeats from midnight UTC (its length divides a day).
     * A programme names a movie's type "movies", as the Live screen reads it.
     */
    private JsonObject programmes(Map<String, String> q) {
        JsonArray out = new JsonArray();
        JsonObject channel = find(mData.getAsJsonArray("channels"), "channelId", q.get("channelId"));
        if (channel != null) {
            long start = q.containsKey("startTime") ? Long.parseLong(q.get("startTime")) : now() / DAY * DAY;
            long end = Math.min(q.containsKey("endTime") ? Long.parseLong(q.get("endTime")) : start + DAY, start + 7 * DAY);
            JsonArray schedule = channel.getAsJsonArray("schedule");
            long cycle = 0;
            for (JsonElement slot : schedule) {
                cycle += slot.getAsJsonObject().get("minutes").getAsLong() * MINUTE;
            }
            for (long t = Math.floorDiv(start, cycle) * cycle; t < end; ) {
                for (JsonElement slot : schedule) {
                    long length = slot.getAsJsonObject().get("minutes").getAsLong() * MINUTE;
                    if (t + length > start && t < end) {
                        JsonObject content = content(str(slot.getAsJsonObject(), "contentId"));
                        out.add(obj("_id", q.get("channelId") + "-" + t, "channelId", q.get("channelId"),
                                "contentId", str(content, "contentId"), "contentType", "Movie".equals(str(content, "contentType")) ? "movies" : str(content, "contentType"),
                                "startTime", iso(t), "endTime", iso(t + length), "content", content));
                    }
                    t += length;
                }
            }
        }
        return list(out);
    }

    /** The house ad booked for the asked format and placement tag. */
    private JsonObject advert(JsonObject body) {
        JsonObject ad = find(where(mData.getAsJsonArray("adverts"), "format", required(body, "format")), "tag", str(body, "tag"));
        if (ad == null) {
            throw new Refusal(404, "No ad to serve.");
        }
        return ad;
    }

    private JsonObject content(String id) {
        JsonObject item = mContent.get(id);
        if (item == null) {
            throw new Refusal(404, "Unknown content " + id);
        }
        return item;
    }

    /** The catalogue items of a stored list (my list, continue-watch), the stored fields laid over them. */
    private JsonArray items(JsonArray entries) {
        JsonArray out = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject item = e.isJsonPrimitive() ? mContent.get(e.getAsString()) : mContent.get(str(e.getAsJsonObject(), "contentId"));
            if (item != null) {
                item = item.deepCopy();
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                        item.add(field.getKey(), field.getValue());
                    }
                }
                out.add(item);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- lists and ratings

    /** Adds (newest first) or removes an entry of my list or continue-watch. */
    private JsonObject mark(JsonArray list, JsonObject body, boolean add) {
        String id = required(body, "contentId");
        content(id);
        removeWhere(list, "contentId", id);
        if (add) {
            list.add(obj("contentId", id));
            moveLastToFront(list);
        }
        return obj("contentId", id, "contentType", str(body, "contentType"), "status", add ? "active" : "inactive");
    }

    private JsonObject postProgress(JsonObject account, JsonObject body) {
        String id = required(body, "contentId");
        content(id);
        String token = str(body, "sessionToken");
        if (mStreams.containsKey(token)) {
            mStreams.put(token, now());
        }
        JsonArray list = account.getAsJsonArray("continueWatch");
        removeWhere(list, "contentId", id);
        JsonObject entry = body.deepCopy();
        entry.remove("sessionToken");
        entry.addProperty("updatedAt", iso(now()));
        list.add(entry);
        moveLastToFront(list);
        JsonObject out = entry.deepCopy();
        out.addProperty("status", "active");
        return out;
    }

    /** Stores the account's rating and keeps the item's average and count in step. */
    private JsonObject rate(JsonObject account, JsonObject body) {
        String id = required(body, "contentId");
        JsonObject item = content(id);
        double rating = body.has("rating") ? body.get("rating").getAsDouble() : 0;
        if (rating <= 0 || rating > 5) {
            throw new Refusal(400, "A rating is from 1 to 5.");
        }
        JsonArray ratings = account.getAsJsonArray("ratings");
        JsonObject old = find(ratings, "contentId", id);
        double sum = num(item, "ratings") * num(item, "ratingsCount");
        int count = (int) num(item, "ratingsCount");
        if (old != null) {
            sum -= old.get("rating").getAsDouble();
            count--;
            removeWhere(ratings, "contentId", id);
        }
        item.addProperty("ratings", Math.round((sum + rating) / (count + 1) * 10) / 10.0);
        item.addProperty("ratingsCount", count + 1);
        ratings.add(obj("contentId", id, "contentType", str(body, "contentType"), "rating", rating));
        return obj("contentId", id, "rating", rating, "ratings", item.get("ratings"), "ratingsCount", count + 1);
    }

    // ---------------------------------------------------------------- playback and downloads

    private JsonObject playback(JsonObject body, boolean download) {
        JsonObject account = account(new HashMap<>(), body);
        String token = str(body, "sessionToken");
        String id = required(body, "contentId");
        boolean live = "live".equalsIgnoreCase(str(body, "contentType"));
        JsonObject item = live ? channel(id, true) : content(id);
        String refusal = bool(body, "preview") ? null : refusal(account, item, live, download, token);
        if (refusal != null) {
            return download ? obj("media", obj("message", refusal)) : obj("message", refusal);
        }
        if (!download) {
            mStreams.put(token, now());
        }
        return media(live ? "live" : bool(body, "preview") ? "preview" : download ? "download" : "vod", item);
    }

    private JsonObject media(String kind, JsonObject item) {
        String id = str(item, item.has("channelId") ? "channelId" : "contentId");
        return obj("media", obj("dash", obj("url", BASE + "/stream/" + kind + "/" + id + "/manifest.mpd",
                "license", BASE + "/license", "dashSize", captions(kind, item).length)));
    }

    /** Why the account may not play (or download) the item, or null when it may. */
    private String refusal(JsonObject account, JsonObject item, boolean live, boolean download, String token) {
        JsonObject plan = plan(account, null);
        if (live) {
            if (!item.getAsJsonArray("availableCountries").contains(new JsonPrimitive(str(mData, "country")))) {
                return "This channel is not available in your country.";
            }
            if (plan(account, item.getAsJsonArray("package")) == null) {
                return "Subscribe to a plan with live channels to watch this channel.";
            }
        } else {
            if (time(str(item, "availableFrom")) > now()) {
                return "This title is not available yet.";
            }
            if (bool(item, "restricted") && str(account, "parentalControlPin") == null) {
                return "Set up a parental control PIN to watch restricted content.";
            }
            JsonArray tickets = item.getAsJsonArray("ticketProductId");
            if (tickets != null && tickets.size() > 0) {
                if (!hasTicket(account, item.has("seriesTitle") ? str(item, "seriesTitle") : str(item, "contentId"))) {
                    return "Rent or buy this title to watch it.";
                }
            } else if (!bool(item, "isFree") && plan(account, item.getAsJsonArray("package")) == null) {
                return "Subscribe to watch this title.";
            }
        }
        if (download) {
            if (plan == null || num(plan, "download") <= 0) {
                return "Downloads need a plan that includes them.";
            }
            return activeDownloads(account) >= num(plan, "download") ? "You have reached the download limit of your plan." : null;
        }
        int streams = 0;
        for (Map.Entry<String, Long> stream : mStreams.entrySet()) {
            if (!stream.getKey().equals(token) && str(account, "uid").equals(mSessions.get(stream.getKey()))
                    && stream.getValue() > now() - STREAM_WINDOW) {
                streams++;
            }
        }
        return streams >= (plan == null ? 1 : num(plan, "concurrent_stream"))
                ? "You have reached the stream limit of your plan. Stop playing on another device first." : null;
    }

    private JsonObject addDownload(JsonObject account, JsonObject body) {
        String id = required(body, "contentId");
        String refusal = refusal(account, content(id), false, true, str(body, "sessionToken"));
        if (refusal != null) {
            throw new Refusal(403, refusal);
        }
        JsonObject download = obj("_id", "dl-" + mNextId++, "userId", str(account, "uid"), "contentId", id,
                "contentType", str(body, "contentType"), "serialNo", str(body, "serialNo"), "downloadStatus", "downloading",
                "createdAt", iso(now()), "expiryDate", iso(now() + 30 * DAY));
        account.getAsJsonArray("downloads").add(download);
        return obj("_id", str(download, "_id"), "userId", str(account, "uid"));
    }

    private JsonObject updateDownload(JsonObject account, String id, JsonObject body) {
        JsonObject download = find(account.getAsJsonArray("downloads"), "_id", id);
        if (download == null) {
            throw new Refusal(404, "Unknown download " + id);
        }
        download.addProperty("downloadStatus", required(body, "downloadStatus"));
        if (body.has("fileSize")) {
            download.add("fileSize", body.get("fileSize"));
        }
        return obj("_id", id, "contentId", str(download, "contentId"), "downloadStatus", str(download, "downloadStatus"));
    }

    private JsonObject deleteDownload(JsonObject account, JsonObject body) {
        String id = required(body, "contentId");
        String serialNo = str(body, "serialNo");
        for (Iterator<JsonElement> it = account.getAsJsonArray("downloads").iterator(); it.hasNext(); ) {
            JsonObject download = it.next().getAsJsonObject();
            if (id.equals(str(download, "contentId")) && (serialNo == null || serialNo.equals(str(download, "serialNo")))) {
                it.remove();
                return obj("_id", str(download, "_id"), "userId", str(account, "uid"));
            }
        }
        throw new Refusal(404, "No download of " + id);
    }

    private JsonObject downloads(JsonObject account, String serialNo) {
        JsonArray results = new JsonArray();
        JsonArray expired = new JsonArray();
        for (JsonElement e : account.getAsJsonArray("downloads")) {
            JsonObject download = e.getAsJsonObject();
            if (serialNo == null || serialNo.equals(str(download, "serialNo"))) {
                (time(str(download, "expiryDate")) > now() ? results : expired).add(download);
            }
        }
        JsonObject plan = plan(account, null);
        JsonObject out = obj("results", results, "expiredContent", expired, "userDownloadLimit", plan == null ? 0 : (int) num(plan, "download"));
        out.addProperty("total", results.size());
        return out;
    }

    private int activeDownloads(JsonObject account) {
        int count = 0;
        for (JsonElement e : account.getAsJsonArray("downloads")) {
            count += time(str(e.getAsJsonObject(), "expiryDate")) > now() ? 1 : 0;
        }
        return count;
    }

    // ---------------------------------------------------------------- plans and purchases

    /** The product of an ACTIVE (or CANCELLED, not yet ended) subscription whose package is one of packages (any when null). */
    private JsonObject plan(JsonObject account, JsonArray packages) {
        for (JsonElement e : account.getAsJsonArray("subscriptions")) {
            String status = status(e.getAsJsonObject());
            JsonObject product = find(mData.getAsJsonArray("products"), "subs_id", str(e.getAsJsonObject(), "subscriptionId"));
            if (product != null && (status.equals("ACTIVE") || status.equals("CANCELLED"))
                    && (packages == null || packages.contains(product.get("package")))) {
                return product;
            }
        }
        return null;
    }

    private static String status(JsonObject subscription) {
        String status = str(subscription, "status");
        return !status.equals("PENDING") && time(str(subscription, "endTime")) <= now() ? "EXPIRED" : status;
    }

    private boolean hasTicket(JsonObject account, String contentId) {
        for (JsonElement e : account.getAsJsonArray("purchases")) {
            JsonObject purchase = e.getAsJsonObject();
            if (contentId.equals(str(purchase, "contentId")) && "ACTIVE".equals(str(purchase, "status"))
                    && purchase.get("expiryTimeMillis").getAsLong() > now()) {
                return true;
            }
        }
        return false;
    }

    private JsonObject eligible(JsonObject account, JsonObject body) {
        JsonObject product = find(mData.getAsJsonArray("products"), "subs_id", str(body, "subscriptionId"));
        JsonObject offer = product == null ? null : find(product.getAsJsonArray("offers"), "offerId", str(body, "offerId"));
        return obj("result", offer != null && plan(account, null) == null);
    }

    /** Records a store purchase of a plan: PENDING unless its receipt passes the check, which none does here. */
    private JsonObject subscribe(JsonObject account, JsonObject body) {
        String productId = required(body, "subscriptionId");
        String purchaseToken = required(body, "purchaseToken");
        if (find(mData.getAsJsonArray("products"), "subs_id", productId) == null) {
            throw new Refusal(404, "Unknown plan " + productId);
        }
        ownPurchaseToken(account, purchaseToken);
        JsonObject subscription = find(account.getAsJsonArray("subscriptions"), "purchaseToken", purchaseToken);
        if (subscription == null) {
            subscription = obj("subscriptionId", productId, "subscriptionType", str(body, "subscriptionType"), "status", mReceiptCheck.test(purchaseToken) ? "ACTIVE" : "PENDING",
                    "purchaseToken", purchaseToken, "createdAt", iso(now()), "startTime", iso(now()), "endTime", iso(now() + 30 * DAY));
            account.getAsJsonArray("subscriptions").add(subscription);
        }
        return obj("subscriptionId", productId, "purchaseToken", purchaseToken, "status", status(subscription),
                "message", "The purchase is waiting for store verification.");
    }

    /** Records a ticket (rent or buy) purchase, PENDING like plan purchases unless its receipt passes the check. */
    private JsonObject purchase(JsonObject account, JsonObject body) {
        String productId = required(body, "subscriptionId");
        String purchaseToken = required(body, "purchaseToken");
        JsonObject product = find(mData.getAsJsonArray("ticketProducts"), "productId", productId);
        if (product == null) {
            throw new Refusal(404, "Unknown product " + productId);
        }
        ownPurchaseToken(account, purchaseToken);
        JsonObject purchase = find(account.getAsJsonArray("purchases"), "purchaseToken", purchaseToken);
        if (purchase == null) {
            JsonObject item = content(product.has("contentId") ? str(product, "contentId") : str(product, "seriesTitle"));
            long end = now() + product.get("validHours").getAsLong() * 60 * MINUTE;
            purchase = obj("_id", "pc-" + mNextId++, "contentId", str(item, "contentId"), "subscriptionId", productId,
                    "subscriptionType", str(body, "subscriptionType"), "purchaseToken", purchaseToken, "status", mReceiptCheck.test(purchaseToken) ? "ACTIVE" : "PENDING",
                    "productInfo", product, "createdAt", iso(now()), "startTimeMillis", now(),
                    "expiryTimeMillis", end, "availableFrom", iso(now()), "availableTo", iso(end),
                    "seriesTitle", str(item, "seriesTitle"), "seriesName", str(item, "seriesName"),
                    "contentDetails", obj("title", str(item, "title"), "seriesTitle", str(item, "seriesTitle"),
                            "availableFrom", str(item, "availableFrom"), "availableTo", str(item, "availableTo")));
            account.getAsJsonArray("purchases").add(purchase);
        }
        return purchase;
    }

    private JsonObject cancelPurchase(JsonObject account, JsonObject body) {
        JsonArray purchases = account.getAsJsonArray("purchases");
        JsonObject purchase = body.has("purchaseToken") ? find(purchases, "purchaseToken", str(body, "purchaseToken"))
                : find(purchases, "subscriptionId", str(body, "subscriptionId"));
        if (purchase == null) {
            throw new Refusal(404, "No such purchase.");
        }
        purchase.addProperty("status", "CANCELLED");
        return purchase;
    }

    private void ownPurchaseToken(JsonObject account, String purchaseToken) {
        for (JsonObject other : mAccounts.values()) {
            if (other != account && (find(other.getAsJsonArray("subscriptions"), "purchaseToken", purchaseToken) != null
                    || find(other.getAsJsonArray("purchases"), "purchaseToken", purchaseToken) != null)) {
                throw new Refusal(409, "This purchase belongs to another account.");
            }
        }
    }

    /** Signs in to the account that holds the given store purchase. */
    private JsonObject restore(JsonObject body) {
        String purchaseToken = required(body, "purchaseToken");
        for (JsonObject account : mAccounts.values()) {
            if (find(account.getAsJsonArray("subscriptions"), "purchaseToken", purchaseToken) != null) {
                return login(account, body);
            }
        }
        throw new Refusal(404, "No account holds this purchase.");
    }

    private JsonObject redeem(JsonObject account, JsonObject body) {
        String code = str(body, "voucherCode") != null ? str(body, "voucherCode") : str(body, "code");
        JsonObject voucher = find(mData.getAsJsonArray("vouchers"), "code", code);
        if (voucher == null || voucher.has("redeemedBy")) {
            throw new Refusal(400, "This voucher code is not valid.");
        }
        voucher.addProperty("redeemedBy", str(account, "uid"));
        account.getAsJsonArray("subscriptions").add(obj("subscriptionId", str(voucher, "subscriptionId"),
                "subscriptionType", "voucher", "status", "ACTIVE", "createdAt", iso(now()), "startTime", iso(now()),
                "endTime", iso(now() + voucher.get("days").getAsLong() * DAY)));
        return obj("status", "redeemed", "subscriptionId", str(voucher, "subscriptionId"));
    }

    // ---------------------------------------------------------------- accounts, sessions, devices

    private JsonObject account(Map<String, String> q, JsonObject body) {
        String token = q.containsKey("sessionToken") ? q.get("sessionToken") : str(body, "sessionToken");
        String uid = token == null ? null : mSessions.get(token);
        if (uid == null) {
            throw new Refusal(401, "Your session has ended. Please log in again.");
        }
        return mAccounts.get(uid);
    }

    /** The account of a Firebase id token ("idtoken:<uid>"). */
    private JsonObject identify(JsonObject body) {
        JsonObject account = mAccounts.get(uid(required(body, "idToken")));
        if (account == null) {
            throw new Refusal(401, "This sign-in is not valid. Please sign in again.");
        }
        return account;
    }

    /**
     * Reads the uid straight from the token text with no signature to check. A real Firebase id
     * token is a signed JWT, and its uid is taken only after the token is verified.
     */
    private static String uid(String idToken) {
        return idToken.startsWith("idtoken:") ? idToken.substring(8) : "";
    }

    /** Opens a session for this device, or answers the device list with an error when the device limit is reached. */
    private JsonObject login(JsonObject account, JsonObject body) {
        String serialNo = str(body, "serialNo") != null ? str(body, "serialNo") : "unknown-device";
        JsonArray devices = account.getAsJsonArray("devices");
        JsonObject device = find(devices, "serialNo", serialNo);
        int limit = deviceLimit(account);
        JsonObject out = obj("userId", str(account, "uid"), "email", str(account, "email"),
                "displayName", str(account, "displayName"), "mobileNumber", str(account, "mobileNumber"),
                "registerLocation", str(account, "registerLocation"), "isReceive", bool(account, "isReceive"),
                "deviceLimit", limit);
        if (device == null && devices.size() >= limit) {
            out.addProperty("error", "You have reached the maximum number of devices. Remove a device to continue.");
            out.add("devices", deviceList(account, null));
            return out;
        }
        if (device == null) {
            device = obj("_id", "dev-" + mNextId++, "userId", str(account, "uid"), "serialNo", serialNo, "deviceId", serialNo,
                    "deviceName", or(str(body, "deviceName"), "Android device"), "deviceType", or(str(body, "deviceType"), "Android"),
                    "modelNo", or(str(body, "modelNo"), "unknown"), "status", "active", "createdAt", iso(now()));
            devices.add(device);
        } else {
            mSessions.remove(str(device, "sessionToken"));
        }
        String token = UUID.randomUUID().toString();
        mSessions.put(token, str(account, "uid"));
        device.addProperty("sessionToken", token);
        device.addProperty("updatedAt", iso(now()));
        for (Map.Entry<String, JsonElement> field : device.entrySet()) {
            out.add(field.getKey(), field.getValue());
        }
        out.addProperty("tokenExpiryDate", iso(now() + 30 * DAY));
        out.add("devices", deviceList(account, serialNo));
        return out;
    }

    private int deviceLimit(JsonObject account) {
        JsonObject plan = plan(account, null);
        return plan != null ? (int) num(plan, "device") : mData.get("defaultDeviceLimit").getAsInt();
    }

    private static JsonArray deviceList(JsonObject account, String currentSerialNo) {
        JsonArray out = new JsonArray();
        for (JsonElement e : account.getAsJsonArray("devices")) {
            JsonObject device = e.getAsJsonObject().deepCopy();
            device.addProperty("currentDevice", str(device, "serialNo").equals(currentSerialNo));
            out.add(device);
        }
        return out;
    }

    private JsonObject devices(String token) {
        JsonObject account = account(new HashMap<>(), obj("sessionToken", token));
        JsonObject current = find(account.getAsJsonArray("devices"), "sessionToken", token);
        return obj("deviceLimit", deviceLimit(account), "devices", deviceList(account, current == null ? null : str(current, "serialNo")));
    }

    /** Logs a device out of the account: its session ends and its place is freed. */
    private JsonObject removeDevice(JsonObject body) {
        JsonObject account = mAccounts.get(required(body, "userId"));
        JsonObject device = account == null ? null : find(account.getAsJsonArray("devices"), "serialNo", required(body, "serialNo"));
        if (device == null) {
            throw new Refusal(404, "This device is not signed in to the account.");
        }
        removeWhere(account.getAsJsonArray("devices"), "serialNo", str(device, "serialNo"));
        mSessions.remove(str(device, "sessionToken"));
        mStreams.remove(str(device, "sessionToken"));
        JsonObject out = device.deepCopy();
        out.addProperty("status", "removed");
        return out;
    }

    /** Makes the account of a Firebase sign-up (idToken) with the profile fields given. */
    private JsonObject register(JsonObject body) {
        String uid = uid(required(body, "idToken"));
        JsonObject account = mAccounts.get(uid);
        if (uid.isEmpty() || account != null && bool(account, "registered")) {
            throw new Refusal(409, uid.isEmpty() ? "This sign-in is not valid." : "This account is already registered.");
        }
        if (account == null) {
            account = addAccount(obj("uid", uid, "email", required(body, "email"), "registerLocation", str(mData, "country")));
        }
        copyProfileFields(body, account);
        account.addProperty("registered", true);
        return obj("userId", uid, "email", str(account, "email"), "displayName", str(account, "displayName"));
    }

    /** A new email arrives through Firebase (the request then carries the id token), so it is read from there. */
    private JsonObject updateProfile(JsonObject account, JsonObject body) {
        String idToken = str(body, "idToken");
        if (idToken != null) {
            if (!uid(idToken).equals(str(account, "uid"))) {
                throw new Refusal(403, "The id token belongs to another account.");
            }
            String email = firebaseEmail(str(account, "uid"));
            if (email != null) {
                account.addProperty("email", email);
            }
        }
        copyProfileFields(body, account);
        return profile(account);
    }

    private static void copyProfileFields(JsonObject from, JsonObject account) {
        for (String field : new String[]{"displayName", "mobileNumber", "birthday", "gender", "isReceive", "registerLocation"}) {
            if (from.has(field)) {
                account.add(field, from.get(field));
            }
        }
    }

    private JsonObject setPin(JsonObject account, JsonObject body) {
        String pin = required(body, "parentalControlPin");
        if (!pin.matches("\\d{4}")) {
            throw new Refusal(400, "The PIN has four digits.");
        }
        account.addProperty("parentalControlPin", pin);
        return obj("parentalControlPin", pin);
    }

    private JsonObject deleteAccount(JsonObject account) {
        String uid = str(account, "uid");
        mSessions.values().removeIf(uid::equals);
        mStreams.keySet().removeIf(token -> !mSessions.containsKey(token));
        mAccounts.remove(uid);
        return obj("status", "deleted");
    }

    private JsonObject profile(JsonObject account) {
        String uid = str(account, "uid");
        JsonObject out = obj("uid", uid, "user_id", uid, "email", str(account, "email"), "displayName", str(account, "displayName"),
                "mobileNumber", str(account, "mobileNumber"), "birthday", str(account, "birthday"), "gender", str(account, "gender"),
                "registerLocation", str(account, "registerLocation"), "isReceive", bool(account, "isReceive"),
                "parentalControlPin", str(account, "parentalControlPin"));
        JsonArray active = new JsonArray();
        JsonArray pending = new JsonArray();
        JsonObject other = null;
        for (JsonElement e : account.getAsJsonArray("subscriptions")) {
            JsonObject sub = e.getAsJsonObject().deepCopy();
            JsonObject product = find(mData.getAsJsonArray("products"), "subs_id", str(sub, "subscriptionId"));
            sub.addProperty("status", status(e.getAsJsonObject()));
            sub.addProperty("startTimeMillis", time(str(sub, "startTime")));
            sub.addProperty("expiryTimeMillis", time(str(sub, "endTime")));
            if (product != null) {
                JsonObject planInfo = product.deepCopy();
                planInfo.add("price", planInfo.remove("price_display"));
                planInfo.remove("offers");
                sub.add("planInfo", planInfo);
            }
            if (str(sub, "status").equals("PENDING")) {
                pending.add(sub);
            } else if (!str(sub, "status").equals("EXPIRED")) {
                active.add(sub);
            }
            other = other == null ? sub : other;
        }
        out.add("activeSubscriptions", active);
        out.add("pendingSubscriptions", pending);
        out.add("subscription", active.size() > 0 ? active.get(0) : pending.size() > 0 ? pending.get(0)
                : other != null ? other : obj("status", "NONE"));
        return out;
    }

    // ---------------------------------------------------------------- the Firebase Auth stand-in, when in this process

    /** Gives each seeded account the uid that Firebase holds for its email and password, making the user there if needed. */
    private void seedFirebase() {
        Object auth = firebase();
        if (auth == null) {
            return;
        }
        for (JsonObject account : new ArrayList<>(mAccounts.values())) {
            Object task = invoke(auth, "signInWithEmailAndPassword", str(account, "email"), str(account, "password"));
            if (!(Boolean) invoke(task, "isSuccessful")) {
                task = invoke(auth, "createUserWithEmailAndPassword", str(account, "email"), str(account, "password"));
            }
            if ((Boolean) invoke(task, "isSuccessful")) {
                String uid = (String) invoke(invoke(invoke(task, "getResult"), "getUser"), "getUid");
                mAccounts.remove(str(account, "uid"));
                account.addProperty("uid", uid);
                mAccounts.put(uid, account);
            }
        }
        invoke(auth, "signOut");
    }

    private String firebaseEmail(String uid) {
        Object auth = firebase();
        Object user = auth == null ? null : invoke(auth, "getCurrentUser");
        return user != null && uid.equals(invoke(user, "getUid")) ? (String) invoke(user, "getEmail") : null;
    }

    private static Object firebase() {
        try {
            Object auth = Class.forName("com.google.firebase.auth.FirebaseAuth").getMethod("getInstance").invoke(null);
            Class.forName("android.text.TextUtils");
            return auth;
        } catch (ReflectiveOperationException | LinkageError e) {
            // run on its own, without Android: the standalone uids stand
            return null;
        }
    }

    private static Object invoke(Object target, String name, Object... args) {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("No method " + name);
    }

    // ---------------------------------------------------------------- share links

    private JsonObject shorten(String link) {
        String key = Integer.toString(100_000 + mNextId++, 36);
        mShortLinks.put(key, link);
        return obj("shortenLink", "https://share.streaming-one.example/vivaone/" + key, "shortenKey", key);
    }

    /** The stored link, and its query parameters as fields. */
    private JsonObject parseShortLink(String key) {
        String link = mShortLinks.get(key);
        if (link == null) {
            throw new Refusal(404, "Unknown link " + key);
        }
        JsonObject out = obj("shortenKey", key, "link", link);
        int at = link.indexOf('?');
        for (Map.Entry<String, String> param : query(at < 0 ? null : link.substring(at + 1)).entrySet()) {
            out.addProperty(param.getKey(), param.getValue());
        }
        return out;
    }

    // ---------------------------------------------------------------- media

    /** A static DASH manifest with one WebVTT text track (captions.vtt beside it), clear, so no licence is asked. */
    private Raw stream(String kind, String id, String file) {
        JsonObject item = kind.equals("live") ? channel(id, true)
                : kind.equals("preview") && find(mSeasons, "_id", id) != null ? find(mSeasons, "_id", id) : content(id);
        if (file.equals("captions.vtt")) {
            return new Raw("text/vtt; charset=utf-8", captions(kind, item));
        } else if (!file.equals("manifest.mpd")) {
            throw new Refusal(404, "Not found: " + file);
        }
        String mpd = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" minBufferTime=\"PT2S\""
                + " mediaPresentationDuration=\"PT" + seconds(kind, item) + "S\" profiles=\"urn:mpeg:dash:profile:isoff-on-demand:2011\">\n"
                + " <Period id=\"0\" start=\"PT0S\">\n"
                + "  <AdaptationSet id=\"0\" contentType=\"text\" mimeType=\"text/vtt\" lang=\"en\">\n"
                + "   <Representation id=\"captions\" bandwidth=\"256\"><BaseURL>captions.vtt</BaseURL></Representation>\n"
                + "  </AdaptationSet>\n"
                + " </Period>\n"
                + "</MPD>\n";
        return new Raw("application/dash+xml", mpd.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] captions(String kind, JsonObject item) {
        String title = or(str(item, "title"), str(item, "seriesName"));
        StringBuilder vtt = new StringBuilder("WEBVTT\n");
        for (long s = 0, end = seconds(kind, item); s < end; s += 30) {
            vtt.append(String.format("\n%s --> %s\n%s (%s)\n", cue(s), cue(Math.min(s + 30, end)), title, kind));
        }
        return vtt.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static long seconds(String kind, JsonObject item) {
        String duration = str(item, "duration");
        if (!kind.matches("vod|download") || duration == null) {
            return kind.equals("live") ? 3600 : 120;
        }
        long seconds = 0;
        for (String part : duration.split(":")) {
            seconds = seconds * 60 + Long.parseLong(part);
        }
        return seconds;
    }

    private static String cue(long s) {
        return String.format("%02d:%02d:%02d.000", s / 3600, s / 60 % 60, s % 60);
    }

    private Raw image(String name) {
        byte[] png = mImages.get(name);
        if (png == null) {
            boolean portrait = name.contains("portrait");
            int width = portrait ? 240 : 480;
            int height = portrait ? 360 : 270;
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            Color color = Color.getHSBColor((name.replaceAll("-[a-z]+\\.png$", "").hashCode() & 0xff) / 255f, 0.5f, 0.6f);
            g.setColor(color);
            g.fillRect(0, 0, width, height);
            g.setColor(color.brighter());
            g.fillRect(0, height * 2 / 3, width, height / 3);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            png = out.toByteArray();
            mImages.put(name, png);
        }
        return new Raw("image/png", png);
    }

    /** Bytes for the speed test: the size is the last path segment, e.g. 10MB or 500KB. */
    private static Raw speedTest(String size) {
        Matcher m = Pattern.compile("(\\d+)(KB|MB)").matcher(size);
        if (!m.matches() || Integer.parseInt(m.group(1)) > 50 && m.group(2).equals("MB")) {
            throw new Refusal(404, "No test file " + size);
        }
        return new Raw("application/octet-stream", new byte[Integer.parseInt(m.group(1)) * (m.group(2).equals("MB") ? 1 << 20 : 1 << 10)]);
    }

    // ---------------------------------------------------------------- JSON and HTTP helpers

    private static final class Refusal extends RuntimeException {
        final int mCode;

        Refusal(int code, String message) {
            super(message);
            mCode = code;
        }
    }

    private static final class Raw {
        final String mType;
        final byte[] mBytes;

        Raw(String type, byte[] bytes) {
            mType = type;
            mBytes = bytes;
        }
    }

    private static Raw text(String text) {
        return new Raw("text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0) {
                    out.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }

    /** The request body as JSON; a body that is not a JSON object (a text report) comes as {"text": …}. */
    private static JsonObject body(String raw) {
        try {
            JsonElement json = JsonParser.parseString(raw);
            if (json.isJsonObject()) {
                return json.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // not JSON
        }
        return raw.isEmpty() ? new JsonObject() : obj("text", raw);
    }

    /** A JSON object of key, value pairs; null values are left out. */
    private static JsonObject obj(Object... pairs) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            String key = (String) pairs[i];
            if (value instanceof JsonElement) {
                out.add(key, (JsonElement) value);
            } else if (value instanceof Number) {
                out.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                out.addProperty(key, (Boolean) value);
            } else if (value != null) {
                out.addProperty(key, value.toString());
            }
        }
        return out;
    }

    private static JsonObject list(JsonArray results) {
        return obj("total", results.size(), "results", results);
    }

    private static JsonObject page(JsonArray items, Map<String, String> q) {
        int perPage = q.containsKey("perPage") && !q.get("perPage").equals("0") ? Integer.parseInt(q.get("perPage")) : 50;
        int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) {
            results.add(items.get(i));
        }
        return obj("total", items.size(), "results", results);
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray where(JsonArray items, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                out.add(e);
            }
        }
        return out;
    }

    private static void removeWhere(JsonArray items, String key, String value) {
        items.asList().removeIf(e -> value.equals(str(e.getAsJsonObject(), key)));
    }

    private static void moveLastToFront(JsonArray items) {
        items.asList().add(0, items.remove(items.size() - 1));
    }

    private static boolean hasGenre(JsonObject item, String genre) {
        for (String g : or(str(item, "genre"), "").split(",")) {
            if (g.trim().equalsIgnoreCase(genre.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Whether a cast or director name contains the (lower-case) text. */
    private static boolean person(JsonObject item, String text) {
        for (String key : new String[]{"cast", "director"}) {
            if (item.has(key)) {
                for (JsonElement name : item.getAsJsonArray(key)) {
                    if (name.getAsString().toLowerCase().contains(text)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static String required(JsonObject body, String key) {
        String value = str(body, key);
        if (value == null || value.isEmpty()) {
            throw new Refusal(400, key + " is missing.");
        }
        return value;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static String or(String value, String fallback) {
        return value != null ? value : fallback;
    }

    private static String lower(String value) {
        return value == null ? null : value.toLowerCase();
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String iso(long millis) {
        return ISO.format(Instant.ofEpochMilli(millis));
    }

    private static long time(String iso) {
        return iso == null ? 0 : Instant.parse(iso).toEpochMilli();
    }
}
