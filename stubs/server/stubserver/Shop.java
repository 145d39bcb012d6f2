// Stand-in for the backend's catalogue, media and payment side: banners, class messages (and their article
// pages), courses with chapters, short videos, products, orders with their pay parameters (no billing service
// exists here, so every order stays unpaid), video play auth, and the current app version with its APK.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okResult;

final class Shop {
    private final StubServer server;
    private final JSONObject version;
    private final JSONArray banners, messages, courses, shortVideos, products;
    private final JSONObject pages;
    private final List<JSONObject> orders = new ArrayList<>();
    private int nextOrder = 1;

    Shop(StubServer server, JSONObject data) {
        this.server = server;
        version = data.getJSONObject("version");
        banners = data.getJSONArray("banners");
        pages = data.getJSONObject("pages");
        messages = data.getJSONArray("classMessages");
        courses = data.getJSONArray("courses");
        shortVideos = data.getJSONArray("shortVideos");
        products = data.getJSONArray("products");
        for (int i = 0; i < courses.size(); i++) {
            for (JSONObject child : chapterChildren(courses.getJSONObject(i))) server.vods.add(child.getString("vod"));
        }
        for (int i = 0; i < shortVideos.size(); i++) server.vods.add(shortVideos.getJSONObject(i).getString("vod"));
    }

    void routes(Map<String, Function<StubServer.Req, Object>> r) {
        r.put("getAppVersion", this::getAppVersion);
        r.put("getAppMainImage", this::getAppMainImage);
        r.put("auth/getClassMsgList", this::getClassMsgList);
        r.put("getVideoList", this::getVideoList);
        r.put("auth/getVideoInfo", this::getVideoInfo);
        r.put("getShortVideoList", this::getShortVideoList);
        r.put("auth/getVodPlayAuth", this::getVodPlayAuth);
        r.put("getProductList", this::getProductList);
        r.put("auth/getProductInfo", this::getProductInfo);
        r.put("auth/getPayParm", this::getPayParm);
        r.put("auth/getPayResult", this::getPayResult);
        r.put("auth/getTradeList", this::getTradeList);
    }

    String version() {
        return version.getString("version");
    }

    void setVersion(String v) {
        version.put("version", v);
    }

    private static JSONObject find(JSONArray arr, String id) {
        for (int i = 0; id != null && i < arr.size(); i++) {
            if (id.equals(arr.getJSONObject(i).getString("id"))) return arr.getJSONObject(i);
        }
        return null;
    }

    private static String img(String id) {
        return StubServer.filePath("img/" + id + ".png");
    }

    private Object getAppVersion(StubServer.Req r) {
        return okResult(obj("t", obj("version", version(), "content", version.getString("content"), "url", server.fileUrl("app.apk"))));
    }

    // ---- banners, class messages and their pages ----

