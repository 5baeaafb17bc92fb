// Stand-in for the app's web backend: one server on ports 80/443 answering every host in stubs/hosts, routed by path.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    interface Handler {
        /** Returns the body: a String as is, anything else as JSON. */
        Object handle(Req r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, Handler> ROUTES = new HashMap<>();
    static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());
    static JsonObject data;

    private StandInServer() {
    }

    /** Starts both servers once per JVM, whichever class loader calls. */
    public static synchronized void ensureStarted() {
        synchronized (System.class) {
            if (System.getProperty("standin.started") != null) return;
            final Exception[] failed = new Exception[1];
            // threads inherit daemon status from the thread that creates them
            Thread t = new Thread(new Runnable() {
                public void run() {
                    try {
                        start();
                    } catch (Exception e) {
                        failed[0] = e;
                    }
                }
            });
            t.setDaemon(true);
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (failed[0] != null) {
                try {
                    ask("received", "");
                    System.err.println("stand-in server: another process serves the ports (" + failed[0] + ")");
                } catch (IllegalStateException e) {
                    throw new IllegalStateException("stand-in server: " + failed[0], failed[0]);
                }
            }
            System.setProperty("standin.started", "true");
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        Thread.currentThread().join();
    }

    /** What the server received so far ("POST /path?query {k=v}"), read over HTTP so any class loader sees it. */
    public static List<String> received() {
        return GSON.fromJson(ask("received", ""), new TypeToken<List<String>>() { }.getType());
    }

    /** The last SMS code the stand-in "sent" to a mobile number, or null. */
    public static String smsCode(String mobile) {
        return GSON.fromJson(ask("code", mobile), String.class);
    }

    private static String ask(String what, String arg) {
        try {
            URL u = new URL("http://127.0.0.1:" + Integer.getInteger("standin.http.port", 80) + "/__standin/" + what
                    + "?q=" + URLEncoder.encode(arg, "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) u.openConnection(Proxy.NO_PROXY);
            try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[4096];
                for (int n; (n = in.read(buf)) > 0; ) sb.append(buf, 0, n);
                return sb.toString();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server not reachable", e);
        }
    }

    private static void start() throws Exception {
        String path = System.getProperty("standin.data", "stubs/server/data.json");
        data = read(Paths.get(path));
        File more = Paths.get(path).resolveSibling("data").toFile();
        for (File f : more.isDirectory() ? more.listFiles() : new File[0]) {
            for (Map.Entry<String, JsonElement> e : read(f.toPath()).entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
        }
        Passport.register();
        Core.register();
        Personal.register();
        Pay.register();
        Task.register();
        Im.register();
        Vocab.register();
        Games.register();
        Spoken.register();
        Quiz.register();
        Placement.register();
        Level.register();
        Reading.register();
        Speaking.register();
        Writing.register();
        Listening.register();
        Correct.register();
        Live.register();
        Courses.register();
        ROUTES.put("/__standin/received", r -> new ArrayList<>(LOG));
        ROUTES.put("/__standin/code", r -> Passport.CODES.get(r.p("q")));
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(lo, Integer.getInteger("standin.http.port", 80)), 50);
        serve(http);
        String ks = System.getProperty("standin.keystore");
        if (ks == null) {
            System.err.println("stand-in server: no standin.keystore, HTTPS off");
            return;
        }
        char[] pw = System.getProperty("standin.storepass", "changeit").toCharArray();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        KeyStore store = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(ks)) {
            store.load(in, pw);
        }
        kmf.init(store, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, Integer.getInteger("standin.https.port", 443)), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        serve(https);
    }

    private static void serve(HttpServer s) {
        s.createContext("/", StandInServer::exchange);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        s.start();
    }

    private static void exchange(HttpExchange ex) {
        try {
            Req r = new Req(ex);
            String p = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
            if (!p.startsWith("/__standin/")) LOG.add(r.toString());
            Handler h = ROUTES.get(p);
            if (h != null) {
                Object body;
                synchronized (StandInServer.class) {
                    body = h.handle(r);
                }
                send(ex, 200, "application/json; charset=utf-8", (body instanceof String ? (String) body : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8));
            } else if (p.matches("(?i).*\\.(png|jpe?g|gif)")) {
                // Any picture path without a route gets a generated 8x8 one-colour PNG in this
                // stub, sent as image/png even for .jpg or .gif paths, where a real web backend
                // returns the stored image file in its own format.
                send(ex, 200, "image/png", png(p));
            } else {
                send(ex, 404, "application/json; charset=utf-8", "{\"e\":\"0\",\"m\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=utf-8", GSON.toJson(msg("0", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** A small one-colour picture; the colour follows the path. */
    private static byte[] png(String path) throws Exception {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 255) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** {"e":e,"m":m}, to which handlers add fields. */
    static Map<String, Object> msg(String e, String m) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("e", e);
        map.put("m", m);
        return map;
    }

    static Map<String, Object> ok(String m) {
        return msg("9999", m);
    }

    private static JsonObject read(java.nio.file.Path p) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A fresh copy of a part of the data files. */
    static JsonElement data(String key) {
        return data.get(key).deepCopy();
    }
}
