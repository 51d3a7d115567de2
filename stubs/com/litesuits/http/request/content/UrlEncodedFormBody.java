// Stand-in for LiteHttp's UrlEncodedFormBody: parameters sent as application/x-www-form-urlencoded (not served by
// any reachable registry).
package com.litesuits.http.request.content;

import com.litesuits.http.data.NameValuePair;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;

public class UrlEncodedFormBody extends HttpBody {
    private final byte[] content;

    public UrlEncodedFormBody(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        try {
            if (params != null) {
                for (NameValuePair pair : params) {
                    if (sb.length() > 0) sb.append('&');
                    sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
                }
            }
            content = sb.toString().getBytes("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
    }
}
