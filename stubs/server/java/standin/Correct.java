// Stand-in for the app's web backend: essay correction (plans, upload, orders kept per user and never paid, marked essays, rating, editing).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Correct {
    private static final String BASE = "http://v.host.example/apicorrecting/";
    /** order id -> order (uid, title, content, contentimg, titleimg, type, urgent, status wait|done, mark, phone, star...). */
    private static final Map<Integer, JsonObject> ORDERS = new LinkedHashMap<>();
    private static final Map<Integer, Boolean> SEEDED = new HashMap<>();

    private Correct() {
    }

    static void register() {
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        m.put("/apicorrecting/index", Correct::index);
        m.put("/apicorrecting/upload", Correct::upload);
        m.put("/apicorrecting/buy", Correct::buy);
        m.put("/apicorrecting/pay", r -> {
            JsonObject o = mine(r);
            if (o == null) return StandInServer.msg("1", "订单不存在");
            Map<String, Object> a = StandInServer.ok("");
            Map<String, String> pay = new HashMap<>();
            pay.put("payurl", BASE + "payment?id=" + id(o));
            a.put("r", pay);
            return a;
        });
        m.put("/apicorrecting/payment", Correct::payment);
        m.put("/apicorrecting/mylist", Correct::mylist);
        m.put("/apicorrecting/detail", Correct::detail);
        m.put("/apicorrecting/starinfo", r -> {
            JsonObject o = mine(r);
            if (o == null) return StandInServer.msg("1", "订单不存在");
            return withData(pick(o, "id", "ctime", "head", "mark", "contentimg"));
        });
        m.put("/apicorrecting/star", Correct::star);
        m.put("/apicorrecting/edit", r -> {
            JsonObject o = mine(r);
            if (o == null) return StandInServer.msg("1", "订单不存在");
            JsonObject d = pick(o, "phone", "content", "contentimg", "title", "titleimg", "mark");
            d.addProperty("orderid", id(o));
            d.addProperty("editcontent", wait(o) ? "1" : "0");
            d.addProperty("edittitle", wait(o) ? "1" : "0");
            return withData(d);
        });
        m.put("/apicorrecting/saveedit", Correct::saveedit);
        m.put("/apicorrecting/content", r -> {
            JsonObject o = mine(r);
            return o == null ? "<html><body>订单不存在</body></html>" : "<html><body><h3>" + Passport.str(o, "title") + "</h3><p>" + Passport.str(o, "content") + "</p></body></html>";
        });
    }

    private static Object index(Req r) {
        Map<String, Object> o = StandInServer.ok("");
        o.put("uid", String.valueOf(r.uid()));
        o.put("uploadurl", BASE + "upload");
        o.put("appendurl", BASE + "saveedit");
        o.put("data", plans());
        return o;
    }

    /** The plans with today's places left: the daily quota less today's orders of that plan (urgent ones for fastnum). */
    private static JsonArray plans() {
        JsonArray plans = StandInServer.data("correctPlans").getAsJsonArray();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (int i = 0; i < plans.size(); i++) {
            JsonObject p = plans.get(i).getAsJsonObject();
            int num = p.get("num").getAsInt(), fast = p.get("fastnum").getAsInt();
            for (JsonObject x : ORDERS.values()) {
                if (!Passport.str(x, "ctime").startsWith(today) || !String.valueOf(i).equals(Passport.str(x, "type"))) continue;
                num--;
                if ("1".equals(Passport.str(x, "urgent"))) fast--;
            }
            p.addProperty("num", String.valueOf(Math.max(0, num)));
            p.addProperty("fastnum", String.valueOf(Math.max(0, Math.min(num, fast))));
            p.addProperty("overplus", num > 0 ? "今日剩余名额 <b>" + num + "</b> 个" : "今日名额 <b>已满</b>");
        }
        return plans;
    }

    private static Object upload(Req r) {
        if (r.uid() == 0) return StandInServer.msg("1", "请先登录");
        if (r.p("content").isEmpty() && r.p("contentimg").isEmpty()) return StandInServer.msg("1", "请上传作文内容");
        if (!r.p("type").matches("[01]") || !r.p("urgent").matches("[01]")) return StandInServer.msg("1", "参数错误");
        JsonObject plan = plans().get(Integer.parseInt(r.p("type"))).getAsJsonObject();
        if (Integer.parseInt(Passport.str(plan, r.p("urgent").equals("1") ? "fastnum" : "num")) < 1) return StandInServer.msg("1", "名额已经用完啦，请明日再来");
        JsonObject o = new JsonObject();
        o.addProperty("uid", r.uid());
        for (String k : new String[]{"title", "content", "contentimg", "type", "urgent"}) o.addProperty(k, r.p(k));
        o.addProperty("titleimg", r.p("titleimg"));
        o.addProperty("status", "wait");
        o.addProperty("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        o.addProperty("mark", "");
        o.addProperty("phone", "");
        int price = Integer.parseInt(Passport.str(plan, "price")) + ("1".equals(r.p("urgent")) ? StandInServer.data("correctUrgentPrice").getAsInt() : 0);
        o.addProperty("price", String.valueOf(price));
        int id = add(o);
        Map<String, Object> a = StandInServer.ok("提交成功，请支付");
        a.put("editurl", BASE + "edit?id=" + id);
        a.put("buyurl", BASE + "buy?id=" + id);
        return a;
    }

    /** The order confirmation of an unpaid correction order (OrderAty). */
    private static Object buy(Req r) {
        JsonObject o = mine(r);
        if (o == null || !wait(o)) return StandInServer.msg("1", "订单不存在或已支付");
        JsonObject plan = StandInServer.data("correctPlans").getAsJsonArray().get(Integer.parseInt(Passport.str(o, "type"))).getAsJsonObject();
        JsonObject c = new JsonObject();
        c.addProperty("id", id(o));
        c.addProperty("type", "40");
        c.addProperty("title", "作文批改");
        c.addProperty("description", Passport.str(plan, "timecost"));
        for (String k : new String[]{"image", "limage", "indate", "duration", "begintime", "endtime", "beginend", "rebate", "promotion_id"}) c.addProperty(k, "");
        c.addProperty("price", Passport.str(o, "price"));
        c.addProperty("price_raw", Passport.str(o, "price"));
        c.addProperty("promotion_enname", "none");
        c.addProperty("uid", String.valueOf(r.uid()));
        c.addProperty("balance", StandInServer.data("pay_balance").getAsString());
        c.addProperty("buyurl", BASE + "pay?id=" + id(o));
        JsonObject sub = new JsonObject();
        sub.addProperty("title", Passport.str(plan, "title") + ("1".equals(Passport.str(o, "urgent")) ? "（加急）" : ""));
        sub.addProperty("price", Passport.str(o, "price"));
        sub.addProperty("price_raw", Passport.str(o, "price"));
        sub.addProperty("desc", Passport.str(plan, "corrector"));
        sub.addProperty("active", "1");
        sub.addProperty("url", BASE + "buy?id=" + id(o));
        JsonArray subs = new JsonArray();
        subs.add(sub);
        c.add("sub", subs);
        c.add("promotion_list", new JsonArray());
        return c;
    }

    /** The pay page (WXPayEntryActivity): one WeChat channel, which never completes here. */
    private static Object payment(Req r) {
        JsonObject o = mine(r);
        if (o == null || !wait(o)) return StandInServer.msg("1", "订单不存在或已支付");
        JsonObject p = new JsonObject(), ch = new JsonObject(), w = new JsonObject();
        p.addProperty("amount", Passport.str(o, "price"));
        p.addProperty("balance", StandInServer.data("pay_balance").getAsString());
        for (String k : new String[]{"confirm_url", "return_url"}) p.addProperty(k, "https://v.learning.example/payment/confirm?payment_id=" + id(o));
        p.addProperty("isenough", "0");
        p.addProperty("order_amt", Passport.str(o, "price"));
        p.addProperty("order_id", id(o));
        p.addProperty("payment_id", id(o));
        p.addProperty("uid", String.valueOf(r.uid()));
        ch.addProperty("channels", "wxpay");
        ch.addProperty("desc", "微信安全支付");
        ch.addProperty("icon", "https://v.learning.example/img/wxpay.png");
        ch.addProperty("method", "sdk");
        ch.addProperty("name", "微信支付");
        ch.addProperty("url", "https://v.learning.example/payment/wxpay?payment_id=" + id(o));
        JsonArray sdk = new JsonArray();
        sdk.add(ch);
        p.add("sdk", sdk);
        p.add("bank", new JsonArray());
        w.add("payment", p);
        return w;
    }

    private static Object mylist(Req r) {
        if (r.uid() == 0) return StandInServer.msg("1", "请先登录");
        if (SEEDED.put(r.uid(), true) == null) {
            JsonObject s = StandInServer.data("correctSample").getAsJsonObject();
            s.addProperty("uid", r.uid());
            add(s);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : ORDERS.values()) {
            if (o.get("uid").getAsInt() != r.uid()) continue;
            boolean wait = wait(o), rated = o.has("star");
            JsonObject row = new JsonObject();
            row.addProperty("tilte", Passport.str(o, "title").isEmpty() ? "无标题作文" : Passport.str(o, "title"));
            row.addProperty("ctime", Passport.str(o, "ctime"));
            row.addProperty("mark", Passport.str(o, "mark"));
            row.addProperty("type", "1".equals(Passport.str(o, "urgent")) ? "urgent" : "1".equals(Passport.str(o, "type")) ? "famous" : "common");
            row.addProperty("orderinfo", "订单号 " + id(o) + "  ￥" + (o.has("price") ? Passport.str(o, "price") : "30"));
            row.addProperty("state", wait ? "0" : "2");
            row.addProperty("status", wait ? "待支付" : "已批改");
            row.addProperty("msg", wait ? "支付后开始批改" : "");
            row.addProperty("btx_txt", wait ? "去支付" : "查看批改");
            row.addProperty("buyurl", wait ? BASE + "buy?id=" + id(o) : "");
            row.addProperty("payurl", "");
            row.addProperty("detailurl", wait ? "" : BASE + "detail?id=" + id(o));
            row.addProperty("editurl", wait ? BASE + "edit?id=" + id(o) : "");
            row.addProperty("action", wait || rated ? "" : "去评价");
            row.addProperty("starurl", wait ? "" : BASE + "starinfo?id=" + id(o));
            rows.add(0, row);
        }
        Map<String, Object> a = StandInServer.ok("");
        a.put("uid", String.valueOf(r.uid()));
        a.put("data", rows);
        return a;
    }

    private static Object detail(Req r) {
        JsonObject o = mine(r);
        if (o == null || wait(o)) return StandInServer.msg("1", "作文还未批改");
        JsonObject d = pick(o, "id", "rtime", "head", "mark", "content", "contentimg", "title", "titleimg", "advance", "skill", "score_list");
        d.add("note", o.get("note"));
        d.add("score_detail", o.get("score_detail"));
        d.addProperty("contenturl", BASE + "content?id=" + id(o));
        d.addProperty("star", o.has("star") ? "" : BASE + "starinfo?id=" + id(o));
        return withData(d);
    }

    private static Object star(Req r) {
        JsonObject o = mine(r);
        if (o == null || wait(o)) return StandInServer.msg("1", "作文还未批改");
        if (o.has("star")) return StandInServer.msg("1", "已经评价过了");
        if (!r.p("star").matches("[0-5](\\.[05])?") || Float.parseFloat(r.p("star")) <= 0 || Float.parseFloat(r.p("star")) > 5) return StandInServer.msg("1", "请选择评分");
        o.addProperty("star", r.p("star"));
        o.addProperty("comment", r.p("content"));
        return StandInServer.ok("评价成功");
    }

    private static Object saveedit(Req r) {
        JsonObject o = mine(r);
        if (o == null || !wait(o)) return StandInServer.msg("1", "订单不能修改");
        if (!r.p("phone").isEmpty() && !r.p("phone").matches("1\\d{10}")) return StandInServer.msg("1", "手机号码格式不正确");
        for (String[] k : new String[][]{{"contentimg", "content"}, {"titleimg", "title"}}) {
            if (!r.p(k[0]).isEmpty()) {
                o.addProperty(k[0], r.p(k[0]));
                o.addProperty(k[1], "");
            } else if (r.params.containsKey(k[1])) {
                o.addProperty(k[1], r.p(k[1]));
                o.addProperty(k[0], "");
            }
        }
        for (String k : new String[]{"mark", "phone"}) if (r.params.containsKey(k)) o.addProperty(k, r.p(k));
        return StandInServer.ok("修改成功");
    }

    private static int add(JsonObject o) {
        int id = 5001 + ORDERS.size();
        o.addProperty("id", String.valueOf(id));
        ORDERS.put(id, o);
        return id;
    }

    /** The signed-in user's order named by "id", or null. */
    private static JsonObject mine(Req r) {
        JsonObject o = r.p("id").matches("\\d{1,9}") ? ORDERS.get(Integer.parseInt(r.p("id"))) : null;
        return o == null || r.uid() == 0 || o.get("uid").getAsInt() != r.uid() ? null : o;
    }

    private static boolean wait(JsonObject o) {
        return "wait".equals(Passport.str(o, "status"));
    }

    private static String id(JsonObject o) {
        return Passport.str(o, "id");
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject d = new JsonObject();
        for (String k : keys) d.addProperty(k, Passport.str(o, k));
        return d;
    }

    private static Map<String, Object> withData(JsonElement d) {
        Map<String, Object> a = StandInServer.ok("");
        a.put("data", d);
        return a;
    }
}
