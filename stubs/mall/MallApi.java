package mall;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mall.MallServer.Request;
import mall.MallServer.Response;

import static mall.MallState.list;
import static mall.MallState.obj;
import static mall.MallState.round;
import static mall.MallState.strings;

/**
 * The endpoints of the mall stand-in (see MallServer): routes each request by host, path and its
 * "api" (or "r") parameter, works on MallState and answers in the JSON shape the app's parsers read.
 * Replies of the index.php API carry both envelopes the app's two module generations check:
 * {"ret":{"retCod","retMsg"},"data"} and {"resultCode","message","rows"} (plus "ret_code"/"code").
 * Signatures and salts the app sends are placeholders and are not checked.
 */
public class MallApi {

    final MallState state;

    MallApi(MallState state) {
        this.state = state;
    }

    Response handle(Request r) throws Exception {
        synchronized (this) {
            return route(r);
        }
    }

    private MallState st() {
        return state;
    }

    // ================================================================ routing

    private Response route(Request r) throws Exception {
        String host = r.host;
        String path = r.path;
        String lower = path.toLowerCase(Locale.ROOT);
        if (host.equals("mall.stub")) {
            return control(r);
        }
        if (host.startsWith("upload.") && lower.endsWith("/upload")) {
            return Response.json(upload(r));
        }
        if (lower.endsWith("/rc/getimg") && st().uploads.containsKey(r.param("rid"))) {
            return new Response(200, "image/jpeg", st().uploads.get(r.param("rid")));
        }
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")
                || lower.endsWith(".webp") || host.contains("mallimg") || lower.startsWith("/img/") || lower.startsWith("/qr/")) {
            return new Response(200, "image/png", Png.solid(0xE8, 0x3E, 0x3E));
        }
        if (host.startsWith("mobile.")) {
            if (lower.contains("cart/canbuy")) {
                return Response.json(canbuy(r));
            }
            if (lower.contains("ywcoupon/grant")) {
                return Response.json(couponGrant(r));
            }
            if (lower.contains("geo/query")) {
                return Response.json(geoQuery(r));
            }
            if (lower.contains("cart/") || lower.contains("trade/")) {
                return Response.json(mobileApi(r, apiName(r)));
            }
        }
        if (host.startsWith("mapi.")) {
            return Response.json(mapi(r));
        }
        if (host.startsWith("pay.") && lower.contains("appcallback")) {
            return Response.json(payCallback(r));
        }
        if (host.startsWith("qr.") || lower.contains("/user/accept") || lower.contains("/user/accpt")) {
            return Response.json(obj("code", 0, "msg", "ok"));
        }
        if (host.startsWith("wechat.") && lower.contains("/appwxshare/")) {
            return sharePage(lower);
        }
        if (host.startsWith("jfh.") && lower.contains("getpoints")) {
            JSONObject u = st().users.get(r.param("uid"));
            return Response.html("<html><head><meta charset=\"utf-8\"><title>积分</title></head><body><h3>我的积分</h3><p id=\"points\">"
                    + (u == null ? "请先登录" : "积分余额：" + u.optInt("points") + "，已连续签到" + st().consecutiveDays(u) + "天")
                    + "</p></body></html>");
        }
        if (host.startsWith("game.") && lower.contains("interface.php")) {
            return Response.json(indexApi(r, apiName(r)));
        }
        if (host.startsWith("l.") && lower.contains("apilog")) {
            return Response.json(obj("code", 0));
        }
        if (lower.endsWith("update.txt")) {
            return Response.json(st().seed.optJSONObject("update"));
        }
        if (lower.contains("msg_push")) {
            JSONObject d = data(r);
            st().boundDevices.add(d.optString("uid") + "/" + d.optString("device_id"));
            return Response.json(envelope(0, "绑定成功", obj("uid", d.optString("uid"))));
        }
        if (apiName(r).equals("getCityAdvHtml")) {
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>城市</title></head><body><h3>已开通城市</h3><ul>");
            for (JSONObject c : list(st().seed.optJSONArray("cities"))) {
                html.append("<li>").append(c.optString("name")).append("：").append(c.optString("desc")).append("</li>");
            }
            return Response.html(html.append("</ul></body></html>").toString());
        }
        if (lower.endsWith("index.php") || (host.startsWith("m2.") && !r.param("api").isEmpty())) {
            return Response.json(indexApi(r, apiName(r)));
        }
        return Response.html("<html><head><meta charset=\"utf-8\"><title>" + host + "</title></head><body><h3>"
                + host + path + "</h3><p>页面</p></body></html>");
    }

    /**
     * The picture upload host (the avatar screen's multipart POST): keeps the file part under a new
     * rid, which the image hosts' getimg serves back; answers {code, rid, statusMessage}.
     */
    private JSONObject upload(Request r) throws JSONException {
        byte[] file = multipartFile(r);
        if (file == null || file.length == 0) {
            return obj("code", "-1", "statusMessage", "没有收到上传的图片");
        }
        String rid = st().nextId("AV");
        st().uploads.put(rid, file);
        return obj("code", "0", "rid", rid, "statusMessage", "上传成功");
    }

    /** The content of the first multipart part that carries a filename, or null. */
    static byte[] multipartFile(Request r) {
        String type = r.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = type.substring(at + "boundary=".length()).trim().replace("\"", "");
        byte[] body = r.body;
        byte[] delimiter = ("--" + boundary).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        int part = indexOf(body, delimiter, 0);
        while (part >= 0) {
            int headersEnd = indexOf(body, blank, part + delimiter.length);
            int end = headersEnd < 0 ? -1 : indexOf(body, next, headersEnd + blank.length);
            if (end < 0) {
                return null;
            }
            String headers = new String(body, part, headersEnd - part, java.nio.charset.StandardCharsets.UTF_8);
            if (headers.contains("filename=")) {
                return java.util.Arrays.copyOfRange(body, headersEnd + blank.length, end);
            }
            part = end + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        for (int i = Math.max(0, from); i + what.length <= data.length; i++) {
            int j = 0;
            while (j < what.length && data[i + j] == what[j]) {
                j++;
            }
            if (j == what.length) {
                return i;
            }
        }
        return -1;
    }

    private static String apiName(Request r) {
        String api = r.param("api");
        if (!api.isEmpty()) {
            return api;
        }
        String rr = r.param("r");
        if (!rr.isEmpty()) {
            return rr.substring(rr.lastIndexOf('/') + 1);
        }
        String p = r.path;
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.substring(p.lastIndexOf('/') + 1);
    }

    /** The "data" parameter (JSON object or array; arrays come back under "list"), or the JSON body. */
    static JSONObject data(Request r) {
        String d = r.params.get("data");
        if (d == null && r.bodyText.trim().startsWith("{")) {
            d = r.bodyText.trim();
        }
        if (d == null || d.trim().isEmpty()) {
            return new JSONObject();
        }
        d = d.trim();
        try {
            if (d.startsWith("[")) {
                JSONObject o = new JSONObject();
                o.put("list", new JSONArray(d));
                return o;
            }
            return new JSONObject(d);
        } catch (JSONException e) {
            try {
                String dec = URLDecoder.decode(d, "UTF-8");
                return dec.startsWith("[") ? obj("list", new JSONArray(dec)) : new JSONObject(dec);
            } catch (Exception e2) {
                return new JSONObject();
            }
        }
    }

    /** A string field the app may have URL-encoded inside the JSON. */
    static String field(JSONObject d, String... names) {
        for (String n : names) {
            String v = d.optString(n, "");
            if (!v.isEmpty()) {
                try {
                    return v.contains("%") ? URLDecoder.decode(v, "UTF-8") : v;
                } catch (Exception e) {
                    return v;
                }
            }
        }
        return "";
    }

    private String uidOf(Request r, JSONObject d) {
        String uid = field(d, "USER_ID", "userId", "uid", "USERID");
        if (uid.isEmpty()) {
            uid = r.param("uid");
        }
        if (uid.isEmpty() && st().sessions.containsKey(r.param("sid"))) {
            uid = st().sessions.get(r.param("sid"));
        }
        return uid;
    }

    // ================================================================ envelopes

    static JSONObject envelope(int code, String msg, Object data) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("ret", obj("retCod", code, "retMsg", msg));
        o.put("resultCode", code);
        o.put("message", msg);
        o.put("ret_code", code == 0 ? "2000" : String.valueOf(code));
        o.put("ret_msg", msg);
        o.put("retcode", code == 0 ? "0000" : String.valueOf(code));
        o.put("code", code);
        o.put("msg", msg);
        o.put("retCod", code);
        o.put("retMsg", msg);
        if (data != null) {
            o.put("data", data);
            if (data instanceof JSONArray) {
                o.put("rows", data);
            } else if (data instanceof JSONObject) {
                o.put("rows", new JSONArray().put(data));
            } else {
                o.put("rows", data);
            }
        }
        return o;
    }

    static JSONObject ok(Object data) throws JSONException {
        return envelope(0, "成功", data);
    }

    static JSONObject fail(int code, String msg) throws JSONException {
        return envelope(code, msg, null);
    }

    // ================================================================ index.php API (m2 host)

    private JSONObject indexApi(Request r, String api) throws Exception {
        JSONObject d = data(r);
        String uid = uidOf(r, d);
        MallState s = st();
        switch (api) {
            // ------------------------------------------------------------ users
            case "userLogin": {
                JSONObject u = s.userByAccount(field(d, "USER_NAME"));
                if (u == null) {
                    return fail(-5, "您输入手机号/用户名不存在");
                }
                if (!MallState.samePassword(u.optString("pwd"), d.optString("PWD"))) {
                    return fail(-6, "您输入密码错误");
                }
                return loginReply(u, false);
            }
            case "mobileLoginSms":
            case "mobileSmsVerification": {
                String mobile = field(d, "MOBILE");
                if (!mobile.matches("1\\d{10}")) {
                    return fail(-3, "手机号格式错误");
                }
                String biz = d.optString("BIZCODE", api);
                boolean exists = s.userByAccount(mobile) != null;
                if ("user_forget".equals(biz) && !exists) {
                    return fail(-5, "您输入手机号/用户名不存在");
                }
                if ("regSms".equals(biz) && exists) {
                    return fail(-4, "该手机号已注册");
                }
                String sessionId = s.issueCode(mobile, biz);
                JSONObject out = ok(obj("SESSIONID", sessionId, "MOBILE", mobile));
                out.put("message", "验证码已发送至" + mobile);
                return out;
            }
            case "MobileVerificationInformation": {
                String authUser = field(d, "USER_ID");
                if (!authUser.isEmpty() && !d.optString("AUTHCODE").isEmpty()
                        && !d.optString("AUTHCODE").equals(s.authCodes.get(authUser))) {
                    return fail(-7, "您输入验证码错误");
                }
                int c = s.checkCode(d.optString("SESSIONID"), d.optString("MOBILEVERIFICATION"));
                return c == 0 ? ok(obj("SESSIONID", d.optString("SESSIONID"))) : fail(c, "您输入验证码错误");
            }
            case "mobileLoginVerification": {
                String mobile = field(d, "MOBILE");
                String code = s.lastCodeByMobile.get(mobile);
                String sid = s.lastCodeByMobile.get("session:" + mobile);
                if (code == null || !MallState.md5(code + "LOGIN_CODE_SALT_PLACEHOLDER").equalsIgnoreCase(d.optString("VERIFICATIONCODE"))
                        || s.checkCode(sid, code) != 0) {
                    return fail(-7, "您输入验证码错误");
                }
                JSONObject u = s.userByAccount(mobile);
                if (u == null) {
                    // a verified number with no account: the app goes on to register it (IS_REG "1")
                    return ok(obj("USER_ID", "", "MOBILE", mobile, "IS_REG", "1"));
                }
                return loginReply(u, false);
            }
            case "CheckUserMobile": {
                String mobile = field(d, "MOBILE");
                if (s.userByAccount(mobile) != null) {
                    return fail(-4, "该手机号已注册");
                }
                return envelope(0, "该手机号可以注册", obj("MOBILE", mobile));
            }
            case "userRegister": {
                String mobile = field(d, "MOBILE");
                String name = field(d, "USER_NAME");
                if (s.userByAccount(mobile) != null || (!name.isEmpty() && s.userByAccount(name) != null)) {
                    return fail(-4, "该手机号已注册");
                }
                if (!s.verifiedMobiles.contains(mobile)) {
                    return fail(-7, "您输入验证码错误");
                }
                JSONObject u = newUser(name.isEmpty() ? mobile : name, mobile, d.optString("PWD"));
                s.verifiedMobiles.remove(mobile);
                JSONObject out = loginReply(u, true);
                out.put("message", "注册成功");
                return out;
            }
            case "findPasswd": {
                JSONObject u = s.userByAccount(field(d, "USERNAME"));
                if (u == null) {
                    return fail(-5, "您输入手机号/用户名不存在");
                }
                String auth = MallState.md5(u.optString("uid") + System.nanoTime()).substring(0, 16);
                s.authCodes.put(u.optString("uid"), auth);
                return ok(obj("AUTHCODE", auth, "USER_ID", u.optString("uid"), "USER_NAME", u.optString("name"),
                        "MOBILE", u.optString("mobile")));
            }
            case "changePasswd": {
                JSONObject u = s.users.get(field(d, "USER_ID"));
                if (u == null) {
                    return fail(-5, "您输入手机号/用户名不存在");
                }
                if (!d.optString("AUTHCODE").equals(s.authCodes.get(u.optString("uid")))) {
                    return fail(-7, "您输入验证码错误");
                }
                u.put("pwd", d.optString("NEWPASSWD"));
                s.authCodes.remove(u.optString("uid"));
                return ok("true");
            }
            case "getUserInfo": {
                JSONObject u = s.users.get(uid);
                if (u == null) {
                    return fail(102, "该用户不存在");
                }
                JSONObject out = ok(userInfo(u));
                out.put("store", storeService(null));
                return out;
            }
            case "editUserInfo": {
                JSONObject u = s.users.get(uid);
                if (u == null) {
                    return fail(102, "该用户不存在");
                }
                if (d.has("HEADER_PIC")) {
                    u.put("headerPic", d.optString("HEADER_PIC"));
                }
                if (d.has("NICKNAME")) {
                    u.put("nick", field(d, "NICKNAME"));
                }
                if (d.has("GENDER")) {
                    u.put("gender", d.optString("GENDER"));
                }
                if (d.has("BIRTHDAY")) {
                    u.put("birthday", d.optString("BIRTHDAY"));
                }
                return ok(userInfo(u));
            }
            case "feedBackAdd": {
                if (field(d, "FD_CONTENT").trim().isEmpty()) {
                    return fail(-1, "反馈内容不能为空");
                }
                JSONObject fb = new JSONObject(d.toString());
                fb.put("time", MallState.now());
                s.feedbacks.add(fb);
                return ok(obj("FD_ID", String.valueOf(s.feedbacks.size())));
            }
            case "deviceBind": {
                s.boundDevices.add(d.optString("uid") + "/" + d.optString("device_id"));
                return ok(obj("uid", d.optString("uid")));
            }
            // ------------------------------------------------------------ orders (index.php side)
            case "getUserOrderStatusCountsById": {
                int unPay = 0, unShip = 0, unRec = 0, unEval = 0, ret = 0, all = 0;
                for (JSONObject o : s.orders.values()) {
                    if (!o.optString("uid").equals(uid)) {
                        continue;
                    }
                    all++;
                    String st = o.optString("status");
                    if (MallState.UNPAID.equals(st)) unPay++;
                    if (MallState.PAID.equals(st)) unShip++;
                    if (MallState.SHIPPED.equals(st)) unRec++;
                    if (MallState.RECEIVED.equals(st) && !allCommented(o)) unEval++;
                    if (MallState.RETURNED.equals(st)) ret++;
                }
                return ok(obj("unPayment", unPay, "unShipped", unShip, "unReceipt", unRec, "unEvaluation", unEval,
                        "returnGoods", ret, "allOrders", all));
            }
            case "getUserOrderById":
            case "getUserOrderByStatus":
            case "searchUserOrderByName": {
                String status = d.optString("ORDER_STATUS", "");
                String title = field(d, "PROD_TITLE");
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject o : s.orders.values()) {
                    if (!o.optString("uid").equals(uid)) {
                        continue;
                    }
                    if ("c".equals(status)) {
                        if (!MallState.RECEIVED.equals(o.optString("status")) || allCommented(o)) {
                            continue;
                        }
                    } else if (!status.isEmpty() && !status.equals(o.optString("status"))) {
                        continue;
                    }
                    if (!title.isEmpty() && !orderHasTitle(o, title)) {
                        continue;
                    }
                    found.add(o);
                }
                Collections.reverse(found);
                int offset = d.optInt("OFFSET", 0);
                int count = d.optInt("COUNT", 10);
                JSONArray arr = new JSONArray();
                for (int i = offset; i < found.size() && i < offset + count; i++) {
                    arr.put(orderRow(found.get(i)));
                }
                JSONObject out = ok(arr);
                out.put("total", found.size());
                return out;
            }
            case "getOrderAppraiseInfo": {
                JSONObject o = s.orders.get(field(d, "ORDER_ID", "orderId"));
                if (o == null || !o.optString("uid").equals(uid)) {
                    return fail(-1, "订单不存在");
                }
                return ok(new JSONArray().put(orderRow(o)));
            }
            case "submitOrderAppraiseInfo": {
                JSONObject o = s.orders.get(field(d, "orderId"));
                if (o == null || !o.optString("uid").equals(uid)) {
                    return fail(-3, "订单不存在");
                }
                if (!MallState.RECEIVED.equals(o.optString("status"))) {
                    return fail(-3, "订单未完成，不能评价");
                }
                JSONArray items = d.optJSONArray("orderItems");
                int done = 0;
                for (JSONObject c : list(items)) {
                    for (JSONObject it : list(o.optJSONArray("items"))) {
                        if (it.optString("skuId").equals(c.optString("skuId")) && !it.optBoolean("commented")) {
                            it.put("commented", true);
                            JSONObject p = s.product(s.skus.get(it.optString("skuId")));
                            if (p != null) {
                                JSONArray cs = p.optJSONArray("comments");
                                if (cs == null) {
                                    cs = new JSONArray();
                                    p.put("comments", cs);
                                }
                                JSONObject u = s.users.get(uid);
                                cs.put(obj("user", d.optString("nickName", u == null ? "" : u.optString("nick")),
                                        "score", c.optInt("itemScore", 5), "content", c.optString("evalutionContent"),
                                        "date", MallState.now(), "skuId", it.optString("skuId"), "orderId", o.optString("id")));
                            }
                            done++;
                        }
                    }
                }
                if (done == 0) {
                    return fail(-3, "没有可评价的商品");
                }
                JSONObject u = s.users.get(uid);
                if (u != null) {
                    s.addPoints(u, 10 * done, "评价送积分", o.optString("id"));
                }
                return ok("true");
            }
            case "getLogisInfo": {
                String awb = field(d, "AWB_NO");
                for (JSONObject o : s.orders.values()) {
                    if (awb.equals(o.optString("awbNo")) && o.optString("uid").equals(uid)) {
                        JSONArray traces = new JSONArray();
                        for (JSONObject t : list(o.optJSONArray("traces"))) {
                            traces.put(obj("acceptAddress", t.optString("addr"), "acceptTime", t.optString("time"),
                                    "remark", t.optString("remark")));
                        }
                        return ok(obj("traces", traces, "awbNo", awb));
                    }
                }
                return fail(-1, "暂无物流信息");
            }
            // ------------------------------------------------------------ points and sign-in
            case "myScore": {
                JSONObject u = s.users.get(uid);
                if (u == null) {
                    return fail(102, "该用户不存在");
                }
                int used = 0, signed = 0, shopping = 0;
                for (JSONObject e : list(u.optJSONArray("pointLog"))) {
                    int a = e.optInt("amount");
                    if (a < 0) used -= a;
                    else if (e.optString("cause").contains("签到")) signed += a;
                    else shopping += a;
                }
                JSONObject data = obj("BALANCE", u.optInt("points"), "SHOPPING_BALANCE", shopping, "SIGNED_BALANCE", signed,
                        "SHOPPING_AMOUNT", shoppingAmount(uid), "USE_BALANCE", used, "score", String.valueOf(u.optInt("points")));
                return ok(data);
            }
            case "userStatusInfoForHome":
            case "GetSignRemind": {
                JSONObject u = s.users.get(uid);
                boolean signedToday = u != null && strings(u.optJSONArray("signDays")).contains(MallState.today());
                JSONObject data = obj("BALANCE", u == null ? 0 : u.optInt("points"), "IS_SIGNED", signedToday ? "1" : "0",
                        "REMIND_DESC", signedToday ? "今日已签到" : "今日签到可领" + s.signPoints((u == null ? 0 : s.consecutiveDays(u)) + 1) + "积分",
                        "SERVER_TIME", System.currentTimeMillis() / 1000);
                JSONObject out = ok(data);
                out.put("rows", data.toString());
                out.put("content", data.optString("REMIND_DESC"));
                return out;
            }
            case "userGoSign": {
                JSONObject u = s.users.get(uid);
                if (u == null) {
                    return fail(102, "该用户不存在");
                }
                JSONArray days = u.optJSONArray("signDays");
                if (days == null) {
                    days = new JSONArray();
                    u.put("signDays", days);
                }
                if (strings(days).contains(MallState.today())) {
                    JSONObject out = envelope(52, "今天已经签到过了", signInfo(u));
                    return out;
                }
                days.put(MallState.today());
                int n = s.consecutiveDays(u);
                int pts = s.signPoints(n);
                s.addPoints(u, pts, "签到送积分", "");
                return ok(signInfo(u));
            }
            case "userPointsMall": {
                JSONObject u = s.users.get(uid);
                return ok(pointsHome(u));
            }
            case "pointsMallProductList": {
                int offset = d.optInt("OFFSET", 0);
                int limit = d.optInt("LIMIT", 20);
                List<JSONObject> items = list(s.seed.optJSONArray("pointsMall"));
                if (d.optInt("ORDER_TYPE") == 1) {
                    items.sort(Comparator.comparingInt(o -> o.optInt("integral")));
                }
                JSONArray arr = new JSONArray();
                for (int i = offset; i < items.size() && i < offset + Math.max(1, limit); i++) {
                    arr.put(pointsItem(items.get(i)));
                }
                return ok(arr);
            }
            case "userScoreDetailList": {
                JSONObject u = s.users.get(uid);
                if (u == null) {
                    return fail(102, "该用户不存在");
                }
                List<JSONObject> log = list(u.optJSONArray("pointLog"));
                Collections.reverse(log);
                int offset = d.optInt("OFFSET", 0);
                int num = d.optInt("PAGE_NUM", 20);
                JSONArray arr = new JSONArray();
                for (int i = offset; i < log.size() && i < offset + num; i++) {
                    JSONObject e = log.get(i);
                    arr.put(obj("CREATE_DATE", e.optString("date"), "AMOUNT", Math.abs(e.optInt("amount")), "OBJ_ID", e.optString("objId"),
                            "OBJ_TYPE", e.optInt("amount") < 0 ? "2" : "1", "CAUSE", e.optString("cause")));
                }
                JSONObject out = ok(obj("BALANCE", u.optInt("points"), "LIST", arr));
                out.put("rows", arr);
                return out;
            }
            case "exchange": {
                JSONObject u = s.users.get(field(d, "USERID", "USER_ID"));
                if (u == null) {
                    return fail(-3, "请先登录");
                }
                JSONObject item = s.pointsEntry(field(d, "SKUID", "SKU_ID"));
                if (item == null || item.optInt("quantity") <= 0) {
                    return fail(-2, "该商品已抢光");
                }
                if (u.optInt("points") < item.optInt("integral")) {
                    return fail(-1, "您的积分不足，暂时无法兑换哦");
                }
                item.put("quantity", item.optInt("quantity") - 1);
                s.addPoints(u, -item.optInt("integral"), "积分兑换", "");
                return ok(obj("BALANCE", u.optInt("points")));
            }
            // ------------------------------------------------------------ coupons
            case "userCouponList": {
                int status = parseIntOr(field(d, "STATUS"), 0);
                // the coupon pages ask 2 unused, 3 used, 4 expired; 6 those to claim (the 可领取 tab, and the
                // confirm screen's store, REQ_TYPE 2, whose coupons to claim the store row and dialog show)
                boolean toClaim = status == 6;
                status = status == 6 ? 0 : status >= 2 ? status - 2 : status;
                String storeId = field(d, "STORE_ID");
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject c : s.coupons.values()) {
                    if (!c.optString("owner").equals(toClaim ? "" : uid) || s.couponState(c) != status) {
                        continue;
                    }
                    if (!storeId.isEmpty() && !c.optString("storeId").isEmpty() && !c.optString("storeId").equals(storeId)) {
                        continue;
                    }
                    mine.add(c);
                }
                int offset = d.optInt("OFFSET", 0);
                int num = d.optInt("PAGE_NUM", 20);
                JSONArray arr = new JSONArray();
                for (int i = offset; i < mine.size() && i < offset + num; i++) {
                    arr.put(coupon(mine.get(i)));
                }
                return ok(arr);
            }
            case "userCouponCount": {
                int[] counts = new int[3];
                for (JSONObject c : s.coupons.values()) {
                    if (c.optString("owner").equals(uid)) {
                        counts[s.couponState(c)]++;
                    }
                }
                JSONArray byType = couponTypeCounts(uid);
                JSONObject counted = obj("UNUSED", counts[0], "USED", counts[1], "EXPIRED", counts[2],
                        "TOTAL", counts[parseIntOr(field(d, "STATUS"), 0) % 3],
                        "COUPON", byType.getJSONObject(0).optInt("TOTAL"), "RED_PACKET", byType.getJSONObject(1).optInt("TOTAL"));
                JSONObject out = ok(byType);
                out.put("rows", counted);
                return out;
            }
            case "couponDetail": {
                JSONObject c = s.coupons.get(field(d, "YW_COUPON_ID"));
                if (c == null) {
                    return fail(-5, "优惠券不存在");
                }
                return ok(coupon(c));
            }
            case "couponActive": {
                // a typed code is the coupon's sn; the claim list sends the YW_COUPON_ID it listed
                JSONObject c = s.couponBySn(field(d, "COUPON_SN"));
                if (c == null) {
                    c = s.coupons.get(field(d, "COUPON_SN"));
                }
                if (uid.isEmpty() || !s.users.containsKey(uid)) {
                    return fail(102, "该用户不存在");
                }
                if (c == null) {
                    return fail(-5, "优惠券不存在");
                }
                if (uid.equals(c.optString("owner"))) {
                    return fail(-11, "您已领取过该优惠券");
                }
                if (!c.optString("owner").isEmpty()) {
                    return fail(-6, "该优惠券不属于您");
                }
                if (s.couponState(c) == 2) {
                    return fail(-8, "优惠券已过期");
                }
                c.put("owner", uid);
                return envelope(0, "激活成功", coupon(c));
            }
            case "getNewUserCoupon":
            case "GetNewCouponsID":
            case "getCouponByWxShare":
            case "checkWxCouponStatus": {
                JSONArray arr = new JSONArray();
                StringBuilder ids = new StringBuilder();
                boolean got = false;
                for (JSONObject c : s.coupons.values()) {
                    if (c.optBoolean("newUser")) {
                        arr.put(coupon(c));
                        ids.append(ids.length() == 0 ? "" : ",").append(c.optString("id"));
                        got |= !uid.isEmpty() && uid.equals(c.optString("owner"));
                    }
                }
                // the share page's retCod: 1 received now, 0 received before, -100 failed (HomeShareHandler)
                if ("getCouponByWxShare".equals(api)) {
                    if (uid.isEmpty() || !s.users.containsKey(uid)) {
                        return fail(-100, "请先登录");
                    }
                    if (got) {
                        return envelope(0, "您已领取过", arr);
                    }
                    for (JSONObject c : s.coupons.values()) {
                        if (c.optBoolean("newUser") && c.optString("owner").isEmpty()) {
                            c.put("owner", uid);
                            return envelope(1, "领取成功", new JSONArray().put(coupon(c)));
                        }
                    }
                    return fail(-100, "红包已领完");
                }
                // 0 received before, 2 not yet
                if ("checkWxCouponStatus".equals(api)) {
                    JSONObject st = obj("IS_GET", got ? "1" : "0", "STATUS", got ? 1 : 0);
                    JSONObject out = envelope(got ? 0 : 2, got ? "您已领取过" : "分享领红包", st);
                    out.put("rows", st);
                    return out;
                }
                JSONObject out = ok(arr);
                out.put("couponsID", ids.toString());
                if ("GetNewCouponsID".equals(api)) {
                    out.put("rows", new JSONArray().put(obj("couponsID", ids.toString())));
                }
                return out;
            }
            case "getWXShareInfo": {
                JSONObject share = wxShare(field(d, "STORE_ID"));
                JSONObject data = new JSONObject(share.toString());
                data.put("WX_RED_SHARE", share);
                data.put("WX_RECOMMEND_SHARE", share);
                data.put("ICON_INFO", "");
                data.put("EXT_INFO", "");
                return ok(data);
            }
            // ------------------------------------------------------------ addresses
            case "getUserAddress": {
                JSONArray arr = new JSONArray();
                for (JSONObject a : s.addresses.values()) {
                    if (a.optString("uid").equals(uid)) {
                        arr.put(address(a, field(d, "STORE_ID")));
                    }
                }
                return ok(arr);
            }
            case "addUserAddress": {
                if (uid.isEmpty() || !s.users.containsKey(uid)) {
                    return fail(102, "该用户不存在");
                }
                String mobile = field(d, "MOBILE");
                if (field(d, "RECEIVER").isEmpty() || !mobile.matches("1\\d{10}") || field(d, "ADDR").isEmpty()) {
                    return fail(-1, "收货信息不完整");
                }
                String id = field(d, "ADDR_ID");
                JSONObject a = id.isEmpty() ? null : s.addresses.get(id);
                if (a == null) {
                    id = s.nextId("A");
                    a = new JSONObject();
                    a.put("id", id);
                    a.put("uid", uid);
                    s.addresses.put(id, a);
                }
                a.put("receiver", field(d, "RECEIVER"));
                a.put("mobile", mobile);
                a.put("tel", field(d, "TEL"));
                a.put("province", field(d, "PROVINCE"));
                a.put("city", field(d, "CITY"));
                a.put("district", field(d, "DISTRICT"));
                a.put("town", field(d, "TOWN"));
                a.put("addr", field(d, "ADDR"));
                a.put("zip", field(d, "ZIP_CODE"));
                boolean first = true;
                for (JSONObject other : s.addresses.values()) {
                    if (other != a && other.optString("uid").equals(uid)) {
                        first = false;
                    }
                }
                if ("1".equals(field(d, "IS_DEFAULT")) || first) {
                    makeDefault(uid, id);
                } else {
                    a.put("isDefault", "0");
                }
                return ok(obj("ADDR_ID", id));
            }
            case "editUserAddress": {
                JSONObject a = s.addresses.get(field(d, "addrId", "ADDR_ID"));
                boolean created = a == null && field(d, "addrId", "ADDR_ID").isEmpty() && s.users.containsKey(uid);
                if (created) {
                    // the new-address screen saves through this call without an id
                    a = obj("id", s.nextId("A"), "uid", uid, "isDefault", "0");
                    s.addresses.put(a.optString("id"), a);
                }
                if (a == null || !a.optString("uid").equals(uid)) {
                    return fail(-1, "地址不存在");
                }
                String[][] keys = {{"receiver", "receiver"}, {"mobile", "mobile"}, {"tel", "tel"}, {"province", "province"},
                        {"city", "city"}, {"district", "district"}, {"town", "town"}, {"addr", "addr"}, {"zipCode", "zip"}, {"location", "location"},
                        {"latitude", "latitude"}, {"longitude", "longitude"}, {"gender", "gender"}, {"tag", "tag"}};
                for (String[] k : keys) {
                    if (d.has(k[0])) {
                        a.put(k[1], field(d, k[0]));
                    }
                }
                if (a.optString("receiver").isEmpty() || !a.optString("mobile").matches("1\\d{10}") || a.optString("addr").isEmpty()) {
                    if (created) {
                        s.addresses.remove(a.optString("id"));
                    }
                    return fail(-1, "收货信息不完整");
                }
                if ("1".equals(field(d, "isDefault"))) {
                    makeDefault(uid, a.optString("id"));
                }
                return ok(address(a, null));
            }
            case "checkAddressInfo": {
                String district = field(d, "district");
                String geoId = "";
                for (JSONObject g : s.geo.values()) {
                    if (g.optString("id").equals(district) || g.optString("name").equals(district)) {
                        geoId = g.optString("id");
                    }
                }
                boolean served = false;
                for (JSONObject store : s.stores.values()) {
                    served |= !geoId.isEmpty() && s.delivers(store, geoId);
                }
                return ok(obj("status", served ? 0 : 1, "geoId", geoId));
            }
            case "setUserDefaultAddress": {
                JSONObject a = s.addresses.get(field(d, "ADDR_ID"));
                if (a == null || !a.optString("uid").equals(uid)) {
                    return fail(-1, "地址不存在");
                }
                makeDefault(uid, a.optString("id"));
                return ok("true");
            }
            case "delUserAddress": {
                JSONObject a = s.addresses.get(field(d, "ADDR_ID"));
                if (a == null || !a.optString("uid").equals(uid)) {
                    return fail(-1, "地址不存在");
                }
                s.addresses.remove(a.optString("id"));
                if ("1".equals(a.optString("isDefault"))) {
                    for (JSONObject other : s.addresses.values()) {
                        if (other.optString("uid").equals(uid)) {
                            makeDefault(uid, other.optString("id"));
                            break;
                        }
                    }
                }
                return ok("true");
            }
            case "getCityForUserAddress": {
                JSONArray provinces = new JSONArray();
                for (JSONObject p : s.geo.values()) {
                    if (p.optInt("level") == 1) {
                        JSONObject po = geoUpper(p);
                        JSONArray cities = new JSONArray();
                        for (JSONObject c : children(p.optString("id"))) {
                            JSONObject co = geoUpper(c);
                            JSONArray areas = new JSONArray();
                            for (JSONObject a : children(c.optString("id"))) {
                                areas.put(geoUpper(a));
                            }
                            co.put("AREALIST", areas);
                            cities.put(co);
                        }
                        po.put("CITYLIST", cities);
                        provinces.put(po);
                    }
                }
                return ok(obj("PROVINCELIST", provinces));
            }
            case "supportArea": {
                JSONObject sku = s.skus.get(field(d, "SKU_ID"));
                if (sku == null) {
                    return fail(101, "该商品(sku)不存在");
                }
                JSONObject store = s.storeOf(sku);
                StringBuilder names = new StringBuilder();
                JSONArray areas = new JSONArray();
                for (String a : strings(store.optJSONArray("areas"))) {
                    names.append(names.length() == 0 ? "" : "、").append(s.geoName(a));
                    areas.put(obj("GEO_ID", a, "GEO_NAME", s.geoName(a)));
                }
                // the same areas as a province / city / district tree (the detail's area picker drills through it)
                JSONArray provinces = new JSONArray();
                Map<String, JSONObject> nodes = new LinkedHashMap<>();
                for (String a : strings(store.optJSONArray("areas"))) {
                    JSONObject child = null;
                    for (String id = a; s.geo.containsKey(id); id = s.geo.get(id).optString("pid")) {
                        JSONObject g = s.geo.get(id);
                        JSONObject node = nodes.get(id);
                        boolean fresh = node == null;
                        if (fresh) {
                            node = obj("GEO_ID", id, "GEO_NAME", g.optString("name"), "GEO_LEVEL", String.valueOf(g.optInt("level")),
                                    "P_GEO_ID", g.optString("pid"));
                            nodes.put(id, node);
                        }
                        if (child != null) {
                            node.append(g.optInt("level") == 1 ? "CITYLIST" : "AREALIST", child);
                        }
                        if (!fresh) {
                            break;
                        }
                        if (g.optInt("level") == 1) {
                            provinces.put(node);
                        }
                        child = node;
                    }
                }
                return ok(obj("supportarea", names.toString(), "arriveArea", areas, "PROVINCELIST", provinces));
            }
            case "getValidCity_v3": {
                JSONObject out = ok(obj("cities", validCities()));
                out.put("geos", validCities());
                out.put("guide_url_list", obj("fail_location", "https://h.mall.example/city/fail.html",
                        "no_active", "https://h.mall.example/city/inactive.html", "no_city_list", "https://h.mall.example/city/list.html",
                        "no_join", "https://h.mall.example/city/join.html"));
                out.put("locdesc", "请选择您所在的城市");
                out.put("joinurl", "https://h.mall.example/staticHtml/attractInvestment.html");
                out.put("cityurl", "https://h.mall.example/city/");
                out.put("show_img", "https://img4.mallimg.example/img/city.png");
                out.put("tel", s.stores.values().iterator().next().optString("tel"));
                return out;
            }
            // the user centre's ad picture (EXT_INFO IMAGE/URL), 商家招商 (ICON_INFO URL) and the recommend share, as CategoryCommonDataResponseListener reads them
            case "getCommonData": {
                JSONObject common = s.seed.optJSONObject("commonData");
                JSONObject share = common.optJSONObject("recommendShare");
                JSONObject adv = common.optJSONObject("advert");
                return ok(obj("WX_RECOMMEND_SHARE", obj("TITLE", share.optString("title"), "URL", share.optString("url"),
                                "IMAGE", img(share.optString("image")), "DESC", share.optString("desc")),
                        "EXT_INFO", obj("IMAGE", img(adv.optString("image")), "URL", adv.optString("url")),
                        "ICON_INFO", obj("TITLE", common.optString("joinTitle"), "URL", common.optString("joinUrl"))));
            }
            case "getNoticeInfo": {
                String notice = s.seed.optString("notice");
                return ok(obj("id", "NOTICE", "title", "便民通知", "action", "", "titleimage", img("/img/notice.png"), "style", 0,
                        "content", notice, "itemList", new JSONArray().put(obj("title", notice, "name", notice, "desc", notice, "action", ""))));
            }
            // ------------------------------------------------------------ catalogue
            case "get1LAnd2LSCList": {
                JSONArray cates = new JSONArray();
                for (JSONObject c : s.categories.values()) {
                    if (c.optInt("level") == 1) {
                        cates.put(category(c, true));
                    }
                }
                return ok(obj("CATES", cates));
            }
            case "getSubSCList": {
                JSONObject c = s.categories.get(parseIntOr(field(d, "SC_ID"), -1));
                if (c == null) {
                    return fail(1000, "接口参数错误");
                }
                JSONArray cates = new JSONArray();
                for (JSONObject child : list(c.optJSONArray("children"))) {
                    cates.put(category(child, false));
                }
                return ok(obj("CATES", cates));
            }
            case "getAllOneSCList": {
                JSONArray arr = new JSONArray();
                for (JSONObject c : s.categories.values()) {
                    if (c.optInt("level") == 1) {
                        arr.put(obj("SC_ID", String.valueOf(c.optInt("id")), "SC_NAME", c.optString("name"),
                                "IMG", img("/img/cate/" + c.optInt("id") + ".png"), "ICON", img("/img/cate/icon" + c.optInt("id") + ".png")));
                    }
                }
                return ok(arr);
            }
            case "classChannel": {
                return classChannel(parseIntOr(field(d, "SC_ID"), -1));
            }
            case "productSearch":
            case "getProductListBySC":
            case "AppSearch":
            case "getRecomProdsByBrand":
            case "sameLevelCategory":
            case "barCodeSweep":
                return productList(api, d);
            case "productDetail":
                return productDetail(d, uid);
            case "productComment": {
                JSONObject sku = s.skus.get(field(d, "SKU_ID"));
                if (sku == null) {
                    return fail(101, "该商品(sku)不存在");
                }
                int type = parseIntOr(field(d, "TYPE"), 0);
                List<JSONObject> cs = new ArrayList<>();
                for (JSONObject c : list(s.product(sku).optJSONArray("comments"))) {
                    int sc = c.optInt("score");
                    if (type == 0 || (type == 1 && sc >= 4) || (type == 2 && sc == 3) || (type == 3 && sc <= 2)) {
                        cs.add(c);
                    }
                }
                int offset = parseIntOr(field(d, "OFFSET"), 0);
                int count = parseIntOr(field(d, "COUNT"), 10);
                JSONArray arr = new JSONArray();
                for (int i = offset; i < cs.size() && i < offset + count; i++) {
                    arr.put(comment(cs.get(i), sku));
                }
                return ok(obj("COMMENT", arr, "TOTAL", cs.size()));
            }
            case "getSearchKW": {
                JSONArray items = new JSONArray();
                for (String w : strings(s.seed.optJSONArray("hotWords"))) {
                    // the app's link for a keyword search (AdapterStyle.openLink "search:")
                    items.put(obj("KEYWORD", w, "URL", "search://" + w, "HIGHLIGHT", "0", "word", w));
                }
                JSONObject out = ok(obj("content", new JSONArray().put(obj("title", "热门搜索", "itemList", items)), "list", items));
                return out;
            }
            case "searchSuggestWords": {
                String key = field(d, "key").toLowerCase(Locale.ROOT);
                JSONArray words = new JSONArray();
                JSONArray plain = new JSONArray();
                Set<String> seen = new HashSet<>();
                for (JSONObject p : s.products.values()) {
                    if (!p.optBoolean("offShelf") && !key.isEmpty() && p.optString("title").toLowerCase(Locale.ROOT).contains(key)
                            && seen.add(p.optString("title"))) {
                        words.put(obj("word", p.optString("title")));
                        plain.put(p.optString("title"));
                    }
                }
                JSONObject out = ok(obj("list", words));
                out.put("searchWords", plain);
                return out;
            }
            case "getBcList":
            case "sameLevelStoreCate": {
                String storeId = r.param("STORE_ID").isEmpty() ? field(d, "STORE_ID") : r.param("STORE_ID");
                String selected = field(d, "STORE_CATE_IDS", "SC_ID");
                JSONArray arr = new JSONArray();
                // same level as the chosen category: its parent first (the product list's bar shows it first), then the parent's children
                JSONObject chosen = "sameLevelStoreCate".equals(api) ? s.categories.get(parseIntOr(selected, -1)) : null;
                int family = chosen == null ? -1 : chosen.optInt("level") == 1 ? chosen.optInt("id") : chosen.optInt("pid");
                if (family > 0) {
                    arr.put(obj("P_STORE_CATE", String.valueOf(family), "P_CATE_NAME", s.categories.get(family).optString("name"),
                            "IS_SELECT", String.valueOf(family).equals(selected) ? "1" : "0"));
                }
                for (JSONObject c : s.categories.values()) {
                    if (c.optInt("level") != 2 || (family > 0 && c.optInt("pid") != family)
                            || (!storeId.isEmpty() && !storeHasCategory(storeId, c.optInt("id")))) {
                        continue;
                    }
                    JSONObject parent = s.categories.get(c.optInt("pid"));
                    arr.put(obj("P_STORE_CATE", String.valueOf(c.optInt("pid")), "P_CATE_NAME", parent.optString("name"),
                            "STORE_CATE", String.valueOf(c.optInt("id")), "CATE_NAME", c.optString("name"),
                            "IS_SELECT", String.valueOf(c.optInt("id")).equals(selected) ? "1" : "0"));
                }
                JSONObject out = ok(obj("LIST", arr));
                out.put("bclist", arr);
                return out;
            }
            case "estimateTimeOfArrival": {
                JSONObject store = s.stores.get(field(d, "STORE_ID"));
                JSONObject p = s.products.get(field(d, "PROD_ID"));
                if (store == null && p != null) {
                    store = s.storeOf(p);
                }
                String geoId = field(d, "ARRIVAL_GEO_ID");
                if (geoId.isEmpty()) {
                    String dn = field(d, "DISTRICT_NAME");
                    for (JSONObject g : s.geo.values()) {
                        if (g.optString("name").equals(dn)) {
                            geoId = g.optString("id");
                        }
                    }
                }
                // no store or product sent (a detail opened from a home card): the first store that delivers to the area
                boolean byArea = field(d, "STORE_ID").isEmpty() && field(d, "PROD_ID").isEmpty() && !geoId.isEmpty();
                if (byArea) {
                    for (JSONObject each : s.stores.values()) {
                        if (store == null && s.delivers(each, geoId)) {
                            store = each;
                        }
                    }
                } else if (store == null) {
                    return fail(103, "该店铺不存在");
                }
                boolean ok = store != null && s.delivers(store, geoId);
                String msg = ok ? "现在下单，预计今天" + store.optString("serviceEnd") + "前送达" : "该地区暂不支持配送";
                JSONObject out = ok(obj("REMIND_MSG", msg, "DELIVERY", ok ? "1" : "0"));
                out.put("displayTimeBean", obj("displayTime", msg, "canDeliver", ok));
                return out;
            }
            case "skuStockBalance":
            case "jfskuStockBalance": {
                JSONArray ids = d.optJSONArray("SKU_IDS");
                JSONArray arr = new JSONArray();
                for (String id : strings(ids)) {
                    JSONObject sku = s.skus.get(id);
                    if (sku == null) {
                        continue;
                    }
                    JSONObject jf = st().pointsEntry(id);
                    arr.put(obj("SKU_ID", id, "STOCK_BALANCE", s.onShelf(sku) ? sku.optInt("stock") : 0, "PROMOTION_TYPE", 0,
                            "IS_EXCHANGE", jf == null ? 0 : 1, "EXCHANGE_QUANTITY", jf == null ? 0 : jf.optInt("quantity"),
                            "INVENTORY_THRESHOLD", 0));
                }
                return ok(obj("LIST", arr, "NOW", System.currentTimeMillis() / 1000));
            }
            // ------------------------------------------------------------ home
            case "GetHomeData":
            case "getChannleData": {
                JSONObject home = s.seed.optJSONObject("home");
                List<String> ids = new ArrayList<>();
                String ch = r.param("channle_id");
                if ("getChannleData".equals(api)) {
                    for (JSONObject c : list(s.seed.optJSONArray("channels"))) {
                        if (c.optString("id").equals(ch)) {
                            ids.addAll(strings(c.optJSONArray("sections")));
                        }
                    }
                    if (ids.isEmpty()) {
                        return fail(-1, "频道不存在");
                    }
                }
                JSONArray content = new JSONArray();
                for (JSONObject sec : list(home.optJSONArray("sections"))) {
                    if (ids.isEmpty() || ids.contains(sec.optString("id"))) {
                        content.put(homeSection(sec));
                    }
                }
                JSONArray feature = new JSONArray();
                for (JSONObject f : list(home.optJSONArray("feature"))) {
                    feature.put(obj("title", f.optString("title"), "image", img(f.optString("image")), "action", f.optString("action")));
                }
                JSONObject data = obj("content", content, "feature", feature);
                if ("GetHomeData".equals(api) && home.optJSONObject("inform") != null) {
                    JSONObject inf = home.optJSONObject("inform");
                    // each notice's text also under "name", the key the notice bar (StyleHome19) shows
                    JSONArray notices = new JSONArray();
                    for (JSONObject n : list(inf.optJSONArray("itemList"))) {
                        notices.put(new JSONObject(n.toString()).put("name", n.optString("title")));
                    }
                    data.put("inform", obj("title", inf.optString("title"), "style", 19, "itemList", notices));
                }
                JSONObject out = ok(data);
                out.put("store", storeService(r.param("city_id")));
                return out;
            }
            case "getShowChannleInfo": {
                // the first tab is the home page itself (the app gives tab 0 the first-page fragment)
                JSONArray content = new JSONArray().put(obj("id", "0", "title", "首页", "image", img("/img/channel/0.png"), "action", "home"));
                for (JSONObject c : list(s.seed.optJSONArray("channels"))) {
                    content.put(obj("id", c.optString("id"), "title", c.optString("title"), "image", img(c.optString("image")),
                            "action", "channel:" + c.optString("id")));
                }
                JSONObject out = ok(obj("content", content));
                out.put("store", storeService(r.param("city_id")));
                return out;
            }
            case "storeSearch": { // stores whose name or a product on shelf holds the keyword
                String key = field(d, "KEYWORD");
                int offset = d.optInt("OFFSET", 0);
                int count = d.optInt("COUNT", 20);
                JSONArray found = new JSONArray();
                int at = 0;
                for (JSONObject store : s.stores.values()) {
                    boolean hit = store.optString("name").contains(key);
                    int prods = 0;
                    for (JSONObject p : s.products.values()) {
                        if (p.optString("storeId").equals(store.optString("id")) && !p.optBoolean("offShelf")) {
                            prods++;
                            hit |= p.optString("title").contains(key);
                        }
                    }
                    if (!key.isEmpty() && hit && at++ >= offset && found.length() < count) {
                        found.put(obj("STORE_ID", store.optString("id"), "STORE_NAME", store.optString("name"),
                                "LOGO_URL", img(store.optString("logo")), "PROD_COUNT", String.valueOf(prods)));
                    }
                }
                return ok(obj("LIST", found));
            }
            case "getTheShopByStoreId": { // a store's front page: its info and a page of its products on shelf
                JSONObject store = s.stores.get(field(d, "STORE_ID"));
                if (store == null) {
                    return ok(new JSONObject());
                }
                int offset = d.optInt("OFFSET", 0);
                int count = d.optInt("COUNT", 10);
                JSONArray page = new JSONArray();
                int at = 0;
                for (JSONObject sku : s.skus.values()) {
                    if (s.product(sku).optString("storeId").equals(store.optString("id")) && s.onShelf(sku) && at++ >= offset && page.length() < count) {
                        page.put(obj("SKU_ID", sku.optString("skuId"), "PRICE", sku.optDouble("price"),
                                "IMG_URL", img("/img/sku/" + sku.optString("skuId") + ".png")));
                    }
                }
                return ok(obj("STORE_INFO", obj("STORE_ID", store.optString("id"), "STORE_NAME", store.optString("name"),
                        "LOGO_URL", img(store.optString("logo")), "MOBILE", store.optString("mobile"), "TEL", store.optString("tel"),
                        "ADDR", store.optString("addr"), "STORE_BRIEF_MSG", store.optString("brief"), "IS_SELF", store.optString("self")),
                        "LIST", page));
            }
            case "getStartAdvList": {
                JSONArray items = new JSONArray();
                long now = System.currentTimeMillis() / 1000;
                JSONObject first = null;
                for (JSONObject a : list(s.seed.optJSONArray("adverts"))) {
                    first = first == null ? a : first;
                    items.put(obj("id", a.optString("id"), "title", a.optString("title"), "image", img(a.optString("image")),
                            "img", img(a.optString("image")), "action", a.optString("action"),
                            "starttime", now - 3600, "endtime", now + 7 * 24 * 3600));
                }
                if (first == null) {
                    return fail(-1, "暂无广告");
                }
                return ok(obj("advID", first.optString("id"), "showType", 1, "showSec", first.optInt("showSec", 3),
                        "createDate", MallState.today(), "type", 1, "itemList", items));
            }
            case "getTempStr":
                return ok("");
            default:
                return fail(1000, "接口参数错误: " + api);
        }
    }

    private JSONObject loginReply(JSONObject u, boolean isNew) throws JSONException {
        String sid = st().newSession(u.optString("uid"));
        boolean first = !u.optBoolean("loggedIn");
        u.put("loggedIn", true);
        JSONObject data = obj("USER_ID", u.optString("uid"), "USER_NAME", u.optString("name"), "NICKNAME", u.optString("nick"),
                "MOBILE", u.optString("mobile"), "IS_HAVE_LOGIN", first ? "0" : "1", "FIRST_LOGIN_COUPON", first ? "1" : "0",
                "IS_REG", "0", "IS_NEW", isNew ? "1" : "0", "sid", sid, "SID", sid, "HEADER_PIC", u.optString("headerPic"));
        JSONObject out = envelope(0, "登录成功", data);
        out.put("sid", sid);
        out.getJSONObject("ret").put("sid", sid);
        return out;
    }

    private JSONObject newUser(String name, String mobile, String pwd) throws JSONException {
        String uid = String.valueOf(10000 + st().users.size() + 1 + st().seq++);
        JSONObject u = obj("uid", uid, "name", name, "mobile", mobile, "pwd", pwd, "nick", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)),
                "gender", "", "birthday", "", "points", 0, "signDays", new JSONArray(), "favorites", new JSONArray(),
                "history", new JSONArray());
        st().users.put(uid, u);
        return u;
    }

    private JSONObject userInfo(JSONObject u) throws JSONException {
        MallState s = st();
        int[] counts = new int[3];
        for (JSONObject c : s.coupons.values()) {
            if (c.optString("owner").equals(u.optString("uid"))) {
                counts[s.couponState(c)]++;
            }
        }
        JSONArray countList = couponTypeCounts(u.optString("uid"));
        return obj("USER_ID", u.optString("uid"), "HEADER_PIC", u.optString("headerPic"), "NICKNAME", u.optString("nick"),
                "SCORE", u.optInt("points"), "USER_NAME", u.optString("name"), "MOBILE", u.optString("mobile"),
                "GENDER", u.optString("gender"), "BIRTHDAY", u.optString("birthday"), "COUPON_COUNT", counts[0],
                "FAVORITE_COUNT", strings(u.optJSONArray("favorites")).size(), "COUPON_COUNT_LIST", countList);
    }

    /** Unused coupons of a user by type, as the app's badges read them: "2" coupons, "6" red packets. */
    private JSONArray couponTypeCounts(String uid) throws JSONException {
        int coupons = 0, redPackets = 0;
        for (JSONObject c : st().coupons.values()) {
            if (c.optString("owner").equals(uid) && st().couponState(c) == 0) {
                if (c.optBoolean("newUser")) {
                    redPackets++;
                } else {
                    coupons++;
                }
            }
        }
        return new JSONArray().put(obj("STATUS", "2", "TYPE", "2", "TOTAL", coupons, "COUNT", coupons))
                .put(obj("STATUS", "6", "TYPE", "6", "TOTAL", redPackets, "COUNT", redPackets));
    }

    private JSONObject storeService(String cityId) throws JSONException {
        JSONObject store = null;
        for (JSONObject c : list(st().seed.optJSONArray("cities"))) {
            if (c.optString("geoId").equals(cityId)) {
                store = st().stores.get(c.optString("storeId"));
            }
        }
        if (store == null) {
            store = st().stores.values().iterator().next();
        }
        return obj("SERVICE_TEL", store.optString("tel"), "SERVICE_START_TIME", store.optString("serviceStart"),
                "SERVICE_END_TIME", store.optString("serviceEnd"), "STORE_ID", store.optString("id"));
    }

    private JSONObject signInfo(JSONObject u) throws JSONException {
        MallState s = st();
        int n = s.consecutiveDays(u);
        boolean today = strings(u.optJSONArray("signDays")).contains(MallState.today());
        int todayPts = today ? s.signPoints(n) : s.signPoints(n + 1);
        int tomorrow = today ? s.signPoints(n + 1) : s.signPoints(n + 2);
        return obj("BALANCE", u.optInt("points"), "CONSECUTIVE_DAYS", String.valueOf(n),
                "SIGN_JF_DESC", "已连续签到" + n + "天", "TODAY_SIGN_JF_DESC", "今日签到+" + todayPts + "积分",
                "TMR_SIGN_JF_DESC", "明日签到可得" + tomorrow + "积分", "IS_SIGNED", today ? "1" : "0", "TODAY_SIGN_JF", String.valueOf(todayPts));
    }

    private JSONObject pointsHome(JSONObject u) throws JSONException {
        MallState s = st();
        JSONObject data = u == null ? obj("BALANCE", "0", "IS_SIGNED", 0, "CONSECUTIVE_DAYS", "0") : signInfo(u);
        data.put("HEADER_PIC", u == null ? "" : u.optString("headerPic"));
        data.put("NICKNAME", u == null ? "" : u.optString("nick"));
        data.put("SERVER_TIME", System.currentTimeMillis() / 1000);
        data.put("IS_SIGNED", u != null && strings(u.optJSONArray("signDays")).contains(MallState.today()) ? 1 : 0);
        String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        data.put("IS_YTD_SIGNED", u != null && strings(u.optJSONArray("signDays")).contains(yesterday) ? 1 : 0);
        data.put("BALANCE", String.valueOf(u == null ? 0 : u.optInt("points")));
        // yesterday, today and the five days after, each with the points its place in the run gives
        boolean signedToday = u != null && strings(u.optJSONArray("signDays")).contains(MallState.today());
        int todayInRun = u == null ? 1 : signedToday ? s.consecutiveDays(u) : s.consecutiveDays(u) + 1;
        JSONArray jfList = new JSONArray();
        for (int day = -1; day <= 5; day++) {
            String date = day == -1 ? "昨天" : day == 0 ? "今天" : day == 1 ? "明天"
                    : new java.text.SimpleDateFormat("M月d日").format(new java.util.Date(System.currentTimeMillis() + day * 24 * 3600 * 1000L));
            jfList.put(obj("DATE", date, "JF", String.valueOf(s.signPoints(todayInRun + day))));
        }
        data.put("SIGN_JF_LIST", jfList);
        // newest month first; the current month is listed even before its first sign-in
        Map<String, JSONArray> months = new java.util.TreeMap<>(Collections.reverseOrder());
        months.put(MallState.today().substring(0, 7), new JSONArray());
        for (String day : u == null ? new ArrayList<String>() : strings(u.optJSONArray("signDays"))) {
            months.computeIfAbsent(day.substring(0, 7), k -> new JSONArray()).put(obj("CREATE_DATE", day));
        }
        JSONArray signed = new JSONArray();
        for (Map.Entry<String, JSONArray> e : months.entrySet()) {
            signed.put(obj("MONTH", e.getKey(), "LIST", e.getValue()));
        }
        data.put("SIGNED_LIST", signed);
        data.put("WX_SIGN_SHARE", obj("TITLE", "我在城市生活馆签到领积分", "URL", "https://h.mall.example/sign", "IMAGE",
                img("/img/sign.png"), "REMIND_DESC", "分享给好友", "REMIND_TITLE", "签到成功",
                "REMIND_BUTTON_L", "签到领取" + data.optString("TODAY_SIGN_JF") + "积分", "REMIND_BUTTON_R", "分享得" + data.optString("TODAY_SIGN_JF") + "积分"));
        JSONObject rule = s.seed.optJSONObject("signRule");
        data.put("JF_RULE_DESC", new JSONArray().put("每日签到可得" + s.signPoints(1) + "积分，连续签到每天多得" + (s.signPoints(2) - s.signPoints(1)) + "积分")
                .put("每日签到最多可得" + (rule == null ? 30 : rule.optInt("max")) + "积分").put("中断签到后从第1天重新计算"));
        data.put("JF_RULE", "积分可兑换积分商城的商品");
        JSONArray flash = new JSONArray();
        for (JSONObject p : list(s.seed.optJSONArray("pointsMall"))) {
            flash.put(obj("id", p.optString("id"), "title", skuTitle(p.optString("skuId")), "img", img("/img/sku/" + p.optString("skuId") + ".png"),
                    "url", "prod://" + p.optString("skuId") + "-" + p.optInt("integral")));
        }
        data.put("FLASH", flash);
        return data;
    }

    private JSONObject pointsItem(JSONObject p) throws JSONException {
        JSONObject sku = st().skus.get(p.optString("skuId"));
        return obj("SKU_ID", p.optString("skuId"), "INTEGRAL_MALL_ID", p.optString("id"), "INVENTORY_THRESHOLD", 0,
                "EXCHANGE_QUANTITY", p.optInt("quantity"), "EXCHANGE_INTEGRAL", p.optInt("integral"), "EXCHANGE_FEE", p.optDouble("fee"),
                "RESTRICTED_QUANTITY", p.optInt("restricted"), "SORT_NUMBER", "0", "UPDATE_TIME", MallState.today(),
                "SKU_IMG_URL", img("/img/sku/" + p.optString("skuId") + ".png"), "TITLE", skuTitle(p.optString("skuId")),
                "PRICE", sku == null ? 0 : sku.optDouble("price"), "GROUP_DESCRIPTION", "");
    }

    private String skuTitle(String skuId) {
        JSONObject sku = st().skus.get(skuId);
        JSONObject p = st().product(sku);
        return p == null ? "" : p.optString("title") + " " + sku.optString("spec");
    }

    private double shoppingAmount(String uid) {
        double sum = 0;
        for (JSONObject o : st().orders.values()) {
            if (o.optString("uid").equals(uid) && !MallState.UNPAID.equals(o.optString("status"))
                    && !MallState.CANCELLED.equals(o.optString("status"))) {
                sum += st().orderFee(o);
            }
        }
        return round(sum);
    }

    private JSONObject coupon(JSONObject c) throws JSONException {
        MallState s = st();
        JSONObject store = s.stores.get(c.optString("storeId"));
        String storeName = store == null ? "全场通用" : store.optString("name");
        int state = s.couponState(c);
        long start = MallState.time(c.optString("start"));
        long end = MallState.time(c.optString("end"));
        return obj("YW_COUPON_ID", c.optString("id"), "COUPON_SN", c.optString("sn"), "NAME", c.optString("name"),
                "VALUE", c.optDouble("value"), "AMT_LIMIT", c.optDouble("amtLimit"), "START_DATE", c.optString("start"),
                "END_DATE", c.optString("end"), "VALIDITY_DESC", c.optString("start") + "至" + c.optString("end"), "STATUS", state, "YW_COUPON_BATCH_ID", c.optString("batch"),
                "REMARK", "满" + (int) c.optDouble("amtLimit") + "元可用", "COUPON_USE_LIMIT", c.optDouble("amtLimit") > 0 ? "满" + (int) c.optDouble("amtLimit") + "元可用" : "无门槛",
                "RECEIVE_MODE", c.optInt("receiveMode"), "STORE_NAME", storeName, "STORE_ID", c.optString("storeId"), "COUPON_USE_DEVICE", "全平台",
                "COUPON_VAL", String.valueOf((int) c.optDouble("value")), "IS_NEW", c.optBoolean("newUser") ? "1" : "0",
                "ywCouponId", c.optString("id"), "couponSn", c.optString("sn"), "name", c.optString("name"), "value", c.optDouble("value"),
                "amtLimit", c.optDouble("amtLimit"), "startDate", start, "endDate", end, "status", state,
                "ywCouponBatchId", c.optString("batch"), "storeName", storeName,
                "ywCouponBatch", obj("amtLimit", c.optDouble("amtLimit"), "usePosition", "0", "name", c.optString("name")));
    }

    private void makeDefault(String uid, String id) throws JSONException {
        for (JSONObject a : st().addresses.values()) {
            if (a.optString("uid").equals(uid)) {
                a.put("isDefault", a.optString("id").equals(id) ? "1" : "0");
            }
        }
    }

    /** An address in both forms the app parses (upper-case legacy and camel-case). */
    JSONObject address(JSONObject a, String storeId) throws JSONException {
        MallState s = st();
        JSONObject store = storeId == null || storeId.isEmpty() ? null : s.stores.get(storeId);
        boolean deliver = store == null || s.delivers(store, a.optString("district"));
        String p = s.geoName(a.optString("province")), c = s.geoName(a.optString("city")), d = s.geoName(a.optString("district")),
                t = s.geoName(a.optString("town"));
        return obj("ADDR_ID", a.optString("id"), "ADDR", a.optString("addr"), "CITY", a.optString("city"), "CITY_NAME", c,
                "CREATE_DATE", "", "DISTRICT", a.optString("district"), "DISTRICT_NAME", d, "IS_DEFAULT", a.optString("isDefault"),
                "MOBILE", a.optString("mobile"), "PROVINCE", a.optString("province"), "PROVINCE_NAME", p, "RECEIVER", a.optString("receiver"),
                "STATUS", "1", "TOWN", a.optString("town"), "TOWN_NAME", t, "USER_ID", a.optString("uid"), "ZIP_CODE", a.optString("zip"),
                "IS_LEGAL", "1", "DELIVERY3", deliver ? "1" : "0", "TEL", a.optString("tel"), "LOCATION", a.optString("location", t),
                "GENDER", a.optString("gender"), "TAG", a.optString("tag"), "gender", a.optString("gender"), "tag", a.optString("tag"),
                "addrId", a.optString("id"), "addr", a.optString("addr"), "city", a.optString("city"), "cityName", c,
                "district", a.optString("district"), "districtName", d, "isDefault", a.optString("isDefault"), "mobile", a.optString("mobile"),
                "province", a.optString("province"), "provinceName", p, "receiver", a.optString("receiver"), "status", "1",
                "town", a.optString("town"), "townName", t, "userId", a.optString("uid"), "zipCode", a.optString("zip"),
                "isValid", true, "supportDelivery", deliver, "tel", a.optString("tel"), "location", a.optString("location", t),
                "latitude", a.optDouble("latitude", 0), "longitude", a.optDouble("longitude", 0));
    }

    private List<JSONObject> children(String pid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : st().geo.values()) {
            if (g.optString("pid").equals(pid)) {
                out.add(g);
            }
        }
        return out;
    }

    private JSONObject geoUpper(JSONObject g) throws JSONException {
        return obj("GEO_ID", g.optString("id"), "GEO_NAME", g.optString("name"), "GEO_LEVEL", String.valueOf(g.optInt("level")),
                "P_GEO_ID", g.optString("pid"), "TYPE", "1", "CREATE_DATE", "");
    }

    private JSONArray validCities() throws JSONException {
        MallState s = st();
        Map<String, JSONArray> byProvince = new LinkedHashMap<>();
        for (JSONObject c : list(s.seed.optJSONArray("cities"))) {
            // a whole served city (its geoId is the city's own) has no district
            boolean wholeCity = c.optString("geoId").equals(c.optString("city"));
            byProvince.computeIfAbsent(c.optString("province"), k -> new JSONArray())
                    .put(obj("showid", c.optString("geoId"), "showname", c.optString("name"), "type", c.optString("type", "2"), "showdesc", c.optString("desc"),
                            "locdesc", c.optString("desc"), "cityname", s.geoName(c.optString("city")), "districtname", wholeCity ? "" : c.optString("name"),
                            "act_txt", "", "storeid", c.optString("storeId"), "geoId", c.optString("geoId"), "geoName", c.optString("name"),
                            "CITY", c.optString("city"), "CITY_NAME", s.geoName(c.optString("city")), "DISTRICT", wholeCity ? "" : c.optString("geoId"),
                            "DISTRICT_NAME", wholeCity ? "" : c.optString("name")));
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, JSONArray> e : byProvince.entrySet()) {
            String name = s.geoName(e.getKey());
            out.put(obj("geoId", e.getKey(), "geoName", name,
                    "prov", obj("showid", e.getKey(), "provincename", name, "showname", name, "show_img", img("/img/city.png"),
                            "PROVINCE", e.getKey(), "PROVINCE_NAME", name),
                    "city", e.getValue()));
        }
        return out;
    }

    // ------------------------------------------------------------------ catalogue renderers

    private static String img(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        return path.startsWith("http") ? path : "https://img4.mallimg.example" + path;
    }

    private JSONObject category(JSONObject c, boolean withChildren) throws JSONException {
        JSONObject o = obj("SC_ID", c.optInt("id"), "SC_LEVEL", c.optInt("level"), "SC_NAME", c.optString("name"),
                "SC_DESC", c.optString("name"), "SC_LOGO", img("/img/cate/" + c.optInt("id") + ".png"));
        if (withChildren) {
            JSONArray kids = new JSONArray();
            for (JSONObject k : list(c.optJSONArray("children"))) {
                kids.put(category(k, false));
            }
            o.put("CHILDREN", kids);
        }
        return o;
    }

    private boolean storeHasCategory(String storeId, int scId) {
        for (JSONObject p : st().products.values()) {
            if (p.optString("storeId").equals(storeId) && p.optInt("scId") == scId) {
                return true;
            }
        }
        return false;
    }

    private JSONObject classChannel(int scId) throws JSONException {
        MallState s = st();
        JSONObject c = s.categories.get(scId);
        if (c == null) {
            return fail(1000, "接口参数错误");
        }
        JSONArray hot = new JSONArray();
        JSONArray classList = new JSONArray();
        JSONArray prom = new JSONArray();
        // the category tab asks its channel id, no parent category: it gets the whole tree, each
        // level-1 category with its sub-categories
        List<JSONObject> sections = list(c.optJSONArray("children"));
        boolean tree = sections.isEmpty();
        if (tree) {
            for (JSONObject top : s.categories.values()) {
                if (top.optInt("level") == 1) {
                    sections.add(top);
                }
            }
        }
        for (JSONObject k : sections) {
            JSONArray items = new JSONArray();
            for (JSONObject sub : tree ? list(k.optJSONArray("children")) : new ArrayList<JSONObject>()) {
                items.put(obj("SC_ID", String.valueOf(sub.optInt("id")), "SC_NAME", sub.optString("name"), "DESC", sub.optString("name"),
                        "IMG", img("/img/cate/" + sub.optInt("id") + ".png")));
            }
            for (JSONObject p : tree ? new ArrayList<JSONObject>() : s.products.values()) {
                if (p.optInt("scId") == k.optInt("id") && !p.optBoolean("offShelf")) {
                    JSONObject sku = list(p.optJSONArray("skus")).get(0);
                    items.put(obj("SC_ID", String.valueOf(k.optInt("id")), "SC_NAME", p.optString("title"), "DESC", p.optString("brief"),
                            "IMG", img("/img/sku/" + sku.optString("skuId") + ".png"), "LINK", "detail:" + sku.optString("skuId"),
                            "SALE_PRICE", String.valueOf(sku.optDouble("price"))));
                }
            }
            hot.put(obj("TITLE", k.optString("name"), "LIST", items));
            classList.put(obj("SC_ID", String.valueOf(k.optInt("id")), "SC_NAME", k.optString("name"),
                    "COLOR", obj("r", 255, "g", 102, "b", 0), "IS_LAST", true, "CHILDLIST", items));
            if (items.length() > 0) {
                JSONObject first = items.optJSONObject(0);
                prom.put(obj("IMG", first.optString("IMG"), "LINK", first.optString("LINK"), "TITLE", k.optString("name") + "推荐",
                        "BGIMG", img("/img/cate/bg" + k.optInt("id") + ".png")));
            }
        }
        JSONObject data = obj("HOTLIST", hot, "TOPLIST", new JSONArray().put(obj("IMG", img("/img/cate/top" + scId + ".png"), "LINK", "cate:" + scId)),
                "CLASSLIST", classList, "PROMLIST", prom, "BGIMG", img("/img/cate/bg.png"));
        JSONObject out = ok(data);
        out.put("classListData", classList);
        return out;
    }

    /** parseSkuDetail / parseSku / parseProduct keys for one sku (a superset); INVENTORY_WARNING is the low-stock level, 5. */
    JSONObject skuDetail(JSONObject sku) throws JSONException {
        MallState s = st();
        JSONObject p = s.product(sku);
        JSONObject b = s.brands.get(p.optString("brandId"));
        JSONObject store = s.storeOf(p);
        JSONObject spec = p.optJSONObject("spec");
        JSONObject jf = st().pointsEntry(sku.optString("skuId"));
        int stock = s.onShelf(sku) ? sku.optInt("stock") : 0;
        return obj("SKU_ID", sku.optString("skuId"), "PROD_ID", p.optString("prodId"), "SKU_SPEC_ID", specIds(p, sku),
                "SKU_SPEC_NAME", specPairs(p, sku), "PROD_CODE", p.optString("barcode"), "SKU_CODE", sku.optString("skuId"),
                "SKU_IMG_URL", img("/img/sku/" + sku.optString("skuId") + ".png"), "STOCK_BALANCE", stock,
                "MARKET_PRICE", sku.optDouble("market"), "SALE_PRICE", sku.optDouble("price"), "PROMOTION_PRICE", sku.optDouble("price"),
                "BRAND_ID", p.optString("brandId"), "BRAND_NAME", b == null ? "" : b.optString("name"), "SKU_TYPE", "1",
                "SKU_STATUS", p.optBoolean("offShelf") ? "0" : "1", "SORT_RANK", "0", "CREATE_DATE", "2026-01-01",
                "TITLE", p.optString("title") + " " + sku.optString("spec"), "STORE_ID", p.optString("storeId"),
                "STORE_NAME", store.optString("name"), "STROE_NAME", store.optString("name"), "STORE_URL", "store:" + store.optString("id"),
                "TOTAL_NUMBER", list(p.optJSONArray("comments")).size(), "URL", "https://item.mall.example/detail/" + sku.optString("skuId") + ".html",
                "SALED_AMOUNT", sku.optInt("saled"), "IS_NEW", "0", "IS_WHOLESALE", "0", "PROM_TYPE", "0", "PROM_TYPE_NAME", "",
                "INVENTORY_WARNING", 5, "PURCHASE_COUNT_LIMIT", 0, "SC_ID", p.optInt("scId"),
                "IS_EXCHANGE", jf == null ? 0 : 1, "EXCHANGE_INTEGRAL", jf == null ? 0 : jf.optInt("integral"),
                "EXCHANGE_QUANTITY", jf == null ? 0 : jf.optInt("quantity"), "EXCHANGE_FEE", jf == null ? 0 : jf.optDouble("fee"),
                "RESTRICTED_QUANTITY", jf == null ? 0 : jf.optInt("restricted"), "INVENTORY_THRESHOLD", 0,
                "SHOW_ATTRIBUTE_LIST", new JSONArray().put(obj("key", spec == null ? "规格" : spec.optString("name"), "value", sku.optString("spec"))),
                "sku_id", sku.optString("skuId"), "prod_id", p.optString("prodId"), "sku_spec_name", sku.optString("spec"),
                "sku_img_url", img("/img/sku/" + sku.optString("skuId") + ".png"), "stock_balance", String.valueOf(stock),
                "market_price", sku.optDouble("market"), "sale_price", sku.optDouble("price"), "title", p.optString("title"),
                "saled_amount", String.valueOf(sku.optInt("saled")), "prod_status", p.optBoolean("offShelf") ? "0" : "1",
                "sku_status", p.optBoolean("offShelf") ? "0" : "1", "prod_code", p.optString("barcode"));
    }

    private JSONObject productList(String api, JSONObject d) throws JSONException {
        MallState s = st();
        String key = field(d, "SEARCH_KEY").trim().toLowerCase(Locale.ROOT);
        int scId = parseIntOr(field(d, "SC_ID", "STORE_CATE", "BC_ID", "P_STORE_CATE"), -1);
        String brand = field(d, "BRAND_ID");
        String store = field(d, "STORE_ID");
        String code = field(d, "PROD_CODE", "BARCODE");
        String price = field(d, "SALE_PRICE");
        JSONObject prom = null;
        for (JSONObject p : list(s.seed.optJSONArray("promotions"))) {
            prom = p.optString("id").equals(field(d, "PROM_ID")) ? p : prom;
        }
        // attribute filters (ATTR_LIST from the list's attribute tags): "name:value", URL-encoded
        Set<String> attrs = new HashSet<>();
        for (JSONObject a : list(d.optJSONArray("ATTR_LIST"))) {
            attrs.add(field(a, "ATTR_ID"));
        }
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject p : s.products.values()) {
            if (p.optBoolean("offShelf") && !"barCodeSweep".equals(api)) {
                continue;
            }
            JSONObject b = s.brands.get(p.optString("brandId"));
            String text = (p.optString("title") + " " + p.optString("brief") + " " + (b == null ? "" : b.optString("name"))).toLowerCase(Locale.ROOT);
            if (!key.isEmpty() && !text.contains(key)) {
                continue;
            }
            if (scId >= 0) {
                JSONObject c = s.categories.get(p.optInt("scId"));
                if (p.optInt("scId") != scId && (c == null || c.optInt("pid") != scId)) {
                    continue;
                }
            }
            if (!brand.isEmpty() && !brand.equals(p.optString("brandId"))) {
                continue;
            }
            if (!store.isEmpty() && !"sameLevelCategory".equals(api) && !store.equals(p.optString("storeId"))) {
                continue;
            }
            if (!code.isEmpty() && !code.equals(p.optString("barcode"))) {
                continue;
            }
            JSONObject sku = list(p.optJSONArray("skus")).get(0);
            if (!attrs.isEmpty() && !attrs.contains(attribute(p, sku))) {
                continue;
            }
            if (!field(d, "PROM_ID").isEmpty() && (prom == null || !strings(prom.optJSONArray("skus")).contains(sku.optString("skuId")))) {
                continue;
            }
            if (!price.isEmpty() && price.contains("-")) {
                String[] range = price.split("-", -1);
                double lo = range[0].isEmpty() ? 0 : Double.parseDouble(range[0]);
                double hi = range.length < 2 || range[1].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(range[1]);
                if (sku.optDouble("price") < lo || sku.optDouble("price") > hi) {
                    continue;
                }
            }
            hits.add(sku);
        }
        JSONObject sort = d.optJSONObject("SORT_ID");
        if (sort != null && sort.has("SALE_PRICE")) {
            boolean asc = "0".equals(sort.optString("SALE_PRICE"));
            hits.sort((a, b) -> asc ? Double.compare(a.optDouble("price"), b.optDouble("price")) : Double.compare(b.optDouble("price"), a.optDouble("price")));
        } else if (sort != null && sort.has("SALED_AMOUNT")) {
            boolean asc = "6".equals(sort.optString("SALED_AMOUNT"));
            hits.sort((a, b) -> asc ? a.optInt("saled") - b.optInt("saled") : b.optInt("saled") - a.optInt("saled"));
        }
        int pageNum = Math.max(1, parseIntOr(field(d, "PAGE_NUM"), 20));
        // the app sends START_PAGE as the offset of the page's first row (page index x page size)
        int start = Math.max(0, parseIntOr(field(d, "START_PAGE"), 0));
        JSONArray products = new JSONArray();
        Set<String> brandIds = new HashSet<>();
        double min = Double.MAX_VALUE, max = 0;
        for (int i = 0; i < hits.size(); i++) {
            JSONObject sku = hits.get(i);
            brandIds.add(s.product(sku).optString("brandId"));
            min = Math.min(min, sku.optDouble("price"));
            max = Math.max(max, sku.optDouble("price"));
            if (i >= start && i < start + pageNum) {
                products.put(skuDetail(sku));
            }
        }
        JSONArray brands = new JSONArray();
        for (String id : brandIds) {
            JSONObject b = s.brands.get(id);
            if (b != null) {
                brands.put(obj("BRAND_ID", id, "BC_ID", String.valueOf(b.optInt("scId")), "BRAND_NAME", b.optString("name"),
                        "BRAND_ENAME", b.optString("ename"), "LOGO_URL", img("/img/brand/" + id + ".png"), "BRAND_ABBR", b.optString("ename"),
                        "BRAND_STORY", ""));
            }
        }
        JSONArray ranges = new JSONArray();
        if (!hits.isEmpty()) {
            int mid = (int) Math.ceil((min + max) / 2);
            ranges.put("0-" + mid).put(mid + "-");
        }
        JSONArray specs = new JSONArray();
        Set<String> specIds = new HashSet<>();
        JSONArray cateList = new JSONArray();
        Set<Integer> cates = new HashSet<>();
        // the list's filter tags: its products' brands ("7#", 品牌:name) and attributes ("8#", name:value)
        JSONArray tags = new JSONArray();
        Set<String> tagIds = new HashSet<>();
        for (JSONObject sku : hits) {
            JSONObject p = s.product(sku);
            JSONObject b = s.brands.get(p.optString("brandId"));
            if (b != null && tagIds.add("7#" + b.optString("id"))) {
                tags.put(obj("TAG_ID", "7#" + b.optString("id"), "TAG_NAME", "品牌:" + b.optString("name")));
            }
            String attr = attribute(p, sku);
            if (!attr.isEmpty() && tagIds.add("8#" + attr)) {
                tags.put(obj("TAG_ID", "8#" + p.optJSONObject("spec").optString("id") + "_" + sku.optString("skuId"), "TAG_NAME", attr));
            }
        }
        for (JSONObject sku : hits) {
            JSONObject p = s.product(sku);
            JSONObject spec = p.optJSONObject("spec");
            if (spec != null && specIds.add(spec.optString("id"))) {
                specs.put(obj("SPEC_ID", spec.optString("id"), "SPEC_NAME", spec.optString("name")));
            }
            if (cates.add(p.optInt("scId"))) {
                JSONObject c = s.categories.get(p.optInt("scId"));
                cateList.put(obj("STORE_CATE", String.valueOf(c.optInt("id")), "CATE_NAME", c.optString("name"), "SUB", new JSONArray()));
            }
        }
        JSONObject data = obj("COUNT", hits.size(), "PRODUCT_LIST", products, "BRAND_LIST", brands, "ATTR_LIST", new JSONArray(),
                "SPEC_LIST", specs, "PRICE_RANGE", ranges, "TAG_DATA", tags, "STORE_CATE_LIST", cateList,
                "PROM_IMG_URL", prom == null ? "" : img(prom.optString("image")), "PROM_PUBLICITY", prom == null ? "" : prom.optString("title"),
                "LIST", products);
        if ("barCodeSweep".equals(api)) {
            return ok(products);
        }
        JSONObject out = ok(data);
        out.put("prodBeans", products);
        return out;
    }

    /** A listed sku's attribute as the list's attribute tags show it: "spec name:spec value". */
    private static String attribute(JSONObject p, JSONObject sku) {
        JSONObject spec = p.optJSONObject("spec");
        return spec == null || sku.optString("spec").isEmpty() ? "" : spec.optString("name") + ":" + sku.optString("spec");
    }

    private JSONObject comment(JSONObject c, JSONObject sku) throws JSONException {
        JSONObject p = st().product(sku);
        return obj("PROD_ID", p.optString("prodId"), "SKU_ID", c.optString("skuId", sku.optString("skuId")), "ORDER_CODE", c.optString("orderId"),
                "CREATE_DATE", c.optString("date"), "STORE_ID", p.optString("storeId"), "USER_ID", "", "NICKNAME", c.optString("user"),
                "TITLE", "", "CONTENT", c.optString("content"), "BUY_DATE", c.optString("date"), "SCORE", c.optInt("score"),
                "REPLY_CONTENT", "", "IS_HAVE_CONTENT", "1", "STATUS", "1", "TYPE", "0", "IS_REPLY", "0",
                "SKU_SPEC_NAME", st().skus.containsKey(c.optString("skuId")) ? specPairs(p, st().skus.get(c.optString("skuId"))) : "");
    }

    private JSONObject productDetail(JSONObject d, String uid) throws JSONException {
        MallState s = st();
        JSONObject sku = s.skus.get(field(d, "SKU_ID"));
        if (sku == null) {
            JSONObject p = s.products.get(field(d, "PROD_ID"));
            if (p != null) {
                sku = list(p.optJSONArray("skus")).get(0);
            }
        }
        if (sku == null) {
            return fail(101, "该商品(sku)不存在");
        }
        JSONObject p = s.product(sku);
        JSONObject store = s.storeOf(p);
        JSONArray skuList = new JSONArray();
        for (JSONObject other : list(p.optJSONArray("skus"))) {
            skuList.put(skuDetail(other));
        }
        JSONArray imgs = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            imgs.put(obj("PROD_ID", p.optString("prodId"), "IMG_URL", img("/img/prod/" + p.optString("prodId") + "_" + i + ".png"),
                    "IMG_TITLE", p.optString("title"), "IMG_DESC", "", "SORT_RANK", String.valueOf(i), "PROD_IMG_ID", p.optString("prodId") + i,
                    "IMG_TYPE", "1", "IMG_STATUS", "1", "CREATE_DATE", "2026-01-01"));
        }
        List<JSONObject> cs = list(p.optJSONArray("comments"));
        int best = 0, mid = 0, bad = 0;
        JSONArray commentList = new JSONArray();
        for (JSONObject c : cs) {
            int sc = c.optInt("score");
            if (sc >= 4) best++;
            else if (sc == 3) mid++;
            else bad++;
            if (commentList.length() < 3) {
                commentList.put(comment(c, sku));
            }
        }
        int total = cs.size();
        JSONObject commentStat = obj("COMMENT_STAT", obj("TOTAL_NUMBER", total, "BEST_NUMBER", best, "MID_NUMBER", mid, "BAD_NUMBER", bad),
                "COMMENT_PERCENT", obj("GOOD_PERCENT", pct(best, total), "IN_PERCENT", pct(mid, total), "BAD_PERCENT", pct(bad, total)),
                "LIST", commentList);
        JSONObject info = skuDetail(sku);
        info.put("BC_ID", String.valueOf(p.optInt("scId")));
        info.put("NAME", p.optString("title"));
        info.put("BRIEF", p.optString("brief"));
        info.put("SUBTITLE", p.optString("brief"));
        info.put("STATUS", p.optBoolean("offShelf") ? "0" : "1");
        info.put("DETAIL", "<p>" + p.optString("brief") + "</p>");
        info.put("COMMENTNUM", total);
        double fee = store.optDouble("deliverFee");
        info.put("FREIGHTFEE", fee);
        info.put("FREIGHTFEESTR", "运费" + (int) fee + "元，满" + (int) store.optDouble("freeLimit") + "元包邮");
        info.put("SHARE_TITLE", p.optString("title"));
        info.put("BRAND_LOGO", img("/img/brand/" + p.optString("brandId") + ".png"));
        JSONObject storeInfo = obj("STORE_ID", store.optString("id"), "STORE_NAME", store.optString("name"), "LOGO_URL", img(store.optString("logo")),
                "MOBILE", store.optString("mobile"), "TEL", store.optString("tel"), "CUSTOMER_SERVICE_TEL", store.optString("tel"),
                "CUSTOMER_SERVICE_MOBILE", store.optString("mobile"), "ADDR", store.optString("addr"), "IS_SELF", store.optString("self"),
                "STORE_BRIEF_MSG", store.optString("brief"), "SERVICE_SCORE", "4.8", "PROD_SCORE", "4.8", "LOGISTICS_SCORE", "4.7",
                "URL", "store:" + store.optString("id"));
        JSONArray coupons = new JSONArray();
        for (JSONObject c : s.coupons.values()) {
            if ((c.optString("storeId").isEmpty() || c.optString("storeId").equals(store.optString("id"))) && s.couponState(c) == 0
                    && (c.optString("owner").isEmpty() || c.optString("owner").equals(uid))) {
                // the detail's coupon sheet reads STATUS 6 as still to claim, 2 as claimed by this user
                coupons.put(coupon(c).put("STATUS", c.optString("owner").isEmpty() ? 6 : 2));
            }
        }
        JSONArray proms = new JSONArray();
        for (JSONObject pr : promotionsOf(sku.optString("skuId"))) {
            proms.put(obj("PROM_ID", pr.optString("id"), "PROM_NAME", pr.optString("title"), "PROM_SLOGAN", promotionRule(pr),
                    "STORE_PROM_NAME", store.optString("name"), "PROM_IMG_URL", img(pr.optString("image")),
                    "PROM_REMARK", promotionRule(pr) + "，活动时间" + pr.optString("start") + "至" + pr.optString("end")));
        }
        JSONArray areas = new JSONArray();
        for (String a : strings(store.optJSONArray("areas"))) {
            areas.put(obj("GEO_ID", a, "GEO_NAME", s.geoName(a)));
        }
        JSONObject data = obj("PRESKUINFO", skuDetail(sku), "SKU_LIST", skuList, "IMG", imgs, "COMMENT", commentStat, "INFO", info,
                "STORE_INFO", storeInfo, "IS_SHOW_LIST", "1", "STORE_SERVICE", new JSONArray().put("正品保障").put("当日送达"),
                "PROM_EXPLAIN", proms, "STORE_DELIVERY", obj("DELIVERY_TIP", "由" + store.optString("name") + "配送",
                        "FREIGHT_TIP", info.optString("FREIGHTFEESTR")),
                "couponList", coupons, "arriveArea", areas, "IS_FAVORITE", isFavorite(uid, sku.optString("skuId")) ? "1" : "0");
        if (!uid.isEmpty() && s.users.containsKey(uid)) {
            addHistory(s.users.get(uid), sku.optString("skuId"));
        }
        JSONObject out = ok(data);
        out.put("promsBeanData", proms);
        out.put("shareInDatas", new JSONArray());
        out.put("couponList", coupons);
        return out;
    }

    /** What a WeChat share of the mall carries (getWXShareInfo, the share pages' share button). */
    private static JSONObject wxShare(String storeId) throws JSONException {
        return obj("TITLE", "一起来逛城市生活馆", "DESC", "新人领取红包", "IMAGE", "https://img4.mallimg.example/img/share.png",
                "URL", "https://h.mall.example/share?store=" + storeId);
    }

    /**
     * The WeChat share pages the share screens load (wechat.../appwxshare/*.html): plain pages whose
     * buttons call the screens' "jsInterface" (share, goAndSee); valuegoods.html shows the product the
     * screen hands it through getShareProductInfo.
     */
    private Response sharePage(String page) throws JSONException {
        JSONObject red = null;
        for (JSONObject c : st().coupons.values()) {
            red = red == null && c.optBoolean("newUser") ? c : red;
        }
        String packet = red == null ? "红包" : (int) red.optDouble("value") + "元" + red.optString("name");
        JSONObject share = wxShare("");
        String title;
        String body;
        if (page.endsWith("valuegoods.html")) {
            title = "分享商品";
            body = "<h3 id=\"name\"></h3><p id=\"price\"></p><button onclick=\"shareProduct()\">分享给好友</button>"
                    + "<script>var product = {};"
                    + "function getShareProductInfo(p) { product = p; document.getElementById('name').innerText = p.title;"
                    + " document.getElementById('price').innerText = '¥' + p.current_price; }"
                    + "function shareProduct() { jsInterface.share('https://item.mall.example/detail/' + product.skuId + '.html',"
                    + " product.img, product.title); }</script>";
        } else if (page.endsWith("sharesuccess.html")) {
            title = "领取成功";
            body = "<h3>" + packet + "已放入您的账户</h3><button onclick=\"jsInterface.goAndSee()\">去看看</button>";
        } else if (page.endsWith("shared.html")) {
            title = "已领取";
            body = "<h3>您已领过" + packet + "</h3><button onclick=\"jsInterface.goAndSee()\">去看看</button>";
        } else {
            title = "分享领红包";
            body = "<h3>分享给好友，领取" + packet + "</h3><button onclick=\"jsInterface.share('" + share.optString("URL") + "', '"
                    + share.optString("IMAGE") + "', '" + share.optString("TITLE") + "')\">分享</button>";
        }
        return Response.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>");
    }

    /** The seed's promotions that hold the sku. */
    private List<JSONObject> promotionsOf(String skuId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject pr : list(st().seed.optJSONArray("promotions"))) {
            if (strings(pr.optJSONArray("skus")).contains(skuId)) {
                out.add(pr);
            }
        }
        return out;
    }

    private JSONObject promotion(String id) {
        for (JSONObject pr : list(st().seed.optJSONArray("promotions"))) {
            if (pr.optString("id").equals(id)) {
                return pr;
            }
        }
        return null;
    }

    /** The full-cut promotion (one with a "meet" threshold) that holds the sku, or null. */
    private JSONObject fullCutOf(String skuId) {
        for (JSONObject pr : promotionsOf(skuId)) {
            if (pr.has("meet")) {
                return pr;
            }
        }
        return null;
    }

    /** A promotion's rule as its text: "满100元减10元" for a full-cut, else its slogan. */
    private static String promotionRule(JSONObject pr) {
        return pr.has("meet") ? "满" + (int) pr.optDouble("meet") + "元减" + (int) pr.optDouble("decrease") + "元" : pr.optString("slogan");
    }

    private static String pct(int n, int total) {
        return total == 0 ? "0" : String.valueOf(Math.round(n * 100.0 / total));
    }

    private JSONObject homeSection(JSONObject sec) throws JSONException {
        JSONArray items = new JSONArray();
        for (String id : strings(sec.optJSONArray("skus"))) {
            JSONObject sku = st().skus.get(id);
            if (sku == null) {
                continue;
            }
            JSONObject p = st().product(sku);
            int stock = st().onShelf(sku) ? sku.optInt("stock") : 0;
            // the sku's promotion (its name is the card's label; a price promotion shows the saving, a full-cut is type 5)
            List<JSONObject> proms = promotionsOf(id);
            JSONObject pr = proms.isEmpty() ? null : proms.get(0);
            JSONObject spec = p.optJSONObject("spec");
            items.put(obj("sku_id", id, "title", p.optString("title") + " " + sku.optString("spec"), "name", p.optString("title"),
                    "desc", p.optString("brief"), "img", img("/img/sku/" + id + ".png"), "image", img("/img/sku/" + id + ".png"),
                    "img_url", img("/img/sku/" + id + ".png"), "sale_price", sku.optDouble("price"), "market_price", sku.optDouble("market"),
                    "promotion_price", sku.optDouble("price"), "saled_amount", sku.optInt("saled"), "STOCK_BALANCE", stock,
                    "stock_balance", stock, "INVENTORY_WARNING", 5 /* the low-stock level, as skuDetail */, "action", "prod://" + id,
                    "url", "https://item.mall.example/detail/" + id + ".html", "type", pr != null && pr.has("meet") ? "5" : "1", "is_new", 0, "is_wholesale", 0,
                    "promotion_id", pr == null ? "" : pr.optString("id"), "promotion_title", pr == null ? "" : pr.optString("title"),
                    "is_save", pr != null && !pr.has("meet") ? "1" : "0",
                    "SHOW_ATTRIBUTE_LIST", new JSONArray().put(obj("key", spec == null ? "规格" : spec.optString("name"), "value", sku.optString("spec"))),
                    "color", obj("r", 255, "g", 255, "b", 255)));
        }
        return obj("id", sec.optString("id"), "title", sec.optString("title"), "titleimage", img("/img/home/" + sec.optString("id") + ".png"),
                "style", sec.optInt("style"), "action", sec.optString("action"), "page_title", sec.optString("title"),
                "maxenddate", "", "sku_id", "", "itemList", items);
    }

    private boolean isFavorite(String uid, String skuId) {
        JSONObject u = st().users.get(uid);
        return u != null && strings(u.optJSONArray("favorites")).contains(skuId);
    }

    private void addHistory(JSONObject u, String skuId) throws JSONException {
        List<String> h = strings(u.optJSONArray("history"));
        h.remove(skuId);
        h.add(0, skuId);
        JSONArray arr = new JSONArray();
        for (int i = 0; i < h.size() && i < 50; i++) {
            arr.put(h.get(i));
        }
        u.put("history", arr);
    }

    // ================================================================ mobile host: cart and trade

    private JSONObject mobileApi(Request r, String api) throws Exception {
        JSONObject d = data(r);
        String uid = uidOf(r, d);
        MallState s = st();
        switch (api) {
            case "queryCartList":
            case "getCartList": {
                if (d.has("cart")) {
                    syncCart(uid, d.optJSONArray("cart"), false);
                }
                JSONObject addr = addressFor(uid, field(d, "addrId", "addressId"));
                JSONObject out = ok(cartStores(uid, addr, false, ""));
                if (addr != null) {
                    out.put("addr", address(addr, null));
                }
                return out;
            }
            case "addCart":
            case "addCartItem": {
                JSONObject sku = s.skus.get(field(d, "skuId", "SKU_ID"));
                int num = Math.max(1, d.optInt("num", 1));
                int now = s.cart(uid).containsKey(field(d, "skuId", "SKU_ID")) ? s.cart(uid).get(field(d, "skuId", "SKU_ID")).optInt("num") : 0;
                int st = s.lineStatus(sku, now + num);
                if (st != 0) {
                    return fail(st, st == -7 ? "商品已下架" : "库存不足");
                }
                s.cart(uid).put(sku.optString("skuId"), obj("num", now + num, "selected", true));
                return ok(cartStores(uid, null, false, ""));
            }
            case "updateCartCount":
            case "updateCartItem": {
                JSONArray arr = new JSONArray();
                for (JSONObject line : list(d.optJSONArray("list"))) {
                    String skuId = line.optString("skuId");
                    int num = line.optInt("newQuantity", line.optInt("num"));
                    JSONObject sku = s.skus.get(skuId);
                    JSONObject cur = s.cart(uid).get(skuId);
                    int type = line.optInt("skuType", cur == null ? 1 : cur.optInt("skuType", 1));
                    JSONObject jf = type == 2 ? st().pointsEntry(skuId) : null;
                    int st = lineStatus(sku, jf, num);
                    if (st == 0 && num > 0) {
                        s.cart(uid).put(skuId, obj("num", num, "selected", cur == null || cur.optBoolean("selected", true), "skuType", type));
                    }
                    int stock = sku == null ? 0 : jf == null ? sku.optInt("stock") : jf.optInt("quantity");
                    double price = sku == null ? 0 : jf == null ? sku.optDouble("price") : jf.optDouble("fee");
                    arr.put(obj("retCod", st, "retMsg", st == 0 ? "" : st == -7 ? "商品已下架" : "库存不足", "skuId", skuId,
                            "stock", stock, "transPrice", price, "salePrice", price, "num", st == 0 ? num : Math.min(num, stock),
                            "skuType", type, "isGroupPurchase", 0, "groupDescription", "", "groupDescriptionString", "",
                            "exchangeIntegral", jf == null ? 0 : jf.optInt("integral"), "restrictedReminder", ""));
                }
                return ok(arr);
            }
            case "delCartItem": {
                for (JSONObject line : list(d.optJSONArray("list"))) {
                    s.cart(uid).remove(line.optString("skuId"));
                }
                return ok(cartStores(uid, null, false, ""));
            }
            case "clearFailureProduct": {
                Iterator<Map.Entry<String, JSONObject>> it = s.cart(uid).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, JSONObject> e = it.next();
                    if (s.lineStatus(s.skus.get(e.getKey()), e.getValue().optInt("num")) == -7) {
                        it.remove();
                    }
                }
                return ok(cartStores(uid, null, false, ""));
            }
            case "trade": {
                if (d.optJSONArray("cart") != null && d.optJSONArray("cart").length() > 0) {
                    syncCart(uid, d.optJSONArray("cart"), "buynow".equals(r.param("from")));
                }
                JSONObject addr = addressFor(uid, r.param("addressId"));
                String district = addr == null ? "" : addr.optString("district");
                JSONArray stores = cartStores(uid, addr, true, "");
                if (stores.length() == 0) {
                    return fail(-20, "抱歉！商品已下架或售罄！");
                }
                int code = 0;
                String msg = "成功";
                for (JSONObject g : list(stores)) {
                    for (JSONObject item : list(g.optJSONArray("cartItems"))) {
                        if (item.optInt("statusCode") == -7) {
                            code = -20;
                            msg = "抱歉！商品已下架或售罄！";
                        } else if (item.optInt("statusCode") == -8 && code == 0) {
                            code = -23;
                            msg = "抱歉！商品已下架或售罄！";
                        }
                    }
                    if (g.optBoolean("outOfZone") && code == 0 && addr != null) {
                        code = -21;
                        msg = "抱歉！该地区暂不支持配送，请修改！";
                    }
                }
                // points the order may use: the user's balance less its points lines, 100 points to the yuan, at most each store's goods
                JSONObject u = s.users.get(uid);
                int balance = u == null ? 0 : u.optInt("points");
                for (JSONObject g : list(stores)) {
                    balance -= exchangePoints(g);
                }
                for (JSONObject g : list(stores)) {
                    int usable = (int) Math.max(0, Math.min(balance, Math.floor(g.optDouble("goodsFee") * 100)));
                    balance -= usable;
                    g.put("integral", usable);
                    g.put("integralDescription", usable == 0 ? "" : "可用" + usable + "积分，抵扣¥" + String.format(Locale.ROOT, "%.2f", usable / 100.0));
                    g.put("integralUseRule", "每100积分抵扣1元；积分与红包不可同时使用");
                }
                JSONObject out = envelope(code, msg, stores);
                out.put("address", addr == null ? new JSONObject() : address(addr, null));
                out.put("payMode", obj("20", "支付宝", "21", "微信支付", "00", "货到付款", "01", "货到刷卡"));
                JSONArray usable = new JSONArray();
                for (JSONObject c : s.coupons.values()) {
                    if (c.optString("owner").equals(uid) && s.couponCheck(c, uid, null, selectedTotal(stores)) == 0) {
                        usable.put(coupon(c));
                    }
                }
                out.put("coupons", usable);
                out.put("totalFee", totalOf(stores));
                out.put("district", district);
                return out;
            }
            case "couponcheck": {
                if (d.optJSONArray("cart") != null && d.optJSONArray("cart").length() > 0) {
                    syncCart(uid, d.optJSONArray("cart"), false);
                }
                JSONObject c = s.couponBySn(r.param("couponsn"));
                JSONArray stores = cartStores(uid, null, true, "");
                double amount = c != null && !c.optString("storeId").isEmpty() ? storeTotal(stores, c.optString("storeId")) : selectedTotal(stores);
                int code = s.couponCheck(c, uid, null, amount);
                if (code != 0) {
                    return fail(code, "优惠券不可用");
                }
                JSONObject out = ok(coupon(c));
                out.put("coupon", coupon(c));
                out.put("discount", c.optDouble("value"));
                return out;
            }
            case "saveorder":
            case "saveOrder":
            case "submitOrder":
                return saveOrder(r, d, uid);
            case "orderpayment":
            case "orderPayment": {
                List<JSONObject> os = ordersFrom(d, r, uid);
                if (os.isEmpty()) {
                    return fail(-1, "订单不存在");
                }
                for (JSONObject o : os) {
                    if (!MallState.UNPAID.equals(o.optString("status"))) {
                        return fail(-2, "订单状态错误");
                    }
                }
                JSONObject pay = payParams(os);
                // the (first) order paid, in the detail's form, as the success page after the payment reads it
                pay.put("order", orderDetail(os.get(0)));
                return ok(pay);
            }
            case "getOrderStatus": {
                List<JSONObject> os = ordersFrom(d, r, uid);
                if (os.isEmpty()) {
                    return fail(-1, "订单不存在");
                }
                JSONObject o = os.get(0);
                boolean allPaid = true;
                for (JSONObject x : os) {
                    allPaid &= "1".equals(payStatus(x));
                }
                return ok(obj("orderId", o.optString("id"), "orderStatus", o.optString("status"), "payStatus", allPaid ? "1" : "0",
                        "ORDER_STATUS", o.optString("status"), "PAY_STATUS", payStatus(o), "isPaid", !MallState.UNPAID.equals(o.optString("status"))
                                && !MallState.CANCELLED.equals(o.optString("status"))));
            }
            case "getOrderByIdAndUserId": {
                JSONObject o = s.orders.get(field(d, "orderId", "ORDER_ID"));
                if (o == null || !o.optString("uid").equals(uid)) {
                    return fail(-1, "订单不存在");
                }
                JSONObject out = ok(orderDetail(o));
                JSONObject u = s.users.get(uid);
                out.put("userScore", u == null ? 0 : u.optInt("points"));
                out.put("scoreRule", "每消费1元得1积分");
                return out;
            }
            case "confirmOrder": {
                JSONObject o = s.orders.get(field(d, "orderId"));
                if (o == null || !o.optString("uid").equals(uid)) {
                    return fail(-1, "订单不存在");
                }
                if (!MallState.SHIPPED.equals(o.optString("status"))) {
                    return fail(-2, "订单状态错误");
                }
                o.put("status", MallState.RECEIVED);
                o.put("signedTime", MallState.now());
                JSONObject u = s.users.get(uid);
                if (u != null) {
                    s.addPoints(u, (int) s.orderFee(o), "购物送积分", o.optString("id"));
                }
                return ok(obj("orderId", o.optString("id"), "orderStatus", o.optString("status")));
            }
            case "cancelOrder": {
                JSONObject o = s.orders.get(field(d, "orderId"));
                if (o == null || !o.optString("uid").equals(uid)) {
                    return fail(-1, "订单不存在");
                }
                if (!MallState.UNPAID.equals(o.optString("status")) && !MallState.PAID.equals(o.optString("status"))) {
                    return fail(-2, "订单状态错误");
                }
                o.put("status", MallState.CANCELLED);
                o.put("cancelReason", field(d, "cancelReason"));
                s.restock(o);
                return ok(obj("orderId", o.optString("id"), "orderStatus", o.optString("status")));
            }
            case "returnOrderSave": {
                String orderId = r.param("orderId").isEmpty() ? r.param("order_id") : r.param("orderId");
                if (orderId.isEmpty()) {
                    orderId = field(d, "orderId", "ORDER_ID");
                }
                JSONObject o = s.orders.get(orderId);
                if (o == null || (!uid.isEmpty() && !o.optString("uid").equals(uid))) {
                    return fail(-1, "订单不存在");
                }
                if (!MallState.SHIPPED.equals(o.optString("status")) && !MallState.RECEIVED.equals(o.optString("status"))) {
                    return fail(-2, "订单状态错误");
                }
                o.put("status", MallState.RETURNED);
                o.put("returnReason", r.param("reason").isEmpty() ? field(d, "reason") : r.param("reason"));
                o.put("returnItems", r.param("items"));
                s.restock(o);
                return ok(obj("orderId", o.optString("id"), "returnId", "R" + o.optString("id")));
            }
            default:
                return fail(1000, "接口参数错误: " + api);
        }
    }

    /**
     * The app keeps the cart on the device and sends its lines with each cart/trade call; the
     * stand-in's cart for the user becomes those lines (a "buy now" call sends only the one line).
     */
    private void syncCart(String uid, JSONArray lines, boolean buyNowOnly) throws JSONException {
        LinkedHashMap<String, JSONObject> cart = st().cart(uid);
        Map<String, JSONObject> had = new LinkedHashMap<>(cart);
        cart.clear();
        for (JSONObject line : list(lines)) {
            String skuId = line.optString("skuId");
            if (skuId.isEmpty() || line.optInt("num") <= 0) {
                continue;
            }
            // skuType 2: the line is exchanged for points; a call that sends no type keeps the line's
            int type = line.optInt("skuType", had.containsKey(skuId) ? had.get(skuId).optInt("skuType", 1) : 1);
            cart.put(skuId, obj("num", line.optInt("num"), "selected", line.optBoolean("selected", true),
                    "promotion", line.optString("selectYwPPDId"), "skuType", type));
        }
    }

    private JSONObject addressFor(String uid, String addressId) {
        JSONObject a = st().addresses.get(addressId);
        if (a != null && a.optString("uid").equals(uid)) {
            return a;
        }
        JSONObject any = null;
        for (JSONObject x : st().addresses.values()) {
            if (x.optString("uid").equals(uid)) {
                if ("1".equals(x.optString("isDefault"))) {
                    return x;
                }
                any = any == null ? x : any;
            }
        }
        return any;
    }

    /** The user's cart grouped by store in parseCartStore's shape; fees computed from the lines. */
    private JSONArray cartStores(String uid, JSONObject addr, boolean selectedOnly, String ignored) throws JSONException {
        MallState s = st();
        Map<String, JSONArray> byStore = new LinkedHashMap<>();
        Map<String, Double> sums = new LinkedHashMap<>();
        for (Map.Entry<String, JSONObject> e : s.cart(uid).entrySet()) {
            JSONObject sku = s.skus.get(e.getKey());
            if (sku == null) {
                continue;
            }
            boolean selected = e.getValue().optBoolean("selected", true);
            if (selectedOnly && !selected) {
                continue;
            }
            JSONObject p = s.product(sku);
            int num = e.getValue().optInt("num");
            // a points line (skuType 2 of a points-mall sku) costs the exchange fee plus its points
            JSONObject jf = e.getValue().optInt("skuType", 1) == 2 ? st().pointsEntry(e.getKey()) : null;
            double price = jf == null ? sku.optDouble("price") : jf.optDouble("fee");
            int status = lineStatus(sku, jf, num);
            // the spec dialog's choices: root and value names by id, and each value's sku (ids as specIds builds them)
            JSONObject valueNames = new JSONObject(), skuMap = new JSONObject();
            for (JSONObject other : list(p.optJSONArray("skus"))) {
                String ids = specIds(p, other);
                valueNames.put(ids.substring(ids.indexOf(":::") + 3), other.optString("spec"));
                skuMap.put(ids, other.optString("skuId"));
            }
            JSONObject item = obj("num", num, "prodId", p.optString("prodId"), "prodName", p.optString("title"),
                    "salePrice", price, "transPrice", price, "marketPrice", sku.optDouble("market"),
                    "selected", selected && status != -7, "skuId", sku.optString("skuId"), "skuImgUrl", img("/img/sku/" + sku.optString("skuId") + ".png"),
                    "specId", specIds(p, sku), "specName", sku.optString("spec"),
                    "specIdName", obj(specIds(p, sku).split(":::")[0], p.optJSONObject("spec") == null ? "规格" : p.optJSONObject("spec").optString("name")),
                    "specValIdName", valueNames, "skuMap", skuMap, "isSupport", status == -7 ? 0 : 1,
                    "statusCode", status, "statusMsg", status == 0 ? "" : status == -7 ? "商品已下架" : "库存不足",
                    "stock", !s.onShelf(sku) ? 0 : jf == null ? sku.optInt("stock") : jf.optInt("quantity"), "skuType", jf == null ? 1 : 2,
                    "exchangeIntegral", jf == null ? 0 : jf.optInt("integral"), "restrictedQuantity", jf == null ? 0 : jf.optInt("restricted"),
                    "restrictedReminder", jf == null ? "" : "每单限兑换" + jf.optInt("restricted") + "件",
                    "sortWeight", 0, "outOfZone", 0, "isGroupPurchase", 0, "isNew", "0", "isWholesale", "0", "specs", new JSONArray().put(obj(
                            p.optJSONObject("spec") == null ? "规格" : p.optJSONObject("spec").optString("name"), sku.optString("spec"))));
            JSONObject cut = jf == null ? fullCutOf(sku.optString("skuId")) : null;
            if (cut != null) {
                JSONObject detail = obj("ywPPDId", cut.optString("id") + "-" + sku.optString("skuId"), "ywPPId", cut.optString("id"),
                        "promotionPrice", cut.optDouble("decrease"), "ywProdPromotion", obj("name", cut.optString("title"), "type", "5",
                                "typeName", "满减", "startDate", cut.optString("start"), "endDate", cut.optString("end"),
                                "popularizeContent", promotionRule(cut), "popularizeLink", ""));
                item.put("promotionDetail", detail);
                item.put("promotionDetails", new JSONArray().put(detail));
                item.put("promotionDiscount", obj("ywPPId", cut.optString("id"), "discountId", cut.optString("id"),
                        "meetRMB", cut.optDouble("meet"), "decreaseRMB", cut.optDouble("decrease")));
            }
            byStore.computeIfAbsent(p.optString("storeId"), k -> new JSONArray()).put(item);
            if (selected && status == 0) {
                sums.merge(p.optString("storeId"), price * num, Double::sum);
            }
        }
        JSONArray out = new JSONArray();
        int points = s.users.containsKey(uid) ? s.users.get(uid).optInt("points") : 0;
        Set<String> offered = new HashSet<>();
        for (Map.Entry<String, JSONArray> e : byStore.entrySet()) {
            JSONObject store = s.stores.get(e.getKey());
            double sum = round(sums.getOrDefault(e.getKey(), 0.0));
            double fee = sum == 0 || sum >= store.optDouble("freeLimit") ? 0 : store.optDouble("deliverFee");
            boolean out0 = addr != null && !s.delivers(store, addr.optString("district"));
            boolean allSelected = true, normal = false;
            for (JSONObject it : list(e.getValue())) {
                allSelected &= it.optBoolean("selected");
                normal |= it.optInt("statusCode") == 0 || it.optInt("statusCode") == -8;
            }
            JSONArray storeCoupons = new JSONArray();
            for (JSONObject c : s.coupons.values()) {
                // a coupon for every store goes in the first store row whose total it fits
                if (c.optString("owner").equals(uid) && s.couponCheck(c, uid, e.getKey(), sum) == 0
                        && (!c.optString("storeId").isEmpty() || offered.add(c.optString("id")))) {
                    storeCoupons.put(coupon(c));
                }
            }
            out.put(obj("storeId", e.getKey(), "storeName", store.optString("name"), "logoUrl", img(store.optString("logo")),
                    "selected", allSelected, "hasProdNormal", normal, "outOfZone", out0, "deliverType", "1", "deliverFee", fee,
                    "gatherOrderUrl", "", "cartItems", e.getValue(), "storePromotions", new JSONArray(), "ywCoupon", storeCoupons,
                    "goodsFee", sum, "totalFee", round(sum + fee), "userScoreBalance", points,
                    "freeDeliverTip", sum >= store.optDouble("freeLimit") ? "已免运费" : "再买" + round(store.optDouble("freeLimit") - sum) + "元免运费"));
        }
        return out;
    }

    /** MallState.lineStatus; a points line (jf its points-mall entry) counts against the exchange stock. */
    private int lineStatus(JSONObject sku, JSONObject jf, int num) {
        int status = st().lineStatus(sku, jf == null ? num : 0);
        return status == 0 && jf != null && jf.optInt("quantity") < num ? -8 : status;
    }

    /** The points a store's points lines (skuType 2) take. */
    private static int exchangePoints(JSONObject store) {
        int n = 0;
        for (JSONObject it : list(store.optJSONArray("cartItems"))) {
            n += it.optInt("skuType") == 2 ? it.optInt("exchangeIntegral") * it.optInt("num") : 0;
        }
        return n;
    }

    private static double selectedTotal(JSONArray stores) {
        double sum = 0;
        for (JSONObject g : list(stores)) {
            sum += g.optDouble("goodsFee");
        }
        return round(sum);
    }

    private static double storeTotal(JSONArray stores, String storeId) {
        for (JSONObject g : list(stores)) {
            if (g.optString("storeId").equals(storeId)) {
                return g.optDouble("goodsFee");
            }
        }
        return 0;
    }

    private static double totalOf(JSONArray stores) {
        double sum = 0;
        for (JSONObject g : list(stores)) {
            sum += g.optDouble("totalFee");
        }
        return round(sum);
    }

    /**
     * Creates one order per store from the selected lines (the request's cart, else the stored
     * cart): address and delivery area, shelf and stock checks, coupon check, stock taken, lines
     * taken out of the cart, coupon marked used. Orders start unpaid (cash on delivery: paid-wait).
     */
    private JSONObject saveOrder(Request r, JSONObject d, String uid) throws JSONException {
        MallState s = st();
        if (uid.isEmpty() || !s.users.containsKey(uid)) {
            return fail(102, "该用户不存在");
        }
        JSONArray lines = d.optJSONArray("cart");
        if (lines == null) {
            lines = d.optJSONArray("list");
        }
        if (lines != null && lines.length() > 0) {
            syncCart(uid, lines, d.optBoolean("buyNow") || "buynow".equals(r.param("from")));
        }
        String addressId = field(d, "addrId", "addressId", "ADDR_ID");
        if (addressId.isEmpty()) {
            addressId = r.param("addressId");
        }
        JSONObject addr = addressFor(uid, addressId);
        if (addr == null) {
            return fail(-1, "请填写收货地址");
        }
        JSONArray stores = cartStores(uid, addr, true, "");
        if (stores.length() == 0) {
            return fail(-20, "抱歉！商品已下架或售罄！");
        }
        for (JSONObject g : list(stores)) {
            if (g.optBoolean("outOfZone")) {
                return fail(-21, "抱歉！该地区暂不支持配送，请修改！");
            }
            for (JSONObject it : list(g.optJSONArray("cartItems"))) {
                if (it.optInt("statusCode") == -7) {
                    return fail(-20, "抱歉！商品已下架或售罄！");
                }
                if (it.optInt("statusCode") == -8) {
                    return fail(-23, "抱歉！商品已下架或售罄！");
                }
            }
        }
        String couponSn = field(d, "couponSn", "couponsn", "COUPON_SN");
        if (couponSn.isEmpty()) {
            couponSn = r.param("couponsn");
        }
        JSONObject coupon = couponSn.isEmpty() ? null : s.couponBySn(couponSn);
        if (!couponSn.isEmpty()) {
            double amount = coupon != null && !coupon.optString("storeId").isEmpty() ? storeTotal(stores, coupon.optString("storeId")) : selectedTotal(stores);
            int code = s.couponCheck(coupon, uid, null, amount);
            if (code != 0) {
                return fail(code, "优惠券不可用");
            }
        }
        JSONObject useIntegral = d.optJSONObject("useIntegral") == null ? new JSONObject() : d.optJSONObject("useIntegral");
        JSONObject user = s.users.get(uid);
        int pointsLeft = user.optInt("points");
        for (JSONObject g : list(stores)) {
            pointsLeft -= exchangePoints(g);
        }
        if (pointsLeft < 0) {
            return fail(-1, "您的积分不足，暂时无法兑换哦");
        }
        for (JSONObject g : list(stores)) {
            int n = useIntegral.optInt(g.optString("storeId"));
            if (n < 0 || n > pointsLeft || n > g.optDouble("goodsFee") * 100) {
                return fail(-30, "积分不足");
            }
            pointsLeft -= n;
        }
        String payMode = field(d, "payType", "payMode", "paymentType", "PAY_MODE");
        if (payMode.isEmpty()) {
            payMode = r.param("payMode").isEmpty() ? "20" : r.param("payMode");
        }
        JSONArray created = new JSONArray();
        List<JSONObject> made = new ArrayList<>();
        boolean couponUsed = false;
        for (JSONObject g : list(stores)) {
            String id = s.nextId("O");
            JSONArray items = new JSONArray();
            Map<String, Double> byCut = new LinkedHashMap<>();
            for (JSONObject it : list(g.optJSONArray("cartItems"))) {
                JSONObject cut = it.optInt("skuType") == 2 ? null : fullCutOf(it.optString("skuId"));
                if (cut != null) {
                    byCut.merge(cut.optString("id"), it.optDouble("salePrice") * it.optInt("num"), Double::sum);
                }
            }
            double promFee = 0;
            for (Map.Entry<String, Double> e : byCut.entrySet()) {
                JSONObject cut = promotion(e.getKey());
                promFee += e.getValue() >= cut.optDouble("meet") ? cut.optDouble("decrease") : 0;
            }
            for (JSONObject it : list(g.optJSONArray("cartItems"))) {
                JSONObject sku = s.skus.get(it.optString("skuId"));
                JSONObject jf = it.optInt("skuType") == 2 ? st().pointsEntry(it.optString("skuId")) : null;
                if (jf == null) {
                    sku.put("stock", sku.optInt("stock") - it.optInt("num"));
                    sku.put("saled", sku.optInt("saled") + it.optInt("num"));
                } else {
                    // a points line is exchanged as api=exchange does: the points and the exchange stock
                    jf.put("quantity", jf.optInt("quantity") - it.optInt("num"));
                    s.addPoints(user, -it.optInt("exchangeIntegral") * it.optInt("num"), "积分兑换", id);
                }
                items.put(obj("skuId", it.optString("skuId"), "num", it.optInt("num"), "price", it.optDouble("salePrice"),
                        "skuType", jf == null ? 1 : 2));
                s.cart(uid).remove(it.optString("skuId"));
            }
            double couponFee = 0;
            String couponId = "";
            // the store row the cart/confirm answer offers it in: its own store, or the first whose total it fits
            if (coupon != null && !couponUsed && s.couponCheck(coupon, uid, g.optString("storeId"), g.optDouble("goodsFee")) == 0) {
                couponFee = Math.min(coupon.optDouble("value"), g.optDouble("goodsFee"));
                couponId = coupon.optString("id");
                coupon.put("status", 1);
                couponUsed = true;
            }
            int points = useIntegral.optInt(g.optString("storeId"));
            if (points > 0) {
                s.addPoints(user, -points, "下单抵扣", id);
            }
            JSONObject o = obj("id", id, "uid", uid, "storeId", g.optString("storeId"), "status", "00".equals(payMode) || "01".equals(payMode) ? MallState.PAID : MallState.UNPAID,
                    "payMode", payMode, "created", MallState.now(), "addressId", addr.optString("id"), "awbNo", "", "couponFee", couponFee,
                    "couponId", couponId, "promFee", promFee, "deliverFee", g.optDouble("deliverFee"), "remark", field(d, "remark", "userRemark"), "items", items,
                    "traces", new JSONArray(), "lng", field(d, "lng"), "lat", field(d, "lat"), "usingIntegral", points);
            s.orders.put(id, o);
            made.add(o);
            created.put(obj("orderId", id, "orderCode", id, "orderFee", s.orderFee(o), "couponFee", couponFee,
                    "orderDeliverFee", g.optDouble("deliverFee"), "usingIntegral", points, "integralMallTotalScore", exchangePoints(g), "realTotalIntegral", 0,
                    "storeId", g.optString("storeId"), "storeName", g.optString("storeName"), "payMode", payMode,
                    "orderStatus", o.optString("status")));
        }
        JSONObject data = payParams(made);
        JSONArray rows = new JSONArray();
        for (JSONObject o : made) {
            rows.put(orderRow(o));
        }
        data.put("orders", rows);
        data.put("created", created);
        return ok(data);
    }

    /**
     * Payment parameters for unpaid orders: an Alipay order string (placeholder partner and
     * signature), WeChat pay parameters and a pay number that getOrderStatus and appCallback use.
     */
    private JSONObject payParams(List<JSONObject> os) throws JSONException {
        double total = 0;
        StringBuilder ids = new StringBuilder();
        for (JSONObject o : os) {
            total += st().orderFee(o);
            ids.append(ids.length() == 0 ? "" : ",").append(o.optString("id"));
        }
        String payNo = "T" + ids.toString().replace(",", "_");
        for (JSONObject o : os) {
            o.put("tradeNo", payNo);
        }
        String fee = String.format(Locale.ROOT, "%.2f", round(total));
        String orderInfo = "partner=\"PARTNER_PLACEHOLDER\"&seller_id=\"pay@mall.example\"&out_trade_no=\"" + payNo
                + "\"&subject=\"订单" + ids + "\"&body=\"城市生活馆订单\"&total_fee=\"" + fee
                + "\"&notify_url=\"https://pay.mall.example/alipay/notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        JSONObject wx = obj("appid", "WX_APP_ID_PLACEHOLDER", "noncestr", MallState.md5(payNo).substring(0, 16), "package", "Sign=WXPay",
                "partnerid", "WX_PARTNER_PLACEHOLDER", "prepayid", "wx" + payNo, "sign", "SIGN_PLACEHOLDER",
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return obj("orderInfo", orderInfo, "sign", "SIGN_PLACEHOLDER", "payInfo", orderInfo + "&sign=\"SIGN_PLACEHOLDER\"&sign_type=\"RSA\"",
                "wxPay", wx, "payNo", payNo, "tradeNo", payNo, "totalFee", round(total), "orderIds", ids.toString(),
                "payType", os.get(0).optString("payMode"));
    }

    private List<JSONObject> ordersFrom(JSONObject d, Request r, String uid) {
        String ids = field(d, "orderId", "orderIds", "ORDER_ID", "payNo", "tradeNo", "out_trade_no");
        if (ids.isEmpty()) {
            ids = r.param("orderId").isEmpty() ? r.param("tradeNo") : r.param("orderId");
        }
        if (ids.isEmpty()) {
            ids = r.param("out_trade_no");
        }
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids.split("[,_]")) {
            JSONObject o = st().orders.get(id.startsWith("T") && !st().orders.containsKey(id) ? id.substring(1) : id);
            if (o != null && (uid.isEmpty() || o.optString("uid").equals(uid))) {
                out.add(o);
            }
        }
        if (out.isEmpty() && !ids.isEmpty()) {
            for (JSONObject o : st().orders.values()) {
                if (ids.equals(o.optString("tradeNo"))) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    private static String payStatus(JSONObject o) {
        String st = o.optString("status");
        return MallState.UNPAID.equals(st) || MallState.CANCELLED.equals(st) ? "0" : "1";
    }

    private static String statusText(String st) {
        switch (st) {
            case MallState.UNPAID: return "待付款";
            case MallState.PAID: return "待发货";
            case MallState.SHIPPED: return "待收货";
            case MallState.RECEIVED: return "已完成";
            case MallState.CANCELLED: return "已取消";
            case MallState.RETURNED: return "已退货";
            default: return st;
        }
    }

    private boolean allCommented(JSONObject o) {
        for (JSONObject it : list(o.optJSONArray("items"))) {
            if (!it.optBoolean("commented")) {
                return false;
            }
        }
        return true;
    }

    private boolean orderHasTitle(JSONObject o, String title) {
        for (JSONObject it : list(o.optJSONArray("items"))) {
            JSONObject p = st().product(st().skus.get(it.optString("skuId")));
            if (p != null && p.optString("title").contains(title)) {
                return true;
            }
        }
        return false;
    }

    /** The sku's spec ids as specId:::valueId (parseSku's SKU_SPEC_ID); a value's id is its 1-based place among the product's values. */
    private static String specIds(JSONObject p, JSONObject sku) {
        JSONObject spec = p.optJSONObject("spec");
        List<String> values = new ArrayList<>();
        for (JSONObject other : list(p.optJSONArray("skus"))) {
            if (!values.contains(other.optString("spec"))) {
                values.add(other.optString("spec"));
            }
        }
        return (spec == null ? "0" : spec.optString("id")) + ":::" + (values.indexOf(sku.optString("spec")) + 1);
    }

    /** The order list's spec text: name:::value pairs joined by ||| (OrdersChildStyle1 splits it). */
    private static String specPairs(JSONObject p, JSONObject sku) {
        JSONObject spec = p == null ? null : p.optJSONObject("spec");
        return (spec == null ? "规格" : spec.optString("name")) + ":::" + sku.optString("spec");
    }

    /** An order in parseOrder's upper-case list shape (items under "child"). */
    JSONObject orderRow(JSONObject o) throws JSONException {
        MallState s = st();
        JSONObject store = s.stores.get(o.optString("storeId"));
        JSONArray child = new JSONArray();
        int n = 0;
        for (JSONObject it : list(o.optJSONArray("items"))) {
            JSONObject sku = s.skus.get(it.optString("skuId"));
            JSONObject p = s.product(sku);
            child.put(obj("IMG_URL", img("/img/sku/" + it.optString("skuId") + ".png"), "IS_COMMENT", it.optBoolean("commented") ? "1" : "0",
                    "NUM", it.optInt("num"), "ORDER_CODE", o.optString("id"), "ORDER_ID", o.optString("id"), "ORDER_ITEM_ID", o.optString("id") + "-" + (++n),
                    "PROD_ID", p == null ? "" : p.optString("prodId"), "PROD_SPEC_ID", "", "PROD_SPEC_NAME", sku == null ? "" : specPairs(p, sku),
                    "PROMOTION_NAME", "", "PROD_TITLE", p == null ? "" : p.optString("title"), "SALE_PRICE", it.optDouble("price"),
                    "SKU_ID", it.optString("skuId"), "STATUS", o.optString("status"), "STORE_ID", o.optString("storeId"),
                    "TRANS_PRICE", it.optDouble("price"), "MARKET_PRICE", sku == null ? 0 : sku.optDouble("market"), "IS_NEW", "0",
                    "IS_WHOLESALE", "0", "BUY_TYPE", "0"));
        }
        return obj("ORDER_ID", o.optString("id"), "SERVICE_TEL", store.optString("tel"), "ORDER_CODE", o.optString("id"),
                "ORDER_FEE", s.orderFee(o), "ORDER_SOURCE", "8", "ORDER_STATUS", o.optString("status"), "ORDER_STATUS_TEXT", statusText(o.optString("status")),
                "ORDER_TYPE", "1", "AWB_NO", o.optString("awbNo"), "LOGO_URL", img(store.optString("logo")), "CREATED_DATE", o.optString("created"),
                "STORE_NAME", store.optString("name"), "STORE_ID", store.optString("id"), "PAY_STATUS", payStatus(o),
                "PAY_MODE", o.optString("payMode"), "DELIVER_FEE", o.optDouble("deliverFee"), "COUPON_FEE", o.optDouble("couponFee"),
                "child", child, "INTEGRALMALL_TOTAL_SCORE", "0");
    }

    /** An order in parseOrderDetail's camel-case shape. */
    JSONObject orderDetail(JSONObject o) throws JSONException {
        MallState s = st();
        JSONObject store = s.stores.get(o.optString("storeId"));
        JSONObject a = s.addresses.get(o.optString("addressId"));
        JSONArray items = new JSONArray();
        int n = 0;
        for (JSONObject it : list(o.optJSONArray("items"))) {
            JSONObject sku = s.skus.get(it.optString("skuId"));
            JSONObject p = s.product(sku);
            items.put(obj("prodSpecName", sku == null ? "" : "规格:::" + sku.optString("spec"), "skuId", it.optString("skuId"), "storeId", o.optString("storeId"),
                    "orderItemId", o.optString("id") + "-" + (++n), "prodId", p == null ? "" : p.optString("prodId"),
                    "isComment", it.optBoolean("commented") ? "1" : "0", "prodSpecId", "", "salePrice", it.optDouble("price"),
                    "MARKET_PRICE", sku == null ? 0 : sku.optDouble("market"), "num", it.optInt("num"), "orderId", o.optString("id"),
                    "prodTitle", p == null ? "" : p.optString("title"), "skuImgUrl", img("/img/sku/" + it.optString("skuId") + ".png"),
                    "status", o.optString("status"), "transPrice", it.optDouble("price"), "is_new", "0", "is_wholesale", "0",
                    "is_exchange", "0", "buyType", "0", "usingIntegral", 0));
        }
        String st = o.optString("status");
        // payMode is the code the confirm screen sends: 00 cash, 01 card on delivery, 20 Alipay, 21 WeChat
        String pm = o.optString("payMode");
        boolean onDelivery = "00".equals(pm) || "01".equals(pm);
        return obj("orderId", o.optString("id"), "orderCode", o.optString("id"), "orderStatus", st, "strOrderStatus", statusText(st),
                "payStatus", payStatus(o), "strPayStatus", "1".equals(payStatus(o)) ? "已支付" : "未支付", "payMode", pm,
                "strPayMode", onDelivery ? "货到付款" : "在线支付", "payType", pm,
                "strPayType", onDelivery ? "货到付款" : "21".equals(pm) ? "微信支付" : "支付宝", "orderType", "1", "strOrderType", "普通订单",
                "orderSource", "8", "strOrderSource", "手机客户端", "createdDate", String.valueOf(MallState.time(o.optString("created"))), "signedTime", o.optString("signedTime"),
                "SIGNED_STATUS", MallState.RECEIVED.equals(st) ? "1" : "0", "strSignedStatus", MallState.RECEIVED.equals(st) ? "已签收" : "未签收",
                "storeId", o.optString("storeId"), "storeName", store.optString("name"), "awbNo", o.optString("awbNo"),
                "serviceFee", 0, "discountFee", o.optDouble("couponFee"), "apportionCouponPrice", o.optDouble("couponFee"),
                "deliverFee", o.optDouble("deliverFee"), "prodFee", s.orderGoods(o), "orderFee", s.orderFee(o), "userRemark", o.optString("remark"),
                "rName", a == null ? "" : a.optString("receiver"), "rMobile", a == null ? "" : a.optString("mobile"), "rPhone", a == null ? "" : a.optString("tel"),
                "rProvince", a == null ? "" : s.geoName(a.optString("province")), "rCity", a == null ? "" : s.geoName(a.optString("city")),
                "rCounty", a == null ? "" : s.geoName(a.optString("district")), "rTown", a == null ? "" : s.geoName(a.optString("town")),
                "rAddr", a == null ? "" : a.optString("addr"), "rZipcode", a == null ? "" : a.optString("zip"), "rSex", "",
                "userId", o.optString("uid"), "userName", s.users.containsKey(o.optString("uid")) ? s.users.get(o.optString("uid")).optString("name") : "",
                "location", "", "invoiceInfo", "", "usingIntegral", 0, "usingIntegralFee", 0, "realTotalIntegral", 0,
                "store", obj("storeName", store.optString("name"), "logoUrl", img(store.optString("logo")), "customerServiceTel", store.optString("tel"),
                        "customerServiceMobile", store.optString("mobile"), "isSelf", store.optString("self")),
                "orderItems", items, "sellerLogin", obj("loginName", store.optString("id"), "nickname", store.optString("name")),
                "storeProms", new JSONArray(), "returnReason", o.optString("returnReason"), "returnNum", returnNum(o));
    }

    /** Pieces of the order's return record ("orderItemId:num,..."); 0 without a return. */
    private static int returnNum(JSONObject o) {
        int n = 0;
        for (String line : o.optString("returnItems").split(",")) {
            n += parseIntOr(line.substring(line.lastIndexOf(':') + 1), 0);
        }
        return n;
    }

    /**
     * Check before adding to the cart: shelf and stock against the line's count. The app's canBuy
     * (data.num) sends the line's count after the add; the older form caller sends the count it
     * adds to what the user's cart already holds. data.code (and ret_code for the older caller) is
     * 0 when the sku may be added.
     */
    private JSONObject canbuy(Request r) throws JSONException {
        MallState s = st();
        JSONObject d = data(r);
        String skuId = field(d, "skuId");
        if (skuId.isEmpty()) {
            skuId = r.param("skuId");
        }
        JSONObject sku = s.skus.get(skuId);
        int num = parseIntOr(d.has("num") ? d.optString("num") : r.param("num"), 1);
        String uid = field(d, "userId", "uid");
        if (uid.isEmpty()) {
            uid = r.param("uid");
        }
        int have = s.cart(uid).containsKey(skuId) ? s.cart(uid).get(skuId).optInt("num") : 0;
        int st = s.lineStatus(sku, d.has("num") ? num : have + num);
        String msg = st == 0 ? "可以购买" : st == -7 ? "抱歉！商品已下架或售罄！" : "库存不足，仅剩" + (sku == null ? 0 : sku.optInt("stock")) + "件";
        JSONObject out = ok(obj("code", st, "msg", msg, "skuId", skuId, "num", num, "stock", sku == null ? 0 : sku.optInt("stock"),
                "cartNum", have, "canBuy", st == 0, "salePrice", sku == null ? 0 : sku.optDouble("price")));
        if (st != 0) {
            out.put("ret_code", String.valueOf(st));
            out.put("ret_msg", msg);
        }
        return out;
    }

    private JSONObject couponGrant(Request r) throws JSONException {
        String sn = r.param("s");
        String uid = r.param("u");
        if (!sn.matches("[A-Za-z0-9]{4,20}")) {
            return obj("code", -100, "msg", "红包号码输入错误");
        }
        JSONObject c = st().couponBySn(sn);
        if (c == null) {
            return obj("code", 0, "msg", "红包不存在");
        }
        if (!c.optString("owner").isEmpty() && !c.optString("owner").equals(uid)) {
            return obj("code", -1, "msg", "红包不属于您");
        }
        c.put("owner", uid);
        return obj("code", 1, "msg", "领取成功", "value", c.optDouble("value"));
    }

    private JSONObject geoQuery(Request r) throws JSONException {
        String pid = r.param("pid").isEmpty() ? "0" : r.param("pid");
        JSONArray res = new JSONArray();
        for (JSONObject g : children(pid)) {
            res.put(obj("geoId", g.optString("id"), "geoName", g.optString("name"), "geoLevel", String.valueOf(g.optInt("level")),
                    "pGeoId", g.optString("pid"), "deliveryType", "1", "payMethod", "1,2", "type", r.param("type")));
        }
        return obj("error", 0, "count", res.length(), "res", res, "code", 0, "geos", res);
    }

    private JSONObject payCallback(Request r) throws JSONException {
        JSONObject d = data(r);
        String uid = uidOf(r, d);
        List<JSONObject> os = ordersFrom(d, r, "");
        if (os.isEmpty()) {
            return fail(-1, "订单不存在");
        }
        // The app's notice carries no proof of payment; only the provider's notice (the control
        // call /pay) marks an order paid. The callback is recorded.
        for (JSONObject o : os) {
            o.put("appCallback", MallState.now());
        }
        JSONObject o = os.get(0);
        return ok(obj("orderId", o.optString("id"), "orderStatus", o.optString("status"), "payStatus", payStatus(o), "uid", uid));
    }

    // ================================================================ mapi host

    private JSONObject mapi(Request r) throws Exception {
        MallState s = st();
        JSONObject d = data(r);
        String path = r.path.toLowerCase(Locale.ROOT);
        String uid = field(d, "uid");
        if (uid.isEmpty()) {
            uid = r.param("uid");
        }
        JSONObject u = s.users.get(uid);
        if (path.contains("/favorite/") || path.contains("/skuviewhistory/")) {
            if (u == null) {
                return obj("code", 102, "status", "40001", "message", "该用户不存在");
            }
            String skuId = field(d, "skuId");
            String op = path.substring(path.lastIndexOf('/', path.length() - 2) + 1).replace("/", "");
            boolean history = path.contains("skuviewhistory");
            List<String> favs = strings(u.optJSONArray(history ? "history" : "favorites"));
            switch (op) {
                case "check": {
                    boolean f = favs.contains(skuId);
                    return obj("code", 0, "status", f ? "40009" : "40010", "message", f ? "已收藏" : "未收藏", "data", obj("isFollow", f));
                }
                case "follow":
                case "unfollow": {
                    if (!s.skus.containsKey(skuId)) {
                        return obj("code", 101, "status", "40004", "message", "该商品(sku)不存在");
                    }
                    favs.remove(skuId);
                    if ("follow".equals(op)) {
                        favs.add(0, skuId);
                    }
                    u.put("favorites", new JSONArray(favs));
                    return obj("code", 0, "status", "50000", "message", "follow".equals(op) ? "收藏成功" : "已取消收藏",
                            "data", obj("isFollow", "follow".equals(op), "count", favs.size()));
                }
                case "view": {
                    if (s.skus.containsKey(skuId)) {
                        addHistory(u, skuId);
                    }
                    return obj("code", 0, "status", "50000", "message", "成功");
                }
                case "list": {
                    int page = Math.max(1, parseIntOr(field(d, "page"), 1));
                    int size = Math.max(1, parseIntOr(field(d, "pagesize"), 20));
                    JSONArray arr = new JSONArray();
                    for (int i = (page - 1) * size; i < favs.size() && i < page * size; i++) {
                        JSONObject sku = s.skus.get(favs.get(i));
                        if (sku != null) {
                            JSONObject row = skuDetail(sku);
                            row.put("img_url", row.optString("SKU_IMG_URL"));
                            row.put("img", row.optString("SKU_IMG_URL"));
                            row.put("image", row.optString("SKU_IMG_URL"));
                            row.put("promotion_price", sku.optDouble("price"));
                            row.put("name", s.product(sku).optString("title"));
                            row.put("desc", s.product(sku).optString("brief"));
                            row.put("action", "detail:" + sku.optString("skuId"));
                            row.put("url", row.optString("URL"));
                            row.put("type", "1");
                            row.put("Rn", String.valueOf(i + 1));
                            row.put("total_number", String.valueOf(favs.size()));
                            arr.put(row);
                        }
                    }
                    return obj("code", 0, "status", "50000", "message", "成功", "data", arr, "total", favs.size());
                }
                default:
                    return obj("code", 1000, "status", "40000", "message", "接口参数错误");
            }
        }
        if (path.contains("logisticsinfo")) {
            JSONObject o = s.orders.get(r.param("order_id"));
            if (o == null) {
                return obj("code", -1, "msg", "订单不存在");
            }
            JSONArray arr = new JSONArray();
            List<JSONObject> traces = list(o.optJSONArray("traces"));
            for (int i = traces.size() - 1; i >= 0; i--) {
                arr.put(obj("info", traces.get(i).optString("addr") + " " + traces.get(i).optString("remark"),
                        "time", traces.get(i).optString("time"), "type", i == traces.size() - 1 ? 1 : 0));
            }
            if (arr.length() == 0) {
                return obj("code", -2, "msg", statusText(o.optString("status")) + "，暂无物流信息");
            }
            JSONObject store = s.stores.get(o.optString("storeId"));
            return obj("code", 0, "data", arr, "contact", store.optString("tel"), "awbNo", o.optString("awbNo"));
        }
        if (path.contains("deliverytime")) {
            JSONArray days = new JSONArray();
            long day = 24 * 3600 * 1000L;
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < 3; i++) {
                days.put(obj("date", f.format(new java.util.Date(System.currentTimeMillis() + i * day)),
                        "times", new JSONArray().put("09:00-12:00").put("14:00-18:00").put("18:00-21:00")));
            }
            String type = r.param("deliveryType");
            String text = "2".equals(type) ? "预约配送：可选择未来3天内的配送时段" : "当日22:00前下单，最快30分钟送达";
            return obj("code", 0, "data", obj("text", text, "days", days), "msg", "成功", "ret", obj("retCod", 0, "retMsg", "成功"));
        }
        if (path.contains("viewtrace")) {
            s.viewTraces.add(d);
            return obj("code", 0, "msg", "成功");
        }
        return obj("code", 1000, "msg", "接口参数错误");
    }

    // ================================================================ control (tests and README)

    private Response control(Request r) throws Exception {
        switch (r.path) {
            case "/reset": {
                MallState fresh = MallState.load();
                copyInto(fresh);
                return Response.json(obj("code", 0, "msg", "reset"));
            }
            case "/sms": {
                String code = state.lastCodeByMobile.get(r.param("mobile"));
                return Response.json(obj("code", code == null ? -1 : 0, "mobile", r.param("mobile"), "sms", code == null ? "" : code,
                        "SESSIONID", state.lastCodeByMobile.getOrDefault("session:" + r.param("mobile"), "")));
            }
            case "/pay": {
                JSONObject o = state.orders.get(r.param("orderId"));
                if (o == null || !MallState.UNPAID.equals(o.optString("status"))) {
                    return Response.json(obj("code", -1, "msg", "no unpaid order " + r.param("orderId")));
                }
                o.put("status", MallState.PAID);
                return Response.json(obj("code", 0, "orderId", o.optString("id"), "orderStatus", o.optString("status")));
            }
            case "/ship": {
                JSONObject o = state.orders.get(r.param("orderId"));
                if (o == null || !MallState.PAID.equals(o.optString("status"))) {
                    return Response.json(obj("code", -1, "msg", "no paid order " + r.param("orderId")));
                }
                o.put("status", MallState.SHIPPED);
                o.put("awbNo", "YT" + o.optString("id"));
                o.optJSONArray("traces").put(obj("time", MallState.now(), "addr", "义乌分拣中心", "remark", "已揽件"));
                return Response.json(obj("code", 0, "orderId", o.optString("id"), "orderStatus", o.optString("status")));
            }
            case "/release": {
                JSONObject u = state.seed.optJSONObject("update");
                u.put("versionId", Integer.parseInt(r.param("versionId")));
                u.put("versionName", r.param("versionName"));
                u.put("updateContext", r.param("context"));
                return Response.json(u);
            }
            case "/state": {
                JSONObject out = new JSONObject();
                out.put("orders", new JSONArray(state.orders.values()));
                JSONObject carts = new JSONObject();
                for (Map.Entry<String, LinkedHashMap<String, JSONObject>> e : state.carts.entrySet()) {
                    carts.put(e.getKey(), new JSONObject(e.getValue()));
                }
                out.put("carts", carts);
                out.put("users", new JSONArray(state.users.values()));
                out.put("sessions", new JSONObject(state.sessions));
                JSONObject stock = new JSONObject();
                for (JSONObject sku : state.skus.values()) {
                    stock.put(sku.optString("skuId"), sku.optInt("stock"));
                }
                out.put("stock", stock);
                out.put("coupons", new JSONArray(state.coupons.values()));
                out.put("addresses", new JSONArray(state.addresses.values()));
                out.put("feedbacks", new JSONArray(state.feedbacks));
                out.put("devices", new JSONArray(state.boundDevices));
                return Response.json(out);
            }
            default:
                return Response.text(404, "control: /reset /sms?mobile= /pay?orderId= /ship?orderId= /release?versionId=&versionName=&context= /state");
        }
    }

    /** Puts a freshly loaded state's contents into the live one (the server keeps its object). */
    private void copyInto(MallState fresh) {
        state.stores.clear(); state.stores.putAll(fresh.stores);
        state.categories.clear(); state.categories.putAll(fresh.categories);
        state.brands.clear(); state.brands.putAll(fresh.brands);
        state.products.clear(); state.products.putAll(fresh.products);
        state.skus.clear(); state.skus.putAll(fresh.skus);
        state.users.clear(); state.users.putAll(fresh.users);
        state.addresses.clear(); state.addresses.putAll(fresh.addresses);
        state.orders.clear(); state.orders.putAll(fresh.orders);
        state.coupons.clear(); state.coupons.putAll(fresh.coupons);
        state.geo.clear(); state.geo.putAll(fresh.geo);
        state.sessions.clear();
        state.smsCodes.clear();
        state.lastCodeByMobile.clear();
        state.verifiedMobiles.clear();
        state.authCodes.clear();
        state.carts.clear();
        state.feedbacks.clear();
        state.viewTraces.clear();
        state.boundDevices.clear();
        state.uploads.clear();
        try {
            state.seed.put("pointsMall", fresh.seed.optJSONArray("pointsMall"));
            state.seed.put("update", fresh.seed.optJSONObject("update"));
        } catch (JSONException ignored) {
        }
    }

    static int parseIntOr(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
