// Stand-in server endpoints for accounts: request tokens, codes, register, log in, passwords, third-party union, profile, uploads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AccountApi extends Api {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** AESUtil.encrypt(text): Base64 of AES/CBC/PKCS5Padding under this key and iv (settings server.aes.key/iv). */
    private static final String AES_KEY = System.getProperty("server.aes.key", "AES_KEY_16_BYTES");
    private static final String AES_IV = System.getProperty("server.aes.iv", "AES_IV_16_BYTES_");

    AccountApi(AppServer s) {
        super(s);
        on("token/getRequestToken", this::requestToken);
        on("user/sdmbEil", this::sendCode);
        on("user/checkSmsCode", r -> o("checkFlag", codeMatches(r.s("account"), r.s("smsCode"), false)));
        on("user/checkMobilePhone", this::checkAccount);
        on("user/registerNew", this::register);
        on("user/register", this::register);
        on("user/loginByAccount", this::loginByPassword);
        on("user/loginBySMSVerification", this::loginByCode);
        on("user/loginWithoutSMS", this::loginByCode);
        on("user/unionLogin", this::unionLogin);
        on("user/recover", this::recover);
        on("user/forgetPassword", this::forgetPassword);
        on("user/changePassword", this::changePassword);
        on("user/bindMobilePhone", this::bindPhone);
        on("user/changeMobilePhone", this::changePhone);
        on("user/logout", this::cancel);
        on("user/update", this::update);
        on("user/updateExtend", this::update);
        on("user/checkNickName", this::checkNickName);
        on("user/info", r -> userData(account(r.uid())));
        on("user/getUnionByUserId", this::unions);
        on("user/bindUnion", this::bindUnion);
        on("user/unbindUnion", this::unbindUnion);
        on("user/getUserLogSwitch", r -> o("logSwitch", num(account(r.uid()), "logSwitch")));
        on("user/updateUserLogSwitch", r -> {
            account(r.uid()).addProperty("logSwitch", r.i("logSwitch"));
            return o("flag", true, "saveFlag", true);
        });
        on("appUserLog/uploadAppLog", this::uploadLog);
        on("user/getVirtualUser", this::virtualUsers);
        on("user/getOpenFlag", r -> store.find("user", u -> bool(u, "virtual") && num(u, "mother") == 1).size());
        on("user/physicalLoginByUserid", this::loginById);
        on("TY/getUserByToken", this::loginByPartnerToken);
        on("TY/getRequestToken", r -> partnerToken(r));
        on("TY/check", r -> store.one("partnerToken", eq("userId", r.uid())) != null ? "1" : "0");
        on("system/uploadFiles", this::upload);
        on("reduceWeight/uploadImage", this::upload);
        on("statistics/saveSetup", r -> saveRecord("setupRecord", r));
        on("statistics/saveBlueRecord", r -> saveRecord("blueRecord", r));
        on("company/bindCompanyToUser", this::bindCompany);
        on("company/unbindCompanyToUser", r -> {
            account(r.uid()).addProperty("orgCode", 0);
            return o("unbindFlag", true, "flag", true);
        });
        on("company/getCompanyBindInfoByUserId", r -> o("orgCode", num(account(r.uid()), "orgCode"),
                "flag", num(account(r.uid()), "orgCode") > 0));
        on("user/getRelationCount", r -> o("count", String.valueOf(store.find("userMember", eq("userId", r.uid())).size())));
        on("cooperation/getBind", this::keepBind);
        on("keepBind/save", r -> {
            JsonObject u = account(r.uid());
            u.addProperty("keepToken", r.any("keepToken", "accessToken", "access_token"));
            return o("flag", true, "keepBind", true, "keepToken", str(u, "keepToken"));
        });
        on("keepBind/delete", r -> {
            account(r.uid()).remove("keepToken");
            return o("flag", true, "keepBind", false);
        });
        on("keepBind/getAccessToken", r -> keepToken(r));
        on("oauth2/revoke", r -> new AppServer.Raw(o("ok", true)));
        on("body/upload", r -> new AppServer.Raw(o("ok", true, "data", r.json)));
    }

    // ---- crypto

    /** The text AESUtil.encrypt produced; text that is not such a cipher is taken as sent. */
    static String decrypt(String sent) {
        if (sent == null || sent.isEmpty()) {
            return "";
        }
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(block(AES_KEY), "AES"), new IvParameterSpec(block(AES_IV)));
            return new String(c.doFinal(Base64.getDecoder().decode(sent.replace(' ', '+').trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return sent;
        }
    }

    /** A key or iv as 16 bytes: its UTF-8 bytes, cut or filled with zeros. */
    private static byte[] block(String s) {
        byte[] src = s.getBytes(StandardCharsets.UTF_8);
        byte[] b = new byte[16];
        System.arraycopy(src, 0, b, 0, Math.min(16, src.length));
        return b;
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object requestToken(Req r) {
        String token = Long.toString(Math.abs(RANDOM.nextLong()), 36).substring(0, 8);
        // a request token is good for half an hour
        String stale = fmt(new Date(System.currentTimeMillis() - 30 * 60 * 1000L), TIME);
        store.remove("requestToken", t -> str(t, "createTime").compareTo(stale) < 0);
        store.add("requestToken", "id", o("requestToken", token, "createTime", now()));
        return o("requestToken", token);
    }

    /**
     * Takes the request token out of a decrypted value (password + token or token + code) and uses
     * it up. The value is returned without the token; it is returned whole when no token is in it.
     */
    private String withoutToken(String plain) {
        for (JsonObject t : store.all("requestToken")) {
            String token = str(t, "requestToken");
            if (plain.length() > token.length() && (plain.endsWith(token) || plain.startsWith(token))) {
                store.remove("requestToken", x -> x == t);
                return plain.endsWith(token) ? plain.substring(0, plain.length() - token.length()) : plain.substring(token.length());
            }
        }
        return plain;
    }

    // ---- codes

    private Object sendCode(Req r) {
        String account = r.has("encout") ? decrypt(r.s("encout")) : r.any("account", "mobilePhone", "email");
        if (account.isEmpty()) {
            throw fail("请输入手机号或邮箱");
        }
        int purpose = r.i("pet");
        JsonObject u = byAccount(account);
        // 1: forgotten password, 4: log in — those need an account; 0: register, 2: change to a new phone, 3: bind — a free one
        if (purpose == 1 && u == null) {
            throw fail("该账号未注册");
        }
        if ((purpose == 0 || purpose == 2 || purpose == 3) && u != null && num(u, "status") != 2) {
            throw fail("该账号已注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        server.codes.put(account, code);
        System.out.println("[app server] verification code for " + account + ": " + code);
        return o("flag", true, "message", "验证码已发送");
    }

    /** Whether code is the one last sent to the account; used up when consume is set. */
    private boolean codeMatches(String account, String code, boolean consume) {
        String sent = server.codes.get(account);
        boolean ok = sent != null && sent.equals(code.trim());
        if (ok && consume) {
            server.codes.remove(account);
        }
        return ok;
    }

    // ---- accounts

    JsonObject byAccount(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        return store.one("user", u -> !bool(u, "virtual")
                && (account.equals(str(u, "mobilePhone")) || account.equalsIgnoreCase(str(u, "email"))));
    }

    private Object checkAccount(Req r) {
        JsonObject u = byAccount(r.any("account", "mobilePhone", "email"));
        if (u == null) {
            return o("checkFlag", false, "logoutFlag", false);
        }
        return o("checkFlag", true, "logoutFlag", num(u, "status") == 2, "userId", num(u, "userId"), "userType", 1);
    }

    private JsonObject newUser(String phone, String email) {
        JsonObject u = o("mobilePhone", phone, "email", email, "nickName", "", "headImg", "", "headImgSmall", "",
                "gender", 0, "birthday", 0, "height", 0, "weight", 0, "status", 0, "mother", 0, "logSwitch", 0,
                "signature", "", "registerTime", now(), "createTime", now(), "unions", new JsonArray());
        return store.add("user", "userId", u);
    }

    private Object register(Req r) {
        String phone = r.s("mobilePhone");
        String email = r.s("email");
        if (phone.isEmpty() && email.isEmpty()) {
            String account = r.s("account");
            if (account.contains("@")) {
                email = account;
            } else {
                phone = account;
            }
        }
        String account = phone.isEmpty() ? email : phone;
        if (account.isEmpty()) {
            throw fail("请输入手机号或邮箱");
        }
        if (r.has("smsCode") && !codeMatches(account, r.s("smsCode"), true)) {
            throw fail("验证码错误");
        }
        JsonObject old = byAccount(account);
        if (old != null) {
            throw fail(num(old, "status") == 2 ? "该账号已注销，可恢复后登录" : "该账号已注册");
        }
        String password = withoutToken(decrypt(r.s("password")));
        if (password.length() < 6) {
            throw fail("密码不能少于6位");
        }
        JsonObject u = newUser(phone, email);
        u.addProperty("password", hash(password));
        copy(r, u, "country", "registerApp", "registerDevice", "registerVersion");
        return login(u, r);
    }

    /** Starts a new session for the account (the old token stops working) and answers its data. */
    private JsonObject login(JsonObject u, Req r) {
        long token = Math.abs(RANDOM.nextLong() % 9_000_000_000_000L) + 1_000_000_000_000L;
        u.addProperty("sessionToken", token);
        u.addProperty("lastLoginTime", now());
        if (r.has("deviceInfo") || r.has("device")) {
            u.addProperty("deviceInfo", r.any("deviceInfo", "device"));
        }
        return userData(u);
    }

    /** The account as the app's DataBean reads it. */
    static JsonObject userData(JsonObject u) {
        String phone = str(u, "mobilePhone");
        boolean incomplete = str(u, "nickName").isEmpty() || num(u, "height") <= 0 || num(u, "birthday") <= 0;
        JsonObject d = o("userId", num(u, "userId"), "sessionToken", num(u, "sessionToken"), "status", num(u, "status"),
                "nickName", str(u, "nickName"), "headImg", str(u, "headImg"), "headImgSmall", str(u, "headImgSmall"),
                "gender", num(u, "gender"), "birthday", num(u, "birthday"), "height", num(u, "height"),
                "weight", dbl(u, "weight"), "mobilePhone", phone, "email", str(u, "email"),
                "searchMobilePhone", num(u, "searchMobilePhone"), "needBindMobilePhone", phone.isEmpty(),
                "needUpdate", incomplete, "mother", num(u, "mother"), "logSwitch", num(u, "logSwitch"),
                "needSetPassWord", str(u, "password").isEmpty() ? 1 : 0, "userType", 1,
                "signature", str(u, "signature"), "orgCode", num(u, "orgCode"), "updateFlag", true,
                "keepBind", u.has("keepToken"), "keepToken", str(u, "keepToken"));
        return d;
    }

    private Object loginByPassword(Req r) {
        String account = r.s("account");
        JsonObject u = byAccount(account);
        if (u == null) {
            throw fail("账号不存在，请先注册");
        }
        String password = withoutToken(decrypt(r.s("password")));
        if (str(u, "password").isEmpty() || !hash(password).equals(str(u, "password"))) {
            throw fail("密码错误");
        }
        return login(u, r);
    }

    /** Logs in with the code sent to a phone; a number that has no account yet gets one. */
    private Object loginByCode(Req r) {
        String account = r.any("account", "mobilePhone");
        String code = withoutToken(decrypt(r.s("smsCode")));
        if (!codeMatches(account, code, true)) {
            throw fail("验证码错误");
        }
        JsonObject u = byAccount(account);
        if (u == null) {
            u = account.contains("@") ? newUser("", account) : newUser(account, "");
        }
        return login(u, r);
    }

    private Object unionLogin(Req r) {
        int channel = r.i("channel");
        String unionId = r.s("unionId");
        if (unionId.isEmpty()) {
            throw fail("授权失败");
        }
        JsonObject u = store.one("user", x -> unionOf(x, channel, unionId) != null);
        if (u == null) {
            u = newUser("", "");
            u.addProperty("nickName", r.s("nickName"));
            u.addProperty("headImg", r.s("headImg"));
            u.addProperty("headImgSmall", r.s("headImg"));
            u.addProperty("gender", r.i("gender") == 0 ? 0 : 1);
            copy(r, u, "registerApp", "registerDevice", "registerVersion");
            u.getAsJsonArray("unions").add(o("channel", channel, "unionId", unionId, "nickName", r.s("nickName")));
        }
        return login(u, r);
    }

    private static JsonObject unionOf(JsonObject u, int channel, String unionId) {
        JsonArray unions = u.getAsJsonArray("unions");
        if (unions == null) {
            return null;
        }
        for (JsonElement e : unions) {
            JsonObject x = e.getAsJsonObject();
            if (num(x, "channel") == channel && (unionId == null || unionId.equals(str(x, "unionId")))) {
                return x;
            }
        }
        return null;
    }

    /** Clears the cancelled state; the account keeps the session it logged in with. */
    private Object recover(Req r) {
        JsonObject u = account(r.uid());
        u.addProperty("status", 0);
        JsonObject d = userData(u);
        d.addProperty("recoverFlag", true);
        return d;
    }

    private Object forgetPassword(Req r) {
        JsonObject u = byAccount(r.any("account", "mobilePhone"));
        if (u == null) {
            throw fail("账号不存在");
        }
        String password = withoutToken(decrypt(r.s("password")));
        if (password.length() < 6) {
            throw fail("密码不能少于6位");
        }
        u.addProperty("password", hash(password));
        return o("forgetPwFlag", true);
    }

    private Object changePassword(Req r) {
        JsonObject u = r.has("userId") || r.user != null ? account(r.uid()) : byAccount(r.any("mobilePhone", "account"));
        if (u == null) {
            throw fail("账号不存在");
        }
        String password = withoutToken(decrypt(r.s("password")));
        if (password.length() < 6) {
            throw fail("密码不能少于6位");
        }
        u.addProperty("password", hash(password));
        return o("changePwFlag", true);
    }

    private Object bindPhone(Req r) {
        JsonObject u = account(r.uid());
        String phone = r.any("mobilePhone", "account");
        JsonObject other = byAccount(phone);
        if (other != null && other != u) {
            throw fail("该手机号已绑定其他账号");
        }
        if (phone.contains("@")) {
            u.addProperty("email", phone);
        } else {
            u.addProperty("mobilePhone", phone);
        }
        if (r.has("password")) {
            u.addProperty("password", hash(withoutToken(decrypt(r.s("password")))));
        }
        JsonObject d = userData(u);
        d.addProperty("bindFlag", true);
        return d;
    }

    private Object changePhone(Req r) {
        String newAccount = r.s("newAccount");
        if (!codeMatches(newAccount, r.s("smsCode"), true)) {
            throw fail("验证码错误");
        }
        JsonObject u = r.user != null ? r.user : byAccount(r.s("oldAccount"));
        if (u == null) {
            throw fail("账号不存在");
        }
        if (byAccount(newAccount) != null) {
            throw fail("该账号已注册");
        }
        u.addProperty(newAccount.contains("@") ? "email" : "mobilePhone", newAccount);
        JsonObject d = userData(u);
        d.addProperty("changeFlag", true);
        return d;
    }

    /** Cancels the account: it keeps its data and can be recovered; its session ends. */
    private Object cancel(Req r) {
        JsonObject u = account(r.uid());
        u.addProperty("status", 2);
        u.addProperty("sessionToken", 0);
        return o("logoutFlag", true);
    }

    private Object update(Req r) {
        JsonObject u = account(r.uid());
        copy(r, u, "nickName", "headImg", "headImgSmall", "gender", "height", "weight", "signature", "province",
                "city", "mother", "coverImg", "constellation", "searchMobilePhone", "isHide", "email", "country",
                "identityMode", "heartRateTarget");
        if (r.has("headImg") && !r.has("headImgSmall")) {
            u.addProperty("headImgSmall", r.s("headImg"));
        }
        if (r.has("birthday")) {
            u.addProperty("birthday", birthday(r.s("birthday")));
        }
        if (r.has("nickName") && nickTaken(r.s("nickName"), u)) {
            throw fail("该昵称已被使用");
        }
        return userData(u);
    }

    /** A birthday as the app stores it: yyyyMMdd as a number. */
    static long birthday(String s) {
        Date d = date(s);
        return d == null ? 0 : Long.parseLong(fmt(d, "yyyyMMdd"));
    }

    private boolean nickTaken(String nick, JsonObject self) {
        return store.one("user", u -> u != self && nick.equals(str(u, "nickName"))) != null;
    }

    private Object checkNickName(Req r) {
        String nick = r.s("nickName").trim();
        if (nick.isEmpty()) {
            return o("checkFlag", false, "message", "昵称不能为空");
        }
        if (nick.length() > 16) {
            return o("checkFlag", false, "message", "昵称不能超过16个字");
        }
        JsonObject self = r.user != null ? r.user : store.byId("user", "userId", r.uid());
        if (nickTaken(nick, self)) {
            return o("checkFlag", false, "message", "该昵称已被使用");
        }
        return o("checkFlag", true, "message", "昵称可用");
    }

    private Object unions(Req r) {
        JsonObject u = account(r.uid());
        JsonArray list = u.has("unions") ? u.getAsJsonArray("unions") : new JsonArray();
        return o("unionList", list, "orgCode", num(u, "orgCode"));
    }

    private Object bindUnion(Req r) {
        JsonObject u = account(r.uid());
        int channel = r.i("channel");
        String unionId = r.s("unionId");
        JsonObject other = store.one("user", x -> x != u && unionOf(x, channel, unionId) != null);
        if (other != null) {
            throw fail("该第三方账号已绑定其他账号");
        }
        if (!u.has("unions")) {
            u.add("unions", new JsonArray());
        }
        if (unionOf(u, channel, null) == null) {
            u.getAsJsonArray("unions").add(o("channel", channel, "unionId", unionId, "nickName", r.s("nickName")));
        }
        return o("bindUnionFlag", true);
    }

    private Object unbindUnion(Req r) {
        JsonObject u = account(r.uid());
        int channel = r.i("channel");
        JsonArray unions = u.has("unions") ? u.getAsJsonArray("unions") : new JsonArray();
        boolean hasOther = !str(u, "mobilePhone").isEmpty() || !str(u, "email").isEmpty() || unions.size() > 1;
        if (!hasOther) {
            throw fail("解绑后将无法登录，请先绑定手机号");
        }
        for (Iterator<JsonElement> it = unions.iterator(); it.hasNext(); ) {
            if (num(it.next().getAsJsonObject(), "channel") == channel) {
                it.remove();
            }
        }
        return o("unbindFlag", true);
    }

    private Object virtualUsers(Req r) {
        List<JsonObject> list = store.find("user", u -> bool(u, "virtual")
                && (!r.has("gender") || num(u, "gender") == r.i("gender")));
        return o("virtualList", map(list, u -> pick(userData(u), "userId", "nickName", "headImg", "headImgSmall",
                "gender", "birthday", "height", "mobilePhone", "email", "status", "needBindMobilePhone", "needUpdate")));
    }

    /** Log-in from an H5 link that carries userId and the session token (the link's user, not the one logged in). */
    private Object loginById(Req r) {
        JsonObject u = account(r.l("userId"));
        String token = r.any("token", "sessionToken");
        if (!token.equals(str(u, "sessionToken"))) {
            throw new Fail(1005, "登录已失效，请重新登录");
        }
        return userData(u);
    }

    /** The partner's one-time token for its H5 (TY/getRequestToken), later traded for a session. */
    private Object partnerToken(Req r) {
        JsonObject u = account(r.uid());
        String token = Long.toString(Math.abs(RANDOM.nextLong()), 36);
        store.remove("partnerToken", eq("userId", num(u, "userId")));
        store.add("partnerToken", "id", o("userId", num(u, "userId"), "token", token, "createTime", now()));
        return token;
    }

    private Object loginByPartnerToken(Req r) {
        String token = r.s("token");
        JsonObject t = store.one("partnerToken", eq("token", token));
        if (t == null) {
            throw fail("授权已失效");
        }
        return login(account(num(t, "userId")), r);
    }

    private Object upload(Req r) {
        JsonArray urls = new JsonArray();
        String host = r.header("host").isEmpty() ? "127.0.0.1:" + server.port() : r.header("host");
        for (Req.Upload f : r.files) {
            String ext = f.fileName.contains(".") ? f.fileName.substring(f.fileName.lastIndexOf('.')) : ".jpg";
            String name = store.next("file", "id") + ext;
            store.putFile(name, f.bytes);
            urls.add("http://" + host + "/files/" + name);
        }
        if (urls.size() == 0) {
            throw fail("请选择文件");
        }
        return o("imgUrl", urls, "imgUrlList", urls, "urlList", urls, "url", urls.get(0).getAsString(),
                "uploadFlag", true);
    }

    private Object uploadLog(Req r) {
        JsonObject up = (JsonObject) upload(r);
        store.add("appLog", "id", o("userId", r.uid(), "url", up.get("url"), "createTime", now()));
        return o("flag", true, "saveFlag", true);
    }

    private Object saveRecord(String col, Req r) {
        JsonObject rec = new JsonObject();
        r.p.forEach((k, v) -> rec.add(k, value(v)));
        rec.addProperty("createTime", now());
        store.add(col, "id", rec);
        return o("saveFlag", true, "setupFlag", true, "flag", true);
    }

    private Object bindCompany(Req r) {
        JsonObject u = account(r.uid());
        String code = r.any("orgCode", "companyCode", "code");
        JsonObject company = store.one("company", eq("orgCode", code));
        if (company == null) {
            throw fail("机构码不存在");
        }
        u.addProperty("orgCode", num(company, "orgCode"));
        return o("bindFlag", true, "orgCode", num(company, "orgCode"), "title", str(company, "name"));
    }

    private Object keepBind(Req r) {
        JsonObject u = account(r.uid());
        return o("keepBind", u.has("keepToken"), "keepToken", str(u, "keepToken"));
    }

    /** Trades the authorization code of the sync partner for a token kept on the account. */
    private Object keepToken(Req r) {
        JsonObject u = account(r.uid());
        String token = "keep-" + Long.toString(Math.abs(RANDOM.nextLong()), 36);
        u.addProperty("keepToken", token);
        return o("access_token", token, "keepBind", true, "keepToken", token);
    }
}
