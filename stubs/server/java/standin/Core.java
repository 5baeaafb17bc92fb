// Stand-in for the app's web backend: start-up, home, navigator, "Me" menu, user info, usage time, watch log and the learning history it gives, ads.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Core {
    /** user id (0 = not signed in) -> seconds of use uploaded. */
    static final Map<Integer, Long> ONLINE = new HashMap<>();
    static final List<String> WATCHLOG = new ArrayList<>();
    /** "<uid>:<message id>" of home-page messages closed by signed-in users. */
    private static final Set<String> CLOSED = new HashSet<>();

    private Core() {
    }

    static void register() {
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        m.put("/api/toeflloadimg", r -> StandInServer.data("splash"));
        m.put("/api/toeflupgrade", r -> StandInServer.data("upgrade"));
        m.put("/api/clipboard", Core::clipboard);
        m.put("/apihome/online", Core::online);
        m.put("/watchlog/add", Core::watchlog);
        m.put("/apihome/history", Core::history);
        m.put("/apitoefl", Core::home);
        m.put("/apitoefl/closemessage", r -> {
            if (r.uid() > 0) CLOSED.add(r.uid() + ":" + r.p("id"));
            return StandInServer.ok("已关闭");
        });
        m.put("/apitoefl/guide", r -> withOk(StandInServer.data("guide").getAsJsonObject()));
        m.put("/apitoefl/personal", Core::personal);
        m.put("/apihome/userinfo", Core::userinfo);
        m.put("/apiad", Core::ad);
        m.put("/lsts/statistics", r -> StandInServer.ok(""));
    }

    /** The 口令 whose code the copied text holds; show "0" when none. */
    private static Object clipboard(Req r) {
        for (JsonElement e : StandInServer.data("clipboard").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (r.p("key").contains(o.remove("code").getAsString())) {
                o.addProperty("show", "1");
                return o;
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("show", "0");
        return none;
    }

    private static Object online(Req r) {
        if (!r.p("second").matches("\\d{1,12}")) return StandInServer.msg("1", "参数错误");
        Long had = ONLINE.get(r.uid());
        ONLINE.put(r.uid(), (had == null ? 0 : had) + Long.parseLong(r.p("second")));
        return StandInServer.ok("");
    }

    private static Object watchlog(Req r) {
        if (r.p("log").isEmpty()) return StandInServer.msg("1", "log为空");
        WATCHLOG.add(r.p("log"));
        return StandInServer.ok("");
    }

    /**
     * What the user watched, from the uploaded watch logs (entries "<phone>|<uid>,<video>,<course>,<enter>,<exit>,<seconds>,
     * <exit position>,<25 hex digits: which of 100 parts were seen>,<model>;"): the latest watch of each course, newest first,
     * with the share of the video seen; a null row heads each day.
     */
    private static Object history(Req r) {
        if (r.uid() == 0) return StandInServer.msg("1", "请先登录");
        Map<String, String[]> last = new HashMap<>();
        for (String log : WATCHLOG) {
            for (String entry : log.split(";")) {
                String[] f = entry.substring(entry.indexOf('|') + 1).split(",");
                if (f.length < 8 || !f[0].equals(String.valueOf(r.uid())) || !f[4].matches("\\d{1,12}") || !f[7].matches("[0-9a-f]{25}")) continue;
                String[] had = last.get(f[2]);
                if (had == null || Long.parseLong(had[4]) <= Long.parseLong(f[4])) last.put(f[2], f);
            }
        }
        List<String[]> watched = new ArrayList<>(last.values());
        watched.sort((a, b) -> Long.compare(Long.parseLong(b[4]), Long.parseLong(a[4])));
        JsonObject courses = StandInServer.data("coursesDetail").getAsJsonObject();
        JsonArray rows = new JsonArray();
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String day = "-";
        for (String[] f : watched) {
            if (!courses.has(f[2])) continue;
            JsonObject c = courses.getAsJsonObject(f[2]), o = new JsonObject();
            String left = minute.format(new Date(Long.parseLong(f[4]) * 1000));
            if (!left.startsWith(day)) rows.add(JsonNull.INSTANCE);
            day = left.substring(0, 10);
            int seen = 0;
            for (char ch : f[7].toCharArray()) seen += Integer.bitCount(Character.digit(ch, 16));
            o.add("title", c.get("title"));
            o.addProperty("percent", "已学" + seen + "%");
            o.addProperty("leave_time", left);
            o.add("skillicon", c.get("image"));
            o.addProperty("detailurl", Courses.detailUrl(f[2]));
            rows.add(o);
        }
        return Personal.list("data", rows);
    }

    private static Object home(Req r) {
        JsonObject home = StandInServer.data("home").getAsJsonObject();
        JsonObject msg = home.getAsJsonObject("message");
        if (msg != null && CLOSED.contains(r.uid() + ":" + Passport.str(msg, "id"))) home.remove("message");
        return home;
    }

    private static Object personal(Req r) {
        JsonObject o = new JsonObject();
        JsonObject u = r.user();
        o.addProperty("identity", u == null ? "0" : Passport.str(u, "identity"));
        o.add("data", StandInServer.data("personal"));
        return o;
    }

    private static Object userinfo(Req r) {
        JsonObject u = r.user();
        JsonObject o = new JsonObject();
        o.addProperty("e", u == null ? "0" : "9999");
        o.addProperty("m", u == null ? "未登录" : "");
        for (String k : new String[]{"nickname", "gender", "aim"}) if (u != null) o.addProperty(k, Passport.str(u, k));
        o.add("tags", u != null && u.has("tags") ? u.get("tags").deepCopy() : new JsonArray());
        return o;
    }

    /** The ad of this aid (none given: the default one); an unknown aid answers show "0". */
    private static Object ad(Req r) {
        JsonObject ads = StandInServer.data("ads").getAsJsonObject();
        String aid = r.p("aid").isEmpty() ? "default" : r.p("aid");
        JsonObject o = ads.has(aid) ? ads.getAsJsonObject(aid) : new JsonObject();
        if (!o.has("show")) o.addProperty("show", "0");
        o.addProperty("m", "");
        return o;
    }

    private static JsonObject withOk(JsonObject o) {
        o.addProperty("e", "9999");
        o.addProperty("m", "");
        return o;
    }
}
