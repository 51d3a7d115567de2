// Stand-in for LiteHttp's MultipartBody: text parts sent as multipart/form-data (not served by any reachable
// registry).
package com.litesuits.http.request.content.multi;

import com.litesuits.http.request.content.HttpBody;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartBody extends HttpBody {
    private final String boundary = "----LiteHttp" + UUID.randomUUID().toString().replace("-", "");
    private final List<StringPart> parts = new ArrayList<>();

    /**
     * Only text parts can be added here, each sent as text/plain, while LiteHttp's multipart body
     * also takes file, byte and stream parts.
     */
    public MultipartBody addPart(StringPart part) {
        if (part != null) parts.add(part);
        return this;
    }

    @Override
    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (StringPart part : parts) {
            sb.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(part.getKey()).append("\"\r\n")
                    .append("Content-Type: text/plain; charset=UTF-8\r\n\r\n")
                    .append(part.getValue() == null ? "" : part.getValue()).append("\r\n");
        }
        sb.append("--").append(boundary).append("--\r\n");
        out.write(sb.toString().getBytes("UTF-8"));
    }
}
