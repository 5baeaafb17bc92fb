// Stand-in for the app's web backend: sign-in on the passport hosts (log in, SMS codes, register, log out) and WeChat OAuth.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

final class Passport {
    static final Map<Integer, JsonObject> USERS = new LinkedHashMap<>();
    /** mobile -> the last SMS code "sent" to it. */
    static final Map<String, String> CODES = new HashMap<>();
    private static final Random RND = new Random();

    private Passport() {
    }

    static void register() {
        for (JsonElement u : StandInServer.data("users").getAsJsonArray()) USERS.put(u.getAsJsonObject().get("id").getAsInt(), u.getAsJsonObject());
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        m.put("/login/login", Passport::login);
        m.put("/login/logout", Passport::logout);
        for (String p : new String[]{"/mobile/clientRegSend", "/mobile/sendOnlyMobile", "/mobile/send"}) m.put(p, Passport::sendCode);
        m.put("/mobile/clientReg", Passport::signUp);
        m.put("/mobile/fastloginreg", Passport::fastLogin);
        m.put("/retrieve/sendsms", r -> byMobile(r.p("mobile")) == null ? StandInServer.msg("1", "该手机号未注册") : sendCode(r));
        m.put("/retrieve/doResetByMobile", Passport::reset);
        m.put("/sns/oauth2/access_token", r -> wxToken(r.p("code")));
        m.put("/sns/oauth2/refresh_token", r -> wxToken(r.p("refresh_token").replaceFirst("^RT-", "")));
        m.put("/sns/userinfo", Passport::wxUser);
        m.put("/mobile/oauthlogin", Passport::oauthLogin);
    }

    /** username is a user name or a mobile number. */
    private static Object login(Req r) {
        for (JsonObject u : USERS.values()) {
            boolean named = r.p("username").equals(u.get("name").getAsString()) || r.p("username").equals(str(u, "mobile"));
            if (named && r.p("password").equals(str(u, "password"))) return signIn(r, u, "登录成功");
        }
        return StandInServer.msg("1", "用户名或密码错误");
    }

    private static Object logout(Req r) {
        r.cookie("U", "", true);
        r.cookie("E", "", true);
        return StandInServer.ok("退出成功");
    }

    private static Object sendCode(Req r) {
        if (!r.p("mobile").matches("1\\d{10}")) return StandInServer.msg("1", "手机号码格式不正确");
        CODES.put(r.p("mobile"), String.format("%06d", RND.nextInt(1000000)));
        System.err.println("stand-in SMS to " + r.p("mobile") + ": " + CODES.get(r.p("mobile")));
        return StandInServer.ok("验证码已发送");
    }

    /** mobile + captcha (the last code sent to it) + password. */
    private static Object signUp(Req r) {
        String mobile = r.p("mobile");
        if (!codeOk(r)) return StandInServer.msg("1", "验证码错误");
        if (r.p("password").length() < 6) return StandInServer.msg("1", "密码至少6位");
        for (JsonObject u : USERS.values()) {
            if (mobile.equals(str(u, "mobile")) || mobile.equals(str(u, "name"))) return StandInServer.msg("1", "该手机号已注册");
        }
        CODES.remove(mobile);
        JsonObject u = newUser(mobile, "用户" + mobile.substring(mobile.length() - 4));
        u.addProperty("mobile", mobile);
        u.addProperty("password", r.p("password"));
        return signIn(r, u, "注册成功");
    }

    private static boolean codeOk(Req r) {
        return !r.p("captcha").isEmpty() && r.p("captcha").equals(CODES.get(r.p("mobile")));
    }

    private static JsonObject byMobile(String mobile) {
        for (JsonObject u : USERS.values()) if (mobile.equals(str(u, "mobile"))) return u;
        return null;
    }

