/*
 * Replacement backend (test stand-in): the api/v2 routes the app's Retrofit service calls, each
 * computed from the Store and the request. Replies are {"statusCode","message","response"};
 * errors are non-2xx {"statusCode","message"} (401 when a call needs a session and has none;
 * 402 when billing declines).
 */
package vodserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import vodserver.Store.Comment;
import vodserver.Store.Notice;
import vodserver.Store.Playlist;
import vodserver.Store.User;

import static vodserver.Store.PER_PAGE;
import static vodserver.Store.n;
import static vodserver.Store.s;

/**
 * Serves each request by locking the Store, looking up the session user from the request's token,
 * and trying the routes in the order the constructor registered them. A route matches when its
 * method is equal and its pattern, split on "/", has as many segments as the path, each one equal
 * or "*". The first match runs its handler with the path segments in seg; a Fail thrown inside
 * becomes that status with an error body, and with no match the reply is 404. Handlers read fields
 * through Req.p, which gives a trimmed value or "" for a missing one, and Req.i, which falls back
 * to a default when a field is missing or not an integer: i("page", 1) on "abc" gives 1. Failed
 * checks go through require (422), found (404) and auth (401), and every change a handler makes to
 * the Store happens while that lock is held.
 */
final class Api {

    /** A parsed request: path under api/v2/, query and form fields merged, an uploaded file. */
    static final class Req {
        String method, path, token;
        String[] seg;
        final Map<String, String> params = new HashMap<>();
        byte[] file;
        String fileName;
        User user;

        String p(String k) {
            return params.getOrDefault(k, "").trim();
        }

        int i(String k, int d) {
            try {
                return Integer.parseInt(p(k));
            } catch (NumberFormatException e) {
                return d;
            }
        }

        User auth() {
            if (user == null) {
                throw new Fail(401, "Unauthenticated.");
            }
            return user;
        }
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Store st;
    private final Map<String, Function<Req, JsonObject>> routes = new LinkedHashMap<>();

    Api(Store store) {
        st = store;
        home();
        browse();
        detail();
        library();
        account();
        billing();
    }

    private void on(String method, String pattern, Function<Req, JsonObject> h) {
        routes.put(method + " " + pattern, h);
    }

    /** Returns {status, body}. */
    Object[] handle(Req r) {
        synchronized (st) {
            r.user = r.token == null ? null : st.tokens.get(r.token);
            String[] seg = r.path.split("/");
            for (Map.Entry<String, Function<Req, JsonObject>> e : routes.entrySet()) {
                String[] key = e.getKey().split(" ");
                String[] pat = key[1].split("/");
                if (!key[0].equals(r.method) || pat.length != seg.length) {
                    continue;
                }
                boolean match = true;
                for (int i = 0; i < pat.length && match; i++) {
                    match = pat[i].equals("*") || pat[i].equals(seg[i]);
                }
                if (match) {
                    r.seg = seg;
                    try {
                        return new Object[]{200, e.getValue().apply(r)};
                    } catch (Fail f) {
                        return new Object[]{f.status, error(f.status, f.getMessage())};
                    }
                }
            }
            return new Object[]{404, error(404, "Not found")};
        }
    }

    static JsonObject error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", status);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject ok(String message, JsonObject response) {
        JsonObject o = error(200, message);
        o.add("response", response);
        return o;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }

    private static void require(boolean ok, String message) {
        if (!ok) {
            throw new Fail(422, message);
        }
    }

    private static <T> T found(T o, String what) {
        if (o == null) {
            throw new Fail(404, what + " not found");
        }
        return o;
    }

    private JsonObject video(String idOrSlug) {
        return found(st.video(idOrSlug), "Video");
    }

    private List<JsonElement> recent(User u) {
        List<JsonObject> list = u.history.keySet().stream().map(st.videos::get).collect(Collectors.toList());
        Collections.reverse(list);
        return st.cards(list, u);
    }

    private List<JsonElement> seriesCards(int category, int genre) {
        return st.series.values().stream().filter(w -> category == 0 || n(w, "category") == category)
                .filter(w -> genre == 0 || n(w, "genre") == genre).map(st::seriesCard).collect(Collectors.toList());
    }

    private List<JsonObject> categoryVideos(int category, int genre) {
        return st.catalogue(v -> st.inCategory(v, category) && (genre == 0 || n(v, "genre") == genre));
    }

    private JsonArray seasons(JsonObject series) {
        JsonArray a = new JsonArray();
        series.getAsJsonArray("seasons").forEach(e -> a.add(obj("id", n(e.getAsJsonObject(), "id"),
                "title", s(e.getAsJsonObject(), "title"))));
        return a;
    }

