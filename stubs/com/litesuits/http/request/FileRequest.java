// Stand-in for LiteHttp's FileRequest: a download whose response body is saved to a file (not served by any
// reachable registry).
package com.litesuits.http.request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileRequest extends AbstractRequest<File> {
    private final String savePath;

    public FileRequest(String url, String savePath) {
        super(url);
        this.savePath = savePath;
    }

    public String getSavePath() {
        return savePath;
    }

    /** Writes the body to savePath; a download that fails or is cancelled leaves no partial file. */
    @Override
    public File readContent(InputStream in, long total) throws IOException {
        File file = new File(savePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        boolean done = false;
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            long len = 0;
            long lastNotify = 0;
            for (int n; (n = in.read(buf)) != -1; ) {
                if (isCancelled()) throw new IOException("Canceled");
                out.write(buf, 0, n);
                len += n;
                long now = System.currentTimeMillis();
                if (now - lastNotify >= 200 || len == total) {
                    lastNotify = now;
                    notifyLoading(total, len);
                }
            }
            done = true;
        } finally {
            if (!done) file.delete();
        }
        return file;
    }
}
