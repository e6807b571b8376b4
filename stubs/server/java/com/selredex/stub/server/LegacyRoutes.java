// Stands in for the backend's older api/ppt endpoints (signed, with a 3DES "data" field) and course endpoints.
package com.selredex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selredex.config.net.AndroidDes3Util;
import com.selredex.config.util.SignUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import static com.selredex.stub.server.StubServer.Order;
import static com.selredex.stub.server.StubServer.Reply;
import static com.selredex.stub.server.StubServer.Req;
import static com.selredex.stub.server.StubServer.User;
import static com.selredex.stub.server.StubServer.code;
import static com.selredex.stub.server.StubServer.matches;
import static com.selredex.stub.server.StubServer.num;
import static com.selredex.stub.server.StubServer.ok;
import static com.selredex.stub.server.StubServer.page;
import static com.selredex.stub.server.StubServer.str;

/**
 * The "sign" header must equal SignUtils.addSign(timestamp, body); the content answers carry their
 * JSON encoded as AndroidDes3Util.decode reads it. A missing or unknown "token" answers code 401.
 */
final class LegacyRoutes {

    private LegacyRoutes() {
    }

    static void register(StubServer s) {
        s.route("api/ppt/content/white/list", req -> signed(req, () -> contentList(s, req)));
        s.route("api/ppt/content/white/one", req -> signed(req, () -> contentWhiteOne(s, req)));
        s.route("api/ppt/content/white/memberTypeList", req -> signed(req, () -> memberTypes(s)));
        s.prefix("api/ppt/content/white/", req -> signed(req, () -> contentDetail(s, req)));
        s.route("api/ppt/download/ppt", req -> signed(req, () -> download(s, req)));
        s.route("api/ppt/user/info", req -> signed(req, () -> userInfo(s, req)));
        s.route("api/ppt/order/buy/member", req -> signed(req, () -> buyMember(s, req)));
        s.route("api/ppt/order/buy/pptlist", req -> signed(req, () -> boughtList(s, req)));
        s.route("api/ppt/payment/pay", req -> signed(req, () -> pay(s, req)));
        s.route("api/ppt/payment/alipay/payV3", req -> alipay(s, req));
        s.route("api/ppt/payment/syncTrans", req -> signed(req, () -> syncTrans(s, req)));
        s.route("api/ppt/weixin/login", req -> Reply.json(code(500, "微信登录不可用：本服务不提供微信授权")));
        s.route("api/ppt/data/white/coursePptType", req -> courseTypes(s));
        s.route("api/ppt/data/white/coursePptList", req -> courseList(s, req));
        s.route("api/ppt/data/white/coursePptOne", req -> courseOne(s, req));
        s.route("api/ppt/user/coursePpt/download", req -> courseDownload(s, req));
    }