    private List<JsonObject> related(JsonObject v) {
        int id = n(v, "id");
        if (v.has("series")) {
            return st.episodes(n(v, "series"), n(v, "season")).stream().filter(x -> n(x, "id") != id).collect(Collectors.toList());
        }
        JsonObject c = st.categories.get(n(v, "category"));
        int top = n(c, "parent") != 0 ? n(c, "parent") : n(c, "id");
        return categoryVideos(top, 0).stream().filter(x -> n(x, "id") != id).collect(Collectors.toList());
    }

    private Playlist playlist(User u, String id) {
        return found(u.playlists.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null), "Playlist");
    }

    // ----- home, categories -----

    private void home() {
        on("GET", "home_page_banner", r -> {
            List<JsonObject> banners = st.banners.stream().map(st.videos::get).collect(Collectors.toList());
            return ok("Success", obj(
                    "banner", st.section("banner", "Featured", st.cards(banners, r.user), 1),
                    "new", st.section("new", "New Releases", st.cards(st.catalogue(v -> true), r.user), 1),
                    "trending", st.section("trending", "Trending", st.cards(st.trending(), r.user), 1),
                    "webseries", st.section("webseries", "Web Series", seriesCards(0, 0), 1),
                    "video_settings", st.settings));
        });
        on("GET", "home_user_data", r -> {
            JsonArray content = new JsonArray();
            if (r.user != null && !r.user.history.isEmpty()) {
                content.add(st.section("recent", "Continue Watching", recent(r.user), 1));
            }
            return ok("Success", obj("home_content", content));
        });
        on("GET", "home_page", r -> {
            JsonArray content = new JsonArray();
            for (JsonObject c : st.categories.values()) {
                List<JsonObject> list = categoryVideos(n(c, "id"), 0);
                if (n(c, "parent") == 0 && n(c, "is_web_series") == 0 && !list.isEmpty()) {
                    content.add(st.section(s(c, "slug"), s(c, "title"), st.cards(list, r.user), 1));
                }
            }
            return ok("Success", obj("home_content", content, "statistics", st.statistics(r.user)));
        });
        on("GET", "home_more", r -> {
            String type = r.p("type");
            int page = r.i("page", 1);
            switch (type) {
                case "new":
                    return ok("Success", st.section(type, "New Releases", st.cards(st.catalogue(v -> true), r.user), page));
                case "trending":
                    return ok("Success", st.section(type, "Trending", st.cards(st.trending(), r.user), page));
                case "webseries":
                    return ok("Success", st.section(type, "Web Series", seriesCards(0, 0), page));
                case "recent":
                    return ok("Success", st.section(type, "Continue Watching", recent(r.auth()), page));
                default:
                    JsonObject c = found(st.categories.values().stream().filter(x -> s(x, "slug").equals(type))
                            .findFirst().orElse(null), "Category");
                    return ok("Success", st.section(type, s(c, "title"), st.cards(categoryVideos(n(c, "id"), 0), r.user), page));
            }
        });
        on("GET", "category_list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : st.categories.values()) {
                if (n(c, "parent") == 0) {
                    JsonArray children = new JsonArray();
                    st.categories.values().stream().filter(x -> n(x, "parent") == n(c, "id")).forEach(x -> children.add(obj(
                            "id", n(x, "id"), "title", s(x, "title"), "slug", s(x, "slug"), "image_url", st.url(s(x, "image")))));
                    list.add(obj("id", n(c, "id"), "title", s(c, "title"), "slug", s(c, "slug"), "category_order", list.size() + 1,
                            "image_url", st.url(s(c, "image")), "is_web_series", n(c, "is_web_series"), "child_category", children));
                }
            }
            return ok("Success", obj("category_list", Store.page(list, 1, Math.max(1, list.size()))));
        });
    }

    // ----- sub-categories, web series, live, search, iCinema -----

    private JsonObject row(int id, String type, String title, List<JsonElement> items, int page) {
        return obj("id", id, "type", type, "title", title, "name", title, "video_list", st.section(type, title, items, page));
    }

    private void browse() {
        on("GET", "home_category_videos", r -> {
            JsonObject c = found(st.categories.get(r.i("category", 0)), "Category");
            int id = n(c, "id");
            JsonArray main = new JsonArray(), children = new JsonArray(), byGenre = new JsonArray();
            if (r.i("section", 1) == 1) {
                main.add(row(id, "new", "New in " + s(c, "title"), st.cards(categoryVideos(id, 0), r.user), 1));
                List<JsonObject> popular = categoryVideos(id, 0);
                popular.sort((a, b) -> st.viewCount(b) - st.viewCount(a));
                main.add(row(id, "popular", "Popular in " + s(c, "title"), st.cards(popular, r.user), 1));
            } else {
                st.categories.values().stream().filter(x -> n(x, "parent") == id).forEach(x -> children.add(
                        row(n(x, "id"), "category", s(x, "title"), st.cards(categoryVideos(n(x, "id"), 0), r.user), 1)));
                for (JsonObject g : st.genres.values()) {
                    List<JsonObject> list = categoryVideos(id, n(g, "id"));
                    if (!list.isEmpty()) {
                        byGenre.add(row(n(g, "id"), "genre", s(g, "name"), st.cards(list, r.user), 1));
                    }
                }
            }
            return ok("Success", obj("web_series", n(c, "is_web_series"), "main", main, "category_videos", children,
                    "genre_videos", byGenre));
        });
        on("GET", "more_category_videos", r -> {
            String type = r.p("type");
            int category = r.i("category", 0);
            int page = r.i("page", 1);
            List<JsonObject> list = categoryVideos(category, "genre".equals(type) ? r.i("genre", 0) : 0);
            if ("popular".equals(type)) {
                list.sort((a, b) -> st.viewCount(b) - st.viewCount(a));
            }
            String title = "genre".equals(type) ? s(st.genres.get(r.i("genre", 0)), "name") : s(st.categories.get(category), "title");
            return ok("Success", obj("more_category_videos", row(category, type, title, st.cards(list, r.user), page)));
        });
        on("GET", "childWebseries/*", r -> {
            JsonObject c = found(st.categories.get(Integer.parseInt(r.seg[1])), "Category");
            int id = n(c, "id");
            JsonArray main = new JsonArray(), byGenre = new JsonArray();
            if (r.i("section", 1) == 1) {
                JsonObject detail = Store.page(seriesCards(id, 0), r.i("page", 1), PER_PAGE);
                detail.addProperty("category_name", s(c, "title"));
                main.add(detail);
            } else {
                for (JsonObject g : st.genres.values()) {
                    List<JsonElement> list = seriesCards(id, n(g, "id"));
                    if (!list.isEmpty()) {
                        JsonObject detail = Store.page(list, 1, PER_PAGE);
                        detail.addProperty("category_name", s(g, "name"));
                        byGenre.add(obj("id", n(g, "id"), "name", s(g, "name"), "series_list", detail));
                    }
                }
            }
            return ok("Success", obj("main_webseries", main, "genre_webseries", byGenre, "category_videos", new JsonArray()));
        });
        on("GET", "more_child_webseries", r -> {
            JsonObject g = found(st.genres.get(r.i("genre", 0)), "Genre");
            JsonObject detail = Store.page(seriesCards(r.i("category", 0), n(g, "id")), r.i("page", 1), PER_PAGE);
            detail.addProperty("category_name", s(g, "name"));
            return ok("Success", obj("more_webseries", obj("id", n(g, "id"), "name", s(g, "name"), "series_list", detail)));
        });
        on("GET", "webseries/*", r -> {
            JsonObject w = found(st.series.values().stream().filter(x -> r.seg[1].equals(String.valueOf(n(x, "id")))
                    || r.seg[1].equals(s(x, "slug"))).findFirst().orElse(null), "Web series");
            JsonArray seasons = seasons(w);
            int first = n(seasons.get(0).getAsJsonObject(), "id");
            JsonObject info = st.seriesCard(w);
            return ok("Success", obj("webseries_info", obj("webseries_detail", info), "seasons", seasons,
                    "related", st.section("episodes", s(w, "title"), st.cards(st.episodes(n(w, "id"), first), r.user), 1)));
        });
        Function<Req, JsonObject> season = r -> {
            int seasonId = Integer.parseInt(r.seg[2]);
            List<JsonObject> list = st.videos.values().stream().filter(v -> n(v, "season") == seasonId).collect(Collectors.toList());
            return ok("Success", obj("season_list", st.section("season", "Season", st.cards(list, r.user), r.i("page", 1))));
        };
        on("GET", "webseason_videos/*/*", season);
        on("GET", "season_videos/*/*", season);
        on("POST", "livevideos", r -> {
            List<JsonObject> live = st.videos.values().stream().filter(st::isLive).collect(Collectors.toList());
            long now = System.currentTimeMillis();
            List<JsonObject> current = live.stream().filter(v -> st.liveStart(v) <= now).collect(Collectors.toList());
            JsonArray currentCards = new JsonArray();
            st.cards(current, r.user).forEach(currentCards::add);
            return ok("Success", obj("server_time", st.now(), "current_live_videos", currentCards,
                    "upcoming_live_videos", st.section("upcoming", "Upcoming", st.cards(upcoming(), r.user), 1),
                    "banner", st.section("banner", "Live", st.cards(live, r.user), 1)));
        });
        on("GET", "live_more_videos", r -> ok("Success", obj("server_time", st.now(),
                "upcoming_live_videos", st.section("upcoming", "Upcoming", st.cards(upcoming(), r.user), r.i("page", 1)))));
        on("GET", "search/videos", r -> {
            String q = r.p("q").toLowerCase();
            List<JsonObject> list = st.videos.values().stream().filter(v -> !q.isEmpty() && (s(v, "title").toLowerCase().contains(q)
                    || s(v, "description").toLowerCase().contains(q))).collect(Collectors.toList());
            return ok("Success", Store.page(st.cards(list, r.user), r.i("page", 1), PER_PAGE));
        });
        on("GET", "tvod_videos", r -> {
            List<JsonObject> list = st.catalogue(v -> v.has("price"));
            return ok("Success", obj("server_time", st.now(),
                    "tvod_videos", st.section("tvod", "iCinema", st.cards(list, r.user), r.i("page", 1)),
                    "tvod_banner", st.section("tvod", "iCinema", st.cards(list.subList(0, Math.min(3, list.size())), r.user), 1)));
        });
    }

    private List<JsonObject> upcoming() {
        long now = System.currentTimeMillis();
        return st.videos.values().stream().filter(v -> st.isLive(v) && st.liveStart(v) > now)
                .sorted((a, b) -> Long.compare(st.liveStart(a), st.liveStart(b))).collect(Collectors.toList());
    }

    // ----- video detail, comments, likes -----

    private void detail() {
        on("GET", "videos/*/*", r -> {
            JsonObject v = video(r.seg[1]);
            int page = r.seg[2].matches("\\d+") ? Integer.parseInt(r.seg[2]) : 1;
            JsonObject purchase = r.user == null ? null : r.user.purchases.get(n(v, "id"));
            JsonObject o = obj("video_info", st.detail(v, r.user), "server_time", st.now(),
                    "payment_info", obj("is_bought", purchase == null ? 0 : 1,
                            "transaction_id", purchase == null ? null : s(purchase, "transaction_id"),
                            "global_view_count", st.viewCount(v), "user_view_count", purchase == null ? 0 : n(purchase, "view_count")),
                    "related", st.section("related", "Related", st.cards(related(v), r.user), page),
                    "seasons", v.has("series") ? seasons(st.series.get(n(v, "series"))) : new JsonArray());
            if (st.isLive(v)) {
                o.add("live_time", obj("id", n(v, "id"), "title", s(v, "title"), "is_live", "1",
                        "scheduledStartTime", st.time(st.liveStart(v))));
            }
            return ok("Success", o);
        });
        on("GET", "watchvideo/*", r -> {
            int id = n(video(r.seg[1]), "id");
            st.views.merge(id, 1, Integer::sum);
            if (r.user != null) {
                r.user.history.remove(id);
                r.user.history.put(id, st.now());
            }
            return ok("Video view recorded", new JsonObject());
        });
        on("GET", "title", r -> ok("Success", obj("server_time", st.now(),
                "title", obj("time", System.currentTimeMillis(), "title", st.now()))));
        on("POST", "videosRelatedTrending", r -> {
            if (!r.p("playlist_id").isEmpty()) {
                Playlist p = playlist(r.auth(), r.p("playlist_id"));
                return ok("Success", st.section("playlist", p.name, st.cards(p.videos.stream().map(st.videos::get)
                        .collect(Collectors.toList()), r.user), r.i("page", 1)));
            }
            List<JsonObject> list = "trending".equals(r.p("type")) ? st.trending() : related(video(r.p("id")));
            return ok("Success", st.section("related", "Related", st.cards(list, r.user), r.i("page", 1)));
        });
        on("GET", "playlists/video-playlists/*", r -> {
            Playlist p = playlist(r.auth(), r.seg[2]);
            return ok("Success", st.section("playlist", p.name, st.cards(p.videos.stream().map(st.videos::get)
                    .collect(Collectors.toList()), r.user), r.i("page", 1)));
        });
        on("GET", "video/cast/*", r -> {
            JsonObject v = video(r.seg[2]);
            JsonArray cast = new JsonArray();
            if (v.has("cast")) {
                for (JsonElement e : v.getAsJsonArray("cast")) {
                    String name = s(e.getAsJsonObject(), "name");
                    String slug = name.toLowerCase().replaceAll("[^a-z0-9]+", "-");
                    cast.add(obj("name", name, "description", s(e.getAsJsonObject(), "description"),
                            "banner_image", st.url("/images/cast-" + slug + ".png"), "external_url", st.url("/cast/" + slug)));
                }
            }
            return ok("Success", obj("cast_info", cast));
        });
        on("POST", "like", r -> vote(r, 1));
        on("POST", "dislike", r -> vote(r, -1));
        on("GET", "getvideoComments", r -> {
            int id = n(video(r.p("video_id")), "id");
            List<JsonElement> list = new ArrayList<>();
            for (int i = st.comments.size() - 1; i >= 0; i--) {
                Comment c = st.comments.get(i);
                if (c.video == id && c.parent == null && !c.question) {
                    list.add(st.comment(c));
                }
            }
            return ok("Success", obj("comments", Store.page(list, r.i("page", 1), PER_PAGE)));
        });
        on("GET", "replyComments/*", r -> {
            Comment parent = comment(r.seg[1]);
            List<JsonElement> replies = st.comments.stream().filter(c -> parent.id.equals(c.parent)).map(st::comment)
                    .collect(Collectors.toList());
            JsonObject o = st.comment(parent);
            o.add("reply_comment", Store.page(replies, r.i("page", 1), PER_PAGE));
            return ok("Success", obj("reply_list", o));
        });
        on("POST", "videoComments", r -> {
            User u = r.auth();
            JsonObject v = video(r.p("video_id"));
            require(!r.p("comment").isEmpty(), "The comment field is required.");
            Comment parent = r.p("parent_id").isEmpty() ? null : comment(r.p("parent_id"));
            Comment c = st.addComment(u, n(v, "id"), r.p("comment"), parent == null ? null : parent.id, false);
            if (parent != null && parent.user != u && "1".equals(parent.user.notify.get("reply_comment"))) {
                st.notice(parent.user, "reply_comment", u.name + " replied to your comment: " + c.text, n(v, "id"), u);
            }
            List<JsonElement> one = new ArrayList<>();
            one.add(st.comment(c));
            return ok(parent == null ? "Comment added" : "Reply added", obj("comments", Store.page(one, 1, PER_PAGE)));
        });
        on("DELETE", "videoComments/*", r -> {
            Comment c = comment(r.seg[1]);
            require(c.user == r.auth(), "You can delete only your own comments.");
            st.comments.removeIf(x -> x == c || c.id.equals(x.parent));
            return ok("Comment deleted", new JsonObject());
        });
        on("POST", "videoQuestions", r -> {
            int id = n(video(r.p("video_id")), "id");
            if (r.params.containsKey("question")) {
                require(!r.p("question").isEmpty(), "The question field is required.");
                st.addComment(r.auth(), id, r.p("question"), null, true);
                return ok("Question posted", new JsonObject());
            }
            List<JsonElement> list = st.comments.stream().filter(c -> c.video == id && c.question).map(st::comment)
                    .collect(Collectors.toList());
            return ok("Success", obj("comments", Store.page(list, r.i("page", 1), PER_PAGE)));
        });
    }

    private Comment comment(String id) {
        return found(st.comments.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null), "Comment");
    }

    private JsonObject vote(Req r, int sign) {
        User u = r.auth();
        int id = n(video(r.p("video_id")), "id");
        if (r.i("status", 1) == 1) {
            u.likes.put(id, sign);
        } else {
            u.likes.remove(id, sign);
        }
        String what = sign > 0 ? "Like" : "Dislike";
        return ok(r.i("status", 1) == 1 ? what + " added" : what + " removed", new JsonObject());
    }

    // ----- favourites, history, playlists, notifications -----

    private void library() {
        on("POST", "favourite", r -> {
            r.auth().favourites.add(n(video(r.p("video_slug")), "id"));
            return ok("Video added to favourites", new JsonObject());
        });
        on("PUT", "favourite", r -> {
            r.auth().favourites.remove(n(video(r.p("video_slug")), "id"));
            return ok("Video removed from favourites", new JsonObject());
        });
        on("GET", "favourite", r -> {
            List<JsonObject> list = r.auth().favourites.stream().map(st.videos::get).collect(Collectors.toList());
            Collections.reverse(list);
            return ok("Success", Store.page(st.cards(list, r.user), r.i("page", 1), PER_PAGE));
        });
        on("POST", "clear_recent_view", r -> {
            User u = r.auth();
            if (r.p("video_id").isEmpty()) {
                u.history.clear();
                return ok("Watch history cleared", new JsonObject());
            }
            u.history.remove(n(video(r.p("video_id")), "id"));
            return ok("Video removed from watch history", new JsonObject());
        });
        on("GET", "create_playlist", r -> {
            User u = r.auth();
            List<JsonElement> list = new ArrayList<>();
            for (int i = u.playlists.size() - 1; i >= 0; i--) {
                Playlist p = u.playlists.get(i);
                JsonObject first = p.videos.isEmpty() ? null : st.videos.get(p.videos.get(0));
                list.add(obj("_id", p.id, "name", p.name, "slug", p.id, "poster_image", first == null ? "" : st.url(s(first, "thumbnail")),
                        "video_count", p.videos.size(), "is_added", p.videos.contains(r.i("video_id", 0)) ? 1 : 0,
                        "is_active", 1, "is_admin", 0, "user_id", String.valueOf(u.id), "created_at", p.created));
            }
            return ok("Success", obj("my_playlist", Store.page(list, r.i("page", 1), PER_PAGE)));
        });
        on("POST", "create_playlist", r -> {
            User u = r.auth();
            List<Integer> add = new ArrayList<>();
            for (String id : r.p("videos").split(",")) {
                if (!id.trim().isEmpty()) {
                    add.add(n(video(id.trim()), "id"));
                }
            }
            Playlist p;
            String message;
            if (r.p("id").isEmpty()) {
                require(!r.p("name").isEmpty(), "The name field is required.");
                p = new Playlist();
                p.id = st.nextId("pl");
                p.created = st.now();
                u.playlists.add(p);
                message = "Playlist created";
            } else {
                p = playlist(u, r.p("id"));
                message = add.isEmpty() ? "Playlist updated" : "Video added to playlist";
            }
            if (!r.p("name").isEmpty()) {
                p.name = r.p("name");
            }
            add.stream().filter(id -> !p.videos.contains(id)).forEach(p.videos::add);
            return ok(message, obj("_id", p.id, "name", p.name));
        });
        on("DELETE", "create_playlist", r -> {
            User u = r.auth();
            u.playlists.remove(playlist(u, r.p("playlist_id")));
            return ok("Playlist deleted", new JsonObject());
        });
        on("GET", "create_playlist_videos", r -> {
            Playlist p = playlist(r.auth(), r.p("playlist_id"));
            List<JsonElement> list = p.videos.stream().map(id -> obj("_id", p.id + "-" + id, "playlist_id", p.id,
                    "video_id", String.valueOf(id), "is_active", 1, "created_at", p.created,
                    "video", st.card(st.videos.get(id), r.user))).collect(Collectors.toList());
            return ok("Success", obj("playlist_videos", Store.page(list, r.i("page", 1), PER_PAGE)));
        });
        on("DELETE", "create_playlist_videos", r -> {
            playlist(r.auth(), r.p("playlist_id")).videos.remove((Integer) n(video(r.p("video_id")), "id"));
            return ok("Video removed from playlist", new JsonObject());
        });
        on("GET", "notifications", r -> ok("Success", Store.page(r.auth().notices.stream().map(st::notice)
                .collect(Collectors.toList()), r.i("page", 1), PER_PAGE)));
        on("GET", "notification/read/*", r -> {
            notice(r.auth(), r.seg[2]).read = true;
            return ok("Notification marked as read", new JsonObject());
        });
        on("GET", "notification/remove/*", r -> {
            r.auth().notices.remove(notice(r.user, r.seg[2]));
            return ok("Notification deleted", new JsonObject());
        });
        on("GET", "notification/remove_all", r -> {
            r.auth().notices.clear();
            return ok("All notifications cleared", new JsonObject());
        });
        on("POST", "notification/isRead", r -> {
            r.auth().notices.forEach(x -> x.read = true);
            return ok("Notifications marked as read", new JsonObject());
        });
        on("POST", "notification/settings", r -> {
            User u = r.auth();
            for (String k : new String[]{"new_video", "reply_comment", "auto_play"}) {
                if (!r.p(k).isEmpty()) {
                    u.notify.put(k, "1".equals(r.p(k)) ? "1" : "0");
                }
            }
            JsonObject o = obj("is_subscribed", u.plan != null ? "1" : "0");
            u.notify.forEach(o::addProperty);
            return ok(r.params.isEmpty() ? "Success" : "Settings updated", obj("notification_setting", o));
        });
    }

    private Notice notice(User u, String id) {
        return found(u.notices.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null), "Notification");
    }

    // ----- accounts -----

    private JsonObject session(User u, String message) {
        String token = st.token();
        st.tokens.put(token, u);
        return ok(message, st.account(u, token));
    }

    private void account() {
        on("POST", "auth/register", r -> {
            require(!r.p("name").isEmpty(), "The name field is required.");
            require(r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "The email must be a valid email address.");
            require(r.p("password").length() >= 6, "The password must be at least 6 characters.");
            require(r.p("password").equals(r.params.getOrDefault("password_confirmation", r.p("password"))),
                    "The password confirmation does not match.");
            require(st.byEmail(r.p("email")) == null, "The email has already been taken.");
            User u = st.register(r.p("name"), r.p("email"), r.p("password"));
            u.phone = r.p("phone");
            u.countryCode = r.p("country_code");
            u.country = r.p("country");
            u.deviceToken = r.p("device_token");
            return session(u, "Registered successfully");
        });
        on("POST", "auth/login", r -> {
            String type = r.p("login_type").isEmpty() ? "normal" : r.p("login_type");
            User u = st.byEmail(r.p("email"));
            if ("normal".equals(type)) {
                require(u != null && u.password.equals(r.p("password")), "Invalid email or password.");
            } else {
                require(!r.p("email").isEmpty() && !r.p("token").isEmpty(), "The social sign-in details are missing.");
                if (u == null) {
                    u = st.register(r.p("name"), r.p("email"), st.token());
                    u.picture = r.p("profile_picture");
                }
                u.loginType = type;
                u.socialId = r.p("social_user_id");
            }
            u.deviceToken = r.p("device_token");
            return session(u, "Login successful");
        });
        on("POST", "auth/forgotpassword", r -> {
            require(!r.p("email").isEmpty(), "The email field is required.");
            require(st.byEmail(r.p("email")) != null, "We can't find a user with that e-mail address.");
            return ok("We have e-mailed your password reset link to " + r.p("email"), new JsonObject());
        });
        on("PUT", "auth/change", r -> {
            User u = r.auth();
            require(u.password.equals(r.p("old_password")), "The current password is incorrect.");
            require(r.p("password").length() >= 6, "The password must be at least 6 characters.");
            require(r.p("password").equals(r.p("password_confirmation")), "The password confirmation does not match.");
            u.password = r.p("password");
            return ok("Password changed successfully", new JsonObject());
        });
        on("POST", "auth/device_token", r -> {
            r.auth().deviceToken = r.p("device_token");
            return ok("Device token updated", new JsonObject());
        });
        on("GET", "profile", r -> ok("Success", obj("profile", st.profile(r.auth()))));
        on("POST", "customerProfile", r -> {
            User u = r.auth();
            require(!r.p("name").isEmpty(), "The name field is required.");
            User other = st.byEmail(r.p("email"));
            require(other == null || other == u, "The email has already been taken.");
            u.name = r.p("name");
            u.email = r.p("email").isEmpty() ? u.email : r.p("email");
            u.phone = r.p("phone");
            u.dob = r.p("age");
            u.countryCode = r.p("country_code");
            u.country = r.p("country");
            if (r.file != null) {
                String ext = r.fileName != null && r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : ".jpg";
                String name = "profile-" + u.id + "-" + st.nextId("") + ext;
                st.uploads.put(name, r.file);
                u.picture = st.url("/uploads/" + name);
            } else if (!r.p("profile_picture").isEmpty()) {
                u.picture = r.p("profile_picture");
            }
            return ok("Profile updated successfully", st.account(u, r.token));
        });
        on("POST", "staticContent/contactus", r -> {
            for (String k : new String[]{"name", "email", "phone", "message"}) {
                require(!r.p(k).isEmpty(), "The " + k + " field is required.");
            }
            st.contacts.add(obj("name", r.p("name"), "email", r.p("email"), "phone", r.p("phone"),
                    "message", r.p("message"), "created_at", st.now()));
            return ok("Thank you for contacting us. We will get back to you soon.", new JsonObject());
        });
    }

    // ----- billing stand-in: declines unless test code marked the user paid -----

    private static void charge(User u) {
        if (!u.paid) {
            throw new Fail(402, "Payment declined");
        }
    }

    private void billing() {
        on("GET", "subscriptions", r -> {
            JsonArray plans = new JsonArray();
            st.plans.values().forEach(p -> plans.add(st.plan(p, r.user)));
            return ok("Success", obj("subscription", plans));
        });
        on("POST", "subscription/add", r -> {
            User u = r.auth();
            JsonObject plan = found(st.plans.get(r.i("subscription_plan_id", 0)), "Plan");
            JsonObject t = st.transaction(u, plan, null, s(plan, "amount"), r.p("payment_method_id"), r.p("card_id"));
            charge(u);
            u.plan = plan.deepCopy();
            u.plan.add("pivot", obj("subscription_plan_id", n(plan, "id"), "customer_id", u.id));
            st.notice(u, "subscription", "Your " + s(plan, "name") + " plan is active.", null, null);
            return ok("Subscribed successfully", obj("transaction", t, "is_subscribed", 1, "subscribed_plan", u.plan));
        });
        on("DELETE", "unsubscription", r -> {
            User u = r.auth();
            require(u.plan != null, "You have no active subscription.");
            u.plan = null;
            return ok("Subscription cancelled", new JsonObject());
        });
        on("GET", "cards", r -> {
            JsonArray cards = new JsonArray();
            r.auth().cards.forEach(cards::add);
            return ok("Success", obj("cards", cards));
        });
        on("POST", "cards", r -> {
            User u = r.auth();
            String number = r.p("card_number").replaceAll("\\s+", "");
            require(number.matches("\\d{12,19}"), "The card number is invalid.");
            require(!r.p("name").isEmpty(), "The name field is required.");
            JsonObject card = obj("id", Integer.parseInt(st.nextId("")), "user_id", u.id, "name", r.p("name"), "card_number", number,
                    "cvv", r.i("cvv", 0), "month", r.i("month", 0), "year", r.i("year", 0), "type", r.p("type"));
            u.cards.add(card);
            JsonArray cards = new JsonArray();
            u.cards.forEach(cards::add);
            return ok("Card saved", obj("cards", cards));
        });
        on("DELETE", "cards", r -> {
            User u = r.auth();
            require(u.cards.removeIf(c -> n(c, "id") == r.i("id", 0)), "Card not found.");
            return ok("Card deleted", new JsonObject());
        });
        on("POST", "transactions/records", r -> records(Store.page(new ArrayList<>(r.auth().transactions),
                r.i("page", 1), r.i("rowsPerPage", 10))));
        on("POST", "purchase_videos/records", r -> records(Store.page(new ArrayList<>(r.auth().purchases.values()),
                r.i("page", 1), r.i("rowsPerPage", 10))));
        on("POST", "purchase_video/payment", r -> {
            User u = r.auth();
            JsonObject v = video(r.p("slug"));
            require(v.has("price"), "This video is not for sale.");
            JsonObject t = st.transaction(u, null, v, r.p("price").isEmpty() ? s(v, "price") : r.p("price"),
                    r.p("payment_method_id"), r.p("card_id"));
            charge(u);
            u.purchases.put(n(v, "id"), obj("id", n(v, "id"), "transaction_id", s(t, "transaction_id"), "status", "Success",
                    "amount", s(t, "amount"), "created_at", s(t, "created_at"), "updated_at", s(t, "updated_at"), "view_count", 0,
                    "global_view_count", st.viewCount(v), "video", st.detail(v, u)));
            return ok("Video purchased successfully", obj("transaction", t));
        });
        on("POST", "tvod_view_count", r -> {
            User u = r.auth();
            JsonObject p = found(u.purchases.values().stream().filter(x -> s(x, "transaction_id").equals(r.p("transaction_id")))
                    .findFirst().orElse(null), "Purchase");
            p.addProperty("view_count", n(p, "view_count") + 1);
            return ok("Success", obj("status", "Success", "video_id", String.valueOf(n(p, "id")), "view_count", n(p, "view_count"),
                    "global_view_count", st.viewCount(st.videos.get(n(p, "id")))));
        });
        on("GET", "paymentGateways", r -> ok("Success", obj("paymentGateways", gateway())));
        on("POST", "paymentGatewayByDetail", r -> {
            require(r.p("gatewayId").equals("1"), "Unknown payment gateway.");
            return ok("Success", obj("paymentGateways", gateway()));
        });
        on("POST", "GenerateOnlinePaymentReq", r -> {
            User u = r.auth();
            String track = st.nextId("TRK");
            // The request carries only the amount: it is for the plan, or else the priced video, that costs it.
            JsonObject plan = st.plans.values().stream().filter(p -> costs(p, "amount", r.p("amount"))).findFirst().orElse(null);
            JsonObject video = plan != null ? null : found(st.videos.values().stream()
                    .filter(v -> costs(v, "price", r.p("amount"))).findFirst().orElse(null), "Plan or video at this amount");
            st.tracks.put(track, new Object[]{u, r.p("amount"), plan, video});
            return ok("Success", obj("paymentResponse", obj("Trackid", track, "MERCHANTID", r.p("merchantId"),
                    "GATEWAYID", r.p("gatewayId"))));
        });
        on("POST", "GetOnlinePaymentRequestDetails", r -> {
            User u = r.auth();
            Object[] track = found(st.tracks.get(r.p("trackId")), "Payment request");
            if (!u.paid) {
                st.transaction(u, (JsonObject) track[2], (JsonObject) track[3], (String) track[1], "2", "");
            }
            charge(u);
            JsonObject gateway = gateway();
            for (String[] kv : new String[][]{{"PAYMENTID", r.p("trackId")}, {"TRANSACTIONTYPE", "SALE"}, {"REMARKS", "Approved"},
                    {"EXTRESULT", "CAPTURED"}, {"EXTREASON", ""}, {"OPRSTATUS", "Success"}, {"PARTYID", String.valueOf(u.id)},
                    {"CREATEDBY", u.email}}) {
                gateway.addProperty(kv[0], kv[1]);
            }
            return ok("Success", obj("paymentFinalResponse", gateway,
                    "status", obj("ERRORNO", "0", "MESSAGE", "Approved", "TRANSACTIONNO", r.p("trackId"))));
        });
    }

    private static boolean costs(JsonObject o, String key, String amount) {
        return o.has(key) && !amount.isEmpty() && new BigDecimal(s(o, key)).compareTo(new BigDecimal(amount)) == 0;
    }

    private JsonObject gateway() {
        return obj("GATEWAYID", "1", "GATEWAYNAME", "Card gateway", "GATEWAYCODE", "CARD", "MERCHANTID", "M-1",
                "ONLINESERVERLOCATION", st.url("/gateway"), "STATUS", "Active", "ISDEFAULT", "Y");
    }

    private static JsonObject records(JsonObject page) {
        JsonObject o = error(200, "Success");
        o.add("data", page);
        return o;
    }
}
