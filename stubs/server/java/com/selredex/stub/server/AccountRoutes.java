// Stands in for the backend's account, VIP, payment and user-need endpoints (paths under XyUrl_HOME).
package com.selredex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static com.selredex.stub.server.StubServer.Reply;
import static com.selredex.stub.server.StubServer.Req;
import static com.selredex.stub.server.StubServer.User;
import static com.selredex.stub.server.StubServer.Order;
import static com.selredex.stub.server.StubServer.code;
import static com.selredex.stub.server.StubServer.ok;
import static com.selredex.stub.server.StubServer.str;
import static com.selredex.stub.server.StubServer.num;

/** Accounts by phone and password (or SMS code), user info, VIP tiers, orders (never paid here), needs. */
final class AccountRoutes {

    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        s.route("phone/register", req -> register(s, req));
        s.route("phone/login", req -> login(s, req));
        s.route("phone/code", req -> sendCode(s, req));
        s.route("phone/password/reset", req -> resetPassword(s, req));
        s.route("account/bind/phone", req -> bindPhone(s, req));
        s.route("user/getinfo", req -> userInfo(s, req));
        s.route("user/account/cancel", req -> cancel(s, req));
        s.route("v2/login/quick", req -> Reply.json(code(500, "微信登录不可用：本服务不提供微信授权")));
        s.route("use/member/syncOldV2", req -> syncOld(s, req));
        s.route("use/member/syncOld", req -> syncOld(s, req));
        s.route("use/vip/categories", req -> Reply.json(ok(s.data.getAsJsonArray("vipCategories").deepCopy())));
        s.route("v2/payment/wxpay/payWx", req -> payWx(s, req));
        s.route("wxpay/app/pay", req -> payWx(s, req));
        s.route("common/userNeed/list", req -> needList(s, req));
        s.route("common/userNeed/add", req -> needAdd(s, req));
        s.route("common/userNeed/like", req -> needLike(s, req));
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static User createUser(StubServer s, String phone, String password) {
        User u = new User();
        u.id = String.valueOf(s.ids.incrementAndGet());
        u.phone = phone;
        u.password = password;
        u.nickName = "用户" + phone.substring(phone.length() - 4);
        s.usersByPhone.put(phone, u);
        return u;
    }

    static Reply register(StubServer s, Req req) {
        String phone = str(req.json(), "userPhone");
        String password = str(req.json(), "password");
        if (!validPhone(phone)) return Reply.json(code(500, "手机号格式不正确"));
        if (password == null || password.length() < 6) return Reply.json(code(500, "密码至少6位"));
        if (s.usersByPhone.containsKey(phone)) return Reply.json(code(500, "该手机号已注册，请直接登录"));
        User u = createUser(s, phone, password);
        return Reply.json(loginData(s, u, "注册成功"));
    }

    /** Password login, or code login ("vCode") after phone/code; a code login opens a new account. */
    static Reply login(StubServer s, Req req) {
        String phone = str(req.json(), "userPhone");
        String password = str(req.json(), "password");
        String vCode = str(req.json(), "vCode");
        User u = s.usersByPhone.get(phone);
        if (vCode != null) {
            if (!vCode.equals(s.smsCodes.get(phone))) return Reply.json(code(500, "验证码错误"));
            s.smsCodes.remove(phone);
            if (u == null) u = createUser(s, phone, null);
            return Reply.json(loginData(s, u, "登录成功"));
        }
        if (u == null) return Reply.json(code(500, "该手机号未注册"));
        if (u.password == null || !u.password.equals(password)) return Reply.json(code(500, "手机号或密码错误"));
        return Reply.json(loginData(s, u, "登录成功"));
    }

    static Reply sendCode(StubServer s, Req req) {
        String phone = str(req.json(), "userPhone");
        if (!validPhone(phone)) return Reply.json(code(500, "手机号格式不正确"));
        String vCode = String.format("%06d", RANDOM.nextInt(1_000_000));
        s.smsCodes.put(phone, vCode);
        // No text message goes out here. The code is only printed to standard output, where a
        // tester reads it and then sends it back as "vCode" to phone/login.
        System.out.println("[stub-server] verification code for " + phone + ": " + vCode);
        return Reply.json(code(200, "验证码已发送"));
    }

