// Stand-in for WeChat's sign-in API (/sns/oauth2/access_token and /sns/userinfo, see
// com.evmebex.android.wxapi.api.WxApi), which can't be had: it never signs anyone in by itself. An auth code exists
// only when a test's own call issues one (as WeChat would after its user agreed); the app's app id and the code,
// used once, get an access token and openid, and the token gets that WeChat user's profile. Anything else answers
// WeChat's error codes.
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.ApiError;
import com.evmebex.stubserver.HttpStubServer.Request;
import com.evmebex.stubserver.HttpStubServer.TopLevel;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WeChatHandlers {

    private final String appId;
    /** Profiles by the codes issued and not used yet, and by the access tokens given. */
    private final Map<String, JsonObject> codes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();

    private WeChatHandlers(String appId) {
        this.appId = appId;
    }

    /** Adds WeChat's sign-in endpoints (under /sns/) for the app registered with WeChat as appId. */
    public static WeChatHandlers register(HttpStubServer http, String appId) {
        WeChatHandlers h = new WeChatHandlers(appId);
        http.route("/sns/oauth2/access_token", h::accessToken);
        http.route("/sns/userinfo", h::userInfo);
        return h;
    }

    /** A test's own call: the WeChat user agreed to sign in; returns the auth code WeChat hands the app. */
    public String issueCode(String nickname, int sex) {
        JsonObject u = new JsonObject();
        u.addProperty("openid", "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        u.addProperty("nickname", nickname);
        u.addProperty("sex", sex);
        u.addProperty("headimgurl", "");
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, u);
        return code;
    }

    private Object accessToken(Request r) throws ApiError {
        // Only appid, grant_type and code are checked here; the secret parameter that WeChat also
        // requires on this call is ignored.
        if (!appId.equals(r.param("appid"))) throw new ApiError(40013, "invalid appid");
        if (!"authorization_code".equals(r.param("grant_type"))) throw new ApiError(40002, "invalid grant_type");
        JsonObject u = r.param("code") == null ? null : codes.remove(r.param("code"));
        if (u == null) throw new ApiError(40029, "invalid code");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        JsonObject t = new JsonObject();
        t.addProperty("access_token", token);
        // The token is kept for good despite the 7200 seconds announced, and no refresh_token is
        // given, unlike WeChat, whose tokens lapse after two hours and come with a refresh_token.
        t.addProperty("expires_in", 7200);
        t.addProperty("openid", u.get("openid").getAsString());
        t.addProperty("scope", "snsapi_userinfo");
        return new TopLevel(t);
    }

    private Object userInfo(Request r) throws ApiError {
        JsonObject u = r.param("access_token") == null ? null : tokens.get(r.param("access_token"));
        if (u == null || !u.get("openid").getAsString().equals(r.param("openid"))) {
            throw new ApiError(40001, "invalid access_token");
        }
        return new TopLevel(u.deepCopy());
    }
}
