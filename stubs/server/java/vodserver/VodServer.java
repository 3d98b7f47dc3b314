/*
 * Replacement backend (test stand-in) for the app's server: the JDK's HTTP server on 127.0.0.1,
 * answering the api/v2 calls through Api, and serving the catalogue's media (deterministic bytes),
 * generated poster images, uploaded profile pictures, cast pages and the payment gateway's hosted
 * page (which reports the payment back through Android.CloseWindow).
 */
package vodserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class VodServer {

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final int MEDIA_SIZE = 48 * 1024;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Api api;

    private VodServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        api = new Api(store);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "vodserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the port (0 picks a free one). */
    public static VodServer start(int port) {
        try {
            return new VodServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static VodServer shared;

    /** The one server of this JVM that the app's tests and the start share, started on first use. */
    public static synchronized VodServer shared() {
        if (shared == null) {
            shared = start(0);
        }
        return shared;
    }

    public String baseUrl() {
        return store.origin + "/api/v2/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        VodServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/api/v2/")) {
                Object[] reply = api.handle(request(ex, path.substring("/api/v2/".length())));
                send(ex, (Integer) reply[0], "application/json", GSON.toJson((JsonObject) reply[1]).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/media/")) {
                store.awaitMedia();
                media(ex, path.substring("/media/".length()));
            } else if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", png(path.substring("/images/".length())));
            } else if (path.startsWith("/uploads/") && store.uploads.containsKey(path.substring("/uploads/".length()))) {
                send(ex, 200, "image/jpeg", store.uploads.get(path.substring("/uploads/".length())));
            } else if (path.startsWith("/cast/")) {
                send(ex, 200, "text/html", ("<html><body><h1>" + path.substring("/cast/".length()).replace('-', ' ')
                        + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/gateway/")) {
                send(ex, 200, "text/html", gatewayPage(ex.getRequestURI().getRawQuery()));
            } else {
                send(ex, 404, "application/json", GSON.toJson(Api.error(404, "Not found")).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private Api.Req request(HttpExchange ex, String path) throws IOException {
        Api.Req r = new Api.Req();
        r.method = ex.getRequestMethod();
        r.path = path;
        for (String auth : ex.getRequestHeaders().getOrDefault("Authorization", java.util.Collections.emptyList())) {
            if (auth.startsWith("Bearer ") && r.token == null) {
                r.token = auth.substring(7).trim();
            }
        }
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            form(r, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void form(Api.Req r, String encoded) {
        if (encoded == null) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                r.params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void multipart(Api.Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            String data = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher file = FILE_NAME.matcher(part.substring(0, split));
            if (file.find()) {
                r.file = data.getBytes(StandardCharsets.ISO_8859_1);
                r.fileName = file.group(1);
            } else {
                r.params.put(name.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The same bytes for the same name every time; honours a "bytes=from-to" range. */
    private static void media(HttpExchange ex, String name) throws IOException {
        byte[] bytes = new byte[MEDIA_SIZE];
        int seed = name.hashCode();
        for (int i = 0; i < bytes.length; i++) {
            seed = seed * 1103515245 + 12345;
            bytes[i] = (byte) (seed >>> 16);
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=")) {
            String[] fromTo = range.substring(6).split("-", -1);
            int from = Math.min(Integer.parseInt(fromTo[0]), bytes.length);
            int to = fromTo[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(fromTo[1]), bytes.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            byte[] part = java.util.Arrays.copyOfRange(bytes, from, Math.max(from, to + 1));
            ex.getResponseHeaders().set("Content-Type", "video/mp4");
            ex.sendResponseHeaders(206, part.length == 0 ? -1 : part.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(part);
            }
            return;
        }
        send(ex, 200, "video/mp4", bytes);
    }

    /** A 160x90 PNG in one colour taken from the name. */
    static byte[] png(String name) throws IOException {
        int w = 160, h = 90, rgb = name.hashCode();
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The hosted payment page: declines unless test code marked the payer paid. */
    private byte[] gatewayPage(String query) {
        String track = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.toLowerCase().startsWith("trackid=")) {
                track = pair.substring(8);
            }
        }
        boolean paid;
        synchronized (store) {
            Object[] t = store.tracks.get(track);
            paid = t != null && ((Store.User) t[0]).paid;
        }
        String result = paid ? "'SUCCESS','Payment approved'" : "'FAILURE','Payment declined'";
        return ("<html><body><p>Processing payment</p><script>Android.CloseWindow(" + result
                + ");</script></body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