    static Reply resetPassword(StubServer s, Req req) {
        User u = s.usersByPhone.get(str(req.json(), "userPhone"));
        String newPassword = str(req.json(), "newPassword");
        if (u == null || u.password == null || !u.password.equals(str(req.json(), "oldPassword"))) {
            return Reply.json(code(500, "手机号或原密码错误"));
        }
        if (newPassword == null || newPassword.length() < 6) return Reply.json(code(500, "新密码至少6位"));
        u.password = newPassword;
        return Reply.json(code(200, "密码已修改"));
    }

    static Reply bindPhone(StubServer s, Req req) {
        User u = s.authUser(req);
        if (u == null) return Reply.json(code(401, StubServer.UNAUTHORIZED));
        String phone = str(req.json(), "phone");
        String password = str(req.json(), "password");
        if (!validPhone(phone)) return Reply.json(code(500, "手机号格式不正确"));
        User other = s.usersByPhone.get(phone);
        if (other != null && other != u) return Reply.json(code(500, "该手机号已绑定其他账号"));
        s.usersByPhone.remove(u.phone);
        u.phone = phone;
        if (password != null && !password.isEmpty()) u.password = password;
        s.usersByPhone.put(phone, u);
        JsonObject o = code(200, "绑定成功");
        o.addProperty("data", true);
        return Reply.json(o);
    }

    static Reply userInfo(StubServer s, Req req) {
        User u = s.authUser(req);
        if (u == null) return Reply.json(code(401, StubServer.UNAUTHORIZED));
        JsonObject d = new JsonObject();
        d.addProperty("userId", Long.parseLong(u.id));
        d.add("userInfoVO", userInfoVO(s, u));
        return Reply.json(ok(d));
    }

    static Reply cancel(StubServer s, Req req) {
        User u = s.authUser(req);
        if (u == null) return Reply.json(code(401, StubServer.UNAUTHORIZED));
        s.usersByPhone.values().remove(u);
        s.usersByToken.values().removeIf(x -> x == u);
        return Reply.json(code(200, "账号已注销"));
    }

