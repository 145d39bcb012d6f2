// Stand-in for the backend's account service and SMS gateway: SMS codes (logged to System.out instead of
// sent), registration, login by password or code, password reset, profile, avatar upload, bound patients
// and feedback. Everything is kept in memory for the run.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import static stubserver.StubServer.ack;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okResult;

final class Accounts {
    static final class User {
        int id;
        String mobile, password, name, sex = "", birthday = "", avatar = "", sfzh = "";
        final List<JSONObject> patients = new ArrayList<>();
    }

    private static final int MAX_PATIENTS = 6;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byMobile = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    /** mobile + "|" + purpose -> code; purpose 1 register, 2 reset password, 3 login. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCode = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final List<JSONObject> suggestions = new ArrayList<>();
    private int nextUser = 1, nextPatient = 1;

    void routes(Map<String, Function<StubServer.Req, Object>> r) {
        r.put("sendSms", this::sendSms);
        r.put("reg", this::register);
        r.put("login", this::login);
        r.put("changePassword", this::changePassword);
        r.put("auth/editUser", this::editUser);
        r.put("uploadAvatar", this::uploadAvatar);
        r.put("auth/bindPatient", this::bindPatient);
        r.put("auth/removePatient", this::removePatient);
        r.put("auth/addSuggest", this::addSuggest);
    }

    User byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    String lastCode(String mobile) {
        return lastCode.get(mobile);
    }

    String suggestions(String mobile) {
        JSONArray out = new JSONArray();
        User u = byMobile.get(mobile);
        for (JSONObject s : suggestions) if (u != null && s.getIntValue("user") == u.id) out.add(s);
        return out.toJSONString();
    }

    byte[] avatar(String name) {
        return avatars.get(name);
    }

    private static boolean validMobile(String m) {
        return m != null && m.matches("1\\d{10}");
    }

    /** Takes the code if it is the one made for this phone and purpose; a code works once. */
    private boolean useCode(String mobile, String purpose, String code) {
        String key = mobile + "|" + purpose;
        if (code == null || code.isEmpty() || !code.equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    private Object sendSms(StubServer.Req r) {
        String mobile = r.q("mobile"), type = r.q("type", "");
        if (!validMobile(mobile)) return fail("电话号码格式不正确");
        if (!type.matches("[123]")) return fail("短信类型错误");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "|" + type, code);
        lastCode.put(mobile, code);
        System.out.println("[stub sms] mobile=" + mobile + " type=" + type + " code=" + code);
        return ack();
    }

    private Object register(StubServer.Req r) {
        String mobile = r.q("mobile"), password = r.q("password", "");
        if (!validMobile(mobile)) return fail("电话号码格式不正确");
        if (byMobile.containsKey(mobile)) return fail("该手机号已注册");
        if (password.isEmpty()) return fail("密码不能为空");
        if (!useCode(mobile, "1", r.q("code"))) return fail("验证码错误");
        User u = new User();
        u.id = nextUser++;
        u.mobile = mobile;
        u.password = password;
        u.name = "用户" + mobile.substring(7);
        byMobile.put(mobile, u);
        return ack();
    }

    private Object login(StubServer.Req r) {
        String mobile = r.q("loginName"), pass = r.q("loginPass", ""), code = r.q("code", "");
        User u = byMobile.get(mobile);
        if (u == null) return fail("该手机号未注册");
        if (!code.isEmpty()) {
            if (!useCode(mobile, "3", code)) return fail("验证码错误");
        } else if (pass.isEmpty() || !pass.equals(u.password)) {
            return fail("密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, u);
        return ok(obj("authCode", token, "user", userJson(u), "list", new JSONArray(new ArrayList<>(u.patients))));
    }

    private static JSONObject userJson(User u) {
        return obj("name", u.name, "loginName", u.mobile, "avatar", u.avatar, "sex", u.sex, "birthday", u.birthday);
    }

    private Object changePassword(StubServer.Req r) {
        String mobile = r.q("loginName"), pass = r.q("loginPass", "");
        User u = byMobile.get(mobile);
        if (u == null) return fail("该手机号未注册");
        if (pass.isEmpty()) return fail("密码不能为空");
        if (!useCode(mobile, "2", r.q("code"))) return fail("验证码错误");
        u.password = pass;
        return ack();
    }

    private Object editUser(StubServer.Req r) {
        User u = r.user;
        String newPass = r.q("newPassword", "");
        if (!newPass.isEmpty() && !u.password.equals(r.q("oldPassword"))) return fail("原密码错误");
        String name = r.q("name");
        if (name != null && name.trim().isEmpty()) return fail("姓名不能为空");
        if (name != null) u.name = name;
        if (r.q("sex") != null) u.sex = r.q("sex");
        if (r.q("birthday") != null) u.birthday = r.q("birthday");
        if (!r.q("sfzh", "").isEmpty()) u.sfzh = r.q("sfzh");
        if (!newPass.isEmpty()) u.password = newPass;
        return ack();
    }

    /** Keeps the first file part of the multipart body as the user's avatar and returns its path. */
    private Object uploadAvatar(StubServer.Req r) {
        if (r.user == null) return fail(-1, "请先登录");
        byte[] file = firstPart(r.contentType, r.body);
        if (file == null || file.length == 0) return fail("未收到图片");
        String name = "u" + r.user.id + "-" + (avatars.size() + 1) + ".jpg";
        avatars.put(name, file);
        r.user.avatar = StubServer.filePath("avatar/" + name);
        return okResult(obj("image", r.user.avatar));
    }

    /** Content of the first part of a multipart/form-data body (preferring one with a filename), or null. */
    static byte[] firstPart(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=") || body == null) return null;
        String b = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        byte[] any = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headStart = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delim, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.ISO_8859_1);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            if (head.contains("filename=")) return content;
            if (any == null) any = content;
            pos = next;
        }
        return any;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private Object bindPatient(StubServer.Req r) {
        String sfzh = r.q("sfzh", "").trim(), name = r.q("brxm", "").trim();
        if (name.isEmpty()) return fail("姓名不能为空");
        if (sfzh.isEmpty()) return fail("身份证号不能为空");
        List<JSONObject> ps = r.user.patients;
        for (JSONObject p : ps) if (sfzh.equalsIgnoreCase(p.getString("idCard"))) return fail("该就诊人已绑定");
        if (ps.size() >= MAX_PATIENTS) return fail("就诊人已满，请先解除绑定");
        ps.add(obj("id", String.valueOf(nextPatient++), "name", name, "idCard", sfzh, "sjhm", r.q("sjhm", ""), "check", false));
        return patients(ps);
    }

    private Object removePatient(StubServer.Req r) {
        List<JSONObject> ps = r.user.patients;
        if (!ps.removeIf(p -> p.getString("id").equals(r.q("pid")))) return fail("就诊人不存在");
        return patients(ps);
    }

    /** The reply of bindPatient/removePatient: the user's patients after the change. */
    private static JSONObject patients(List<JSONObject> ps) {
        JSONObject o = ack();
        o.put("list", new JSONArray(new ArrayList<>(ps)));
        return o;
    }

    private Object addSuggest(StubServer.Req r) {
        String content = r.q("content", "").trim();
        if (content.isEmpty()) return fail("请输入内容");
        suggestions.add(obj("user", r.user.id, "type", r.q("type", "1"), "content", content));
        return ack();
    }
}
