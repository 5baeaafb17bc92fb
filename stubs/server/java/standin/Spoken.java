// Stand-in for the app's web backend: spoken words (list, word detail, score post, recording upload) and "my spoken answers".
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Spoken {
    private static final String BASE = "https://v.wordsapi.example/apiwriting/speakwords";
    /** word id -> word. */
    private static final Map<String, JsonObject> WORDS = new LinkedHashMap<>();
    /** audio id -> score posted (uid, itemtype, itemid, score); then the upload (file, ctime, url). */
    private static final Map<String, JsonObject> AUDIO = new LinkedHashMap<>();
    /** Uploads and the sample recordings, oldest first. */
    private static final List<JsonObject> UPLOADS = new ArrayList<>();

    private Spoken() {
    }

    static void register() {
        for (JsonElement w : StandInServer.data("spoken_words").getAsJsonArray()) WORDS.put(Passport.str(w.getAsJsonObject(), "id"), w.getAsJsonObject());
        for (JsonElement a : StandInServer.data("spoken_audio").getAsJsonArray()) UPLOADS.add(a.getAsJsonObject());
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        m.put("/apiwriting/speakwords", Spoken::list);
        m.put("/apiwriting/speakwords/detail", Spoken::detail);
        m.put("/apiforecast/evaluat", Spoken::evaluat);
        m.put("/Apiforecast/uploadAudio", Spoken::upload);
        m.put("/apiforecast/myAudio", Spoken::myAudio);
    }

    private static Object list(Req r) {
        JsonObject o = StandInServer.data("spoken_list").getAsJsonObject();
        JsonArray rows = new JsonArray();
        int done = 0;
        for (JsonObject w : WORDS.values()) {
            int n = mine(r.uid(), Passport.str(w, "id")).size();
            done += n > 0 ? 1 : 0;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"words", "meaning", "auth"}) row.addProperty(k, Passport.str(w, k));
            row.addProperty("count", "已读" + n + "次");
            row.addProperty("url", BASE + "/detail?id=" + Passport.str(w, "id"));
            rows.add(row);
        }
        o.addProperty("count", String.valueOf(WORDS.size()));
        o.addProperty("process", "已练习 " + done + "/" + WORDS.size());
        o.add("data", rows);
        return o;
    }

    /** One word, with the model recording and this user's uploads of it, newest first. */
    private static Object detail(Req r) {
        JsonObject w = WORDS.get(r.p("id"));
        if (w == null) return StandInServer.msg("1", "单词不存在");
        JsonObject o = new JsonObject(), d = new JsonObject();
        o.addProperty("id", r.p("id"));
        o.addProperty("title", "单词口语：" + Passport.str(w, "words"));
        o.addProperty("share_content", "听听我读的 " + Passport.str(w, "words") + "，求点评");
        o.addProperty("share_url", BASE + "/share?id=" + r.p("id"));
        for (String k : new String[]{"words", "en", "zh", "meaning"}) d.addProperty(k, Passport.str(w, k));
        JsonArray audio = new JsonArray(), my = new JsonArray();
        audio.add(w.get("audio").deepCopy());
        for (JsonObject a : mine(r.uid(), r.p("id"))) {
            JsonObject e = new JsonObject();
            for (String k : new String[]{"duration", "ctime", "url"}) e.addProperty(k, Passport.str(a, k));
            e.addProperty("status", "done");
            my.add(e);
        }
        d.add("audio", audio);
        d.add("myaudio", my);
        o.add("data", d);
        return o;
    }

    /** Keeps the score of a word and hands out the audio id its recording is uploaded with. */
    private static Object evaluat(Req r) {
        if (r.uid() == 0) return StandInServer.msg("1", "请先登录");
        if (!WORDS.containsKey(r.p("itemid")) || !r.p("score").matches("\\d+(\\.\\d+)?")) return StandInServer.msg("1", "参数错误");
        JsonObject a = new JsonObject();
        a.addProperty("uid", r.uid());
        for (String k : new String[]{"itemtype", "itemid", "score"}) a.addProperty(k, r.p(k));
        String id = String.valueOf(10000 + AUDIO.size());
        AUDIO.put(id, a);
        Map<String, Object> o = StandInServer.ok("评分已保存");
        o.put("audioid", id);
        return o;
    }

    /** The recording of a scored word (audioid from evaluat), or one without a score. */
    private static Object upload(Req r) {
        if (r.uid() == 0) return StandInServer.msg("1", "请先登录");
        if (r.p("audio").isEmpty()) return StandInServer.msg("1", "没有录音文件");
        JsonObject a = r.p("audioid").isEmpty() ? new JsonObject() : AUDIO.get(r.p("audioid"));
        if (a == null || a.has("file") || (a.has("uid") && a.get("uid").getAsInt() != r.uid())) return StandInServer.msg("1", "录音编号无效");
        String id = r.p("audioid").isEmpty() ? String.valueOf(10000 + AUDIO.size()) : r.p("audioid");
        AUDIO.put(id, a);
        JsonObject w = WORDS.get(r.p("itemid"));
        a.addProperty("uid", r.uid());
        a.addProperty("id", id);
        a.addProperty("file", r.p("audio"));
        a.addProperty("itemtype", r.p("itemtype"));
        a.addProperty("questionid", r.p("itemid"));
        a.addProperty("question", w == null ? r.p("itemid") : Passport.str(w, "en"));
        a.addProperty("answerid", id);
        a.addProperty("tag", r.p("itemtype"));
        a.addProperty("ctime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        a.addProperty("duration", seconds(r.files.get("audio")));
        a.addProperty("url", "http://v.audio.example/my/" + id + "/" + r.p("audio"));
        a.addProperty("usernames", "");
        a.addProperty("num", "0");
        a.addProperty("last_plus", "0");
        UPLOADS.add(a);
        return StandInServer.ok("上传成功");
    }

    /** Whole seconds of a WAV recording (data after the 44-byte header over its byte rate), "0" for anything else. */
    private static String seconds(byte[] wav) {
        if (wav == null || wav.length < 44 || !"RIFF".equals(new String(wav, 0, 4, StandardCharsets.ISO_8859_1))) return "0";
        int rate = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).getInt(28);
        return rate <= 0 ? "0" : String.valueOf(Math.round((wav.length - 44) / (double) rate));
    }

    private static Object myAudio(Req r) {
        Map<String, Object> o = r.uid() == 0 ? StandInServer.msg("0", "未登录") : StandInServer.ok("");
        JsonArray rows = new JsonArray();
        for (JsonObject a : mine(r.uid(), null)) {
            JsonObject e = a.deepCopy();
            e.remove("uid");
            e.remove("file");
            rows.add(e);
        }
        o.put("data", rows);
        return o;
    }

    /** This user's recordings (of one word, when itemid is given), newest first. */
    private static List<JsonObject> mine(int uid, String itemid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : UPLOADS) {
            if (uid > 0 && a.get("uid").getAsInt() == uid && (itemid == null || itemid.equals(Passport.str(a, "questionid")))) l.add(0, a);
        }
        return l;
    }
}
