// Stand-in for the app's web backend: vocabulary hub, word books, lessons, error book, recite and test word sets and their logs, word reports.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Vocab {
    private static final String HOST = "http://v.vocab.example";
    /** user id -> ids of the words recited without a mistake. */
    static final Map<Integer, Set<String>> LEARNED = new HashMap<>();
    /** user id -> ids of the words answered wrong in tests. */
    static final Map<Integer, Set<String>> WRONG = new HashMap<>();
    static final List<String> REPORTS = new ArrayList<>();

    private Vocab() {
    }

    static void register() {
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        m.put("/apiword/toefl", r -> StandInServer.data("vocab_index"));
        m.put("/apiword/booklist", Vocab::bookList);
        m.put("/apiword/lesson", r -> wordList(lesson(r.p("id")), "Lesson " + r.p("id"), "lesson=" + r.p("id")));
        m.put("/apiword/testwrong", r -> wordList(byId(set(WRONG, r.uid())), "测试错词本", "mod=testwrong"));
        m.put("/apiword/recite", r -> exec(r, false));
        m.put("/apiword/test", r -> exec(r, true));
        m.put("/apiword/recitelog", Vocab::reciteLog);
        m.put("/apiword/testlog", Vocab::testLog);
        m.put("/audio/wbook.zip", r -> audioZip());
        m.put("/feedback/worderror", r -> {
            if (r.p("word").isEmpty() || r.p("content").isEmpty()) return StandInServer.msg("1", "请选择问题");
            REPORTS.add(r.p("word") + ":" + r.p("content"));
            return StandInServer.ok("感谢您的反馈");
        });
    }

    /**
     * The offline pack: eng/ and usa/ sound files of every word in a stored zip. The server sends text, so the
     * zip is kept to bytes below 0x80 (each file padded until its CRC and the next offset are).
     */
    private static String audioZip() {
        java.io.ByteArrayOutputStream loc = new java.io.ByteArrayOutputStream();
        List<byte[]> cen = new ArrayList<>();
        for (String dir : new String[]{"eng", "usa"}) {
            for (JsonElement e : words()) {
                byte[] name = (dir + "/" + Passport.str(e.getAsJsonObject(), "word") + ".mp3").getBytes(StandardCharsets.US_ASCII);
                byte[] body;
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                int off = loc.size();
                int k = 0;
                do {
                    // Each .mp3 entry in this stub holds ASCII text, "ID3 " followed by a counter
                    // and dashes, rather than encoded audio like the sound files of the app's
                    // backend pack.
                    body = ("ID3 " + k / 400 + new String(new char[k++ % 400]).replace('\0', '-')).getBytes(StandardCharsets.US_ASCII);
                    crc.reset();
                    crc.update(body);
                } while (!ascii(le(crc.getValue(), 4)) || !ascii(le(body.length, 4)) || !ascii(le(off + 30 + name.length + body.length, 4)));
                byte[] head = cat(le(0x0a, 2), le(0, 8), le(crc.getValue(), 4), le(body.length, 4), le(body.length, 4), le(name.length, 2), le(0, 2));
                loc.write(0x50); loc.write(0x4b); loc.write(3); loc.write(4);
                loc.write(head, 0, head.length);
                loc.write(name, 0, name.length);
                loc.write(body, 0, body.length);
                cen.add(cat(new byte[]{0x50, 0x4b, 1, 2}, le(0x0a, 2), head, le(0, 6), le(0, 4), le(off, 4), name));
            }
        }
        int size = 0, n = cen.size();
        for (byte[] c : cen) size += c.length;
        // empty extra-field blocks on the last entry bring the directory size below 0x80 bytewise
        int extra = 0;
        while (!ascii(le(size + extra, 4))) extra += 4;
        byte[] last = cat(cen.get(n - 1), new byte[extra]);
        last[30] = (byte) extra;
        cen.set(n - 1, last);
        byte[] end = cat(new byte[]{0x50, 0x4b, 5, 6}, le(0, 4), le(n, 2), le(n, 2), le(size + extra, 4), le(loc.size(), 4), le(0, 2));
        byte[] zip = cat(loc.toByteArray(), cat(cen.toArray(new byte[0][])), end);
        if (!ascii(zip)) throw new IllegalStateException("zip not ASCII");
        return new String(zip, StandardCharsets.US_ASCII);
    }

    private static byte[] le(long v, int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n && i < 8; i++) b[i] = (byte) (v >>> (8 * i));
        return b;
    }

    private static byte[] cat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    private static boolean ascii(byte[] b) {
        for (byte x : b) if (x < 0) return false;
        return true;
    }

    static Set<String> set(Map<Integer, Set<String>> m, int uid) {
        Set<String> s = m.get(uid);
        if (s == null) m.put(uid, s = new LinkedHashSet<>());
        return s;
    }

    static JsonArray words() {
        return StandInServer.data("vocab_words").getAsJsonArray();
    }

    private static List<JsonObject> lesson(String id) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : words()) if (Passport.str(e.getAsJsonObject(), "categoryid").equals(id)) l.add(e.getAsJsonObject());
        return l;
    }

    private static List<JsonObject> byId(Set<String> ids) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : words()) if (ids.contains(Passport.str(e.getAsJsonObject(), "id"))) l.add(e.getAsJsonObject());
        return l;
    }

    /** Lessons with the share of their words the user has learned; a locked lesson keeps auth "0". */
    private static Object bookList(Req r) {
        JsonObject b = StandInServer.data("vocab_book").getAsJsonObject();
        JsonArray data = new JsonArray();
        Set<String> learned = set(LEARNED, r.uid());
        for (JsonElement e : b.remove("lessons").getAsJsonArray()) {
            JsonObject l = e.getAsJsonObject();
            String id = l.remove("id").getAsString();
            List<JsonObject> ws = lesson(id);
            int n = 0;
            for (JsonObject w : ws) if (learned.contains(Passport.str(w, "id"))) n++;
            l.addProperty("percent", ws.isEmpty() ? "0" : String.valueOf(n * 100 / ws.size()));
            l.addProperty("detail_url", HOST + "/apiword/lesson?id=" + id);
            l.addProperty("test_url", HOST + "/apiword/test?lesson=" + id);
            l.addProperty("recite_url", HOST + "/apiword/recite?lesson=" + id);
            data.add(l);
        }
        b.addProperty("wrong_url", HOST + "/apiword/testwrong");
        b.add("data", data);
        return b;
    }

    /** A lesson or the error book as ErrorBookAty reads it, with its recite (url) and test (testurl) links. */
    private static Object wordList(List<JsonObject> ws, String title, String query) {
        JsonObject o = ok();
        o.addProperty("title", title);
        o.addProperty("desc", "共" + ws.size() + "个单词");
        o.addProperty("btntext", ws.isEmpty() ? "" : "开始背诵");
        o.addProperty("url", HOST + "/apiword/recite?" + query);
        o.addProperty("testurl", HOST + "/apiword/test?" + query);
        JsonArray data = new JsonArray();
        for (JsonObject w : ws) {
            JsonObject d = new JsonObject();
            for (String k : new String[]{"id", "word"}) d.addProperty(k, Passport.str(w, k));
            d.addProperty("meaning", join(w.getAsJsonArray("trans")));
            d.addProperty("eng_sound", "/eng/" + Passport.str(w, "word") + ".mp3");
            d.addProperty("usa_sound", "/usa/" + Passport.str(w, "word") + ".mp3");
            data.add(d);
        }
        o.add("data", data);
        return o;
    }

    /** The words of a lesson, of the error book or of a game's misses, with their cards (a test asks one kind). */
    private static Object exec(Req r, boolean test) {
        List<JsonObject> ws;
        if (r.p("mod").equals("testwrong")) ws = byId(set(WRONG, r.uid()));
        else if (r.p("mod").equals("gamewrong")) {
            ws = new ArrayList<>();
            Set<String> missed = Games.missed(r.uid(), r.p("gameid").isEmpty() ? "1" : r.p("gameid"));
            for (JsonElement e : words()) if (missed.contains(Passport.str(e.getAsJsonObject(), "word"))) ws.add(e.getAsJsonObject());
        } else ws = lesson(r.p("lesson").isEmpty() ? "1" : r.p("lesson"));
        JsonObject o = ok();
        o.addProperty("uid", String.valueOf(r.uid()));
        o.addProperty("title", test ? "单词测试" : "背单词");
        o.addProperty("submiturl", HOST + (test ? "/apiword/testlog" : "/apiword/recitelog"));
        StringBuilder slices = new StringBuilder();
        for (int i = 0; i < ws.size(); i += test ? ws.size() : 3) slices.append(slices.length() == 0 ? "" : ",").append(test ? ws.size() : Math.min(3, ws.size() - i));
        o.addProperty("slices", slices.length() == 0 ? "0" : slices.toString());
        JsonArray data = new JsonArray();
        JsonArray all = words();
        for (JsonObject w : ws) {
            JsonObject d = w.deepCopy();
            String synonym = d.remove("synonym").getAsString(), word = Passport.str(w, "word"), zh = d.getAsJsonArray("trans").get(0).getAsString();
            d.addProperty("review", set(LEARNED, r.uid()).contains(Passport.str(w, "id")) ? "1" : "0");
            d.addProperty("eng_sound", "/eng/" + word + ".mp3");
            d.addProperty("usa_sound", "/usa/" + word + ".mp3");
            d.addProperty("illustration", "");
            JsonArray t = new JsonArray();
            t.add(card("enzh", word, "选择正确的释义", options(all, w, "trans", zh)));
            if (!test) {
                t.add(card("zhen", zh, "选择对应的单词", options(all, w, "word", word)));
                t.add(card("audioen", word, "听音选义", options(all, w, "trans", zh)));
                t.add(card("write", zh, "拼写这个单词", null));
                t.add(card("synonyms", word, "选择同义词", options(all, w, "synonym", synonym)));
                t.add(card("active", word, "你认识这个单词吗?", null));
            }
            d.add("testing", t);
            data.add(d);
        }
        o.add("data", data);
        return o;
    }

    private static JsonObject card(String mod, String quest, String tip, JsonArray list) {
        JsonObject c = new JsonObject();
        c.addProperty("mod", mod);
        c.addProperty("quest", quest);
        c.addProperty("tip", tip);
        if (list != null) c.add("list", list);
        return c;
    }

    /** "<text>_1" for the right answer and "<text>_0" for two others. */
    private static JsonArray options(JsonArray all, JsonObject w, String key, String right) {
        JsonArray l = new JsonArray();
        l.add(right + "_1");
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (l.size() < 3 && !Passport.str(o, "id").equals(Passport.str(w, "id"))) {
                l.add((key.equals("trans") ? o.getAsJsonArray("trans").get(0).getAsString() : Passport.str(o, key)) + "_0");
            }
        }
        return l;
    }

    /** log = {timestamp, timestampEnd, data:[{id, cateid, mistakes:"n0,...,n6,"}]}; a word with no mistake is learned. */
    private static Object reciteLog(Req r) {
        JsonObject log = new JsonParser().parse(r.p("log")).getAsJsonObject();
        Set<String> learned = set(LEARNED, r.uid());
        int right = 0, now = 0;
        JsonArray data = log.getAsJsonArray("data");
        for (JsonElement e : data) {
            JsonObject w = e.getAsJsonObject();
            if (!Passport.str(w, "mistakes").matches("[0,]*")) continue;
            right++;
            if (learned.add(Passport.str(w, "id"))) now++;
        }
        JsonObject d = share(log, "我在词汇书里背了" + data.size() + "个单词");
        d.addProperty("totalnum", String.valueOf(data.size()));
        d.addProperty("learned", right);
        d.addProperty("nowlearn", String.valueOf(now));
        return result(d);
    }

    /** log data[].mistakes is "1" for a right answer, "0" for a wrong one: wrong words go to the error book, right ones leave it. */
    private static Object testLog(Req r) {
        JsonObject log = new JsonParser().parse(r.p("log")).getAsJsonObject();
        Set<String> wrong = set(WRONG, r.uid());
        int right = 0, bad = 0;
        JsonArray data = log.getAsJsonArray("data");
        for (JsonElement e : data) {
            JsonObject w = e.getAsJsonObject();
            if ("0".equals(Passport.str(w, "mistakes"))) {
                bad++;
                wrong.add(Passport.str(w, "id"));
            } else {
                right++;
                wrong.remove(Passport.str(w, "id"));
            }
        }
        JsonObject d = share(log, "单词测试答对" + right + "/" + data.size());
        d.addProperty("right", String.valueOf(right));
        d.addProperty("nowlearn", String.valueOf(data.size()));
        d.addProperty("url", bad == 0 ? "" : HOST + "/apiword/testwrong");
        return result(d);
    }

    private static JsonObject share(JsonObject log, String text) {
        JsonObject d = new JsonObject();
        long ms = 0;
        try {
            ms = Long.parseLong(Passport.str(log, "timestampEnd")) - Long.parseLong(Passport.str(log, "timestamp"));
        } catch (NumberFormatException ignored) {
        }
        d.addProperty("minute", String.valueOf(Math.max(1, (ms + 59999) / 60000)));
        d.addProperty("share_title", "托福背单词");
        d.addProperty("share_content", text);
        d.addProperty("share_url", HOST + "/share/words");
        return d;
    }

    private static JsonObject result(JsonObject d) {
        JsonObject o = ok();
        o.add("data", d);
        return o;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("e", "9999");
        o.addProperty("m", "");
        return o;
    }

    private static String join(JsonArray a) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : a) sb.append(sb.length() == 0 ? "" : "；").append(e.getAsString());
        return sb.toString();
    }
}
