// Stand-in for the app's web backend: TPO writing tasks (reading, lecture audio, question, model essay), each user's saved essay.
package standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class Writing {
    /** "<uid>:<task id>" -> the essay the user saved last. */
    static final Map<String, String> ESSAYS = new HashMap<>();

    private Writing() {
    }

    static void register() {
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        m.put("/apitpo/write/detail", r -> {
            Object part = Reading.part("writing_items", r.p("id"));
            if (!(part instanceof JsonObject)) return part;
            JsonObject data = ((JsonObject) part).getAsJsonObject("data");
            data.addProperty("history", ESSAYS.getOrDefault(r.uid() + ":" + r.p("id"), ""));
            data.addProperty("url", Reading.HOST + "/apitpo/write/answer?id=" + r.p("id"));
            return part;
        });
        m.put("/apitpo/write/answer", r -> {
            if (r.uid() == 0) return StandInServer.msg("0", "请先登录");
            if (r.p("answer").isEmpty()) return StandInServer.msg("1", "作文内容不能为空");
            ESSAYS.put(r.uid() + ":" + r.p("id"), r.params.get("answer"));
            return StandInServer.ok("保存成功");
        });
    }
}
