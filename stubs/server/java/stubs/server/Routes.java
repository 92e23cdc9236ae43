/*
 * Stand-in for the app's backend (MoodLight NLP), written from the app's own callers: the
 * endpoints of the stand-in server, one per path the app's Retrofit services name (see
 * stubs/server/PATHS.md), each doing its job on the in-memory Store.
 */
package stubs.server;

import static stubs.server.StubServer.ENCRYPTED;
import static stubs.server.StubServer.GSON;
import static stubs.server.StubServer.OPEN;
import static stubs.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import stubs.server.StubServer.Call;
import stubs.server.StubServer.Fail;
import stubs.server.StubServer.Raw;
import stubs.server.StubServer.Sse;

final class Routes {
    /** Words refused with code 510 in AI friend and relation names and descriptions. */
    static final List<String> FORBIDDEN = List.of("违禁词", "forbiddenword");

    /** VIP goods: id, goodsCode, Chinese name, English name, during, duringUnit, original price, price. */
    private static final String[][] GOODS = {
            {"1", "MoodLightMonthly", "月度会员", "Monthly", "1", "M", "18.00", "12.00"},
            {"2", "MoodLightYearly", "年度会员", "Yearly", "1", "Y", "168.00", "98.00"},
            {"3", "MoodLightLifeTime", "终身会员", "Lifetime", "", "F", "398.00", "198.00"}};

