/*
 * Supplies a lazily built OSS client whose credentials come from a federation token fetched over
 * HTTP(S) from the service's token endpoint. The client and credential provider are static, so
 * they are created once and shared by every subclass instance for the life of the process. The
 * Context passed to OSSClient is the one held by whichever instance first calls getOss. Subclasses
 * supply the API root, the sorted base parameters, the query-string encoder and the request
 * signature, and the token fetchers combine these into a signed GET request. When the OSS SDK
 * needs credentials it calls getFederationToken, which picks the HTTPS or plain HTTP fetcher from
 * the scheme of the API root URL.
 */
package com.evmebex.oss.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.evmebex.env.ServerHosts;
import com.evmebex.oss.http.ApiRoot;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public abstract class BaseUploadManger {

    /**
     * Static and shared with oss; it is built on the first getOss call and never replaced
     * afterwards.
     */
    private static OSSCredentialProvider credetialProvider;
    private static OSS oss;
    private Context context;
    private SSLSocketFactory sslSocketFactory;
    private static final String TLS = "TLS";
    private static final String KEY_STORE_TYPE_BKS = "BKS";
    private static final String KEY_STORE_TYPE_P12 = "PKCS12";
    /**
     * Appended to the API root URL and also fed to the signature, so the path in the request and
     * the path that is signed always match.
     */
    private final String METHOD = "/setting/requestToken";

    public BaseUploadManger(Context context, int res) {
        super();
        this.context = context;
    }

    public OSS getOss() {
        // The provider must exist before the client is built, because OSSClient takes it in its
        // constructor.
        if (credetialProvider == null) {
            initProvider();
        }
        // Only the first call builds the client; later calls return that same client even if the
        // endpoint or context has changed since.
        if (oss == null) {
            String ossEndpoint = ServerHosts.getOssEndpoint();
            oss = new OSSClient(context, ossEndpoint, credetialProvider);
        }
        return oss;
    }

    private void initProvider() {
        credetialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                //客户端在这里请求，返回签名信息
                OSSFederationToken tToken = null;
                // With no API root there is nowhere to send the request, so null is returned to
                // the SDK.
                if(getApiRoot() == null)return tToken;
                // This is a plain prefix test, so a URL starting with "https" uses the
                // HttpsURLConnection path and any other URL uses the plain one.
                if(getApiRoot().getUrl().startsWith("https")){
                    tToken = getHttpsOssToken();
                }else {
                    tToken = getHttpOssToken();
                }
                return tToken;
            }
        };
    }

    private OSSFederationToken getHttpsOssToken() {
        OSSFederationToken token = null;
        try {
            // The same sorted map feeds both the query string and the signature, so the server can
            // rebuild the signed text from the query it receives.
            TreeMap<String, String> baseParams = getBaseParams();
            URL url = new URL(getApiRoot().getUrl() + METHOD + "?" + makeParams(baseParams));
            HttpsURLConnection con = (HttpsURLConnection)url.openConnection();
            con.setDoInput(true);
            con.setRequestMethod("GET");
            con.setRequestProperty("accept","*/*");
            con.setRequestProperty("connection", "Keep-Alive");
            con.setRequestProperty("charset","utf-8");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Seconds since the epoch; the same value is sent as a header and placed inside the
            // signature.
            long timestamp = System.currentTimeMillis() / 1000;
            con.setRequestProperty("Auth-Timestamp", timestamp + "");

            // isGet is true to match the GET method set above, because the signature text begins
            // with the method name.
            String signStr = getSignString(baseParams, METHOD, timestamp, true);
            con.setRequestProperty("Auth-Sign", signStr);

            con.setUseCaches(false);
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);

            // Extra headers from the API root are set last, so a key that repeats one set above
            // overwrites it.
            Map<String, String> headerParams = getApiRoot().getHeaderParams();
            if(headerParams != null && headerParams.size() > 0){
                for(Map.Entry<String, String> entry : headerParams.entrySet()){
                    con.setRequestProperty(entry.getKey().toString(), entry.getValue().toString());
                }
            }
            // Any failure here, such as an error status, malformed JSON or a missing field, lands
            // in the catch below and the method returns null.
            String temp = IOUtils.readStreamAsString(con.getInputStream(), "utf-8");
            if (temp != null) {
                JSONObject object = new JSONObject(temp);
                // optInt gives 0 when errcode is absent, so a reply without errcode is treated as
                // success.
                if (object.optInt("errcode") == 0) {
                    object = object.optJSONObject("data");
                    if(object!=null){
                        // getString throws if any of these four keys is missing, which leaves
                        // token null through the catch.
                        String ak = object.getString("AccessKeyId");
                        String secret = object.getString("AccessKeySecret");
                        String token_1 = object.getString("SecurityToken");
                        String expiration = object.getString("Expiration");
                        token = new OSSFederationToken(ak, secret, token_1, expiration);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return token;
    }

    /**
     * Sends the same request, headers and signature and parses the reply the same way as
     * getHttpsOssToken, but over a plain HttpURLConnection; a change to one usually needs the same
     * change in the other.
     */
    private OSSFederationToken getHttpOssToken() {
        OSSFederationToken token = null;
        try {
            TreeMap<String, String> baseParams = getBaseParams();
            URL url = new URL(getApiRoot().getUrl() + METHOD + "?" + makeParams(baseParams));
            HttpURLConnection con = (HttpURLConnection)url.openConnection();
            con.setDoInput(true);
            con.setRequestMethod("GET");
            con.setRequestProperty("accept","*/*");
            con.setRequestProperty("connection", "Keep-Alive");
            con.setRequestProperty("charset","utf-8");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            long timestamp = System.currentTimeMillis() / 1000;
            con.setRequestProperty("Auth-Timestamp", timestamp + "");

            String signStr = getSignString(baseParams, METHOD, timestamp, true);
            con.setRequestProperty("Auth-Sign", signStr);

            con.setUseCaches(false);
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);

            Map<String, String> headerParams = getApiRoot().getHeaderParams();
            if(headerParams != null && headerParams.size() > 0){
                for(Map.Entry<String, String> entry : headerParams.entrySet()){
                    con.setRequestProperty(entry.getKey().toString(), entry.getValue().toString());
                }
            }
            String temp = IOUtils.readStreamAsString(con.getInputStream(), "utf-8");
            if (temp != null) {
                JSONObject object = new JSONObject(temp);
                if (object.optInt("errcode") == 0) {
                    object = object.optJSONObject("data");
                    if(object!=null){
                        String ak = object.getString("AccessKeyId");
                        String secret = object.getString("AccessKeySecret");
                        String token_1 = object.getString("SecurityToken");
                        String expiration = object.getString("Expiration");
                        token = new OSSFederationToken(ak, secret, token_1, expiration);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return token;
    }

    public abstract ApiRoot getApiRoot();

    /**
     * Must return a map ordered by key, because makeParams and getSignString both walk it in
     * iteration order.
     */
    public abstract TreeMap<String, String> getBaseParams();

    public abstract String getSignString(TreeMap<String, String> map, String servicePath, long timestamp, boolean isGet);

    public abstract String makeParams(TreeMap<String, String> params);

    public static class AllHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }

    }

}