    private Object getAppMainImage(StubServer.Req r) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < banners.size(); i++) {
            JSONObject b = banners.getJSONObject(i);
            if (!String.valueOf(b.getIntValue("type")).equals(r.q("type", "1"))) continue;
            String page = b.getString("page");
            list.add(obj("image", StubServer.filePath("img/" + b.getString("image")), "title", b.getString("title"),
                    "url", page == null || page.isEmpty() ? "" : server.pageUrl("banner/" + i)));
        }
        return ok(obj("list", list));
    }

    private Object getClassMsgList(StubServer.Req r) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < messages.size(); i++) {
            JSONObject m = messages.getJSONObject(i);
            list.add(obj("id", m.getString("id"), "type", m.getString("type"), "title", m.getString("title"),
                    "content", m.getString("content"), "url", "2".equals(m.getString("type")) ? server.pageUrl("msg/" + m.getString("id")) : ""));
        }
        return ok(obj("list", list));
    }

    /** HTML of a banner ("banner/<index>"), article message ("msg/<id>") or fixed ("<name>.html") page, or null. */
    String page(String rel) {
        String title = null, text = null;
        if (rel.startsWith("banner/") && rel.substring(7).matches("\\d+") && Integer.parseInt(rel.substring(7)) < banners.size()) {
            JSONObject b = banners.getJSONObject(Integer.parseInt(rel.substring(7)));
            title = b.getString("title");
            text = b.getString("page");
        } else if (rel.startsWith("msg/")) {
            JSONObject m = find(messages, rel.substring(4));
            if (m != null && "2".equals(m.getString("type"))) {
                title = m.getString("title");
                text = m.getString("content");
            }
        } else if (pages.containsKey(rel)) {
            title = pages.getJSONObject(rel).getString("title");
            text = pages.getJSONObject(rel).getString("text");
        }
        if (title == null || text == null || text.isEmpty()) return null;
        return "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
                + "</h3><p>" + esc(text) + "</p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- courses and videos ----

    private static List<JSONObject> chapterChildren(JSONObject course) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray ch = course.getJSONArray("chapters");
        for (int i = 0; ch != null && i < ch.size(); i++) {
            JSONArray l = ch.getJSONObject(i).getJSONArray("list");
            for (int j = 0; j < l.size(); j++) out.add(l.getJSONObject(j));
        }
        return out;
    }

    private static boolean free(JSONObject priced) {
        return Double.parseDouble(priced.getString("prices")) <= 0;
    }

    /** Free, or a paid order of this user for it exists. */
    private boolean bought(Accounts.User u, String kind, JSONObject item) {
        if (free(item)) return true;
        for (JSONObject o : orders) {
            if (o.getIntValue("userId") == u.id && kind.equals(o.getString("kind")) && item.getString("id").equals(o.getString("itemId"))
                    && o.getIntValue("paid") == 1) return true;
        }
        return false;
    }

    private Object getVideoList(StubServer.Req r) {
        String pid = r.q("pid", "");
        JSONArray list = new JSONArray();
        for (int i = 0; i < courses.size(); i++) {
            JSONObject c = courses.getJSONObject(i);
            if (!pid.isEmpty() && !pid.equals(c.getString("pid"))) continue;
            list.add(obj("id", c.getString("id"), "name", c.getString("name"), "des", c.getString("des"), "image1", img(c.getString("id"))));
        }
        return ok(obj("list", list));
    }

    private Object getVideoInfo(StubServer.Req r) {
        JSONObject c = find(courses, r.q("id"));
        if (c == null) return fail("课程不存在");
        JSONArray chapters = new JSONArray();
        JSONArray ch = c.getJSONArray("chapters");
        for (int i = 0; ch != null && i < ch.size(); i++) {
            JSONArray children = new JSONArray();
            JSONArray l = ch.getJSONObject(i).getJSONArray("list");
            for (int j = 0; j < l.size(); j++) children.add(obj("name", l.getJSONObject(j).getString("name"), "url", l.getJSONObject(j).getString("vod")));
            chapters.add(obj("name", ch.getJSONObject(i).getString("name"), "list", children));
        }
        String id = c.getString("id");
        JSONObject video = obj("id", id, "name", c.getString("name"), "des", c.getString("des"), "prices", c.getString("prices"),
                "image1", img(id), "image2", img(id + "b"));
        return ok(obj("buy", bought(r.user, "2", c) ? "1" : "0", "video", video, "list", chapters));
    }

    private static JSONArray slice(JSONArray all, StubServer.Req r) {
        int page = Math.max(1, parse(r.q("page"), 1)), size = Math.max(1, parse(r.q("size"), 20));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out;
    }

    private static int parse(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private Object getShortVideoList(StubServer.Req r) {
        String pid = r.q("pid", "");
        JSONArray all = new JSONArray();
        for (int i = 0; i < shortVideos.size(); i++) {
            JSONObject v = shortVideos.getJSONObject(i);
            if (!pid.isEmpty() && v.getString("pid") != null && !pid.equals(v.getString("pid"))) continue;
            all.add(obj("id", v.getString("id"), "name", v.getString("name"), "vod", v.getString("vod"),
                    "image1", img(v.getString("id"))));
        }
        return ok(obj("list", slice(all, r)));
    }

    /**
     * Play auth and URL of a video. type 2 = course chapter (id = course, must be free or paid), 3 = short video
     * (id = short video); 1, 4, 5 = a question's explanation video (id = question).
     */
    private Object getVodPlayAuth(StubServer.Req r) {
        String vodid = r.q("vodid", ""), type = r.q("type", "");
        if (!server.vods.contains(vodid)) return fail("视频不存在");
        if (type.equals("2")) {
            JSONObject c = find(courses, r.q("id"));
            if (c == null) return fail("课程不存在");
            boolean inCourse = false;
            for (JSONObject child : chapterChildren(c)) inCourse |= vodid.equals(child.getString("vod"));
            if (!inCourse) return fail("视频不存在");
            if (!bought(r.user, "2", c)) return fail("您还未购买课程");
        } else if (type.equals("3")) {
            JSONObject v = find(shortVideos, r.q("id"));
            if (v == null || !vodid.equals(v.getString("vod"))) return fail("视频不存在");
        }
        long expires = System.currentTimeMillis() / 1000 + 3600;
        String auth = Base64.getEncoder().encodeToString(
                obj("vid", vodid, "uid", r.user.id, "type", type, "expires", expires).toJSONString().getBytes(StandardCharsets.UTF_8));
        String url = server.fileUrl("vod/" + vodid + ".mp4");
        return ok(obj("playAuth", auth, "playUrl1", url, "playUrl2", url, "playUrl3", url));
    }

    // ---- products and orders ----

    private Object getProductList(StubServer.Req r) {
        JSONArray all = new JSONArray();
        for (int i = 0; i < products.size(); i++) {
            JSONObject p = products.getJSONObject(i);
            all.add(obj("id", p.getString("id"), "name", p.getString("name"), "des", p.getString("des"),
                    "prices", p.getString("prices"), "image1", img(p.getString("id"))));
        }
        return ok(obj("data", slice(all, r)));
    }

    private Object getProductInfo(StubServer.Req r) {
        JSONObject p = find(products, r.q("id"));
        if (p == null) return fail("商品不存在");
        String id = p.getString("id");
        return ok(obj("product", obj("id", id, "name", p.getString("name"), "des", p.getString("des"), "prices", p.getString("prices"),
                "type", p.getString("type"), "image1", img(id), "image2", img(id + "b"))));
    }

    /** Creates an unpaid order for a product (type 1) or course (type 2); payType 2 Alipay, 1 WeChat. */
    private Object getPayParm(StubServer.Req r) {
        String kind = r.q("type", ""), payType = r.q("payType", "");
        JSONObject item = kind.equals("1") ? find(products, r.q("id")) : kind.equals("2") ? find(courses, r.q("id")) : null;
        if (item == null) return fail(kind.equals("2") ? "课程不存在" : "商品不存在");
        if (!payType.equals("1") && !payType.equals("2")) return fail("支付方式错误");
        boolean shipped = kind.equals("1") && !"2".equals(item.getString("type"));
        String name = r.q("name", ""), phone = r.q("phone", ""), address = r.q("address", "");
        if (shipped && name.isEmpty()) return fail("请输入收货人");
        if (shipped && (phone.isEmpty() || address.isEmpty())) return fail(phone.isEmpty() ? "请输入手机号" : "请输入详细地址");
        if (kind.equals("2") && bought(r.user, "2", item)) return fail("您已购买该课程");
        String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
        JSONObject o = obj("userId", r.user.id, "kind", kind, "itemId", item.getString("id"), "paid", 0,
                "type", shipped ? "1" : "2", "tradeName", item.getString("name"), "tradeAmt", item.getString("prices"),
                "tradeNo", orderId, "createDate", Practice.now(), "name", name, "mobile", phone, "address", address,
                "remark2", "快递单号", "remark", shipped ? "未发货" : "无需配送",
                "platformValue", payType.equals("2") ? "支付宝" : "微信", "payDate", "", "statusValue", "待支付");
        orders.add(o);
        if (payType.equals("2")) {
            // The order string is signed here with an unkeyed SHA-1 hex digest and carries no
            // sign_type, timestamp or version field, unlike Alipay's app-pay order string, which
            // holds those fields and an RSA signature made with the merchant's private key.
            String paysign = "app_id=stub&biz_content=" + obj("out_trade_no", orderId, "total_amount", item.getString("prices"),
                    "subject", item.getString("name")).toJSONString() + "&method=alipay.trade.app.pay&charset=utf-8";
            return okResult(obj("paysign", paysign + "&sign=" + sha1(paysign), "orderId", orderId));
        }
        String nonce = UUID.randomUUID().toString().replace("-", ""), ts = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + orderId;
        // The sign here is an unkeyed lowercase SHA-1 over appid, noncestr, package, prepayid and
        // timestamp, leaving out partnerid, unlike WeChat Pay's app sign, which covers all the
        // sorted parameters including partnerid, appends the merchant API key and is an uppercase
        // MD5 or HMAC-SHA256.
        return okResult(obj("orderId", orderId, "appid", "WECHAT_APP_ID", "partnerid", "stub-partner", "prepayid", prepay,
                "package1", "Sign=WXPay", "noncestr", nonce, "timestamp", ts,
                "sign", sha1("appid=WECHAT_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&prepayid=" + prepay + "&timestamp=" + ts)));
    }

    private static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject order(Accounts.User u, String orderId) {
        for (JSONObject o : orders) {
            if (o.getIntValue("userId") == u.id && o.getString("tradeNo").equals(orderId)) return o;
        }
        return null;
    }

    private Object getPayResult(StubServer.Req r) {
        JSONObject o = order(r.user, r.q("orderId"));
        if (o == null) return fail("订单不存在");
        if (o.getIntValue("paid") != 1) return fail("订单未支付");
        return StubServer.ack();
    }

    private Object getTradeList(StubServer.Req r) {
        JSONArray list = new JSONArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject o = orders.get(i);
            if (o.getIntValue("userId") != r.user.id) continue;
            JSONObject row = new JSONObject(true);
            for (String k : new String[]{"type", "tradeName", "tradeAmt", "tradeNo", "createDate", "name", "mobile", "remark2",
                    "remark", "platformValue", "payDate", "statusValue", "address"}) row.put(k, o.getString(k));
            list.add(row);
        }
        return ok(obj("list", list));
    }
}
