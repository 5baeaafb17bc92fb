// Stand-in for the app's web backend: on-demand courses, each tutor's page (by id) and the tutor lists, the user's courses (received or bought), small classes, offline lessons.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Courses {
    /** "<uid>:<course id>" of free courses received. */
    static final Set<String> RECEIVED = new HashSet<>();
    /** "<uid>:<course id>" of courses added to favourites. */
    static final Set<String> FAVOURITES = new HashSet<>();
    /** "name,mobile" of each offline-lesson sign-up. */
    static final Set<String> SIGNUPS = new HashSet<>();

    private Courses() {
    }

    static void register() {
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        m.put("/apicourse/toefl", r -> StandInServer.data("coursesList"));
        m.put("/apicourse/detail", Courses::detail);
        m.put("/apicourse/receive", r -> mark(r, RECEIVED, "领取成功"));
        m.put("/apicourse/addfav", r -> mark(r, FAVOURITES, "收藏成功"));
        m.put("/apicourse/tutor", r -> {
            JsonElement t = StandInServer.data("coursesTutor").getAsJsonObject().get(r.p("id"));
            return t == null ? StandInServer.msg("0", "讲师不存在") : t;
        });
        m.put("/apicourse/tutors", Courses::tutors);
        m.put("/apihome/mycourse", Courses::mine);
        m.put("/apicourse/toeflvip", r -> StandInServer.data("coursesVip"));
        m.put("/apilessons/toefl", r -> StandInServer.data("coursesLessons"));
        m.put("/apilessons/sign", Courses::sign);
    }

    /** A course: received free courses turn to "learn"; favourites show an empty addfav. */
    private static Object detail(Req r) {
        String id = r.p("id");
        JsonElement all = StandInServer.data("coursesDetail").getAsJsonObject().get(id);
        if (all == null) return StandInServer.msg("0", "课程不存在");
        JsonObject o = all.getAsJsonObject();
        String base = "https://v.studysite.example/apicourse/";
        boolean received = RECEIVED.contains(r.uid() + ":" + id);
        o.addProperty("receive", "receive".equals(Passport.str(o, "btn")) ? base + "receive?id=" + id : "");
        if (received) {
            o.addProperty("btn", "learn");
            o.addProperty("btn_text", "开始学习");
        }
        o.addProperty("addfav", FAVOURITES.contains(r.uid() + ":" + id) ? "" : base + "addfav?id=" + id);
        return o;
    }

    /** The signed-in user's courses: the free ones received and the ones bought (a paid order). */
    private static Object mine(Req r) {
        if (r.uid() == 0) return StandInServer.msg("1", "请先登录");
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, JsonElement> e : StandInServer.data("coursesDetail").getAsJsonObject().entrySet()) {
            if (!RECEIVED.contains(r.uid() + ":" + e.getKey()) && !Pay.paid(r.uid(), "course", e.getKey())) continue;
            JsonObject c = e.getValue().getAsJsonObject(), row = new JsonObject();
            row.add("title", c.get("title"));
            row.add("image", c.get("image"));
            row.addProperty("detailurl", detailUrl(e.getKey()));
            rows.add(row);
        }
        return Personal.list("data", rows);
    }

    /** The course page's address, as the user's course lists link it. */
    static String detailUrl(String id) {
        return "https://v.studysite.example/apicourse/detail?id=" + id;
    }

    private static Object mark(Req r, Set<String> set, String done) {
        if (r.uid() == 0) return StandInServer.msg("0", "账号未登录,请登录");
        set.add(r.uid() + ":" + r.p("id"));
        return StandInServer.ok(done);
    }

    private static Object tutors(Req r) {
        JsonObject o = StandInServer.data("coursesTutors").getAsJsonObject();
        JsonArray kept = new JsonArray();
        for (JsonElement t : o.getAsJsonArray("data")) {
            if (r.p("skill").isEmpty() || r.p("skill").equals(Passport.str(t.getAsJsonObject(), "skill"))) kept.add(t);
        }
        o.add("data", kept);
        return o;
    }

    private static Object sign(Req r) {
        if (r.p("name").isEmpty() || r.p("mobile").length() != 11) return StandInServer.msg("0", "请填写姓名和11位手机号");
        SIGNUPS.add(r.p("name") + "," + r.p("mobile"));
        return StandInServer.ok("报名成功，我们会尽快联系你");
    }
}
