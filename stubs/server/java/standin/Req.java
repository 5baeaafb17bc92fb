// Stand-in for the app's web backend: one request (query, form and multipart fields, cookies) and the cookies set in reply.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("\\bfilename=\"([^\"]*)\"");
    private static Set<String> cookieDomains;

    final HttpExchange ex;
    final String method, path, query;
    /** Query and body fields together; a file part holds its file name. */
    final Map<String, String> params = new LinkedHashMap<>();
    /** The bytes of each file part. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> cookies = new LinkedHashMap<>();
    private final Map<String, String> form = new LinkedHashMap<>();

    Req(HttpExchange ex) throws Exception {
        this.ex = ex;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        query = ex.getRequestURI().getRawQuery();
        decode(query, params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(new String(body, StandardCharsets.ISO_8859_1), "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8), form);
        }
        params.putAll(form);
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String c : header.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0 && !cookies.containsKey(c.substring(0, eq).trim())) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
            }
        }
    }

    String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    /** The signed-in user named by the U cookie (ID=<n>&UN=...), or null. */
    JsonObject user() {
        String u = cookies.get("U");
        if (u == null) return null;
        for (String kv : dec(u).split("&")) {
            if (kv.startsWith("ID=") && kv.substring(3).matches("\\d{1,9}")) return Passport.USERS.get(Integer.parseInt(kv.substring(3)));
        }
        return null;
    }

    int uid() {
        JsonObject u = user();
        return u == null ? 0 : u.get("id").getAsInt();
    }

    /** Sets (or with expire deletes) a cookie for every domain the app's hosts share (for the host alone if outside them). */
    void cookie(String name, String value, boolean expire) {
        String tail = "; Path=/" + (expire ? "; Max-Age=0" : "");
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        boolean shared = false;
        for (String d : domains()) {
            ex.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Domain=." + d + tail);
            shared |= host.endsWith("." + d);
        }
        if (!shared) ex.getResponseHeaders().add("Set-Cookie", name + "=" + value + tail);
    }

    /** From the hosts file: "example" for the *.example hosts, else the last two labels. */
    private static synchronized Set<String> domains() {
        if (cookieDomains == null) {
            cookieDomains = new LinkedHashSet<>();
            try {
                for (String line : Files.readAllLines(Paths.get(System.getProperty("jdk.net.hosts.file", "stubs/hosts")))) {
                    String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
                    for (int i = 1; i < f.length; i++) {
                        String[] l = f[i].split("\\.");
                        if (l.length > 1) cookieDomains.add(l[l.length - 1].equals("example") ? "example" : l[l.length - 2] + "." + l[l.length - 1]);
                    }
                }
            } catch (Exception e) {
                System.err.println("stand-in server: no hosts file, cookies for the request host only: " + e);
            }
        }
        return cookieDomains;
    }

    @Override
    public String toString() {
        return method + " " + path + (query == null ? "" : "?" + query) + (form.isEmpty() ? "" : " " + form);
    }

    private void multipart(String body, String boundary) {
        for (String part : body.split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (!n.find()) continue;
            Matcher f = FILE.matcher(part.substring(0, h));
            String v = part.substring(h + 4).replaceAll("\r\n$", "");
            boolean file = f.find();
            form.put(n.group(1), file ? f.group(1) : new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            if (file) files.put(n.group(1), part.substring(h + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    private static void decode(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq < 0) into.put(dec(kv), "");
            else into.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
        }
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
