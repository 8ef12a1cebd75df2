package mall;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-memory state of the mall stand-in (see MallServer), seeded from stubs/mall/seed.json:
 * catalogue, users and sessions, issued SMS codes, carts, addresses, orders, coupons, points and
 * sign-in days, favourites and browse history. Entities are kept as JSON objects in the seed's own
 * field names; MallApi renders them in the field names each app parser reads.
 */
public class MallState {

    /** Order statuses as the app's order tabs ask for them. */
    static final String UNPAID = "2", PAID = "3", SHIPPED = "5", RECEIVED = "8", CANCELLED = "4", RETURNED = "6";

    final JSONObject seed;
    final Map<String, JSONObject> stores = new LinkedHashMap<>();
    final Map<Integer, JSONObject> categories = new LinkedHashMap<>();
    final Map<String, JSONObject> brands = new LinkedHashMap<>();
    final Map<String, JSONObject> products = new LinkedHashMap<>();
    final Map<String, JSONObject> skus = new LinkedHashMap<>();
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    /** SESSIONID of an SMS -> {mobile, code, time, biz}. */
    final Map<String, JSONObject> smsCodes = new HashMap<>();
    final Map<String, String> lastCodeByMobile = new HashMap<>();
    final Set<String> verifiedMobiles = new HashSet<>();
    final Map<String, String> authCodes = new HashMap<>();
    /** uid -> skuId -> {num, selected}. */
    final Map<String, LinkedHashMap<String, JSONObject>> carts = new HashMap<>();
    final Map<String, JSONObject> addresses = new LinkedHashMap<>();
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    final Map<String, JSONObject> coupons = new LinkedHashMap<>();
    final Map<String, JSONObject> geo = new LinkedHashMap<>();
    final List<JSONObject> feedbacks = new ArrayList<>();
    final List<JSONObject> viewTraces = new ArrayList<>();
    final Set<String> boundDevices = new HashSet<>();
    /** Uploaded pictures (avatars) by the rid the upload answered with. */
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random(7);
    int seq = 1;

    MallState(JSONObject seed) throws JSONException {
        this.seed = seed;
        for (JSONObject s : list(seed.optJSONArray("stores"))) {
            stores.put(s.optString("id"), s);
        }
        for (JSONObject c : list(seed.optJSONArray("categories"))) {
            c.put("level", 1);
            c.put("pid", 0);
            categories.put(c.optInt("id"), c);
            for (JSONObject child : list(c.optJSONArray("children"))) {
                child.put("level", 2);
                child.put("pid", c.optInt("id"));
                categories.put(child.optInt("id"), child);
            }
        }
        for (JSONObject b : list(seed.optJSONArray("brands"))) {
            brands.put(b.optString("id"), b);
        }
        for (JSONObject p : list(seed.optJSONArray("products"))) {
            products.put(p.optString("prodId"), p);
            for (JSONObject sku : list(p.optJSONArray("skus"))) {
                sku.put("prodId", p.optString("prodId"));
                skus.put(sku.optString("skuId"), sku);
            }
        }
        for (JSONObject u : list(seed.optJSONArray("users"))) {
            users.put(u.optString("uid"), u);
        }
        for (JSONObject a : list(seed.optJSONArray("addresses"))) {
            addresses.put(a.optString("id"), a);
        }
        for (JSONObject g : list(seed.optJSONArray("geo"))) {
            geo.put(g.optString("id"), g);
        }
        for (JSONObject c : list(seed.optJSONArray("coupons"))) {
            coupons.put(c.optString("id"), c);
        }
        for (JSONObject o : list(seed.optJSONArray("orders"))) {
            orders.put(o.optString("id"), o);
        }
    }