    private Routes() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        users(s, st);
        common(s, st);
        records(s, st);
        friends(s, st);
        chats(s, st);
        letters(s, st);
        vine(s, st);
    }

    // ---- helpers ----

    static Long num(String v, String name) throws Fail {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            throw new Fail(500, name + " 格式错误");
        }
    }

    static String need(JsonObject o, String key) throws Fail {
        String v = str(o, key);
        if (v == null || v.isBlank()) throw new Fail(500, key + " 不能为空");
        return v;
    }

    static JsonObject row(Store.User u, String table, String id) throws Fail {
        JsonObject r = id == null ? null : u.rows(table).get(num(id, "id"));
        if (r == null) throw new Fail(404, "未找到资源");
        return r;
    }

    private static void forbid(JsonObject b, String... keys) throws Fail {
        for (String k : keys) {
            String v = str(b, k);
            for (String w : FORBIDDEN) if (v != null && v.toLowerCase().contains(w)) throw new Fail(510, "存在违禁词");
        }
    }

    /** Copies the keys present in the request; strings stay strings, arrays and objects stay JSON. */
    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            JsonElement e = from.get(k);
            if (e == null) continue;
            if (e.isJsonNull()) to.remove(k);
            else to.add(k, e.isJsonPrimitive() ? new JsonPrimitive(e.getAsString()) : e.deepCopy());
        }
    }

    private static JsonObject newRow(Store st, Store.User u, LinkedHashMap<Long, JsonObject> table, String idKey) {
        long id = st.nextId();
        JsonObject r = new JsonObject();
        r.addProperty(idKey, String.valueOf(id));
        r.addProperty("userId", String.valueOf(u.id));
        r.addProperty("createBy", u.userName());
        r.addProperty("createTime", Store.now());
        r.addProperty("updateTime", Store.now());
        r.addProperty("status", "0");
        table.put(id, r);
        return r;
    }

    private static void checkTime(JsonObject b, String key) throws Fail {
        String v = str(b, key);
        try {
            if (v != null && !v.isEmpty()) Store.millis(v);
        } catch (RuntimeException e) {
            throw new Fail(500, key + " 应为 yyyy-MM-dd HH:mm:ss");
        }
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String key) {
        rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(str(r, key))).reversed());
        return rows;
    }

    private static JsonObject page(Call c, List<JsonObject> rows) throws Fail {
        return Store.page(rows, c.qInt("pageNum"), c.qInt("pageSize"));
    }

    /** The user's words in a chat or AI request: message, content, input, text or the last user message. */
    static String textOf(JsonObject b) {
        for (String k : new String[] {"message", "content", "input", "text", "prompt", "question"}) {
            String v = str(b, k);
            if (v != null && !v.isBlank()) return v;
        }
        JsonElement m = b.get("messages");
        if (m != null && m.isJsonArray()) {
            for (int i = m.getAsJsonArray().size() - 1; i >= 0; i--) {
                JsonElement e = m.getAsJsonArray().get(i);
                if (e.isJsonObject() && !"assistant".equals(str(e.getAsJsonObject(), "role"))) {
                    return str(e.getAsJsonObject(), "content");
                }
            }
        }
        return "";
    }

    private static List<String> strings(JsonObject b, String... keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) {
            JsonElement e = b.get(k);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
        }
        return out;
    }

    /** A reply in the form of a list of AICompletionBean. */
    private static String completion(String content) {
        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.addProperty("content", content);
        JsonObject choice = new JsonObject();
        choice.addProperty("finish_reason", "stop");
        choice.addProperty("index", "0");
        choice.add("message", message);
        JsonArray list = new JsonArray();
        list.add(choice);
        return GSON.toJson(list);
    }

    /** DeepSeek-R1 style chunks (AIChatStreamDataR1Bean): reasoning deltas first, then content deltas. */
    private static Sse r1(String reply, String reasoning) {
        String id = "chatcmpl-" + UUID.randomUUID();
        List<JsonElement> chunks = new ArrayList<>();
        if (reasoning != null) for (String p : Writer.pieces(reasoning)) chunks.add(r1Chunk(id, null, p));
        for (String p : Writer.pieces(reply)) chunks.add(r1Chunk(id, p, null));
        return new Sse(chunks);
    }

    private static JsonObject r1Chunk(String id, String content, String reasoning) {
        JsonObject delta = new JsonObject();
        delta.addProperty("role", "assistant");
        delta.addProperty("content", content);
        delta.addProperty("reasoning_content", reasoning);
        JsonObject choice = new JsonObject();
        choice.add("delta", delta);
        choice.addProperty("index", "0");
        JsonArray choices = new JsonArray();
        choices.add(choice);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("created", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("model", "stub-r1");
        o.add("choices", choices);
        o.addProperty("service_tier", "default");
        return o;
    }

    /** V3 style chunks (AIChatStreamDataV3Bean), with memoryCount and memoryList on each when given. */
    private static Sse v3(String reply, List<JsonObject> memories) {
        String id = "chatcmpl-" + UUID.randomUUID();
        List<String> pieces = Writer.pieces(reply);
        List<JsonElement> chunks = new ArrayList<>();
        for (int i = 0; i < pieces.size(); i++) {
            JsonObject message = new JsonObject();
            message.addProperty("role", "assistant");
            message.addProperty("content", pieces.get(i));
            JsonObject choice = new JsonObject();
            choice.add("message", message);
            JsonArray choices = new JsonArray();
            choices.add(choice);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("created", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("model", "stub-v3");
            o.add("choices", choices);
            if (i == pieces.size() - 1) {
                JsonObject usage = new JsonObject();
                usage.addProperty("total_tokens", String.valueOf(reply.codePointCount(0, reply.length())));
                o.add("usage", usage);
            }
            if (memories != null) {
                o.addProperty("memoryCount", memories.size());
                o.add("memoryList", GSON.toJsonTree(memories));
            }
            chunks.add(o);
        }
        return new Sse(chunks);
    }

    // ---- users, sign-in, VIP ----

    private static Object login(Store st, Store.User u) {
        JsonObject o = StubServer.envelope(200, "success", new JsonPrimitive(st.login(u)));
        o.addProperty("deleteAccount", u.deletePending);
        return new Raw(o);
    }

    private static JsonObject userInfo(Store st, Store.User u) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(u.id));
        user.addProperty("userName", u.userName());
        user.addProperty("nickName", u.nickName);
        user.addProperty("phonenumber", u.phone);
        user.addProperty("email", u.email);
        user.addProperty("sex", u.sex);
        user.addProperty("remark", u.remark);
        user.addProperty("avatar", u.avatar);
        user.addProperty("createTime", u.createTime);
        user.addProperty("loginIp", "127.0.0.1");
        user.addProperty("loginDate", Store.now());
        user.addProperty("status", "0");
        user.addProperty("delFlag", "0");
        JsonObject role = new JsonObject();
        role.addProperty("roleId", "2");
        role.addProperty("roleKey", "common");
        JsonArray roles = new JsonArray();
        roles.add(role);
        JsonObject paid = vip(u);
        if (paid != null) {
            JsonObject vip = new JsonObject();
            vip.addProperty("roleId", "3");
            vip.addProperty("roleKey", "vip");
            vip.addProperty("expirationTime", str(paid, "expirationTime"));
            roles.add(vip);
        }
        JsonArray ids = new JsonArray();
        ids.add(String.valueOf(u.id));
        JsonObject info = new JsonObject();
        info.add("userIdList", ids);
        info.add("roles", roles);
        info.addProperty("aesKey", u.aesKey);
        info.addProperty("publicKey", st.crypto.publicKeyBase64);
        info.add("user", user);
        if (paid != null) info.add("orderInfo", paid.get("orderInfo"));
        return info;
    }

    /**
     * The VIP the user's paid orders bought: each extends it by its goods' duration from its payment
     * day or the end of the VIP before ("F": no end, an empty expirationTime); the latest paid order
     * is the orderInfo. Null when no order is paid: no payment service here confirms one (only a
     * test may mark an order paid, by code among the tests).
     */
    private static JsonObject vip(Store.User u) {
        JsonObject last = null;
        LocalDate until = null;
        boolean lifetime = false;
        for (JsonObject o : u.rows("order").values()) {
            if (!"1".equals(str(o, "paymentStatus"))) continue;
            LocalDate from = LocalDate.parse(str(o, "payTime").substring(0, 10));
            if (until != null && until.isAfter(from)) from = until;
            switch (str(o, "duringUnit")) {
                case "M" -> until = from.plusMonths(Long.parseLong(str(o, "during")));
                case "Y" -> until = from.plusYears(Long.parseLong(str(o, "during")));
                default -> lifetime = true;
            }
            last = o;
        }
        if (last == null) return null;
        JsonObject info = new JsonObject();
        copy(last, info, "during", "duringUnit", "goodsCode", "goodsName", "number", "payTime", "totalAmount", "userId");
        info.addProperty("orderCode", str(last, "orderId"));
        info.addProperty("orderStatus", str(last, "paymentStatus"));
        info.addProperty("type", "vip");
        JsonObject paid = new JsonObject();
        paid.addProperty("expirationTime", lifetime ? "" : until.toString());
        paid.add("orderInfo", info);
        return paid;
    }

    private static void users(StubServer s, Store st) {
        s.on("GET", "/prod-api/captcha/sms", OPEN, c -> {
            String phone = c.q("phone");
            if (phone == null || !phone.matches("\\+?\\d{5,15}")) throw new Fail(500, "手机号格式错误");
            return st.issueCode(phone);
        });
        s.on("GET", "/prod-api/captcha/email", OPEN, c -> {
            String email = c.q("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(500, "邮箱格式错误");
            return st.issueCode(email.toLowerCase());
        });
        s.on("POST", "/prod-api/auth/login/phone", OPEN, c -> {
            JsonObject b = c.obj();
            String phone = need(b, "phone");
            if (!phone.equals(st.takeCode(str(b, "uuid"), str(b, "code")))) throw new Fail(500, "验证码错误或已过期");
            Store.User u = st.userByPhone(phone);
            if (u == null) {
                u = st.newUser();
                u.phone = phone;
                u.held.add(phone);
            }
            return login(st, u);
        });
        s.on("POST", "/prod-api/auth/login/phone/auth", OPEN, c -> {
            throw new Fail(500, "一键登录不可用，请使用短信验证码登录");
        });
        s.on("POST", "/prod-api/auth/login/email", OPEN, c -> {
            JsonObject b = c.obj();
            String email = need(b, "email").toLowerCase();
            if (!email.equals(st.takeCode(str(b, "uuid"), str(b, "code")))) throw new Fail(500, "验证码错误或已过期");
            Store.User u = st.userByEmail(email);
            if (u == null) {
                u = st.newUser();
                u.email = email;
                u.held.add(email);
            }
            return login(st, u);
        });
        s.on("POST", "/prod-api/auth/logout", c -> {
            st.tokens.remove(c.header("Authorization").substring(7).trim());
            return null;
        });
        s.on("GET", "/prod-api/client/user/info", c -> {
            c.user.deletePending = false; // going on into the app keeps the account
            return userInfo(st, c.user);
        });
        s.on("PUT", "/prod-api/client/user/info", c -> {
            JsonObject b = c.obj();
            Store.User u = c.user;
            if (str(b, "nickName") != null) u.nickName = str(b, "nickName");
            if (str(b, "sex") != null) u.sex = str(b, "sex");
            if (str(b, "remark") != null) u.remark = str(b, "remark");
            if (str(b, "avatar") != null) u.avatar = str(b, "avatar");
            if (str(b, "language") != null) u.language = str(b, "language");
            return null;
        });
        s.on("PUT", "/prod-api/client/user/phone", c -> {
            JsonObject b = c.obj();
            String phone = need(b, "subject");
            if (!phone.equals(st.takeCode(str(b, "uuid"), str(b, "code")))) throw new Fail(500, "验证码错误或已过期");
            Store.User other = st.userByPhone(phone);
            if (other != null && other != c.user) other.phone = ""; // the number moves here; recovery finds that account by it
            c.user.phone = phone;
            c.user.held.add(phone);
            return null;
        });
        s.on("PUT", "/prod-api/client/user/email", c -> {
            JsonObject b = c.obj();
            String email = need(b, "subject").toLowerCase();
            if (!email.equals(st.takeCode(str(b, "uuid"), str(b, "code")))) throw new Fail(500, "验证码错误或已过期");
            Store.User other = st.userByEmail(email);
            if (other != null && other != c.user) other.email = ""; // the address moves here; recovery finds that account by it
            c.user.email = email;
            c.user.held.add(email);
            return null;
        });
        s.on("DELETE", "/prod-api/client/user/account", c -> {
            String subject = st.takeCode(c.q("uuid"), c.q("code"));
            Store.User u = c.user;
            if (subject == null || !(subject.equals(u.phone) || subject.equalsIgnoreCase(u.email))) {
                throw new Fail(500, "验证码错误或已过期");
            }
            u.deletePending = true;
            st.logoutAll(u);
            return null;
        });
        s.on("GET", "/prod-api/client/user/bind/recovery", c -> {
            // The caller's id, then the other accounts that held its phone number or e-mail address.
            JsonObject info = userInfo(st, c.user);
            for (Store.User u : st.users.values()) {
                if (u != c.user && (u.held.contains(c.user.phone) || u.held.contains(c.user.email))) {
                    info.getAsJsonArray("userIdList").add(String.valueOf(u.id));
                }
            }
            return info;
        });
        s.on("GET", "/prod-api/client/vip/goods/list", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String[] g : GOODS) rows.add(goods(g, c.lang()));
            return Store.page(rows, c.qInt("current"), c.qInt("size"));
        });
        s.on("POST", "/prod-api/client/vip/pay", c -> {
            JsonObject b = c.obj();
            String code = need(b, "goodsCode");
            JsonObject g = null;
            for (String[] x : GOODS) if (x[1].equals(code)) g = goods(x, c.lang());
            if (g == null) throw new Fail(500, "商品不存在");
            String payWay = need(b, "payWay");
            if (!payWay.equals("wechat") && !payWay.equals("alipay")) throw new Fail(500, "不支持的支付方式");
            long number = str(b, "number") == null ? 1 : num(str(b, "number"), "number");
            JsonObject order = newRow(st, c.user, c.user.rows("order"), "id");
            String orderId = "MLO" + str(order, "id");
            String amount = String.format("%.2f", Double.parseDouble(str(g, "price")) * number);
            order.addProperty("orderId", orderId);
            copy(g, order, "goodsCode", "goodsName", "during", "duringUnit");
            order.addProperty("number", String.valueOf(number));
            order.addProperty("payWay", payWay);
            order.addProperty("paymentStatus", "0");
            order.addProperty("totalAmount", amount);
            order.addProperty("expireTime", Store.TIME.format(java.time.LocalDateTime.now().plusMinutes(15)));
            order.addProperty("remark", "stand-in order: no payment service confirms it");
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String params;
            if (payWay.equals("wechat")) {
                JsonObject p = new JsonObject();
                p.addProperty("appId", "wxstub0000000000");
                p.addProperty("partnerId", "stub-partner");
                p.addProperty("prepayId", "wx" + orderId);
                p.addProperty("packageValue", "Sign=WXPay");
                p.addProperty("nonceStr", nonce);
                p.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                p.addProperty("sign", Integer.toHexString((orderId + nonce + amount).hashCode()));
                params = GSON.toJson(p);
            } else {
                params = "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + orderId + "&total_amount=" + amount
                        + "&subject=" + code + "&sign=" + Integer.toHexString((orderId + nonce).hashCode());
            }
            order.addProperty("payParams", params);
            st.orders.put(orderId, String.valueOf(c.user.id));
            StubServer.log("order " + orderId + " created for " + code + " (" + payWay + "), unpaid");
            return order;
        });
        s.on("GET", "/prod-api/client/vip/pay/result", c -> {
            String orderId = c.q("orderId");
            if (orderId == null || !String.valueOf(c.user.id).equals(st.orders.get(orderId))) throw new Fail(404, "订单不存在");
            for (JsonObject o : c.user.rows("order").values()) {
                if (orderId.equals(str(o, "orderId")) && "1".equals(str(o, "paymentStatus"))) return o;
            }
            throw new Fail(500, "订单未支付");
        });
    }

    private static JsonObject goods(String[] g, String lang) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g[0]);
        o.addProperty("goodsCode", g[1]);
        o.addProperty("goodsName", "zh".equals(lang) ? g[2] : g[3]);
        o.addProperty("description", "zh".equals(lang) ? "不限次数的 AI 回复与对话" : "Unlimited AI replies and chats");
        o.addProperty("during", g[4]);
        o.addProperty("duringUnit", g[5]);
        o.addProperty("originalPrice", g[6]);
        o.addProperty("price", g[7]);
        o.addProperty("payWay", "wechat,alipay");
        o.addProperty("icon", "");
        o.addProperty("status", "0");
        o.addProperty("type", "vip");
        return o;
    }

    // ---- config, upload, feedback, report, speech token, invitations, logs ----

    private static void common(StubServer s, Store st) {
        s.on("GET", "/prod-api/open/config/application", OPEN, c -> {
            boolean zh = "zh".equals(c.lang());
            JsonObject update = new JsonObject();
            update.addProperty("newVersion", System.getProperty("stubs.server.newVersion", "1.5.4")); // a test may announce a newer one
            update.addProperty("lowestVersion", "1.0.0");
            update.addProperty("isForceUpdate", false);
            update.addProperty("updateContent", "");
            update.addProperty("updateApkUrl", "");
            update.addProperty("updateWebUrl", "");
            JsonObject web = new JsonObject();
            web.addProperty("privacyPolicy", c.host() + "/pages/privacy");
            web.addProperty("serviceAgreement", c.host() + "/pages/agreement");
            JsonObject members = new JsonObject();
            members.addProperty("rights", zh ? "会员可不限次数使用 AI 回复与对话" : "Members get unlimited AI replies and chats");
            JsonObject cfg = new JsonObject();
            cfg.add("updateInfo", update);
            cfg.add("webUrl", web);
            cfg.add("members", members);
            return GSON.toJson(cfg);
        });
        // The config's pages, and the same pages at the paths of the legal host the web page opens.
        StubServer.Handler page = c -> {
            String title = "privacy".equals(c.var("name")) || c.ex.getRequestURI().getPath().equals("/privacy") ? "Privacy policy" : "Service agreement";
            String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>Stand-in page served by the local stub server.</p></body></html>";
            return new StubServer.Bytes("text/html;charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        };
        s.on("GET", "/pages/{name}", OPEN, page);
        s.on("GET", "/privacy", OPEN, page);
        s.on("GET", "/agreement", OPEN, page);
        s.on("GET", "/prod-api/common/getAliyunToken", c -> "stub-nls-" + c.user.id + "-" + UUID.randomUUID().toString().substring(0, 8));
        s.on("POST", "/prod-api/common/upload", c -> {
            Object[] part = StubServer.multipartPart(c, "file");
            if (part == null) throw new Fail(500, "缺少上传文件 file");
            String original = (String) part[0];
            int dot = original.lastIndexOf('.');
            String name = UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? original.substring(dot) : "");
            st.files.put(name, (byte[]) part[2]);
            st.fileTypes.put(name, (String) part[1]);
            JsonObject f = new JsonObject();
            f.addProperty("fileName", "/files/" + name);
            f.addProperty("newFileName", name);
            f.addProperty("originalFilename", original);
            f.addProperty("url", c.host() + "/files/" + name);
            return f;
        });
        s.on("GET", "/files/{name}", OPEN, c -> {
            byte[] data = st.files.get(c.var("name"));
            if (data == null) throw new Fail(404, "未找到资源");
            String type = st.fileTypes.getOrDefault(c.var("name"), "application/octet-stream");
            return new StubServer.Bytes(type, data);
        });
        s.on("GET", "/prod-api/system/dict/data/type/user_feedback_type", OPEN, c -> {
            String[] labels = "zh".equals(c.lang()) ? new String[] {"功能建议", "问题反馈", "内容投诉", "其他"}
                    : new String[] {"Suggestion", "Bug report", "Content complaint", "Other"};
            JsonArray out = new JsonArray();
            for (int i = 0; i < labels.length; i++) {
                JsonObject t = new JsonObject();
                t.addProperty("dictCode", String.valueOf(i + 1));
                t.addProperty("dictSort", String.valueOf(i + 1));
                t.addProperty("dictLabel", labels[i]);
                t.addProperty("dictValue", String.valueOf(i + 1));
                t.addProperty("dictType", "user_feedback_type");
                t.addProperty("isDefault", i == 0 ? "Y" : "N");
                t.addProperty("status", "0");
                out.add(t);
            }
            return out;
        });
        s.on("POST", "/prod-api/system/feedback", c -> {
            JsonObject b = c.obj();
            need(b, "content");
            JsonObject f = newRow(st, c.user, c.user.rows("feedback"), "id");
            f.addProperty("email", c.user.email);
            copy(b, f, "type", "content", "imgList", "email", "deviceInfo", "appVersion");
            f.addProperty("userName", c.user.userName());
            f.addProperty("nickName", c.user.nickName);
            f.addProperty("replyInfo", "");
            f.addProperty("createTimeStamp", String.valueOf(System.currentTimeMillis()));
            f.addProperty("updateTimeStamp", String.valueOf(System.currentTimeMillis()));
            return null;
        });
        s.on("GET", "/prod-api/system/feedback/myList", c -> page(c, newestFirst(Store.list(c.user.rows("feedback").values()), "createTimeStamp")));
        s.on("GET", "/prod-api/system/feedback/detail/{id}", c -> row(c.user, "feedback", c.var("id")));
        s.on("POST", "/prod-api/system/report", c -> {
            JsonObject b = c.obj();
            need(b, "content");
            copy(b, newRow(st, c.user, c.user.rows("report"), "id"), "content", "image");
            return null;
        });
        s.on("GET", "/prod-api/client/invitation/code", c -> {
            Store.User u = c.user;
            if (u.inviteCode == null) {
                do {
                    u.inviteCode = UUID.randomUUID().toString().replace("-", "").substring(0, 6).toUpperCase();
                } while (st.inviteCodes.containsKey(u.inviteCode));
                st.inviteCodes.put(u.inviteCode, u.id);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(u.id));
            o.addProperty("userId", String.valueOf(u.id));
            o.addProperty("inviteCode", u.inviteCode);
            o.addProperty("status", "0");
            return o;
        });
        s.on("GET", "/prod-api/client/invitation/list", c -> page(c, newestFirst(Store.list(c.user.rows("invite").values()), "createTime")));
        s.on("POST", "/prod-api/client/invitation/invite", c -> {
            String code = need(c.obj(), "code").trim().toUpperCase();
            Long ownerId = st.inviteCodes.get(code);
            if (ownerId == null) throw new Fail(500, "邀请码不存在");
            if (ownerId == c.user.id) throw new Fail(500, "不能使用自己的邀请码");
            for (JsonObject r : c.user.rows("invite").values()) {
                if ("use".equals(str(r, "kind"))) throw new Fail(500, "已使用过邀请码");
            }
            Store.User owner = st.users.get(ownerId);
            invite(st, owner, "invite", code, c.user);
            invite(st, c.user, "use", code, owner);
            return null; // an invitation is recorded, never rewarded with VIP
        });
        s.on("POST", "/prod-api/api/app/logs", OPEN, c -> {
            JsonArray events = c.arr();
            st.logs.addAll(events);
            StubServer.log("analytics: " + events.size() + " event(s) received, " + st.logs.size() + " stored");
            return null;
        });
    }

    private static void invite(Store st, Store.User to, String kind, String code, Store.User other) {
        JsonObject r = newRow(st, to, to.rows("invite"), "id");
        r.addProperty("kind", kind);
        r.addProperty("useCode", code);
        r.addProperty("nickName", other.nickName);
        r.addProperty("avatar", other.avatar);
        r.addProperty("awardType", "vip"); // the app's award type, of no days: nothing grants VIP
        r.addProperty("awardNum", "0");
    }

    // ---- categories, diary entries, todos ----

    private static JsonObject recordOut(Store.User u, JsonObject r) {
        JsonObject o = r.deepCopy();
        JsonObject ev = u.rows("event").get(Long.parseLong(str(r, "eventId")));
        o.addProperty("eventContent", ev == null ? "" : str(ev, "content"));
        o.addProperty("eventEmoji", ev == null ? "" : str(ev, "emoji"));
        o.addProperty("recordDateStamp", String.valueOf(Store.millis(str(r, "recordDate"))));
        JsonArray attach = o.getAsJsonArray("attachList");
        boolean image = false;
        for (JsonElement a : attach) image |= "image".equals(str(a.getAsJsonObject(), "type"));
        o.addProperty("hasImageAttach", image ? "Y" : "N");
        o.addProperty("userName", u.userName());
        o.addProperty("nickName", u.nickName);
        return o;
    }

    private static void fillRecord(Store st, Store.User u, JsonObject b, JsonObject r) throws Fail {
        checkTime(b, "recordDate");
        if (str(b, "eventId") != null) num(str(b, "eventId"), "eventId");
        JsonElement attach = b.get("attachList");
        if (attach != null && !attach.isJsonNull() && !attach.isJsonArray()) throw new Fail(500, "attachList 应为数组");
        copy(b, r, "eventId", "input", "emotionScore", "emotionEmoji", "crystalBulletTitle", "language", "recordDate", "isUserImport");
        if (attach != null && attach.isJsonArray()) {
            JsonArray list = new JsonArray();
            for (JsonElement a : attach.getAsJsonArray()) {
                if (!a.isJsonObject()) throw new Fail(500, "attachList 应为对象数组");
                JsonObject item = newRow(st, u, new LinkedHashMap<>(), "id");
                copy(a.getAsJsonObject(), item, "fileName", "type", "url");
                item.addProperty("diaryId", str(r, "id"));
                list.add(item);
            }
            r.add("attachList", list);
        }
        r.addProperty("updateTime", Store.now());
    }

    private static void records(StubServer s, Store st) {
        s.on("POST", "/prod-api/client/event/create", c -> {
            JsonObject b = c.obj();
            need(b, "content");
            JsonObject e = newRow(st, c.user, c.user.rows("event"), "id");
            copy(b, e, "emoji", "content", "contentEn");
            e.addProperty("isDefault", "N");
            return str(e, "id");
        });
        s.on("DELETE", "/prod-api/client/event/delete/{id}", c -> {
            row(c.user, "event", c.var("id"));
            c.user.rows("event").remove(num(c.var("id"), "id"));
            return null;
        });
        s.on("GET", "/prod-api/client/event/list", c -> page(c, Store.list(c.user.rows("event").values())));
        s.on("PUT", "/prod-api/client/event/edit", c -> {
            JsonObject b = c.obj();
            copy(b, row(c.user, "event", need(b, "id")), "emoji", "content", "contentEn");
            return null;
        });
        s.on("POST", "/prod-api/client/diary/save", c -> {
            JsonObject b = c.obj();
            Store.User u = c.user;
            JsonObject r = newRow(st, u, u.rows("diary"), "id");
            try {
                r.addProperty("eventId", "15");
                r.addProperty("input", "");
                r.addProperty("recordDate", Store.now());
                r.addProperty("isUserImport", "N");
                r.add("attachList", new JsonArray());
                fillRecord(st, u, b, r);
            } catch (Fail f) {
                u.rows("diary").remove(Long.parseLong(str(r, "id")));
                throw f;
            }
            if ("true".equals(str(b, "generateFacts"))) extractFacts(st, u, r, c.lang());
            return str(r, "id");
        });
        s.on("DELETE", "/prod-api/client/diary/delete/{id}", c -> {
            JsonObject r = row(c.user, "diary", c.var("id"));
            c.user.rows("diary").remove(num(c.var("id"), "id"));
            c.user.rows("fact").values().removeIf(f -> str(r, "id").equals(str(f, "sourceId")));
            return null;
        });
        s.on("GET", "/prod-api/client/diary/details/{id}", c -> recordOut(c.user, row(c.user, "diary", c.var("id"))));
        s.on("GET", "/prod-api/client/diary/list", c -> {
            String eventId = c.q("eventId");
            String start = c.q("startDate");
            String end = c.q("endDate");
            if (end != null && end.length() == 10) end += " 23:59:59";
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : c.user.rows("diary").values()) {
                String date = str(r, "recordDate");
                if (eventId != null && !eventId.equals(str(r, "eventId"))) continue;
                if (start != null && date.compareTo(start) < 0 || end != null && date.compareTo(end) > 0) continue;
                out.add(recordOut(c.user, r));
            }
            return page(c, newestFirst(out, "recordDate"));
        });
        s.on("PUT", "/prod-api/client/diary/update", c -> {
            JsonObject b = c.obj();
            JsonObject r = row(c.user, "diary", need(b, "id"));
            fillRecord(st, c.user, b, r);
            if ("true".equals(str(b, "generateFacts"))) extractFacts(st, c.user, r, c.lang());
            return null;
        });
        s.on("POST", "/prod-api/client/todo", c -> {
            JsonObject b = c.obj();
            checkTime(b, "reminderTime");
            checkTime(b, "completionTime");
            JsonObject t = newRow(st, c.user, c.user.rows("todo"), "id");
            t.addProperty("source", "diary");
            t.addProperty("completionState", "0");
            copy(b, t, "source", "sourceId", "sort", "title", "reminderTime", "reminderText", "completionTime", "completionState", "remark");
            t.addProperty("userName", c.user.userName());
            t.addProperty("nickName", c.user.nickName);
            return str(t, "id");
        });
        s.on("GET", "/prod-api/client/todo/list", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : c.user.rows("todo").values()) {
                if (c.q("source") != null && !c.q("source").equals(str(t, "source"))) continue;
                if (c.q("sourceId") != null && !c.q("sourceId").equals(str(t, "sourceId"))) continue;
                out.add(t);
            }
            return page(c, out);
        });
        s.on("DELETE", "/prod-api/client/todo/{ids}", c -> {
            boolean any = false;
            for (String id : c.var("ids").split(",")) any |= c.user.rows("todo").remove(num(id, "ids")) != null;
            if (!any) throw new Fail(404, "未找到资源");
            return null;
        });
        s.on("PUT", "/prod-api/client/todo", c -> {
            JsonObject b = c.obj();
            checkTime(b, "reminderTime");
            checkTime(b, "completionTime");
            JsonObject t = row(c.user, "todo", need(b, "id"));
            copy(b, t, "source", "sourceId", "sort", "title", "reminderTime", "reminderText", "completionTime", "completionState", "remark");
            t.addProperty("updateTime", Store.now());
            return null;
        });
        s.on("GET", "/prod-api/client/todo/{id}", c -> row(c.user, "todo", c.var("id")));
    }

    // ---- AI friends (agents) and user relations ----

    private static final String[] AGENT_FIELDS = {"agentName", "avatar", "personalityDescription", "relation", "recommendReason", "voiceConfig", "remark"};
    private static final String[] FRIEND_FIELDS = {"name", "aliasName", "avatar", "relation", "description", "remark"};

    private static void friends(StubServer s, Store st) {
        s.on("DELETE", "/api/agent/delete", c -> {
            if (c.user.rows("agent").remove(num(String.valueOf(c.q("agentId")), "agentId")) == null) throw new Fail(404, "未找到资源");
            return null;
        });
        s.on("GET", "/api/agent/list", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : c.user.rows("agent").values()) {
                if (c.q("isDefault") != null && !c.q("isDefault").equals(str(a, "isDefault"))) continue;
                if (c.q("agentName") != null && !str(a, "agentName").contains(c.q("agentName"))) continue;
                out.add(a);
            }
            return page(c, out);
        });
        s.on("POST", "/api/agent/create", c -> {
            JsonObject b = c.obj();
            need(b, "agentName");
            forbid(b, AGENT_FIELDS);
            JsonObject a = newRow(st, c.user, c.user.rows("agent"), "id");
            a.addProperty("isDefault", "N");
            a.addProperty("isVisible", "Y");
            a.addProperty("userName", c.user.userName());
            copy(b, a, AGENT_FIELDS);
            return str(a, "id");
        });
        s.on("POST", "/api/agent/edit", c -> {
            JsonObject b = c.obj();
            JsonObject a = row(c.user, "agent", need(b, "id"));
            forbid(b, AGENT_FIELDS);
            copy(b, a, AGENT_FIELDS);
            a.addProperty("updateTime", Store.now());
            return null;
        });
        s.on("POST", "/prod-api/client/relationship", c -> {
            JsonObject b = c.obj();
            need(b, "name");
            forbid(b, FRIEND_FIELDS);
            JsonObject f = newRow(st, c.user, c.user.rows("friend"), "id");
            copy(b, f, FRIEND_FIELDS);
            return str(f, "id");
        });
        s.on("PUT", "/prod-api/client/relationship", c -> {
            JsonObject b = c.obj();
            JsonObject f = row(c.user, "friend", need(b, "id"));
            forbid(b, FRIEND_FIELDS);
            copy(b, f, FRIEND_FIELDS);
            f.addProperty("updateTime", Store.now());
            return null;
        });
        s.on("DELETE", "/prod-api/client/relationship/{ids}", c -> {
            boolean any = false;
            for (String id : c.var("ids").split(",")) any |= c.user.rows("friend").remove(num(id, "ids")) != null;
            if (!any) throw new Fail(404, "未找到资源");
            return null;
        });
        s.on("GET", "/prod-api/client/relationship/list", c -> page(c, Store.list(c.user.rows("friend").values())));
    }

    // ---- chat sessions, replies, generic AI calls, speech ----

    private static JsonObject session(Store.User u, String code) throws Fail {
        for (JsonObject r : u.rows("session").values()) if (code.equals(str(r, "sessionCode"))) return r;
        throw new Fail(404, "会话不存在");
    }

    private static JsonObject newSession(Store st, Store.User u, String agentId, String source, String sourceId) {
        JsonObject r = newRow(st, u, u.rows("session"), "id");
        r.addProperty("sessionCode", UUID.randomUUID().toString().replace("-", ""));
        r.addProperty("agentId", agentId);
        r.addProperty("source", source);
        r.addProperty("sourceId", sourceId);
        r.addProperty("startTime", Store.now());
        r.addProperty("lastReplyTime", Store.now());
        r.addProperty("lastMessage", "");
        return r;
    }

    private static void addMessage(Store st, Store.User u, JsonObject session, String sendBy, String content, String time) {
        JsonObject m = newRow(st, u, u.rows("message"), "id");
        m.addProperty("sessionId", str(session, "id"));
        m.addProperty("sendBy", sendBy);
        m.addProperty("content", content);
        m.addProperty("sendTime", time == null ? Store.now() : time);
        session.addProperty("lastReplyTime", str(m, "sendTime"));
        if ("assistant".equals(sendBy)) session.addProperty("lastMessage", content);
    }

    /** Stored facts and diary entries sharing a word with the text: what the AI friend recalls. */
    private static List<JsonObject> memories(Store.User u, String text, String skipDiaryId) {
        List<JsonObject> out = new ArrayList<>();
        java.util.Set<String> seen = new java.util.HashSet<>();
        List<JsonObject> sources = new ArrayList<>();
        for (JsonObject f : u.rows("fact").values()) sources.add(pair(str(f, "content"), str(f, "recordTime"), str(f, "sourceId")));
        for (JsonObject d : u.rows("diary").values()) sources.add(pair(str(d, "input"), str(d, "recordDate"), str(d, "id")));
        for (JsonObject m : sources) {
            String content = str(m, "content");
            if (out.size() >= 3 || content == null || content.equals(text) || str(m, "id").equals(skipDiaryId)) continue;
            if (Writer.related(text, content) && seen.add(str(m, "id"))) {
                JsonObject mem = new JsonObject();
                mem.addProperty("content", content);
                mem.addProperty("date", (str(m, "date") + " 00:00:00").substring(0, 19).replace(' ', 'T'));
                out.add(mem);
            }
        }
        return out;
    }

    private static JsonObject pair(String content, String date, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("content", content);
        o.addProperty("date", date == null ? Store.now() : date);
        o.addProperty("id", String.valueOf(id));
        return o;
    }

    /** One exchange in a session: the user's message and the AI friend's reply, both stored. */
    private static String exchange(Store st, Call c, JsonObject session, String text, List<JsonObject> memories) throws Fail {
        if (text == null || text.isBlank()) throw new Fail(500, "message 不能为空");
        Store.User u = c.user;
        JsonObject userMsg = new JsonObject();
        userMsg.add("imagePaths", GSON.toJsonTree(strings(c.obj(), "imagePaths", "imageUrls")));
        userMsg.addProperty("message", text);
        addMessage(st, u, session, "user", GSON.toJson(userMsg), null);
        JsonObject agent = u.rows("agent").get(Long.parseLong(str(session, "agentId")));
        String reply = Writer.reply(agent == null ? "AI" : str(agent, "agentName"), agent == null ? "" : str(agent, "relation"),
                u.nickName, text, memories, c.lang());
        addMessage(st, u, session, "assistant", reply, null);
        return reply;
    }

    private static String genericReply(Call c, String text, List<JsonObject> memories) throws Fail {
        if (text == null || text.isBlank()) throw new Fail(500, "message 不能为空");
        return Writer.reply("AI", "", c.user.nickName, text, memories, c.lang());
    }

    private static String speech(Store st, Call c, String text, JsonObject b) throws Fail {
        if (text == null || text.isBlank()) throw new Fail(500, "text 不能为空");
        JsonElement vs = b.get("voice_setting");
        String speed = vs != null && vs.isJsonObject() ? str(vs.getAsJsonObject(), "speed") : str(b, "speed");
        String code = String.valueOf(st.nextId());
        st.files.put("tts-" + code + ".wav", Writer.speech(text, speed == null ? 1 : Double.parseDouble(speed)));
        st.fileTypes.put("tts-" + code + ".wav", "audio/wav");
        return code;
    }

    private static void chats(StubServer s, Store st) {
        s.on("GET", "/api/chat/list", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : c.user.rows("session").values()) {
                if (c.q("source") != null && !c.q("source").equals(str(r, "source"))) continue;
                JsonObject o = r.deepCopy();
                JsonObject agent = c.user.rows("agent").get(Long.parseLong(str(r, "agentId")));
                o.addProperty("agentName", agent == null ? "" : str(agent, "agentName"));
                o.addProperty("agentAvatar", agent == null ? "" : str(agent, "avatar"));
                out.add(o);
            }
            return page(c, newestFirst(out, "lastReplyTime"));
        });
        s.on("GET", "/api/chat/messages/{sessionId}", c -> {
            JsonObject session = row(c.user, "session", c.var("sessionId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : c.user.rows("message").values()) if (str(session, "id").equals(str(m, "sessionId"))) out.add(m);
            return page(c, out);
        });
        s.on("POST", "/api/chat/create", c -> {
            JsonObject b = c.obj();
            String agentId = String.valueOf(num(need(b, "agentId"), "agentId"));
            String source = str(b, "source") == null ? "user" : str(b, "source");
            return newSession(st, c.user, agentId, source, str(b, "sourceId"));
        });
        s.on("DELETE", "/api/chat/delete/{sessionId}", c -> {
            JsonObject session = row(c.user, "session", c.var("sessionId"));
            c.user.rows("session").remove(num(c.var("sessionId"), "sessionId"));
            c.user.rows("message").values().removeIf(m -> str(session, "id").equals(str(m, "sessionId")));
            return null;
        });
        s.on("POST", "/api/chat/import/messages/{sessionId}", c -> {
            JsonObject session = row(c.user, "session", c.var("sessionId"));
            for (JsonElement e : c.arr()) {
                if (!e.isJsonObject()) throw new Fail(500, "消息格式错误");
                JsonObject m = e.getAsJsonObject();
                addMessage(st, c.user, session, need(m, "sendBy"), need(m, "content"), str(m, "sendTime"));
            }
            return str(session, "id");
        });
        s.on("POST", "/api/v1/chat/{sessionCode}", c -> exchange(st, c, session(c.user, c.var("sessionCode")), textOf(c.obj()), List.of()));
        s.on("POST", "/api/v1/chat/streaming/{sessionCode}", c -> {
            JsonObject b = c.obj();
            String text = textOf(b);
            String reply = exchange(st, c, session(c.user, c.var("sessionCode")), text, List.of());
            boolean r1 = "true".equals(str(b, "useR1")) || String.valueOf(str(b, "model")).matches("(?i).*(r1|reasoner).*");
            return r1(reply, r1 ? Writer.reasoning(text, c.lang()) : null);
        });
        s.on("POST", "/api/v2/chat/stream/{sessionCode}", c -> {
            String text = textOf(c.obj());
            List<JsonObject> mem = memories(c.user, text, null);
            return v3(exchange(st, c, session(c.user, c.var("sessionCode")), text, mem), mem);
        });
        s.on("POST", "/api/v2/chat/{sessionCode}", c -> {
            String text = textOf(c.obj());
            JsonObject o = new JsonObject();
            o.addProperty("sessionCode", c.var("sessionCode"));
            o.addProperty("response", exchange(st, c, session(c.user, c.var("sessionCode")), text, memories(c.user, text, null)));
            return o;
        });
        s.on("POST", "/api/v2/diary/stream/{sessionCode}", c -> {
            JsonObject session = session(c.user, c.var("sessionCode"));
            String text = textOf(c.obj());
            String diaryId = str(session, "sourceId");
            if (text.isBlank() && diaryId != null && diaryId.matches("\\d+") && c.user.rows("diary").containsKey(Long.parseLong(diaryId))) {
                text = str(c.user.rows("diary").get(Long.parseLong(diaryId)), "input");
            }
            List<JsonObject> mem = memories(c.user, text, diaryId);
            return v3(exchange(st, c, session, text, mem), mem);
        });
        s.on("POST", "/api/ai/common/chat/deepseek/stream", c -> {
            String text = textOf(c.obj());
            return r1(genericReply(c, text, List.of()), Writer.reasoning(text, c.lang()));
        });
        s.on("POST", "/api/ai/common/chat/stream", c -> v3(genericReply(c, textOf(c.obj()), List.of()), null));
        s.on("POST", "/api/memory/ai/common/chat/stream", c -> {
            String text = textOf(c.obj());
            List<JsonObject> mem = memories(c.user, text, null);
            return v3(genericReply(c, text, mem), mem);
        });
        s.on("POST", "/api/memory/ai/common/chat", ENCRYPTED, c -> {
            String text = textOf(c.obj());
            return completion(genericReply(c, text, memories(c.user, text, null)));
        });
        s.on("POST", "/api/ai/common/chat", ENCRYPTED, c -> {
            JsonObject b = c.obj();
            String text = textOf(b);
            String task = String.valueOf(str(b, "task"));
            switch (task) {
                case "touchUp":
                    return completion(Writer.touchUp(text));
                case "todo":
                    LocalDate day = str(b, "date") == null ? LocalDate.now() : LocalDate.parse(str(b, "date").substring(0, 10));
                    return completion(GSON.toJson(Writer.todos(text, day)));
                case "ocr":
                    List<String> urls = strings(b, "imageUrls", "imagePaths", "images");
                    if (urls.isEmpty()) throw new Fail(500, "imageUrls 不能为空");
                    return completion(Writer.describeImages(urls, st.files, c.lang()));
                default:
                    return completion(genericReply(c, text, List.of()));
            }
        });
        s.on("POST", "/api/deepseek/record/judgement", ENCRYPTED, c -> {
            JsonObject b = c.obj();
            String text = textOf(b);
            if (text.isBlank()) throw new Fail(500, "content 不能为空");
            List<JsonObject> cats = new ArrayList<>();
            JsonElement given = b.has("categories") ? b.get("categories") : b.get("eventList");
            if (given != null && given.isJsonArray()) {
                for (JsonElement e : given.getAsJsonArray()) {
                    JsonObject cat = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                    if (!e.isJsonObject()) cat.addProperty("content", e.getAsString());
                    cats.add(cat);
                }
            } else {
                cats.addAll(c.user.rows("event").values());
            }
            JsonObject cat = Writer.classify(text, cats);
            double mood = Writer.mood(text);
            JsonObject o = new JsonObject();
            o.addProperty("recordType", Writer.hasTodo(text) ? 1 : 0);
            o.addProperty("eventText", cat == null ? "" : str(cat, "content"));
            o.addProperty("eventId", cat == null ? null : str(cat, "id"));
            o.addProperty("crystalBulletTitle", Writer.title(text, c.lang()));
            o.addProperty("emotionConfidence", mood);
            o.addProperty("emotionEmoji", Writer.emoji(mood));
            return completion(GSON.toJson(o));
        });
        s.on("POST", "/api/minimax/text_to_speech", ENCRYPTED, c -> {
            JsonObject b = c.obj();
            String code = speech(st, c, textOf(b), b);
            JsonObject o = new JsonObject();
            o.addProperty("fileCode", code);
            o.addProperty("fileName", "tts-" + code + ".wav");
            o.addProperty("url", c.host() + "/files/tts-" + code + ".wav");
            return GSON.toJson(o);
        });
        s.on("POST", "/api/minimax/chat/initiate", ENCRYPTED, c -> genericReply(c, textOf(c.obj()), List.of()));
        s.on("POST", "/api/minimax/chat/multi", ENCRYPTED, c -> genericReply(c, textOf(c.obj()), List.of()));
        s.on("POST", "/api/minimax/weekly/email", ENCRYPTED, c -> Writer.weeklyLetter("AI", c.user.nickName,
                lastWeek(c.user), eventNames(c.user), c.lang()));
        s.on("GET", "/api/minimax/audio/{fileCode}", OPEN, c -> {
            byte[] data = st.files.get("tts-" + c.var("fileCode") + ".wav");
            if (data == null) throw new Fail(404, "未找到资源");
            return new StubServer.Bytes("audio/wav", data);
        });
        s.on("POST", "/v1/t2a_v2", OPEN, c -> {
            JsonObject b = c.obj();
            String code = speech(st, c, str(b, "text"), b);
            JsonObject data = new JsonObject();
            data.addProperty("audio", c.host() + "/files/tts-" + code + ".wav");
            data.addProperty("status", 2);
            JsonObject base = new JsonObject();
            base.addProperty("status_code", 0);
            base.addProperty("status_msg", "success");
            JsonObject o = new JsonObject();
            o.add("data", data);
            o.add("base_resp", base);
            return new Raw(o);
        });
        s.on("GET", "/api/user/crystalball/getCrystalBallCount", c -> crystal(c.user, 0));
        s.on("POST", "/api/user/crystalball/addDailyUsed", c -> crystal(c.user, 1));
    }

    /** Crystal balls: dailyAmount counts today's, totalAmount all, extraAmount those from elsewhere (none). */
    private static JsonObject crystal(Store.User u, int add) {
        JsonObject k = u.crystal;
        String today = LocalDate.now().toString();
        if (!today.equals(str(k, "date"))) {
            k.addProperty("date", today);
            k.addProperty("dailyAmount", 0);
        }
        int total = k.has("totalAmount") ? k.get("totalAmount").getAsInt() : 0;
        k.addProperty("dailyAmount", k.get("dailyAmount").getAsInt() + add);
        k.addProperty("extraAmount", 0);
        k.addProperty("totalAmount", total + add);
        JsonObject o = k.deepCopy();
        o.remove("date");
        return o;
    }

    // ---- weekly letters ----

    private static List<JsonObject> lastWeek(Store.User u) {
        String from = Writer.weekAgo().format(Store.TIME);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : u.rows("diary").values()) if (str(d, "recordDate").compareTo(from) >= 0) out.add(d);
        out.sort(Comparator.comparing(d -> str(d, "recordDate")));
        return out;
    }

    private static Map<String, String> eventNames(Store.User u) {
        Map<String, String> names = new HashMap<>();
        for (JsonObject e : u.rows("event").values()) names.put(str(e, "id"), str(e, "content"));
        return names;
    }

    private static JsonObject writeLetter(Store st, Call c) throws Fail {
        Store.User u = c.user;
        JsonObject b = c.json().isJsonObject() ? c.obj() : new JsonObject();
        String agentId = str(b, "agentId") == null ? "1" : String.valueOf(num(str(b, "agentId"), "agentId"));
        JsonObject agent = u.rows("agent").get(Long.parseLong(agentId));
        String agentName = agent == null ? "AI" : str(agent, "agentName");
        String content = Writer.weeklyLetter(agentName, u.nickName, lastWeek(u), eventNames(u), c.lang());
        JsonObject letter = newRow(st, u, u.rows("letter"), "id");
        JsonObject session = newSession(st, u, agentId, "letter", str(letter, "id"));
        addMessage(st, u, session, "assistant", content, null);
        letter.addProperty("agentId", agentId);
        letter.addProperty("agentName", agentName);
        letter.addProperty("content", content);
        letter.addProperty("receiveDate", Store.now());
        letter.addProperty("sessionCode", str(session, "sessionCode"));
        letter.addProperty("sessionId", str(session, "id"));
        letter.addProperty("userName", u.userName());
        return letter;
    }

    private static void letters(StubServer s, Store st) {
        s.on("POST", "/api/weekly/letter/receive", c -> writeLetter(st, c));
        s.on("POST", "/api/weekly/letter/streaming/receive", c -> {
            JsonObject letter = writeLetter(st, c);
            List<JsonElement> chunks = new ArrayList<>();
            for (String p : Writer.pieces(str(letter, "content"))) {
                JsonObject chunk = new JsonObject();
                for (String k : new String[] {"id", "agentId", "agentName", "receiveDate", "sessionCode", "sessionId", "userId", "userName"}) {
                    chunk.addProperty(k, str(letter, k));
                }
                chunk.addProperty("content", p);
                chunks.add(chunk);
            }
            return new Sse(chunks);
        });
        s.on("GET", "/api/weekly/letter/list", c -> {
            String start = c.q("startDate");
            String end = c.q("endDate");
            if (end != null && end.length() == 10) end += " 23:59:59";
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : c.user.rows("letter").values()) {
                String date = str(l, "receiveDate");
                if (c.q("agentId") != null && !c.q("agentId").equals(str(l, "agentId"))) continue;
                if (start != null && date.compareTo(start) < 0 || end != null && date.compareTo(end) > 0) continue;
                out.add(l);
            }
            return page(c, newestFirst(out, "receiveDate"));
        });
        s.on("GET", "/api/weekly/letter/judgement", c -> {
            String from = Writer.weekAgo().format(Store.TIME);
            for (JsonObject l : c.user.rows("letter").values()) if (str(l, "receiveDate").compareTo(from) >= 0) return false;
            return !lastWeek(c.user).isEmpty();
        });
        s.on("POST", "/api/weekly/letter/report", c -> {
            JsonObject b = c.obj();
            need(b, "content");
            checkTime(b, "receiveDate");
            JsonObject l = newRow(st, c.user, c.user.rows("letter"), "id");
            l.addProperty("receiveDate", Store.now());
            copy(b, l, "receiveDate", "agentId", "content");
            JsonObject agent = str(b, "agentId") == null || !str(b, "agentId").matches("\\d+") ? null
                    : c.user.rows("agent").get(Long.parseLong(str(b, "agentId")));
            l.addProperty("agentName", agent == null ? "" : str(agent, "agentName"));
            l.addProperty("userName", c.user.userName());
            return str(l, "id");
        });
    }

    // ---- memory vine: facts and reports ----

    /** Turns a diary entry into facts of its category (once), then writes the reports now due. */
    static void extractFacts(Store st, Store.User u, JsonObject diary, String lang) {
        String diaryId = str(diary, "id");
        for (JsonObject f : u.rows("fact").values()) if (diaryId.equals(str(f, "sourceId"))) return;
        String eventId = str(diary, "eventId");
        JsonObject ev = u.rows("event").get(Long.parseLong(eventId));
        for (String text : Writer.facts(str(diary, "input"))) {
            JsonObject f = newRow(st, u, u.rows("fact"), "factsId");
            f.addProperty("eventId", eventId);
            f.addProperty("eventContent", ev == null ? "" : str(ev, "content"));
            f.addProperty("eventContentEn", ev == null ? "" : str(ev, "contentEn"));
            f.addProperty("content", text);
            f.addProperty("source", "diary");
            f.addProperty("sourceId", diaryId);
            f.addProperty("recordTime", str(diary, "recordDate"));
            f.addProperty("recordTimeStamp", String.valueOf(Store.millis(str(diary, "recordDate"))));
            f.addProperty("factsType", "1");
            f.addProperty("isDelete", "0");
            f.addProperty("embeddingId", "emb-" + str(f, "factsId"));
        }
        grow(st, u, eventId, lang);
    }

    private static List<JsonObject> factsOf(Store.User u, String eventId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : u.rows("fact").values()) if (eventId.equals(str(f, "eventId"))) out.add(f);
        return out;
    }

    private static List<JsonObject> profilesOf(Store.User u, String eventId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : u.rows("profile").values()) if (eventId.equals(str(p, "eventId"))) out.add(p);
        return out;
    }

    /**
     * One report per five facts of a category: report n covers facts 5n..5n+4; five reports make
     * a vine, whose number (from 1) is the report's result, and level is 1-5 within the vine.
     */
    private static void grow(Store st, Store.User u, String eventId, String lang) {
        List<JsonObject> facts = factsOf(u, eventId);
        JsonObject ev = u.rows("event").get(Long.parseLong(eventId));
        String eventName = ev == null ? "" : str(ev, "content");
        for (int n = profilesOf(u, eventId).size(); (n + 1) * 5 <= facts.size(); n++) {
            List<JsonObject> group = facts.subList(n * 5, n * 5 + 5);
            JsonObject p = newRow(st, u, u.rows("profile"), "id");
            StringBuilder ids = new StringBuilder();
            for (JsonObject f : group) ids.append(ids.length() == 0 ? "" : ",").append(str(f, "factsId"));
            p.addProperty("eventId", eventId);
            p.addProperty("eventName", eventName);
            p.addProperty("eventEnName", ev == null ? "" : str(ev, "contentEn"));
            p.addProperty("result", String.valueOf(n / 5 + 1));
            p.addProperty("level", String.valueOf(n % 5 + 1));
            p.addProperty("factIds", ids.toString());
            p.addProperty("profileContent", GSON.toJson(Writer.profile(eventName, group, lang)));
            p.addProperty("lastUpdateCount", String.valueOf(facts.size()));
            p.addProperty("isSuspended", "false");
            p.addProperty("isUserChecked", "false");
            p.addProperty("isUserLiked", "0");
            p.addProperty("isUserModified", "false");
            p.addProperty("feedback", "");
            p.addProperty("remark", "");
            p.addProperty("createTimeStamp", String.valueOf(System.currentTimeMillis()));
            p.addProperty("minRecordTime", str(group.get(0), "recordTime"));
            p.addProperty("minRecordTimeStamp", str(group.get(0), "recordTimeStamp"));
            p.addProperty("maxRecordTime", str(group.get(4), "recordTime"));
            p.addProperty("maxRecordTimeStamp", str(group.get(4), "recordTimeStamp"));
        }
    }

    private static void vine(StubServer s, Store st) {
        s.on("GET", "/api/vine/facts/list", c -> page(c, Store.list(c.user.rows("fact").values())));
        s.on("POST", "/api/vine/facts/extract", c -> {
            for (JsonObject d : new ArrayList<>(c.user.rows("diary").values())) extractFacts(st, c.user, d, c.lang());
            return null;
        });
        s.on("GET", "/api/vine/facts/event/list", c -> {
            String only = c.q("eventId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : c.user.rows("event").values()) {
                String id = str(e, "id");
                int facts = factsOf(c.user, id).size();
                if (only != null ? !only.equals(id) : facts == 0) continue;
                List<JsonObject> profiles = profilesOf(c.user, id);
                int unchecked = 0;
                for (JsonObject p : profiles) if (!"true".equals(str(p, "isUserChecked"))) unchecked++;
                JsonObject o = new JsonObject();
                o.addProperty("eventId", id);
                o.addProperty("content", str(e, "content"));
                o.addProperty("contentEn", str(e, "contentEn"));
                o.addProperty("factsCount", String.valueOf(facts));
                o.addProperty("profilesCount", String.valueOf(profiles.size()));
                o.addProperty("uncheckedProfilesCount", String.valueOf(unchecked));
                out.add(o);
            }
            return page(c, out);
        });
        s.on("GET", "/api/vine/profile/list", c -> {
            String eventId = c.q("eventId");
            if (eventId == null) throw new Fail(500, "eventId 不能为空");
            return page(c, newestFirst(profilesOf(c.user, String.valueOf(num(eventId, "eventId"))), "createTimeStamp"));
        });
        s.on("GET", "/api/vine/profile/facts", c -> {
            String eventId = c.q("eventId");
            if (eventId == null) throw new Fail(500, "eventId 不能为空");
            eventId = String.valueOf(num(eventId, "eventId"));
            String result = c.q("result") == null ? "0" : c.q("result");
            List<JsonObject> facts = factsOf(c.user, eventId);
            List<JsonObject> profiles = profilesOf(c.user, eventId);
            JsonArray out = new JsonArray();
            for (int v = 0; v * 25 < facts.size(); v++) {
                String r = String.valueOf(v + 1);
                if (!"0".equals(result) && !result.equals(r)) continue;
                JsonObject latest = null;
                for (JsonObject p : profiles) if (r.equals(str(p, "result"))) latest = p;
                JsonObject vb = new JsonObject();
                vb.addProperty("eventId", eventId);
                vb.addProperty("result", r);
                vb.add("facts", GSON.toJsonTree(facts.subList(v * 25, Math.min(facts.size(), v * 25 + 25))));
                if (latest != null) vb.add("profile", latest);
                out.add(vb);
            }
            return out;
        });
        s.on("PUT", "/api/vine/profile/check/{id}", c -> {
            row(c.user, "profile", c.var("id")).addProperty("isUserChecked", "true");
            return null;
        });
        s.on("PUT", "/api/vine/profile/like", c -> {
            JsonObject b = c.obj();
            row(c.user, "profile", need(b, "id")).addProperty("isUserLiked", need(b, "isUserLiked"));
            return null;
        });
        s.on("PUT", "/api/vine/profile/feedback", c -> {
            JsonObject b = c.obj();
            row(c.user, "profile", need(b, "id")).addProperty("feedback", need(b, "feedback"));
            return null;
        });
    }
}
