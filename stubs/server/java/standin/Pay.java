// Stand-in for the app's web backend: order confirmation, coupons, orders, payment (always unpaid), balance, credits and the credit shop.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class Pay {
    private static final String ORDER = "https://v.coursesite.example/apiorder/", PAYMENT = "https://v.learning.example/payment/",
            SHOP = "https://v.mall.example/apishop/";
    /** order id -> order; uid -> credits, credit record (newest first), address; goods id -> stock; uids given the sample orders. */
    private static final Map<Integer, JsonObject> ORDERS = new LinkedHashMap<>(), ADDRESS = new HashMap<>();
    private static final Map<Integer, Integer> CREDITS = new HashMap<>();
    private static final Map<Integer, JsonArray> RECORD = new HashMap<>();
    private static final Map<String, Integer> STOCK = new HashMap<>();
    private static final Set<Integer> SEEDED = new HashSet<>();
    private static int payments;

    private Pay() {
    }

    static void register() {
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        m.put("/apiorder/buy", Pay::confirm);
        m.put("/apiorder/create", Pay::create);
        m.put("/couponcode/get", r -> {
            if (product(r.p("product_id")) == null) return StandInServer.msg("1", "商品不存在");
            return code(r.p("couponcode")) == null ? StandInServer.msg("1", "优惠码无效或已过期") : StandInServer.ok("优惠码可用");
        });
        m.put("/payment/order", r -> {
            JsonObject o = ORDERS.get(num(r.p("order_id")));
            if (o == null || o.get("uid").getAsInt() != r.uid()) return StandInServer.msg("1", "订单不存在");
            return payment(r, o.get("id").getAsString(), Passport.str(o, "price"));
        });
        m.put("/payment/mconfirm", r -> r.uid() == 0 ? StandInServer.msg("1", "请先登录")
                : r.p("amount").matches("\\d{1,6}(\\.\\d{1,2})?") ? payment(r, "", r.p("amount")) : StandInServer.msg("1", "金额不正确"));
        m.put("/payment/wxpay", Pay::wxpay);
        m.put("/payment/confirm", r -> StandInServer.msg("1", "订单未支付"));
        m.put("/apihome/myorder", Pay::myorder);
        m.put("/apihome/closeorder", Pay::close);
        m.put("/apihome/mycoupon", r -> {
            Map<String, Object> o = StandInServer.ok("");
            o.put("uid", String.valueOf(r.uid()));
            o.put("data", r.uid() == 0 ? new JsonArray() : StandInServer.data("pay_coupons"));
            return o;
        });
        m.put("/apihome/mybalance", r -> {
            if (r.uid() == 0) return StandInServer.msg("1", "请先登录");
            Map<String, Object> o = StandInServer.ok("");
            o.put("money", StandInServer.data("pay_balance").getAsString());
            return o;
        });
        m.put("/apihome/mycredit", Pay::credit);
        m.put("/apishop", Pay::shop);
        m.put("/apishop/detail", Pay::goods);
        m.put("/apishop/address", Pay::address);
        m.put("/apishop/exchange", Pay::exchange);
        m.put("/apishop/record", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("mycoin", String.valueOf(credits(r.uid())));
            JsonArray rows = new JsonArray();
            for (JsonElement e : record(r.uid())) {
                JsonObject x = e.getAsJsonObject();
                if (!x.has("goods")) continue;
                JsonObject row = new JsonObject();
                row.addProperty("name", Passport.str(x, "goods"));
                row.addProperty("ctime", Passport.str(x, "ctime"));
                row.addProperty("amt", Passport.str(x, "amt"));
                rows.add(row);
            }
            o.add("data", rows);
            return o;
        });
    }

    /** The order as it would be bought: variant "sub" (index), promotion or typed coupon code. */
    private static Object confirm(Req r) {
        JsonObject p = product(r.p("id"));
        if (p == null) return StandInServer.msg("1", "商品不存在");
        JsonArray subs = p.getAsJsonArray("sub");
        int sub = Math.min(num(r.p("sub")), subs.size() - 1);
        String enname = r.p("promotion_enname").isEmpty() ? "none" : r.p("promotion_enname"), pid = r.p("promotion_id");
        JsonArray promos = StandInServer.data("pay_promotions").getAsJsonArray();
        String rebate = "couponcode".equals(enname) ? code(pid) : null;
        if (rebate != null) {
            JsonObject c = new JsonObject();
            c.addProperty("id", pid);
            c.addProperty("enname", enname);
            c.addProperty("name", "优惠码 " + pid);
            c.addProperty("price", rebate);
            c.addProperty("rebate", rebate);
            c.addProperty("expire", "");
            promos.add(c);
        }
        for (JsonElement e : promos) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("checkapi", "https://v.coursesite.example/couponcode/get");
            if (rebate == null && enname.equals(Passport.str(c, "enname")) && (pid.isEmpty() || pid.equals(Passport.str(c, "id")))) rebate = Passport.str(c, "rebate");
        }
        if (rebate == null) {
            enname = "none";
            pid = "0";
            rebate = "0";
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "type", "title", "description", "image", "limage", "indate", "duration", "begintime", "endtime", "beginend"}) o.add(k, p.get(k));
        String raw = Passport.str(subs.get(sub).getAsJsonObject(), "price");
        String base = ORDER + "buy?product_type=" + Passport.str(p, "type") + "&id=" + Passport.str(p, "id");
        JsonArray subOut = new JsonArray();
        for (int i = 0; i < subs.size(); i++) {
            JsonObject s = subs.get(i).getAsJsonObject();
            s.addProperty("price_raw", Passport.str(s, "price"));
            s.addProperty("active", i == sub ? "1" : "0");
            s.addProperty("url", base + "&sub=" + i);
            subOut.add(s);
        }
        o.addProperty("price", String.valueOf(Math.max(0, Integer.parseInt(raw) - Integer.parseInt(rebate))));
        o.addProperty("price_raw", raw);
        o.addProperty("rebate", rebate);
        o.addProperty("promotion_id", pid);
        o.addProperty("promotion_enname", enname);
        o.addProperty("uid", String.valueOf(r.uid()));
        o.addProperty("balance", StandInServer.data("pay_balance").getAsString());
        o.addProperty("buyurl", ORDER + "create?id=" + Passport.str(p, "id") + "&sub=" + sub + "&promotion_id=" + Req.enc(pid) + "&promotion_enname=" + enname);
        o.add("sub", subOut);
        o.add("promotion_list", promos);
        return o;
    }

    /** Places the order (status wait, unpaid) and answers where to pay it. */
    private static Object create(Req r) throws Exception {
        if (r.uid() == 0) return StandInServer.msg("1", "请先登录");
        JsonObject c = (JsonObject) confirm(r);
        if (!c.has("price")) return c;
        JsonObject o = new JsonObject();
        o.addProperty("uid", r.uid());
        o.addProperty("product_id", Passport.str(c, "id"));
        o.addProperty("product_name", Passport.str(c, "title") + " " + Passport.str(c.getAsJsonArray("sub").get(Math.min(num(r.p("sub")), c.getAsJsonArray("sub").size() - 1)).getAsJsonObject(), "title"));
        o.addProperty("product_type", Passport.str(c, "type"));
        o.addProperty("price", Passport.str(c, "price"));
        o.addProperty("status", "wait");
        o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        int id = add(o);
        Map<String, Object> a = StandInServer.ok("下单成功");
        Map<String, String> pay = new HashMap<>();
        pay.put("payurl", PAYMENT + "order?order_id=" + id);
        a.put("r", pay);
        return a;
    }

    private static int add(JsonObject o) {
        int id = 100001 + ORDERS.size();
        o.addProperty("id", String.valueOf(id));
        ORDERS.put(id, o);
        return id;
    }

    /** The pay page of an order (order id) or a top-up (empty order id): one WeChat channel. */
    private static Object payment(Req r, String orderId, String amount) {
        JsonObject p = new JsonObject(), ch = new JsonObject(), o = new JsonObject();
        String id = String.valueOf(++payments);
        p.addProperty("amount", amount);
        p.addProperty("balance", StandInServer.data("pay_balance").getAsString());
        p.addProperty("confirm_url", PAYMENT + "confirm?payment_id=" + id);
        p.addProperty("isenough", "0");
        p.addProperty("order_amt", amount);
        p.addProperty("order_id", orderId);
        p.addProperty("payment_id", id);
        p.addProperty("return_url", PAYMENT + "confirm?payment_id=" + id);
        p.addProperty("uid", String.valueOf(r.uid()));
        ch.addProperty("channels", "wxpay");
        ch.addProperty("desc", "微信安全支付");
        ch.addProperty("icon", "https://v.learning.example/img/wxpay.png");
        ch.addProperty("method", "sdk");
        ch.addProperty("name", "微信支付");
        ch.addProperty("url", PAYMENT + "wxpay?payment_id=" + id);
        JsonArray sdk = new JsonArray();
        sdk.add(ch);
        p.add("sdk", sdk);
        p.add("bank", new JsonArray());
        o.add("payment", p);
        return o;
    }

    /** WeChat pay parameters; the WeChat stand-in never completes them, so nothing gets paid. */
    private static Object wxpay(Req r) {
        if (r.uid() == 0 || num(r.p("payment_id")) == 0) return StandInServer.msg("1", "支付单不存在");
        Map<String, String> o = new LinkedHashMap<>();
        o.put("appid", "YOUR_WX_APP_ID");
        o.put("partnerid", "1900000000");
        o.put("prepayid", "wx" + r.p("payment_id"));
        o.put("package", "Sign=WXPay");
        o.put("noncestr", Long.toHexString(System.nanoTime()));
        o.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is the fixed text UNSIGNED and appid and partnerid are fixed values here,
        // whereas WeChat Pay's app payment expects the merchant's own ids and a signature computed
        // over these fields.
        o.put("sign", "UNSIGNED");
        return o;
    }

    private static Object myorder(Req r) {
        int uid = r.uid();
        if (uid == 0) return StandInServer.msg("1", "请先登录");
        if (SEEDED.add(uid)) {
            for (JsonElement e : StandInServer.data("pay_orders").getAsJsonArray()) {
                e.getAsJsonObject().addProperty("uid", uid);
                add(e.getAsJsonObject());
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject o : ORDERS.values()) {
            if (o.get("uid").getAsInt() != uid) continue;
            JsonObject row = o.deepCopy();
            row.remove("uid");
            String st = Passport.str(o, "status");
            row.addProperty("status_text", "wait".equals(st) ? "待支付" : "已关闭");
            row.addProperty("timename", "创建时间");
            row.addProperty("detailurl", "https://v.coursehub.example/apicourse/detail?id=" + Passport.str(o, "product_id"));
            if ("wait".equals(st)) {
                row.addProperty("payurl", PAYMENT + "order?order_id=" + Passport.str(o, "id"));
                row.addProperty("closeorder", "https://v.learnsite.example/apihome/closeorder?id=" + Passport.str(o, "id"));
            }
            rows.add(row);
        }
        return Personal.list("data", rows);
    }

    private static Object close(Req r) {
        JsonObject o = ORDERS.get(num(r.p("id")));
        if (o == null || o.get("uid").getAsInt() != r.uid()) return StandInServer.msg("1", "订单不存在");
        if (!"wait".equals(Passport.str(o, "status"))) return StandInServer.msg("1", "该订单已关闭");
        o.addProperty("status", "close");
        return StandInServer.ok("订单已关闭");
    }

    private static Object credit(Req r) {
        JsonObject u = r.user(), o = new JsonObject();
        o.addProperty("e", u == null ? "1" : "9999");
        o.addProperty("uid", String.valueOf(r.uid()));
        o.addProperty("money", String.valueOf(credits(r.uid())));
        o.addProperty("message", "星知币可在商城兑换礼品");
        JsonArray tasks = new JsonArray();
        for (JsonElement e : StandInServer.data("pay_credit_tasks").getAsJsonArray()) {
            String type = Passport.str(e.getAsJsonObject(), "type");
            if (u != null && !u.has("bindmobile".equals(type) ? "mobile" : "avatar")) tasks.add(e);
        }
        o.add("task", tasks);
        JsonArray rec = new JsonArray();
        for (JsonElement e : record(r.uid())) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            x.remove("goods");
            rec.add(x);
        }
        o.add("record", rec);
        o.add("help", StandInServer.data("pay_credit_help"));
        return o;
    }

    private static int credits(int uid) {
        if (uid == 0) return 0;
        if (!CREDITS.containsKey(uid)) CREDITS.put(uid, StandInServer.data("pay_credits").getAsInt());
        return CREDITS.get(uid);
    }

    private static JsonArray record(int uid) {
        if (uid == 0) return new JsonArray();
        if (!RECORD.containsKey(uid)) RECORD.put(uid, StandInServer.data("pay_credit_record").getAsJsonArray());
        return RECORD.get(uid);
    }

    private static Object shop(Req r) {
        JsonObject o = new JsonObject(), focus = new JsonObject();
        focus.addProperty("img", StandInServer.data("pay_shop_focus").getAsString());
        o.add("focus", focus);
        JsonArray rows = new JsonArray();
        for (JsonElement e : StandInServer.data("pay_goods").getAsJsonArray()) {
            JsonObject g = e.getAsJsonObject(), row = new JsonObject();
            for (String k : new String[]{"title", "image", "coin"}) row.add(k, g.get(k));
            row.addProperty("detailurl", SHOP + "detail?id=" + Passport.str(g, "id"));
            rows.add(row);
        }
        o.add("data", rows);
        o.addProperty("exchangeurl", SHOP + "record");
        return o;
    }

    private static JsonObject goodsOf(String id) {
        for (JsonElement e : StandInServer.data("pay_goods").getAsJsonArray()) {
            JsonObject g = e.getAsJsonObject();
            if (id.equals(Passport.str(g, "id"))) {
                if (!STOCK.containsKey(id)) STOCK.put(id, g.get("stock").getAsInt());
                g.addProperty("stock", STOCK.get(id));
                return g;
            }
        }
        return null;
    }

    /** One item; without login or stock the buy url is empty and the button shows why. */
    private static Object goods(Req r) {
        JsonObject g = goodsOf(r.p("id"));
        if (g == null) return StandInServer.msg("1", "商品不存在");
        int mine = credits(r.uid());
        g.addProperty("stock", "库存" + STOCK.get(r.p("id")) + "件");
        g.addProperty("price", "市场价" + Passport.str(g, "price") + "元");
        g.addProperty("mycoin", r.uid() == 0 ? "请先登录" : STOCK.get(r.p("id")) == 0 ? "已兑完" : "我的星知币：" + mine);
        g.addProperty("buyurl", r.uid() == 0 || STOCK.get(r.p("id")) == 0 ? "" : SHOP + "exchange?id=" + r.p("id"));
        g.addProperty("userinfourl", SHOP + "address");
        JsonObject a = ADDRESS.get(r.uid());
        for (String k : new String[]{"realname", "mobile", "address"}) g.addProperty(k, a == null ? "" : Passport.str(a, k));
        return g;
    }

    private static Object address(Req r) {
        if (r.uid() == 0) return StandInServer.msg("1", "请先登录");
        if (r.p("realname").isEmpty() || r.p("address").isEmpty()) return StandInServer.msg("1", "收件人和地址不能为空");
        if (!r.p("mobile").matches("1\\d{10}")) return StandInServer.msg("1", "手机号码格式不正确");
        JsonObject a = new JsonObject();
        for (String k : new String[]{"realname", "mobile", "address"}) a.addProperty(k, r.p(k));
        ADDRESS.put(r.uid(), a);
        return StandInServer.ok("地址已保存");
    }

    /** Takes the credits for one item; refused when they are short, the stock is out or the address is missing. */
    private static Object exchange(Req r) {
        if (r.uid() == 0) return StandInServer.msg("1", "请先登录");
        JsonObject g = goodsOf(r.p("id"));
        if (g == null) return StandInServer.msg("1", "商品不存在");
        int coin = g.get("coin").getAsInt(), mine = credits(r.uid());
        if (STOCK.get(r.p("id")) <= 0) return StandInServer.msg("1", "库存不足");
        if (mine < coin) return StandInServer.msg("1", "星知币不足，还差" + (coin - mine) + "个");
        if ("1".equals(Passport.str(g, "express")) && !ADDRESS.containsKey(r.uid())) return StandInServer.msg("1", "请填写收货地址");
        JsonArray sizes = g.getAsJsonArray("size");
        String size = r.p("size");
        if (sizes.size() > 0) {
            JsonArray items = sizes.get(0).getAsJsonObject().getAsJsonArray("item");
            if (size.isEmpty()) size = items.get(0).getAsString();
            if (!items.contains(new JsonPrimitive(size))) return StandInServer.msg("1", "请选择尺码");
        }
        CREDITS.put(r.uid(), mine - coin);
        STOCK.put(r.p("id"), STOCK.get(r.p("id")) - 1);
        JsonObject x = new JsonObject();
        x.addProperty("ctime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        x.addProperty("action", "兑换" + Passport.str(g, "title"));
        x.addProperty("goods", Passport.str(g, "title") + (size.isEmpty() ? "" : " " + size));
        x.addProperty("amt", String.valueOf(-coin));
        JsonArray rec = new JsonArray();
        rec.add(x);
        rec.addAll(record(r.uid()));
        RECORD.put(r.uid(), rec);
        return StandInServer.ok("兑换成功");
    }

    /** Whether the user has a paid order of this product (payment here never completes one). */
    static boolean paid(int uid, String type, String id) {
        for (JsonObject o : ORDERS.values()) {
            if (o.get("uid").getAsInt() == uid && type.equals(Passport.str(o, "product_type")) && id.equals(Passport.str(o, "product_id"))
                    && "paid".equals(Passport.str(o, "status"))) return true;
        }
        return false;
    }

    private static JsonObject product(String id) {
        for (JsonElement e : StandInServer.data("pay_products").getAsJsonArray()) {
            if (id.equals(Passport.str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The rebate of a coupon code, or null. */
    private static String code(String c) {
        JsonObject codes = StandInServer.data("pay_codes").getAsJsonObject();
        return codes.has(c.toUpperCase()) ? codes.get(c.toUpperCase()).getAsString() : null;
    }

    private static int num(String s) {
        return s.matches("\\d{1,9}") ? Integer.parseInt(s) : 0;
    }
}