    /** Reads the seed file: -Dmall.seed, else stubs/mall/seed.json from the working or project folder. */
    public static MallState load() throws Exception {
        String text = null;
        List<File> candidates = new ArrayList<>();
        if (System.getProperty("mall.seed") != null) {
            candidates.add(new File(System.getProperty("mall.seed")));
        }
        candidates.add(new File("stubs/mall/seed.json"));
        try {
            File classes = new File(MallState.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            candidates.add(new File(classes, "../../stubs/mall/seed.json"));
        } catch (Exception ignored) {
        }
        for (File f : candidates) {
            if (f.isFile()) {
                text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                break;
            }
        }
        if (text == null) {
            try (InputStream in = MallState.class.getResourceAsStream("/mall/seed.json")) {
                if (in != null) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        if (text == null) {
            throw new IllegalStateException("seed.json not found (tried " + candidates + ")");
        }
        return new MallState(new JSONObject(text));
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        if (a != null) {
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.optJSONObject(i);
                if (o != null) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    static List<String> strings(JSONArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) {
            for (int i = 0; i < a.length(); i++) {
                out.add(a.optString(i));
            }
        }
        return out;
    }

    synchronized String nextId(String prefix) {
        return prefix + (System.currentTimeMillis() % 100000000L) + (seq++);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static long time(String date) {
        try {
            String f = date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
            return new SimpleDateFormat(f).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    // ---------------------------------------------------------------- users

    JSONObject userByAccount(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (JSONObject u : users.values()) {
            if (account.equals(u.optString("name")) || account.equals(u.optString("mobile"))) {
                return u;
            }
        }
        return null;
    }

    /** Passwords are compared as the app sends them (DES, Base64), whitespace and '+'/' ' slips aside. */
    static boolean samePassword(String stored, String sent) {
        return norm(stored).equals(norm(sent));
    }

    private static String norm(String s) {
        return s == null ? "" : s.trim().replace(' ', '+').replaceAll("[\\r\\n]", "");
    }

    String newSession(String uid) {
        String sid = md5(uid + System.nanoTime() + random.nextInt()).substring(0, 24);
        sessions.put(sid, uid);
        return sid;
    }

    String issueCode(String mobile, String biz) throws JSONException {
        String code = String.format("%04d", random.nextInt(10000)); // the app takes four-digit codes
        String sessionId = md5(mobile + code + System.nanoTime()).substring(0, 20);
        JSONObject sms = new JSONObject();
        sms.put("mobile", mobile);
        sms.put("code", code);
        sms.put("biz", biz);
        sms.put("time", System.currentTimeMillis());
        smsCodes.put(sessionId, sms);
        lastCodeByMobile.put(mobile, code);
        lastCodeByMobile.put("session:" + mobile, sessionId);
        return sessionId;
    }

    /** 0 ok, -7 wrong or expired (codes live 10 minutes). */
    int checkCode(String sessionId, String code) {
        JSONObject sms = smsCodes.get(sessionId);
        if (sms == null || code == null || !code.trim().equals(sms.optString("code"))) {
            return -7;
        }
        if (System.currentTimeMillis() - sms.optLong("time") > 10 * 60 * 1000L) {
            return -7;
        }
        verifiedMobiles.add(sms.optString("mobile"));
        return 0;
    }

    // ---------------------------------------------------------------- catalogue

    JSONObject product(JSONObject sku) {
        return sku == null ? null : products.get(sku.optString("prodId"));
    }

    boolean onShelf(JSONObject sku) {
        JSONObject p = product(sku);
        return p != null && !p.optBoolean("offShelf");
    }

    /** Store of a product or sku. */
    JSONObject storeOf(JSONObject skuOrProduct) {
        JSONObject p = skuOrProduct.has("storeId") ? skuOrProduct : product(skuOrProduct);
        return p == null ? null : stores.get(p.optString("storeId"));
    }

    boolean delivers(JSONObject store, String district) {
        if (district == null || district.isEmpty()) {
            return true;
        }
        for (String a : strings(store.optJSONArray("areas"))) {
            if (a.equals(district)) {
                return true;
            }
        }
        return false;
    }

    String geoName(String id) {
        JSONObject g = geo.get(id);
        return g == null ? "" : g.optString("name");
    }

    // ---------------------------------------------------------------- carts

    LinkedHashMap<String, JSONObject> cart(String uid) {
        return carts.computeIfAbsent(uid == null ? "" : uid, k -> new LinkedHashMap<>());
    }

    /** Status of a cart line: 0 ok, -7 off the shelf, -8 not enough stock. */
    int lineStatus(JSONObject sku, int num) {
        if (sku == null || !onShelf(sku)) {
            return -7;
        }
        if (sku.optInt("stock") < num) {
            return -8;
        }
        return 0;
    }

    // ---------------------------------------------------------------- coupons

    /** 0 usable; else the couponcheck codes the app maps: -5 unknown, -6 not the user's, -8 expired, -9 not started, -4 amount too low, -7 wrong store, -11 used. */
    int couponCheck(JSONObject c, String uid, String storeId, double amount) {
        if (c == null) {
            return -5;
        }
        if (!c.optString("owner").isEmpty() && !c.optString("owner").equals(uid)) {
            return -6;
        }
        if (c.optInt("status") == 1) {
            return -11;
        }
        long now = System.currentTimeMillis();
        if (now < time(c.optString("start"))) {
            return -9;
        }
        if (now > time(c.optString("end")) + 24 * 3600 * 1000L || c.optInt("status") == 2) {
            return -8;
        }
        if (!c.optString("storeId").isEmpty() && storeId != null && !c.optString("storeId").equals(storeId)) {
            return -7;
        }
        if (amount < c.optDouble("amtLimit", 0)) {
            return -4;
        }
        return 0;
    }

    JSONObject couponBySn(String sn) {
        for (JSONObject c : coupons.values()) {
            if (c.optString("sn").equalsIgnoreCase(sn == null ? "" : sn.trim())) {
                return c;
            }
        }
        return null;
    }

    /** Coupon status as the app lists them: 0 unused, 1 used, 2 expired. */
    int couponState(JSONObject c) {
        if (c.optInt("status") == 1) {
            return 1;
        }
        if (c.optInt("status") == 2 || System.currentTimeMillis() > time(c.optString("end")) + 24 * 3600 * 1000L) {
            return 2;
        }
        return 0;
    }

    // ---------------------------------------------------------------- orders

    double orderGoods(JSONObject o) {
        double sum = 0;
        for (JSONObject it : list(o.optJSONArray("items"))) {
            sum += it.optDouble("price") * it.optInt("num");
        }
        return round(sum);
    }

    double orderFee(JSONObject o) {
        return round(Math.max(0, orderGoods(o) - o.optDouble("couponFee") - o.optDouble("promFee", 0) - o.optInt("usingIntegral") / 100.0) + o.optDouble("deliverFee"));
    }

    /** The points-mall entry (seed "pointsMall") that sells the sku for points, or null. */
    JSONObject pointsEntry(String skuId) {
        for (JSONObject p : list(seed.optJSONArray("pointsMall"))) {
            if (p.optString("skuId").equals(skuId)) {
                return p;
            }
        }
        return null;
    }

    /** Puts stock back for a cancelled or returned order. */
    void restock(JSONObject o) throws JSONException {
        for (JSONObject it : list(o.optJSONArray("items"))) {
            JSONObject sku = skus.get(it.optString("skuId"));
            JSONObject jf = it.optInt("skuType") == 2 ? pointsEntry(it.optString("skuId")) : null;
            if (jf != null) {
                // a points line goes back to the exchange stock
                jf.put("quantity", jf.optInt("quantity") + it.optInt("num"));
                continue;
            }
            if (sku != null) {
                sku.put("stock", sku.optInt("stock") + it.optInt("num"));
                sku.put("saled", Math.max(0, sku.optInt("saled") - it.optInt("num")));
            }
        }
        if (!o.optString("couponId").isEmpty() && coupons.containsKey(o.optString("couponId"))) {
            coupons.get(o.optString("couponId")).put("status", 0);
        }
    }

    /** Sign-in points for the n-th consecutive day. */
    int signPoints(int day) {
        JSONObject r = seed.optJSONObject("signRule");
        int base = r == null ? 5 : r.optInt("base", 5);
        int step = r == null ? 5 : r.optInt("step", 5);
        int max = r == null ? 30 : r.optInt("max", 30);
        return Math.min(max, base + step * Math.max(0, day - 1));
    }

    /** Consecutive sign-in days up to today (or yesterday when today is not signed). */
    int consecutiveDays(JSONObject user) {
        Set<String> days = new HashSet<>(strings(user.optJSONArray("signDays")));
        long day = 24 * 3600 * 1000L;
        long t = time(today());
        if (!days.contains(today())) {
            t -= day;
        }
        int n = 0;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        while (days.contains(f.format(new Date(t)))) {
            n++;
            t -= day;
        }
        return n;
    }

    void addPoints(JSONObject user, int amount, String cause, String objId) throws JSONException {
        user.put("points", user.optInt("points") + amount);
        JSONArray log = user.optJSONArray("pointLog");
        if (log == null) {
            log = new JSONArray();
            user.put("pointLog", log);
        }
        JSONObject e = new JSONObject();
        e.put("date", now());
        e.put("amount", amount);
        e.put("cause", cause);
        e.put("objId", objId == null ? "" : objId);
        log.put(e);
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            try {
                o.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return o;
    }
}
