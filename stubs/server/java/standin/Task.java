// Stand-in for the app's web backend: the task plan and its tabs, study guides, custom plans, ticking tasks done.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Task {
    private static final String BASE = "https://v.coursehub.example/apitask/";
    /** "<uid>:<task id>" of the tasks ticked done. */
    private static final Set<String> DONE = new HashSet<>();

    private Task() {
    }

    static void register() {
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        m.put("/apitask/toefl", r -> StandInServer.data("task_plan"));
        m.put("/apitask/guide", r -> StandInServer.data("task_guide"));
        m.put("/apitask/custom", r -> StandInServer.data("task_custom"));
        m.put("/apitask/list", r -> tasks(r, "task_weeks", r.p("week"), "intro"));
        m.put("/apitask/plan", r -> tasks(r, "task_plans", r.p("id"), "title"));
        m.put("/apitask/complete", Task::complete);
    }

    /** One tab or plan: its text field and data[]{task} with the user's status and tick URL. */
    private static Object tasks(Req r, String key, String id, String text) {
        JsonObject all = StandInServer.data(key).getAsJsonObject();
        if (!all.has(id)) return StandInServer.msg("1", "没有这个计划");
        JsonObject src = all.getAsJsonObject(id), o = new JsonObject();
        o.add(text, src.get(text));
        JsonArray data = new JsonArray();
        for (JsonElement e : src.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject(), w = new JsonObject();
            String tid = t.remove("id").getAsString();
            t.addProperty("status", DONE.contains(r.uid() + ":" + tid) ? "2" : "1");
            t.addProperty("complete_url", BASE + "complete?id=" + tid);
            w.add("task", t);
            data.add(w);
        }
        o.add("data", data);
        return o;
    }

    /** action "2" marks the task done, "1" open again; only for a signed-in user. */
    private static Object complete(Req r) {
        if (r.uid() == 0) return StandInServer.msg("1", "请先登录");
        if (!r.p("id").matches("\\w+") || !r.p("action").matches("[12]")) return StandInServer.msg("1", "参数错误");
        if ("2".equals(r.p("action"))) DONE.add(r.uid() + ":" + r.p("id"));
        else DONE.remove(r.uid() + ":" + r.p("id"));
        return StandInServer.ok("2".equals(r.p("action")) ? "已完成" : "已取消");
    }
}
