// Stand-in for the app's web backend: profile (nickname, gender, avatar, target), phone binding, notices, feedback, app list, favourites, my live classes.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

final class Personal {
    private static final String BASE = "https://v.app.example/apihome/";
    /** uid -> targets, newest first; uid -> favourites. */
    private static final Map<Integer, JsonArray> TARGETS = new HashMap<>(), FAVS = new HashMap<>();

    private Personal() {
    }

    static void register() {
        for (JsonElement u : StandInServer.data("personal_users").getAsJsonArray()) Passport.USERS.put(u.getAsJsonObject().get("id").getAsInt(), u.getAsJsonObject());
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        StandInServer.Handler info = m.get("/apihome/userinfo");
        m.put("/apihome/userinfo", r -> {
            Object o = info.handle(r);
            if (r.user() != null) ((JsonObject) o).addProperty("changeNicknameApi", BASE + "changenickname");
            return o;
        });
        m.put("/apihome/changenickname", r -> set(r, "nickname", r.p("nickname").isEmpty() ? null : r.p("nickname"), "昵称不能为空"));
        m.put("/apihome/updateuserinfo", r -> set(r, "gender", r.p("gender").matches("男|女") ? r.p("gender") : null, "性别不正确"));
        m.put("/avatar/uploadMobile", Personal::avatar);
        m.put("/apihome/getintent", r -> targets(r.uid()));
        m.put("/apihome/setintent", Personal::setTarget);
        m.put("/mobile/verify", Personal::bind);
        m.put("/mobile/change", Personal::change);
        m.put("/apihome/mynotice", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("uid", String.valueOf(r.uid()));
            o.add("data", r.uid() == 0 ? new JsonArray() : StandInServer.data("personal_notices"));
            return o;
        });
        m.put("/feedback/add", r -> {
            if (r.p("content").isEmpty() || r.p("email").isEmpty()) return StandInServer.msg("1", "内容和联系方式不能为空");
            return StandInServer.ok("感谢您的反馈");
        });
        m.put("/apihome/applist", r -> StandInServer.data("personal_applist"));
        m.put("/apihome/myfav", r -> list("data", r.uid() == 0 ? new JsonArray() : favs(r.uid())));
        m.put("/apihome/cancelfav", Personal::cancelFav);
        m.put("/apihome/mylive", r -> list("data", r.uid() == 0 ? new JsonArray() : StandInServer.data("personal_lives").getAsJsonArray()));
    }

    private static Object set(Req r, String key, String value, String refused) {
        JsonObject u = r.user();
        if (u == null) return StandInServer.msg("1", "请先登录");
        if (value == null) return StandInServer.msg("1", refused);
        u.addProperty(key, value);
        return StandInServer.ok("修改成功");
    }

    /** hash = MD5(uid + image + nonce + salt), as the app signs it. */
    private static Object avatar(Req r) throws Exception {
        Map<String, String> o = new HashMap<>();
        String hash = md5(r.uid() + r.params.getOrDefault("image", "") + r.p("nonce") + "YOUR_AVATAR_HASH_SALT");
        boolean ok = r.uid() > 0 && !r.p("image").isEmpty() && hash.equals(r.p("hash"));
        if (ok) r.user().addProperty("avatar", r.p("nonce"));
        o.put("code", ok ? "succ" : "fail");
        return o;
    }

    private static JsonArray targets(int uid) {
        if (!TARGETS.containsKey(uid)) TARGETS.put(uid, StandInServer.data("personal_targets").getAsJsonArray());
        return TARGETS.get(uid);
    }

    private static Object setTarget(Req r) {
        if (r.user() == null) return StandInServer.msg("1", "请先登录");
        if (r.p("content").isEmpty()) return StandInServer.msg("1", "目标不能为空");
        JsonArray had = targets(r.uid()), now = new JsonArray();
        JsonObject t = new JsonObject();
        t.addProperty("id", String.valueOf(had.size() + 1));
        t.addProperty("content", r.p("content"));
        now.add(t);
        now.addAll(had);
        TARGETS.put(r.uid(), now);
        r.user().addProperty("aim", r.p("content"));
        return StandInServer.ok("设置成功");
    }

    /** Binds the mobile the last SMS code went to; refused when another user has it. */
    private static Object bind(Req r) {
        JsonObject u = r.user();
        if (u == null) return StandInServer.msg("1", "请先登录");
        Object bad = checkCode(r, u);
        if (bad != null) return bad;
        u.addProperty("mobile", r.p("mobile"));
        return StandInServer.ok("绑定成功");
    }

    private static Object change(Req r) {
        JsonObject u = r.user();
        if (u == null) return StandInServer.msg("1", "请先登录");
        if (!r.p("oldmobile").equals(Passport.str(u, "mobile"))) return StandInServer.msg("1", "原手机号不正确");
        Object bad = checkCode(r, u);
        if (bad != null) return bad;
        u.addProperty("mobile", r.p("mobile"));
        return StandInServer.ok("修改成功");
    }

    private static Object checkCode(Req r, JsonObject u) {
        String mobile = r.p("mobile");
        if (r.p("captcha").isEmpty() || !r.p("captcha").equals(Passport.CODES.get(mobile))) return StandInServer.msg("1", "验证码错误");
        for (JsonObject o : Passport.USERS.values()) {
            if (o != u && mobile.equals(Passport.str(o, "mobile"))) return StandInServer.msg("1", "该手机号已被绑定");
        }
        Passport.CODES.remove(mobile);
        return null;
    }

    private static JsonArray favs(int uid) {
        if (!FAVS.containsKey(uid)) {
            JsonArray a = StandInServer.data("personal_favs").getAsJsonArray();
            for (JsonElement e : a) e.getAsJsonObject().addProperty("cancel", "https://v.learning.example/apihome/cancelfav?id=" + Passport.str(e.getAsJsonObject(), "id"));
            FAVS.put(uid, a);
        }
        return FAVS.get(uid);
    }

    private static Object cancelFav(Req r) {
        if (r.uid() == 0) return StandInServer.msg("1", "请先登录");
        for (JsonElement e : favs(r.uid())) {
            if (r.p("id").equals(Passport.str(e.getAsJsonObject(), "id"))) {
                favs(r.uid()).remove(e);
                return StandInServer.ok("已取消收藏");
            }
        }
        return StandInServer.msg("1", "收藏不存在");
    }

    /** A one-page list: {"global": paging, key: rows}. */
    static JsonObject list(String key, JsonArray rows) {
        JsonObject g = new JsonObject(), o = new JsonObject();
        for (String k : new String[]{"curr_page", "pages"}) g.addProperty(k, "1");
        g.addProperty("next", "0");
        g.addProperty("prev", "0");
        g.addProperty("rows", String.valueOf(rows.size()));
        o.add("global", g);
        o.add(key, rows);
        return o;
    }

    static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }
}