    /** mobile + captcha: signs in the user of this number, registering it first if new. */
    private static Object fastLogin(Req r) {
        if (!codeOk(r)) return StandInServer.msg("1", "验证码错误");
        String mobile = r.p("mobile");
        CODES.remove(mobile);
        JsonObject u = byMobile(mobile);
        if (u == null) {
            u = newUser(mobile, "用户" + mobile.substring(mobile.length() - 4));
            u.addProperty("mobile", mobile);
        }
        return signIn(r, u, "登录成功");
    }

    /** mobile + captcha + the new password. */
    private static Object reset(Req r) {
        JsonObject u = byMobile(r.p("mobile"));
        if (u == null || !codeOk(r)) return StandInServer.msg("1", "验证码错误");
        if (r.p("password").length() < 6) return StandInServer.msg("1", "密码至少6位");
        CODES.remove(r.p("mobile"));
        u.addProperty("password", r.p("password"));
        return StandInServer.ok("密码已重置，请登录");
    }

    /** WeChat sign-in after OAuth: finds or makes the user of this openid. */
    private static Object oauthLogin(Req r) {
        if (r.p("openid").isEmpty()) return StandInServer.msg("1", "授权失败");
        for (JsonObject u : USERS.values()) {
            if (r.p("openid").equals(str(u, "openid"))) return signIn(r, u, "登录成功");
        }
        JsonObject u = newUser("wx_" + r.p("openid"), r.p("nickname").isEmpty() ? "微信用户" : r.p("nickname"));
        u.addProperty("openid", r.p("openid"));
        return signIn(r, u, "登录成功");
    }

    /**
     * Any non-empty code is turned into tokens here, and the same code can be exchanged again and
     * again for the same tokens, whereas WeChat accepts each code only once and only shortly after
     * it is issued; the appid and secret that WeChat's access_token call checks are not read at
     * all.
     */
    private static Object wxToken(String code) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (code.isEmpty()) {
            m.put("errcode", 40029);
            m.put("errmsg", "invalid code");
            return m;
        }
        m.put("access_token", "AT-" + code);
        m.put("expires_in", 7200);
        m.put("refresh_token", "RT-" + code);
        m.put("openid", "o" + code);
        m.put("scope", "snsapi_userinfo");
        m.put("unionid", "u" + code);
        return m;
    }

    /**
     * Any token beginning "AT-" is accepted and never expires here, although the token answer
     * above gives 7200 seconds as WeChat does; the openid argument that WeChat's userinfo call
     * takes is not read, so the openid returned comes from the token alone.
     */
    private static Object wxUser(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (!r.p("access_token").startsWith("AT-")) {
            m.put("errcode", 40001);
            m.put("errmsg", "invalid access_token");
            return m;
        }
        String code = r.p("access_token").substring(3);
        m.put("openid", "o" + code);
        m.put("nickname", "微信用户");
        m.put("sex", 1);
        m.put("headimgurl", "http://avatars.example/wx/o" + code + ".png");
        m.put("unionid", "u" + code);
        return m;
    }

    private static JsonObject newUser(String name, String nickname) {
        int id = 1000;
        for (int k : USERS.keySet()) id = Math.max(id, k);
        JsonObject u = new JsonObject();
        u.addProperty("id", id + 1);
        u.addProperty("name", name);
        u.addProperty("nickname", nickname);
        u.addProperty("gender", "男");
        u.addProperty("aim", "");
        u.addProperty("identity", "0");
        u.add("tags", new JsonArray());
        USERS.put(id + 1, u);
        return u;
    }

    /** Cookie U = URL-encoded "ID=<n>&UN=<name encoded twice>" as UserModle decodes it; E = a session key. */
    private static Object signIn(Req r, JsonObject u, String m) {
        r.cookie("U", Req.enc("ID=" + u.get("id").getAsInt() + "&UN=" + Req.enc(Req.enc(u.get("name").getAsString()))), false);
        r.cookie("E", Long.toHexString(RND.nextLong()), false);
        return StandInServer.ok(m);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
