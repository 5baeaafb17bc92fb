// Stand-in for the app's web backend: the TPO catalogue (tpolist), reading/listening lists, articles, exercises, the answer log (scored here) and the audio files.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Reading {
    static final String HOST = "http://v.branovia.com";
    /** user id -> the scored answer logs received, each {logType, total, right}. */
    static final Map<Integer, List<JsonObject>> LOGS = new HashMap<>();

    private Reading() {
    }

    static void register() {
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        m.put("/apitoefl/tpolist", r -> part("reading_tpolist", r.p("classify")));
        m.put("/apitpo/list", r -> part("reading_lists", r.p("id")));
        m.put("/apitpo/passage", r -> part("reading_passages", r.p("id")));
        m.put("/apitpo/article", r -> {
            JsonElement a = StandInServer.data("reading_articles").getAsJsonObject().get(r.p("id"));
            return "<html><body>" + (a == null ? "" : a.getAsString()) + "</body></html>";
        });
        m.put("/apitpo/exercise", r -> {
            Object o = part("reading_exercises", r.p("id"));
            if (o instanceof JsonObject) ((JsonObject) o).addProperty("logUrl", HOST + "/apitpo/log");
            return o;
        });
        m.put("/apitpo/log", Reading::log);
        m.put("/apitpo/audio", r -> wav());
    }

    /** One entry of a keyed part of the data, or e=0 when there is none. */
    static Object part(String key, String id) {
        JsonElement e = StandInServer.data(key).getAsJsonObject().get(id);
        return e == null ? StandInServer.msg("0", "内容不存在") : e;
    }

    /** Scores each answer of the log against the exercise data and keeps the result for the user. */
    private static Object log(Req r) {
        JsonObject log;
        try {
            log = new JsonParser().parse(r.p("log")).getAsJsonObject();
        } catch (RuntimeException e) {
            return StandInServer.msg("1", "log格式错误");
        }
        Map<String, String> rights = new HashMap<>();
        for (Map.Entry<String, JsonElement> ex : StandInServer.data("reading_exercises").getAsJsonObject().entrySet()) {
            for (JsonElement q : ex.getValue().getAsJsonObject().getAsJsonArray("data")) {
                rights.put(Passport.str(q.getAsJsonObject(), "id"), Passport.str(q.getAsJsonObject(), "right"));
            }
        }
        int right = 0;
        JsonArray result = log.has("result") ? log.getAsJsonArray("result") : new JsonArray();
        for (JsonElement a : result) {
            JsonObject o = a.getAsJsonObject();
            if (Passport.str(o, "myAnswer").equals(rights.get(Passport.str(o, "questionid")))) right++;
        }
        JsonObject score = new JsonObject();
        score.addProperty("logType", Passport.str(log, "logType"));
        score.addProperty("total", result.size());
        score.addProperty("right", right);
        LOGS.computeIfAbsent(r.uid(), k -> new ArrayList<>()).add(score);
        Map<String, Object> ok = StandInServer.ok("");
        ok.put("total", result.size());
        ok.put("right", right);
        return ok;
    }

    /** Half a second of near-silent 8-bit WAV, every byte below 0x80 so it travels as text. */
    private static String wav() {
        int n = 0x0F00;
        StringBuilder sb = new StringBuilder("RIFF");
        le(sb, 36 + n, 4).append("WAVEfmt ");
        le(sb, 16, 4);
        le(sb, 1, 2);
        le(sb, 1, 2);
        le(sb, 8000, 4);
        le(sb, 8000, 4);
        le(sb, 1, 2);
        le(sb, 8, 2).append("data");
        le(sb, n, 4);
        for (int i = 0; i < n; i++) sb.append((char) 0x7F);
        return sb.toString();
    }

    private static StringBuilder le(StringBuilder sb, int v, int bytes) {
        for (int i = 0; i < bytes; i++) sb.append((char) ((v >> (8 * i)) & 0xFF));
        return sb;
    }
}
