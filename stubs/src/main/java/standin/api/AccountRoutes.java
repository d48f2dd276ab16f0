// API stand-in for tests (not the real server). Start: java -cp <classes>:gson-2.10.1.jar standin.api.ApiServer [port]
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accounts: SMS codes, log in (code, password, third party), register, passwords, binding, profile,
 * author application, feedback, log out. State lives in the store: "users" (password = lowercase
 * hex MD5 as the app sends it, token = the login token), "smsCodes" {mobile, code, smsType},
 * "smsValiTokens" {token, mobile, smsType}, "tpAccounts" {tpType, openId, tpNickname, tpLogo,
 * userId (null until registered or bound)}, "feedback". An SMS code is printed on stdout (the
 * start command's output) and read by tests with {@link #smsCode}.
 */
public class AccountRoutes implements RouteModule {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern CHILD = Pattern.compile("^childForms\\[(\\d+)]\\.(sex|bornDate)$");
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(ApiServer s) {
        s.route("/user/sendValidateSmsCode", this::sendSmsCode);
        s.route("/user/validateSmsCode", this::validateSmsCode);
        s.route("/user/mobileLogin", this::mobileLogin);
        s.route("/user/login", this::login);
        s.route("/user/register", this::register);
        s.route("/user/resetpwWOLogin", this::resetPassword);
        s.route("/user/tpLogin", this::tpLogin);
        s.route("/user/tpRegister", this::tpRegister);
        s.route("/user/bindMobile", this::bindMobile);
        s.route("/user/bindTpAccount", this::bindTpAccount);
        s.route("/user/unbindTpAccount", this::unbindTpAccount);
        s.route("/user/fillUserInfo", this::fillUserInfo);
        s.route("/user/checkNickname", this::checkNickname);
        s.route("/user/applyAuthorForm", this::applyAuthorForm);
        s.route("/user/applyAuthor", this::applyAuthor);
        s.route("/feedback", this::feedback);
        s.route("/user/logout", this::logout);
    }

    /** The SMS code last sent to the mobile and not used yet, or null. */
    public static String smsCode(ApiServer server, String mobile) {
        return TravelRoutes.str(server.store().find("smsCodes", "mobile", mobile), "code");
    }

    /** What a login answers for a user of the store (a new token, the user's own view), for a test's sign-in. */
    public static JsonObject logIn(ApiServer server, JsonObject user) {
        synchronized (server.store()) {
            return loggedIn(new Call(server, "POST", "/user/login", new Headers(), Map.of(), Map.of()), user, false);
        }
    }

    /** The user whose token the request carries (header x-app-token), or null. */
    public static JsonObject currentUser(Call call) {
        String token = call.token();
        return token == null || token.isEmpty() ? null : call.store().find("users", "token", token);
    }

    /** The caller, else code 201. */
    public static JsonObject requireUser(Call call) {
        JsonObject user = currentUser(call);
        if (user == null) throw new ApiFail(ApiFail.NOT_LOGGED_IN, "请先登录");
        return user;
    }

    /**
     * A stored user as the app's UserInfoBean reads it (avatar as "icon", cover as "image", bound
     * third-party accounts as tpAccounts); the token and the H5 pages only for the user's own view.
     */
    public static JsonObject userView(Call call, JsonObject user, boolean own) {
        JsonObject v = new JsonObject();
        String[] same = {"id", "nickname", "mobile", "sex", "cityId", "city", "title", "image", "introduction"};
        for (String f : same) v.addProperty(f, TravelRoutes.str(user, f));
        v.addProperty("icon", TravelRoutes.str(user, "avatar"));
        v.addProperty("titleLevel", number(user, "titleLevel"));
        v.addProperty("applyStatus", number(user, "applyStatus"));
        v.add("childForms", user.has("childForms") ? user.get("childForms").deepCopy() : new JsonArray());
        if (own) {
            v.addProperty("token", TravelRoutes.str(user, "token"));
            v.add("h5Url", h5Urls(call));
        }
        JsonObject tp = new JsonObject();
        for (JsonObject a : call.store().list("tpAccounts")) {
            if (TravelRoutes.str(user, "id").equals(TravelRoutes.str(a, "userId"))) tp.add(TravelRoutes.str(a, "tpType"), bindView(a));
        }
        v.add("tpAccounts", tp);
        return call.absUrls(v, "icon", "image");
    }

    /** The H5 pages of the config's h5Url, with absolute URLs. */
    static JsonObject h5Urls(Call call) {
        JsonObject h5 = new JsonObject();
        JsonElement pages;
        synchronized (call.store()) {
            pages = call.store().config().deepCopy().get("h5Url");
        }
        if (pages != null && pages.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : pages.getAsJsonObject().entrySet()) {
                h5.addProperty(e.getKey(), call.absUrl(e.getValue().getAsString()));
            }
        }
        return h5;
    }

    // ---- SMS codes ----

    Object sendSmsCode(Call call) {
        String mobile = mobile(call, "mobile");
        String smsType = call.required("smsType");
        Store store = call.store();
        synchronized (store) {
            JsonObject owner = store.find("users", "mobile", mobile);
            if ("register".equals(smsType) && owner != null) throw new ApiFail(ApiFail.ALERT, "该手机号已注册");
            if (("fogotpw".equals(smsType) || "resetpw".equals(smsType)) && owner == null) {
                throw new ApiFail(ApiFail.ALERT, "该手机号未注册");
            }
            if ("bindMobile".equals(smsType) && owner != null) throw new ApiFail(ApiFail.ALERT, "该手机号已绑定其他账号");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.remove("smsCodes", "mobile", mobile);
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("code", code);
            sms.addProperty("smsType", smsType);
            store.add("smsCodes", sms);
            System.out.println("[api stand-in] SMS code for " + mobile + " (" + smsType + "): " + code);
            System.out.flush();
        }
        return true;
    }

    /** Uses up the mobile's code; a wrong or missing one is code 203. */
    private static void useCode(Call call, String mobile, String code) {
        Store store = call.store();
        synchronized (store) {
            JsonObject sms = store.find("smsCodes", "mobile", mobile);
            if (sms == null || code == null || !code.equals(TravelRoutes.str(sms, "code"))) {
                throw new ApiFail(ApiFail.ALERT, "验证码错误");
            }
            store.remove("smsCodes", "mobile", mobile);
        }
    }

    Object validateSmsCode(Call call) {
        String mobile = mobile(call, "mobile");
        useCode(call, mobile, call.required("code"));
        JsonObject t = new JsonObject();
        t.addProperty("token", UUID.randomUUID().toString());
        t.addProperty("mobile", mobile);
        t.addProperty("smsType", call.param("smsType", ""));
        call.store().add("smsValiTokens", t);
        JsonObject out = new JsonObject();
        out.addProperty("smsValiToken", TravelRoutes.str(t, "token"));
        return out;
    }

    /** Uses up an SMS check's token for this mobile, else code 203. */
    private static void useValiToken(Call call, String mobile) {
        Store store = call.store();
        synchronized (store) {
            JsonObject t = store.find("smsValiTokens", "token", call.required("smsValiToken"));
            if (t == null || !mobile.equals(TravelRoutes.str(t, "mobile"))) throw new ApiFail(ApiFail.ALERT, "验证已失效，请重新获取验证码");
            store.remove("smsValiTokens", "token", TravelRoutes.str(t, "token"));
        }
    }

    // ---- log in, register, passwords ----

    Object mobileLogin(Call call) {
        String mobile = mobile(call, "mobile");
        useCode(call, mobile, call.required("smsCode"));
        Store store = call.store();
        synchronized (store) {
            JsonObject user = store.find("users", "mobile", mobile);
            boolean created = user == null;
            if (created) user = newUser(store, mobile, "手机用户" + mobile.substring(7));
            return loggedIn(call, user, created);
        }
    }

    Object login(Call call) {
        String mobile = call.required("mobile");
        String pw = call.required("pw");
        Store store = call.store();
        synchronized (store) {
            JsonObject user = store.find("users", "mobile", mobile);
            if (user == null || !pw.equals(TravelRoutes.str(user, "password"))) throw new ApiFail(ApiFail.ALERT, "账号或密码错误");
            return loggedIn(call, user, false);
        }
    }

    Object register(Call call) {
        String mobile = mobile(call, "mobile");
        String pw = call.required("pw");
        Store store = call.store();
        synchronized (store) {
            useValiToken(call, mobile);
            if (store.find("users", "mobile", mobile) != null) throw new ApiFail(ApiFail.ALERT, "该手机号已注册");
            JsonObject user = newUser(store, mobile, "手机用户" + mobile.substring(7));
            user.addProperty("password", pw);
            return loggedIn(call, user, true);
        }
    }

    Object resetPassword(Call call) {
        String mobile = mobile(call, "mobile");
        String pw = call.required("newpw");
        Store store = call.store();
        synchronized (store) {
            useValiToken(call, mobile);
            JsonObject user = store.find("users", "mobile", mobile);
            if (user == null) throw new ApiFail(ApiFail.ALERT, "该手机号未注册");
            user.addProperty("password", pw);
            return loggedIn(call, user, false);
        }
    }

    // ---- third-party accounts ----

    /** {tpType, openId, tpNickname, tpLogo} of the account the app's userInfoJson names, else code 203. */
    private static JsonObject thirdParty(Call call) {
        String tpType = call.required("tpType");
        JsonObject info;
        try {
            info = JsonParser.parseString(call.required("userInfoJson")).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiFail(ApiFail.PARAM_ERROR, "userInfoJson must be a JSON object");
        }
        String openId, nickname, logo = null;
        switch (tpType) {
            case "qq":
                openId = TravelRoutes.str(info, "openId");
                nickname = TravelRoutes.str(info, "nickname");
                logo = TravelRoutes.str(info, "figureurl_qq_2");
                break;
            case "weibo":
                openId = TravelRoutes.str(info, "idstr");
                nickname = TravelRoutes.str(info, "screen_name");
                logo = TravelRoutes.str(info, "profile_image_url");
                break;
            case "wechat":
                String[] wx = WXAPIFactory.exchangeCode(TravelRoutes.str(info, "code"));
                if (wx == null) throw new ApiFail(ApiFail.ALERT, "微信授权失败");
                openId = wx[0];
                nickname = wx[1];
                break;
            default:
                throw new ApiFail(ApiFail.PARAM_ERROR, "unknown tpType " + tpType);
        }
        if (openId == null || openId.isEmpty()) throw new ApiFail(ApiFail.ALERT, "第三方授权失败");
        JsonObject a = new JsonObject();
        a.addProperty("tpType", tpType);
        a.addProperty("openId", openId);
        a.addProperty("tpNickname", nickname);
        a.addProperty("tpLogo", logo);
        return a;
    }

    /** The stored account of this type and openId, or null. */
    private static JsonObject tpAccount(Store store, String tpType, String openId) {
        for (JsonObject a : store.list("tpAccounts")) {
            if (tpType.equals(TravelRoutes.str(a, "tpType")) && openId.equals(TravelRoutes.str(a, "openId"))) return a;
        }
        return null;
    }

    Object tpLogin(Call call) {
        JsonObject tp = thirdParty(call);
        Store store = call.store();
        synchronized (store) {
            JsonObject a = tpAccount(store, TravelRoutes.str(tp, "tpType"), TravelRoutes.str(tp, "openId"));
            if (a == null) {
                a = tp;
                a.add("userId", null);
                store.add("tpAccounts", a);
            }
            JsonObject user = store.find("users", "id", TravelRoutes.str(a, "userId"));
            if (user == null) {
                JsonObject data = new JsonObject();
                data.addProperty("tpType", TravelRoutes.str(a, "tpType"));
                data.addProperty("openId", TravelRoutes.str(a, "openId"));
                throw new ApiFail(ApiFail.NOT_BOUND, "账号未绑定", data);
            }
            return loggedIn(call, user, false);
        }
    }

    /** A new third-party account: with mobile and smsCode it joins (or becomes) that mobile's user, else a new user. */
    Object tpRegister(Call call) {
        String tpType = call.required("tpType");
        String openId = call.required("openId");
        Store store = call.store();
        synchronized (store) {
            JsonObject a = tpAccount(store, tpType, openId);
            if (a == null) throw new ApiFail(ApiFail.PARAM_ERROR, "未授权的第三方账号");
            if (store.find("users", "id", TravelRoutes.str(a, "userId")) != null) throw new ApiFail(ApiFail.ALERT, "该账号已注册");
            String mobile = call.param("mobile", null);
            JsonObject user = null;
            if (mobile != null) {
                useCode(call, mobile, call.required("smsCode"));
                user = store.find("users", "mobile", mobile);
            }
            boolean created = user == null;
            if (created) user = newUser(store, mobile, uniqueNickname(store, TravelRoutes.str(a, "tpNickname")));
            if (created && user.get("avatar").isJsonNull()) user.addProperty("avatar", TravelRoutes.str(a, "tpLogo"));
            a.addProperty("userId", TravelRoutes.str(user, "id"));
            return loggedIn(call, user, created);
        }
    }

    Object bindMobile(Call call) {
        JsonObject user = requireUser(call);
        String mobile = mobile(call, "mobile");
        useCode(call, mobile, call.required("smsCode"));
        Store store = call.store();
        synchronized (store) {
            JsonObject owner = store.find("users", "mobile", mobile);
            if (owner != null && owner != user) throw new ApiFail(ApiFail.ALERT, "该手机号已绑定其他账号");
            user.addProperty("mobile", mobile);
        }
        return true;
    }

    Object bindTpAccount(Call call) {
        JsonObject user = requireUser(call);
        JsonObject tp = thirdParty(call);
        Store store = call.store();
        synchronized (store) {
            String tpType = TravelRoutes.str(tp, "tpType");
            JsonObject a = tpAccount(store, tpType, TravelRoutes.str(tp, "openId"));
            String userId = TravelRoutes.str(user, "id");
            if (a != null && store.find("users", "id", TravelRoutes.str(a, "userId")) != null
                    && !userId.equals(TravelRoutes.str(a, "userId"))) {
                throw new ApiFail(ApiFail.ALERT, "该账号已绑定其他用户");
            }
            for (JsonObject other : store.list("tpAccounts")) {
                if (tpType.equals(TravelRoutes.str(other, "tpType")) && userId.equals(TravelRoutes.str(other, "userId"))) {
                    throw new ApiFail(ApiFail.ALERT, "已绑定过该类型的账号");
                }
            }
            if (a == null) {
                a = tp;
                store.add("tpAccounts", a);
            }
            a.addProperty("userId", userId);
            return bindView(a);
        }
    }

    /** true when an account of that type was bound to the caller and is now unbound. */
    Object unbindTpAccount(Call call) {
        JsonObject user = requireUser(call);
        String tpType = call.required("tpType");
        Store store = call.store();
        synchronized (store) {
            for (JsonObject a : store.list("tpAccounts")) {
                if (tpType.equals(TravelRoutes.str(a, "tpType")) && TravelRoutes.str(user, "id").equals(TravelRoutes.str(a, "userId"))) {
                    return store.remove("tpAccounts", "openId", TravelRoutes.str(a, "openId"));
                }
            }
        }
        return false;
    }

    // ---- profile, author application ----

    /** Multipart: nickname, sex, cityId, cityName, intro, childForms[i].sex/bornDate, files icon and image. */
    Object fillUserInfo(Call call) {
        JsonObject user = requireUser(call);
        Store store = call.store();
        synchronized (store) {
            String nickname = call.param("nickname", null);
            if (nickname != null && nicknameTaken(store, nickname, user)) throw new ApiFail(ApiFail.ALERT, "该昵称已被占用");
            if (nickname != null) user.addProperty("nickname", nickname);
            String sex = call.param("sex", null);
            if (sex != null && !"null".equals(sex)) user.addProperty("sex", sex);
            if (call.param("cityId", null) != null) user.addProperty("cityId", call.param("cityId"));
            if (call.param("cityName", null) != null) user.addProperty("city", call.param("cityName"));
            if (call.param("intro", null) != null) user.addProperty("introduction", call.param("intro"));
            Map<Integer, JsonObject> children = new LinkedHashMap<>();
            for (Map.Entry<String, String> p : call.params().entrySet()) {
                Matcher m = CHILD.matcher(p.getKey());
                if (m.matches()) children.computeIfAbsent(Integer.valueOf(m.group(1)), i -> new JsonObject()).addProperty(m.group(2), p.getValue());
            }
            if (!children.isEmpty()) {
                JsonArray forms = new JsonArray();
                children.keySet().stream().sorted().forEach(i -> forms.add(children.get(i)));
                user.add("childForms", forms);
            }
            FilePart icon = call.files().get("icon");
            if (icon != null) user.addProperty("avatar", store.putFile(icon.bytes(), "jpg"));
            FilePart image = call.files().get("image");
            if (image != null) user.addProperty("image", store.putFile(image.bytes(), "jpg"));
            return userView(call, user, true);
        }
    }

    /** true when nobody else has the nickname. */
    Object checkNickname(Call call) {
        JsonObject user = requireUser(call);
        return !nicknameTaken(call.store(), call.required("nickname"), user);
    }

    Object applyAuthorForm(Call call) {
        JsonObject user = requireUser(call);
        if (number(user, "applyStatus") == 1) throw new ApiFail(ApiFail.ALERT, "你的申请正在审核中");
        return userView(call, user, true);
    }

    Object applyAuthor(Call call) {
        JsonObject user = requireUser(call);
        synchronized (call.store()) {
            String nickname = TravelRoutes.str(user, "nickname");
            if (nickname == null || nickname.isEmpty()) throw new ApiFail(ApiFail.ALERT, "请先填写昵称");
            user.addProperty("applyStatus", 1);
        }
        return userView(call, user, true);
    }

    // ---- feedback, log out ----

    Object feedback(Call call) {
        JsonObject f = new JsonObject();
        f.addProperty("content", call.required("content"));
        f.addProperty("email", call.param("email", ""));
        JsonObject user = currentUser(call);
        f.addProperty("userId", user == null ? null : TravelRoutes.str(user, "id"));
        call.store().add("feedback", f);
        return true;
    }

    /** Ends the session of the token sent, if any; data null (the app reads it as a user). */
    Object logout(Call call) {
        JsonObject user = currentUser(call);
        if (user != null) user.add("token", null);
        return null;
    }

    // ---- helpers ----

    private static String mobile(Call call, String name) {
        String mobile = call.required(name);
        if (!MOBILE.matcher(mobile).matches()) throw new ApiFail(ApiFail.PARAM_ERROR, "手机号码格式不正确");
        return mobile;
    }

    private static JsonObject newUser(Store store, String mobile, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("id", store.newId());
        user.addProperty("nickname", nickname);
        user.addProperty("mobile", mobile);
        user.add("avatar", null);
        store.add("users", user);
        return user;
    }

    /** A fresh token for the user; the answer is the user's own view (newRegistered as given). */
    private static JsonObject loggedIn(Call call, JsonObject user, boolean newRegistered) {
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject v = userView(call, user, true);
        v.addProperty("newRegistered", newRegistered);
        return v;
    }

    private static JsonObject bindView(JsonObject a) {
        JsonObject b = new JsonObject();
        for (String f : new String[]{"tpType", "openId", "tpNickname", "tpLogo"}) b.addProperty(f, TravelRoutes.str(a, f));
        return b;
    }

    private static boolean nicknameTaken(Store store, String nickname, JsonObject self) {
        for (JsonObject u : store.list("users")) {
            if (u != self && nickname.equals(TravelRoutes.str(u, "nickname"))) return true;
        }
        return false;
    }

    private static String uniqueNickname(Store store, String wanted) {
        String base = wanted == null || wanted.isEmpty() ? "用户" : wanted;
        String name = base;
        for (int i = 2; nicknameTaken(store, name, null); i++) name = base + i;
        return name;
    }

    private static int number(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
