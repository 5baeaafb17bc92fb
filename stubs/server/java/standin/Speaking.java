// Stand-in for the app's web backend: TPO speaking items, answer upload, others' answers with likes, replies (text or voice) and deleting one's reply.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Speaking {
    private static final String URL = Reading.HOST + "/apitpo/speak/";
    /** "<uid>:<item>_<task>" -> the user's last answer {audio, duration, ctime}. */
    static final Map<String, JsonObject> ANSWERS = new HashMap<>();
    /** "<uid>:<answer id>" of the answers each user liked. */
    private static final Set<String> STARS = new HashSet<>();
    /** answer id -> the replies users added. */
    private static final Map<String, List<JsonObject>> REPLIES = new HashMap<>();
    private static int replyIds;

    private Speaking() {
    }

    static void register() {
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        m.put("/apitpo/speak/detail", Speaking::detail);
        m.put("/apitpo/speak/answer", Speaking::answer);
        m.put("/apitpo/speak/comments", Speaking::comments);
        m.put("/apitpo/speak/star", Speaking::star);
        m.put("/apitpo/speak/reply", Speaking::reply);
        m.put("/apiaudio/del", Speaking::delete);
    }

    private static Object detail(Req r) {
        Object part = Reading.part("speaking_items", r.p("id"));
        if (!(part instanceof JsonObject)) return part;
        JsonArray data = ((JsonObject) part).getAsJsonArray("data");
        for (int i = 0; i < data.size(); i++) {
            JsonObject task = data.get(i).getAsJsonObject();
            String key = r.p("id") + "_" + i;
            task.addProperty("url", URL + "answer?id=" + key);
            task.addProperty("commentUrl", URL + "comments?id=" + r.p("id"));
            JsonObject mine = ANSWERS.get(r.uid() + ":" + key);
            if (mine != null) task.add("user", mine.deepCopy());
        }
        return part;
    }

    private static Object answer(Req r) {
        if (r.uid() == 0) return StandInServer.msg("0", "请先登录");
        if (r.p("audio").isEmpty()) return StandInServer.msg("1", "没有收到录音");
        JsonObject mine = new JsonObject();
        mine.addProperty("audio", Reading.HOST + "/apitpo/audio?f=" + r.uid() + "-" + r.p("id") + ".amr");
        mine.addProperty("duration", r.p("duration").matches("\\d{1,4}") ? r.p("duration") : "0");
        mine.addProperty("ctime", "刚刚");
        ANSWERS.put(r.uid() + ":" + r.p("id"), mine);
        return StandInServer.ok("上传成功");
    }

    private static Object comments(Req r) {
        JsonElement list = StandInServer.data("speaking_comments").getAsJsonObject().get(r.p("id"));
        JsonArray out = new JsonArray();
        for (JsonElement e : list == null ? new JsonArray() : list.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            String id = Passport.str(a, "id");
            boolean starred = STARS.contains(r.uid() + ":" + id);
            a.addProperty("isstar", starred ? "1" : "0");
            a.addProperty("startnum", a.get("startnum").getAsInt() + (starred ? 1 : 0));
            a.addProperty("star", URL + "star?id=" + id);
            a.addProperty("reply_url", a.remove("reply").getAsBoolean() ? URL + "reply?id=" + id : "");
            for (JsonObject added : REPLIES.getOrDefault(id, new ArrayList<>())) a.getAsJsonArray("replies").add(added.deepCopy());
            out.add(a);
        }
        JsonObject o = new JsonObject();
        o.add("data", out);
        return o;
    }

    /** Likes the answer, or takes the like back when the user had given it. */
    private static Object star(Req r) {
        if (r.uid() == 0) return StandInServer.msg("0", "请先登录");
        String key = r.uid() + ":" + r.p("id");
        if (!STARS.remove(key)) STARS.add(key);
        return StandInServer.ok("");
    }

    private static Object reply(Req r) {
        JsonObject u = r.user();
        if (u == null) return StandInServer.msg("0", "请先登录");
        if (r.p("content").isEmpty() && r.p("audio").isEmpty()) return StandInServer.msg("1", "回复内容不能为空");
        JsonObject c = new JsonObject();
        c.addProperty("id", "u" + ++replyIds);
        c.addProperty("uid", Passport.str(u, "id"));
        c.addProperty("username", Passport.str(u, "nickname"));
        c.addProperty("avatar", "http://avatars.example/v/avatar/" + r.uid() % 100 + "/" + r.uid() + "m.jpg");
        c.addProperty("identity", Passport.str(u, "identity"));
        c.addProperty("itemtype", "1");
        c.addProperty("ctime", "刚刚");
        c.addProperty("title", "");
        c.addProperty("audio", r.p("audio").isEmpty() ? "" : Reading.HOST + "/apitpo/audio?f=reply-" + replyIds + ".amr");
        c.addProperty("content", r.p("content"));
        c.addProperty("duration", "0");
        REPLIES.computeIfAbsent(r.p("id"), k -> new ArrayList<>()).add(c);
        return StandInServer.ok("评论成功");
    }

    /** Deletes a reply of the signed-in user. */
    private static Object delete(Req r) {
        for (List<JsonObject> list : REPLIES.values()) {
            for (JsonObject c : list) {
                if (Passport.str(c, "id").equals(r.p("id"))) {
                    if (r.uid() == 0 || !Passport.str(c, "uid").equals(String.valueOf(r.uid()))) return StandInServer.msg("1", "只能删除自己的评论");
                    list.remove(c);
                    return StandInServer.ok("删除成功");
                }
            }
        }
        return StandInServer.msg("1", "评论不存在");
    }
}
