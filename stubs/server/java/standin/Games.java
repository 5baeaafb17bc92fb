// Stand-in for the app's web backend: the word games (falling words, gameid 2 and 3; match game levels, gameid 1): words, scores, ranks, gifts, missed words.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Games {
    private static final String HOST = "http://v.wordgame.example";
    private static final long DAY = 86400000L;
    /** Scores posted: {uid, username, avatar, identity, gameid, score, time}. */
    static final List<JsonObject> SCORES = new ArrayList<>();
    /** "<uid>:<gameid>" -> English words missed. */
    private static final Map<String, Set<String>> MISSED = new HashMap<>();
    static final List<String> GIFTS = new ArrayList<>();

    private Games() {
    }

    static void register() {
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        m.put("/apiword/game", r -> game(r, r.p("gameid"), HOST + "/apiword/gamescore"));
        m.put("/apiword/gamescore", r -> score(r, r.p("gameid")));
        m.put("/apiword/gamegift", r -> {
            if (r.uid() == 0) return StandInServer.msg("1", "请先登录");
            GIFTS.add(r.uid() + ":" + r.p("id"));
            return StandInServer.ok("礼包已领取");
        });
        m.put("/apiword/gamerank", Games::rank);
        m.put("/apiword/gamestudy", Games::study);
        m.put("/apigame/xiaoxiaole", Games::levels);
        m.put("/apigame/xiaoxiaole/level", r -> game(r, "1", HOST + "/apigame/xiaoxiaole/score?id=" + r.p("id")));
        m.put("/apigame/xiaoxiaole/score", r -> score(r, "1"));
    }

    static Set<String> missed(int uid, String gameid) {
        Set<String> s = MISSED.get(uid + ":" + gameid);
        if (s == null) MISSED.put(uid + ":" + gameid, s = new LinkedHashSet<>());
        return s;
    }

    private static int best(int uid, String gameid, String level) {
        int best = 0;
        for (JsonObject s : SCORES) {
            if (s.get("uid").getAsInt() == uid && Passport.str(s, "gameid").equals(gameid) && Passport.str(s, "level").equals(level)) best = Math.max(best, s.get("score").getAsInt());
        }
        return best;
    }

    private static Object game(Req r, String gameid, String scoreurl) {
        JsonObject o = ok();
        o.addProperty("bestscore", String.valueOf(best(r.uid(), gameid, r.p("id"))));
        o.addProperty("rankurl", HOST + "/apiword/gamerank?gameid=" + gameid);
        o.addProperty("scoreurl", scoreurl);
        o.add("words", StandInServer.data("games_words"));
        return o;
    }

    /** Records the score and the words missed ("w1,w2,"), and answers with the rank it reaches and gift links. */
    private static Object score(Req r, String gameid) {
        if (r.uid() == 0) return StandInServer.msg("1", "请先登录");
        if (!r.p("score").matches("-?\\d{1,6}")) return StandInServer.msg("1", "参数错误");
        int score = Integer.parseInt(r.p("score"));
        JsonObject u = r.user(), s = new JsonObject();
        s.addProperty("uid", r.uid());
        s.addProperty("username", Passport.str(u, "name"));
        s.addProperty("avatar", avatar(r.uid()));
        s.addProperty("identity", Passport.str(u, "identity"));
        s.addProperty("gameid", gameid);
        s.addProperty("level", r.p("id"));
        s.addProperty("score", score);
        s.addProperty("time", System.currentTimeMillis());
        SCORES.add(s);
        for (String w : r.p("content").split(",")) if (!w.trim().isEmpty()) missed(r.uid(), gameid).add(w.trim());
        List<JsonObject> all = board(gameid, Long.MAX_VALUE);
        int below = 0;
        for (JsonObject e : all) if (e.get("uid").getAsInt() != r.uid() && Integer.parseInt(Passport.str(e, "score")) < score) below++;
        JsonObject o = ok();
        o.addProperty("uid", String.valueOf(r.uid()));
        o.addProperty("avatar", avatar(r.uid()));
        o.addProperty("score", "本局得分 <font color='#ffd200'>" + score + "</font>");
        o.addProperty("bestscore", String.valueOf(best(r.uid(), gameid, r.p("id"))));
        o.addProperty("compare", "超过了" + (all.size() > 1 ? below * 100 / (all.size() - 1) : 100) + "%的玩家");
        o.addProperty("share_title", "单词游戏");
        o.addProperty("share_url", HOST + "/share/game?gameid=" + gameid);
        o.addProperty("share_content", "我在单词游戏里得了" + score + "分 " + HOST + "/share/game?gameid=" + gameid);
        o.addProperty("wordslist", HOST + "/apiword/gamestudy?gameid=" + gameid);
        JsonArray gifts = new JsonArray();
        JsonArray kinds = StandInServer.data("games_gifts").getAsJsonArray();
        int n = r.p("gift").matches("\\d{1,2}") ? Integer.parseInt(r.p("gift")) : 0;
        for (int i = 0; i < n; i++) {
            JsonObject g = kinds.get(i % kinds.size()).getAsJsonObject();
            g.addProperty("url", HOST + "/apiword/gamegift?id=" + (i % kinds.size() + 1));
            gifts.add(g);
        }
        o.add("gifts", gifts);
        return o;
    }

    /** The best score of each player since a time, highest first. */
    private static List<JsonObject> board(String gameid, long within) {
        long now = System.currentTimeMillis();
        Map<String, JsonObject> best = new LinkedHashMap<>();
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : StandInServer.data("games_players").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (!p.getAsJsonObject("score").has(gameid)) continue;
            JsonObject s = new JsonObject();
            for (String k : new String[]{"uid", "username", "identity"}) s.addProperty(k, Passport.str(p, k));
            s.addProperty("avatar", avatar(p.get("uid").getAsInt()));
            s.addProperty("score", p.getAsJsonObject("score").get(gameid).getAsInt());
            s.addProperty("time", now - p.get("days").getAsLong() * DAY);
            entries.add(s);
        }
        for (JsonObject s : SCORES) if (Passport.str(s, "gameid").equals(gameid)) entries.add(s);
        for (JsonObject s : entries) {
            if (now - s.get("time").getAsLong() >= within) continue;
            JsonObject had = best.get(Passport.str(s, "uid"));
            if (had == null || had.get("score").getAsInt() < s.get("score").getAsInt()) best.put(Passport.str(s, "uid"), s);
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject s : best.values()) {
            JsonObject e = new JsonObject();
            for (String k : new String[]{"uid", "username", "avatar", "score", "identity"}) e.addProperty(k, Passport.str(s, k));
            e.addProperty("ctime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(s.get("time").getAsLong())));
            l.add(e);
        }
        l.sort((a, b) -> Integer.parseInt(Passport.str(b, "score")) - Integer.parseInt(Passport.str(a, "score")));
        return l;
    }

    private static Object rank(Req r) {
        String g = r.p("gameid").isEmpty() ? "1" : r.p("gameid");
        JsonObject o = ok();
        o.add("today", StandInServer.GSON.toJsonTree(board(g, DAY)));
        o.add("week", StandInServer.GSON.toJsonTree(board(g, 7 * DAY)));
        o.add("all", StandInServer.GSON.toJsonTree(board(g, Long.MAX_VALUE)));
        return o;
    }

    private static Object study(Req r) {
        Set<String> missed = missed(r.uid(), r.p("gameid").isEmpty() ? "1" : r.p("gameid"));
        JsonArray words = new JsonArray();
        for (JsonElement e : StandInServer.data("games_words").getAsJsonArray()) {
            JsonObject w = e.getAsJsonObject();
            if (!missed.contains(Passport.str(w, "en"))) continue;
            w.addProperty("zh", w.getAsJsonArray("zh").get(0).getAsString());
            words.add(w);
        }
        JsonObject o = ok();
        o.addProperty("uid", String.valueOf(r.uid()));
        o.add("words", words);
        return o;
    }

    /** The levels; the first one whose pass score the user has not reached is the active one. */
    private static Object levels(Req r) {
        JsonArray data = new JsonArray();
        boolean found = false;
        int i = 0;
        for (JsonElement e : StandInServer.data("games_levels").getAsJsonArray()) {
            JsonObject l = e.getAsJsonObject();
            String id = String.valueOf(++i);
            boolean active = !found && best(r.uid(), "1", id) < l.remove("pass").getAsInt();
            found |= active;
            l.addProperty("active", active ? "1" : "0");
            l.addProperty("url", HOST + "/apigame/xiaoxiaole/level?id=" + id);
            l.addProperty("upgrade", active ? "1" : "0");
            data.add(l);
        }
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    private static String avatar(int uid) {
        return "http://avatars.example/v/avatar/" + uid % 100 + "/" + uid + "m.jpg";
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("e", "9999");
        o.addProperty("m", "");
        return o;
    }
}