    /** An old membership on record (data.json "oldMembers": QQ email and tier) carries over to the signed-in user. */
    static Reply syncOld(StubServer s, Req req) {
        User u = s.authUser(req);
        if (u == null) return Reply.json(code(401, StubServer.UNAUTHORIZED));
        String email = str(req.json(), "qqEmail");
        String tier = str(req.json(), "memberTypeId");
        for (JsonElement e : s.data.getAsJsonArray("oldMembers")) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "qqEmail").equalsIgnoreCase(email) || !str(m, "memberTypeId").equals(tier)) continue;
            JsonObject cat = s.vipCategory(tier);
            u.vipEnd = LocalDate.now().plusDays(cat.get("validDays").getAsLong()).toString();
            u.vipCode = cat.get("vipCode").getAsString();
            u.vipTitle = cat.get("name").getAsString();
            return Reply.json(code(200, "同步成功"));
        }
        return Reply.json(code(500, "未查到该账号的旧会员记录"));
    }

    static JsonObject userInfoVO(StubServer s, User u) {
        JsonObject vo = new JsonObject();
        vo.addProperty("userId", u.id);
        vo.addProperty("nickName", u.nickName);
        vo.addProperty("avatar", s.img("avatar", u.id));
        vo.addProperty("userHeadimg", s.img("avatar", u.id));
        vo.addProperty("isVip", u.isVip() ? "1" : "0");
        vo.addProperty("vipExpired", u.vipEnd != null && !u.isVip());
        if (u.vipEnd != null) {
            vo.addProperty("mbTitle", u.vipTitle);
            vo.addProperty("mbEndDate", u.vipEnd);
            vo.addProperty("vipCode", u.vipCode);
        }
        vo.addProperty("userPhone", u.phone);
        return vo;
    }

    static JsonObject loginData(StubServer s, User u, String msg) {
        String token = s.newToken(u);
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.addProperty("authtoken", token);
        d.addProperty("userId", u.id);
        d.add("userInfoVO", userInfoVO(s, u));
        JsonObject o = ok(d);
        o.addProperty("msg", msg);
        return o;
    }

    // ---- payment: an order is made and stays unpaid until StubServer.markPaid ----

    static Order newOrder(StubServer s, User u, String categoryId, double amount, String channel) {
        Order o = new Order();
        o.id = "YP" + s.ids.incrementAndGet();
        o.transId = "T" + o.id;
        o.userId = u.id;
        o.categoryId = categoryId;
        o.amount = amount;
        o.channel = channel;
        s.orders.put(o.id, o);
        return o;
    }

    /** WeChat prepay fields for an order; no WeChat account stands behind them, so it stays unpaid. */
    static JsonObject wxPayData(Order o) {
        JsonObject d = new JsonObject();
        d.addProperty("appId", "");
        d.addProperty("partnerid", "");
        d.addProperty("prepayid", "stub-" + o.id);
        d.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.addProperty("sign", "");
        d.addProperty("transId", o.transId);
        d.addProperty("orderId", o.id);
        d.addProperty("payStatus", "UNPAID");
        return d;
    }

    static Reply payWx(StubServer s, Req req) {
        User u = s.authUser(req);
        if (u == null) return Reply.json(code(401, StubServer.UNAUTHORIZED));
        String categoryId = str(req.json(), "vipCategoryId");
        if (categoryId != null && categoryId.endsWith(".0")) categoryId = categoryId.substring(0, categoryId.length() - 2);
        if (s.vipCategory(categoryId) == null) return Reply.json(code(500, "会员档位不存在"));
        Order o = newOrder(s, u, categoryId, s.vipCategory(categoryId).get("price").getAsDouble(), "WECHAT");
        JsonObject r = ok(wxPayData(o));
        r.addProperty("success", true);
        return Reply.json(r);
    }

    // ---- needs ----

    static Reply needList(StubServer s, Req req) {
        String appName = req.query.get("appName");
        String needType = req.query.get("needType");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject n : s.needs) {
            if (appName != null && !appName.isEmpty() && !appName.equals(str(n, "appName"))) continue;
            if (needType != null && !needType.isEmpty() && !needType.equals(str(n, "needType"))) continue;
            hits.add(n);
        }
        hits.sort((a, b) -> {
            int byLikes = Integer.compare(b.get("likeCount").getAsInt(), a.get("likeCount").getAsInt());
            return byLikes != 0 ? byLikes : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
        });
        JsonArray rows = new JsonArray();
        for (JsonObject n : StubServer.page(hits, num(req.query.get("pageNum"), 1), num(req.query.get("pageSize"), 10))) {
            rows.add(n.deepCopy());
        }
        JsonObject o = code(200, "查询成功");
        o.addProperty("total", hits.size());
        o.add("rows", rows);
        return Reply.json(o);
    }

    static Reply needAdd(StubServer s, Req req) {
        if (s.authUser(req) == null) return Reply.json(code(401, StubServer.UNAUTHORIZED));
        String content = str(req.json(), "content");
        if (content == null || content.trim().isEmpty()) return Reply.json(code(500, "需求内容不能为空"));
        JsonObject n = new JsonObject();
        long maxId = 0;
        for (JsonObject x : s.needs) maxId = Math.max(maxId, x.get("id").getAsLong());
        n.addProperty("id", maxId + 1);
        n.addProperty("appName", str(req.json(), "appName"));
        n.addProperty("needType", str(req.json(), "needType"));
        n.addProperty("content", content.trim());
        n.addProperty("likeCount", 0);
        n.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        String contact = str(req.json(), "customerContact");
        if (contact != null) n.addProperty("customerContact", contact);
        s.needs.add(n);
        return Reply.json(code(200, "提交成功"));
    }

    static Reply needLike(StubServer s, Req req) {
        User u = s.authUser(req);
        if (u == null) return Reply.json(code(401, StubServer.UNAUTHORIZED));
        long id = num(str(req.json(), "id"), -1);
        for (JsonObject n : s.needs) {
            if (n.get("id").getAsLong() != id) continue;
            if (!u.likedNeeds.add(id)) return Reply.json(code(500, "已经点过赞了"));
            int likes = n.get("likeCount").getAsInt() + 1;
            n.addProperty("likeCount", likes);
            JsonObject o = code(200, "点赞成功");
            o.addProperty("data", likes);
            return Reply.json(o);
        }
        return Reply.json(code(500, "需求不存在"));
    }
}
