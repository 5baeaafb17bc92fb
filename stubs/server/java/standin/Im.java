// Stand-in for the app's web backend: IM token, the server's conversation list, user/group names, group members and muting them.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Im {
    /** "<group id>:<uid>" of the members an admin muted. */
    private static final Set<String> MUTED = new HashSet<>();

    private Im() {
    }

    static void register() {
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        m.put("/apiim/getToken", Im::token);
        m.put("/apiim/groupList", Im::groupList);
        m.put("/apiim/getinfo", Im::info);
        m.put("/apiim/groupUsers", Im::groupUsers);
        m.put("/apiim/mute", Im::mute);
    }

    /** The IM token names the signed-in user (else the device); isAdmin lets the user send custom messages. */
    private static Object token(Req r) {
        int uid = r.uid();
        if (uid == 0 && r.p("deviceid").isEmpty()) return StandInServer.msg("1", "未登录");
        Map<String, Object> o = StandInServer.ok("");
        o.put("token", uid > 0 ? String.valueOf(uid) : "device-" + r.p("deviceid"));
        o.put("isAdmin", in(StandInServer.data("im_admins"), uid));
        return o;
    }

    /** Customer service and system for everyone, then the groups the user is in and the open ones. */
    private static Object groupList(Req r) {
        JsonArray data = StandInServer.data("im_fixed").getAsJsonArray();
        for (JsonElement e : StandInServer.data("im_groups").getAsJsonArray()) {
            JsonObject g = e.getAsJsonObject();
            if (!g.has("open") && !in(g.get("members"), r.uid())) continue;
            JsonObject o = new JsonObject();
            o.addProperty("type", "group");
            for (String k : new String[]{"id", "tip", "title", "avatar"}) o.add(k, g.get(k));
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** ?uid= a user's, ?gid= a group's name and avatar. */
    private static Object info(Req r) {
        JsonObject d = new JsonObject();
        JsonObject g = group(r.p("gid"));
        JsonObject u = r.p("uid").matches("\\d{1,9}") ? user(Integer.parseInt(r.p("uid"))) : null;
        if (g != null) {
            d.add("name", g.get("title"));
            d.add("avatar", g.get("avatar"));
        } else if (u != null) {
            d = u;
        } else {
            return StandInServer.msg("1", "没有找到");
        }
        Map<String, Object> o = StandInServer.ok("");
        o.put("data", d);
        return o;
    }

    /** The members; an admin of the group sees a mute/unmute action on the other plain members. */
    private static Object groupUsers(Req r) {
        JsonObject g = group(r.p("gid"));
        if (g == null) return StandInServer.msg("1", "没有这个群");
        boolean admin = in(g.get("admins"), r.uid());
        JsonArray data = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("members")) {
            int uid = e.getAsInt();
            JsonObject u = user(uid), o = new JsonObject();
            boolean isAdmin = in(g.get("admins"), uid), muted = MUTED.contains(g.get("id").getAsString() + ":" + uid);
            o.addProperty("isAdmin", isAdmin);
            o.add("avatar", u.get("avatar"));
            o.addProperty("uid", String.valueOf(uid));
            o.add("identity", u.get("identity"));
            o.add("username", u.get("name"));
            boolean act = admin && !isAdmin;
            o.addProperty("stText", act ? (muted ? "解除禁言" : "禁言") : isAdmin ? "管理员" : muted ? "已禁言" : "");
            o.addProperty("stUrl", act ? "http://api.example/apiim/mute?gid=" + g.get("id").getAsString() + "&uid=" + uid + "&action=" + (muted ? 0 : 1) : "");
            data.add(o);
        }
        Map<String, Object> o = StandInServer.ok("");
        o.put("data", data);
        return o;
    }

    /** action 1 mutes a member, 0 lets them speak again; only a group admin may. */
    private static Object mute(Req r) {
        JsonObject g = group(r.p("gid"));
        if (g == null || !in(g.get("admins"), r.uid())) return StandInServer.msg("1", "没有权限");
        if (!r.p("uid").matches("\\d{1,9}") || !in(g.get("members"), Integer.parseInt(r.p("uid")))) return StandInServer.msg("1", "不是群成员");
        if ("1".equals(r.p("action"))) MUTED.add(r.p("gid") + ":" + r.p("uid"));
        else MUTED.remove(r.p("gid") + ":" + r.p("uid"));
        return StandInServer.ok("操作成功");
    }

    private static JsonObject group(String id) {
        for (JsonElement e : StandInServer.data("im_groups").getAsJsonArray()) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** name, avatar and identity of a signed-up user or an IM-only one. */
    private static JsonObject user(int uid) {
        JsonObject p = Passport.USERS.get(uid), o = new JsonObject();
        if (p == null) return StandInServer.data("im_users").getAsJsonObject().getAsJsonObject(String.valueOf(uid));
        o.addProperty("name", Passport.str(p, "nickname"));
        o.addProperty("avatar", "https://avatars.example/im/" + uid + ".png");
        o.addProperty("identity", Passport.str(p, "identity"));
        return o;
    }

    private static boolean in(JsonElement ids, int uid) {
        for (JsonElement e : ids.getAsJsonArray()) if (e.getAsInt() == uid) return true;
        return false;
    }
}
