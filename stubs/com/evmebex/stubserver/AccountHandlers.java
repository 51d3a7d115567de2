// Stand-in for the account endpoints of the app's main service (/loyouser/..., /profile/logout, /profile/bindPhone),
// which can't be had: accounts by phone (country code + number), the verification codes this server "sent" (its SMS
// outbox, read by tests through codeOf), passwords as the client sends them (DES cipher text, compared as is), and the
// login tokens, all held in memory on HttpStubServer's users and tokens. Answers in the shape the login presenters
// parse (ValidatePasswordResultEntity: userinfo, token, access_token, password, use_type, split).
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.ApiError;
import com.evmebex.stubserver.HttpStubServer.Request;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountHandlers {

    /** use_type of getAccountInfo: 1 logs in by password, 2 by code (no password yet), 3 new phone (code login registers). */
    static final String USE_PASSWORD = "1";
    static final String USE_CODE = "2";
    static final String USE_NEW = "3";
    /** errcode of justSendCode when the phone already belongs to another account (the client goes to login). */
    static final int PHONE_TAKEN = -7;

    private static class Account {
        String userId;
        String token;
        String passwordCipher;
    }

    private final HttpStubServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Set<String> verified = ConcurrentHashMap.newKeySet();

    private AccountHandlers(HttpStubServer server) {
        this.server = server;
    }

    /** Adds the account endpoints to the server and returns the handlers (for seeding and the SMS outbox). */
    public static AccountHandlers register(HttpStubServer server) {
        AccountHandlers h = new AccountHandlers(server);
        server.route("/loyouser/getAccountInfo", h::accountInfo);
        server.route("/loyouser/login", h::login);
        server.route("/loyouser/getBindCode", h::sendCode);
        server.route("/loyouser/justSendCode", h::sendCode);
        server.route("/loyouser/newLogin", h::codeLogin);
        server.route("/loyouser/validateCode", h::validateCode);
        server.route("/loyouser/ResetPassword", h::resetPassword);
        server.route("/loyouser/forgetValidateCode", h::registerWithCode);
        server.route("/loyouser/bindPhone", h::bindPhone);
        server.route("/profile/bindPhone", h::bindPhone);
        server.route("/profile/logout", h::logout);
        return h;
    }

    // ---- seeds and the SMS outbox ----

    /** Creates an account for the phone (e.g. "+8613800000001") with the password cipher the client would send (may be null). */
    public synchronized String seedAccount(String username, String identity, String passwordCipher) {
        Account a = new Account();
        a.token = server.seedUser(username, identity);
        a.userId = server.userIdOf(a.token);
        a.passwordCipher = passwordCipher;
        accounts.put(identity, a);
        return a.userId;
    }

    /** The last code this server sent to the phone, or null. */
    public String codeOf(String identity) {
        return codes.get(normalize(identity));
    }

    /** Whether the token still signs a user in. */
    public boolean isSignedIn(String token) {
        return server.userIdOf(token) != null;
    }

    // ---- endpoints ----

    private Object accountInfo(Request r) throws ApiError {
        String identity = phone(r);
        Account a = find(identity);
        JsonObject data = new JsonObject();
        data.addProperty("use_type", a == null ? USE_NEW : a.passwordCipher == null ? USE_CODE : USE_PASSWORD);
        return data;
    }

    private Object login(Request r) throws ApiError {
        Account a = find(phone(r));
        if (a == null) {
            throw new ApiError(1001, "该手机号未注册");
        }
        String password = r.param("password");
        if (a.passwordCipher == null || !a.passwordCipher.equals(password)) {
            throw new ApiError(1002, "密码错误");
        }
        return loginResult(a);
    }

    private Object sendCode(Request r) throws ApiError {
        String identity = phone(r);
        String userId = r.param("user_id");
        Account owner = find(identity);
        if (userId != null && !userId.isEmpty() && owner != null && !owner.userId.equals(userId)) {
            throw new ApiError(PHONE_TAKEN, "该手机号已绑定其他账号");
        }
        codes.put(identity, String.format("%04d", random.nextInt(10000)));
        return new JsonObject();
    }

    private Object codeLogin(Request r) throws ApiError {
        // newLogin sends the code as "code" and the phone as "phone"
        String identity = normalize(r.param("phone"));
        takeCode(identity, r.param("code"));
        Account a = find(identity);
        if (a == null) {
            seedAccount("用户" + identity.substring(Math.max(0, identity.length() - 4)), identity, null);
            a = accounts.get(identity);
        }
        return loginResult(a);
    }

    private Object validateCode(Request r) throws ApiError {
        String identity = phone(r);
        takeCode(identity, r.param("code"));
        verified.add(identity);
        return new JsonObject();
    }

    /** type 1 resets a forgotten password after validateCode and signs in; 2 sets a first password; 3 changes it. */
    private Object resetPassword(Request r) throws ApiError {
        Account a = find(phone(r));
        if (a == null) {
            throw new ApiError(1001, "该手机号未注册");
        }
        String password = r.param("password");
        if (password == null || password.isEmpty()) {
            throw new ApiError(1003, "请输入密码");
        }
        switch (r.intParam("type", 0)) {
            case 1:
                if (!verified.remove(phone(r))) {
                    throw new ApiError(1004, "请先验证手机号");
                }
                a.passwordCipher = password;
                return loginResult(a);
            case 2:
                if (a.passwordCipher != null) {
                    throw new ApiError(1005, "已设置过密码");
                }
                a.passwordCipher = password;
                return new JsonObject();
            case 3:
                if (a.passwordCipher == null || !a.passwordCipher.equals(r.param("old_password"))) {
                    throw new ApiError(1002, "原密码错误");
                }
                a.passwordCipher = password;
                return new JsonObject();
            default:
                throw new ApiError(400, "unknown type");
        }
    }

    /** Registers the phone with a password (or sets the password of its account) once the code checks out. */
    private Object registerWithCode(Request r) throws ApiError {
        String identity = phone(r);
        takeCode(identity, r.param("code"));
        Account a = find(identity);
        if (a == null) {
            seedAccount("用户" + identity.substring(Math.max(0, identity.length() - 4)), identity, null);
            a = accounts.get(identity);
        }
        a.passwordCipher = r.param("password");
        return loginResult(a);
    }

    private Object bindPhone(Request r) throws ApiError {
        String identity = phone(r);
        String userId = server.userIdOf(r.param("token"));
        if (userId == null || !userId.equals(r.param("user_id"))) {
            throw new ApiError(401, "请先登录");
        }
        takeCode(identity, r.param("code"));
        Account owner = find(identity);
        if (owner != null && !owner.userId.equals(userId)) {
            throw new ApiError(PHONE_TAKEN, "该手机号已绑定其他账号");
        }
        synchronized (this) {
            Account a = null;
            for (Map.Entry<String, Account> e : accounts.entrySet()) {
                if (e.getValue().userId.equals(userId)) {
                    a = accounts.remove(e.getKey());
                    break;
                }
            }
            if (a == null) {
                a = new Account();
                a.userId = userId;
                a.token = r.param("token");
            }
            accounts.put(identity, a);
            JsonObject user = server.userOf(userId);
            user.addProperty("phone", identity);
            user.addProperty("unique_phone", identity);
        }
        return new JsonObject();
    }

    private Object logout(Request r) throws ApiError {
        String token = r.param("token");
        if (token == null || server.userIdOf(token) == null) {
            throw new ApiError(401, "未登录");
        }
        server.revokeToken(token);
        for (Account a : accounts.values()) {
            if (token.equals(a.token)) {
                a.token = null;
            }
        }
        return new JsonObject();
    }

    // ---- helpers ----

    private JsonObject loginResult(Account a) {
        synchronized (this) {
            if (a.token == null) {
                a.token = server.issueToken(a.userId);
            }
        }
        JsonObject user = server.userOf(a.userId).deepCopy();
        user.addProperty("hasPwd", a.passwordCipher == null ? 0 : 1);
        JsonObject data = new JsonObject();
        data.add("userinfo", user);
        data.addProperty("token", a.token);
        data.addProperty("access_token", a.token);
        data.addProperty("password", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("use_type", a.passwordCipher == null ? USE_CODE : USE_PASSWORD);
        data.addProperty("split", "0");
        return data;
    }

    private void takeCode(String identity, String code) throws ApiError {
        String sent = codes.get(identity);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError(1006, "验证码错误");
        }
        codes.remove(identity);
    }

    /** The phone of a request ("identity"), refused when it holds no number. */
    private static String phone(Request r) throws ApiError {
        String identity = normalize(r.param("identity"));
        if (identity == null || !identity.matches("\\+\\d{1,4}\\d{5,}")) {
            throw new ApiError(1000, "请输入正确的手机号");
        }
        return identity;
    }

    /** A number without a country code is a mainland one (+86). */
    private static String normalize(String identity) {
        if (identity == null) {
            return null;
        }
        identity = identity.trim().replace(" ", "");
        return identity.startsWith("+") ? identity : "+86" + identity;
    }

    private Account find(String identity) {
        return identity == null ? null : accounts.get(identity);
    }
}
