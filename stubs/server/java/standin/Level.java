// Stand-in for the app's web backend: the level test (questionnaire, paper with its listening audio, scoring, stored results).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class Level {
    private static final String BASE = "https://api.example/apitest/";
    /** Questionnaires in order (id = index + 1): the ext1..ext5 answers. */
    private static final List<JsonObject> SURVEYS = new ArrayList<>();
    /** Results in order (id = index + 1), as the result screen reads them. */
    private static final List<JsonObject> RESULTS = new ArrayList<>();

    private Level() {
    }

    static void register() {
        for (JsonElement e : StandInServer.data("level_history").getAsJsonArray()) {
            JsonObject h = e.getAsJsonObject();
            SURVEYS.add(h.getAsJsonObject("survey"));
            score(SURVEYS.size(), h.getAsJsonArray("answer"), h.get("taketime").getAsInt());
        }
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        m.put("/apitest/investigate", Level::investigate);
        m.put("/apitest/level", Level::paper);
        m.put("/apitest/levelsubmit", Level::submit);
        m.put("/apitest/levelresult", r -> {
            int id = id(r.p("id"), RESULTS.size());
            return id == 0 ? StandInServer.msg("1", "没有这份报告") : RESULTS.get(id - 1).deepCopy();
        });
        m.put("/apitest/audio/level-listening.wav", r -> wav());
    }

    private static Object investigate(Req r) {
        if (!Arrays.asList("考过", "没考过").contains(r.p("ext1"))) return StandInServer.msg("1", "请选择是否考过托福");
        if (!r.p("ext2").matches("(\\d{1,3})?") || !r.p("ext3").matches("\\d{1,3}") || Integer.parseInt(r.p("ext3")) > 120) {
            return StandInServer.msg("1", "分数应为0-120");
        }
        if (!Arrays.asList("高一", "高二", "高三", "初中", "大学", "在职").contains(r.p("ext4"))) return StandInServer.msg("1", "请选择年级");
        if (!r.p("ext5").matches("\\d{4}(-\\d{2}-01)?")) return StandInServer.msg("1", "请选择考试时间");
        JsonObject s = new JsonObject();
        for (int i = 1; i <= 5; i++) s.addProperty("ext" + i, r.p("ext" + i));
        SURVEYS.add(s);
        Map<String, Object> ok = StandInServer.ok("");
        ok.put("test_url", BASE + "level?sid=" + SURVEYS.size());
        return ok;
    }

    private static Object paper(Req r) {
        int sid = id(r.p("sid"), SURVEYS.size());
        if (sid == 0) return StandInServer.msg("1", "请先完成问卷");
        JsonObject o = new JsonObject();
        o.addProperty("e", "9999");
        o.addProperty("m", "");
        JsonArray data = StandInServer.data("level_test").getAsJsonArray();
        for (JsonElement part : data) {
            for (JsonElement q : part.getAsJsonObject().getAsJsonArray("exam")) {
                if ("3".equals(Passport.str(part.getAsJsonObject(), "type"))) q.getAsJsonObject().addProperty("res", BASE + "audio/level-listening.wav");
            }
        }
        o.add("data", data);
        o.addProperty("submit_url", BASE + "levelsubmit?sid=" + sid);
        return o;
    }

    /** answer: JSON [{type, question, answer}]; taketime: seconds. */
    private static Object submit(Req r) {
        int sid = id(r.p("sid"), SURVEYS.size());
        if (sid == 0) return StandInServer.msg("1", "请先完成问卷");
        if (!r.p("taketime").matches("\\d{1,6}")) return StandInServer.msg("1", "用时有误");
        JsonArray answers;
        try {
            answers = new JsonParser().parse(r.p("answer")).getAsJsonArray();
        } catch (RuntimeException e) {
            return StandInServer.msg("1", "答案格式有误");
        }
        return score(sid, answers, Integer.parseInt(r.p("taketime"))).deepCopy();
    }

    /** Scores the answers against level_test, keeps the result and returns it. */
    private static JsonObject score(int sid, JsonArray answers, int taketime) {
        int right = 0, total = 0;
        JsonArray detail = new JsonArray();
        for (JsonElement pe : StandInServer.data("level_test").getAsJsonArray()) {
            JsonObject part = pe.getAsJsonObject();
            int partRight = 0, n = part.getAsJsonArray("exam").size();
            for (JsonElement q : part.getAsJsonArray("exam")) {
                String qid = Passport.str(q.getAsJsonObject(), "id");
                for (JsonElement a : answers) {
                    JsonObject ao = a.getAsJsonObject();
                    if (qid.equals(Passport.str(ao, "question")) && Passport.str(q.getAsJsonObject(), "right").equals(Passport.str(ao, "answer"))) partRight++;
                }
            }
            JsonArray comments = StandInServer.data("level_comments").getAsJsonObject().getAsJsonArray(Passport.str(part, "type"));
            JsonObject d = new JsonObject();
            d.add("title", part.get("title"));
            d.addProperty("intro", "答对 " + partRight + "/" + n);
            d.add("describe", comments.get(partRight == n ? 2 : partRight * 2 >= n ? 1 : 0));
            detail.add(d);
            right += partRight;
            total += n;
        }
        int estimate = total == 0 ? 0 : Math.round(120f * right / total);
        String target = Passport.str(SURVEYS.get(sid - 1), "ext3");
        JsonObject o = new JsonObject();
        o.addProperty("e", "9999");
        o.addProperty("m", "");
        o.addProperty("result", "预估托福成绩 " + estimate + " 分");
        int gap = Integer.parseInt(target) - estimate;
        o.addProperty("describe", gap <= 0 ? "你已达到目标分数，继续保持，争取更高分。" : "距离目标分数还差 " + gap + " 分，按学习计划查漏补缺。");
        JsonArray info = new JsonArray();
        for (String v : new String[]{right + "/" + total, target, String.format("%02d:%02d", taketime / 60, taketime % 60)}) {
            JsonArray one = new JsonArray();
            one.add(v);
            info.add(one);
        }
        o.add("info", info);
        o.add("detail", detail);
        RESULTS.add(o);
        o.addProperty("id", String.valueOf(RESULTS.size()));
        return o;
    }

    private static int id(String s, int max) {
        if (!s.matches("\\d{1,6}")) return 0;
        int i = Integer.parseInt(s);
        return i >= 1 && i <= max ? i : 0;
    }

    /** One second of 16-bit silence at 4096 Hz: every byte is below 0x80, so the WAV survives the server's UTF-8 text body. */
    private static String wav() {
        StringBuilder sb = new StringBuilder("RIFF");
        int n = 8192;
        le(sb, 36 + n, 4).append("WAVEfmt ");
        le(le(le(le(le(le(sb, 16, 4), 1, 2), 1, 2), 4096, 4), 8192, 4), 2, 2);
        le(sb, 16, 2).append("data");
        le(sb, n, 4);
        for (int i = 0; i < n; i++) sb.append('\0');
        return sb.toString();
    }

    private static StringBuilder le(StringBuilder sb, int v, int bytes) {
        for (int i = 0; i < bytes; i++) sb.append((char) ((v >> (8 * i)) & 0xff));
        return sb;
    }
}
