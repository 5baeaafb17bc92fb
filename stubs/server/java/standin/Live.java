// Stand-in for the app's web backend: live classes (list, detail, room online count, tips, lottery, recommendations), check-in, live error reports; and the live-class service's side of a room: the votes each room holds (for the com.gensee stand-in) and the answers counted.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Live {
    private static final String BASE = "https://v.learning.example/apilive/";
    /** "<uid>:<class id>" favourites and lottery draws; "<class id>:<uid>" users in a room; uid -> coins spent, check-in days. */
    static final Set<String> FAVOURITES = new HashSet<>(), DRAWN = new HashSet<>(), ONLINE = new HashSet<>();
    static final Map<Integer, Integer> SPENT = new HashMap<>();
    static final Map<Integer, Set<String>> CHECKINS = new HashMap<>();
    /** "roomnumber: errmsg" of each error report. */
    static final List<String> REPORTS = new ArrayList<>();
    /** "<roomnumber>:<vote id>" -> uid -> index of the answer chosen (a later vote replaces the user's earlier one). */
    static final Map<String, Map<String, Integer>> VOTES = new HashMap<>();

    private Live() {
    }

    static void register() {
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        m.put("/apilive/toefl", r -> StandInServer.data("live_list"));
        m.put("/apilive/detail", Live::detail);
        m.put("/apilive/addfav", r -> {
            if (r.uid() == 0) return StandInServer.msg("0", "账号未登录,请登录");
            FAVOURITES.add(r.uid() + ":" + r.p("id"));
            return StandInServer.ok("收藏成功");
        });
        m.put("/apilive/online", Live::online);
        m.put("/apilive/shang", Live::shang);
        m.put("/apilive/giveshang", Live::giveShang);
        m.put("/apilive/recommend", Live::recommend);
        m.put("/apilive/lottery", Live::lottery);
        m.put("/apicheckin/checkin", Live::checkin);
        m.put("/apilive/vote", Live::votes);
        m.put("/apilive/vote/submit", Live::vote);
        m.put("/apifeedback/live", r -> {
            REPORTS.add(r.p("roomnumber") + ": " + r.p("errmsg"));
            return StandInServer.ok("");
        });
    }

    private static JsonObject room(String id) {
        JsonElement o = StandInServer.data("live_detail").getAsJsonObject().get(id);
        return o == null ? null : o.getAsJsonObject();
    }

    /** A class; a signed-in user of a class that is open ("enter") gets the room data. */
    private static Object detail(Req r) {
        String id = r.p("id");
        JsonObject o = room(id);
        if (o == null) return StandInServer.msg("0", "直播课不存在");
        JsonObject u = r.user();
        if ("enter".equals(Passport.str(o, "btn")) && u != null) {
            JsonObject g = new JsonObject();
            g.add("roomnumber", o.get("roomnumber"));
            g.add("student_token", o.get("student_token"));
            g.addProperty("uid", String.valueOf(r.uid()));
            g.addProperty("username", Passport.str(u, "nickname"));
            g.addProperty("student_client_token", Passport.str(o, "student_token"));
            o.add("gensee", g);
        }
        for (String k : new String[]{"roomnumber", "student_token", "online_base", "lottery", "votes"}) o.remove(k);
        o.addProperty("addfav", FAVOURITES.contains(r.uid() + ":" + id) ? "" : BASE + "addfav?id=" + id);
        o.addProperty("receive", "");
        o.addProperty("buy", "buy".equals(Passport.str(o, "btn")) ? "https://v.coursesite.example/apiorder/buy?product_type=live&id=" + id : "");
        String share = "我在听「" + Passport.str(o, "title") + "」";
        o.addProperty("share_title", Passport.str(o, "title"));
        o.addProperty("share_content", share);
        o.addProperty("weixincheckin_content", share + "，今天也打卡了");
        o.addProperty("checkin_content", "打卡");
        o.addProperty("checkin_url", "https://app.example/apicheckin/checkin");
        o.addProperty("share_url", BASE + "detail?id=" + id);
        o.addProperty("shang_url", BASE + "shang?id=" + id);
        o.addProperty("onlineurl", BASE + "online?id=" + id);
        o.addProperty("recommend_url", BASE + "recommend?id=" + id);
        o.addProperty("showmember", "1");
        return o;
    }

    /** The room's base count plus the signed-in users polling it. */
    private static Object online(Req r) {
        JsonObject o = room(r.p("id"));
        if (o == null) return StandInServer.msg("0", "直播课不存在");
        if (r.uid() > 0) ONLINE.add(r.p("id") + ":" + r.uid());
        int n = o.get("online_base").getAsInt();
        for (String s : ONLINE) if (s.startsWith(r.p("id") + ":")) n++;
        Map<String, Object> m = StandInServer.ok("");
        m.put("onlinenum", n);
        m.put("timeinterval", "30");
        return m;
    }

    private static int balance(int uid) {
        Integer spent = SPENT.get(uid);
        return uid == 0 ? 0 : StandInServer.data("live_coins").getAsInt() - (spent == null ? 0 : spent);
    }

    private static Object shang(Req r) {
        JsonObject o = new JsonObject(), my = new JsonObject();
        my.addProperty("gxb_balance", String.valueOf(balance(r.uid())));
        o.add("myinfo", my);
        JsonArray gifts = StandInServer.data("live_gifts").getAsJsonArray();
        for (JsonElement g : gifts) {
            g.getAsJsonObject().addProperty("shang", BASE + "giveshang?id=" + r.p("id") + "&gid=" + Passport.str(g.getAsJsonObject(), "id"));
        }
        o.add("data", gifts);
        return o;
    }

    /** Tips a gift when the user's coins cover its price. */
    private static Object giveShang(Req r) {
        if (r.uid() == 0) return StandInServer.msg("0", "账号未登录,请登录");
        for (JsonElement g : StandInServer.data("live_gifts").getAsJsonArray()) {
            if (!r.p("gid").equals(Passport.str(g.getAsJsonObject(), "id"))) continue;
            int price = Integer.parseInt(Passport.str(g.getAsJsonObject(), "gxm_price"));
            if (balance(r.uid()) < price) return StandInServer.msg("1", "贵学币余额不足");
            SPENT.merge(r.uid(), price, Integer::sum);
            return StandInServer.ok("打赏成功");
        }
        return StandInServer.msg("0", "礼物不存在");
    }

    private static Object recommend(Req r) {
        JsonObject room = room(r.p("id")), data = new JsonObject(), o = new JsonObject();
        if (room == null) return StandInServer.msg("0", "直播课不存在");
        JsonObject lottery = room.getAsJsonObject("lottery");
        if (lottery != null) {
            lottery.remove("prize");
            lottery.addProperty("url", BASE + "lottery?id=" + r.p("id"));
            data.add("lottery", lottery);
        }
        data.add("records", StandInServer.data("live_recommend"));
        o.add("data", data);
        return o;
    }

    /** The lottery of a room: its rules until the user draws (draw=1, once a user), then the prize won. */
    private static Object lottery(Req r) {
        JsonObject room = room(r.p("id"));
        if (room == null || !room.has("lottery")) return StandInServer.msg("0", "暂无抽奖");
        JsonObject l = room.getAsJsonObject("lottery"), o = new JsonObject(), res = new JsonObject();
        String key = r.uid() + ":" + r.p("id");
        if (r.uid() > 0 && "1".equals(r.p("draw"))) DRAWN.add(key);
        boolean drawn = DRAWN.contains(key);
        o.addProperty("url", r.uid() == 0 || drawn ? "" : BASE + "lottery?id=" + r.p("id") + "&draw=1");
        o.addProperty("icon", "https://v.coursehub.example/img/lottery.png");
        o.add("title", l.get("title"));
        o.addProperty("intro", r.uid() == 0 ? "登录后参与抽奖" : Passport.str(l, "intro"));
        o.addProperty("button_title", r.uid() == 0 || drawn ? "" : "立即抽奖");
        o.addProperty("explain_title", "抽奖规则");
        o.addProperty("explain_content", "直播期间每位同学可抽奖一次，奖品发放到账户。");
        res.addProperty("show", drawn ? "on" : "off");
        res.addProperty("title", drawn ? "恭喜中奖" : "");
        res.addProperty("intro", drawn ? "你获得了" : "");
        res.addProperty("value", drawn ? Passport.str(l, "prize") : "");
        res.addProperty("footer", drawn ? LocalDate.now().toString() : "");
        res.addProperty("explain", drawn ? "奖品已发放到你的账户" : "");
        o.add("result", res);
        return o;
    }

    /** One check-in a day; days counts the days checked in, checkin "1" when today's was done already. */
    private static Object checkin(Req r) {
        if (r.uid() == 0) return StandInServer.msg("0", "账号未登录,请登录");
        Set<String> days = CHECKINS.computeIfAbsent(r.uid(), k -> new HashSet<>());
        boolean again = !days.add(LocalDate.now().toString());
        Map<String, Object> m = StandInServer.ok(again ? "今天已经打过卡了" : "打卡成功");
        m.put("checkin", again ? "1" : "0");
        m.put("message", again ? "" : "打卡+1");
        m.put("days", "已打卡" + days.size() + "天");
        return m;
    }

    /** The votes of the room with this number (none for an unknown room), each answer with its count so far. */
    private static Object votes(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement v : roomVotes(r.p("roomnumber"))) {
            JsonObject o = v.getAsJsonObject();
            Map<String, Integer> cast = VOTES.getOrDefault(r.p("roomnumber") + ":" + Passport.str(o, "id"), new HashMap<>());
            JsonArray totals = new JsonArray();
            for (int i = 0; i < o.getAsJsonArray("answers").size(); i++) totals.add(Collections.frequency(cast.values(), i));
            o.add("totals", totals);
            out.add(o);
        }
        Map<String, Object> m = StandInServer.ok("");
        m.put("data", out);
        return m;
    }

    /** Counts a user's answer (index) to a vote of a room. */
    private static Object vote(Req r) {
        for (JsonElement v : roomVotes(r.p("roomnumber"))) {
            if (!r.p("id").equals(Passport.str(v.getAsJsonObject(), "id"))) continue;
            if (!r.p("uid").matches("\\d{1,18}") || !r.p("answer").matches("\\d{1,3}")
                    || Integer.parseInt(r.p("answer")) >= v.getAsJsonObject().getAsJsonArray("answers").size()) {
                return StandInServer.msg("1", "投票参数错误");
            }
            VOTES.computeIfAbsent(r.p("roomnumber") + ":" + r.p("id"), k -> new HashMap<>()).put(r.p("uid"), Integer.parseInt(r.p("answer")));
            return StandInServer.ok("投票成功");
        }
        return StandInServer.msg("1", "投票不存在");
    }

    private static JsonArray roomVotes(String roomnumber) {
        for (Map.Entry<String, JsonElement> e : StandInServer.data("live_detail").getAsJsonObject().entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            if (roomnumber.equals(Passport.str(o, "roomnumber")) && o.has("votes")) return o.getAsJsonArray("votes");
        }
        return new JsonArray();
    }
}