    /** The server half of AndroidDes3Util: 3DES/CBC/PKCS5 of the UTF-8 text, then Base64. */
    static String encode(String plain) {
        try {
            Cipher cipher = Cipher.getInstance(AndroidDes3Util.TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE,
                    SecretKeyFactory.getInstance("desede").generateSecret(
                            new DESedeKeySpec(AndroidDes3Util.SECRET_KEY.getBytes(StandardCharsets.UTF_8))),
                    new IvParameterSpec(AndroidDes3Util.IV.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject encoded(JsonElement value) {
        JsonObject o = code(200, "操作成功");
        o.addProperty("data", encode(StubServer.GSON.toJson(value)));
        return o;
    }

    static Reply signed(Req req, GenerationRoutes.Body body) throws java.io.IOException {
        String timestamp = req.header("timestamp");
        String sign = req.header("sign");
        if (timestamp == null || sign == null || !sign.equals(SignUtils.addSign(timestamp, req.body))) {
            return Reply.json(code(403, "签名校验失败"));
        }
        return body.get();
    }

    static String price(JsonObject goods) {
        return String.format(Locale.ROOT, "%.2f", goods.get("amount").getAsDouble());
    }

    /** PptContentListInfo / PptDetailsInfo; the file address only with a download. */
    static JsonObject content(StubServer s, JsonObject g, boolean withFile) {
        String id = g.get("id").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("pptId", id);
        o.addProperty("pptName", str(g, "gsName"));
        o.addProperty("pptImg", s.img("goods", id));
        o.addProperty("pptDesc", str(g, "desc"));
        o.addProperty("pptPrice", price(g));
        o.addProperty("typeName", str(g, "typeName"));
        o.addProperty("downloadNum", String.valueOf(100 + Integer.parseInt(id) % 97));
        o.addProperty("pptDownload", withFile ? s.file("ppt", id) : "");
        return o;
    }

    /** Search by pptName or pptDesc (the app sends the same words in both), paged. */
    static Reply contentList(StubServer s, Req req) {
        JsonObject q = req.json();
        String name = str(q, "pptName");
        String desc = str(q, "pptDesc");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray kws = g.getAsJsonArray("keywords");
            if (matches(name, str(g, "gsName"), kws) || (desc != null && !desc.isEmpty() && matches(desc, str(g, "desc"), kws))) {
                hits.add(g);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : page(hits, num(str(q, "pageNum"), 1), num(str(q, "pageSize"), 10))) list.add(content(s, g, false));
        JsonObject o = encoded(list);
        o.addProperty("total", hits.size());
        return Reply.json(o);
    }

    static Reply contentDetail(StubServer s, Req req) {
        String id = req.path.substring("api/ppt/content/white/".length());
        JsonObject g = CatalogRoutes.byId(s, "goods", "id", id);
        if (g == null) return Reply.json(code(500, "模板不存在"));
        return Reply.json(encoded(content(s, g, false)));
    }

    /** isTrue "1" when the user may download the item (a member, or bought before). */
    static Reply contentWhiteOne(StubServer s, Req req) {
        String id = str(req.json(), "pptId");
        User u = s.userById(String.valueOf(str(req.json(), "userId")));
        JsonObject o = new JsonObject();
        o.addProperty("pptId", id);
        o.addProperty("isTrue", u != null && (u.isVip() || u.purchased.contains(id)) ? "1" : "0");
        return Reply.json(encoded(o));
    }

    static Reply download(StubServer s, Req req) {
        User u = s.tokenUser(req);
        if (u == null) return Reply.json(code(401, StubServer.UNAUTHORIZED));
        String id = str(req.json(), "pptId");
        JsonObject g = CatalogRoutes.byId(s, "goods", "id", String.valueOf(id));
        if (g == null) return Reply.json(code(500, "模板不存在"));
        if (g.get("amount").getAsDouble() > 0 && !u.isVip() && !u.purchased.contains(id)) {
            return Reply.json(code(500, "该模板为会员模板，开通会员后可下载"));
        }
        u.purchased.add(id);
        return Reply.json(encoded(content(s, g, true)));
    }

    /** TypeVipInfo: the same tiers as use/vip/categories, in the older field names. */
    static Reply memberTypes(StubServer s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("vipCategories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("memberId", c.get("id").getAsInt());
            o.addProperty("memberName", str(c, "name"));
            o.addProperty("memberPrice", c.get("price").getAsDouble());
            o.addProperty("memberTime", c.get("validDays").getAsInt());
            o.addProperty("memberEquity", str(c, "description"));
            o.addProperty("memberStatement", str(c, "desc1"));
            o.addProperty("memberCode", str(c, "vipCode"));
            list.add(o);
        }
        return Reply.json(ok(list));
    }

    static Reply userInfo(StubServer s, Req req) {
        User u = s.tokenUser(req);
        if (u == null) return Reply.json(code(401, StubServer.UNAUTHORIZED));
        JsonObject d = new JsonObject();
        d.addProperty("userId", u.id);
        d.addProperty("userNickname", u.nickName);
        d.addProperty("userHeadimg", s.img("avatar", u.id));
        d.addProperty("userPhone", u.phone);
        d.addProperty("isMember", u.isVip() ? "1" : "0");
        if (u.isVip()) {
            d.addProperty("memberName", u.vipTitle);
            d.addProperty("memberTime", u.vipEnd);
            d.addProperty("memberTimes", u.vipEnd);
            d.addProperty("memberNumber", u.vipCode.startsWith("fever2") || u.vipCode.startsWith("ai_") ? "30" : "10");
            d.addProperty("memberId", memberIdOf(s, u));
        }
        return Reply.json(ok(d));
    }

    static String memberIdOf(StubServer s, User u) {
        for (JsonElement e : s.data.getAsJsonArray("vipCategories")) {
            if (e.getAsJsonObject().get("vipCode").getAsString().equals(u.vipCode)) return e.getAsJsonObject().get("id").getAsString();
        }
        return "";
    }

    static Reply buyMember(StubServer s, Req req) {
        User u = s.tokenUser(req);
        if (u == null) return Reply.json(code(401, StubServer.UNAUTHORIZED));
        String categoryId = str(req.json(), "membersId");
        if (s.vipCategory(categoryId) == null) return Reply.json(code(500, "会员类型不存在"));
        if (u.isVip()) return Reply.json(code(500, "您已经是会员"));
        Order o = AccountRoutes.newOrder(s, u, categoryId, s.vipCategory(categoryId).get("price").getAsDouble(), null);
        JsonObject d = new JsonObject();
        d.addProperty("orderId", o.id);
        JsonObject r = ok(d);
        r.addProperty("success", true);
        return Reply.json(r);
    }

    static Order ownOrder(StubServer s, User u, Req req) {
        Order o = s.orders.get(str(req.json(), "bizOrderId"));
        return o != null && o.userId.equals(u.id) ? o : null;
    }

    /** WeChat prepay fields; nothing pays them, so the order stays unpaid. */
    static Reply pay(StubServer s, Req req) {
        User u = s.tokenUser(req);
        if (u == null) return Reply.json(code(401, StubServer.UNAUTHORIZED));
        Order o = ownOrder(s, u, req);
        if (o == null) return Reply.json(code(500, "订单不存在"));
        o.channel = str(req.json(), "payChannel");
        return Reply.json(ok(AccountRoutes.wxPayData(o)));
    }

    /** An Alipay order string that no Alipay account stands behind, so the order stays unpaid. */
    static Reply alipay(StubServer s, Req req) {
        User u = s.tokenUser(req);
        if (u == null) return Reply.json(code(401, StubServer.UNAUTHORIZED));
        Order o = ownOrder(s, u, req);
        if (o == null) return Reply.json(code(500, "订单不存在"));
        o.channel = "ALIPAY";
        JsonObject d = new JsonObject();
        d.addProperty("orderStr", "out_trade_no=" + o.id + "&total_amount=" + o.amount + "&stub=unpaid");
        return Reply.json(ok(d));
    }

    static Reply syncTrans(StubServer s, Req req) {
        User u = s.tokenUser(req);
        if (u == null) return Reply.json(code(401, StubServer.UNAUTHORIZED));
        Order o = s.orders.get(str(req.json(), "bizOrderId"));
        if (o == null) o = s.orders.get(str(req.json(), "orderId"));
        if (o == null || !o.userId.equals(u.id)) return Reply.json(code(500, "订单不存在"));
        JsonObject d = new JsonObject();
        d.addProperty("orderId", o.id);
        d.addProperty("payStatus", o.paid ? "PAID" : "UNPAID");
        return Reply.json(ok(d));
    }

    /** PptBugListInfo: what the user has downloaded, newest last. */
    static Reply boughtList(StubServer s, Req req) {
        User u = s.tokenUser(req);
        if (u == null) return Reply.json(code(401, StubServer.UNAUTHORIZED));
        List<JsonObject> rows = new ArrayList<>();
        for (String id : u.purchased) {
            JsonObject g = CatalogRoutes.byId(s, "goods", "id", id);
            if (g == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("pptId", id);
            row.add("pptContentVo", content(s, g, true));
            rows.add(row);
        }
        JsonArray arr = new JsonArray();
        for (JsonObject r : page(rows, num(str(req.json(), "pageNum"), 1), num(str(req.json(), "pageSize"), 10))) arr.add(r);
        JsonObject o = code(200, "查询成功");
        o.addProperty("total", rows.size());
        o.add("rows", arr);
        return Reply.json(o);
    }

    // ---- courses (CourseAPi) ----

    static JsonObject course(StubServer s, JsonObject c, boolean withFile) {
        String id = c.get("mainId").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("mainId", id);
        o.addProperty("mainName", str(c, "mainName"));
        o.addProperty("mainImg", s.img("course", id));
        o.addProperty("typeId", str(c, "typeId"));
        o.addProperty("typeName", str(c, "typeName"));
        o.addProperty("mainPrice", str(c, "mainPrice"));
        o.addProperty("mainLike", 0);
        o.addProperty("mainCollect", 0);
        if (withFile) o.addProperty("pptDownload", s.file("course", id));
        return o;
    }

    static Reply courseTypes(StubServer s) {
        JsonArray list = new JsonArray();
        List<String> seen = new ArrayList<>();
        int sort = 1;
        for (JsonElement e : s.data.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (seen.contains(str(c, "typeId"))) continue;
            seen.add(str(c, "typeId"));
            JsonObject t = new JsonObject();
            t.addProperty("typeId", str(c, "typeId"));
            t.addProperty("typeName", str(c, "typeName"));
            t.addProperty("typeSort", sort++);
            list.add(t);
        }
        return Reply.json(ok(list));
    }

    static Reply courseList(StubServer s, Req req) {
        JsonObject q = req.json();
        String typeId = str(q, "typeId");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (typeId != null && !typeId.isEmpty() && !typeId.equals(str(c, "typeId"))) continue;
            if (matches(str(q, "mainName"), str(c, "mainName"), c.getAsJsonArray("keywords"))) hits.add(c);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject c : page(hits, num(str(q, "pageNum"), 1), num(str(q, "pageSize"), 10))) rows.add(course(s, c, false));
        JsonObject o = code(200, "查询成功");
        o.addProperty("total", hits.size());
        o.add("rows", rows);
        return Reply.json(o);
    }

    static Reply courseOne(StubServer s, Req req) {
        JsonObject c = CatalogRoutes.byId(s, "courses", "mainId", String.valueOf(req.query.get("mainId")));
        if (c == null) return Reply.json(code(500, "课件不存在"));
        return Reply.json(ok(course(s, c, false)));
    }

    static Reply courseDownload(StubServer s, Req req) {
        if (s.tokenUser(req) == null) return Reply.json(code(401, StubServer.UNAUTHORIZED));
        JsonObject c = CatalogRoutes.byId(s, "courses", "mainId", String.valueOf(req.query.get("mainId")));
        if (c == null) return Reply.json(code(500, "课件不存在"));
        return Reply.json(ok(course(s, c, true)));
    }
}
