// Stand-in for the app's web backend: the vocabulary + grammar placement test (paper, scoring, score card, report, answers, face-to-face booking).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Placement {
    private static final String BASE = "https://v.coursehub.example/apitest/";
    private static final String[] SECTIONS = {"words", "grammar"};
    /** Every result in order; its id is its index + 1. A result: uid, and per section the chosen answer ids. */
    private static final List<Map<String, Object>> RESULTS = new ArrayList<>();
    /** uid -> the mobile given for face-to-face bookings. */
    private static final Map<Integer, String> MOBILES = new HashMap<>();
    /** "<uid>:<session id>:<mobile>" of every booking. */
    private static final List<String> BOOKINGS = new ArrayList<>();

    private Placement() {
    }

    static void register() {
        for (JsonElement h : StandInServer.data("placement_history").getAsJsonArray()) {
            JsonObject o = h.getAsJsonObject();
            store(o.get("uid").getAsInt(), Passport.str(o, "words"), Passport.str(o, "grammar"));
        }
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        m.put("/apitest/toefl", Placement::paper);
        m.put("/apitest/submit", Placement::submit);
        m.put("/apitest/report", Placement::report);
        m.put("/apitest/answer", Placement::answers);
        m.put("/apitest/book", Placement::book);
    }

    /** The paper, with the user's last result (id "0" when none). */
    private static Object paper(Req r) {
        JsonObject o = StandInServer.data("placement_test").getAsJsonObject();
        o.addProperty("uid", String.valueOf(r.uid()));
        o.addProperty("examurl", BASE + "submit");
        JsonObject last = new JsonObject();
        int id = lastOf(r.uid());
        last.addProperty("id", String.valueOf(id));
        last.addProperty("detail", id == 0 ? "" : BASE + "report?id=" + id);
        last.addProperty("q1_result", id == 0 ? "" : level("words", id).get("result").getAsString());
        last.addProperty("q2_result", id == 0 ? "" : level("grammar", id).get("result").getAsString());
        o.add("last", last);
        return o;
    }

    /** words / grammar: the chosen answer ids, comma-separated, one per question. */
    private static Object submit(Req r) {
        if (r.uid() == 0) return StandInServer.msg("1", "请先登录");
        for (String s : SECTIONS) {
            List<String> ids = ids(r.p(s));
            List<String> asked = new ArrayList<>();
            for (String a : ids) {
                JsonObject q = questionOf(s, a);
                if (q == null || asked.contains(q.get("id").getAsString())) return StandInServer.msg("1", "答案有误");
                asked.add(q.get("id").getAsString());
            }
            if (asked.size() != questions(s).size()) return StandInServer.msg("1", "请答完全部题目");
        }
        int id = store(r.uid(), r.p("words"), r.p("grammar"));
        Map<String, Object> ok = StandInServer.ok("提交成功");
        ok.put("id", String.valueOf(id));
        return ok;
    }

    private static Object report(Req r) {
        int id = owned(r);
        if (id == 0) return StandInServer.msg("1", "没有这份报告");
        JsonObject o = StandInServer.data("placement_report").getAsJsonObject();
        o.addProperty("uid", String.valueOf(r.uid()));
        o.addProperty("bindmobile", MOBILES.containsKey(r.uid()) ? "1" : "0");
        o.addProperty("detail", BASE + "answer?id=" + id);
        int total = 0, lower = 0;
        JsonArray courses = new JsonArray();
        for (String s : SECTIONS) {
            int right = right(s, id);
            total += right;
            JsonObject lv = level(s, id);
            JsonObject sec = new JsonObject();
            sec.addProperty("title", StandInServer.data("placement_test").getAsJsonObject().getAsJsonObject(s).getAsJsonObject("info").get("title").getAsString());
            sec.addProperty("right", String.valueOf(right));
            sec.add("intro", lv.get("intro"));
            sec.add("content", lv.get("content"));
            o.add(s, sec);
            if (right < questions(s).size()) courses.addAll(StandInServer.data("placement_courses").getAsJsonObject().getAsJsonArray(s));
        }
        JsonArray peers = StandInServer.data("placement_peers").getAsJsonArray();
        for (JsonElement p : peers) if (p.getAsInt() < total) lower++;
        o.addProperty("compare", "你的成绩超过了" + (peers.size() == 0 ? 0 : lower * 100 / peers.size()) + "%的考生");
        o.add("course", courses);
        JsonArray sessions = new JsonArray();
        for (JsonElement e : StandInServer.data("placement_sessions").getAsJsonArray()) {
            JsonObject s = new JsonObject();
            s.add("title", e.getAsJsonObject().get("title"));
            s.addProperty("url", BASE + "book?id=" + e.getAsJsonObject().get("id").getAsString());
            sessions.add(s);
        }
        o.add("mianshou", sessions);
        return o;
    }

    /** Each option's status: "1" the right answer, "2" the learner's wrong choice, "0" else. */
    private static Object answers(Req r) {
        int id = owned(r);
        if (id == 0) return StandInServer.msg("1", "没有这份报告");
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(r.uid()));
        for (String s : SECTIONS) {
            List<String> chosen = chosen(s, id);
            JsonArray qs = new JsonArray();
            for (JsonElement e : questions(s)) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                for (JsonElement a : q.getAsJsonArray("answer")) {
                    JsonObject ao = a.getAsJsonObject();
                    boolean right = "1".equals(ao.remove("correct").getAsString());
                    ao.addProperty("status", right ? "1" : chosen.contains(ao.get("id").getAsString()) ? "2" : "0");
                }
                qs.add(q);
            }
            JsonObject sec = new JsonObject();
            sec.add("question", qs);
            o.add(s, sec);
        }
        return o;
    }

    /** GET when the user's mobile is known, else POST mobile; books the session of id. */
    private static Object book(Req r) {
        if (r.uid() == 0) return StandInServer.msg("1", "请先登录");
        String title = null;
        for (JsonElement e : StandInServer.data("placement_sessions").getAsJsonArray()) {
            if (r.p("id").equals(Passport.str(e.getAsJsonObject(), "id"))) title = Passport.str(e.getAsJsonObject(), "title");
        }
        if (title == null) return StandInServer.msg("1", "没有这个课程");
        if (!r.p("mobile").isEmpty()) {
            if (!r.p("mobile").matches("1[3-9]\\d{9}")) return StandInServer.msg("1", "手机号码格式不正确");
            MOBILES.put(r.uid(), r.p("mobile"));
        }
        if (!MOBILES.containsKey(r.uid())) return StandInServer.msg("1", "请填写手机号");
        BOOKINGS.add(r.uid() + ":" + r.p("id") + ":" + MOBILES.get(r.uid()));
        return StandInServer.ok("预约成功，" + title + "的老师会尽快联系你");
    }

    private static int store(int uid, String words, String grammar) {
        Map<String, Object> res = new HashMap<>();
        res.put("uid", uid);
        res.put("words", ids(words));
        res.put("grammar", ids(grammar));
        RESULTS.add(res);
        return RESULTS.size();
    }

    private static int lastOf(int uid) {
        for (int i = RESULTS.size(); i > 0; i--) if (uid != 0 && RESULTS.get(i - 1).get("uid").equals(uid)) return i;
        return 0;
    }

    /** The result id asked for, if it is the signed-in user's; else 0. */
    private static int owned(Req r) {
        String id = r.p("id");
        if (!id.matches("\\d{1,6}") || r.uid() == 0) return 0;
        int i = Integer.parseInt(id);
        return i >= 1 && i <= RESULTS.size() && RESULTS.get(i - 1).get("uid").equals(r.uid()) ? i : 0;
    }

    @SuppressWarnings("unchecked")
    private static List<String> chosen(String section, int id) {
        return (List<String>) RESULTS.get(id - 1).get(section);
    }

    private static int right(String section, int id) {
        int n = 0;
        for (String a : chosen(section, id)) {
            JsonObject q = questionOf(section, a);
            for (JsonElement e : q.getAsJsonArray("answer")) {
                if (a.equals(Passport.str(e.getAsJsonObject(), "id")) && "1".equals(Passport.str(e.getAsJsonObject(), "correct"))) n++;
            }
        }
        return n;
    }

    /** The band of placement_levels whose min the section's right count reaches. */
    private static JsonObject level(String section, int id) {
        int right = right(section, id);
        JsonObject best = null;
        for (JsonElement e : StandInServer.data("placement_levels").getAsJsonObject().getAsJsonArray(section)) {
            if (e.getAsJsonObject().get("min").getAsInt() <= right) best = e.getAsJsonObject();
        }
        return best;
    }

    private static JsonArray questions(String section) {
        return StandInServer.data("placement_test").getAsJsonObject().getAsJsonObject(section).getAsJsonArray("question");
    }

    private static JsonObject questionOf(String section, String answerId) {
        for (JsonElement q : questions(section)) {
            for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answer")) {
                if (answerId.equals(Passport.str(a.getAsJsonObject(), "id"))) return q.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<String> ids(String csv) {
        List<String> l = new ArrayList<>();
        for (String s : csv.split(",")) if (!s.trim().isEmpty()) l.add(s.trim());
        return l;
    }
}
