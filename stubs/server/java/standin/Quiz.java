// Stand-in for the app's web backend: vocabulary quiz sets, scoring the answers posted, and each user's wrong-question book.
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

final class Quiz {
    private static final String BASE = "https://words.example/apimhp/toeflwords";
    /** question id -> question, over all sets. */
    private static final Map<String, JsonObject> QUESTIONS = new LinkedHashMap<>();
    /** uid -> ids of the questions last answered wrong (or skipped), oldest first. */
    private static final Map<Integer, Set<String>> WRONG = new HashMap<>();
    private static JsonArray sets;

    private Quiz() {
    }

    static void register() {
        sets = StandInServer.data("quiz_sets").getAsJsonArray();
        for (JsonElement s : sets) {
            for (JsonElement q : s.getAsJsonObject().getAsJsonArray("question")) QUESTIONS.put(Passport.str(q.getAsJsonObject(), "id"), q.getAsJsonObject());
        }
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        m.put("/apimhp/toeflwords", Quiz::list);
        m.put("/apimhp/toeflwords/detail", r -> {
            JsonObject s = sets.get(Integer.parseInt(r.p("id"))).getAsJsonObject();
            return quiz(Passport.str(s, "title"), s.getAsJsonArray("question"));
        });
        m.put("/apimhp/toeflwords/restudy", r -> {
            JsonArray qs = new JsonArray();
            for (String id : asked(r, wrong(r.uid()))) if (wrong(r.uid()).contains(id)) qs.add(QUESTIONS.get(id).deepCopy());
            return quiz("错题重练", qs);
        });
        m.put("/apimhp/toeflwords/exam", Quiz::exam);
        m.put("/apimhp/toeflwords/wrong", Quiz::wrongBook);
    }

    private static Object list(Req r) {
        JsonObject o = StandInServer.data("quiz_list").getAsJsonObject();
        o.addProperty("wrongurl", BASE + "/wrong");
        JsonArray rows = new JsonArray();
        for (int i = 0; i < sets.size(); i++) {
            JsonObject s = sets.get(i).getAsJsonObject(), row = new JsonObject();
            row.addProperty("title", Passport.str(s, "title"));
            row.addProperty("count", s.getAsJsonArray("question").size() + "题");
            row.addProperty("detailurl", BASE + "/detail?id=" + i);
            rows.add(row);
        }
        o.add("data", rows);
        return o;
    }

    /** A quiz over these questions; its examurl names them. */
    private static JsonObject quiz(String title, JsonArray qs) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("examurl", BASE + "/exam?q=" + ids(qs));
        o.add("question", qs);
        return o;
    }

    /** answer = "qid|aid&qid|aid" for the questions named by q; the ones missed or skipped go to the wrong book. */
    private static Object exam(Req r) {
        if (r.uid() == 0) return StandInServer.msg("1", "请先登录");
        Map<String, String> chosen = new HashMap<>();
        for (String qa : r.p("answer").isEmpty() ? new String[0] : r.p("answer").split("&")) {
            String[] p = qa.split("\\|");
            if (p.length != 2 || !QUESTIONS.containsKey(p[0])) return StandInServer.msg("1", "答案格式错误");
            chosen.put(p[0], p[1]);
        }
        List<String> asked = asked(r, chosen.keySet());
        int right = 0;
        for (String id : asked) {
            boolean ok = false;
            for (JsonElement a : QUESTIONS.get(id).getAsJsonArray("answer")) {
                ok |= Passport.str(a.getAsJsonObject(), "id").equals(chosen.get(id)) && "1".equals(Passport.str(a.getAsJsonObject(), "correct"));
            }
            if (ok) {
                right++;
                wrong(r.uid()).remove(id);
            } else {
                wrong(r.uid()).add(id);
            }
        }
        Map<String, Object> o = StandInServer.ok("提交成功");
        o.put("correctcount", String.valueOf(right));
        o.put("totalquestion", asked.size());
        o.put("message", right == asked.size() ? "全部答对，太棒了！" : "答错" + (asked.size() - right) + "题，去错题本看看吧");
        o.put("wrongurl", BASE + "/wrong?q=" + String.join(",", asked));
        o.put("share_title", "我在阅读背单词答对了" + right + "题");
        o.put("share_content", "答对" + right + "/" + asked.size() + "，一起来背托福单词");
        o.put("share_url", BASE + "/share?c=" + right + "&t=" + asked.size());
        return o;
    }

    /** The wrong book, or with q only the wrong ones among those questions. */
    private static Object wrongBook(Req r) {
        JsonArray qs = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (String id : asked(r, wrong(r.uid()))) {
            if (!wrong(r.uid()).contains(id)) continue;
            ids.add(id);
            JsonObject q = QUESTIONS.get(id), row = new JsonObject();
            row.addProperty("guide", Passport.str(q, "guide"));
            row.addProperty("question", Passport.str(q, "question"));
            for (JsonElement a : q.getAsJsonArray("answer")) {
                if ("1".equals(Passport.str(a.getAsJsonObject(), "correct"))) row.addProperty("answer", "正确答案：" + Passport.str(a.getAsJsonObject(), "answer"));
            }
            qs.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", qs.size());
        o.addProperty("message", qs.size() == 0 ? "暂无错题" : "共有" + qs.size() + "道错题，重练一遍吧");
        o.addProperty("title", "重练错题");
        o.addProperty("restudyurl", BASE + "/restudy?q=" + String.join(",", ids));
        o.add("question", qs);
        return o;
    }

    /** The question ids the request's q names, else the given ones. */
    private static List<String> asked(Req r, Set<String> otherwise) {
        List<String> ids = new ArrayList<>();
        for (String id : r.p("q").isEmpty() ? otherwise.toArray(new String[0]) : r.p("q").split(",")) if (QUESTIONS.containsKey(id)) ids.add(id);
        return ids;
    }

    private static String ids(JsonArray qs) {
        List<String> ids = new ArrayList<>();
        for (JsonElement q : qs) ids.add(Passport.str(q.getAsJsonObject(), "id"));
        return String.join(",", ids);
    }

    private static Set<String> wrong(int uid) {
        if (!WRONG.containsKey(uid)) WRONG.put(uid, new LinkedHashSet<String>());
        return WRONG.get(uid);
    }
}
