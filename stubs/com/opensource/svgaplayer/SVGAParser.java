// Stand-in for SVGAPlayer's SVGAParser: only its replaceable FileDownloader, which fetches an
// animation's bytes from a URL on a worker thread (not served by any reachable registry).
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SVGAParser {
    public static class FileDownloader {
        /** Opens url and hands the stream to complete, or the error to failure. */
        public void resume(final URL url, final Function1<? super InputStream, Unit> complete,
                           final Function1<? super Exception, Unit> failure) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setConnectTimeout(20000);
                        connection.setRequestMethod("GET");
                        try (InputStream stream = connection.getInputStream()) {
                            complete.invoke(stream);
                        } finally {
                            connection.disconnect();
                        }
                    } catch (Exception e) {
                        failure.invoke(e);
                    }
                }
            }, "SVGAParser").start();
        }
    }

    private final Context context;
    private FileDownloader fileDownloader = new FileDownloader();

    public SVGAParser(Context context) {
        this.context = context;
    }

    public FileDownloader getFileDownloader() {
        return fileDownloader;
    }

    public void setFileDownloader(FileDownloader fileDownloader) {
        this.fileDownloader = fileDownloader;
    }
}
