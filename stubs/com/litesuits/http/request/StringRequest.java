// Stand-in for LiteHttp's StringRequest: a request whose response body is read as UTF-8 text (not served by any
// reachable registry).
package com.litesuits.http.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringRequest extends AbstractRequest<String> {

    public StringRequest(String url) {
        super(url);
    }

    @Override
    public String readContent(InputStream in, long total) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        long len = 0;
        for (int n; (n = in.read(buf)) != -1; ) {
            if (isCancelled()) throw new IOException("Canceled");
            out.write(buf, 0, n);
            len += n;
            notifyLoading(total, len);
        }
        return out.toString("UTF-8");
    }
}
