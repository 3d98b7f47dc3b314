/*
 * Replacement backend (test stand-in), in-memory state: the catalogue seeded from seed.json, and
 * the users, sessions, favourites, history, likes, playlists, comments, notifications, cards and
 * billing records that the calls change. It renders the JSON shapes the app's models read.
 * Billing answers "unpaid" unless test code calls markPaid.
 */
package vodserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Store {

    /** Page size of every list; tests may lower it (test hook) to see paging on the seed. */
    public static int PER_PAGE = 6;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final String origin;
    final long started = System.currentTimeMillis();
    final JsonObject settings;
    final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    final Map<Integer, JsonObject> genres = new LinkedHashMap<>();
    final Map<Integer, JsonObject> videos = new LinkedHashMap<>();
    final Map<Integer, JsonObject> series = new LinkedHashMap<>();
    final Map<Integer, JsonObject> plans = new LinkedHashMap<>();
    final List<Integer> banners = new ArrayList<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    public final List<JsonObject> contacts = new ArrayList<>();
    final Map<Integer, Integer> views = new HashMap<>();
    final Map<String, Object[]> tracks = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;
    private boolean mediaHeld;

    /** A customer account and everything the server keeps for it. */
    public static final class User {
        public final int id;
        public String name, email, password, phone = "", countryCode = "", country = "", dob = "", picture = "";
        public String loginType = "normal", socialId, deviceToken;
        final LinkedHashSet<Integer> favourites = new LinkedHashSet<>();
        final LinkedHashMap<Integer, String> history = new LinkedHashMap<>();
        final Map<Integer, Integer> likes = new HashMap<>();
        final List<Playlist> playlists = new ArrayList<>();
        final List<Notice> notices = new ArrayList<>();
        public final Map<String, String> notify = new LinkedHashMap<>();
        final List<JsonObject> cards = new ArrayList<>();
        final List<JsonObject> transactions = new ArrayList<>();
        final Map<Integer, JsonObject> purchases = new LinkedHashMap<>();
        JsonObject plan;
        boolean paid;

        User(int id) {
            this.id = id;
            notify.put("new_video", "1");
            notify.put("reply_comment", "1");
            notify.put("auto_play", "1");
        }
    }

    static final class Playlist {
        String id, name;
        final List<Integer> videos = new ArrayList<>();
        String created;
    }

    static final class Comment {
        String id, parent, text, created;
        int video;
        User user;
        boolean question;
    }

    static final class Notice {
        String id, type, content, created, link;
        Integer video;
        User from;
        boolean read;
    }

    Store(String origin) {
        this.origin = origin;
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                Store.class.getResourceAsStream("/vodserver/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        settings = seed.getAsJsonObject("video_settings");
        index(seed, "categories", categories);
        index(seed, "genres", genres);
        index(seed, "videos", videos);
        index(seed, "webseries", series);
        index(seed, "plans", plans);
        seed.getAsJsonArray("banners").forEach(e -> banners.add(e.getAsInt()));
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = register(s(o, "name"), s(o, "email"), s(o, "password"));
            u.phone = s(o, "phone");
            u.countryCode = s(o, "country_code");
            u.country = s(o, "country");
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            addComment(byEmail(s(o, "user")), o.get("video").getAsInt(), s(o, "comment"), null, false);
        }
    }

    private static void index(JsonObject seed, String key, Map<Integer, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            into.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
    }

    /** Test hook: while held, media requests wait for the release (a download stays at its start). */
    public synchronized void holdMedia(boolean hold) {
        mediaHeld = hold;
        notifyAll();
    }

    synchronized void awaitMedia() throws java.io.InterruptedIOException {
        try {
            while (mediaHeld) {
                wait();
            }
        } catch (InterruptedException e) {
            throw new java.io.InterruptedIOException();
        }
    }

    /** Test hook: from now on this user's payments are approved. Nothing else sets it. */
    public synchronized void markPaid(String email) {
        byEmail(email).paid = true;
    }

    /** Test hook: the video ids of a user's "history", "favourites" or named playlist (null if none). */
    public synchronized List<Integer> ids(String email, String list) {
        User u = byEmail(email);
        if (list.equals("history") || list.equals("favourites")) {
            return new ArrayList<>(list.equals("history") ? u.history.keySet() : u.favourites);
        }
        return u.playlists.stream().filter(p -> p.name.equals(list)).findFirst().map(p -> new ArrayList<>(p.videos)).orElse(null);
    }

    /** Test hook: a user's notices, newest first, as "content" with " (read)" once read. */
    public synchronized List<String> notices(String email) {
        return byEmail(email).notices.stream().map(x -> x.content + (x.read ? " (read)" : "")).collect(Collectors.toList());
    }

    /** Test hook: the operator's console sends one user a notice (a "custom" one may carry a link). */
    public synchronized void sendNotice(String email, String type, String content, Integer video, String link) {
        notice(byEmail(email), type, content, video, null);
        byEmail(email).notices.get(0).link = link;
    }

    /** Test hook: adds a free film to the catalogue; users who want new-video notices get one. */
    public synchronized int publish(String slug, String title, String description, int category) {
        int id = videos.keySet().stream().max(Integer::compare).orElse(0) + 1;
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("slug", slug);
        v.addProperty("title", title);
        v.addProperty("description", description);
        v.addProperty("category", category);
        v.addProperty("genre", genres.keySet().iterator().next());
        v.addProperty("published", now());
        v.addProperty("thumbnail", "/images/" + slug + ".png");
        v.addProperty("poster", "/images/" + slug + "-poster.png");
        v.addProperty("video", "/media/" + slug + ".mp4");
        videos.put(id, v);
        users.values().stream().filter(u -> "1".equals(u.notify.get("new_video")))
                .forEach(u -> notice(u, "video", "New video: " + title, id, null));
        return id;
    }

    // ----- helpers -----

    static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static int n(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    String now() {
        return LocalDateTime.now().format(TIME);
    }

    String time(long millis) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME);
    }

    String url(String path) {
        return path == null || path.isEmpty() ? "" : origin + path;
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public User byEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    public User register(String name, String email, String password) {
        User u = new User(users.size() + 1);
        u.name = name;
        u.email = email;
        u.password = password;
        users.put(u.id, u);
        return u;
    }

    Comment addComment(User u, int video, String text, String parent, boolean question) {
        Comment c = new Comment();
        c.id = nextId(question ? "q" : "c");
        c.user = u;
        c.video = video;
        c.text = text;
        c.parent = parent;
        c.question = question;
        c.created = now();
        comments.add(c);
        return c;
    }

    void notice(User to, String type, String content, Integer video, User from) {
        Notice n = new Notice();
        n.id = nextId("n");
        n.type = type;
        n.content = content;
        n.video = video;
        n.from = from;
        n.created = now();
        to.notices.add(0, n);
    }

    // ----- catalogue queries -----

    long liveStart(JsonObject v) {
        return started + n(v, "live_offset_minutes") * 60000L;
    }

    boolean isLive(JsonObject v) {
        return v.has("live_offset_minutes");
    }

    int viewCount(JsonObject v) {
        return n(v, "views") + views.getOrDefault(n(v, "id"), 0);
    }

    int votes(JsonObject v, int sign) {
        int id = n(v, "id");
        int count = n(v, sign > 0 ? "likes" : "dislikes");
        for (User u : users.values()) {
            if (u.likes.getOrDefault(id, 0) == sign) {
                count++;
            }
        }
        return count;
    }

    /** Films and documentaries: no episodes, no live streams; newest first. */
    List<JsonObject> catalogue(Predicate<JsonObject> filter) {
        return videos.values().stream().filter(v -> !v.has("series") && !isLive(v)).filter(filter)
                .sorted(Comparator.comparing((JsonObject v) -> s(v, "published")).reversed())
                .collect(Collectors.toList());
    }

    List<JsonObject> trending() {
        List<JsonObject> list = catalogue(v -> true);
        list.sort(Comparator.comparingInt(this::viewCount).reversed());
        return list;
    }

    boolean inCategory(JsonObject v, int category) {
        JsonObject c = categories.get(n(v, "category"));
        return c != null && (n(c, "id") == category || n(c, "parent") == category);
    }

    List<JsonObject> episodes(int seriesId, int season) {
        return videos.values().stream().filter(v -> n(v, "series") == seriesId && (season == 0 || n(v, "season") == season))
                .collect(Collectors.toList());
    }

    JsonObject video(String idOrSlug) {
        for (JsonObject v : videos.values()) {
            if (s(v, "slug").equals(idOrSlug) || String.valueOf(n(v, "id")).equals(idOrSlug)) {
                return v;
            }
        }
        return null;
    }

    // ----- JSON views -----

    static JsonObject page(List<? extends JsonElement> all, int page, int per) {
        int last = Math.max(1, (all.size() + per - 1) / per);
        int p = Math.max(1, page);
        JsonArray data = new JsonArray();
        for (int i = (p - 1) * per; i < Math.min(all.size(), p * per); i++) {
            data.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("current_page", p);
        o.addProperty("last_page", last);
        o.addProperty("per_page", per);
        o.addProperty("total", all.size());
        o.addProperty("from", (p - 1) * per + 1);
        o.addProperty("to", (p - 1) * per + data.size());
        o.add("data", data);
        return o;
    }

    JsonObject section(String type, String name, List<? extends JsonElement> items, int page) {
        JsonObject o = page(items, page, PER_PAGE);
        o.addProperty("type", type);
        o.addProperty("category_name", name);
        return o;
    }

    List<JsonElement> cards(List<JsonObject> list, User u) {
        return list.stream().map(v -> card(v, u)).collect(Collectors.toList());
    }

    JsonObject card(JsonObject v, User u) {
        int id = n(v, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", s(v, "title"));
        o.addProperty("slug", s(v, "slug"));
        o.addProperty("description", s(v, "description"));
        o.addProperty("short_description", s(v, "description"));
        o.addProperty("thumbnail_image", url(s(v, "thumbnail")));
        o.addProperty("selected_thumb", url(s(v, "thumbnail")));
        o.addProperty("poster_image", url(s(v, "poster")));
        o.addProperty("hls_playlist_url", url(s(v, "video")));
        o.addProperty("is_premium", n(v, "premium"));
        o.addProperty("is_live", isLive(v) ? 1 : 0);
        if (isLive(v)) {
            o.addProperty("scheduledStartTime", time(liveStart(v)));
        }
        o.addProperty("is_favourite", u != null && u.favourites.contains(id) ? 1 : 0);
        o.addProperty("is_webseries", 0);
        o.addProperty("is_subscribed", u != null && u.plan != null ? 1 : 0);
        o.addProperty("video_category_name", s(categories.get(n(v, "category")), "title"));
        o.addProperty("video_duration", s(v, "duration"));
        o.addProperty("created_at", s(v, "published"));
        return o;
    }

    JsonObject seriesCard(JsonObject w) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n(w, "id"));
        o.addProperty("title", s(w, "title"));
        o.addProperty("slug", s(w, "slug"));
        o.addProperty("description", s(w, "description"));
        o.addProperty("thumbnail_image", url(s(w, "thumbnail")));
        o.addProperty("selected_thumb", url(s(w, "thumbnail")));
        o.addProperty("poster_image", url(s(w, "poster")));
        o.addProperty("is_webseries", 1);
        o.addProperty("video_category_name", s(w, "title"));
        o.addProperty("count", episodes(n(w, "id"), 0).size());
        o.addProperty("starring", s(w, "starring"));
        o.addProperty("created_at", s(w, "created"));
        o.addProperty("genre_id", n(w, "genre"));
        o.addProperty("parent_category_id", n(w, "category"));
        o.add("genre", genre(n(w, "genre")));
        return o;
    }

    JsonObject genre(int id) {
        JsonObject g = genres.get(id);
        JsonObject o = new JsonObject();
        o.addProperty("name", s(g, "name"));
        o.addProperty("slug", s(g, "slug"));
        o.addProperty("group_image", "");
        return o;
    }

    JsonObject detail(JsonObject v, User u) {
        int id = n(v, "id");
        JsonObject o = card(v, u);
        JsonObject season = null;
        if (v.has("series")) {
            for (JsonElement e : series.get(n(v, "series")).getAsJsonArray("seasons")) {
                if (n(e.getAsJsonObject(), "id") == n(v, "season")) {
                    season = e.getAsJsonObject();
                }
            }
        }
        o.addProperty("season_name", season == null ? "" : s(season, "title"));
        o.addProperty("genre_name", s(genres.get(n(v, "genre")), "name"));
        o.add("genre", genre(n(v, "genre")));
        o.addProperty("starring", s(v, "starring"));
        o.addProperty("presenter", "");
        o.addProperty("published_on", s(v, "published"));
        o.addProperty("trailer_status", v.has("trailer") ? 1 : 0);
        o.addProperty("trailer_url", url(s(v, "trailer")));
        o.addProperty("sprite_image", url(s(v, "thumbnail")));
        o.addProperty("view_count", viewCount(v));
        o.addProperty("global_video_view_count", viewCount(v));
        o.addProperty("customer_video_view_count", u != null && u.history.containsKey(id) ? 1 : 0);
        o.addProperty("like_count", votes(v, 1));
        o.addProperty("dislike_count", votes(v, -1));
        o.addProperty("is_like", u != null && u.likes.getOrDefault(id, 0) == 1 ? 1 : 0);
        o.addProperty("is_dislike", u != null && u.likes.getOrDefault(id, 0) == -1 ? 1 : 0);
        o.addProperty("comments_count", comments.stream().filter(c -> c.video == id && !c.question && c.parent == null).count());
        o.addProperty("qa_count", comments.stream().filter(c -> c.video == id && c.question).count());
        o.addProperty("price", v.has("price") ? Double.parseDouble(s(v, "price")) : 0);
        o.addProperty("auto_play", u == null ? 1 : Integer.parseInt(u.notify.get("auto_play")));
        o.addProperty("play_restriction", 0);
        o.addProperty("is_restricted", 0);
        o.addProperty("is_age_restricted", 0);
        o.addProperty("is_proxy", 0);
        o.addProperty("is_feature_time", 0);
        JsonObject subtitle = new JsonObject();
        subtitle.addProperty("base_url", origin);
        subtitle.add("subtitle_list", new JsonArray());
        o.add("subtitle", subtitle);
        return o;
    }

    JsonObject customer(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("profile_picture", u.picture);
        return o;
    }

    JsonObject comment(Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", c.id);
        o.addProperty("video_id", c.video);
        o.addProperty("comment", c.text);
        o.addProperty("user_id", c.user.id);
        o.addProperty("customer_id", c.user.id);
        o.addProperty("user_type", "customer");
        o.addProperty("is_active", 1);
        o.addProperty("created_at", c.created);
        o.add("customer", customer(c.user));
        JsonObject replies = new JsonObject();
        replies.addProperty("total", comments.stream().filter(r -> c.id.equals(r.parent)).count());
        o.add("reply_comment", replies);
        return o;
    }

    JsonObject notice(Notice n) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", n.id);
        o.addProperty("type", n.type);
        o.addProperty("content", n.content);
        o.addProperty("date", n.created);
        o.addProperty("created_at", n.created);
        if (n.read) {
            o.addProperty("read_at", n.created);
        }
        if (n.link != null) {
            o.addProperty("custom_link", n.link);
        }
        if (n.video != null) {
            JsonObject v = videos.get(n.video);
            JsonObject d = new JsonObject();
            d.addProperty("id", n.video);
            d.addProperty("slug", s(v, "slug"));
            d.addProperty("title", s(v, "title"));
            d.addProperty("thumbnail_image", url(s(v, "thumbnail")));
            d.addProperty("selected_thumb", url(s(v, "thumbnail")));
            d.addProperty("hls_playlist_url", url(s(v, "video")));
            o.add("video", d);
        }
        if (n.from != null) {
            o.add("customer", customer(n.from));
        }
        return o;
    }

    JsonObject plan(JsonObject p, User u) {
        JsonObject o = p.deepCopy();
        o.addProperty("is_subscribe", u != null && u.plan != null && n(u.plan, "id") == n(p, "id") ? 1 : 0);
        return o;
    }

    JsonObject account(User u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("email", u.email);
        o.addProperty("phone", u.phone);
        o.addProperty("dob", u.dob);
        o.addProperty("profile_picture", u.picture);
        o.addProperty("country_code", u.countryCode);
        o.addProperty("country", u.country);
        if (token != null) {
            o.addProperty("access_token", token);
        }
        o.addProperty("is_subscribed", u.plan != null ? 1 : 0);
        if (u.plan != null) {
            o.add("subscribed_plan", u.plan);
        }
        return o;
    }

    JsonObject profile(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("name", u.name);
        o.addProperty("email", u.email);
        o.addProperty("phone", u.phone);
        o.addProperty("date_of_birth", u.dob);
        o.addProperty("country_code", u.countryCode);
        o.addProperty("country", u.country);
        o.addProperty("profile_picture", u.picture);
        return o;
    }

    JsonObject statistics(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("notification_count", u == null ? 0 : u.notices.stream().filter(x -> !x.read).count());
        o.addProperty("favourites_count", u == null ? 0 : u.favourites.size());
        if (u != null && u.plan != null) {
            o.add("subscribed_plan", u.plan);
            o.addProperty("plan_duration_left", s(u.plan, "duration") + " days");
        }
        return o;
    }

    /** Records a payment attempt; "Success" only for a user that test code marked paid. */
    JsonObject transaction(User u, JsonObject plan, JsonObject video, String amount, String method, String card) {
        String now = now();
        JsonObject t = new JsonObject();
        t.addProperty("id", u.transactions.size() + 1);
        t.addProperty("transaction_id", "TXN" + (++seq));
        t.addProperty("customer_id", u.id);
        t.addProperty("subscriber_id", u.id);
        t.addProperty("card_id", card.isEmpty() ? 0 : Integer.parseInt(card));
        t.addProperty("payment_method_id", method.isEmpty() ? 1 : Integer.parseInt(method));
        t.addProperty("amount", amount);
        t.addProperty("status", u.paid ? "Success" : "Declined");
        t.addProperty("transaction_message", u.paid ? "Payment approved" : "Payment declined");
        t.addProperty("created_at", now);
        t.addProperty("updated_at", now);
        t.addProperty("name", u.name);
        t.addProperty("email", u.email);
        t.addProperty("phone", u.phone);
        if (plan != null) {
            t.addProperty("subscription_plan_id", n(plan, "id"));
            t.addProperty("plan_name", s(plan, "name"));
            JsonObject p = new JsonObject();
            p.addProperty("name", s(plan, "name"));
            t.add("get_subscription_plan", p);
        }
        if (video != null) {
            t.add("video", detail(video, u));
            t.addProperty("plan_name", s(video, "title"));
        }
        u.transactions.add(0, t);
        return t;
    }
}
